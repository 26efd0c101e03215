/*
 * Caches the icon, title and outer layout of one grid cell of the content home page, found once
 * when the holder is created.
 */
package com.example.administrator.daidaiabu.viewholder.activity.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

/**
 * 内容首页分类宫格项：图标和名称
 */
public class ContentOptionAdapterViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivContentOptionItemIcon;
    public TextView tvContentOptionItemTitle;
    public LinearLayout llContentOptionItemLayout;

    /**
     * Each cast must match the widget type in the item layout or creation throws
     * ClassCastException. A missing id leaves its field null.
     */
    public ContentOptionAdapterViewHolder(View itemView) {
        super(itemView);
        ivContentOptionItemIcon = (ImageView) itemView.findViewById(R.id.iv_content_option_item_icon);
        tvContentOptionItemTitle = (TextView) itemView.findViewById(R.id.tv_content_option_item_title);
        llContentOptionItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_content_option_item_layout);
    }
}
