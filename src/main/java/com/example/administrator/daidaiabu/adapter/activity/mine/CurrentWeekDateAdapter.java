/*
 * Shows the current week as a row of day cells, each with a weekday label, a day number and a
 * style taken from the bean. Unlike the month calendar, there is no separate signed flag: the
 * integer sign-in type alone selects the style. Any value outside 0 to 3 and 5 is treated as an
 * unsigned day and styled by whether it is today. setCalendarUiType applies text colour,
 * background and the retroactive tag together.
 */
package com.example.administrator.daidaiabu.adapter.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.mine.WeekSigninCalendarBean;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.viewholder.activity.mine.CurrentWeekDateAdapterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CurrentWeekDateAdapter extends RecyclerView.Adapter<CurrentWeekDateAdapterViewHolder>{

    private Context context;
    private List<WeekSigninCalendarBean> dateList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Labels run Monday to Sunday and are read by position, so the list is laid out Monday first
     * and holds at most seven days.
     */
    private String[] weekData = {"一","二","三","四","五","六","日"};

    public CurrentWeekDateAdapter(Context context, List<WeekSigninCalendarBean> dateList){
        this.context = context;
        this.dateList = dateList;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CurrentWeekDateAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.adapter_current_week_date,parent,false);

        CurrentWeekDateAdapterViewHolder mCurrentWeekDateAdapterViewHolder = new CurrentWeekDateAdapterViewHolder(view);
        return mCurrentWeekDateAdapterViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CurrentWeekDateAdapterViewHolder holder, int position) {

        holder.tvSignItemCurrentWeekDate.setText(weekData[position]);
        holder.tvSignItemCurrentWeekDateDay.setText(dateList.get(position).getDays());
        // Types 0 to 3 pick one of four coloured circles with white text. Type 5 uses accent text
        // and the fifth circle, and shows the retroactive tag.
        if (dateList.get(position).getSigninType() == 0){
            setCalendarUiType(holder,context.getResources().getColor(R.color.white),
                    R.drawable.shape_circle_signin_one_background,false);
        }else if (dateList.get(position).getSigninType() == 1){
            setCalendarUiType(holder,context.getResources().getColor(R.color.white),
                    R.drawable.shape_circle_signin_two_background,false);
        }else if (dateList.get(position).getSigninType() == 2){
            setCalendarUiType(holder,context.getResources().getColor(R.color.white),
                    R.drawable.shape_circle_signin_three_background,false);
        }else if (dateList.get(position).getSigninType() == 3){
            setCalendarUiType(holder,context.getResources().getColor(R.color.white),
                    R.drawable.shape_circle_signin_four_background,false);
        }else if (dateList.get(position).getSigninType() == 5){
            setCalendarUiType(holder, context.getResources().getColor(R.color.signincalendarBackgroundColorOne),
                    R.drawable.shape_circle_signin_five_background,true);
        }else {
            // For example, a bean with type 4 reaches this branch. If it is today, its number is
            // drawn in the accent colour on the empty circle; otherwise it is drawn in white.
            if (dateList.get(position).isIfToday()){
                setCalendarUiType(holder,context.getResources().getColor(R.color.signincalendarBackgroundColorOne),
                        R.drawable.shape_circle_nonesignin_background,false);
            }else {
                setCalendarUiType(holder,context.getResources().getColor(R.color.white),
                        R.drawable.shape_circle_nonesignin_background,false);
            }
        }

    }

    /**
     * All three parts are set on every call, so a recycled cell keeps nothing from the day it
     * showed before.
     */
    private void setCalendarUiType(CurrentWeekDateAdapterViewHolder holder,int Color,int background,boolean ifretroactive){
        holder.tvSignItemCurrentWeekDateDay.setTextColor(Color);
        holder.llSignItemCurrentWeekDateLayout.setBackgroundResource(background);
        if (ifretroactive){
            holder.tvSignItemCurrentWeekDateRetroactive.setVisibility(View.VISIBLE);
        }else {
            holder.tvSignItemCurrentWeekDateRetroactive.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // When CommonUtil.notEmpty rejects the list, the row shows no cells.
        if (CommonUtil.notEmpty(dateList))
            return dateList.size();

        return 0;
    }
}
