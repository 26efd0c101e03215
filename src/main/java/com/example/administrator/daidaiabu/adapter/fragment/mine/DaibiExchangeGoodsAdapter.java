/*
 * Shows a list of prizes priced in daibi, each with an image, a virtual or physical label, a state
 * icon, a name, a price, the remaining count and a start-to-end date range. setmPrizesDataBeanMap
 * supplies the list, and getItemCount returns its size when CommonUtil.notEmpty accepts it, or 0
 * otherwise. onBindViewHolder works out a type flag and a state code for each row from its type
 * string, count and time window. A tap re-checks stock and the window; only an available prize
 * reaches the listener passed to the constructor, which receives its id, icon, state, displayed
 * texts, type flag, count and raw type.
 */
package com.example.administrator.daidaiabu.adapter.fragment.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesDataBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.DaibiExchangeGoodsClickIndexPageInterface;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.TimeUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.viewholder.fragment.mine.DaibiExchangeGoodsAdapterViewHolder;

import java.util.List;

public class DaibiExchangeGoodsAdapter extends RecyclerView.Adapter<DaibiExchangeGoodsAdapterViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<PrizesDataBean.PrizesDataBeanMap> mPrizesDataBeanMap;
    private DaibiExchangeGoodsClickIndexPageInterface mDaibiExchangeGoodsClickIndexPageInterface;

    public DaibiExchangeGoodsAdapter(Context context, DaibiExchangeGoodsClickIndexPageInterface daibiExchangeGoodsClickIndexPageInterface){
        mContext=context;
        mDaibiExchangeGoodsClickIndexPageInterface=daibiExchangeGoodsClickIndexPageInterface;
        layoutInflater=LayoutInflater.from(mContext);
    }

    public void setmPrizesDataBeanMap(List<PrizesDataBean.PrizesDataBeanMap> prizesDataBeanMap) {
        this.mPrizesDataBeanMap = prizesDataBeanMap;
    }

    @Override
    public DaibiExchangeGoodsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.daibi_exchange_goods_adapter,null);

        DaibiExchangeGoodsAdapterViewHolder viewHolder=new DaibiExchangeGoodsAdapterViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DaibiExchangeGoodsAdapterViewHolder holder, final int position) {
        LoadImageUtils.glideLoadNetWorkImage(mContext,holder.daibiexchangegoods_adapter_prizesimg_riv,mPrizesDataBeanMap.get(position).getIcon(),R.drawable.place_holder_figure);
        // State codes follow the comment on the count check below: 0 ongoing, 1 not started, 2
        // ended, 3 sold out. The value starts at 0 and stays 0 unless a branch below assigns it.
        int prizesState=0;
        // True only for type "4" (physical); "0" to "3" give false (virtual). Any other type
        // string matches no case, so the flag stays false and the label view keeps whatever text
        // and background it had before.
        boolean prizesType=false;

        String type=mPrizesDataBeanMap.get(position).getType();
        switch(type){
            case "0":
            case "1":
            case "2":
            case "3"://虚拟

                prizesType=false;
                holder.daibiexchangegoods_adapter_prizetype_tv.setText("虚拟");
                holder.daibiexchangegoods_adapter_prizetype_tv.setBackgroundResource(R.drawable.rounded_topleft_and_bottom_right_corners_level_two_blue_background);

                break;
            case "4"://实体

                prizesType=true;
                holder.daibiexchangegoods_adapter_prizetype_tv.setText("实体");
                holder.daibiexchangegoods_adapter_prizetype_tv.setBackgroundResource(R.drawable.rounded_top_left_and_bottom_right_corners_level_two_pink_background);

                break;
        }

        // The current time is formatted and parsed back with the same pattern used for start and
        // end, so all three timestamps come from the same conversion and compare at one-second
        // precision.
        long todayTimeStamp= TimeUtils.string2Long(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss");
        long prizeStartTimeStamp=TimeUtils.string2Long(mPrizesDataBeanMap.get(position).getStart(),"yyyy-MM-dd HH:mm:ss");
        long prizeEndTimeStamp=TimeUtils.string2Long(mPrizesDataBeanMap.get(position).getEnd(),"yyyy-MM-dd HH:mm:ss");

        // A zero count takes priority over the time window, so a sold-out prize shows state 3 even
        // while its window is current.
        if(mPrizesDataBeanMap.get(position).getCount()==0){//0:正在进行；1：未开启；2：已结束；3：已抢完；
            prizesState=3;
            holder.daibiexchangegoods_adapter_prizestate_iv.setImageResource(R.drawable.snapped_up_the_icon);
        }else{
            // The window includes both ends: a current time equal to start or end counts as
            // ongoing. When start is not after end, exactly one of these three independent tests
            // matches; for example, with now before start only the second test sets state 1.
            if(todayTimeStamp>=prizeStartTimeStamp&&todayTimeStamp<=prizeEndTimeStamp){//正在进行
                prizesState=0;
                holder.daibiexchangegoods_adapter_prizestate_iv.setImageResource(R.drawable.ongoing_icon);
            }

            if(todayTimeStamp<prizeStartTimeStamp){//未开启
                prizesState=1;
                holder.daibiexchangegoods_adapter_prizestate_iv.setImageResource(R.drawable.not_unlock_icon);
            }

            if(todayTimeStamp>prizeEndTimeStamp){//已结束
                prizesState=2;
                holder.daibiexchangegoods_adapter_prizestate_iv.setImageResource(R.drawable.has_ended_icon);
            }
        }

        holder.daibiexchangegoods_adapter_goodstitle_tv.setText(mPrizesDataBeanMap.get(position).getName());
        holder.daibiexchangegoods_adapter_prizeprice_tv.setText(String.valueOf(mPrizesDataBeanMap.get(position).getCoin()));
        holder.daibiexchangegoods_adapter_prizeinventory_tv.setText("剩："+mPrizesDataBeanMap.get(position).getCount()+"件");
        holder.daibiexchangegoods_adapter_time_tv.setText(TimeUtils.formatDate(mPrizesDataBeanMap.get(position).getStart(),"yyyy.MM.dd")+"-"+TimeUtils.formatDate(mPrizesDataBeanMap.get(position).getEnd(),"yyyy.MM.dd"));

        //item点击事件
        final int finalPrizesState = prizesState;
        // These final copies let the anonymous listener capture the state and type worked out for
        // this bind.
        final boolean finalPrizesType = prizesType;

        holder.daibiexchangegoods_adapter_click_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click reuses the position and timestamps captured at bind time, not the time
                // of the tap. A row bound before its start still reports not started until it is
                // rebound. The checks run in order: sold out, not started, ended. An ongoing prize
                // falls through to the callback.
                if(mPrizesDataBeanMap.get(position).getCount()==0){
                    ToastUtils.getInstance().daidaiToastStyleD(mContext,"当前奖品已抢完！");
                }else{
                    if(todayTimeStamp<prizeStartTimeStamp){
                        ToastUtils.getInstance().daidaiToastStyleD(mContext,"当前奖品未开始！");
                        return;
                    }

                    // After this check the callback receives the title, date range and price read
                    // back from the text views, so they arrive in display form (date range as
                    // yyyy.MM.dd-yyyy.MM.dd). The count is cast to int.
                    if(todayTimeStamp>prizeEndTimeStamp){
                        ToastUtils.getInstance().daidaiToastStyleD(mContext,"当前奖品兑换已结束！");
                        return;
                    }

                    //进行下一步操作
                    mDaibiExchangeGoodsClickIndexPageInterface.indexExchangeGoodsPage(mPrizesDataBeanMap.get(position).getPrizesId(),mPrizesDataBeanMap.get(position).getIcon(),
                            finalPrizesState,holder.daibiexchangegoods_adapter_goodstitle_tv.getText().toString(), finalPrizesType,
                            holder.daibiexchangegoods_adapter_time_tv.getText().toString(),holder.daibiexchangegoods_adapter_prizeprice_tv.getText().toString(),
                            (int) mPrizesDataBeanMap.get(position).getCount(),mPrizesDataBeanMap.get(position).getType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no list set, or one CommonUtil.notEmpty rejects, the list shows no rows and
        // onBindViewHolder is never reached.
        if(CommonUtil.notEmpty(mPrizesDataBeanMap)){
            return mPrizesDataBeanMap.size();
        }else{
            return 0;
        }
    }
}
