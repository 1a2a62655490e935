/*
 * Opens product details for the tapped row of the up-shelf list. The row's item id is turned into
 * a string with String.valueOf first.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class UpShelfItemClickListener implements OnItemClickListener {

    final DistProUpShelfFrag fragment;

    UpShelfItemClickListener(DistProUpShelfFrag frag) {
        fragment = frag;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        IntentUtils.openProductDetailsById(fragment.context, String.valueOf(fragment.adapter.getItemAt(position).getItem_id()));
    }

}
