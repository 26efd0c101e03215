/*
 * Presenter for the invite-friends screen that starts a new background task for each request and
 * gives it the fragment to receive results. One method submits a filled-in invite code and the
 * other loads lead information.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.LeadInformationBean;
import com.example.administrator.daidaiabu.presenter.fragment.mine.InviteGayFriendsFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.InviteGayFriendsFragment;

import java.util.Map;

/**
 * 邀请好友界面业务逻辑执行者
 */

public class InviteGayFriendsFragmentImp implements InviteGayFriendsFragmentPresenter {
    private InviteGayFriendsFragment mInviteGayFriendsFragment;

    public InviteGayFriendsFragmentImp(InviteGayFriendsFragment inviteGayFriendsFragment)
    {
        this.mInviteGayFriendsFragment = inviteGayFriendsFragment;
    }

    @Override
    public void submitFillInTheInviteCode(String url, Map<String, Object> params, Class<OldBaseBean> baseBean) {
        // A new task is needed for each call because an AsyncTask runs once; the arguments follow
        // this task's own constructor order.
        new SubmitGayGuideTask(url,mInviteGayFriendsFragment,baseBean,params).execute();
    }

    @Override
    public void requestLeadInfor(String url, Map<String, Object> params, Class<LeadInformationBean> mLeadInformationBean) {
        // Here the fragment comes first, unlike in the submit task.
        new RequestLeadBaseInforTask(
                mInviteGayFriendsFragment,url,params,mLeadInformationBean
        ).execute();
    }
}
