/*
 * Sends a collect or cancel-collect request for a video and reports back to a VideoDetailFragment.
 * An int type, fixed at construction, travels with the request. doInBackground posts the
 * parameters through submitMapGetIO and parses the reply into an OldBaseBean. onPostExecute passes
 * the bean or an error message to the fragment together with that type.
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

public class RequestCollectOrCancelCollectVideoTask extends AsyncTask<String,Integer,OldBaseBean> {
    private VideoDetailFragment mVideoDetailFragment;
    private String url;
    private Map<String,Object>params;
    private Class<OldBaseBean>beanClass;
    /**
     * This value is never read or changed inside the task. It is echoed unchanged into every
     * fragment callback so the fragment can tell which action this reply answers.
     */
    private int collectOrCancelCollectVideoType;
    public RequestCollectOrCancelCollectVideoTask(VideoDetailFragment mVideoDetailFragment, String url, Map<String, Object> params, Class<OldBaseBean> oldBaseBeanClass, int collectOrCancelCollectVideoType) {
        this.mVideoDetailFragment=mVideoDetailFragment;
        this.url=url;
        this.params=params;
        this.beanClass=oldBaseBeanClass;
        this.collectOrCancelCollectVideoType=collectOrCancelCollectVideoType;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        // A Response that notEmpty rejects skips parsing and returns null.
        Response response= HttpSubmitManager.getInstance().submitMapGetIO(url,params);
        if (CommonUtil.notEmpty(response)) {
            try {
                // Any failure while reading or parsing the body is caught and turned into a null
                // result.
                String json=response.body().string();
                LogUtils.erro("收藏或者取消收藏视频数据返回："+json);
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
        // The type goes to all three callbacks, including the fallback. Even a run that returns
        // nothing still tells the fragment which action failed, so it can handle collect and
        // cancel-collect failures differently.
        if (CommonUtil.notEmpty(oldBaseBean)) {
            if (oldBaseBean.isResult()) {
                mVideoDetailFragment.requestCollectOrCancelCollectVideoSuccessful(oldBaseBean,collectOrCancelCollectVideoType);
            }else {
                mVideoDetailFragment.requestCollectOrCancelCollectVideoError(oldBaseBean.getMessage(),collectOrCancelCollectVideoType);
            }
        }else {
            mVideoDetailFragment.requestCollectOrCancelCollectVideoError("请求收藏或者取消收藏视频的数据失败",collectOrCancelCollectVideoType);
        }
    }
}
