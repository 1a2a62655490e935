/*
 * Runs when the user confirms deleting a category. It asks the presenter to delete the category by
 * its id, converted to a string, and hands the reply to a DeleteCategoryCallback that reads this
 * action's tab position.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.shop.CategoryEntity;

class DeleteCategoryAction implements NameCallback {
    final ShopActivity activity;
    final CategoryEntity category;
    final int position;

    DeleteCategoryAction(ShopActivity activity, CategoryEntity cat, int pos) {
        this.activity = activity;
        category = cat;
        position = pos;
    }

    @Override
    public void onConfirm() {
        activity.presenter.deleteCategory(String.valueOf(category.getCategoryId()), activity, new DeleteCategoryCallback(this));
    }
}
