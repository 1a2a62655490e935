/*
 * Declares no fields or methods, so it carries no state or behavior.
 */
package cn.welmetix.hdvg.storage;

public class EmptyHolder {

}
