/*
 * Declares one submission that sends slot content and is typed to
 * ListenToYourSpeechFragmentSlotBean.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.ListenToYourSpeechFragmentSlotBean;

import java.util.Map;

public interface ListenToYourSpeechFragmentPresenter {
    void submitSlotContent(String url, Map<String,Object> paramsMap, Class<ListenToYourSpeechFragmentSlotBean> classe);
}
