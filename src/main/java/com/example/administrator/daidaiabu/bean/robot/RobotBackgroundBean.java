package com.example.administrator.daidaiabu.bean.robot;

import java.util.List;

/**
 * 机器人聊天背景图列表（wallpaper/i/wallpaperList）。
 */
public class RobotBackgroundBean {

    private int code; //状态码，0表示成功
    private String des; //状态描述
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String androidPicUrl; //安卓端图片地址

        public String getAndroidPicUrl() {
            return androidPicUrl;
        }

        public void setAndroidPicUrl(String androidPicUrl) {
            this.androidPicUrl = androidPicUrl;
        }
    }
}
