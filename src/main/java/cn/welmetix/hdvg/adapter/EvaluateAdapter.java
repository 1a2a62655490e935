/*
 * Backs a list where each row shows one bought product with photo, name, price and count, plus
 * rating radios and a text box for a written review. The radios write the chosen rating straight
 * into the row's DealChildEntity, and an EvaluateTextWatcher is attached to each text box, so the
 * entity list itself holds the form state. buildEvaluateEntities turns that list into post
 * entities, one per product, and selectedPosition carries the last touched box across rebinds so
 * its focus can be restored.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welmetix.hdvg.model.deal.DealChildEntity;
import cn.welmetix.hdvg.model.deal.EvaluateChildOrderPostEntity;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class EvaluateAdapter extends BaseAdapter {

    List<DealChildEntity> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Position of the row whose text box was last touched, set by EditTouchListener; -1 means
     * none.
     */
    int selectedPosition = -1;

    public EvaluateAdapter(Context context, List<DealChildEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null when there is no item list, otherwise one entry per item in the same order,
     * copying order number, review text and rating, with the picture field left blank.
     */
    public List<EvaluateChildOrderPostEntity> buildEvaluateEntities() {
        List<EvaluateChildOrderPostEntity> list = new ArrayList<>();
        if (items == null) {
            list = null;
        } else {
            for (int i = 0; i < items.size(); i++) {
                EvaluateChildOrderPostEntity entity = new EvaluateChildOrderPostEntity();
                entity.setChildOrderNum(items.get(i).getChildOrderNum());
                entity.setContent(items.get(i).getEvaluateContent());
                entity.setPic("");
                entity.setEvaluateType(items.get(i).getEvaluateType());
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * True when at least one item's review text is empty; later items cannot turn the OR back to
     * false. Requires a non-null item list.
     */
    public boolean hasEmptyEvaluateContent() {
        boolean hasEmpty = false;
        for (int i = 0; i < items.size(); i++) {
            hasEmpty = hasEmpty || items.get(i).getEvaluateContent().isEmpty();
        }
        return hasEmpty;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; BaseAdapter's default hasStableIds is false, so the list does
        // not rely on these ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EvaluateViewHolder holder;
        // Only a fresh row is inflated and given a holder; recycled rows reuse the holder in their
        // tag and are fully rebound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_evaluate, null);
            holder = new EvaluateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EvaluateViewHolder) convertView.getTag();
        }

        bindRow(position, holder);
        return convertView;
    }

    private void bindRow(int position, EvaluateViewHolder holder) {
        DealChildEntity prod = items.get(position);
        ImageLoaderUtils.loadSquareImage(context, prod.getImgUrl(), holder.photo);
        holder.nameView.setText(prod.getTitle());
        holder.priceView.setText(StringUtils.buildCashText(context, prod.getPrice()));
        // The count string resource is used as a format pattern with the product count as its
        // argument.
        holder.amountView.setText(String.format(context.getString(R.string.count), prod.getCount()));
        bindContentEdit(position, holder);
        applyEvaluateType(prod, holder);
    }

    // 获取评价星级
    private void applyEvaluateType(DealChildEntity entity, EvaluateViewHolder holder) {
        // The radios show the entity's rating, and a click writes the chosen rating back to it.
        String type = entity.getEvaluateType();
        // Any value other than neutral or bad, not just a missing one, becomes good and is saved
        // back, so after binding the entity holds one of the three values.
        if (!"neutral".equals(type) && !"bad".equals(type)) {
            // With no rating stored, the type defaults to "good".
            type = "good";
            entity.setEvaluateType(type);
        }
        holder.goodRadio.setChecked("good".equals(type));
        holder.neutralRadio.setChecked("neutral".equals(type));
        holder.badRadio.setChecked("bad".equals(type));
        // Listeners are rebuilt on every bind so a recycled row writes to the entity it now shows,
        // not the one it showed before.
        holder.goodRadio.setOnClickListener(typeSetter(entity, "good"));
        holder.neutralRadio.setOnClickListener(typeSetter(entity, "neutral"));
        holder.badRadio.setOnClickListener(typeSetter(entity, "bad"));
    }

    /**
     * Builds a click listener that stores one fixed rating on the given entity; the radio states
     * themselves are left to the views.
     */
    private View.OnClickListener typeSetter(final DealChildEntity entity, final String type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.setEvaluateType(type);
            }
        };
    }

    // 绑定内容编辑监听器
    private void bindContentEdit(int position, EvaluateViewHolder holder) {
        // The position travels with the view as its tag.
        holder.contentEdit.setTag(position);
        // The box ends this method without focus unless its position equals selectedPosition,
        // which the check below restores.
        holder.contentEdit.requestFocus();
        holder.contentEdit.setOnTouchListener(new EditTouchListener(this, position));

        holder.contentEdit.addTextChangedListener(new EvaluateTextWatcher(this, holder));
        holder.contentEdit.clearFocus();

        // E.g. after a finger lifts on row 2's box, selectedPosition is 2, and when the list
        // redraws only row 2 asks for focus again.
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.contentEdit.requestFocus();
        }
    }
}
