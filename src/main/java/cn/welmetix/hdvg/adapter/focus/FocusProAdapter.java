/*
 * Shows followed products as image, name and formatted price rows in a RecyclerView. Pages arrive
 * through addPros; a row can be removed at a known position when its item id still matches, or
 * every row with a given item id can be removed at once, each removal notified separately so the
 * list animates.
 */
package cn.welmetix.hdvg.adapter.focus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.focus.FocusProWrapped.FocusPro;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class FocusProAdapter
        extends RecyclerView.Adapter
{
    private Context context;

    private List<FocusPro> proList;

    public FocusProAdapter(Context context)
    {
        this.context = context;
        this.proList = new ArrayList<>();
    }

    /**
     * Not an override of RecyclerView.Adapter.getItemId, which returns a long; gives an empty
     * string for NO_POSITION or an empty list, and otherwise expects an in-range position.
     */
    public String getItemIdAt(int position)
    {
        return position == RecyclerView.NO_POSITION || proList == null || proList.size() <= 0
               ? "" : proList
                .get(position)
                .getItem_id();
    }

    public void removeProById(int position, String itemId)
    {
        if (proList != null && proList.size() > 0 && position != RecyclerView.NO_POSITION
            && !itemId.isEmpty() && proList.get(position).getItem_id().equals(itemId))
        {
            proList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeAllProById(String itemId)
    {
        if (!itemId.isEmpty() && proList != null && proList.size() > 0)
        {
            for (int i = 0; i < proList.size(); i++)
            {
                if (proList.get(i).getItem_id().equals(itemId))
                {
                    proList.remove(i);
                    // The index passed is the current one, which matches the adapter's positions
                    // after the earlier removals in this loop.
                    notifyItemRemoved(i);
                    // Steps back because remove shifts the next entry into index i: with ids A, B,
                    // B, C and itemId B, index 1 is removed, the second B moves to 1 and is
                    // checked and removed too, leaving A, C.
                    i--;
                }
            }
        }
    }

    public void addPros(List<FocusPro> list)
    {
        if (list != null)
        {
            proList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_focus_pro, parent, false);
        return new FocusProViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        FocusProViewHolder viewHolder = (FocusProViewHolder) holder;
        FocusPro pro = proList.get(position);
        ImageLoaderUtils.loadSquareImage(context, pro.getImage_default_id(), viewHolder.image);
        viewHolder.name.setText(pro.getGoods_name());
        viewHolder.price.setText(StringUtils.buildCashText(context, pro.getGoods_price()));
    }

    @Override
    public int getItemCount()
    {
        return proList == null ? 0 : proList.size();
    }
}
