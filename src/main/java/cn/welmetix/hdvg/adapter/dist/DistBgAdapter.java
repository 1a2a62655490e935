/*
 * Lists selectable background images and tracks a single choice through each DistBg's check flag.
 * Pages are appended with addBackgrounds, and binding loads the image, attaches a BgClickListener
 * to the checkbox and styles checked cells. The listener calls clearChecks before checking a new
 * item, so clicks leave at most one item checked, and getCheckedUrl reads that choice back.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import cn.welmetix.hdvg.model.user.dist.DistBg;

import com.nineoldandroids.view.ViewPropertyAnimator;

import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class DistBgAdapter extends RecyclerView.Adapter {

    private List<DistBg> backgrounds;
    private Context context;

    public DistBgAdapter(Context context) {
        this.backgrounds = new ArrayList<>();
        this.context = context;
    }

    /**
     * A null list is ignored; otherwise items are appended after the existing ones and never
     * replace them.
     */
    public void addBackgrounds(List<DistBg> backgroundsList) {

        if (backgroundsList != null) {
            this.backgrounds.addAll(backgroundsList);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the URL of the first checked background, or null when none is checked or the list is
     * empty.
     */
    public String getCheckedUrl() {
        String url = null;
        for (int i = 0; i < backgrounds.size(); i++) {
            if (backgrounds.get(i).isCheck()) {
                url = backgrounds.get(i).getUrl();
                break;
            }
        }
        return url;
    }

    /**
     * Resets the flags only; the caller must notify the adapter for the views to refresh.
     */
    final void clearChecks() {
        for (int i = 0; i < backgrounds.size(); i++) {
            backgrounds.get(i).setCheck(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dist_bg_set, parent, false);
        holder = new BgViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        final BgViewHolder holder = (BgViewHolder) h;
        final DistBg bg = backgrounds.get(position);
        ImageLoaderUtils.loadLandImage(context, bg.getUrl(), holder.image);
        // A new listener is attached on every bind because holders are recycled and must point at
        // the background now at this position.
        holder.checkBox.setOnClickListener(new BgClickListener(this, bg, holder));
        applyCheckedStyle(bg.isCheck(), holder);
        holder.checkBox.setChecked(bg.isCheck());
    }

    private void applyCheckedStyle(boolean check, BgViewHolder holder) {

        // Checked cells get a dark translucent background and the card animates to 90% scale over
        // 300 ms; unchecked cells go back to transparent at full size.
        if (check) {
            holder.image.setBackgroundColor(context.getResources().getColor(R.color.black_transparent_));
            ViewPropertyAnimator.animate(holder.card).setDuration(300).
                    scaleX(0.9f).scaleY(0.9f).setInterpolator(new DecelerateInterpolator());
        } else {
            holder.image.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            ViewPropertyAnimator.animate(holder.card).setDuration(300).
                    scaleX(1f).scaleY(1f).setInterpolator(new DecelerateInterpolator());
        }
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }
}
