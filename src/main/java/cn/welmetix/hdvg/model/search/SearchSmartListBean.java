/*
 * Another product row shape for search results. Besides id, name, logo and description, it holds
 * price, raw price, area, sales, distance and a recommend number. Each String getter returns an
 * empty string instead of null. productPrice and zkMap are returned as stored.
 */
package cn.welmetix.hdvg.model.search;

import java.io.Serializable;
import java.util.Map;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape. Any
 * change to the members then stops earlier serialized instances from being read back.
 */
public class SearchSmartListBean implements Serializable {

    private String id;				//商品ID
    private String productName;				//标题
    private String productLogo;				//图片
    /**
     * The price is a double, while productRawPrice is text, so comparing the two needs parsing
     * first.
     */
    private double productPrice;			//金额
    private String productRawPrice;			//原价
    private String productAbout;			//描述
    private String areaId;					//地区Id
    private String sellNum;					//卖出数量
    private String distance;				//距离
    private String recommendNo;         /**推荐码**/
    /**
     * The declared type Map is not Serializable itself. The object stored here must be a
     * serializable implementation, such as HashMap, or serializing this row fails.
     */
    private Map<String,String> zkMap;/**折扣**/


    public String getId() {
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName==null?"":productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductLogo() {
        return productLogo==null?"":productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    /**
     * Returns the raw double with no formatting, unlike the text fields around it.
     */
    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductRawPrice() {
        return productRawPrice==null?"":productRawPrice;
    }

    public void setProductRawPrice(String productRawPrice) {
        this.productRawPrice = productRawPrice;
    }

    public String getProductAbout() {
        return productAbout==null?"":productAbout;
    }

    public void setProductAbout(String productAbout) {
        this.productAbout = productAbout;
    }

    public String getAreaId() {
        return areaId==null?"":areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getSellNum() {
        return sellNum==null?"":sellNum;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
    }

    public String getDistance() {
        return distance==null?"":distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRecommendNo() {
        return recommendNo==null?"":recommendNo;
    }

    public void setRecommendNo(String recommendNo) {
        this.recommendNo = recommendNo;
    }

    public Map<String, String> getZkMap() {
        return zkMap;
    }

    public void setZkMap(Map<String, String> zkMap) {
        this.zkMap = zkMap;
    }
}
