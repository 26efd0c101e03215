/*
 * Caches the views of one exchange-record row for a RecyclerView adapter. The constructor looks up
 * the row container, the product image, five text fields and a state button by id on the row view.
 * Binding code then reads and writes them through the public fields, since nothing here sets
 * content or listeners.
 */
package com.example.administrator.daidaiabu.viewholder.fragment.mine;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;

public class DaibiExchangeRecordAdapterViewHolder extends RecyclerView.ViewHolder {
    //整体模块的Relativelayout
    public RelativeLayout daibiexchange_record_adapter_clickrl;
    //商品的图片
    public RoundImageView daibiexchange_record_adapter_riv;
    //商品名称
    public TextView daibiexchange_record_adapter_goodsname_tv;
    //领取编号标识
    public TextView daibiexchange_record_adapter_forno_tv;
    //商品的type
    public TextView daibiexchange_record_adapter_goodstype_tv;
    //所需要的代币数量
    public TextView daibiexchange_record_adapter_daibinum_tv;
    //商品时间
    public TextView daibiexchange_record_adapter_goodstime_tv;
    //显示物品的状态，如派送中
    public Button daibiexchange_record_adapter_progressofstate;
    /**
     * The row view is passed to the RecyclerView.ViewHolder constructor first, which keeps it as
     * itemView, and each lookup below searches only inside that row.
     */
    public DaibiExchangeRecordAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        daibiexchange_record_adapter_clickrl=itemView.findViewById(R.id.daibiexchange_record_adapter_clickrl);

        daibiexchange_record_adapter_riv=itemView.findViewById(R.id.daibiexchange_record_adapter_riv);
        daibiexchange_record_adapter_goodsname_tv=itemView.findViewById(R.id.daibiexchange_record_adapter_goodsname_tv);
        daibiexchange_record_adapter_forno_tv=itemView.findViewById(R.id.daibiexchange_record_adapter_forno_tv);
        daibiexchange_record_adapter_goodstype_tv=itemView.findViewById(R.id.daibiexchange_record_adapter_goodstype_tv);
        daibiexchange_record_adapter_daibinum_tv=itemView.findViewById(R.id.daibiexchange_record_adapter_daibinum_tv);
        daibiexchange_record_adapter_goodstime_tv=itemView.findViewById(R.id.daibiexchange_record_adapter_goodstime_tv);
        // The field is typed Button, so the view with this id in the row layout must be a Button
        // or a subclass, or the assignment throws ClassCastException when the holder is built.
        daibiexchange_record_adapter_progressofstate=itemView.findViewById(R.id.daibiexchange_record_adapter_progressofstate);
    }
}
