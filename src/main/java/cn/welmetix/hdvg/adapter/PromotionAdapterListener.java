/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package cn.welmetix.hdvg.adapter;

public interface PromotionAdapterListener {
}
