/*
 * Runs the daily check-in screen and also answers chat invitations that arrive while it is
 * visible. onCreate sets up the presenter and views, builds the four mood entries, then calls
 * requestCurrentTime. setCurrentTime builds the current week and asks for that week's check-in
 * records. setCurrentWeekSigninInformationData turns those records into the reward strip, the mood
 * buttons' state and the calendar marks, and shows the picture card once today is signed. Picking
 * a mood calls requestSignin; on success the week is requested again so the screen redraws. Chat
 * invitations come in through onChatEvent. They open a dialog with a 15-second timeout, and each
 * answer is sent both as an EMMessage and as a status through the presenter.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.mine.ContinuousSigninRewardAdapter;
import com.example.administrator.daidaiabu.adapter.activity.mine.CurrentWeekDateAdapter;
import com.example.administrator.daidaiabu.adapter.activity.mine.SigninOperationAdapter;
import com.example.administrator.daidaiabu.bean.activity.mine.CurrentWeekSigninInformationBean;
import com.example.administrator.daidaiabu.bean.activity.mine.SigninBean;
import com.example.administrator.daidaiabu.bean.activity.mine.SigninOperationBean;
import com.example.administrator.daidaiabu.bean.activity.mine.UserSigninHealTheFigureBean;
import com.example.administrator.daidaiabu.bean.activity.mine.WeekSigninCalendarBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.implement.activity.mine.SigninActivityPresenterImp;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ShareResultsCallBackInterface;
import com.example.administrator.daidaiabu.presenter.activity.mine.SigninActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.view.PageStateManager;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;
import com.example.administrator.daidaiabu.ui.view.dialog.ShareOperationDialog;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.FileOperationUtils;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.TimeUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.ViewUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 签到页面
 *
 * */
public class SigninActivity extends BaseActivity implements View.OnClickListener, ShareResultsCallBackInterface,ShareOperationDialog.DialogDismissInterfaces,PageStateManager.PageErrorIf {
    /**
     * Log tag used by the chat-related debug logs.
     */
    private static final String TAG = "SigninActivity";
    private ImageView activity_signin_back_iv, activity_signin_achievement_iv, activity_signin_shop_iv;
    private TextView activity_signin_title_tv, activity_signin_date_tv,
            activity_signin_chickensoup_tv, activity_signin_author_tv, activity_signin_tags_tv;
    private LinearLayout activity_signin_figtrue_ll;
    private RoundImageView activity_signin_figtru_riv;
    private ImageView activity_signin_share_iv;
    private ImageView activity_signin_down_iv;
    private View activity_signin_dottedline;//横线
    private RecyclerView activity_signin_achievement_rcv, activity_signin_operation_rcv, activity_signin_week_rev;

    /**
     * Built in onCreate with this activity as both context and retry listener. Week data switches
     * it to showContent, requestError switches it to showRetry, and onRetryClick restarts the
     * whole load chain.
     */
    private PageStateManager mPageStateManager;

    /**
     * 签到的完成度
     */
    private List<Boolean> mSigninRewardListAdapterBeanList = new ArrayList<>();
    /**
     * 存储当前周的天数数据
     */
    private List<String> currentWeekDateList = new ArrayList<>();
    /**
     * 用来存储当前周的签到状态
     */
    private List<WeekSigninCalendarBean> currentWeekDayList = new ArrayList<>();
    /**
     * 用来存储签到心情操作的数据
     */
    private List<SigninOperationBean> mSigninOperationBeanList = new ArrayList<>();
    /**
     * Created on the first call to calculateSigninDaysOperation (from operationMethod) and then
     * reused. It keeps a reference to mSigninRewardListAdapterBeanList, so that list is refilled
     * in place rather than replaced.
     */
    private ContinuousSigninRewardAdapter mContinuousSigninRewardAdapter;
    /**
     * 当前周的星期数
     */
    private CurrentWeekDateAdapter mCurrentWeekDateAdapter;
    /**
     * A new dialog is built on every share tap in settingShareDialog.
     */
    private ShareOperationDialog mShareOperationDialog;
    /**
     * Shares mSigninOperationBeanList. toDayIfSigninOperation sets its mode with setIfSignin: 2
     * when today's record was found, 1 otherwise.
     */
    private SigninOperationAdapter mSigninOperationAdapter;
    /**
     * 连续签到的天数
     */
    private int continuousSigninDayNumber = 0;
    /**
     * Date parts are stored exactly as setCurrentTime received them. They are null until then and
     * must parse as integers. They are reused for the achievement extras, the saved file name and
     * the picture's date tag.
     */
    private String currentYear, currentMonth, currentDay,
            currentWeekStartDate, currentWeekEndDate;//当前年月日，当前周的起止日期
    private String[] signinOperationText = {"嘿嘿嘿", "不开心", "摸鱼中", "爆炸"};
    private String[] signinOperationTextColor = {"#FFCA72", "#92E0F9", "#DA8FDC", "#FE9D80"};
    private int[] signinOperationIcon = {R.drawable.sign_happy_icon, R.drawable.sign_unhappy_icon, R.drawable.sign_calm_icon, R.drawable.sign_angry_icon};
    /**
     * Greyed-out icons for the moods that were not chosen once today is already signed.
     */
    private int[] noSigninOperationIcon = {R.drawable.sign_happy_disabled_icon, R.drawable.sign_unhappy_disabled_icon, R.drawable.sign_calm_disabled_icon, R.drawable.sign_angry_disabled_icon};
    /**
     * Set only when the picture is saved, right before the file is written.
     */
    private String figureFileName;
    /**
     * Presenter that sends every request. Its answers come back through the public methods below.
     */
    private SigninActivityPresenter mSigninActivityPresenter;

    /**
     * Passed to both onPageStart and onPageEnd so the two analytics calls pair up.
     */
    private String PAGE_NAME = "签到页面";//页面名称
    /**
     * 友盟数据统计
     */
    private String SIGN_ENTER_SIGN_PAGE = "qiandao",//进入到签到页面（点击每日签到-点击签到）
    BACK_FROM_SIGN = "qddjfh",//从签到上点击返回
    SIGN_ENTER_DAIBI_GOODS_PAGE = "qdtzzhp",//点击呆币杂货铺 - 点击呆币商城
    SIGN_NOT_HAPPY = "xqbkx",//心情不开心 - 点击签到
    SIGN_BOOM = "xqbz",//心情爆炸 - 点击签到
    SIGN_HEIHEIHEI = "xqhhh",//心情嘿嘿嘿 - 点击签到
    SIGN_CATCHING_FISH = "xqmyz",//心情摸鱼中 - 点击签到
    SAVE_SIGN_PICTURE = "qdzytbc",//每日签到中复制导出治愈图
    SHARE_SIGN_PICTURE = "qdzytfx";//每日签到中分享导出治愈图

    /**
     * 用于处理邀请过来的消息
     */
    private String mChatMessage, mChatFrom;
    /**
     * 邀请处理对话框
     */
    private SureToChatDialog mSureToChatDialog;
    /**
     * 15秒之后未作任何操作的线程
     */
    private Runnable mNotHandleRunnable;
    /**
     * 未做任何操作的处理
     */
    private Handler mSigninHandler;
    /**
     * 发送接受邀请否
     */
    private boolean mIsAcceptChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Reset on each creation so a new instance starts with no accepted chat.
        mIsAcceptChat = false;
        mSigninHandler = new Handler();
        mPageStateManager = new PageStateManager(this,this);
        // Creates the presenter only if one is not already set. It has to exist before
        // operationMethod, which sends the first request.
        if (!CommonUtil.notEmpty(mSigninActivityPresenter)) {
            mSigninActivityPresenter = new SigninActivityPresenterImp(this);
        }
        // The views must be found first, because setOnclickViewListener and operationMethod both
        // use them directly.
        initView();
        setOnclickViewListener();
        operationMethod();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause so page time is measured per visible
        // period.
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so onChatEvent is only called while
        // the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending invitation timeout so it cannot send a leave message or touch the dialog
        // after the activity is gone.
        mSigninHandler.removeCallbacks(mNotHandleRunnable);
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        if (mSureToChatDialog != null) {
            mSureToChatDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the handler shows dialogs and posts to mSigninHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        if (event != null) {
            // Stored before dispatch. The dialog listener and the send methods read mChatMessage
            // and mChatFrom later, not from the event.
            mChatMessage = event.getMessage();
            mChatFrom = event.getFrom();
            String requestChatStr = event.getRequestChatStr();
            // Only the two literal request strings are handled. Anything else is just logged.
            switch (requestChatStr) {
                case "ddup_请求聊天":
                    //show dialog
                    showReceiveDialogChat();
                    break;

                case "ddup_结束聊天":
                    // The other side ended the invitation: the dialog closes and the timeout is
                    // cancelled. If no dialog was ever built, nothing happens.
                    if (mSureToChatDialog != null) {
                        mSureToChatDialog.dismiss();
                        mSigninHandler.removeCallbacks(mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug(TAG, "/onChatEvent/其他情况");
                    break;
            }
        }
    }

    private void showReceiveDialogChat() {
        // The first invitation also builds the dialog and attaches its listener. The dialog is
        // shown, and the 15-second timeout armed, on every call while mIsAcceptChat is
        // false. Once a chat has been accepted, later calls dismiss the dialog instead.
        if (mSureToChatDialog == null) {
            mSureToChatDialog = new SureToChatDialog(SigninActivity.this, false);
            mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    //同意开始聊天
                    sendChatStatus("0");//呆呆启用用户响应，开始聊天(当前用户)
                    mIsAcceptChat = true;
                    String mEndChatMessage = " ";
                    sendAcceptMessage(mEndChatMessage);
                    // Accepting does not clear mChatFrom, so the sender id is still available here
                    // and for the bundle below.
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    // MainActivity receives the invitation details inside the extra named
                    // "bundle", marked with robotChatCall set to robotChat.
                    Intent mIntent = new Intent(SigninActivity.this, MainActivity.class);
                    mIntent.putExtra("bundle", bundle);
                    startAct(SigninActivity.this, mIntent);
                }

                @Override
                public void onCancel() {
                    //拒绝开始聊天
                    sendChatStatus("2");//呆呆启用用户响应，对聊天拒绝(当前用户)
                    mIsAcceptChat = false;
                    String mEndChatMessage = " ";
                    sendDeniedMessage(mEndChatMessage);
                    // Cancels the 15-second timeout, since the invitation has been answered.
                    mSigninHandler.removeCallbacks(mNotHandleRunnable);
                }
            });
        }
        {
            if (!mIsAcceptChat) {
                mSureToChatDialog.show();
                // Removes any earlier timer before creating a new one, so a repeated invitation
                // restarts the 15-second window instead of stacking several timers.
                mSigninHandler.removeCallbacks(mNotHandleRunnable);
                mNotHandleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the timer fires, because the user may have accepted
                        // during the delay.
                        if (mIsAcceptChat) {
                            return;
                        }
                        String mEndChatMessage = " ";
                        sendChatStatus("3");// 要在sendLeaveMessage清空mChatFrom之前上报
                        sendLeaveMessage(mEndChatMessage);
                        // Closes the unanswered dialog after the status and leave message are
                        // sent.
                        mSureToChatDialog.dismiss();
                    }
                };
                // 15000 ms is 15 seconds before the invitation is treated as ignored.
                mSigninHandler.postDelayed(mNotHandleRunnable, 15000L);
            } else {
                mSureToChatDialog.dismiss();
            }
        }
    }

    /**
     * 离开聊天消息
     *
     * @param message
     */
    private void sendLeaveMessage(String message) {
        // Sends a text message to the inviter, marked by the requestChatStr attribute. Clearing
        // mChatFrom afterwards makes any later sendChatStatus call return without a request.
        EMMessage mLeaveChatMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        mLeaveChatMessage.setAttribute("requestChatStr", "ddup_结束聊天");
        EMClient.getInstance().chatManager().sendMessage(mLeaveChatMessage);
        mChatFrom = "";
    }

    /**
     * 同意聊天消息
     *
     * @param message
     */
    private void sendAcceptMessage(String message) {
        // Same message shape as the leave message, but marked as accepted. mChatFrom is kept here.
        EMMessage mAcceptChatMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        mAcceptChatMessage.setAttribute("requestChatStr", "ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(mAcceptChatMessage);
    }

    /**
     * 拒绝邀请消息
     *
     * @param message
     */
    private void sendDeniedMessage(String message) {
        // Marked as denied. mChatFrom is cleared afterwards, like in sendLeaveMessage.
        EMMessage mDeniedChatMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        mDeniedChatMessage.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(mDeniedChatMessage);
        mChatFrom = "";
    }

    /**
     * 发送聊天状态
     *
     * @param status
     */
    private void sendChatStatus(String status) {
        String currentUserId, reQuestUserId;
        // The stored child id is a long turned into text. It is passed both as currentUserId and
        // as the separate child-id argument.
        String mChildId = String.valueOf(SPUtils.getLong(SigninActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
        currentUserId = mChildId;
        reQuestUserId = mChatFrom;
        String token = SPUtils.getString(SigninActivity.this, AppConfig.VarChar.TOKEN_KEY);
        // Without an inviter id no status is sent. This happens after a leave or deny message has
        // cleared mChatFrom.
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }
        mSigninActivityPresenter.sendChatStatus(currentUserId, token, status, mChildId, reQuestUserId);
    }

    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        // The success and complete callbacks only log. Nothing on screen depends on them.
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    public void onSaveUserChatStatusFailed(String message) {

        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        // A failure is shown to the user only when the device is offline; other failures are only
        // logged.
        if (!APPUtils.isOnline(SigninActivity.this)) {
            ToastUtils.getInstance().daidaiToastStyleD(SigninActivity.this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    private void operationMethod() {
        /**
         * 添加签到心情操作数据
         */
        for (int i = 0; i < signinOperationText.length; i++) {
            // One bean per index, taking text, icon and colour from the parallel arrays. Every
            // mood starts unselected.
            SigninOperationBean mSigninOperationBean = new SigninOperationBean();
            /**
             * 设置是否被选中
             */
            mSigninOperationBean.setIfSelected(false);
            /**
             * 设置心情内容
             */
            mSigninOperationBean.setSigninMoodContent(signinOperationText[i]);
            /**
             * 设置心情图标
             */
            mSigninOperationBean.setSigninMoodIcon(signinOperationIcon[i]);
            /**
             * 设置心情文字颜色
             */
            mSigninOperationBean.setSigninMoodContentColor(signinOperationTextColor[i]);
            mSigninOperationBeanList.add(mSigninOperationBean);
        }
        // continuousSigninDayNumber is still 0 here, so the strip starts as seven false slots
        // until week data arrives.
        calculateSigninDaysOperation();

        // Seven columns match the seven reward slots and the seven days of the week grid. The mood
        // grid uses four columns, one per mood.
        activity_signin_achievement_rcv.setLayoutManager(new GridLayoutManager(SigninActivity.this, 7));
        activity_signin_week_rev.setLayoutManager(new GridLayoutManager(SigninActivity.this, 7));
        activity_signin_operation_rcv.setLayoutManager(new GridLayoutManager(SigninActivity.this, 4));
        mSigninOperationAdapter = new SigninOperationAdapter(SigninActivity.this, mSigninOperationBeanList);
        activity_signin_operation_rcv.setAdapter(mSigninOperationAdapter);
        // Requested last, because the chain of answers that follows uses the adapters and layout
        // managers set above.
        mSigninActivityPresenter.requestCurrentTime();

    }


    private void initView() {
        activity_signin_back_iv = findViewById(R.id.activity_signin_back_iv);
        activity_signin_title_tv = findViewById(R.id.activity_signin_title_tv);
        activity_signin_achievement_iv = findViewById(R.id.activity_signin_achievement_iv);
        activity_signin_shop_iv = findViewById(R.id.activity_signin_shop_iv);
        activity_signin_achievement_rcv = findViewById(R.id.activity_signin_achievement_rcv);
        activity_signin_operation_rcv = findViewById(R.id.activity_signin_operation_rcv);
        activity_signin_week_rev = findViewById(R.id.activity_signin_week_rev);
        activity_signin_date_tv = findViewById(R.id.activity_signin_date_tv);
        activity_signin_figtrue_ll = findViewById(R.id.activity_signin_figtrue_ll);
        activity_signin_figtru_riv = findViewById(R.id.activity_signin_figtru_riv);
        activity_signin_share_iv = findViewById(R.id.activity_signin_share_iv);
        activity_signin_down_iv = findViewById(R.id.activity_signin_down_iv);
        activity_signin_chickensoup_tv = findViewById(R.id.activity_signin_chickensoup_tv);
        activity_signin_author_tv = findViewById(R.id.activity_signin_author_tv);
        activity_signin_tags_tv = findViewById(R.id.activity_signin_tags_tv);

        // The dotted divider is the only view that gets software rendering.
        activity_signin_dottedline = findViewById(R.id.activity_signin_dottedline);

        //关闭硬件加速
        ViewUtils.viewShutDownHardwareAcceleration(activity_signin_dottedline);
    }

    /**
     * 设置当前页面所有Views的操作监听
     */
    private void setOnclickViewListener() {
        // All five clickable images go to onClick, which switches on the view id.
        activity_signin_back_iv.setOnClickListener(this);
        activity_signin_achievement_iv.setOnClickListener(this);
        activity_signin_shop_iv.setOnClickListener(this);
        activity_signin_share_iv.setOnClickListener(this);
        activity_signin_down_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_signin_back_iv:
                //从签到上点击返回
                MobclickAgent.onEvent(this, BACK_FROM_SIGN);
                // Leaves the page after logging the back-tap event.
                finish();
                break;
            case R.id.activity_signin_achievement_iv:
                LogUtils.erro("跳转到成就页面！");
                MobclickAgent.onEvent(this, "qdcj");
                // The date extras are null if the current time has not arrived yet.
                startActivity(new Intent(SigninActivity.this, SigninAchievementActivity.class)
                        .putExtra("currentDateYear", currentYear)
                        .putExtra("currentDateMonth", currentMonth)
                        .putExtra("currentDateDay", currentDay));
                break;
            case R.id.activity_signin_shop_iv:
                //点击呆币杂货铺 - 点击呆币商城
                LogUtils.erro("跳转到呆币杂货铺页面！");
                MobclickAgent.onEvent(this, SIGN_ENTER_DAIBI_GOODS_PAGE);
                // ShowActivity is told by name which fragment to host, here the coin shop
                // fragment.
                Intent i = new Intent(SigninActivity.this, ShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("FragmentName", "DaibiGroceryStoreFragment");
                i.putExtra("FragmentInfo", bundle);
                ShowActivity.startShowActivity(SigninActivity.this, i);
                break;
            case R.id.activity_signin_share_iv:
                LogUtils.erro("分享治愈图操作");
                //每日签到中分享导出治愈图
                MobclickAgent.onEvent(this, SHARE_SIGN_PICTURE);
                //隐藏分享和下载
                hideShareAndDownImageView();
                settingShareDialog();
                break;
            case R.id.activity_signin_down_iv:
                //每日签到中复制导出治愈图
                LogUtils.erro("保存治愈图操作");
                MobclickAgent.onEvent(this, SAVE_SIGN_PICTURE);
                //隐藏分享下载按钮
                hideShareAndDownImageView();
                // The name is built from the date strings joined with no separators, so saving
                // twice on the same day uses the same name.
                figureFileName = "ddup" + currentYear + currentMonth + currentDay + ".jpg";
                // Turns the picture card into a bitmap while the buttons are hidden, then writes
                // it to the gallery. A true return picks the success toast.
                boolean isSuccessful = FileOperationUtils.saveImageToGallery(SigninActivity.this, ViewUtils.viewConversionBitmap(activity_signin_figtrue_ll), figureFileName);
                if (isSuccessful) {
                    ToastUtils.getInstance().daidaiToastStyleD(SigninActivity.this, "图片保存成功！");
                } else {
                    ToastUtils.getInstance().daidaiToastStyleD(SigninActivity.this, "图片保存失败！");
                }
                //显示分享下载按钮
                showShareAndDownImageView();
                break;
        }
    }

    /**
     * 设置当前的日期
     *
     * @param currentYear
     * @param currentMonth
     * @param currentDay
     */
    public void setCurrentTime(String currentYear, String currentMonth, String currentDay) {
        this.currentYear = currentYear;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
        // Integer.parseInt throws on any non-numeric part. The returned list of yyyy-MM-dd strings
        // is taken as the week, from its first to its last entry.
        List<String> mDateOfTheCurrentWeek = TimeUtils.printWeekdays(Integer.parseInt(currentYear), Integer.parseInt(currentMonth), Integer.parseInt(currentDay), "yyyy-MM-dd");
        // The title shows year and month only, as year/month followed by the month character.
        activity_signin_date_tv.setText(currentYear + "/" + currentMonth + "月");
        // Both lists are cleared so a second call, for example after a retry, does not add the
        // week twice.
        currentWeekDateList.clear();
        currentWeekDayList.clear();
        currentWeekDateList.addAll(mDateOfTheCurrentWeek);
        for (int i = 0; i < mDateOfTheCurrentWeek.size(); i++) {
            WeekSigninCalendarBean mWeekSigninCalendarBean = new WeekSigninCalendarBean();
            /**
             * 天
             */
            mWeekSigninCalendarBean.setDays(TimeUtils.formatDate(mDateOfTheCurrentWeek.get(i), "dd"));
            /**
             * 日期
             */
            mWeekSigninCalendarBean.setDate(mDateOfTheCurrentWeek.get(i));
            /**
             * 是否是今天
             */
            if (mDateOfTheCurrentWeek.get(i).equals(TimeUtils.formatDate(currentYear + "-" + currentMonth + "-" + currentDay, "yyyy-MM-dd"))) {
                // Today's parts go through formatDate with the same yyyy-MM-dd pattern, so both
                // sides of equals use one format and exactly one day is marked as today.
                mWeekSigninCalendarBean.setIfToday(true);
            } else {
                mWeekSigninCalendarBean.setIfToday(false);
            }
            /**
             * 设置是否签到，默认未签到
             */
            mWeekSigninCalendarBean.setIfSignin(false);
            /**
             * 设置签到类型：默认为100
             */
            mWeekSigninCalendarBean.setSigninType(100);

            // Inserting at index i into the cleared list is the same as appending. Type 100 lies
            // outside the mood indices 0 to 3, so it never matches a real mood.
            currentWeekDayList.add(i, mWeekSigninCalendarBean);
        }

        // The week list must not be empty, or get(0) throws. These two dates bound the week
        // request and are reused when signing and when refreshing after a check-in.
        currentWeekStartDate = currentWeekDateList.get(0);
        currentWeekEndDate = currentWeekDateList.get(currentWeekDateList.size() - 1);
        // A new calendar adapter is attached on every call. refreshCalendarDataAndAdapter later
        // notifies whichever adapter is current.
        mSigninActivityPresenter.requestCurrentWeekSigninInformation(currentWeekStartDate, currentWeekEndDate);
        mCurrentWeekDateAdapter = new CurrentWeekDateAdapter(SigninActivity.this, currentWeekDayList);
        activity_signin_week_rev.setAdapter(mCurrentWeekDateAdapter);
    }


    /**
     * 设置被签到了的数据
     */
    public void setCurrentWeekSigninInformationData(CurrentWeekSigninInformationBean mCurrentWeekSigninInformationBean) {
        // Receiving week data ends any loading or retry state.
        mPageStateManager.showContent(R.color.themeColor,false);
        // The server's consecutive-day count drives the reward strip.
        continuousSigninDayNumber = mCurrentWeekSigninInformationBean.getResult().getAttendDays();
        calculateSigninDaysOperation();
        /**
         * 判断今天是否已签到
         */
        toDayIfSigninOperation(mCurrentWeekSigninInformationBean);
        refreshCalendarDataAndAdapter(mCurrentWeekSigninInformationBean);
    }

    /**
     * 计算签到天数情况
     */
    private void calculateSigninDaysOperation() {
        // Refills the list shared with the adapter. Example: 3 consecutive days gives true, true,
        // true, false, false, false, false. 0 or less gives all false, and 7 or more gives all
        // true.
        mSigninRewardListAdapterBeanList.clear();
        for (int i = 0; i < 7; i++) {
            if (i < continuousSigninDayNumber) {
                mSigninRewardListAdapterBeanList.add(true);
            } else {
                mSigninRewardListAdapterBeanList.add(false);
            }
        }

        // The adapter already holds this list, so passing the count and notifying is enough to
        // redraw it.
        if (CommonUtil.notEmpty(mContinuousSigninRewardAdapter)) {
            mContinuousSigninRewardAdapter.setContinuousSigninDayNumber(continuousSigninDayNumber);
            mContinuousSigninRewardAdapter.notifyDataSetChanged();
        } else {
            mContinuousSigninRewardAdapter = new ContinuousSigninRewardAdapter(SigninActivity.this, mSigninRewardListAdapterBeanList);
            mContinuousSigninRewardAdapter.setContinuousSigninDayNumber(continuousSigninDayNumber);
            activity_signin_achievement_rcv.setAdapter(mContinuousSigninRewardAdapter);
        }
    }

    /**
     * 刷新模型数据和adapter
     *
     * @param mCurrentWeekSigninInformationBean
     */
    private void refreshCalendarDataAndAdapter(CurrentWeekSigninInformationBean mCurrentWeekSigninInformationBean) {
        /**
         * 遍历循环，刷新数据
         */
        if (CommonUtil.notEmpty(mCurrentWeekSigninInformationBean.getResult().getResult())) {
            // Each week day is compared with every record. A day is marked signed when a record's
            // createTime equals its yyyy-MM-dd date exactly. If two records share a date, the
            // later one's icon wins.
            for (int i = 0; i < currentWeekDayList.size(); i++) {
                for (int j = 0; j < mCurrentWeekSigninInformationBean.getResult().getResult().size(); j++) {
                    String signinDate = mCurrentWeekSigninInformationBean.getResult().getResult().get(j).getCreateTime();
                    String signinIcon = mCurrentWeekSigninInformationBean.getResult().getResult().get(j).getIcon();
                    if (signinDate.equals(currentWeekDayList.get(i).getDate())) {
                        currentWeekDayList.get(i).setIfSignin(true);
                        // The record's icon must be numeric, or parseInt throws. Its value becomes
                        // the day's mood index.
                        currentWeekDayList.get(i).setSigninType(Integer.parseInt(signinIcon));
                    }
                }
            }
        }
        // Notified even when there are no records, so the reset default marks are drawn.
        mCurrentWeekDateAdapter.notifyDataSetChanged();
    }

    /**
     * 判断今天是否已签到
     *
     * @param mCurrentWeekSigninInformationBean
     */
    private void toDayIfSigninOperation(CurrentWeekSigninInformationBean mCurrentWeekSigninInformationBean) {
        if (CommonUtil.notEmpty(mCurrentWeekSigninInformationBean.getResult().getResult())) {
            // Only the last record in the list is compared with today, so a check-in made today is
            // detected only if it comes last.
            String signinDate = mCurrentWeekSigninInformationBean.getResult().getResult().get(mCurrentWeekSigninInformationBean.getResult().getResult().size() - 1).getCreateTime();
            String signinType = mCurrentWeekSigninInformationBean.getResult().getResult().get(mCurrentWeekSigninInformationBean.getResult().getResult().size() - 1).getIcon();
            String currentTime = TimeUtils.formatDate(currentYear + "-" + currentMonth + "-" + currentDay, "yyyy-MM-dd");
            if (signinDate.equals(currentTime)) {
                mSigninOperationAdapter.setIfSignin(2);
                for (int i = 0; i < mSigninOperationBeanList.size(); i++) {
                    // Example: icon "2" leaves mood 2 with its normal icon and colour and marks it
                    // selected. Moods 0, 1 and 3 get the disabled icon and the grey #CCCCCC text.
                    mSigninOperationBeanList.get(i).setSigninMoodIcon(noSigninOperationIcon[i]);
                    mSigninOperationBeanList.get(i).setSigninMoodContentColor("#CCCCCC");
                    if (Integer.parseInt(signinType) == i) {
                        mSigninOperationBeanList.get(i).setIfSelected(true);
                        mSigninOperationBeanList.get(i).setSigninMoodIcon(signinOperationIcon[i]);
                        mSigninOperationBeanList.get(i).setSigninMoodContentColor(signinOperationTextColor[i]);
                    }
                }
                mSigninOperationAdapter.setIfSignin(2);
                mSigninOperationAdapter.notifyDataSetChanged();
                // Today is signed, so the picture is requested and its card shown.
                todaySigninAfterOperation();

            } else {
                // Either there is no record for today or no records at all. Mode 1 leaves the
                // moods available to pick.
                mSigninOperationAdapter.setIfSignin(1);
            }

        } else {
            mSigninOperationAdapter.setIfSignin(1);
        }
    }

    /**
     * 签到
     *
     * @param position
     */
    public void signinOperation(int position) {
        // Every check-in logs the general event. Positions 0 to 3 also log their own mood event;
        // any other position logs only the general one.
        LogUtils.erro("签到的心情：" + position);
        /**
         * 进入到签到页面（点击每日签到-点击签到）
         */
        MobclickAgent.onEvent(this, SIGN_ENTER_SIGN_PAGE);
        /**
         * 签到心情友盟数据统计
         */
        switch (position) {
            case 0:
                /**
                 * 点击嘿嘿嘿签到时的数据统计
                 */
                MobclickAgent.onEvent(this, SIGN_HEIHEIHEI);
                break;
            case 1:
                /**
                 * 点击不开心签到时的数据统计
                 */
                MobclickAgent.onEvent(this, SIGN_NOT_HAPPY);
                break;
            case 2:
                /**
                 * 点击摸鱼中签到时的数据统计
                 */
                MobclickAgent.onEvent(this, SIGN_CATCHING_FISH);
                break;
            case 3:
                /**
                 * 点击爆炸签到时的数据统计
                 */
                MobclickAgent.onEvent(this, SIGN_BOOM);
                break;
        }
        // Sends the week start date and the mood index as text. The result arrives through
        // signinSuccessfulOperation.
        mSigninActivityPresenter.requestSignin(currentWeekStartDate, String.valueOf(position));
    }

    /**
     * 签到成功
     */
    public void signinSuccessfulOperation(SigninBean mSigninBean) {
        // Reloads the week, so the calendar, reward strip and mood state redraw, and the picture
        // is requested through toDayIfSigninOperation.
        mSigninActivityPresenter.requestCurrentWeekSigninInformation(currentWeekStartDate, currentWeekEndDate);
        // When coins were awarded, a task check with code 5 carries the coin amount and day.
        // Otherwise only a plain success toast is shown.
        if (mSigninBean.getResult().getCoin() > 0) {
            int coin = mSigninBean.getResult().getCoin();
            mSigninActivityPresenter.requestTaskIfComplete(5, coin + "", mSigninBean.getResult().getDay(), coin);
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(SigninActivity.this, "签到成功！");
        }
    }

    public void userSigninHealTheFigureSuccessfulOperaion(UserSigninHealTheFigureBean mUserSigninHealTheFigureBean) {
        // Loads the picture from its link with a placeholder, and fills the quote, the author line
        // and a dot-separated date tag.
        LoadImageUtils.disPlay(activity_signin_figtru_riv, mUserSigninHealTheFigureBean.getData().getLink(), R.drawable.place_holder_figure);
        activity_signin_chickensoup_tv.setText(mUserSigninHealTheFigureBean.getData().getRhesis());
        activity_signin_author_tv.setText(mUserSigninHealTheFigureBean.getData().getRegistration());
        activity_signin_tags_tv.setText(currentYear + "." + currentMonth + "." + currentDay);
    }

    /**
     * 今天签到成功之后的操作
     */
    private void todaySigninAfterOperation() {
        // The card is made visible right away. Its image and texts are filled when the picture
        // data arrives.
        mSigninActivityPresenter.requestSigninHealTheFigure();
        activity_signin_figtrue_ll.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏分享和下载图像
     */
    private void hideShareAndDownImageView() {
        // GONE also removes the buttons from the layout, not just from view.
        activity_signin_share_iv.setVisibility(View.GONE);
        activity_signin_down_iv.setVisibility(View.GONE);
    }

    /**
     * 显示分享和下载图像
     */
    private void showShareAndDownImageView() {
        activity_signin_share_iv.setVisibility(View.VISIBLE);
        activity_signin_down_iv.setVisibility(View.VISIBLE);
    }

    private void settingShareDialog() {
        // A new dialog is built on each share tap, with this activity passed as its callbacks. It
        // cannot be cancelled by back or outside taps, so it closes only through its own actions.
        mShareOperationDialog = new ShareOperationDialog(SigninActivity.this, this, this, false);
        mShareOperationDialog.setCancelable(false);
        mShareOperationDialog.setmDialogDismissInterfaces(this);
        mShareOperationDialog.setSHARE_TYPE(1);
        mShareOperationDialog.setSharePromptText("每日分享签到治愈图，呆币+5");
        // The card bitmap is captured here, while the share and save buttons are hidden.
        mShareOperationDialog.setBitmapImage(ViewUtils.viewConversionBitmap(activity_signin_figtrue_ll));
        mShareOperationDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mShareOperationDialog.show();
    }

    @Override
    public void shareError(String msg) {
        // A failed share shows a toast and brings back the buttons hidden before the dialog
        // opened.
        ToastUtils.getInstance().daidaiToastStyleD(SigninActivity.this, "竟然分享失败，再试试～");
        showShareAndDownImageView();
    }

    @Override
    public void shareSuccessful(String msg) {
        showShareAndDownImageView();
        // A successful share reports a task check with code 6 and no coin details.
        mSigninActivityPresenter.requestTaskIfComplete(6, null, 0, 0);
    }

    @Override
    public void dialogDismissOperation() {
        // Closing the dialog without sharing still restores the buttons.
        showShareAndDownImageView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to UMShareAPI so share flows that go through another
        // activity can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void requestError() {
        // Any failed request switches the page to the retry state. onRetryClick then starts again
        // from requestCurrentTime.
        mPageStateManager.showRetry();
    }

    @Override
    public void onRetryClick() {
        mSigninActivityPresenter.requestCurrentTime();
    }
}
