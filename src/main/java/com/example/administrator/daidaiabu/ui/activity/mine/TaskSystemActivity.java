/*
 * Shows a screen of reward tasks in two sections, a newbie section and a daily section, and
 * reloads them through the presenter on every resume. The presenter reports back through
 * requestTaskListDataSuccessful or requestError, and the page state manager then shows the content
 * or a retry view. Tapping a task opens a reusable tips dialog. Its button and the row's own
 * button both lead to toDealWithTaskClickMethod, which opens another screen or asks the presenter
 * to claim a reward. From onStart to onStop the screen also handles chat-request events. It shows
 * an accept dialog with a 15-second timeout, replies through the chat client and reports the
 * choice through the presenter. The fields mChatFrom, mIsAcceptChat and mNotHandleRunnable hold
 * the state of the current request.
 */
package com.example.administrator.daidaiabu.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.mine.TaskSystemAdapter;
import com.example.administrator.daidaiabu.bean.activity.mine.TaskItemChildBean;
import com.example.administrator.daidaiabu.bean.activity.mine.TaskItemFatherBean;
import com.example.administrator.daidaiabu.bean.activity.mine.TaskSystemBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.implement.activity.mine.TaskSystemActivityPresenterImp;
import com.example.administrator.daidaiabu.presenter.activity.mine.TaskSystemActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.view.PageStateManager;
import com.example.administrator.daidaiabu.ui.view.dialog.TaskTipsDialog;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务列表页面
 */
public class TaskSystemActivity extends BaseActivity implements View.OnClickListener, TaskSystemAdapter.ClickTaskItemListener, TaskTipsDialog.ClickTaskTipsDialog, PageStateManager.PageErrorIf {
    /**
     * Used as the tag for every debug log written by this screen.
     */
    private static final String TAG = "TaskSystemActivity";

    /* ============================================== 标题 ==============================================*/
    private RelativeLayout layout_newversion_titlebar_rl;
    /**
     * The back arrow closes the screen through onClick; logicOperation sets the title text and the
     * bar background.
     */
    private ImageView layout_newversion_titlebar_back_iv;
    private TextView layout_newversion_titlebar_title_tv;

    /* ============================================== 新手礼遇、日常任务列表 ==============================================*/
    private RecyclerView activity_task_ststem_rcv;
    /**
     * Backing list handed to the adapter. Each successful load clears and rebuilds it. It holds
     * only the two section beans; their task children hang under them through addSubItem and
     * appear when a section is expanded.
     */
    private List<MultiItemEntity> mMultiItemEntity = new ArrayList<>();
    /**
     * A new adapter is created on every successful load, so expand state from an earlier load does
     * not carry over.
     */
    private TaskSystemAdapter mTaskSystemAdapter;

    /* ============================================== 任务类型提示弹框 ==============================================*/
    private TaskTipsDialog mTaskTipsDialog;

    /* ============================================== 友盟统计 ==============================================*/
    private String PAGE_NAME = "任务列表页面";
    /**
     * Analytics event IDs sent with MobclickAgent.onEvent in toDealWithTaskClickMethod, one per
     * task type that has a case there; the strings are passed through unchanged.
     */
    private String TO_FILL_USER_INFO = "qwwsddxxk";//完善呆呆信息库
    private String FIRST_SAY_HELLO = "qwccjmsnh";//初次见面说你好
    private String FIRST_EXPERIENCE_DUANZI = "qwctydzgn";//初次体验段子功能
    private String TO_DAILY_SIGN = "qwmrqd";//每日签到
    private String TO_SHARE_SIGN_PICTURE = "qwffqdzyt";//分享签到治愈图
    private String TO_RANDOM_CHAT_FIVE_TIMES = "qwsjltlwc";//使用随机聊天五次
    private String TO_USE_ROBOT_FIVE_TIMES = "qwsyjqrzywc";//使用机器人助手五次
    private String NOON_TIME = "lqwasjsp";//领取午安时间皮肤
    private String NIGHT_TIME = "lqwansjsp";//领取晚安时间皮肤
    private String TO_WAIT_DAIDAIJIANG_FIVE_MINUTES = "qwksshddjwfzys";//挂机守护呆呆酱五分钟

    /* ============================================== EventBus 接受ChatEvent ==============================================*/
    private String mChatMessage, mChatFrom;

    /* ============================================== 接受聊天的Dialog ==============================================*/
    private SureToChatDialog mSureToChatDialog;
    /**
     * The pending chat-request timeout. Each shown request replaces it. It is removed on refusal,
     * on an end-chat event and in onDestroy, so a stale timeout cannot send a leave message later.
     */
    private Runnable mNotHandleRunnable;
    /**
     * Created in onCreate on the main thread, so the timeout runnable runs on the UI thread and
     * may touch the dialog directly.
     */
    private Handler mTaskSystemActivityHandler;
    /**
     * Set true on accept and false on refusal. While true, a new request only dismisses the
     * dialog, and a timeout that fires returns without doing anything.
     */
    private boolean mIsAcceptChat;

    /* ============================================== MVP ==============================================*/
    private TaskSystemActivityPresenter mTaskSystemActivityPresenter;

    /* ============================================== 页面状态管理者 ==============================================*/
    private PageStateManager mPageStateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, or findViewById would return
        // null.
        setContentView(R.layout.activity_task_ststem);

        //初始化接收聊天是否有效的判定变量
        mIsAcceptChat = false;

        // The Handler must exist before any chat event arrives, because showReceiveDialogChat and
        // onDestroy both use it.
        mTaskSystemActivityHandler = new Handler();

        //初始化页面状态管理者
        mPageStateManager = new PageStateManager(this, this);

        //初始化MVP
        if (!CommonUtil.notEmpty(mTaskSystemActivityPresenter)) {
            // The presenter gets this activity so it can call the public result methods below. It
            // must exist before onResume, which calls it right away.
            mTaskSystemActivityPresenter = new TaskSystemActivityPresenterImp(this);
        }

        // initView has to run first, because logicOperation writes into the title views that
        // initView looks up.
        initView();
        logicOperation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only once, so that coming back from a task screen shows fresh
        // statuses; each success rebuilds the whole list.
        mTaskSystemActivityPresenter.requestTaskListData();

        //友盟统计
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面("任务列表页面")
        // Paired with onPageEnd and onPause in onPause, so each visit is timed from resume to
        // pause.
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();

        //友盟统计
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered only while started. Chat events posted while the screen is stopped are not
        // delivered to this subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending 15-second timeout so it cannot send status or messages after the
        // activity is gone.
        mTaskSystemActivityHandler.removeCallbacks(mNotHandleRunnable);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        if (event != null) {

            // Sender and text are stored before the switch because the dialog callbacks and the
            // timeout read these fields later, not the event.
            mChatMessage = event.getMessage(); //具体信息
            mChatFrom = event.getFrom();       //发送方

            switch (event.getRequestChatStr()) {
                case "ddup_请求聊天"://请求聊天
                    // Every request event lands here; whether the dialog shows or is dismissed
                    // depends on mIsAcceptChat.
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天"://结束聊天
                    // The dialog exists only if a request was shown earlier; with no dialog, an
                    // end-chat event has nothing to dismiss or cancel.
                    if (mSureToChatDialog != null) {
                        mSureToChatDialog.dismiss();
                        mTaskSystemActivityHandler.removeCallbacks(mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug(TAG, "/onChatEvent/" + "其他情况");
                    break;
            }
        }
    }

    /**
     * 显示请求聊天的Dialog
     */
    private void showReceiveDialogChat() {
        // The first request also builds the dialog and attaches its listener. Showing it and
        // starting the 15-second timeout happen on every request.
        if (mSureToChatDialog == null) {
            mSureToChatDialog = new SureToChatDialog(TaskSystemActivity.this, false);
            mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    // The status is reported first, while mChatFrom still holds the sender. The
                    // accept message, the stored ID and the MainActivity bundle all read the same
                    // field next.
                    sendChatStatus("0");//0、同意  2、拒绝  3、超时未处理

                    // The pending timeout is not removed here. It still fires and then returns
                    // early because this flag is true.
                    mIsAcceptChat = true; //首次接受聊天成功

                    //用空格来发送聊天
                    String content = " ";
                    // The body is a single space. The reply's meaning is carried by the
                    // requestChatStr attribute set in sendAcceptMessage.
                    sendAcceptMessage(content);

                    // Stores the sender in shared static config so other screens can reach the
                    // chat peer.
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;

                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    Intent enterMain = new Intent(TaskSystemActivity.this, MainActivity.class);
                    enterMain.putExtra("bundle", bundle);
                    // MainActivity receives the robotChat marker plus the message and sender in
                    // one bundle under the "bundle" extra.
                    startAct(TaskSystemActivity.this, enterMain);
                }

                @Override
                public void onCancel() {
                    // Must come before sendDeniedMessage. That method clears mChatFrom, and
                    // sendChatStatus returns early on an empty sender, so with the order reversed
                    // the refusal would never be reported.
                    sendChatStatus("2");//0、同意  2、拒绝  3、超时未处理

                    mIsAcceptChat = false; //接受聊天失败

                    // Cancels the timeout so a refused request does not also send a "3" status and
                    // a leave message 15 seconds later.
                    mTaskSystemActivityHandler.removeCallbacks(mNotHandleRunnable);

                    //用空格来拒绝聊天
                    String content = " ";
                    sendDeniedMessage(content);
                }
            });
        }
        {
            //尚未接受聊天
            if (!mIsAcceptChat) {
                // The same dialog instance is shown again for each request while no chat has been
                // accepted.
                mSureToChatDialog.show();

                // A new runnable replaces this field on every shown request. The previous one is
                // removed first, so only the newest one stays posted.
                mTaskSystemActivityHandler.removeCallbacks(mNotHandleRunnable);
                mNotHandleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        //已接受聊天则不处理
                        if (mIsAcceptChat) {
                            return;
                        }

                        //用空格来离开聊天
                        String content = " ";
                        sendChatStatus("3");//0、同意  2、拒绝  3、超时未处理（要在sendLeaveMessage清空mChatFrom之前）
                        sendLeaveMessage(content);

                        mSureToChatDialog.dismiss();
                    }
                };
                // 15000 ms = 15 seconds. If neither button is pressed by then, the runnable
                // reports status "3", sends the leave message and dismisses the dialog.
                mTaskSystemActivityHandler.postDelayed(mNotHandleRunnable, 15000);
            } else {
                // After an accept in this activity instance, later requests are not offered and
                // only close the dialog.
                mSureToChatDialog.dismiss();
            }
        }
    }

    /**
     * 发送结束聊天消息
     *
     * @param content 消息内容
     */
    private void sendLeaveMessage(String content) {
        /* 获取回复用户的Id */
        EMMessage message = EMMessage.createTxtSendMessage(content, mChatFrom);
        // The body is blank, so the peer can tell leave, accept and deny apart only by this
        // attribute value.
        message.setAttribute("requestChatStr", "ddup_结束聊天");
        EMClient.getInstance().chatManager().sendMessage(message);

        // Clearing the sender makes any later sendChatStatus call for this request a no-op through
        // its empty check.
        mChatFrom = "";//发送后，置空
    }

    /**
     * 发送同意聊天消息
     *
     * @param content 消息内容
     */
    private void sendAcceptMessage(String content) {
        /* 获取回复用户的Id */
        EMMessage message = EMMessage.createTxtSendMessage(content, mChatFrom);
        message.setAttribute("requestChatStr", "ddup_同意开始聊天");
        // Unlike leave and deny, accept keeps mChatFrom, because onSure still reads it afterwards
        // for the config ID and the MainActivity bundle.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 发送拒绝聊天消息
     *
     * @param content 消息内容
     */
    private void sendDeniedMessage(String content) {
        /* 获取回复用户的Id */
        EMMessage message = EMMessage.createTxtSendMessage(content, mChatFrom);
        message.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(message);

        mChatFrom = "";//发送后，置空
    }

    /**
     * 上报聊天状态
     *
     * @param chatStatus 聊天状态
     */
    private void sendChatStatus(String chatStatus) {
        //用户名
        String user = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        //用户使用环信登录的用户名
        String userAccept = mChatFrom;

        /* 获取请求路径的Path */
        String Path = user;
        /* 获取Token */
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);

        // The guard uses the current sender. Example: after a refusal, sendDeniedMessage has set
        // mChatFrom to "", so a later call returns without contacting the presenter.
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        } else {
            // Path and user are the same string, the child ID read from preferences as a long and
            // converted to text. userAccept is the chat sender.
            mTaskSystemActivityPresenter.sendChatStatus(Path, token, chatStatus, user, userAccept);
        }
    }

    /**
     * 上报聊天状态成功
     *
     * @param saveUserChatStatusBean 返回结果
     */
    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        // A successful report is only logged; nothing on screen changes.
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/" + "saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    /**
     * 上报聊天状态失败
     *
     * @param message 失败信息
     */
    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/" + "message: " + message);

        //判断是否网络连接
        if (!APPUtils.isOnline(TaskSystemActivity.this)) {
            ToastUtils.getInstance().daidaiToastStyleD(TaskSystemActivity.this, "网络连接失败");
        }
    }

    /**
     * 结束请求
     */
    public void onSaveUserChatStatusComplete() {
        // Called after either outcome; it only logs.
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        /* ============================================== 标题 ==============================================*/
        layout_newversion_titlebar_rl = (RelativeLayout) findViewById(R.id.layout_newversion_titlebar_rl);
        layout_newversion_titlebar_back_iv = (ImageView) findViewById(R.id.layout_newversion_titlebar_back_iv);
        layout_newversion_titlebar_title_tv = (TextView) findViewById(R.id.layout_newversion_titlebar_title_tv);

        /* ============================================== 新手礼遇、日常任务列表 ==============================================*/
        activity_task_ststem_rcv = (RecyclerView) findViewById(R.id.activity_task_ststem_rcv);
        // A vertical linear layout; the adapter is attached later, in
        // requestTaskListDataSuccessful.
        activity_task_ststem_rcv.setLayoutManager(new LinearLayoutManager(this));

        setViewOnClickListener();
    }

    /**
     * 设置点击事件基类
     */
    private void setViewOnClickListener() {
        // Only the back arrow gets a listener, which is why onClick handles just that ID.
        layout_newversion_titlebar_back_iv.setOnClickListener(this);
    }

    /**
     * 逻辑操作
     */
    private void logicOperation() {
        /* ============================================== 标题 ==============================================*/
        layout_newversion_titlebar_rl.setBackgroundResource(R.drawable.task_system_title_bg_ivon);
        // After the title, logicOperation builds the tips dialog once with this activity as its
        // click listener, so its button press arrives in clickTaskListOperation.
        layout_newversion_titlebar_title_tv.setText("守护任务");

        /* ============================================== 任务类型提示弹框 ==============================================*/
        mTaskTipsDialog = new TaskTipsDialog(this, false, this);
    }

    @Override
    public void onClick(View v) {
        // The only ID wired to this listener is the back arrow.
        switch (v.getId()) {
            case R.id.layout_newversion_titlebar_back_iv:
                finish();
                break;
        }
    }

    /**
     * Rebuilds the list from scratch: index 0 is always the newbie section and index 1 the daily
     * one, each filled by copying every task bean field by field. After notifyDataSetChanged, if
     * all newbie tasks are done, section 0 is collapsed before expand(1) runs, so that position 1
     * is the daily header and not a newbie child; otherwise both sections are expanded. The page
     * state manager then switches from loading or retry to the content.
     */
    public void requestTaskListDataSuccessful(TaskSystemBean mTaskSystemBean) {
        //清空所有数据
        mMultiItemEntity.clear();
        // The adapter wraps the same list object filled below, so the later notifyDataSetChanged
        // picks up the new sections.
        mTaskSystemAdapter = new TaskSystemAdapter(mMultiItemEntity, this);
        activity_task_ststem_rcv.setAdapter(mTaskSystemAdapter);

        // Headers are fixed local labels, not server data; their order sets which branch fills
        // each section.
        String[] taskClassificationContent = {"新手任务", "日常任务"};

        //添加分类
        for (int i = 0; i < taskClassificationContent.length; i++) {
            TaskItemFatherBean mTaskItemFatherBean = new TaskItemFatherBean(taskClassificationContent[i]);

            // i == 0 reads the newbie list and i == 1 the daily list; the labels array must keep
            // this order to match.
            if (i == 0) {
                //添加新手任务的子条目
                TaskItemChildBean mTaskItemChildBeanOne;
                for (int j = 0; j < mTaskSystemBean.getResult().getGreenHandTask().getGreenHandTaskList().size(); j++) {
                    TaskSystemBean.ResultBean.GreenHandTaskBean.GreenHandTaskListBean mGreenHandTaskListBean = mTaskSystemBean.getResult().getGreenHandTask().getGreenHandTaskList().get(j);
                    mTaskItemChildBeanOne = new TaskItemChildBean();
                    mTaskItemChildBeanOne.setType(mGreenHandTaskListBean.getType());
                    // Bonus arrives as a number and is stored as text for display.
                    mTaskItemChildBeanOne.setBonus(String.valueOf(mGreenHandTaskListBean.getBonus()));
                    mTaskItemChildBeanOne.setPicUrl(mGreenHandTaskListBean.getPicUrl());
                    mTaskItemChildBeanOne.setStatus(mGreenHandTaskListBean.getStatus());
                    mTaskItemChildBeanOne.setDes(mGreenHandTaskListBean.getDes());
                    mTaskItemChildBeanOne.setSubDes(mGreenHandTaskListBean.getSubDes());
                    mTaskItemChildBeanOne.setProgress(mGreenHandTaskListBean.getProgress());
                    mTaskItemChildBeanOne.setTotal(mGreenHandTaskListBean.getTotal());

                    //将一级分类添加子项目
                    mTaskItemFatherBean.addSubItem(mTaskItemChildBeanOne);
                }
            } else {
                //添加日常任务的子条目
                TaskItemChildBean mTaskItemChildBeanTwo;
                for (int j = 0; j < mTaskSystemBean.getResult().getDailyTask().getDailyTaskList().size(); j++) {
                    TaskSystemBean.ResultBean.DailyTaskBean.DailyTaskListBean mDailyTaskListBean = mTaskSystemBean.getResult().getDailyTask().getDailyTaskList().get(j);
                    mTaskItemChildBeanTwo = new TaskItemChildBean();
                    mTaskItemChildBeanTwo.setType(mDailyTaskListBean.getType());
                    mTaskItemChildBeanTwo.setBonus(String.valueOf(mDailyTaskListBean.getBonus()));
                    mTaskItemChildBeanTwo.setPicUrl(mDailyTaskListBean.getPicUrl());
                    mTaskItemChildBeanTwo.setStatus(mDailyTaskListBean.getStatus());
                    mTaskItemChildBeanTwo.setDes(mDailyTaskListBean.getDes());
                    mTaskItemChildBeanTwo.setSubDes(mDailyTaskListBean.getSubDes());
                    mTaskItemChildBeanTwo.setProgress(mDailyTaskListBean.getProgress());
                    mTaskItemChildBeanTwo.setTotal(mDailyTaskListBean.getTotal());
                    // Only daily tasks carry start time, end time and exp; newbie children leave
                    // these fields unset.
                    mTaskItemChildBeanTwo.setEndTime(mDailyTaskListBean.getEndTime());
                    mTaskItemChildBeanTwo.setExp(mDailyTaskListBean.getExp());
                    mTaskItemChildBeanTwo.setStartTime(mDailyTaskListBean.getStartTime());

                    //将一级分类添加子项目
                    mTaskItemFatherBean.addSubItem(mTaskItemChildBeanTwo);
                }
            }

            //最后把一级目录添加至目录集合
            mMultiItemEntity.add(mTaskItemFatherBean);
        }

        //刷新RecycleView
        mTaskSystemAdapter.notifyDataSetChanged();

        //默认展开未完成的List
        if (mTaskSystemBean.getResult().getGreenHandTask().isAllTasksCompleted()) {
            //折叠新手任务
            mTaskSystemAdapter.collapse(0);
            //展开日常任务
            mTaskSystemAdapter.expand(1);
        } else {
            //展开所有未完成
            mTaskSystemAdapter.expandAll();
        }

        //布局显示
        mPageStateManager.showContent(R.color.signincalendarBackgroundColorTwo,false);
    }

    /**
     * 点击任务条目显示提示弹框
     *
     * @param mTaskItemChildBean 被点击的任务
     */
    @Override
    public void clickTaskItemToTipsOperation(TaskItemChildBean mTaskItemChildBean) {
        // The dialog is shared by all task rows, so every field it shows is set again on each
        // click.
        mTaskTipsDialog.setTaskTitleStr(mTaskItemChildBean.des);
        mTaskTipsDialog.setTaskImgPath(mTaskItemChildBean.picUrl);
        mTaskTipsDialog.setType(mTaskItemChildBean.type);
        mTaskTipsDialog.setStatus(mTaskItemChildBean.status);

        //根据type设置标题、按钮显示
        //任务状态 0未完成 1已完成 2未开始 3已结束
        if (mTaskItemChildBean.type == 7 || mTaskItemChildBean.type == 8) {
            // Types 7 and 8 are reward claims with four states. Example: type 7 with status 0
            // shows "领  取" on the active background, and pressing it routes to
            // clickTaskListOperation(7, 0), which asks the presenter to claim the reward.
            if (mTaskItemChildBean.status == 1) {
                mTaskTipsDialog.setTaskBtnStr("已领取");
                mTaskTipsDialog.setTaskBtnBg(R.drawable.task_tips_dialog_botton_nobg);
            } else if (mTaskItemChildBean.status == 2) {
                mTaskTipsDialog.setTaskBtnStr("未开始");
                mTaskTipsDialog.setTaskBtnBg(R.drawable.task_tips_dialog_botton_nobg);
            } else if (mTaskItemChildBean.status == 3) {
                mTaskTipsDialog.setTaskBtnStr("已结束");
                mTaskTipsDialog.setTaskBtnBg(R.drawable.task_tips_dialog_botton_nobg);
            } else if (mTaskItemChildBean.status == 0) {
                mTaskTipsDialog.setTaskBtnStr("领  取");
                mTaskTipsDialog.setTaskBtnBg(R.drawable.task_tips_dialog_botton_bg);
            }
        } else if (mTaskItemChildBean.type == 11) {
            // Type 11 (the five-minute watch task) reads "开始守护" while unfinished, and "已完成" on the
            // inactive background once done.
            if (mTaskItemChildBean.status == 0) {
                mTaskTipsDialog.setTaskBtnStr("开始守护");
                mTaskTipsDialog.setTaskBtnBg(R.drawable.task_tips_dialog_botton_bg);
            } else if (mTaskItemChildBean.status == 1) {
                mTaskTipsDialog.setTaskBtnStr("已完成");
                mTaskTipsDialog.setTaskBtnBg(R.drawable.task_tips_dialog_botton_nobg);
            }
        } else {
            // All other types use a generic go-to button while unfinished and a done label once
            // complete.
            if (mTaskItemChildBean.status == 0) {
                mTaskTipsDialog.setTaskBtnStr("前  往");
                mTaskTipsDialog.setTaskBtnBg(R.drawable.task_tips_dialog_botton_bg);
            } else if (mTaskItemChildBean.status == 1) {
                mTaskTipsDialog.setTaskBtnStr("已完成");
                mTaskTipsDialog.setTaskBtnBg(R.drawable.task_tips_dialog_botton_nobg);
            }
        }

        //设置周围是否可以点击
        mTaskTipsDialog.setTouchable(true);
        // createDialog runs on every click and sizes the dialog to fill the screen before it is
        // shown.
        mTaskTipsDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTaskTipsDialog.show();
    }

    /**
     * RecyclerView点击按钮的触发事件
     *
     * @param mTaskItemChildBean 被点击的任务
     * @param position           条目位置
     */
    @Override
    public void clickTaskItemOperation(TaskItemChildBean mTaskItemChildBean, int position) {
        //具体任务的跳转逻辑
        toDealWithTaskClickMethod(mTaskItemChildBean.type, mTaskItemChildBean.status);
    }

    /**
     * 弹窗入口
     *
     * @param type   任务类型
     * @param status 任务状态
     */
    @Override
    public void clickTaskListOperation(int type, int status) {
        // The dialog button goes through the same dispatcher as the row button, so both behave the
        // same for a given type and status.
        toDealWithTaskClickMethod(type, status);
    }

    /**
     * 具体处理事件
     *
     * @param type   任务类型
     * @param status 任务状态
     */
    private void toDealWithTaskClickMethod(int type, int status) {
        //前往或者领  取（status == 0）
        if (status == 0) {
            //根据type的值跳转不同页面
            switch (type) {
                // Only status 0 reaches this switch; completed, not started or ended tasks do
                // nothing on click. Types without a case fall to default and also do nothing.
                case 0:
                    //跳转至注册
                    LogUtils.erro("跳转到注册页面");
                    Intent intentRegistered = new Intent(this, LoginActivity.class);
                    startActivity(intentRegistered);
                    break;
                case 1:
                    //跳转至完善呆呆信息库
                    LogUtils.erro("跳转到完善呆呆信息库页面");

                    //友盟统计
                    MobclickAgent.onEvent(this, TO_FILL_USER_INFO);

                    // ThirdActivity gets a "FragmentInfo" bundle whose "FragmentName" entry names
                    // the fragment to show.
                    Intent intentInformation = new Intent(this, ThirdActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("FragmentName", "EditorInformationFragment");
                    intentInformation.putExtra("FragmentInfo", bundle);
                    ThirdActivity.startShowActivity(this, intentInformation);
                    break;
                case 2:
                    //跳转至呆呆酱说你好
                    LogUtils.erro("跳转到呆呆酱说你好");

                    //友盟统计
                    MobclickAgent.onEvent(this, FIRST_SAY_HELLO);

                    // The MainActivity cases all pass a bundle under "bundle" holding one marker
                    // entry whose key and value are the same string; each task type uses a
                    // different marker.
                    Bundle taskHello = new Bundle();
                    taskHello.putString("taskHello", "taskHello");
                    Intent enterMain = new Intent(this, MainActivity.class);
                    enterMain.putExtra("bundle", taskHello);
                    MainActivity.startAct(this, enterMain);
                    break;
                case 3:
                    //跳转至二级页面
                    LogUtils.erro("跳转到呆呆酱二级页面");

                    //友盟统计
                    MobclickAgent.onEvent(this, FIRST_EXPERIENCE_DUANZI);

                    Bundle taskDuanzi = new Bundle();
                    taskDuanzi.putString("taskDuanzi", "taskDuanzi");
                    Intent enterMainDuanzi = new Intent(this, MainActivity.class);
                    enterMainDuanzi.putExtra("bundle", taskDuanzi);
                    MainActivity.startAct(this, enterMainDuanzi);
                    break;
                // Types 5 and 6 both open SigninActivity with no extras; only their analytics
                // event differs.
                case 5:
                    //跳转至签到页面签到
                    LogUtils.erro("跳转到签到页面签到");

                    //友盟统计
                    MobclickAgent.onEvent(this, TO_DAILY_SIGN);

                    Intent intentSigninActivity = new Intent(this, SigninActivity.class);
                    startActivity(intentSigninActivity);
                    break;
                case 6:
                    //跳转至签到页面，分享治愈图
                    LogUtils.erro("跳转到签到页面，分享治愈图");

                    //友盟统计
                    MobclickAgent.onEvent(this, TO_SHARE_SIGN_PICTURE);

                    Intent intentSigninShareFigure = new Intent(this, SigninActivity.class);
                    startActivity(intentSigninShareFigure);
                    break;
                case 7:
                    //领取午安时间皮肤

                    //友盟统计
                    MobclickAgent.onEvent(this, NOON_TIME);

                    // Types 7 and 8 do not open another screen; they go to
                    // clickTaskTypeTimeOperation, which sends a reward-claim request.
                    clickTaskTypeTimeOperation(type);
                    break;
                case 8:
                    //领取晚安时间皮肤

                    //友盟统计
                    MobclickAgent.onEvent(this, NIGHT_TIME);

                    clickTaskTypeTimeOperation(type);
                    break;
                case 9:
                    //跳转至呆呆酱随机聊天
                    LogUtils.erro("跳转到呆呆酱随机聊天");

                    //友盟统计
                    MobclickAgent.onEvent(this, TO_RANDOM_CHAT_FIVE_TIMES);

                    Bundle taskRandomChat = new Bundle();
                    taskRandomChat.putString("taskRandomChat", "taskRandomChat");
                    Intent enterMainRandomChat = new Intent(this, MainActivity.class);
                    enterMainRandomChat.putExtra("bundle", taskRandomChat);
                    MainActivity.startAct(this, enterMainRandomChat);
                    break;
                case 10:
                    //跳转至呆呆酱使用机器人五次
                    LogUtils.erro("跳转到呆呆酱使用机器人五次");

                    //友盟统计
                    MobclickAgent.onEvent(this, TO_USE_ROBOT_FIVE_TIMES);

                    Bundle taskMore = new Bundle();
                    taskMore.putString("taskMore", "taskMore");
                    Intent enterMainMore = new Intent(this, MainActivity.class);
                    enterMainMore.putExtra("bundle", taskMore);
                    MainActivity.startAct(this, enterMainMore);
                    break;
                case 11:
                    //跳转至呆呆酱页面守护呆呆酱5分钟
                    LogUtils.erro("跳转到呆呆酱页面守护5分钟");

                    //友盟统计
                    MobclickAgent.onEvent(this, TO_WAIT_DAIDAIJIANG_FIVE_MINUTES);

                    Bundle taskRobot = new Bundle();
                    taskRobot.putString("taskRobot", "taskRobot");
                    Intent enterMainRobot = new Intent(this, MainActivity.class);
                    enterMainRobot.putExtra("bundle", taskRobot);
                    MainActivity.startAct(this, enterMainRobot);
                    break;
                // Unlisted types fall through without an action or an analytics event.
                default:
                    break;
            }
        }
    }

    /**
     * 领取任务时间操作
     *
     * @param type 任务类型
     */
    private void clickTaskTypeTimeOperation(int type) {
        //type 7 领取午安奖励、type 8 领取晚安奖励
        if (type == 7) {
            LogUtils.erro("领取午安呆币");
            // The task type goes to the presenter unchanged; any other value sends no request.
            mTaskSystemActivityPresenter.requestTaskIfComplete(7);
        } else if (type == 8) {
            LogUtils.erro("领取晚安呆币");
            mTaskSystemActivityPresenter.requestTaskIfComplete(8);
        }
    }

    @Override
    public void onRetryClick() {
        // Retry repeats the same load as onResume. Success then calls showContent, and another
        // failure shows the retry view again through requestError.
        mTaskSystemActivityPresenter.requestTaskListData();
    }

    /**
     * Called by the presenter when the task list request fails; the retry view's button comes back
     * through onRetryClick.
     */
    public void requestError() {
        //布局显示
        mPageStateManager.showRetry();
    }
}
