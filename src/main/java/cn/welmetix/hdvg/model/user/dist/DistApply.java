package cn.welmetix.hdvg.model.user.dist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The saved application of hdapi.topd.applySaveInfo and the fee to pay. Passed to the pay screen
 * as a Serializable extra.
 */
public class DistApply implements Serializable {
    private String name;
    /**
     * The identity card number, sent as card.
     */
    @SerializedName("card")
    private String cid;
    private String mobile;
    private String area;
    private double price;  //加盟费

    public String getName() {
        return name;
    }

    public String getCid() {
        return cid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea() {
        return area;
    }

    public double getPrice() {
        return price;
    }
}
