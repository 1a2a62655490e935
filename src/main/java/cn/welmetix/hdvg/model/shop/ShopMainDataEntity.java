/*
 * Holds headline shop figures as strings, exactly as received. Four getters return "0" in place of
 * null, so a missing figure shows or parses as zero, while getFenxiang returns an empty string
 * instead.
 */
package cn.welmetix.hdvg.model.shop;

import cn.welmetix.hdvg.model.BaseResponse;

public class ShopMainDataEntity extends BaseResponse<ShopMainDataEntity>{
    private String tread;  //推客浏览量
    private String history;//总销售额
    private String tget;   //总收益额
    private String torder;//已售单量
    /**
     * Unlike the four figures above, this defaults to an empty string rather than "0" when null.
     */
    private String fenxiang;


    public String getTread() {
        return tread==null?"0":tread;
    }

    public void setTread(String tread) {
        this.tread = tread;
    }

    public String getHistory() {
        return history==null?"0":history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getTget() {
        return tget==null?"0":tget;
    }

    public void setTget(String tget) {
        this.tget = tget;
    }

    public String getTorder() {
        return torder==null?"0":torder;
    }

    public void setTorder(String torder) {
        this.torder = torder;
    }

    public String getFenxiang() {
        return fenxiang==null?"":fenxiang;
    }

    public void setFenxiang(String fenxiang) {
        this.fenxiang = fenxiang;
    }
}
