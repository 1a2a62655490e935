/*
 * Red-packet or coupon record that extends BaseResponse with an ArrayList of its own class as the
 * type argument, so a single class describes both the list response and its items. All fields are
 * stored as given. The usable-period bounds are longs that are formatted through DateUtils when
 * read as strings. The class does not implement Parcelable itself.
 */
package cn.welmetix.hdvg.model.order;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.DateUtils;

import java.util.ArrayList;

public class RedPackageBean extends BaseResponse<ArrayList<RedPackageBean>> {

    /**
     * Starts false, and setCheck is the only method that changes it.
     */
    private boolean isCheck = false;
    private String card_id;
    private String coupon_code;
    private String user_id;
    private String shop_id;
    private String coupon_id;
    private String coupon_name;
    private String coupon_desc;
    private String used_platform;
    /**
     * limited_money and limit_money are separate fields with their own accessors, so writing one
     * does not affect the other.
     */
    private String limited_money;
    private String use_bound;
    private String promotion_tag;
    private String valid_grade;
    /**
     * deduct_money is a double here, while Benefit keeps the field of the same name as a String.
     */
    private double deduct_money;
    private String card_status;
    /**
     * Stored raw; the String getters format these values on each call.
     */
    private long canuse_start_time;
    private long canuse_end_time;
    /**
     * next_money and money are stored as received; no relation between them is computed.
     */
    private double next_money;
    private double money;
    private int is_valid;

    private String type;
    private String limit_money;
    /**
     * created_time stays a string, unlike the canuse bounds, which are longs formatted when read.
     */
    private String created_time;
    private String coupon_status;

    public double getNext_money() {
        return next_money;
    }

    public void setNext_money(double next_money) {
        this.next_money = next_money;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public String getUsed_platform() {
        return used_platform;
    }

    public void setUsed_platform(String used_platform) {
        this.used_platform = used_platform;
    }

    public String getValid_grade() {
        return valid_grade;
    }

    public void setValid_grade(String valid_grade) {
        this.valid_grade = valid_grade;
    }

    public String getLimit_money() {
        return limit_money;
    }

    public void setLimit_money(String limit_money) {
        this.limit_money = limit_money;
    }

    public String getUse_bound() {
        return use_bound;
    }

    public void setUse_bound(String use_bound) {
        this.use_bound = use_bound;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getPromotion_tag() {
        return promotion_tag;
    }

    public void setPromotion_tag(String promotion_tag) {
        this.promotion_tag = promotion_tag;
    }

    public String getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(String coupon_status) {
        this.coupon_status = coupon_status;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns DateUtils.formatDateTimeFromSeconds of the stored long, not the long itself.
     */
    public String getCanuse_start_time() {
        return DateUtils.formatDateTimeFromSeconds(canuse_start_time);
    }

    /**
     * There is only a long overload here, unlike Benefit, which also offers an int overload.
     */
    public void setCanuse_start_time(long canuse_start_time) {
        this.canuse_start_time = canuse_start_time;
    }

    public String getCanuse_end_time() {
        return DateUtils.formatDateTimeFromSeconds(canuse_end_time);
    }
    /**
     * Raw end value, for numeric comparison where the formatted getter is not suitable.
     */
    public long getLongEndTime(){
        return canuse_end_time;
    }

    public void setCanuse_end_time(long canuse_end_time) {
        this.canuse_end_time = canuse_end_time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getDeduct_money() {
        return deduct_money;
    }

    public void setDeduct_money(double deduct_money) {
        this.deduct_money = deduct_money;
    }

    public String getCard_status() {
        return card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public String getLimited_money() {
        return limited_money;
    }

    public void setLimited_money(String limited_money) {
        this.limited_money = limited_money;
    }

}
