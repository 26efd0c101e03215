/*
 * Runs the robot home screen. It hosts the Live2D view owned by MainActivity, sends taps on each
 * entry to other screens, and runs a chat loop. Typed text or recognised speech is shown and saved
 * through the presenter, then sent either to the robot service keyed by mRobotKey or over EMClient
 * to another user. A reply comes back through presenter callbacks and, once mAccessToken exists,
 * is turned into speech, downloaded into files/robotAudio, then shown, saved and played while the
 * model runs its talk motion. EventBus subscribers are registered only between onStart and onStop
 * and run on the main thread, while the speech and download callbacks hop to it through
 * mRobotHandler. mChatUser, mChatFrom and the shared AppConfig FIND_CHAT_CHILD_ID hold the state
 * of a chat with another user.
 */
package com.example.administrator.daidaiabu.ui.fragment.robot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.robot.RobotChangeClothesAdapter;
import com.example.administrator.daidaiabu.adapter.fragment.robot.TextChatAdapter;
import com.example.administrator.daidaiabu.bean.activity.mine.CurrentMonthSigninRecordsBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.UnreadNumberBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.EndChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SendLeaveMessageEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SwitchChatModeEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SwitchRobotEvent;
import com.example.administrator.daidaiabu.bean.robot.ChatContentBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskHelloBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskRandomChatBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskWaitRobotBean;
import com.example.administrator.daidaiabu.bean.robot.GetAccessTokenBean;
import com.example.administrator.daidaiabu.bean.robot.GetRobotAppKeyBean;
import com.example.administrator.daidaiabu.bean.robot.GetRobotReceiveBean;
import com.example.administrator.daidaiabu.bean.robot.GetTTSServerBean;
import com.example.administrator.daidaiabu.bean.robot.LevelInfoBean;
import com.example.administrator.daidaiabu.bean.robot.LoadLevelInfoEvent;
import com.example.administrator.daidaiabu.bean.robot.OpenRobotMoreEvent;
import com.example.administrator.daidaiabu.bean.robot.RandomChatBean;
import com.example.administrator.daidaiabu.bean.robot.SendStayTimeEvent;
import com.example.administrator.daidaiabu.bean.robot.SendTTSServerBean;
import com.example.administrator.daidaiabu.bean.robot.StartWaitRobotEvent;
import com.example.administrator.daidaiabu.bean.robot.StopMouthEvent;
import com.example.administrator.daidaiabu.bean.robot.TextChatReceiveBean;
import com.example.administrator.daidaiabu.bean.robot.TextChatSendBean;
import com.example.administrator.daidaiabu.bean.robot.UnFinishTaskNumberBean;
import com.example.administrator.daidaiabu.dagger.component.fragment.robot.DaggerRobotFragmentComponent;
import com.example.administrator.daidaiabu.dagger.module.fragment.robot.RobotFragmentModule;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.presenter.fragment.robot.RobotFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.activity.content.ContentActivity;
import com.example.administrator.daidaiabu.ui.activity.content.SpaceTimeholeActivity;
import com.example.administrator.daidaiabu.ui.activity.exercise.ExerciseActivity;
import com.example.administrator.daidaiabu.ui.activity.mine.MineActivity;
import com.example.administrator.daidaiabu.ui.activity.robot.DaidaiGrowUpActivity;
import com.example.administrator.daidaiabu.ui.activity.robot.PretendChatActivity;
import com.example.administrator.daidaiabu.ui.activity.robot.RobotBackgroundActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.dialog.RobotMoreMessageDialog;
import com.example.administrator.daidaiabu.ui.view.live2d.LAppModel;
import com.example.administrator.daidaiabu.ui.view.live2d.RobotGLSurfaceView;
import com.example.administrator.daidaiabu.ui.view.robot.SendAudioButton;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.PlayAudioUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.TimeUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.facebook.common.util.UriUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面的呆呆酱页面：Live2D 模型、按住说话和文字聊天、轻聊、各个入口（内容、活动、时空洞、我的、
 * 成长、假装呆呆酱、壁纸、换装、更多、勾搭记录）以及未读消息、未完成任务、本月签到和等级。
 * 说话的流程：识别出的文字交给聊天机器人，回复合成语音、下载后播放；两边的话都存进 ChatRecord。
 * 接受了其他用户的聊天请求之后，说的话经环信发给对方，对方的话当作呆呆酱的回复说出来。
 */
public class RobotFragment extends BaseFragment implements View.OnClickListener,
        SendAudioButton.RecognizeAudioListener, TextChatAdapter.OnPlayMediaListener {

    private static final String TAG = "RobotFragment";

    /** 打开壁纸页面的请求码，壁纸页面也用它作为结果码 */
    private static final int REQUEST_ROBOT_BACKGROUND_CODE = 100;
    /** 守护呆呆酱任务要在本页停留的毫秒数 */
    private static final long WAIT_ROBOT_MILLIS = 5 * 60 * 1000;
    /** 保存选中壁纸地址的键 */
    private static final String ROBOT_BACKGROUND_PATH_KEY = "robotBackgroundPath";
    /** 保存选中模型的键，MainActivity 按它加载模型 */
    private static final String MODEL_INDEX_KEY = "modelIndex";
    /** 换装列表的图片，第 n 张对应第 n 个模型 */
    private static final int[] CLOTHES_IMG_IDS = {R.drawable.robot_change_clothes_1,
            R.drawable.robot_change_clothes_2, R.drawable.robot_change_clothes_3,
            R.drawable.robot_change_clothes_4, R.drawable.robot_change_clothes_5,
            R.drawable.robot_change_clothes_6, R.drawable.robot_change_clothes_7,
            R.drawable.robot_change_clothes_8};

    /**
     * Filled by the Dagger component in initFragment, so it is null until bindSuccessView has run.
     * It is public because field injection cannot reach a private field.
     */
    @Inject
    public RobotFragmentPresenter mRobotFragmentPresenter;

    private ImageView mIvRobotWallpaper;
    private ViewGroup mFlRobotLive2d;
    private TextView mTvRobotLevel;
    private TextView mTvRobotSignDays;
    private TextView mTvRobotEntryContent;
    private TextView mTvRobotEntryExercise;
    private TextView mTvRobotEntrySpaceTimehole;
    private BGABadgeTextView mBtvRobotEntryMine;
    private BGABadgeTextView mBtvRobotEntryGrowUp;
    private TextView mTvRobotEntryPretendChat;
    private TextView mTvRobotEntryWallpaper;
    private TextView mTvRobotEntryClothes;
    private TextView mTvRobotEntryMore;
    private TextView mTvRobotEntryChatRecord;
    /**
     * Panel holding the outfit grid. The clothes entry toggles it and nothing else in this class
     * changes it.
     */
    private LinearLayout mLlRobotChangeClothes;
    private RecyclerView mRvRobotChangeClothes;
    private RecyclerView mRvRobotChatContent;
    private TextView mTvRobotRandomChat;
    /**
     * The voice bar and the text bar are swapped by switchChatMode, which always shows exactly one
     * of them. Before the first switch, the layout decides which one shows.
     */
    private LinearLayout mLlRobotVoiceBar;
    private ImageView mIvRobotSwitchText;
    private SendAudioButton mBtnRobotSendAudio;
    private LinearLayout mLlRobotTextBar;
    private ImageView mIvRobotSwitchVoice;
    private EditText mEtRobotInputText;
    private Button mBtnRobotSendText;

    /**
     * Holds every bubble of this session in order. addChatItem is the only place that adds to it
     * and nothing removes from it, so it grows for as long as the fragment lives.
     */
    private List<ChatContentBean> mChatContentList;
    private TextChatAdapter mTextChatAdapter;
    private RobotChangeClothesAdapter mRobotChangeClothesAdapter;
    private RobotMoreMessageDialog mRobotMoreMessageDialog;
    /**
     * Bound to the main looper. It brings network-thread callbacks back to the UI and times both
     * the five-minute task and the fifteen-second request dialog.
     */
    private Handler mRobotHandler;

    /** 聊天机器人的 key 和语音合成的 token，登录后取得 */
    private String mRobotKey;
    /**
     * Empty until onGetLingbanTokenSuccess sets it. While it is empty, speakReply skips speech and
     * shows text only.
     */
    private String mAccessToken;
    /** 正在下载音频的回复：下载的音频文件路径 → 回复文字 */
    private Map<String, String> mReplyMessages = new ConcurrentHashMap<>();
    /**
     * Last level read in onGetLevelInfoSuccess. It is shown as LV.n and handed to
     * PretendChatActivity.
     */
    private int mLevel;
    /**
     * Set on the first message that goes to the robot service, so doTaskHello is sent at most once
     * per fragment instance. It is set before any response arrives, so a failed report is not
     * retried.
     */
    private boolean mIsTaskHelloReported;
    /**
     * Pending five-minute task timer. It is non-null only while counting, and is cleared when it
     * fires or when onPause cancels it.
     */
    private Runnable mWaitRobotRunnable;

    /** 发来聊天请求的用户和他的第一句话 */
    private String mChatFrom;
    private String mChatMessage;
    /**
     * Set by the dialog buttons and reset for each new request. The timeout runnable checks it, so
     * an accepted request is never reported as unanswered.
     */
    private boolean mIsAcceptChat;
    private SureToChatDialog mSureToChatDialog;
    /**
     * Timeout for the current request dialog. It is replaced on each new request and removed when
     * the user answers or the other side leaves.
     */
    private Runnable mNotHandleRunnable;
    /** 正在和呆呆酱页面聊天的用户，为空时说的话交给聊天机器人 */
    private String mChatUser;

    private String PAGE_NAME = "呆呆酱页面";

    /**
     * The order matters. initFragment creates the presenter, handler and list that initView and
     * initListener use, and attachLive2dView needs mFlRobotLive2d from initView. An empty saved
     * wallpaper path leaves the image view as the layout sets it.
     */
    @Override
    protected View bindSuccessView() {
        View robotView = View.inflate(mContext, R.layout.layout_robot, null);
        initFragment();
        initView(robotView);
        initListener();
        attachLive2dView();
        showWallpaper(SPUtils.getString(mContext, ROBOT_BACKGROUND_PATH_KEY, ""));
        return robotView;
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void initFragment() {
        // Builds the component with this fragment and injects mRobotFragmentPresenter. It must run
        // before any presenter call, including the ones made from onResume.
        DaggerRobotFragmentComponent.builder().robotFragmentModule(new RobotFragmentModule(this)).build().inject(this);
        mRobotHandler = new Handler(Looper.getMainLooper());
        mChatContentList = new ArrayList<>();
    }

    private void initView(View robotView) {
        mIvRobotWallpaper = (ImageView) robotView.findViewById(R.id.iv_robot_wallpaper);
        mFlRobotLive2d = (ViewGroup) robotView.findViewById(R.id.fl_robot_live2d);
        mTvRobotLevel = (TextView) robotView.findViewById(R.id.tv_robot_level);
        mTvRobotSignDays = (TextView) robotView.findViewById(R.id.tv_robot_sign_days);
        mTvRobotEntryContent = (TextView) robotView.findViewById(R.id.tv_robot_entry_content);
        mTvRobotEntryExercise = (TextView) robotView.findViewById(R.id.tv_robot_entry_exercise);
        mTvRobotEntrySpaceTimehole = (TextView) robotView.findViewById(R.id.tv_robot_entry_space_timehole);
        mBtvRobotEntryMine = (BGABadgeTextView) robotView.findViewById(R.id.btv_robot_entry_mine);
        mBtvRobotEntryGrowUp = (BGABadgeTextView) robotView.findViewById(R.id.btv_robot_entry_grow_up);
        mTvRobotEntryPretendChat = (TextView) robotView.findViewById(R.id.tv_robot_entry_pretend_chat);
        mTvRobotEntryWallpaper = (TextView) robotView.findViewById(R.id.tv_robot_entry_wallpaper);
        mTvRobotEntryClothes = (TextView) robotView.findViewById(R.id.tv_robot_entry_clothes);
        mTvRobotEntryMore = (TextView) robotView.findViewById(R.id.tv_robot_entry_more);
        mTvRobotEntryChatRecord = (TextView) robotView.findViewById(R.id.tv_robot_entry_chat_record);
        mLlRobotChangeClothes = (LinearLayout) robotView.findViewById(R.id.ll_robot_change_clothes);
        mRvRobotChangeClothes = (RecyclerView) robotView.findViewById(R.id.rv_robot_change_clothes);
        mRvRobotChatContent = (RecyclerView) robotView.findViewById(R.id.rv_robot_chat_content);
        mTvRobotRandomChat = (TextView) robotView.findViewById(R.id.tv_robot_random_chat);
        mLlRobotVoiceBar = (LinearLayout) robotView.findViewById(R.id.ll_robot_voice_bar);
        mIvRobotSwitchText = (ImageView) robotView.findViewById(R.id.iv_robot_switch_text);
        mBtnRobotSendAudio = (SendAudioButton) robotView.findViewById(R.id.btn_robot_send_audio);
        mLlRobotTextBar = (LinearLayout) robotView.findViewById(R.id.ll_robot_text_bar);
        mIvRobotSwitchVoice = (ImageView) robotView.findViewById(R.id.iv_robot_switch_voice);
        mEtRobotInputText = (EditText) robotView.findViewById(R.id.et_robot_input_text);
        mBtnRobotSendText = (Button) robotView.findViewById(R.id.btn_robot_send_text);

        // The adapter is built on mChatContentList. Tapping a bubble's audio calls back into
        // onPlayMedianClickedListener to replay it.
        mTextChatAdapter = new TextChatAdapter(mContext, mChatContentList);
        mTextChatAdapter.setOnPlayMediaListener(this);
        mRvRobotChatContent.setLayoutManager(new LinearLayoutManager(mContext));
        mRvRobotChatContent.setAdapter(mTextChatAdapter);

        initChangeClothes();
    }

    /**
     * 换装列表：选中的位置即 modelIndex，点别的衣服就保存并重新加载模型
     */
    private void initChangeClothes() {
        // Each drawable id becomes a resource URI string for the adapter to load. Position n in
        // imgList matches model index n saved under MODEL_INDEX_KEY, so eight images give indexes
        // 0 to 7.
        List<String> imgList = new ArrayList<>();
        for (int imgId : CLOTHES_IMG_IDS) {
            imgList.add(UriUtil.getUriForResourceId(imgId).toString());
        }
        // With no saved choice, index 0 is used, so the first outfit starts selected.
        int modelIndex = SPUtils.getInt(mContext, MODEL_INDEX_KEY, 0);
        mRobotChangeClothesAdapter = new RobotChangeClothesAdapter(mContext, imgList, modelIndex);
        mRobotChangeClothesAdapter.setOnItemClickedListener(new RobotChangeClothesAdapter.OnItemClickedListener() {
            @Override
            public boolean onItemClick(int position) {
                // Tapping the outfit already chosen returns false and reloads nothing. The saved
                // index is read each time, so the check always compares against the last saved
                // choice.
                if (position == SPUtils.getInt(mContext, MODEL_INDEX_KEY, 0)) {
                    return false;
                }
                // Saved before the reload so that MainActivity, which loads the model by this key,
                // picks up the new outfit.
                SPUtils.saveInt(mContext, MODEL_INDEX_KEY, position);
                mRobotChangeClothesAdapter.setSelect(position);
                // 原来选中的那一项要去掉勾
                mRobotChangeClothesAdapter.notifyDataSetChanged();
                // Reload first, then attach: attaching before the reload would put the old view
                // back into this page.
                getMainActivity().reloadLive2dView();
                attachLive2dView();
                return true;
            }
        });
        // Four outfits per row, so the eight images fill two rows.
        mRvRobotChangeClothes.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvRobotChangeClothes.setAdapter(mRobotChangeClothesAdapter);
    }

    private void initListener() {
        mTvRobotLevel.setOnClickListener(this);
        mTvRobotEntryContent.setOnClickListener(this);
        mTvRobotEntryExercise.setOnClickListener(this);
        mTvRobotEntrySpaceTimehole.setOnClickListener(this);
        mBtvRobotEntryMine.setOnClickListener(this);
        mBtvRobotEntryGrowUp.setOnClickListener(this);
        mTvRobotEntryPretendChat.setOnClickListener(this);
        mTvRobotEntryWallpaper.setOnClickListener(this);
        mTvRobotEntryClothes.setOnClickListener(this);
        mTvRobotEntryMore.setOnClickListener(this);
        mTvRobotEntryChatRecord.setOnClickListener(this);
        mTvRobotRandomChat.setOnClickListener(this);
        mIvRobotSwitchText.setOnClickListener(this);
        mIvRobotSwitchVoice.setOnClickListener(this);
        mBtnRobotSendText.setOnClickListener(this);
        // Recognised speech arrives through onRecognizeAudioSuccess or onRecognizeAudioFail
        // instead of a click.
        mBtnRobotSendAudio.setOnRecognizeAudioListener(this);
    }

    /**
     * Every Live2D call goes through this cast. It assumes the fragment sits in MainActivity; any
     * other host would throw ClassCastException.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * 把 MainActivity 建好的 Live2D 视图放进本页；重新加载模型后视图是新建的，要再放一次
     */
    private void attachLive2dView() {
        RobotGLSurfaceView robotGLSurfaceView = getMainActivity().getRobotGLSurfaceView();
        // Clears whatever view this container held before, including an older GL view from before
        // a reload.
        mFlRobotLive2d.removeAllViews();
        // The GL view is shared, and Android refuses to add a view that still has a parent. It is
        // detached from its current parent first.
        if (robotGLSurfaceView.getParent() != null) {
            ((ViewGroup) robotGLSurfaceView.getParent()).removeView(robotGLSurfaceView);
        }
        mFlRobotLive2d.addView(robotGLSurfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showWallpaper(String path) {
        // An empty path means nothing was picked. The placeholder drawable is passed to the loader
        // for the time the image is loading.
        if (!TextUtils.isEmpty(path)) {
            LoadImageUtils.glideLoadNetWorkImage(mContext, mIvRobotWallpaper, path, R.drawable.place_holder_figure);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop only, so events posted while the fragment is
        // stopped do not reach it. Keeping the calls paired also avoids registering twice, which
        // EventBus rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
        // Resumes the shared Live2D manager and refreshes the user data on every return, so the
        // badges and level catch up after another screen.
        getMainActivity().getLive2dManager().onResume();
        loadUserData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
        // Pauses the manager that onResume resumed; the two calls must stay paired.
        getMainActivity().getLive2dManager().onPause();
        // 守护呆呆酱要一直停在本页，离开就重新计时
        if (mWaitRobotRunnable != null) {
            mRobotHandler.removeCallbacks(mWaitRobotRunnable);
            // Nulling the field lets the next StartWaitRobotEvent begin a fresh five minutes.
            // Coming back to the page does not restart the count by itself.
            mWaitRobotRunnable = null;
        }
    }

    /**
     * 登录后取等级、未读消息数、未完成任务数、本月签到和聊天机器人的 key
     */
    private void loadUserData() {
        // When logged out, both badges are hidden and no request is sent.
        if (!WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(mContext)) {
            mBtvRobotEntryMine.hiddenBadge();
            mBtvRobotEntryGrowUp.hiddenBadge();
            return;
        }
        String childId = getChildId();
        String token = getToken();
        // Passing true means the level is only displayed. The pretend-chat entry passes false so
        // that onGetLevelInfoSuccess also opens that page.
        mRobotFragmentPresenter.getLevelInfo(childId, token, true);
        mRobotFragmentPresenter.getUnReadMessageCount(childId, token);
        mRobotFragmentPresenter.getUnFinishTaskNumber(childId, token, true);
        // The month is sent in yyyy-MM form: a four-digit year, a dash and a two-digit month.
        mRobotFragmentPresenter.getSignInfo(childId, token, TimeUtils.date2String(new Date(), "yyyy-MM"));
        // The key is fetched only while it is missing, so later resumes skip the call once it has
        // arrived. Its success callback then chains the speech token request.
        if (TextUtils.isEmpty(mRobotKey)) {
            mRobotFragmentPresenter.getRobotKey(childId, token);
        }
    }

    private String getChildId() {
        // The stored child id is a long and is sent as its decimal string in every request.
        return String.valueOf(SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY));
    }

    private String getToken() {
        return SPUtils.getString(mContext, AppConfig.VarChar.TOKEN_KEY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_robot_entry_content:
                startActivity(new Intent(getActivity(), ContentActivity.class));
                break;
            case R.id.tv_robot_entry_exercise:
                startActivity(new Intent(getActivity(), ExerciseActivity.class));
                break;
            case R.id.tv_robot_entry_space_timehole:
                startActivity(new Intent(getActivity(), SpaceTimeholeActivity.class));
                break;
            case R.id.btv_robot_entry_mine:
                startActivity(new Intent(getActivity(), MineActivity.class));
                break;
            // The level label and the grow-up entry both open the grow-up page.
            case R.id.tv_robot_level:
            case R.id.btv_robot_entry_grow_up:
                enterGrowUp();
                break;
            case R.id.tv_robot_entry_pretend_chat:
                if (WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
                    // 取到最新的等级后再进入假装呆呆酱页面
                    mRobotFragmentPresenter.getLevelInfo(getChildId(), getToken(), false);
                }
                break;
            case R.id.tv_robot_entry_wallpaper:
                enterRobotBackground();
                break;
            case R.id.tv_robot_entry_clothes:
                // A visible panel becomes GONE; any other state, GONE or INVISIBLE, becomes
                // VISIBLE.
                mLlRobotChangeClothes.setVisibility(mLlRobotChangeClothes.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_robot_entry_more:
                showRobotMoreDialog();
                break;
            case R.id.tv_robot_entry_chat_record:
                // Uses the same FragmentName inside FragmentInfo shape as the ShowActivity
                // launches in the mine screens.
                Intent chatRecordIntent = new Intent(getActivity(), ThirdActivity.class);
                Bundle chatRecordBundle = new Bundle();
                chatRecordBundle.putString("FragmentName", "ChatRecordFragment");
                chatRecordIntent.putExtra("FragmentInfo", chatRecordBundle);
                ThirdActivity.startShowActivity(getActivity(), chatRecordIntent);
                break;
            case R.id.tv_robot_random_chat:
                if (WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
                    // The fetched line comes back in onGetRandomChatContentSuccess, which speaks
                    // it and reports the random-chat task.
                    mRobotFragmentPresenter.getRandomChatContent(getChildId(), getToken());
                }
                break;
            case R.id.iv_robot_switch_text:
                switchChatMode(true);
                break;
            case R.id.iv_robot_switch_voice:
                switchChatMode(false);
                break;
            case R.id.btn_robot_send_text:
                // Trimmed first, so a line of only spaces counts as empty and gets the prompt
                // toast.
                String text = mEtRobotInputText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.getInstance().daidaiToastStyleD(mContext, "请输入聊天内容~");
                    return;
                }
                // The box is cleared only when sendMessage returns true, so typed text survives a
                // refusal for login or readiness.
                if (sendMessage(text, null)) {
                    mEtRobotInputText.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 成长页面：先让 MainActivity 上报停留时间，成长页面显示的经验就是最新的
     */
    private void enterGrowUp() {
        if (!WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
            return;
        }
        EventBus.getDefault().post(new SendStayTimeEvent(true));
        Bundle growUpBundle = new Bundle();
        // The grow-up screen is a web page. Child id and token ride in its query string, and the
        // URL goes in under bundleUrl inside the bundle extra.
        growUpBundle.putString("bundleUrl", AppConfig.Network.SERVER + "h5/robot/growup.html?childId=" + getChildId() + "&token=" + getToken());
        Intent growUpIntent = new Intent(getActivity(), DaidaiGrowUpActivity.class);
        growUpIntent.putExtra("bundle", growUpBundle);
        BaseActivity.startAct(getActivity(), growUpIntent);
    }

    private void enterRobotBackground() {
        Bundle backgroundBundle = new Bundle();
        backgroundBundle.putInt("requestCode", REQUEST_ROBOT_BACKGROUND_CODE);
        // The current path goes to the picker under the same key that onActivityResult reads back.
        backgroundBundle.putString(ROBOT_BACKGROUND_PATH_KEY, SPUtils.getString(mContext, ROBOT_BACKGROUND_PATH_KEY, ""));
        Intent backgroundIntent = new Intent(getActivity(), RobotBackgroundActivity.class);
        backgroundIntent.putExtra("bundle", backgroundBundle);
        // Started from the fragment, so the result arrives in this fragment's onActivityResult.
        startActivityForResult(backgroundIntent, REQUEST_ROBOT_BACKGROUND_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked. Leaving the picker without
        // setting a result gives null data and changes nothing.
        if (requestCode == REQUEST_ROBOT_BACKGROUND_CODE && data != null) {
            String path = data.getBundleExtra("bundle").getString(ROBOT_BACKGROUND_PATH_KEY);
            LogUtils.debug(TAG, "/onActivityResult/path: " + path);
            // An empty path keeps the old wallpaper. A new one is saved so the next
            // bindSuccessView shows it too.
            if (!TextUtils.isEmpty(path)) {
                SPUtils.saveString(mContext, ROBOT_BACKGROUND_PATH_KEY, path);
                showWallpaper(path);
            }
        }
    }

    private void showRobotMoreDialog() {
        // Built once and reused. Later opens, from the entry tap or from OpenRobotMoreEvent, just
        // show it again.
        if (mRobotMoreMessageDialog == null) {
            mRobotMoreMessageDialog = new RobotMoreMessageDialog(mContext, getActivity(), false);
            mRobotMoreMessageDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mRobotMoreMessageDialog.show();
    }

    /**
     * @param isText true 换成文字输入，false 换成按住说话
     */
    private void switchChatMode(boolean isText) {
        mLlRobotTextBar.setVisibility(isText ? View.VISIBLE : View.GONE);
        mLlRobotVoiceBar.setVisibility(isText ? View.GONE : View.VISIBLE);
        // Only text mode takes focus. Going back to voice leaves the focus where it was.
        if (isText) {
            mEtRobotInputText.requestFocus();
        }
    }

    /************************************ 聊天 ************************************/

    @Override
    public void onRecognizeAudioSuccess(String result, String absolutePath) {
        LogUtils.debug(TAG, "/onRecognizeAudioSuccess/result: " + result + " absolutePath: " + absolutePath);
        // An empty recognition result is dropped silently, with no toast. The recording path goes
        // along so the bubble can replay it.
        if (!TextUtils.isEmpty(result)) {
            sendMessage(result, absolutePath);
        }
    }

    @Override
    public void onRecognizeAudioFail(String failMsg) {
        LogUtils.debug(TAG, "/onRecognizeAudioFail/failMsg: " + failMsg);
        ToastUtils.getInstance().daidaiToastStyleD(mContext, "呆呆酱没有听清，再说一遍吧~");
    }

    /**
     * 发出一句话：显示并存进聊天记录，再交给聊天的用户或聊天机器人
     *
     * @param audioPath 录音文件，文字消息为 null
     * @return 是否发出了
     */
    private boolean sendMessage(String text, String audioPath) {
        // When logged out, nothing is sent and false is returned, so the caller keeps its input.
        if (!WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
            return false;
        }
        // With no chat partner, the robot key is required. A missing key shows a toast and asks
        // for it again, so a later try can succeed. In a user chat the key is not checked.
        if (TextUtils.isEmpty(mChatUser) && TextUtils.isEmpty(mRobotKey)) {
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "呆呆酱还没准备好，请稍后再试~");
            mRobotFragmentPresenter.getRobotKey(getChildId(), getToken());
            return false;
        }
        String time = TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
        // The bubble is a voice item whenever audioPath is non-empty. The bubble and its saved
        // copy share one timestamp string.
        TextChatSendBean textChatSendBean = new TextChatSendBean(text, !TextUtils.isEmpty(audioPath), time);
        textChatSendBean.setAudioFilePath(audioPath);
        addChatItem(textChatSendBean);
        // Saved as send before any routing, so the record keeps the line even if routing fails
        // afterwards.
        mRobotFragmentPresenter.saveMessage(text, "send", audioPath, time);

        // In a user chat the text goes to that user over EMClient, and both the robot service and
        // the hello task are skipped.
        if (!TextUtils.isEmpty(mChatUser)) {
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, mChatUser));
            return true;
        }
        // The reply comes back in onSendMessageToTuringSuccess.
        mRobotFragmentPresenter.sendMessageToTuring(mRobotKey, text, getChildId());
        if (!mIsTaskHelloReported) {
            mIsTaskHelloReported = true;
            mRobotFragmentPresenter.doTaskHello(getChildId(), getToken(), "2");
        }
        return true;
    }

    /**
     * Every bubble, sent or received, passes through here, so the list is refreshed and scrolled
     * to the newest item each time.
     */
    private void addChatItem(ChatContentBean chatContentBean) {
        mChatContentList.add(chatContentBean);
        mTextChatAdapter.notifyDataSetChanged();
        mRvRobotChatContent.smoothScrollToPosition(mChatContentList.size());
    }

    /**
     * 呆呆酱说一句话：先合成语音，拿不到语音时只显示文字
     */
    private void speakReply(String reply) {
        if (TextUtils.isEmpty(mAccessToken)) {
            showReply(reply, null);
            return;
        }
        // The reply text also goes to executeTTS, so the later callbacks can still show it when
        // synthesis or download fails.
        SendTTSServerBean sendTTSServerBean = new SendTTSServerBean();
        sendTTSServerBean.setText(reply);
        // Voice, speed, volume and pitch are fixed for every reply.
        sendTTSServerBean.setVoice("xiaoyan");
        sendTTSServerBean.setSpeed(50);
        sendTTSServerBean.setVolume(50);
        sendTTSServerBean.setPitch(50);
        mRobotFragmentPresenter.executeTTS(mAccessToken, sendTTSServerBean, reply);
    }

    /**
     * 显示呆呆酱的回复，存进聊天记录，有语音就播放并动嘴
     */
    private void showReply(String reply, String audioPath) {
        // Posted callbacks can run after the fragment is detached. This stops them from touching
        // views or the context then.
        if (!isAdded()) {
            return;
        }
        String time = TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
        addChatItem(new TextChatReceiveBean(reply, audioPath, time));
        // Received lines are saved as receive. audioPath is null after a synthesis or download
        // failure, and then only the text appears and nothing plays.
        mRobotFragmentPresenter.saveMessage(reply, "receive", audioPath, time);
        if (!TextUtils.isEmpty(audioPath)) {
            playAudio(audioPath);
        }
    }

    private void playAudio(String audioPath) {
        try {
            PlayAudioUtils.getInstance().playAudio(audioPath);
            // The model can be null, for example around a reload, and then only the sound plays.
            // Any exception from playback is logged and the text bubble stays.
            LAppModel model = getMainActivity().getModel();
            if (model != null) {
                model.startRandomMotion("talk", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "/playAudio/audioPath: " + audioPath);
        }
    }

    @Override
    public void onPlayMedianClickedListener(String audioUrl, String message) {
        // Only the audio URL is used for a replay, and it starts the talk motion again.
        playAudio(audioUrl);
    }

    /**
     * 语音放完了，呆呆酱不再说话时回到待机动作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopMouthEvent(StopMouthEvent stopMouthEvent) {
        if (stopMouthEvent != null && stopMouthEvent.isStop()) {
            LAppModel model = getMainActivity().getModel();
            // Only a model still in the talk motion goes back to idle, so a motion started by
            // something else is left alone.
            if (model != null && "talk".equals(model.getCurrentMotion())) {
                model.startRandomMotion("idle", 3);
            }
        }
    }

    public void onGetRobotKeySuccess(GetRobotAppKeyBean getRobotAppKeyBean) {
        LogUtils.debug(TAG, "/onGetRobotKeySuccess/getRobotAppKeyBean: " + getRobotAppKeyBean);
        GetRobotAppKeyBean.ResultBean result = getRobotAppKeyBean.getResult();
        // Code 0 with a result is the only success path. On any other code mRobotKey stays empty
        // and loadUserData asks again on the next resume.
        if (getRobotAppKeyBean.getCode() == 0 && result != null) {
            mRobotKey = result.getKey();
            // The app id and app key start the token request whose success fills mAccessToken.
            mRobotFragmentPresenter.getLingbanToken(result.getAppId(), result.getAppKey());
        }
    }

    public void onGetRobotKeyFailed(String message) {
        LogUtils.debug(TAG, "/onGetRobotKeyFailed/message: " + message);
    }

    public void onGetRobotKeyFailedNoLogin() {
        LogUtils.debug(TAG, "/onGetRobotKeyFailedNoLogin");
    }

    public void getRobotKeyComplete() {
        LogUtils.debug(TAG, "/getRobotKeyComplete");
    }

    public void onGetLingbanTokenSuccess(GetAccessTokenBean getAccessTokenBean) {
        LogUtils.debug(TAG, "/onGetLingbanTokenSuccess/getAccessTokenBean: " + getAccessTokenBean);
        // From here on, speakReply synthesises speech; replies before this point were shown as
        // text only.
        mAccessToken = getAccessTokenBean.getAccess_token();
    }

    public void onGetLingbanTokenFailed(String message) {
        LogUtils.debug(TAG, "/onGetLingbanTokenFailed/message: " + message);
    }

    public void onGetLingbanTokenComplete() {
        LogUtils.debug(TAG, "/onGetLingbanTokenComplete");
    }

    public void onSendMessageToTuringSuccess(GetRobotReceiveBean getRobotReceiveBean) {
        LogUtils.debug(TAG, "/onSendMessageToTuringSuccess/text: " + getRobotReceiveBean.getText());
        // Robot replies share the same speech path as lines from a chat partner.
        speakReply(getRobotReceiveBean.getText());
    }

    public void onSendMessageToTuringFailed(String message) {
        LogUtils.debug(TAG, "/onSendMessageToTuringFailed/message: " + message);
        // When offline, the child gets a network toast; any other failure asks them to say it
        // again.
        if (!APPUtils.isOnline(mContext)) {
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "网络连接失败");
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "呆呆酱没有听懂，再说一遍吧~");
        }
    }

    public void onSendMessageToTuringComplete() {
        LogUtils.debug(TAG, "/onSendMessageToTuringComplete");
    }

    public void onSaveMessageSuccess(String message) {
        LogUtils.debug(TAG, "/onSaveMessageSuccess/message: " + message);
    }

    public void onSaveMessageFailed(String message) {
        LogUtils.debug(TAG, "/onSaveMessageFailed/message: " + message);
    }

    /**
     * 在网络线程上回调：合成成功后把音频下载到本地
     */
    public void onExecuteTTSSuccess(GetTTSServerBean getTTSServerBean, String message) {
        LogUtils.debug(TAG, "/onExecuteTTSSuccess/mediaId: " + getTTSServerBean.getMedia_id());
        // An empty media id counts as a synthesis failure. message here is the reply text handed
        // over from speakReply.
        if (TextUtils.isEmpty(getTTSServerBean.getMedia_id())) {
            onExecuteTTSFailed(message);
            return;
        }
        // Audio goes under the app's private files directory. mkdirs does nothing when the folder
        // already exists.
        File audioDir = new File(DayDayUpApp.getApplication().getFilesDir(), "robotAudio");
        audioDir.mkdirs();
        // 文件名带上 media_id，同一毫秒里合成的两句回复也不会用同一个文件
        String filePath = new File(audioDir, "robot_" + System.currentTimeMillis() + "_" + getTTSServerBean.getMedia_id() + ".mp3").getAbsolutePath();
        // Stored before the download starts because the download callbacks only get the file path.
        // Both of them remove the entry again.
        mReplyMessages.put(filePath, message);
        mRobotFragmentPresenter.downloadMediaFile(mAccessToken, getTTSServerBean.getMedia_id(), filePath, message);
    }

    /**
     * 可能在网络线程上回调：只显示合成失败的这句回复的文字
     */
    public void onExecuteTTSFailed(final String reply) {
        LogUtils.debug(TAG, "/onExecuteTTSFailed/reply: " + reply);
        // Posting also works when already on the main thread; showReply then simply runs on a
        // later loop turn.
        mRobotHandler.post(new Runnable() {
            @Override
            public void run() {
                showReply(reply, null);
            }
        });
    }

    public void onExecuteTTSComplete() {
        LogUtils.debug(TAG, "/onExecuteTTSComplete");
    }

    /**
     * 在网络线程上回调：回到主线程显示并播放
     */
    public void onDownloadMediaSuccess(final String filePath) {
        LogUtils.debug(TAG, "/onDownloadMediaSuccess/filePath: " + filePath);
        // remove rather than get, so the map holds only downloads still in flight.
        final String reply = mReplyMessages.remove(filePath);
        mRobotHandler.post(new Runnable() {
            @Override
            public void run() {
                showReply(reply, filePath);
            }
        });
    }

    /**
     * 可能在网络线程上回调：只显示这个文件的回复的文字
     */
    public void onDownloadMediaFailed(String filePath) {
        LogUtils.debug(TAG, "/onDownloadMediaFailed/filePath: " + filePath);
        // The reply text is shown with null audio, so only the text bubble appears.
        final String reply = mReplyMessages.remove(filePath);
        mRobotHandler.post(new Runnable() {
            @Override
            public void run() {
                showReply(reply, null);
            }
        });
    }

    public void onDownloadMediaComplete() {
        LogUtils.debug(TAG, "/onDownloadMediaComplete");
    }

    /************************************ 轻聊 ************************************/

    public void onGetRandomChatContentSuccess(RandomChatBean.ResultBean result) {
        LogUtils.debug(TAG, "/onGetRandomChatContentSuccess/content: " + result.getContent());
        speakReply(result.getContent());
        // The task is reported on every successful fetch, whether or not speech later works.
        mRobotFragmentPresenter.doTaskRandomChat(getChildId(), getToken(), "9");
    }

    public void onGetRandomChatContentFailed(String message) {
        LogUtils.debug(TAG, "/onGetRandomChatContentFailed/message: " + message);
        // Failures while online are silent here, unlike failures of robot chat.
        if (!APPUtils.isOnline(mContext)) {
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "网络连接失败");
        }
    }

    public void onGetRandomChatContentComplete() {
        LogUtils.debug(TAG, "/onGetRandomChatContentComplete");
    }

    /************************************ 任务 ************************************/

    public void onDoTaskHelloSuccess(DoTaskHelloBean doTaskHelloBean) {
        LogUtils.debug(TAG, "/onDoTaskHelloSuccess/doTaskHelloBean: " + doTaskHelloBean);
        // The bonus is shown with a plus sign; a bonus of 5 shows +5.
        ToastUtils.getInstance().taskCompleteToast(mContext, "新手任务", "和呆呆酱说你好", "+" + doTaskHelloBean.getResult().getBonus());
    }

    public void onDoTaskHelloAlreadyDone(DoTaskHelloBean doTaskHelloBean) {
        LogUtils.debug(TAG, "/onDoTaskHelloAlreadyDone");
    }

    public void onDoTaskHelloFailed(String message) {
        LogUtils.debug(TAG, "/onDoTaskHelloFailed/message: " + message);
    }

    public void onDoTaskHelloComplete() {
        LogUtils.debug(TAG, "/onDoTaskHelloComplete");
    }

    public void onDoTaskRandomChatSuccess(DoTaskRandomChatBean doTaskRandomChatBean) {
        LogUtils.debug(TAG, "/onDoTaskRandomChatSuccess/doTaskRandomChatBean: " + doTaskRandomChatBean);
        DoTaskRandomChatBean.ResultBean result = doTaskRandomChatBean.getResult();
        // Bonus and exp are both shown. exp is turned into text by appending it to an empty
        // string.
        ToastUtils.getInstance().taskCompleteToast(mContext, "日常守护任务", "和呆呆酱随机聊天5次", "+" + result.getBonus(), "" + result.getExp());
    }

    public void onDoTaskRandomChatAlreadyDone(DoTaskRandomChatBean doTaskRandomChatBean) {
        LogUtils.debug(TAG, "/onDoTaskRandomChatAlreadyDone");
    }

    public void onDoTaskRandomChatFailed(String message) {
        LogUtils.debug(TAG, "/onDoTaskRandomChatFailed/message: " + message);
    }

    public void onDoTaskRandomChatComplete() {
        LogUtils.debug(TAG, "/onDoTaskRandomChatComplete");
    }

    /**
     * 从任务页面来守护呆呆酱：在本页停满 5 分钟就上报任务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartWaitRobotEvent(StartWaitRobotEvent startWaitRobotEvent) {
        if (startWaitRobotEvent != null && startWaitRobotEvent.isStart()) {
            // A repeated start event cancels the running timer, so the full five minutes count
            // again from this event.
            if (mWaitRobotRunnable != null) {
                mRobotHandler.removeCallbacks(mWaitRobotRunnable);
            }
            mWaitRobotRunnable = new Runnable() {
                @Override
                public void run() {
                    // Cleared before reporting, so a later onPause finds nothing to cancel.
                    mWaitRobotRunnable = null;
                    mRobotFragmentPresenter.doTaskWaitRobot(getChildId(), getToken(), "11");
                }
            };
            // WAIT_ROBOT_MILLIS is 5 × 60 × 1000 = 300000 ms.
            mRobotHandler.postDelayed(mWaitRobotRunnable, WAIT_ROBOT_MILLIS);
        }
    }

    public void onDoTaskWaitRobotSuccess(DoTaskWaitRobotBean doTaskWaitRobotBean) {
        LogUtils.debug(TAG, "/onDoTaskWaitRobotSuccess/doTaskWaitRobotBean: " + doTaskWaitRobotBean);
        DoTaskWaitRobotBean.ResultBean result = doTaskWaitRobotBean.getResult();
        ToastUtils.getInstance().taskCompleteToast(mContext, "日常守护任务", "守护呆呆酱5分钟", "+" + result.getBonus(), "" + result.getExp());
    }

    public void onDoTaskWaitRobotAlreadyDone(DoTaskWaitRobotBean doTaskWaitRobotBean) {
        LogUtils.debug(TAG, "/onDoTaskWaitRobotAlreadyDone");
    }

    public void onDoTaskWaitRobotFailed(String message) {
        LogUtils.debug(TAG, "/onDoTaskWaitRobotFailed/message: " + message);
    }

    public void onDoTaskWaitRobotComplete() {
        LogUtils.debug(TAG, "/onDoTaskWaitRobotComplete");
    }

    /**
     * 从任务页面来打招呼或随机聊天：换成文字输入
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchChatModeEvent(SwitchChatModeEvent switchChatModeEvent) {
        if (switchChatModeEvent != null && switchChatModeEvent.isSwitch()) {
            switchChatMode(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenRobotMoreEvent(OpenRobotMoreEvent openRobotMoreEvent) {
        if (openRobotMoreEvent != null && openRobotMoreEvent.isOpen()) {
            showRobotMoreDialog();
        }
    }

    /************************************ 等级、未读消息、任务数、签到 ************************************/

    /**
     * MainActivity 上报停留时间之后重新取等级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadLevelInfoEvent(LoadLevelInfoEvent loadLevelInfoEvent) {
        // Only logged-in users re-fetch, and true means no page is opened.
        if (loadLevelInfoEvent != null && loadLevelInfoEvent.isLoad()
                && WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(mContext)) {
            mRobotFragmentPresenter.getLevelInfo(getChildId(), getToken(), true);
        }
    }

    /**
     * @param isNotShow false 表示取等级是为了进入假装呆呆酱页面
     */
    public void onGetLevelInfoSuccess(LevelInfoBean levelInfoBean, boolean isNotShow) {
        mLevel = levelInfoBean.getResult().getLevel();
        // The label always updates; level 3 shows LV.3.
        mTvRobotLevel.setText("LV." + mLevel);
        // Only a request made with false also opens PretendChatActivity, with the level under
        // levelKey.
        if (!isNotShow) {
            Bundle pretendBundle = new Bundle();
            pretendBundle.putInt("levelKey", mLevel);
            Intent pretendIntent = new Intent(getActivity(), PretendChatActivity.class);
            pretendIntent.putExtra("bundle", pretendBundle);
            BaseActivity.startAct(getActivity(), pretendIntent);
        }
    }

    public void onGetLevelInfoFailed(String message) {
        LogUtils.debug(TAG, "/onGetLevelInfoFailed/message: " + message);
        if (!APPUtils.isOnline(mContext)) {
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "网络连接失败");
        }
    }

    public void onGetLevelInfoComplete() {
        LogUtils.debug(TAG, "/onGetLevelInfoComplete");
    }

    public void onGetUnReadMessageCountSuccess(UnreadNumberBean unreadNumberBean) {
        UnreadNumberBean.ResultBean result = unreadNumberBean.getResult();
        // The badge shows the sum of unread praise, reply and system counts. For example, 2 + 0 +
        // 1 shows 3, and a total of 0 hides the badge.
        int unReadMessageNumber = result.getUnreadPraise().getTotalPraiseCount()
                + result.getUnreadReply().getTotalReplyCount()
                + result.getUnreadSystemMsg().getTotalSystemMsgCount();
        if (unReadMessageNumber == 0) {
            mBtvRobotEntryMine.hiddenBadge();
        } else {
            mBtvRobotEntryMine.showTextBadge(String.valueOf(unReadMessageNumber));
        }
    }

    public void onGetUnReadMessageCountFailed(String message) {
        LogUtils.debug(TAG, "/onGetUnReadMessageCountFailed/message: " + message);
    }

    public void onGetUnReadMessageCountComplete() {
        LogUtils.debug(TAG, "/onGetUnReadMessageCountComplete");
    }

    public void onGetUnFinishTaskNumberSuccess(UnFinishTaskNumberBean unFinishTaskNumberBean, boolean isNotShow) {
        int unFinishTaskNumber = unFinishTaskNumberBean.getResult();
        // Same rule as the unread badge: 0 hides it, any other count is shown as text.
        if (unFinishTaskNumber == 0) {
            mBtvRobotEntryGrowUp.hiddenBadge();
        } else {
            mBtvRobotEntryGrowUp.showTextBadge(String.valueOf(unFinishTaskNumber));
        }
    }

    public void onGetUnFinishTaskNumberFailed(String message) {
        LogUtils.debug(TAG, "/onGetUnFinishTaskNumberFailed/message: " + message);
    }

    public void onGetUniFinishTaskNumberComplete() {
        LogUtils.debug(TAG, "/onGetUniFinishTaskNumberComplete");
    }

    public void onGetSignInfoSuccess(CurrentMonthSigninRecordsBean currentMonthSigninRecordsBean) {
        // Days signed are counted as the number of records in the nested result list; 7 records
        // show 本月签到7天.
        int signDays = currentMonthSigninRecordsBean.getResult().getResult().size();
        mTvRobotSignDays.setText("本月签到" + signDays + "天");
    }

    public void onGetSignInfoFailed(String message) {
        LogUtils.debug(TAG, "/onGetSignInfoFailed/message: " + message);
    }

    public void onGetSignInfoComplete() {
        LogUtils.debug(TAG, "/onGetSignInfoComplete");
    }

    /************************************ 和其他用户聊天 ************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent chatEvent) {
        if (chatEvent != null) {
            // requestChatStr picks the case: a request stores the sender and first line and opens
            // the dialog, and an end notice runs onOtherUserLeave.
            switch (chatEvent.getRequestChatStr()) {
                case "ddup_请求聊天":
                    mChatMessage = chatEvent.getMessage();
                    mChatFrom = chatEvent.getFrom();
                    showReceiveDialogChat();
                    break;
                case "ddup_结束聊天":
                    onOtherUserLeave();
                    break;
                default:
                    // 聊天中对方说的话由呆呆酱说出来
                    if (!TextUtils.isEmpty(mChatUser) && mChatUser.equals(chatEvent.getFrom())) {
                        speakReply(chatEvent.getMessage());
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndChatEvent(EndChatEvent endChatEvent) {
        if (endChatEvent != null && endChatEvent.isEnd()) {
            // Runs the same cleanup as an end notice received from the other user.
            onOtherUserLeave();
        }
    }

    /**
     * 在别的页面接受了聊天请求，回到本页和对方聊天
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchRobotEvent(SwitchRobotEvent switchRobotEvent) {
        if (switchRobotEvent != null && switchRobotEvent.isSwitch()) {
            // Another screen accepted the request. This page takes over the chat and speaks the
            // first line.
            startChatWithUser(switchRobotEvent.getChatFrom(), switchRobotEvent.getChatMessage());
        }
    }

    /**
     * 退到后台：正在聊天就告诉对方已离开
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendLeaveMessageEvent(SendLeaveMessageEvent sendLeaveMessageEvent) {
        if (sendLeaveMessageEvent != null && sendLeaveMessageEvent.isSend() && !TextUtils.isEmpty(mChatUser)) {
            // Status 1 is saved and the end notice sent before the partner is cleared, since both
            // calls need mChatUser.
            sendChatStatus("1", mChatUser);
            sendRequestChatStr(mChatUser, "ddup_结束聊天");
            mChatUser = "";
            AppConfig.VarChar.FIND_CHAT_CHILD_ID = "";
        }
    }

    private void startChatWithUser(String chatFrom, String chatMessage) {
        // mChatUser and FIND_CHAT_CHILD_ID are set together here and cleared together on both
        // leave paths, so within this class the two never disagree.
        mChatUser = chatFrom;
        AppConfig.VarChar.FIND_CHAT_CHILD_ID = chatFrom;
        if (!TextUtils.isEmpty(chatMessage)) {
            speakReply(chatMessage);
        }
    }

    private void onOtherUserLeave() {
        // Dismisses a pending request dialog and cancels its timeout, so a request withdrawn by
        // the other side is not reported later as unanswered.
        if (mSureToChatDialog != null) {
            mSureToChatDialog.dismiss();
            mRobotHandler.removeCallbacks(mNotHandleRunnable);
        }
        // The toast shows only if a chat was under way.
        if (!TextUtils.isEmpty(mChatUser)) {
            mChatUser = "";
            AppConfig.VarChar.FIND_CHAT_CHILD_ID = "";
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "对方已经挂断，结束聊天了哦～");
        }
    }

    /**
     * 收到聊天请求：同意就在本页聊天，拒绝或 15 秒没有回应都告诉对方
     */
    private void showReceiveDialogChat() {
        // The dialog and its listener are built once. The listener reads mChatFrom and
        // mChatMessage at tap time, so it always answers the latest request.
        if (mSureToChatDialog == null) {
            mSureToChatDialog = new SureToChatDialog(getActivity(), false);
            mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    mIsAcceptChat = true;
                    mRobotHandler.removeCallbacks(mNotHandleRunnable);
                    // On accept, status 0 is saved and the agreement notice sent, then the chat
                    // starts with the first line spoken.
                    sendChatStatus("0", mChatFrom);
                    sendRequestChatStr(mChatFrom, "ddup_同意开始聊天");
                    startChatWithUser(mChatFrom, mChatMessage);
                }

                @Override
                public void onCancel() {
                    mIsAcceptChat = false;
                    mRobotHandler.removeCallbacks(mNotHandleRunnable);
                    // On reject, status 2 is saved and the refusal sent before mChatFrom is
                    // cleared, because both calls return early on an empty id.
                    sendChatStatus("2", mChatFrom);
                    sendRequestChatStr(mChatFrom, "ddup_拒绝开始聊天");
                    mChatFrom = "";
                }
            });
        }
        // Reset for each request, so an earlier accept cannot make this request's timeout skip its
        // report.
        mIsAcceptChat = false;
        mSureToChatDialog.show();
        // Removes an earlier request's timer, so only the newest request can time out.
        mRobotHandler.removeCallbacks(mNotHandleRunnable);
        mNotHandleRunnable = new Runnable() {
            @Override
            public void run() {
                if (mIsAcceptChat) {
                    return;
                }
                // 状态要在清空 mChatFrom 之前上报
                sendChatStatus("3", mChatFrom);
                sendRequestChatStr(mChatFrom, "ddup_结束聊天");
                mChatFrom = "";
                mSureToChatDialog.dismiss();
            }
        };
        // 15000 ms gives the child 15 seconds to answer before status 3 and an end notice are
        // sent.
        mRobotHandler.postDelayed(mNotHandleRunnable, 15000);
    }

    /**
     * 发一条只带 requestChatStr 的消息（内容是一个空格）
     */
    private void sendRequestChatStr(String to, String requestChatStr) {
        if (TextUtils.isEmpty(to)) {
            return;
        }
        EMMessage emMessage = EMMessage.createTxtSendMessage(" ", to);
        emMessage.setAttribute("requestChatStr", requestChatStr);
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    private void sendChatStatus(String status, String userAccept) {
        if (TextUtils.isEmpty(userAccept)) {
            return;
        }
        String childId = getChildId();
        // The current child id fills two of the parameters, with userAccept as the other user.
        mRobotFragmentPresenter.sendChatStatus(childId, getToken(), status, childId, userAccept);
    }

    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        if (!APPUtils.isOnline(mContext)) {
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }
}
