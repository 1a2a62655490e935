/*
 * Grid span rule for the flattened list built by HomeDataCallback: a module code from 16 to 999
 * takes one span, and every other item, including any position past the end of the list, takes
 * two.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.GridLayoutManager;

import cn.welmetix.hdvg.model.home.HomeList;

import java.util.List;

class HomeV2SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HomeDataCallback host;
    final List modules;

    HomeV2SpanSizeLookup(HomeDataCallback host, List modules) {
        this.host = host;
        this.modules = modules;
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize = 2;
        if (position >= modules.size()) {
            spanSize = 2;
        } else {
            int code = ((HomeList) modules.get(position)).getModuleCode();
            // Codes 7, 8, 9 and 11 are all below 16, so the range alone decides: code 16 gives 1,
            // while 15 or 1000 gives 2.
            if (code >= 16 && code < 1000 && code != 7 && code != 8 && code != 9 && code != 11)
                spanSize = 1;
        }
        return spanSize;
    }
}
