/*
 * Shows an H5 page in an X5WebView inside a title bar. The page title and URL come from the
 * hosting ThirdActivity's bundle under "TitleName" and "link". bindSuccessView sets the status bar
 * colour, builds the views and runs logicalOperations, which hands loading to a
 * LoadingWebPageUtils tagged with this fragment. The title-bar back button and the host's back
 * key, routed through onKetDown, step back through WebView history first and only then destroy the
 * WebView and finish the activity. setLoadWebPageFailedPage shows an error layout whose retry
 * button hides it and runs logicalOperations again.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.example.administrator.daidaiabu.utils.LoadingWebPageUtils;
import com.umeng.analytics.MobclickAgent;

public class WebPageFragment extends BaseFragment {

    private String pageTitle;
    private ImageView backImg;
    private X5WebView webpageFragmentWv;
    private TextView titleTv;
    private LinearLayout mLlShowArticleDetailErrorPage;
    private TextView mTvLoadPageFlushNetwork;
    private String PAGE_NAME = "网页H5";

    /**
     * 统计Fragment
     */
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

    /**
     *销毁页面的处理
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed here whenever the view goes away. The back path also destroys it
        // when there is no history left.
        webpageFragmentWv.destroy();
    }

    private LoadingWebPageUtils mLoadingWebPageUtils;
    @Override
    protected View bindSuccessView() {
       ((ThirdActivity)getActivity()).setColor(R.color.white,false);  // 设置状态栏颜色

        View view = View.inflate(getContext(), R.layout.webpage_fragment,null);
        //初始化 View
        initView(view);
        // 页面的逻辑处理内容
        logicalOperations();

        // This changes the pixel format of the whole activity window, not just this fragment's
        // view.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return view;
    }

    private void initView(View view) {
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        webpageFragmentWv = (X5WebView) view.findViewById(R.id.webpage_fragment_wv);
        mLlShowArticleDetailErrorPage = (LinearLayout) view.findViewById(R.id.ll_show_article_detail_error_page);
        mTvLoadPageFlushNetwork = (TextView) view.findViewById(R.id.tv_load_page_flush_network);

        // The error layout starts hidden. Only setLoadWebPageFailedPage makes it visible.
        mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void logicalOperations() {

        // Each run, including a retry, builds a new helper. setTag passes it this fragment.
        mLoadingWebPageUtils = new LoadingWebPageUtils(getContext());
        mLoadingWebPageUtils.setTag(this);
        // The bundle is read again on every run, so a retry uses the same title and link. A
        // missing key yields null.
        pageTitle = ((ThirdActivity) getActivity()).getmBundle().getString("TitleName");
        String url = ((ThirdActivity) getActivity()).getmBundle().getString("link");
        mLoadingWebPageUtils.loadWebView(webpageFragmentWv, url, null,null);
        titleTv.setText(pageTitle);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理点击返回键的逻辑
                clickCallBacklogicOfProcessing();
            }
        });
    }

    /**
     *点击返回键的处理的内容
     */
    private void clickCallBacklogicOfProcessing() {
        // Example: after the user follows two links inside the page, the first two presses each go
        // back one page, and the third press destroys the WebView and closes the activity.
        if (webpageFragmentWv.canGoBack()) {
            webpageFragmentWv.goBack();
        } else {
            webpageFragmentWv.destroy();
            getActivity().finish();
        }
    }

    /**
     * 加载网页失败展示的页面以及相关的逻辑处理
     */
    public void setLoadWebPageFailedPage() {
        mLlShowArticleDetailErrorPage.setVisibility(View.VISIBLE);
        // The listener is set each time the error page appears. This replaces the previous one, so
        // a tap starts only one reload.
        mTvLoadPageFlushNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
                // 重新加载页面
                logicalOperations();
            }
        });
    }

    /**
     * 处理返回键
     */
    public boolean onKetDown(int keyCode, KeyEvent keyEvent) {
        // Only KEYCODE_BACK is consumed and returns true. Other keys return false so the caller
        // can handle them.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            clickCallBacklogicOfProcessing();
                return true;
        }
        return false;
    }

}
