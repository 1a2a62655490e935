/*
 * Looks up every view of one evaluation row once, when the holder is built, and exposes them as
 * public fields that EvaluateAdapter's bind helpers write to directly. The fields cover the user's
 * avatar and name, the time, type and text of the evaluation, the image grid, and a reply block.
 */
package cn.welmetix.hdvg.adapter.evaluate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.widget.NoScrollGridView;

import tv.gallatia.hdvg.R;

public class EvaluateViewHolder
        extends RecyclerView.ViewHolder
{
    public ImageView avatar;

    public TextView name;

    public TextView time;

    public TextView evaluateType;

    public TextView content;

    public NoScrollGridView imageGrid;

    /**
     * Switched between VISIBLE and GONE by the adapter depending on whether the entry has a reply.
     */
    public RelativeLayout replyRoot;

    public TextView replyName;

    public TextView replyContent;

    public TextView replyTime;

    public EvaluateViewHolder(View itemView)
    {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(R.id.iv_logo);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        time = (TextView) itemView.findViewById(R.id.tv_time);
        evaluateType = (TextView) itemView.findViewById(R.id.tv_evaluate_type);
        content = (TextView) itemView.findViewById(R.id.tv_content);
        // The id grid_view must resolve to a NoScrollGridView, or the cast fails when the holder
        // is built.
        imageGrid = (NoScrollGridView) itemView.findViewById(R.id.grid_view);
        replyRoot = (RelativeLayout) itemView.findViewById(R.id.rl_reply_root);
        replyName = (TextView) itemView.findViewById(R.id.tv_reply_name);
        replyContent = (TextView) itemView.findViewById(R.id.tv_reply_content);
        replyTime = (TextView) itemView.findViewById(R.id.tv_reply_time);
    }
}
