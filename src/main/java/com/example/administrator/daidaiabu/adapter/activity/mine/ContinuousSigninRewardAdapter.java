/*
 * Draws a seven-day streak strip. Each Boolean in the list marks whether that day of the streak is
 * reached, and each cell shows a day icon between a left and a right connector bar.
 * setContinuousSigninDayNumber tells the adapter where the reached run ends, so the bar leaving
 * that day is drawn in the unreached colour. The setter only stores the number, so it must be
 * called before binding or followed by a notify call.
 */
package com.example.administrator.daidaiabu.adapter.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.viewholder.activity.mine.ContinuousSignInRewardAdapterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContinuousSigninRewardAdapter extends RecyclerView.Adapter<ContinuousSignInRewardAdapterViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Boolean> mSigninRewardListAdapterBeanList = new ArrayList<>();
    /**
     * This defaults to 0, which makes the compared index -1. No position ever equals -1, so until
     * the setter runs, every reached cell draws its right bar in the progress colour.
     */
    private int continuousSigninDayNumber;
    private String[] dayData = {"1天","2天","3天","4天","5天","6天","7天"};
    /**
     * Both icon arrays hold seven entries and are indexed by position, so the list is expected to
     * hold at most seven days.
     */
    private int[] signinImg = {R.drawable.sign_one_day_pre_icon,R.drawable.sign_two_day_pre_icon,
            R.drawable.sign_three_day_pre_icon,R.drawable.sign_four_day_pre_icon,
            R.drawable.sign_five_day_pre_icon,R.drawable.sign_six_day_pre_icon,R.drawable.sign_seven_day_pre_icon};
    private int[] noSigninImg = {R.drawable.sign_one_day_icon,R.drawable.sign_two_day_icon,
            R.drawable.sign_three_day_icon,R.drawable.sign_four_day_icon,
            R.drawable.sign_five_day_icon,R.drawable.sign_six_day_icon,R.drawable.sign_seven_day_icon};

    public ContinuousSigninRewardAdapter(Context context, List<Boolean> mSigninRewardListAdapterBeanList){
        this.mContext = context;
        this.mSigninRewardListAdapterBeanList = mSigninRewardListAdapterBeanList;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setContinuousSigninDayNumber(int continuousSigninDayNumber) {
        this.continuousSigninDayNumber = continuousSigninDayNumber;
    }

    @NonNull
    @Override
    public ContinuousSignInRewardAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.adapter_continuos_signin_reward,parent,false);

        ContinuousSignInRewardAdapterViewHolder viewHolder = new ContinuousSignInRewardAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ContinuousSignInRewardAdapterViewHolder holder, int position) {

        // The ends of the strip have no neighbour, so the first cell hides its left bar and the
        // last cell hides its right bar.
        holder.vSignItemContinueSignRewardLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.vSignItemContinueSignRewardRight.setVisibility(position == mSigninRewardListAdapterBeanList.size() - 1 ? View.GONE : View.VISIBLE);

        if (mSigninRewardListAdapterBeanList.get(position)){

            holder.vSignItemContinueSignRewardLeft.setBackgroundResource(R.color.taskProgressbarProgressColor);
            // For example, with day number 3 and list [true, true, true, false, false, false,
            // false], cells 0 and 1 draw both bars in the progress colour. Cell 2 draws its right
            // bar in lineColor. Cells 3 onward take the unreached branch.
            holder.vSignItemContinueSignRewardRight.setBackgroundResource(
                    position == continuousSigninDayNumber - 1 ? R.color.lineColor : R.color.taskProgressbarProgressColor);

            holder.ivSignItemContinueSignReward.setImageResource(signinImg[position]);

            holder.ivSignItemContinueSignRewardIfSign.setImageResource(R.drawable.sign_circle_pre_icon);

        }else {

            // Unreached days draw both bars in lineColor and show the plain day icon with the
            // empty circle.
            holder.vSignItemContinueSignRewardLeft.setBackgroundResource(R.color.lineColor);
            holder.vSignItemContinueSignRewardRight.setBackgroundResource(R.color.lineColor);

            holder.ivSignItemContinueSignReward.setImageResource(noSigninImg[position]);

            holder.ivSignItemContinueSignRewardIfSign.setImageResource(R.drawable.sign_circle_icon);

        }
    }

    @Override
    public int getItemCount() {

        if (CommonUtil.notEmpty(mSigninRewardListAdapterBeanList))
            return mSigninRewardListAdapterBeanList.size();

        return 0;
    }
}
