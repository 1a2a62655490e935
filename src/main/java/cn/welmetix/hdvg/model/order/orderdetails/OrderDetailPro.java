package cn.welmetix.hdvg.model.order.orderdetails;

import com.google.gson.annotations.SerializedName;

/**
 * One child order of the trade, under the order field names the trade list asks for.
 */
public class OrderDetailPro {
    @SerializedName("item_id")
    private String proId;
    private String title;
    @SerializedName("spec_nature_info")
    private String specInfo;
    private double price;
    @SerializedName("num")
    private int count;
    @SerializedName("pic_path")
    private String imgUrl;

    public String getProId() {
        return proId;
    }

    public String getTitle() {
        return title;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
