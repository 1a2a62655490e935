/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.welmetix.hdvg.adapter;

class Placeholder {
}
