/*
 * Lists exchange records. Each row shows the prize image and name, the daibi amount, an exchange
 * number, a virtual or physical label, the creation time and a processing or shipped status badge.
 * setmPrizesRecordDataBeanMap supplies the list, getItemCount sizes the list from it, and
 * onBindViewHolder fills the views and computes two flags. The row's click handler passes the
 * exchange id, icon, both flags and the displayed name, time and amount to the listener given to
 * the constructor, which is expected to open a detail page.
 */
package com.example.administrator.daidaiabu.adapter.fragment.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesRecordDataBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.DaibiExchangeRecordClickIndexPageInterface;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.viewholder.fragment.mine.DaibiExchangeRecordAdapterViewHolder;

import java.util.List;

public class DaibiExchangeRecordAdapter extends RecyclerView.Adapter<DaibiExchangeRecordAdapterViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private DaibiExchangeRecordClickIndexPageInterface mDaibiExchangeRecordClickIndexPageInterface;
    private List<PrizesRecordDataBean.PrizesRecordDataBeanMap> mPrizesRecordDataBeanMap;

    public DaibiExchangeRecordAdapter(Context context,DaibiExchangeRecordClickIndexPageInterface daibiExchangeRecordClickIndexPageInterface){
        this.context=context;
        this.mDaibiExchangeRecordClickIndexPageInterface=daibiExchangeRecordClickIndexPageInterface;
        layoutInflater=LayoutInflater.from(this.context);
    }

    public void setmPrizesRecordDataBeanMap(List<PrizesRecordDataBean.PrizesRecordDataBeanMap> prizesRecordDataBeanMap) {
        this.mPrizesRecordDataBeanMap = prizesRecordDataBeanMap;
    }

    @Override
    public DaibiExchangeRecordAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.daibi_exchange_record_adapter,null);

        DaibiExchangeRecordAdapterViewHolder viewHolder=new DaibiExchangeRecordAdapterViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DaibiExchangeRecordAdapterViewHolder holder,final int position) {
        LoadImageUtils.glideLoadNetWorkImage(context,holder.daibiexchange_record_adapter_riv,mPrizesRecordDataBeanMap.get(position).getIcon(),R.drawable.place_holder_figure);
        holder.daibiexchange_record_adapter_goodsname_tv.setText(mPrizesRecordDataBeanMap.get(position).getPrizesName());
        holder.daibiexchange_record_adapter_daibinum_tv.setText(String.valueOf(mPrizesRecordDataBeanMap.get(position).getCoin()));
        holder.daibiexchange_record_adapter_forno_tv.setText("兑换号："+mPrizesRecordDataBeanMap.get(position).getJottaId());

        // True only for type "4" (physical); "0" to "3" give false. Any other string leaves it
        // false and leaves the type label's text and background as they were from an earlier bind.
        boolean prizesType=false;
        // True only when the status is "1" (shipped). Status "0" gives false, and any other status
        // also leaves it false without updating the badge text, color or background.
        boolean prizesState=false;

        String type=mPrizesRecordDataBeanMap.get(position).getType();
        switch(type){
            case "0":
            case "1":
            case "2":
            case "3"://虚拟

                prizesType=false;
                holder.daibiexchange_record_adapter_goodstype_tv.setText("虚拟");
                holder.daibiexchange_record_adapter_goodstype_tv.setBackgroundResource(R.drawable.rounded_corners_level_two_blue_background);

                break;
            case "4"://实体

                prizesType=true;
                holder.daibiexchange_record_adapter_goodstype_tv.setText("实体");
                holder.daibiexchange_record_adapter_goodstype_tv.setBackgroundResource(R.drawable.rounded_corners_level_two_pink_background);

                break;
        }

        holder.daibiexchange_record_adapter_goodstime_tv.setText(mPrizesRecordDataBeanMap.get(position).getCreateTime());

        // Calling equals on the literal means a null status matches neither branch instead of
        // throwing.
        if("0".equals(mPrizesRecordDataBeanMap.get(position).getStatus())){
            prizesState=false;
            holder.daibiexchange_record_adapter_progressofstate.setText("处理中");
            holder.daibiexchange_record_adapter_progressofstate.setTextColor(context.getResources().getColor(R.color.levelThreeBlue));
            holder.daibiexchange_record_adapter_progressofstate.setBackgroundResource(R.drawable.rounded_corners_border_level_three_blue_background);
        }else if("1".equals(mPrizesRecordDataBeanMap.get(position).getStatus())){
            prizesState=true;
            holder.daibiexchange_record_adapter_progressofstate.setText("已发货");
            holder.daibiexchange_record_adapter_progressofstate.setTextColor(context.getResources().getColor(R.color.themeColor));
            holder.daibiexchange_record_adapter_progressofstate.setBackgroundResource(R.drawable.rounded_corners_border_theme_color_background);
        }

        // These final copies let the anonymous click listener capture the flags worked out for
        // this bind.
        final boolean finalPrizesState = prizesState;
        final boolean finalPrizesType = prizesType;

        // The handler uses the position captured at bind time. The name, time and amount are read
        // from the text views, so they reach the callback exactly as displayed: the amount as the
        // string of getCoin and the time as the raw createTime text.
        holder.daibiexchange_record_adapter_clickrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行下一步操作，跳转相关详情页
                mDaibiExchangeRecordClickIndexPageInterface.indexPageDaibiExchangeRecordDetailes(mPrizesRecordDataBeanMap.get(position).getJottaId(),//兑换Id
                        mPrizesRecordDataBeanMap.get(position).getIcon(),//图片地址
                        finalPrizesType,//true：实体；false：虚拟；
                        finalPrizesState,//false:未发货；true：已发货；
                        holder.daibiexchange_record_adapter_goodsname_tv.getText().toString(),//标题
                        holder.daibiexchange_record_adapter_goodstime_tv.getText().toString(),//兑换时间
                        holder.daibiexchange_record_adapter_daibinum_tv.getText().toString());//歹币数
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no list set, or one CommonUtil.notEmpty rejects, no rows are shown.
        if(CommonUtil.notEmpty(mPrizesRecordDataBeanMap)){
            return mPrizesRecordDataBeanMap.size();
        }else{
            return 0;
        }
    }
}
