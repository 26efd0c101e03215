/*
 * Sends an account unbinding request and reports the outcome to a ReomveBindingInterfaces listener
 * rather than to a specific fragment. doInBackground reads the reply through CacheManager.getData
 * as an OldBaseBean and turns exceptions or a rejected bean into null. onPostExecute then picks
 * removeBindingSuccessful or removeBindingError on the UI thread.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ReomveBindingInterfaces;
import com.example.administrator.daidaiabu.network.CacheManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;

import java.util.Map;

/**
 * 账号安全的 异步类
 */

public class RemoveBindingTask extends AsyncTask<String, Integer, OldBaseBean> {

    private String url;
    private Class<OldBaseBean> removeBindingBeanClass;
    private Map<String, Object> params;
    private ReomveBindingInterfaces mReomveBindingInterfaces;

    public RemoveBindingTask(String url, Map<String, Object> params, Class<OldBaseBean> removeBindingBeanClass, ReomveBindingInterfaces mReomveBindingInterfaces) {
        this.url = url;
        this.params = params;
        this.removeBindingBeanClass = removeBindingBeanClass;
        this.mReomveBindingInterfaces = mReomveBindingInterfaces;
    }


    @Override
    protected OldBaseBean doInBackground(String... strings) {

        try {
            // CacheManager returns the bean already typed with removeBindingBeanClass, so no
            // parsing happens here.
            OldBaseBean oldBaseBean = CacheManager.getInstance().getData(url, params, removeBindingBeanClass);
            if (CommonUtil.notEmpty(oldBaseBean)) {
                return oldBaseBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        super.onPostExecute(oldBaseBean);
        // The success callback needs both a bean and a true result flag. A false flag forwards the
        // server message, and a null result gets the fixed network error text.
        if (CommonUtil.notEmpty(oldBaseBean)) {
            if (oldBaseBean.isResult()) {
                mReomveBindingInterfaces.removeBindingSuccessful(oldBaseBean);
            } else {
                mReomveBindingInterfaces.removeBindingError(oldBaseBean.getMessage());
            }
        } else {
            mReomveBindingInterfaces.removeBindingError("网络错误，请再起请求！");
        }
    }
}
