/*
 * Renders a robot chat transcript in a RecyclerView from one shared list of ChatContentBean items,
 * each a sent message, a received reply or a tip. getItemViewType picks a layout for each item
 * from its concrete class. For sent items it also looks at the gap since the previous item's time.
 * onCreateViewHolder inflates that layout, and onBindViewHolder casts the item back to the same
 * class to fill the row. Sent voice messages play directly through PlayAudioUtils, while taps on
 * received replies that have audio are handed to the listener set with setOnPlayMediaListener.
 */
package com.example.administrator.daidaiabu.adapter.fragment.robot;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.robot.PretendFirstShowBean;
import com.example.administrator.daidaiabu.bean.robot.ChatContentBean;
import com.example.administrator.daidaiabu.bean.robot.TextChatReceiveBean;
import com.example.administrator.daidaiabu.bean.robot.TextChatSendBean;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.PlayAudioUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.TimeUtils;
import com.example.administrator.daidaiabu.viewholder.fragment.robot.TextChatViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TextChatAdapter extends RecyclerView.Adapter<TextChatViewHolder> {

    private static final String TAG = "TextChatAdapter";

    private Context mContext;

    //聊天条目类型
    private final int SEND_TYPE = 1;
    /**
     * Sent row with a date header, used when the message comes three minutes or more after the
     * previous item, or when the two times can't be compared as later and earlier.
     */
    private final int SEND_TYPE_WITH_TIME = 2;
    private final int RECEIVE_TYPE = 3;
    private final int SHOW_TIP_TYPE = 4;

    /**
     * Held by reference and read by position in getItemCount, getItemViewType and
     * onBindViewHolder, so the owner must call a RecyclerView notify method after changing it.
     */
    private List<ChatContentBean> mChatContentList;

    /**
     * Implemented by the host to play a received reply; it receives the reply's audio path and its
     * text.
     */
    public interface OnPlayMediaListener {
        void onPlayMedianClickedListener(String audioUrl, String message);
    }

    private OnPlayMediaListener mOnPlayMediaListener;

    public void setOnPlayMediaListener(OnPlayMediaListener onPlayMediaListener) {
        mOnPlayMediaListener = onPlayMediaListener;
    }

    /**
     * The context is used to inflate layouts, to read the saved avatar from SPUtils and, as its
     * application context, to load images.
     */
    public TextChatAdapter(Context context, List<ChatContentBean> chatContentList) {
        mContext = context;
        mChatContentList = chatContentList;
    }

    @Override
    public TextChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case SEND_TYPE:
                itemView = View.inflate(mContext, R.layout.layout_text_chat_send_message, null);
                break;
            case SEND_TYPE_WITH_TIME:
                itemView = View.inflate(mContext, R.layout.layout_text_chat_send_message_with_time, null);
                break;
            case RECEIVE_TYPE:
                itemView = View.inflate(mContext, R.layout.layout_text_chat_receive_message, null);
                break;
            case SHOW_TIP_TYPE:
                // Only the tip layout is inflated against the parent with attachToRoot false, so
                // its root keeps its XML layout_ attributes; the other three layouts are inflated
                // with no parent, which drops them.
                itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_text_chat_show_tip_message, parent,
                        false);
                break;
        }
        return new TextChatViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TextChatViewHolder holder, int position) {
        // The type is recomputed from the item rather than read from the holder, so each branch's
        // cast matches the item's class as long as the list hasn't changed since layout.
        int key = getItemViewType(position);
        switch (key) {
            case SEND_TYPE:
                //有两种发送信息：一种是正常信息，一种是语音信息
                TextChatSendBean textChatSendBean = (TextChatSendBean) mChatContentList.get(position);
                // Both branches set the icon's visibility because holders are recycled; a row
                // reused from a voice message would otherwise keep its play icon.
                boolean audio = textChatSendBean.isAudio();
                if (audio) {
                    //如果是语音信息，那么需要带有播放按钮，并且设置文本显示为空格+图标
                    //播放图标可见
                    holder.mIvShowTextChatSendAudio.setVisibility(View.VISIBLE);
                    holder.mIvShowTextChatSendAudio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.debug("TextChatAdapter", "/onBindViewHolder/点击了播放语音文件的按钮");
                            try {
                                PlayAudioUtils
                                        .getInstance()
                                        .playAudio(textChatSendBean.getAudioFilePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //文本信息显示与message长度有关
                    StringBuilder stringBuilder = new StringBuilder();
                    // One space per character keeps the bubble about as wide as the hidden
                    // transcript; for example, a five-character message becomes five spaces beside
                    // the play icon.
                    for (int i = 0; i < textChatSendBean.getMessage().length(); i++) {
                        stringBuilder.append(" ");
                    }
                    holder.mtvShowTextChatSendMessage.setText(stringBuilder.toString());
                } else {
                    //如果不是语音信息那么需要隐藏播放按钮，并且显示信息
                    //将文本设置为正常文本
                    holder.mtvShowTextChatSendMessage.setText(textChatSendBean.getMessage());
                    //隐藏播放图标
                    holder.mIvShowTextChatSendAudio.setVisibility(View.GONE);
                }
                //将用户头像显示上去，如果没有就显示保存的头像
                if (mContext != null) {
                    // If the item carries no avatar URL, the avatar saved under AVATAR_KEY is
                    // loaded instead, with place_holder_figure shown while it loads.
                    if (TextUtils.isEmpty(textChatSendBean.getAvatarUrl())) {
                        LoadImageUtils.glideLoadNetWorkImage(mContext.getApplicationContext(),
                                holder.mIvShowTextChatUserIcon,
                                SPUtils.getString(mContext, AppConfig.VarChar.AVATAR_KEY),
                                R.drawable.place_holder_figure);
                    } else {
                        LoadImageUtils.glideLoadNetWorkImage(mContext.getApplicationContext(),
                                holder.mIvShowTextChatUserIcon, textChatSendBean.getAvatarUrl(),
                                R.drawable.place_holder_figure);
                    }
                }
                break;
            case SEND_TYPE_WITH_TIME:
                // Binds the same way as SEND_TYPE and also fills the date header.
                TextChatSendBean textChatSendBean1 = (TextChatSendBean) mChatContentList.get(position);
                if (textChatSendBean1.isAudio()) {
                    //如果是语音信息，那么需要带有播放按钮，并且设置文本显示为空格+图标
                    //播放图标可见
                    holder.mIvShowTextChatSendAudio.setVisibility(View.VISIBLE);
                    holder.mIvShowTextChatSendAudio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.debug("TextChatAdapter", "/onBindViewHolder/点击了播放语音文件的按钮");
                            try {
                                PlayAudioUtils
                                        .getInstance()
                                        .playAudio(textChatSendBean1.getAudioFilePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //文本信息显示与message长度有关
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < textChatSendBean1.getMessage().length(); i++) {
                        stringBuilder.append(" ");
                    }
                    holder.mtvShowTextChatSendMessage.setText(stringBuilder.toString());
                } else {
                    //如果不是语音信息那么需要隐藏播放按钮，并且显示信息
                    //将文本设置为正常文本
                    holder.mtvShowTextChatSendMessage.setText(textChatSendBean1.getMessage());
                    //隐藏播放图标
                    holder.mIvShowTextChatSendAudio.setVisibility(View.GONE);
                }
                //将时间转换为 MM月dd日 HH:mm
                Date sendTime = TimeUtils.string2Date(textChatSendBean1.getSendTime(), "yyyy-MM-dd HH:mm:ss");
                // The send time must parse with the yyyy-MM-dd HH:mm:ss pattern; it is shown as
                // month and day with Chinese unit characters plus hours and minutes, so the year
                // and seconds are dropped.
                String currentTime = new SimpleDateFormat("MM月dd日 HH:mm")
                        .format(sendTime);
                holder.mTvShowTextChatSendDate.setText(currentTime);
                //将用户头像显示上去，如果没有就显示保存的头像
                String avatarUrl = textChatSendBean1.getAvatarUrl();
                if (mContext != null) {
                    // Same avatar fallback as in SEND_TYPE, written as one conditional argument.
                    LoadImageUtils
                            .glideLoadNetWorkImage(
                            mContext.getApplicationContext(),
                            holder.mIvShowTextChatUserIcon,
                            TextUtils.isEmpty(avatarUrl) ?
                                    SPUtils.getString(mContext, AppConfig.VarChar.AVATAR_KEY) : avatarUrl,
                            R.drawable.place_holder_figure);
                }
                break;
            case RECEIVE_TYPE:
                //获取text聊天内容
                TextChatReceiveBean textChatReceiveBean = (TextChatReceiveBean) mChatContentList.get(position);
                //设置聊天的回复信息
                holder.mTvShowTextChatReceiveMessage.setText(textChatReceiveBean.getMessage());
                // Declared final so the click listener below can capture it.
                final String audioFilePath = textChatReceiveBean.getAudioFilePath();
                // Clearing the listener matters because holders are reused: without it, a row with
                // no audio could keep a previous row's handler and play that row's audio.
                if (TextUtils.isEmpty(audioFilePath)) {
                    holder.mIvShowTextChatPlayRobotAudio.setVisibility(View.GONE);
                    holder.mLLShowTextChatItemLayout.setOnClickListener(null);
                } else {
                    holder.mIvShowTextChatPlayRobotAudio.setVisibility(View.VISIBLE);
                    //点击条目播放该文本对应的语音
                    holder.mLLShowTextChatItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.debug(TAG, "/onClick/点击了播放语音文件的按钮");
                            // Tapping does nothing until a listener has been set, and the listener
                            // is looked up at tap time, so it can be set after binding.
                            if (mOnPlayMediaListener != null)
                                mOnPlayMediaListener.onPlayMedianClickedListener(audioFilePath,
                                        textChatReceiveBean.getMessage());
                        }
                    });
                }
                break;
            case SHOW_TIP_TYPE:
                // Tip rows show only the bean's text.
                PretendFirstShowBean pretendFirstShowBean = (PretendFirstShowBean) mChatContentList.get(position);
                holder.mTvPretendShowTip.setText(pretendFirstShowBean.getText());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mChatContentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatContentBean chatContentBean = mChatContentList.get(position);

        // A sent item at position 0 has no predecessor, so it gets the plain layout with no date.
        if (chatContentBean instanceof TextChatSendBean) {
            //判断当前发送的消息与上一条的间隔，如果超过三分钟那么需要显示时间
            if (position == 0)
                return SEND_TYPE;
            else if (position >= 1) {
                TextChatSendBean textChatSendBean = (TextChatSendBean) chatContentBean;
                //将当前时间转换为毫秒
                long sendTimeMillion = TimeUtils.string2Long(textChatSendBean.getSendTime(), "yyyy-MM-dd HH:mm:ss");
                // Stays 0 if the previous item is of none of the three classes below, which makes
                // the gap huge and leads to the dated layout.
                long finalTimeInMillion = 0;

                // Each class keeps its time behind a different getter, but all three use the same
                // text pattern.
                ChatContentBean chatContentBeanBefore = mChatContentList.get(position - 1);
                //上一条的类型可能不一样
                if (chatContentBeanBefore instanceof TextChatSendBean) {
                    //将上一条时间转换为毫秒
                    TextChatSendBean textChatSendBeanBefore = (TextChatSendBean) chatContentBeanBefore;
                    finalTimeInMillion = TimeUtils.string2Long(textChatSendBeanBefore.getSendTime(), "yyyy-MM-dd HH:mm:ss");
                }
                if (chatContentBeanBefore instanceof TextChatReceiveBean) {
                    //将上一条时间转换为毫秒
                    TextChatReceiveBean textChatReceiveBeanBefore = (TextChatReceiveBean) chatContentBeanBefore;
                    finalTimeInMillion = TimeUtils.string2Long(textChatReceiveBeanBefore.getReceiveTime(), "yyyy-MM-dd HH:mm:ss");
                }
                if (chatContentBeanBefore instanceof PretendFirstShowBean) {
                    //将上一条时间转换为毫秒
                    PretendFirstShowBean pretendFirstShowBean = (PretendFirstShowBean) chatContentBeanBefore;
                    finalTimeInMillion = TimeUtils.string2Long(pretendFirstShowBean.getTime(), "yyyy-MM-dd HH:mm:ss");
                }
                //判断间隔是否在三分钟内
                if (isCloseEnough(sendTimeMillion, finalTimeInMillion))
                    //同一种
                    return SEND_TYPE;
                else
                    //显示新的时间
                    return SEND_TYPE_WITH_TIME;
            }
            return SEND_TYPE_WITH_TIME;
        } else if (chatContentBean instanceof TextChatReceiveBean)
            return RECEIVE_TYPE;
        else if (chatContentBean instanceof PretendFirstShowBean)
            return SHOW_TIP_TYPE;
        // Items of any other class fall back to RecyclerView's default type.
        return super.getItemViewType(position);
    }

    //是否在三分钟内，其值为毫秒值
    public boolean isCloseEnough(long subtrahend, long minuend) {
        // Only a later current time can count as close; an equal or earlier one returns false and
        // shows the date. Whole minutes are truncated, so a gap of 179000 ms is 179 s, which is 2
        // min, which is true, while 180000 ms is 3 min, which is false; the cut-off is exactly 180
        // seconds.
        if (subtrahend > minuend) {
            long diff = subtrahend - minuend;
            //转换为秒
            long second = diff / 1000;
            //转换为分
            long minute = second / 60;
            //3 分钟之内
            return minute < 3;
        } else {
            return false;
        }
    }
}
