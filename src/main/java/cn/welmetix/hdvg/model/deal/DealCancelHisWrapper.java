package cn.welmetix.hdvg.model.deal;

import java.util.List;

/**
 * One page of cancellation records (hdapi.trade.cancelList).
 */
public class DealCancelHisWrapper {
    private List<DealCancelHisGroupEntity> list;

    public List<DealCancelHisGroupEntity> getList() {
        return list;
    }
}
