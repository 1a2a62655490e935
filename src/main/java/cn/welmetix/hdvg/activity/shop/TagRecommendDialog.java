/*
 * Lets the user pick one tag from a radio group and reports its id, together with the style given
 * at construction, to a TagSelectListener. The constructor inflates the layout, binds both
 * buttons, then fills the group with one RadioButton per TagEntity. Each button stores its tag id
 * as an Integer view tag, which confirm reads back from the checked button. Close only dismisses.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.welmetix.hdvg.model.shop.TagEntity;

import java.util.List;

import tv.gallatia.hdvg.R;

public class TagRecommendDialog extends android.support.v7.app.AlertDialog implements View.OnClickListener {

    private RadioGroup tagGroup;
    private Context context;
    private String tagStyle;
    private TagSelectListener listener;

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    public TagRecommendDialog(Context context, List<TagEntity> tags, String style) {
        super(context);
        this.context = context;
        tagStyle = style;
        View view = createView(context);
        setView(view);
        populateTags(tags);
    }

    private View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.shop_pro_recommend_view, null);
        tagGroup = ((RadioGroup) view.findViewById(R.id.rg_tag));
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.ib_close).setOnClickListener(this);
        return view;
    }

    private void populateTags(List<TagEntity> tags) {
        // A null list leaves the group as inflated; a non-null list replaces any existing
        // children.
        if (tags != null) {
            tagGroup.removeAllViews();
            for ( int i = 0; i < tags.size(); i++) {
                RadioButton tag = new RadioButton(context);
                Drawable checkBoxDrawable = context.getResources().getDrawable(R.drawable.cart_background_checkbox);
                if (checkBoxDrawable != null)
                    checkBoxDrawable.setBounds(0, 0, checkBoxDrawable.getIntrinsicWidth(), checkBoxDrawable.getIntrinsicHeight());
                // The standard radio indicator is made transparent and the checkbox drawable on
                // the left takes its place, 10 dp from the text.
                tag.setButtonDrawable(R.color.transparent);
                tag.setCompoundDrawables(checkBoxDrawable, null, null, null);
                tag.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
                tag.setText(tags.get(i).getTagName().isEmpty() ? "" : tags.get(i).getTagName());
                // The id is stored as an Integer so the confirm branch can cast it back.
                tag.setTag(Integer.valueOf(tags.get(i).getTagId()));
                tagGroup.addView(tag);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                this.dismiss();
                break;

            case R.id.btn_confirm:
                // With nothing checked the id is -1, findViewById returns null, and the click does
                // nothing.
                int checkedId = tagGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) tagGroup.findViewById(checkedId);
                if (radioButton != null && radioButton.getTag() != null) {
                    Integer tagId = (Integer) radioButton.getTag();
                    if (listener != null)
                        listener.onTagSelected(tagId, tagStyle);
                }
                break;
        }
    }
}
