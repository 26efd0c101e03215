/*
 * Declares a component over TextChatFragmentModule with one inject method that fills a
 * TextChatFragment's injected members.
 */
package com.example.administrator.daidaiabu.dagger.component.fragment.robot;

import com.example.administrator.daidaiabu.dagger.module.fragment.robot.TextChatFragmentModule;
import com.example.administrator.daidaiabu.ui.fragment.robot.TextChatFragment;

import dagger.Component;

@Component(modules = TextChatFragmentModule.class)
public interface TextChatFragmentComponent {
    void inject(TextChatFragment textChatFragment);
}
