/*
 * Binds one product row from the first entry of a HomeContent list. It sets the name, image,
 * formatted price and hot count. It also attaches a ProductClickListener to the "similar" view,
 * which searches by that entry's category.
 */
package cn.welmetix.hdvg.widget.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    private TextView price;
    private TextView hot;
    private TextView similar;

    private ImageView image;
    /**
     * Package-private so that ProductClickListener can open the search with it.
     */
    Context context;

    public ProductViewHolder(Context context,View itemView) {
        super(itemView);
        this.context=context;
        name = (TextView) itemView.findViewById(R.id.tv_pro_rec_name);
        image = (ImageView) itemView.findViewById(R.id.iv_pro_rec);
        price= (TextView) itemView.findViewById(R.id.tv_pro_rec_price);
        similar= (TextView) itemView.findViewById(R.id.tv_similar);
        hot= (TextView) itemView.findViewById(R.id.tv_hot);
    }

    public void bind(ProductViewHolder viewHolder, List<HomeContent> proList) {
        // A null or empty list, or a null first entry, returns before any view is changed, so the
        // row keeps its earlier contents and listener.
        if(proList==null || proList.size()==0){
            return;
        }
        HomeContent temp=proList.get(0);
        if(temp==null) return;
        // Only the first entry is shown. Any other entries in the list are ignored.
        viewHolder.name.setText(temp.getProName());
        ImageLoaderUtils.loadWhitePlaceholderImage(context, temp.getImage(), image, false);

        price.setText(StringUtils.formatCash(context,temp.getPrice()));
        hot.setText(String.valueOf(temp.getHotCount()));
        // A new listener is built on every bind so it captures this entry. It replaces the
        // listener from the previous bind.
        similar.setOnClickListener(new ProductClickListener(this,temp));


    }


}
