/*
 * Caches the views of one hot-comment row: the head portrait, nickname, float, date and thumb-up
 * text, plus text and containers for the mine comment, the others comments with their image area,
 * and a reply-master container. Every field is resolved once in the constructor so binding code
 * can reach them directly.
 */
package com.example.administrator.daidaiabu.viewholder.fragment.content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HotCommentsAdapterViewHolder extends RecyclerView.ViewHolder {
    public TextView tvHotCommentsItemFloat,
            tvHotCommentsItemNickName,
            tvHotCommentsItemDate,
            tvHotCommentsItemThumbUp,
            tvHotCommentsItemMineComments,
            tvHotCommentsItemOthersComments;
    /**
     * The head portrait uses CircleImageView from the hdodenhof library, so the layout must
     * declare that class under this id or the cast fails.
     */
    public CircleImageView civHotCommentsItemHeadPortrait;
    /**
     * The mine and others comment areas each have their own container, which lets binding code
     * show or hide either area as a whole.
     */
    public LinearLayout llHotCommentsItemMineCommentsLayout,
            llHotCommentsItemOthersCommentsImgLayout,
            llHotCommentsItemOthersCommentsLayout,
            llHotCommentsItemReplyMaster;

    public HotCommentsAdapterViewHolder(View itemView) {
        super(itemView);
        civHotCommentsItemHeadPortrait = (CircleImageView) itemView.findViewById(R.id.civ_hot_comments_item_head_portrait);
        tvHotCommentsItemNickName = (TextView) itemView.findViewById(R.id.tv_hot_comments_item_nickname);
        tvHotCommentsItemFloat = (TextView) itemView.findViewById(R.id.tv_hot_comments_item_float);
        tvHotCommentsItemDate = (TextView) itemView.findViewById(R.id.tv_hot_comments_item_date);
        tvHotCommentsItemThumbUp = (TextView) itemView.findViewById(R.id.tv_hot_comments_item_thumb_up);
        tvHotCommentsItemMineComments = (TextView) itemView.findViewById(R.id.tv_hot_comments_item_mine_comments);
        llHotCommentsItemMineCommentsLayout = (LinearLayout) itemView.findViewById(R.id.ll_hot_comments_item_mine_comments_layout);
        tvHotCommentsItemOthersComments = (TextView) itemView.findViewById(R.id.tv_hot_comments_item_others_comments);
        llHotCommentsItemOthersCommentsImgLayout = (LinearLayout) itemView.findViewById(R.id.ll_hot_comments_item_others_comments_img_layout);
        llHotCommentsItemOthersCommentsLayout = (LinearLayout) itemView.findViewById(R.id.ll_hot_comments_item_others_comments_layout);
        llHotCommentsItemReplyMaster = (LinearLayout) itemView.findViewById(R.id.ll_hot_comments_item_reply_master);
    }


}
