/*
 * Caches the views of one continuous sign-in reward item, namely two images and two plain views,
 * each found once from the item view when the holder is built.
 */
package com.example.administrator.daidaiabu.viewholder.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;

public class ContinuousSignInRewardAdapterViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivSignItemContinueSignReward, ivSignItemContinueSignRewardIfSign;
    public View vSignItemContinueSignRewardLeft, vSignItemContinueSignRewardRight;

    public ContinuousSignInRewardAdapterViewHolder(View itemView) {
        super(itemView);
        ivSignItemContinueSignReward = (ImageView) itemView.findViewById(R.id.iv_sign_item_continue_sign_reward);
        ivSignItemContinueSignRewardIfSign = (ImageView) itemView.findViewById(R.id.iv_sign_item_continue_sign_reward_if_sign);
        // Both side views are fetched as plain View, so the layout may use any widget type under
        // these two ids.
        vSignItemContinueSignRewardLeft = (View) itemView.findViewById(R.id.v_sign_item_continue_sign_reward_left);
        vSignItemContinueSignRewardRight = (View) itemView.findViewById(R.id.v_sign_item_continue_sign_rewrad_right);
    }
}
