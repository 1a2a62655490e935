/*
 * Holds the checkbox of one category picker row; CategoryDialogAdapter binds it, and
 * CategoryCheckListener uses its adapter position to find the entity to update.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import tv.gallatia.hdvg.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    final CategoryPickerDialog dialog;
    CheckBox checkBox;

    public CategoryViewHolder(CategoryPickerDialog dialog, View itemView) {
        super(itemView);
        this.dialog = dialog;
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
    }
}
