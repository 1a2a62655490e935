/*
 * Looks up one order product row's image, name, spec, price and count views once, when the holder
 * is built. OrderDetailProAdapter can then rebind a recycled row without searching the views
 * again. The holder also keeps a reference to that adapter.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

/**
 * 订单产品
 */
class OrderDetailProViewHolder {
    final OrderDetailProAdapter adapter;
    ImageView photoView;
    TextView nameView;
    TextView specView;
    TextView priceView;
    TextView countView;

    public OrderDetailProViewHolder(OrderDetailProAdapter adapter, View view) {
        this.adapter = adapter;
        photoView = (ImageView) view.findViewById(R.id.iv_pro);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        specView = (TextView) view.findViewById(R.id.tv_spec);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        countView = (TextView) view.findViewById(R.id.tv_count);
    }
}
