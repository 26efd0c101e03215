/*
 * Lets the user pick a background image from a paged grid and returns the chosen image URL to the
 * caller through setResult, both from the back icon and from any key press. onCreate reads the
 * request code and the current path from the "bundle" extra, injects the presenter, shows the
 * loading layout and requests page 1 with size 10. Presenter callbacks fill mResultBeanList and,
 * after a 1.5 s delay, switch between the loading, error and success layouts. While the screen is
 * started it also listens on EventBus for chat requests, shows a confirm dialog, and declines
 * automatically after 15 s through a runnable on the shared Handler.
 */
package com.example.administrator.daidaiabu.ui.activity.robot;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.robot.RobotBackgroundAdapter;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.bean.robot.RobotBackgroundBean;
import com.example.administrator.daidaiabu.dagger.component.activity.robot.DaggerRobotBackgroundActivityComponent;
import com.example.administrator.daidaiabu.dagger.module.activity.robot.RobotBackgroundActivityModule;
import com.example.administrator.daidaiabu.presenter.activity.robot.RobotBackgroundActivityPresenter;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 换背景 的Activity
 */

public class RobotBackgroundActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnLoadmoreListener, OnRefreshListener {

    /**
     * Filled by initPresenter through the members injector. Every network call in this class goes
     * through it, so nothing may call loadBackImgData before initActivity has run.
     */
    @Inject
    public RobotBackgroundActivityPresenter mRobotBackgroundActivityPresenter;

    private TextView mTvRobotBackgroundTitleLayoutTitle;
    private ImageView mIvRobotBackgroundTitleLayoutBackIcon, mIvRobotBackgroundTitleLayoutSearchIcon, mIvRobotBackgroundTitleLayoutSignIcon,
            mIvRobotBackgroundPageError, mIvRobotBackgroundLoadingAnim;
    private TextView mTvRobotBackgroundLoadErrorText, mTvRobotBackgroundFlushNetwork;
    private LinearLayout mLlRobotBackgroundErrorPage, mLlRobotBackgroundSuccessPage, mLlRobotBackgroundLoadingPage;
    private GridView mGvRobotBackgroundImgList;
    private SmartRefreshLayout mSrlRobotBackgroundRefreshLayout;
    /**
     * Holds the last first-page response and is read only by changeStateByData, where null means
     * the error state. Nothing resets it, so after one success a later failed reload still
     * resolves to the success layout.
     */
    private Object mData;
    /**
     * mPageNum is the last page asked for by load-more. The three state values 0, 1 and 2 match
     * the literal cases in switchViewByState. CURRENT_STATE starts at 0, which is loading.
     */
    private int mRequestCode, mPageNum = 1, LOADING_STATE = 0, ERROR_STATE = 1, SUCCESS_STATE = 2, CURRENT_STATE = 0;
    private List<RobotBackgroundBean.ResultBean> mResultBeanList;
    private RobotBackgroundAdapter mRobotBackgroundAdapter;
    /**
     * URL of the chosen image. It is seeded from the intent, replaced on each grid click and
     * returned to the caller when leaving.
     */
    private String mSelectImgPath;
    /**
     * Set to true once the user accepts a chat. While it is true, the timeout runnable does
     * nothing and a new request dismisses the dialog instead of showing it. onResume resets it.
     */
    private boolean mIsAcceptChat;
    private SureToChatDialog mSureToChatDialog;
    /**
     * Created in initField. It runs both the delayed layout switch and the 15 s chat timeout, and
     * onDestroy clears every pending callback on it.
     */
    private Handler mRobotBackgroundHandler;
    /**
     * Rebuilt each time the dialog is shown. removeCallbacks matches by reference, so only the
     * most recent timeout can be cancelled.
     */
    private Runnable mNotHandleRunnable;
    /**
     * Sender ID from the last ChatEvent. Status reports and replies are addressed to it. The leave
     * and deny replies blank it, and after that sendChatStatus returns early.
     */
    private String mChatFrom;
    private String mChatMessage;

    private String PAGE_NAME = "换壁纸页面";
    private String ROBOT_BACKGROUND_SELECT_PICTURE = "xzbz";

    /**
     * The order matters: initActivity creates the list and the Handler and injects the presenter,
     * and initView's adapter and loadBackImgData both rely on these.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_background);
        //初始化
        initActivity();
        //初始化View
        initView();
        //初始化点击事件
        initListener();
        //根据状态切换View
        switchViewByState();
        //加载背景图片数据
        loadBackImgData(String.valueOf(1), String.valueOf(10));
    }

    /**
     * Clearing the flag here lets a later chat request show the dialog again after the user comes
     * back from MainActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //回到本页面时重置接受聊天标志
        mIsAcceptChat = false;
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    /**
     * Registering in onStart and unregistering in onStop means chat events reach this screen only
     * while it is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(RobotBackgroundActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(RobotBackgroundActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending layout switch or chat timeout so neither runs against a destroyed
        // activity.
        mRobotBackgroundHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it shows and dismisses the dialog and posts to the Handler.
     * A request opens the confirm dialog. An end message from the peer closes the dialog and
     * cancels the timeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent chatEvent) {
        if (chatEvent != null) {
            //获取聊天消息
            mChatMessage = chatEvent.getMessage();
            //获取信息来自
            mChatFrom = chatEvent.getFrom();
            //获取请求内容
            String requestChatStr = chatEvent.getRequestChatStr();
            // Switching on a String throws NullPointerException if the event carries no request
            // string.
            switch (requestChatStr) {
                case "ddup_请求聊天":
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天":
                    // If the dialog was never created, no timeout was armed either, so there is
                    // nothing to cancel.
                    if (mSureToChatDialog != null) {
                        mSureToChatDialog.dismiss();
                        mRobotBackgroundHandler.removeCallbacks(mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug("RobotBackgroundActivity", "/onChatEvent/其他情况");
                    break;
            }
        }
    }

    /**
     * 显示接收聊天对话框
     */
    private void showReceiveDialogChat() {
        // The dialog and its listener are built once and reused for every later request.
        if (mSureToChatDialog == null) {
            //实例化确认聊天对话框
            mSureToChatDialog = new SureToChatDialog(this, false);
            //创建对话框参数
            mSureToChatDialog.createDialog(Gravity.CENTER, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            //设置事件监听
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                // Accept path: the status is reported first, while mChatFrom is still set.
                // sendAcceptMessage does not blank mChatFrom, so it is still available afterwards
                // for FIND_CHAT_CHILD_ID and for the bundle passed to MainActivity.
                @Override
                public void onSure() {
                    //用户操作保存信息：接受
                    sendChatStatus("0");
                    //接受聊天
                    mIsAcceptChat = true;
                    mRobotBackgroundHandler.removeCallbacks(mNotHandleRunnable);
                    //向对方发送同意聊天消息
                    String acceptMessage = " ";
                    sendAcceptMessage(acceptMessage);
                    //标记环信ID
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    //说明是机器人聊天操作
                    Bundle robotBundle = new Bundle();
                    robotBundle.putString("robotChatCall", "robotChat");
                    //保存聊天内容
                    robotBundle.putString("chatMessage", mChatMessage);
                    //保存聊天来源
                    robotBundle.putString("chatFrom", mChatFrom);
                    //跳转至主页面
                    Intent enterMainActivity = new Intent(RobotBackgroundActivity.this, MainActivity.class);
                    //携带数据
                    enterMainActivity.putExtra("bundle", robotBundle);
                    //跳转
                    BaseActivity.startAct(RobotBackgroundActivity.this, enterMainActivity);
                }

                // Decline path: status "2" is reported before sendDeniedMessage, because that
                // method blanks mChatFrom and sendChatStatus would then skip the report.
                @Override
                public void onCancel() {
                    //记录用户操作保存信息：取消
                    sendChatStatus("2");
                    //拒绝聊天
                    mIsAcceptChat = false;
                    mRobotBackgroundHandler.removeCallbacks(mNotHandleRunnable);
                    //向对方发送拒绝聊天消息
                    String deniedMessage = " ";
                    sendDeniedMessage(deniedMessage);
                }
            });
        }
        {
            // If the user has already accepted, the dialog is only dismissed. Otherwise the dialog
            // is shown and a 15 s timeout is armed that reports status "3", sends an end message
            // and closes the dialog.
            if (!mIsAcceptChat) {
                //显示对话框
                mSureToChatDialog.show();
                //实例化默认处理操作
                mNotHandleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Guards against a timeout that fires after acceptance but was not removed
                        // in time.
                        if (mIsAcceptChat) {
                            return;
                        }
                        //执行取消操作
                        //1.标记状态接入：被挂断（要在sendLeaveMessage清空mChatFrom之前）
                        sendChatStatus("3");
                        //2.向对方推送被挂断消息
                        String leaveMessage = " ";
                        sendLeaveMessage(leaveMessage);
                        //3.关闭对话框
                        mSureToChatDialog.dismiss();
                    }
                };
                //如果超过一定时间内未进行操作，则默认拒绝
                mRobotBackgroundHandler.postDelayed(mNotHandleRunnable, 15000L);
            } else {
                mSureToChatDialog.dismiss();
            }
        }
    }

    /**
     * 发送结束消息
     *
     * @param leaveMessage
     */
    private void sendLeaveMessage(String leaveMessage) {
        //创建消息
        EMMessage leaveMsg = EMMessage.createTxtSendMessage(leaveMessage, mChatFrom);
        //设置消息对应字段
        leaveMsg.setAttribute("requestChatStr", "ddup_结束聊天");
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(leaveMsg);
        //重置发件人Id
        mChatFrom = "";
    }

    /**
     * 发送接受消息
     *
     * @param acceptMessage
     */
    private void sendAcceptMessage(String acceptMessage) {
        //创建消息
        EMMessage acceptMsg = EMMessage.createTxtSendMessage(acceptMessage, mChatFrom);
        //设置消息对应字段
        acceptMsg.setAttribute("requestChatStr", "ddup_同意开始聊天");
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(acceptMsg);
    }

    /**
     * 发送拒绝消息
     *
     * @param deniedMessage
     */
    private void sendDeniedMessage(String deniedMessage) {
        //创建消息
        EMMessage deniedMsg = EMMessage.createTxtSendMessage(deniedMessage, mChatFrom);
        //设置消息对应字段
        deniedMsg.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(deniedMsg);
        //重置发件人Id
        mChatFrom = "";
    }

    /**
     * 发送响应状态
     *
     * @param status
     */
    private void sendChatStatus(String status) {
        // Builds the report from the stored child ID and token. The report is skipped when no
        // sender is known, for example after a deny or leave has already blanked mChatFrom.
        String userId = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        String messageFrom = userId;
        String messageTo = mChatFrom;
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }
        mRobotBackgroundActivityPresenter.sendChatStatus(userId, token, status, messageFrom, messageTo);
    }

    /**
     * 保存聊天状态成功
     *
     * @param saveUserChatStatusBean
     */
    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug("RobotBackgroundActivity", "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    /**
     * 保存聊天状态失败
     *
     * @param message
     */
    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug("RobotBackgroundActivity", "/onSaveUserChatStatusFailed/message: " + message);
        // Shows a toast only when the device is offline; any other failure is only logged.
        if (!APPUtils.isOnline(this)) {
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
        }
    }

    /**
     * 保存聊天状态完成
     */
    public void onSaveUserChatStatusComplete() {
        LogUtils.debug("RobotBackgroundActivity", "/onSaveUserChatStatusComplete");
    }

    /**
     * 根据状态切换视图
     */
    private void switchViewByState() {
        //隐藏所有视图
        hideAllView();
        //显示当前状态视图
        switch (CURRENT_STATE) {
            // The cases use literal values equal to LOADING_STATE, ERROR_STATE and SUCCESS_STATE.
            // Any other value falls back to the loading layout.
            case 0:
                mLlRobotBackgroundLoadingPage.setVisibility(View.VISIBLE);
                break;
            case 1:
                mLlRobotBackgroundErrorPage.setVisibility(View.VISIBLE);
                break;
            case 2:
                mLlRobotBackgroundSuccessPage.setVisibility(View.VISIBLE);
                break;
            default:
                mLlRobotBackgroundLoadingPage.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 隐藏所有视图
     */
    private void hideAllView() {
        // INVISIBLE keeps each layout's space, unlike GONE, so the three pages overlap without
        // relayout.
        mLlRobotBackgroundLoadingPage.setVisibility(View.INVISIBLE);
        mLlRobotBackgroundErrorPage.setVisibility(View.INVISIBLE);
        mLlRobotBackgroundSuccessPage.setVisibility(View.INVISIBLE);
    }

    /**
     * 加载背景图片数据
     */
    private void loadBackImgData(String pageNo, String pageSize) {
        // The token and the child ID are read from SPUtils on each request, so the values current
        // at call time are the ones sent.
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
        String userChildId = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        mRobotBackgroundActivityPresenter.getBackImgData(pageNo, pageSize, token, userChildId);
    }

    /**
     * 获取背景图片数据失败
     *
     * @param message
     */
    public void onGetBackImgDataFailed(String message) {
        // When no earlier request has succeeded, mData is still null, so the delayed update
        // selects the error layout.
        LogUtils.debug("RobotBackgroundActivity", "/onGetBackImgDataFailed/message: " + message);
        //更新视图
        updateShowUi();
    }

    /**
     * 获取背景图片数据成功
     *
     * @param robotBackgroundBean
     */
    public void onGetBackImgDataSuccess(RobotBackgroundBean robotBackgroundBean) {
        // Replaces the grid contents with the first page. Setting mData makes changeStateByData
        // choose success. A null result list would throw in addAll.
        LogUtils.debug("RobotBackgroundActivity", "/onGetBackImgDataSuccess/robotBackgroundBean: " + robotBackgroundBean);
        //设置数据源
        mData = robotBackgroundBean;
        //清空列表
        mResultBeanList.clear();
        //添加数据
        mResultBeanList.addAll(robotBackgroundBean.getResult());
        //更新UI
        mRobotBackgroundAdapter.notifyDataSetChanged();
        // Shown on every successful first-page load, including pull-to-refresh.
        ToastUtils.getInstance().daidaiToastStyleD(this, "呆呆酱找到内容了");
    }

    /**
     * 获取背景图片数据完成
     */
    public void onGetBackImgDataComplete() {
        LogUtils.debug("RobotBackgroundActivity", "/onGetBackImgDataComplete");
        //更新状态
        updateShowUi();
    }

    /**
     * 请求更多背景图片失败
     *
     * @param msg
     */
    public void onGetBackImgMoreDataFailed(String msg) {
        // Undoes the pre-increment from onLoadmore so the next pull asks for the same page again.
        // For example, a page-2 request fails, mPageNum goes from 2 back to 1, and the next pull
        // requests page 2 again.
        LogUtils.debug("RobotBackgroundActivity", "/onGetBackImgMoreDataFailed/message: " + msg);
        //请求失败，递减页码
        mPageNum--;
        ToastUtils.getInstance().daidaiToastStyleD(this, "下面没有了");
    }

    /**
     * 请求更多背景图片成功
     *
     * @param robotBackgroundBean
     */
    public void onGetBackImgMoreDataSuccess(RobotBackgroundBean robotBackgroundBean) {
        LogUtils.debug("RobotBackgroundActivity", "/onGetBackImgMoreDataSuccess/robotBackgroundBean: " + robotBackgroundBean);
        //获取数据列表
        List<RobotBackgroundBean.ResultBean> resultBeans = robotBackgroundBean.getResult();
        // An empty page is treated as the end of the list. It reuses the failure path, so the page
        // number is rolled back and the toast is shown.
        if (resultBeans.size() <= 0) {
            onGetBackImgMoreDataFailed("没有更多壁纸了");
            return;
        }
        //添加数据到源数据列表
        mResultBeanList.addAll(resultBeans);
        //更新列表
        mRobotBackgroundAdapter.notifyDataSetChanged();
    }

    /**
     * 请求更多背景图片完成
     */
    public void onGetBackImgMoreDataComplete() {
        LogUtils.debug("RobotBackgroundActivity", "/onGetBackImgMoreDataComplete");
    }

    /**
     * 更新视图
     */
    private void updateShowUi() {
        // The 1500 ms delay keeps the loading layout visible at least that long before the state
        // is resolved and the layouts are switched.
        mRobotBackgroundHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeStateByData();
                switchViewByState();
            }
        }, 1500);
    }

    /**
     * 根据数据改变状态
     */
    private void changeStateByData() {
        // mData is only ever assigned a RobotBackgroundBean, so a non-null value reaches the final
        // branch and yields success. The List branch treats an empty list as an error.
        if (mData == null) {
            CURRENT_STATE = ERROR_STATE;
        } else if (mData instanceof List) {
            List dataArray = (List) mData;
            if (dataArray.size() == 0) {
                CURRENT_STATE = ERROR_STATE;
            } else {
                CURRENT_STATE = SUCCESS_STATE;
            }
        } else {
            CURRENT_STATE = SUCCESS_STATE;
        }
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        // The title text is set here together with the listeners because this runs right after
        // initView has bound the views.
        mTvRobotBackgroundTitleLayoutTitle.setText("壁纸");
        mIvRobotBackgroundTitleLayoutBackIcon.setOnClickListener(this);
        mTvRobotBackgroundFlushNetwork.setOnClickListener(this);
        mSrlRobotBackgroundRefreshLayout.setOnRefreshListener(this);
        mSrlRobotBackgroundRefreshLayout.setOnLoadmoreListener(this);
    }

    /**
     * Pull-to-refresh resets paging and reloads page 1. finishRefresh(1500) closes the indicator
     * after 1.5 s whether or not the response has arrived.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPageNum = 1;
        loadBackImgData(String.valueOf(1), String.valueOf(10));
        refreshlayout.finishRefresh(1500);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Pre-increment: with mPageNum at 1, this requests page 2 and stores 2 before any response
        // arrives.
        loadBackImgData(String.valueOf(++mPageNum), String.valueOf(10));
        refreshlayout.finishLoadmore(1500);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Packs the current selection into the "bundle" extra and uses mRequestCode as the
            // result code before closing.
            case R.id.layout_main_title_bar_back_iv:
                //打包数据
                Intent backImgPathIntent = new Intent();
                Bundle backImgPathBundle = new Bundle();
                backImgPathBundle.putString("robotBackgroundPath", mSelectImgPath);
                backImgPathIntent.putExtra("bundle", backImgPathBundle);
                setResult(mRequestCode, backImgPathIntent);
                //关闭页面
                finish();
                break;
            // Retry button on the error page: shows the loading layout at once, then reloads the
            // first page.
            case R.id.tv_robot_background_flush_network:
                //重置页面状态
                CURRENT_STATE = LOADING_STATE;
                //更新视图
                switchViewByState();
                //请求刷新数据,重新加载背景图片数据
                loadBackImgData(String.valueOf(1), String.valueOf(10));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        //初始化标题控件
        mIvRobotBackgroundTitleLayoutBackIcon = (ImageView) findViewById(R.id.layout_main_title_bar_back_iv);
        mTvRobotBackgroundTitleLayoutTitle = (TextView) findViewById(R.id.layout_main_title_bar_title_tv);
        //搜索和签到图标
        mIvRobotBackgroundTitleLayoutSearchIcon = (ImageView) findViewById(R.id.layout_main_title_bar_search_iv);
        mIvRobotBackgroundTitleLayoutSignIcon = (ImageView) findViewById(R.id.layout_main_title_bar_signin_iv);
        //初始化刷新框
        mSrlRobotBackgroundRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_robot_background_refresh_layout);
        //初始化背景图片列表控件
        mGvRobotBackgroundImgList = (GridView) findViewById(R.id.rv_robot_background_img_list);
        //隐藏搜索和签到图标
        mIvRobotBackgroundTitleLayoutSearchIcon.setVisibility(View.GONE);
        mIvRobotBackgroundTitleLayoutSignIcon.setVisibility(View.GONE);
        //找不到网络相关控件
        mLlRobotBackgroundErrorPage = (LinearLayout) findViewById(R.id.ll_robot_background_error_page);
        mLlRobotBackgroundSuccessPage = (LinearLayout) findViewById(R.id.ll_robot_background_success_page);
        mIvRobotBackgroundPageError = (ImageView) findViewById(R.id.iv_robot_background_page_error);
        mTvRobotBackgroundLoadErrorText = (TextView) findViewById(R.id.tv_robot_background_load_error_text);
        mTvRobotBackgroundFlushNetwork = (TextView) findViewById(R.id.tv_robot_background_flush_network);
        //加载过程中视图
        mLlRobotBackgroundLoadingPage = (LinearLayout) findViewById(R.id.ll_robot_background_loading_page);
        mIvRobotBackgroundLoadingAnim = (ImageView) findViewById(R.id.iv_robot_background_loading_anim);
        //初始化列表
        initGridView();
        //初始化加载动画
        initLoadingAnim();
    }

    /**
     * 初始化加载动画
     */
    private void initLoadingAnim() {
        //帧动画
        AnimationDrawable animationDrawable = new AnimationDrawable();
        //加载第一张图片
        Drawable firstLoadingImg = getResources().getDrawable(R.drawable.loading_img_first);
        animationDrawable.addFrame(firstLoadingImg, 200);
        //加载第二张图片
        Drawable secondLoadingImg = getResources().getDrawable(R.drawable.loading_img_second);
        animationDrawable.addFrame(secondLoadingImg, 200);
        //加载第三张图片
        Drawable thirdLoadingImg = getResources().getDrawable(R.drawable.loading_img_third);
        animationDrawable.addFrame(thirdLoadingImg, 200);
        //动画是否重复
        animationDrawable.setOneShot(false);
        //设置动画效果
        mIvRobotBackgroundLoadingAnim.setBackgroundDrawable(animationDrawable);
        //播放动画
        animationDrawable.start();
    }

    /**
     * 初始化列表
     */
    private void initGridView() {
        //实例化适配器、关联数据源、绑定适配器
        //判空
        if (mRobotBackgroundAdapter == null) {
            // The adapter is given the same list object, so clear, addAll and notifyDataSetChanged
            // elsewhere update the grid. The initial selected path is passed along with it.
            mRobotBackgroundAdapter = new RobotBackgroundAdapter(this, mResultBeanList, mSelectImgPath);
            mGvRobotBackgroundImgList.setAdapter(mRobotBackgroundAdapter);
            mGvRobotBackgroundImgList.setOnItemClickListener(this);
        } else {
            mRobotBackgroundAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The position indexes mResultBeanList directly. The new URL is stored both here and in the
     * adapter, then the grid is redrawn.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //友盟事件统计 - 选择图片
        MobclickAgent.onEvent(this, ROBOT_BACKGROUND_SELECT_PICTURE);
        //获取选中图片实体
        RobotBackgroundBean.ResultBean resultBean = mResultBeanList.get(position);
        //获取网络路径
        String androidPicUrl = resultBean.getAndroidPicUrl();
        //设置选中图片路径
        mSelectImgPath = androidPicUrl;
        mRobotBackgroundAdapter.setSelectImgPath(androidPicUrl);
        mRobotBackgroundAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the result for every key, not only back, and then defers to the default handling, which
     * finishes the activity on back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //打包数据
        Intent backImgPathIntent = new Intent();
        Bundle backImgPathBundle = new Bundle();
        backImgPathBundle.putString("robotBackgroundPath", mSelectImgPath);
        backImgPathIntent.putExtra("bundle", backImgPathBundle);
        // mRequestCode is passed as the result code, not as a request code.
        setResult(mRequestCode, backImgPathIntent);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化
     */
    private void initActivity() {

        //初始化状态栏
        super.setColor(RobotBackgroundActivity.this, R.color.themeColor);
        //初始化成员
        initField();
        //初始化Presenter
        initPresenter();
        //初始化状态栏颜色
        super.setColor(RobotBackgroundActivity.this, getResources().getColor(R.color.themeColor));
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        // Builds the component with a module that receives this activity, then inject fills
        // mRobotBackgroundActivityPresenter.
        DaggerRobotBackgroundActivityComponent.builder().robotBackgroundActivityModule(
                new RobotBackgroundActivityModule(RobotBackgroundActivity.this)).build().inject(RobotBackgroundActivity.this);
    }

    /**
     * 初始化成员
     */
    private void initField() {
        //初始化标志
        mIsAcceptChat = false;
        //初始化Handler
        mRobotBackgroundHandler = new Handler();
        //初始化图片列表
        mResultBeanList = new ArrayList<>();
        //获取请求码
        Intent intent = getIntent();
        // A missing "bundle" extra makes getBundleExtra return null, and the getInt call would
        // then throw. Callers must supply the bundle with requestCode and robotBackgroundPath.
        Bundle resultBundle = intent.getBundleExtra("bundle");
        mRequestCode = resultBundle.getInt("requestCode");
        //获取选中背景图片路径
        mSelectImgPath = resultBundle.getString("robotBackgroundPath");
    }
}
