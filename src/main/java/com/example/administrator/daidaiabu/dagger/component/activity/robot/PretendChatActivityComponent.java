/*
 * Declares a component built from PretendChatActivityModule that offers one operation, filling a
 * PretendChatActivity's injected members.
 */
package com.example.administrator.daidaiabu.dagger.component.activity.robot;

import com.example.administrator.daidaiabu.dagger.module.activity.robot.PretendChatActivityModule;
import com.example.administrator.daidaiabu.ui.activity.robot.PretendChatActivity;

import dagger.Component;

@Component(modules = PretendChatActivityModule.class)
public interface PretendChatActivityComponent {
    void inject(PretendChatActivity pretendChatActivity);
}
