/*
 * Builds a row with a two-tab TabLayout. The constructor stores the context, and then setupTabs
 * finds the layout. It adds two tabs whose custom views are centered TextViews with fixed labels,
 * and registers this holder as the tab listener. All three tab callbacks are empty.
 */
package cn.welmetix.hdvg.widget.home;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

public class HomeTabViewHolder extends RecyclerView.ViewHolder implements TabLayout.OnTabSelectedListener {

    /**
     * This must be set before setupTabs runs, because the tab TextViews are created with it.
     */
    private Context context;
    private TabLayout tabLayout;

    public HomeTabViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        setupTabs(itemView);
    }

    private void setupTabs(View anchor) {
        tabLayout = (TabLayout) anchor.findViewById(R.id.tab_layout);
        TextView textView1 = new TextView(context);
        TextView textView2 = new TextView(context);

        textView1.setGravity(Gravity.CENTER);
        textView2.setGravity(Gravity.CENTER);

        textView1.setText("人气单品");
        textView2.setText("为您推荐");

        tabLayout.addTab(tabLayout.newTab().setCustomView(textView1));
        tabLayout.addTab(tabLayout.newTab().setCustomView(textView2));
        // The holder registers itself, so tab events arrive at the three methods below.
        tabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
