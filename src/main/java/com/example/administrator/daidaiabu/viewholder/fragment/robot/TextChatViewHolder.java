/*
 * Holds the views of one text-chat row, grouping controls for the robot's reply and for the user's
 * own message, so an adapter can set text, icons and visibility per item. The constructor finds
 * all nine views once in the inflated row and keeps them in public fields.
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

public class TextChatViewHolder extends RecyclerView.ViewHolder{

    public TextView mTvShowTextChatReceiveMessage;
    public ImageView mIvShowTextChatRobotIcon;
    public ImageView mIvShowTextChatPlayRobotAudio;
    public LinearLayout mLLShowTextChatItemLayout;
    public CircleImageView mIvShowTextChatUserIcon;
    public TextView mtvShowTextChatSendMessage;
    public ImageView mIvShowTextChatSendAudio;
    public TextView mTvShowTextChatSendDate;
    public TextView mTvPretendShowTip;

    public TextChatViewHolder(@NonNull View itemView) {
        // Every lookup is scoped to itemView, and an id absent from the row layout leaves its
        // field null.
        super(itemView);

        //机器人回复的控件
        mTvShowTextChatReceiveMessage = itemView.findViewById(R.id.tv_show_text_chat_receive_message);
        mIvShowTextChatRobotIcon = itemView.findViewById(R.id.iv_show_text_chat_robot_icon);
        mIvShowTextChatPlayRobotAudio = itemView.findViewById(R.id.iv_show_text_chat_play_robot_audio);

        //用户输入的控件
        mLLShowTextChatItemLayout = itemView.findViewById(R.id.ll_show_text_chat_item_layout);
        mIvShowTextChatUserIcon = itemView.findViewById(R.id.iv_show_text_chat_user_icon);
        mtvShowTextChatSendMessage = itemView.findViewById(R.id.tv_show_text_chat_send_message);
        mIvShowTextChatSendAudio = itemView.findViewById(R.id.iv_show_text_chat_send_audio);
        // This date view uses the same id, tv_show_text_chat_send_date, as the date field of
        // ChatRecordViewHolder.
        mTvShowTextChatSendDate = itemView.findViewById(R.id.tv_show_text_chat_send_date);
        // This tip is the one view whose id does not follow the show_text_chat naming of the
        // others.
        mTvPretendShowTip = itemView.findViewById(R.id.tv_pretend_chat_first_tip);
    }
}
