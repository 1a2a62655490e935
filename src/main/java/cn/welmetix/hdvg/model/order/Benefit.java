/*
 * Coupon record that Android can pass through a Parcel. Its own writeToParcel and Parcel
 * constructor move eighteen values in one fixed order, and CREATOR rebuilds instances from that
 * stream. The start and end of the usable period are stored as long and read back either formatted
 * through DateUtils or raw. The isCheck flag lives beside the coupon data and is parceled with it.
 */
package cn.welmetix.hdvg.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welmetix.hdvg.utils.DateUtils;

public class Benefit implements Parcelable {
    /**
     * coupon_cod and coupon_code are separate fields with their own accessors, and both are
     * parceled, so setting one leaves the other unchanged.
     */
    private String coupon_cod;
    private String brand_name;
    /**
     * The usable-period bounds stay as raw longs; the String getters format them on every call and
     * getLongStartTime/getLongEndTime return them unchanged.
     */
    private long canuse_start_time;
    private long canuse_end_time;
    private String limit_money;
    private String deduct_money;
    private String coupon_name;
    private String coupon_desc;
    private String user_id;
    private String shop_id;
    private String coupon_id;
    private String obtain_desc;
    private long obtain_time;
    private String tid;
    /**
     * is_valid is kept as the int it was given; no meaning is attached to its values here.
     */
    private int is_valid;
    private String used_platform;
    private String coupon_code;

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCanuse_end_time(long canuse_end_time) {
        this.canuse_end_time = canuse_end_time;
    }

    public void setCanuse_start_time(long canuse_start_time) {
        this.canuse_start_time = canuse_start_time;
    }

    public String getCoupon_cod() {
        return coupon_cod;
    }

    public void setCoupon_cod(String coupon_cod) {
        this.coupon_cod = coupon_cod;
    }

    public String getDeduct_money() {
        return deduct_money;
    }

    public void setDeduct_money(String deduct_money) {
        this.deduct_money = deduct_money;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public String getLimit_money() {
        return limit_money;
    }

    public void setLimit_money(String limit_money) {
        this.limit_money = limit_money;
    }

    public String getObtain_desc() {
        return obtain_desc;
    }

    public void setObtain_desc(String obtain_desc) {
        this.obtain_desc = obtain_desc;
    }

    public long getObtain_time() {
        return obtain_time;
    }

    public void setObtain_time(long obtain_time) {
        this.obtain_time = obtain_time;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUsed_platform() {
        return used_platform;
    }

    public void setUsed_platform(String used_platform) {
        this.used_platform = used_platform;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns text from DateUtils.formatDateTimeFromSeconds rather than the stored number, so
     * comparisons should use getLongStartTime instead.
     */
    public String getCanuse_start_time() {
        return DateUtils.formatDateTimeFromSeconds(canuse_start_time);
    }

    /**
     * The int overload widens into the same long field as the long overload, so both setters have
     * the same effect for values that fit in an int.
     */
    public void setCanuse_start_time(int canuse_start_time) {
        this.canuse_start_time = canuse_start_time;
    }

    public String getCanuse_end_time() {
        return DateUtils.formatDateTimeFromSeconds(canuse_end_time);
    }
    /**
     * Raw end value, suitable for numeric comparison where the formatted getter is not.
     */
    public long getLongEndTime(){
        return canuse_end_time;
    }
    public long getLongStartTime(){
        return canuse_start_time;
    }

    /**
     * The int overload widens into the same long field as setCanuse_end_time(long).
     */
    public void setCanuse_end_time(int canuse_end_time) {
        this.canuse_end_time = canuse_end_time;
    }

    /**
     * Starts false for new instances; the Parcel constructor overwrites it with the byte stored by
     * writeToParcel.
     */
    private boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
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

    /**
     * A Parcel carries no field names, so this must read in exactly the order writeToParcel
     * writes; any mismatch shifts every later value into the wrong field. This is the only
     * declared constructor, so the class has no no-argument constructor.
     */
    protected Benefit(Parcel in) {
        coupon_cod = in.readString();
        // The boolean travels as a byte: any nonzero byte reads back as true.
        isCheck = in.readByte() != 0;
        coupon_code = in.readString();
        user_id = in.readString();
        shop_id = in.readString();
        coupon_id = in.readString();
        obtain_desc = in.readString();
        obtain_time = in.readLong();
        tid = in.readString();
        is_valid = in.readInt();
        used_platform = in.readString();
        brand_name = in.readString();
        canuse_start_time = in.readLong();
        canuse_end_time = in.readLong();
        limit_money = in.readString();
        deduct_money = in.readString();
        coupon_name = in.readString();
        coupon_desc = in.readString();

    }

    @Override
    public int describeContents() {
        // Zero means the parceled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coupon_cod);
        // Writes true as 1 and false as 0, matching the "!= 0" check in the constructor.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(coupon_code);
        dest.writeString(user_id);
        dest.writeString(shop_id);
        dest.writeString(coupon_id);
        dest.writeString(obtain_desc);
        dest.writeLong(obtain_time);
        dest.writeString(tid);
        dest.writeInt(is_valid);
        dest.writeString(used_platform);
        dest.writeString(brand_name);
        dest.writeLong(canuse_start_time);
        dest.writeLong(canuse_end_time);
        dest.writeString(limit_money);
        dest.writeString(deduct_money);
        dest.writeString(coupon_name);
        dest.writeString(coupon_desc);
    }

    /**
     * Android uses this static CREATOR to rebuild Benefit objects from a Parcel; newArray returns
     * an array of the requested size with every slot null.
     */
    public static final Creator<Benefit> CREATOR = new Creator<Benefit>() {
        @Override
        public Benefit createFromParcel(Parcel in) {
            return new Benefit(in);
        }

        @Override
        public Benefit[] newArray(int size) {
            return new Benefit[size];
        }
    };
}
