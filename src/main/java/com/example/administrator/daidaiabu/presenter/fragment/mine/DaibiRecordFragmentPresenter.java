/*
 * Declares one record load, taking a URL, a parameter map and a DaibiRecordBean class.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.DaibiRecordBean;

import java.util.Map;

public interface DaibiRecordFragmentPresenter {
    void obtainDaibiRecord(String url, Map<String,Object> paramsMap, Class<DaibiRecordBean> classe);
}
