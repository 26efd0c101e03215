package com.example.administrator.daidaiabu.dagger.component.activity;

import com.example.administrator.daidaiabu.dagger.module.activity.MainActivityModule;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;

import dagger.Component;

/**
 * MainActivity Component
 *   通过 @Component接口指定MainActivityModule作为参数
 */
@Component(modules = MainActivityModule.class)
public interface MainActivityComponent {

    /**
     * inject(MainActivity) 将MainActivity作为参数，调用inject方法后，将会为MainActivity 注入一些对象
     * @param mainActivity
     */
    void inject(MainActivity mainActivity);
}
