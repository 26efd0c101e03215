/*
 * Lets the user set a new account password for the phone number and verification code passed in
 * the intent extras, and answers incoming chat requests while the screen is visible. A text
 * watcher on the confirm field enables the confirm button, and a click validates both entries
 * before building a signed request for the presenter. Chat events arrive over EventBus between
 * onStart and onStop. A request shows a dialog whose accept, decline or 15-second timeout sends a
 * reply through the chat client and reports a status through the presenter. The requester id in
 * mChatFrom is shared by these steps, and the reply methods clear it, so each status must be
 * reported before its reply goes out.
 */
package com.example.administrator.daidaiabu.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.mine.PasswordOperationActivityUpdatePasswordBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.implement.activity.mine.PasswordOperationActivityPresenterImp;
import com.example.administrator.daidaiabu.presenter.activity.mine.PasswordOperationActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.EncryptUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.RegexUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordOperationActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PasswordOperationActivi";
    /**
     * Page name reported to the analytics agent; onResume starts it and onPause ends it, so the
     * two calls stay paired.
     */
    private final String PAGE_NAME = "修改密码";
    private ImageView mBackImg;
    private TextView mTitleTv;
    private ImageView mRightIcon;
    private RelativeLayout mTitlebarRl;
    private ImageView mPasswordOperationsPasswordImg;
    private EditText mPasswordOperationsPasswordEdit;
    private ImageView mPasswordOperationsConfirmpasswordImg;
    private EditText mPasswordOperationsConfirmpasswordEdit;
    private Button mPasswordOperationsConfirmBtn;
    private Bundle mBundle;
    /**
     * Both values stay null when the intent has no extras, and are then sent as null in the update
     * request.
     */
    private String mTel;
    private String mVerCode;
    private PasswordOperationActivityPresenter mPassWordOperationActivityPresenter;
    private String mChatMessage;
    /**
     * Id of the user who sent the latest chat event and the target of every reply. It is set to ""
     * after a decline or leave, which makes sendChatStatus skip its report until a new event
     * arrives.
     */
    private String mChatFrom;
    /**
     * Built lazily on the first request and then reused for later ones.
     */
    private SureToChatDialog mSureToChatDialog;
    private Handler mPasswordOperationHandler;
    /**
     * Timeout for the request currently shown; it is replaced each time the dialog is shown.
     */
    private Runnable mNotHandleRunnable;
    /**
     * Set true on accept and false on decline. While true, the pending timeout does nothing.
     */
    private boolean mIsAcceptChat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_operations_activity);
        setColor(R.color.themeColor, false);
        this.mIsAcceptChat = false;
        // Created on the main thread, so the timeout runs on the main thread where the dialog can
        // be touched.
        this.mPasswordOperationHandler = new Handler();
        initActivity();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means a chat event posted while the
        // activity is stopped is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending timeout so it cannot send a leave message or touch the dialog after
        // the activity is gone.
        mPasswordOperationHandler.removeCallbacks(mNotHandleRunnable);
        super.onDestroy();
    }


    /**
     * MAIN mode delivers the event on the UI thread, so the dialog and handler can be used
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent chatEvent) {
        if (chatEvent != null) {
            // Message and sender are overwritten by every event, including an end event, before
            // the switch looks at its kind.
            this.mChatMessage = chatEvent.getMessage();
            this.mChatFrom = chatEvent.getFrom();
            String str = chatEvent.getRequestChatStr();
            switch (str) {
                case "ddup_请求聊天":
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天":
                    // Only acts if a dialog was ever built. Cancelling the timeout stops a leave
                    // message from going out for a request the other side has already ended.
                    if (this.mSureToChatDialog != null) {
                        this.mSureToChatDialog.dismiss();
                        this.mPasswordOperationHandler.removeCallbacks(this.mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug(TAG, "/onChatEvent/其他情况");
                    break;
            }
        }
    }

    private void showReceiveDialogChat() {
        if (this.mSureToChatDialog == null) {
            // The listener reads the fields when clicked, not when built, so a reused dialog
            // replies to the latest mChatFrom.
            this.mSureToChatDialog = new SureToChatDialog(this, false);
            this.mSureToChatDialog.createDialog(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            this.mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    // Status "0" is reported while mChatFrom still holds the requester;
                    // sendAcceptMessage does not clear it, so MainActivity still receives the id.
                    sendChatStatus("0");
                    // Setting this flag makes the pending timeout return early, so accepting does
                    // not need to cancel it.
                    mIsAcceptChat = true;
                    String messageContent = " ";
                    sendAcceptMessage(messageContent);
                    // The global child id is set before MainActivity starts, so it is in place
                    // when the bundle marked "robotChatCall" is handled there.
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    Intent robotChatIntent = new Intent(PasswordOperationActivity.this, MainActivity.class);
                    robotChatIntent.putExtra("bundle", bundle);
                    startAct(PasswordOperationActivity.this, robotChatIntent);
                }

                @Override
                public void onCancel() {
                    // Status "2" must go out before sendDeniedMessage empties mChatFrom, or
                    // sendChatStatus would return without reporting.
                    sendChatStatus("2");
                    mIsAcceptChat = false;
                    mPasswordOperationHandler.removeCallbacks(mNotHandleRunnable);
                    String messageContent = " ";
                    sendDeniedMessage(messageContent);
                }
            });
        }
        {
            // The dialog is built once and shown for every request. While a chat is already accepted, a new request
            // closes it instead of showing it again.
            if (mIsAcceptChat) {
                mSureToChatDialog.dismiss();
            } else {
                mSureToChatDialog.show();
                // Unanswered requests are treated as a leave after 15 seconds
                mPasswordOperationHandler.removeCallbacks(mNotHandleRunnable);
                mNotHandleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mIsAcceptChat) {
                            return;
                        }
                        String messageContent = " ";
                        // Status "3" goes out before sendLeaveMessage clears mChatFrom.
                        sendChatStatus("3");
                        sendLeaveMessage(messageContent);
                        mSureToChatDialog.dismiss();
                    }
                };
                // 15000 ms, the 15-second wait.
                mPasswordOperationHandler.postDelayed(mNotHandleRunnable, 15000);
            }
        }
    }

    private void sendLeaveMessage(String messageContent) {
        // The text is a single space. The requestChatStr attribute is what tells the receiver this
        // is an end-of-chat reply.
        EMMessage emMessage = EMMessage.createTxtSendMessage(messageContent, mChatFrom);
        emMessage.setAttribute("requestChatStr", "ddup_结束聊天");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
        // Clearing the requester means later sendChatStatus calls do nothing until a new chat
        // event sets it again.
        mChatFrom = "";
    }

    private void sendAcceptMessage(String messageContent) {
        EMMessage emMessage = EMMessage.createTxtSendMessage(messageContent, mChatFrom);
        // Leaves mChatFrom intact, unlike the decline and leave replies.
        emMessage.setAttribute("requestChatStr", "ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    private void sendDeniedMessage(String messageContent) {
        EMMessage emMessage = EMMessage.createTxtSendMessage(messageContent, mChatFrom);
        emMessage.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
        mChatFrom = "";
    }

    private void sendChatStatus(String status) {
        // The stored child id serves as both userId and childId in the report. A missing value
        // comes back from SPUtils and is turned into a string as is.
        String childId = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        String userAccept = mChatFrom;
        String userId = childId;
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
        // The check comes after the preference reads. A null or empty requester means there is no
        // one to report about, so nothing is sent. Status codes used here are "0" accept, "2"
        // decline and "3" unanswered.
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }
        mPassWordOperationActivityPresenter.sendChatStatus(userId, token, status, childId, userAccept);
    }

    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    /**
     * A failure shows a toast only when the device is offline; otherwise it is only logged.
     */
    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        boolean isOnline = APPUtils.isOnline(this);
        if (!isOnline) {
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    //绑定控件的方法
    private void initView() {
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mTitleTv = (TextView) findViewById(R.id.tv_main_title);
        mRightIcon = (ImageView) findViewById(R.id.right_icon);
        mTitlebarRl = (RelativeLayout) findViewById(R.id.title_bar_rl);

        mPasswordOperationsPasswordImg = (ImageView) findViewById(R.id.password_operations_password_img);
        mPasswordOperationsPasswordEdit = (EditText) findViewById(R.id.password_operations_password_edit);
        mPasswordOperationsConfirmpasswordImg = (ImageView) findViewById(R.id.password_operations_confirmpassword_img);
        mPasswordOperationsConfirmpasswordEdit = (EditText) findViewById(R.id.password_operations_confirmpassword_edit);
        mPasswordOperationsConfirmBtn = (Button) findViewById(R.id.password_operations_confirm_btn);

        mTitleTv.setText("密码操作");

        mBackImg.setOnClickListener(this);
        mPasswordOperationsConfirmBtn.setOnClickListener(this);

        // Only edits to the confirm field re-run this check, so changing the first field alone
        // leaves the button as it was.
        mPasswordOperationsConfirmpasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm length is taken untrimmed, while the first field is measured after
                // trim. Valid lengths run from PASSWORD_MIN_LENGTH inclusive up to
                // PASSWORD_MAX_LENGTH exclusive. A length equal to the maximum disables the
                // button.
                int confirmLength = s.length();
                if (confirmLength < AppConfig.VarChar.PASSWORD_MIN_LENGTH
                        || confirmLength >= AppConfig.VarChar.PASSWORD_MAX_LENGTH) {
                    mPasswordOperationsConfirmBtn.setEnabled(false);
                    mPasswordOperationsConfirmBtn.setBackgroundResource(R.drawable.rounded_corners_unclickbtn_background);
                } else {
                    // Reached only when the confirm length is in range. The button is enabled only
                    // if the first field is also in range; otherwise it is disabled with the grey
                    // background.
                    String passwordNum = mPasswordOperationsPasswordEdit.getText().toString().trim();
                    if (passwordNum.length() < AppConfig.VarChar.PASSWORD_MIN_LENGTH
                            || passwordNum.length() >= AppConfig.VarChar.PASSWORD_MAX_LENGTH) {
                        mPasswordOperationsConfirmBtn.setEnabled(false);
                        mPasswordOperationsConfirmBtn.setBackgroundResource(R.drawable.rounded_corners_unclickbtn_background);
                    } else {
                        mPasswordOperationsConfirmBtn.setEnabled(true);
                        mPasswordOperationsConfirmBtn.setBackgroundResource(R.drawable.rounded_corners_clickbtn_background);
                    }
                }
            }
        });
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

    private void initActivity() {
        // Creates the presenter once, with this activity, before any click can reach
        // updatePassword.
        if (this.mPassWordOperationActivityPresenter == null) {
            this.mPassWordOperationActivityPresenter = new PasswordOperationActivityPresenterImp(this);
        }

        this.mBundle = getIntent().getExtras();
        if (this.mBundle != null) {
            this.mTel = this.mBundle.getString(AppConfig.VarChar.PARAM_TEL_KEY);
            this.mVerCode = this.mBundle.getString(AppConfig.VarChar.PARAM_VER_CODE_KEY);
        }
    }

    //点击操作
    @Override
    public void onClick(View v) {
        String passwordNum;
        String confirmpasswordNum;
        switch (v.getId()) {
            case R.id.back_img://返回
                finish();
                break;
            case R.id.password_operations_confirm_btn://确定
                // The first entry is checked and hashed before the confirm field is read. An
                // invalid first entry stops the click without checking the second.
                passwordNum = this.mPasswordOperationsPasswordEdit.getText().toString().trim();
                if (!RegexUtils.isPassword(passwordNum)) {
                    ToastUtils.getInstance().daidaiToastStyleD(this, "第一次输入的密码不合法!");
                    return;
                }
                String passwordNumMD5 = "";
                try {
                    // If hashing throws, the hash stays "" and the comparison below runs on that
                    // value.
                    passwordNumMD5 = EncryptUtils.encryptForMD5(passwordNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                confirmpasswordNum = this.mPasswordOperationsConfirmpasswordEdit.getText().toString().trim();
                if (!RegexUtils.isPassword(confirmpasswordNum)) {
                    ToastUtils.getInstance().daidaiToastStyleD(this, "第二次输入的密码不合法！");
                    return;
                }
                String confirmpasswordNumMD5 = "";
                try {
                    confirmpasswordNumMD5 = EncryptUtils.encryptForMD5(confirmpasswordNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Matching hashes of the trimmed texts stand in for matching passwords. For
                // example, "abc123 " and "abc123" both trim to "abc123" and pass.
                if (!passwordNumMD5.equals(confirmpasswordNumMD5)) {
                    ToastUtils.getInstance().daidaiToastStyleD(this, "两次输入密码不一致！");
                    return;
                }
                //更新账户密码
                String tel = this.mTel;
                String vercode = this.mVerCode;
                // The trimmed confirm text is what is sent; by this point it matched the first
                // entry.
                String password = confirmpasswordNum;
                // LinkedHashMap keeps the insertion order tel, password, vercode for the request
                // parameters.
                Map<String, Object> params = new LinkedHashMap<>();
                params.put(AppConfig.VarChar.PARAM_TEL_KEY, tel);
                params.put(AppConfig.VarChar.PARAM_PASSWORD_KEY, password);
                params.put(AppConfig.VarChar.PARAM_VER_CODE_KEY, vercode);
                // The sign token is built from the same three values as the parameters, in that
                // order. It replaces the literal "sign" in the URL template, and every occurrence
                // of it is replaced.
                String theAuthenticationToken = MakeParamsUtils.formatParams(tel, password, vercode);
                String requestUrl = AppConfig.Network.URL_UPDATE_PASSWORD;
                requestUrl = requestUrl.replace("sign", theAuthenticationToken);
                // The bean class is passed so the presenter knows the response type to parse.
                this.mPassWordOperationActivityPresenter.updatePassword(requestUrl, params,
                        PasswordOperationActivityUpdatePasswordBean.class);
                break;
            default:
                break;
        }
    }

    /**
     * Public and not called within this class. It confirms with a toast and closes the screen.
     */
    public void onUpdatePasswordSuccess(String message) {
        ToastUtils.getInstance().daidaiToastStyleD(this, "操作成功！");
        finish();
    }

    /**
     * Public and not called within this class. It shows the message as given and keeps the screen
     * open so the user can retry.
     */
    public void onUpdatePasswordFail(String message) {
        ToastUtils.getInstance().daidaiToastStyleD(this, message);
    }
}
