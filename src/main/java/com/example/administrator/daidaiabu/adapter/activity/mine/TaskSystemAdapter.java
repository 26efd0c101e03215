/*
 * Binds a two-level task list into a RecyclerView, where header rows (TaskItemFatherBean) and task
 * rows (TaskItemChildBean) share one adapter and are told apart by the view types registered in
 * the constructor. convert() fills a header's title, tip and expand arrow, or fills a task's texts
 * and progress bar and then picks a status-to-style routine by the task's type code. Each style
 * routine sets the same action-button views (complete icon, background, top drawable, text and
 * color), so it overwrites whatever a recycled holder last showed there. Clicks on a task's tip
 * icon and action button are passed to the ClickTaskItemListener given at construction.
 */
package com.example.administrator.daidaiabu.adapter.activity.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.mine.TaskItemChildBean;
import com.example.administrator.daidaiabu.bean.activity.mine.TaskItemFatherBean;
import com.example.administrator.daidaiabu.utils.TextViewUtils;
import com.example.administrator.daidaiabu.utils.ViewUtils;
import com.example.administrator.daidaiabu.viewholder.activity.mine.TaskSystemAdapterViewHolder;

import java.util.List;

/**
 * 任务系统适配器
 */
public class TaskSystemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, TaskSystemAdapterViewHolder> {

    /**
     * View-type keys; the base adapter reads each item's getItemType() and matches it against
     * these values to choose the layout and the branch in convert().
     */
    public static final int TYPE_FATHER = 0;
    public static final int TYPE_CHILD = 1;
    /**
     * Receives the tip and action-button clicks; it is set once in the constructor and called
     * directly from the click listeners.
     */
    private ClickTaskItemListener mClickTaskItemListener;

    public TaskSystemAdapter(List<MultiItemEntity> data, ClickTaskItemListener ctil) {
        super(data);
        //绑定接口
        mClickTaskItemListener = ctil;
        // Each view type is mapped to its row layout here; convert() switches on the same two
        // constants.
        addItemType(TYPE_FATHER, R.layout.adapter_task_father_layout);
        addItemType(TYPE_CHILD, R.layout.adapter_task_child_layout);
    }

    @Override
    protected void convert(TaskSystemAdapterViewHolder holder, MultiItemEntity item) {

        switch (holder.getItemViewType()) {
            case TYPE_FATHER:
                //父项索引位置
                final int fatherPosition = holder.getAdapterPosition();
                //实体类
                final TaskItemFatherBean mTaskItemFatherBean = (TaskItemFatherBean) item;
                ViewUtils.viewShutDownHardwareAcceleration(holder.vTaskItemFatherLayoutDottedLine);
                // The tip text is shown only for the header whose title equals "日常任务" exactly;
                // every other header hides it, so a recycled row does not keep it.
                if (mTaskItemFatherBean.fatherItemContent.equals("日常任务")) {
                    holder.tvTaskItemFatherLayoutTitleTip.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTaskItemFatherLayoutTitleTip.setVisibility(View.GONE);
                }

                holder.tvTaskItemFatherLayoutTitle.setText(mTaskItemFatherBean.fatherItemContent);

                // Only the header at adapter position 0 gets the arrow, and its dotted line is
                // hidden while expanded and shown while collapsed; other headers hide the arrow
                // and leave the dotted line's visibility as it was.
                if (fatherPosition == 0) {
                    holder.ivTaskItemFatherLayoutRight.setVisibility(View.VISIBLE);
                    holder.vTaskItemFatherLayoutDottedLine.setVisibility(mTaskItemFatherBean.isExpanded() ? View.GONE : View.VISIBLE);
                } else {
                    holder.ivTaskItemFatherLayoutRight.setVisibility(View.GONE);
                }

                //判断父项展开状态选择图标
                holder.ivTaskItemFatherLayoutRight.setImageResource(
                        mTaskItemFatherBean.isExpanded() ? R.drawable.task_icon_up_icon : R.drawable.task_icon_down_icon
                );

                //父项中控制子项显隐
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling uses the bind-time position, so only the first header expands
                        // or collapses; expand and collapse come from the base adapter and insert
                        // or remove that header's child rows below it.
                        if (fatherPosition == 0) {
                            if (mTaskItemFatherBean.isExpanded()) {
                                collapse(fatherPosition);
                            } else {
                                expand(fatherPosition);
                            }
                        }
                    }
                });
                break;
            case TYPE_CHILD:
                TaskItemChildBean mTaskItemChildBean = (TaskItemChildBean) item;
                ViewUtils.viewShutDownHardwareAcceleration(holder.vTaskItemChildLayoutDottedBorder);

                holder.tvTaskItemChildLayoutTitle.setText(mTaskItemChildBean.des);
                holder.tvTaskItemChildLayoutDescribe.setText(mTaskItemChildBean.subDes);
                holder.pbTaskItemChildLayoutProgress.setMax(mTaskItemChildBean.total);
                holder.pbTaskItemChildLayoutProgress.setProgress(mTaskItemChildBean.progress);
                // Progress text is built from the same two numbers as the bar, e.g. progress 3 and
                // total 5 give "3/5".
                holder.tvTaskItemChildLayoutProgress.setText(mTaskItemChildBean.progress + "/" + mTaskItemChildBean.total);
                // The daily sign-in task shows a fixed range string instead of its bonus; any
                // other task shows "+" and its bonus, e.g. bonus 10 gives "+10".
                holder.tvTaskItemChildLayoutTaskCoin.setText(mTaskItemChildBean.des.equals("每日签到") ? "+4～30" : "+" + mTaskItemChildBean.bonus);

                // The experience label appears only for the seven tasks whose description matches
                // one of these strings exactly; all others hide it so a recycled row does not show
                // another task's value.
                if (mTaskItemChildBean.des.equals("每日签到") || mTaskItemChildBean.des.equals("分享签到治愈图") || mTaskItemChildBean.des.equals("午安时间碎片") ||
                        mTaskItemChildBean.des.equals("晚安时间碎片") || mTaskItemChildBean.des.equals("随机聊天撩5次") || mTaskItemChildBean.des.equals("使用机器人资源5次") ||
                        mTaskItemChildBean.des.equals("守护呆呆酱5分钟以上")) {
                    holder.tvTaskItemChildLayoutExp.setVisibility(View.VISIBLE);
                    holder.tvTaskItemChildLayoutExp.setText(mTaskItemChildBean.des.equals("每日签到") ? "+4～30" : "+" + mTaskItemChildBean.exp);
                } else {
                    //隐藏
                    holder.tvTaskItemChildLayoutExp.setVisibility(View.GONE);
                }

                // Type codes pick the button style: 0 to 3, 5, 6, 9 and 10 use the go/complete
                // pair, 7 and 8 the claim flow with four statuses, 11 the start-guard/complete
                // pair; code 4 and any other value leave the button as the holder last had it.
                switch (mTaskItemChildBean.type) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 9:
                    case 10:
                        taskStatusOneOperation(mTaskItemChildBean.status, holder);
                        break;
                    case 7:
                    case 8:
                        taskStatusTwoOperation(mTaskItemChildBean, holder);
                        break;
                    case 11:
                        taskStatusThreeOperation(mTaskItemChildBean.status, holder);
                        break;
                    default:
                        break;
                }

                // Listeners are set on every bind so that they capture this row's bean rather than
                // the one the recycled holder last showed.
                childItemClickListener(holder, mTaskItemChildBean);

                break;
            default:
                break;
        }
    }

    private void childItemClickListener(TaskSystemAdapterViewHolder holder, TaskItemChildBean mTaskItemChildBean) {
        //问号
        holder.rlTaskItemChildLayoutTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了问号
                mClickTaskItemListener.clickTaskItemToTipsOperation(mTaskItemChildBean);
            }
        });

        //任务状态操作
        holder.flTaskItemChildLayoutTaskType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it matches the row's
                // current place in the list even after insertions or removals above it.
                mClickTaskItemListener.clickTaskItemOperation(mTaskItemChildBean, holder.getAdapterPosition());
            }
        });
    }

    //任务操作接口
    public interface ClickTaskItemListener {
        /**
         * 点击任务
         *
         * @param childBean 选中的item对象
         * @param position  当前位置
         */
        void clickTaskItemOperation(TaskItemChildBean childBean, int position);

        /**
         * 点击了问号
         *
         * @param childBean 当前item对象
         */
        void clickTaskItemToTipsOperation(TaskItemChildBean childBean);
    }

    //任务类型三操作
    private void taskStatusThreeOperation(int status, TaskSystemAdapterViewHolder holder) {
        // Only statuses 0 and 1 change the button; any other status leaves it unchanged.
        if (status == 0) {//初始状态
            taskNostartStyleTwo(holder);
        } else if (status == 1) {//已完成
            taskCompleteUiStyle(holder, "已完成");
        }
    }

    //任务类型二操作
    private void taskStatusTwoOperation(TaskItemChildBean mTaskItemChildBean, TaskSystemAdapterViewHolder holder) {
        // Status 1 shows the claimed style, statuses 2 and 3 share one grey style that differs
        // only in text, and status 0 shows the claim button; other values change nothing.
        if (mTaskItemChildBean.status == 1) {//表示已经领取
            taskCompleteUiStyle(holder, "已领取");
        } else if (mTaskItemChildBean.status == 2) {//未开始
            taskTimeUnCompleteOperation(holder, "未开始");
        } else if (mTaskItemChildBean.status == 3) {//已结束
            taskTimeUnCompleteOperation(holder, "已结束");
        } else if (mTaskItemChildBean.status == 0) {//表示未领取
            taskReceiveCoinOperation(holder);
        }
    }

    //任务类型一操作
    private void taskStatusOneOperation(int status, TaskSystemAdapterViewHolder holder) {
        // Same as the type-three routine except that status 0 shows the "前往" style instead of the
        // start-guard one.
        if (status == 0) {//初始状态
            taskNostartStyleOne(holder);
        } else if (status == 1) {//已完成
            taskCompleteUiStyle(holder, "已完成");
        }
    }

    //领取
    private void taskReceiveCoinOperation(TaskSystemAdapterViewHolder holder) {
        //隐藏完成状态图标
        holder.ivTaskItemChildLayoutCompleteIcon.setVisibility(View.GONE);
        //设置领取背景
        holder.flTaskItemChildLayoutTaskType.setBackgroundResource(R.drawable.shape_task_receive_bg);
        //切换图标
        TextViewUtils.switchDrawToTop(mContext, 0, holder.tvTaskItemChildLayoutGuide);
        holder.tvTaskItemChildLayoutGuide.setText("领取");
        holder.tvTaskItemChildLayoutGuide.setTextColor(mContext.getResources().getColor(R.color.taskTitleTextColor));
    }

    //未开始类型
    private void taskNostartStyleTwo(TaskSystemAdapterViewHolder holder) {
        //隐藏完成状态图标
        holder.ivTaskItemChildLayoutCompleteIcon.setVisibility(View.GONE);
        //设置开始守护背景
        holder.flTaskItemChildLayoutTaskType.setBackgroundResource(R.drawable.shape_task_startprotect_bg);
        //切换图标
        TextViewUtils.switchDrawToTop(mContext, R.drawable.tasklist_icon_more_icon, holder.tvTaskItemChildLayoutGuide);
        // The newline puts the two words on separate lines of the button.
        holder.tvTaskItemChildLayoutGuide.setText("开始\n守护");
        holder.tvTaskItemChildLayoutGuide.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    private void taskNostartStyleOne(TaskSystemAdapterViewHolder holder) {
        //隐藏完成状态图标
        holder.ivTaskItemChildLayoutCompleteIcon.setVisibility(View.GONE);
        //设置前往背景
        holder.flTaskItemChildLayoutTaskType.setBackgroundResource(R.drawable.shape_task_travel_bg);
        //切换图标
        TextViewUtils.switchDrawToTop(mContext, R.drawable.tasklist_icon_more_icon, holder.tvTaskItemChildLayoutGuide);
        holder.tvTaskItemChildLayoutGuide.setText("前往");
        holder.tvTaskItemChildLayoutGuide.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * Shared by all three type routines for the finished state; str is the label, "已完成" or "已领取",
     * and this is the only style that shows the complete icon.
     */
    private void taskCompleteUiStyle(TaskSystemAdapterViewHolder holder, String str) {
        //显示完成状态图标
        holder.ivTaskItemChildLayoutCompleteIcon.setVisibility(View.VISIBLE);
        //设置已完成背景
        holder.flTaskItemChildLayoutTaskType.setBackgroundResource(R.drawable.shape_task_complete_bg);
        //切换图标
        TextViewUtils.switchDrawToTop(mContext, 0, holder.tvTaskItemChildLayoutGuide);
        holder.tvTaskItemChildLayoutGuide.setText(str);
        holder.tvTaskItemChildLayoutGuide.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * Used for statuses 2 and 3 of types 7 and 8, which differ only in the text passed as str.
     */
    private void taskTimeUnCompleteOperation(TaskSystemAdapterViewHolder holder, String str) {
        //隐藏完成状态图标
        holder.ivTaskItemChildLayoutCompleteIcon.setVisibility(View.GONE);
        //设置未开始背景
        holder.flTaskItemChildLayoutTaskType.setBackgroundResource(R.drawable.shape_task_unstart_bg);
        //切换图标
        TextViewUtils.switchDrawToTop(mContext, 0, holder.tvTaskItemChildLayoutGuide);
        holder.tvTaskItemChildLayoutGuide.setText(str);
        holder.tvTaskItemChildLayoutGuide.setTextColor(mContext.getResources().getColor(R.color.white));
    }

}
