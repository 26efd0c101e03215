/*
 * Presenter for the pushed-video fragment: each obtainPushedVideoData call creates and runs a new
 * ObtainPushedVideoDataTask, which receives the fragment directly and reports its results to it.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.PushedGraphicBean;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MinePushedVideoFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.MinePushedVideoFragment;

import java.util.Map;

public class MinePushedVideoFragmentPresenterImp implements MinePushedVideoFragmentPresenter {

    private MinePushedVideoFragment mMinePushedVideoFragment;

    public MinePushedVideoFragmentPresenterImp(MinePushedVideoFragment mMinePushedVideoFragment) {
        this.mMinePushedVideoFragment = mMinePushedVideoFragment;
    }

    @Override
    public void obtainPushedVideoData(String url, Map<String, Object> params, Class<PushedGraphicBean> pushedGraphicBeanClass) {
        // The bean class passed through is PushedGraphicBean, the same type the graphic presenter
        // uses.
        new ObtainPushedVideoDataTask(mMinePushedVideoFragment,url,params,pushedGraphicBeanClass).execute();

    }
}
