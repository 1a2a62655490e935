/*
 * Holds one page of shop tab items: the item list, a sortId, the found count as text and the page
 * count. It builds on BaseResponse, typed with itself, and every member is a plain accessor with
 * no derived values.
 */
package cn.welmetix.hdvg.model.publicshop;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class TabResponse extends BaseResponse<TabResponse>
{
    private ArrayList<ShopTagItem> list;
    private String sortId;
    private String total_found;
    /**
     * This is a primitive, so it reads 0 when never set, the same as a real count of zero pages.
     */
    private int total_page;

    public ArrayList<ShopTagItem> getList()
    {
        return list;
    }

    public void setList(ArrayList<ShopTagItem> list)
    {
        this.list = list;
    }

    public String getTotal_found()
    {
        return total_found;
    }

    public void setTotal_found(String total_found)
    {
        this.total_found = total_found;
    }

    public int getTotal_page()
    {
        return total_page;
    }

    public void setTotal_page(int total_page)
    {
        this.total_page = total_page;
    }

    public String getSortId()
    {
        return sortId;
    }

    public void setSortId(String sortId)
    {
        this.sortId = sortId;
    }
}
