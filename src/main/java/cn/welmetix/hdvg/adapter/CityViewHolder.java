/*
 * Holds one city picker row and looks up its name view once, at creation, so binding only sets
 * text.
 */
package cn.welmetix.hdvg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

public class CityViewHolder extends RecyclerView.ViewHolder {
    TextView nameView;

    public CityViewHolder(View view) {
        super(view);
        nameView = (TextView) view.findViewById(R.id.tv_name);
    }
}
