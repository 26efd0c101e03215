/*
 * Maps the tag response for one category. result holds two separate lists, moduleTags and
 * categoryTags. Entries in both share id and tagName, but only module tags carry a color and a
 * click flag. Because each module tag holds its own flag, selection state lives in these objects
 * while they are kept, and the two lists need separate handling.
 */
package com.example.administrator.daidaiabu.bean.activity.content;

import com.example.administrator.daidaiabu.bean.BaseBean;
import java.util.List;

/**
 * 分类下的标签（tag/list/{分类id}）：moduleTags 为热门模块标签，categoryTags 为全部栏目。
 */
public class ContentTagCategoryBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * code 为 0 时表示请求成功。
     */
    public boolean ok() {
        // Only code is checked, so either tag list may still be missing.
        return getCode() == 0;
    }

    public static class ResultBean {

        private List<ModuleTagsBean> moduleTags;
        private List<CategoryTagsBean> categoryTags;

        public List<ModuleTagsBean> getModuleTags() {
            return moduleTags;
        }

        public void setModuleTags(List<ModuleTagsBean> moduleTags) {
            this.moduleTags = moduleTags;
        }

        public List<CategoryTagsBean> getCategoryTags() {
            return categoryTags;
        }

        public void setCategoryTags(List<CategoryTagsBean> categoryTags) {
            this.categoryTags = categoryTags;
        }

        public static class ModuleTagsBean {

            private int id; //标签id
            private String tagName; //标签名
            /**
             * Kept as text such as the example above, so it must be parsed, for example with
             * Color.parseColor, before use as a color int.
             */
            private String color; //选中时的背景色，例如 #FFE4B5
            /**
             * Java initializes boolean fields to false, so a tag starts unselected until
             * setClick(true) is called.
             */
            private boolean click; //是否选中，本地状态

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

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }

        /**
         * Has only id and tagName, without the color and click state of ModuleTagsBean.
         */
        public static class CategoryTagsBean {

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
