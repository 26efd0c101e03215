/*
 * Shows the stored robot chat history as a list, read from the ChatRecord table in pages of ten
 * rows. When data is bound, getChatRecord reads the newest page and wraps each row as a send or
 * receive bean. It posts each bean to mRobotHandler, which appends it to mChatContentList and
 * refreshes the adapter. Pulling down runs onRefresh, which reads the page before the current one
 * off the UI thread and inserts it at the top. start is the page cursor that getChatRecord sets
 * and onRefresh moves back by one. Tapping a voice message plays its audio file, or speaks its
 * text if playback throws.
 */
package com.example.administrator.daidaiabu.ui.fragment.robot;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.robot.ChatRecordAdapter;
import com.example.administrator.daidaiabu.adapter.fragment.robot.TextChatAdapter;
import com.example.administrator.daidaiabu.bean.robot.ChatContentBean;
import com.example.administrator.daidaiabu.bean.robot.TextChatReceiveBean;
import com.example.administrator.daidaiabu.bean.robot.TextChatSendBean;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.service.content.PlayService;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.PlayAudioUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordFragment extends BaseFragment implements View.OnClickListener, TextChatAdapter.OnPlayMediaListener, OnRefreshListener {

    private static final String TAG = "ChatRecordFragment";

    private ImageView mIvThirdChatRecordBackIcon;
    private RecyclerView mRvThirdChatRecordContent;
    private SmartRefreshLayout mSrlThirdChatRefreshLayout;

    /**
     * Backing list of mChatRecordAdapter; the handler appends to it and onRefresh prepends older
     * pages, each change followed by notifyDataSetChanged so the RecyclerView shows it.
     */
    private List<ChatContentBean> mChatContentList;

    private ChatRecordAdapter mChatRecordAdapter;

    /**
     * Message codes for mRobotHandler: a row with contentType "send" is posted with 200 and one
     * with "receive" with 300, so dispatch depends on the two values differing.
     */
    private int SELECT_SEND_BEAN = 200;
    private int SELECT_RECEIVE_BEAN = 300;

    /**
     * Zero-based index of the oldest page of ten rows loaded so far; getChatRecord sets it to the
     * last page and each onRefresh that gets past its all-loaded check lowers it by one.
     */
    private int start;

    @Override
    protected View bindSuccessView() {
        // The order matters: initListener dereferences the view fields that initView fills.
        View chatRecordView = View.inflate(mContext, R.layout.layout_chat_record, null);
        initFragment();
        initView(chatRecordView);
        initListener();
        return chatRecordView;
    }

    private void initFragment() {

    }

    private void initView(View chatRecordView) {
        mIvThirdChatRecordBackIcon = (ImageView) chatRecordView.findViewById(R.id.iv_third_chat_record_back_icon);
        mRvThirdChatRecordContent = (RecyclerView) chatRecordView.findViewById(R.id.rv_third_chat_record_content);
        mSrlThirdChatRefreshLayout = (SmartRefreshLayout) chatRecordView.findViewById(R.id.srl_third_chat_refresh_layout);

        // A fresh list is made each time the view is built. The adapter is created around it only
        // when none exists yet, and only then does the RecyclerView get its layout manager and
        // adapter.
        mChatContentList = new ArrayList<ChatContentBean>();
        if(mChatRecordAdapter == null) {
            mChatRecordAdapter = new ChatRecordAdapter(mContext,mChatContentList);
            mRvThirdChatRecordContent.setLayoutManager(new LinearLayoutManager(mContext));
            mRvThirdChatRecordContent.setAdapter(mChatRecordAdapter);
            mChatRecordAdapter.setOnPlayMediaListener(this);
        }else{
            mChatRecordAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        mIvThirdChatRecordBackIcon.setOnClickListener(this);
        mSrlThirdChatRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; loading more at the bottom is switched off.
        mSrlThirdChatRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected Object bindSuccessData() {
        // Fills the list with the newest page of records; the empty string is the value handed
        // back to BaseFragment.
        getChatRecord();
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_third_chat_record_back_icon:
                LogUtils.debug(TAG, "/onClick/点击了页面左上角的返回按钮");
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 将查询到的接收消息加入列表
     * @param msg
     */
    private void handleMessageSelectReceiveBean(Message msg) {
        ChatContentBean chatContentBean = (ChatContentBean) msg.obj;
        // The row goes after everything already shown, so rows keep the cursor order; the list
        // then scrolls toward its end.
        mChatContentList.add(chatContentBean);
        mChatRecordAdapter.notifyDataSetChanged();
        mRvThirdChatRecordContent.smoothScrollToPosition(mChatContentList.size());
    }

    /**
     * 将查询到的发送消息加入列表
     * @param msg
     */
    private void handleMessageSelectSendBean(Message msg) {
        ChatContentBean chatContentBean = (ChatContentBean) msg.obj;
        mChatContentList.add(chatContentBean);
        mChatRecordAdapter.notifyDataSetChanged();
        mRvThirdChatRecordContent.smoothScrollToPosition(mChatContentList.size());
    }

    public void getChatRecord() {
        // Clearing first makes a repeated call replace the list instead of adding a second copy of
        // the page.
        if (mChatContentList != null) {
            mChatContentList.clear();
        }

        SQLiteDatabase db = DayDayUpApp.getApplication().getDataBase();
        String sql = "select * from ChatRecord";
        Cursor cursorTwo = db.rawQuery(sql, null);
        // start is the last page that holds rows. With 25 rows start is 2, so the query below
        // reads from offset 20 and returns the last 5 rows; with 20 rows start is 1 and it returns
        // rows 11 to 20. With no rows, start keeps its previous value.
        if (cursorTwo != null && cursorTwo.moveToNext()) {
            int count = cursorTwo.getCount();
            start = (count - 1) / 10;
        }
        if (cursorTwo != null) {
            cursorTwo.close();
        }

        sql = "select * from ChatRecord desc limit (" + start + ")*10,10";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String content = cursor.getString(cursor.getColumnIndex("content"));
                LogUtils.debug(TAG, "/saveMessageToDatabase/content: " + content);
                String saveTime = cursor.getString(cursor.getColumnIndex("saveTime"));
                LogUtils.debug(TAG, "/saveMessageToDatabase/saveTime: " + saveTime);
                String type = cursor.getString(cursor.getColumnIndex("contentType"));
                LogUtils.debug(TAG, "/saveMessageToDatabase/type: " + type);
                String audioPath = cursor.getString(cursor.getColumnIndex("audioPath"));
                LogUtils.debug(TAG, "/saveMessageToDatabase/audioPath: " + audioPath);
                // Rows are split on contentType, and any other value is dropped. A send row is
                // marked as a voice message only when audioPath is non-empty, and only then is the
                // path stored on the bean.
                if ("send".equals(type)) {
                    TextChatSendBean textChatSendBean;
                    if (TextUtils.isEmpty(audioPath)) {
                        textChatSendBean = new TextChatSendBean(content, false, saveTime);

                    } else {
                        textChatSendBean = new TextChatSendBean(content, true, saveTime);
                        textChatSendBean.setAudioFilePath(audioPath);

                    }

                    // Each row is posted as its own message, so rows reach the list one handler
                    // call at a time.
                    Message message = new Message();
                    message.what = SELECT_SEND_BEAN;
                    message.obj = textChatSendBean;
                    mRobotHandler.sendMessage(message);

                } else if ("receive".equals(type)) {
                    // A receive row passes audioPath through exactly as read, empty or not.
                    TextChatReceiveBean textChatReceiveBean = new TextChatReceiveBean(content, audioPath, saveTime);
                    Message message = new Message();
                    message.what = SELECT_RECEIVE_BEAN;
                    message.obj = textChatReceiveBean;
                    mRobotHandler.sendMessage(message);
                }


            }
            cursor.close();
        }


    }

    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment; handleMessage
     * runs there and is the only place where getChatRecord's rows reach the list and views.
     */
    private Handler mRobotHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SELECT_SEND_BEAN) {
                handleMessageSelectSendBean(msg);
            }
            if (msg.what == SELECT_RECEIVE_BEAN) {
                handleMessageSelectReceiveBean(msg);
            }
        }
    };

    private String PAGE_NAME = "勾搭记录";
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长

        // Stops any chat audio still playing when the page comes back to the foreground.
        boolean isPlayingUrl = PlayAudioUtils.getInstance().isPlaying();

        if(isPlayingUrl){
            PlayAudioUtils.getInstance().release();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 点击上面的语音消息之后，播放文件音乐
     *
     * @param absoluteFilePath filepath
     * @param message          文字信息
     */
    @Override
    public void onPlayMedianClickedListener(String absoluteFilePath, String message) {
        // Pauses PlayService music first so it does not play over the voice message.
        pauseMusic();
        try {
            PlayAudioUtils.getInstance().playAudio(absoluteFilePath);
        } catch (Exception e) {
            // Any exception from file playback falls back to reading the message text aloud;
            // stop() cuts off speech already in progress before the new text starts.
            e.printStackTrace();
            LogUtils.debug(TAG, "/onPlayMedianClickedListener/absoluteFilePath: "+absoluteFilePath);
            //播放信息
            SpeechSynthesizer mSpeechSynthesizer = DayDayUpApp.getDayDayUpApp().getSpeechSynthesizer();
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.speak(message);
        }

    }

    /**
     * Pauses only when a PlayService exists and reports PLAYING; in every other case nothing
     * happens.
     */
    private void pauseMusic(){
        PlayService mPlayService = DayDayUpApp.getDayDayUpApp().getPlayService();
        if(mPlayService!=null) {
            PlayService.PlayStatus currentPlayStatus = mPlayService.callGetCurrentPlayStatus();
            if (currentPlayStatus == PlayService.PlayStatus.PLAYING) {
                mPlayService.callPause();
            }
        }
    }

    /**
     * 下拉刷新
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // The database reads and the one-second sleep run in an AsyncTask off the UI thread;
        // mChatContentList is only changed in onPostExecute.
        new AsyncTask<String, Integer, Object>() {
            //执行后台任务
            @Override
            protected Object doInBackground(String... params) {
                SystemClock.sleep(1000);

                List<ChatContentBean> chatContentBeanList = new ArrayList<ChatContentBean>();

                SQLiteDatabase db = DayDayUpApp.getApplication().getDataBase();
                String sql = "select * from ChatRecord";
                Cursor cursorTwo = db.rawQuery(sql, null);
                if (cursorTwo != null && cursorTwo.moveToNext()) {
                    int count = cursorTwo.getCount();
                    System.out.println("count: " + count);

                    // When the list already holds as many items as the table has rows, everything
                    // is loaded: the task returns null, start is left alone and onPostExecute
                    // shows the all-loaded toast. With 25 rows, the first load gives 5, two
                    // refreshes add 10 each, and the third refresh stops here at 25.
                    if(mChatContentList.size()>=count){
                        cursorTwo.close();
                        return null;
                    }

                }
                if (cursorTwo != null) {
                    cursorTwo.close();
                }

                // Reads the page before start, then moves start back to it. With start 2 the
                // offset is (2-1)*10 = 10, giving rows 11 to 20, and start becomes 1; the next
                // refresh reads offset 0, rows 1 to 10, and start becomes 0.
                sql = "select * from ChatRecord desc limit (" + start + "-1)*10,10";
                start--;
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String content = cursor.getString(cursor.getColumnIndex("content"));
                        LogUtils.debug(TAG, "/saveMessageToDatabase/content: " + content);
                        String saveTime = cursor.getString(cursor.getColumnIndex("saveTime"));
                        LogUtils.debug(TAG, "/saveMessageToDatabase/saveTime: " + saveTime);
                        String type = cursor.getString(cursor.getColumnIndex("contentType"));
                        LogUtils.debug(TAG, "/saveMessageToDatabase/type: " + type);
                        String audioPath = cursor.getString(cursor.getColumnIndex("audioPath"));
                        LogUtils.debug(TAG, "/saveMessageToDatabase/audioPath: " + audioPath);

                        if ("send".equals(type)) {
                            TextChatSendBean textChatSendBean;
                            if (TextUtils.isEmpty(audioPath)) {
                                textChatSendBean = new TextChatSendBean(content, false, saveTime);

                            } else {
                                textChatSendBean = new TextChatSendBean(content, true, saveTime);
                                textChatSendBean.setAudioFilePath(audioPath);

                            }

                            // Rows are gathered into a local list instead of posted one by one, so
                            // the whole page is inserted in one step on the UI thread.
                            chatContentBeanList.add(textChatSendBean);

                        } else if ("receive".equals(type)) {
                            TextChatReceiveBean textChatReceiveBean = new TextChatReceiveBean(content, audioPath, saveTime);
                            chatContentBeanList.add(textChatReceiveBean);
                        }

                    }

                    cursor.close();
                }

                return chatContentBeanList;
            }

            //通知主线程
            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);

                // null means the all-loaded check found nothing older to fetch.
                if (object == null) {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(),"已经是所有勾搭咯 (￣▽￣)");

                    // finishRefresh(1500) closes the refresh header after 1500 ms, on both the
                    // all-loaded path and the normal path.
                    refreshLayout.finishRefresh(1500);
                    return;
                }

                List<ChatContentBean> contentBeanList = (List<ChatContentBean>) object;
                // Inserting at index 0 puts the older page above the rows already shown.
                mChatContentList.addAll(0,contentBeanList);
                mChatRecordAdapter.notifyDataSetChanged();

                refreshLayout.finishRefresh(1500);
            }
        }.execute();

    }
}
