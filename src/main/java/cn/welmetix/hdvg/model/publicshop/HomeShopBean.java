/*
 * Carries the data for a shop's home page. On top of the fields inherited from BaseResponse, typed
 * with HDShopBean, it holds the shop's tab bar, tags, header info, counts and a follow flag, each
 * with a plain getter and setter. isFocus is the only derived value, and it reads star.
 */
package cn.welmetix.hdvg.model.publicshop;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.cart.HDShopBean;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class HomeShopBean extends BaseResponse<HDShopBean>
{
    private ArrayList<ShopTabBar> bar; // shop tab bar
    /**
     * This is held as text, like total_goods; nothing in this class converts it to a number.
     */
    private String click_total;
    private String shopId; // shop Id
    private PublicShopInfo shopInfo;
    /**
     * isFocus reads this field. Any value other than 1 counts as not followed, including the int
     * default 0 when no value was set.
     */
    private int star; // follow shop status, 1 means followed
    private ArrayList<ShopTag> tag; // shop tags
    private String total_goods; // shop product count

    public ArrayList<ShopTabBar> getBar()
    {
        return bar;
    }

    public void setBar(ArrayList<ShopTabBar> bar)
    {
        this.bar = bar;
    }

    public String getClick_total()
    {
        return click_total;
    }

    public void setClick_total(String click_total)
    {
        this.click_total = click_total;
    }

    public String getShopId()
    {
        return shopId;
    }

    public void setShopId(String shopId)
    {
        this.shopId = shopId;
    }

    public PublicShopInfo getShopInfo()
    {
        return shopInfo;
    }

    public void setShopInfo(PublicShopInfo shopInfo)
    {
        this.shopInfo = shopInfo;
    }

    /**
     * Returns true only when star is exactly 1; for example, a star of 2 gives false. A later
     * setStar call changes the result at once.
     */
    public boolean isFocus()
    {
        return star == 1;
    }

    public int getStar()
    {
        return star;
    }

    public void setStar(int star)
    {
        this.star = star;
    }

    public ArrayList<ShopTag> getTag()
    {
        return tag;
    }

    public void setTag(ArrayList<ShopTag> tag)
    {
        this.tag = tag;
    }

    public String getTotal_goods()
    {
        return total_goods;
    }

    public void setTotal_goods(String total_goods)
    {
        this.total_goods = total_goods;
    }

}
