/*
 * Hosts the app's main screen: one robot fragment plus a Live2D view and a loading dialog whose
 * progress is animated on a main-thread Handler. An injected presenter carries the network work
 * (app status, stay time, version check), and its results come back through the public on* methods
 * here. Many actions reach the fragment only as EventBus events. These include task shortcuts read
 * in onResume, chat requests from onNewIntent, and leave and level-refresh notices. An update
 * check runs 3 s after creation and can lead to a forced or optional update dialog, then to
 * DownloadApkTask and the installer. A double back press or a Home press reports stay time and
 * moves the app to the background instead of finishing it.
 */
package com.example.administrator.daidaiabu.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.CheckUpdateVersionInfoBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveAppStatusBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SendLeaveMessageEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SwitchChatModeEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SwitchRobotEvent;
import com.example.administrator.daidaiabu.bean.robot.LoadLevelInfoEvent;
import com.example.administrator.daidaiabu.bean.robot.OpenRobotMoreEvent;
import com.example.administrator.daidaiabu.bean.robot.SendStayTimeEvent;
import com.example.administrator.daidaiabu.bean.robot.StartWaitRobotEvent;
import com.example.administrator.daidaiabu.bean.robot.StayTimeBean;
import com.example.administrator.daidaiabu.dagger.component.activity.DaggerMainActivityComponent;
import com.example.administrator.daidaiabu.dagger.module.activity.MainActivityModule;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.presenter.activity.MainActivityPresenter;
import com.example.administrator.daidaiabu.ui.fragment.robot.RobotFragment;
import com.example.administrator.daidaiabu.ui.view.dialog.DaijiangSoundLoadingDialog;
import com.example.administrator.daidaiabu.ui.view.dialog.ForceUpdateDialog;
import com.example.administrator.daidaiabu.ui.view.live2d.LAppModel;
import com.example.administrator.daidaiabu.ui.view.live2d.Live2DManager;
import com.example.administrator.daidaiabu.ui.view.live2d.RobotGLSurfaceView;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.ActivityController;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.TimeUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面的Activity
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    /**
     * Static handle set in the constructor; the static DownloadApkTask and the dialog helpers
     * reach the activity through getMainActivity().
     */
    public static MainActivity sMainActivity;

    /**
     * Created in initActivity, so initActivity must run before initLive2D, which shows this
     * dialog.
     */
    private DaijiangSoundLoadingDialog mDaijiangSoundLoadingDialog;
    private RobotGLSurfaceView mRobotGLSurfaceView;
    private RobotFragment mRobotFragment;
    private Live2DManager mLive2DManager;

    @Inject
    public MainActivityPresenter mMainActivityPresenter;

    /**
     * Request codes let onRequestPermissionsResult tell the two permission replies apart; they
     * only need to differ from each other.
     */
    private static final int REQUEST_WRITE_PERMISSION_CODE = 200;
    private static final int REQUEST_RECORD_AUDIO_CODE = 300;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * leave toast.
     */
    private long mExitTime = 0;
    /**
     * Built on the thread that constructs the activity, which is the main thread, so every
     * postDelayed runnable here runs on the UI thread.
     */
    private Handler mMainHandler = new Handler();
    /**
     * Set by onResume for the hello and random-chat tasks and consumed (then cleared) by
     * checkRadioButton.
     */
    private String mTaskName;

    public MainActivity() {
        sMainActivity = this;
        // Creating the manager here means it exists before onCreate calls initLive2D.
        mLive2DManager = new Live2DManager();
    }

    private static MainActivity getMainActivity() {
        return sMainActivity;
    }

    public static void exit() {
        ActivityController.closeAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Order matters: initActivity creates the fragment and the loading dialog and injects the
        // presenter, and initLive2D and checkRadioButton use all three.
        initActivity();
        initLive2D(null);
        checkRadioButton(mRobotFragment);
        mLive2DManager.setReloadFlg(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug(TAG, "/onRestart/APP重新启动了");
        // Pauses the app-wide timer while the status report goes out; it is restarted in the
        // delayed runnable below.
        DayDayUpApp.getDayDayUpApp().stopAddTime(); //停止累计时间
        saveAppStatus("1");
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断计时器的时间是否大于3秒，大于才发请求
                int seconds = DayDayUpApp.getDayDayUpApp().getSeconds();
                // Only more than 3 counted seconds are reported, e.g. 2 s is dropped and 4 s is
                // sent; either way the timer is restarted afterwards.
                if (seconds > 3) {
                    sendStayTime(false);
                }
                DayDayUpApp.getDayDayUpApp().reStartTime();
            }
        }, 1500);
    }

    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; registering the same subscriber twice makes EventBus
        // throw, so the two must stay in these matching callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the app as running ("1") on every resume; onDestroy and the back-key exit report
        // "0".
        saveAppStatus("1");
        // Each task key is checked in a fixed order and the first match wins; its value is blanked
        // so the same shortcut does not fire again on the next resume.
        if (sActivityBundle != null) {
            String taskHello = sActivityBundle.getString("taskHello");
            if (!TextUtils.isEmpty(taskHello) && taskHello.equals("taskHello")) {
                sActivityBundle.putString("taskHello", "");
                // Setting mTaskName before switching lets checkRadioButton post
                // SwitchChatModeEvent during the switch.
                mTaskName = "taskHello";
                switchToRobotTab();
                return;
            }

            String taskDuanzi = sActivityBundle.getString("taskDuanzi");
            if (!TextUtils.isEmpty(taskDuanzi) && taskDuanzi.equals("taskDuanzi")) {
                sActivityBundle.putString("taskDuanzi", "");
                switchToRobotTab();
                // The event is delayed 400 ms because the fragment replace below is committed
                // asynchronously, so the fragment would not yet be attached to receive it.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new OpenRobotMoreEvent(true));
                    }
                }, 400);
                return;
            }

            String taskRandomChat = sActivityBundle.getString("taskRandomChat");
            if (!TextUtils.isEmpty(taskRandomChat) && taskRandomChat.equals("taskRandomChat")) {
                sActivityBundle.putString("taskRandomChat", "");
                mTaskName = "taskRandomChat";
                switchToRobotTab();
                return;
            }

            String taskMore = sActivityBundle.getString("taskMore");
            if (!TextUtils.isEmpty(taskMore) && taskMore.equals("taskMore")) {
                sActivityBundle.putString("taskMore", "");
                switchToRobotTab();
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new OpenRobotMoreEvent(true));
                    }
                }, 400);
                return;
            }

            String taskRobot = sActivityBundle.getString("taskRobot");
            if (!TextUtils.isEmpty(taskRobot) && taskRobot.equals("taskRobot")) {
                sActivityBundle.putString("taskRobot", "");
                switchToRobotTab();
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new StartWaitRobotEvent(true));
                    }
                }, 400);
                return;
            }

        }
    }

    /**
     * 向后台上报APP的运行状态
     */
    private void saveAppStatus(String killBoolean) {
        if (WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(this)) {
            long childIdLong = SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY);
            String childId = String.valueOf(childIdLong);
            String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
            mMainActivityPresenter.saveAppStatus(childId, token, killBoolean);
        }
    }

    public void onSaveAppStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveAppStatusFailed/message: " + message);
        boolean isOnline = APPUtils.isOnline(this);
        // A failed report is only surfaced to the user when the device is offline; otherwise it is
        // just logged.
        if (isOnline) {
            LogUtils.debug(TAG, "/onSaveAppStatusFailed/网络连接正常");
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
        }
    }

    public void onSaveAppStatusSuccess(SaveAppStatusBean saveAppStatusBean) {
        LogUtils.debug(TAG, "/onSaveAppStatusSuccess/saveAppStatusBean: " + saveAppStatusBean);
    }

    public void onSaveAppStatusComplete() {
        LogUtils.debug(TAG, "/onSaveAppStatusComplete");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Recreates the manager if it is null, so callers always get a model lookup rather than a
     * NullPointerException on the manager.
     */
    public LAppModel getModel() {
        if (mLive2DManager == null) {
            mLive2DManager = new Live2DManager();
        }
        return mLive2DManager.getlAppModel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //判断Intent里有没有值，有值则直接跳转到聊天界面
        if (sActivityBundle != null) {
            String robotChatCall = sActivityBundle.getString("robotChatCall");
            final String chatMessage = sActivityBundle.getString("chatMessage");
            final String chatFrom = sActivityBundle.getString("chatFrom");
            if (!TextUtils.isEmpty(robotChatCall)) {
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new SwitchRobotEvent(true,chatMessage,chatFrom));
                    }
                }, 200);
            }
        }
    }

    private void switchToRobotTab() {
        // The reload flag is set before the fragment is replaced so the Live2D model is reloaded
        // when the robot screen comes back.
        mLive2DManager.setReloadFlg(true);//更换live2d模型标志
        checkRadioButton(mRobotFragment);
    }

    /**
     * 选择默认的live2d模型
     *
     * @param whichLive2dModelTip 更换了哪个模型的提示词
     */
    public void initLive2D(String whichLive2dModelTip) {
        // A fresh GL view is created on every call, including each wallpaper reload, and
        // getRobotGLSurfaceView returns the latest one.
        mRobotGLSurfaceView = mLive2DManager.createView(this);
        // The saved model index defaults to 0 when nothing has been stored.
        int modelIndex = SPUtils.getInt(MainActivity.this, "modelIndex", 0);
        LogUtils.debug(TAG, "/initLive2D/modelIndex: " + modelIndex);
        mLive2DManager.changeModel(modelIndex);
        // Sound loading is started 2 s after the model change, not immediately.
        loadSoundDelay();
        // The tip is null on first launch from onCreate and "壁纸更换中..." when called from
        // reloadLive2dView.
        alertUserWait(whichLive2dModelTip);
    }

    /**
     * 重新加载live2d界面
     */
    public void reloadLive2dView() {
        initLive2D("壁纸更换中...");
    }

    private void alertUserWait(String info) {
        // The dialog is made non-cancelable so the user waits for the Live2D load; the fake
        // progress starts 100 ms later.
        mDaijiangSoundLoadingDialog.createDialog(Gravity.CENTER, -1, -1);
        mDaijiangSoundLoadingDialog.setCancelable(false);
        mDaijiangSoundLoadingDialog.setInfo(info);
        mDaijiangSoundLoadingDialog.show();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                thisSetProgress();
            }
        }, 100);
    }

    /**
     * Each step reads the bar's current value, adds 5, and reposts itself after 100 ms while the
     * value read is below 101. Any exception, such as the bar being null, is printed and ends the
     * chain.
     */
    private void thisSetProgress() {
        try {
            ProgressBar daidaiSoundLoadingPb = mDaijiangSoundLoadingDialog.dialog_daijiang_sound_loading_pb;
            int progress = daidaiSoundLoadingPb.getProgress();
            if (progress < 101) {
                mDaijiangSoundLoadingDialog.setProgress(progress + 5);
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        thisSetProgress();
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSoundDelay() {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLive2DManager.loadSound();
            }
        }, 2000);
    }

    /**
     * Same lazy creation as getModel.
     */
    public Live2DManager getLive2dManager() {
        if (mLive2DManager == null) {
            mLive2DManager = new Live2DManager();
        }
        return mLive2DManager;
    }

    public RobotGLSurfaceView getRobotGLSurfaceView() {
        return mRobotGLSurfaceView;
    }

    /**
     * 初始化Activity
     */
    private void initActivity() {
        mRobotFragment = new RobotFragment();
        setColor(getResources().getColor(R.color.themeColor), true);
        // Injection must happen before checkUpdateVersionInfo and saveAppStatus, which call
        // mMainActivityPresenter.
        DaggerMainActivityComponent.builder().mainActivityModule(new MainActivityModule(this)).build().inject(this);
        initWriteReadPermissions();
        initRecordAudioPermissions();
        checkUpdateVersionInfo();
        // Home and recent-apps presses arrive as ACTION_CLOSE_SYSTEM_DIALOGS with a "reason"
        // extra; onDestroy unregisters this receiver.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        mDaijiangSoundLoadingDialog = new DaijiangSoundLoadingDialog(mContext, false);
    }

    private void initWriteReadPermissions() {
        applyPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_PERMISSION_CODE);
    }

    private void initRecordAudioPermissions() {
        applyPermission(Manifest.permission.RECORD_AUDIO, REQUEST_RECORD_AUDIO_CODE);
    }

    private void applyPermission(String permission, int requestCode) {
        // Runtime requests exist only from API 23 (M); below that, permissions are granted at
        // install, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int havePermission = checkSelfPermission(permission);
            if (havePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both handlers run for every reply; each one ignores request codes that are not its own.
        handleWritePermissionResult(requestCode, grantResults);
        handleRecordAudioPermissionResult(requestCode, grantResults);
    }

    private void handleWritePermissionResult(int requestCode, int[] grantResults) {
        // Only grantResults[0] is read because each request asks for a single permission. An empty
        // array, returned when the request is interrupted, is skipped.
        if (requestCode == REQUEST_WRITE_PERMISSION_CODE && grantResults.length > 0) {
            int result = grantResults[0];
            //判断是否被赋予权限
            if (result == PackageManager.PERMISSION_GRANTED) {
                LogUtils.debug(TAG, "/handleWritePermissionResult/当前赋予了权限");
            } else {
                LogUtils.debug(TAG, "/handleWritePermissionResult/当前没有赋予了权限");
                ToastUtils.getInstance().showText(this, getResources().getString(R.string.grant_permission_in_app_info));
                //用户点了拒绝后要执行的动作
                Intent appDetailSettingIntent = getAppDetailSettingIntent();
                startActivity(appDetailSettingIntent);
            }
        }
    }

    private void handleRecordAudioPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_RECORD_AUDIO_CODE && grantResults.length > 0) {
            int result = grantResults[0];
            //判断是否被赋予权限
            if (result == PackageManager.PERMISSION_GRANTED) {
                LogUtils.debug(TAG, "/handleRecordAudioPermissionResult/当前赋予了权限: ");
            } else {
                LogUtils.debug(TAG, "/handleRecordAudioPermissionResult/当前没有赋予了权限: ");
                ToastUtils.getInstance().showText(this, getResources().getString(R.string.grant_permission_in_app_info));
                //用户点了拒绝后要执行的动作
                Intent appDetailSettingIntent = getAppDetailSettingIntent();
                startActivity(appDetailSettingIntent);
            }
        }
    }

    /**
     * 检查更新App版本信息
     */
    private void checkUpdateVersionInfo() {
        final String type;
        // Both branches give type "A": the constant is used only when it already equals "A".
        if (AppConfig.VarChar.ANDROID.equals("A")) {
            type = AppConfig.VarChar.ANDROID;
        } else {
            type = "A";
        }
        // The presenter call is delayed 3 s after creation and reports back through the
        // onCheckVersionUpdateInfo* methods.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMainActivityPresenter.checkUpdateVersionInfo(type);
            }
        }, 3000);
    }

    public void onCheckVersionUpdateInfoSuccess(CheckUpdateVersionInfoBean.DataBean DataBean) {
        LogUtils.debug(TAG, "/onCheckVersionUpdateInfoSuccess: " + DataBean);
        //比较版本信息是否相同
        boolean isUpdate = compareVersion(DataBean);
        // The dialog path is taken only when the server version is strictly newer, per
        // compareVersionName.
        if (isUpdate) {
            //进行相关操作
            showAppUpdateDialog(DataBean);
        } else {
            LogUtils.debug(TAG, "/onCheckVersionUpdateInfoSuccess/服务器上的版本不高于本地的版本");
        }
    }

    public void onCheckVersionUpdateInfoFail(String message) {
        // Errors are shown to the user only when offline; online failures are logged silently.
        if (!APPUtils.isOnline(this)) {
            LogUtils.debug(TAG, "/onCheckVersionUpdateInfoFail/" + getResources().getString(R.string.network_off_line));
            ToastUtils.getInstance().daidaiToastStyleD(this, getResources().getString(R.string.network_off_line));
        } else {
            LogUtils.debug(TAG, "/onCheckVersionUpdateInfoFail: " + message);
        }
    }

    public void onCheckVersionUpdateInfoComplete() {
        LogUtils.debug(TAG, "/onCheckVersionUpdateInfoComplete/校验版本信息完成");
    }

    /**
     * 展示本APP的版本信息dialog
     *
     * @param dataBean DataBean
     */
    private void showAppUpdateDialog(final CheckUpdateVersionInfoBean.DataBean dataBean) {
        // The server's override string is mapped to an int. Any value other than "0", "1" or "2"
        // leaves -1, and no branch below matches it, so nothing is shown.
        int override = -1;
        final String downloadLink = dataBean.getLink();
        switch (dataBean.getOverride()) {
            case "0":
                override = 0;//强制更新，弹出透明dialog
                break;
            case "1":
                override = 1;//不是强制更新，需要提示用户
                break;
            case "2":
                override = 2;//不强制更新，不弹窗
                break;
        }
        switch (override) {
            case 0:
                showForceUpdateDialog(dataBean, downloadLink);
                break;
            case 1:
                // checkShouldShowDialog returns true while the "remind later" choice is still
                // fresh, so the soft dialog is shown only when it returns false.
                boolean isShowSoftUpdateDialog = checkShouldShowDialog();
                if (!isShowSoftUpdateDialog) {
                    showSoftUpdateDialog(dataBean);
                }
                break;
            case 2:
                LogUtils.debug(TAG, "/onCheckVersionUpdateInfoSuccess/不强制更新，不弹窗");
                break;
        }
    }

    /**
     * 比较新版本号和当前正在使用的版本号
     *
     * @param DataBean 包含版本号的实体类
     * @return 是否需要升级
     */
    private boolean compareVersion(CheckUpdateVersionInfoBean.DataBean DataBean) {
        //服务器上的版本号
        String backVersion = DataBean.getVersion();
        //当前正在使用的版本号
        String currentVersionName = APPUtils.getVersionName(this);
        //比较版本信息
        boolean compareResult = compareVersionName(backVersion, currentVersionName);
        // True means the server version is newer than the installed version name.
        return compareResult;
    }

    /**
     * 显示是否更新app dialog
     */
    private void showSoftUpdateDialog(final CheckUpdateVersionInfoBean.DataBean DataBean) {
        // Showing a dialog on a finishing activity would fail with a bad window token, so the
        // method bails out.
        if (isFinishing()) return;
        // getAlertDialog has already shown the dialog, and the custom layout and size are then
        // applied to its window. Width is 70% of the display, e.g. 1080 px gives 756 px, and
        // height wraps the content.
        AlertDialog loginDialog = getAlertDialog(R.style.backgroundTransparent, false);
        Window window = loginDialog.getWindow();
        Display display = getMainActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (display.getWidth() * 0.7);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_main_unforce_update);
        initSoftUpdateDialogView(DataBean, loginDialog, window);
    }

    private void initSoftUpdateDialogView(final CheckUpdateVersionInfoBean.DataBean DataBean, final AlertDialog loginDialog, Window window) {
        TextView tvMainDialogUnForceUpdateTitle = (TextView) window.findViewById(R.id.tv_main_dialog_un_force_update_title);
        TextView tvMainDialogUnForceUpdateMessage = (TextView) window.findViewById(R.id.tv_main_dialog_un_force_update_message);
        final CheckBox cbMainUnForceUpdateCheckBox = (CheckBox) window.findViewById(R.id.cb_main_un_force_update_check_box);
        Button btnMainUnForceUpdateRemindLaterButton = (Button) window.findViewById(R.id.btn_main_un_force_remind_later_button);
        Button btnMainUnForceUpdateButton = (Button) window.findViewById(R.id.btn_main_un_force_update_button);
        assignValue2SofUpdateDialog(DataBean, loginDialog, tvMainDialogUnForceUpdateTitle, tvMainDialogUnForceUpdateMessage, cbMainUnForceUpdateCheckBox, btnMainUnForceUpdateRemindLaterButton, btnMainUnForceUpdateButton);
    }

    private void assignValue2SofUpdateDialog(final CheckUpdateVersionInfoBean.DataBean DataBean, final AlertDialog loginDialog, TextView tvMainDialogUnForceUpdateTitle, TextView tvMainDialogUnForceUpdateMessage, final CheckBox cbMainUnForceUpdateCheckBox, Button btnMainUnForceUpdateRemindLaterButton, Button btnMainUnForceUpdateButton) {
        tvMainDialogUnForceUpdateTitle.setText("最新版本V " + DataBean.getVersion());
        tvMainDialogUnForceUpdateMessage.setText(DataBean.getMessage());
        btnMainUnForceUpdateRemindLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug(TAG, "/assignValue2SofUpdateDialog/onClick/点击了以后再说的按钮");
                // Only when the box is ticked is today's date stored, as "yyyy-MM-dd" under key
                // "date"; checkShouldShowDialog reads it back to suppress the dialog for 3 days.
                boolean checked = cbMainUnForceUpdateCheckBox.isChecked();
                if (checked) {
                    LogUtils.debug(TAG, "/assignValue2SofUpdateDialog/选中了以后再说");
                    String s = TimeUtils.date2String(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
                    SPUtils.saveString(MainActivity.getMainActivity(), "date", s);//选中了以后再说
                }
                loginDialog.dismiss();
            }
        });
        btnMainUnForceUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug(TAG, "/assignValue2SofUpdateDialog/onClick/点击了立即更新的按钮");
                // Starts the download but leaves this dialog open.
                downloadApk(DataBean.getLink());
            }
        });
    }

    /**
     * 创建dialog
     *
     * @param styleId   dialog的背景样式
     * @param canCancel dialog是否可以关闭
     * @return AlertDialog
     */
    private AlertDialog getAlertDialog(int styleId, boolean canCancel) {
        // The dialog is shown before setCancelable, and the caller sets the layout on the
        // already-shown window.
        AlertDialog loginDialog = new AlertDialog.Builder(getMainActivity(), styleId).create();
        loginDialog.show();
        loginDialog.setCancelable(canCancel);
        return loginDialog;
    }

    /**
     * 检查是否应该弹出更新dialog，如果上一次不在更新时选中了以后再说，那么3天内都不弹窗
     *
     * @return 是否应该展现更新dialog
     */
    private boolean checkShouldShowDialog() {
        String dateOld = SPUtils.getString(getMainActivity(), "date", "");
        // The stored day string is parsed to epoch milliseconds; an empty string takes the else
        // branch below and returns false.
        long dateLong = TimeUtils.string2Long(dateOld, "yyyy-MM-dd");
        if (!TextUtils.isEmpty(dateOld)) {
            long l = System.currentTimeMillis();
            // Whole days elapsed by integer division, e.g. 250,000,000 ms gives 250000 s, 4166
            // min, 69 h and finally 2 days, which is under 3, so the method returns true.
            l = (l - dateLong) / 1000 / 60 / 60 / 24;
            if (l < 3) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    private void showForceUpdateDialog(final CheckUpdateVersionInfoBean.DataBean DataBean, final String downloadLink) {
        if (isFinishing()) return;
        //设置对话框外的区域是否可以点击
        AlertDialog loginDialog = getAlertDialog(R.style.backgroundTransparent, false);
        //用于获取手机屏幕的高度和宽度
        Display display = getMainActivity().getWindowManager().getDefaultDisplay();
        //获取当前Activity的窗口
        Window window = loginDialog.getWindow();
        //把该页面定义为Dialog界面
        window.setContentView(R.layout.dialog_main_force_update);
        //获取当前窗口对象的参数
        WindowManager.LayoutParams params = window.getAttributes();
        // Same 70% width rule as the soft dialog.
        params.width = (int) (display.getWidth() * .7);//让dialog的宽度为屏幕宽度的0.7
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置当前对象的参数
        window.setAttributes(params);
        initForceUpdateDialogView(DataBean, downloadLink, window);
    }

    private void initForceUpdateDialogView(final CheckUpdateVersionInfoBean.DataBean DataBean, final String downloadLink, Window window) {
        TextView tvMainDialogForceUpdateTitle = (TextView) window.findViewById(R.id.tv_main_dialog_force_update_title);
        TextView tvMainDialogForceUpdateMessage = (TextView) window.findViewById(R.id.tv_main_dialog_force_update_message);
        Button btnMainDialogForceUpdateButton = (Button) window.findViewById(R.id.btn_main_force_update_button);
        assignValue2ForceUpdateDialog(DataBean, downloadLink, tvMainDialogForceUpdateTitle, tvMainDialogForceUpdateMessage, btnMainDialogForceUpdateButton);
    }

    private void assignValue2ForceUpdateDialog(final CheckUpdateVersionInfoBean.DataBean DataBean, final String downloadLink, TextView tvMainDialogForceUpdateTitle, TextView tvMainDialogForceUpdateMessage, Button btnMainDialogForceUpdateButton) {
        tvMainDialogForceUpdateTitle.setText("最新版本V " + DataBean.getVersion());
        tvMainDialogForceUpdateMessage.setText(DataBean.getMessage());
        // The forced dialog is never dismissed here; the download task's own progress dialog takes
        // over.
        btnMainDialogForceUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadApk(downloadLink);
            }
        });
    }

    /**
     * 安装APP
     */
    public void installApk(String key) {
        // NEW_TASK is set so the package installer runs as its own task. The file is looked up in
        // the external storage root under the given name.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath(), key)), "application/vnd.android.package-archive");
        startActivity(intent);
        //结束进程之前，可以把你程序的注销或者退出代码放在这段代码之前
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 下载APP
     */
    public void downloadApk(String downloadLink) {
        // A new task per call, since an AsyncTask instance can execute only once.
        DownloadApkTask downloadApkTask = new DownloadApkTask(this, downloadLink);
        downloadApkTask.execute();
    }

    /**
     * 比较当前正在使用的APP版本号和返回的版本号
     *
     * @param backVersion          后台版本号
     * @param currentVersionNumber 当前使用的版本号
     */
    private boolean compareVersionName(String backVersion, String currentVersionNumber) {
        // APPUtils.compareVersionName must return a positive number when the first argument is the
        // newer version.
        boolean compareResult = APPUtils.compareVersionName(backVersion, currentVersionNumber) > 0;
        return compareResult;
    }

    /**
     * Downloads the APK into the external storage root with OkHttp on a worker thread and shows
     * progress in a non-cancelable ForceUpdateDialog. The result is handed back through
     * getMainActivity() because this class is static.
     */
    public static class DownloadApkTask extends AsyncTask<String, Integer, String> {
        private long mContentLength;
        private String mDownloadLink;
        private Context mContext;
        private ForceUpdateDialog mForceUpdateDialog;

        public DownloadApkTask(Context context, String downloadLink) {
            this.mContext = context;
            this.mDownloadLink = downloadLink;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog exists when the download
            // loop starts updating it.
            mForceUpdateDialog = new ForceUpdateDialog(mContext, false);
            mForceUpdateDialog.setCancelable(false);
            mForceUpdateDialog.createDialog(Gravity.CENTER, -1, -1);
            mForceUpdateDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String path = Environment.getExternalStorageDirectory().getPath();
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(mDownloadLink)
                    .build();
            // The name is taken from the last "/" in the link, slash included, e.g.
            // "…/files/app.apk" gives "/app.apk", which File joins onto the root path.
            File file = new File(path, mDownloadLink.substring(mDownloadLink.lastIndexOf("/")));
            // An older copy is removed first so a leftover file never looks like this download.
            if (file.exists()) {
                file.delete();
            }
            try {
                Response response = okHttpClient.newCall(request).execute();
                InputStream in = response.body().byteStream();
                mContentLength = response.body().contentLength();
                // Progress is counted in kilobytes, with a floor of 1 so the divisions below never
                // divide by zero. For example, a 5,000,000-byte body gives 5000, and an unknown
                // length (-1) gives 1.
                mContentLength = Math.max(mContentLength / 1000, 1);
                mForceUpdateDialog.setMaxProgress(mContentLength);
                OutputStream out = new FileOutputStream(file);
                int len;
                int length = 0;
                byte[] buf = new byte[1024 * 10];
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    length += len;
                    LogUtils.debug(TAG, "/" + ((length * 100) / mContentLength));
                    // Percent done: with a length of 5000 and 2,500,000 bytes read, (2,500,000 /
                    // 10) / 5000 = 50. The first published value is bytes read in kilobytes, here
                    // 2500, matching the max set above.
                    long aLong = (length / 10) / mContentLength;
                    publishProgress(length / 1000, (int) aLong);
                }
                out.flush();
                in.close();
                out.close();
                // Only this literal marks success for onPostExecute; every IOException path falls
                // through to null.
                return "success";
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written file is deleted on failure so it cannot be installed.
                if (file.exists()) {
                    file.delete();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread: values[0] is kilobytes read for the bar, and values[1] is the
            // percent text.
            mForceUpdateDialog.setProgress(values[0]);
            mForceUpdateDialog.setTextProgress(values[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if ("success".equals(s)) {
                mForceUpdateDialog.onDownloadSuccess(getMainActivity(), mDownloadLink);
            } else {
                mForceUpdateDialog.onDownloadFail(getMainActivity(), mDownloadLink);
            }
        }
    }

    /**
     * 切换首页显示的Fragment
     *
     * @param fragment 要显示的Fragment
     */
    private void checkRadioButton(Fragment fragment) {
        // Consumes the task flag set in onResume: the chat-mode event is posted and the flag
        // cleared, so it fires once per shortcut.
        if ("taskHello".equals(mTaskName) || "taskRandomChat".equals(mTaskName)) {
            EventBus.getDefault().post(new SwitchChatModeEvent(true));
            mTaskName = "";
        }
        // Always replaces the container with the one RobotFragment instance created in
        // initActivity; commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_page_content, fragment).commit();
    }

    /**
     * Delivered on the main thread while registered (between onStart and onStop); only events with
     * isSend() true send stay time, and without exiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendStayTimeEvent(SendStayTimeEvent event) {
        if (event != null && event.isSend()) {
            sendStayTime(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mHomeKeyEventReceiver);
        // Marks the app as stopped on the server when the activity is destroyed.
        saveAppStatus("0");
    }

    /**
     * 两秒内连按两次返回键时退到后台，已登录则先发送学习时间
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true below consumes the back key, so the activity is never finished by it.
        // Presses at t and t+1500 ms leave the app, while t and t+2500 ms just show the toast
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.getInstance().daidaiToastStyleD(this, getResources().getString(R.string.ask_is_goning_to_leave));
                mExitTime = System.currentTimeMillis();
            } else {
                saveAppStatus("0");
                // A logged-in user has the stay time sent first with isExit true;
                // onSendStayTimeComplete and onSendStayTimeFailed both end in executeHomeKeyDown.
                // A logged-out user goes home directly.
                boolean boo = WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(this);
                if (boo) {
                    sendStayTime(true);
                } else {
                    executeHomeKeyDown();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 发送学习时间接口
     */
    private void sendStayTime(boolean isExit) {
        long childIdLong = SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY);
        String childId = String.valueOf(childIdLong);
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
        // The counted seconds come from the app-wide timer in DayDayUpApp, which the callbacks
        // below stop and reset.
        int seconds = DayDayUpApp.getDayDayUpApp().getSeconds();
        String time = String.valueOf(seconds);
        mMainActivityPresenter.sendStayTime(childId, token, time, isExit);
    }

    public void onSendStayTimeFailed(String message) {
        LogUtils.debug(TAG, "/onSendStayTimeFailed/message: " + message);
        // Even when the report fails, the app still moves to the background.
        executeHomeKeyDown();
    }

    public void onSendStayTimeFailedNotExit(String message) {
        LogUtils.debug(TAG, "/onSendStayTimeFailedNotExit/message: " + message);
        // Failure without exit is handled the same as completion: the timer is stopped and
        // restarted after 1.5 s.
        onSendStayTimeCompleteNotExit();
    }

    public void onSendStayTimeSuccess(StayTimeBean stayTimeBean) {
        LogUtils.debug(TAG, "/onSendStayTimeSuccess/stayTimeBean: " + stayTimeBean);
        DayDayUpApp.getDayDayUpApp().stopAddTime(); //停止累计时间
    }

    public void onSendStayTimeComplete() {
        LogUtils.debug(TAG, "/onSendStayTimeComplete");
        // The timer is reset and stopped, the fragment is asked to reload level info, and the app
        // goes to the background.
        DayDayUpApp.getDayDayUpApp().reStartTime(); //重置时间
        DayDayUpApp.getDayDayUpApp().stopAddTime(); //停止累计时间
        EventBus.getDefault().post(new LoadLevelInfoEvent(true));
        executeHomeKeyDown();
    }

    public void onSendStayTimeCompleteNotExit() {
        LogUtils.debug(TAG, "/onSendStayTimeCompleteNotExit");
        DayDayUpApp.getDayDayUpApp().stopAddTime(); //停止累计时间
        // The 1.5 s delay before restarting the timer and refreshing level info mirrors the delay
        // used in onRestart.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DayDayUpApp.getDayDayUpApp().reStartTime(); //重置时间
                EventBus.getDefault().post(new LoadLevelInfoEvent(true));
            }
        }, 1500);
    }

    /**
     * Posts the leave notice, then starts the launcher with a Home intent, so the activity stays
     * alive in the background instead of being finished.
     */
    private void executeHomeKeyDown() {
        //通知主界面退到后台了
        EventBus.getDefault().post(new SendLeaveMessageEvent(true));
        //模拟home点击步骤
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Registered in initActivity for ACTION_CLOSE_SYSTEM_DIALOGS and told apart by the "reason"
     * extra. A Home press sends stay time without exiting and posts the leave notice; recent apps
     * only posts the leave notice. Other reasons are ignored.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey"; //home key
        String SYSTEM_HOME_KEY_LONG = "recentapps"; //long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                //获取Home键的点击事件
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //如果是Home键的点击事件，调用发送学习时间的接口
                    sendStayTime(false);
                    EventBus.getDefault().post(new SendLeaveMessageEvent(true));
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示Home键被长按了
                    EventBus.getDefault().post(new SendLeaveMessageEvent(true));
                }
            }
        }
    };

}
