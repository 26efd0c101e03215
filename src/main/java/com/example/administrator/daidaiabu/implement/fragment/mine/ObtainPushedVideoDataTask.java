/*
 * Loads the pushed video list for MinePushedVideoFragment, reusing PushedGraphicBean as its result
 * type. Unlike the graphic task, it reads through CacheManager.getData with the URL, params and
 * class instead of calling HttpSubmitManager and parsing itself. It also logs nothing. The result
 * is handed to the fragment's video callbacks on the UI thread, with null meaning failure.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.PushedGraphicBean;
import com.example.administrator.daidaiabu.network.CacheManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.MinePushedVideoFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;

import java.util.Map;

/**
 * 获取推到视频的数据
 */

public class ObtainPushedVideoDataTask extends AsyncTask<String, Integer, PushedGraphicBean> {

    private String url;
    private Class<PushedGraphicBean> mPushedGraphicBean;
    private Map<String, Object> params;
    private MinePushedVideoFragment mMinePushedVideoFragment;


    public ObtainPushedVideoDataTask(MinePushedVideoFragment minePushedVideoFragment, String url, Map<String, Object> params, Class<PushedGraphicBean> pushedGraphicBeanClass) {
        this.mMinePushedVideoFragment = minePushedVideoFragment;
        this.url = url;
        this.params = params;
        this.mPushedGraphicBean = pushedGraphicBeanClass;
    }

    @Override
    protected PushedGraphicBean doInBackground(String... strings) {
        try {
            // CacheManager returns an already typed bean, so there is no separate parse step. Any
            // exception it throws is caught below and reported as null.
            PushedGraphicBean pushedGraphicBean = CacheManager.getInstance().getData(url, params, mPushedGraphicBean);
            if (CommonUtil.notEmpty(pushedGraphicBean)) {
                return pushedGraphicBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    protected void onPostExecute(PushedGraphicBean pushedGraphicBean) {
        super.onPostExecute(pushedGraphicBean);
        // A false result flag forwards the server message, and a missing bean gets the fixed video
        // failure text.
        if (CommonUtil.notEmpty(pushedGraphicBean)) {
            if (pushedGraphicBean.isResult()) {
                mMinePushedVideoFragment.obtainPushedVideoSuccessful(pushedGraphicBean);
            } else {
                mMinePushedVideoFragment.obtainPushedVideoError(pushedGraphicBean.getMessage());
            }
        } else {
            mMinePushedVideoFragment.obtainPushedVideoError("获取推到视频数据失败！");
        }
    }
}
