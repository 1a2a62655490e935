/*
 * Grid span rule for the home list. An item whose module code is from 6 to 999 takes one span. Any
 * other item takes two, as does any position past the end of homeAdapter's list or any position
 * when that list is null.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.GridLayoutManager;

import cn.welmetix.hdvg.model.home.HomeList;

import java.util.List;

class HomeModuleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final FmHomeNew fragment;

    HomeModuleSpanSizeLookup(FmHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize = 2;
        List<HomeList> homeList = fragment.homeAdapter.getHomeLists();
        if (homeList == null || position >= homeList.size()) {
            spanSize = 2;
        } else {
            int code = homeList.get(position).getModuleCode();
            // For example, code 6 gives 1, while code 5 or 1000 leaves the default of 2.
            if (code >= 6 && code < 1000) spanSize = 1;
        }
        return spanSize;
    }
}
