/*
 * Maps the full category list: BaseBean's status plus result, a list of categories, each with an
 * id, a name and nested tags. Unlike several other newer beans here, it defines no ok(), so
 * callers compare getCode() with 0 themselves.
 */
package com.example.administrator.daidaiabu.bean.activity.content;

import com.example.administrator.daidaiabu.bean.BaseBean;
import java.util.List;

/**
 * 全部分类（tagCategory/all）：每个大类及其标签。
 */
public class GetAllClassifyBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int categoryId; //大类id
        private String categoryName; //大类名
        /**
         * Tags are nested per category, so listing every tag means looping over the categories and
         * then over each tagList.
         */
        private List<TagListBean> tagList; //标签

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<TagListBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagListBean> tagList) {
            this.tagList = tagList;
        }

        public static class TagListBean {

            /**
             * Has the same id and tagName shape as the other tag beans, but is a separate class,
             * so instances cannot be passed in place of one another.
             */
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
