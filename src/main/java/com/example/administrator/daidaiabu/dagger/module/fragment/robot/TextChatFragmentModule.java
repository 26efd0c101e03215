/*
 * Supplies Dagger with a TextChatFragmentPresenter bound to the TextChatFragment passed to the
 * constructor.
 */
package com.example.administrator.daidaiabu.dagger.module.fragment.robot;

import com.example.administrator.daidaiabu.presenter.fragment.robot.TextChatFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.robot.TextChatFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class TextChatFragmentModule {
     /**
      * Set once in the constructor and shared by every presenter this module creates.
      */
     private TextChatFragment mTextChatFragment;
    public TextChatFragmentModule(TextChatFragment textChatFragment){
        mTextChatFragment=textChatFragment;
    }
    /**
     * Returns a newly constructed presenter on each call.
     */
    @Provides
    TextChatFragmentPresenter provideTextChatFragmentPresenter(){
        return new TextChatFragmentPresenter(mTextChatFragment);
    }
}
