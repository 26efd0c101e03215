/*
 * Presenter for exchange record details: it holds the fragment given at construction and, on each
 * call, hands it with the URL, request params and bean class to a new
 * ObtainExchangeDetailsDataTask that it starts right away, leaving result delivery to the task.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.ExchangeDetailsDataBean;
import com.example.administrator.daidaiabu.presenter.fragment.mine.DaibiExchangeRecordDetailsFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.DaibiExchangeRecordDetailsFragment;

import java.util.Map;

public class DaibiExchangeRecordDetailsFragmentPresenterImp implements DaibiExchangeRecordDetailsFragmentPresenter {
    private DaibiExchangeRecordDetailsFragment mDaibiExchangeRecordDetailsFragment;


    public DaibiExchangeRecordDetailsFragmentPresenterImp(DaibiExchangeRecordDetailsFragment mDaibiExchangeRecordDetailsFragment) {
        this.mDaibiExchangeRecordDetailsFragment = mDaibiExchangeRecordDetailsFragment;
    }

    @Override
    public void obtainExchangeDetailsData(String url, Map<String, Object> params, Class<ExchangeDetailsDataBean> mExchangeDetailsDataBean) {
        // The fragment goes first in this task's argument list, unlike the prize task, and params
        // are forwarded exactly as received.
        new ObtainExchangeDetailsDataTask(mDaibiExchangeRecordDetailsFragment , url , params , mExchangeDetailsDataBean).execute();
    }
}
