/*
 * Gives each row of the home grid a span count based on the module code of the module at that
 * position.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.GridLayoutManager;

import cn.welmetix.hdvg.model.home.HomeList;

import java.util.List;

class HomeSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {

    final FmHomeNewV2 fragment;

    HomeSpanSizeLookup2(FmHomeNewV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        List<HomeList> adapterList = fragment.adapter.getModules();
        if (adapterList != null && position < adapterList.size()) {
            HomeList homeList = adapterList.get(position);
            int type = homeList.getModuleCode();
            // Codes from 16 up to 999 take one span and share a row. Every other code, for example
            // 8 or 1000, takes two spans, as do positions beyond the module list.
            return type >= 16 && type < 1000 && type != 7 && type != 8 && type != 9
                    && type != 11 && type != 10 ? 1 : 2;
        } else {
            return 2;
        }
    }
}
