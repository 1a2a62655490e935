/*
 * Opens the tag detail screen from a tag header's more link, passing the tag title, the tag id as
 * sort_id, and the shop id. On Lollipop and later it runs a shared-element transition from the
 * header's title view. That transition needs the adapter's context to be a PublicShopActivity and
 * the holder to be a TagViewHolder.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.activity.PublicShopActivity;
import cn.welmetix.hdvg.activity.PublicShopTagDetailsActivity;
import cn.welmetix.hdvg.model.publicshop.ShopTagItem;

class TagMoreClickListener implements View.OnClickListener {
    final ShopHomeAdapter adapter;
    final ShopTagItem item;
    final RecyclerView.ViewHolder holder;

    TagMoreClickListener(ShopHomeAdapter adapter, ShopTagItem item, RecyclerView.ViewHolder holder) {

        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        /*进入tag 更多*/
        Intent intent = new Intent(adapter.context, PublicShopTagDetailsActivity.class);
        intent.putExtra("toolbar_title", item.getTitle());
        intent.putExtra("sort_id", item.getItem_id());
        // Passed as it is, so a null shop id arrives as null, unlike in ProductClickListener.
        intent.putExtra("shopId", adapter.shopId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pairs the title view with the transition name "actTagTrans"; the casts throw if the
            // context or the holder is of any other class.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    ((PublicShopActivity) adapter.context), ((TagViewHolder) holder).titleView, "actTagTrans");
            adapter.context.startActivity(intent, options.toBundle());
        } else {
            adapter.context.startActivity(intent);
        }
    }
}
