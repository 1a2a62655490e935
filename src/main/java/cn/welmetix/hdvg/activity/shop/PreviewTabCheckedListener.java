/*
 * Switches the preview screen's bottom tabs by hiding the other fragment tabs and showing the
 * checked tab's fragment in R.id.frame. Each fragment is created and added the first time its tab
 * is checked. After that its field stays set, and later checks only show the same instance, which
 * keeps its state across switches. Every add or show runs through the activity's
 * beginTransactionFade, then activity.transaction, then commitPendingTransaction, in that order.
 */
package cn.welmetix.hdvg.activity.shop;

import android.widget.RadioGroup;

import cn.welmetix.hdvg.fragment.FmCart;
import cn.welmetix.hdvg.fragment.FmMineNew;
import cn.welmetix.hdvg.fragment.shop.ShopDiscoverFrag;

import tv.gallatia.hdvg.R;

class PreviewTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final ShopPreviewActivity activity;

    PreviewTabCheckedListener(ShopPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // i is the id of the newly checked button. Ids that match no case change nothing.
        switch (i) {
            // The home tab only hides the other three tabs. It adds and shows no fragment
            // here.
            case R.id.rb_home://首页
                activity.hideDiscoverFragment();
                activity.hideCartFragment();
                activity.hideMineFragment();

                break;
            case R.id.rb_discover://发现
                // Each tab hides the other fragment tabs, never its own.
                activity.hideCartFragment();
                activity.hideMineFragment();

                // Example: checking discover, then cart, then discover again adds discover, then
                // adds cart while hiding discover, and finally hides cart and shows the existing
                // discover.
                if (activity.discoverFragment == null) {
                    activity.discoverFragment = ShopDiscoverFrag.applyAnimations();
                    // Begin comes first because the add is made on activity.transaction. The
                    // commit then applies it.
                    activity.beginTransactionFade();
                    activity.transaction.add(R.id.frame, activity.discoverFragment);
                    activity.commitPendingTransaction();
                } else {
                    activity.beginTransactionFade();
                    activity.transaction.show(activity.discoverFragment);
                    activity.commitPendingTransaction();
                }
                break;
            case R.id.rb_cart://购物车
                activity.hideDiscoverFragment();
                activity.hideMineFragment();

                // The cart fragment follows the same lazy add-then-show rule.
                if (activity.cartFragment == null) {
                    activity.cartFragment = FmCart.applyAnimations();
                    activity.beginTransactionFade();
                    activity.transaction.add(R.id.frame, activity.cartFragment);
                    activity.commitPendingTransaction();
                } else {
                    activity.beginTransactionFade();
                    activity.transaction.show(activity.cartFragment);
                    activity.commitPendingTransaction();
                }
                break;
            case R.id.rb_mine://我的
                activity.hideCartFragment();
                activity.hideDiscoverFragment();

                // The mine fragment is built with FmMineNew.newInstance and otherwise follows the
                // same rule.
                if (activity.mineFragment == null) {
                    activity.mineFragment = FmMineNew.newInstance();
                    activity.beginTransactionFade();
                    activity.transaction.add(R.id.frame, activity.mineFragment);
                    activity.commitPendingTransaction();
                } else {
                    activity.beginTransactionFade();
                    activity.transaction.show(activity.mineFragment);
                    activity.commitPendingTransaction();
                }
                break;
        }
    }
}
