/*
 * Holds one page of normal search results and its paging numbers, each filled through its own
 * setter. getDataSize counts the products without failing when the list is null.
 */
package cn.welmetix.hdvg.model.search;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果分页：当前页的商品、页码和总页数
 */
public class SearchNormalPagerBean implements Serializable {
    private List<SearchNormalResultListBean> beanList;
    private int currentPage;
    private int pageSize;
    private int totalPages;

    public List<SearchNormalResultListBean> getBeanList() {
        return beanList;
    }

    /**
     * Stores the given list itself, so later changes to that list show up here.
     */
    public void setBeanList(List<SearchNormalResultListBean> beanList) {
        this.beanList = beanList;
    }

    /**
     * Number of products on this page, 0 when there is no list.
     */
    public int getDataSize() {
        // For example, a null list gives 0 and a list of 20 products gives 20.
        return beanList == null ? 0 : beanList.size();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
