/*
 * Keeps the text and delete icon of one history-search row, found once in the constructor, so the
 * adapter can bind the text and reach the icon without repeated lookups.
 */
package com.example.administrator.daidaiabu.viewholder.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

public class HistorySearchRecordAdapterViewHolder extends RecyclerView.ViewHolder{
    //显示的搜索内容
    public TextView mSearchContent;
    //删除图标
    public ImageView mDeleteContent;

    public HistorySearchRecordAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        mSearchContent = itemView.findViewById(R.id.tv_show_history_search_content);
        // The delete icon's id ends in _item rather than in a name tied to deleting.
        mDeleteContent = itemView.findViewById(R.id.iv_show_history_search_item);
    }
}
