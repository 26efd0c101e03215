/*
 * Holds one user's profile under data: name and avatar, personal details, coin balance, two guide
 * texts, three pairs of linked account and display name, the creation time and a list of tags.
 * Every value is text except the long coin balance and the tag list.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.List;

/**
 * <p>
 * 说明：用户的个人资料
 */
public class UserMessageBean extends OldBaseBean {

    /**
     * Null until setData runs, so screens check it before reading any profile field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String icon;
        /**
         * sex, birthday and constellation are all text, and constellation is stored as given
         * rather than worked out from birthday here.
         */
        private String sex;
        private String birthday;
        private String constellation;
        private String city;
        /**
         * coin is a long here, while prize prices in PrizesDataBean are ints. Comparing the
         * balance with a price widens the int, so 100 coins against a price of 120 compares as
         * 100L < 120L.
         */
        private long coin;
        /**
         * guide and myGuide are two distinct text fields, and nothing here links them.
         */
        private String guide;
        private String myGuide;
        /**
         * createTime is kept as text.
         */
        private String createTime;
        /**
         * Each linked account is a pair: qq with qqName, wechat with wechatName, blog with
         * blogName. Each setter changes one half of a pair, so updating an account means setting
         * both fields.
         */
        private String qq;
        private String qqName;
        private String wechat;
        private String wechatName;
        private String blog;
        private String blogName;
        /**
         * tag is a list of text tags, null until setTag runs; getTag hands back this list itself.
         */
        private List<String> tag;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public long getCoin() {
            return coin;
        }

        public void setCoin(long coin) {
            this.coin = coin;
        }

        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public String getMyGuide() {
            return myGuide;
        }

        public void setMyGuide(String myGuide) {
            this.myGuide = myGuide;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getQqName() {
            return qqName;
        }

        public void setQqName(String qqName) {
            this.qqName = qqName;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getWechatName() {
            return wechatName;
        }

        public void setWechatName(String wechatName) {
            this.wechatName = wechatName;
        }

        public String getBlog() {
            return blog;
        }

        public void setBlog(String blog) {
            this.blog = blog;
        }

        public String getBlogName() {
            return blogName;
        }

        public void setBlogName(String blogName) {
            this.blogName = blogName;
        }

        public List<String> getTag() {
            return tag;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }
    }
}
