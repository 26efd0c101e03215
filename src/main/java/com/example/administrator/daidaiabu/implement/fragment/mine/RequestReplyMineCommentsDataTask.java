package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.ReplyMineCommentsOrPraiseMineDataBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ReplyMineCommentsResultInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * ================================================
 * RequestReplyMineCommentsDataTask
 * 获取回复我的评论数据
 * ================================================
 */

public class RequestReplyMineCommentsDataTask extends AsyncTask<String, Integer, ReplyMineCommentsOrPraiseMineDataBean> {
    private String url;
    private Map<String, Object> params;
    private Class<ReplyMineCommentsOrPraiseMineDataBean> beanClass;
    private ReplyMineCommentsResultInterfaces mineCommentsResultInterfaces;

    /**
     * onPostExecute always ends in exactly one of the two callbacks on the interface.
     */
    public RequestReplyMineCommentsDataTask(String url, Map<String, Object> params, Class<ReplyMineCommentsOrPraiseMineDataBean> beanClass, ReplyMineCommentsResultInterfaces mineCommentsResultInterfaces) {
        this.url = url;
        this.params = params;
        this.beanClass = beanClass;
        this.mineCommentsResultInterfaces = mineCommentsResultInterfaces;
    }

    @Override
    protected ReplyMineCommentsOrPraiseMineDataBean doInBackground(String... strings) {
        // A GET with the params in the query string, like the praise list. Runs on a worker
        // thread.
        final Response response = HttpSubmitManager.getInstance().submitMapGetIO(url, params);
        if (CommonUtil.notEmpty(response)) {
            try {
                // string() reads and consumes the body, so it can be read only once.
                final String json = response.body().string();
                LogUtils.erro("返回回复我的评论数据：" + json);
                ReplyMineCommentsOrPraiseMineDataBean results = JsonHelperUtils.parseObject(json, beanClass);
                return results;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        super.onPostExecute(replyMineCommentsOrPraiseMineDataBean);
        // Null gets a fixed message. A bean with result false passes on its own message. Only
        // result true reaches the success callback.
        if (CommonUtil.notEmpty(replyMineCommentsOrPraiseMineDataBean)) {
            if (replyMineCommentsOrPraiseMineDataBean.isResult()) {
                mineCommentsResultInterfaces.requestReplyMineCommentsSuccessful(replyMineCommentsOrPraiseMineDataBean);
            } else {
                mineCommentsResultInterfaces.requestReplyMineCommentsError(replyMineCommentsOrPraiseMineDataBean.getMessage());
            }
        } else {
            mineCommentsResultInterfaces.requestReplyMineCommentsError("获取回复我的数据失败！");
        }
    }
}
