/*
 * Wraps one picture reply: base fields plus a nested result holding a single image address.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 美图：一张图片（i/prettyPic）
 */
public class RobotMeituBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * getResult() is null until set; check it before reading picUrl.
     */
    public static class ResultBean {

        private String picUrl; //图片地址

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
