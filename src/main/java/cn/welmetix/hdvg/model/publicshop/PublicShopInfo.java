/*
 * Holds the header data for a shop as five string fields with getters and setters. Only
 * getOutsideImg replaces null with a value.
 */
package cn.welmetix.hdvg.model.publicshop;

@SuppressWarnings("unused")
public class PublicShopInfo
{
    private String fenxiao_descript;
    private String fenxiao_dpname;
    private String fenxiao_simg;
    private String outsideImg;
    private String topImg;

    public String getOutsideImg()
    {
        // Returns an empty string instead of null, so callers can use the result without checking
        // it. The other getters here can return null.
        return outsideImg == null ? "" : outsideImg;
    }

    public void setOutsideImg(String outsideImg)
    {
        this.outsideImg = outsideImg;
    }

    public String getFenxiao_descript()
    {
        return fenxiao_descript;
    }

    public void setFenxiao_descript(String fenxiao_descript)
    {
        this.fenxiao_descript = fenxiao_descript;
    }

    public String getFenxiao_dpname()
    {
        return fenxiao_dpname;
    }

    public void setFenxiao_dpname(String fenxiao_dpname)
    {
        this.fenxiao_dpname = fenxiao_dpname;
    }

    public String getFenxiao_simg()
    {
        return fenxiao_simg;
    }

    public void setFenxiao_simg(String fenxiao_simg)
    {
        this.fenxiao_simg = fenxiao_simg;
    }

    public String getTopImg()
    {
        return topImg;
    }

    public void setTopImg(String topImg)
    {
        this.topImg = topImg;
    }

}
