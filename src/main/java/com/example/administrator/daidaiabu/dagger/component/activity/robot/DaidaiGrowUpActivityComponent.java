/*
 * Declares a component over DaidaiGrowUpActivityModule whose one inject method fills a
 * DaidaiGrowUpActivity's injected members from that module.
 */
package com.example.administrator.daidaiabu.dagger.component.activity.robot;

import com.example.administrator.daidaiabu.dagger.module.activity.robot.DaidaiGrowUpActivityModule;
import com.example.administrator.daidaiabu.ui.activity.robot.DaidaiGrowUpActivity;

import dagger.Component;

@Component(
  modules = {DaidaiGrowUpActivityModule.class}
)
public interface DaidaiGrowUpActivityComponent {
    void inject(DaidaiGrowUpActivity daidaiGrowUpActivity);
}
