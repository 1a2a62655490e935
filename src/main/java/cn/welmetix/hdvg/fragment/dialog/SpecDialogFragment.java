/*
 * Bottom-anchored dialog for choosing a product's spec values. newInstance packs the product, its
 * specs and any earlier selection, and onCreate reads them back, preselecting first values when
 * the selection is empty. onCreateView shows the product and hands the same checked list to
 * ProSpecAdapter, which reports changes through onSpecsChanged. Each change matches the checked
 * pairs against the product's SKUs, updates price, stock and the sold-out marker, and enables
 * confirm only on a match. EventBus events tagged "onUpdatePrice" and "onSaveChecked" carry the
 * SKU and the selection out, and confirming dismisses and posts "addCart".
 */
package cn.welmetix.hdvg.fragment.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.ProSpecAdapter;
import cn.welmetix.hdvg.adapter.SpecSelectListener;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.product.ProEntity;
import cn.welmetix.hdvg.model.product.ProSku;
import cn.welmetix.hdvg.model.product.ProSpec;
import cn.welmetix.hdvg.model.product.SpecValueIds;
import cn.welmetix.hdvg.utils.DecimalFormatUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

public class SpecDialogFragment extends DialogFragment implements View.OnClickListener, SpecSelectListener {
    private ImageView productImage;
    private TextView titleView;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView stockView;
    private ListView specListView;
    private List<ProSpec> specs;
    private ProEntity proEntity;
    private ProSpecAdapter specAdapter;
    /**
     * Starts empty, is replaced by the argument list when one is present and later by the
     * adapter's list, so it can alias a list held elsewhere.
     */
    private List<SpecValueIds> checkedSpecIds = new ArrayList<>();
    /**
     * Null whenever the current selection matches no SKU; the confirm button's enabled state
     * follows it.
     */
    private ProSku currentSku;
    private Button confirmButton;
    private ImageView soldOutImage;
    private Activity activity;

    /**
     * The spec lists are cast to Serializable before being stored, so callers must pass list types
     * that implement it.
     */
    public static SpecDialogFragment newInstance(ProEntity entity, List<ProSpec> specs, List<SpecValueIds> checkedSpecIds) {
        SpecDialogFragment dialogFragment = new SpecDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("pro_entity", entity);
        args.putSerializable("pro_spec", (Serializable) specs);
        args.putSerializable("checked_spec_ids", (Serializable) checkedSpecIds);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept as the context used for text formatting and image loading in bindData.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        setStyle(STYLE_NORMAL, R.style.MaterialDialogStyle);
        final Bundle intent = getArguments();
        this.proEntity = (ProEntity) intent.get("pro_entity");
        // Specs must be read before the checked ids, because default preselection in
        // readCheckedArgs is built from the specs.
        readSpecArgs(intent);
        readCheckedArgs(intent);
    }

    private void readSpecArgs(final Bundle bundle) {
        if (bundle != null) {
            if (bundle.get("pro_spec") != null) {
                this.specs = (List<ProSpec>) bundle.get("pro_spec");
            }
        }
    }

    private void readCheckedArgs(final Bundle bundle) {
        if (bundle != null) {
            if (bundle.get("checked_spec_ids") != null) {
                this.checkedSpecIds = (List<SpecValueIds>) bundle.get("checked_spec_ids");
                // Only a present but empty list gets defaults; these are added in place to the
                // list that came from the arguments.
                if (checkedSpecIds != null && checkedSpecIds.size() == 0)
                    initDefaultCheckedSpecs();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = metrics.widthPixels;
        // Height is 80 percent of APP.screenHeight, for example 1920 pixels gives 1536, with full
        // display width and bottom gravity.
        layoutParams.height = (int) (APP.screenHeight * 0.8);
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.pro_details_spec, container, false);
        initViews(view);
        bindData();
        return view;
    }

    private void initViews(final View view) {
        titleView = (TextView) view.findViewById(R.id.pop_product_title);
        productImage = (ImageView) view.findViewById(R.id.pop_product_iv);
        priceView = (TextView) view.findViewById(R.id.pop_product_price_tv);
        originalPriceView = (TextView) view.findViewById(R.id.tv_price_original);
        // setFlags replaces all paint flags, so anti-aliasing is set again next to the
        // strike-through.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        stockView = (TextView) view.findViewById(R.id.pop_product_stock_tv);
        specListView = (ListView) view.findViewById(R.id.lv_spec);
        soldOutImage = (ImageView) view.findViewById(R.id.product_details_sold_out_iv);
        confirmButton = (Button) view.findViewById(R.id.btn_positive);
        confirmButton.setOnClickListener(this);
    }

    private void bindData() {
        titleView.setText(proEntity.getTitle());
        // Shows the activity price when the product has activity details, otherwise the normal
        // price, both formatted through DecimalFormatUtils.
        priceView.setText(proEntity.getActivityDetail() == null ? StringUtils.buildCashText(activity, DecimalFormatUtils.formatDecimalMin2Max3(proEntity.getPrice())) : StringUtils.buildCashText(activity, DecimalFormatUtils.formatDecimalMin2Max3(proEntity.getActivityDetail().getActivity_price())));
        originalPriceView.setText(StringUtils.buildCashText(activity, proEntity.getMkt_price()));
        stockView.setText(StringUtils.formatWithInt(activity, R.string.global_stock_count, proEntity.getStore()));
        ImageLoaderUtils.loadSquareImage(activity, proEntity.getImage_default_id(), productImage);
        specAdapter = new ProSpecAdapter(activity, specs, checkedSpecIds, this);
        specListView.setAdapter(specAdapter);
        // Shows the matching SKU at once when the preselected or passed-in selection already
        // covers every spec.
        refreshSkuIfComplete(specs);
    }

    // Preselects the first value of every spec when nothing is checked yet.
    private void initDefaultCheckedSpecs() {
        final List<ProSpec> al = this.specs;
        if (al == null)
            return;
        if (checkedSpecIds == null)
            return;
        if (checkedSpecIds.size() == 0) {
            // Example: specs color [red, blue] and size [M, L] give the pairs (color, red) and
            // (size, M). A spec with no values adds no pair, so the checked list can end up
            // shorter than the spec list.
            for (int i = 0; i < al.size(); i++) {
                final ProSpec spec = al.get(i);
                String spec_id = spec.getSpec_id();
                List<ProSpec.SpecDescSub> spec_desc = spec.getSpec_desc();
                if (spec_desc != null && spec_desc.size() > 0) {
                    String spec_value_id = spec_desc.get(0).getSpec_value_id();
                    SpecValueIds temp = new SpecValueIds();
                    temp.spec_id = spec_id;
                    temp.spec_value_id = spec_value_id;
                    checkedSpecIds.add(temp);
                }
            }
        }
    }

    private void refreshSkuIfComplete(final List<ProSpec> al) {
        // Matching runs only when every spec has a checked value, for example 2 specs with 1
        // checked skips it. In that case the confirm button keeps whatever state it already had.
        if (al.size() == checkedSpecIds.size()) {
            refreshSku();
        }
    }

    /**
     * Sets currentSku as a side effect, and refreshSku assigns the return value to that field.
     * Inside this method, currentSku is only assigned when a SKU is found.
     */
    private ProSku findMatchingSku() {
        List<ProSku> skus = proEntity.getSku();
        if (skus != null) {
            // A product with exactly one SKU matches it whatever values are checked.
            if (skus.size() == 1) {
                Log.e("currsku", "skus.get(0)" + skus.get(0).getSku_id());
                currentSku = skus.get(0);
                return skus.get(0);
            }
            for (int i = 0; i < skus.size(); i++) {
                ProSku currSku = skus.get(i);
                List<SpecValueIds> curSpecValueIds = currSku.getSpec_value_id();
                // Only SKUs with the same number of spec pairs as the selection are compared.
                if (curSpecValueIds.size() == checkedSpecIds.size())
                    for (int j = 0; j < curSpecValueIds.size(); j++) {
                        int matchCount = 0;
                        // Counts the SKU's pairs that equal a checked pair on both spec_id and
                        // spec_value_id. For example, checked (color, red), (size, M) against a
                        // SKU with (color, red), (size, L) counts 1 of 2, so that SKU is not
                        // chosen.
                        for (SpecValueIds currSpecValueIds : curSpecValueIds) {
                            for (SpecValueIds checkedSpecValueIds1 : checkedSpecIds) {
                                if (currSpecValueIds.spec_id.equals(checkedSpecValueIds1.spec_id)
                                        && currSpecValueIds.spec_value_id.equals(checkedSpecValueIds1.spec_value_id)) {
                                    matchCount++;
                                }
                            }
                        }
                        if (matchCount == checkedSpecIds.size()) {
                            Log.e("currsku", "return currsku = sku;" + currSku.getSku_id());
                            currentSku = currSku;
                            return currSku;
                        }
                    }
            }
        }
        return null;
    }

    /**
     * Callers must ensure currentSku is non-null, which refreshSku does. With activity details
     * only the crossed-out price changes, and the activity price shown from bindData is kept.
     */
    private void updatePriceAndStock() {
        if (proEntity.getActivityDetail() == null) {
            priceView.setText(StringUtils.buildCashText(activity, String.valueOf(currentSku.getPrice())));
            originalPriceView.setText(StringUtils.buildCashText(activity, String.valueOf(currentSku.getMkt_price())));
            stockView.setText(StringUtils.formatWithInt(activity, R.string.global_stock_count, currentSku.getStore()));
        } else {
            originalPriceView.setText(StringUtils.buildCashText(activity, String.valueOf(currentSku.getPrice())));
        }
        // Posted on every successful match, whether or not activity details exist.
        EventBus.getDefault().post(currentSku, "onUpdatePrice");
        soldOutImage.setVisibility(currentSku.getStore() == 0 ? View.VISIBLE : View.GONE);
    }

    private void refreshSku() {
        currentSku = findMatchingSku();
        if (currentSku != null) {
            updatePriceAndStock();
        }
        // A checked combination without a SKU cannot be confirmed.
        confirmButton.setEnabled(currentSku != null);
    }

    @Override
    public void onSpecsChanged(List<SpecValueIds> checkedValueIds) {
        // Adopts the adapter's list so that later matching uses the adapter's current selection.
        // The selection is posted only after the SKU and button have been refreshed.
        this.checkedSpecIds = checkedValueIds;
        refreshSku();
        EventBus.getDefault().post(checkedSpecIds, "onSaveChecked");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive:
                dismiss();
                // The "addCart" event is posted once per confirm click, after dismiss().
                EventBus.getDefault().post("", "addCart");
                break;
        }
    }
}
