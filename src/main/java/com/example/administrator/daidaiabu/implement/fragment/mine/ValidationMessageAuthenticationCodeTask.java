/*
 * Posts form parameters to check an SMS verification code on a worker thread and reports the
 * parsed result through a callback interface on the UI thread. doInBackground turns a missing
 * response, any exception while reading or parsing, and an empty bean into null. onPostExecute
 * splits the outcome three ways. A bean whose result flag is true goes whole to the success
 * callback. A bean whose flag is false passes its server message to the error callback. Null
 * yields a fixed network-error message.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ValidationMessageAuthenticationCodeInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * ------------------------------------------
 * ValidationMessageAuthenticationCodeTask  验证短信验证码
 * ===========================================
 */
public class ValidationMessageAuthenticationCodeTask extends AsyncTask<String, Integer, OldBaseBean> {

    private String url;
    private Map<String, Object> params;
    private Class<OldBaseBean> baseBeanClass;
    /**
     * Receives both outcomes; its methods are called from onPostExecute, so they run on the UI
     * thread.
     */
    private ValidationMessageAuthenticationCodeInterfaces mValidationMessageAuthenticationCodeInterfaces;

    public ValidationMessageAuthenticationCodeTask(String url, Map<String, Object> params, Class<OldBaseBean>
            baseBeanClass, ValidationMessageAuthenticationCodeInterfaces validationMessageAuthenticationCodeInterfaces) {
        this.url = url;
        this.params = params;
        this.baseBeanClass = baseBeanClass;
        mValidationMessageAuthenticationCodeInterfaces = validationMessageAuthenticationCodeInterfaces;
    }


    @Override
    protected OldBaseBean doInBackground(String... strings) {
        final Response response = HttpSubmitManager.getInstance().submitKeyValueMapByPost(url, params);
        // CommonUtil.notEmpty guards the response; when the check fails, the method skips straight
        // to the final null.
        if (CommonUtil.notEmpty(response)) {
            try {
                final String json = response.body().string();
                // Logs the raw body before parsing, so a mismatch between the server JSON and the
                // bean can be seen in the log.
                LogUtils.erro("返回的json数据：" + json);
                OldBaseBean results = JsonHelperUtils.parseObject(json, baseBeanClass);

                if (CommonUtil.notEmpty(results)) {
                    return results;
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        super.onPostExecute(oldBaseBean);
        if (CommonUtil.notEmpty(oldBaseBean)) {
            if (oldBaseBean.isResult()) {
                // Success passes the whole bean, not just its message, so the receiver can read
                // its other fields.
                mValidationMessageAuthenticationCodeInterfaces.ValidationMessageAuthenticationCodeSuccessful(oldBaseBean);
            } else {
                mValidationMessageAuthenticationCodeInterfaces.ValidationMessageAuthenticationCodeError(oldBaseBean.getMessage());
            }
        } else {
            mValidationMessageAuthenticationCodeInterfaces.ValidationMessageAuthenticationCodeError("网络错误，请重试");
        }
    }
}
