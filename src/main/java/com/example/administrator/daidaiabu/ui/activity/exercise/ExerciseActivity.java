/*
 * Shows the activities screen, a list with a banner header that the presenter fills and that
 * pull-to-refresh, load-more and retry reload. Title-bar buttons go back, open search or open
 * sign-in. While the screen is started, it also listens on EventBus for chat events. A chat
 * request shows a confirm dialog with a 15 s timeout. Accepting, declining or timing out each
 * reports a status through the presenter and sends the requester a text message whose
 * requestChatStr attribute names the outcome. Each event sets the shared mChatFrom and
 * mChatMessage, which the dialog listener, the timeout and the send methods read later, so the
 * status must be reported before the deny and leave messages clear mChatFrom.
 */
package com.example.administrator.daidaiabu.ui.activity.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.exercise.ExerciseListAdapter;
import com.example.administrator.daidaiabu.bean.activity.exercise.ExerciseFragmentBannerBean;
import com.example.administrator.daidaiabu.bean.activity.exercise.ExerciseFragmentListDataBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.implement.activity.exercise.ExerciseActivityPersenterImp;
import com.example.administrator.daidaiabu.presenter.activity.exercise.ExerciseActivityPersenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.SigninActivity;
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
 * * 文件描述：活动
 */
public class ExerciseActivity extends BaseActivity implements PageStateManager.PageErrorIf,
        BGABanner.Delegate<ImageView, ExerciseFragmentBannerBean.MapBean>, BGABanner.Adapter<ImageView, ExerciseFragmentBannerBean.MapBean>,
        View.OnClickListener, OnRefreshListener, OnLoadmoreListener
{

    private static final String TAG = "ExerciseActivity";

    //    title bar
    private ImageView layout_main_title_bar_back_iv;
    private TextView layout_main_title_bar_title_tv;
    private ImageView layout_main_title_bar_search_iv;
    private ImageView layout_main_title_bar_signin_iv;


    //    content
    private SmartRefreshLayout mSrlExerciseRefreshLayout;
    private RecyclerView activity_exercise_content;
    private BGABanner top_banner_layout_bb;
    private PageStateManager mPageStateManager;
    private ExerciseListAdapter mExerciseListAdapter;
    /**
     * The same list instance is given to the adapter in logicalOperation, so new data must be
     * written into it in place rather than by reassigning the field.
     */
    private List<ExerciseFragmentListDataBean.MapBean> mExerciseFragmentListDataList = new ArrayList<>();
    private ExerciseActivityPersenter mExerciseActivityPersenter;
    /**
     * Page name reported to analytics, paired between onResume and onPause.
     */
    private String PAGE_NAME = "活动";
    /**
     * Analytics event ids sent from enterSearchPage and enterSignInPage.
     */
    private String EXERCISE_ENTER_SEARCH_PAGE = "hdssrk";
    private String EXERCISE_ENTER_SIGN_PAGE = "hdqdrk";

    //    banner
    private String EXERCISE_BANNER_FIRST = "hdhd01";
    private String EXERCISE_BANNER_SECOND = "hdhd02";
    private String EXERCISE_BANNER_THIRD = "hdhd03";
    private String EXERCISE_BANNER_FOUR = "hdhd04";
    private String EXERCISE_BANNER_FIVE = "hdhd05";
    /**
     * Both fields are overwritten by every chat event, including end events, before the event type
     * is checked.
     */
    private String mChatMessage;
    private String mChatFrom;
    //运动页面的handler
    private Handler mExerciseActivityHandler;
    private SureToChatDialog mSureToChatDialog;
    //    运动页面的是否接受聊天的标准
    private boolean mIsAcceptChat;
    //    运动页面的runnable
    private Runnable mNotHandleRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
//        运动页面的handler初始化
        mExerciseActivityHandler = new Handler();
        // Passes this activity as the PageErrorIf, so the manager's retry action calls
        // onRetryClick.
        mPageStateManager = new PageStateManager(this, this);

        // The presenter is given this activity, which offers public result methods such as
        // requestError and requestExerciseListDataSuccessful.
        if (!CommonUtil.notEmpty(mExerciseActivityPersenter))
            mExerciseActivityPersenter = new ExerciseActivityPersenterImp(this);

        // Order matters: initView finds the views, setViewOnClickListener uses them, and
        // logicalOperation needs the presenter created above.
        initView();
        setViewOnClickListener();
        logicalOperation();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must use the same page name for the page time
        // to be paired.
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the EventBus registration
        // balanced, so chat events reach this screen only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy()
    {
        // Stops a pending 15 s timeout from sending a leave message after the activity is gone.
        mExerciseActivityHandler.removeCallbacks(mNotHandleRunnable);
        if (mSureToChatDialog != null)
        {
            // Dismissing the dialog before super.onDestroy keeps its window from outliving the
            // activity.
            mSureToChatDialog.dismiss();
        }
        super.onDestroy();
    }

    //    接收聊天事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event)
    {
        if (event != null)
        {
            mChatMessage = event.getMessage();
            mChatFrom = event.getFrom();
            // The string from getRequestChatStr picks the action; any other value is only logged.
            switch (event.getRequestChatStr())
            {
                case "ddup_请求聊天":
//                    请求星星接受聊天
                    showReceiveDialogChat();
                    break;

                case "ddup_结束聊天":
                    // If no dialog was ever shown there is no pending timeout, so nothing is done.
                    if (mSureToChatDialog != null)
                    {
                        mSureToChatDialog.dismiss();
//                        取消响应事件
                        mExerciseActivityHandler.removeCallbacks(mNotHandleRunnable);
                    }
//                    结束聊天
                    break;

                default:
                    LogUtils.debug(TAG, "/onChatEvent/其他情况");
                    break;
            }
        }
    }

    /**
     * 展示接收聊天的CustomDialog
     */
    private void showReceiveDialogChat()
    {
        // The dialog and its listener are built once and shown for every request. The listener
        // reads mChatFrom and mChatMessage at click time, so it always uses the latest event's
        // values.
        if (mSureToChatDialog == null)
        {
//        初始化
            mSureToChatDialog = new SureToChatDialog(this, false);
            // The dialog is built centered and sized to its content.
            mSureToChatDialog.createDialog(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener()
            {
                @Override
                public void onSure()
                {
                    // The status is reported first, while mChatFrom is still set; sendChatStatus
                    // sends nothing if mChatFrom is empty.
                    sendChatStatus("0");
                    // Setting the flag makes any pending timeout return at once, so this listener
                    // does not need to remove it.
                    mIsAcceptChat = true;
                    String content = " ";
                    // sendAcceptMessage does not clear mChatFrom, which is still needed below for
                    // FIND_CHAT_CHILD_ID and the MainActivity extras.
                    sendAcceptMessage(content);
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    // MainActivity receives one Bundle under the key "bundle", carrying the
                    // robotChatCall marker and the chat message and sender.
                    Intent enterMain = new Intent(ExerciseActivity.this, MainActivity.class);
                    enterMain.putExtra("bundle", bundle);
                    startAct(ExerciseActivity.this, enterMain);
                }

                @Override
                public void onCancel()
                {
                    // Status "2" is reported before sendDeniedMessage clears mChatFrom, otherwise
                    // sendChatStatus would send nothing.
                    sendChatStatus("2");
                    // Removing the pending timeout here keeps it from also sending a leave message
                    // for the same request.
                    mExerciseActivityHandler.removeCallbacks(mNotHandleRunnable);
                    mIsAcceptChat = false;
                    String content = " ";
                    sendDeniedMessage(content);
                }
            });
        }
        {
            // After an accept, every later request only dismisses the dialog until a cancel resets
            // the flag.
            if (mIsAcceptChat)
            {
//                已结束聊天
                mSureToChatDialog.dismiss();
            } else
            {
//                未确认聊天
                mSureToChatDialog.show();
//        Dialog默认15s响应事件
                mExerciseActivityHandler.removeCallbacks(mNotHandleRunnable);
                // A fresh runnable is made for each request, so mNotHandleRunnable always refers
                // to the one just posted.
                mNotHandleRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The flag is checked again at run time because the user may have accepted
                        // after this runnable was posted.
                        if (mIsAcceptChat)
                        {
                            return;
                        } else
                        {
//                        离开发送聊天
                            String content = " ";
//                        状态要在sendLeaveMessage清空mChatFrom之前上报
                            sendChatStatus("3");
                            // Sends the end-chat message to the requester and clears mChatFrom.
                            sendLeaveMessage(content);
//                        取消弹窗
                            mSureToChatDialog.dismiss();
                        }
                    }
                };
                // If the dialog is not answered within 15000 ms (15 s), the runnable sends the
                // leave message and closes the dialog. Any earlier pending runnable is removed
                // before this one is posted, so only the most recent one can fire.
                mExerciseActivityHandler.postDelayed(mNotHandleRunnable, 15000);
            }
        }
    }


    /**
     * 离开
     *
     * @param content content说明
     */
    private void sendLeaveMessage(String content)
    {
        // The content is a single space, so the message itself is blank; the recipient is told the
        // outcome by the requestChatStr attribute.
        EMMessage emMessage = EMMessage.createTxtSendMessage(content, mChatFrom);
        emMessage.setAttribute("requestChatStr", "ddup_结束聊天");
//        sendMessage发送消息
        EMClient.getInstance().chatManager().sendMessage(emMessage);
//        清空
        mChatFrom = "";
    }

    /**
     * 同意开始聊天
     */
    private void sendAcceptMessage(String content)
    {
        // Sends the accept marker to mChatFrom and leaves mChatFrom unchanged.
        EMMessage emMessage = EMMessage.createTxtSendMessage(content, mChatFrom);
        emMessage.setAttribute("requestChatStr", "ddup_同意开始聊天");
        //        sendMessage发送消息
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    /**
     * 拒绝开始聊天
     *
     * @param content
     */
    private void sendDeniedMessage(String content)
    {
        // Same message shape as sendLeaveMessage, with the deny marker as the attribute.
        EMMessage emMessage = EMMessage.createTxtSendMessage(content, mChatFrom);
        emMessage.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        //        sendMessage发送消息
        EMClient.getInstance().chatManager().sendMessage(emMessage);
//        清空
        mChatFrom = "";
    }

    /**
     * 发送聊天的状态
     *
     * @param status 0 接受聊天
     *               2 拒绝聊天
     *               3 离开聊天
     */
    private void sendChatStatus(String status)
    {
        //        childId : 孩子的Child_ID
        String child_id = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
//        mChatFrom接收到的user_id
        String userAccept = mChatFrom;

        String childId = child_id;

        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
        // Returns without a request when mChatFrom is null or empty, for example after a deny or
        // leave message has cleared it.
        if (TextUtils.isEmpty(mChatFrom))
        {
            return;
        }
        mExerciseActivityPersenter.sendChatStatus(childId, token, status, child_id, userAccept);
    }

    /**
     * 保存用户聊天状态成功
     *
     * @param saveUserChatStatusBean
     */
    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean)
    {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    /**
     * 保存用户聊天状态失败
     *
     * @param message
     */
    public void onSaveUserChatStatusFailed(String message)
    {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        // A toast is shown only when the device is offline; other failures are only logged.
        if (!APPUtils.isOnline(this))
        {
//            展示网络连接错误
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
        }
    }

    /**
     * 保存用户聊天状态结束
     */
    public void onSaveUserChatStatusComplete()
    {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }


    private void initView()
    {
        layout_main_title_bar_back_iv = (ImageView) findViewById(R.id.layout_main_title_bar_back_iv);
        layout_main_title_bar_title_tv = (TextView) findViewById(R.id.layout_main_title_bar_title_tv);
        layout_main_title_bar_search_iv = (ImageView) findViewById(R.id.layout_main_title_bar_search_iv);
        layout_main_title_bar_signin_iv = (ImageView) findViewById(R.id.layout_main_title_bar_signin_iv);
        activity_exercise_content = (RecyclerView) findViewById(R.id.activity_exercise_content);
        mSrlExerciseRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_exercise_refresh_layout);
        // Items are stacked vertically, with spacing taken from the space_size_10 dimension.
        activity_exercise_content.setLayoutManager(new LinearLayoutManager(this));
        activity_exercise_content.addItemDecoration(new SpacesItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.space_size_10), false));
    }

    private void setViewOnClickListener()
    {
        layout_main_title_bar_back_iv.setOnClickListener(this);
        layout_main_title_bar_search_iv.setOnClickListener(this);
        layout_main_title_bar_signin_iv.setOnClickListener(this);
        mSrlExerciseRefreshLayout.setOnRefreshListener(this);
        mSrlExerciseRefreshLayout.setOnLoadmoreListener(this);
    }

    private void logicalOperation()
    {
//        init titlebar data
        layout_main_title_bar_title_tv.setText("活动");

//        init content data
//        轮播图
        View topView = getLayoutInflater().inflate(R.layout.top_banner_layout, (ViewGroup) activity_exercise_content.getParent(), false);
        top_banner_layout_bb = (BGABanner) topView.findViewById(R.id.top_banner_layout_bb);
        // The adapter reads the shared list field, so later clear and addAll calls followed by
        // notifyDataSetChanged update the screen.
        mExerciseListAdapter = new ExerciseListAdapter(mExerciseFragmentListDataList);
        mExerciseListAdapter.addHeaderView(topView);
        activity_exercise_content.setAdapter(mExerciseListAdapter);

        // Banner and list are requested separately. The list call passes false here, as on refresh
        // and retry; only onLoadmore passes true.
        mExerciseActivityPersenter.requestExerciseBannerData();
        mExerciseActivityPersenter.requesyExerciseListData(false);
    }

    @Override
    public void onRetryClick()
    {
        // Repeats the two requests made on first load.
        mExerciseActivityPersenter.requestExerciseBannerData();
        mExerciseActivityPersenter.requesyExerciseListData(false);
    }

    /**
     * PresenterInterface
     */
    public void requestError()
    {
        // Switches the page to its retry state; tapping retry calls onRetryClick.
        mPageStateManager.showRetry();
    }

    /**
     * 请求活动的数据的成功
     *
     * @param mExerciseFragmentListDataList
     */
    public void requestExerciseListDataSuccessful(List<ExerciseFragmentListDataBean.MapBean> mExerciseFragmentListDataList)
    {
        // The parameter has the same name as the field, so the field is reached through this.
        mPageStateManager.showContent(R.color.themeColor, false);
        // Clear then addAll replaces the contents, so after each call the list holds exactly the
        // batch passed in.
        this.mExerciseFragmentListDataList.clear();
        this.mExerciseFragmentListDataList.addAll(mExerciseFragmentListDataList);
        mExerciseListAdapter.notifyDataSetChanged();
    }

    public void requestExerciseBannerDataSuccessful(ExerciseFragmentBannerBean bean)
    {
        // The adapter and delegate are set again on each successful banner load before the data is
        // given to the banner.
        top_banner_layout_bb.setAdapter(this);
        top_banner_layout_bb.setDelegate(this);
        // The second argument, the tips list, is null.
        top_banner_layout_bb.setData(bean.getMap(), null);
    }


    /**
     * 轮播图,fillBannerItem
     *
     * @param banner
     * @param itemView
     * @param model
     * @param position
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, ExerciseFragmentBannerBean.MapBean model, int position)
    {
        // Loads the item's icon URL into the banner image, with a placeholder drawable while it
        // loads.
        LoadImageUtils.glideLoadNetWorkImage(mContext, itemView, model.getIcon(), R.drawable.place_holder_figure);
    }

    /**
     * 轮播图的点击事件
     *
     * @param banner
     * @param itemView
     * @param model
     * @param position
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, ExerciseFragmentBannerBean.MapBean model, int position)
    {
        LogUtils.erro("点击了第：" + position + "张轮播图");
        // Only positions 0 to 4 send an analytics event; the navigation below runs for every
        // position.
        switch (position)
        {
            case 0:
//                轮播图1
                MobclickAgent.onEvent(this, EXERCISE_BANNER_FIRST);
                break;

            case 1:
//                轮播图2
                MobclickAgent.onEvent(this, EXERCISE_BANNER_SECOND);
                break;

            case 2:
//                轮播图3
                MobclickAgent.onEvent(this, EXERCISE_BANNER_THIRD);
                break;

            case 3:
//                轮播图4
                MobclickAgent.onEvent(this, EXERCISE_BANNER_FOUR);
                break;

            case 4:
//                轮播图5
                MobclickAgent.onEvent(this, EXERCISE_BANNER_FIVE);
                break;
        }
//        0文章，1视频，2活动，3网页
        int type = model.getType();
//        文章或者是视频的:Id/h5的link
        String link = model.getLink();
        Intent intent = new Intent(this, ShowActivity.class);
        Bundle bundle = new Bundle();
        // Types 0 and 1 open ShowActivity with an article or video detail fragment, type 2 opens
        // the activity detail, and type 3 opens a web page; any other type does nothing.
        switch (type)
        {
            case 0:
                //文章
                enterDetailFragment(link, intent, bundle, "ArticleDetailFragment");
                break;
            case 1:
                enterDetailFragment(link, intent, bundle, "VideoDetailFragment");
                break;
            case 2:
                enterDetailFragment(link, intent, bundle);
                break;
            case 3:
                // The ShowActivity intent is replaced by a ThirdActivity one, and the bundle also
                // carries the link and the banner title.
                intent = new Intent(this, ThirdActivity.class);
                bundle.putString("FragmentName", "WebPageFragment");
                bundle.putString("link", link);
                bundle.putString("TitleName", model.getTitle());
                intent.putExtra("FragmentInfo", bundle);
                ThirdActivity.startShowActivity(this, intent);
                break;
        }
    }

    /**
     * 进入文章/视频详情页
     *
     * @param link
     * @param intent
     * @param bundle
     * @param fagmentName
     */
    private void enterDetailFragment(String link, Intent intent, Bundle bundle, String fagmentName)
    {
        // Used for types 0 and 1: the fragment name is chosen by the caller and the link is stored
        // under LINK_DETAIL_KEY.
        bundle.putString("FragmentName", fagmentName);
        intent.putExtra("FragmentInfo", bundle);
        bundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, link);
        ShowActivity.startShowActivity(this, intent);
    }

    /**
     * 进入活动的详情页
     *
     * @param contentId
     * @param intent
     * @param bundle
     */
    private void enterDetailFragment(String contentId, Intent intent, Bundle bundle)
    {
        // Used for type 2: the link is an activity id and is stored as an int under
        // PARAM_ACTIVITY_ID_KEY.
        bundle.putString("FragmentName", "ExerciseDetailPageFragment");
        intent.putExtra("FragmentInfo", bundle);
        // The link must be a decimal integer string; for example "42" gives 42, while a
        // non-numeric or null value throws NumberFormatException.
        bundle.putInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY, Integer.parseInt(contentId));
        ShowActivity.startShowActivity(this, intent);
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches the title-bar clicks registered in setViewOnClickListener.
        switch (v.getId())
        {
            case R.id.layout_main_title_bar_back_iv:
                finish();
                break;
            case R.id.layout_main_title_bar_search_iv:
//                搜索，跳转到搜索的页面
                enterSearchPage();
                break;
            case R.id.layout_main_title_bar_signin_iv:
                enterSignInPage();
                break;
        }
    }

    /**
     * 跳转到签到界面
     */
    private void enterSignInPage()
    {
        // The analytics event and the navigation happen only when the login check returns true.
        if (WhetherTheLoginUtils.whetherOrNotLoginState(this))
        {
            MobclickAgent.onEvent(this, EXERCISE_ENTER_SIGN_PAGE);
            Intent enterSignIn = new Intent(this, SigninActivity.class);
            SigninActivity.startAct(this, enterSignIn);
        }
    }

    /**
     * 进入搜索的页面
     */
    private void enterSearchPage()
    {
        // Opens ShowActivity with the SearchFragment named in the FragmentInfo bundle.
        MobclickAgent.onEvent(this, EXERCISE_ENTER_SEARCH_PAGE);
        Intent enterActivityDetail = new Intent(this, ShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", "SearchFragment");
        enterActivityDetail.putExtra("FragmentInfo", bundle);
        ShowActivity.startShowActivity(mContext, enterActivityDetail);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        // Reloads both banner and list, as on first load.
        mExerciseActivityPersenter.requestExerciseBannerData();
        mExerciseActivityPersenter.requesyExerciseListData(false);
        // The refresh indicator is closed after 1500 ms, whether or not the requests have returned
        // by then.
        refreshLayout.finishRefresh(1500);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout)
    {
        // Only the list is requested, with true; the banner is not reloaded.
        mExerciseActivityPersenter.requesyExerciseListData(true);
        // The load-more indicator is likewise closed after a fixed 1500 ms.
        refreshLayout.finishLoadmore(1500);
    }
}
