/*
 * Logs a user in by phone number: it posts the form parameters in the background, parses the reply
 * as a LoginOrRegisterSuccessfulResultMessageBean and reports to the LoginFragment on the main
 * thread. A non-cancelable progress dialog is shown in onPreExecute and dismissed in onPostExecute
 * before any callback, so the dialog field depends on that call order. A null from doInBackground
 * becomes a fixed login-failure message, and a false isResult passes on the server's message.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.LoginOrRegisterSuccessfulResultMessageBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.LoginFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * 手机号登陆的网络请求线程任务
 */

public class LoginByPhoneNumberTask extends AsyncTask<String, Integer, LoginOrRegisterSuccessfulResultMessageBean>
{

    private String mUrl;
    private LoginFragment mLoginFragment;
    private Map<String, Object> mParams;
    private Class<LoginOrRegisterSuccessfulResultMessageBean> mLoginFragmentByPhoneNumberBeanClass;

    /**
     * Set in onPreExecute and read in onPostExecute; it stays null until the task has been
     * executed.
     */
    private ProgressDialog mProgressDialog;

    public LoginByPhoneNumberTask(String url, LoginFragment loginFragment, Map<String, Object> paramsMap,
                                  Class<LoginOrRegisterSuccessfulResultMessageBean> loginFragmentByPhoneNumberBeanClass)
    {
        this.mUrl = url;
        this.mLoginFragment = loginFragment;
        this.mParams = paramsMap;
        this.mLoginFragmentByPhoneNumberBeanClass = loginFragmentByPhoneNumberBeanClass;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();
    }

    private void showProgressDialog() {
        // Built from the fragment's context at the moment execute() triggers onPreExecute.
        mProgressDialog = new ProgressDialog(mLoginFragment.getContext());
        // Not cancelable, so the user cannot dismiss it; it stays until onPostExecute runs.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在努力加载中...");
        mProgressDialog.show();
    }

    @Override
    protected LoginOrRegisterSuccessfulResultMessageBean doInBackground(String... params) {
        Response mResponse = HttpSubmitManager.getInstance().submitKeyValueMapByPost(mUrl,mParams);
        if (CommonUtil.notEmpty(mResponse))
        {
            try {
                // Reads and closes the whole body, which can be done only once.
                String responseStr = mResponse.body().string();
                LogUtils.erro("手机号码登陆返回数据："+responseStr);
                LoginOrRegisterSuccessfulResultMessageBean loginFragmentBean = JsonHelperUtils.parseObject(responseStr,
                        mLoginFragmentByPhoneNumberBeanClass);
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
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(LoginOrRegisterSuccessfulResultMessageBean loginOrRegisterSuccessfulResultMessageBean) {
        super.onPostExecute(loginOrRegisterSuccessfulResultMessageBean);
        // Dismissed first, so the dialog is gone on every outcome before the fragment reacts.
        mProgressDialog.dismiss();
        if (CommonUtil.notEmpty(loginOrRegisterSuccessfulResultMessageBean))
        {
            if (loginOrRegisterSuccessfulResultMessageBean.isResult())
            {
                mLoginFragment.onLoginSuccess(loginOrRegisterSuccessfulResultMessageBean);
            }else {
                mLoginFragment.onLoginFail(loginOrRegisterSuccessfulResultMessageBean.getMessage());
            }
        }else {
            mLoginFragment.onLoginFail("登录失败，请重试！");
        }
    }
}
