/*
 * Sets up the app's process-wide state once in onCreate: the static instance, a main-thread
 * Handler, the local database with its two tables, the image, network and font libraries, speech
 * synthesis, push, and a dwell-time timer. Other code reaches these through the getters. The timer
 * keeps the milliseconds from earlier stretches in mAddedMillis and, while it runs, the start of
 * the current stretch in mAddStartMillis. Because getSeconds adds the two, the start, stop and
 * reset calls may come in any order.
 */
package com.example.administrator.daidaiabu.global;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.example.administrator.daidaiabu.ui.service.content.PlayService;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;

import org.xutils.x;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

/**
 * 应用的Application：初始化各个SDK，并持有全局共用的对象
 * （主线程Handler、本地数据库、音乐播放服务、语音合成、推送服务、停留时间计时器）。
 */
public class DayDayUpApp extends Application {

    private static final String TAG = "DayDayUpApp";

    //本地数据库的文件名
    private static final String DATABASE_NAME = "daidaiabu.db";

    //本地聊天记录表
    private static final String CREATE_CHAT_RECORD = "create table if not exists ChatRecord(content text," +
            " saveTime text, audioPath text, contentType text);";

    //历史搜索表（与ClearHistorySearchDialog重建的表结构一致）
    private static final String CREATE_HISTORY_SEARCH = "create table if not exists HistorySearch(id integer primary key," +
            " search_content text, save_time text not null);";

    private static DayDayUpApp sDayDayUpApp;

    private Handler mAppHandler;

    private SQLiteDatabase mDataBase;

    private PlayService mPlayService;

    private SpeechSynthesizer mSpeechSynthesizer;

    private CloudPushService mCloudPushService;

    /**
     * 停留时间计时器：此前累计的毫秒数，以及正在累计时这一段的开始时刻（SystemClock.elapsedRealtime）
     */
    private long mAddedMillis;
    private long mAddStartMillis;
    private boolean mIsAdding;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before everything else in onCreate; until this line runs, both static getters
        // return null.
        sDayDayUpApp = this;
        // Bound to the main looper, so work posted through getAppHandler runs on the UI thread
        // whichever thread posts it.
        mAppHandler = new Handler(Looper.getMainLooper());

        initDataBase();

        //友盟统计不在此初始化：工程里没有友盟的umeng-asms库，UMConfigure.init会弹出“SDK 初始化失败”的Toast，
        //并留下一个不会结束的线程

        //xUtils（LoadImageUtils用它加载图片）
        x.Ext.init(this);

        //Fresco（SimpleDraweeView）
        Fresco.initialize(this);

        //OkGo：请求失败时读缓存
        OkGo.getInstance().init(this);

        //字体：BaseActivity等用ViewPumpContextWrapper包装了Context
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().build()))
                .build());

        //语音合成
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(this);
        mSpeechSynthesizer.initTts(TtsMode.ONLINE);

        //推送：用户在推送设置中关闭了推送时不注册
        PushServiceFactory.init(this);
        // Fetched whether or not push is enabled; only the registration below depends on the
        // setting.
        mCloudPushService = PushServiceFactory.getCloudPushService();
        // With no stored value the default true applies, so a fresh install registers.
        if (SPUtils.getBoolean(this, AppConfig.VarChar.IS_ACCEPT_PUSH_KEY, true)) {
            initCloudChannel(this);
        }

        //开始累计停留时间
        initTime();
    }

    public static DayDayUpApp getApplication() {
        return sDayDayUpApp;
    }

    public static DayDayUpApp getDayDayUpApp() {
        return sDayDayUpApp;
    }

    /**
     * 主线程的Handler
     */
    public Handler getAppHandler() {
        return mAppHandler;
    }

    /**
     * 本地数据库，含ChatRecord与HistorySearch两张表
     */
    public SQLiteDatabase getDataBase() {
        return mDataBase;
    }

    private void initDataBase() {
        mDataBase = openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        // Both statements use "if not exists", so on later launches they do nothing and the saved
        // rows stay.
        mDataBase.execSQL(CREATE_CHAT_RECORD);
        mDataBase.execSQL(CREATE_HISTORY_SEARCH);
    }

    /**
     * 初始化云推送通道：注册到推送服务
     */
    public void initCloudChannel(Context applicationContext) {
        // Fetched again here, so this method does not rely on onCreate having set the field.
        mCloudPushService = PushServiceFactory.getCloudPushService();
        // The outcome arrives later through this callback, and both success and failure are only
        // logged.
        mCloudPushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.debug(TAG, "/initCloudChannel/推送通道初始化成功/response: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.debug(TAG, "/initCloudChannel/推送通道初始化失败/errorCode: " + errorCode + "\terrorMessage: " + errorMessage);
            }
        });
    }

    public CloudPushService getCloudPushService() {
        return mCloudPushService;
    }

    public SpeechSynthesizer getSpeechSynthesizer() {
        return mSpeechSynthesizer;
    }

    public PlayService getPlayService() {
        return mPlayService;
    }

    public void setPlayService(PlayService playService) {
        // Null until some caller sets it; getPlayService returns whatever was stored last.
        mPlayService = playService;
    }

    /**
     * 计时清零，并开始累计
     */
    public void initTime() {
        mAddedMillis = 0;
        mIsAdding = true;
        // SystemClock.elapsedRealtime counts from boot and does not jump when the wall clock is
        // changed, so the difference of two readings is a true elapsed time.
        mAddStartMillis = SystemClock.elapsedRealtime();
    }

    /**
     * 从当前累计的时间继续累计
     */
    public void startAddTime() {
        // Calling this again while the timer runs does nothing, so the start of the current
        // stretch is not moved and no time is lost.
        if (!mIsAdding) {
            mIsAdding = true;
            mAddStartMillis = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 停止累计，已累计的时间保留
     */
    public void stopAddTime() {
        if (mIsAdding) {
            // Example: 4000 ms already added, stretch began at 10000, now 13000, so mAddedMillis
            // becomes 7000; a second stop call is ignored by the guard.
            mAddedMillis += SystemClock.elapsedRealtime() - mAddStartMillis;
            mIsAdding = false;
        }
    }

    /**
     * 重置时间：清零后重新开始累计
     */
    public void reStartTime() {
        initTime();
    }

    /**
     * 已累计的秒数
     */
    public int getSeconds() {
        long millis = mAddedMillis;
        // The running stretch is added to a local copy and not stored, so reading the seconds does
        // not disturb the timer.
        if (mIsAdding) {
            millis += SystemClock.elapsedRealtime() - mAddStartMillis;
        }
        // Integer division drops the remainder, so 7999 ms reads as 7 seconds.
        return (int) (millis / 1000);
    }
}
