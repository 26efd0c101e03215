/*
 * Wraps the wallpaper list: base fields plus a list of results, each carrying one image address
 * for Android.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;
import java.util.List;

/**
 * 机器人聊天背景图列表（wallpaper/i/wallpaperList）。
 */
public class RobotBackgroundBean extends BaseBean {

    /**
     * A list, not one object; it is null until set and may be empty, so check its size before
     * indexing.
     */
    private List<ResultBean> result;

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
