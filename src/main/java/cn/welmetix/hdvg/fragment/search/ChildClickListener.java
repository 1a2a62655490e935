package cn.welmetix.hdvg.fragment.search;

import cn.welmetix.hdvg.model.sort.SortLeaveThirdBean;

/**
 * ClassDetailFragment casts its context to this type and throws ClassCastException otherwise.
 */
public interface ChildClickListener {
    /**
     * when child clicked
     */
    void onSortChildClick(SortLeaveThirdBean topBean);

    /**
     * back to title list
     */
    void backToTitleList();
}
