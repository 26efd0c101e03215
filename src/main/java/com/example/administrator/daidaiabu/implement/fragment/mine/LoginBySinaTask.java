/*
 * Performs Weibo login: it posts the given form parameters on a worker thread and parses the reply
 * as a LoginOrRegisterSuccessfulResultMessageBean. The constructor stores the url, parameters,
 * target class and a LoginIfSuccessfulInterfaces callback that execute() later uses.
 * doInBackground yields the bean or null. onPostExecute, on the main thread, then chooses between
 * onLoginSuccess, onLoginFail with the server's message, and onLoginFail with a fixed retry
 * message.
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

/**
 * 微博登陆 线程执行类
 */

public class LoginBySinaTask extends AsyncTask<String, Integer, LoginOrRegisterSuccessfulResultMessageBean>{
    private String mUrl;
    private Map<String, Object> mParams;
    /**
     * Target class for parseObject, matching this task's generic result type.
     */
    private Class<LoginOrRegisterSuccessfulResultMessageBean> mLoginFragmentByPhoneNumberBeanClass;
    /**
     * Receives exactly one outcome call when onPostExecute runs.
     */
    private LoginIfSuccessfulInterfaces mLoginIfSuccessfulInterfaces;

    public LoginBySinaTask(String url,Map<String,Object>params, Class<LoginOrRegisterSuccessfulResultMessageBean>mLoginFragmentByPhoneNumberBeanClass,
                           LoginIfSuccessfulInterfaces mLoginIfSuccessfulInterfaces)
    {
        this.mUrl = url;
        this.mParams = params;
        this.mLoginFragmentByPhoneNumberBeanClass = mLoginFragmentByPhoneNumberBeanClass;
        this.mLoginIfSuccessfulInterfaces = mLoginIfSuccessfulInterfaces;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected LoginOrRegisterSuccessfulResultMessageBean doInBackground(String... params) {
        // Runs synchronously, which is acceptable only because this is the background step; the
        // inputs come from the fields, not from the varargs.
        Response response = HttpSubmitManager.getInstance().submitKeyValueMapByPost(mUrl,mParams);
        if (CommonUtil.notEmpty(response))
        {
            try {
                // Reading the body consumes and closes it, so it cannot be read a second time.
                String data = response.body().string();
                LogUtils.erro("微博登陆返回数据："+data);
                LoginOrRegisterSuccessfulResultMessageBean loginFragmentBean = JsonHelperUtils.parseObject(data,
                        mLoginFragmentByPhoneNumberBeanClass);
                // A bean that fails notEmpty is not returned, and control reaches the final return
                // null.
                if (CommonUtil.notEmpty(loginFragmentBean))
                {
                    return loginFragmentBean;
                }

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


    @Override
    protected void onPostExecute(LoginOrRegisterSuccessfulResultMessageBean loginOrRegisterSuccessfulResultMessageBean) {
        super.onPostExecute(loginOrRegisterSuccessfulResultMessageBean);
        if (CommonUtil.notEmpty(loginOrRegisterSuccessfulResultMessageBean))
        {
            if (loginOrRegisterSuccessfulResultMessageBean.isResult())
            {
                mLoginIfSuccessfulInterfaces.onLoginSuccess(loginOrRegisterSuccessfulResultMessageBean);
            }else {
                // The server answered but reported failure, so its message is shown instead of the
                // generic text.
                mLoginIfSuccessfulInterfaces.onLoginFail(loginOrRegisterSuccessfulResultMessageBean.getMessage());
            }
        }else {
            mLoginIfSuccessfulInterfaces.onLoginFail("登录失败，请重试！");
        }
    }
}
