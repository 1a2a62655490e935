/*
 * Caches the views of one product library row from item_dist_pro_library. Each holder wires its
 * add button to the adapter's shared clickListener when it is created, so clicks from all rows
 * reach one listener. The position tag set on each bind identifies the row.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class ProLibraryHolder extends RecyclerView.ViewHolder {

    final ProLibraryAdapter adapter;

    ImageView image;
    TextView name;
    TextView price;
    TextView commission;
    TextView saleCount;
    AppCompatImageButton addButton;
    TextView statusView;

    public ProLibraryHolder(ProLibraryAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        image = (ImageView) v.findViewById(R.id.iv_pro);
        name = (TextView) v.findViewById(R.id.tv_name);
        price = (TextView) v.findViewById(R.id.tv_unit_price);
        commission = (TextView) v.findViewById(R.id.tv_commission_price);
        saleCount = (TextView) v.findViewById(R.id.tv_sale_count);
        addButton = (AppCompatImageButton) v.findViewById(R.id.acib_add);
        statusView = (TextView) v.findViewById(R.id.tv_status);
        addButton.setOnClickListener(this.adapter.clickListener);
    }
}
