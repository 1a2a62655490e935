/*
 * Models a guide tree in three levels. DataBean, the type argument given to BaseResponse, holds
 * the nodes. Each ChildrenBean has a node name and its articles, and each ArticleListBean pairs a
 * title with a URL. The classes expose only getters over the stored values.
 */
package cn.welmetix.hdvg.model.shop;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

/**
 * Answer of hdapi.content.get.guide: guide nodes, each with its articles.
 */
public class GuideGroupBean extends BaseResponse<GuideGroupBean.DataBean> {

    public static class DataBean {
        private List<ChildrenBean> children;

        /**
         * Null until data arrives.
         */
        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private String node_name;
            /**
             * The getter returns this list as stored, with no copy and no null check.
             */
            private List<ArticleListBean> article_list;

            public String getNode_name() {
                return node_name;
            }

            public List<ArticleListBean> getArticle_list() {
                return article_list;
            }

            public static class ArticleListBean {
                private String title;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
