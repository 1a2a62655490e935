/*
 * Holds the name, image and delete button of one tag product row. The delete button's click
 * listener is the adapter's ShopTagEditActivity itself, which can read the row position from the
 * tag that TagAdapter sets when binding.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class TagViewHolder extends RecyclerView.ViewHolder {
    final TagAdapter adapter;
    TextView nameView;
    ImageView imageView;
    ImageButton deleteButton;

    public TagViewHolder(TagAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        this.imageView = (ImageView) itemView.findViewById(R.id.iv_pro);
        this.deleteButton = (ImageButton) itemView.findViewById(R.id.ib_delete);
        this.deleteButton.setOnClickListener(adapter.activity);

    }
}
