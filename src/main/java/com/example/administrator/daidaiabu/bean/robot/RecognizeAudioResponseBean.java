/*
 * Mirrors one recognition callback as three nested levels: the outer bean holds the result number
 * and the last-part flag, each WsBean is one word slot, and each CwBean is one candidate word with
 * its score. Nothing in these classes joins the words; callers walk ws, then each cw list,
 * themselves.
 */
package com.example.administrator.daidaiabu.bean.robot;

import java.util.List;

/**
 * 讯飞语音识别一次回调的结果，形如
 * {"sn":1,"ls":false,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0.0,"w":"你好"}]}]}。
 * 把每段 ws 中每个 cw 的 w 依次拼接即为识别出的文字。
 */
public class RecognizeAudioResponseBean {

    private int sn; //结果序号
    /**
     * When true, no further parts follow for this utterance, so the text joined so far can be
     * treated as complete.
     */
    private boolean ls; //是否最后一段
    private int bg; //开始
    private int ed; //结束
    /**
     * Null until set and possibly empty; guard both cases before iterating, since an empty list
     * yields no text.
     */
    private List<WsBean> ws; //词段

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public boolean isLs() {
        return ls;
    }

    public void setLs(boolean ls) {
        this.ls = ls;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getEd() {
        return ed;
    }

    public void setEd(int ed) {
        this.ed = ed;
    }

    public List<WsBean> getWs() {
        return ws;
    }

    public void setWs(List<WsBean> ws) {
        this.ws = ws;
    }

    /**
     * One word slot; its cw list can hold more than one candidate, so a caller that takes the
     * first entry of each slot gets one word per slot.
     */
    public static class WsBean {

        private int bg;
        private List<CwBean> cw; //候选词

        public int getBg() {
            return bg;
        }

        public void setBg(int bg) {
            this.bg = bg;
        }

        public List<CwBean> getCw() {
            return cw;
        }

        public void setCw(List<CwBean> cw) {
            this.cw = cw;
        }

        public static class CwBean {

            /**
             * A double; the sample value is 0.0, so a zero score does not mean the word is
             * missing.
             */
            private double sc; //得分
            private String w; //词

            public double getSc() {
                return sc;
            }

            public void setSc(double sc) {
                this.sc = sc;
            }

            public String getW() {
                return w;
            }

            public void setW(String w) {
                this.w = w;
            }
        }
    }
}
