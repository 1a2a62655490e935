/*
 * Toggles one background in a single-choice grid: clicking a checked item unchecks it, while
 * clicking an unchecked one first clears every check through the adapter and then checks it. The
 * whole list is rebound afterwards, so other rows drop their checked style.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.view.View;

import cn.welmetix.hdvg.model.user.dist.DistBg;

class BgClickListener implements View.OnClickListener {

    final DistBgAdapter adapter;
    final DistBg bg;
    final BgViewHolder holder;

    BgClickListener(DistBgAdapter adapter, DistBg bg, BgViewHolder holder) {
        this.adapter = adapter;
        this.bg = bg;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.bg.isCheck()) {
            this.bg.setCheck(false);
            this.holder.checkBox.setChecked(false);
        } else {
            this.adapter.clearChecks();
            this.bg.setCheck(true);
            this.holder.checkBox.setChecked(true);
        }
        this.adapter.notifyDataSetChanged();
    }
}
