/*
 * Response body holding a coupon count and an ArrayList of Benefit coupons, with its own class as
 * the BaseResponse type argument.
 */
package cn.welmetix.hdvg.model.order;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.ArrayList;

public class CouponsResponse extends BaseResponse<CouponsResponse> {
    /**
     * count is stored as received and is never checked against coupons.size().
     */
    private int count;
    private ArrayList<Benefit> coupons;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

   public ArrayList<Benefit> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<Benefit> coupons) {
        this.coupons = coupons;
    }
}
