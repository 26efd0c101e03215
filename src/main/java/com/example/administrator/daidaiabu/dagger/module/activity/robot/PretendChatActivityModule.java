/*
 * Supplies Dagger with a PretendChatActivityPresenter bound to the PretendChatActivity passed to
 * the constructor, so injection for that screen gets a presenter that refers back to it.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.robot;

import com.example.administrator.daidaiabu.presenter.activity.robot.PretendChatActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.robot.PretendChatActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class PretendChatActivityModule {
    /**
     * Kept for the presenter's constructor; it is set once and never replaced.
     */
    private PretendChatActivity mPretendChatActivity;
    public PretendChatActivityModule(PretendChatActivity pretendChatActivity){
        mPretendChatActivity=pretendChatActivity;
    }
    /**
     * Each call returns a newly built presenter.
     */
    @Provides
    PretendChatActivityPresenter providePretendChatActivityPresenter(){
        return new PretendChatActivityPresenter(mPretendChatActivity);
    }
}
