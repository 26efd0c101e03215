/*
 * Renders a sign-in calendar grid with one cell per day bean. onBindViewHolder labels the top row
 * with weekday names and writes the day number. It then picks the text colour, circle background
 * and retroactive tag through setCalendarUiType. Signed days are styled by their sign-in type
 * string. Unsigned days are styled by whether they fall in the current month and whether they are
 * today. The list is held by reference, so callers change it and then notify the adapter.
 */
package com.example.administrator.daidaiabu.adapter.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.mine.SigninCalendarBean;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.viewholder.activity.mine.CalendarAdapterViewHolder;

import java.util.List;

/**签到日历*/
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapterViewHolder> {

    private Context mContext;
    /**
     * Weekday headers start from Sunday, and each index matches one of the first seven grid
     * positions.
     */
    private String[] weekData = {"日","一","二","三","四","五","六"};
    private List<SigninCalendarBean> mSigninCalendarBeanList ;
    private LayoutInflater layoutInflater;

    public CalendarAdapter(Context context, List<SigninCalendarBean> mSigninCalendarBeanList){
        this.mContext = context;
        this.mSigninCalendarBeanList = mSigninCalendarBeanList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CalendarAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_calendar,parent,false);

        CalendarAdapterViewHolder mCalendarAdapterViewHolder = new CalendarAdapterViewHolder(view);

        return mCalendarAdapterViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarAdapterViewHolder holder, int position) {

        // Only the first seven cells, the top row, carry a weekday header. Later cells hide it
        // with GONE so it takes no space. The explicit reset is needed because holders are
        // recycled between rows.
        if(position < 7){
            holder.tvSignItemCurrentWeekDate.setVisibility(View.VISIBLE);
            holder.tvSignItemCurrentWeekDate.setText(weekData[position]);
        }else {
            holder.tvSignItemCurrentWeekDate.setVisibility(View.GONE);
        }

        holder.tvSignItemCurrentWeekDateDay.setText(mSigninCalendarBeanList.get(position).getCalendarDay());

        // For signed days, types "0" to "3" get white text on one of four coloured circles. Type
        // "5" gets accent text, the fifth circle and the retroactive tag.
        if (mSigninCalendarBeanList.get(position).isCalendarTimeIsSignin()){
            if (mSigninCalendarBeanList.get(position).getSigninType().equals("0")){
                setCalendarUiType(holder,mContext.getResources().getColor(R.color.white),
                        R.drawable.shape_circle_signin_one_background,false);
            }else if (mSigninCalendarBeanList.get(position).getSigninType().equals("1")){
                setCalendarUiType(holder,mContext.getResources().getColor(R.color.white),
                        R.drawable.shape_circle_signin_two_background,false);
            }else if (mSigninCalendarBeanList.get(position).getSigninType().equals("2")){
                setCalendarUiType(holder,mContext.getResources().getColor(R.color.white),
                        R.drawable.shape_circle_signin_three_background,false);
            }else if (mSigninCalendarBeanList.get(position).getSigninType().equals("3")){
                setCalendarUiType(holder,mContext.getResources().getColor(R.color.white),
                        R.drawable.shape_circle_signin_four_background,false);
            }else if (mSigninCalendarBeanList.get(position).getSigninType().equals("5")){
                setCalendarUiType(holder, mContext.getResources().getColor(R.color.signincalendarBackgroundColorOne),
                        R.drawable.shape_circle_signin_five_background,true);
            }
        }else {
            // Unsigned days inside the month get the empty circle, with accent text for today and
            // white text otherwise. Days outside the month get titleBarLineColor text on a plain
            // white background.
            if (mSigninCalendarBeanList.get(position).isCalendarTimeIsCurrentMonth()){
                if (mSigninCalendarBeanList.get(position).isCalendarTimeIsToday()){
                    setCalendarUiType(holder,mContext.getResources().getColor(R.color.signincalendarBackgroundColorOne),
                            R.drawable.shape_circle_nonesignin_background,false);
                }else {
                    setCalendarUiType(holder,mContext.getResources().getColor(R.color.white),
                            R.drawable.shape_circle_nonesignin_background,false);
                }
            }else {
                setCalendarUiType(holder,mContext.getResources().getColor(R.color.titleBarLineColor),
                        R.color.white,false);
            }
        }

    }

    /**
     * Text colour, background and tag visibility are all set on every call, so a recycled cell
     * carries nothing over from the day it showed before.
     */
    private void setCalendarUiType(CalendarAdapterViewHolder holder,int Color,int background,boolean ifretroactive){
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
        // When CommonUtil.notEmpty rejects the list, the grid shows zero cells.
        if (CommonUtil.notEmpty(mSigninCalendarBeanList))
            return mSigninCalendarBeanList.size();

        return 0;
    }
}
