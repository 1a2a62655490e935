/*
 * Maps the checked radio button on the shop data screen to a new ShopDataInvitedFrag with a type
 * code, shown in R.id.frame through the activity's showFragment.
 */
package cn.welmetix.hdvg.activity.shop;

import android.widget.RadioGroup;

import cn.welmetix.hdvg.fragment.shop.ShopDataInvitedFrag;

import tv.gallatia.hdvg.R;

class ShopDataCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final ShopDataActivity activity;

    ShopDataCheckedListener(ShopDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // rb_invited passes 10, rb_order passes 11 and ib_income passes 12. Each check creates a
        // fresh fragment, and other ids do nothing.
        switch (i) {
            case R.id.rb_invited://已邀请
                activity.showFragment(R.id.frame, ShopDataInvitedFrag.newInstance(10), false);
                break;
            case R.id.rb_order://下单
                activity.showFragment(R.id.frame, ShopDataInvitedFrag.newInstance(11), false);
                break;
            case R.id.ib_income://收益
                activity.showFragment(R.id.frame, ShopDataInvitedFrag.newInstance(12), false);
                break;
        }
    }
}
