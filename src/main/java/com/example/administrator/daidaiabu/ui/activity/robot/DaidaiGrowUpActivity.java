/*
 * Shows a web page whose address comes from the activity bundle under "bundleUrl". A looping
 * loading overlay covers the page until it finishes, and an error panel with a retry button
 * appears if loading fails. While the activity is started it listens on EventBus for chat events.
 * An incoming request opens a confirm dialog with three outcomes: accepting reports status "0",
 * sends an accept message and opens MainActivity with the chat details; declining reports "2" and
 * sends a deny message; no answer within 15 seconds reports "3" and sends a leave message.
 * mChatFrom is shared by all these steps, and clearing it after a deny or leave message turns
 * later status reports into no-ops until a new event arrives.
 */
package com.example.administrator.daidaiabu.ui.activity.robot;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.dagger.component.activity.robot.DaggerDaidaiGrowUpActivityComponent;
import com.example.administrator.daidaiabu.dagger.module.activity.robot.DaidaiGrowUpActivityModule;
import com.example.administrator.daidaiabu.presenter.activity.robot.DaidaiGrowUpActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DaidaiGrowUpActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DaidaiGrowUpActivity";
    /**
     * Used as the analytics page name; onResume and onPause pair the start and end calls with it.
     */
    private String PAGE_NAME = "呆呆酱升级页面";
    /**
     * Filled by initPresenter through the Dagger component, so it is null until initActivity has
     * run in onCreate.
     */
    @Inject
    public DaidaiGrowUpActivityPresenter mDaidaiGrowUpActivityPresenter;
    private LinearLayout mLlDaidaiGrowUpErrorPage;
    private ImageView mIvDaidaiGrowUpPageError;
    private TextView mTvDaidaiGrowUpLoadErrorText;
    private TextView mTvDaidaiGrowUpFlushNetwork;
    private LinearLayout mLlDaidaiGrowUpLoadingPage;
    private ImageView mIvDaidaiGrowUpLoadingAnim;
    private ImageView mIvDaidaiGrowUpBackLastPage;
    private TextView mTvDaidaiGrowUpTitle;
    private X5WebView mWvDaidaiGrowUpContent;
    /**
     * Stays null when the activity has no bundle.
     */
    private String mUrl;
    private WebViewClient mWebViewClient;
    /**
     * Both chat fields are overwritten by every ChatEvent. mChatFrom is the recipient of every
     * reply message and is emptied after a deny or leave message.
     */
    private String mChatMessage;
    private SureToChatDialog mSureToChatDialog;
    /**
     * Created in onCreate and used both for the 15 second reply timeout and for the delayed hiding
     * of the loading overlay.
     */
    private Handler mDaidaiGrowUpActivityHandler;
    /**
     * Replaced each time the dialog is shown, so it only ever refers to the latest timeout.
     */
    private Runnable mNotHandleRunnable;
    private String mChatFrom;
    /**
     * Set true on accept and false on cancel. While true, a new request dismisses the dialog
     * instead of showing it, and a pending timeout returns without reporting.
     */
    private boolean mIsAcceptChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daidai_grow_up_layout);
        // Order matters: initActivity creates the handler, URL and web client, and initView looks
        // up the views before initListener and initWebPage use them.
        initActivity();
        initView();
        initListener();
        initWebPage();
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
        // Drops the pending timeout and overlay-hiding runnables so neither touches the dialog or
        // views after destroy.
        mDaidaiGrowUpActivityHandler.removeCallbacksAndMessages(null);
        mWvDaidaiGrowUpContent.destroy();
    }

    private void initListener() {
        mIvDaidaiGrowUpBackLastPage.setOnClickListener(this);
        mTvDaidaiGrowUpFlushNetwork.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_daidai_grow_up_back_last_page:
                finish();
                break;

            case R.id.tv_daidai_grow_up_flush_network:
                // Retry shows the loading overlay again and reloads the page; the overlay is
                // hidden again only 1.5 s after onPageFinished.
                mLlDaidaiGrowUpLoadingPage.setVisibility(View.VISIBLE);
                mLlDaidaiGrowUpErrorPage.setVisibility(View.GONE);
                initWebPage();
                break;

            default:
                break;
        }
    }

    private void initWebPage() {
        // Runs on create and on every retry, setting the client and a fresh download listener each
        // time before loading.
        mWvDaidaiGrowUpContent.setWebViewClient(mWebViewClient);
        mWvDaidaiGrowUpContent.setDownloadListener(new WebViewDownLoadListener());
        mWvDaidaiGrowUpContent.loadUrl(mUrl);
        mWvDaidaiGrowUpContent.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }



    private void initView() {
        mIvDaidaiGrowUpBackLastPage = (ImageView) findViewById(R.id.iv_daidai_grow_up_back_last_page);
        mTvDaidaiGrowUpTitle = (TextView) findViewById(R.id.tv_daidai_grow_up_title);
        mWvDaidaiGrowUpContent = (X5WebView) findViewById(R.id.wv_daidai_grow_up_content);

        mLlDaidaiGrowUpErrorPage = (LinearLayout) findViewById(R.id.ll_daidai_grow_up_error_page);
        mIvDaidaiGrowUpPageError = (ImageView) findViewById(R.id.iv_daidai_grow_up_page_error);
        mTvDaidaiGrowUpLoadErrorText = (TextView) findViewById(R.id.tv_daidai_grow_up_load_error_text);
        mTvDaidaiGrowUpFlushNetwork = (TextView) findViewById(R.id.tv_daidai_grow_up_flush_network);

        mLlDaidaiGrowUpLoadingPage = (LinearLayout) findViewById(R.id.ll_daidai_grow_up_loading_page);
        mIvDaidaiGrowUpLoadingAnim = (ImageView) findViewById(R.id.iv_daidai_grow_up_loading_anim);
        initLoadingAnimation();
    }

    /**
     * Three frames at 200 ms each give a 600 ms cycle that repeats because the animation is not
     * one-shot.
     */
    private void initLoadingAnimation() {
        AnimationDrawable anim = new AnimationDrawable();
        Drawable frame1 = getResources().getDrawable(R.drawable.loading_img_first);
        anim.addFrame(frame1, 200);
        Drawable frame2 = getResources().getDrawable(R.drawable.loading_img_second);
        anim.addFrame(frame2, 200);
        Drawable frame3 = getResources().getDrawable(R.drawable.loading_img_third);
        anim.addFrame(frame3, 200);
        anim.setOneShot(false);
        mIvDaidaiGrowUpLoadingAnim.setBackgroundDrawable(anim);
        anim.start();
        mLlDaidaiGrowUpLoadingPage.setVisibility(View.VISIBLE);
    }

    private void initActivity() {
        initPresenter();
        initField();
        setColor(R.color.themeColor, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so chat events reach this activity
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, which lets it show dialogs and post to the handler directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent chatEvent){
        if(chatEvent == null){
            return;
        }
        // Stored for every event, including unmatched ones, so a later accept uses the most recent
        // event's message and sender.
        mChatMessage = chatEvent.getMessage();
        mChatFrom = chatEvent.getFrom();
        // getRequestChatStr must not return null, because a switch on a null String throws
        // NullPointerException.
        switch(chatEvent.getRequestChatStr()){
            case "ddup_请求聊天":
                showReceiveDialogChat();
                break;

            case "ddup_结束聊天":
                // Only acts if a dialog was ever created; cancelling the timeout here means no
                // status "3" is reported for this request.
                if(mSureToChatDialog != null){
                    mSureToChatDialog.dismiss();
                    mDaidaiGrowUpActivityHandler.removeCallbacks(mNotHandleRunnable);
                }
                break;

            default:
                LogUtils.debug(TAG, "/onChatEvent/其他情况");
                break;
        }
    }
    private void showReceiveDialogChat() {

        // The dialog and its listener are built once and reused for every later request.
        if(mSureToChatDialog == null){
            mSureToChatDialog = new SureToChatDialog(DaidaiGrowUpActivity.this, false);
            mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    // Status is reported first; the accept message does not clear mChatFrom, so
                    // the sender is still available for the bundle below.
                    sendChatStatus("0");
                    mIsAcceptChat = true;
                    String replyStr = " ";
                    sendAcceptMessage(replyStr);
                    //开始聊天
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;

                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    Intent intent = new Intent(DaidaiGrowUpActivity.this, MainActivity.class);
                    intent.putExtra("bundle", bundle);
                    startAct(DaidaiGrowUpActivity.this,intent);
                }

                @Override
                public void onCancel() {
                    // Must precede sendDeniedMessage, which empties mChatFrom and would make this
                    // report return early.
                    sendChatStatus("2");
                    mDaidaiGrowUpActivityHandler.removeCallbacks(mNotHandleRunnable);
                    mIsAcceptChat = false;
                    String replyStr = " ";
                    sendDeniedMessage(replyStr);

                }
            });
        }
        {
            // Each new unanswered request restarts the timer. For example, a second request
            // arriving 10 s after the first removes the first timer, so the timeout fires 15 s
            // after the second.
            if (!mIsAcceptChat) {
                //未处理
                mSureToChatDialog.show();
                // The old runnable has to be removed before its reference is replaced, or it could
                // no longer be cancelled.
                mDaidaiGrowUpActivityHandler.removeCallbacks(mNotHandleRunnable);
                mNotHandleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if(mIsAcceptChat){
                            //已经处理
                            return;
                        }
                        //未处理
                        String replyStr = " ";
                        sendChatStatus("3");// 要在sendLeaveMessage清空mChatFrom之前上报
                        sendLeaveMessage(replyStr);
                        mSureToChatDialog.dismiss();
                    }
                };
                // 15 * 1000 gives a 15000 ms delay before the request counts as unanswered.
                mDaidaiGrowUpActivityHandler.postDelayed(mNotHandleRunnable, 15 * 1000);
            } else {
                //已处理
                mSureToChatDialog.dismiss();
            }
        }

    }

    private void sendLeaveMessage(String replyStr) {
        // The body is just the string passed in; the reply's meaning travels in the requestChatStr
        // attribute.
        EMMessage message = EMMessage.createTxtSendMessage(replyStr, mChatFrom);
        message.setAttribute("requestChatStr", "ddup_结束聊天");
        EMClient.getInstance().chatManager().sendMessage(message);
        // After this, sendChatStatus returns early until the next ChatEvent sets a sender again.
        mChatFrom = "";
    }

    /**
     * Unlike the deny and leave messages, this keeps mChatFrom set.
     */
    private void sendAcceptMessage(String replyStr) {
        EMMessage acceptMessage = EMMessage.createTxtSendMessage(replyStr, mChatFrom);
        acceptMessage.setAttribute("requestChatStr", "ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(acceptMessage);

    }
    private void sendDeniedMessage(String replyStr) {
        EMMessage deniedMessage = EMMessage.createTxtSendMessage(replyStr, mChatFrom);
        deniedMessage.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(deniedMessage);
        mChatFrom = "";
    }
    /**
     * sendChatStatus
     * @param replyContent:0:同意, 2:拒绝, 3:未处理
     */
    private void sendChatStatus(String replyContent){
        String childAId = String.valueOf(SPUtils.getLong(DaidaiGrowUpActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
        String childBId = mChatFrom;
        String childId = childAId;
        String token = SPUtils.getString(DaidaiGrowUpActivity.this, AppConfig.VarChar.TOKEN_KEY);
        String status = replyContent;
        // The check runs after the preference reads. With no sender nothing is reported; for
        // example, a cancel that follows a deny before any new event sends no status.
        if(TextUtils.isEmpty(mChatFrom)){
            return;
        }
        // childId and childAId carry the same value, the locally stored child id.
        mDaidaiGrowUpActivityPresenter.sendChatStatus(childId, token, status, childAId, childBId);
    }


    /**
     * SaveUserChatStatus Callback
     */
    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: "+message);
        // A toast appears only when the device is offline; other failures are only logged.
        if(!APPUtils.isOnline(DaidaiGrowUpActivity.this)){
            ToastUtils.getInstance().daidaiToastStyleD(DaidaiGrowUpActivity.this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }


    private void initField() {
        // The handler is created before the web client because onPageFinished posts through it.
        mIsAcceptChat = false;
        mDaidaiGrowUpActivityHandler = new Handler();
        if(sActivityBundle != null){
            mUrl = sActivityBundle.getString("bundleUrl");
            LogUtils.debug(TAG, "/initActivity/url: " + mUrl);
        }
        mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Defers to the default behaviour of the library client.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.erro("加载网页失败！");
                mLlDaidaiGrowUpErrorPage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.erro("加载网页成功！");
                // The overlay stays visible for 1500 ms after the page finishes before it is
                // hidden.
                mDaidaiGrowUpActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLlDaidaiGrowUpLoadingPage.setVisibility(View.GONE);
                    }
                }, 1500);

            }
        };
    }

    private void initPresenter() {
        // Builds the component around a module holding this activity, then injects the presenter
        // field; this must happen before any status report.
        DaggerDaidaiGrowUpActivityComponent.builder()
                .daidaiGrowUpActivityModule(new DaidaiGrowUpActivityModule(DaidaiGrowUpActivity.this))
                .build()
                .inject(DaidaiGrowUpActivity.this);
    }
    class WebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimeType, long contentLength) {

            // Hands the download URL to an ACTION_VIEW intent for another app to open; if no app
            // handles it, startActivity throws ActivityNotFoundException.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }
}
