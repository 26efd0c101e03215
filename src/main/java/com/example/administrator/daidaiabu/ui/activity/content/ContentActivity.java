/*
 * Shows a scrolling content page whose list carries two header views: a banner of promoted items
 * and a four-column grid of content categories. The page asks ContentActivityPresenter for the
 * list, the banner and the categories, and the presenter answers through this class's public
 * callbacks. While the activity is started it also receives ChatEvents from EventBus and shows a
 * dialog to accept or decline a chat request. Each answer is reported to the presenter as a status
 * code, and a reply message is sent through EMClient, with a 15 second timeout if the user does
 * nothing. It also posts MusicIconEvent with the current playback state on creation, on resume and
 * on upward scrolls.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.content.ContentClassificationAdapter;
import com.example.administrator.daidaiabu.adapter.activity.content.ContentResourcesListAdapter;
import com.example.administrator.daidaiabu.bean.activity.content.ContentClassificationBean;
import com.example.administrator.daidaiabu.bean.activity.content.ContentResourcesBean;
import com.example.administrator.daidaiabu.bean.activity.content.MusicIconEvent;
import com.example.administrator.daidaiabu.bean.activity.exercise.ExerciseFragmentBannerBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.implement.activity.content.ContentActivityPresenterImp;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ClickRecyclerViewItemListener;
import com.example.administrator.daidaiabu.presenter.activity.content.ContentActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.SigninActivity;
import com.example.administrator.daidaiabu.ui.service.content.PlayService;
import com.example.administrator.daidaiabu.ui.view.PageStateManager;
import com.example.administrator.daidaiabu.ui.view.content.SpacesItemDecoration;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.ViewUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * content页面的主类
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener, PageStateManager.PageErrorIf, BGABanner.Delegate<ImageView, ExerciseFragmentBannerBean.MapBean>, BGABanner.Adapter<ImageView, ExerciseFragmentBannerBean.MapBean>, ClickRecyclerViewItemListener {
    /**
     * Log tag for the LogUtils.debug calls in the chat callbacks.
     */
    private static final String TAG = "ContentActivity";
    private RecyclerView activity_content_rcv;//内容的列表
    private SmartRefreshLayout avtivity_content_refreshlayout;//下拉刷新模块
    /**
     * Backing list handed to the list adapter; it is only ever cleared and refilled in place, so
     * the adapter keeps seeing the same list object.
     */
    private List<ContentResourcesBean.ResultBean> mContentResourcesBeanResultBeanList = new ArrayList<>();
    private ContentActivityPresenter mContentActivityPresenter;
    private ContentResourcesListAdapter mContentResourcesListAdapter;
    private ImageView layout_main_title_bar_back_iv;//返回按钮,title
    private TextView layout_main_title_bar_title_tv;//title...
    private ImageView layout_main_title_bar_search_iv;//搜索icon
    private ImageView layout_main_title_bar_signin_iv;//签到icon
    private ImageView activity_content_backtoyop_iv;//返回顶部按钮
    private BGABanner top_banner_layout_bb;//顶部的滚动banner
    private RecyclerView layout_content_headoption_rcv;//recyclerview的ItemView顶部的分类选项
    private ContentClassificationAdapter mContentClassificationAdapter;//顶部分类选项的适配器
    /**
     * Replaced as a whole by setDataToCommentClassificationAdapter; clickRecyclerViewItemMethod
     * reads names and ids from it by the clicked position.
     */
    private List<ContentClassificationBean.ResultBean> classificationData = new ArrayList<>();
    private PageStateManager mPageStateManager;
    /**
     * Used both as the title bar text and as the page name for MobclickAgent onPageStart and
     * onPageEnd.
     */
    private String PAGE_NAME = "时空洞";//content页面的名字
    /**
     * This and the following string fields are event ids passed to MobclickAgent.onEvent when the
     * matching click or navigation happens.
     */
    private String BACK_FROM_CONTENT = "skddjfh";//从content页面返回的按钮
    private String CONTENT_ENTER_SEARCH_PAGE = "skdssrk";//content页面进入到搜索页面
    private String CONTENT_ENTER_SIGN_PAGE = "skdqdrk";//content页面进入到签到页面
    private String CONTENT_BANNER_FIRST = "fclbt1";//content我banner中的第一张图
    private String CONTENT_BANNER_SECOND = "fclbt2";//content我banner中的第二张图
    private String CONTENT_BANNER_THIRD = "fclbt3";//content我banner中的第三张图
    private String CONTENT_BANNER_FOURTH = "fclbt4";//content我banner中的第四张图
    private String CONTENT_BANNER_FIFTH = "fclbt5";//content我banner中的第五张图
    private String CONTENT_ENTER_ZIXUN_PAGE = "fczxrk";//content进入到资讯
    private String CONTENT_ENTER_DUANZI_PAGE = "fcdzrk";//content进入到段子
    private String CONTENT_ENTER_BIAOQINGBAO_PAGE = "fcbqbrk";//content进入到表情包
    private String CONTENT_ENTER_MUSIC_PLAYER_PAGE = "fcgjrk";//content进入到歌机
    private String CONTENT_ENTER_ALL_CLASSIFY_PAGE = "fcqbflrk";//content进入到全部分类列表
    private String CONTENT_ENTER_SHENSHI_PAGE = "fcssrk";//content进入到绅士
    private String CONTENT_ENTER_BIZHI_PAGE = "fcbzrk";//content进入到壁纸
    private String CONTENT_ENTER_XIAOSHIPIN_PAGE = "fcxsprk";//content进入到小视频
    /**
     * Set true only in onSure and false in onCreate and onCancel; while true, a repeated request
     * dismisses the dialog instead of showing it, and a pending timeout returns without doing
     * anything.
     */
    private boolean mIsAcceptChat;
    private SureToChatDialog mSureToChatDialog;
    /**
     * Both fields are overwritten by every non-null ChatEvent, whatever its request string;
     * mChatFrom is the peer used as message receiver and is reset to "" after a leave or deny
     * message.
     */
    private String mChatMessage;
    private String mChatFrom;
    /**
     * Timeout for the request currently on screen; it is replaced for each shown request so that
     * end-chat, cancel and a new request can remove it.
     */
    private Runnable mNotHandleRunnable;
    /**
     * Created with the activity and used for the 500 ms playback check and the chat timeout; all
     * its callbacks are removed in onDestroy.
     */
    private Handler mContentHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        // initView must run before logicalOperation, which writes the title view and inflates the
        // headers against the list's parent; the presenter must exist before logicalOperation
        // makes its three requests.
        mIsAcceptChat = false;
        mPageStateManager = new PageStateManager(this, this);
        if (!CommonUtil.notEmpty(mContentActivityPresenter)) {
            mContentActivityPresenter = new ContentActivityPresenterImp(this);
        }
        initView();
        logicalOperation();
        // Repeats the playback check 500 ms after creation; if DayDayUpApp has no PlayService yet,
        // checkIsPlaying only logs and posts nothing.
        mContentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkIsPlaying();
            }
        },500L);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Chat events are only delivered between onStart and onStop; an event posted while the
        // activity is stopped does not reach this handler.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Drops the delayed playback check and any pending chat timeout so neither runs after the
        // activity is destroyed.
        mContentHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 订阅事件操作
     *
     * @param chatEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent chatEvent) {
        if (chatEvent != null) {
            mChatMessage = chatEvent.getMessage();
            mChatFrom = chatEvent.getFrom();
            String requestChatStr = chatEvent.getRequestChatStr();
            // The request-chat string shows the dialog; the end-chat string closes it and cancels
            // the timeout, but only if the dialog was built before; any other value is only
            // logged.
            switch (requestChatStr) {
                case "ddup_请求聊天":
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天":
                    if (mSureToChatDialog != null) {
                        mSureToChatDialog.dismiss();
                        mContentHandler.removeCallbacks(mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug(TAG, "/onChatEvent/其他情况");
            }
        }
    }

    /**
     * 显示是否接受聊天窗口的dialog，以及请求聊天
     */
    private void showReceiveDialogChat() {
        if (mSureToChatDialog == null) {
            // The dialog is built once and shown for this and every later request.
            mSureToChatDialog = new SureToChatDialog(this, false);
            mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    // Status "0" is reported before the accept message, and mChatFrom is not
                    // cleared here, so the bundle still carries the peer id to MainActivity. The
                    // dialog is not dismissed and the timeout is not removed here; the timeout
                    // then returns early because mIsAcceptChat is true.
                    sendChatStatus("0");
                    mIsAcceptChat = true;
                    String contentStr = " ";
                    sendAcceptMessage(contentStr);
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    Intent intent = new Intent(ContentActivity.this, MainActivity.class);
                    intent.putExtra("bundle", bundle);
                    ContentActivity.startAct(ContentActivity.this, intent);
                }

                @Override
                public void onCancel() {
                    // The status "2" report must come before sendDeniedMessage, which clears
                    // mChatFrom; sendChatStatus returns without reporting when mChatFrom is empty.
                    mContentHandler.removeCallbacks(mNotHandleRunnable);
                    sendChatStatus("2");
                    mIsAcceptChat = false;
                    String contentStr = " ";
                    sendDeniedMessage(contentStr);
                }
            });
        }
            // When a chat was already accepted, a new request only hides the dialog and starts no
            // timeout.
            if (!mIsAcceptChat) {
                mSureToChatDialog.show();
                // A new timeout is created for each shown request and kept in mNotHandleRunnable,
                // so an end-chat event can cancel the pending one. An earlier one is removed first.
                mContentHandler.removeCallbacks(mNotHandleRunnable);
                mNotHandleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Covers an accept that happened after this timeout was posted.
                        if (mIsAcceptChat) {
                            return;
                        }
                        String contentStr = " ";
                        sendChatStatus("3");// 要在sendLeaveMessage清空mChatFrom之前上报
                        sendLeaveMessage(contentStr);
                        // The dialog is closed only after status "3" and the leave message have
                        // gone out.
                        mSureToChatDialog.dismiss();
                    }
                };
                // 15 * 1000 = 15000 ms, so an unanswered dialog is closed 15 seconds after it was
                // shown.
                mContentHandler.postDelayed(mNotHandleRunnable, 15 * 1000);
            } else {
                mSureToChatDialog.dismiss();
            }
    }

    /**
     * 离开，不处理等超时
     */
    private void sendLeaveMessage(String contentStr) {
        // Accept, deny and leave replies are all text messages to mChatFrom that differ only in
        // the value of the requestChatStr attribute; every caller passes a single space as the
        // text.
        EMMessage requestChatMessage = EMMessage.createTxtSendMessage(contentStr, mChatFrom);
        requestChatMessage.setAttribute("requestChatStr", "ddup_结束聊天");
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(requestChatMessage);
        // With mChatFrom empty, later sendChatStatus calls return early until the next ChatEvent
        // sets it again.
        mChatFrom = "";
    }

    private void sendChatStatus(String status) {
        // The stored child id is read as a long and turned into a string, and that same value is
        // passed as both currentChildId and childId; the peer id goes as acceptChildId.
        String childId = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        String acceptChildId = mChatFrom;
        String currentChildId = childId;
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }
        mContentActivityPresenter.sendChatStatus(currentChildId, token, status,
                childId, acceptChildId);
    }

    /**
     * Presenter callback after sendChatStatus; the success and complete callbacks only log the
     * result.
     */
    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        // The network toast appears only when APPUtils.isOnline reports no connection; other
        // failures are only logged.
        if (!APPUtils.isOnline(this)) {
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }


    /**
     * 同意开始聊天
     */
    private void sendAcceptMessage(String contentStr) {
        // Unlike the deny and leave replies, this one keeps mChatFrom, because onSure still passes
        // it to MainActivity afterwards.
        EMMessage requestChatMessage = EMMessage.createTxtSendMessage(contentStr, mChatFrom);
        requestChatMessage.setAttribute("requestChatStr", "ddup_同意开始聊天");
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(requestChatMessage);
    }

    /**
     * 拒绝开始聊天
     */
    private void sendDeniedMessage(String contentStr) {
        EMMessage requestChatMessage = EMMessage.createTxtSendMessage(contentStr, mChatFrom);
        requestChatMessage.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(requestChatMessage);
        // Clearing here makes the status report in onCancel depend on running before this call.
        mChatFrom = "";
    }


    @Override
    public void onResume() {
        super.onResume();
        //SDK统计-页面统计
        MobclickAgent.onPageStart(PAGE_NAME);
        //SDK统计-友盟统计
        MobclickAgent.onResume(mContext);
        // Posts the playback state again each time the page comes back to the foreground, for
        // example after returning from the music player.
        checkIsPlaying();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the page and session timing started in onResume under the same page name.
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(mContext);
    }

    /**
     * 逻辑操作相关
     */
    private void logicalOperation() {
        layout_main_title_bar_title_tv.setText(PAGE_NAME);
        resourcesAdapterSettingOperation();
        // false is the argument used for the first load, refresh and retry; only onLoadmore passes
        // true.
        mContentActivityPresenter.requestContentResourcesData(false);
        mContentActivityPresenter.requestShufflingFigureData();
        mContentActivityPresenter.makeContentClassificationData();
    }

    /**
     * 资源适配器的设置操作相关
     */
    private void resourcesAdapterSettingOperation() {
        // The adapter wraps the same list field that requestContentResourecesDataSuccessful later
        // clears and refills.
        mContentResourcesListAdapter = new ContentResourcesListAdapter(mContentResourcesBeanResultBeanList);
        //增加顶部头布局
        View headView = getLayoutInflater().inflate(R.layout.top_banner_layout, (ViewGroup) activity_content_rcv.getParent(), false);
        top_banner_layout_bb = (BGABanner) headView.findViewById(R.id.top_banner_layout_bb);
        mContentResourcesListAdapter.addHeaderView(headView);
        //增加顶部分类选项头布局
        View optionView = getLayoutInflater().inflate(R.layout.layout_content_headoption, (ViewGroup) activity_content_rcv.getParent(), false);
        layout_content_headoption_rcv = (RecyclerView) optionView.findViewById(R.id.layout_content_headoption_rcv);
        // Four columns, with the decoration given the same span count of 4.
        layout_content_headoption_rcv.setLayoutManager(new GridLayoutManager(mContext, 4));
        layout_content_headoption_rcv.addItemDecoration(new SpacesItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.space_size_15), true));
        //增加顶部头布局
        mContentResourcesListAdapter.addHeaderView(optionView);
        //设置适配器
        activity_content_rcv.setAdapter(mContentResourcesListAdapter);
    }

    /**
     * 对页面中的每个控件进行初始化
     */
    private void initView() {
        layout_main_title_bar_back_iv = (ImageView) findViewById(R.id.layout_main_title_bar_back_iv);
        layout_main_title_bar_title_tv = (TextView) findViewById(R.id.layout_main_title_bar_title_tv);
        layout_main_title_bar_search_iv = (ImageView) findViewById(R.id.layout_main_title_bar_search_iv);
        layout_main_title_bar_signin_iv = (ImageView) findViewById(R.id.layout_main_title_bar_signin_iv);
        activity_content_backtoyop_iv = (ImageView) findViewById(R.id.activity_content_backtoyop_iv);
        activity_content_rcv = (RecyclerView) findViewById(R.id.activity_content_rcv);
        avtivity_content_refreshlayout = (SmartRefreshLayout) findViewById(R.id.avtivity_content_refreshlayout);
        // Single vertical column; the decoration gets a span count of 1 to match.
        activity_content_rcv.setLayoutManager(new LinearLayoutManager(this));
        activity_content_rcv.addItemDecoration(new SpacesItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.space_size_10), false));
        setViewOnClickListener();

        //列表滚动监听
        activity_content_rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll callback: the back-to-top button is visible only while
                // ViewUtils.getScollYDistance is above 1500, and hidden otherwise.
                if (ViewUtils.getScollYDistance(activity_content_rcv) > 1500) {
                    activity_content_backtoyop_iv.setVisibility(View.VISIBLE);
                } else {
                    activity_content_backtoyop_iv.setVisibility(View.GONE);
                }
                controlMusicIconRotate(dy);
            }
        });
    }

    /**
     * 滑动的时候控制音乐icon的旋转
     *
     * @param dy
     */
    private void controlMusicIconRotate(int dy) {
        // Only a scroll of more than 10 pixels upward in one callback re-checks playback; for
        // example dy = -25 triggers it, while dy = -5 or any downward scroll does not.
        if (dy < -10) {
            checkIsPlaying();
        }
    }

    /**
     * 给相应控件设置监听
     */
    private void setViewOnClickListener() {
        layout_main_title_bar_back_iv.setOnClickListener(this);
        layout_main_title_bar_search_iv.setOnClickListener(this);
        layout_main_title_bar_signin_iv.setOnClickListener(this);
        activity_content_backtoyop_iv.setOnClickListener(this);
        avtivity_content_refreshlayout.setOnRefreshListener(this);
        avtivity_content_refreshlayout.setOnLoadmoreListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_main_title_bar_back_iv:
                // The analytics event is sent before finish closes the page.
                MobclickAgent.onEvent(this, BACK_FROM_CONTENT);
                finish();
                break;
            case R.id.layout_main_title_bar_search_iv:
                enterSearchPage();
                break;
            case R.id.layout_main_title_bar_signin_iv:
                enterSignInPage();
                break;
            case R.id.activity_content_backtoyop_iv: //返回顶部
                // Jumps to the first adapter position without animation; the scroll listener then
                // hides the button once the distance drops to 1500 or below.
                activity_content_rcv.getLayoutManager().scrollToPosition(0);
                break;
            default:
                break;
        }
    }


    /**
     * 进入搜索页面
     */
    private void enterSearchPage() {
        MobclickAgent.onEvent(this, CONTENT_ENTER_SEARCH_PAGE);
        Intent intent = new Intent(this, ShowActivity.class);
        Bundle bundle = new Bundle();
        // ShowActivity reads the fragment to show from the bundle stored under "FragmentInfo";
        // banner navigation uses the same convention.
        bundle.putString("FragmentName", "SearchFragment");
        intent.putExtra("FragmentInfo", bundle);
        ShowActivity.startShowActivity(mContext, intent);
    }

    /**
     * 进入签到页面
     */
    private void enterSignInPage() {
        // The page opens and the event is counted only when WhetherTheLoginUtils reports a
        // logged-in state.
        if (WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
            MobclickAgent.onEvent(this, CONTENT_ENTER_SIGN_PAGE);
            Intent intent = new Intent(this, SigninActivity.class);
            SigninActivity.startAct(mContext, intent);
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more requests only the list; refresh also reloads the banner, but neither reloads
        // the categories, which only onRetryClick does again.
        mContentActivityPresenter.requestContentResourcesData(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mContentActivityPresenter.requestContentResourcesData(false);
        mContentActivityPresenter.requestShufflingFigureData();
    }

    /**
     * 请求数据成功后的回调
     */
    public void requestContentResourecesDataSuccessful(List<ContentResourcesBean.ResultBean> besultBeanList) {
        // The list is cleared before the new results are added, so on both refresh and load-more
        // the list passed in becomes the whole content shown.
        mPageStateManager.showContent(R.color.themeColor, false);
        mContentResourcesBeanResultBeanList.clear();
        mContentResourcesBeanResultBeanList.addAll(besultBeanList);
        mContentResourcesListAdapter.notifyDataSetChanged();
        // Both indicators are stopped on success and on error, whichever one started the request.
        disport();
    }

    public void requestError() {
        // The retry state's click comes back through onRetryClick, which repeats all three
        // requests from logicalOperation.
        mPageStateManager.showRetry();
        disport();
    }

    @Override
    public void onRetryClick() {
        mContentActivityPresenter.requestContentResourcesData(false);
        mContentActivityPresenter.requestShufflingFigureData();
        mContentActivityPresenter.makeContentClassificationData();
    }

    /**
     * 停止刷新或者加载
     */
    private void disport() {
        avtivity_content_refreshlayout.finishRefresh();
        avtivity_content_refreshlayout.finishLoadmore();
    }

    /**
     * 请求轮播图成功
     */
    public void requestContentBannerDataSuccessful(ExerciseFragmentBannerBean mExerciseFragmentBannerBean) {
        // Adapter and delegate are set again on each success before the new items are given; the
        // second setData argument is null.
        top_banner_layout_bb.setAdapter(this);
        top_banner_layout_bb.setDelegate(this);
        top_banner_layout_bb.setData(mExerciseFragmentBannerBean.getMap(), null);
    }


    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, ExerciseFragmentBannerBean.MapBean model, int position) {
        // Each banner page loads its model's icon through LoadImageUtils, showing
        // place_holder_figure until it is loaded.
        LoadImageUtils.glideLoadNetWorkImage(mContext, itemView, model.getIcon(), R.drawable.place_holder_figure);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, ExerciseFragmentBannerBean.MapBean model, int position) {
        LogUtils.erro("点击了第：" + position + "轮播图！");
        // Positions 0 to 4 each send their own event; any later position sends none but still
        // navigates below.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(mContext, CONTENT_BANNER_FIRST);
                break;
            case 1:
                MobclickAgent.onEvent(mContext, CONTENT_BANNER_SECOND);
                break;
            case 2:
                MobclickAgent.onEvent(mContext, CONTENT_BANNER_THIRD);
                break;
            case 3:
                MobclickAgent.onEvent(mContext, CONTENT_BANNER_FOURTH);
                break;
            case 4:
                MobclickAgent.onEvent(mContext, CONTENT_BANNER_FIFTH);
                break;
        }
        // The item type picks the destination: 0 and 1 open a detail fragment with the link, 2
        // reads the link as an activity id, 3 opens a web page in ThirdActivity; any other type
        // opens nothing.
        int id = model.getType();
        String link = model.getLink();
        Intent intent = new Intent(mContext, ShowActivity.class);
        Bundle bundle = new Bundle();
        switch (id) {
            case 0://文章
                enterDetailFragment(link, intent, bundle, "ArticleDetailFragment");
                break;
            case 1://视频
                enterDetailFragment(link, intent, bundle, "VideoDetailFragment");
                break;
            case 2:
                enterDetailFragment(link, intent, bundle);
                break;
            case 3://H5链接
                // Type 3 replaces the intent so that it targets ThirdActivity, while the bundle
                // created above is reused.
                intent = new Intent(mContext, ThirdActivity.class);
                bundle.putString("FragmentName", "WebPageFragment");
                bundle.putString("link", link);
                bundle.putString("TitleName", model.getTitle());
                intent.putExtra("FragmentInfo", bundle);
                ThirdActivity.startShowActivity(mContext, intent);
                break;
        }
    }

    /**
     * 将获取到的数据设置到分类适配器
     *
     * @param dataToCommentClassificationAdapter
     */
    public void setDataToCommentClassificationAdapter(List<ContentClassificationBean.ResultBean> dataToCommentClassificationAdapter) {
        // A new adapter is built on each call with this activity as its click listener, so clicks
        // index into the list stored here.
        this.classificationData = dataToCommentClassificationAdapter;
        mContentClassificationAdapter = new ContentClassificationAdapter(mContext, classificationData, this);
        layout_content_headoption_rcv.setAdapter(mContentClassificationAdapter);
    }


    /**
     * 顶部分类列表的点击
     *
     * @param position
     */
    @Override
    public void clickRecyclerViewItemMethod(int position) {
        LogUtils.erro("发车模块点击的选项：" + classificationData.get(position).getName());
        // "分类" opens the all-categories page and "歌机" opens the music player; any other name goes
        // to ContentOptionActivity, with an analytics event only for the names listed in the
        // switch.
        if ("分类".equals(classificationData.get(position).getName())) {
            LogUtils.erro("跳转到全部分类页面");
            MobclickAgent.onEvent(mContext, CONTENT_ENTER_ALL_CLASSIFY_PAGE);
            enterAllClassify();
        } else if ("歌机".equals(classificationData.get(position).getName())) {
            MobclickAgent.onEvent(mContext, CONTENT_ENTER_MUSIC_PLAYER_PAGE);
            enterMusicPlayer();
        } else {
            LogUtils.erro("跳转到各个分类的页面");
            switch (classificationData.get(position).getName()) {
                case "资讯":
                    MobclickAgent.onEvent(mContext, CONTENT_ENTER_ZIXUN_PAGE);
                    break;
                case "段子":
                    MobclickAgent.onEvent(mContext, CONTENT_ENTER_DUANZI_PAGE);
                    break;
                case "表情包":
                    MobclickAgent.onEvent(mContext, CONTENT_ENTER_BIAOQINGBAO_PAGE);
                    break;
                case "汁源":
                    MobclickAgent.onEvent(mContext, "fczyrk");
                    break;
                case "绅士":
                    MobclickAgent.onEvent(mContext, CONTENT_ENTER_SHENSHI_PAGE);
                    break;
                case "壁纸":
                    MobclickAgent.onEvent(mContext, CONTENT_ENTER_BIZHI_PAGE);
                    break;
                case "小视频":
                    MobclickAgent.onEvent(mContext, CONTENT_ENTER_XIAOSHIPIN_PAGE);
                    break;
                case "周边":
                    MobclickAgent.onEvent(mContext, "fczbrk");
                    break;
                default:
                    break;
            }
            // ContentOptionActivity receives the category's name under "contentOption" and its id
            // under "categoryId", including for names that matched no case.
            Intent intent = new Intent(mContext, ContentOptionActivity.class);
            intent.putExtra("contentOption", classificationData.get(position).getName());
            intent.putExtra("categoryId", classificationData.get(position).getId());
            startActivity(intent);
        }
    }

    /**
     * 进入某个内容
     *
     * @param contentId
     * @param intent
     * @param bundle
     */
    private void enterDetailFragment(String contentId, Intent intent, Bundle bundle) {
        bundle.putString("FragmentName", "ExerciseDetailPageFragment");
        intent.putExtra("FragmentInfo", bundle);
        // The content id must be a decimal integer string; for example "42" is stored as the int
        // 42 under PARAM_ACTIVITY_ID_KEY.
        bundle.putInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY, Integer.parseInt(contentId));
        ShowActivity.startShowActivity(mContext, intent);
    }

    /**
     * 进入某个内容的详情
     *
     * @param link
     * @param intent
     * @param bundle
     * @param fragmentName
     */
    private void enterDetailFragment(String link, Intent intent, Bundle bundle, String fragmentName) {
        bundle.putString("FragmentName", fragmentName);
        intent.putExtra("FragmentInfo", bundle);
        // The link is stored as a string under LINK_DETAIL_KEY, and the fragment name chosen by
        // the banner type goes under "FragmentName".
        bundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, link);
        ShowActivity.startShowActivity(mContext, intent);
    }

    /**
     * 进入歌机页面
     */
    private void enterMusicPlayer() {
        Intent intent = new Intent(mContext, MusicPlayerActivity.class);
        MusicPlayerActivity.startAct(mContext, intent);
    }

    /**
     * 进入全部分类页面
     */
    private void enterAllClassify() {
        Intent intent = new Intent(mContext, AllClassifyActivity.class);
        AllClassifyActivity.startAct(mContext, intent);
    }

    /**
     * 检查音乐播放状态，根据状态进行旋转或停止
     */
    private void checkIsPlaying() {
        // The service comes from the application object and is null until it exists; in that case
        // only a log line is written and no icon event is posted.
        PlayService playService = DayDayUpApp.getDayDayUpApp().getPlayService();
        if (playService != null) {
            PlayService.PlayStatus playStatus = playService.callGetCurrentPlayStatus();
            // PLAYING posts MusicIconEvent(true); any other status posts MusicIconEvent(false).
            if (playStatus == PlayService.PlayStatus.PLAYING) {
                LogUtils.debug("/checkIsPlaying/当前正在播放歌曲-----");
                EventBus.getDefault().post(new MusicIconEvent(true));
            } else {
                LogUtils.debug("/checkIsPlaying/当前没有播放歌曲xxxxxx");
                EventBus.getDefault().post(new MusicIconEvent(false));
            }
        } else {
            LogUtils.debug("/checkIsPlaying/音乐播放服务还没有创建好-----");
        }
    }
}
