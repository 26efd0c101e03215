/*
 * Declares loading prize information and submitting a prize exchange, each taking a URL, a
 * parameter map and a bean class.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesInforinformationBean;

import java.util.Map;

public interface ExchangeGoodsDetailsFragmentPresenter {
    void obtainPrizesInforinformation(String url, Map<String,Object> paramsMap, Class<PrizesInforinformationBean> classe);
    void submitExchangePrizes(String url, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
}
