/*
 * Binds a list of ShopHomeProEntity products into ListView rows inflated from one layout, and
 * reuses row views through a holder kept as a view tag. getView inflates or reuses a row and
 * passes it to bindItem, which subclasses can override. bindItem fills in the image, the title and
 * either a single price or a price range. Then, depending on useSimplePrice, it either only
 * toggles the second price's visibility or shows the market price struck through. getProductId
 * lets callers map a position back to a product id without touching the list themselves.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welmetix.hdvg.model.shop.ShopHomeProEntity;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public abstract class BaseShopProAdapter extends BaseAdapter {

    protected Context context;
    protected List<ShopHomeProEntity> items;

    /**
     * Set once in the constructor; picks which of the two second-price behaviours bindItem
     * applies.
     */
    protected boolean useSimplePrice;

    /**
     * Returns an empty string for a missing list, for position -1 or for a position past the end;
     * any other negative position reaches items.get and throws.
     */
    public String getProductId(int position) {
        if (items == null || position == -1 || position >= items.size())
            return "";
        ShopHomeProEntity entity = items.get(position);
        return entity.getProId();
    }

    protected BaseShopProAdapter(Context context, List<ShopHomeProEntity> items, boolean useSimplePrice) {
        this.context = context;
        this.items = items;
        this.useSimplePrice = useSimplePrice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShopProBaseViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_home_list_double_style, parent, false);
            holder = new ShopProBaseViewHolder(this, convertView);
            // The holder is stored under the R.id.entity key, so the reuse branch below can fetch
            // it again from a recycled row.
            convertView.setTag(R.id.entity, holder);
        } else {
            holder = (ShopProBaseViewHolder) convertView.getTag(R.id.entity);
        }

        bindItem(position, holder);

        return convertView;

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    protected void bindItem(int position, ShopProBaseViewHolder holder) {

        ShopHomeProEntity entity = items.get(position);
        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (entity == null)
            return;
        ImageLoaderUtils.loadSquareImage(context, entity.getImgUrl(), holder.image);

        holder.titleText.setText(entity.getTitle());

        // Equal min and max give one formatted amount; otherwise the two are joined by a hyphen,
        // so min 10 and max 25 give the formatted 10, a hyphen, then the formatted 25.
        holder.priceText.setText(entity.getMinPrice() == entity.getMaxPrice() ?
                StringUtils.formatCash(context, entity.getMaxPrice()) :
                StringUtils.formatCash(context, entity.getMinPrice()) + "-" + StringUtils.formatCash(context, entity.getMaxPrice()));

        if (useSimplePrice) {
            // The second price view may be missing from the layout, hence the null checks. In this
            // branch its text is never set, and the view is hidden when the text it already holds
            // is empty.
            if (holder.secondPriceText != null) {
                holder.secondPriceText.setVisibility(holder.secondPriceText.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        } else {
            if (holder.secondPriceText != null) {
                holder.secondPriceText.setText(StringUtils.formatCash(context, entity.getMkt_price()));
                // setFlags replaces the paint's whole flag set with strike-through plus
                // anti-aliasing.
                holder.secondPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        }

    }


}
