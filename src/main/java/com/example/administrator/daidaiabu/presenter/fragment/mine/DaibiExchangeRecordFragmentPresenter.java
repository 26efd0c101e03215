/*
 * Declares one exchange record load, taking a complete URL, a parameter map and a
 * PrizesRecordDataBean class.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesRecordDataBean;

import java.util.Map;

public interface DaibiExchangeRecordFragmentPresenter {
    void obtainRecordData(String completeUrl, Map<String,Object> paramsMap, Class<PrizesRecordDataBean> classe);
}
