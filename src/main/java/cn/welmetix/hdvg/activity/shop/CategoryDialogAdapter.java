/*
 * Lists category entities as checkbox rows in the category picker and turns their check flags into
 * an id string. Binding sets each row's checkbox from its entity and attaches a
 * CategoryCheckListener that writes changes back into that entity. So the entity list, not the
 * views, holds the selection, and selectedIds reads only that list.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.shop.CategoryEntity;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class CategoryDialogAdapter extends RecyclerView.Adapter {

    final CategoryPickerDialog dialog;
    //category entities
    List<CategoryEntity> entities;

    /**
     * Walks the entities in order, collecting the ids of checked ones as strings. For ids 3
     * checked, 5 unchecked and 8 checked the list is ["3","8"], which is joined by the StringUtils
     * helper. With only 3 checked the result is just "3", and a null or empty entity list gives
     * "".
     */
    public String selectedIds() {
        List<String> selectedList = new ArrayList<>();
        String results = "";
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                if (entities.get(i).isCheck()) {
                    selectedList.add(String.valueOf(entities.get(i).getCategoryId()));
                } else {
                    // An unchecked entity removes one earlier occurrence of its id, so with a
                    // duplicated id a later unchecked copy cancels an earlier checked one.
                    selectedList.remove(String.valueOf(entities.get(i).getCategoryId()));
                }
            }
            results = selectedList.size() == 1? selectedList.get(0) :
                    StringUtils.joinListValuesWithComma(selectedList);
        }
        return results;
    }

    public CategoryDialogAdapter(CategoryPickerDialog dialog, List<CategoryEntity> entities) {
        this.dialog = dialog;
        this.entities = entities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(dialog, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_category_to_dialog_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        final CategoryEntity entity = entities.get(position);
        categoryViewHolder.checkBox.setText(entity.getName());
        // The listener is cleared before setChecked so that a recycled holder's old listener does
        // not write this row's state into the previous row's entity.
        categoryViewHolder.checkBox.setOnCheckedChangeListener(null);
        categoryViewHolder.checkBox.setChecked(entity.isCheck());
        categoryViewHolder.checkBox.setOnCheckedChangeListener(new CategoryCheckListener(this, categoryViewHolder));
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }
}
