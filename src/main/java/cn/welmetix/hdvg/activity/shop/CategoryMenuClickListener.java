/*
 * Dispatches the long-press menu choice for one category tab. Item 0 opens the activity's edit
 * dialog and item 1 its delete dialog; both receive the category and tab position captured when
 * the menu was built.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.DialogInterface;

import cn.welmetix.hdvg.model.shop.CategoryEntity;

class CategoryMenuClickListener implements DialogInterface.OnClickListener {
    final CategoryLongClickListener outer;
    final CategoryEntity category;
    final int position;

    CategoryMenuClickListener(CategoryLongClickListener outer, CategoryEntity category, int position) {
        this.outer = outer;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index in the two-entry items array built by CategoryLongClickListener; any
        // other value is ignored.
        switch (which) {
            case 0:
                outer.activity.showCategoryEditDialog(category, position);
                break;

            case 1:
                outer.activity.showCategoryDeleteDialog(category, position);
                break;
        }
    }
}
