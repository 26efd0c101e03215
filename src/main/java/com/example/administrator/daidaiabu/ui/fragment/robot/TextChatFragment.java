/*
 * Runs a text chat with a robot and speaks its replies. When the view is built and the login check
 * passes, it asks the presenter for a robot key; a good key reply stores mRobotKey and starts a
 * request for a speech token, which is kept in mAccessToken. Each sent line is shown, saved and
 * sent with that key. Each reply is shown as text when no token is held; otherwise it is
 * synthesized, downloaded to a local file, then shown and played. mReplyMessages carries the reply
 * text from the synthesis result to the download result by file path, and mTextChatHandler moves
 * display work back to the main thread.
 */
package com.example.administrator.daidaiabu.ui.fragment.robot;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.robot.TextChatAdapter;
import com.example.administrator.daidaiabu.bean.robot.ChatContentBean;
import com.example.administrator.daidaiabu.bean.robot.DoTaskHelloBean;
import com.example.administrator.daidaiabu.bean.robot.GetAccessTokenBean;
import com.example.administrator.daidaiabu.bean.robot.GetRobotAppKeyBean;
import com.example.administrator.daidaiabu.bean.robot.GetRobotReceiveBean;
import com.example.administrator.daidaiabu.bean.robot.GetTTSServerBean;
import com.example.administrator.daidaiabu.bean.robot.SendTTSServerBean;
import com.example.administrator.daidaiabu.bean.robot.TextChatReceiveBean;
import com.example.administrator.daidaiabu.bean.robot.TextChatSendBean;
import com.example.administrator.daidaiabu.dagger.component.fragment.robot.DaggerTextChatFragmentComponent;
import com.example.administrator.daidaiabu.dagger.module.fragment.robot.TextChatFragmentModule;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.presenter.fragment.robot.TextChatFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.PlayAudioUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.TimeUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * 和呆呆酱文字聊天的页面（ShowActivity 按名字 TextChatFragment 打开）。
 * 发出的文字交给聊天机器人，回复合成语音、下载后播放；两边的话都存进 ChatRecord。
 */
public class TextChatFragment extends BaseFragment implements View.OnClickListener, TextChatAdapter.OnPlayMediaListener {

    private static final String TAG = "TextChatFragment";

    /**
     * Set by the injection in initFragment, so it is null before that call; bindSuccessView runs
     * initFragment before it first uses the presenter.
     */
    @Inject
    public TextChatFragmentPresenter mTextChatFragmentPresenter;

    private ImageView mIvTextChatBackIcon;
    private RecyclerView mRvTextChatContent;
    private EditText mEtTextChatInputText;
    private Button mBtnTextChatSendMessage;

    /**
     * The same list is handed to the adapter in initView, so an item appears only after it is
     * added here and the adapter is notified.
     */
    private List<ChatContentBean> mChatContentList;
    private TextChatAdapter mTextChatAdapter;
    /**
     * Bound to the main looper, so callbacks arriving on other threads can post UI changes through
     * it.
     */
    private Handler mTextChatHandler;

    /** 聊天机器人的 key 和语音合成的 token */
    private String mRobotKey;
    /**
     * Null until onGetLingbanTokenSuccess runs; while it is empty, every robot reply is shown as
     * plain text without audio.
     */
    private String mAccessToken;
    /** 正在下载音频的回复：下载的音频文件路径 → 回复文字 */
    private Map<String, String> mReplyMessages = new ConcurrentHashMap<>();
    /**
     * Guards the hello task so it is requested at most once per fragment instance.
     */
    private boolean mIsTaskHelloReported;

    /**
     * Name passed to the analytics page start and end calls in onResume and onPause.
     */
    private String PAGE_NAME = "文字聊天页面";

    @Override
    protected View bindSuccessView() {
        // initFragment must come before initView, because the adapter is built on the list that
        // initFragment creates; initListener needs the views found by initView.
        View textChatView = View.inflate(mContext, R.layout.layout_text_chat, null);
        initFragment();
        initView(textChatView);
        initListener();
        // Without a login no key is fetched here; sendMessage asks for it again when a logged-in
        // user tries to send.
        if (WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(mContext)) {
            mTextChatFragmentPresenter.getRobotKey(getChildId(), getToken());
        }
        return textChatView;
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void initFragment() {
        // Building the component with a module that holds this fragment fills
        // mTextChatFragmentPresenter.
        DaggerTextChatFragmentComponent.builder().textChatFragmentModule(new TextChatFragmentModule(this)).build().inject(this);
        mTextChatHandler = new Handler(Looper.getMainLooper());
        mChatContentList = new ArrayList<>();
    }

    private void initView(View textChatView) {
        mIvTextChatBackIcon = (ImageView) textChatView.findViewById(R.id.iv_text_chat_back_icon);
        mRvTextChatContent = (RecyclerView) textChatView.findViewById(R.id.rv_text_chat_content);
        mEtTextChatInputText = (EditText) textChatView.findViewById(R.id.et_text_chat_input_text);
        mBtnTextChatSendMessage = (Button) textChatView.findViewById(R.id.btn_text_chat_send_message);

        // The adapter reports play taps back to onPlayMedianClickedListener through this fragment.
        mTextChatAdapter = new TextChatAdapter(mContext, mChatContentList);
        mTextChatAdapter.setOnPlayMediaListener(this);
        mRvTextChatContent.setLayoutManager(new LinearLayoutManager(mContext));
        mRvTextChatContent.setAdapter(mTextChatAdapter);
    }

    private void initListener() {
        mIvTextChatBackIcon.setOnClickListener(this);
        mBtnTextChatSendMessage.setOnClickListener(this);
    }

    private String getChildId() {
        // The stored long id is sent as its decimal string, e.g. 1024 becomes "1024".
        return String.valueOf(SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY));
    }

    private String getToken() {
        return SPUtils.getString(mContext, AppConfig.VarChar.TOKEN_KEY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_text_chat_back_icon:
                LogUtils.debug(TAG, "/onClick/点击了页面左上角的返回按钮");
                getActivity().finish();
                break;
            case R.id.btn_text_chat_send_message:
                sendMessage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause, so each visit is timed.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 发出输入框里的话：显示并存进聊天记录，再交给聊天机器人
     */
    private void sendMessage() {
        // The text is trimmed, so input of only spaces counts as empty and shows the prompt.
        String text = mEtTextChatInputText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "请输入聊天内容~");
            return;
        }
        // When the login check fails, the text stays in the box and nothing is sent.
        if (!WhetherTheLoginUtils.whetherOrNotLoginState(mContext)) {
            return;
        }
        // With no key yet, the message is not sent but stays in the input box, and a fresh key
        // request starts so a later send can go through.
        if (TextUtils.isEmpty(mRobotKey)) {
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "呆呆酱还没准备好，请稍后再试~");
            mTextChatFragmentPresenter.getRobotKey(getChildId(), getToken());
            return;
        }
        // The box is cleared only after every check has passed.
        mEtTextChatInputText.setText("");
        // One timestamp is used for both the shown item and the saved record, so the two match.
        String time = TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
        addChatItem(new TextChatSendBean(text, false, time));
        // The sent line is saved before the robot answers, so it is kept even if the robot request
        // fails.
        mTextChatFragmentPresenter.saveMessage(text, "send", null, time);
        mTextChatFragmentPresenter.sendMessageToTuring(mRobotKey, text, getChildId());
        // The flag is set before the request, so a failed report is not retried by later sends.
        if (!mIsTaskHelloReported) {
            mIsTaskHelloReported = true;
            mTextChatFragmentPresenter.doTaskHello(getChildId(), getToken(), "2");
        }
    }

    private void addChatItem(ChatContentBean chatContentBean) {
        mChatContentList.add(chatContentBean);
        // notifyDataSetChanged rebinds the whole list, and the scroll moves toward the newest
        // item.
        mTextChatAdapter.notifyDataSetChanged();
        mRvTextChatContent.smoothScrollToPosition(mChatContentList.size());
    }

    /**
     * 显示呆呆酱的回复，存进聊天记录，有语音就播放
     */
    private void showReply(String reply, String audioPath) {
        // Replies arrive through posted callbacks; once the fragment is no longer added, the reply
        // is neither shown nor saved.
        if (!isAdded()) {
            return;
        }
        String time = TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
        addChatItem(new TextChatReceiveBean(reply, audioPath, time));
        mTextChatFragmentPresenter.saveMessage(reply, "receive", audioPath, time);
        // A reply with audio plays right away, through the same method the adapter calls when its
        // play control is tapped.
        if (!TextUtils.isEmpty(audioPath)) {
            onPlayMedianClickedListener(audioPath, reply);
        }
    }

    @Override
    public void onPlayMedianClickedListener(String audioUrl, String message) {
        // Playback errors are only logged, so a bad or missing file never ends the chat.
        try {
            PlayAudioUtils.getInstance().playAudio(audioUrl);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "/onPlayMedianClickedListener/audioUrl: " + audioUrl);
        }
    }

    public void onGetRobotKeySuccess(GetRobotAppKeyBean getRobotAppKeyBean) {
        LogUtils.debug(TAG, "/onGetRobotKeySuccess/getRobotAppKeyBean: " + getRobotAppKeyBean);
        GetRobotAppKeyBean.ResultBean result = getRobotAppKeyBean.getResult();
        // The key is kept only when the code is 0 and a result exists; otherwise mRobotKey stays
        // empty and the next send asks again.
        if (getRobotAppKeyBean.getCode() == 0 && result != null) {
            mRobotKey = result.getKey();
            // The token request uses the app id and app key from the same result, so it never
            // starts without a key.
            mTextChatFragmentPresenter.getLingbanToken(result.getAppId(), result.getAppKey());
        }
    }

    public void onGetRobotKeyFailed(String message) {
        LogUtils.debug(TAG, "/onGetRobotKeyFailed/message: " + message);
    }

    public void getRobotKeyComplete() {
        LogUtils.debug(TAG, "/getRobotKeyComplete");
    }

    public void onGetLingbanTokenSuccess(GetAccessTokenBean getAccessTokenBean) {
        LogUtils.debug(TAG, "/onGetLingbanTokenSuccess/getAccessTokenBean: " + getAccessTokenBean);
        mAccessToken = getAccessTokenBean.getAccess_token();
    }

    public void onGetLingbanTokenFailed(String message) {
        LogUtils.debug(TAG, "/onGetLingbanTokenFailed/message: " + message);
    }

    public void onGetLingbanTokenComplete() {
        LogUtils.debug(TAG, "/onGetLingbanTokenComplete");
    }

    /**
     * 有语音合成的 token 时先合成，否则只显示文字
     */
    public void onSendMessageToTuringSuccess(GetRobotReceiveBean getRobotReceiveBean) {
        String reply = getRobotReceiveBean.getText();
        LogUtils.debug(TAG, "/onSendMessageToTuringSuccess/reply: " + reply);
        // Without a token the reply is shown at once as text, and no synthesis is requested.
        if (TextUtils.isEmpty(mAccessToken)) {
            showReply(reply, null);
            return;
        }
        SendTTSServerBean sendTTSServerBean = new SendTTSServerBean();
        sendTTSServerBean.setText(reply);
        // The synthesis settings are fixed; the reply text is also passed as the last argument so
        // the later synthesis callbacks can show it.
        sendTTSServerBean.setVoice("xiaoyan");
        sendTTSServerBean.setSpeed(50);
        sendTTSServerBean.setVolume(50);
        sendTTSServerBean.setPitch(50);
        mTextChatFragmentPresenter.executeTTS(mAccessToken, sendTTSServerBean, reply);
    }

    public void onSendMessageToTuringFailed(String message) {
        LogUtils.debug(TAG, "/onSendMessageToTuringFailed/message: " + message);
        // Only a toast is shown; nothing is added to the chat for a failed reply.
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
        // A result without a media id is handled just like a failed synthesis, so the reply still
        // appears as text.
        if (TextUtils.isEmpty(getTTSServerBean.getMedia_id())) {
            onExecuteTTSFailed(message);
            return;
        }
        // mkdirs does nothing when the folder already exists.
        File audioDir = new File(DayDayUpApp.getApplication().getFilesDir(), "robotAudio");
        audioDir.mkdirs();
        // 文件名带上 media_id，同一毫秒里合成的两句回复也不会用同一个文件
        String filePath = new File(audioDir, "robot_" + System.currentTimeMillis() + "_" + getTTSServerBean.getMedia_id() + ".mp3").getAbsolutePath();
        // The path is mapped before the download starts, so the download callbacks can find the
        // text; for media id abc the file is robotAudio/robot_<millis>_abc.mp3.
        mReplyMessages.put(filePath, message);
        mTextChatFragmentPresenter.downloadMediaFile(mAccessToken, getTTSServerBean.getMedia_id(), filePath, message);
    }

    /**
     * 可能在网络线程上回调：只显示合成失败的这句回复的文字
     */
    public void onExecuteTTSFailed(final String reply) {
        LogUtils.debug(TAG, "/onExecuteTTSFailed/reply: " + reply);
        // Posting keeps the UI change on the main thread whichever thread calls this, including
        // the direct call from onExecuteTTSSuccess.
        mTextChatHandler.post(new Runnable() {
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
        // Removing the entry keeps the map from holding finished downloads; the text is read here,
        // before posting, so the posted task needs no map access.
        final String reply = mReplyMessages.remove(filePath);
        mTextChatHandler.post(new Runnable() {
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
        // The lookup is the same as on success, but the reply is shown without a path, so nothing
        // plays.
        final String reply = mReplyMessages.remove(filePath);
        mTextChatHandler.post(new Runnable() {
            @Override
            public void run() {
                showReply(reply, null);
            }
        });
    }

    public void onDownloadMediaComplete() {
        LogUtils.debug(TAG, "/onDownloadMediaComplete");
    }

    public void onDoTaskHelloSuccess(DoTaskHelloBean doTaskHelloBean) {
        LogUtils.debug(TAG, "/onDoTaskHelloSuccess/doTaskHelloBean: " + doTaskHelloBean);
        // The toast shows the bonus from the result with a leading plus sign, e.g. "+5" for a
        // bonus of 5.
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
}
