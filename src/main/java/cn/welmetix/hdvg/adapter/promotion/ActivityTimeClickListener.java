/*
 * Opens ActivityDetailListActivity for one card's activity, passing its id, name, image and start
 * and end times. When DeviceUtils reports transition support, the card's photo and countdown views
 * become shared elements of a scene transition; otherwise the activity starts plainly.
 */
package cn.welmetix.hdvg.adapter.promotion;

import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import cn.welmetix.hdvg.activity.ActivityDetailListActivity;
import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.promotion.ActivityTodayBean;
import cn.welmetix.hdvg.utils.DeviceUtils;

 /**
  * Used for type 2 cards, whose holder has a countdown view but no title view.
  */
 class ActivityTimeClickListener implements View.OnClickListener {
      final ActivityTodayAdapter adapter;
      final ActivityTodayBean.ActivityTodayItem item;
      final ActivityCardHolder holder;


    ActivityTimeClickListener(ActivityTodayAdapter adapter,ActivityTodayBean.ActivityTodayItem item, ActivityCardHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = ActivityDetailListActivity.newIntent(adapter.context,
                item.getActivityId(), item.getActivityName(), item.getImage(), item.getStartTime(), item.getEndTime());

        if (DeviceUtils.supportsTransitions()) {

            // The adapter's context must be a BaseActivity for this cast, and the target screen
            // needs views with the same transition names for the shared elements to pair up.
            adapter.context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((BaseActivity) adapter.context,
                    new Pair[]{Pair.create(holder.photoView, "actShareEle"),
                    Pair.create(holder.countdownView, "actStimeShareEle")}).toBundle());
        } else {
            adapter.context.startActivity(intent);
        }
    }
}
