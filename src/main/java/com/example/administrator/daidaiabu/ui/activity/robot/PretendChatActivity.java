/*
 * Runs a one-to-one text chat in which a user whose level passes a threshold is matched with
 * another user and talks through the EMClient chat manager. When the user first sends text, the
 * injected presenter starts a match request. On success the same text is sent with a request
 * marker, and the partner's accept, refuse or end reply sets mChatChild, mIsAccept and
 * mIsSendHello. Incoming messages go through a Handler before they change the list and adapter.
 * Leaving through the dialog, the Home key or screen-off posts the chat history, sends an end
 * marker to the partner and clears the partner state, while delayed runnables time out matching
 * and flag silence.
 */
package com.example.administrator.daidaiabu.ui.activity.robot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.robot.TextChatAdapter;
import com.example.administrator.daidaiabu.bean.activity.robot.MatchUserBean;
import com.example.administrator.daidaiabu.bean.activity.robot.PretendFirstShowBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.EndChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.bean.robot.ChatContentBean;
import com.example.administrator.daidaiabu.bean.robot.TextChatReceiveBean;
import com.example.administrator.daidaiabu.bean.robot.TextChatSendBean;
import com.example.administrator.daidaiabu.dagger.component.activity.robot.DaggerPretendChatActivityComponent;
import com.example.administrator.daidaiabu.dagger.module.activity.robot.PretendChatActivityModule;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.activity.robot.PretendChatActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.TaskSystemActivity;
import com.example.administrator.daidaiabu.ui.view.dialog.LevelNotEnoughDialog;
import com.example.administrator.daidaiabu.ui.view.dialog.TwoMinuteNotSendMessageDialog;
import com.example.administrator.daidaiabu.ui.view.dialog.WasCalledLeaveDialog;
import com.example.administrator.daidaiabu.ui.view.robot.MatchFailedDialog;
import com.example.administrator.daidaiabu.ui.view.robot.MatchingUserDialog;
import com.example.administrator.daidaiabu.ui.view.robot.SureToLeaveDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.TimeUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 假装呆呆酱页面
 */
public class PretendChatActivity extends BaseActivity implements View.OnClickListener, LevelNotEnoughDialog.OnEventListener, MatchFailedDialog.OnEventListener {
    private static final String TAG = "PretendChatActivity";
    private ImageView mIvPretendChatBackIcon;
    private RecyclerView mRvPretendChatContent;
    private EditText mEtPretendChatInputText;
    private Button mBtnPretendChatSendMessage;

    private TextChatAdapter mTextChatAdapter;
    /**
     * Rows backing the chat view; the list starts with one intro row and grows by one row for each
     * sent message and each shown incoming message.
     */
    private List<ChatContentBean> mChatContentBeanList;
    /**
     * Handler created in initField during onCreate, so it runs on the main thread. It receives
     * incoming chat messages (what 0) and also runs the delayed match-timeout and silence checks.
     */
    private Handler mPretendChatHandler;

    @Inject
    public PretendChatActivityPresenter mPretendChatActivityPresenter;
    /**
     * User level read from the launch bundle and compared against AppConfig.Number.LEVEL_ENOUGH.
     */
    private int mLevel;
    private LevelNotEnoughDialog mLevelNotEnoughDialog;
    /**
     * Result of the level check made once in loadData; onClick combines it with mChatChild to
     * decide whether a tap starts matching.
     */
    private boolean mIsEnough;
    private MatchFailedDialog mMatchFailedDialog;
    private WasCalledLeaveDialog mWasCalledLeaveDialog;
    private MatchingUserDialog mMatchingUserDialog;
    private TwoMinuteNotSendMessageDialog mTwoMinuteNotSendMessageDialog;
    /**
     * Id of the matched partner, used as the recipient of every message and to filter incoming
     * ones; an empty string means no partner.
     */
    private String mChatChild;
    private SureToLeaveDialog mSureToLeaveDialog;

    /**
     * Page name reported to MobclickAgent in onResume and onPause; the string fields below are
     * event ids passed to MobclickAgent.onEvent.
     */
    private String PAGE_NAME = "假装呆呆酱页面";
    private String BACK_FROM_PRETEND_CHAT = "jzddjdjfh";
    private String PRETEND_SEND = "jzddjwzfs";
    private String PRETEND_CHAT_TO_GROW = "jzddjwmzyqdjsj";
    private String PRETEND_CHAT_CANCEL = "jzddjwmzyqdjqx";
    private String PRETEND_CHAT_REPEAT_MATCH = "jzddjdjzcss";
    private String PRETEND_CHAT_REPEAT_MATCH_CANCEL = "jzddjdjqqzcss";
    /**
     * Pending two-minute silence check from observeSendTime; each send replaces it, so only the
     * newest one is held here.
     */
    private Runnable mRunnable;
    /**
     * Pending 15-second match timeout posted by showMatchingDialog.
     */
    private Runnable mMatchTimeOutRunnable;
    private Runnable mMatchFailedRunnable;
    /**
     * Text of the most recent sent message; each silence check compares the text it captured
     * against this value.
     */
    private String mLastSendMessage;
    /**
     * Value of the requestChatStr attribute on the message being handled; reset to empty after
     * each marker is processed.
     */
    private String mRequestChatStr;
    /**
     * Whether the current partner has already received the message carrying the chat request
     * marker. It is cleared whenever the partner is dropped, so the next partner also gets a
     * request.
     */
    private boolean mIsSendHello;
    private String mNickName;

    /**
     * Registered in onCreate and removed in onDestroy. Only onMessageReceived does work, passing
     * each message in the batch to the handler one at a time.
     */
    private EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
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
     * Avatar URL of the partner, attached to each incoming row.
     */
    private String mChatChildAvatar;
    /**
     * Set only when the partner answers with the accept marker; until then a send tap starts
     * matching instead of sending text.
     */
    private boolean mIsAccept = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pretend_chat);
        // initActivity must run first, because initField creates the handler and the list that
        // initListener hands to the adapter. initView must find the views before initListener
        // wires them. loadData runs last because it may show the level dialog.
        initActivity();
        initView();
        initListener();
        loadData();
        // The screen receiver, the Home-key receiver and the chat listener registered here are all
        // released in onDestroy.
        screenOffOn();
        //添加环信消息监听
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        //注册Home键广播
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Listens for the screen turning off or on; mBatInfoReceiver reports the app status and, on
     * screen off, ends the chat.
     */
    private void screenOffOn() {
        IntentFilter mScreenOnOffFilter = new IntentFilter();
        mScreenOnOffFilter.addAction(Intent.ACTION_SCREEN_OFF);//屏幕灭屏广播
        mScreenOnOffFilter.addAction(Intent.ACTION_SCREEN_ON);//屏幕亮屏广播
        registerReceiver(mBatInfoReceiver, mScreenOnOffFilter);
    }

    /**
     * Reports the app status ("1" on screen on, "0" on screen off), but only for a logged-in user.
     * childId, token and status are both signed into the URL and sent as the POST body. The
     * request runs on a new thread so the network call stays off the main thread.
     */
    private void saveAppStatus(String status) {
        if (WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(this)) {
            String childId = String.valueOf(SPUtils.getLong(PretendChatActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
            String token = SPUtils.getString(PretendChatActivity.this, AppConfig.VarChar.TOKEN_KEY);
            String signUrl = MakeParamsUtils.formatParams(childId, token, status);
            // the signature takes the place of the "sign" path segment
            String url = AppConfig.Network.BASE_SIGN_URL.replace("sign", signUrl) + "easemob/i/userStatus";
            // LinkedHashMap keeps the body fields in insertion order: childId, token, status.
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("childId", childId);
            params.put("token", token);
            params.put("status", status);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpSubmitManager.getInstance().submitKeyValueMapByPost(url, params);
                }
            }).start();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so onEndChatEvent is delivered only while
        // the activity is started.
        EventBus.getDefault().register(this);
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
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTwoMinuteNotSendMessageDialog = null;
        // Removes the posted timers so none of them runs and shows a dialog after the activity is
        // destroyed.
        if (mRunnable != null) {
            mPretendChatHandler.removeCallbacks(mRunnable);
        }
        if (mMatchFailedRunnable != null) {
            mPretendChatHandler.removeCallbacks(mMatchFailedRunnable);
        }
        if (mMatchTimeOutRunnable != null) {
            mPretendChatHandler.removeCallbacks(mMatchTimeOutRunnable);
        }
        // 移除环信消息监听
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        // Each unregister pairs with one registerReceiver call, made in onCreate and screenOffOn.
        unregisterReceiver(mHomeKeyEventReceiver);
        unregisterReceiver(mBatInfoReceiver);
    }

    /**
     * Listener callbacks are passed through mPretendChatHandler with what 0, so createReceiveItem
     * changes the list and views on the handler's thread rather than on the listener's thread.
     */
    private void sendReceiveItem(EMMessage message) {
        Message msg = mPretendChatHandler.obtainMessage();
        msg.what = 0;
        msg.obj = message;
        mPretendChatHandler.sendMessage(msg);
    }

    /**
     * 用于创建接收到的item
     */
    private void createReceiveItem(EMMessage emMessage) {
        // Only text bodies are handled; any other kind of message is ignored, even if it carries a
        // marker.
        if (!(emMessage.getBody() instanceof EMTextMessageBody)) {
            return;
        }
        EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
        String content = body.getMessage();
        String from;
        // Control messages carry a requestChatStr attribute. Plain chat messages lack it, get the
        // default empty string and take the else branch.
        mRequestChatStr = emMessage.getStringAttribute("requestChatStr", "");
        //用于监听特殊消息
        if (!TextUtils.isEmpty(mRequestChatStr)) {
            switch (mRequestChatStr) {
                // Partner refused: drop the partner, show the failure dialog and cancel both the
                // silence timer and the match timer.
                case "ddup_拒绝开始聊天":
                    mChatChild = "";
                    mChatChildAvatar = "";
                    mNickName = "";
                    mIsAccept = false;
                    mIsSendHello = false;
                    showMatchFailedDialog();
                    mPretendChatHandler.removeCallbacks(mRunnable);
                    mPretendChatHandler.removeCallbacks(mMatchTimeOutRunnable);

                    break;
                // Partner accepted: close the waiting dialogs and clear the input, whose text
                // already went out as the opening message. mIsAccept now lets send taps deliver
                // text.
                case "ddup_同意开始聊天":
                    if (mMatchFailedDialog != null) {
                        mMatchFailedDialog.dismiss();
                    }
                    if (mMatchingUserDialog != null) {
                        mMatchingUserDialog.dismiss();
                    }
                    mEtPretendChatInputText.setText("");
                    mEtPretendChatInputText.requestFocus();
                    mIsAccept = true;
                    break;
                // Partner ended the chat. showLeaveDialog runs before mNickName is cleared so its
                // message still contains the nickname.
                case "ddup_结束聊天":
                    showLeaveDialog();
                    mChatChild = "";
                    mNickName = "";
                    mIsSendHello = false;
                    mChatChildAvatar = "";
                    mIsAccept = false;
                    mPretendChatHandler.removeCallbacks(mRunnable);
                    mPretendChatHandler.removeCallbacks(mMatchTimeOutRunnable);
                    break;
                // Any other marker value is handled like plain text and shown only if it comes
                // from the current partner.
                default:
                    from = emMessage.getFrom();
                    if (from.equals(mChatChild)) {
                        String time = TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
                        TextChatSendBean textChatSendBean = new TextChatSendBean(content, false, time);
                        textChatSendBean.setAvatarUrl(mChatChildAvatar);
                        mChatContentBeanList.add(textChatSendBean);
                        mTextChatAdapter.notifyDataSetChanged();
                        mRvPretendChatContent.smoothScrollToPosition(mChatContentBeanList.size());
                    }
                    break;
            }
            mRequestChatStr = "";
        } else {
            from = emMessage.getFrom();
            // Messages from anyone other than the current partner are dropped, so nothing is shown
            // while there is no partner.
            if (from.equals(mChatChild)) {
                String time = TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
                // Incoming rows use TextChatSendBean with false and the partner's avatar; outgoing
                // rows in createSendItem use TextChatReceiveBean.
                TextChatSendBean textChatSendBean = new TextChatSendBean(content, false, time);
                textChatSendBean.setAvatarUrl(mChatChildAvatar);
                mChatContentBeanList.add(textChatSendBean);
                mTextChatAdapter.notifyDataSetChanged();
                mRvPretendChatContent.smoothScrollToPosition(mChatContentBeanList.size());
            }
        }

    }

    /**
     * Ends the chat when isEnd is true, in the same order as the end marker, with the dialog shown
     * before the nickname is cleared. Unlike the end marker, it leaves the posted timers in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndChatEvent(EndChatEvent endChatEvent) {
        if (endChatEvent != null) {
            if (endChatEvent.isEnd()) {
                showLeaveDialog();
                mChatChild = "";
                mNickName = "";
                mIsSendHello = false;
                mChatChildAvatar = "";
                mIsAccept = false;
            }
        }
    }

    /**
     * Reuses one lazily built dialog and sets its text from the current mNickName on every call,
     * so callers invoke it before clearing the nickname. Any matching dialog is dismissed first.
     */
    private void showLeaveDialog() {
        if (mMatchingUserDialog != null) {
            mMatchingUserDialog.dismiss();
        }
        if (mWasCalledLeaveDialog == null) {
            mWasCalledLeaveDialog = new WasCalledLeaveDialog(this, false);
            mWasCalledLeaveDialog.createDialog(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            mWasCalledLeaveDialog.setOnEventListener(new WasCalledLeaveDialog.OnEventListener() {
                @Override
                public void onSure() {
                    mWasCalledLeaveDialog.dismiss();
                }
            });
        }
        String info = "小主人，" + mNickName + "\n" + "已经挂断，结束聊天了哦～";
        mWasCalledLeaveDialog.setMessage(info);
        // Any exception from show() is printed and ignored, so a failed show does not end the
        // activity; the other dialogs use the same pattern.
        try {
            mWasCalledLeaveDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        // Shows the level dialog as a side effect when the level is below the threshold.
        mIsEnough = judgeLevel(mLevel);
    }

    private void initListener() {
        mIvPretendChatBackIcon.setOnClickListener(this);
        mBtnPretendChatSendMessage.setOnClickListener(this);
        mEtPretendChatInputText.setOnClickListener(this);

        // The recycler view is set up here, after initField has created the list it displays.
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Creates the adapter and layout manager only once; later calls just refresh the adapter.
        if (mTextChatAdapter == null) {
            mTextChatAdapter = new TextChatAdapter(this, mChatContentBeanList);
            mRvPretendChatContent.setLayoutManager(new LinearLayoutManager(this));
            mRvPretendChatContent.setAdapter(mTextChatAdapter);
        } else {
            mTextChatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pretend_chat_back_icon:
                MobclickAgent.onEvent(PretendChatActivity.this, BACK_FROM_PRETEND_CHAT);
                showSureToLeave();
                break;
            case R.id.btn_pretend_chat_send_message:
                MobclickAgent.onEvent(PretendChatActivity.this, PRETEND_SEND);
                // With enough level and no partner, start matching. Otherwise text is sent only
                // after the partner has accepted; every other case, a low level included, also
                // starts matching. Example: enough level, partner matched but not yet accepted, so
                // mIsAccept is false and matchUser runs again.
                if (mIsEnough && TextUtils.isEmpty(mChatChild)) {
                    matchUser();
                } else {
                    if (mIsAccept) {
                        // false asks sendMessage to start the two-minute silence timer for this
                        // text.
                        sendMessage(false);
                        mEtPretendChatInputText.setText("");
                        mEtPretendChatInputText.requestFocus();
                    } else {
                        matchUser();
                    }
                }
                break;
            case R.id.et_pretend_chat_input_text:
                // The return value is ignored; tapping the input only shows the level dialog again
                // when the level is too low.
                judgeLevel(mLevel);
                break;
        }
    }

    /**
     * Confirm-leave dialog, built once. On confirm, initChatStatus runs before the partner fields
     * are cleared so the history post and the end marker still name the partner. The static
     * FIND_CHAT_CHILD_ID is emptied before finishing.
     */
    private void showSureToLeave() {
        if (mSureToLeaveDialog == null) {
            mSureToLeaveDialog = new SureToLeaveDialog(PretendChatActivity.this, false);
            mSureToLeaveDialog.createDialog(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            mSureToLeaveDialog.setOnEventListener(new SureToLeaveDialog.OnEventListener() {
                @Override
                public void onSure() {
                    LogUtils.debug(TAG, "/onSure/" + "点击确定离开被聊天的按钮");
                    initChatStatus();
                    mChatChild = "";
                    mNickName = "";
                    mChatChildAvatar = "";
                    mIsAccept = false;
                    mIsSendHello = false;
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = "";
                    finish();
                }

                @Override
                public void onCancel() {
                    LogUtils.debug(TAG, "/onCancel/" + "点击取消离开被聊天的按钮");
                }
            });
        }
        try {
            mSureToLeaveDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts status "1" to the history endpoint on a new thread, with this user and the partner id
     * (empty when there is none). It then sends the end marker, which sendLeaveMessage skips when
     * no partner is set.
     */
    private void initChatStatus() {
        String childId = String.valueOf(SPUtils.getLong(PretendChatActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(PretendChatActivity.this, AppConfig.VarChar.TOKEN_KEY);
        String status = "1";
        String user = childId;
        String userAccept = "";
        if (!TextUtils.isEmpty(mChatChild)) {
            userAccept = mChatChild;
        }
        String signUrl = MakeParamsUtils.formatParams(childId, token, status, user, userAccept);
        // the signature takes the place of the "sign" path segment
        String url = AppConfig.Network.BASE_SIGN_URL.replace("sign", signUrl) + "easemob/i/easemobHistory";
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);
        params.put("user", user);
        params.put("userAcept", userAccept);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpSubmitManager.getInstance().submitKeyValueMapByPost(url, params);
            }
        }).start();
        sendLeaveMessage();
    }

    /**
     * Adds the local user's row from the trimmed input, stamped with the current time in
     * yyyy-MM-dd HH:mm:ss form.
     */
    private void createSendItem() {
        String content = mEtPretendChatInputText.getText().toString().trim();
        String time = TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
        TextChatReceiveBean textChatReceiveBean = new TextChatReceiveBean(content, "", time);
        mChatContentBeanList.add(textChatReceiveBean);
        mTextChatAdapter.notifyDataSetChanged();
        mRvPretendChatContent.smoothScrollToPosition(mChatContentBeanList.size());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is skipped for the back key, so the confirm dialog decides whether the
        // page closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSureToLeave();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the trimmed input to the partner. Empty input does nothing, and with no partner the
     * failure dialog appears instead. The row is added locally before the network send. showDialog
     * true, used for the opening message after a match, skips the silence timer.
     */
    private void sendMessage(boolean showDialog) {
        final String content = mEtPretendChatInputText.getText().toString().trim();
        if (TextUtils.isEmpty(content) || " ".equals(content)) {
            return;
        }
        if (TextUtils.isEmpty(mChatChild) || mChatChild == null) {
            showMatchFailedDialog();
            return;
        }
        createSendItem();
        if (!showDialog) {
            observeSendTime(content);
        }

        EMMessage message = EMMessage.createTxtSendMessage(content, mChatChild);
        // Only the first message to a partner carries the request marker; createReceiveItem
        // handles the accept or refuse reply to it.
        if (!mIsSendHello) {
            message.setAttribute("requestChatStr", "ddup_请求聊天");
            LogUtils.debug(TAG, "/sendMessage/" + "content: " + content);
            LogUtils.debug(TAG, "/sendMessage/" + "mChatChild: " + mChatChild);
            LogUtils.debug(TAG, "/sendMessage/" + "requestChatStr: " + "ddup_请求聊天");
            mIsSendHello = true;
        }
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        // Stored after observeSendTime has captured the same text, so the timer's check matches
        // unless a different message follows.
        mLastSendMessage = content;
    }

    /**
     * Two minutes after a send, shows the silence dialog if no different message was sent since.
     * Example: "hi" sent at 0 s and "ok" at 30 s; the first timer sees mLastSendMessage "ok" and
     * does nothing, while the second fires at 150 s. Confirming posts the history, ends the chat
     * and finishes.
     */
    private void observeSendTime(final String message) {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mLastSendMessage) || mLastSendMessage.equals(message)) {
                    mTwoMinuteNotSendMessageDialog = new TwoMinuteNotSendMessageDialog(PretendChatActivity.this, false);
                    mTwoMinuteNotSendMessageDialog.createDialog(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    mTwoMinuteNotSendMessageDialog.setOnEventListener(new TwoMinuteNotSendMessageDialog.OnEventListener() {
                        @Override
                        public void onSure() {
                            initChatStatus();
                            MobclickAgent.onEvent(PretendChatActivity.this, "jzddjdjzd2fzwhf");
                            AppConfig.VarChar.FIND_CHAT_CHILD_ID = "";
                            finish();
                        }
                    });
                    try {
                        mTwoMinuteNotSendMessageDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // two minutes without a new message
        mPretendChatHandler.postDelayed(mRunnable, 120000L);
    }

    /**
     * Reports a status through the presenter for the current partner, then sends the end marker.
     * With no partner it returns before doing either.
     */
    private void sendChatStatus(String status) {
        String childId = String.valueOf(SPUtils.getLong(PretendChatActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(PretendChatActivity.this, AppConfig.VarChar.TOKEN_KEY);
        if (TextUtils.isEmpty(mChatChild)) {
            return;
        }
        String user = childId;
        String userAccept = mChatChild;
        mPretendChatActivityPresenter.sendChatStatus(childId, token, status, user, userAccept);
        sendLeaveMessage();
    }

    /**
     * End marker: a single-space text tagged with the same requestChatStr value that
     * createReceiveItem treats as the end of the chat. Nothing is sent without a partner.
     */
    private void sendLeaveMessage() {
        if (TextUtils.isEmpty(mChatChild)) {
            return;
        }
        final String content = " ";
        EMMessage message = EMMessage.createTxtSendMessage(content, mChatChild);
        message.setAttribute("requestChatStr", "ddup_结束聊天");
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/" + "saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    /**
     * Logs the failure, and shows a toast only when APPUtils.isOnline reports no connection.
     */
    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/" + "message: " + message);
        if (!APPUtils.isOnline(PretendChatActivity.this)) {
            ToastUtils.getInstance().daidaiToastStyleD(PretendChatActivity.this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    private void initView() {
        mIvPretendChatBackIcon = (ImageView) findViewById(R.id.iv_pretend_chat_back_icon);
        mRvPretendChatContent = (RecyclerView) findViewById(R.id.rv_pretend_chat_content);
        mEtPretendChatInputText = (EditText) findViewById(R.id.et_pretend_chat_input_text);
        mBtnPretendChatSendMessage = (Button) findViewById(R.id.btn_pretend_chat_send_message);
    }

    /**
     * initField must run before initPresenter and the view setup, because it creates the handler
     * and the list used throughout.
     */
    private void initActivity() {
        initField();
        initPresenter();
        setColor(this, getResources().getColor(R.color.themeColor));
    }

    private void initPresenter() {
        // Dagger fills mPretendChatActivityPresenter through a PretendChatActivityModule built
        // with this activity; this must happen before any presenter call.
        DaggerPretendChatActivityComponent.builder().
                pretendChatActivityModule(new PretendChatActivityModule(PretendChatActivity.this)).build().inject(PretendChatActivity.this);
    }

    private void initField() {
        mPretendChatHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 0 is the only message kind, posted by sendReceiveItem.
                if (msg.what == 0) {
                    EMMessage message = (EMMessage) msg.obj;
                    createReceiveItem(message);
                }
            }
        };
        mChatContentBeanList = new ArrayList<>();
        // The intro row always comes first, so the list is never empty.
        mChatContentBeanList.add(new PretendFirstShowBean("你可以假装呆呆酱和其他用户聊天啦~",
                TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss")));
        mLevel = sActivityBundle.getInt("levelKey");
    }

    /**
     * 判断等级是否满足条件
     */
    private boolean judgeLevel(int level) {
        // Returns true at or above LEVEL_ENOUGH. Below it, shows the lazily built level dialog,
        // with this activity as its listener, and returns false.
        if (level >= AppConfig.Number.LEVEL_ENOUGH) {
            return true;
        } else {
            if (mLevelNotEnoughDialog == null) {
                mLevelNotEnoughDialog = new LevelNotEnoughDialog(PretendChatActivity.this, false);
                mLevelNotEnoughDialog.createDialog(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                mLevelNotEnoughDialog.setInfo("亲爱的小主人，你还未满3级，\n还不能使用此功能哦~");
                mLevelNotEnoughDialog.setOnEventListener(PretendChatActivity.this);
            }
            try {
                mLevelNotEnoughDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 匹配用户
     */
    private void matchUser() {
        // Empty input only shows a toast, because the typed text is sent as the opening message
        // once a partner is found.
        String content = mEtPretendChatInputText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getInstance().daidaiToastStyleD(PretendChatActivity.this, "请输入聊天内容~");
            return;
        }
        // The matching dialog and its 15-second timeout start before the presenter request.
        showMatchingDialog();
        String childId = String.valueOf(SPUtils.getLong(PretendChatActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(PretendChatActivity.this, AppConfig.VarChar.TOKEN_KEY);
        mPretendChatActivityPresenter.matchUser(childId, token);
    }

    public void onMatchUserFailed(String message) {
        LogUtils.debug(TAG, "/onMatchUserFailed/" + "message: " + message);
        // A failed match request shows the failure dialog, which also closes the matching dialog.
        showMatchFailedDialog();
    }

    /**
     * Shared by a refusal, a send with no partner, a match failure and a match timeout; the
     * matching dialog is dismissed first.
     */
    private void showMatchFailedDialog() {
        if (mMatchingUserDialog != null) {
            mMatchingUserDialog.dismiss();
        }
        if (mMatchFailedDialog == null) {
            mMatchFailedDialog = new MatchFailedDialog(PretendChatActivity.this, false);
            mMatchFailedDialog.createDialog(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            mMatchFailedDialog.setOnEventListener(PretendChatActivity.this);
        }
        try {
            mMatchFailedDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Giving up after a failed match clears the static partner id and closes the page.
     */
    @Override
    public void onCancel() {
        MobclickAgent.onEvent(PretendChatActivity.this, PRETEND_CHAT_REPEAT_MATCH_CANCEL);
        mMatchFailedDialog.dismiss();
        AppConfig.VarChar.FIND_CHAT_CHILD_ID = "";
        finish();
    }

    /**
     * Retries with the text still in the input; if the input was emptied, matchUser only shows the
     * toast.
     */
    @Override
    public void onMatchAgain() {
        MobclickAgent.onEvent(PretendChatActivity.this, PRETEND_CHAT_REPEAT_MATCH);
        mMatchFailedDialog.dismiss();
        matchUser();
    }

    /**
     * Stores the partner's id, nickname and avatar and copies the id into the static
     * FIND_CHAT_CHILD_ID. It then sends the typed text as the opening message with showDialog
     * true, so no silence timer starts for it. The matching dialog stays up until the accept or
     * refuse marker arrives.
     */
    public void onMatchUserSuccess(final MatchUserBean matchUserBean) {
        LogUtils.debug(TAG, "/onMatchUserSuccess/" + "matchUserBean: " + matchUserBean);
        MatchUserBean.ResultBean result = matchUserBean.getResult();
        mChatChild = result.getUser();
        AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatChild;
        mNickName = result.getNickname();
        mChatChildAvatar = result.getIcon();

        sendMessage(true);
    }

    public void onMatchUserComplete() {
        LogUtils.debug(TAG, "/onMatchUserComplete");
    }

    private void showMatchingDialog() {
        if (mMatchingUserDialog == null) {
            mMatchingUserDialog = new MatchingUserDialog(PretendChatActivity.this, false);
            mMatchingUserDialog.createDialog(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        try {
            mMatchingUserDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call replaces the stored runnable. The timeout acts only if no partner id has been
        // set by then, so after a successful match the dialog stays open for the partner's reply.
        mMatchTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                if (mMatchingUserDialog != null) {
                    if (TextUtils.isEmpty(mChatChild)) {
                        mMatchingUserDialog.dismiss();
                        showMatchFailedDialog();
                    }
                }
            }
        };
        // matching gives up after 15 seconds
        mPretendChatHandler.postDelayed(mMatchTimeOutRunnable, 15000L);
    }

    @Override
    public void onCancelClick() {
        MobclickAgent.onEvent(PretendChatActivity.this, PRETEND_CHAT_CANCEL);
        // Records the event and closes the page without any other change.
        finish();
    }

    @Override
    public void onSureClick() {
        MobclickAgent.onEvent(PretendChatActivity.this, PRETEND_CHAT_TO_GROW);
        // Opens TaskSystemActivity and then closes this page.
        enterTaskPage();
        finish();
    }

    private void enterTaskPage() {
        Intent intent = new Intent(PretendChatActivity.this, TaskSystemActivity.class);
        TaskSystemActivity.startAct(PretendChatActivity.this, intent);
    }

    /**
     * Handles ACTION_CLOSE_SYSTEM_DIALOGS. For the Home-key or recent-apps reason it posts the
     * history and sends the end marker while the partner is still set. For any other reason it
     * only clears the partner state.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";//home key
        String SYSTEM_HOME_KEY_LONG = "recentapps";//long press home key or activity switch

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键,程序到了后台
                    initChatStatus();
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home键,显示最近使用的程序列表
                    initChatStatus();
                }
                // Cleared after initChatStatus so that call still sees the partner.
                mChatChild = "";
                mNickName = "";
                mChatChildAvatar = "";
                mIsAccept = false;
                mIsSendHello = false;
            }
        }
    };

    /**
     * Screen on reports status "1". Screen off sends the end marker, reports "0", closes any
     * matching dialog, posts the history, then clears the partner state.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            //监听锁屏广播
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                LogUtils.debug("lyj", "-----------------screen is on...");
                saveAppStatus("1");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                LogUtils.debug("lyj", "----------------- screen is off...");
                //该停留的时候就清空状态
                sendLeaveMessage();
                saveAppStatus("0");
                if (mMatchingUserDialog != null) {
                    //匹配弹框先消失
                    mMatchingUserDialog.dismiss();
                }
                // Runs before the fields below are cleared, since it reads mChatChild.
                initChatStatus();
                mChatChild = "";
                mChatChildAvatar = "";
                mNickName = "";
                mIsAccept = false;
                mIsSendHello = false;
            }
        }
    };

}
