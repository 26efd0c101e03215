/*
 * Holds the views of one goods row in a RecyclerView list, found once when the holder is built so
 * that later binding can set images, texts and click handling through the public fields without
 * searching the view tree again. The constructor is the only place these fields are assigned.
 */
package com.example.administrator.daidaiabu.viewholder.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;

/**
 * A field whose id is absent from the inflated row layout is left null, so the layout and these
 * ids must be kept in step.
 */
public class DaibiExchangeGoodsAdapterViewHolder extends RecyclerView.ViewHolder {
    //点击的RelativeLayout
    public RelativeLayout daibiexchangegoods_adapter_click_rl;
    //奖品图片
    public RoundImageView daibiexchangegoods_adapter_prizesimg_riv;
    //奖品类型
    public TextView daibiexchangegoods_adapter_prizetype_tv;
    //奖品状态
    public ImageView daibiexchangegoods_adapter_prizestate_iv;
    //货物标题
    public TextView daibiexchangegoods_adapter_goodstitle_tv;
    //奖品价格
    public TextView daibiexchangegoods_adapter_prizeprice_tv;
    //奖品库存
    public TextView daibiexchangegoods_adapter_prizeinventory_tv;
    //奖品时间
    public TextView daibiexchangegoods_adapter_time_tv;

    public DaibiExchangeGoodsAdapterViewHolder(View itemView) {
        super(itemView);

        // This is the one lookup whose id does not follow its field's name, so a layout change
        // must keep this exact id.
        daibiexchangegoods_adapter_click_rl=itemView.findViewById(R.id.rl_daibi_exchange_goods_item_click);

        daibiexchangegoods_adapter_prizesimg_riv=itemView.findViewById(R.id.daibiexchangegoods_adapter_prizesimg_riv);
        daibiexchangegoods_adapter_prizetype_tv=itemView.findViewById(R.id.daibiexchangegoods_adapter_prizetype_tv);
        daibiexchangegoods_adapter_prizestate_iv=itemView.findViewById(R.id.daibiexchangegoods_adapter_prizestate_iv);
        daibiexchangegoods_adapter_goodstitle_tv=itemView.findViewById(R.id.daibiexchangegoods_adapter_goodstitle_tv);
        daibiexchangegoods_adapter_prizeprice_tv=itemView.findViewById(R.id.daibiexchangegoods_adapter_prizeprice_tv);
        daibiexchangegoods_adapter_prizeinventory_tv=itemView.findViewById(R.id.daibiexchangegoods_adapter_prizeinventory_tv);
        daibiexchangegoods_adapter_time_tv=itemView.findViewById(R.id.daibiexchangegoods_adapter_time_tv);
    }
}
