/*
 * Holds the progress row at the end of a LoadMoreAdapter list and gives its bar an indeterminate
 * drawable, built from the adapter's context.
 */
package cn.welmetix.hdvg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.zhanghai.android.materialprogressbar.IndeterminateProgressDrawable;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import tv.gallatia.hdvg.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {
    final LoadMoreAdapter adapter;
    public MaterialProgressBar progressBar;

    public LoadingViewHolder(LoadMoreAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        progressBar = (MaterialProgressBar) view.findViewById(R.id.pb_loading);
        IndeterminateProgressDrawable progressDrawable = new IndeterminateProgressDrawable(adapter.context);
        // getIndicatorColor is public and can be overridden by a subclass; the base version
        // returns red_800.
        progressDrawable.setTint(adapter.getIndicatorColor());
        progressBar.setIndeterminateDrawable(progressDrawable);
    }
}
