/*
 * Lists followed entries in a RecyclerView, each shown as a thumbnail and a name using the
 * item_focus_shop row layout. Pages are appended with addDists; callers read the ids at a position
 * through getDistIdAt and getUserIdAt, then remove that row with removeDistById, which acts only
 * when the id still matches.
 */
package cn.welmetix.hdvg.adapter.focus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.focus.FocusDistEntity;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class FocusDistAdapter
        extends RecyclerView.Adapter
{
    private Context context;

    private List<FocusDistEntity> distList;

    public FocusDistAdapter(Context context)
    {
        this.context = context;
        this.distList = new ArrayList<>();
    }

    public String getDistIdAt(int position)
    {
        // Returns an empty string for NO_POSITION or an empty list; any other position must be in
        // range, or get throws IndexOutOfBoundsException.
        return position == RecyclerView.NO_POSITION || distList == null
               || distList.size() <= 0 ? "" : distList
                .get(position)
                .getDistId();
    }

    public String getUserIdAt(int position)
    {
        return position == RecyclerView.NO_POSITION || distList == null
               || distList.size() <= 0 ? "" : distList
                .get(position)
                .getUserId();
    }

    public void addDists(List<FocusDistEntity> list)
    {
        if (list != null)
        {
            distList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void removeDistById(int position, String distId)
    {
        // Matching the id against the row at position keeps a stale position from removing a
        // different entry; distId must be non-null, since isEmpty is called on it.
        if (distList != null && distList.size() > 0 && position != RecyclerView.NO_POSITION
            && !distId.isEmpty() && distList.get(position).getDistId().equals(distId))
        {
            distList.remove(position);
            // notifyItemRemoved updates just that row, so the rows below shift up with an
            // animation instead of the whole list rebinding.
            notifyItemRemoved(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_focus_shop, parent, false);
        return new FocusDistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        FocusDistViewHolder viewHolder = (FocusDistViewHolder) holder;
        FocusDistEntity entity = distList.get(position);
        ImageLoaderUtils.loadThumbnail(context, entity.getImgUrl(), viewHolder.logo);
        viewHolder.name.setText(entity.getName());
    }

    @Override
    public int getItemCount()
    {
        return distList == null ? 0 : distList.size();
    }
}
