/*
 * Loads the basic data for a video detail screen and returns it to the VideoDetailFragment passed
 * in. doInBackground sends the stored parameters to the url through submitMapGetIO on a worker
 * thread. It reads the raw Response and parses it into a VideoDetailsDataBean. onPostExecute, on
 * the main thread, calls the fragment with either the bean or an error string.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.content.VideoDetailsDataBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.content.VideoDetailFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

public class ObtainVideoDetailsBaseDataTask extends AsyncTask<String,Integer,VideoDetailsDataBean> {
    private VideoDetailFragment mVideoDetailFragment;
    private String url;
    private Map<String,Object>params;
    private Class<VideoDetailsDataBean>beanClass;
    public ObtainVideoDetailsBaseDataTask(VideoDetailFragment mVideoDetailFragment, String url, Map<String, Object> params, Class<VideoDetailsDataBean> videoDetailsDataBeanClass) {
        this.mVideoDetailFragment=mVideoDetailFragment;
        this.url=url;
        this.params=params;
        this.beanClass=videoDetailsDataBeanClass;
    }

    @Override
    protected VideoDetailsDataBean doInBackground(String... strings) {
        // The Response is checked with notEmpty before its body is touched. If the check fails, no
        // parse is attempted and null is returned.
        Response respone= HttpSubmitManager.getInstance().submitMapGetIO(url,params);
        if (CommonUtil.notEmpty(respone)) {
            try {
                // string() reads the whole body at once, and an OkHttp body can be consumed only
                // once. The text is therefore held in json for both the log line and the parser.
                String json=respone.body().string();
                LogUtils.erro("视频详情基本数据："+json);
                VideoDetailsDataBean data=JsonHelperUtils.parseObject(json,beanClass);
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
    protected void onPostExecute(VideoDetailsDataBean videoDetailsDataBean) {
        super.onPostExecute(videoDetailsDataBean);
        // A parsed bean with isResult false passes the server's message to the error callback.
        // Only a bean that notEmpty rejects gets the fixed fallback text, so each completed run
        // produces exactly one fragment callback.
        if (CommonUtil.notEmpty(videoDetailsDataBean)) {
            if (videoDetailsDataBean.isResult()) {
                mVideoDetailFragment.obtainVideoDetailsBaseDataSuccessful(videoDetailsDataBean);
            }else{
                mVideoDetailFragment.obtainVideoDetailsBaseDataError(videoDetailsDataBean.getMessage());
            }
        }else{
            mVideoDetailFragment.obtainVideoDetailsBaseDataError("获取视频基本数据失败!");
        }
    }
}
