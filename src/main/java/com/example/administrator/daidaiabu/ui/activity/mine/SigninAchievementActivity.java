/*
 * Shows a user's sign-in achievements (a month calendar with signed days and their types, monthly
 * and total counts, profile and coin balance) and answers incoming chat requests while the page is
 * visible. onCreate reads year, month and day from the intent extras, points calendarDate at the
 * first of that month, then asks the presenter for the achievement summary and for the calendar.
 * Results arrive through public methods: setCalendarData builds the day cells and requests that
 * month's sign-in records, and obtionSigninRecordsDataSuccessfulOperation marks those records on
 * the cells before showing the content. Chat events arrive over EventBus between onStart and
 * onStop, open a confirm dialog with a 15-second timeout, and are answered with chat messages plus
 * a chat status request.
 */
package com.example.administrator.daidaiabu.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.mine.CalendarAdapter;
import com.example.administrator.daidaiabu.bean.activity.mine.CurrentMonthSigninAchievementBean;
import com.example.administrator.daidaiabu.bean.activity.mine.CurrentMonthSigninRecordsBean;
import com.example.administrator.daidaiabu.bean.activity.mine.SigninCalendarBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.implement.activity.mine.SigninAchievementActivityPresenterImp;
import com.example.administrator.daidaiabu.presenter.activity.mine.SigninAchievementActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.view.PageStateManager;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.TimeUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.ViewUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签到成就
 */
public class SigninAchievementActivity extends BaseActivity implements View.OnClickListener, PageStateManager.PageErrorIf {

    private static final String TAG = "SigninAchievementActivi";

    private RelativeLayout layout_newversion_titlebar_rl;
    private ImageView layout_newversion_titlebar_back_iv;
    private TextView layout_newversion_titlebar_title_tv;
    /**
     * Avatar view; filled from the achievement summary's icon, with a placeholder image until that
     * loads.
     */
    private CircleImageView activity_signin_achiecement_civ;
    private ScrollView activity_signin_achiecement_sv;
    private TextView activity_signin_achiecement_month_continuous_tv;
    private TextView activity_signin_achiecement_month_continuous_numbers_tv;
    private TextView activity_signin_achiecement_cumulative_signin_numbers_tv;
    private TextView activity_signin_achiecement_cumulative_retroactive_numbers_tv;
    private TextView activity_signin_achiecement_name_tv;
    private TextView activity_signin_achiecement_user_coin_tv;

    private TextView activity_signin_achiecement_date_tv;
    private ImageView activity_signin_achiecement_cd_left_iv;
    private ImageView activity_signin_achiecement_cd_right_iv;
    private RecyclerView calendar_signin_activity_cd;

    private TextView activity_signin_achiecement_signin_type_one_numbers_tv;
    private TextView activity_signin_achiecement_signin_type_two_numbers_tv;
    private TextView activity_signin_achiecement_signin_type_three_numbers_tv;
    private TextView activity_signin_achiecement_signin_type_four_numbers_tv;

    private View calendar_signin_activity_dottedline;

    private CalendarAdapter mCalendarAdapter;
    /**
     * Month the calendar currently shows. setDate moves it to day 1 of the month from the extras,
     * and the arrow buttons replace it with another month before the calendar is rebuilt.
     */
    private Date calendarDate = new Date();
    private String currentDateYear;
    private String currentDateMonth;
    private String currentDateDay;
    /**
     * Today's date as built from the extras. Each calendar cell's yyyy-MM-dd text is compared to
     * it as a plain string to set the today flag.
     */
    private String currentDate;

    /**
     * Day cells of the month being shown. dateOperation clears the list, setCalendarData appends
     * one entry per date, and the records callback sets flags on the existing entries.
     */
    private List<SigninCalendarBean> mSigninCalendarBeanList= new ArrayList<>();

    private PageStateManager mPageStateManager;
    private SigninAchievementActivityPresenter mSigninAchievementActivityPresenter;
    //==============================================聊天相关
    private String mChatMessage;
    /**
     * Sender of the pending chat request. The send-leave and send-denied helpers clear it, and
     * sendChatStatus does nothing while it is empty.
     */
    private String mChatFrom;
    private SureToChatDialog mSureToChatDialog;
    private Handler mHandler;
    /**
     * Pending 15-second timeout for the chat dialog. It is replaced on each request and removed on
     * end-chat, refuse and destroy.
     */
    private Runnable mNotHandleRunnable;
    /**
     * True once the user accepts a chat. It is reset to false only in onCreate and on refuse.
     * While it is true, new requests only dismiss the dialog.
     */
    private boolean mIsAcceptChat;
    //==============================================
    private String PAGE_NAME = "签到成就页面";
    /**
     * Analytics event id recorded on every onResume, so returning to the page counts again.
     */
    private String ENTER_SIGN_ACHIEVEMENT_PAGE = "qdcj";
    /**
     * Analytics event id recorded when the coin label is tapped, before the coin record screen
     * opens.
     */
    private String SIGN_ACHIEVEMENT_ENTER_DAIBI_RECORD_PAGE = "qdcjtzdbjl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_achiecement);
        // The activity is passed as both context and PageErrorIf listener, so retry taps on the
        // error state come back to onRetryClick.
        mPageStateManager  = new PageStateManager(this, this);
        //Mvp.
        if (!CommonUtil.notEmpty(mSigninAchievementActivityPresenter)){
            // The field is still null on a fresh onCreate, so a presenter bound to this activity
            // is always created here. It must exist before initView and logicOperation, which call
            // it.
            mSigninAchievementActivityPresenter =  new SigninAchievementActivityPresenterImp(this);
        }
        //Handler.
        mHandler = new Handler();
        //Init View.
        initView();
        //聊天相关.
        mIsAcceptChat = false;
        //Logic Operation.
        logicOperation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //MobclickAgent.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
        // Recorded on each resume, not only on first creation.
        MobclickAgent.onEvent(this, ENTER_SIGN_ACHIEVEMENT_PAGE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //MobclickAgent.
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    /*==============================================================================================
            接收聊天相关
    ==============================================================================================*/
    @Override
    protected void onStart() {
        super.onStart();
        // Chat events are only delivered while the activity is started, so the request dialog
        // never opens for a page in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending chat timeout so it cannot run against a destroyed activity and its
        // dialog.
        mHandler.removeCallbacks(mNotHandleRunnable);
    }

    //接收聊天消息事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        if (event != null) {
            // Message and sender are stored before the switch, so an end-chat event also
            // overwrites mChatFrom.
            mChatMessage = event.getMessage();
            mChatFrom = event.getFrom();
            switch (event.getRequestChatStr()) {
                case "ddup_请求聊天":
                    // A request opens the dialog, or only dismisses it once a chat was accepted.
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天":
                    // The dialog may not exist yet if no request came first. In that case an
                    // end-chat event changes nothing else.
                    if (mSureToChatDialog != null) {
                        mSureToChatDialog.dismiss();
                        mHandler.removeCallbacks(mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug(TAG, "/onChatEvent/其他情况");
                    break;
            }
        }
    }

    /**
     * 显示收到向您发起聊天的弹框.
     */
    private void showReceiveDialogChat() {
        // The dialog and its listener are made once and then reused. The listener reads mChatFrom
        // and mChatMessage when clicked, so it always uses the latest request.
        if (mSureToChatDialog == null) {
            //new dialog.
            mSureToChatDialog = new SureToChatDialog(SigninAchievementActivity.this, false);
            mSureToChatDialog.createDialog(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    //网络请求同意聊天，然后跳转到首页.
                    sendChatStatus("0");
                    // The pending timeout is not removed here. Setting this flag makes the
                    // runnable return without doing anything when it fires.
                    mIsAcceptChat = true;
                    //发送同意聊天环信消息.
                    String mIsAcceptChatContent = " ";
                    sendAcceptMessage(mIsAcceptChatContent);
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    //跳转至首页.
                    Bundle mIsAcceptChatBundle = new Bundle();
                    // MainActivity receives the chat details in a bundle under the "bundle" extra,
                    // with robotChatCall marking this as a robot chat entry.
                    mIsAcceptChatBundle.putString("robotChatCall", "robotChat");
                    mIsAcceptChatBundle.putString("chatMessage", mChatMessage);
                    mIsAcceptChatBundle.putString("chatFrom", mChatFrom);
                    Intent mIsAcceptChatIntent = new Intent(SigninAchievementActivity.this, MainActivity.class);
                    mIsAcceptChatIntent.putExtra("bundle", mIsAcceptChatBundle);
                    startAct(SigninAchievementActivity.this, mIsAcceptChatIntent);
                }

                @Override
                public void onCancel() {
                    //网络请求拒绝聊天.
                    sendChatStatus("2");
                    mIsAcceptChat = false;
                    //发送拒绝聊天环信消息.
                    String mIsRefuseChatContent = " ";
                    sendDeniedMessage(mIsRefuseChatContent);
                    // Refusing ends the request, so the pending timeout is removed; otherwise it
                    // would also send the leave status and message.
                    mHandler.removeCallbacks(mNotHandleRunnable);
                }
            });
        }
        {
            // Every request, the first one too, shows the dialog and starts the timeout. Once a
            // chat is accepted, later requests only dismiss the dialog.
            if (!mIsAcceptChat) {
                mSureToChatDialog.show();
                //15秒后不操作则自动退出聊天.
                mHandler.removeCallbacks(mNotHandleRunnable);
                mNotHandleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        //判断是否处理接受聊天或拒绝聊天.
                        if (mIsAcceptChat) {
                            return;
                        }
                        //发送离开聊天环信消息.
                        String mIsLeave = " ";
                        //网络请求未处理聊天（要在sendLeaveMessage清空mChatFrom之前）.
                        sendChatStatus("3");
                        sendLeaveMessage(mIsLeave);
                        //dismiss dialog.
                        mSureToChatDialog.dismiss();
                    }
                };
                // 15000 ms is the 15-second answer window. The runnable rechecks mIsAcceptChat, so
                // a timeout that fires after acceptance does nothing. Each request cancels the
                // previous timeout before replacing mNotHandleRunnable, so only one is pending.
                mHandler.postDelayed(mNotHandleRunnable, 15000L);
            } else {
                mSureToChatDialog.dismiss();
            }
        }
    }

    /**
     * 发送离开聊天环信消息.
     */
    private void sendLeaveMessage(String isLeaveContent) {
        // A text message whose body is a single space goes to the requester. The requestChatStr
        // attribute tells the other side the chat has ended.
        EMMessage mLeaveMessageObject = EMMessage.createTxtSendMessage(isLeaveContent, mChatFrom);
        mLeaveMessageObject.setAttribute("requestChatStr", "ddup_结束聊天");
        EMClient.getInstance().chatManager().sendMessage(mLeaveMessageObject);
        // Clearing the sender makes any later sendChatStatus call for this request a no-op, until
        // a new event sets mChatFrom again.
        mChatFrom = "";
    }

    /**
     * 发送同意聊天环信消息.
     */
    private void sendAcceptMessage(String isAcceptChatContent) {
        // Unlike the leave and deny helpers, this one keeps mChatFrom, because the accept path
        // still reads it after sending.
        EMMessage mIsAcceptChatMessageObject = EMMessage.createTxtSendMessage(isAcceptChatContent, mChatFrom);
        mIsAcceptChatMessageObject.setAttribute("requestChatStr", "ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(mIsAcceptChatMessageObject);
    }

    /**
     * 发送拒绝聊天环信消息.
     */
    private void sendDeniedMessage(String isRefuseChatContent) {
        EMMessage mIsRefuseChatMessageObject = EMMessage.createTxtSendMessage(isRefuseChatContent, mChatFrom);
        mIsRefuseChatMessageObject.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(mIsRefuseChatMessageObject);
        mChatFrom = "";
    }

    /**
     * 发送操作聊天状态网络请求.
     */
    private void sendChatStatus(String callStatus) {
        // The own child id is read from stored preferences as a long and turned into text. It is
        // passed to the presenter as both the first and the fourth argument.
        String mChildId = String.valueOf(SPUtils.getLong(SigninAchievementActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
        String mToChildId = mChatFrom;
        String mChildIdToken = SPUtils.getString(SigninAchievementActivity.this, AppConfig.VarChar.TOKEN_KEY);
        // An empty sender means the request was already answered or cleared, so nothing is sent.
        // The stored reads above still run first.
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }
        // The status code comes from the caller: "0" on accept, "2" on refuse and "3" on timeout,
        // in the shown paths.
        mSigninAchievementActivityPresenter.sendChatStatus(mChildId, mChildIdToken, callStatus, mChildId, mToChildId);
    }

    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        // Only an offline device gets a toast. Other failures are just logged, and the chat flow
        // goes on either way.
        if (!APPUtils.isOnline(SigninAchievementActivity.this)) { //当前网络不可用
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    /*==============================================================================================
            Init View.
    ==============================================================================================*/
    private void initView(){
        // The intent must carry currentDateYear, currentDateMonth and currentDateDay as numeric
        // strings. The year and month are parsed with Integer.parseInt, so text that is not a
        // number throws.
        currentDateYear = getIntent().getExtras().getString("currentDateYear");
        currentDateMonth = getIntent().getExtras().getString("currentDateMonth");
        currentDateDay = getIntent().getExtras().getString("currentDateDay");
        currentDate = TimeUtils.formatDate(currentDateYear + "-" + currentDateMonth + "-" + currentDateDay, "yyyy-MM-dd");
        // Moves calendarDate to day 1 of the month from the extras, so the first calendar shown is
        // that month and not the real current date.
        setDate(calendarDate, Integer.parseInt(currentDateYear), Integer.parseInt(currentDateMonth));
        layout_newversion_titlebar_rl = findViewById(R.id.layout_newversion_titlebar_rl);
        layout_newversion_titlebar_back_iv = findViewById(R.id.layout_newversion_titlebar_back_iv);
        layout_newversion_titlebar_title_tv = findViewById(R.id.layout_newversion_titlebar_title_tv);
        activity_signin_achiecement_civ = findViewById(R.id.activity_signin_achiecement_civ);
        activity_signin_achiecement_sv = findViewById(R.id.activity_signin_achiecement_sv);
        activity_signin_achiecement_month_continuous_tv = findViewById(R.id.activity_signin_achiecement_month_continuous_tv);
        activity_signin_achiecement_month_continuous_numbers_tv = findViewById(R.id.activity_signin_achiecement_month_continuous_numbers_tv);
        activity_signin_achiecement_cumulative_signin_numbers_tv = findViewById(R.id.activity_signin_achiecement_cumulative_signin_numbers_tv);
        activity_signin_achiecement_cumulative_retroactive_numbers_tv = findViewById(R.id.activity_signin_achiecement_cumulative_retroactive_numbers_tv);
        activity_signin_achiecement_name_tv = findViewById(R.id.activity_signin_achiecement_name_tv);
        activity_signin_achiecement_user_coin_tv = findViewById(R.id.activity_signin_achiecement_user_coin_tv);
        activity_signin_achiecement_date_tv = findViewById(R.id.activity_signin_achiecement_date_tv);
        activity_signin_achiecement_cd_left_iv = findViewById(R.id.activity_signin_achiecement_cd_left_iv);
        activity_signin_achiecement_cd_right_iv = findViewById(R.id.activity_signin_achiecement_cd_right_iv);
        calendar_signin_activity_cd = findViewById(R.id.calendar_signin_activity_cd);
        activity_signin_achiecement_signin_type_one_numbers_tv = findViewById(R.id.activity_signin_achiecement_signin_type_one_numbers_tv);
        activity_signin_achiecement_signin_type_two_numbers_tv= findViewById(R.id.activity_signin_achiecement_signin_type_two_numbers_tv);
        activity_signin_achiecement_signin_type_three_numbers_tv= findViewById(R.id.activity_signin_achiecement_signin_type_three_numbers_tv);
        activity_signin_achiecement_signin_type_four_numbers_tv= findViewById(R.id.activity_signin_achiecement_signin_type_four_numbers_tv);
        calendar_signin_activity_dottedline = findViewById(R.id.calendar_signin_activity_dottedline);
        ViewUtils.viewShutDownHardwareAcceleration(calendar_signin_activity_dottedline);
        // Seven columns make each grid row one week of the calendar cells.
        calendar_signin_activity_cd.setLayoutManager(new GridLayoutManager(this, 7));
        layout_newversion_titlebar_back_iv.setOnClickListener(this);
        activity_signin_achiecement_cd_left_iv.setOnClickListener(this);
        activity_signin_achiecement_cd_right_iv.setOnClickListener(this);
        activity_signin_achiecement_user_coin_tv.setOnClickListener(this);
        activity_signin_achiecement_user_coin_tv.setOnClickListener(this);
    }

    /**
     * Uses the deprecated java.util.Date setters: the year is stored as an offset from 1900 and
     * the month is zero-based, so month 1 from the extras becomes 0. Setting the day to 1 avoids
     * rolling over into the next month, which would happen for day 31 in a 30-day month.
     */
    private void setDate(Date date, int year, int month){
        //注意month的值是date.getMonth()+1
        date.setYear(year - 1900);
        date.setMonth(month - 1);
        date.setDate(1);
    }

    private void logicOperation(){
        layout_newversion_titlebar_title_tv.setText("签到成就");
        layout_newversion_titlebar_rl.setBackgroundResource(R.drawable.signin_titlebar_shadow_icon);
        //DateOperation.
        dateOperation();
        // The summary is requested once for the month from the extras, given as year and month
        // joined with a hyphen, as received. Moving the calendar later does not request it again.
        mSigninAchievementActivityPresenter.requestSigninAchievementRecords(currentDateYear + "-" + currentDateMonth);
    }

    public void obtionSigninAchievementDataScuccessfulOperation(CurrentMonthSigninAchievementBean mCurrentMonthSigninAchievementBean){
        // The label uses the month from the extras, not calendarDate, so it stays the same when
        // the user moves to another month.
        activity_signin_achiecement_month_continuous_tv.setText(currentDateMonth + "月最大连续签到");
        activity_signin_achiecement_month_continuous_numbers_tv.setText(mCurrentMonthSigninAchievementBean.getResult().getData().getAttendMonth() + "天");
        activity_signin_achiecement_cumulative_signin_numbers_tv.setText(mCurrentMonthSigninAchievementBean.getResult().getData().getAttendHistory() + "天");
        activity_signin_achiecement_cumulative_retroactive_numbers_tv.setText(mCurrentMonthSigninAchievementBean.getResult().getData().getReplenishment() + "天");
        LoadImageUtils.disPlay(activity_signin_achiecement_civ, mCurrentMonthSigninAchievementBean.getResult().getData().getIcon(), R.drawable.place_holder_figure);
        activity_signin_achiecement_name_tv.setText(mCurrentMonthSigninAchievementBean.getResult().getData().getName());
        activity_signin_achiecement_user_coin_tv.setText("呆币：" + mCurrentMonthSigninAchievementBean.getResult().getData().getCoin());
        activity_signin_achiecement_signin_type_one_numbers_tv.setText(mCurrentMonthSigninAchievementBean.getResult().getData().getTypeA() + "天");
        activity_signin_achiecement_signin_type_two_numbers_tv.setText(mCurrentMonthSigninAchievementBean.getResult().getData().getTypeB() + "天");
        activity_signin_achiecement_signin_type_three_numbers_tv.setText(mCurrentMonthSigninAchievementBean.getResult().getData().getTypeC() + "天");
        activity_signin_achiecement_signin_type_four_numbers_tv.setText(mCurrentMonthSigninAchievementBean.getResult().getData().getTypeD() + "天");
        // Scrolls back to the top after the content is filled in, so the page opens at the header.
        activity_signin_achiecement_sv.fullScroll(ScrollView.FOCUS_UP);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_signin_achiecement_cd_left_iv: {
                // After calendarDate moves, the calendar is rebuilt through dateOperation, which
                // also requests the sign-in records again for the new month.
                calendarDate = TimeUtils.getOnMonth(calendarDate);
                dateOperation();
            }
            break;

            case R.id.activity_signin_achiecement_cd_right_iv: {
                calendarDate = TimeUtils.getUnderMonth(calendarDate);
                dateOperation();
            }
            break;

            case R.id.activity_signin_achiecement_user_coin_tv: {
                MobclickAgent.onEvent(SigninAchievementActivity.this, SIGN_ACHIEVEMENT_ENTER_DAIBI_RECORD_PAGE);
                Intent mIntent = new Intent(SigninAchievementActivity.this, ThirdActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("FragmentName", "DaibiRecordFragment");
                mIntent.putExtra("FragmentInfo", mBundle);
                // ThirdActivity reads the fragment name from the FragmentInfo bundle to decide
                // which screen to show; here it is the coin record one.
                ThirdActivity.startShowActivity(SigninAchievementActivity.this, mIntent);
            }
            break;
            case R.id.layout_newversion_titlebar_back_iv: {
                finish();
            }
            break;


        }
    }

    /**
    DateOperation.
    */
    private void dateOperation(){
        // Clearing here is what keeps months from piling up, because setCalendarData only appends.
        // It must come before the presenter delivers new dates.
        mSigninCalendarBeanList.clear();
        String mYear = TimeUtils.date2String(calendarDate, "yyyy");
        String mMonth = TimeUtils.date2String(calendarDate, "MM");
        // The header uses the two-digit month from calendarDate, so it follows the arrows, unlike
        // the summary label.
        activity_signin_achiecement_date_tv.setText(mYear + "/" + mMonth + "月");    //将当前年月显示到控件头部
        mSigninAchievementActivityPresenter.makeDateData(calendarDate); //生成当月的日历list
    }

    /**
     * Each date becomes one cell. A cell is flagged as in the current month when its two-digit
     * month matches calendarDate's, so leading and trailing days from the neighbouring months are
     * shown as outside the month. Today is flagged by comparing yyyy-MM-dd text with currentDate.
     * The adapter is rebuilt each time, and the month's records are requested only after the cells
     * exist.
     */
    public void setCalendarData(List<Date> dates, String date){
        for(int mCalendarIndex = 0; mCalendarIndex < dates.size(); mCalendarIndex++){
            SigninCalendarBean mSigninCalendarBean = new SigninCalendarBean();
            mSigninCalendarBean.setCalendarTime(TimeUtils.date2String(dates.get(mCalendarIndex), "yyyy-MM-dd"));
            mSigninCalendarBean.setCalendarDay(TimeUtils.date2String(dates.get(mCalendarIndex), "dd"));
            if (TimeUtils.date2String(calendarDate, "MM").equals(TimeUtils.date2String(dates.get(mCalendarIndex), "MM"))){
                mSigninCalendarBean.setCalendarTimeIsCurrentMonth(true);
            }else {
                mSigninCalendarBean.setCalendarTimeIsCurrentMonth(false);
            }
            if(currentDate.equals(TimeUtils.date2String(dates.get(mCalendarIndex), "yyyy-MM-dd"))){
                mSigninCalendarBean.setCalendarTimeIsToday(true);
            }else {
                mSigninCalendarBean.setCalendarTimeIsToday(false);
            }
            mSigninCalendarBeanList.add(mSigninCalendarBean);
        }
        mCalendarAdapter = new CalendarAdapter(this, mSigninCalendarBeanList);
        calendar_signin_activity_cd.setAdapter(mCalendarAdapter);
        mSigninAchievementActivityPresenter.requestCurrentMonthSigninRecords(date);
    }

    public void obtionSigninRecordsDataSuccessfulOperation(CurrentMonthSigninRecordsBean mCurrentMonthSigninRecordsBean){
        // Each cell is checked against every record, so the cost is cells times records. A record
        // marks a cell when its createTime, formatted as yyyy-MM-dd, equals the cell's date. If
        // two records fall on the same day, the later record's icon wins.
        for(int i = 0; i < mSigninCalendarBeanList.size(); i++){
            for(int recordIndex = 0; recordIndex < mCurrentMonthSigninRecordsBean.getResult().getResult().size(); recordIndex++){
                if (TimeUtils.formatDate(mCurrentMonthSigninRecordsBean.getResult().getResult().get(recordIndex).getCreateTime(), "yyyy-MM-dd").equals(mSigninCalendarBeanList.get(i).getCalendarTime())){
                    mSigninCalendarBeanList.get(i).setCalendarTimeIsSignin(true);
                    mSigninCalendarBeanList.get(i).setSigninType(mCurrentMonthSigninRecordsBean.getResult().getResult().get(recordIndex).getIcon());
                }
            }
        }
        // Requires setCalendarData to have run first: mCalendarAdapter is only created there.
        mCalendarAdapter.notifyDataSetChanged();
        // The page content is shown only after the records are marked, so a failed records request
        // leaves the retry state instead.
        mPageStateManager.showContent(R.color.signincalendarBackgroundColor, false);
    }

    @Override
    public void onRetryClick() {
        //重新请求数据
        mSigninAchievementActivityPresenter.requestSigninAchievementRecords(currentDateYear + "-" + currentDateMonth);
        dateOperation();
    }

    public void requestError() {
        //请求失败.
        mPageStateManager.showRetry();
    }

}
