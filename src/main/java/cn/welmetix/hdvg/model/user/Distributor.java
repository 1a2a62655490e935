/*
 * Models a distributor account record whose fields are filled from JSON keys. Most keys are
 * fenxiao_ names given by @SerializedName, and the rest match field names such as shopUrl, userId
 * and payment_id. Almost every String getter swaps null for an empty string, so callers can
 * display or concatenate values without null checks. getFenxiao_time is the one String getter that
 * returns null as stored, and getUserId returns the int, which is 0 when absent. Setters store
 * their argument unchanged.
 */
package cn.welmetix.hdvg.model.user;

import com.google.gson.annotations.SerializedName;

public class Distributor {
    @SerializedName("fenxiao_name")
    private String distUserName;
    /**
     * Read from fenxiao_dpname, while the similarly named distUserName comes from fenxiao_name.
     */
    @SerializedName("fenxiao_dpname")
    private String shopName;
    @SerializedName("fenxiao_zt")
    private String status;
    @SerializedName("fenxiao_type")
    private String distType;
    /**
     * Read from the fenxiao_shengid key, not a key named area, so searching the JSON for area will
     * not find it.
     */
    @SerializedName("fenxiao_shengid")
    private String area;
    @SerializedName("fenxiao_cid")
    private String cid;
    @SerializedName("fenxiao_descript")
    private String description;
    /**
     * bankName is filled from bank_user_name and bankAddress from bank_name, so match by key
     * rather than by field name when editing either.
     */
    @SerializedName("bank_user_name")
    private String bankName;
    @SerializedName("bank_name")
    private String bankAddress;
    @SerializedName("fenxiao_yhk")
    private String bankNum;

    @SerializedName("fenxiao_simg")
    private String distUserLogo;
    @SerializedName("fenxiao_call")
    private String mobile;
    /**
     * Uses the same topImg key that InvitedDateEntity maps to its own topImg field.
     */
    @SerializedName("topImg")
    private String distBgImg;

    private String shopUrl; //小店链接
    private int userId;
    /**
     * These fields carry no annotation, so each name must match its JSON key exactly, including
     * underscores and case.
     */
    private String fenxiao_clk;
    private String fenxiao_tuijuan;
    private String fenxiao_tuijuanzf;
    /**
     * Kept as strings, so any time or price arithmetic needs the caller to parse them first.
     */
    private String fenxiao_paytime;
    private String fenxiao_payprice;
    private String payment_id;
    private String payment_app_id;
    private String payment_pay_id;
    private String pc_template;
    private String wap_template;
    private String fenxiao_time;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFenxiao_time() {
        return fenxiao_time;
    }

    public void setFenxiao_time(String fenxiao_time) {
        this.fenxiao_time = fenxiao_time;
    }

    public String getDistUserName() {
        return distUserName==null?"":distUserName;
    }

    public void setDistUserName(String distUserName) {
        this.distUserName = distUserName;
    }

    public String getShopName() {
        return shopName==null?"":shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDistType() {
        return distType==null?"":distType;
    }

    public void setDistType(String distType) {
        this.distType = distType;
    }

    public String getArea() {
        return area==null?"":area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCid() {
        return cid==null?"":cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDescription() {
        return description==null?"":description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistUserLogo() {
        return distUserLogo==null?"":distUserLogo;
    }

    public void setDistUserLogo(String distUserLogo) {
        this.distUserLogo = distUserLogo;
    }

    /**
     * Kept as a String, so a leading zero or plus sign in fenxiao_call is preserved.
     */
    public String getMobile() {
        return mobile==null?"":mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankName() {
        return bankName==null?"":bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAddress() {
        return bankAddress==null?"":bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    /**
     * Kept as a String, so leading zeros in the fenxiao_yhk value survive, which an int or long
     * would drop.
     */
    public String getBankNum() {
        return bankNum==null?"":bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    /**
     * An absent fenxiao_zt becomes an empty string, which callers cannot tell apart from an
     * explicitly empty status.
     */
    public String getStatus() {
        return status==null?"":status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A missing link comes back empty rather than null, so callers should test isEmpty to detect
     * it.
     */
    public String getShopUrl() {
        return shopUrl==null?"":shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getDistBgImg() {
        return distBgImg==null?"":distBgImg;
    }

    public void setDistBgImg(String distBgImg) {
        this.distBgImg = distBgImg;
    }

    public String getFenxiao_clk() {
        return fenxiao_clk==null?"":fenxiao_clk;
    }

    public void setFenxiao_clk(String fenxiao_clk) {
        this.fenxiao_clk = fenxiao_clk;
    }

    public String getFenxiao_tuijuan() {
        return fenxiao_tuijuan==null?"":fenxiao_tuijuan;
    }

    public void setFenxiao_tuijuan(String fenxiao_tuijuan) {
        this.fenxiao_tuijuan = fenxiao_tuijuan;
    }

    public String getFenxiao_tuijuanzf() {
        return fenxiao_tuijuanzf==null?"":fenxiao_tuijuanzf;
    }

    public void setFenxiao_tuijuanzf(String fenxiao_tuijuanzf) {
        this.fenxiao_tuijuanzf = fenxiao_tuijuanzf;
    }

    public String getFenxiao_paytime() {
        return fenxiao_paytime==null?"":fenxiao_paytime;
    }

    public void setFenxiao_paytime(String fenxiao_paytime) {
        this.fenxiao_paytime = fenxiao_paytime;
    }

    public String getFenxiao_payprice() {
        return fenxiao_payprice==null?"":fenxiao_payprice;
    }

    public void setFenxiao_payprice(String fenxiao_payprice) {
        this.fenxiao_payprice = fenxiao_payprice;
    }

    public String getPayment_id() {
        return payment_id==null?"":payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_app_id() {
        return payment_app_id==null?"":payment_app_id;
    }

    public void setPayment_app_id(String payment_app_id) {
        this.payment_app_id = payment_app_id;
    }

    public String getPayment_pay_id() {
        return payment_pay_id==null?"":payment_pay_id;
    }

    public void setPayment_pay_id(String payment_pay_id) {
        this.payment_pay_id = payment_pay_id;
    }

    public String getPc_template() {
        return pc_template==null?"":pc_template;
    }

    public void setPc_template(String pc_template) {
        this.pc_template = pc_template;
    }

    /**
     * Template values are kept as text here, unlike InvitedDateEntity, which maps wap_template_new
     * to an int style.
     */
    public String getWap_template() {
        return wap_template==null?"":wap_template;
    }

    public void setWap_template(String wap_template) {
        this.wap_template = wap_template;
    }
}
