/*
 * Response body with a count and an ArrayList of RedPackageBean; it has the same layout as
 * CouponsResponse but holds RedPackageBean items instead of Benefit.
 */
package cn.welmetix.hdvg.model.order;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.ArrayList;

public class RedpackageResponse extends BaseResponse<RedpackageResponse> {
    /**
     * count is stored as received and is never checked against coupons.size().
     */
    private int count;
    private ArrayList<RedPackageBean>coupons;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<RedPackageBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<RedPackageBean> coupons) {
        this.coupons = coupons;
    }
}
