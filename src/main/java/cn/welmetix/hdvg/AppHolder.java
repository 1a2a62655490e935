/*
 * Declares an empty final class with no fields or methods.
 */
package cn.welmetix.hdvg;

public final class AppHolder {
}
