/*
 * Caches the two "more" text views of a video section row, found once when the holder is created.
 */
package com.example.administrator.daidaiabu.viewholder.fragment.content;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

public class AllVideosOtherAdapterViewHolder extends RecyclerView.ViewHolder {
    public TextView tvMainRecommendFootItemTitleMore,tvMainRecommendBottomBodyItemTitleMore;


    /**
     * Both ids are looked up in one item view; a layout carrying only one of them leaves the other
     * field null.
     */
    public AllVideosOtherAdapterViewHolder(View itemView) {
        super(itemView);
        tvMainRecommendBottomBodyItemTitleMore = (TextView) itemView.findViewById(R.id.tv_main_recommend_bottom_body_title_more);
        tvMainRecommendFootItemTitleMore = (TextView) itemView.findViewById(R.id.tv_main_recommend_foot_title_more);

    }
}
