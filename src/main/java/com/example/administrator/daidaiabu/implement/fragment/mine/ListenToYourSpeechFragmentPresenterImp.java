/*
 * Presenter for the speech screen whose single method submits slot content by starting a
 * SubmitSlotContentTask bound to the stored fragment, which receives the result.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.ListenToYourSpeechFragmentSlotBean;
import com.example.administrator.daidaiabu.presenter.fragment.mine.ListenToYourSpeechFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.ListenToYourSpeechFragment;

import java.util.Map;

public class ListenToYourSpeechFragmentPresenterImp implements ListenToYourSpeechFragmentPresenter {

    private ListenToYourSpeechFragment mListenToYourSpeechFragment;


    public ListenToYourSpeechFragmentPresenterImp(ListenToYourSpeechFragment listenToYourSpeechFragment)
    {
        this.mListenToYourSpeechFragment = listenToYourSpeechFragment;
    }

    @Override
    public void submitSlotContent(String url, Map<String, Object> params, Class<ListenToYourSpeechFragmentSlotBean> listenToYourSpeechFragmentSlotBeanClass) {

        // A fresh task is built for each submission, as an AsyncTask can execute only once;
        // repeated calls therefore run separate requests.
        new SubmitSlotContentTask(url,mListenToYourSpeechFragment,params,listenToYourSpeechFragmentSlotBeanClass).execute();
    }
}
