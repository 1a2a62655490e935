/*
 * Writes a row's checkbox state back into the category entity at that row, which is where
 * CategoryDialogAdapter.selectedIds later reads the selection.
 */
package cn.welmetix.hdvg.activity.shop;

import android.widget.CompoundButton;

import cn.welmetix.hdvg.model.shop.CategoryEntity;

class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CategoryDialogAdapter adapter;
    final CategoryViewHolder holder;

    CategoryCheckListener(CategoryDialogAdapter adapter, CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is read when the check changes, not captured at bind time, so the entity
        // matches the row's current place in the list.
        CategoryEntity categoryEntity = adapter.entities.get(holder.getAdapterPosition());
        categoryEntity.setCheck(isChecked);
    }
}
