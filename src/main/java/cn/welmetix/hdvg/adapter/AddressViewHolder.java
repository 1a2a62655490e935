/*
 * Holds one address row of a RecyclerView. It looks up the name, phone and address-detail text
 * views once when the holder is built, and keeps a reference to the owning AddressListAdapter.
 */
package cn.welmetix.hdvg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

/**
 * 用户收货地址
 */
public class AddressViewHolder extends RecyclerView.ViewHolder{

    final AddressListAdapter adapter;
    TextView nameView;
    TextView phoneView;
    TextView addressView;

    public AddressViewHolder(AddressListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
        addressView = (TextView) itemView.findViewById(R.id.tv_address_details);
    }
}
