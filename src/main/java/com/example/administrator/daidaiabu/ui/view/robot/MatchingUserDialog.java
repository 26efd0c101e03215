/*
 * Shows a dialog with a looping loading animation while a user match is in progress. initView
 * finds the image view in the inflated layout. setOnClickListener handles no clicks: it builds the
 * frame animation on its image the first time, then starts it on every call. The animation
 * therefore needs initView to have set the image view first.
 */
package com.example.administrator.daidaiabu.ui.view.robot;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.dialog.BaseDialogCreator;

public class MatchingUserDialog extends BaseDialogCreator {

    private static final String TAG = "MatchingUserDialog";
    private ImageView mIvMatchUserLoadingAnim;
    /**
     * Built once on first use and kept; later calls only restart the same animation.
     */
    private AnimationDrawable mAnim;

    public MatchingUserDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }

    public MatchingUserDialog(Context context, int theme, boolean needInputMethod) {
        super(context, theme, needInputMethod);
    }

    @Override
    public int getRootViewId() {
        return R.layout.matching_user;
    }

    @Override
    public void setOnClickListener() {
        initLoadingAnim();
    }

    //获得加载动画
    private void initLoadingAnim() {
        // Three frames at 200 ms each give one 600 ms cycle, which repeats because setOneShot is
        // false.
        if (mAnim == null) {
            mAnim = new AnimationDrawable();

            Resources resources = getContext().getResources();
            Drawable firstDrawable = resources.getDrawable(R.drawable.loading_img_first);
            mAnim.addFrame(firstDrawable, 200);
            Drawable secondDrawable = resources.getDrawable(R.drawable.loading_img_second);
            mAnim.addFrame(secondDrawable, 200);
            Drawable thirdDrawable = resources.getDrawable(R.drawable.loading_img_third);
            mAnim.addFrame(thirdDrawable, 200);
            mAnim.setOneShot(false);

            // Set as the background, so the animation shows behind any image content of the view.
            mIvMatchUserLoadingAnim.setBackgroundDrawable(mAnim);
        }
        mAnim.start();    //开始动画
    }

    @Override
    protected void initView(View view) {
        mIvMatchUserLoadingAnim = (ImageView) view.findViewById(R.id.iv_match_user_loading_anim);
    }

}
