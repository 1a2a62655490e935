/*
 * Lists the products of one order in a ListView. getView reuses each row's
 * OrderDetailProViewHolder through the view tag. bindPro writes the title, spec, formatted price,
 * count and a square image into it. Rows follow the order of pros, and getCount gives zero when
 * the list is null.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welmetix.hdvg.model.order.orderdetails.OrderDetailPro;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 订单详情
 */
public class OrderDetailProAdapter extends BaseAdapter {

    private Context context;
    private List<OrderDetailPro> pros;

    public OrderDetailProAdapter(Context context, List<OrderDetailPro> pros) {
        this.pros = pros;
        this.context = context;
    }

    /**
     * Reads the product id straight from pros at the given row index.
     */
    public String getProIdAt(int position) {
        return pros.get(position).getProId();
    }


    @Override public int getCount() {
        return pros == null ? 0 : pros.size();
    }

    @Override public Object getItem(int i) {
        return null;
    }

    @Override public long getItemId(int i) {
        return 0;
    }

    @Override public View getView(int i, View view, ViewGroup viewGroup) {
        OrderDetailProViewHolder viewHolder;

        // A new row is inflated with a null parent and tagged with its holder. A recycled row gets
        // its holder back from the tag, so findViewById runs only once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_pro, null);
            viewHolder = new OrderDetailProViewHolder(this, view);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (OrderDetailProViewHolder) view.getTag();
        }

        bindPro(viewHolder, pros.get(i));

        return view;
    }

    private void bindPro(OrderDetailProViewHolder viewHolder, OrderDetailPro pro) {
        viewHolder.nameView.setText(pro.getTitle());
        viewHolder.specView.setText(pro.getSpecInfo());
        viewHolder.priceView.setText(StringUtils.buildCashText(context, pro.getPrice()));
        // The count resource is a format string that receives the product's getCount() as its
        // argument.
        viewHolder.countView.setText(String.format(context.getResources().getString(R.string.count), pro.getCount()));
        ImageLoaderUtils.loadSquareImage(context, pro.getImgUrl(), viewHolder.photoView);
    }
}
