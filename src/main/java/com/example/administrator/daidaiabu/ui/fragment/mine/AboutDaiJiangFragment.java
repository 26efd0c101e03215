/*
 * Shows an about page by loading a fixed URL into an X5WebView, under a title bar whose back icon
 * closes the host activity. BaseFragment calls bindSuccessView to build the view. That method
 * binds the widgets first and then starts the load, so every field logicalOperations touches is
 * already set. MobclickAgent page start and end calls are paired in onResume and onPause under
 * PAGE_NAME. When the load fails, setLoadDaiJiangFailedPage shows an error layout whose retry
 * button hides it and runs the whole load again.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LoadingWebPageUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于呆酱界面
 */

public class AboutDaiJiangFragment extends BaseFragment {

    private ImageView backImg;
    private TextView titleTv;

    private X5WebView about_daijiang_fragment_wb;

    //网络加载错误页面的布局
    private LinearLayout mLlShowArticleDetailErrorPage;
    //网络加载错误的点击重试按钮
    private TextView mTvLoadPageFlushNetwork;

    /**
     * The same name goes to onPageStart and onPageEnd, so the two calls are counted as one page.
     */
    private String PAGE_NAME = "呆呆酱档案";

    private LoadingWebPageUtils mLoadingWebPageUtils;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected View bindSuccessView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.about_daijiang_fragment, null);
        //初始化控件
        initView(view);
        //逻辑操作
        logicalOperations();
        // Runs after loading has started and sets the pixel format for the whole host activity
        // window, not just this fragment's view.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return view;
    }

    private void initView(View view) {
        backImg = view.findViewById(R.id.back_img);
        titleTv = view.findViewById(R.id.tv_main_title);
        about_daijiang_fragment_wb = view.findViewById(R.id.about_daijiang_fragment_wb);
        //网络连接失败的父布局控件
        mLlShowArticleDetailErrorPage = view.findViewById(R.id.ll_show_article_detail_error_page);
        //重试按钮
        mTvLoadPageFlushNetwork = view.findViewById(R.id.tv_load_page_flush_network);
        // The error layout starts hidden; only setLoadDaiJiangFailedPage makes it visible.
        mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    /**
     * 逻辑操作
     */
    private void logicalOperations() {
        mLoadingWebPageUtils = new LoadingWebPageUtils(getContext().getApplicationContext());
        // The loader keeps this fragment as its tag.
        mLoadingWebPageUtils.setTag(this);
        mLoadingWebPageUtils.loadWebView(about_daijiang_fragment_wb, AppConfig.Network.URL_ABOUT_DAIJIANG_WEBPAGE, null, null);

        //返回图标点击事件
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回当前的activity
                getActivity().finish();
            }
        });
        titleTv.setText("- 呆呆酱 -");
    }

    /**
     * Public so code outside this class can switch to the error page. Each call sets a fresh retry
     * listener. A retry creates a new loader and registers the back listener again through
     * logicalOperations.
     */
    public void setLoadDaiJiangFailedPage() {
        mLlShowArticleDetailErrorPage.setVisibility(View.VISIBLE);
        mTvLoadPageFlushNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
                logicalOperations();
            }
        });
    }
}
