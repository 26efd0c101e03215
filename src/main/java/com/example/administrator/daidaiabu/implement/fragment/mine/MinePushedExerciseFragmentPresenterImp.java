/*
 * Presenter for the pushed-exercise fragment that starts an ObtainCollectionActivityListTask for
 * each request. The task calls the fragment itself with the result, so this class holds no state
 * beyond the fragment reference.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.PushedGraphicBean;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MinePushedExerciseFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.MinePushedExerciseFragment;

import java.util.Map;

public class MinePushedExerciseFragmentPresenterImp implements MinePushedExerciseFragmentPresenter {

    private MinePushedExerciseFragment mMinePushedExerciseFragment;

    public MinePushedExerciseFragmentPresenterImp(MinePushedExerciseFragment mineFragment) {
        mMinePushedExerciseFragment = mineFragment;
    }


    @Override
    public void obtainCollectionActivityList(String url, Map<String, Object> params, Class<PushedGraphicBean> beanClass) {
        // Unlike the video-message presenter, this hands the fragment, not the presenter, to the
        // task as its result target.
        new ObtainCollectionActivityListTask(mMinePushedExerciseFragment,url,params,beanClass).execute();
    }
}
