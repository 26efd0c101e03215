/*
 * Wraps a StateView injected into a BasicActivity and swaps in custom loading and error layouts.
 * The layouts are inflated lazily, and the inflate listener wires each one as it appears. The
 * loading layout gets a looping three-frame animation. The error layout's refresh text switches
 * back to loading and then notifies the PageErrorIf callback. The constructor shows nothing on its
 * own, so the caller chooses the first state.
 */
package com.example.administrator.daidaiabu.ui.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.BasicActivity;
import com.github.nukc.stateview.StateView;

public class BasicActivityPageStateManager {

    /**
     * Used for drawables and for the status-bar call, which casts it to BasicActivity.
     */
    private Activity mActivity;

    private StateView mStateView;

    private PageErrorIf mPageErrorIf;

    /**
     * Public, but null until the loading layout has been inflated at least once.
     */
    public ImageView mIvMainLoadPageAnim;
    /**
     * The error-layout views stay null until StateView first inflates the retry layout.
     */
    private ImageView mIvLoadPageError;
    private TextView mTvLoadPageLoadError;
    private TextView mTvLoadPageFlushNetwork;


    /**
     * Resources and the listener must be set before any show call, or the first inflated layout
     * would miss its wiring.
     */
    public BasicActivityPageStateManager(Activity activity, PageErrorIf pageErrorIf) {

        this.mStateView = StateView.inject(activity);
        this.mActivity = activity;
        this.mPageErrorIf = pageErrorIf;
        customView();

    }

    private void customView() {

        // Both custom layouts are registered here, before anything is shown, so StateView never
        // inflates its default ones.
        mStateView.setLoadingResource(R.layout.layout_loading_page);
        mStateView.setRetryResource(R.layout.layout_error_page);
        initCustomView();

    }

    private void initCustomView() {

        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int viewType, View view) {

                // 2：加载中布局，1：重试布局
                if (viewType == 2) {

                    ViewGroup vg = (ViewGroup) view;

                    mIvMainLoadPageAnim = (ImageView) vg.findViewById(R.id.iv_main_load_page_anim);

                    // Three frames at 200 ms each give a 600 ms cycle that loops until the view
                    // goes away.
                    AnimationDrawable frameAnimation = new AnimationDrawable();
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.loading_img_first);
                    frameAnimation.addFrame(drawable, 200);//200表示的是播放时间
                    drawable = mActivity.getResources().getDrawable(R.drawable.loading_img_second);
                    frameAnimation.addFrame(drawable, 200);
                    drawable = mActivity.getResources().getDrawable(R.drawable.loading_img_third);
                    frameAnimation.addFrame(drawable, 200);
                    frameAnimation.setOneShot(false);//设置true是播放一次，false是重复循环播放

                    // The animation is set as the background, so the ImageView's own image is left
                    // untouched.
                    mIvMainLoadPageAnim.setBackgroundDrawable(frameAnimation);

                    frameAnimation.start();

                } else if (viewType == 1) {

                    ViewGroup vg = (ViewGroup) view;

                    mIvLoadPageError = (ImageView) vg.findViewById(R.id.iv_load_page_error);
                    mTvLoadPageLoadError = (TextView) vg.findViewById(R.id.tv_load_page_load_error);
                    mTvLoadPageFlushNetwork = (TextView) vg.findViewById(R.id.tv_load_page_flush_network);

                    // Loading is shown before the callback, so the implementer must later call
                    // showContent or showRetry to leave it.
                    mTvLoadPageFlushNetwork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            mPageErrorIf.onRetryClick();
                        }
                    });
                }

            }
        });
    }

    /**
     * This throws ClassCastException if the activity is not a BasicActivity.
     */
    public void showLoading() {

        ((BasicActivity) mActivity).setColor(R.color.white, false);//状态栏颜色

        mStateView.showLoading();
    }

    public void showContent() {

        mStateView.showContent();
    }

    public void showRetry() {

        mStateView.showRetry();
    }


    /**
     * The implementer reloads data when the error page's refresh text is clicked.
     */
    public interface PageErrorIf {

        void onRetryClick();
    }

}
