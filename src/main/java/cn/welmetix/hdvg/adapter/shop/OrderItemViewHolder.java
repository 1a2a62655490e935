/*
 * Holds the views of one order row in a RecyclerView, looking each one up once when the holder is
 * created so OrderAdapter's binding code can set them directly; it also keeps a reference to that
 * adapter.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class OrderItemViewHolder extends RecyclerView.ViewHolder {

    ImageView productImage; //产品展示图
    TextView titleView; //标题
    TextView timeView; //提交订单时间
    TextView orderCountView;
    TextView statusView; // 订单状态
    TextView orderNumView; // 订单号
    TextView priceView; // 价格
    /**
     * The owning adapter, fixed for the whole life of the holder.
     */
    final OrderAdapter adapter;

    public OrderItemViewHolder(OrderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        productImage = (ImageView) itemView.findViewById(R.id.iv_pro);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        orderCountView = (TextView) itemView.findViewById(R.id.tv_order_count);
        statusView = (TextView) itemView.findViewById(R.id.tv_order_status);
        orderNumView = (TextView) itemView.findViewById(R.id.tv_order_num);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
    }
}
