/*
 * Runs a screen that lists every category: it asks the injected presenter for category data,
 * appends the results to a list that a RecyclerView adapter displays, and 1.5 s after each
 * response switches between a loading, an error and a content panel. Between onStart and onStop it
 * also takes chat events from EventBus. A chat request opens a confirm dialog with a 15 s timeout,
 * and accepting, declining or timing out each send a Hyphenate text message and report a status
 * code through the presenter. The presenter answers through the public on... callbacks, and the
 * presenter, handler and list must exist before views are built or data is requested.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.content.AllClassifyAdapter;
import com.example.administrator.daidaiabu.bean.activity.content.GetAllClassifyBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.dagger.component.activity.content.DaggerAllClassifyActivityComponent;
import com.example.administrator.daidaiabu.dagger.module.activity.content.AllClassifyActivityModule;
import com.example.administrator.daidaiabu.presenter.activity.content.AllClassifyActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllClassifyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AllClassifyActivity";
    //TODO -----------页面控件--------
    /**
     * @精彩页面的布局
     */
    private LinearLayout mLlAllClassifySuccessPage;

    /**
     * @精彩页面的RecyclerView
     */
    private RecyclerView mRvAllClassifyContentList;

    /**
     * @返回图标
     */
    private ImageView mIvAllClassifyBackImg;

    /**
     * @返回到顶部
     */
    private ImageView mIvAllClassifyBackTop;

    /**
     * @页面标题
     */
    private TextView mTvAllClassifyPageTitle;

    /**
     * @错误页面的布局
     */
    private LinearLayout mLlAllClassifyErrorPage;

    /**
     * @错误页面的图标
     */
    private ImageView mIvAllClassifyPageError;

    /**
     * @错误页面的文字提醒
     */
    private TextView mTvAllClassifyLoadErrorText;

    /**
     * @错误页面刷新网络
     */
    private TextView mTvAllClassifyFlushNetwork;

    /**
     * @页面径度条加载的布局
     */
    private LinearLayout mLlAllClassifyLoadingPage;

    /**
     * @页面径度条加载的动画
     */
    private ImageView mAllClassifyLoadingAnim;

    //TODO--------需要用到的参数------------
    private int LOADING_STATE = 0;
    /**
     * These values must match the literal 0, 1 and 2 that switchViewByState switches on.
     * CURRENT_STATE starts at 0, so the loading panel is shown first.
     */
    private int ERROR_STATE = 1;
    private int SUCCESS_STATE = 2;
    private int CURRENT_STATE = 0;
    /**
     * The same string must be passed to onPageStart in onResume and to onPageEnd in onPause so
     * that the analytics page visit is paired.
     */
    private String PAGE_NAME = "全部分类";

    //TODO---------Presenter---------
    @Inject public AllClassifyActivityPresenter mAllClassifyActivityPresenter;

    /**
     * Stays null until the first successful response and is never cleared afterwards.
     * changeStateByData reads it to choose between the error panel and the content panel.
     */
    private Object mData;

    //TODO---------从服务器获取的数据集合---------
    private List<GetAllClassifyBean.ResultBean> mAllClassifyList;
    /**
     * Built over mAllClassifyList itself, so adding to that list and then calling
     * notifyDataSetChanged is enough to show the new rows.
     */
    private AllClassifyAdapter mAllClassifyAdapter;

    //TODO-----------处理机器人接收____开始回话___的消息----------
    private SureToChatDialog mSureToChatDialog;
    /**
     * @接收到的消息
     */
    private String mChatMessage;

    /**
     * @聊天消息来源
     */
    private String mChatFrom;

    /**
     * @是否接受聊天
     */
    private boolean mIsAcceptChat;
    /**
     * Created in initVariable on the UI thread. It runs both the delayed panel switch and the chat
     * timeout, and onDestroy clears everything still queued on it.
     */
    private Handler mAllClassifyHandler;
    /**
     * Holds the pending chat timeout, so that an end-chat event, a decline or a repeated request
     * can cancel it.
     */
    private Runnable mNotHandleRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_classify);
        setColor(R.color.white, false);

        // initActivity must come first: initRecyclerView hands mAllClassifyList to the adapter,
        // and loadAllClassifyData needs the injected presenter.
        initActivity();
        initView();
        initListener();
        // CURRENT_STATE is still 0 at this point, so only the loading panel shows while the first
        // request runs.
        switchViewByState();

        loadAllClassifyData();
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面

        MobclickAgent.onResume(this);
        setColor(R.color.white, false);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);

        MobclickAgent.onPause(this);
    }

    @Override protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means onChatEvent runs only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override protected void onDestroy() {
        // Dropping the queued panel switch and chat timeout stops them from touching views or the
        // dialog after the activity is gone.
        mAllClassifyHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //TODO-----------onClick-------------
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_classify_flush_network:
                // The retry text sits on the error panel. It returns to loading and requests
                // again, and the next response schedules the panel switch once more.
                CURRENT_STATE = LOADING_STATE;
                switchViewByState();

                loadAllClassifyData();
                break;
            case R.id.iv_all_classify_back_img: //返回操作

                finish();

                break;
            case R.id.iv_all_classify_back_top: //返回到顶部

                mRvAllClassifyContentList.smoothScrollToPosition(0);

                break;

        }
    }

    /**
     * Delivered on the main thread. The message and sender are stored before dispatch, so the
     * dialog handlers and the timeout use the sender of the latest event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onChatEvent(ChatEvent event) {
        if (event != null) {
            mChatMessage = event.getMessage();
            mChatFrom = event.getFrom();
            String requestChatStr = event.getRequestChatStr();
            switch (requestChatStr) {
                case "ddup_请求聊天":

                    showReceiveDialogChat();

                    break;
                case "ddup_结束聊天":

                    // Only a dialog that has already been built is dismissed. Cancelling the
                    // timeout stops a status 3 and a leave message from being sent after the other
                    // side has already ended the chat.
                    if (mSureToChatDialog != null) {
                        mSureToChatDialog.dismiss();
                        mAllClassifyHandler.removeCallbacks(mNotHandleRunnable);
                    }

                    break;
                default:
                    LogUtils.debug(TAG, "/onChatEvent/其他情况");
                    break;

            }
        }
    }

    /**
     * When the chat is not accepted, the dialog (built on the first request) is shown and a 15 s
     * timeout is armed (15 * 1000 = 15000 ms). When the chat is already accepted, a new request
     * only dismisses the dialog.
     */
    private void showReceiveDialogChat() {
        // The dialog is built on the first request and reused after that. Its listener reads
        // mChatFrom and mChatMessage when clicked, so it always uses the latest event's values.
        if (mSureToChatDialog == null) {
            mSureToChatDialog = new SureToChatDialog(this, false);
            mSureToChatDialog.createDialog(Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT,
                                           LinearLayout.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override public void onSure() {

                    // The status is reported while mChatFrom is still set, then the acceptance
                    // message goes to the sender, and MainActivity opens with a bundle that
                    // carries the message and the sender.
                    sendChatStatus("0");
                    mIsAcceptChat = true;
                    String content = " ";
                    sendAcceptMessage(content);

                    // Puts the sender in a static config field, where code outside this activity
                    // can read it.
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    Intent enterMain = new Intent(AllClassifyActivity.this, MainActivity.class);
                    enterMain.putExtra("bundle", bundle);
                    BaseActivity.startAct(AllClassifyActivity.this, enterMain);
                }


                @Override public void onCancel() {
                    // The status must be sent before sendDeniedMessage, because that call clears
                    // mChatFrom and sendChatStatus returns early when mChatFrom is empty.
                    sendChatStatus("2");
                    mAllClassifyHandler.removeCallbacks(mNotHandleRunnable);
                    mIsAcceptChat = false;
                    String content = " ";
                    sendDeniedMessage(content);
                }
            });

        }
            if (!mIsAcceptChat) {
                mSureToChatDialog.show();

                // Any earlier timeout is cancelled before a new one is armed, so only one timeout
                // is pending per request.
                mAllClassifyHandler.removeCallbacks(mNotHandleRunnable);
                mNotHandleRunnable = new Runnable() {
                    @Override public void run() {

                        // onSure does not cancel this callback, so this check keeps an accepted
                        // chat from being reported as unhandled.
                        if (mIsAcceptChat) {
                            return;
                        }
                        String content = " ";
                        // 状态要在sendLeaveMessage清空mChatFrom之前上报
                        sendChatStatus("3");
                        sendLeaveMessage(content);
                        mSureToChatDialog.dismiss();

                    }
                };
                mAllClassifyHandler.postDelayed(mNotHandleRunnable, 15 * 1000);
            } else {
                mSureToChatDialog.dismiss();
            }
    }

    private void sendAcceptMessage(String content) {
        // The body is a single space. The meaning of the message travels in the requestChatStr
        // attribute, and it is addressed to the stored sender.
        EMMessage message = EMMessage.createTxtSendMessage(content, mChatFrom);
        message.setAttribute("requestChatStr", "ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void sendDeniedMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, mChatFrom);
        message.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);

        // Once the sender is cleared, sendChatStatus does nothing until the next chat event stores
        // a new sender.
        mChatFrom = "";
    }

    private void sendLeaveMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, mChatFrom);
        message.setAttribute("requestChatStr", "ddup_结束聊天");
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);

        mChatFrom = "";
    }

    /**
     * @param state（0：同意开始聊天、1:没有在服务区域内，机器人不能聊天、2:机器人拒绝，客服忙、3:机器人没有在规定时间内（15s）处理机器人聊天请求）
     */
    private void sendChatStatus(String state) {

        // The child id is read from preferences as a long and turned into text. It is sent both as
        // the child id and as the sending user.
        String childId = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        String userSend = childId;
        String userAccept = mChatFrom;
        String token = SPUtils.getString(AllClassifyActivity.this, AppConfig.VarChar.TOKEN_KEY);

        // An empty peer means nothing is sent. For example, a status reported after a decline or a
        // leave message has cleared mChatFrom returns here.
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }

        mAllClassifyActivityPresenter.sendChatStatus(childId, token, state, userSend, userAccept);
    }

    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " +
                            saveUserChatStatusBean);
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);

        // A toast appears only when the device is offline. Any other failure is only logged.
        if (!APPUtils.isOnline(this)) {
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    //TODO---------拦截从服务器获取的数据集合（请求数据）-------
    private void loadAllClassifyData() {
        // The presenter answers through onGetAllClassifyDataSuccess or onGetAllClassifyDataFailed,
        // and through onGetAllClassifyDataComplete.
        mAllClassifyActivityPresenter.getAllClassifyData();
    }

    public void onGetAllClassifyDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetAllClassifyDataFailed/message: " + message);

        // If no success has come yet, mData is still null, so the switch scheduled here shows the
        // error panel.
        updateShowUi();

    }

    public void onGetAllClassifyDataSuccess(GetAllClassifyBean getAllClassifyBean) {
        LogUtils.debug(TAG, "/onGetAllClassifyDataSuccess/getAllClassifyBean: " +
                            getAllClassifyBean);

        // Stored so that changeStateByData can choose the content panel.
        mData = getAllClassifyBean;

        List<GetAllClassifyBean.ResultBean> result = getAllClassifyBean.getResult();
        // Logs each category name and the tag names inside it, and nothing else.
        for (GetAllClassifyBean.ResultBean resultBean : result) {
            LogUtils.debug(TAG, "categoryName: " + resultBean.getCategoryName());
            List<GetAllClassifyBean.ResultBean.TagListBean> tagList = resultBean.getTagList();
            for (GetAllClassifyBean.ResultBean.TagListBean tagListBean : tagList) {
                LogUtils.debug(TAG, "/tagName: " + tagListBean.getTagName());
            }
        }

        // The results are appended rather than replacing the list, so each successful response
        // adds its rows after any rows already shown.
        mAllClassifyList.addAll(getAllClassifyBean.getResult());

        mAllClassifyAdapter.notifyDataSetChanged();
    }

    public void onGetAllClassifyDataComplete() {
        LogUtils.debug(TAG, "/onGetAllClassifyDataComplete");
        // A successful response does not switch panels by itself. The switch waits for this
        // callback.
        updateShowUi();
    }

    private void updateShowUi() {
        // The panels change 1500 ms after the callback, so the loading panel stays up during that
        // time.
        mAllClassifyHandler.postDelayed(new Runnable() {
            @Override public void run() {
                changeStateByData();
                switchViewByState();
            }
        }, 1500);
    }

    private void changeStateByData() {
        // Worked cases: null gives ERROR_STATE; a GetAllClassifyBean is not a List, so it gives
        // SUCCESS_STATE; a List of size 0 gives ERROR_STATE and a List of size 3 gives
        // SUCCESS_STATE.
        if (mData == null) {
            CURRENT_STATE = ERROR_STATE;
        } else {
            if (mData instanceof List) { //如果是集合则需要判断集合中时候有数据
                List<Object> list = (List<Object>) mData;
                if (list.size() == 0) {
                    CURRENT_STATE = ERROR_STATE;
                } else {
                    CURRENT_STATE = SUCCESS_STATE;
                }
            } else {
                CURRENT_STATE = SUCCESS_STATE;
            }
        }
    }

    private void initListener() {
        mTvAllClassifyFlushNetwork.setOnClickListener(this);
        mIvAllClassifyBackImg.setOnClickListener(this);
        mIvAllClassifyBackTop.setOnClickListener(this);

        // Both overrides only call super, so this listener changes nothing about scrolling.
        mRvAllClassifyContentList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                       int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initView() {
        mLlAllClassifySuccessPage = findViewById(R.id.ll_all_classify_success_page);
        mRvAllClassifyContentList = findViewById(R.id.rv_all_classify_content_list);
        mIvAllClassifyBackImg = findViewById(R.id.iv_all_classify_back_img);
        mIvAllClassifyBackTop = findViewById(R.id.iv_all_classify_back_top);
        mTvAllClassifyPageTitle = findViewById(R.id.tv_all_classify_page_title);
        mLlAllClassifyErrorPage = findViewById(R.id.ll_all_classify_error_page);
        mIvAllClassifyPageError = findViewById(R.id.iv_all_classify_page_error);
        mTvAllClassifyLoadErrorText = findViewById(R.id.tv_all_classify_load_error_text);
        mTvAllClassifyFlushNetwork = findViewById(R.id.tv_all_classify_flush_network);
        mLlAllClassifyLoadingPage = findViewById(R.id.ll_all_classify_loading_page);
        mAllClassifyLoadingAnim = findViewById(R.id.iv_all_classify_loading_anim);

        //初始化Loading的动画
        initLoadingAnimation();

        //初始化RecyclerView
        initRecyclerView();

    }

    private void initRecyclerView() {
        // On the first call the adapter does not exist yet, so it is created along with a vertical
        // layout manager. Later calls only refresh it.
        if (mAllClassifyAdapter == null) {
            mAllClassifyAdapter = new AllClassifyAdapter(this, mAllClassifyList);
            mRvAllClassifyContentList.setLayoutManager(new LinearLayoutManager(this));
            mRvAllClassifyContentList.setAdapter(mAllClassifyAdapter);
        } else {
            mAllClassifyAdapter.notifyDataSetChanged();
        }
    }

    private void initLoadingAnimation() {
        // Three frames of 200 ms each give a 600 ms cycle, which repeats because oneShot is set to
        // false.
        AnimationDrawable anim = new AnimationDrawable();
        Drawable first = getResources().getDrawable(R.drawable.loading_img_first);
        anim.addFrame(first, 200);

        Drawable second = getResources().getDrawable(R.drawable.loading_img_second);
        anim.addFrame(second, 200);

        Drawable drawable = getResources().getDrawable(R.drawable.loading_img_third);
        anim.addFrame(drawable, 200);

        anim.setOneShot(false);
        // The animation is set as the background and started at once, whichever panel is showing.
        mAllClassifyLoadingAnim.setBackgroundDrawable(anim);
        anim.start();
    }

    private void switchViewByState() {
        // Hiding all three panels first leaves exactly one visible. INVISIBLE keeps their layout
        // space.
        hideAllView();

        switch (CURRENT_STATE) {
            case 0:

                mLlAllClassifyLoadingPage.setVisibility(View.VISIBLE);

                break;
            case 1:

                mLlAllClassifyErrorPage.setVisibility(View.VISIBLE);

                break;
            case 2:

                mLlAllClassifySuccessPage.setVisibility(View.VISIBLE);

                break;
            // An unknown state falls back to the loading panel.
            default:

                mLlAllClassifyLoadingPage.setVisibility(View.VISIBLE);

                break;
        }
    }

    private void hideAllView() {
        mLlAllClassifyLoadingPage.setVisibility(View.INVISIBLE);
        mLlAllClassifyErrorPage.setVisibility(View.INVISIBLE);
        mLlAllClassifySuccessPage.setVisibility(View.INVISIBLE);
    }

    private void initActivity() {
        initPresenter();
        initVariable();
    }

    private void initVariable() {
        mIsAcceptChat = false;
        // The no-argument Handler binds to the looper of the calling thread, which is the UI
        // thread during onCreate.
        mAllClassifyHandler = new Handler();
        mAllClassifyList = new ArrayList<>();
    }


    private void initPresenter() {
        // The module receives this activity, and inject fills mAllClassifyActivityPresenter before
        // the presenter is used.
        DaggerAllClassifyActivityComponent.builder()
                .allClassifyActivityModule(new AllClassifyActivityModule(this))
                .build()
                .inject(this);
    }
}
