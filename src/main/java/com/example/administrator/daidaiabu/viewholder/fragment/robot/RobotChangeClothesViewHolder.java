/*
 * Caches the clothes image and the selection mark of one row in a robot outfit list, both looked
 * up once from the item view passed to the constructor.
 */
package com.example.administrator.daidaiabu.viewholder.fragment.robot;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RobotChangeClothesViewHolder extends RecyclerView.ViewHolder{
    //显示衣服的画面
    public SimpleDraweeView mSdvMainRobotChangeClothesImg;
    //选中标志
    public ImageView mIvMainRobotChangeClothesSelectIcon;

    public RobotChangeClothesViewHolder(@NonNull View itemView) {
        super(itemView);
        mSdvMainRobotChangeClothesImg = itemView.findViewById(R.id.sdv_main_robot_change_clothes_img);
        // The selection mark is found under an id ending in _select, not _select_icon as the field
        // name suggests.
        mIvMainRobotChangeClothesSelectIcon = itemView.findViewById(R.id.iv_main_robot_change_clothes_select);
    }
}
