/*
 * Wraps the key reply: the base fields plus one nested result that bundles the chat robot key with
 * the app id and app key needed to request a voice token.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 机器人页面所用的密钥（i/chatRecord/key/0）：聊天机器人的 key，
 * 以及换取灵伴语音 token 所用的 app_id、app_key。
 */
public class GetRobotAppKeyBean extends BaseBean {

    /**
     * Null until set, so callers read getResult() before touching any of the three keys.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Three independent strings set one by one; nothing here checks that any of them is present or
     * non-empty.
     */
    public static class ResultBean {

        private String key; //聊天机器人的key
        private String appId; //灵伴语音的app_id
        private String appKey; //灵伴语音的app_key

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }
}
