/*
 * Receives the new name chosen for a category and sends it to the presenter along with the
 * category's id. TabNameCallback receives the reply, together with this action and the same name.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.shop.CategoryEntity;

class RenameCategoryAction implements SelectCallback {
    final ShopActivity activity;
    final CategoryEntity category;
    final int position;

    RenameCategoryAction(ShopActivity activity, CategoryEntity category, int position) {
        this.activity = activity;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onSelected(String name) {
        activity.presenter.setCategoryName(category.getCategoryId(), name, activity, new TabNameCallback(this, name));
    }
}
