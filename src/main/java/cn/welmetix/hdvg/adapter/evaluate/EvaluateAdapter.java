/*
 * Feeds a RecyclerView with evaluation entries and, while more pages remain, one trailing
 * load-more footer, building on LoadMoreAdapter. Pages are appended through addEvaluates, and each
 * row is filled by four bind helpers that set the user, image grid, text and reply sections. An
 * image grid gets an EvaluateImageAdapter for its thumbnails and an EvaluateImageClickListener
 * that opens the photo view at the tapped picture. That listener reads the context field and casts
 * it to BaseActivity, so the context passed in must be one.
 */
package cn.welmetix.hdvg.adapter.evaluate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.adapter.LoadMoreAdapter;
import cn.welmetix.hdvg.adapter.LoadingViewHolder;
import cn.welmetix.hdvg.model.evaluate.EvaluateList;
import cn.welmetix.hdvg.model.evaluate.EvaluateUserInfo;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class EvaluateAdapter
        extends LoadMoreAdapter
{
    Context context;

    private List<EvaluateList> evaluateList;

    public void addEvaluates(List<EvaluateList> list)
    {
        if (list != null)
        {
            // Appends rather than replaces, so each loaded page extends the list; a null page is
            // ignored and triggers no refresh.
            evaluateList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public EvaluateAdapter(RecyclerView recyclerView, Context context)
    {
        super(recyclerView, context);
        this.context = context;
        this.evaluateList = new ArrayList<>();
    }

    @Override
    public int getIndicatorColor()
    {
        return context.getResources().getColor(R.color.red_800);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stays null for any view type other than 0 or 1.
        RecyclerView.ViewHolder vh = null;
        // 1: load-more footer, 0: evaluate item
        if (viewType == 1)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_load_more, parent, false);
            vh = new LoadingViewHolder(this, view);
        }
        else if (viewType == 0)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pro_evaluate, parent, false);
            vh = new EvaluateViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The footer holder has no data to bind, and skipping it keeps the footer's position,
        // which equals evaluateList.size(), from reaching evaluateList.get.
        if (!(holder instanceof LoadingViewHolder))
        {
            EvaluateViewHolder vh = (EvaluateViewHolder) holder;
            EvaluateList bean = evaluateList.get(position);
            bindUser(vh, bean);
            bindImages(vh, bean);
            bindContent(vh, bean);
            bindReply(vh, bean);
        }
    }

    @Override
    public int getItemCount()
    {
        int count = evaluateList.size();
        // The footer counts as one extra row while hasMore is set: 10 evaluations with more to
        // load report 11, and position 10 is the footer.
        return hasMore ? count + 1 : count;
    }

    private void bindContent(EvaluateViewHolder vh, EvaluateList bean)
    {
        vh.evaluateType.setText(bean.getEvaluateType());
        vh.content.setText(bean.getContent());
        // The long literal makes the scaling happen in long arithmetic, so a value such as
        // 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
        vh.time.setText(DateUtils.formatDateTime(bean.getCreatedTime() * 1000L));
    }

    private void bindImages(EvaluateViewHolder vh, EvaluateList bean)
    {
        List<String> imgUrls = bean.getRateImgList();
        if (imgUrls != null)
        {
            vh.imageGrid.setAdapter(new EvaluateImageAdapter(context, imgUrls));
            // A single image gets a two-column grid and so fills half the width; two or more
            // images use three columns.
            vh.imageGrid.setNumColumns(imgUrls.size() == 1 ? 2 : 3);
            vh.imageGrid.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind, so a recycled grid opens the current row's
            // images rather than those it showed before.
            vh.imageGrid.setOnItemClickListener(new EvaluateImageClickListener(this, imgUrls));
        }
        else
        {
            // GONE rather than INVISIBLE, so a row without images reserves no space for the grid.
            vh.imageGrid.setVisibility(View.GONE);
        }
    }

    private void bindUser(EvaluateViewHolder vh, EvaluateList bean)
    {
        EvaluateUserInfo userInfo = bean.getUserInfo();
        if (userInfo != null)
        {
            ImageLoaderUtils.loadUserLogo(context, userInfo.getImgUrl(), vh.avatar);
            // The avatar is loaded even for anonymous entries; only the displayed name is swapped
            // for the anonymous string.
            vh.name.setText(bean.isAnonymous() ? context.getString(R.string.anonymous) : userInfo.getName());
        }
        else
        {
            // Both avatar and name are set explicitly here, since a recycled holder could still
            // show the previous row's user.
            vh.avatar.setImageResource(R.drawable.default_user_logo);
            vh.name.setText(context.getString(R.string.anonymous));
        }
    }

    private void bindReply(EvaluateViewHolder vh, EvaluateList bean)
    {
        if (bean.isReply())
        {
            // The reply name is always set to empty, overwriting whatever a recycled holder last
            // showed.
            vh.replyName.setText("");
            vh.replyContent.setText(bean.getReplyContent());
            vh.replyTime
                    .setText(DateUtils.formatDateTime(Long.valueOf(bean.getReplyTime()) * 1000L));
            vh.replyRoot.setVisibility(View.VISIBLE);
        }
        else
        {
            // Hidden with GONE, so rows without a reply take no space for the reply block.
            vh.replyRoot.setVisibility(View.GONE);
        }
    }
}
