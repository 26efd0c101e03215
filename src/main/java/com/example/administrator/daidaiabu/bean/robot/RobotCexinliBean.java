/*
 * Wraps one psychology test: base fields plus a nested result with an optional title, the
 * question, a picture address and a list of options. Each option carries its own answer text, so
 * the result to show comes straight from the chosen list entry. A caller picks an entry from
 * answerList by position and reads its answer.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;
import java.util.List;

/**
 * 测心理：题目、图片与最多十个选项，每个选项带自己的答案（i/measure）。
 */
public class RobotCexinliBean extends BaseBean {

    /**
     * Null until set; check it before reading the question or options.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String title; //标题，可为空
        private String question; //题目
        private String picUrl; //图片地址
        /**
         * The list itself sets no size limit; it holds whatever the reply carries, and is null
         * until set, so guard both null and empty before building option buttons.
         */
        private List<AnswerListBean> answerList; //选项

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<AnswerListBean> answerList) {
            this.answerList = answerList;
        }

        /**
         * One option: the label shown to the user paired with the answer revealed on choosing it,
         * so the two stay together when the list is reordered or filtered.
         */
        public static class AnswerListBean {

            private String optionContent; //选项文字
            private String answer; //选该项得到的答案

            public String getOptionContent() {
                return optionContent;
            }

            public void setOptionContent(String optionContent) {
                this.optionContent = optionContent;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }
        }
    }
}
