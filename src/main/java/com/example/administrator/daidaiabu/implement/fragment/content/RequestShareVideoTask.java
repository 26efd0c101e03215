/*
 * Reports a video share to the server in the background and notifies the video detail fragment
 * when it completes. doInBackground performs the GET with the stored URL and parameters, logs the
 * returned JSON and parses it into the given bean class, or returns null on any failure.
 * onPostExecute, on the UI thread, calls requestShareVideoSuccessful with no data when the result
 * flag is set. Otherwise it calls requestShareVideoError with the server message, or with a fixed
 * text when no bean was produced.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.content.VideoDetailFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * 请求分享视频
 * <p/>
 */

public class RequestShareVideoTask extends AsyncTask<String, Integer, OldBaseBean> {
    /**
     * Fragment notified on completion; it is set once in the constructor and used only in
     * onPostExecute.
     */
    private VideoDetailFragment mVideoDetailFragment;
    private String url;
    private Map<String, Object> params;
    private Class<OldBaseBean> beanClass;

    public RequestShareVideoTask(VideoDetailFragment mVideoDetailFragment, String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        this.mVideoDetailFragment = mVideoDetailFragment;
        this.url = url;
        this.params = params;
        this.beanClass = beanClass;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        // Runs on the AsyncTask worker thread, so a blocking call is allowed here.
        Response response = HttpSubmitManager.getInstance().submitMapGetIO(url, params);
        if (CommonUtil.notEmpty(response)) {
            try {
                String json = response.body().string();
                LogUtils.erro("分享视频返回的json：" + json);
                OldBaseBean dataBean = JsonHelperUtils.parseObject(json, beanClass);
                return dataBean;
            } catch (Exception e) {
                e.printStackTrace();
                // Both this path and the rejected-response path below produce the same null, so
                // the fragment cannot tell them apart.
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        super.onPostExecute(oldBaseBean);
        if (CommonUtil.notEmpty(oldBaseBean)) {
            // On success the bean itself is not passed on; the fragment gets only the fact that
            // the share was accepted.
            if (oldBaseBean.isResult()) {
                // 请求分享视频成功
                mVideoDetailFragment.requestShareVideoSuccessful();
            } else {
                // Message from a bean that parsed but reported failure, passed through as the
                // error text.
                String message = oldBaseBean.getMessage();
                // 请求分享视频失败
                mVideoDetailFragment.requestShareVideoError(message);
            }
        } else {
            // 请求分享视频失败
            mVideoDetailFragment.requestShareVideoError("分享视频后请求失败！");
        }
    }
}
