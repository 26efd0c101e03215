/*
 * Wraps one puzzle: base fields plus a nested result holding the question and the answer, each as
 * text and a picture address. The four strings are separate, so the question can be shown first
 * and the answer half revealed later.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 拼智商：问题与答案，各带一张图片（i/puzzle）
 */
public class RobotIQProblemBean extends BaseBean {

    /**
     * Null until set; check it before reading any of the four strings.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Paired fields: question with questionPicUrl, answer with answerPicUrl. Any of the four may
     * be null until set, and nothing here requires a picture to come with its text.
     */
    public static class ResultBean {

        private String question; //问题
        private String questionPicUrl; //问题图片
        private String answer; //答案
        private String answerPicUrl; //答案图片

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestionPicUrl() {
            return questionPicUrl;
        }

        public void setQuestionPicUrl(String questionPicUrl) {
            this.questionPicUrl = questionPicUrl;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerPicUrl() {
            return answerPicUrl;
        }

        public void setAnswerPicUrl(String answerPicUrl) {
            this.answerPicUrl = answerPicUrl;
        }
    }
}
