/*
 * Holds direct references to the views of one exercise list row so an adapter can fill them
 * without searching the row layout on every bind. The constructor resolves each field once from
 * the inflated item view; afterwards the fields are public and read by whatever code binds the
 * row.
 */
package com.example.administrator.daidaiabu.viewholder.activity.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;

public class ExerciseListAdapterViewHolder extends BaseViewHolder {
    public ImageView ivExerciseItemExerciseEndOf;
    public RoundImageView rivExerciseItemImg;
    /**
     * activity_article_adapter_title_tv is bound to tv_exercise_item_title in the constructor, so
     * code setting the row title must use this field name.
     */
    public TextView activity_article_adapter_title_tv,tvExerciseItemExerciseOngoing,
            tvExerciseItemDownTimes, tvExerciseItemCommentsTimes;
    public RelativeLayout rlExerciseItemLayout;


    public ExerciseListAdapterViewHolder(View itemView) {
        super(itemView);


        tvExerciseItemExerciseOngoing = (TextView) itemView.findViewById(R.id.tv_exercise_item_exercise_ongoing);
        rivExerciseItemImg = (RoundImageView) itemView.findViewById(R.id.riv_exercise_item_img);
        ivExerciseItemExerciseEndOf = (ImageView) itemView.findViewById(R.id.iv_exercise_item_exercise_end_of);
        activity_article_adapter_title_tv = (TextView) itemView.findViewById(R.id.tv_exercise_item_title);
        tvExerciseItemDownTimes = (TextView) itemView.findViewById(R.id.tv_exercise_item_down_times);
        tvExerciseItemCommentsTimes = (TextView) itemView.findViewById(R.id.tv_exercise_item_comments_times);
        rlExerciseItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_exercise_item_layout);


    }
}
