/*
 * Shows a web page whose address and title are set from outside through setUrl and setTitle. The
 * page has a back button and an error panel with a retry. Nothing loads when the view is built.
 * Each onResume records analytics, loads the stored address into the WebView with JavaScript
 * enabled and shows the stored title, so the setters must run before the fragment resumes to take
 * effect. A load error shows the error panel; tapping its retry text hides the panel and loads the
 * same address again.
 */
package com.example.administrator.daidaiabu.ui.fragment.robot;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class ExpectFunctionFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "ExpectFunctionFragment";

    private ImageView mIvShowRobotExpectFunctionBackIcon;
    private WebView mWvShowRobotExpectFunctionContent;
    private LinearLayout mLlShowArticleDetailErrorPage;
    private TextView mTvLoadPageFlushNetwork, mTvTitle;
    /**
     * Set by setUrl and setTitle, and read on every onResume; mUrl is also read on each retry.
     */
    private String mUrl = "";
    private String mTitle = "";

    @Override
    protected View bindSuccessView() {
        View expectFunctionView = View.inflate(mContext, R.layout.layout_robot_expect_function, null);
        initView(expectFunctionView);
        initListener();
        return expectFunctionView;
    }

    /**
     * Installs a WebViewClient whose only override turns a load error into the error panel, turns
     * on JavaScript, then loads the stored mUrl.
     */
    private void loadWebView(String murl) {
        mWvShowRobotExpectFunctionContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                setLoadExpectFunctionFailedPage();
            }

        });
        WebSettings webSetting = mWvShowRobotExpectFunctionContent.getSettings();
        webSetting.setJavaScriptEnabled(true);

        mWvShowRobotExpectFunctionContent.setWebChromeClient(new WebChromeClient());
        mWvShowRobotExpectFunctionContent.loadUrl(mUrl);
    }

    /**
     * The retry listener is set again each time an error is shown, replacing the previous one.
     */
    public void setLoadExpectFunctionFailedPage() {
        mLlShowArticleDetailErrorPage.setVisibility(View.VISIBLE);
        mTvLoadPageFlushNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
                loadWebView(mUrl);
            }
        });
    }

    private void initListener() {
        mIvShowRobotExpectFunctionBackIcon.setOnClickListener(this);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void initView(View expectFunctionView) {
        mIvShowRobotExpectFunctionBackIcon = (ImageView) expectFunctionView.findViewById(R.id.iv_show_robot_expect_function_back_icon);
        mWvShowRobotExpectFunctionContent = (WebView) expectFunctionView.findViewById(R.id.wv_show_robot_expect_function_content);
        mLlShowArticleDetailErrorPage = (LinearLayout) expectFunctionView.findViewById(R.id.ll_show_article_detail_error_page);
        mTvLoadPageFlushNetwork = (TextView) expectFunctionView.findViewById(R.id.tv_load_page_flush_network);
        mTvTitle = (TextView) expectFunctionView.findViewById(R.id.tv_title);
        // The error panel starts hidden and becomes visible only through
        // setLoadExpectFunctionFailedPage.
        mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_show_robot_expect_function_back_icon:
                LogUtils.debug(TAG,"/onClick/点击了页面左上角的返回按钮");
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    private String PAGE_NAME = "期望功能";
    private String QIWANGGONGNENG = "qwgn";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
        // Counts an analytics event under the key qwgn on every resume, on top of the page and
        // duration tracking.
        MobclickAgent.onEvent(getActivity(),QIWANGGONGNENG);

        // Loading here means each return to the page loads the address afresh and reapplies the
        // title.
        loadWebView(mUrl);
        mTvTitle.setText(mTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
