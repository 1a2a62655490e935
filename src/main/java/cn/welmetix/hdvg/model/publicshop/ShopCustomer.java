/*
 * Describes one customer of a shop. Gson fills it through the SerializedName mappings, and it
 * moves between Android components as a Parcelable. Two getters return formatted text instead of
 * the raw field: the time goes through DateUtils and the total through DecimalFormatUtils, while
 * their setters take the raw long and double. writeToParcel and the Parcel constructor must keep
 * the same field order, and CREATOR rebuilds instances through that constructor.
 */
package cn.welmetix.hdvg.model.publicshop;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welmetix.hdvg.utils.DecimalFormatUtils;
import cn.welmetix.hdvg.utils.DateUtils;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ShopCustomer implements Parcelable
{
    /**
     * Field names differ from the JSON keys, and each annotation ties its field to a key. A field
     * can be renamed without changing what Gson reads, but changing an annotation value changes
     * the key it binds to.
     */
    @SerializedName("fenxiao_simg")
    private String CusHead;
    @SerializedName("fenxiao_name")
    private String CusName;
    @SerializedName("totalprice")
    private double CusTotal;
    @SerializedName("count")
    private String CusTotalOrder;
    @SerializedName("user_id")
    private String CusId;
    /**
     * Stores the raw long; getRecommendTime gives out only the formatted form.
     */
    @SerializedName("fenxiao_time")
    private long recommendTime;

    /**
     * The getter and setter use different types. This returns the DateUtils text for the stored
     * long, while setRecommendTime takes the raw number.
     */
    public String getRecommendTime()
    {
        return DateUtils.formatDate(recommendTime);
    }

    public void setRecommendTime(long recommendTime)
    {
        this.recommendTime = recommendTime;
    }

    public String getCusHead()
    {
        return CusHead;
    }

    public void setCusHead(String cusHead)
    {
        CusHead = cusHead;
    }

    public String getCusName()
    {
        return CusName;
    }

    public void setCusName(String cusName)
    {
        CusName = cusName;
    }

    /**
     * Returns the total as text from DecimalFormatUtils.formatDecimalMin2Max3 instead of the
     * stored double, so the raw number cannot be read back through this class.
     */
    public String getCusTotal()
    {
        return DecimalFormatUtils.formatDecimalMin2Max3(CusTotal);
    }

    public void setCusTotal(double cusTotal)
    {
        CusTotal = cusTotal;
    }

    public String getCusTotalOrder()
    {
        return CusTotalOrder;
    }

    public void setCusTotalOrder(String cusTotalOrder)
    {
        CusTotalOrder = cusTotalOrder;
    }

    public String getCusId()
    {
        return CusId;
    }

    public void setCusId(String cusId)
    {
        CusId = cusId;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This order must match the reads in the Parcel constructor exactly: CusName comes first,
        // then CusHead, even though the fields are declared the other way round. Changing one side
        // alone would put values into the wrong fields.
        dest.writeString(this.CusName);
        dest.writeString(this.CusHead);
        dest.writeDouble(this.CusTotal);
        dest.writeString(this.CusTotalOrder);
        dest.writeString(this.CusId);
        dest.writeLong(this.recommendTime);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. It is protected, so outside
     * code gets instances through CREATOR.
     */
    protected ShopCustomer(Parcel in)
    {
        this.CusName = in.readString();
        this.CusHead = in.readString();
        this.CusTotal = in.readDouble();
        this.CusTotalOrder = in.readString();
        this.CusId = in.readString();
        this.recommendTime = in.readLong();
    }

    /**
     * Parcelable requires this static field; it rebuilds single ShopCustomer objects and sized
     * arrays of them.
     */
    public static final Parcelable.Creator<ShopCustomer> CREATOR = new Parcelable.Creator<ShopCustomer>()
    {
        @Override
        public ShopCustomer createFromParcel(Parcel source)
        {
            return new ShopCustomer(source);
        }

        @Override
        public ShopCustomer[] newArray(int size)
        {
            return new ShopCustomer[size];
        }
    };
}
