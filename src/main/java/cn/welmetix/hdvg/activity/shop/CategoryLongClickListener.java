/*
 * Opens a two-item menu when a category tab is long-pressed. It reads the tab index and
 * CategoryEntity from view tags stored under R.id.position and R.id.entity, and
 * CategoryMenuClickListener handles the choice.
 */
package cn.welmetix.hdvg.activity.shop;

import android.view.View;

import cn.welmetix.hdvg.model.shop.CategoryEntity;
import cn.welmetix.hdvg.utils.ToastUtils;

import tv.gallatia.hdvg.R;

class CategoryLongClickListener implements View.OnLongClickListener {
    final ShopActivity activity;

    CategoryLongClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = (Integer) view.getTag(R.id.position);
        // The first two tabs are fixed pages and get no menu.
        if (position != 0 && position != 1) {
            CategoryEntity category = (CategoryEntity) view.getTag(R.id.entity);
            if (category == null)
                ToastUtils.showShort("");
            else {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                String items[] = {"", ""};
                builder.setItems(items, new CategoryMenuClickListener(this, category, position));
                // The shown dialog is kept on the activity.
                activity.dialog = builder.show();
            }
        }
        // The long press is consumed even when no menu is shown.
        return true;
    }
}
