/*
 * Declares three callbacks: a reset, a result bean, and a result bean with a position.
 */
package cn.welmetix.hdvg.fragment.search;

import cn.welmetix.hdvg.model.search.SearchNormalResultBean;

public interface SearchResultCallback {
    void onSearchReset();
    void onResult(SearchNormalResultBean bean);
    void onResultItem(SearchNormalResultBean bean, int position);
}
