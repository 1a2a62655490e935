/*
 * Base for shop data fragments that keeps the attached context and holds the 7-day and 30-day
 * period labels.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;

import cn.welmetix.hdvg.fragment.BaseFragment;

public abstract class BaseShopDataFragGroup extends BaseFragment{
    protected final String[] periodLabels = new String[]{"7日", "30日"};
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
