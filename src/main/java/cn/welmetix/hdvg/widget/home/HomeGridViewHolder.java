/*
 * Binds one home section shown as a non-scrolling grid. The constructor finds the title bar views
 * and gives the supplied adapter to the grid. Then bind shows or hides the icon, title and bar
 * depending on which strings are empty. It also loads the icon, attaches the click listener and
 * applies the title color. Taps go to GridItemClickListener, which reads this holder's context and
 * adapter fields.
 */
package cn.welmetix.hdvg.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.VvShopAdapter;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.widget.NoScrollGridView;

import tv.gallatia.hdvg.R;

public class HomeGridViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout titleBar;
    public ImageView icon;
    public TextView title;
    public NoScrollGridView gridView;

    /**
     * Package-private so that GridItemClickListener can read the context and the adapter.
     */
    Context context;
    VvShopAdapter adapter;

    public HomeGridViewHolder(Context context, View itemView, VvShopAdapter adapter) {
        super(itemView);
        this.context = context;
        this.adapter = adapter;
        titleBar = (RelativeLayout) itemView.findViewById(R.id.rl_title_bar);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon_small);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        gridView = (NoScrollGridView) itemView.findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
    }

    public void bind(HomeGridViewHolder viewHolder, HomeList homeList) {
        updateVisibility(viewHolder, homeList);
        ImageLoaderUtils.loadThumbnail(context, homeList.getIcon(), viewHolder.icon);
        gridView.setOnItemClickListener(itemClickListener);

        // A null or unparsable color makes parseColor throw. The fallback color is then used; the
        // title text is set before, so it is set either way.
        viewHolder.title.setText(homeList.getTitle());
        try {
            viewHolder.title.setTextColor(Color.parseColor(homeList.getColor()));
        } catch (Exception e) {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.primary_text));
        }
    }

    /**
     * getIcon and getTitle must not return null, because isEmpty is called on each of them.
     */
    private void updateVisibility(HomeGridViewHolder viewHolder, HomeList homeList) {
        viewHolder.icon.setVisibility(homeList.getIcon().isEmpty() ? View.GONE : View.VISIBLE);
        viewHolder.title.setVisibility(homeList.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
        // The bar is hidden only when the icon and the title are both empty.
        viewHolder.titleBar.setVisibility((homeList.getIcon().isEmpty() && homeList.getTitle().isEmpty())
                ? View.GONE : View.VISIBLE);
        // When the bar is gone, the grid gets 10 dp of top padding instead of 0. This reads the
        // visibility set just above, so it must stay after that line.
        viewHolder.gridView.setPadding(0, viewHolder.titleBar.getVisibility() == View.GONE
                ? ScreenUtils.dpToPx(context, 10) : 0, 0, 0);
    }

    /**
     * This initializer runs before the constructor body and passes this. That works because the
     * listener reads the holder's fields only when a tap happens, after construction.
     */
    private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);
}
