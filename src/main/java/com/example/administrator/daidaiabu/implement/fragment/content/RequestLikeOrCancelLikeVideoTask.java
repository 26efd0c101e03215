/*
 * Sends a like or cancel-like request for a video and reports back to a VideoDetailFragment. The
 * int type, passed in at construction, goes with the request. doInBackground sends the parameters
 * through submitMapGetIO and parses the reply into an OldBaseBean. onPostExecute returns the bean
 * or an error message to the fragment along with that same type.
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

public class RequestLikeOrCancelLikeVideoTask extends AsyncTask<String,Integer,OldBaseBean> {
    private VideoDetailFragment mVideoDetailFragment;
    private String url;
    private Map<String,Object>params;
    private Class<OldBaseBean>beanClass;
    /**
     * This value is set once and never read inside the request. It only tags each callback, so the
     * fragment can match the reply to the like or cancel-like action it started.
     */
    private int likeOrCancelLikeVideoType;
    public RequestLikeOrCancelLikeVideoTask(VideoDetailFragment videoDetailFragment, String url, Map<String, Object> params, Class<OldBaseBean> oldBaseBeanClass, int likeOrCancelLikeVideoType) {
        this.mVideoDetailFragment=videoDetailFragment;
        this.url=url;
        this.params=params;
        this.beanClass=oldBaseBeanClass;
        this.likeOrCancelLikeVideoType=likeOrCancelLikeVideoType;
    }

    @Override
    protected OldBaseBean doInBackground(String... strings) {
        // A Response that notEmpty rejects leads straight to a null result with no parse
        // attempted.
        Response respone= HttpSubmitManager.getInstance().submitMapGetIO(url,params);
        if (CommonUtil.notEmpty(respone)) {
            try {
                // The body is read once and parsed in the same try block. Any read or parse
                // exception is logged by printStackTrace and turned into null.
                String json=respone.body().string();
                LogUtils.erro("喜欢或者取消喜欢视频数据返回："+json);
                OldBaseBean baseBean=JsonHelperUtils.parseObject(json,beanClass);
                return baseBean;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        super.onPostExecute(oldBaseBean);
        // All three branches pass likeOrCancelLikeVideoType. A success hands over the parsed bean,
        // a server refusal passes getMessage, and a bean notEmpty rejects gets the fixed fallback
        // text.
        if (CommonUtil.notEmpty(oldBaseBean)) {
            if (oldBaseBean.isResult()) {
                mVideoDetailFragment.requestLikeOrCancelLikeVideoSuccessful(oldBaseBean,likeOrCancelLikeVideoType);
            }else {
                mVideoDetailFragment.requestLikeOrCancelLikeVideoError(oldBaseBean.getMessage(),likeOrCancelLikeVideoType);
            }
        }else {
            mVideoDetailFragment.requestLikeOrCancelLikeVideoError("请求喜欢或者取消喜欢视频的数据失败",likeOrCancelLikeVideoType);
        }
    }
}
