package com.example.administrator.daidaiabu.presenter.activity;

import android.content.Intent;

import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.SplashActivity;
import com.example.administrator.daidaiabu.utils.APPUtils;

/**
 * Does not extend BasePresenter and makes no network request; it only checks local state and
 * starts screens.
 */
public class SplashActivityPresenter {

    private SplashActivity mSplashActivity;

    public SplashActivityPresenter(SplashActivity splashActivity) {
        mSplashActivity = splashActivity;
    }

    // 检查网络是否在线
    public void checkNetworkIsOnLine() {
        // Exactly one of the two callbacks is called for each check.
        boolean isOnline = APPUtils.isOnline(mSplashActivity);
        if (isOnline) {
            mSplashActivity.onNetworkOnLine();
        } else {
            mSplashActivity.onNetworkOffLine();
        }
    }

    // 获取APP版本号
    public String getVersionName() {
        // A version name of 1.0 is shown as "V 1.0", with a space after the V.
        return "V " + APPUtils.getVersionName(mSplashActivity);
    }

    // 进入主界面
    public void enterMain() {
        // The splash activity is not finished here, so it stays on the back stack unless the
        // caller finishes it.
        mSplashActivity.startActivity(new Intent(mSplashActivity, MainActivity.class));
    }
}
