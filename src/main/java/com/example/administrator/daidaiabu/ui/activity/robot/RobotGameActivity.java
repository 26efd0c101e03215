/*
 * Shows a game web page in an X5 web view and, while the screen is started, listens for chat
 * events delivered over EventBus. A chat request opens a confirm dialog and starts a 15-second
 * timer. Accepting, declining or letting the timer run out each sends a Hyphenate text message
 * back to the requester and reports a status code to the server through HttpSubmitManager. The
 * requester id in mChatFrom and the mIsAcceptChat flag are shared by the dialog listener, the
 * timeout runnable and the send helpers, so the order in which they read and clear mChatFrom
 * matters. The game bundle arrives through a static field set by startRobotGameActivity.
 */
package com.example.administrator.daidaiabu.ui.activity.robot;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LoadingWebPageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RobotGameActivity extends BaseActivity {
    private static final String TAG = "RobotGameActivity";
    /**
     * 页面名称
     */
    private String PAGE_NAME = "呆呆酱玩游戏";
    private X5WebView mWvRobotGameContent;
    private String mGameUrl;
    private String mGameName;
    /**
     * Static so that startRobotGameActivity can hand the bundle to the new instance; onCreate
     * reads it, and it keeps its value until the next launch overwrites it.
     */
    private static Bundle mRobotGameBundle;
    private SureToChatDialog mSureToChatDialog;
    /**
     * 聊天消息
     */
    private String mChatMessage;
    /**
     * Id of the user who asked to chat: it is the recipient of every reply message and the
     * userAccept value sent to the server, and sendLeaveMessage and sendDeniedMessage reset it to
     * an empty string.
     */
    private String mChatFrom;
    private Handler mHandler;
    /**
     * Pending 15-second timeout for the current request, kept so it can be removed when the user
     * declines, the requester ends the chat, a new request arrives or the activity is destroyed.
     */
    private Runnable mNotHandleRunnable;
    /**
     * 是否接受了聊天
     */
    private boolean mIsAcceptChat;

    public static void startRobotGameActivity(Context context, Intent intent) {
        // Adds FLAG_ACTIVITY_NEW_TASK unless the flags equal exactly that value, so a caller's
        // other flags are kept and the start also works from a context that is not an activity.
        if (intent.getFlags() != Intent.FLAG_ACTIVITY_NEW_TASK){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Assigned after startActivity, and it still reaches onCreate because the launch is
        // carried out later on the main thread, not inside this call.
        mRobotGameBundle = intent.getBundleExtra(AppConfig.VarChar.BUNDLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_game);

        // Without a bundle the game is not set up and the web view field stays null, which
        // onDestroy checks for.
        if (mRobotGameBundle != null){
            initRobotGame();
        }
        mHandler = new Handler();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟页面开始统计
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟页面结束统计
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending timeout so it cannot run after the activity is gone and dismiss its
        // dialog.
        mHandler.removeCallbacks(mNotHandleRunnable);
        if (mWvRobotGameContent != null){
            mWvRobotGameContent.destroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so chat events posted while the activity is
        // stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent chatEvent) {
        if (chatEvent != null){
            /*接收到聊天 */
            mChatMessage = chatEvent.getMessage();
            mChatFrom = chatEvent.getFrom();
            String requestChatStr = chatEvent.getRequestChatStr();
            // Dispatches on the requestChatStr text: a request opens the dialog, an end message
            // closes an existing dialog and cancels its timeout, and anything else is only logged.
            // The message and sender are stored first for every event, so even an end message
            // replaces mChatFrom.
            switch (requestChatStr) {
                case "ddup_请求聊天":
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天":
                    if (mSureToChatDialog != null){
                        mSureToChatDialog.dismiss();
                        mHandler.removeCallbacks(mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug(TAG, "/onChatEvent/其他情况");
                    break;
            }
        }
    }

    /**
     * 接收到到弹窗,跳转到聊天
     */
    private void showReceiveDialogChat() {
        // The dialog and its listener are built once and shown for every request.
        if (mSureToChatDialog == null){
            mSureToChatDialog = new SureToChatDialog(RobotGameActivity.this,false);
            mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The listener reads mChatFrom and mChatMessage when a button is pressed, not when it
            // is attached, so it acts on the latest request.
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    /*接受聊天 */
                    sendChatStatus("0");
                    // Status 0 is reported before the flag is set. The flag then makes the pending
                    // timeout return without reporting, and makes later requests dismiss the
                    // dialog instead of showing it.
                    mIsAcceptChat = true;
                    // The text body is a single space; the outcome is carried by the
                    // requestChatStr attribute that the send helper sets.
                    String content = " ";
                    sendAcceptMessage(content);

                    /*跳转到聊天 */
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    // sendAcceptMessage leaves mChatFrom set, so FIND_CHAT_CHILD_ID and the bundle
                    // both receive the requester id; MainActivity is opened with robotChatCall set
                    // to robotChat, plus the message and the sender.
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    Intent enterMain = new Intent(RobotGameActivity.this, MainActivity.class);
                    enterMain.putExtra("bundle", bundle);
                    startAct(RobotGameActivity.this, enterMain);
                }

                @Override
                public void onCancel() {
                    /*拒绝聊天 */
                    mHandler.removeCallbacks(mNotHandleRunnable);
                    // Status 2 is reported before sendDeniedMessage clears mChatFrom; afterwards
                    // sendChatStatus would return early on the empty id.
                    sendChatStatus("2");
                    mIsAcceptChat = false;
                    String content = " ";
                    sendDeniedMessage(content);
                }
            });
        }
        {
            // Once a chat has been accepted, later requests are not offered again; the dialog is
            // only dismissed.
            if (!mIsAcceptChat){
                mSureToChatDialog.show();

                /*15秒钟没有处理聊天 */
                mHandler.removeCallbacks(mNotHandleRunnable);
                // Any earlier timeout was removed just above, so each new request restarts the
                // full 15 seconds instead of letting an older timer close the new dialog.
                mNotHandleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        /*判断是否选择了聊天 */
                        if (mIsAcceptChat){
                            // onSure does not remove this runnable, so this check is what stops a
                            // timeout report after an accepted chat.
                            return;
                        }

                        /*不跳转聊天 */
                        String content = " ";
                        sendChatStatus("3");// 要在sendLeaveMessage清空mChatFrom之前上报
                        sendLeaveMessage(content);
                        mSureToChatDialog.dismiss();
                    }
                };
                // 15000 ms, which is 15 seconds after the dialog is shown.
                mHandler.postDelayed(mNotHandleRunnable,15000);
            } else {
                mSureToChatDialog.dismiss();
            }
        }
    }

    /**
     * 发送离开环信消息
     * @param content
     */
    private void sendLeaveMessage(String content) {
        // Tags the message as ending the chat, then clears mChatFrom so that later status reports
        // are skipped until a new event sets it.
        EMMessage emMessage = EMMessage.createTxtSendMessage(content, mChatFrom);
        emMessage.setAttribute("requestChatStr","ddup_结束聊天");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
        mChatFrom = "";
    }

    /**
     * 发送接受环信消息
     * @param content
     */
    private void sendAcceptMessage(String content) {
        // Unlike the leave and deny helpers, this one keeps mChatFrom, which onSure still reads
        // after the call.
        EMMessage emMessage = EMMessage.createTxtSendMessage(content, mChatFrom);
        emMessage.setAttribute("requestChatStr","ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    /**
     * 发送拒绝环信消息
     * @param content
     */
    private void sendDeniedMessage(String content) {
        // Tags the message as a refusal and then clears mChatFrom, the same way sendLeaveMessage
        // does.
        EMMessage emMessage = EMMessage.createTxtSendMessage(content, mChatFrom);
        emMessage.setAttribute("requestChatStr","ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
        mChatFrom = "";
    }

    /**
     * 发送聊天状态
     */
    private void sendChatStatus(String status) {
        // The local user id is the child id stored in SPUtils as a long; it is used as both
        // childId and user, and the token is also read from storage.
        String user = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        String userAccept = mChatFrom;
        String childId = user;
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
        // With no requester id there is nothing to report against, so no request is sent; this is
        // why callers report before any helper clears mChatFrom.
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }
        sendChatStatus(childId,token,status,user,userAccept);
    }

    /**
     * 发送保存用户的聊天状态到服务端
     * @param childId
     * @param token
     * @param status
     * @param user
     * @param userAccept
     */
    private void sendChatStatus(String childId, String token, String status, String user, String userAccept) {
        // LinkedHashMap keeps the form fields in insertion order; the same five values are also
        // passed to getService, and the key is spelled userAcept as the request uses it.
        LinkedHashMap<String,String> sendAcceptChatMap = new LinkedHashMap<>();
        sendAcceptChatMap.put("childId",childId);
        sendAcceptChatMap.put("token",token);
        sendAcceptChatMap.put("status",status);
        sendAcceptChatMap.put("user",user);
        sendAcceptChatMap.put("userAcept",userAccept);
        // The request runs on the IO scheduler, the flatMap passes each response through
        // unchanged, and results are delivered on the main thread, where the failure handler can
        // show a toast.
        Observable<SaveUserChatStatusBean> mSaveUserChatStatusBeanObservable = HttpSubmitManager.getInstance().getService(childId, token, status, user, userAccept).saveUserChatStatus(sendAcceptChatMap)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    @Override
                    public ObservableSource<SaveUserChatStatusBean> apply(SaveUserChatStatusBean saveUserChatStatusBean) throws Exception {
                        return Observable.just(saveUserChatStatusBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        Observer<SaveUserChatStatusBean> mSaveUserChatStatusBeanObserver = new Observer<SaveUserChatStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {
                // A null body or any code other than 0 counts as a failure with a fixed message;
                // only code 0 calls the success handler and returns.
                if (saveUserChatStatusBean != null) {
                    String json = new Gson().toJson(saveUserChatStatusBean);
                    LogUtils.debug("json: " + json);
                    if (saveUserChatStatusBean.getCode() == 0) {
                        /*保存用户聊天状态成功 */
                        onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                        return;
                    }
                }
                onSaveUserChatStatusFailed("保存用户聊天状态失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Errors from the request go to the same failure handler, with the exception's
                // message.
                onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                onSaveUserChatStatusComplete();
            }
        };
        // Subscribing is what starts the request.
        mSaveUserChatStatusBeanObservable.subscribe(mSaveUserChatStatusBeanObserver);
    }

    /**
     * 保存用户聊天状态成功
     */
    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG,"/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    /**
     * 保存用户聊天状态失败
     * @param message
     */
    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG,"/onSaveUserChatStatusFailed/message: " + message);
        /*判断网络是否已连接 */
        if (!APPUtils.isOnline(this)) {
            ToastUtils.getInstance().daidaiToastStyleD(RobotGameActivity.this,"网络连接失败");
        }
    }

    /**
     * 保存用户聊天状态完成
     */
    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG,"/onSaveUserChatStatusComplete");
    }

    /**
     * Reads the game URL and name from the static bundle, then resets the accept flag, finds the
     * web view and loads the URL, in that order because the load needs the view.
     */
    private void initRobotGame() {
        mGameUrl = mRobotGameBundle.getString("robotGameUrl");
        mGameName = mRobotGameBundle.getString("robotGameName");

        initActivity();
        initView();
        initListener();
    }

    private void initListener() {
        initWebView();
    }

    private void initWebView() {
        LoadingWebPageUtils loadingWebPageUtils = new LoadingWebPageUtils(this);
        loadingWebPageUtils.loadWebView(mWvRobotGameContent,mGameUrl,null,null);
    }

    private void initView() {
        mWvRobotGameContent = (X5WebView) findViewById(R.id.wv_robot_game_content);
    }

    private void initActivity() {
        // Each new game screen starts with no accepted chat, so the first request shows the
        // dialog.
        mIsAcceptChat = false;
    }


}
