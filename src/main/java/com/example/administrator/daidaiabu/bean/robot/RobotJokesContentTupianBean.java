/*
 * Wraps one picture joke: base fields plus a nested result holding the joke image address.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 图文段子：一张段子图（i/joke）
 */
public class RobotJokesContentTupianBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * getResult() is null until set; check it before reading jokeUrl.
     */
    public static class ResultBean {

        private String jokeUrl; //段子图片地址

        public String getJokeUrl() {
            return jokeUrl;
        }

        public void setJokeUrl(String jokeUrl) {
            this.jokeUrl = jokeUrl;
        }
    }
}
