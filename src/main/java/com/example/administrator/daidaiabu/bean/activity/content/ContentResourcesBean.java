/*
 * Maps the resource-list response: BaseBean's status plus result, a flat list of items. Each item
 * carries an id, type, title, cover, duration, view count and tags. One item class covers both
 * videos and articles; contentType decides which, and length only matters for videos.
 */
package com.example.administrator.daidaiabu.bean.activity.content;

import com.example.administrator.daidaiabu.bean.BaseBean;
import java.util.List;

/**
 * 资源列表（资源库首页 resource/home、视频或文章集合 content/list）。
 * contentType 为 "1" 是视频，其它为文章；length 为视频时长，例如 00:05:32。
 */
public class ContentResourcesBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * code 为 0 时表示请求成功。
     */
    public boolean ok() {
        // True only when code is exactly 0. It does not look at result, so an absent or empty list
        // still passes.
        return getCode() == 0;
    }

    public static class ResultBean {

        private int contentId; //文章或视频id
        /**
         * A string, so test it with "1".equals(contentType). Any other value, including null,
         * falls to the article case.
         */
        private String contentType; //内容类型
        private String title; //标题
        private String icon; //封面地址
        /**
         * Stays as text. Turning 00:05:32 into seconds gives 5*60+32 = 332.
         */
        private String length; //时长
        /**
         * An int, unlike the string counts in ExerciseFragmentListDataBean.
         */
        private int viewCount; //浏览次数
        /**
         * Tags are nested inside each item, so showing them takes a second loop within the item
         * loop.
         */
        private List<TagBaseListBean> tagBaseList; //标签

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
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

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public List<TagBaseListBean> getTagBaseList() {
            return tagBaseList;
        }

        public void setTagBaseList(List<TagBaseListBean> tagBaseList) {
            this.tagBaseList = tagBaseList;
        }

        public static class TagBaseListBean {

            private int id; //标签id
            private String tagName; //标签名

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }
    }
}
