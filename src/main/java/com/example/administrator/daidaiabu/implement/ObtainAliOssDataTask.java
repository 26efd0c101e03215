/*
 * Fetches OSS credential data from a server off the main thread and reports the outcome to a
 * result callback. The constructor stores the URL, query parameters, target bean class and
 * callback. doInBackground runs the request and parses the JSON body into that bean.
 * onPostExecute, on the main thread, turns the bean into either a success or an error callback. A
 * missing response, a thrown exception, a null parse and a non-zero code all surface as the same
 * error message.
 */
package com.example.administrator.daidaiabu.implement;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainAliOssDataTaskResultInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

public class ObtainAliOssDataTask extends AsyncTask<String, Integer, AliyunOssDataBean> {

    private String url;
    private Map<String, Object> params;
    private Class<AliyunOssDataBean> beanClass;
    private ObtainAliOssDataTaskResultInterfaces mObtainAliOssDataTaskResultInterfaces;
    public ObtainAliOssDataTask(String url, Map<String, Object> params, Class<AliyunOssDataBean> beanClass, ObtainAliOssDataTaskResultInterfaces mObtainAliOssDataTaskResultInterfaces){
       this.url = url;
       this.params = params;
       this.beanClass = beanClass;
       this.mObtainAliOssDataTaskResultInterfaces = mObtainAliOssDataTaskResultInterfaces;
    }

    @Override
    protected AliyunOssDataBean doInBackground(String... strings) {
        // The varargs passed to doInBackground are ignored; the request uses only the values given
        // to the constructor.
        Response response = HttpSubmitManager.getInstance().submitMapGetIO(url, params);
        if (CommonUtil.notEmpty(response)) {
            try {
                // An okhttp body can be read only once, so the string is kept and reused for both
                // logging and parsing.
                String dataString = response.body().string();
                LogUtils.erro("获取的OSS："+dataString);
                AliyunOssDataBean bean = JsonHelperUtils.parseObject(dataString, beanClass);
                return bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    protected void onPostExecute(AliyunOssDataBean aliyunOssDataBean) {
        super.onPostExecute(aliyunOssDataBean);
        if (CommonUtil.notEmpty(aliyunOssDataBean)) {
            // Only code 0 reaches the success callback; a parsed bean with any other code reaches
            // the error callback.
            if (aliyunOssDataBean.getCode() == 0) {
                mObtainAliOssDataTaskResultInterfaces.ObtainAliOssDataTaskSuccessful(aliyunOssDataBean);
            } else {
                mObtainAliOssDataTaskResultInterfaces.ObtainAliOssDataTaskError("阿里云认证数据获取失败!");
            }
        } else {
            // A null result from doInBackground ends here when it fails the notEmpty check.
            mObtainAliOssDataTaskResultInterfaces.ObtainAliOssDataTaskError("阿里云认证数据获取失败!");
        }
    }
}
