/*
 * Declares what an app settings presenter must offer: checking login state, signing out, clearing
 * the cache, checking for a new version and sending stay time.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.activity.CheckUpdateVersionInfoBean;

import java.util.Map;

public interface SetUpTheAppFragmentPresenter {
    void whetherTheOperationOfTheLanding();
    void signOutOperation();
    void cleanCacheOperation();
    /**
     * The isManual flag tells an implementation whether the user started the check.
     */
    void checkVersion(String url, Map<String, Object> paramsMap, Class<CheckUpdateVersionInfoBean> classe, boolean isManual);
    /**
     * 发送类型、id和持续时间
     */
    void sendStayTime(String type,String id, String duration);
}
