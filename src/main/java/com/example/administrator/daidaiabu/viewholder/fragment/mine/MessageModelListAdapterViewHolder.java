/*
 * Caches the views of one message row: a source image with a video mark, an unread dot, a title,
 * publisher details with an avatar, a date, a like label, and containers for replies and the
 * user's own comments. The constructor finds all sixteen views by id on the row view. Binding code
 * sets their content and visibility through the public fields, because the holder itself sets
 * nothing.
 */
package com.example.administrator.daidaiabu.viewholder.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageModelListAdapterViewHolder extends RecyclerView.ViewHolder {
    //消息对应新闻、视频等的来源主题图
    public RoundImageView message_model_listadapter_theme_riv;
    //如果是视频的话那么这个显示出来
    public ImageView message_model_listadapter_videomark_iv;
    //小红点，表示是否已读
    public ImageView message_model_listadapter_unread_iv;
    //回复或者评论对应的主题标题
    public TextView message_model_listadapter_title_tv;

    //发布人
    public TextView message_model_listadapter_publisher_tv;
    //昵称
    public TextView message_model_listadapter_nickname_tv;
    //日期
    public TextView message_model_listadapter_date_tv;
    //对他点赞
    public TextView message_model_listadapter_like_tv;

    //回复或者赞我的
    public TextView message_model_listadapter_replyorpraiseme_tv;

    //我的评论
    public TextView message_model_listadapter_minecomments_tv;

    //查看对话
    public TextView message_model_listadapter_checkdialogue_tv;

    //发布者头像
    public CircleImageView message_model_listadapter_avatar_civ;

    //回复功能的ll容器
    public LinearLayout message_model_listadapter_reply_ll;

    //我的评论容器
    public LinearLayout message_model_listadapter_mineimgs_ll;

    //评论回复模块的ll容器
    public LinearLayout message_model_listadapter_replymineimgs_ll;

    //整个Item的布局
    public RelativeLayout message_model_listadapter_details_rl;
    /**
     * The lookups run in a different order from the field declarations, which has no effect
     * because each call is independent. Every id must still exist in the row layout, or that field
     * stays null and the first use of it in binding throws.
     */
    public MessageModelListAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        // The theme image field is a RoundImageView, so the view with this id must be of that type
        // or the assignment throws ClassCastException.
        message_model_listadapter_theme_riv=itemView.findViewById(R.id.message_model_listadapter_theme_riv);
        message_model_listadapter_videomark_iv=itemView.findViewById(R.id.message_model_listadapter_videomark_iv);
        message_model_listadapter_unread_iv=itemView.findViewById(R.id.message_model_listadapter_unread_iv);
        message_model_listadapter_title_tv=itemView.findViewById(R.id.message_model_listadapter_title_tv);
        message_model_listadapter_publisher_tv=itemView.findViewById(R.id.message_model_listadapter_publisher_tv);
        message_model_listadapter_nickname_tv=itemView.findViewById(R.id.message_model_listadapter_nickname_tv);
        message_model_listadapter_date_tv=itemView.findViewById(R.id.message_model_listadapter_date_tv);
        message_model_listadapter_like_tv=itemView.findViewById(R.id.message_model_listadapter_like_tv);
        message_model_listadapter_replyorpraiseme_tv=itemView.findViewById(R.id.message_model_listadapter_replyorpraiseme_tv);
        message_model_listadapter_minecomments_tv=itemView.findViewById(R.id.message_model_listadapter_minecomments_tv);
        message_model_listadapter_checkdialogue_tv=itemView.findViewById(R.id.message_model_listadapter_checkdialogue_tv);
        // The avatar is the only CircleImageView here, from the de.hdodenhof library, and the
        // layout view with this id must be one.
        message_model_listadapter_avatar_civ=itemView.findViewById(R.id.message_model_listadapter_avatar_civ);
        // The three LinearLayout containers are looked up last, after the views they may contain.
        // Order does not matter, since every search starts from itemView.
        message_model_listadapter_replymineimgs_ll=itemView.findViewById(R.id.message_model_listadapter_replymineimgs_ll);
        message_model_listadapter_mineimgs_ll=itemView.findViewById(R.id.message_model_listadapter_mineimgs_ll);
        message_model_listadapter_details_rl=itemView.findViewById(R.id.message_model_listadapter_details_rl);
        message_model_listadapter_reply_ll=itemView.findViewById(R.id.message_model_listadapter_reply_ll);
    }
}
