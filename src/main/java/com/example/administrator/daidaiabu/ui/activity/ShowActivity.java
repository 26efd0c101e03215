/*
 * Hosts one of about twenty full-screen fragments, chosen by the "FragmentName" string in a
 * "FragmentInfo" bundle, and also answers chat requests that arrive over EventBus while it is
 * visible. The static launcher stores the bundle, onCreate prefers the bundle carried by its own
 * intent, and init() swaps the matching fragment into fl_show_page and then asks for the
 * phone-state permission. A chat request opens a confirm dialog backed by a 15-second Handler
 * timer. Accepting, refusing or timing out each sends a Hyphenate text message tagged through its
 * "requestChatStr" attribute, and reports a status code to the server. Back-key presses either
 * restart the app from SplashActivity or go to the current detail fragment.
 */
package com.example.administrator.daidaiabu.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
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
import com.example.administrator.daidaiabu.ui.fragment.content.AllVideosParasiticFragment;
import com.example.administrator.daidaiabu.ui.fragment.content.ArticleDetailFragment;
import com.example.administrator.daidaiabu.ui.fragment.content.NetLinkDetailFragment;
import com.example.administrator.daidaiabu.ui.fragment.content.VideoDetailFragment;
import com.example.administrator.daidaiabu.ui.fragment.exercise.ExerciseDetailPageFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.BindingPhoneNumberFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.DaibiGroceryStoreFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.InviteGayFriendsFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.ListenToYourSpeechFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.MineInformationFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.MineMessageFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.MinePushedFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.SavingDaibiStrategyFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.SetUpTheAppFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.TreeHoleFragment;
import com.example.administrator.daidaiabu.ui.fragment.robot.ExpectFunctionFragment;
import com.example.administrator.daidaiabu.ui.fragment.robot.TextChatFragment;
import com.example.administrator.daidaiabu.ui.fragment.robot.TrainGuideFragment;
import com.example.administrator.daidaiabu.ui.fragment.search.SearchFragment;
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

/**
 *
 * ShowActivity根据传入Bundle中的FragmentName来展示对应的Fragment页面。
 *
 */
public class ShowActivity extends BaseActivity {

    private static final String TAG = "ShowActivity";
    /**
     * Request code for the READ_PHONE_STATE request; onRequestPermissionsResult does not compare
     * it, so any permission result takes the same path.
     */
    private static final int REQUEST_CODE = 0;
    private FrameLayout mFlShowPage;

    /**
     * Static, so it is shared by every ShowActivity instance and outlives them; it holds whichever
     * "FragmentInfo" bundle was stored last by startShowActivity or onCreate.
     */
    public static Bundle mBundle;
    private ExerciseDetailPageFragment mActivityDetailPageFragment;
    private ArticleDetailFragment mArticleDetailFragment;
    private VideoDetailFragment mVideoDetailFragment;
    private NetLinkDetailFragment mNetLinkDetailFragment;
    private AllVideosParasiticFragment mRecommendVideoFragment;
    // 这是用来区别究竟点进来的是哪个具体的页面的
    private BaseFragment mBaseFragment;
    private TextChatFragment mTextChatFragment;
    // 这是当接收到聊天请求而弹出的“是否同意开始聊天”的Dialog
    private SureToChatDialog mSureToChatDialog;
    /**
     * The timeout task now posted on mHandler; each new request replaces it, and it is removed on
     * accept, refusal, end-of-chat and destroy.
     */
    private Runnable mNotHandleRunnable;
    // 用来控制“是否同意开始聊天”的Dialog，当15秒过后，用户还未操作时，就发送一个留言的通知给请求聊天的用户
    private Handler mHandler;
    // 此变量用来标记“是否同意开始聊天”的Dialog是不是已经被点了确定的按钮，默认值为false
    private boolean mIsAcceptChat;
    // 这个是用来记录当前请求聊天的用户的唯一性id的
    private String mChatFrom;
    /**
     * Text of the latest chat event, passed on to MainActivity under "chatMessage" when the user
     * accepts.
     */
    private String mChatMessage;
    private ExpectFunctionFragment mExpectFunctionFragment;
    private TrainGuideFragment mTrainGuideFragment;
    private SearchFragment mSearchFragment;
    private MineMessageFragment mMineMessageFragment;
    private SetUpTheAppFragment mSetUpTheAppFragment;
    private InviteGayFriendsFragment mInviteGayFriendsFragment;
    private ListenToYourSpeechFragment mListenToYourSpeechFragment;
    private SavingDaibiStrategyFragment mSavingDaibiStrategyFragment;
    private TreeHoleFragment mTreeHoleFragment;
    private DaibiGroceryStoreFragment mDaibiGroceryStoreFragment;
    private MineInformationFragment mMineInformationFragment;
    private MinePushedFragment mMinePushedFragment;
    private BindingPhoneNumberFragment mBindingPhoneNumberFragment;

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; addFlags ORs
     * the bit in, so adding it when other flags are already set does no harm.
     */
    public static void startShowActivity(Context context, Intent intent) {
        if (intent.getFlags() != Intent.FLAG_ACTIVITY_NEW_TASK) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // mBundle is static and set after startActivity. This works because the new activity's
        // onCreate runs later on the main thread, after this method returns. Every launch
        // overwrites it; onCreate then reads the bundle from the activity's own intent when it has one.
        mBundle = intent.getBundleExtra("FragmentInfo");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        initView();
        setColor(R.color.themeColor, false);
        // An intent that carries its own "FragmentInfo" wins; without one, the bundle left in the
        // static field by the last startShowActivity call is used.
        Bundle intentBundle = getIntent().getBundleExtra("FragmentInfo");
        if (intentBundle != null) {
            mBundle = intentBundle;
        }
        // init must run after mBundle is settled and after initView, because the fragment
        // transactions target fl_show_page.
        init();
        // The Handler is created after init; it is first used by chat events, which can only
        // arrive once onStart has registered with EventBus.
        mHandler = new Handler();
    }

    private void initView() {
        mFlShowPage = (FrameLayout) findViewById(R.id.fl_show_page);
    }

    public Bundle getmBundle() {
        return mBundle;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Chat requests are received only while the activity is visible. register and unregister
        // must stay paired across onStart and onStop.
        // An accepted chat continues in MainActivity; a new request here shows the dialog again.
        mIsAcceptChat = false;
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
        // Drops a pending 15-second timeout so it cannot send a leave message or touch the dialog
        // after the activity is gone.
        mHandler.removeCallbacks(mNotHandleRunnable);
    }

    /**
     * Delivered on the main thread, so the dialog and Handler may be used directly. requestChatStr
     * must be non-null, because a switch on a null String throws NullPointerException. The sender
     * and message are stored before the switch, so even an unrecognised event overwrites
     * mChatFrom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(final ChatEvent chatEvent) {
        if (chatEvent != null) {
            mChatMessage = chatEvent.getMessage();
            mChatFrom = chatEvent.getFrom();
            String requestChatStr = chatEvent.getRequestChatStr();
            switch (requestChatStr) {
                case "ddup_请求聊天":
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天":
                    // An end-of-chat signal only matters once a dialog exists; it closes the
                    // dialog and cancels its timeout so no leave message follows.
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

    private void showReceiveDialogChat() {
        // The dialog and its listener are built once and reused for every later request in this
        // activity; every request, the first one too, shows it.
        if (mSureToChatDialog == null) {
            mSureToChatDialog = new SureToChatDialog(ShowActivity.this, false);
            mSureToChatDialog.createDialog(Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    // Status "0" is reported while mChatFrom still names the requester. Setting
                    // mIsAcceptChat makes a timeout that is already running return at once.
                    sendChatStatus("0");
                    mIsAcceptChat = true;
                    mHandler.removeCallbacks(mNotHandleRunnable);
                    String content = " ";
                    ShowActivity.this.sendAcceptMessage(content);
                    // mChatFrom is not cleared on accept: it is copied to the global
                    // FIND_CHAT_CHILD_ID and into the bundle that MainActivity receives under the
                    // key "bundle".
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    Intent enterMain = new Intent(ShowActivity.this, MainActivity.class);
                    enterMain.putExtra("bundle", bundle);
                    startAct(ShowActivity.this, enterMain);
                }

                @Override
                public void onCancel() {
                    // Status "2" must be reported before sendDeniedMessage, because that call
                    // clears mChatFrom and sendChatStatus returns early when mChatFrom is empty.
                    sendChatStatus("2");
                    mIsAcceptChat = false;
                    mHandler.removeCallbacks(mNotHandleRunnable);
                    String content = " ";
                    ShowActivity.this.sendDeniedMessage(content);
                }
            });
        }
        // When a chat was already accepted during this visible session, a later request only
        // closes the dialog. Otherwise the dialog is shown and a new timer replaces the old one.
        if (mIsAcceptChat) {
            mSureToChatDialog.dismiss();
        } else {
            mSureToChatDialog.show();
            // Removing the earlier task first keeps only one timeout alive. Example: requests at 0
            // s and 10 s give a single timeout at 25 s, not two.
            mHandler.removeCallbacks(mNotHandleRunnable);
            mNotHandleRunnable = new Runnable() {
                @Override
                public void run() {
                    // Guards against a race: the task may already be queued when onSure sets the
                    // flag.
                    if (mIsAcceptChat) {
                        return;
                    }
                    // 状态要在sendLeaveMessage清空mChatFrom之前上报
                    ShowActivity.this.sendChatStatus("3");
                    String content = " ";
                    ShowActivity.this.sendLeaveMessage(content);
                    mSureToChatDialog.dismiss();
                }
            };
            // 15000 ms, the 15 seconds the user has to answer before the requester is sent a leave
            // notice.
            mHandler.postDelayed(mNotHandleRunnable, 15000);
        }
    }


    private void sendLeaveMessage(String content) {
        // The body is a single space; the receiver tells the signals apart by the "requestChatStr"
        // attribute, here the same end-of-chat value that onChatEvent handles.
        EMMessage leaveTxtSendMessage = EMMessage.createTxtSendMessage(content, mChatFrom);
        leaveTxtSendMessage.setAttribute("requestChatStr", "ddup_结束聊天");
        EMClient.getInstance().chatManager().sendMessage(leaveTxtSendMessage);
        // Clearing the requester makes any later sendChatStatus call return without a network
        // request until a new chat event sets mChatFrom again.
        mChatFrom = "";
    }

    private void sendAcceptMessage(String content) {
        // Unlike the leave and refusal messages, this keeps mChatFrom, because onSure still needs
        // it after the message is sent.
        EMMessage eMMessage = EMMessage.createTxtSendMessage(content, mChatFrom);
        eMMessage.setAttribute("requestChatStr", "ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(eMMessage);
    }

    private void sendDeniedMessage(String content) {
        // Sends the refusal signal to the requester, then forgets the requester, just as
        // sendLeaveMessage does.
        EMMessage eMMessage = EMMessage.createTxtSendMessage(content, mChatFrom);
        eMMessage.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(eMMessage);
        mChatFrom = "";
    }


    // 上报聊天状态
    private void sendChatStatus(String status) {
        // The local user's id and token come from SharedPreferences. The id is a long turned into
        // a String, and the same value is sent as both "childId" and "user".
        String childId = String.valueOf(SPUtils.getLong(ShowActivity.this, AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(ShowActivity.this, AppConfig.VarChar.TOKEN_KEY);
        String user = childId;
        String userAcept = mChatFrom;
        // With no current requester there is no one to report about, so nothing is sent. This is
        // why each caller reports before clearing mChatFrom.
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }
        sendChatStatus(childId, token, status, user, userAcept);
    }


    private void sendChatStatus(String childId, String token, String status, String user, String userAcept) {
        // LinkedHashMap keeps the five fields in insertion order for the request body; the same
        // five values are also passed to getService.
        LinkedHashMap<String, String> stringStringLinkedHashMap = new LinkedHashMap<>();
        stringStringLinkedHashMap.put("childId", childId);
        stringStringLinkedHashMap.put("token", token);
        stringStringLinkedHashMap.put("status", status);
        stringStringLinkedHashMap.put("user", user);
        stringStringLinkedHashMap.put("userAcept", userAcept);
        // The request runs on the io scheduler. The flatMap only re-wraps each response, and
        // observeOn moves the callbacks to the main thread so they can show toasts.
        Observable<SaveUserChatStatusBean> chatStatusObservable = HttpSubmitManager.getInstance().getService(childId, token, status, user, userAcept)
                .saveUserChatStatus(stringStringLinkedHashMap)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    @Override
                    public ObservableSource<SaveUserChatStatusBean> apply(SaveUserChatStatusBean saveUserChatStatusBean) throws Exception {
                        return Observable.just(saveUserChatStatusBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        Observer<SaveUserChatStatusBean> eventObserver = new Observer<SaveUserChatStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {
                // Only a non-null response with code 0 counts as success; a null body or any other
                // code goes to the failure path with a fixed message.
                if (saveUserChatStatusBean != null) {
                    String json = new Gson().toJson(saveUserChatStatusBean);
                    LogUtils.debug("json: " + json);
                    int code = saveUserChatStatusBean.getCode();
                    if (code == 0) {
                        onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                        return;
                    }
                }
                onSaveUserChatStatusFailed("保存用户聊天状态失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Network or parsing errors also end in onSaveUserChatStatusFailed, with the
                // exception message in place of the fixed text.
                onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                onSaveUserChatStatusComplete();
            }
        };
        chatStatusObservable
                .subscribe(eventObserver);
    }

    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        // A toast appears only when the device is offline; server-side failures are just logged.
        if (!APPUtils.isOnline(this)) {
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }


    private void init() {
        // A null bundle skips fragment loading but still reaches the permission request. A bundle
        // without "FragmentName" throws, and a name that matches no case leaves the frame empty.
        if (mBundle != null) {
            String fragmentName = mBundle.getString("FragmentName");
            String url = mBundle.getString("url");
            String title = mBundle.getString("title");
            // "url" and "title" are read for every page but used only by ExpectFunctionFragment.
            if (fragmentName != null) {
                switch (fragmentName) {
                    // The first three detail pages load through loadingFragment, which records
                    // them in mBaseFragment; onKeyDown forwards key events only to these three.
                    // The other pages use a plain replace transaction.
                    case "ExerciseDetailPageFragment":
                        mActivityDetailPageFragment = new ExerciseDetailPageFragment();
                        loadingFragment(mActivityDetailPageFragment);
                        break;
                    case "ArticleDetailFragment":
                        mArticleDetailFragment = new ArticleDetailFragment();
                        loadingFragment(mArticleDetailFragment);
                        break;
                    case "VideoDetailFragment":
                        mVideoDetailFragment = new VideoDetailFragment();
                        loadingFragment(mVideoDetailFragment);
                        break;
                    case "AllVideosParasiticFragment":
                        mRecommendVideoFragment = new AllVideosParasiticFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mRecommendVideoFragment).commit();
                        break;
                    case "NetLinkDetailFragment":
                        if (mNetLinkDetailFragment == null) {
                            mNetLinkDetailFragment = new NetLinkDetailFragment();
                        }
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mNetLinkDetailFragment).commit();
                        break;
                    case "TextChatFragment":
                        if (mTextChatFragment == null) {
                            mTextChatFragment = new TextChatFragment();
                        }
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mTextChatFragment).commit();
                        break;
                    case "ExpectFunctionFragment":
                        if (mExpectFunctionFragment == null) {
                            mExpectFunctionFragment = new ExpectFunctionFragment();
                            mExpectFunctionFragment.setUrl(url);
                            mExpectFunctionFragment.setTitle(title);
                        }
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mExpectFunctionFragment).commit();
                        break;
                    case "TrainGuideFragment":
                        if (mTrainGuideFragment == null) {
                            mTrainGuideFragment = new TrainGuideFragment();
                        }
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mTrainGuideFragment).commit();
                        break;
                    case "SearchFragment":
                        if (mSearchFragment == null) {
                            mSearchFragment = new SearchFragment();
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mSearchFragment).commit();
                        } else {
                            // When a SearchFragment instance already exists it is only shown
                            // again, not replaced.
                            getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
                        }
                        break;
                    case "MineMessageFragment":
                        mMineMessageFragment = new MineMessageFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mMineMessageFragment).commit();
                        break;
                    case "SetUpTheAppFragment":
                        mSetUpTheAppFragment = new SetUpTheAppFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mSetUpTheAppFragment).commit();
                        break;
                    case "InviteGayFriendsFragment":
                        mInviteGayFriendsFragment = new InviteGayFriendsFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mInviteGayFriendsFragment).commit();
                        break;
                    case "ListenToYourSpeechFragment":
                        mListenToYourSpeechFragment = new ListenToYourSpeechFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mListenToYourSpeechFragment).commit();
                        break;
                    case "SavingDaibiStrategyFragment":
                        mSavingDaibiStrategyFragment = new SavingDaibiStrategyFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mSavingDaibiStrategyFragment).commit();
                        break;
                    case "TreeHoleFragment":
                        mTreeHoleFragment = new TreeHoleFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mTreeHoleFragment).commit();
                        break;
                    case "DaibiGroceryStoreFragment":
                        mDaibiGroceryStoreFragment = new DaibiGroceryStoreFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mDaibiGroceryStoreFragment).commit();
                        break;
                    case "MineInformationFragment":
                        mMineInformationFragment = new MineInformationFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mMineInformationFragment).commit();
                        break;
                    case "MinePushedFragment":
                        mMinePushedFragment = new MinePushedFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mMinePushedFragment).commit();
                        break;
                    case "BindingPhoneNumberFragment":
                        mBindingPhoneNumberFragment = new BindingPhoneNumberFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, mBindingPhoneNumberFragment).commit();
                        break;
                }
            } else {
                throw new RuntimeException("传入的Fragment类名数据不正确！请检查你传递进来的Intent中的Bundle数据中的Fragment类名是否正确。否则，请查看你在ShowActivity的init()方法中的case语句后面是否书写正确了Fragment类名！");
            }


        }

        initPhonePermission();
    }

    /**
     * Runtime permissions exist from API 23 on; on older versions the manifest grant is enough and
     * nothing is asked.
     */
    private void initPhonePermission() {
        //Android M = 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否申请过权限，如果没有，执行申请
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //申请读取手机状态权限
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, does nothing. Only the first
        // entry is checked, which matches the single permission requested.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.debug(TAG, "/onRequestPermissionsResult/当前赋予了权限: ");
            } else {
                LogUtils.debug(TAG, "/onRequestPermissionsResult/当前没有赋予了权限: ");
                ToastUtils.getInstance().showText(this, "请在应用详情中授予权限。");
                // On refusal the user is told to grant it by hand and sent to the app's detail
                // settings page.
                Intent appDetailSettingIntent = getAppDetailSettingIntent();
                startActivity(appDetailSettingIntent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the UMeng share SDK so that its share or login callbacks can
        // finish.
        UMShareAPI.get(ShowActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载Fragment
     */
    private void loadingFragment(BaseFragment fragment) {
        // Records the page so onKeyDown can forward key events to it.
        mBaseFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_page, fragment).commit();
    }

    /***
     * 以下方法是处理当点击手机底部的返回键时的逻辑。
     * 如果ShowActivity是任务栈的根页面，就结束自己并返回到SplashActivity里；
     * 否则交给当前的Fragment处理
     *
     ***/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Scans up to 100 running tasks. For the back key, if any listed task has ShowActivity as
        // its root, this activity finishes and SplashActivity is started in a new task so that
        // back does not leave the app.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo rti : runningTaskInfoList) {
            String baseActivityName = rti.baseActivity.getClassName();
            String topActivityName = rti.topActivity.getClassName();
            LogUtils.debug(TAG, "baseActivityName: " + baseActivityName);
            LogUtils.debug(TAG, "topActivityName: " + topActivityName);
            // The class name is compared as a literal string, so moving or renaming ShowActivity
            // would make this branch stop matching.
            if (keyCode == KeyEvent.KEYCODE_BACK && baseActivityName.equals("com.example.administrator.daidaiabu.ui.activity.ShowActivity")) {
                finish();
                Intent enterMain = new Intent(this, SplashActivity.class);
                enterMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(enterMain);
                return super.onKeyDown(keyCode, event);
            }
        }
        // For the three detail pages the key goes to the fragment's onKetDown and false is
        // returned without calling super, so the activity does not run its own default handling of
        // the key. Every other page gets the normal behaviour.
        if (mBaseFragment instanceof ExerciseDetailPageFragment) {
            mActivityDetailPageFragment.onKetDown(keyCode, event);
        } else if (mBaseFragment instanceof ArticleDetailFragment) {
            mArticleDetailFragment.onKetDown(keyCode, event);
        } else if (mBaseFragment instanceof VideoDetailFragment) {
            mVideoDetailFragment.onKetDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
