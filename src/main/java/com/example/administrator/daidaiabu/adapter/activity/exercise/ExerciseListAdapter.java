/*
 * Binds each exercise entry into a list row and opens that exercise's detail screen on tap.
 * convert fills in the icon, title, like count and comment count. It then compares the current
 * time with the entry's start and end strings to pick a status badge. The click listener passes
 * the activity id and a fragment name to ShowActivity, which is left to display the named
 * fragment.
 */
package com.example.administrator.daidaiabu.adapter.activity.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.exercise.ExerciseFragmentListDataBean;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.TimeUtils;
import com.example.administrator.daidaiabu.viewholder.activity.exercise.ExerciseListAdapterViewHolder;

import java.util.List;

/**练习列表*/
public class ExerciseListAdapter extends BaseQuickAdapter<ExerciseFragmentListDataBean.MapBean,ExerciseListAdapterViewHolder>{

    /**
     * Rows are inflated from activity_exercise_list_adapter, and the given list becomes
     * BaseQuickAdapter's row data.
     */
    public ExerciseListAdapter(List<ExerciseFragmentListDataBean.MapBean> data) {
        super(R.layout.activity_exercise_list_adapter,data);
    }

    @Override
    protected void convert(ExerciseListAdapterViewHolder helper, final ExerciseFragmentListDataBean.MapBean item) {
        /**练习头像*/
        LoadImageUtils.glideLoadNetWorkImage(mContext,helper.rivExerciseItemImg,
                item.getIcon(), R.drawable.place_holder_figure);
        /**练习标题*/
        helper.activity_article_adapter_title_tv.setText(item.getTitle());
        /**练习点赞数*/
        helper.tvExerciseItemDownTimes.setText(item.getPraiseCount());
        /**练习评论数*/
        helper.tvExerciseItemCommentsTimes.setText(item.getDiscussCount());
        // The current time is formatted and then parsed back with the same pattern as the start
        // and end strings, so all three stamps are compared at the same precision.
        long todaysTimeStamp = TimeUtils.string2Long(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"),
                "yyyy-MM-dd HH:mm:ss");

        long startTimeStamp = TimeUtils.string2Long(item.getStart(),"yyyy-MM-dd HH:mm:ss");

        long endTimeStamp = TimeUtils.string2Long(item.getEnd(),"yyyy-MM-dd HH:mm:ss");

        // There are three states. The entry is ongoing when now lies within start and end
        // inclusive, and ended after end. Before start, neither badge is shown. For example, with
        // start 500, end 900 and now 1000, the first test fails and the second holds, so only the
        // ended image shows.
        if (todaysTimeStamp >= startTimeStamp && todaysTimeStamp <= endTimeStamp){
            // Both badge views are set in every branch because rows are recycled and would
            // otherwise keep the previous item's badge.
            helper.tvExerciseItemExerciseOngoing.setVisibility(View.VISIBLE);
            helper.ivExerciseItemExerciseEndOf.setVisibility(View.GONE);
        }else if (todaysTimeStamp > endTimeStamp){
            helper.tvExerciseItemExerciseOngoing.setVisibility(View.GONE);
            helper.ivExerciseItemExerciseEndOf.setVisibility(View.VISIBLE);
        }else {
            helper.tvExerciseItemExerciseOngoing.setVisibility(View.GONE);
            helper.ivExerciseItemExerciseEndOf.setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.erro("getActivityId："+item.getActivityId());

                Intent intent = new Intent(mContext,ShowActivity.class);
                Bundle bundle = new Bundle();
                // The bundle travels under the "FragmentInfo" extra and carries the id plus the
                // name of the fragment to show. item is final, so the listener reads the entry
                // bound here.
                bundle.putInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY,item.getActivityId());
                bundle.putString("FragmentName", "ExerciseDetailPageFragment");
                intent.putExtra("FragmentInfo",bundle);

                ShowActivity.startShowActivity(mContext,intent);
            }
        });
    }
}
