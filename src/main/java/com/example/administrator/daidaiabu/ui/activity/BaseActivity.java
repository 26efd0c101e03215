/*
 * Base activity for the app's screens. It registers each instance with ActivityController, reports
 * screen on/off to the server as the app's foreground status, and connects the chat client
 * (EMClient) to EventBus. The message listener lives from onStart to onStop: messages arrive on
 * the SDK's thread, pass through mBaseHandler to the main thread, and become ChatEvent or
 * EndChatEvent posts. The connection listener lives from onCreate to onDestroy: code 206 logs the
 * user out and opens the login screen after three seconds, 207 is ignored, and any other code logs
 * back in to chat. It also offers status-bar colouring, an app-settings intent and a fixed font
 * scale.
 */
package com.example.administrator.daidaiabu.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.EndChatEvent;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.activity.mine.LoginActivity;
import com.example.administrator.daidaiabu.utils.ActivityController;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.ModifyThemeColorUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.NetUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Static, so it is shared by all activities; startAct overwrites it on every launch.
     */
    public static Bundle sActivityBundle;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * activity, the main thread; only what == 0 is handled.
     */
    private Handler mBaseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                // Only sendReceiveItem posts what 0, and it always puts an EMMessage in obj, so
                // this cast holds.
                EMMessage message = (EMMessage) msg.obj;
                // 接收到他人发来的信息
                notifyReceiveMessage(message);
            }
        }
    };
    public Context mContext;
    private String mRequestChatStr;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK unless the flags are exactly that value; re-adding it when
     * combined with other flags has no effect because addFlags ORs bits. Example: flags 0 become
     * NEW_TASK. The "bundle" extra is read after launch and is null when absent.
     */
    public static void startAct(Context context, Intent intent) {
        if (intent.getFlags() != Intent.FLAG_ACTIVITY_NEW_TASK) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        sActivityBundle = intent.getBundleExtra("bundle");
    }

    /**
     * 去登录页面
     */
    private void toLogin() {
        // The stored session is cleared right away; three seconds later the runnable closes every
        // tracked activity and opens LoginActivity.
        logOut();
        mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityController.closeAll();
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }, 3000);
    }

    /**
     * 退出
     */
    private void logOut() {
        // Must run before the token and child id are cleared, because saveAppStatus reads both
        // from the stored preferences to build the status report.
        saveAppStatus("0");
        SPUtils.saveString(this, AppConfig.VarChar.TOKEN_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.AVATAR_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.NICKNAME_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.SEX_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.BIRTHDAY_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.CONSTELLATION_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.REGION_KEY, "");
        SPUtils.saveLong(this, AppConfig.VarChar.COIN_KEY, 0);
        SPUtils.saveString(this, AppConfig.VarChar.GUIDE_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.QQNAME_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.WECHATNAME_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.BLOGNAME_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.MYGUIDE_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.CREATETIME_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.DAIDAI_TAGS, "");
        SPUtils.saveString(this, AppConfig.VarChar.PARAM_QQ_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.PARAM_WECHAT_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.PARAM_BLOG_KEY, "");
        SPUtils.saveString(this, AppConfig.VarChar.PHONE_KEY, "");

        SPUtils.saveLong(this, AppConfig.VarChar.CHILD_ID_KEY, 0);

        // Chat logout is asynchronous; its result is only logged.
        logoutEm();
    }

    /**
     * 环信退出
     */
    private void logoutEm() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.debug(TAG, "/logoutEm/onSuccess: 退出环信账号成功");
            }

            @Override
            public void onProgress(int progress, String status) {
                LogUtils.debug(TAG, "/logoutEm/onSuccess: 退出环信账号处理中。"
                        + "status: " + status + "\tprogress: " + progress);
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.debug(TAG, "/logoutEm/onSuccess: 退出环信账号失败。"
                        + "message: " + message + "\n" + "code: " + code);
            }
        });
    }

    /**
     * 环信登录
     */
    private void loginEm(String userName, String password) {
        // On success, groups and conversations are loaded into the chat client; a failure is only
        // logged, with no retry.
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtils.debug("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtils.debug("main", "登录聊天服务器失败！");
            }
        });
    }

    /**
     * 把收到的消息转到主线程
     */
    private void sendReceiveItem(EMMessage message) {

        // obtainMessage reuses a pooled Message; what 0 is the code the handler checks, and
        // sending it moves work from the SDK's thread to the main thread.
        Message msg = mBaseHandler.obtainMessage();
        msg.what = 0;
        msg.obj = message;
        mBaseHandler.sendMessage(msg);
    }

    /**
     * 处理收到的消息
     */
    private void notifyReceiveMessage(EMMessage emMessage) {

        // Only text messages are turned into events; images, voice and other bodies are dropped.
        if (!(emMessage.getBody() instanceof EMTextMessageBody)) {
            return;
        }
        EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
        String message = body.getMessage();
        String from = emMessage.getFrom();
        // Defaults to "" when the attribute is missing, so plain chat messages take the else
        // branch.
        mRequestChatStr = emMessage.getStringAttribute("requestChatStr", "");

        // For the end-chat marker, EndChatEvent is posted first, then a ChatEvent that still
        // carries the marker, and only then is the field reset.
        if ("ddup_结束聊天".equals(mRequestChatStr)) {// 判断是否是结束聊天的请求
            // 发送结束聊天事件
            EndChatEvent endChatEvent = new EndChatEvent(true);
            EventBus.getDefault().post(endChatEvent);
            // 各页面的聊天请求框等的是带结束标识的 ChatEvent
            EventBus.getDefault().post(new ChatEvent(message, from, mRequestChatStr));
            // 重置请求结束请求标识
            mRequestChatStr = "";
        } else {
            // 显示消息
            ChatEvent chatEvent = new ChatEvent(message, from, mRequestChatStr);
            EventBus.getDefault().post(chatEvent);
        }
    }

    // 环信消息监听
    EMMessageListener msgListener = new EMMessageListener() {


        // Called on the SDK's thread; each message is forwarded one by one. It runs only while
        // this activity is started.
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息，转到主线程处理
            for (EMMessage message : messages) {
                sendReceiveItem(message);
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    /**
     * One listener per activity instance; onCreate adds it and onDestroy removes it.
     */
    private EMConnectionListener mEmConnectionListener = new EmConnectionListener();

    /**
     * 环信连接监听
     */
    private class EmConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {

        }

        /**
         * The SDK may call this off the main thread, so runOnUiThread is used before showing a
         * toast or changing screens.
         */
        @Override
        public void onDisconnected(final int error) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Code 206 means the account signed in on another device: a toast, then the
                    // logout and delayed login screen.
                    if (error == 206) {// 账号在其他设备登录

                        ToastUtils.getInstance()
                                .daidaiToastStyleD(BaseActivity.this, "您的呆呆账号在其他设备上登录了");

                        toLogin();
                    } else if (error == 207) {// 账号已被移除，不做处理

                    } else {// 重新登录环信
                        // Logs back in only with a network connection and a logged-in user; the
                        // stored child id is used as both the chat user name and the password.
                        if (NetUtils.hasNetwork(BaseActivity.this)
                                && WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(BaseActivity.this)) {

                            String childId = String.valueOf(SPUtils.getLong(BaseActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
                            loginEm(childId, childId);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each BaseActivity registers itself with the controller, a screen receiver and a
        // connection listener; onDestroy undoes all three.
        super.onCreate(savedInstanceState);
        // 添加该Activity到管理器
        ActivityController.addActivity(this);
        // 应用进入后台标识
        screenOffOn();
        // 监听连接
        EMClient.getInstance().addConnectionListener(mEmConnectionListener);

        mContext = this;
    }

    /**
     * 监听屏幕的灭屏和亮屏操作
     */
    private void screenOffOn() {
        // Each living BaseActivity registers its own receiver, so with two activities alive one
        // screen event sends two status reports.
        IntentFilter filter = new IntentFilter();
        // 添加灭屏和亮屏的广播动作
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        //注册广播接受者，把上面的过滤条件传进去，这样，当系统发出上面这些广播，我们就能监听到了
        registerReceiver(mBatInfoReceiver, filter);
    }

    /**
     * 上报应用前后台状态
     *
     * @param status
     */
    private void saveAppStatus(String status) {

        // Does nothing when no user is logged in; status "1" is sent when the screen turns on, "0"
        // when it turns off and on logout.
        final String childId;
        final String token;

        if (WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(this)) {
            childId = String.valueOf(SPUtils.getLong(BaseActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
            token = SPUtils.getString(BaseActivity.this, AppConfig.VarChar.TOKEN_KEY);
        } else {
            return;
        }

        String sign = MakeParamsUtils.formatParams(childId, token, status);
        // String.replace swaps every occurrence of the text "sign" in the base URL for the
        // signature.
        final String url = AppConfig.Network.BASE_SIGN_URL.replace("sign", sign) + "easemob/i/userStatus";

        // 参数集合
        final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);

        // The POST runs on a new thread because network access is not allowed on the main thread;
        // the response is never examined.
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpSubmitManager.getInstance().submitKeyValueMapByPost(url, params);
            }
        }).start();
    }

    /**
     * 监听屏幕亮灭的广播接收者
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the screen-on and screen-off actions this receiver was registered for are
            // handled.
            String action = intent.getAction();

            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                LogUtils.debug("lyj", "-----------------screen is on...");
                saveAppStatus("1");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                LogUtils.debug("lyj", "----------------- screen is off...");
                saveAppStatus("0");
            }
        }
    };

    @Override
    protected void onStart() {
        // Paired with onStop, so chat messages are turned into events only while this activity is
        // started.
        super.onStart();
        // 监听消息
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityController.removeActivity(this);
        EMClient.getInstance().removeConnectionListener(mEmConnectionListener);
        // Matches the registerReceiver call in screenOffOn; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        unregisterReceiver(mBatInfoReceiver);
    }

    /**
     * 修改状态栏颜色，支持4.4以上版本
     *
     * @param colorId 颜色
     */
    public void setColor(int colorId, boolean isClip) {
        ViewGroup mContentView = (ViewGroup) this.findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);

        if (mChildView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (isClip) {
                // 注意不是给application添加clipToPadding属性
                mChildView.setFitsSystemWindows(false);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                //注意不是给application添加fitsSystemsWindows属性
                mChildView.setFitsSystemWindows(true);
                ModifyThemeColorUtils.initSystemBar(this, colorId);
            }
        }
    }

    /**
     * 在透明状态栏下添加指定颜色的占位视图
     */
    public void setColor(Activity activity, int colorId) {
        // setBackgroundColor takes a colour value, so colorId must be an ARGB int, not a resource
        // id. Each call adds another status-bar-high view to the decor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusView = createStatusView(activity, colorId);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(statusView);
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity
                    .findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    /**
     * 动态创建用于占位
     */
    private View createStatusView(Activity activity, int colorId) {
        // 获得状态栏高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        int statusBarHeight = activity.getResources().getDimensionPixelSize(
                resourceId);
        // 绘制一个和状态栏一样高的矩形
        View statusView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(colorId);
        return statusView;
    }

    // 跳转到该应用的设置页面的 Intent
    public Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two conditions cover every API level: 9 and above opens the system app-details
        // screen for this package, and 8 and below use the older settings class and extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return localIntent;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context with ViewPump routes view inflation through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press sends a chat-status report before the normal key handling; the returned
        // value is unchanged.
        initChatStatus();

        return super.onKeyDown(keyCode, event);
    }

    private void initChatStatus() {
        final String childId;
        final String token;
        String status = "1";
        String user;
        // "000" is sent as the other user when no chat partner id is stored in FIND_CHAT_CHILD_ID.
        String userAccept = "000";

        if (WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(this)) {
            childId = String.valueOf(SPUtils.getLong(BaseActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
            token = SPUtils.getString(BaseActivity.this, AppConfig.VarChar.TOKEN_KEY);
            user = childId;
        } else {
            return;
        }

        if (!TextUtils.isEmpty(AppConfig.VarChar.FIND_CHAT_CHILD_ID)) {
            userAccept = AppConfig.VarChar.FIND_CHAT_CHILD_ID;
        }

        String sign = MakeParamsUtils.formatParams(childId, token, status, user, userAccept);
        final String url = AppConfig.Network.BASE_SIGN_URL.replace("sign", sign) + "easemob/i/easemobHistory";

        // 参数集合
        final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);
        params.put("user", user);
        // The keys are sent exactly as written here, including "userAcept".
        params.put("userAcept", userAccept);

        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpSubmitManager.getInstance().submitKeyValueMapByPost(url, params);
            }
        }).start();
    }

    /**
     * 该方法为了使字体大小不随系统的字体大小改变
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect of resetting fontScale to 1; its result
        // is ignored.
        if (newConfig.fontScale != 1) //非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 该方法为了使字体大小不随系统的字体大小改变
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: with a system font scale of 1.3, the resources get a default Configuration
        // whose fontScale is 1, so text keeps its normal size.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
