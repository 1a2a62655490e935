/*
 * Declares a package-private holder type with no fields and an empty constructor.
 */
package cn.welmetix.hdvg.adapter.search;

class EmptyHolder {

    EmptyHolder() {
    }

}
