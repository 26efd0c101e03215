/*
 * Presenter for the prize exchange area: it keeps the fragment passed to its constructor and hands
 * it, with the URL and bean class, to each ObtainPrizesDataTask, so results reach the fragment
 * through the task.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesDataBean;
import com.example.administrator.daidaiabu.presenter.fragment.mine.DaibiExchangeAreaFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.DaibiExchangeAreaFragment;

public class DaibiExchangeAreaFragmentPresenterImp implements DaibiExchangeAreaFragmentPresenter {
    private DaibiExchangeAreaFragment mDaibiExchangeAreaFragment ;

    public DaibiExchangeAreaFragmentPresenterImp(DaibiExchangeAreaFragment mDaibiExchangeAreaFragment) {
        this.mDaibiExchangeAreaFragment = mDaibiExchangeAreaFragment;
    }

    @Override
    public void obtainPrizesData(String url, Class<PrizesDataBean> mPrizesDataBean) {
        // Each call builds a new task and starts it at once, and nothing tracks earlier calls, so
        // repeated calls run overlapping requests.
        new ObtainPrizesDataTask(url , mPrizesDataBean , mDaibiExchangeAreaFragment).execute();
    }
}
