/*
 * Caches the views of one day in the current-week sign-in strip, found once at construction so the
 * adapter can fill date, day and retroactive text for each position without further lookups.
 */
package com.example.administrator.daidaiabu.viewholder.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

public class CurrentWeekDateAdapterViewHolder extends RecyclerView.ViewHolder {
    public TextView tvSignItemCurrentWeekDate,
            tvSignItemCurrentWeekDateDay,
            tvSignItemCurrentWeekDateRetroactive;
    public LinearLayout llSignItemCurrentWeekDateLayout;

    /**
     * Reads the same four ids as CalendarAdapterViewHolder, so both holders can be built on the
     * same item layout.
     */
    public CurrentWeekDateAdapterViewHolder(View itemView) {
        super(itemView);
        tvSignItemCurrentWeekDate = (TextView) itemView.findViewById(R.id.tv_sign_item_current_week_date);
        llSignItemCurrentWeekDateLayout = (LinearLayout) itemView.findViewById(R.id.ll_sign_item_current_week_date_layout);
        tvSignItemCurrentWeekDateDay = (TextView) itemView.findViewById(R.id.tv_sign_item_current_week_date_day);
        tvSignItemCurrentWeekDateRetroactive = (TextView) itemView.findViewById(R.id.tv_sign_item_current_week_date_retroactive);
    }
}
