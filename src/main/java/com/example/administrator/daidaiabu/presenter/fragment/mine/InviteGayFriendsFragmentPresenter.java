/*
 * Declares a lead information request and submission of a filled-in invite code, each with a URL,
 * a parameter map and a bean class.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.LeadInformationBean;

import java.util.Map;

public interface InviteGayFriendsFragmentPresenter {
    void requestLeadInfor(String url, Map<String,Object> paramsMap, Class<LeadInformationBean> classe);
    void submitFillInTheInviteCode(String url, Map<String,Object> paramsMap, Class<OldBaseBean> classe);
}
