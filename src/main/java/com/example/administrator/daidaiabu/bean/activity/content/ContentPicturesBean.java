/*
 * Maps the picture-list response: BaseBean's code and des, plus a result object whose resultList
 * has one entry per picture with its address, title and author. ok() reads the inherited code, so
 * callers check it before walking result.getResultList().
 */
package com.example.administrator.daidaiabu.bean.activity.content;

import com.example.administrator.daidaiabu.bean.BaseBean;
import java.util.List;

/**
 * 图片集合（picture/list）。
 */
public class ContentPicturesBean extends BaseBean {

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
        // Returns false for any nonzero code. It does not check whether result or resultList is
        // present.
        return getCode() == 0;
    }

    public static class ResultBean {

        /**
         * The list sits one level below result, so the path is result.resultList. In
         * ContentResourcesBean, by contrast, the list is directly under result.
         */
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        public static class ResultListBean {

            private String picUrl; //图片地址
            private String title; //标题
            private String avatar; //作者头像
            private String authorName; //作者名

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }
        }
    }
}
