/*
 * Caches the views of one task-system list row, which carries two groups of ids: a father group
 * with title, title tip, a right-hand image and a dotted line, and a child group with title,
 * description, progress bar and text, coin and experience text, a task type frame, a completion
 * icon and guide text. The constructor resolves every field once from the item view, and an
 * adapter then reads the public fields when binding.
 */
package com.example.administrator.daidaiabu.viewholder.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.daidaiabu.R;

public class TaskSystemAdapterViewHolder extends BaseViewHolder {
    /**
     * Text fields for both groups share one declaration; father-prefixed ones are looked up under
     * father ids and child-prefixed ones under child ids.
     */
    public TextView tvTaskItemFatherLayoutTitle, tvTaskItemFatherLayoutTitleTip, tvTaskItemChildLayoutTitle, tvTaskItemChildLayoutDescribe, tvTaskItemChildLayoutProgress, tvTaskItemChildLayoutTaskCoin, tvTaskItemChildLayoutExp, tvTaskItemChildLayoutGuide;
    public ImageView ivTaskItemFatherLayoutRight, ivTaskItemChildLayoutCompleteIcon;
    public View vTaskItemFatherLayoutDottedLine, vTaskItemChildLayoutDottedBorder;
    public FrameLayout flTaskItemChildLayoutTaskType;
    /**
     * The progress bar and tvTaskItemChildLayoutProgress are separate views, so binding code sets
     * the bar value and the progress text apart.
     */
    public ProgressBar pbTaskItemChildLayoutProgress;
    public LinearLayout llTaskItemChildLayoutDottedBorder;
    public RelativeLayout rlTaskItemChildLayoutTips;

    /**
     * Both groups are looked up from the same item view, so a layout lacking one group's ids
     * leaves those fields null instead of failing here.
     */
    public TaskSystemAdapterViewHolder(View itemView) {
        super(itemView);
        tvTaskItemFatherLayoutTitle = (TextView) itemView.findViewById(R.id.tv_task_item_father_layout_title);
        ivTaskItemFatherLayoutRight = (ImageView) itemView.findViewById(R.id.iv_task_item_father_layout_right);
        tvTaskItemFatherLayoutTitleTip = (TextView) itemView.findViewById(R.id.tv_task_item_father_layout_title_tip);
        vTaskItemFatherLayoutDottedLine = (View) itemView.findViewById(R.id.v_task_item_father_layout_dotted_line);

        // Child-group lookups start here; their order has no effect because each call searches the
        // item view on its own.
        rlTaskItemChildLayoutTips = (RelativeLayout) itemView.findViewById(R.id.rl_task_item_child_layout_tips);
        llTaskItemChildLayoutDottedBorder = (LinearLayout) itemView.findViewById(R.id.ll_task_item_child_layout_dotted_border);
        tvTaskItemChildLayoutTitle = (TextView) itemView.findViewById(R.id.tv_task_item_child_layout_title);
        tvTaskItemChildLayoutDescribe = (TextView) itemView.findViewById(R.id.tv_task_item_child_layout_describe);
        vTaskItemChildLayoutDottedBorder = (View) itemView.findViewById(R.id.v_task_item_child_layout_detted_border);
        pbTaskItemChildLayoutProgress = (ProgressBar) itemView.findViewById(R.id.pb_task_item_child_layout_progress);
        tvTaskItemChildLayoutProgress = (TextView) itemView.findViewById(R.id.tv_task_item_child_layout_progress);
        tvTaskItemChildLayoutTaskCoin = (TextView) itemView.findViewById(R.id.tv_task_item_child_layout_task_coin);
        tvTaskItemChildLayoutExp = (TextView) itemView.findViewById(R.id.tv_task_item_child_layout_exp);
        flTaskItemChildLayoutTaskType = (FrameLayout) itemView.findViewById(R.id.fl_task_item_child_layout_task_type);
        ivTaskItemChildLayoutCompleteIcon = (ImageView) itemView.findViewById(R.id.iv_task_item_child_layout_complete_icon);
        tvTaskItemChildLayoutGuide = (TextView) itemView.findViewById(R.id.tv_task_item_child_layout_guide);
    }
}
