/*
 * Submits the registration form for RegisterFragment and shows a blocking progress dialog while it
 * runs. onPreExecute opens the dialog on the UI thread, and doInBackground posts the params and
 * parses the reply into the given bean class. onPostExecute closes the dialog before reporting
 * success or a failure message. Because onPostExecute dismisses mProgressDialog, onPreExecute must
 * have created it first, which AsyncTask ensures by calling them in that order.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.example.administrator.daidaiabu.bean.fragment.mine.LoginOrRegisterSuccessfulResultMessageBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.RegisterFragment;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.NetworkUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

public class RegisterTask extends AsyncTask<String, Integer, LoginOrRegisterSuccessfulResultMessageBean> {
    private String mUrl;
    /**
     * Created in showProgressDialog and dismissed in onPostExecute; it is null until the task
     * starts.
     */
    private ProgressDialog mProgressDialog;
    private Map<String, Object> mParams;
    private Class<LoginOrRegisterSuccessfulResultMessageBean> mRegisterFragmentGetIdentifyCodeBeanClass;
    private RegisterFragment mRegisterFragment;

    public RegisterTask(String mUrl, RegisterFragment registerFragment, Map<String, Object> mParams, Class<LoginOrRegisterSuccessfulResultMessageBean> mRegisterFragmentGetIdentifyCodeBeanClass) {
        this.mUrl = mUrl;
        this.mRegisterFragment = registerFragment;
        this.mParams = mParams;
        this.mRegisterFragmentGetIdentifyCodeBeanClass = mRegisterFragmentGetIdentifyCodeBeanClass;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();
    }

    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(mRegisterFragment.getContext());
        // The dialog is not cancelable, so the user cannot dismiss it with the back key while the
        // request is pending; only onPostExecute closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在努力加载中...");
        mProgressDialog.show();
    }

    @Override
    protected LoginOrRegisterSuccessfulResultMessageBean doInBackground(String... strings) {
        // Waits 3000 ms on the worker thread before posting, so the dialog stays up for at least
        // three seconds.
        SystemClock.sleep(3000);

        try {
            Response response = HttpSubmitManager.getInstance().submitKeyValueMapByPost(mUrl, mParams);
            // A null Response is treated like a failed call and reaches the connectivity check in
            // onPostExecute.
            if (response == null) {
                return null;
            }
            String result = response.body().string();
            LogUtils.erro("注册返回数据：" + result);
            LoginOrRegisterSuccessfulResultMessageBean registerFragmentGetIdentifyCodeBean = JsonHelperUtils.parseObject(result, mRegisterFragmentGetIdentifyCodeBeanClass);
            return registerFragmentGetIdentifyCodeBean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(LoginOrRegisterSuccessfulResultMessageBean registerFragmentRegisterBeann) {
        super.onPostExecute(registerFragmentRegisterBeann);
        // Dismissed first, so the dialog closes on every outcome before the fragment is notified.
        mProgressDialog.dismiss();
        if (registerFragmentRegisterBeann != null) {
            // A parsed bean with result false passes the server's message to onRegisterFail.
            if (registerFragmentRegisterBeann.isResult()) {
                mRegisterFragment.onRegisterSuccess(registerFragmentRegisterBeann);
            } else {
                mRegisterFragment.onRegisterFail(registerFragmentRegisterBeann.getMessage());
            }
        } else {
            // With no bean, the connectivity check chooses between a retry hint and a
            // connect-first hint. Both go through onRegisterFail.
            if (NetworkUtils.isOnline(mRegisterFragment.getContext())) {
                mRegisterFragment.onRegisterFail("网络出现问题，请重试！");
            } else {
                mRegisterFragment.onRegisterFail("网络未连接，请先连接网络！");
            }
        }
    }
}
