/*
 * Runs the music player screen: it shows a loading, error or content page, drives playback through
 * the PlayService held by the application object, and answers incoming chat requests with a
 * confirm dialog. On creation it reuses the service's song list if there is one; otherwise it asks
 * the presenter for page 1 of 10 songs, and the presenter callbacks fill mResultBeanList, hand it
 * to the service and start the first song. Song changes, play/pause and PlayMusicEvents go through
 * changeStatus, which sets the play icon, the cover rotation and the progress loop, then tells the
 * service to play or pause. One main-thread Handler carries the one-second progress ticks, the
 * delayed page switch and the 15-second chat timeout, and onDestroy clears everything queued on
 * it.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.MusicListBean;
import com.example.administrator.daidaiabu.bean.activity.content.PlayMusicEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.dagger.component.activity.content.DaggerMusicPlayerActivityComponent;
import com.example.administrator.daidaiabu.dagger.module.activity.content.MusicPlayerActivityModule;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.presenter.activity.content.MusicPlayerActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.service.content.PlayService;
import com.example.administrator.daidaiabu.ui.view.dialog.MusicListDialog;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for MusicPlayerActivityPresenter, which reports back through the public
 * onGetMusicListData* and onSaveUserChatStatus* methods. It is also the service's completion
 * listener, so the end of a song moves on to the next one.
 */
public class MusicPlayerActivity extends BaseActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

    private static final String TAG = "MusicPlayerActivity";

    private ImageView mIvMusicPlayerBackImg;
    private LinearLayout mLlMusicPlayerErrorPage;
    private ImageView mIvMusicPlayerPageError;
    private TextView mTvMusicPlayerLoadErrorText;
    private TextView mTvMusicPlayerFlushNetwork;

    private LinearLayout mLlMusicPlayerLoadingPage;
    private ImageView mIvMusicPlayerLoadingAnim;

    /**
     * These three values must stay 0, 1 and 2, because switchViewByState matches CURRENT_STATE
     * against those literals rather than against these fields.
     */
    private int LOADING_STATE = 0;
    private int ERROR_STATE = 1;
    private int SUCCESS_STATE = 2;

    private Handler mMusicPlayerHandler;
    /**
     * Holds either the song list reused from the service or the MusicListBean from a successful
     * load; changeStateByData maps it to a page state, and null means the error page.
     */
    private Object mData;
    private int CURRENT_STATE = LOADING_STATE;//当前状态
    private LinearLayout mLlMusicPlayerSuccessPage;
    private SimpleDraweeView mSdvMusicPlayerSongImg;
    private TextView mTvMusicPlayerSongName;
    private TextView mTvMusicPlayerSongAuthor;
    private ImageView mIvMusicPlayerShowMusicList;
    private ImageView mIvMusicPlayerLastSong;
    private ImageView mIvMusicPlayerPlayPause;
    private ImageView mIvMusicPlayerNextSong;
    private ImageView mIvMusicPlayerChangeMode;
    private TextView mTvMusicPlayerCurrentProgress;
    private SeekBar mSbMusicPlayerProgress;
    private TextView mTvMusicPlayerSongDuration;
    @Inject
    public MusicPlayerActivityPresenter mMusicPlayerActivityPresenter;
    private PlayService mPlayService;
    /**
     * Message codes for mMusicPlayerHandler: START runs one progress update and queues the next,
     * and STOP removes any queued START.
     */
    private int START = 1;
    private int STOP = 2;
    /**
     * Spins the cover image; it is built in initView, paused rather than cancelled, so a resume
     * continues from the current angle.
     */
    private ObjectAnimator mObjectAnimator;
    /**
     * The list shown and handed to the service; showMusicList replaces it with the service's own
     * list instance.
     */
    private List<MusicListBean.ResultBean> mResultBeanList;
    /**
     * Song length in milliseconds, used as the seek bar maximum and for the duration label;
     * assignValues fetches it only while it is zero or negative.
     */
    private int mDuration;
    private MusicListDialog mMusicListDialog;
    private SureToChatDialog mSureToChatDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        // Must run first: initActivity creates the handler, the service reference and the
        // presenter that everything below uses, and initView must run before switchViewByState
        // touches the page views.
        initActivity();
        initView();
        initListener();
        switchViewByState();
        // With no service, nothing is loaded and the loading page stays up.
        if (mPlayService != null) {
            mPlayService.callSetOnCompleteListener(this);
            List<MusicListBean.ResultBean> resultBeanList = mPlayService.callGetMusicList();//如果已经有了歌曲数据
            if (resultBeanList != null) {//去查看是否正在播放
                LogUtils.debug(TAG, "/checkIsPlaying/当前已经有了歌曲数据-----");
                mResultBeanList = resultBeanList;
                // Giving mData the list makes the delayed updateUi pick the content page, since
                // the list is not empty.
                mData = mResultBeanList;
                updateUi();
                handleNotEmpty();
                return;
            }
            LogUtils.debug(TAG, "/checkIsPlaying/当前没有歌曲数据xxxx");
            // Page 1 with 10 entries, the same request the retry button sends.
            loadMusicListData(String.valueOf(1), String.valueOf(10));
        }
    }

    /**
     * 界面统计
     */
    private String PAGE_NAME = "歌机";

    /**
     * The page start/end calls are paired with onPause so the analytics library times this screen
     * while it is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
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
        // Registration lasts from onStart to onStop, so chat and play events reach this screen
        // only while it is visible.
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
        // Passing null removes every queued message and runnable: the progress loop, a pending
        // updateUi and the chat timeout.
        mMusicPlayerHandler.removeCallbacksAndMessages(null);
    }

    private boolean mIsAcceptChat = false;
    private String mChatMessage;
    private String mChatFrom;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent chatEvent) {
        if (chatEvent != null) {
            mChatMessage = chatEvent.getMessage();
            mChatFrom = chatEvent.getFrom();
            String strRequest = chatEvent.getRequestChatStr();
            // Switching on a String throws NullPointerException when the value is null, so the
            // event must always carry a request string; values other than the two shown are only
            // logged.
            switch (strRequest) {
                case "ddup_\u8bf7\u6c42\u804a\u5929":
                    showReceiveDialogChat();
                    break;
                case "ddup_\u7ed3\u675f\u804a\u5929":
                    if (mSureToChatDialog != null) {
                        mSureToChatDialog.dismiss();
                        // Cancels the pending timeout so it does not send a leave message for a
                        // request the other side has already closed.
                        mMusicPlayerHandler.removeCallbacks(mNotHandleRunnable);
                    }
                    break;
                default:
                    LogUtils.debug(TAG, "/onChatEvent/其他情况");
                    break;
            }
        }
    }

    /**
     * The first call also builds the dialog and its listener. Each call shows it and starts the
     * 15-second timeout while the chat is not accepted. Once accepted, a further call just
     * dismisses it.
     */
    private void showReceiveDialogChat() {
        if (mSureToChatDialog == null) {
            /**
             * 接收方主动请求聊天
             */
            mSureToChatDialog = new SureToChatDialog(this, false);
            mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    // The status is sent before the accept message, while mChatFrom still names
                    // the sender that sendChatStatus needs.
                    sendChatStatus("0");//同意开始聊天
                    mIsAcceptChat = true;
                    sendAcceptMessage(" ");
                    // Stores the sender in a global so the chat screen opened next knows which
                    // account it talks to.
                    AppConfig.VarChar.FIND_CHAT_CHILD_ID = mChatFrom;
                    Bundle bundle = new Bundle();
                    // MainActivity reads this bundle under the key "bundle" and gets the marker,
                    // the first message and the sender.
                    bundle.putString("robotChatCall", "robotChat");//标记是聊天观察者调用的
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    Intent intent = new Intent(MusicPlayerActivity.this, MainActivity.class);
                    intent.putExtra("bundle", bundle);
                    startAct(MusicPlayerActivity.this, intent);
                }

                @Override
                public void onCancel() {
                    // The timeout is cancelled first so it cannot later report an unhandled
                    // request that was refused.
                    mMusicPlayerHandler.removeCallbacks(mNotHandleRunnable);
                    // Must come before sendDeniedMessage, which clears mChatFrom; sendChatStatus
                    // returns early on an empty mChatFrom, so the refusal would otherwise never
                    // reach the presenter.
                    sendChatStatus("2");//拒绝开始聊天
                    mIsAcceptChat = false;
                    sendDeniedMessage(" ");
                }
            });
        }
        // mIsAcceptChat is set only by the dialog buttons, so after one acceptance every later
        // request is dismissed here without being shown.
        if (!mIsAcceptChat) {
            mSureToChatDialog.show();
            // Removing the old runnable first keeps at most one timeout pending when requests
            // arrive back to back.
            mMusicPlayerHandler.removeCallbacks(mNotHandleRunnable);
            mNotHandleRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mIsAcceptChat) {
                        //用户已经同意聊天了
                        return;
                    }
                    sendChatStatus("3");//超时未处理（要在sendLeaveMessage清空mChatFrom之前）
                    sendLeaveMessage(" ");
                    mSureToChatDialog.dismiss();
                }
            };
            // 15 * 1000 = 15000 ms; if neither button is pressed in that time, the runnable
            // reports a timeout and dismisses the dialog.
            mMusicPlayerHandler.postDelayed(mNotHandleRunnable, 15 * 1000);
        } else {
            mSureToChatDialog.dismiss();
        }
    }

    /**
     * 聊天观察者退出聊天
     */
    private void sendLeaveMessage(String message) {
        EMMessage emMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        // Sends the same request string that onChatEvent treats as closing the chat.
        emMessage.setAttribute("requestChatStr", "ddup_\u7ed3\u675f\u804a\u5929");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
        // Clearing the sender ends the exchange: sendChatStatus does nothing until a new ChatEvent
        // sets mChatFrom again.
        mChatFrom = "";
    }

    /**
     * 给聊天环信好友发送同意开始聊天
     */
    private void sendAcceptMessage(String message) {
        // Unlike the leave and denied messages, this keeps mChatFrom, which onSure still needs for
        // the global and the bundle.
        EMMessage emMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        emMessage.setAttribute("requestChatStr", "ddup_\u540c\u610f\u5f00\u59cb\u804a\u5929");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    /**
     * 聊天接收方拒绝开始聊天
     */
    private void sendDeniedMessage(String message) {
        EMMessage emMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        emMessage.setAttribute("requestChatStr", "ddup_\u62d2\u7edd\u5f00\u59cb\u804a\u5929");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
        mChatFrom = "";
    }

    private Runnable mNotHandleRunnable;

    /**
     * 设置用户聊天状态
     */
    private void sendChatStatus(String chatStatus) {
        // The local child id fills both childId and userAccept, and mChatFrom is the sending side.
        String userAccept = String.valueOf(SPUtils.getLong(this, AppConfig.VarChar.CHILD_ID_KEY));
        String userSend = mChatFrom;
        String childId = userAccept;
        String token = SPUtils.getString(this, AppConfig.VarChar.TOKEN_KEY);
        // Returns when mChatFrom is null or empty, which happens after a leave or denied message
        // has cleared it.
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }
        mMusicPlayerActivityPresenter.sendChatStatus(childId, token, chatStatus, userAccept, userSend);
    }

    /**
     * 设置用户聊天状态完成
     */
    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        // The toast appears only when the device is offline; other failures are just logged.
        if (!APPUtils.isOnline(this)) {
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
        }
    }

    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }


    /**
     * 栏目收起放下的回调监听器
     *
     * @param hasFocus 是否聚焦
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus after the notification shade closes re-reads the service state, because
        // playback may have been changed from the notification meanwhile.
        if (hasFocus) {
            LogUtils.debug(TAG, "/onWindowFocusChanged/hasFocus: 通知栏收起了");
            if (mPlayService != null) {
                List<MusicListBean.ResultBean> musicList = mPlayService.callGetMusicList();
                if (musicList != null && APPUtils.isOnline(this)) {//有数据且网络可用
                    handleNotEmpty();
                }
            }
        }
    }

    /**
     * Requires a non-null service with a list whose current play position is a valid index; it
     * redraws the screen from the service and lets the service go on as it is.
     */
    private void handleNotEmpty() {
        List<MusicListBean.ResultBean> resultBeen = mPlayService.callGetMusicList();
        int currentPosition = mPlayService.callGetCurrentPlayPosition();
        MusicListBean.ResultBean resultBean = resultBeen.get(currentPosition);
        PlayService.PlayStatus playStatus = mPlayService.callGetCurrentPlayStatus();
        assignValues(resultBean);
        assignSeekBarValue(resultBean);
        assignCurrentProgressValue();
        PlayService.PlayMode currentMode = mPlayService.callGetMode();
        // For PLAYING, handlePlay sees the service already playing and only calls
        // callContinuePlay; any other status, END included, leaves the buttons as they were.
        if (playStatus == PlayService.PlayStatus.PLAYING) {//正在播放
            changeStatus(PlayService.PlayStatus.PLAYING, currentMode, false);
        } else if (playStatus == PlayService.PlayStatus.PAUSE) {//播放暂停
            changeStatus(PlayService.PlayStatus.PAUSE, currentMode, false);
        }
    }

    /**
     * 设置SeekBar的当前进度值
     */
    private void assignSeekBarValue(MusicListBean.ResultBean resultBean) {
        try {
            mDuration = mPlayService.callGetDuration(resultBean.getLink());
            int currentPosition = mPlayService.callGetCurrentPosition();
            // The maximum is set before the progress so the position is not clamped by an earlier,
            // shorter maximum.
            mSbMusicPlayerProgress.setMax(mDuration);
            mSbMusicPlayerProgress.setProgress(currentPosition);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "/assignSeekBarValue/请检查歌曲路径：" + resultBean.getLink());
        }
    }

    /**
     * 设置当前播放时间
     */
    private void assignCurrentProgressValue() {
        int currentProgress = mPlayService.callGetCurrentPosition();
        // Example: 125000 ms gives 125 s, minute 2, second 125 - 120 = 5, shown as "02:05".
        long currentSecond = currentProgress / 1000;//转成秒
        long minute = currentSecond / 60;//分
        long second = currentSecond - minute * 60;
        String minuteStr = formatShowString(minute);
        String secondStr = formatShowString(second);
        String allProgress = minuteStr + ":" + secondStr;
        mTvMusicPlayerCurrentProgress.setText(allProgress);
    }

    /**
     * 播放EventBus事件分发
     *
     * @param playMusicEvent PlayMusicEvent类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayMusicEvent(PlayMusicEvent playMusicEvent) {
        String link = playMusicEvent.getLink();
        int position = playMusicEvent.getPosition();
        try {
            // The service starts the chosen link at its list index before the duration is read, so
            // callGetDuration sees the new song.
            mPlayService.callStart(link, position);
            mDuration = mPlayService.callGetDuration(link);
            PlayService.PlayMode currentMode = mPlayService.callGetMode();
            changeStatus(PlayService.PlayStatus.PLAYING, currentMode, false);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "/onPlayMusicEvent/请检查歌曲路径: " + link);
        }
        // The cover and labels are updated from the event's index even when starting failed, so
        // the position must be valid for mResultBeanList.
        MusicListBean.ResultBean resultBean = mResultBeanList.get(position);
        assignValues(resultBean);
    }

    private void loadMusicListData(String pageNo, String pageSize) {
        // Asynchronous; the result comes back through onGetMusicListDataSuccess or
        // onGetMusicListDataFailed and onGetMusicListDataComplete.
        mMusicPlayerActivityPresenter.getMusicListData(pageNo, pageSize);
    }

    /**
     * Does nothing when mResultBeanList is empty. Otherwise the first entry is shown and played.
     * Passing true makes changeStatus start the service's first song.
     */
    public void onGetMusicListDataComplete() {
        LogUtils.debug(TAG, "/onGetMusicListDataComplete");
        if (mResultBeanList.isEmpty()) {
            return;
        }
        // The service gets the list before playback is requested, because the no-argument
        // callStart used by startPlay plays from the service.
        mPlayService.callSetMusicList(mResultBeanList);//将歌曲列表数据传递给服务
        MusicListBean.ResultBean musicEntity = mResultBeanList.get(0);
        assignValues(musicEntity);
        PlayService.PlayMode playMode = mPlayService.callGetMode();
        changeStatus(PlayService.PlayStatus.PLAYING, playMode, true);
        /**
         * 初始化通知
         */
        initNotification();
    }

    public void onGetMusicListDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetMusicListDataFailed/message: " + message);
        if (!APPUtils.isOnline(this)) {
            Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
        // mData is unchanged, so on a first load it is still null and the error page with its
        // retry button appears after 1.5 s.
        updateUi();
    }

    public void onGetMusicListDataSuccess(MusicListBean musicListBean) {
        LogUtils.debug(TAG, "/onGetMusicListDataSuccess/musicListBean: " + musicListBean);
        // A MusicListBean counts as success in changeStateByData even if its result list is empty.
        mData = musicListBean;
        // Appends, so a repeated load adds entries after those already held.
        mResultBeanList.addAll(musicListBean.getResult());
        updateUi();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reached through the listener set with callSetOnCompleteListener in onCreate; the next
        // song follows the current play mode.
        handleNextSong();
    }

    /**
     * @param playStatus 当前的播放状态
     * @param currentMode 当前的播放模式
     * @param isJustPlayFirst 是否初始化第一首歌
     */
    private void changeStatus(PlayService.PlayStatus playStatus, PlayService.PlayMode currentMode, boolean isJustPlayFirst) {
        // The interface changes first and the service is told second; END only updates the
        // interface and stops the progress loop.
        switch (playStatus) {
            case PLAYING:
                setPlayingUi();
                handlePlay(isJustPlayFirst);
                break;
            case PAUSE:
                setPauseUi();
                pause();
                break;
            case END:
                setEndUi();
                break;
        }
        // The mode icon is refreshed on every call, whatever the status.
        setModeIcon(currentMode);
    }

    /**
     * With true, the service plays its first song; with false, the action depends on the status
     * the service reports at that moment.
     */
    private void handlePlay(boolean isJustPlayFirst) {
        if (isJustPlayFirst) {/**开启application后，按下进入主界面且是第一次播放歌曲*/
            startPlay();
        } else {
            PlayService.PlayStatus playStatus = mPlayService.callGetCurrentPlayStatus();
            if (playStatus == PlayService.PlayStatus.PAUSE) {//手动去控制播放且是点击暂停后
                mPlayService.callContinuePlay();
                return;
            }
            if (playStatus == PlayService.PlayStatus.PLAYING) {//已经在播放了
                mPlayService.callContinuePlay();
                return;
            }
            // An ended song is replaced by the next one in the current mode, not restarted.
            if (playStatus == PlayService.PlayStatus.END) {
                handleNextSong();
                return;
            }
            // Any other status restarts the service's current link at its current list index.
            String link = mPlayService.callGetLink();
            int position = mPlayService.callGetCurrentPlayPosition();
            startPlay(link, position);//手动切换歌曲后
        }
    }

    /**
     * 暂停播放
     */
    private void pause() {
        mPlayService.callPause();
    }

    /**
     * 开始播放第一首歌
     */
    private void startPlay() {
        // Failures to open the song are only logged; the interface keeps showing the playing
        // state.
        try {
            mPlayService.callStart();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "/startPlay/请检查歌曲的路径：");
        }
    }

    /**
     * 开始播放
     *
     * @param link 播放的url
     */
    private void startPlay(String link, int currentPosition) {
        // Same handling as the no-argument version, but the log includes the link that failed.
        try {
            mPlayService.callStart(link, currentPosition);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "/startPlay/请检查歌曲的路径：" + link);
        }
    }

    /**
     * Any mode other than the three listed keeps the current icon.
     */
    private void setModeIcon(PlayService.PlayMode currentMode) {
        switch (currentMode) {
            case LIST_LOOP:
                mIvMusicPlayerChangeMode.setImageResource(R.drawable.music_player_menu_list_loop);
                break;
            case SINGLE_LOOP:
                mIvMusicPlayerChangeMode.setImageResource(R.drawable.music_player_menu_single_loop);
                break;
            case RANDOM_MODE:
                mIvMusicPlayerChangeMode.setImageResource(R.drawable.music_player_menu_random);
                break;
        }
    }

    /**
     * Same result as setPauseUi: rotation paused, play icon shown and the progress loop stopped.
     */
    private void setEndUi() {
        stopRotateAnimation();
        mIvMusicPlayerPlayPause.setImageResource(R.drawable.music_player_menu_play_icon);
        sendStopMessage();
    }

    private void setPauseUi() {
        stopRotateAnimation();
        mIvMusicPlayerPlayPause.setImageResource(R.drawable.music_player_menu_play_icon);
        sendStopMessage();
    }

    /**
     * Goes through the handler so the STOP is handled in order after any START already queued.
     */
    private void sendStopMessage() {
        Message stopMove = new Message();
        stopMove.what = STOP;
        mMusicPlayerHandler.sendMessage(stopMove);
    }

    private void setPlayingUi() {
        startRotateAnimation(mSdvMusicPlayerSongImg);
        mIvMusicPlayerPlayPause.setImageResource(R.drawable.music_player_menu_pause_icon);
        // mDuration must already hold the new song's length, which is why callers update it before
        // calling changeStatus.
        mSbMusicPlayerProgress.setMax(mDuration);
        LogUtils.debug(TAG, "/setPlayingUi/mDuration: " + mDuration);
        sendStartMessage();
    }

    /**
     * The first START runs handleProgress, which then requeues START every second until a STOP
     * arrives.
     */
    private void sendStartMessage() {
        Message startMove = new Message();
        startMove.what = START;
        mMusicPlayerHandler.sendMessage(startMove);
    }

    /**
     * initView already builds the animator, so the null check only covers a call before that.
     */
    private void startRotateAnimation(SimpleDraweeView playingImg) {
        if (mObjectAnimator == null) {
            initAnimation(playingImg);
        }
        // A paused animator resumes from its current angle; an animator that was never started
        // begins at 0 degrees.
        if (mObjectAnimator.isPaused()) {
            mObjectAnimator.resume();
        } else if (mObjectAnimator.isRunning()) {
            mObjectAnimator.resume();
        } else {
            mObjectAnimator.start();
        }
    }

    private void initAnimation(SimpleDraweeView playingImg) {
        mObjectAnimator = ObjectAnimator.ofFloat(playingImg, "rotation", 0.0f, 360.0f);
        // One full turn every 18000 ms, repeated without end at a constant speed.
        mObjectAnimator.setDuration(18 * 1000);
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);// 无限循环
        mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);// 循环模式：重新开始
        mObjectAnimator.setInterpolator(new LinearInterpolator());
    }

    private void stopRotateAnimation() {
        // Pausing keeps the current angle, so the cover does not snap back to 0 degrees on the
        // next play.
        mObjectAnimator.pause();
    }

    /**
     * 给视图中的每一个字段进行赋值
     */
    private void assignValues(MusicListBean.ResultBean resultBean) {
        Uri imgUri = Uri.parse(resultBean.getIcon());
        mSdvMusicPlayerSongImg.setImageURI(imgUri);
        mTvMusicPlayerSongName.setText(resultBean.getTitle());
        mTvMusicPlayerSongAuthor.setText(resultBean.getSingerName());
        // The progress label restarts at "00:00" for the new song; the next progress tick
        // overwrites it.
        mTvMusicPlayerCurrentProgress.setText("00:00");
        try {
            // Fetched only when no length is known yet; callers that change the song set mDuration
            // themselves first.
            if (mDuration <= 0) {
                mDuration = mPlayService.callGetDuration(resultBean.getLink());
            }
            LogUtils.debug(TAG, "/assignValues/mDuration: " + mDuration);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "歌曲路径出错: " + resultBean.getLink());
        }
        // Example: 245000 ms gives 245 s, minute 4, second 5, shown as "04:05"; with no positive
        // length the old label stays.
        if (mDuration > 0) {
            long allSecond = mDuration / 1000;
            long minute = allSecond / 60;
            long second = allSecond - minute * 60;
            String minuteStr = formatShowString(minute);
            String secondStr = formatShowString(second);
            String showTime = minuteStr + ":" + secondStr;
            mTvMusicPlayerSongDuration.setText(showTime);
        }
    }

    /**
     * 根据数据的状态来切换视图的显示状态
     */
    private void switchViewByState() {
        hideAllView();
        // Cases 0, 1 and 2 are LOADING_STATE, ERROR_STATE and SUCCESS_STATE; any other value falls
        // back to the loading page.
        switch (CURRENT_STATE) {
            case 0://加载中...
                mLlMusicPlayerLoadingPage.setVisibility(View.VISIBLE);
                break;
            case 1:
                mLlMusicPlayerErrorPage.setVisibility(View.VISIBLE);
                break;
            case 2:
                mLlMusicPlayerSuccessPage.setVisibility(View.VISIBLE);
                break;
            default:
                mLlMusicPlayerLoadingPage.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideAllView() {
        mLlMusicPlayerLoadingPage.setVisibility(View.GONE);
        mLlMusicPlayerErrorPage.setVisibility(View.GONE);
        mLlMusicPlayerSuccessPage.setVisibility(View.GONE);
    }

    /**
     * 将长整型转换成字符串
     *
     * @return 返回一个字符串的数值
     */
    private String formatShowString(long num) {
        String roomSize;
        // Pads to two digits: 5 gives "05" and 12 gives "12"; values of 100 or more keep all their
        // digits.
        if (num <= 9) {
            roomSize = "0" + num;
        } else {
            roomSize = num + "";
        }
        return roomSize;
    }

    /**
     * All seven buttons share onClick, which tells them apart by view id.
     */
    private void initListener() {
        mIvMusicPlayerBackImg.setOnClickListener(this);
        mTvMusicPlayerFlushNetwork.setOnClickListener(this);
        mIvMusicPlayerShowMusicList.setOnClickListener(this);
        mIvMusicPlayerLastSong.setOnClickListener(this);
        mIvMusicPlayerPlayPause.setOnClickListener(this);
        mIvMusicPlayerNextSong.setOnClickListener(this);
        mIvMusicPlayerChangeMode.setOnClickListener(this);
        mSbMusicPlayerProgress.setOnSeekBarChangeListener(this);
    }

    /**
     * Dragging does not seek; the seek happens only when the finger lifts, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The label is set from the service's position read before the seek, and the next progress
        // tick corrects it.
        int currentPosition = mPlayService.callGetCurrentPosition();
        long currentSecond = currentPosition / 1000;//转成秒
        long minute = currentSecond / 60;//分
        long second = currentSecond - minute * 60;
        String minuteStr = formatShowString(minute);
        String secondStr = formatShowString(second);
        String allProgress = minuteStr + ":" + secondStr;
        mTvMusicPlayerCurrentProgress.setText(allProgress);
        PlayService.PlayStatus playStatus = mPlayService.callGetCurrentPlayStatus();
        // When playing, the service only seeks; when paused, playback resumes first and then
        // seeks; in any other status moving the bar does nothing.
        if (playStatus == PlayService.PlayStatus.PLAYING) {
            int progress = seekBar.getProgress();
            mPlayService.callSeekTo(progress);
        } else if (playStatus == PlayService.PlayStatus.PAUSE) {
            int progress = seekBar.getProgress();
            PlayService.PlayMode currentMode = mPlayService.callGetMode();
            changeStatus(PlayService.PlayStatus.PLAYING, currentMode, false);
            mPlayService.callSeekTo(progress);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_music_player_back_img:
                finish();
                break;
            // Retry resets the screen to the loading page and sends the same first-page request as
            // onCreate.
            case R.id.tv_music_player_flush_network:
                CURRENT_STATE = LOADING_STATE;
                switchViewByState();
                loadMusicListData(String.valueOf(1), String.valueOf(10));
                break;
            case R.id.iv_music_player_show_music_list:
                // Every playback button below needs a connection, since the songs are played from
                // links.
                if (!checkNetwork()) {
                    return;
                }
                showMusicList();
                break;
            case R.id.iv_music_player_last_song:
                if (!checkNetwork()) {
                    return;
                }
                handleLastSong();
                break;
            case R.id.iv_music_player_play_pause:
                if (!checkNetwork()) {
                    return;
                }
                handlePlayAndPause();
                break;
            case R.id.iv_music_player_next_song:
                if (!checkNetwork()) {
                    return;
                }
                handleNextSong();
                break;
            case R.id.iv_music_player_change_mode:
                if (!checkNetwork()) {
                    return;
                }
                changeMode();
                break;
        }
    }

    /**
     * Returns false and shows a short toast when the device is offline.
     */
    private boolean checkNetwork() {
        if (APPUtils.isOnline(this)) {
            return true;
        }
        Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void showMusicList() {
        // Takes the service's list so the dialog shows what the service actually plays.
        List<MusicListBean.ResultBean> currentMusicList = mPlayService.callGetMusicList();
        mResultBeanList = currentMusicList;
        // The dialog is built once with the list instance of that moment and reused on later
        // clicks.
        if (mMusicListDialog == null) {
            mMusicListDialog = new MusicListDialog(this, mResultBeanList);
        }
        mMusicListDialog.show();
    }

    /**
     * Cycles LIST_LOOP to RANDOM_MODE to SINGLE_LOOP and back to LIST_LOOP, storing the mode in
     * the service and updating the icon.
     */
    private void changeMode() {
        PlayService.PlayMode currentMode = mPlayService.callGetMode();
        if (currentMode == PlayService.PlayMode.LIST_LOOP) {
            mPlayService.callSetMode(PlayService.PlayMode.RANDOM_MODE);
            mIvMusicPlayerChangeMode.setImageResource(R.drawable.music_player_menu_random);
            Toast.makeText(this, "随机播放", Toast.LENGTH_SHORT).show();
        } else if (currentMode == PlayService.PlayMode.RANDOM_MODE) {
            mPlayService.callSetMode(PlayService.PlayMode.SINGLE_LOOP);
            mIvMusicPlayerChangeMode.setImageResource(R.drawable.music_player_menu_single_loop);
            Toast.makeText(this, "单曲循环", Toast.LENGTH_SHORT).show();
        } else {//listLoop
            mPlayService.callSetMode(PlayService.PlayMode.LIST_LOOP);
            mIvMusicPlayerChangeMode.setImageResource(R.drawable.music_player_menu_list_loop);
            Toast.makeText(this, "列表循环", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 播放上一首
     */
    private void handleLastSong() {
        // Clears the playing flag of the current entry before the position changes.
        stopLastSongStatus();
        // Offline, the song does not change: a playing song is paused through handlePlayAndPause,
        // and otherwise only the icon and rotation are reset.
        if (!APPUtils.isOnline(this)) {
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
            PlayService.PlayStatus playStatus = mPlayService.callGetCurrentPlayStatus();
            if (playStatus == PlayService.PlayStatus.PLAYING) {
                handlePlayAndPause();
            } else {
                mIvMusicPlayerPlayPause.setImageResource(R.drawable.music_player_menu_play_icon);
                if (mObjectAnimator != null) {
                    mObjectAnimator.pause();
                }
            }
            return;
        }
        // handleSong starts the new song and sets mDuration; changeStatus then updates the
        // interface, and handlePlay sees the status the service now reports.
        handleSong(false);
        PlayService.PlayMode currentMode = mPlayService.callGetMode();
        changeStatus(PlayService.PlayStatus.PLAYING, currentMode, false);
    }

    /**
     * 播放下一首
     */
    private void handleNextSong() {
        // The next-song path is shared by the next button, onCompletion and handlePlay on END,
        // with the same offline handling as handleLastSong.
        stopLastSongStatus();
        if (!APPUtils.isOnline(this)) {
            ToastUtils.getInstance().daidaiToastStyleD(this, "网络连接失败");
            PlayService.PlayStatus playStatus = mPlayService.callGetCurrentPlayStatus();
            if (playStatus == PlayService.PlayStatus.PLAYING) {
                handlePlayAndPause();
            } else {
                mIvMusicPlayerPlayPause.setImageResource(R.drawable.music_player_menu_play_icon);
                if (mObjectAnimator != null) {
                    mObjectAnimator.pause();
                }
            }
            return;
        }
        handleSong(true);
        PlayService.PlayMode currentMode = mPlayService.callGetMode();
        changeStatus(PlayService.PlayStatus.PLAYING, currentMode, false);
    }

    /**
     * 切换歌曲时，先将现在正在播放的歌曲的字段改成false
     */
    private void stopLastSongStatus() {
        int currentPosition = mPlayService.callGetCurrentPlayPosition();
        List<MusicListBean.ResultBean> resultBeen = mPlayService.callGetMusicList();
        MusicListBean.ResultBean resultBean = resultBeen.get(currentPosition);
        resultBean.setPlaying(false);
        // Writes the changed entry back so the service's list also has the flag cleared.
        mPlayService.callSetMusicListItem(currentPosition, resultBean);
    }

    /**
     * @param isNext true是下一首，false上一首
     */
    private void handleSong(boolean isNext) {
        List<MusicListBean.ResultBean> resultBeen = mPlayService.callGetMusicList();
        int currentPosition = mPlayService.callGetCurrentPlayPosition();
        LogUtils.debug(TAG, "/handleSong/currentPosition: " + currentPosition);
        PlayService.PlayMode playMode = mPlayService.callGetMode();
        // The new index depends on the service's mode and direction, and the service is started on
        // it right after.
        int newPosition = changePlayPosition(playMode, isNext, resultBeen, currentPosition);
        LogUtils.debug(TAG, "/handleSong/newPosition: " + newPosition);
        try {
            String link = resultBeen.get(newPosition).getLink();
            mPlayService.callStart(link, newPosition);
            mDuration = mPlayService.callGetDuration(resultBeen.get(newPosition).getLink());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "/handleSong/请检查歌曲路径：" + resultBeen.get(newPosition).getLink());
        }
        // Runs even when starting failed, so the screen still shows the chosen song.
        assignValues(resultBeen.get(newPosition));
    }

    /**
     * Example for list loop with 10 songs: next from index 9 gives 10, which wraps to 0; previous
     * from 0 gives -1, which wraps to 9.
     */
    private int changePlayPosition(PlayService.PlayMode playMode, boolean isNext,
                                   List<MusicListBean.ResultBean> resultBeen, int currentPosition) {
        switch (playMode) {
            case LIST_LOOP:
                if (isNext) {
                    currentPosition++;
                } else {
                    currentPosition--;
                }
                if (currentPosition >= resultBeen.size()) {
                    currentPosition = 0;
                } else if (currentPosition < 0) {
                    currentPosition = resultBeen.size() - 1;
                }
                return currentPosition;
            // Single loop returns the same index in both directions, so the current song starts
            // over.
            case SINGLE_LOOP:
                return currentPosition;
            case RANDOM_MODE:
                Random random = new Random();
                // Any index in 0 to size - 1, the current one included; Random.nextInt throws
                // IllegalArgumentException on an empty list.
                return random.nextInt(resultBeen.size());
        }
        // Any other mode plays index 0.
        return 0;
    }

    private void handlePlayAndPause() {
        PlayService.PlayStatus playStatus = mPlayService.callGetCurrentPlayStatus();
        PlayService.PlayMode currentMode = mPlayService.callGetMode();
        // Only PLAYING and PAUSE toggle; any other status leaves the button with no effect.
        switch (playStatus) {
            case PLAYING:
                changeStatus(PlayService.PlayStatus.PAUSE, currentMode, false);
                break;
            case PAUSE:
                changeStatus(PlayService.PlayStatus.PLAYING, currentMode, false);
                break;
        }
    }

    private void initView() {
        mIvMusicPlayerBackImg = (ImageView) findViewById(R.id.iv_music_player_back_img);

        mLlMusicPlayerSuccessPage = (LinearLayout) findViewById(R.id.ll_music_player_success_page);
        mSdvMusicPlayerSongImg = (SimpleDraweeView) findViewById(R.id.sdv_music_player_song_img);
        mTvMusicPlayerSongName = (TextView) findViewById(R.id.tv_music_player_song_name);
        mTvMusicPlayerSongAuthor = (TextView) findViewById(R.id.tv_music_player_song_author);
        mIvMusicPlayerShowMusicList = (ImageView) findViewById(R.id.iv_music_player_show_music_list);
        mIvMusicPlayerLastSong = (ImageView) findViewById(R.id.iv_music_player_last_song);
        mIvMusicPlayerPlayPause = (ImageView) findViewById(R.id.iv_music_player_play_pause);
        mIvMusicPlayerNextSong = (ImageView) findViewById(R.id.iv_music_player_next_song);
        mIvMusicPlayerChangeMode = (ImageView) findViewById(R.id.iv_music_player_change_mode);
        mTvMusicPlayerCurrentProgress = (TextView) findViewById(R.id.tv_music_player_current_progress);
        mSbMusicPlayerProgress = (SeekBar) findViewById(R.id.sb_music_player_progress);
        mTvMusicPlayerSongDuration = (TextView) findViewById(R.id.tv_music_player_song_duration);

        mLlMusicPlayerErrorPage = (LinearLayout) findViewById(R.id.ll_music_player_error_page);
        mIvMusicPlayerPageError = (ImageView) findViewById(R.id.iv_music_player_page_error);
        mTvMusicPlayerLoadErrorText = (TextView) findViewById(R.id.tv_music_player_load_error_text);
        mTvMusicPlayerFlushNetwork = (TextView) findViewById(R.id.tv_music_player_flush_network);

        mLlMusicPlayerLoadingPage = (LinearLayout) findViewById(R.id.ll_music_player_loading_page);
        mIvMusicPlayerLoadingAnim = (ImageView) findViewById(R.id.iv_music_player_loading_anim);
        initLoadingAnimation();
        // Builds the rotation animator here so that startRotateAnimation and stopRotateAnimation
        // find it already created.
        initAnimation(mSdvMusicPlayerSongImg);
    }

    /**
     * Three frames of 200 ms each give a 600 ms cycle that repeats until the page is hidden.
     */
    private void initLoadingAnimation() {
        AnimationDrawable loadingAnim = new AnimationDrawable();
        Drawable firstImg = getResources().getDrawable(R.drawable.loading_img_first);
        loadingAnim.addFrame(firstImg, 200);
        Drawable secondImg = getResources().getDrawable(R.drawable.loading_img_second);
        loadingAnim.addFrame(secondImg, 200);
        Drawable thirdImg = getResources().getDrawable(R.drawable.loading_img_third);
        loadingAnim.addFrame(thirdImg, 200);
        loadingAnim.setOneShot(false);
        mIvMusicPlayerLoadingAnim.setBackgroundDrawable(loadingAnim);
        loadingAnim.start();
    }

    private void initActivity() {
        // initField runs first so the handler and service exist before the presenter is injected.
        initField();
        initPresenter();
    }

    private void initNotification() {
        // Called once the first song is playing, so the service moves to the foreground with a
        // song loaded.
        mPlayService.callStartForeground();
    }

    /**
     * Dagger fills mMusicPlayerActivityPresenter here; any presenter call before this would meet a
     * null field.
     */
    private void initPresenter() {
        DaggerMusicPlayerActivityComponent.builder().musicPlayerActivityModule(new MusicPlayerActivityModule(this))
                .build().inject(this);
    }

    private void initField() {
        mIsAcceptChat = false;
        // Created during onCreate on the main thread, so its messages and runnables run on the
        // main thread and may touch views.
        mMusicPlayerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // STOP clears every queued START, which ends the one-second progress chain.
                if (msg.what == STOP) {
                    removeMessages(START);
                    return;
                }
                if (msg.what == START) {
                    handleProgress();
                }
            }
        };
        mResultBeanList = new ArrayList<>();
        // Can be null if the application has no service yet; onCreate and its callers check for
        // this.
        mPlayService = DayDayUpApp.getDayDayUpApp().getPlayService();
    }

    /**
     * Each run queues the next START one second later, so the bar and label keep updating until a
     * STOP arrives.
     */
    private void handleProgress() {
        int currentPosition = mPlayService.callGetCurrentPosition();
        mSbMusicPlayerProgress.setProgress(currentPosition);
        long currentSecond = currentPosition / 1000;//转成秒
        long minute = currentSecond / 60;//分
        long second = currentSecond - minute * 60;
        String minuteStr = formatShowString(minute);
        String secondStr = formatShowString(second);
        String allProgress = minuteStr + ":" + secondStr;
        mTvMusicPlayerCurrentProgress.setText(allProgress);
        // Requeues itself, so exactly one update per second follows each START that was not
        // removed by a STOP.
        mMusicPlayerHandler.sendEmptyMessageDelayed(START, 1000);
    }

    private void updateUi() {
        // Waits 1500 ms before switching pages, so the loading page stays up at least that long
        // even when data is already there.
        mMusicPlayerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeStateByData();
                switchViewByState();
            }
        },1500);
    }

    private void changeStateByData() {
        if (mData == null) {
            CURRENT_STATE = ERROR_STATE;
        } else if (mData instanceof List) {
            List dataList = (List) mData;
            if (dataList.size() == 0) {
                CURRENT_STATE = ERROR_STATE;
            } else {
                CURRENT_STATE = SUCCESS_STATE;
            }
        } else {
            CURRENT_STATE = SUCCESS_STATE;
        }
    }
}
