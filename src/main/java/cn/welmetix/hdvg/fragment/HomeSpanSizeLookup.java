/*
 * Grid span rule over a fixed module list: a HomeList with a module code from 6 to 999 takes one
 * span, and every other item, including any position past the end of the list, takes two.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.GridLayoutManager;

import cn.welmetix.hdvg.model.home.HomeList;

import java.util.List;

class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HomeLoadCallback host;
    final List modules;

    HomeSpanSizeLookup(HomeLoadCallback host, List modules) {
        this.host = host;
        this.modules = modules;
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize = 2;
        if (position >= (modules.size())) {
            spanSize = 2;
        } else {
            // Every element of modules must be a HomeList, or this cast fails.
            int code = ((HomeList) modules.get(position)).getModuleCode();
            if (code >= 6 && code < 1000) spanSize = 1;
        }
        return spanSize;
    }
}
