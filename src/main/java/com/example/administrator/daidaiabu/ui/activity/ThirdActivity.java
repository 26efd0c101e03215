/*
 * Shows one of several screens in a single frame container. It picks the fragment by a name read
 * from a bundle that startShowActivity stores in a static field before the activity is created.
 * While started, it listens on EventBus for chat requests from other users. Each request opens a
 * confirm dialog with a 15-second timeout, and the outcome (accept, decline or timeout) is sent
 * two ways: as a text message through EMClient and as a numeric status posted with
 * HttpSubmitManager and RxJava. mChatFrom holds the requester id shared by these steps, and
 * mIsAcceptChat gates the dialog and the timeout. The activity also requests fine-location
 * permission, forwards activity results to UMShareAPI and passes key presses to two fragment
 * types.
 */
package com.example.administrator.daidaiabu.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.fragment.content.AllVideosOtherNewestFragment;
import com.example.administrator.daidaiabu.ui.fragment.content.HotCommentsFragment;
import com.example.administrator.daidaiabu.ui.fragment.content.WebPageFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.AboutDaiJiangFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.AboutDayDayUpFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.AccountBindingFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.DaibiExchangeRecordDetailsFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.DaibiRecordFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.EditorInformationFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.ExchangeGoodsDetailsFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.JoinDayDayUpFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.MessageSystemFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.PushSettingsFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.ReplyToMineMessageAndPraiseMeFragment;
import com.example.administrator.daidaiabu.ui.fragment.robot.ChatRecordFragment;
import com.example.administrator.daidaiabu.ui.fragment.search.SearchResultsFragment;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//容器Activity：根据传入Bundle中的FragmentName，显示对应的Fragment

public class ThirdActivity extends BaseActivity {
    private static final String TAG = "ThirdActivity";
    /**
     * Passed to requestPermissions for location; onRequestPermissionsResult below does not compare
     * it, so it reacts to any permission result this activity receives.
     */
    public static final int REQUEST_CODE = 0;//初始化用户授权请求的请求码
    private FrameLayout mFlThirdShowContent;

    private AllVideosOtherNewestFragment mAllVideosOtherNewestFragment;
    /**
     * Static, so every instance shares it and it outlives the activity; each startShowActivity
     * call overwrites it, and init reads whatever was stored last.
     */
    private static Bundle mBundle;

    /**
     * When called on the main thread, the bundle is saved before the new activity's onCreate runs,
     * because the launch is carried out later on that thread. The "FragmentInfo" extra must hold a
     * "FragmentName" string, or init throws; if the extra is absent, mBundle becomes null and no
     * fragment is shown.
     */
    public static void startShowActivity(Context context, Intent intent) {
        context.startActivity(intent);
        //同时在这里我们还要获取到Bundle对象中的内容
        //这样的话我们便可以在静态的startShowActivity方法中获取到该Intent对象中的Bundle对象
        mBundle = intent.getBundleExtra("FragmentInfo");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById needs it, and before init,
        // whose fragment transactions target the container in this layout.
        setContentView(R.layout.activity_third);
        initView();
        //设置状态栏底色
        setColor(R.color.themeColor, false);
        init();
    }

    private void initView() {
        mFlThirdShowContent = findViewById(R.id.fl_third_show_content);
    }

    /**
     * Returns the shared static bundle, so it reflects the latest startShowActivity call rather
     * than this activity's own intent.
     */
    public Bundle getmBundle() {
        return mBundle;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so chat events posted while the activity is
        // stopped do not reach it; mHandler is already set by init in onCreate, which onChatEvent
        // relies on.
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
        if (mHandler != null) {
            // Drops a pending 15-second timeout so it cannot run after the activity and its dialog
            // are gone.
            mHandler.removeCallbacks(mNotHandleRunnable);
        }
    }

    private String mChatMessage;
    /**
     * Requester's chat id: the recipient of every reply message and the userAccept status value.
     * Leave and deny replies reset it to "", after which sendChatStatus sends nothing until a new
     * event sets it.
     */
    private String mChatFrom;
    private SureToChatDialog mSureToChatDialog;
    //用来控制是否接受了来自（机器人那里的）聊天
    private boolean mIsAcceptChat;
    private Handler mHandler;
    /**
     * The current timeout task; it is removed before each new one is posted, so at most one is
     * pending.
     */
    private Runnable mNotHandleRunnable;

    /**
     * Runs on the main thread, as the dialog and Handler need. Each event overwrites mChatMessage
     * and mChatFrom before its type is checked, even for unknown types; the switch needs a
     * non-null request string, since a null one throws NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent chatEvent) {
        if (chatEvent != null) {
            mChatMessage = chatEvent.getMessage();
            mChatFrom = chatEvent.getFrom();
            //获取聊天的类型
            String requestChatStr = chatEvent.getRequestChatStr();
            switch (requestChatStr) {
                case "ddup_请求聊天"://请求聊天
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天"://结束聊天
                    // An end event before any request finds no dialog and does nothing; otherwise
                    // the dialog closes and the pending timeout is dropped, so it will not report
                    // status 3 afterwards.
                    if (mSureToChatDialog != null) {
                        mSureToChatDialog.dismiss();
                        //取消掉未处理聊天的延时任务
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
     * The dialog and its listener are built once per Activity. Each request, the first one too,
     * either shows it with a timeout, while the chat is not accepted, or dismisses it once the
     * chat has been accepted.
     */
    private void showReceiveDialogChat() {
        //当Dialog不存在的时候，我们才初始化Dialog
        if (mSureToChatDialog == null) {
            mSureToChatDialog = new SureToChatDialog(this, false);
            mSureToChatDialog.createDialog(Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The listener reads mChatFrom and mChatMessage when clicked, so it uses the values of
            // the latest event, not those present when the dialog was built.
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {//确定
                    //向机器人后台更改我们的聊天状态
                    sendChatStatus("0");
                    // This flag makes a pending timeout return early and makes later requests only
                    // dismiss the dialog; onSure does not remove the timeout itself but relies on
                    // that check. Only onCancel sets it back to false.
                    mIsAcceptChat = true;

                    // The body is a single space; the reply kind is carried in the requestChatStr
                    // attribute set by sendAcceptMessage.
                    String msg = " ";
                    sendAcceptMessage(msg);

                    // Copies the requester id into a shared static config field, which keeps it
                    // even though mChatFrom changes later.
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    // MainActivity receives the request text and requester id in a bundle under
                    // the key "bundle".
                    Intent startMainActivity = new Intent(ThirdActivity.this, MainActivity.class);
                    startMainActivity.putExtra("bundle", bundle);
                    ThirdActivity.startAct(ThirdActivity.this, startMainActivity);
                }

                @Override
                public void onCancel() {//取消
                    //取消掉未处理聊天的延时任务
                    mHandler.removeCallbacks(mNotHandleRunnable);
                    //修改机器人后台的聊天状态
                    sendChatStatus("2");
                    //接受聊天设置为false
                    mIsAcceptChat = false;

                    String msg = " ";

                    sendDeniedMessage(msg);
                }
            });
        }
        //如果用户没有接受聊天
        if (!mIsAcceptChat) {
            mSureToChatDialog.show();
            // Cancels any earlier timeout, so repeated requests restart the window instead of
            // stacking tasks.
            mHandler.removeCallbacks(mNotHandleRunnable);
            mNotHandleRunnable = new Runnable() {
                @Override
                public void run() {
                    //在这里我们再次添加一个判断，判断现在用户是否已经选择同意了现在聊天，如果已经选择同意了现在聊天的话，就不要执行下面的取消操作了
                    if (mIsAcceptChat) return;
                    String msg = " ";
                    //把没有处理聊天的消息发送给机器人后台（要在sendLeaveMessage清空mChatFrom之前）
                    sendChatStatus("3");
                    sendLeaveMessage(msg);
                    mSureToChatDialog.dismiss();
                }
            };
            // If the user neither accepts nor cancels within 15000 ms, the task reports status 3
            // and sends an end message. Because of the removeCallbacks above, a new request
            // arriving at 10 s moves the deadline to 25 s.
            mHandler.postDelayed(mNotHandleRunnable, 15000);
        } else {
            // Once the chat has been accepted, a new request only closes the dialog; no status,
            // message or timeout is produced.
            mSureToChatDialog.dismiss();
        }
    }


    /**
     * Sends the end-chat attribute to the current requester and then clears mChatFrom, so later
     * sendChatStatus calls are skipped until a new chat event arrives.
     */
    private void sendLeaveMessage(String message) {
        EMMessage daidaiMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        daidaiMessage.setAttribute("requestChatStr", "ddup_结束聊天");
        EMClient.getInstance().chatManager().sendMessage(daidaiMessage);
        //置空要发送给的人的环信ID
        mChatFrom = "";
    }

    /**
     * Unlike the leave and deny replies, this keeps mChatFrom, so the requester id stays set after
     * accepting.
     */
    private void sendAcceptMessage(String message) {
        EMMessage daidaiMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        //同意开始
        daidaiMessage.setAttribute("requestChatStr", "ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(daidaiMessage);
    }

    private void sendDeniedMessage(String message) {
        EMMessage daidaiMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        //拒绝开始
        daidaiMessage.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(daidaiMessage);
        //置空要发送给的人的环信ID
        mChatFrom = "";
    }

    /**
     * The local id is the long child id read through SPUtils, turned into text and sent as both
     * childId and user; the requester id is sent as userAccept.
     */
    private void sendChatStatus(String status) {
        //先从SP中获取相关信息
        String user = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        String userAccept = mChatFrom;
        String childId = user;
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);

        // A null or empty mChatFrom, as after a leave or deny reply, stops here with no request;
        // the values read above are then discarded.
        if (TextUtils.isEmpty(mChatFrom)) return;

        sendChatStatus(childId, token, status, user, userAccept);
    }


    /**
     * Starts the status request and returns at once; the result arrives later on the main thread
     * through the observer callbacks below.
     */
    private void sendChatStatus(String childId, String token, String status, String user, String userAccept) {
        // LinkedHashMap keeps the form fields in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);
        params.put("user", user);
        params.put("userAcept", userAccept);

        //发送网络请求
        Observable<SaveUserChatStatusBean> observable = HttpSubmitManager
                .getInstance()
                .getService(childId, token, status, user, userAccept)
                .saveUserChatStatus(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    //将请求结果原样包装为新的Observable
                    @Override
                    public ObservableSource<SaveUserChatStatusBean> apply(SaveUserChatStatusBean userInfoEditBean) throws Exception {
                        // flatMap with just passes each result through unchanged; the thread
                        // switch comes from subscribeOn(io) for the request and observeOn(main)
                        // for the callbacks.
                        return Observable.just(userInfoEditBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        // RxJava ends the stream with either onError or onComplete, never both, so after a failure
        // the complete callback is not called.
        Observer<SaveUserChatStatusBean> observer = new Observer<SaveUserChatStatusBean>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {
                // Success needs a non-null body with code 0; a null body or any other code falls
                // through to the failure handler with a fixed message.
                if (saveUserChatStatusBean != null) {
                    // The body is serialized with Gson only for the debug log.
                    String json = new Gson().toJson(saveUserChatStatusBean);
                    LogUtils.debug("json: " + json);
                    if (saveUserChatStatusBean.getCode() == 0) {
                        onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                        return;
                    }
                }
                onSaveUserChatStatusFailed("保存用户聊天状态失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Request and parsing errors arrive here; getMessage may be null, and it is only
                // logged.
                onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                onSaveUserChatStatusComplete();
            }
        };

        // Subscribing is what sends the request; nothing goes out before this line.
        observable.subscribe(observer);
    }

    /**
     * Only logs; a successful save changes no state in this activity.
     */
    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean responseObj) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/" + "saveUserChatStatusBean: " + responseObj);
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/" + "message: " + message);
        // The toast appears only when APPUtils reports no connection; failures while online are
        // only logged.
        if (!APPUtils.isOnline(this)) {
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    private JoinDayDayUpFragment mJoinDayDayUpFragment;

    private WebPageFragment mWebPageFragment;

    /**
     * The fragment last placed through loadingFragment. onKeyDown checks its type, and only
     * JoinDayDayUpFragment and WebPageFragment set it.
     */
    private BaseFragment mBaseFragment;

    private void init() {
        // Created on the main thread, so its tasks run on the main looper; it must exist before
        // onStart registers for chat events, which post to it.
        mHandler = new Handler();
        // A null bundle leaves the container empty; the location permission is still requested
        // below.
        if (mBundle != null) {
            //在这里我们初始化想要的Fragment
            String fragmentName = mBundle.getString("FragmentName");
            // A bundle without a FragmentName string makes onCreate fail with this exception.
            if (fragmentName == null) throw new RuntimeException("传入的Fragment类名数据不正确！请检查你传递进来的Intent中的Bundle数据中的" +
                    "Fragment类名是否正确。否则，请查看你在ShowActivity的init()方法中的case语句后面是否书写正确了Fragment类名！");
            // Names must match the case labels exactly; an unknown name reaches default and shows
            // nothing. Each case puts a new fragment into the container with replace and commits
            // the transaction.
            switch (fragmentName) {
                case "ReplyToMineMessageAndPraiseMeFragment":
                    mReplyToMineMessageFragment = new ReplyToMineMessageAndPraiseMeFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mReplyToMineMessageFragment).commit();
                    break;
                case "ChatRecordFragment":
                    mChatRecordFragment = new ChatRecordFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mChatRecordFragment).commit();
                    break;
                case "MessageSystemFragment":
                    mMessageSystemFragment = new MessageSystemFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mMessageSystemFragment).commit();
                    break;
                case "DaibiRecordFragment":
                    mDaibiRecordFragment = new DaibiRecordFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mDaibiRecordFragment).commit();
                    break;
                case "DaibiExchangeRecordDetailsFragment":
                    mDaibiExchangeRecordDetailsFragment = new DaibiExchangeRecordDetailsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mDaibiExchangeRecordDetailsFragment).commit();
                    break;
                case "ExchangeGoodsDetailsFragment":
                    mExchangeGoodsDetailsFragment = new ExchangeGoodsDetailsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mExchangeGoodsDetailsFragment).commit();
                    break;
                case "AboutDayDayUpFragment":
                    mAboutDayDayUpFragment = new AboutDayDayUpFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mAboutDayDayUpFragment).commit();
                    break;
                case "AboutDaiJiangFragment":
                    mAboutDaiJiangFragment = new AboutDaiJiangFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mAboutDaiJiangFragment).commit();
                    break;
                case "JoinDayDayUpFragment":
                    mJoinDayDayUpFragment = new JoinDayDayUpFragment();
                    // Uses loadingFragment so that this fragment also receives forwarded key
                    // presses.
                    loadingFragment(mJoinDayDayUpFragment);
                    break;
                case "PushSettingsFragment":
                    mPushSettingsFragment = new PushSettingsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mPushSettingsFragment).commit();
                    break;
                case "AccountBindingFragment":
                    mAccountBindingFragment = new AccountBindingFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mAccountBindingFragment).commit();
                    break;
                case "EditorInformationFragment":
                    mEditorInformationFragment = new EditorInformationFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mEditorInformationFragment).commit();
                    break;
                case "SearchResultsFragment":
                    // init runs only from onCreate, so on a new activity this field is still null
                    // here and a new fragment is created.
                    if (mSearchResultsFragment == null) {
                        mSearchResultsFragment = new SearchResultsFragment();
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mSearchResultsFragment).commit();
                    break;
                case "AllVideosOtherNewestFragment":
                    mAllVideosOtherNewestFragment = new AllVideosOtherNewestFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mAllVideosOtherNewestFragment).commit();
                    break;
                case "HotCommentsFragment":
                    mHotCommentsFragment = new HotCommentsFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, mHotCommentsFragment).commit();
                    break;
                case "WebPageFragment":
                    mWebPageFragment = new WebPageFragment();
                    // Like JoinDayDayUpFragment, this fragment is recorded for key forwarding.
                    loadingFragment(mWebPageFragment);
                    break;
                default:
                    break;
            }
        }
        //在这里，我们初始化定位权限
        initLocationPermission();
    }

    /**
     * 初始化定位权限
     */
    private void initLocationPermission() {
        //Android 6.0及以上需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkSelfPermission and requestPermissions exist only from API 23, hence the version
            // guard; the request is made on each onCreate while the permission is missing.
            int permission = this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //说明没有授权，请求用户授权
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            }
        }
    }


    /**
     * 当前的Activity处理用户点击权限授予页面的选择之后的回调的方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionStrArr, int[] grantResultsArr) {
        // The requestCode is not checked, so any result is treated as the location request, and
        // only the first grant result is examined.
        super.onRequestPermissionsResult(requestCode, permissionStrArr, grantResultsArr);
        // An empty result array, as when the request is interrupted, changes nothing.
        if (grantResultsArr.length > 0) {
            if (grantResultsArr[0] == PackageManager.PERMISSION_GRANTED) {
                //说明当前用户赋予我们了权限，我们放行
                LogUtils.debug(TAG, "/onRequestPermissionsResult/当前赋予了权限: ");

            } else {
                //未获得权限，跳转到应用详情设置页面
                LogUtils.debug(TAG, "/onRequestPermissionsResult/当前没有赋予了权限: ");
                // On denial the user is sent to the settings screen given by
                // getAppDetailSettingIntent.
                Intent intent = getAppDetailSettingIntent();
                startActivity(intent);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI first, whatever the request code, so its share
        // callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1002 with RESULT_OK carries the chosen paths in the "select_result" string
        // list; they are only logged.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> ImagePathList = data.getStringArrayListExtra("select_result");
                for (String Image : ImagePathList) {
                    LogUtils.debug(TAG, getClass().getName() + "/onActivityResult/" + "ImagePathList: " + Image);
                }
            }
        }
    }


    /**
     * Besides showing the fragment, stores it in mBaseFragment, which decides where key presses
     * are forwarded.
     */
    private void loadingFragment(BaseFragment baseFragment) {
        this.mBaseFragment = baseFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_third_show_content, baseFragment).commit();
    }

    /**
     * Each of these holds the fragment that init creates for the matching name; init is the only
     * place they are set.
     */
    private ReplyToMineMessageAndPraiseMeFragment mReplyToMineMessageFragment;
    private ChatRecordFragment mChatRecordFragment;
    private MessageSystemFragment mMessageSystemFragment;
    private DaibiRecordFragment mDaibiRecordFragment;
    private DaibiExchangeRecordDetailsFragment mDaibiExchangeRecordDetailsFragment;
    private ExchangeGoodsDetailsFragment mExchangeGoodsDetailsFragment;
    private AboutDayDayUpFragment mAboutDayDayUpFragment;
    private AboutDaiJiangFragment mAboutDaiJiangFragment;
    private PushSettingsFragment mPushSettingsFragment;
    private AccountBindingFragment mAccountBindingFragment;
    private SearchResultsFragment mSearchResultsFragment;
    private HotCommentsFragment mHotCommentsFragment;
    private EditorInformationFragment mEditorInformationFragment;

    /**
     * 按键事件，分发给当前显示的Fragment
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //向JoinDayDayUpFragment进行分发
        if (mBaseFragment instanceof JoinDayDayUpFragment) {
            // The typed field holds the same instance as mBaseFragment, because init passed it to
            // loadingFragment.
            mJoinDayDayUpFragment.onKetDown(keyCode, event);
        } else if (mBaseFragment instanceof WebPageFragment) {
            mWebPageFragment.onKetDown(keyCode, event);
        } else {
            // For any other fragment, or none, the normal Activity key handling runs.
            return super.onKeyDown(keyCode, event);
        }
        // For the two forwarding fragments, super.onKeyDown is skipped and false is returned
        // whatever the fragment did, so the Activity's default key handling does not run.
        return false;
    }
}
