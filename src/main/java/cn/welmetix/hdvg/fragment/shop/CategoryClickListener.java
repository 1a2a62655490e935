/*
 * Opens the category detail screen for a tapped row of the category fragment, passing that row's
 * name and its getCategoryId2 value.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.activity.ShopProCategoryDetailActivity;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class CategoryClickListener implements OnItemClickListener {
    final ShopProCategoryFrag fragment;

    CategoryClickListener(ShopProCategoryFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // Taps that come before CategoryCallback has created the adapter do nothing.
        if (fragment.categoryAdapter != null) {
            ShopProCategoryDetailActivity.start(fragment.context, fragment.categoryAdapter.getCategoryName(position), fragment.categoryAdapter.getCategoryId2(position));
        }
    }
}
