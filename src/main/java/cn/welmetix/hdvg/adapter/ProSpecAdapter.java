/*
 * Lists a product's specifications, one row per spec, each showing its name and a FlowRadioGroup
 * of value buttons. selectedValues holds one SpecValueIds per row, indexed by row. bindSpec checks
 * the button that matches that entry. Each button's SpecCheckedListener writes a new choice back
 * into the entry and reports the whole list to the SpecSelectListener. selectedValues must have at
 * least as many entries as there are specs.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welmetix.hdvg.model.product.ProSpec;
import cn.welmetix.hdvg.model.product.SpecValueIds;
import cn.welmetix.hdvg.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ProSpecAdapter extends BaseAdapter {
    private Context context;
    private List<ProSpec> specs;
    private List<SpecValueIds> selectedValues2 = new ArrayList<>();
    private boolean defaultSelect = true;

    List<SpecValueIds> selectedValues;
    SpecSelectListener listener;

    public ProSpecAdapter(Context c, List<ProSpec> specs, List<SpecValueIds> selectedValues, SpecSelectListener listener) {
        this.context = c;
        this.selectedValues = selectedValues;
        this.specs = specs;
        this.listener = listener;
    }


    @Override public int getCount() {
        return specs == null ? 0 : specs.size();
    }

    @Override public Object getItem(int i) {
        return specs.get(i);
    }

    @Override public long getItemId(int i) {
        return i;
    }

    @Override public View getView(int i, View view, ViewGroup viewGroup) {
        SpecViewHolder viewHolder;

        // A new row is inflated without a parent and tagged with a holder that carries the name
        // view and the radio group.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pro_spec, null);
            viewHolder = new SpecViewHolder(this);
            viewHolder.nameView = (TextView) view.findViewById(R.id.specification_name_tv);
            viewHolder.valueGroup = (FlowRadioGroup) view.findViewById(R.id.spec_param_rg);

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (SpecViewHolder) view.getTag();
        }

        bindSpec(viewHolder, specs.get(i), i);

        return view;
    }

    private void bindSpec(SpecViewHolder viewHolder, ProSpec spec, int i) {
        viewHolder.nameView.setText(spec.getSpec_name());
        List<ProSpec.SpecDescSub> ss = spec.getSpec_desc();
        int len = ss.size();

        // The buttons are rebuilt on every bind, so a recycled row drops the previous spec's
        // values. This also makes getChildAt(j) the button that was just added.
        viewHolder.valueGroup.removeAllViews();
        for (int j = 0; j < len; j++) {
            RadioButton button = new RadioButton(context);
            button.setText(ss.get(j).getSpec_value());
            viewHolder.valueGroup.addView(button);

            // The stored choice for this row is restored by clicking the matching button. That
            // button's own SpecCheckedListener is attached only afterwards, so the restore does
            // not run it for this button.
            if (spec.getSpec_id().equals(selectedValues.get(i).spec_id)
                    && ss.get(j).getSpec_value_id().equals(selectedValues.get(i).spec_value_id)) {
                viewHolder.valueGroup.getChildAt(j).performClick();
            }

            button.setOnCheckedChangeListener(new SpecCheckedListener(this, i, spec, ss, j));
        }
    }


}
