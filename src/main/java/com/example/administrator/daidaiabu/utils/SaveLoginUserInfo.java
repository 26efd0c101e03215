/*
 * Copies the profile in a fetched user message into SharedPreferences through SPUtils, one key per
 * field, so other screens can read the logged-in user's details without another request. Each
 * value is read fresh from getData() and written as it is, except in two places. Sex falls back to
 * "M" when the response has none. The tag list is flattened into one pipe-separated string. The
 * nickname and avatar keys are the same ones SaveRegisterOrLoginSuccessfulResultsUtils writes, so
 * whichever of the two runs last sets them.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;

import com.example.administrator.daidaiabu.bean.fragment.mine.UserMessageBean;

public class SaveLoginUserInfo {
    /**
     * describe：登陆成功保存用户信息保存方法
     */
    public static void saveLoginUserInfoMethod(Context mContext, UserMessageBean userMessageBean) {
        //用户基本信息
        //头像
        SPUtils.saveString(mContext, AppConfig.VarChar.AVATAR_KEY, userMessageBean.getData().getIcon());
        //昵称
        SPUtils.saveString(mContext, AppConfig.VarChar.NICKNAME_KEY, userMessageBean.getData().getName());
        //性别，默认男孩
        if (CommonUtil.notEmpty(userMessageBean.getData().getSex())) {
            // A sex value that CommonUtil.notEmpty accepts is stored as received.
            SPUtils.saveString(mContext, AppConfig.VarChar.SEX_KEY, userMessageBean.getData().getSex());
        } else {
            // Otherwise "M" is stored, so SEX_KEY always gets a value from this method.
            SPUtils.saveString(mContext, AppConfig.VarChar.SEX_KEY, "M");
        }
        //生日
        SPUtils.saveString(mContext, AppConfig.VarChar.BIRTHDAY_KEY, userMessageBean.getData().getBirthday());
        //星座
        SPUtils.saveString(mContext, AppConfig.VarChar.CONSTELLATION_KEY, userMessageBean.getData().getConstellation());
        //地区
        SPUtils.saveString(mContext, AppConfig.VarChar.REGION_KEY, userMessageBean.getData().getCity());
        //歹果
        SPUtils.saveLong(mContext, AppConfig.VarChar.COIN_KEY, userMessageBean.getData().getCoin());

        //导入分享信息
        //导入号
        SPUtils.saveString(mContext, AppConfig.VarChar.GUIDE_KEY, userMessageBean.getData().getGuide());
        //qq,name
        SPUtils.saveString(mContext, AppConfig.VarChar.QQNAME_KEY, userMessageBean.getData().getQqName());
        //wechat,name
        SPUtils.saveString(mContext, AppConfig.VarChar.WECHATNAME_KEY, userMessageBean.getData().getWechatName());
        //blog,name
        SPUtils.saveString(mContext, AppConfig.VarChar.BLOGNAME_KEY, userMessageBean.getData().getBlogName());
        //我的导入号
        SPUtils.saveString(mContext, AppConfig.VarChar.MYGUIDE_KEY, userMessageBean.getData().getMyGuide());
        //会员加入时间
        SPUtils.saveString(mContext, AppConfig.VarChar.CREATETIME_KEY, userMessageBean.getData().getCreateTime());
        //qq
        SPUtils.saveString(mContext, AppConfig.VarChar.PARAM_QQ_KEY, userMessageBean.getData().getQq());
        //weChat
        SPUtils.saveString(mContext, AppConfig.VarChar.PARAM_WECHAT_KEY, userMessageBean.getData().getWechat());
        //blog
        SPUtils.saveString(mContext, AppConfig.VarChar.PARAM_BLOG_KEY, userMessageBean.getData().getBlog());
        //准备接收标签信息
        String daidaiTags = "";
        //歹迹标签
        if (CommonUtil.notEmpty(userMessageBean.getData().getTag())) {
            // When the tag list fails CommonUtil.notEmpty, the loop is skipped and daidaiTags
            // stays empty.
            for (String tags : userMessageBean.getData().getTag()) {
                // Each tag is followed by "|", so the stored string has a trailing separator: tags
                // ["a", "b"] give "a|b|". Readers that split it must allow for that last "|".
                daidaiTags = daidaiTags + tags + "|";
            }
        }
        //保存标签数据
        SPUtils.saveString(mContext, AppConfig.VarChar.DAIDAI_TAGS, daidaiTags);

    }
}
