/*
 * Holds the list of items the user has collected. Each entry gives a content id, title, icon and
 * author, and the shape is the same for every kind of item because the entry has no type field.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.List;

/**
 * <p>
 * 说明：我收藏的图文、视频或活动列表
 */
public class PushedGraphicBean extends OldBaseBean {

    /**
     * Null until setMap is called; the list is shared with callers, not copied.
     */
    private List<PushedGraphicBeanMap> map;

    public List<PushedGraphicBeanMap> getMap() {
        return map;
    }

    public void setMap(List<PushedGraphicBeanMap> map) {
        this.map = map;
    }

    public static class PushedGraphicBeanMap {

        /**
         * The entry does not say which kind of content this id points to, so that has to be known
         * from context outside this bean.
         */
        private int contentId;
        private String title;
        private String icon;
        private String author;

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
    }
}
