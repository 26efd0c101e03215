/*
 * Holds the views of one chat-record row, so a RecyclerView adapter can fill them without
 * searching the layout again on each bind. The constructor looks up every field once from the
 * inflated item view, and the fields are public and non-final so an adapter reads and sets them
 * directly.
 */
package com.example.administrator.daidaiabu.viewholder.fragment.robot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatRecordViewHolder extends RecyclerView.ViewHolder{
    public TextView mTvThirdChatRecordReceiveMessage;
    public ImageView mIvThirdChatRecordRobotIcon;
    public ImageView mIvThirdChatRecordPlayRobotAudio;
    public LinearLayout mLlThirdChatRecordItemLayout;
    public CircleImageView mIvThirdChatRecordUserIcon;
    public TextView mtvThirdChatRecordSendMessage;
    public ImageView mIvThirdChatRecordSendAudio;
    public TextView mTvShowTextChatSendDate;

    public ChatRecordViewHolder(@NonNull View itemView) {
        super(itemView);

        // Each lookup searches only inside itemView, so the row layout passed in must contain all
        // eight ids; findViewById returns null for any id the layout lacks, and that field then
        // stays null.
        mTvThirdChatRecordReceiveMessage = itemView.findViewById(R.id.tv_third_chat_record_receive_message);
        mIvThirdChatRecordRobotIcon = itemView.findViewById(R.id.iv_third_chat_record_robot_icon);
        mIvThirdChatRecordPlayRobotAudio = itemView.findViewById(R.id.iv_third_chat_record_play_robot_audio);
        mLlThirdChatRecordItemLayout = itemView.findViewById(R.id.ll_third_chat_record_item_layout);
        mIvThirdChatRecordUserIcon = itemView.findViewById(R.id.iv_third_chat_record_user_icon);
        mtvThirdChatRecordSendMessage = itemView.findViewById(R.id.tv_third_chat_record_send_message);
        mIvThirdChatRecordSendAudio = itemView.findViewById(R.id.iv_third_chat_record_send_audio);
        mTvShowTextChatSendDate = itemView.findViewById(R.id.tv_show_text_chat_send_date);
    }
}
