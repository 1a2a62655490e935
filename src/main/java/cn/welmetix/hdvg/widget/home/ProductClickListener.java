/*
 * Starts a search by category when a product's "similar" view is tapped. It passes the captured
 * entry's category id, as a string, to IntentUtils together with the holder's context and an empty
 * first argument.
 */
package cn.welmetix.hdvg.widget.home;

import android.view.View;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.IntentUtils;

class ProductClickListener implements View.OnClickListener {
    final ProductViewHolder holder;
    final HomeContent content;

    ProductClickListener(ProductViewHolder holder, HomeContent content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.openSearchResultByClass(holder.context,"",String.valueOf(content.getCatId()));
    }
}
