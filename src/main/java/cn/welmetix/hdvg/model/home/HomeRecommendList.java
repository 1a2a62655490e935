package cn.welmetix.hdvg.model.home;

import java.util.List;

/**
 * One page of a home product tab (hot or recommend).
 */
public class HomeRecommendList {
    private List<HomeContent> content;

    public List<HomeContent> getContent() {
        return content;
    }
}
