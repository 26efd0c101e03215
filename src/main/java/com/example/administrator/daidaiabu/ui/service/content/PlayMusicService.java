/*
 * Runs music playback as a Service and keeps the shared playback state: the song list, the index
 * of the current song and the play mode. PlayMusicBinder implements PlayService and turns each
 * call into steps on MediaPlayerManager. Around those steps it keeps each song's playing flag in
 * sync and refreshes the status-bar notification. EventBus events from the notification controls
 * drive play, pause, next and stop through the same binder. Song-based calls index
 * mResultBeanList, so callSetMusicList has to come first. The play mode is loaded from preferences
 * at init and saved whenever it is changed.
 */
package com.example.administrator.daidaiabu.ui.service.content;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.MusicListBean;
import com.example.administrator.daidaiabu.bean.activity.content.NotificationControlMusicEvent;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.ui.activity.content.MusicPlayerActivity;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayMusicService extends Service {
    /**
     * init runs here, before onCreate, so the binder and the manager exist as soon as the object
     * is built. The null checks in init keep these same instances when onStartCommand calls it
     * again.
     */
    public PlayMusicService() {
        init();
    }

    private static final String TAG = "PlayMusicService";
    private PlayMusicBinder mPlayMusicBinder;
    private MediaPlayerManager mMediaPlayerManager;
    /**
     * Loaded from preferences by initMode and replaced and saved by callSetMode. It is read by the
     * "next" branch of the event handler.
     */
    private PlayService.PlayMode mCurrentMode;
    /**
     * The list handed in by callSetMusicList. Every method that indexes it assumes the list was
     * set and that mCurrentPosition lies within it.
     */
    private List<MusicListBean.ResultBean> mResultBeanList;
    /**
     * Index of the current song in mResultBeanList. This differs from the playback position in
     * milliseconds that callGetCurrentPosition returns.
     */
    private int mCurrentPosition;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lasts until onDestroy unregisters it. In between,
        // NotificationControlMusicEvent posts reach the handler below on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches on the event's status string. Only "play", "pause", "next" and "stop" do
     * anything; any other string falls to the empty default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationControlMusicEvent(NotificationControlMusicEvent event) {
        String status = event.getStatus();
        //获取歌曲播放模式
        PlayService.PlayMode playMode = mPlayMusicBinder.callGetMode();
        switch (status) {
            case "play":
                //播放音乐
                mPlayMusicBinder.callContinuePlay();
                break;
            case "pause":
                //暂停播放
                mPlayMusicBinder.callPause();
                break;
            case "next":
                //下一首
                if (!APPUtils.isOnline(this)) {
                    return;
                }
                //点击上一首或下一首都需要根据当前的播放模式来确定索引位置
                //当前播放位置根据播放模式而改变
                int position = mCurrentPosition = changePlayPosition(playMode, true, mResultBeanList, mCurrentPosition);
                MusicListBean.ResultBean resultBean = mResultBeanList.get(position);
                try {
                    mPlayMusicBinder.callStart(resultBean.getLink(), mCurrentPosition);
                } catch (IOException e) {
                    e.printStackTrace();
                    // callStart has already marked the new song as playing before the manager
                    // threw, so its flag is cleared here again.
                    changeSongStatus(false);
                    LogUtils.debug(TAG, "/onNotificationControlMusicEvent/"+ "\u8bf7\u68c0\u67e5\u6b4c\u66f2\u8def\u5f84\uff1a" + resultBean.getLink());
                }
                break;
            case "stop":
                mPlayMusicBinder.callStop();
                break;
            default:
                break;
        }
    }

    /**
     * 根据播放模式修改播放位置
     *
     * @param playMode
     * @param isNext
     * @param resultBeanList
     * @param currentPosition
     */
    private int changePlayPosition(PlayService.PlayMode playMode, boolean isNext, List<MusicListBean.ResultBean> resultBeanList,
                                   int currentPosition) {
        // Stays 0 for any mode the switch does not list.
        int position = 0;
        switch (playMode) {
            case RANDOM_MODE:
                // Any index from 0 to size-1 can come out, including the current one. An empty
                // list makes nextInt throw IllegalArgumentException.
                position = new Random().nextInt(resultBeanList.size());
                break;
            case SINGLE_LOOP:
                //不需要改变位置
                position = currentPosition;
                break;
            case LIST_LOOP:
                if (isNext) {
                    //列表循环，如果在一首歌播放过程中的下一首的位置会超出集合范围
                    position = currentPosition + 1;
                } else {
                    position = currentPosition - 1;
                }
                // Wraps at both ends. With 5 songs, "next" from 4 gives 5 and becomes 0, and
                // "previous" from 0 gives -1 and becomes 4.
                if (position >= resultBeanList.size()) {
                    position = 0;
                } else if (position < 0) {
                    position = resultBeanList.size() - 1;
                }
                break;
            default:
                break;
        }
        return position;
    }

    /**
     * 启动通知
     */
    private void initNotification() {
        // The download runs on an AsyncTask, so this returns at once. showNotification runs later
        // on the main thread and reads mCurrentPosition again at that point.
        MusicListBean.ResultBean resultBean = mResultBeanList.get(mCurrentPosition);
        //需要到网络上获取图片
        new loadMusicIconTask().execute(resultBean.getIcon());
    }

    /**
     * 显示在通知栏上
     */
    private void showNotification(Bitmap bitmap) {
        MusicListBean.ResultBean resultBean = mResultBeanList.get(mCurrentPosition);
        // Read after the icon download, so the buttons match the status at the moment the
        // notification is built.
        PlayService.PlayStatus playStatus = mPlayMusicBinder.callGetCurrentPlayStatus();
        Notification notification = new Notification();

        notification.icon = R.mipmap.daidaiabu_logo_icon;
        RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.layout_music_player_notify);

        notification.contentView = remoteViews;
        //设置音乐的头像
        remoteViews.setImageViewBitmap(R.id.iv_music_player_notify_icon,bitmap);
        //设置音乐的名称和作者
        remoteViews.setTextViewText(R.id.tv_music_player_notify_title,resultBean.getTitle());
        remoteViews.setTextViewText(R.id.tv_music_player_notify_author,resultBean.getSingerName());
        Intent intentPlay = new Intent("play");
        PendingIntent pIntentPlay = PendingIntent.getBroadcast(this, 0, intentPlay, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_music_player_notify_play, pIntentPlay);

        Intent intentPause = new Intent("pause");
        PendingIntent pIntentPause = PendingIntent.getBroadcast(this, 0, intentPause, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_music_player_notify_pause,pIntentPause);

        // Only one of the play and pause buttons is visible at a time. A paused song shows play
        // and any other status shows pause.
        if (playStatus == PlayService.PlayStatus.PAUSE) {
            //此时是暂停显示的是播放的图标
            remoteViews.setViewVisibility(R.id.iv_music_player_notify_play, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.iv_music_player_notify_pause,View.GONE);
        }else {
            remoteViews.setViewVisibility(R.id.iv_music_player_notify_play, View.GONE);
            remoteViews.setViewVisibility(R.id.iv_music_player_notify_pause,View.VISIBLE);
        }
        Intent intentNext = new Intent("next");
        PendingIntent pIntentNext = PendingIntent.getBroadcast(this, 0, intentNext, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_music_player_notify_next,pIntentNext);

        Intent intentCancel = new Intent("close");
        PendingIntent pIntentCancel = PendingIntent.getBroadcast(this, 0, intentCancel, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_music_player_notify_close,pIntentCancel);

        //设置当前通知的点击事件
        Intent dummyIntent = new Intent(this, MusicPlayerActivity.class);
        //点击跳转到当前的歌曲播放界面
        PendingIntent dummPendingIntent = PendingIntent.getActivity(this, 0, dummyIntent, 0);
        notification.contentIntent = dummPendingIntent;

        //发送通知
        notification.flags = Notification.FLAG_NO_CLEAR;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Every call uses id 1, so each refresh replaces the one notification already shown
        // instead of adding another.
        notificationManager.notify(1, notification);
    }

    /**
     * 从网络加载歌曲图标
     */
    class loadMusicIconTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            InputStream is = null;
            Bitmap bitmap;
            URL url;
            HttpURLConnection connection = null;
            try {
                url = new URL(params[0]);
                //返回最终连接的URLConnection对象
                //对象数据内容是有请求方式来确定
                connection = (HttpURLConnection) url.openConnection();
                //设置网络连接超时的时间
                connection.setConnectTimeout(6000);
                //设置响应正文输入是否可用
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.connect();
                //获取当前连接状态码
                int response = connection.getResponseCode();
                // Any status other than 200 yields null without reading the body.
                if (response == HttpURLConnection.HTTP_OK) {
                    //200——客户端请求正常，服务器响应正常
                    //返回连接的输入流对象
                    is = connection.getInputStream();
                    // decodeStream returns null when the bytes cannot be decoded, which is then
                    // treated like a failed download.
                    bitmap = BitmapFactory.decodeStream(is);
                } else {
                    return null;
                }
                return bitmap;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block runs on every path, including the returns inside try, so the
                // stream and the connection are released in each case.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap skips the update, so a failed download leaves the previous
            // notification as it was.
            if (bitmap != null) {
                showNotification(bitmap);
            }
        }
    }


    /**
     * 初始化相关
     */
    private void init() {
        initMediaPlayer();
        initBinder();
        initMode();
    }

    private void initMode() {
        // The stored ints map 0 to LIST_LOOP, 1 to SINGLE_LOOP and 2 to RANDOM_MODE; saveMode
        // writes the same numbers. Any other stored value leaves mCurrentMode unchanged.
        int modeInt = SPUtils.getInt(DayDayUpApp.getDayDayUpApp(), "playMode", 0);
        switch (modeInt) {
            case 0:
                mCurrentMode = PlayService.PlayMode.LIST_LOOP;
                break;
            case 2:
                mCurrentMode = PlayService.PlayMode.RANDOM_MODE;
                break;
            case 1:
                mCurrentMode = PlayService.PlayMode.SINGLE_LOOP;
                break;
        }
    }

    private void initBinder() {
        if (mPlayMusicBinder == null) {
            mPlayMusicBinder = new PlayMusicBinder();
        }
    }

    private void initMediaPlayer() {
        if (mMediaPlayerManager == null) {
            mMediaPlayerManager = new MediaPlayerManager();
        }
    }

    /**
     * 在该服务已经被开始后调用，一旦该方法被调用，该服务就被开始，而且会被无限的运行下去。
     * 直到t调用stopSelf方法或stopService方法
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Re-running init keeps the existing binder and manager, but initMode reads the stored
        // mode again.
        init();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 保存播放歌曲模式
     *
     * @param currentMode
     */
    private void saveMode(PlayService.PlayMode currentMode) {
        // Writes the same 0, 1 and 2 codes that initMode reads, so a saved mode is restored on the
        // next init.
        switch (currentMode) {
            case RANDOM_MODE:
                SPUtils.saveInt(DayDayUpApp.getDayDayUpApp(), "playMode", 2);
                LogUtils.debug(TAG, "/saveMode/" + "\u968f\u673a\u64ad\u653e");
                break;
            case LIST_LOOP:
                SPUtils.saveInt(DayDayUpApp.getDayDayUpApp(), "playMode", 0);
                LogUtils.debug(TAG, "/saveMode/" + "\u9ed8\u8ba4\u7684\u64ad\u653e\u6a21\u5f0f\u2014\u2014\u5217\u8868\u5faa\u73af");
                break;
            case SINGLE_LOOP:
                SPUtils.saveInt(DayDayUpApp.getDayDayUpApp(), "playMode", 1);
                LogUtils.debug(TAG, "/saveMode/" + "\u5355\u66f2\u5faa\u73af");
                break;
            default:
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client that binds gets the same PlayMusicBinder created in init, so all clients
        // share one player and one list.
        return mPlayMusicBinder;
    }

    class PlayMusicBinder extends Binder implements PlayService {

        @Override
        public void callStart(String link, int position) throws IOException {
            // Clears every flag first so that only the song at the new position ends up marked as
            // playing.
            for (MusicListBean.ResultBean bean : mResultBeanList) {
                bean.setPlaying(false);
            }
            //当前播放歌曲的索引
            mCurrentPosition = position;
            //改变该首歌的播放状态为正在播放
            changeSongStatus(true);
            // Position and flag are updated before the player starts. If start throws IOException,
            // the new song stays flagged as playing and no notification is shown.
            mMediaPlayerManager.start(link);
            //显示通知
            initNotification();
        }

        @Override
        public void callStart() throws IOException {
            // Always plays index 0. Unlike the two-argument callStart, it does not clear the other
            // songs' flags and does not refresh the notification.
            mCurrentPosition = 0;
            changeSongStatus(true);
            MusicListBean.ResultBean resultBean = mResultBeanList.get(mCurrentPosition);
            mMediaPlayerManager.start(resultBean.getLink());
        }

        @Override
        public void callPause() {
            // The flag is cleared even when the player was not playing; the manager's pause only
            // acts if it is.
            changeSongStatus(false);
            mMediaPlayerManager.pause();
            //修改通知界面的显示
            initNotification();
        }

        @Override
        public void callContinuePlay() {
            changeSongStatus(true);
            mMediaPlayerManager.continuePlay();
            initNotification();
        }

        @Override
        public void callSeekTo(int progress) {
            changeSongStatus(true);
            mMediaPlayerManager.seekTo(progress);
            initNotification();
        }

        @Override
        public int callGetDuration(String link) throws IOException {
            return mMediaPlayerManager.getDuration(link);
        }

        @Override
        public PlayService.PlayStatus callGetCurrentPlayStatus() {
            return mMediaPlayerManager.getCurrentPlayStatus();
        }

        @Override
        public void callSetOnCompleteListener(MediaPlayer.OnCompletionListener onCompleteListener) {
            mMediaPlayerManager.setOnCompleteListener(onCompleteListener);
        }

        /**
         * 设置歌曲的集合
         */
        @Override
        public void callSetMusicList(List<MusicListBean.ResultBean> resultBeanList) {
            // Stores the caller's list object itself, so the playing flags set here are visible
            // through any other reference to that list.
            mResultBeanList = resultBeanList;
        }

        /**
         * 歌曲集合的方法
         */
        @Override
        public List<MusicListBean.ResultBean> callGetMusicList() {
            return mResultBeanList;
        }

        @Override
        public PlayService.PlayMode callGetMode() {
            return mCurrentMode;
        }

        /**
         * 播放的位置
         */
        @Override
        public int callGetCurrentPosition() {
            // Playback position of the current track in milliseconds, taken from MediaPlayer.
            return mMediaPlayerManager.getCurrentPosition();
        }

        /**
         * 播放的路径
         */
        @Override
        public String callGetLink() {
            return mMediaPlayerManager.getLink();
        }

        /**
         * 得到当前播放音乐的位置
         */
        @Override
        public int callGetCurrentPlayPosition() {
            return mCurrentPosition;
        }

        /**
         * 设置给音乐的播放模式
         */
        @Override
        public void callSetMode(PlayService.PlayMode playMode) {
            // Takes effect on the next "next" event and is saved at once, so it survives a later
            // init.
            mCurrentMode = playMode;
            //保存到文件中
            saveMode(mCurrentMode);
        }

        @Override
        public void callStartForeground() {
            // Only shows the notification; startForeground is not called here.
            initNotification();
        }

        @Override
        public void callSetMusicListItem(int position,MusicListBean.ResultBean resultBean) {
            // Replaces the entry with no bounds check beyond the list's own, which throws for an
            // index outside the list.
            mResultBeanList.set(position, resultBean);
        }

        @Override
        public void callStop() {
            mMediaPlayerManager.stop();
        }
    }

    /**
     * Marks only the song at mCurrentPosition. The set call stores back the same object that get
     * returned.
     */
    private void changeSongStatus(boolean playStatus) {
        //首先改变歌曲播放的状态
        MusicListBean.ResultBean resultBean = mResultBeanList.get(mCurrentPosition);
        resultBean.setPlaying(playStatus);
        //修改该集合中的歌曲播放状态
        mResultBeanList.set(mCurrentPosition, resultBean);
    }
}
