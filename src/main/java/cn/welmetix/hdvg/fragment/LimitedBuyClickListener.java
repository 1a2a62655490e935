/*
 * Click handler that starts LimitedBuyActivity, passing the clicked view's String tag as the
 * widgetsId extra.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Intent;
import android.view.View;

import cn.welmetix.hdvg.activity.LimitedBuyActivity;

class LimitedBuyClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    LimitedBuyClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String widgetsId = (String) v.getTag();
        // An empty tag starts nothing; the tag must be a non-null String, or the cast or the
        // isEmpty call fails.
        if (widgetsId.isEmpty()) return;
        Intent intent = new Intent(fragment.getContext(), LimitedBuyActivity.class);
        intent.putExtra("widgetsId", widgetsId);
        fragment.startActivity(intent);
    }
}
