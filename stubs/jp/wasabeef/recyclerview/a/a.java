/*
 * Stand-in for the recyclerview-animators library (jp.wasabeef.recyclerview; jp.wasabeef.
 * recyclerview.a.a is the name the callers use), which no registry serves. Written from this
 * app's callers: an adapter wrapper that passes everything through to the wrapped adapter.
 * The animation settings (duration, interpolator, first time only) are kept but nothing is
 * animated.
 */
package jp.wasabeef.recyclerview.a;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

@SuppressWarnings({"rawtypes", "unchecked"})
public class a extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter adapter;
    private int duration = 300;
    private Interpolator interpolator;
    private boolean firstOnly = true;

    public a(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /** Animation duration in milliseconds. */
    public void a(int duration) {
        this.duration = duration;
    }

    public void a(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Whether only the first showing of an item would be animated. */
    public void a(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public void setInterpolator(Interpolator interpolator) {
        a(interpolator);
    }

    public void setFirstOnly(boolean firstOnly) {
        a(firstOnly);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        adapter.onViewRecycled(holder);
    }
}
