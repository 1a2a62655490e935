/*
 * Callbacks through which the sort title list reports a chosen title or a cancel.
 */
package cn.welmetix.hdvg.fragment.search;

import cn.welmetix.hdvg.model.sort.SortTitlesBean;

/**
 * 点击列表项监听器
 */
public interface TitleSelectListener {
    void onTitleSelected(SortTitlesBean preSort);

    void onTitleCancel();
}
