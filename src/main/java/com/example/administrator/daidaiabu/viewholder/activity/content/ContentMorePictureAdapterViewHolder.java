/*
 * Caches the views of one item in a RecyclerView list of pictures, found once at creation so that
 * each bind only fills them.
 */
package com.example.administrator.daidaiabu.viewholder.activity.content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 更多图片列表项：封面、标题、作者头像和作者名
 */
public class ContentMorePictureAdapterViewHolder extends RecyclerView.ViewHolder {
    public RoundImageView rivContentMoreItemPicture;
    public TextView tvContentMoreItemPictureTitle, tvContentMorePictureAuthor;
    public CircleImageView civContentMoreItemPictureHead;
    public LinearLayout llContentMoreItemPicture;

    /**
     * The inflated layout must carry all five ids with these widget types. The cover must be the
     * app's RoundImageView and the avatar a CircleImageView, or the cast throws
     * ClassCastException. A missing id leaves its field null.
     */
    public ContentMorePictureAdapterViewHolder(View itemView) {
        super(itemView);
        rivContentMoreItemPicture = (RoundImageView) itemView.findViewById(R.id.riv_content_more_item_picture);
        tvContentMoreItemPictureTitle = (TextView) itemView.findViewById(R.id.tv_content_more_item_picture_title);
        civContentMoreItemPictureHead = (CircleImageView) itemView.findViewById(R.id.civ_content_more_item_picture_head);
        tvContentMorePictureAuthor = (TextView) itemView.findViewById(R.id.tv_content_more_picture_author);
        llContentMoreItemPicture = (LinearLayout) itemView.findViewById(R.id.ll_content_more_item_picture);
    }
}
