/*
 * Maps the banner-list response on top of OldBaseBean. Its entries sit in a field named map, which
 * is a List rather than a Map.
 */
package com.example.administrator.daidaiabu.bean.activity.exercise;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import java.util.List;

/**
 * 轮播图（banner/list，mold 0 发车页、1 活动页）：result 为 true 时 map 为轮播条目。
 * type：0 文章，1 视频，2 活动，3 网页；link 为文章、视频、活动的id或网页地址。
 */
public class ExerciseFragmentBannerBean extends OldBaseBean {

    private List<MapBean> map;

    public List<MapBean> getMap() {
        return map;
    }

    public void setMap(List<MapBean> map) {
        this.map = map;
    }

    public static class MapBean {

        private String icon; //图片地址
        private String title; //标题
        /**
         * An int, unlike the string type codes elsewhere, so it can drive a switch directly.
         */
        private int type; //类型
        /**
         * Always a string, so the ids for types 0 to 2 need parsing; for example,
         * Integer.parseInt("12") gives 12.
         */
        private String link; //id或网页地址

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
