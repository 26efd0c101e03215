package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.UserMessageBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainUserMessageInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

/**
 * 获取用户个人信息的AsyncTask，结果通过ObtainUserMessageInterfaces回调
 */

public class RequestUserInfoTask extends AsyncTask<String, Integer, UserMessageBean> {
    private String url;
    private Map<String, Object> params;
    private Class<UserMessageBean> beanClass;
    private ObtainUserMessageInterfaces mObtainUserMessageInterfaces;

    /**
     * onPostExecute always ends in exactly one of the two callbacks on the interface.
     */
    public RequestUserInfoTask(String url, Map<String, Object> params, Class<UserMessageBean> beanClass,
                               ObtainUserMessageInterfaces obtainUserMessageInterfaces) {
        this.url = url;
        this.params = params;
        this.beanClass = beanClass;
        this.mObtainUserMessageInterfaces = obtainUserMessageInterfaces;
    }

    @Override
    protected UserMessageBean doInBackground(String... strings) {
        try {
            String json = HttpSubmitManager.getInstance().submitKeyValueMapByGet(url, params);
            LogUtils.erro("返回个人信息数据：" + json);
            UserMessageBean userMessageBean = JsonHelperUtils.parseObject(json, beanClass);
            return CommonUtil.notEmpty(userMessageBean) ? userMessageBean : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(UserMessageBean userMessageBean) {
        super.onPostExecute(userMessageBean);
        // Null gets a fixed message. A bean with result false passes on its own message.
        if (CommonUtil.notEmpty(userMessageBean)) {
            if (userMessageBean.isResult()) {
                mObtainUserMessageInterfaces.requestUserMessageSuccessful(userMessageBean);
            } else {
                mObtainUserMessageInterfaces.requestUserMessageError(userMessageBean.getMessage());
            }
        } else {
            mObtainUserMessageInterfaces.requestUserMessageError("获取个人信息失败！");
        }
    }
}
