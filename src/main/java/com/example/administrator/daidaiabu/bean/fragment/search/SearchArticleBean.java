/*
 * Holds article or video search results, with one shape for both. Each entry has a content id,
 * title, icon, author and view count. Nothing in an entry says whether it is an article or a
 * video, so the search that produced the list decides that.
 */
package com.example.administrator.daidaiabu.bean.fragment.search;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.List;

/**
 * <p>
 * 说明：搜索文章或视频的结果（两者同一个结构）
 */
public class SearchArticleBean extends OldBaseBean {

    /**
     * Null until setMap runs; the list is returned as it is.
     */
    private List<MapBean> map;

    public List<MapBean> getMap() {
        return map;
    }

    public void setMap(List<MapBean> map) {
        this.map = map;
    }

    public static class MapBean {

        private int contentId;
        private String title;
        private String icon;
        private String author;
        /**
         * viewCount is text, e.g. "1024", and must be parsed before any numeric use.
         */
        private String viewCount;

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getViewCount() {
            return viewCount;
        }

        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }
    }
}
