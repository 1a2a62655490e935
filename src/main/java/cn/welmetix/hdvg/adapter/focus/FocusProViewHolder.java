/*
 * Looks up the product image, name and price views of one row once, when the holder is built, so
 * FocusProAdapter's binding writes to them without further searches.
 */
package cn.welmetix.hdvg.adapter.focus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class FocusProViewHolder
        extends RecyclerView.ViewHolder
{
    ImageView image;

    TextView name;

    TextView price;

    public FocusProViewHolder(View itemView)
    {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.iv_pro);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        price = (TextView) itemView.findViewById(R.id.tv_price);
    }
}
