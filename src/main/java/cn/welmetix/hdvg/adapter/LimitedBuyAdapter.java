/*
 * Renders one module's flash-sale products as square image cells, each showing the activity price
 * and the amount saved against the regular price.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.DecimalFormatUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public class LimitedBuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeContent> contents;
    private Context context;
    /**
     * One params object, a square one quarter of the screen width on each side, is shared by every
     * image in this adapter through LimitedBuyChildHolder.
     */
    FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(APP.screenWidth / 4, APP.screenWidth / 4);

    public LimitedBuyAdapter(Context mContext, List<HomeContent> contents) {
        context = mContext;
        // The list is held by reference, not copied; in HomeAdapter2 it is the module's own
        // content list.
        this.contents = contents;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_limited_buy_child_item, parent, false);
        return new LimitedBuyChildHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // 秒杀商品单行显示样式
        LimitedBuyChildHolder itemHolder = (LimitedBuyChildHolder) vh;
        HomeContent item = contents.get(position);

        ImageLoaderUtils.loadSquareImage(context, item.getImage(), itemHolder.image);

        // The saved amount is the regular price minus the activity price, so 99 and 79 give 20
        // before formatting; the activity price itself goes into the price field.
        String price = DecimalFormatUtils.formatDecimalMin2Max3(item.getPrice() - item.getActivityPrice());
        itemHolder.discountPrice.setText(StringUtils.formatWithString(context, R.string.global_discount, price));
        itemHolder.price.setText(StringUtils.formatCash(context, item.getActivityPrice()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of failing.
        return contents == null ? 0 : contents.size();
    }
}
