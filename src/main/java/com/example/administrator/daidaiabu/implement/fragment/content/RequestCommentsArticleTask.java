/*
 * Submits a comment on an article and reports back to a CommentsResultsInterfaces listener.
 * doInBackground sends the parameters through submitKeyValueMapByPost and keeps the raw reply
 * text. It then parses that text into an OldBaseBean. onPostExecute passes the listener either the
 * bean with its raw text or an error message.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.CommentsResultsInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

public class RequestCommentsArticleTask extends AsyncTask<String,Integer,OldBaseBean> {
    private String url;
    private Map<String,Object> params;
    private CommentsResultsInterfaces mCommentsResultsInterfaces;
    private Class<OldBaseBean> beanClass;
    /**
     * This field carries the raw reply from the worker thread to onPostExecute, where it is read
     * only on the success path.
     */
    private String resultJson;

    public RequestCommentsArticleTask(String url, Map<String, Object> params, Class<OldBaseBean> oldBaseBeanClass, CommentsResultsInterfaces mCommentsResultsInterfaces) {
        this.url=url;
        this.params=params;
        this.beanClass=oldBaseBeanClass;
        this.mCommentsResultsInterfaces=mCommentsResultsInterfaces;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        Response response= HttpSubmitManager.getInstance().submitKeyValueMapByPost(url,params);
        if (CommonUtil.notEmpty(response)) {
            try {
                String json=response.body().string();
                // The raw text is stored before parsing. If parsing then throws, resultJson is
                // still set, but the null result routes to commentsError and the text is never
                // used.
                resultJson=json;
                LogUtils.erro("评论返回的数据："+json);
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
        // Only commentsSuccessful receives the raw json alongside the bean. That allows the
        // listener to read fields OldBaseBean does not map. Both failure branches pass just a
        // message string.
        if (CommonUtil.notEmpty(oldBaseBean)) {
            if (oldBaseBean.isResult()) {
                mCommentsResultsInterfaces.commentsSuccessful(oldBaseBean,resultJson);
            }else{
                mCommentsResultsInterfaces.commentsError(oldBaseBean.getMessage());
            }
        }else {
            mCommentsResultsInterfaces.commentsError("评论失败！");
        }
    }
}
