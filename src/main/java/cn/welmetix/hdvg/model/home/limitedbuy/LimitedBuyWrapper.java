package cn.welmetix.hdvg.model.home.limitedbuy;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

/**
 * Answer of the flash sale widget: the sessions in tabList and one page of the asked session's
 * products in contentList. startTime, in seconds, is that session's start.
 */
public class LimitedBuyWrapper extends BaseResponse<LimitedBuyWrapper> {
    private List<LimitedBuyTabs> tabList;
    private List<LimitedBuyContent> contentList;
    private long startTime;

    public List<LimitedBuyTabs> getTabList() {
        return tabList;
    }

    public List<LimitedBuyContent> getContentList() {
        return contentList;
    }

    public long getStartTime() {
        return startTime;
    }
}
