/*
 * Submits a comment on a video and reports back to a CommentsResultsInterfaces listener. The
 * worker thread sends the parameters through submitKeyValueMapByPost, keeps the raw reply in
 * jsonStr and parses it into an OldBaseBean. On the main thread, onPostExecute passes the listener
 * either the bean with that raw text or an error message.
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

public class RequestCommentsVideoTask extends AsyncTask<String,Integer,OldBaseBean> {
    private String url;
    private Map<String,Object>params;
    private Class<OldBaseBean>beanClass;
    private CommentsResultsInterfaces mCommentsResultsInterfaces;
    /**
     * This field holds the raw reply text between doInBackground and onPostExecute. It stays null
     * if no Response passes notEmpty or the body cannot be read.
     */
    private String jsonStr;
    public RequestCommentsVideoTask(String url, Map<String, Object> params, Class<OldBaseBean> oldBaseBeanClass, CommentsResultsInterfaces mCommentsResultsInterfaces) {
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
                LogUtils.erro("评论返回的数据："+json);
                // The text is saved after logging and before parsing. A parse failure still leaves
                // it set, although it is then unused because the result is null.
                jsonStr=json;
                OldBaseBean baseBean=JsonHelperUtils.parseObject(json,beanClass);
                return baseBean;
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
        // A success hands both the parsed bean and the raw jsonStr to commentsSuccessful. Server
        // refusals forward getMessage, and a bean notEmpty rejects gets the fixed fallback text.
        if (CommonUtil.notEmpty(oldBaseBean)) {
            if (oldBaseBean.isResult()) {
                mCommentsResultsInterfaces.commentsSuccessful(oldBaseBean,jsonStr);
            }else {
                mCommentsResultsInterfaces.commentsError(oldBaseBean.getMessage());
            }
        }else {
            mCommentsResultsInterfaces.commentsError("评论失败！");
        }
    }
}
