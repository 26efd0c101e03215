/*
 * Fetches comment data off the main thread and reports the outcome to an
 * ObtainCommentsDataResultInterfaces listener. The constructor stores the url, parameters, target
 * bean class and listener. doInBackground runs the request and parses the reply into a
 * CommentsDataBean. onPostExecute, which AsyncTask runs back on the main thread, chooses which
 * listener method to call.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.content.CommentsDataBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainCommentsDataResultInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.Map;

public class ObtainCommentsDataTask extends AsyncTask<String,Integer,CommentsDataBean> {
    private String url;
    private Map<String,Object>params;
    private Class<CommentsDataBean>mCommentsDataBean;
    private ObtainCommentsDataResultInterfaces mObtainCommentsDataResultInterfaces;
    public ObtainCommentsDataTask(String url, Map<String, Object> params, Class<CommentsDataBean> commentsDataBeanClass, ObtainCommentsDataResultInterfaces mObtainCommentsDataResultInterfaces) {
        this.url=url;
        this.params=params;
        this.mCommentsDataBean=commentsDataBeanClass;
        this.mObtainCommentsDataResultInterfaces=mObtainCommentsDataResultInterfaces;
    }

    @Override
    protected CommentsDataBean doInBackground(String... strings) {
        try {
            // submitKeyValueMapByGet hands back the body as a String directly. A failure in the
            // request, the log call or the parse therefore all land in the single catch below and
            // become a null result.
            String json= HttpSubmitManager.getInstance().submitKeyValueMapByGet(url,params);
            LogUtils.erro("获取的内容数据："+json);
            CommentsDataBean data=JsonHelperUtils.parseObject(json,mCommentsDataBean);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(CommentsDataBean commentsDataBean) {
        super.onPostExecute(commentsDataBean);
        // There are three outcomes. A bean that passes notEmpty and reports isResult true goes to
        // the success callback. A bean with isResult false forwards the server's own message.
        // Anything notEmpty rejects gets the fixed fallback text instead.
        if (CommonUtil.notEmpty(commentsDataBean)){
            if (commentsDataBean.isResult()) {
                mObtainCommentsDataResultInterfaces.obtainCommentsDataSuccessful(commentsDataBean);
            }else {
                mObtainCommentsDataResultInterfaces.obtainCommentsDataError(commentsDataBean.getMessage());
            }
        }else {
            mObtainCommentsDataResultInterfaces.obtainCommentsDataError("获取热门评论数据失败！");
        }
    }
}
