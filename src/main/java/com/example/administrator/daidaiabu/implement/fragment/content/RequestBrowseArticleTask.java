/*
 * Tells the server that an article was viewed, with no listener attached. doInBackground sends the
 * parameters through submitMapGetIO and parses the reply into an OldBaseBean. onPostExecute only
 * writes the outcome to the log, so the result has no effect beyond those log lines.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

public class RequestBrowseArticleTask extends AsyncTask<String,Integer,OldBaseBean> {
    private String url;
    private Map<String,Object> params;
    private Class<OldBaseBean> beanClass;
    public RequestBrowseArticleTask(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        this.url=url;
        this.params=params;
        this.beanClass=beanClass;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        // A Response that notEmpty rejects ends the task with null and no parse.
        Response respone= HttpSubmitManager.getInstance().submitMapGetIO(url,params);
        if (CommonUtil.notEmpty(respone)) {
            try {
                // Unlike the sibling tasks, the raw json is not logged here. Only the outcome in
                // onPostExecute is logged.
                String json=respone.body().string();
                OldBaseBean data=JsonHelperUtils.parseObject(json,beanClass);
                return data;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        super.onPostExecute(oldBaseBean);
        // The three branches log a fixed success text, the server's message, or a fixed failure
        // text. Nothing is returned to the caller in any branch.
        if (CommonUtil.notEmpty(oldBaseBean)) {
            if (oldBaseBean.isResult()) {
                LogUtils.erro("浏览文章请求成功！");
            }else{
                LogUtils.erro(oldBaseBean.getMessage());
            }
        }else{
            LogUtils.erro("浏览文章请求失败！");
        }
    }
}
