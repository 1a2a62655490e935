/*
 * Shows a fixed list of DistAction entries, each as a card whose name, icon resource and
 * background color are read from the action at the bound position. The constructor keeps the
 * caller's list reference, so changes the caller makes to that list appear only after a notify
 * call.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.user.dist.DistAction;

import java.util.List;

import tv.gallatia.hdvg.R;

public class DistActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DistAction> actions;

    public DistActionAdapter(Context context, List<DistAction> actions) {
        this.actions = actions;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dist_action, parent, false);
        holder = new DistActionHolder(this, v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DistActionHolder holder = (DistActionHolder) viewHolder;
        holder.title.setText(actions.get(position).getName());
        holder.icon.setImageResource(actions.get(position).getIcon());
        holder.card.setCardBackgroundColor(actions.get(position).getBgColor());
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }
}
