/*
 * Holds a loading row whose indeterminate spinner is tinted with the given theme color, but only
 * when DeviceUtils.needsDrawableTint says so and the bar has an indeterminate drawable.
 */
package cn.welmetix.hdvg.widget.home;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import cn.welmetix.hdvg.utils.DeviceUtils;

import tv.gallatia.hdvg.R;

public class ProgressViewHolder extends RecyclerView.ViewHolder {
    private ProgressBar progressBar;

    public ProgressViewHolder(Context context, View itemView, int themeColor) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_loading);
        // tint the loading spinner with the theme color where needed
        if (DeviceUtils.needsDrawableTint() && progressBar.getIndeterminateDrawable() != null) {
            // SRC_IN keeps the drawable's shape and alpha and replaces its color with themeColor.
            progressBar.getIndeterminateDrawable().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
