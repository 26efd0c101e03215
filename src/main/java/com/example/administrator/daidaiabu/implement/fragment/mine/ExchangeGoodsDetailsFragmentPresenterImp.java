/*
 * Presenter for the prize exchange details screen that turns each request into a new background
 * task bound to the same fragment, which receives the results. One method loads prize details and
 * the other submits an exchange; neither keeps any state beyond the fragment reference.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesInforinformationBean;
import com.example.administrator.daidaiabu.presenter.fragment.mine.ExchangeGoodsDetailsFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.ExchangeGoodsDetailsFragment;

import java.util.Map;

/**
 * 奖品兑换详情界面业务逻辑执行者,该类负责该模块的所有相关请求的提交和数据解析工作
 */

public class ExchangeGoodsDetailsFragmentPresenterImp implements ExchangeGoodsDetailsFragmentPresenter {

    private ExchangeGoodsDetailsFragment mExchangeGoodsDetailsFragment;

    public ExchangeGoodsDetailsFragmentPresenterImp(ExchangeGoodsDetailsFragment exchangeGoodsDetailsFragment)
    {
        this.mExchangeGoodsDetailsFragment = exchangeGoodsDetailsFragment;
    }

    @Override
    public void obtainPrizesInforinformation(String url, Map<String, Object> params, Class<PrizesInforinformationBean> mPrizesInforinformationBean) {
        // A new task is built for each call, since an AsyncTask instance can be executed only
        // once.
        new ObtainPrizesInforinformationTask(url,params,mExchangeGoodsDetailsFragment,mPrizesInforinformationBean).execute();
    }

    @Override
    public void submitExchangePrizes(String url, Map<String, Object> params, Class<OldBaseBean> mOldBaseBean) {
        // The argument order here differs from the details task, so each call must follow its own
        // constructor.
        new SubmitExchangePrizesTask(url,mExchangeGoodsDetailsFragment,params,mOldBaseBean).execute();
    }
}
