/*
 * Keeps the three views of one tag item in fields found once at creation, so an adapter binding
 * many items doesn't search the layout each time.
 */
package com.example.administrator.daidaiabu.viewholder.activity.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

/**
 * 分类页模块标签项：背景图、标签名和可点击的外层布局
 */
public class StartContentOptionAdapterViewHolder extends RecyclerView.ViewHolder {
    public TextView tvContentOptionStart;
    public ImageView ivContentOptionStart;
    public RelativeLayout rlContentOptionStart;

    /**
     * The casts must match the item layout's widget types, the outer one being a RelativeLayout,
     * or creation throws ClassCastException.
     */
    public StartContentOptionAdapterViewHolder(View itemView) {
        super(itemView);
        tvContentOptionStart = (TextView) itemView.findViewById(R.id.tv_content_option_start);
        ivContentOptionStart = (ImageView) itemView.findViewById(R.id.iv_content_option_start);
        rlContentOptionStart = (RelativeLayout) itemView.findViewById(R.id.rl_content_option_start);
    }
}
