/*
 * Abstract FrameLayout that stacks a loading view, an error view and a subclass-supplied success
 * view, and shows exactly one of them according to CURRENT_STATE. The constructor inflates all
 * three, shows loading and starts a worker thread that calls inflateData. The result is handed to
 * the UI via ThreadUtils.runOnUiThread, where changeStateByData maps it to error or success and
 * switchViewByState updates the visibility. Clicking the error page's refresh text resets the
 * state to loading and starts the load again. Subclasses must not touch views in inflateData,
 * because it runs off the main thread.
 */
package com.example.administrator.daidaiabu.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ThreadUtils;

import java.util.List;

public abstract class LoadPageManager extends FrameLayout implements View.OnClickListener {

    /**
     * Log tag for the retry-click debug message.
     */
    private static final String TAG = "LoadPageManager";

    /**
     * The three child views are created once in init and are only shown or hidden afterwards.
     */
    private View mLoadingView;

    private View mErrorView;

    private View mSuccessView;

    //加载页面的的状态
    private int LOADING_STATE = 0;
    /**
     * These values 0, 1 and 2 must match the literal cases in switchViewByState.
     */
    private int ERROR_STATE = 1;
    private int SUCCESS_STATE = 2;
    /**
     * Loading is the starting state, so the spinner shows while the first load runs.
     */
    private int CURRENT_STATE = LOADING_STATE;


    private ImageView mIvLoadPageError;
    private TextView mTvLoadPageLoadError;
    private TextView mTvLoadPageFlushNetwork;

    /**
     * Public handle to the loading animation's ImageView, set in initLoadingView.
     */
    public ImageView mIvMainLoadPageAnim;

    /**
     * Written by the worker thread and read in the Runnable it posts afterwards.
     */
    private Object mData;

    /**
     * Every constructor funnels into the four-argument one, which passes only context and attrs to
     * FrameLayout.
     */
    public LoadPageManager(@NonNull Context context) {
        this(context, null);
    }

    public LoadPageManager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadPageManager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        this(context, attrs, 0, 0);

    }

    public LoadPageManager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // The order matters: init must create the child views before switchViewByState
        // dereferences them, and loading starts last.
        super(context, attrs);

        init();

        switchViewByState();

        loadNetData();

    }

    /**
     * 加载数据
     */
    private void loadNetData() {


        //子线程获取数据
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The call runs on the background thread, so a subclass implementation may block
                // on the network.
                mData = inflateData();

                // 2.更新mCurrent State的状态
                // 根据获取数据的结果，开始更新lodepage r的状态

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        changeStateByData();

                        // 3.刷新UI
                        switchViewByState();

                    }
                });

            }
        }).start();

    }


    /**
     * The null checks keep a view from being inflated and added twice.
     */
    private void init() {

        if (mLoadingView == null) {
            mLoadingView = View.inflate(getContext(), R.layout.layout_loading_page, null);

            initLoadingView(mLoadingView);

            addView(mLoadingView);
        }

        if (mErrorView == null) {
            mErrorView = View.inflate(getContext(), R.layout.layout_error_page, null);

            initView(mErrorView);

            addView(mErrorView);
        }
        if (mSuccessView == null) {
            // This runs inside the superclass constructor, so subclass field initialisers have not
            // run yet when inflateSuccessView executes.
            mSuccessView = inflateSuccessView();
            addView(mSuccessView);
        }

        // This depends on initView having set the refresh TextView. The click is routed to this
        // class's onClick.
        mTvLoadPageFlushNetwork.setOnClickListener(this);

    }

    private void initView(View errorView) {
        mIvLoadPageError = (ImageView) errorView.findViewById(R.id.iv_load_page_error);
        mTvLoadPageLoadError = (TextView) errorView.findViewById(R.id.tv_load_page_load_error);
        mTvLoadPageFlushNetwork = (TextView) errorView.findViewById(R.id.tv_load_page_flush_network);
    }

    /**
     * 加载帧动画的资源文件并开始播放
     */
    private void initLoadingView(View loadingView) {

        mIvMainLoadPageAnim = (ImageView) loadingView.findViewById(R.id.iv_main_load_page_anim);

        // The cast below assumes loading_animation is an AnimationDrawable, and it throws
        // otherwise.
        mIvMainLoadPageAnim.setImageResource(R.drawable.loading_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvMainLoadPageAnim.getDrawable();

        animationDrawable.start();


    }

    /**
     * 根据当前的状态去刷新loadpage的ui
     */
    private void switchViewByState() {

        // 1.初始化三个子界面，让其都不显示
        mLoadingView.setVisibility(INVISIBLE);
        mErrorView.setVisibility(INVISIBLE);
        mSuccessView.setVisibility(INVISIBLE);

        // 2.根据当前状态，去显示特定的loadpage 子界面
        switch (CURRENT_STATE) {
            case 0:
                mLoadingView.setVisibility(VISIBLE);
                break;

            case 1:
                mErrorView.setVisibility(VISIBLE);
                break;

            case 2:
                mSuccessView.setVisibility(VISIBLE);
                break;

            default:
                mLoadingView.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * 根据当前的data数据 去更新状态
     */
    private void changeStateByData() {

        // For example, null or an empty ArrayList gives ERROR_STATE, a List of 3 items gives
        // SUCCESS_STATE, and any non-List object, even an empty String, gives SUCCESS_STATE.
        if (mData == null) {

            CURRENT_STATE = ERROR_STATE;

        } else {

            if (mData instanceof List) {

                List list = (List) mData;

                if (list.size() == 0) {

                    CURRENT_STATE = ERROR_STATE;
                } else {

                    CURRENT_STATE = SUCCESS_STATE;

                }
            } else {

                CURRENT_STATE = SUCCESS_STATE;

            }

        }

    }

    /**
     * 加载成功的布局并不确定长什么样子？？？因为判定的条件是不确定的，什么时候算成功
     *
     * @return 返回 加载页面成功的那个界面
     */
    @NonNull
    public abstract View inflateSuccessView();

    /**
     * 加载数据
     */
    public abstract Object inflateData();


    //实现点击事件接口的方法
    @Override
    public void onClick(View v) {

        // Only the refresh text's id is handled, and other clicks are ignored.
        switch (v.getId()) {
            case R.id.tv_load_page_flush_network:

                LogUtils.debug(TAG,getClass().getName() + "/onClick/点击了加载失败页面上的重新加载的按钮");

                // Loading is shown first so the user sees the spinner while the new worker thread
                // fetches.
                CURRENT_STATE = LOADING_STATE;
                //1.刷新界面
                switchViewByState();
                //2.重新加载数据
                loadNetData();

        }
    }

}
