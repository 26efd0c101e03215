/*
 * Caches the layout, icon and label of one sign-in operation item, resolved once from the item
 * view so an adapter can set them per position.
 */
package com.example.administrator.daidaiabu.viewholder.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

public class SignInOperationAdapterViewHolder extends RecyclerView.ViewHolder  {
    public TextView tvSignOperationItem;
    public ImageView ivSignOperationItem;
    public LinearLayout llSignOperationLayout;

    /**
     * A missing id leaves its field null, so binding code would fail only when it first touches
     * that field.
     */
    public SignInOperationAdapterViewHolder(View itemView) {
        super(itemView);
        llSignOperationLayout = (LinearLayout) itemView.findViewById(R.id.ll_sign_operation_layout);
        ivSignOperationItem = (ImageView) itemView.findViewById(R.id.iv_sign_operation_item);
        tvSignOperationItem = (TextView) itemView.findViewById(R.id.tv_sign_operation_item);
    }
}
