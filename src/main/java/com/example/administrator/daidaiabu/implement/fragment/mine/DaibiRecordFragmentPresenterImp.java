/*
 * Presenter for the Daibi record list: it stores the fragment given at construction and, on each
 * obtainDaibiRecord call, starts a new ObtainDaibiRecordTask with that fragment, the URL, the
 * params and the bean class.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.DaibiRecordBean;
import com.example.administrator.daidaiabu.presenter.fragment.mine.DaibiRecordFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.DaibiRecordFragment;

import java.util.Map;

public class DaibiRecordFragmentPresenterImp implements DaibiRecordFragmentPresenter {
    private DaibiRecordFragment mDaibiRecordFragment ;

    public DaibiRecordFragmentPresenterImp(DaibiRecordFragment mDaibiRecordFragment) {
        this.mDaibiRecordFragment = mDaibiRecordFragment;
    }

    @Override
    public void obtainDaibiRecord(String url, Map<String, Object> params, Class<DaibiRecordBean> mDaibiRecordBean) {
        // Nothing is returned here; whatever the task produces reaches the fragment it was given.
        new ObtainDaibiRecordTask(mDaibiRecordFragment , url , params , mDaibiRecordBean).execute();
    }
}
