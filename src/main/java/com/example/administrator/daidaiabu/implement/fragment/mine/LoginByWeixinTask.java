/*
 * Posts the login parameters to the stored URL on a background thread, parses the response body
 * into the given bean class, and reports the outcome to the callback on the main thread.
 * doInBackground returns null for each failure it meets: a response that fails the
 * CommonUtil.notEmpty check, a body that throws while being read, or a parse result that fails the
 * same check. onPostExecute turns that null into a fixed failure message. A parsed bean is split
 * by its isResult() flag into success, or into a failure carrying the server's own message.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.LoginOrRegisterSuccessfulResultMessageBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.LoginIfSuccessfulInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

public class LoginByWeixinTask extends AsyncTask<String, Integer, LoginOrRegisterSuccessfulResultMessageBean> {

    private LoginIfSuccessfulInterfaces mLoginIfSuccessfulInterfaces;
    private Map<String, Object> mParams;
    private String mUrl;
    /**
     * Target type passed to JsonHelperUtils.parseObject when the response JSON is turned into the
     * result bean.
     */
    private Class<LoginOrRegisterSuccessfulResultMessageBean> mLoginFragmentByPhoneNumberBeanClass;

    public LoginByWeixinTask(String url,
                             Map<String, Object> params, Class<LoginOrRegisterSuccessfulResultMessageBean> loginFragmentByPhoneNumberBeanClass,LoginIfSuccessfulInterfaces loginIfSuccessfulInterfaces) {
        mUrl = url;
        mParams = params;
        mLoginFragmentByPhoneNumberBeanClass = loginFragmentByPhoneNumberBeanClass;
        mLoginIfSuccessfulInterfaces = loginIfSuccessfulInterfaces;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected LoginOrRegisterSuccessfulResultMessageBean doInBackground(String... strings) {
        Response response = HttpSubmitManager.getInstance().submitKeyValueMapByPost(mUrl, mParams);
        if (CommonUtil.notEmpty(response)) {
            try {
                // string() reads the whole body and can throw IOException, which is caught below
                // and becomes a null result.
                String resultStr = response.body().string();
                LogUtils.erro("微信登陆返回数据：" + resultStr);
                LoginOrRegisterSuccessfulResultMessageBean loginFragmentByPhoneNumberBeans = JsonHelperUtils.parseObject(resultStr, mLoginFragmentByPhoneNumberBeanClass);
                if (CommonUtil.notEmpty(loginFragmentByPhoneNumberBeans)) {
                    return loginFragmentByPhoneNumberBeans;
                } else {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(LoginOrRegisterSuccessfulResultMessageBean result) {
        super.onPostExecute(result);
        if (CommonUtil.notEmpty(result)) {
            if (result.isResult()) {
                mLoginIfSuccessfulInterfaces.onLoginSuccess(result);
            } else {
                mLoginIfSuccessfulInterfaces.onLoginFail(result.getMessage());
            }
        } else {
            // A null result gives no detail about which step failed, so a single fixed message
            // covers all of them.
            mLoginIfSuccessfulInterfaces.onLoginFail("登录失败，请重试！");
        }
    }
}
