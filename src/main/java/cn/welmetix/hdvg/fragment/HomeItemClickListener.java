/*
 * Item click handler for the home recycler: it looks up the HomeContent at the clicked position in
 * the fragment's homeAdapter and opens it with type 1 and an empty title.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class HomeItemClickListener implements OnItemClickListener {
    final FmHomeNew fragment;

    HomeItemClickListener(FmHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        HomeContent bean = fragment.homeAdapter.getHomeContent(position);
        // A position with no content is ignored.
        if (bean != null) {
            IntentUtils.openHomeContent(fragment.context, 1, bean, "");
        }
    }
}
