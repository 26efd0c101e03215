/*
 * Shows a splash screen that starts and binds the music playback service, checks connectivity
 * through an injected presenter, and fills in the welcome image and version label. If the user is
 * logged in, it also posts a chat-history request on a background thread. onCreate runs
 * initActivity before initView because initActivity injects the presenter that initView needs for
 * the version name. After 1.5 seconds the handler passes the bound PlayService to the application
 * object and asks the presenter to open the main screen. onDestroy clears pending callbacks and
 * unbinds the service connection.
 */
package com.example.administrator.daidaiabu.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.dagger.component.activity.DaggerSplashActivityComponent;
import com.example.administrator.daidaiabu.dagger.module.activity.SplashActivityModule;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.activity.SplashActivityPresenter;
import com.example.administrator.daidaiabu.ui.service.content.PlayMusicService;
import com.example.administrator.daidaiabu.ui.service.content.PlayService;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

import javax.inject.Inject;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Page name reported to the analytics page start and end calls in onResume and onPause.
     */
    private String PAGE_NAME = "启动页";
    private static final String TAG = "SplashActivity";

    /**
     * Filled by the Dagger component in initActivity and null until then, so every method that
     * calls it must run after initActivity.
     */
    @Inject
    public SplashActivityPresenter mSplashActivityPresenter;

    private ImageView mIvSplashShowWelcomeImg;
    private TextView mTvSplashShowVersionName;

    /**
     * Carries the delayed jump to the main screen; set to null in onDestroy only after its pending
     * runnables are removed.
     */
    private Handler mSplashHandler = new Handler();

    private PlayMusicConnection mPlayMusicConnection;
    /**
     * Set only when the connection reports connected, so it may still be null when the 1500 ms
     * runnable reads it.
     */
    private PlayService mPlayService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initActivity();
        initView();
        enterMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback stops the delayed jump from firing after the activity is
        // destroyed.
        mSplashHandler.removeCallbacksAndMessages(null);
        mSplashHandler = null;
        // Unbinds the connection made in initMusicService; because the service was also started
        // with startService, unbinding alone does not stop it.
        unbindService(mPlayMusicConnection);
    }

    /**
     * Dagger注入
     */
    private void initActivity() {
        initMusicService();
        // Injection runs after the service is started and before checkNetwork, which dereferences
        // the presenter.
        DaggerSplashActivityComponent.builder().splashActivityModule(new SplashActivityModule(this)).build().inject(this);
        checkNetwork();
    }

    private void checkNetwork() {
        mSplashActivityPresenter.checkNetworkIsOnLine();
    }

    private void initView() {
        mIvSplashShowWelcomeImg = (ImageView) findViewById(R.id.iv_splash_show_welcome_img);
        mTvSplashShowVersionName = (TextView) findViewById(R.id.tv_splash_show_version_name);
        mIvSplashShowWelcomeImg.setImageResource(R.drawable.welcome);
        String versionName = getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            mTvSplashShowVersionName.setText(versionName);
        }
        initChatStatus();
    }

    //判断是否登录上聊天
    private void initChatStatus() {
        if (WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(this)) {
            final String childId = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
            final String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
            final String status = "1";
            final String user = childId;
            final String userAccept = "000";
            // The formatted parameters replace the text "sign" in the base URL, and the history
            // path is appended. The same five values are also sent as the POST body below.
            final String url = AppConfig.Network.BASE_SIGN_URL.replace("sign", MakeParamsUtils.formatParams(childId, token, status, user, userAccept)) + "easemob/i/easemobHistory";

            final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("childId", childId);
            params.put("token", token);
            params.put("status", status);
            params.put("user", user);
            params.put("userAcept", userAccept);
            // The POST runs on a new thread because Android forbids network calls on the main
            // thread. The call's return value is not used.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpSubmitManager.getInstance().submitKeyValueMapByPost(url, params);
                }
            }).start();
        }
    }

    /**
     * 获取版本名
     */
    private String getVersionName() {
        return mSplashActivityPresenter.getVersionName();
    }

    //跳转到主页去
    private void enterMain() {
        mSplashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hands the service reference, which may be null, to the application so later
                // screens can reach the bound service.
                DayDayUpApp.getDayDayUpApp().setPlayService(mPlayService);
                mSplashActivityPresenter.enterMain();
            }
        }, 1500);
    }

    /**
     * 网络已连接
     */
    public void onNetworkOnLine() {
        LogUtils.debug(TAG, "/onNetworkOnLine: " + getResources().getString(R.string.network_on_line));
    }

    /**
     * Logs and shows a toast with the offline message; the splash still moves to the main screen
     * on its timer, because enterMain does not depend on connectivity.
     */
    public void onNetworkOffLine() {
        LogUtils.debug(TAG, "/onNetworkOffLine: " + getResources().getString(R.string.network_off_line));
        ToastUtils.getInstance().daidaiToastStyleD(this, getResources().getString(R.string.network_off_line));
    }

    /**
     * 初始化音乐服务
     */
    public void initMusicService() {
        // The same intent is used both to start and to bind, so the service keeps running after
        // this activity unbinds.
        Intent intent = new Intent(this, PlayMusicService.class);
        startService(intent);
        mPlayMusicConnection = new PlayMusicConnection();
        bindService(intent, mPlayMusicConnection, Context.BIND_AUTO_CREATE);
    }

    class PlayMusicConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes the binder returned by PlayMusicService is a PlayService; any other
            // binder would throw ClassCastException.
            mPlayService = (PlayService) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }
}
