/*
 * Presenter for the exchange record list: it keeps the fragment from its constructor and, on each
 * obtainRecordData call, starts a new ObtainPrizesRecordDataTask carrying the URL, that fragment,
 * the params and the bean class.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesRecordDataBean;
import com.example.administrator.daidaiabu.presenter.fragment.mine.DaibiExchangeRecordFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.DaibiExchangeRecordFragment;

import java.util.Map;

public class DaibiExchangeRecordFragmentPresenterImp implements DaibiExchangeRecordFragmentPresenter {
    private DaibiExchangeRecordFragment mDaibiExchangeRecordFragment;

    public DaibiExchangeRecordFragmentPresenterImp(DaibiExchangeRecordFragment mDaibiExchangeRecordFragment) {
        this.mDaibiExchangeRecordFragment = mDaibiExchangeRecordFragment;
    }

    @Override
    public void obtainRecordData(String url, Map<String, Object> params, Class<PrizesRecordDataBean> mPrizesRecordDataBean) {
        // The argument order here is url, fragment, params, class, which differs from the sibling
        // tasks' constructors.
        new ObtainPrizesRecordDataTask(url , mDaibiExchangeRecordFragment , params , mPrizesRecordDataBean).execute();
    }
}
