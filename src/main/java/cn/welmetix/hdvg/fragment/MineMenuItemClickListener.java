/*
 * Routes taps on FmMineNew's menu list, by position, to a screen and records an analytics event
 * for each item opened. Users who are not logged in go to login instead, and no event is recorded
 * for them.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.welmetix.hdvg.activity.FocusActivity;
import cn.welmetix.hdvg.activity.FrameActivity;
import cn.welmetix.hdvg.activity.SafeActivity;
import cn.welmetix.hdvg.activity.UserInfoActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.utils.AnalyticsUtils;
import cn.welmetix.hdvg.utils.IntentUtils;

class MineMenuItemClickListener implements AdapterView.OnItemClickListener {

    final FmMineNew fragment;

    MineMenuItemClickListener(FmMineNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unless APP.isLoggedIn is set, every menu tap opens login instead of the item's screen.
        if (!APP.isLoggedIn) {
            IntentUtils.openLogin((Context) fragment.context);
        } else {
            // Positions 0 to 5 each open one screen and send their own event code. Taps at any
            // other position do nothing.
            switch (position) {
                case 0: // 个人信息
                    fragment.openActivity(UserInfoActivity.class);
                    AnalyticsUtils.trackEvent(fragment.context, 100701);
                    break;
                case 1:
                    // For position 1, the fragment's openShopOrDistApply decides which screen to
                    // open.
                    fragment.openShopOrDistApply();
                    AnalyticsUtils.trackEvent(fragment.context, 100702);
                    break;
                case 2: // 关注的店铺
                    fragment.openActivity(FocusActivity.class);
                    AnalyticsUtils.trackEvent(fragment.context, 100703);
                    break;
                case 3:
                    // Positions 3 and 4 both open FrameActivity and differ only in the type value,
                    // 1 or 2, passed to openActivityWithType.
                    fragment.openActivityWithType(FrameActivity.class, 1);
                    AnalyticsUtils.trackEvent(fragment.context, 100704);
                    break;
                case 4:
                    fragment.openActivityWithType(FrameActivity.class, 2);
                    AnalyticsUtils.trackEvent(fragment.context, 100705);
                    break;
                case 5:
                    fragment.openActivity(SafeActivity.class);
                    AnalyticsUtils.trackEvent(fragment.context, 100706);
                    break;
            }
        }
    }
}
