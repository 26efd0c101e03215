/*
 * Declares one load of the user's collected activity list, typed to PushedGraphicBean.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.PushedGraphicBean;

import java.util.Map;

public interface MinePushedExerciseFragmentPresenter {
    void obtainCollectionActivityList(String url, Map<String,Object> paramsMap,Class<PushedGraphicBean> classe);
}
