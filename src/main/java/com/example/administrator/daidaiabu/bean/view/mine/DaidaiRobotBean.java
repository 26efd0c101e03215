/*
 * Wraps the robot popup data on top of the older base class: a data object with four fixed name
 * and number pairs plus one guide button title and link. The pairs are separate numbered fields
 * rather than a list, so a fifth robot would need new fields and accessors, and the popup fills
 * its four slots field by field.
 */
package com.example.administrator.daidaiabu.bean.view.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * <p>
 * 说明：代酱 Robot 弹窗的数据：四个机器人的名字和 QQ 号，攻略按钮的标题和链接
 */
public class DaidaiRobotBean extends OldBaseBean {

    /**
     * Null until set; the popup must check getData() before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields are matched by their digit, so name1 goes with qq1, name2 with qq2 and so on; mixing
     * digits pairs a name with the wrong number.
     */
    public static class DataBean {

        /**
         * Numbers are kept as strings, so they are shown exactly as received, with no numeric
         * formatting or overflow.
         */
        private String name1;
        private String qq1;
        private String name2;
        private String qq2;
        private String name3;
        private String qq3;
        private String name4;
        private String qq4;
        /**
         * Title and link belong to the single guide button and are independent of the four pairs.
         */
        private String title;
        private String link;

        public String getName1() {
            return name1;
        }

        public void setName1(String name1) {
            this.name1 = name1;
        }

        public String getQq1() {
            return qq1;
        }

        public void setQq1(String qq1) {
            this.qq1 = qq1;
        }

        public String getName2() {
            return name2;
        }

        public void setName2(String name2) {
            this.name2 = name2;
        }

        public String getQq2() {
            return qq2;
        }

        public void setQq2(String qq2) {
            this.qq2 = qq2;
        }

        public String getName3() {
            return name3;
        }

        public void setName3(String name3) {
            this.name3 = name3;
        }

        public String getQq3() {
            return qq3;
        }

        public void setQq3(String qq3) {
            this.qq3 = qq3;
        }

        public String getName4() {
            return name4;
        }

        public void setName4(String name4) {
            this.name4 = name4;
        }

        public String getQq4() {
            return qq4;
        }

        public void setQq4(String qq4) {
            this.qq4 = qq4;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
