/*
 * Shows the user's profile screen: avatar, nickname, coin balance, unread-message and
 * unfinished-task badges, and buttons that each log an analytics event and open a page. Most pages
 * are fragments opened by name through ShowActivity (one through ThirdActivity); sign-in and tasks
 * are separate activities. A presenter created in onCreate fetches user info, counts and robot
 * data and hands results to the public request...Successful/Error methods. While the activity is
 * started it also listens on EventBus for incoming chat requests. Each request shows an
 * accept/decline dialog with a 15-second timeout. Each outcome reports a status through the
 * presenter and sends a reply message to the requester.
 */
package com.example.administrator.daidaiabu.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.mine.UnreadNumberBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.bean.view.mine.DaidaiRobotBean;
import com.example.administrator.daidaiabu.implement.activity.mine.MineActivityPresenterImp;
import com.example.administrator.daidaiabu.presenter.activity.mine.MineActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.view.dialog.DaiJiangRobotDialog;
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
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */
public class MineActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Log tag passed to every LogUtils.debug call in this class.
     */
    private static final String TAG = "MineActivity";

    private TextView activity_mine_nickname_tv;//昵称
    private TextView activity_mine_daibi_tv;//呆币
    private TextView activity_mine_treehole_tv;//树洞，跳转到树洞的页面
    private CircleImageView activity_mine_headportrait_civ;//头像
    private Button activity_mine_collection_bt;//我推的
    private Button activity_mine_daibi_grocerystore_bt;//呆币杂货店
    private Button activity_mine_daidai_tuning_bt;//呆呆调教，跳转到训练指南的界面
    private Button activity_mine_capture_daidai_bt;//捕捉呆呆
    private Button activity_mine_makecomplaints_bt;//吐槽，跳转到吐槽的界面
    private BGABadgeImageView activity_mine_sign_biv;//签到
    private LinearLayout activity_mine_sign_ll;//签到
    private BGABadgeImageView activity_mine_task_number_biv;//任务数量
    private LinearLayout activity_mine_task_ll;//任务
    private BGABadgeImageView activity_mine_message_biv;//消息数量
    private LinearLayout activity_mine_message_ll;//消息
    private ImageView activity_mine_setting_iv;//设置
    private ImageView activity_mine_back_iv;//返回

    private MineActivityPresenter mMineActivityPresenter;//MineActivity的Presenter
    private DaiJiangRobotDialog mDaiJiangRobotDialog;//显示DaiJiangRobotDialog的弹窗
    /**
     * Set to true only in requestDaiJiangRobotDataSuccessful and never reset here; it decides
     * whether the capture button shows the robot dialog or retries the request.
     */
    private boolean robotIfValue;//代酱rebot有没有值
    /**
     * Built lazily on the first chat request and reused for every later request, together with its
     * listener.
     */
    private SureToChatDialog mSureToChatDialog;
    /**
     * Created in onCreate on the main thread; it runs the 15-second chat timeout.
     */
    private Handler mMineHandler;
    /**
     * False from onCreate, true after the user accepts, false again after a decline; once true,
     * new requests close the dialog instead of showing it, and a pending timeout does nothing.
     */
    private boolean mIsAcceptChat;
    /**
     * The single pending timeout; it is replaced on each new request and removed on decline, on an
     * end-of-chat event and in onDestroy.
     */
    private Runnable mNotHandleRunnable;
    /**
     * Copied from the latest ChatEvent and forwarded to MainActivity when the user accepts.
     */
    private String mChatMessage;
    /**
     * Sender of the latest request; the leave and decline senders reset it to "", after which
     * sendChatStatus skips the presenter until a new ChatEvent arrives.
     */
    private String mChatFrom;
    /**
     * The same name must go to onPageStart in onResume and onPageEnd in onPause so the analytics
     * page time pairs up.
     */
    private String PAGE_NAME = "我的";//页面名称
    /**
     * This and the following ids are passed to MobclickAgent.onEvent in onClick, one per user
     * action.
     */
    private String BACK_FROM_MINE = "zrdjfh";//从我的页面返回
    private String MINE_ENTER_SETUP_PAGE = "wodesz";//我的--->设置页面
    private String MINE_ENTER_MINE_INFORMATION_PAGE = "wodetx";//进入我的--->个人信息页面
    private String MINE_ENTER_DAIBI_RECORD_PAGE = "wodedbjl";//进入我的--->呆币记录页面
    private String MINE_ENTER_TREE_HOLE = "wodesd";//进入我的--->树洞页面
    private String MINE_ENTER_SIGN_PAGE = "wdymjrqd";//进入我的--->每日签到页面
    private String MINE_ENTER_TASK_PAGE = "wdshrwrk";//进入我的--->任务系统页面
    private String MINE_ENTER_MINE_MESSAGE_PAGE = "wodexx";//进入我的--->消息页面
    private String MINE_ENTER_MINE_PUSH_PAGE = "wodetd";//进入我的--->我推的页面
    private String MINE_ENTER_DAIBI_GOODS_PAGE = "wodezhp";//进入我的--->呆币商店页面
    private String MINE_ENTER_TRAIN_GUIDE_PAGE = "tjzn";//进入我的--->呆呆调教页面：进入呆呆训练指南页面
    private String MINE_SHOW_CATCH_DAIDAIJIANG_DIALOG = "wodeddj";//进入我的--->显示捕捉呆呆酱窗口
    private String MINE_ENTER_SLOT_PAGE = "wodetc";//进入我的--->吐槽页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // Reset before any chat event can arrive, so the first request always shows the dialog.
        mIsAcceptChat = false;
        mMineHandler = new Handler();
        setColor(R.drawable.login_register_title_background, false);
        // The presenter must exist before logicalOperation, which calls it straight away.
        if (!CommonUtil.notEmpty(mMineActivityPresenter)) {
            mMineActivityPresenter = new MineActivityPresenterImp(this);
        }
        //初始化View
        initView();
        //逻辑操作
        logicalOperation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login check runs on every resume, so the profile and badges refresh after returning
        // from login or any other page.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(mContext);
        //判断用户是否登录，进行逻辑操作
        judgmentUserLoginLogicOperation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means chat requests are received only
        // while the activity is started.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending timeout so it cannot fire after the activity is gone.
        mMineHandler.removeCallbacks(mNotHandleRunnable);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        if (event != null) {
            mChatMessage = event.getMessage();
            mChatFrom = event.getFrom();
            String requestChatStr = event.getRequestChatStr();
            switch (requestChatStr) {
                // These strings match the requestChatStr attribute values that the send methods
                // below put on outgoing messages.
                case "ddup_请求聊天":
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天":
                    // The requester ended the chat: close the dialog and cancel the timeout; if no
                    // request ever built the dialog, nothing is done.
                    if (mSureToChatDialog != null) {
                        mSureToChatDialog.dismiss();
                        mMineHandler.removeCallbacks(mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug(TAG, "/onChatEvent/其他情况");
                    break;
            }
        }
    }

    /**
     * Shows the accept/decline dialog and arms the timeout, unless a chat was already accepted, in
     * which case it only closes the dialog.
     */
    private void showReceiveDialogChat() {
            if (mSureToChatDialog == null) {
                mSureToChatDialog = new SureToChatDialog(this, false);
                // The dialog and its listener are created once and then shown for every request.
                mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each button reports a status code to the presenter, then sends a reply message
                // to mChatFrom.
                mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                    @Override
                    public void onSure() {
                        // Status "0" is sent while mChatFrom is still set; the accept message
                        // keeps the sender, which is stored globally and passed with the chat text
                        // in the bundle that opens MainActivity. The timeout is not removed here,
                        // but it returns early because mIsAcceptChat is now true.
                        sendChatStatus("0");
                        mIsAcceptChat = true;
                        sendAcceptMessage(" ");
                        AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                        Bundle bundle = new Bundle();
                        bundle.putString("robotChatCall", "robotChat");
                        bundle.putString("chatMessage", mChatMessage);
                        bundle.putString("chatFrom", mChatFrom);
                        Intent enterMain = new Intent(MineActivity.this, MainActivity.class);
                        enterMain.putExtra("bundle", bundle);
                        MineActivity.startAct(MineActivity.this, enterMain);
                    }

                    @Override
                    public void onCancel() {
                        // Status "2" must go before sendDeniedMessage, which clears mChatFrom; in
                        // the other order sendChatStatus would find an empty sender and return
                        // without reporting.
                        sendChatStatus("2");
                        mIsAcceptChat = false;
                        sendDeniedMessage(" ");
                        mMineHandler.removeCallbacks(mNotHandleRunnable);
                    }
                });
            }
            {
                // Accepted state wins: a repeated request while accepted is answered by closing
                // the dialog.
                if (!mIsAcceptChat) {
                    mSureToChatDialog.show();
                    //15秒内未处理则结束聊天
                    mMineHandler.removeCallbacks(mNotHandleRunnable);
                    // The previous timeout is removed first, so only one is ever pending. Example:
                    // requests at 0 s and 10 s give a single timeout at 25 s.
                    mNotHandleRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (mIsAcceptChat) {
                                return;
                            }
                            // Timeout path: status "3" is reported before sendLeaveMessage clears
                            // the sender, then the dialog is closed.
                            sendChatStatus("3");
                            sendLeaveMessage(" ");
                            mSureToChatDialog.dismiss();
                        }
                    };
                    // 15000 ms is the 15-second window for answering a request.
                    mMineHandler.postDelayed(mNotHandleRunnable, 15000);
                } else {
                    mSureToChatDialog.dismiss();
                }
            }
    }

    private void sendLeaveMessage(String message) {
        // Text message addressed to the requester; callers pass a single space as body, and the
        // meaning travels in the requestChatStr attribute.
        EMMessage text = EMMessage.createTxtSendMessage(message, mChatFrom);
        text.setAttribute("requestChatStr", "ddup_结束聊天");
        EMClient.getInstance().chatManager().sendMessage(text);
        // Clearing the sender ends this request; later status reports are skipped until a new
        // ChatEvent sets it again.
        mChatFrom = "";
    }
    //同意开始聊天
    private void sendAcceptMessage(String message) {
        // Unlike the leave and decline senders, this keeps mChatFrom, since accepting hands it on
        // to MainActivity.
        EMMessage text = EMMessage.createTxtSendMessage(message, mChatFrom);
        text.setAttribute("requestChatStr", "ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(text);
    }
    //拒绝开始聊天
    private void sendDeniedMessage(String message) {
        EMMessage text = EMMessage.createTxtSendMessage(message, mChatFrom);
        text.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(text);
        mChatFrom = "";
    }

    private void sendChatStatus(String status) {
        // The user's own id read from preferences serves as both childId and user; userAccept is
        // the requester.
        String user = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        String userAccept = mChatFrom;
        String childId = user;
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
        // With no current requester (empty after a reply, or never set) nothing is reported.
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }
        mMineActivityPresenter.sendChatStatus(childId, token, status, user, userAccept);
    }

    /**
     * Only logs the result.
     */
    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        // A toast is shown only when the device is offline; other failures are only logged.
        if (!APPUtils.isOnline(this)) {
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    /**
     * 逻辑操作
     */
    private void logicalOperation() {
        //请求呆酱Robot数据
        mMineActivityPresenter.requestDaiDaiRobotData();
        // Only constructed here; its content is built in requestDaiJiangRobotDataSuccessful once
        // robot data arrives.
        mDaiJiangRobotDialog = new DaiJiangRobotDialog(mContext, false);
        mDaiJiangRobotDialog.setTouchable(true);

    }

    /**
     * 初始化View
     */
    private void initView() {
        // Each cast must match the view type declared in activity_mine for that id.
        activity_mine_back_iv = (ImageView)findViewById(R.id.activity_mine_back_iv);
        activity_mine_setting_iv = (ImageView)findViewById(R.id.activity_mine_setting_iv);
        activity_mine_headportrait_civ = (CircleImageView)findViewById(R.id.activity_mine_headportrait_civ);
        activity_mine_nickname_tv = (TextView)findViewById(R.id.activity_mine_nickname_tv);
        activity_mine_daibi_tv = (TextView)findViewById(R.id.activity_mine_daibi_tv);
        activity_mine_treehole_tv = (TextView)findViewById(R.id.activity_mine_treehole_tv);
        activity_mine_sign_ll = (LinearLayout)findViewById(R.id.activity_mine_sign_ll);
        activity_mine_sign_biv = (BGABadgeImageView)findViewById(R.id.activity_mine_sign_biv);
        activity_mine_task_ll = (LinearLayout)findViewById(R.id.activity_mine_task_ll);
        activity_mine_task_number_biv = (BGABadgeImageView)findViewById(R.id.activity_mine_task_number_biv);
        activity_mine_message_ll = (LinearLayout)findViewById(R.id.activity_mine_message_ll);
        activity_mine_message_biv = (BGABadgeImageView)findViewById(R.id.activity_mine_message_biv);
        activity_mine_collection_bt = (Button)findViewById(R.id.activity_mine_collection_bt);
        activity_mine_daibi_grocerystore_bt = (Button)findViewById(R.id.activity_mine_daibi_grocerystore_bt);
        activity_mine_daidai_tuning_bt = (Button)findViewById(R.id.activity_mine_daidai_tuning_bt);
        activity_mine_capture_daidai_bt = (Button)findViewById(R.id.activity_mine_capture_daidai_bt);
        activity_mine_makecomplaints_bt = (Button)findViewById(R.id.activity_mine_makecomplaints_bt);
        //设置监听
        setViewOnClickListener();
    }

    /**
     * 设置监听
     */
    private void setViewOnClickListener() {
        // All clickable views share onClick; for sign-in, tasks and messages the parent layouts
        // take clicks, not the badge images.
        activity_mine_back_iv.setOnClickListener(this);
        activity_mine_setting_iv.setOnClickListener(this);
        activity_mine_headportrait_civ.setOnClickListener(this);
        activity_mine_daibi_tv.setOnClickListener(this);
        activity_mine_treehole_tv.setOnClickListener(this);
        activity_mine_sign_ll.setOnClickListener(this);
        activity_mine_task_ll.setOnClickListener(this);
        activity_mine_message_ll.setOnClickListener(this);
        activity_mine_collection_bt.setOnClickListener(this);
        activity_mine_daibi_grocerystore_bt.setOnClickListener(this);
        activity_mine_daidai_tuning_bt.setOnClickListener(this);
        activity_mine_capture_daidai_bt.setOnClickListener(this);
        activity_mine_makecomplaints_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Settings, messages, training guide and complaints open without a login check; the other
        // pages first pass WhetherTheLoginUtils.whetherOrNotLoginState. Some branches log the
        // event before the check, others only after it passes.
        switch (v.getId()){
            //返回
            case R.id.activity_mine_back_iv:{
                //统计事件：从我的页面返回
                MobclickAgent.onEvent(this, BACK_FROM_MINE);
                finish();
                break;
            }
            //设置界面
            case R.id.activity_mine_setting_iv:{
                //统计事件：我的--->设置页面
                MobclickAgent.onEvent(this, MINE_ENTER_SETUP_PAGE);
                indexFragment("SetUpTheAppFragment");
                break;
            }
            //个人信息界面
            case R.id.activity_mine_headportrait_civ:{
                //统计事件：进入我的--->个人信息页面
                MobclickAgent.onEvent(this, MINE_ENTER_MINE_INFORMATION_PAGE);
                if(WhetherTheLoginUtils.whetherOrNotLoginState(mContext)){
                    indexFragment("MineInformationFragment");
                }
                break;
            }
            //呆币记录
            case R.id.activity_mine_daibi_tv:{
                if(WhetherTheLoginUtils.whetherOrNotLoginState(mContext)){
                    LogUtils.erro("呆币记录");
                    //统计事件：进入我的--->呆币记录页面
                    MobclickAgent.onEvent(this, MINE_ENTER_DAIBI_RECORD_PAGE);
                    // Coin records open in ThirdActivity, using the same FragmentName/FragmentInfo
                    // keys that indexFragment uses for ShowActivity.
                    Intent intent = new Intent(mContext, ThirdActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("FragmentName","DaibiRecordFragment");
                    intent.putExtra("FragmentInfo",bundle);
                    ThirdActivity.startShowActivity(mContext, intent);
                }
                break;
            }
            //树洞
            case R.id.activity_mine_treehole_tv:{
                if(WhetherTheLoginUtils.whetherOrNotLoginState(mContext)){
                    LogUtils.erro("树洞");
                    //统计事件：进入我的--->树洞页面
                    MobclickAgent.onEvent(this, MINE_ENTER_TREE_HOLE);
                    indexFragment("TreeHoleFragment");
                }
                break;
            }
            //日常签到
            case R.id.activity_mine_sign_ll:{
                if(WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
                    //统计事件：进入我的--->每日签到页面
                    MobclickAgent.onEvent(mContext, MINE_ENTER_SIGN_PAGE);
                    // Sign-in and task pages are whole activities started directly, not fragments.
                    mContext.startActivity(new Intent(mContext, SigninActivity.class));
                }
                break;
            }
            //任务系统
            case R.id.activity_mine_task_ll:{
                //统计事件：进入我的--->任务系统页面
                MobclickAgent.onEvent(mContext, MINE_ENTER_TASK_PAGE);
                if(WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
                    mContext.startActivity(new Intent(mContext, TaskSystemActivity.class));
                }
                break;
            }
            //消息
            case R.id.activity_mine_message_ll:{
                //统计事件：进入我的--->消息页面
                MobclickAgent.onEvent(this, MINE_ENTER_MINE_MESSAGE_PAGE);
                indexFragment("MineMessageFragment");
                break;
            }
            //我推的界面
            case R.id.activity_mine_collection_bt:{
                if(WhetherTheLoginUtils.whetherOrNotLoginState(mContext)){
                    LogUtils.erro("我推到的页面");
                    //统计事件：进入我的--->我推的页面
                    MobclickAgent.onEvent(this, MINE_ENTER_MINE_PUSH_PAGE);
                    indexFragment("MinePushedFragment");
                }
                break;
            }
            //呆币商店
            case R.id.activity_mine_daibi_grocerystore_bt:{
                if(WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
                    //统计事件：进入我的--->呆币商店页面
                    MobclickAgent.onEvent(this, MINE_ENTER_DAIBI_GOODS_PAGE);
                    indexFragment("DaibiGroceryStoreFragment");
                }
                break;
            }
            //呆呆调教：进入呆呆训练指南页面
            case R.id.activity_mine_daidai_tuning_bt:{
                //统计事件：进入我的--->呆呆调教页面：进入呆呆训练指南页面
                MobclickAgent.onEvent(this, MINE_ENTER_TRAIN_GUIDE_PAGE);
                indexFragment("TrainGuideFragment");
                break;
            }

            //显示呆酱robot窗口
            case R.id.activity_mine_capture_daidai_bt:{
                // The dialog is shown only after robot data has loaded; otherwise a toast asks the
                // user to retry and the data is requested again, so a later tap can succeed.
                if(robotIfValue==true){
                    mDaiJiangRobotDialog.show();
                    //友盟统计：我的--->显示捕捉呆呆酱窗口
                    MobclickAgent.onEvent(mContext, MINE_SHOW_CATCH_DAIDAIJIANG_DIALOG);
                }else{
                    ToastUtils.getInstance().daidaiToastStyleD(mContext,"呆酱在火星呢，请重试一下咯…");
                    mMineActivityPresenter.requestDaiDaiRobotData();
                }
                break;
            }
            //吐槽
            case R.id.activity_mine_makecomplaints_bt:{
                //统计事件：进入我的--->吐槽页面
                MobclickAgent.onEvent(this, MINE_ENTER_SLOT_PAGE);
                indexFragment("ListenToYourSpeechFragment");
                break;
            }
        }
    }

    /**
     * 请求用户数据成功
     */
    public void requestUserInfoDataSuccessful() {
        // Skipped when the activity is finishing. Values come from preferences, not parameters.
        // Example: a stored coin count of 120 shows as "呆币：120".
        if (!isFinishing()) {
            LoadImageUtils.glideLoadNetWorkImage(mContext, activity_mine_headportrait_civ, SPUtils.getString(mContext, AppConfig.VarChar.AVATAR_KEY),
                    R.drawable.place_holder_figure);
            activity_mine_nickname_tv.setText(SPUtils.getString(mContext, AppConfig.VarChar.NICKNAME_KEY));
            activity_mine_daibi_tv.setText("呆币：" + SPUtils.getLong(mContext, AppConfig.VarChar.COIN_KEY));
        }
    }

    /**
     * 请求用户数据失败
     */
    public void requestUserInfoDataError() {
        // The stored token is blanked before opening LoginActivity; this activity is not finished.
        SPUtils.saveString(mContext, AppConfig.VarChar.TOKEN_KEY, "");
        Intent intentLoginActivity = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intentLoginActivity);
    }

    /**
     * 跳转到ShowActivity里面，去显示指定的Fragment
     */
    private void indexFragment(String fragmentName){
        //做一个界面跳转，在界面跳转的时候，进行另外一个fragment的显示
        Intent intent = new Intent(mContext, ShowActivity.class);
        // The target page is chosen by fragment name alone, under the "FragmentName" key in the
        // "FragmentInfo" bundle.
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName",fragmentName);
        intent.putExtra("FragmentInfo",bundle);
        ShowActivity.startShowActivity(mContext, intent);
    }

    /**
     * 判断用户是否登录，进行逻辑操作
     */
    private void judgmentUserLoginLogicOperation(){
        //判断用户是否登录
        if(WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(mContext)){
            //用户已经登录，请求用户数据
            mMineActivityPresenter.requestUserInfoData();
            // The three requests go out together; each has a matching public ...Successful method
            // here that updates the view.
            mMineActivityPresenter.requestUnReadMessageNumberData();
            mMineActivityPresenter.requestUnCompletedTaskCount();
        }else{
            //用户未登录，显示没有数据
            activity_mine_headportrait_civ.setImageResource(R.drawable.daijiang_robot_two_icon);
            activity_mine_nickname_tv.setText("未登录");
            activity_mine_daibi_tv.setText("快快一起探索二次元圣殿");
            activity_mine_message_biv.hiddenBadge();
            activity_mine_task_number_biv.hiddenBadge();
        }
    }

    /**
     * 请求代酱Robot数据成功
     */
    public void requestDaiJiangRobotDataSuccessful(DaidaiRobotBean mDaidaiRobotBean) {
        // The flag is set before the dialog is built; each successful load sets new data and calls
        // createDialog again.
        robotIfValue = true;
        mDaiJiangRobotDialog.setBean(mDaidaiRobotBean);
        mDaiJiangRobotDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 请求未读消息数量数据成功
     * @param mUnreadNumberBean 未读消息数量数据
     */
    public void requestUnReadMessageNumberDataSuccessful(UnreadNumberBean mUnreadNumberBean) {
        // Total of unread praise, replies and system messages. Example: 2 + 1 + 0 gives badge "3";
        // a total of 0 hides the badge.
        int unReadMessageNumber = mUnreadNumberBean.getResult().getUnreadPraise().getTotalPraiseCount()
                +mUnreadNumberBean.getResult().getUnreadReply().getTotalReplyCount()
                +mUnreadNumberBean.getResult().getUnreadSystemMsg().getTotalSystemMsgCount();
        if (unReadMessageNumber==0) {
            activity_mine_message_biv.hiddenBadge();
        } else {
            // The return value of isShowBadge is unused; showTextBadge is what puts the number on
            // screen.
            activity_mine_message_biv.isShowBadge();
            activity_mine_message_biv.showTextBadge(String.valueOf(unReadMessageNumber));
        }
    }

    public void requestUnCompletedTaskCountSuccessful(int returnDate) {
        // Same badge rule as messages, for unfinished tasks: 0 hides it, any other count is shown
        // as text, e.g. 4 gives "4".
        if (returnDate==0) {
            activity_mine_task_number_biv.hiddenBadge();
        } else {
            activity_mine_task_number_biv.isShowBadge();
            activity_mine_task_number_biv.showTextBadge(String.valueOf(returnDate));
        }
    }
}
