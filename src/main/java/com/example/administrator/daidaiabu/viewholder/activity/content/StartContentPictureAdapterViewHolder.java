/*
 * Holds the single rounded image of a picture-strip item, looked up once so binding only sets its
 * content.
 */
package com.example.administrator.daidaiabu.viewholder.activity.content;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;

/**
 * 分类页图片条的图片项
 */
public class StartContentPictureAdapterViewHolder extends RecyclerView.ViewHolder {
    public RoundImageView rivContentStartPicture;

    /**
     * The id must name a RoundImageView in the item layout, or the cast fails when the holder is
     * made.
     */
    public StartContentPictureAdapterViewHolder(View itemView) {
        super(itemView);
        rivContentStartPicture = (RoundImageView) itemView.findViewById(R.id.riv_content_start_picture);
    }
}
