package cn.welmetix.hdvg.model.deal;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

/**
 * One page of the order list (hdapi.trade.get.list).
 */
public class DealWrapper extends BaseResponse<DealWrapper> {
    private List<DealGroupEntity> list;

    public List<DealGroupEntity> getList() {
        return list;
    }
}
