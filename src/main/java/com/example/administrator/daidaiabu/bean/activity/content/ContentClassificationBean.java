/*
 * Holds the category entries shown as entry points on the content page, each with an id, a display
 * name and an icon.
 */
package com.example.administrator.daidaiabu.bean.activity.content;

import java.util.List;

/**
 * 发车页面的分类入口。条目由 ContentActivityPresenterImp 在本地组装，icon 为本地图片资源id。
 */
public class ContentClassificationBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int id; //分类id
        private String name; //分类名
        /**
         * An Android resource id rather than an image address, unlike the icon strings in the
         * network beans.
         */
        private int icon; //图标资源

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }
}
