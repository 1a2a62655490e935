/*
 * Handles a tap on a cell of a home-page grid. It looks up the tapped item through the holder's
 * adapter and reads the "atitle" parameter from the item's URL query. It decodes that parameter
 * twice and opens the item through IntentUtils, using that title, or a fixed default title when
 * the result is empty.
 */
package cn.welmetix.hdvg.widget.home;

import android.view.View;
import android.widget.AdapterView;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Gives access to both the adapter, used to resolve the tapped position, and the context, used
     * to open the item.
     */
    final HomeGridViewHolder holder;

    GridItemClickListener(HomeGridViewHolder gridViewHolder) {
        this.holder = gridViewHolder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeContent content = holder.adapter.getContent(position);
        if (content != null) {
            String url = content.getUrl();
            // The query is everything after the first "?". With no "?" in the URL, indexOf returns
            // -1, so the whole URL is parsed.
            Map<String, String> queryMap = StringUtils.parseQueryString(
                    url.substring(url.indexOf("?") + 1));
            String title = queryMap.get("atitle");
            if (title != null) {
                try {
                    // The value is decoded twice, so a value escaped twice comes out plain. For
                    // example, %2541 becomes %41 and then A.
                    title = URLDecoder.decode(URLDecoder.decode(title, "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    title = "";
                }
            } else {
                title = "";
            }
            IntentUtils.openHomeContent(holder.context, content.getType(), content,
                    title.isEmpty() ? "VV超市" : title);
        }
    }
}
