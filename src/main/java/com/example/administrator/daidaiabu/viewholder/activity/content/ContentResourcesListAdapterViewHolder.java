/*
 * Keeps the six views of one content-resource item in public fields, found once at creation, for
 * an adapter to fill on each bind.
 */
package com.example.administrator.daidaiabu.viewholder.activity.content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 内容资源列表项：封面、时长、标题、浏览次数和标签；
 * 继承BaseViewHolder，BaseQuickAdapter和普通RecyclerView.Adapter都可使用
 */
public class ContentResourcesListAdapterViewHolder extends BaseViewHolder {
    public RoundImageView rivContentItemPicture;
    public TextView tvContentItemDuration, tvContentItemTitle, tvContentItemScanTimes;
    public TagFlowLayout tflContentItemTagLayout;
    public LinearLayout llContentItemLayout;

    /**
     * super(itemView) must come first, as Java requires. The fields are then found with plain
     * findViewById rather than through BaseViewHolder's own helpers. An id absent from the layout
     * leaves its field null, and a mismatched widget type throws ClassCastException here.
     */
    public ContentResourcesListAdapterViewHolder(View itemView) {
        super(itemView);
        rivContentItemPicture = (RoundImageView) itemView.findViewById(R.id.riv_content_item_picture);
        tvContentItemDuration = (TextView) itemView.findViewById(R.id.tv_content_item_duration);
        tvContentItemTitle = (TextView) itemView.findViewById(R.id.tv_content_item_title);
        tvContentItemScanTimes = (TextView) itemView.findViewById(R.id.tv_content_item_scan_times);
        tflContentItemTagLayout = (TagFlowLayout) itemView.findViewById(R.id.tfl_content_item_tag_layout);
        llContentItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_content_item_layout);
    }
}
