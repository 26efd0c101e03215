/*
 * Renders a chat record as a RecyclerView of sent and received messages, each drawn with one of
 * three row layouts. getItemViewType picks the layout per position: received messages get their
 * own layout. A sent message gets a date header when it is not the first item and is not within
 * three minutes after the previous message. onBindViewHolder casts each item to the bean class
 * that matches its type and fills in text, avatar and date. Audio play clicks go to a listener set
 * through setOnPlayMediaListener.
 */
package com.example.administrator.daidaiabu.adapter.fragment.robot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.robot.ChatContentBean;
import com.example.administrator.daidaiabu.bean.robot.TextChatReceiveBean;
import com.example.administrator.daidaiabu.bean.robot.TextChatSendBean;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.TimeUtils;
import com.example.administrator.daidaiabu.viewholder.fragment.robot.ChatRecordViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatRecordAdapter extends RecyclerView.Adapter<ChatRecordViewHolder> {

    private static final String TAG = "ChatRecordAdapter";

    private Context mContext;

    private List<ChatContentBean> mChatContentList;

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; they differ from each other and from 0, the base adapter's default.
     */
    private final int SEND_TYPE = 1;

    private final int SEND_TYPE_WITH_TIME = 2;

    private final int RECEIVE_TYPE = 3;

    /**
     * Receives play clicks from all three row types; while null, clicks only log.
     */
    private TextChatAdapter.OnPlayMediaListener mOnPlayMediaListener;


    /**
     * The list is kept by reference, so later changes by the caller appear once rows are rebound.
     */
    public ChatRecordAdapter(Context context, List<ChatContentBean> list) {
        mContext = context;
        mChatContentList = list;
    }

    @Override
    public ChatRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View chatRecordView = null;
        switch (viewType) {
            case SEND_TYPE:
                chatRecordView = View.inflate(mContext, R.layout.layout_chat_record_send_message, null);
                break;
            case SEND_TYPE_WITH_TIME:
                chatRecordView = View.inflate(mContext, R.layout.layout_chat_record_send_message_with_time, null);
                break;
            case RECEIVE_TYPE:
                chatRecordView = View.inflate(mContext, R.layout.layout_chat_record_receive_massage, null);
                break;
            default:

        }
        ChatRecordViewHolder viewHolder = new ChatRecordViewHolder(chatRecordView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ChatRecordViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        // Type and item come from the same position, so the casts below rely on getItemViewType
        // having chosen the type from this item's class.
        final ChatContentBean chatContentBean = mChatContentList.get(position);

        switch (viewType) {

            case SEND_TYPE_WITH_TIME:  // 有发送日期
                final TextChatSendBean chatSendBean1 = (TextChatSendBean) chatContentBean;
                String time1 = chatSendBean1.getSendTime();

                // For audio, the text view gets one space per message character, so the bubble is
                // as wide as the text while showing no words; a 6-character message becomes 6
                // spaces.
                if (chatSendBean1.isAudio()) {
                    holder.mIvThirdChatRecordSendAudio.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < chatSendBean1.getMessage().length(); i++) {
                        sb.append(" ");
                    }
                    holder.mtvThirdChatRecordSendMessage.setText(sb.toString());

                    // The click captures this bean, so it plays the file of the message bound at
                    // this bind.
                    holder.mIvThirdChatRecordSendAudio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.debug(TAG, "/onBindViewHolder/onClick/点击了播放语音按钮");
                            if (mOnPlayMediaListener != null) {
                                mOnPlayMediaListener.onPlayMedianClickedListener(chatSendBean1.getAudioFilePath(),
                                        chatSendBean1.getMessage());
                            }
                        }
                    });
                } else {
                    holder.mtvThirdChatRecordSendMessage.setVisibility(View.VISIBLE);
                    holder.mIvThirdChatRecordSendAudio.setVisibility(View.GONE);
                    holder.mtvThirdChatRecordSendMessage.setText(chatSendBean1.getMessage());
                }

                // The avatar URL comes from SPUtils under AVATAR_KEY, so every sent row shows the
                // same picture.
                if (mContext != null)
                    LoadImageUtils.glideLoadNetWorkImage(mContext, holder.mIvThirdChatRecordUserIcon,
                            SPUtils.getString(mContext, AppConfig.VarChar.AVATAR_KEY),
                            R.drawable.place_holder_figure);

                // The stored send time uses yyyy-MM-dd HH:mm:ss and is redisplayed as month, day,
                // hour and minute, dropping year and seconds.
                Date date1 = TimeUtils.string2Date(time1, "yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
                String time = sdf.format(date1);
                holder.mTvShowTextChatSendDate.setText(time);
                break;

            // Same filling as the dated case, without the date header.
            case SEND_TYPE:

                final TextChatSendBean chatSendBean = (TextChatSendBean) chatContentBean;

                if (chatSendBean.isAudio()) {
                    holder.mIvThirdChatRecordSendAudio.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < chatSendBean.getMessage().length(); i++) {
                        sb.append(" ");
                    }
                    holder.mtvThirdChatRecordSendMessage.setText(sb.toString());


                    // 点击播放语音
                    holder.mIvThirdChatRecordSendAudio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.debug(TAG, "/onBindViewHolder/onClick/点击了播放语音按钮");
                            if (mOnPlayMediaListener != null) {
                                mOnPlayMediaListener.onPlayMedianClickedListener(chatSendBean.getAudioFilePath(),
                                        chatSendBean.getMessage());
                            }
                        }
                    });
                } else {
                    holder.mtvThirdChatRecordSendMessage.setVisibility(View.VISIBLE);
                    holder.mIvThirdChatRecordSendAudio.setVisibility(View.GONE);
                    holder.mtvThirdChatRecordSendMessage.setText(chatSendBean.getMessage());
                }

                if (mContext != null)
                    LoadImageUtils.glideLoadNetWorkImage(mContext, holder.mIvThirdChatRecordUserIcon,
                            SPUtils.getString(mContext, AppConfig.VarChar.AVATAR_KEY),
                            R.drawable.place_holder_figure);

                break;
            // Received rows show the text only. The click sits on the whole item layout rather
            // than an audio icon and passes the received audio path and message.
            case RECEIVE_TYPE:

                final TextChatReceiveBean chatReceiveBean = (TextChatReceiveBean) chatContentBean;

                holder.mTvThirdChatRecordReceiveMessage.setText(chatReceiveBean.getMessage());


                holder.mLlThirdChatRecordItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        LogUtils.debug(TAG, "/onBindViewHolder/onClick/点击了播放语音按钮");
                        if (mOnPlayMediaListener != null) {
                            mOnPlayMediaListener.onPlayMedianClickedListener(chatReceiveBean.getAudioFilePath(),
                                    chatReceiveBean.getMessage());
                        }
                    }
                });

                break;

        }

    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since it is read here without a
        // check.
        return mChatContentList.size();
    }

    /**
     * Returns true only when t1 is later than t2 by less than three whole minutes. Integer
     * division truncates: 179 999 ms gives 179 s, then 2 min, so true; 180 000 ms gives 3, so
     * false. An equal or earlier t1 returns false.
     */
    public boolean isCloseEnough(long t1, long t2) {
        if (t1 > t2) {
            if ((t1 - t2) / 1000 / 60 < 3L) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {

        ChatContentBean chatContentBean = mChatContentList.get(position);

        // 如果是发送的消息
        if (chatContentBean instanceof TextChatSendBean) {
            // The first item has no predecessor, so a sent message there never shows a date.
            if (position == 0) {
                return SEND_TYPE;
            }

            // position >= 1
            if (position >= 1) {
                TextChatSendBean tcsb = (TextChatSendBean) chatContentBean;
                String sendTime1 = tcsb.getSendTime();
                long t1 = TimeUtils.string2Long(sendTime1, "yyyy-MM-dd HH:mm:ss");

                // 上一次记录的时间，初始为 0
                long t2 = 0l;
                int preItemIndex = position - 1;

                ChatContentBean preChatContentBean = mChatContentList.get(preItemIndex);

                // 如果前面发送过消息
                if (preChatContentBean instanceof TextChatSendBean) {
                    TextChatSendBean preChatTextChatSendBean = (TextChatSendBean) preChatContentBean;
                    String sendTime2 = preChatTextChatSendBean.getSendTime();
                    t2 = TimeUtils.string2Long(sendTime2, "yyyy-MM-dd HH:mm:ss");
                }

                // 如果前面收到过消息
                if (preChatContentBean instanceof TextChatReceiveBean) {
                    TextChatReceiveBean preChatTextChatReceiveBean = (TextChatReceiveBean) preChatContentBean;
                    String receiveTime = preChatTextChatReceiveBean.getReceiveTime();
                    t2 = TimeUtils.string2Long(receiveTime, "yyyy-MM-dd HH:mm:ss");
                }

                // 两条消息间隔小于 3 分钟
                if (isCloseEnough(t1, t2)) {
                    return SEND_TYPE; // 没有发送日期的类型
                } else {
                    return SEND_TYPE_WITH_TIME; // 显示发送日期的类型

                }
            }
        }

        //如果是接收的消息
        if (chatContentBean instanceof TextChatReceiveBean) {
            return RECEIVE_TYPE;
        }
        // Items of any other class get the base adapter's default type.
        return super.getItemViewType(position);
    }

    public void setOnPlayMediaListener(TextChatAdapter.OnPlayMediaListener listener) {
        mOnPlayMediaListener = listener;
    }

    /**
     * Callback taking the audio file path and message text of a clicked row.
     */
    public interface OnPlayMediaListener {
        void onPlayMedianClickedListener(String filePath, String message);
    }

}
