/*
 * Presenter for the pushed-graphic fragment: each obtainPushedGraphicData call creates and runs a
 * new ObtainPushedGraphicDataTask, which receives the fragment directly and reports its results to
 * it.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.PushedGraphicBean;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MinePushedGraphicFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.MinePushedGraphicFragment;

import java.util.Map;

public class MinePushedGraphicFragmentPresenterImp implements MinePushedGraphicFragmentPresenter {

    private MinePushedGraphicFragment mMinePushedGraphicFragment;

    public MinePushedGraphicFragmentPresenterImp(MinePushedGraphicFragment mineFragment) {
        mMinePushedGraphicFragment = mineFragment;
    }

    @Override
    public void obtainPushedGraphicData(String url, Map<String, Object> params, Class<PushedGraphicBean> pushedGraphicBeanClass) {
        // A fresh task is needed for every call because an AsyncTask can be executed only once.
        new ObtainPushedGraphicDataTask(mMinePushedGraphicFragment,url,params,pushedGraphicBeanClass).execute();
    }
}
