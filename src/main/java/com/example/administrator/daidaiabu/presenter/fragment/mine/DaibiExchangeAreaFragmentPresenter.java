/*
 * Declares one prize list load that takes a URL and a PrizesDataBean class but no parameter map.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesDataBean;

public interface DaibiExchangeAreaFragmentPresenter {
    void obtainPrizesData(String url, Class<PrizesDataBean> classe);
}
