/*
 * Keeps one promotion row's tag, note and guide text views, looked up once from the row view when
 * the holder is built.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class PromotionViewHolder {
    public TextView tagView;
    public TextView noteView;
    public TextView guideView;

    public PromotionViewHolder(View convertView) {
        tagView = (TextView) convertView.findViewById(R.id.tv_promote_lv_tip);
        noteView = (TextView) convertView.findViewById(R.id.tv_promote_lv_note);
        guideView = (TextView) convertView.findViewById(R.id.tv_promote_lv_guide);
    }
}
