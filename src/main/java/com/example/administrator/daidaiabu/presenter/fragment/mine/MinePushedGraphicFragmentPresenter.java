/*
 * Declares one load of the user's pushed graphic data, typed to PushedGraphicBean.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.PushedGraphicBean;

import java.util.Map;

public interface MinePushedGraphicFragmentPresenter {
    void obtainPushedGraphicData(String url, Map<String,Object> paramsMap,Class<PushedGraphicBean> classe);
}
