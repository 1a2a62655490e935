package cn.welmetix.hdvg.model.user.dist;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

/**
 * A page of the shop's products (hdapi.topd.getShopItem, itemSearch).
 */
public class DistProWrapper extends BaseResponse<DistProWrapper> {
    private List<DistProUpOrDownShelf> list;

    /**
     * Null when the key is absent.
     */
    public List<DistProUpOrDownShelf> getList() {
        return list;
    }
}
