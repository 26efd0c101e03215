/*
 * Holds the layout, picture and delete icon of one row in a picture-selection list, each looked up
 * once from the item view in the constructor.
 */
package com.example.administrator.daidaiabu.viewholder.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

public class SelectPictureOperationAdapterViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout select_picture_operation_adapter_rl;
    public ImageView select_picture_operation_adapter_image_iv;
    public ImageView select_picture_operation_adapter_deleteimg_icon;

    /**
     * Field names match their view ids exactly, so renaming an id in the row layout means changing
     * the matching field and lookup too.
     */
    public SelectPictureOperationAdapterViewHolder(View itemView) {
        super(itemView);
        select_picture_operation_adapter_rl = itemView.findViewById(R.id.select_picture_operation_adapter_rl);
        select_picture_operation_adapter_image_iv = itemView.findViewById(R.id.select_picture_operation_adapter_image_iv);
        select_picture_operation_adapter_deleteimg_icon = itemView.findViewById(R.id.select_picture_operation_adapter_deleteimg_icon);

    }
}
