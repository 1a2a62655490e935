/*
 * Prepares one product row for PickProAdapter. It sizes the photo to a square a third of the
 * screen width and pins the text column beside the photo with matching top and bottom. It also
 * wires the add button and the status view to the adapter's click listener.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;

import tv.gallatia.hdvg.R;

class ProductViewHolder extends RecyclerView.ViewHolder {
    final PickProAdapter adapter;
    ImageView photo;
    TextView nameView;
    TextView unitPriceView;
    TextView commissionView;
    TextView saleCountView;
    AppCompatImageButton addButton;
    private LinearLayout contentLayout;
    TextView statusView;

    public ProductViewHolder(PickProAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        photo = (ImageView) itemView.findViewById(R.id.iv_pro);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);

        // New RelativeLayout params replace those from the layout, so the photo's size comes from
        // APP.screenWidth; a 1080 px screen gives 360×360. The photo's parent must be a
        // RelativeLayout for these params.
        photo.setLayoutParams(new RelativeLayout.LayoutParams(APP.screenWidth / 3, APP.screenWidth / 3));
        // The cast requires contentLayout's parent to be a RelativeLayout. The rules place it
        // right of the photo and match the photo's top and bottom, so the text column is exactly
        // as tall as the photo.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_pro);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_pro);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_pro);
        contentLayout.setLayoutParams(layoutParams);

        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        unitPriceView = (TextView) itemView.findViewById(R.id.tv_unit_price);
        commissionView = (TextView) itemView.findViewById(R.id.tv_commission_price);
        saleCountView = (TextView) itemView.findViewById(R.id.tv_sale_count);
        addButton = (AppCompatImageButton) itemView.findViewById(R.id.acib_add);
        statusView = (TextView) itemView.findViewById(R.id.tv_status);

        // clickListener is read once here, so it must be set on the adapter before any holder is
        // created. Both views share this one listener.
        addButton.setOnClickListener(adapter.clickListener);
        statusView.setOnClickListener(adapter.clickListener);
    }
}
