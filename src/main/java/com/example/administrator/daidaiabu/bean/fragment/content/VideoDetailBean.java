/*
 * Holds the video detail reply under data, next to what OldBaseBean holds; DataBean gives the
 * author id, the page link, and the share title, summary and icon. data stays null until setData
 * runs, so check it before building the page or the share.
 */
package com.example.administrator.daidaiabu.bean.fragment.content;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * <p>
 * 说明：视频详情的数据（页面地址、分享用的标题、简介和图标）
 */
public class VideoDetailBean extends OldBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * authorId is an int and reads 0 when the reply lacks it, so 0 cannot be told apart from a
         * missing author.
         */
        private int authorId;
        private String link;
        private String icon;
        private String title;
        private String summary;

        public int getAuthorId() {
            return authorId;
        }

        public void setAuthorId(int authorId) {
            this.authorId = authorId;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
