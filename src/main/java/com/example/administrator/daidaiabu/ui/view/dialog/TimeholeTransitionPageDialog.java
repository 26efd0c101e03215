/*
 * Plays two image animations in sequence and closes itself when the second one ends.
 * logicalOperationsMethod starts the slogan animation at once and starts the background animation
 * about 3000 ms later through a Handler. The listener on the background animation then cancels
 * both and dismisses. Nothing in the dialog is clickable, so it closes only through that listener.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.administrator.daidaiabu.R;

public class TimeholeTransitionPageDialog extends BaseDialogCreator {

    private ImageView dialog_timehole_transitionpage_bg_iv;
    private ImageView dialog_timehole_transitionpage_tips_iv;

    public TimeholeTransitionPageDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
        //设置Dialog的显示和隐藏的动画
        setDialogAnimation(R.style.DialogAnimation);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_timehole_transitionpage;
    }

    @Override
    public void setOnClickListener() {
        //没有能点击的控件
    }

    @Override
    protected void initView(View view) {
        dialog_timehole_transitionpage_bg_iv = (ImageView) view.findViewById(R.id.dialog_timehole_transitionpage_bg_iv);
        dialog_timehole_transitionpage_tips_iv = (ImageView) view.findViewById(R.id.dialog_timehole_transitionpage_tips_iv);
    }

    @Override
    public void logicalOperationsMethod() {
        //标语淡入淡出动画
        final Animation animation1 = AnimationUtils.loadAnimation(mContext, R.anim.timehole_transitionpage_tips_anim);
        //背景图淡入淡出动画
        final Animation animation2 = AnimationUtils.loadAnimation(mContext, R.anim.timehole_transitionpage_bg_anim);

        dialog_timehole_transitionpage_tips_iv.startAnimation(animation1);
        dialog_timehole_transitionpage_tips_iv.setVisibility(View.VISIBLE);

        //标语动画开始3秒后，启动背景图淡入淡出动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the looper of the thread that created the Handler, 3000 ms after the
                // slogan started. The listener below is attached in the same call, well before
                // this starts.
                dialog_timehole_transitionpage_bg_iv.startAnimation(animation2);
            }
        }, 3000);

        //背景图淡入淡出动画监听器
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Dismissal depends only on this end event, so the dialog stays open for 3000 ms plus
            // the background animation's duration, which is defined in its anim resource.
            @Override
            public void onAnimationEnd(Animation animation) {
                //停止标语和背景动画
                animation1.cancel();
                animation2.cancel();

                //关闭过渡页弹框
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
