/*
 * Reports a video view to the server on behalf of a VideoDetailFragment. The worker thread sends
 * the parameters through submitMapGetIO, logs the raw json and parses it into an OldBaseBean. On
 * the main thread, onPostExecute calls requestBrowseVideoSuccessful, which takes no arguments, or
 * requestBrowseVideoError with a message.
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

public class RequestBrowseVideoTask extends AsyncTask<String,Integer,OldBaseBean> {
    private VideoDetailFragment mVideoDetailFragment;
    private String url;
    private Map<String,Object>params;
    private Class<OldBaseBean>beanClass;
    public RequestBrowseVideoTask(VideoDetailFragment mVideoDetailFragment, String url, Map<String, Object> params, Class<OldBaseBean> oldBaseBeanClass) {
        this.mVideoDetailFragment=mVideoDetailFragment;
        this.url=url;
        this.params=params;
        this.beanClass=oldBaseBeanClass;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        // A Response that notEmpty rejects yields null without a parse. A body that cannot be read
        // or parsed also yields null, through the catch.
        Response respone= HttpSubmitManager.getInstance().submitMapGetIO(url,params);
        if (CommonUtil.notEmpty(respone)) {
            try {
                String json=respone.body().string();
                LogUtils.erro("浏览视频返回的json："+json);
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
        if (CommonUtil.notEmpty(oldBaseBean)) {
            // On success the fragment gets no bean, only the signal that the server accepted the
            // request. A server-side refusal forwards getMessage, and a bean notEmpty rejects gets
            // the fixed fallback text.
            if (oldBaseBean.isResult()) {
                mVideoDetailFragment.requestBrowseVideoSuccessful();
            }else {
                mVideoDetailFragment.requestBrowseVideoError(oldBaseBean.getMessage());
            }
        }else {
            mVideoDetailFragment.requestBrowseVideoError("分享视频后请求失败！");
        }
    }
}
