/*
 * Opens LimitedBuyActivity for a tapped view, passing the view's tag as the widget id under the
 * "widgetsId" extra.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Intent;
import android.view.View;

import cn.welmetix.hdvg.activity.LimitedBuyActivity;

class LimitedBuyClickListener2 implements View.OnClickListener {

    final FmHomeNewV2 fragment;

    LimitedBuyClickListener2(FmHomeNewV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String widgetId = (String) v.getTag();
        // An empty id opens nothing.
        if (!widgetId.isEmpty()) {
            Intent intent = new Intent(fragment.context, LimitedBuyActivity.class);
            intent.putExtra("widgetsId", widgetId);
            fragment.startActivity(intent);
        }
    }
}
