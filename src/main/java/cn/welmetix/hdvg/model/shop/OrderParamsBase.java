/*
 * Holds an order-list query as mutable state: three string filters with setters, a page counter
 * that only goes up, and a noMore flag.
 */
package cn.welmetix.hdvg.model.shop;

/**
 * Query of hdapi.topd.kehuTradeList: shop, customer (-1 for all), status and paging state.
 */
public class OrderParamsBase {
    private String shopId;
    private String userId;
    private String status;
    /**
     * Starts at 0, and only increase changes it. There is no reset, so going back to the first
     * page needs a new instance.
     */
    private int currPage;
    /**
     * False by default; only setNoMore changes it.
     */
    private boolean noMore;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCurrPage() {
        return currPage;
    }

    /**
     * Moves to the next page.
     */
    public void increase() {
        currPage++;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }
}
