/*
 * Declares one exchange details load, taking a URL, a parameter map and an ExchangeDetailsDataBean
 * class.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.ExchangeDetailsDataBean;

import java.util.Map;

public interface DaibiExchangeRecordDetailsFragmentPresenter {
    void obtainExchangeDetailsData(String url, Map<String,Object> paramsMap, Class<ExchangeDetailsDataBean> classe);
}
