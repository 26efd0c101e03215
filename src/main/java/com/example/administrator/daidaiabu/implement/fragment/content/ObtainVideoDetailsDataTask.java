/*
 * Fetches the full video detail record for a VideoDetailFragment. The work follows the same
 * two-step AsyncTask path as the other tasks here. The worker thread calls submitMapGetIO, reads
 * the body and parses it into a VideoDetailBean. The main thread then calls
 * obtainVideoDetailsDataSuccessful or obtainVideoDetailsDataError on the fragment.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.content.VideoDetailBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.content.VideoDetailFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

public class ObtainVideoDetailsDataTask extends AsyncTask<String,Integer,VideoDetailBean> {
    private VideoDetailFragment mVideoDetailFragment;
    private String url;
    private Map<String,Object>params;
    private Class<VideoDetailBean>beanClass;
    public ObtainVideoDetailsDataTask(VideoDetailFragment mVideoDetailFragment, String url, Map<String, Object> params, Class<VideoDetailBean> videoDetailBeanClass) {
        this.mVideoDetailFragment=mVideoDetailFragment;
        this.url=url;
        this.params=params;
        this.beanClass=videoDetailBeanClass;
    }

    @Override
    protected VideoDetailBean doInBackground(String... strings) {
        // A Response that notEmpty rejects skips parsing entirely and yields null. That null is
        // then handled in onPostExecute.
        Response respone=HttpSubmitManager.getInstance().submitMapGetIO(url,params);
        if (CommonUtil.notEmpty(respone)) {
            try {
                // Reading the body and parsing share one try block. An I/O error while reading and
                // a JSON parse error both end as a null result rather than an uncaught exception
                // on the worker thread.
                String json=respone.body().string();
                LogUtils.erro("返回的视频数据json："+json);
                VideoDetailBean data= JsonHelperUtils.parseObject(json,beanClass);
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
    protected void onPostExecute(VideoDetailBean videoDetailBean) {
        super.onPostExecute(videoDetailBean);
        // The order of the checks matters: isResult is read only after notEmpty accepts the bean.
        // A server-side failure forwards its getMessage text, and a bean notEmpty rejects falls
        // back to the fixed message.
        if (CommonUtil.notEmpty(videoDetailBean)) {
            if (videoDetailBean.isResult()) {
                mVideoDetailFragment.obtainVideoDetailsDataSuccessful(videoDetailBean);
            }else{
                mVideoDetailFragment.obtainVideoDetailsDataError(videoDetailBean.getMessage());
            }
        }else{
            mVideoDetailFragment.obtainVideoDetailsDataError("获取视频详情数据失败！");
        }
    }
}
