/*
 * Opens PickProActivity for a category tapped in CategoriesDialog, passing the category id text,
 * its name and the dialog's type, plus either the shop id or the extra argument.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class ProItemClickListener implements OnItemClickListener {
    final CategoriesDialog host;

    ProItemClickListener(CategoriesDialog host) {
        this.host = host;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // Taps made before the categories have loaded, while host.adapter is still null, are
        // ignored.
        if (host.adapter != null) {
            // Without an extra argument the shop id is passed, otherwise the extra argument
            if (host.extraArg.isEmpty()) {
                PickProActivity.startWithCategory(host.context, host.adapter.getCatIdText(position),
                        host.adapter.getCatName2(position), host.type, host.shopId);
            } else {
                PickProActivity.startWithTag(host.context, host.adapter.getCatIdText(position),
                        host.adapter.getCatName2(position), host.type, host.extraArg);
            }
        }
    }
}
