/*
 * Carries the description of one prize: the OldBaseBean response plus a data object with summary
 * text and a summary icon.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * <p>
 * 说明：奖品的介绍
 */
public class PrizesInforinformationBean extends OldBaseBean {

    /**
     * Null until setData runs, so readers check it before reading summary or summaryIcon.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String summary;
        private String summaryIcon;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSummaryIcon() {
            return summaryIcon;
        }

        public void setSummaryIcon(String summaryIcon) {
            this.summaryIcon = summaryIcon;
        }
    }
}
