/*
 * Holds the logo and name views of one followed row and makes the logo a square a fifth of the
 * screen width, so 1080 px gives 216 px.
 */
package cn.welmetix.hdvg.adapter.focus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;

import tv.gallatia.hdvg.R;

class FocusDistViewHolder
        extends RecyclerView.ViewHolder
{
    ImageView logo;

    TextView name;

    public FocusDistViewHolder(View itemView)
    {
        super(itemView);
        logo = (ImageView) itemView.findViewById(R.id.iv_logo);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        // New params replace the layout's own, so any rules or margins set in XML for the logo are
        // dropped.
        logo.setLayoutParams(new RelativeLayout.LayoutParams(APP.screenWidth / 5,
                APP.screenWidth / 5));
    }
}
