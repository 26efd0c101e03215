/*
 * Holds the views of one classification row in public fields, found once when the holder is made,
 * so an adapter can bind them without searching the item layout again.
 */
package com.example.administrator.daidaiabu.viewholder.activity.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 所有分类列表项：分类图标、分类名、标签流和分隔线
 */
public class AllClassifyViewHolder extends RecyclerView.ViewHolder {
    public TextView tvAllClassifyItemTitle;
    public ImageView ivAllClassifyItemTitleIcon;
    public LinearLayout llAllClassifyItemLayout;
    public TagFlowLayout tflAllClassifyTagLayout;
    public View vAllClassifyLine;

    /**
     * Each lookup runs once per inflated item. An id missing from the layout leaves its field
     * null, and a different widget type fails the cast with ClassCastException at creation. The
     * line is kept as a plain View, so any widget works there.
     */
    public AllClassifyViewHolder(View itemView) {
        super(itemView);
        tvAllClassifyItemTitle = (TextView) itemView.findViewById(R.id.tv_all_classify_item_title);
        ivAllClassifyItemTitleIcon = (ImageView) itemView.findViewById(R.id.iv_all_classify_item_title_icon);
        llAllClassifyItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_all_classify_item_layout);
        tflAllClassifyTagLayout = (TagFlowLayout) itemView.findViewById(R.id.tfl_all_classify_tag_layout);
        vAllClassifyLine = itemView.findViewById(R.id.v_all_classify_line);
    }
}
