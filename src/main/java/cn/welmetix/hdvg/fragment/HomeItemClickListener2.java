/*
 * Opens the home content at a tapped RecyclerView position, which is looked up through the
 * fragment adapter's getContent2.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class HomeItemClickListener2 implements OnItemClickListener {

    final FmHomeNewV2 fragment;

    HomeItemClickListener2(FmHomeNewV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        HomeContent content = fragment.adapter.getContent2(position);
        // Unlike the tag-based listeners, this passes a fixed type of 1 and an empty title instead
        // of one parsed from the URL.
        IntentUtils.openHomeContent(fragment.context, 1, content, "");
    }
}
