/*
 * Handles a tap on a category title in SortTitlesFragment. The list scrolls the tapped title to
 * the top, the title becomes the only checked and selected item, and its sub-categories are shown.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;
import android.widget.AdapterView;

// 滚动到指定分类选区，并显示该选项对应的子项
class SortTitlesItemClickListener implements AdapterView.OnItemClickListener {

    final SortTitlesFragment fragment;

    SortTitlesItemClickListener(SortTitlesFragment sortTitlesFragment) {
        fragment = sortTitlesFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 平滑滚动至指定项并置于列表顶部，耗时300毫秒
        fragment.listView.smoothScrollToPositionFromTop(position, 0, 300);
        // The selected position is stored on the fragment before the adapter's checked state is
        // reset.
        fragment.setSelectedPosition(position);
        // 选择某一项后，其余项取消选择
        fragment.adapter.uncheckAll();
        fragment.adapter.setItemChecked(position, true);
        // 根据选择的分类获取其对应的子分类
        fragment.adapter.getLeaves(position);
        // 展示子分类
        SortTitlesFragment.showDetailsOf(fragment, fragment.adapter.getLeaves(position));
    }

}
