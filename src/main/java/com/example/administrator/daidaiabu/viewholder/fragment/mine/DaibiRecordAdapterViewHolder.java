/*
 * Keeps the title, time and detail text views of one record row, found once by id in the
 * constructor so binding code can fill them through the public fields without repeated lookups.
 */
package com.example.administrator.daidaiabu.viewholder.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

public class DaibiRecordAdapterViewHolder extends RecyclerView.ViewHolder {
    //标题
    public TextView daibi_record_adapter_title_tv;
    //时间
    public TextView daibi_record_adapter_time_tv;
    //点击详情
    public TextView daibi_detail_tv;
    public DaibiRecordAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        daibi_record_adapter_title_tv=itemView.findViewById(R.id.daibi_record_adapter_title_tv);
        daibi_record_adapter_time_tv=itemView.findViewById(R.id.daibi_record_adapter_time_tv);
        daibi_detail_tv=itemView.findViewById(R.id.daibi_detail_tv);
    }
}
