/*
 * Plays a frame animation inside a dialog, then shows an end image, then closes and opens a detail
 * screen for a piece of content. The drawable's frame durations are added up so that the end image
 * appears just as the animation finishes. The end image stays for 500 ms before the dialog is
 * dismissed. The result bean supplies the content type and id that choose the screen, so it has to
 * be set before that last callback runs.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.TimeHoleThomasBean;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;

/**
 * 抽蛋机dialog
 */

public class TwistedEggMachineDialog extends BaseDialogCreator {

    private ImageView dialog_twistedegg_machine_iv;

    private AnimationDrawable animationDrawable;
    /**
     * Read only inside the final delayed callback, so it has to be set before the animation and
     * the 500 ms pause have ended.
     */
    private TimeHoleThomasBean mTimeHoleThomasBean;

    public void setmTimeHoleThomasBean(TimeHoleThomasBean pTimeHoleThomasBean) {
        mTimeHoleThomasBean = pTimeHoleThomasBean;
    }

    public TwistedEggMachineDialog(Context context, boolean isRemoveInputMethod) {
        super(context, isRemoveInputMethod);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_twistedegg_machine;
    }

    @Override
    public void setOnClickListener() {
    }

    @Override
    protected void initView(View rootView) {
        dialog_twistedegg_machine_iv = (ImageView) rootView.findViewById(R.id.dialog_twistedegg_machine_iv);
    }

    @Override
    public void logicalOperationsMethod() {
        dialog_twistedegg_machine_iv.setImageResource(R.drawable.twisted_egg_anim);
        // The cast holds only if the twisted_egg_anim resource is a frame animation; the image
        // view has to be set up by initView before this point.
        animationDrawable = (AnimationDrawable) dialog_twistedegg_machine_iv.getDrawable();
        animationDrawable.start();

        //计算图片所有帧的播放时间
        int duration = 0;
        // Adds up each frame's duration to get the delay for the end image. For example, 12 frames
        // of 80 ms give a delay of 960 ms.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        // A Handler made with no arguments uses the calling thread's looper, so both delayed
        // callbacks run on that thread.
        Handler handler = new Handler();
        //在duration时间后完成某个动作
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //动画播放完毕，显示结束图片
                dialog_twistedegg_machine_iv.setImageResource(R.drawable.twisted_egg_end_icon);
                //延迟半秒，让 end_icon显示一小会儿
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        // A content type of "0" opens the article detail screen, and any other
                        // value opens the video detail screen.
                        if (mTimeHoleThomasBean.getResult().getContentType().equals("0")) {
                            //type:0图文 1：视频
                            enterDetailFragment("" + mTimeHoleThomasBean.getResult().getContentId(), "ArticleDetailFragment");
                        } else {
                            enterDetailFragment("" + mTimeHoleThomasBean.getResult().getContentId(), "VideoDetailFragment");
                        }
                    }
                }, 500);

            }
        }, duration);
    }

    /**
     * Starts ShowActivity with a FragmentInfo bundle that holds the fragment name and, under the
     * link detail key, the content id.
     */
    private void enterDetailFragment(String contentId, String pFragmentName) {
        Intent intent = new Intent(mContext, ShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", pFragmentName);
        intent.putExtra("FragmentInfo", bundle);
        // The id is put into the same bundle object that was already attached to the intent,
        // before the activity is started.
        bundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, "" + contentId);
        ShowActivity.startShowActivity(mContext, intent);
    }
}
