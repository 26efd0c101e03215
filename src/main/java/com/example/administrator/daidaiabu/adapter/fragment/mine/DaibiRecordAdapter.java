/*
 * Shows a history of daibi changes. Each row shows the record's summary, its creation time and its
 * signed change amount, colored by sign. setmDaibiRecordBeanMap supplies the list, and
 * getItemCount returns its size, or 0 when CommonUtil.notEmpty rejects it.
 */
package com.example.administrator.daidaiabu.adapter.fragment.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.mine.DaibiRecordBean;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.viewholder.fragment.mine.DaibiRecordAdapterViewHolder;

import java.util.List;

public class DaibiRecordAdapter extends RecyclerView.Adapter<DaibiRecordAdapterViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<DaibiRecordBean.DaibiRecordBeanMap> mDaibiRecordBeanMap;

    public DaibiRecordAdapter(Context context){
        this.context=context;
        layoutInflater=LayoutInflater.from(this.context);
    }

    public void setmDaibiRecordBeanMap(List<DaibiRecordBean.DaibiRecordBeanMap> daibiRecordBeanMap) {
        this.mDaibiRecordBeanMap = daibiRecordBeanMap;
    }

    @Override
    public DaibiRecordAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.daibi_record_adapter,null);

        DaibiRecordAdapterViewHolder viewHolder=new DaibiRecordAdapterViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DaibiRecordAdapterViewHolder holder, int position) {
        holder.daibi_record_adapter_title_tv.setText(mDaibiRecordBeanMap.get(position).getSummary());
        holder.daibi_record_adapter_time_tv.setText(mDaibiRecordBeanMap.get(position).getCreateTime());

        // Negative values already carry a minus sign from String.valueOf, so only the other branch
        // adds "+". A change of -20 is shown in levelThreeBlue without an added sign, 15 is shown
        // in themeColor with a leading "+", and zero falls into the else branch and also gets the
        // "+".
        if(mDaibiRecordBeanMap.get(position).getChanges()<0){
            holder.daibi_detail_tv.setTextColor(context.getResources().getColor(R.color.levelThreeBlue));
            holder.daibi_detail_tv.setText(String.valueOf(mDaibiRecordBeanMap.get(position).getChanges()));
        }else{
            holder.daibi_detail_tv.setTextColor(context.getResources().getColor(R.color.themeColor));
            holder.daibi_detail_tv.setText("+"+mDaibiRecordBeanMap.get(position).getChanges());
        }
    }

    @Override
    public int getItemCount() {
        // Until a non-empty list is set, the count is 0, so onBindViewHolder never reads the list.
        if(CommonUtil.notEmpty(mDaibiRecordBeanMap)){
            return mDaibiRecordBeanMap.size();
        }else{
            return 0;
        }
    }
}
