/*
 * Caches the views of one calendar day cell, found once when the holder is created, so the adapter
 * can set the date, day text and retroactive label for each position without further lookups.
 */
package com.example.administrator.daidaiabu.viewholder.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

public class CalendarAdapterViewHolder extends RecyclerView.ViewHolder {
    public TextView tvSignItemCurrentWeekDate,
            tvSignItemCurrentWeekDateDay,
            tvSignItemCurrentWeekDateRetroactive;
    public LinearLayout llSignItemCurrentWeekDateLayout;

    /**
     * Each cast assumes the layout uses the matching widget type for that id; another type throws
     * ClassCastException here.
     */
    public CalendarAdapterViewHolder(View itemView) {
        super(itemView);
        tvSignItemCurrentWeekDate = (TextView) itemView.findViewById(R.id.tv_sign_item_current_week_date);
        llSignItemCurrentWeekDateLayout = (LinearLayout) itemView.findViewById(R.id.ll_sign_item_current_week_date_layout);
        tvSignItemCurrentWeekDateDay = (TextView) itemView.findViewById(R.id.tv_sign_item_current_week_date_day);
        tvSignItemCurrentWeekDateRetroactive = (TextView) itemView.findViewById(R.id.tv_sign_item_current_week_date_retroactive);
    }
}
