/*
 * Requests a verification code by posting form parameters in the background, parses the reply as
 * an OldBaseBean and reports to GetIdentifyCodeInterfaces on the main thread. The constructor
 * fixes the url, parameters, target class and callback before execute(). onPostExecute maps a null
 * result to a network error message, a false isResult to the server's message and a true one to
 * success.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.GetIdentifyCodeInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

public class GetIdentifyCodeTask extends AsyncTask<String, Integer, OldBaseBean> {


    private GetIdentifyCodeInterfaces mGetIdentifyCodeInterfaces;
    private String mUrl;
    private Map<String, Object> mParamMap;
    private Class<OldBaseBean> baseBeanClass;

    public GetIdentifyCodeTask(String mUrl, Map<String, Object> map, Class<OldBaseBean> baseBeanClass,
                               GetIdentifyCodeInterfaces mGetIdentifyCodeInterfaces) {
        this.mUrl = mUrl;
        this.mParamMap = map;
        this.baseBeanClass = baseBeanClass;
        this.mGetIdentifyCodeInterfaces = mGetIdentifyCodeInterfaces;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected OldBaseBean doInBackground(String... params) {
        try {
            Response response = HttpSubmitManager.getInstance().submitKeyValueMapByPost(mUrl,mParamMap);
            // An explicit null test: a null response skips reading and reaches onPostExecute as
            // null.
            if (response == null){
                return null;
            }
            // string() consumes and closes the body, so it can be read only once.
            String responseBodyStr = response.body().string();
            LogUtils.erro("验证码数据：" + responseBodyStr);
            OldBaseBean getIdentifyCodeBean = JsonHelperUtils.parseObject(responseBodyStr, baseBeanClass);
            // Whatever parseObject gives is returned without a check here; the notEmpty test in
            // onPostExecute decides how it is reported.
            return getIdentifyCodeBean;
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
    protected void onPostExecute(OldBaseBean registerFragmentGetIdentifyCodeBean) {
        super.onPostExecute(registerFragmentGetIdentifyCodeBean);
        if (CommonUtil.notEmpty(registerFragmentGetIdentifyCodeBean)) {
            if (registerFragmentGetIdentifyCodeBean.isResult()) {
                mGetIdentifyCodeInterfaces.requestGetIdentifyCodeSuccessful(registerFragmentGetIdentifyCodeBean);
            } else {
                // The error callback receives only the message; no server code is passed on.
                mGetIdentifyCodeInterfaces.requestGetIdentifyCodeError(registerFragmentGetIdentifyCodeBean.getMessage());
            }
        } else {
            mGetIdentifyCodeInterfaces.requestGetIdentifyCodeError("网络出现问题，请重试！");
        }
    }
}
