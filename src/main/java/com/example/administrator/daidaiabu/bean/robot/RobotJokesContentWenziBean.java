/*
 * Wraps one text joke: base fields plus a nested result holding the joke text.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 纯文字段子（i/joke）
 */
public class RobotJokesContentWenziBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Shares its request with the picture joke bean; this variant reads the text field instead of
     * an image address.
     */
    public static class ResultBean {

        private String jokeContent; //段子文字

        public String getJokeContent() {
            return jokeContent;
        }

        public void setJokeContent(String jokeContent) {
            this.jokeContent = jokeContent;
        }
    }
}
