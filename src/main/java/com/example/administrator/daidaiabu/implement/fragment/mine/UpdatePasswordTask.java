/*
 * Sends the changed password to the server in the background and reports the outcome to the
 * activity that started it. onPreExecute shows a non-cancelable progress dialog on the UI thread.
 * doInBackground then posts the parameter map and parses the response body into a bean of the
 * supplied class. onPostExecute dismisses the dialog and calls either the success or the failure
 * method on the activity. The dialog field is shared between the first and last steps, and
 * AsyncTask runs onPreExecute before onPostExecute, so the dialog exists by the time it is
 * dismissed.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.activity.mine.PasswordOperationActivityUpdatePasswordBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.activity.mine.PasswordOperationActivity;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * ------------------------------------------
 * 文件名称：UpdatePasswordTask
 * 文件简述：忘记密码，提交修改后的密码
 * ===========================================
 */

public class UpdatePasswordTask  extends AsyncTask<String, Integer, PasswordOperationActivityUpdatePasswordBean> {

    private String mUrl;
    private PasswordOperationActivity mPasswordOperationActivity;
    /**
     * Created in onPreExecute and dismissed in onPostExecute; it is null until the task starts.
     */
    private ProgressDialog mProgressDialog;
    private Map<String, Object> mParams;
    /**
     * Target type handed to the JSON parser, so the response body is mapped onto this bean class.
     */
    private Class<PasswordOperationActivityUpdatePasswordBean> mPasswordOperationActivityUpdatePasswordBeanClass;

    public UpdatePasswordTask(String url, PasswordOperationActivity passwordOperationActivity, Map<String, Object> params, Class<PasswordOperationActivityUpdatePasswordBean> passwordOperationActivityUpdatePasswordBeanClass) {
        mUrl = url;
        mPasswordOperationActivity = passwordOperationActivity;
        mParams = params;
        mPasswordOperationActivityUpdatePasswordBeanClass = passwordOperationActivityUpdatePasswordBeanClass;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();

    }

    private void showProgressDialog() {
        // The activity is the dialog's context, and setCancelable(false) keeps the user from
        // dismissing it while the request is still running.
        mProgressDialog = new ProgressDialog(mPasswordOperationActivity);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在努力加载中...");
        mProgressDialog.show();
    }

    @Override
    protected PasswordOperationActivityUpdatePasswordBean doInBackground(String... strings) {
        // Runs on a worker thread. A null response becomes a null result, which onPostExecute
        // reports with its fixed failure message.
        Response response = HttpSubmitManager.getInstance().submitKeyValueMapByPost(mUrl, mParams);
        if (response == null) {
            return null;
        }

        try {
            // Reading the body can throw IOException; that case is logged and also falls through
            // to the final null.
            String json = response.body().string();
            PasswordOperationActivityUpdatePasswordBean results = JsonHelperUtils.parseObject(json, mPasswordOperationActivityUpdatePasswordBeanClass);
            return results;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(PasswordOperationActivityUpdatePasswordBean passwordOperationActivityUpdatePasswordBean) {
        super.onPostExecute(passwordOperationActivityUpdatePasswordBean);
        // Dismissed before any callback, so the dialog closes whether the outcome is success,
        // refusal or no result.
        mProgressDialog.dismiss();

        // Only a bean whose result flag is true counts as success. A refused change passes on the
        // server's message.
        if (passwordOperationActivityUpdatePasswordBean != null && passwordOperationActivityUpdatePasswordBean.isResult()) {
            mPasswordOperationActivity.onUpdatePasswordSuccess(passwordOperationActivityUpdatePasswordBean.getMessage());
        } else if (passwordOperationActivityUpdatePasswordBean != null) {
            mPasswordOperationActivity.onUpdatePasswordFail(passwordOperationActivityUpdatePasswordBean.getMessage());
        } else {
            // Null covers both a missing response and an unreadable body, so the user gets one
            // generic message for either case.
            mPasswordOperationActivity.onUpdatePasswordFail("找回密码失败！");
        }
    }
}
