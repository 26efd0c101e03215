/*
 * Runs the phone-verification step of password recovery. Once the phone field reaches the
 * configured length, the code button is enabled; pressing it asks the presenter for a verification
 * code and starts a countdown. The next button sends phone and code for validation, and on success
 * opens the password operation screen with both values. While the screen is visible it also takes
 * chat events from the event bus and shows a confirm dialog for chat requests. Each choice is
 * answered through the chat client and reported to the server by the same presenter, with
 * mChatFrom, mIsAcceptChat and a 15-second timeout runnable shared between the listeners, the
 * handler and onDestroy.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.activity.mine.RetrievePasswordActivityGetIdentifyCodeBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.implement.activity.mine.RetrievePasswordActivityPresenterImp;
import com.example.administrator.daidaiabu.presenter.activity.mine.RetrievePasswordActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.CountdownUtils;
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

/**
 * 找回密码（忘记密码）
 */
public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Page name passed to the analytics page start and end calls in onResume and onPause; both calls
   * must use the same string to pair up.
   */
  private String PAGE_NAME = "找回密码";
  private static final String TAG = "RetrievePasswordActivit";
  //密码操作（找回密码）
  private ImageView mBackImg;
  private TextView mTitleTv;
  private ImageView mRightIcon;
  private RelativeLayout mTitlebarRl;
  private ImageView mRetrievePasswordPhoneIcon;
  private EditText mRetrievePasswordPhoneEdit;
  private ImageView mRetrievePasswordYzmImg;
  private EditText mRetrievePasswordYzmEdit;
  private Button mRetrievePasswordYzmBtn;
  private Button mNextStepBtn;
  // 接受用户的手机号码和 验证码
  private String phoneStr;
  private String yzmCode;
  //获取验证码倒计时
  private CountdownUtils mCountdownUtils;

  /**
   * Built once in initView with this activity, whose public result methods below receive the
   * outcomes of code requests, code validation and chat-status saves.
   */
  private RetrievePasswordActivityPresenter mRetrievePasswordActivityPresenter;

  /**
   * Sender id from the latest chat event; sendDeniedMessage and sendLeaveMessage reset it to an
   * empty string, after which sendChatStatus reports nothing until a new event sets it.
   */
  private String mChatMessage;
  private String mChatFrom;
  private SureToChatDialog mSureToChatDialog;
  /**
   * Set true on accept; it stops the dialog from being shown again and makes a still-queued
   * timeout return without acting.
   */
  private boolean mIsAcceptChat;
  private Handler mHandler;
  /**
   * The queued 15-second timeout; it is replaced on each new request and removed on cancel, on an
   * end-of-chat event, or in onDestroy.
   */
  private Runnable mNotHandleRunnable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.retrieve_password_activity);
    setColor(R.color.themeColor, false);
    initView();
    // Created on the main thread in onCreate, so runnables posted to it run on the UI thread and
    // may touch the dialog directly.
    mHandler = new Handler();
    mIsAcceptChat = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(PAGE_NAME); //统计页面
    MobclickAgent.onResume(this);          //统计时长

  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(PAGE_NAME);
    MobclickAgent.onPause(this);
  }

  /**
   * Registering here and unregistering in onStop delivers chat events only while the screen is
   * visible; without the pairing, the next onStart would register an already registered
   * subscriber, which the event bus rejects with an exception.
   */
  @Override
  protected void onStart() {
    super.onStart();
    // 注册 EventBus
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // 取消注册 EventBus
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dropping the queued timeout keeps it from sending a leave message and dismissing the dialog
    // after the activity is gone.
    if (this.mHandler != null) {
      this.mHandler.removeCallbacks(this.mNotHandleRunnable);
    }
  }

  /**
   * robot消息接收
   *
   * @param chatEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChatEvent(ChatEvent chatEvent) {
    // Sender and message are stored before the switch, so the dialog listeners always act on the
    // most recent event's values.
    if (chatEvent != null) {
      this.mChatMessage = chatEvent.getMessage();
      this.mChatFrom = chatEvent.getFrom();

      switch (chatEvent.getRequestChatStr()) {
        case "ddup_请求聊天":
          showReceiveDialogChat();
          break;

        case "ddup_结束聊天":
          // The dialog is still null if no request has arrived, so an end event changes nothing;
          // otherwise the timeout is removed too, so it can't later send a leave message for a
          // chat that already ended.
          if (this.mSureToChatDialog != null) {
            this.mSureToChatDialog.dismiss();
            this.mHandler.removeCallbacks(this.mNotHandleRunnable);
          }
          break;

        default:
          LogUtils.debug(TAG, "/onChatEvent/其他情况");
          break;
      }
    }
  }

  /**
   * 确定是否需要开始聊天
   */
  private void showReceiveDialogChat() {
    // The first request also builds the dialog and sets its listeners. Every request shows it
    // and starts the 15-second timeout.
    if (this.mSureToChatDialog == null) {
      this.mSureToChatDialog = new SureToChatDialog(RetrievePasswordActivity.this, false);
      this.mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      this.mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
        @Override
        public void onSure() {
          // Accepting reports status "0", sends the accept message and copies the sender into the
          // global chat-child id, then opens MainActivity with a bundle of marker, message and
          // sender. The timeout is not removed here; it exits early because mIsAcceptChat is
          // already true.
          sendChatStatus("0");
          mIsAcceptChat = true;
          sendAcceptMessage(" ");
          AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
          Bundle bundle = new Bundle();
          bundle.putString("robotChatCall", "robotChat");
          bundle.putString("chatMessage", mChatMessage);
          bundle.putString("chatFrom", mChatFrom);

          Intent enterMain =
              new Intent(RetrievePasswordActivity.this, MainActivity.class);
          enterMain.putExtra("bundle", bundle);
          startAct(RetrievePasswordActivity.this, enterMain);
        }

        @Override
        public void onCancel() {
          mHandler.removeCallbacks(mNotHandleRunnable);
          // Status "2" has to go out before sendDeniedMessage, which clears mChatFrom and would
          // make sendChatStatus return without reporting.
          sendChatStatus("2");
          mIsAcceptChat = false;
          sendDeniedMessage(" ");
        }
      });
    }
    { // 是否有再次显示
      // Once a chat was accepted, a repeated request only dismisses the dialog and queues no
      // timeout.
      if (!this.mIsAcceptChat) {
        this.mSureToChatDialog.show();
        // 15 秒内未处理则视为离开
        this.mHandler.removeCallbacks(this.mNotHandleRunnable);
        this.mNotHandleRunnable = new Runnable() {
          @Override
          public void run() {
            // Covers an accept that happens while this runnable is still queued.
            if (mIsAcceptChat) {
              return;
            }
            // 状态要在sendLeaveMessage清空mChatFrom之前上报
            sendChatStatus("3");
            sendLeaveMessage(" ");
            mSureToChatDialog.dismiss();
          }
        };
        this.mHandler.postDelayed(this.mNotHandleRunnable, 15000L);
      } else {
        this.mSureToChatDialog.dismiss();
      }
    }
  }

  private void sendLeaveMessage(String content) {
    // 离开
    EMMessage message = EMMessage.createTxtSendMessage(content, this.mChatFrom);
    message.setAttribute("requestChatStr", "ddup_结束聊天");

    EMClient.getInstance().chatManager().sendMessage(message);
    // Callers must report status before this call, because an empty sender makes sendChatStatus
    // skip the report.
    this.mChatFrom = "";
  }

  /**
   * Unlike the deny and leave paths, this keeps mChatFrom, since onSure reads it afterwards for
   * the global id and the bundle.
   */
  private void sendAcceptMessage(String content) {
    // receiver
    EMMessage messageAccept = EMMessage.createTxtSendMessage(content, this.mChatFrom);
    messageAccept.setAttribute("requestChatStr", "ddup_同意开始聊天");
    EMClient.getInstance().chatManager().sendMessage(messageAccept);
  }

  private void sendDeniedMessage(String content) {
    // receiver
    EMMessage message = EMMessage.createTxtSendMessage(content, this.mChatFrom);
    message.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
    EMClient.getInstance().chatManager().sendMessage(message);
    this.mChatFrom = "";
  }

  /**
   * sender or receiver 保存聊天状态
   *
   * @param status
   */
  private void sendChatStatus(String status) {
    // The same stored child id, read as a long and turned into a string, fills both the childId
    // and user arguments, while the current sender fills userAccept.
    String user = String.valueOf(
        SPUtils.getLong(RetrievePasswordActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
    String userAccept = this.mChatFrom;
    String childId = user;

    String token =
        SPUtils.getString(RetrievePasswordActivity.this, AppConfig.VarChar.TOKEN_KEY);
    // The check comes after the preference reads; with no sender, no request is made, which is the
    // case after a deny or leave message.
    if (TextUtils.isEmpty(this.mChatFrom)) {
      return;
    }
    this.mRetrievePasswordActivityPresenter.sendChatStatus(childId, token, status, user, userAccept);
  }

  /**
   * 保存回话
   *
   * @param saveUserChatStatusBean
   */
  public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
    LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: "
        + saveUserChatStatusBean);
  }

  public void onSaveUserChatStatusFailed(String message) {
    LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
    // A failure shows a toast only when the device is offline; any other failure is only logged.
    if (!APPUtils.isOnline(RetrievePasswordActivity.this)) {
      ToastUtils.getInstance().daidaiToastStyleD(RetrievePasswordActivity.this,
          "网络连接失败");
    }
  }

  public void onSaveUserChatStatusComplete() {
    LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
  }
  /**
   * 初始化控件
   */
  private void initView() {
    mBackImg = (ImageView) findViewById(R.id.back_img);
    mTitleTv = (TextView) findViewById(R.id.tv_main_title);
    mRightIcon = (ImageView) findViewById(R.id.right_icon);
    mTitlebarRl = (RelativeLayout) findViewById(R.id.title_bar_rl);
    mRetrievePasswordPhoneIcon = (ImageView) findViewById(R.id.retrieve_password_phone_icon);
    mRetrievePasswordPhoneEdit = (EditText) findViewById(R.id.retrieve_password_phone_edit);
    mRetrievePasswordYzmImg = (ImageView) findViewById(R.id.retrieve_password_yzm_img);
    mRetrievePasswordYzmEdit = (EditText) findViewById(R.id.retrieve_password_yzm_edit);
    mRetrievePasswordYzmBtn = (Button) findViewById(R.id.retrieve_password_yzm_btn);
    mNextStepBtn = (Button) findViewById(R.id.next_step_btn);

    if (mRetrievePasswordActivityPresenter == null) {
      mRetrievePasswordActivityPresenter = new RetrievePasswordActivityPresenterImp(this);
    }

    // The countdown is given 60000 ms in total, a 1000 ms step and the code button it drives.
    this.mCountdownUtils = new CountdownUtils(60000, 1000, mRetrievePasswordYzmBtn);

    mTitleTv.setText("密码操作");
    setOnClickListener();
  }

  private void setOnClickListener() {
    mBackImg.setOnClickListener(this);
    mNextStepBtn.setOnClickListener(this);
    mRetrievePasswordYzmBtn.setOnClickListener(this);

    //输入手机号
    mRetrievePasswordPhoneEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        phoneStr = editable.toString();
        // Only the exact configured length enables the code button and swaps its background; one
        // digit short or one too many disables it. The number's format is checked only when the
        // button is clicked.
        if (phoneStr.length() == AppConfig.VarChar.PHONE_NUMBER_LENGTH) {
          mRetrievePasswordYzmBtn.setEnabled(true);
          mRetrievePasswordYzmBtn.setBackgroundResource(
              R.drawable.rounded_corners_zym_clickbtn_background);
        } else {
          mRetrievePasswordYzmBtn.setEnabled(false);
          mRetrievePasswordYzmBtn.setBackgroundResource(
              R.drawable.rounded_corners_zym_unclickbtn_background);
        }
      }
    });

    // 输入验证码
    mRetrievePasswordYzmEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // With no phone text yet, code edits leave the next button as it is. That button is
        // recomputed only here, so changing the phone afterwards does not update it.
        if (TextUtils.isEmpty(phoneStr)) {
          return;
        }
        yzmCode = editable.toString();
        if (yzmCode.length() > 0) {
          if (phoneStr.length() == AppConfig.VarChar.PHONE_NUMBER_LENGTH) {
            mNextStepBtn.setEnabled(true);
            mNextStepBtn.setBackgroundResource(R.drawable.rounded_corners_clickbtn_background);
          } else {
            mNextStepBtn.setEnabled(false);
            mNextStepBtn.setBackgroundResource(R.drawable.rounded_corners_unclickbtn_background);
          }
        } else {
          mNextStepBtn.setEnabled(false);
          mNextStepBtn.setBackgroundResource(R.drawable.rounded_corners_unclickbtn_background);
        }
      }
    });
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        finish();
        break;
      case R.id.retrieve_password_yzm_btn:// 获取验证码
        // Even with the button enabled, the phone is checked against the mobile pattern before any
        // request is sent.
        boolean mobile = RegexUtils.isMobile(phoneStr);
        if (mobile) {
          configRequestYzmParams();
        } else {
          ToastUtils.getInstance().daidaiToastStyleD(RetrievePasswordActivity.this,
              "手机号码不正确！");
        }
        break;
      case R.id.next_step_btn:// 下一步
        validationPhoneOrYzm();
        break;
    }
  }

  /**
   * 获取验证码的参数
   */
  private void configRequestYzmParams() {
    Map<String, Object> paramsYzmMap = new LinkedHashMap<>();
    paramsYzmMap.put(AppConfig.VarChar.PARAM_TEL_KEY, phoneStr);
    // The formatted phone replaces the "sign" placeholder in the base URL plus "verCode", and the
    // phone is also sent in the parameter map under the tel key.
    String phoneAndIdentifyCode = MakeParamsUtils.formatParams(phoneStr);
    String getIdentifyCodeUrl =
        (AppConfig.Network.BASE_SIGN_URL + "verCode").replace("sign",
            phoneAndIdentifyCode);
    mRetrievePasswordActivityPresenter.getIdentifyCode(getIdentifyCodeUrl, paramsYzmMap,
        RetrievePasswordActivityGetIdentifyCodeBean.class);
    // The countdown starts as soon as the request is issued, not on success; onGetIdentifyCodeFail
    // cancels and resets it.
    this.mCountdownUtils.start();
  }

  /**
   * 验证下一步的参数
   */
  private void validationPhoneOrYzm() {
    // Checks run in order: an empty phone gives one toast, a phone failing the mobile pattern
    // gives another, and only a valid phone sends the validation request.
    if (CommonUtil.notEmpty(phoneStr)) {
      boolean mobile = RegexUtils.isMobile(phoneStr);
      if (mobile) {
        Map<String, Object> paramsYzmMap = new LinkedHashMap<>();
        paramsYzmMap.put(AppConfig.VarChar.PARAM_TEL_KEY, phoneStr);
        paramsYzmMap.put(AppConfig.VarChar.PARAM_VER_CODE_KEY, yzmCode);
        // Phone and code are formatted together into the value that replaces "sign" in the
        // validation URL; both are also placed in the parameter map.
        String phoneAndIdentifyCode = MakeParamsUtils.formatParams(phoneStr, yzmCode);
        String getIdentifyCodeUrl =
            AppConfig.Network.URL_VALIDATION_MESSAGE_AUTHENTICATION_CODE.replace("sign",
                phoneAndIdentifyCode);
        mRetrievePasswordActivityPresenter.validationMessageAuthenticationCode(getIdentifyCodeUrl,
            paramsYzmMap, OldBaseBean.class);
      } else {
        ToastUtils.getInstance().daidaiToastStyleD(RetrievePasswordActivity.this,
            "手机号码不正确！");
      }
    } else {
      ToastUtils.getInstance().daidaiToastStyleD(RetrievePasswordActivity.this,
          "请输入手机号码！");
    }
  }

  public void onGetIdentifyCodeSuccess(String message) {
    ToastUtils.getInstance().daidaiToastStyleD(RetrievePasswordActivity.this,
        "获取验证码成功！");
  }

  public void onGetIdentifyCodeFail(String message) {
    // After cancel, onFinish is called directly so the countdown's end handling runs now rather
    // than after the full 60 seconds.
    mCountdownUtils.cancel();
    mCountdownUtils.onFinish();
    ToastUtils.getInstance().daidaiToastStyleD(RetrievePasswordActivity.this,
        "获取验证码失败！");
  }

  /**
   * Phone and code travel on under the same keys used in the request maps; finish removes this
   * screen, so going back from the next screen skips it.
   */
  public void validationSuccessful() {// 下一步跳转到密码操作页面
    Bundle bundle = new Bundle();
    bundle.putString(AppConfig.VarChar.PARAM_TEL_KEY, phoneStr);
    bundle.putString(AppConfig.VarChar.PARAM_VER_CODE_KEY, yzmCode);
    Intent intent = new Intent(RetrievePasswordActivity.this, PasswordOperationActivity.class);
    intent.putExtras(bundle);
    startActivity(intent);
    finish();
  }
}
