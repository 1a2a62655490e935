/*
 * Callbacks through which the filter detail panel reports confirm or cancel.
 */
package cn.welmetix.hdvg.fragment.search;

public interface FilterDetailListener{
	void onFilterConfirm();
	void onFilterCancel();
}
