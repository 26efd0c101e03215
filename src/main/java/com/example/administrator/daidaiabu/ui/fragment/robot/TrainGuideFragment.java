/*
 * Shows the robot training guide, a fixed web page on the app server, with a back button that
 * closes the activity and an error panel with a retry. The page loads once, while bindSuccessView
 * builds the view, after initView has filled the fields that loadWebView and the error handler
 * use. A load error shows the error panel; tapping its retry text hides the panel and repeats the
 * whole load. onResume and onPause only report page and duration analytics.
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
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class TrainGuideFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "TrainGuideFragment";

    private ImageView mIvShowRobotTrainGuideBackIcon;
    private WebView mWvShowRobotTrainGuideContent;
    private LinearLayout mLlShowArticleDetailErrorPage;
    private TextView mTvLoadPageFlushNetwork;

    @Override
    protected View bindSuccessView() {
        View trainGuideView = View.inflate(mContext, R.layout.layout_robot_train_guide,null);
        initView(trainGuideView);
        initListener();
        // Has to come after initView, since loading uses the WebView and the error callback uses
        // the panel views.
        loadWebView();
        return trainGuideView;
    }

    private void loadWebView() {
        // The address is AppConfig.Network.SERVER followed by a fixed relative path, so it changes
        // only with that server setting.
        String trainGuideUrl = AppConfig.Network.SERVER + "h5/robot/guide.html";

        // The client's only override turns any reported load error into the error panel.
        mWvShowRobotTrainGuideContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                setLoadTrainGuideFailedPage();
            }
        });
        WebSettings webSetting = mWvShowRobotTrainGuideContent.getSettings();
        webSetting.setJavaScriptEnabled(true);

        mWvShowRobotTrainGuideContent.setWebChromeClient(new WebChromeClient() {});
        mWvShowRobotTrainGuideContent.loadUrl(trainGuideUrl);
    }

    public void setLoadTrainGuideFailedPage() {
        mLlShowArticleDetailErrorPage.setVisibility(View.VISIBLE);
        // Set again on each error, replacing the previous listener; retry reinstalls the clients
        // and reloads the same address.
        mTvLoadPageFlushNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
                loadWebView();
            }
        });
    }

    private void initListener() {
        mIvShowRobotTrainGuideBackIcon.setOnClickListener(this);
    }

    private void initView(View trainGuideView) {

        mIvShowRobotTrainGuideBackIcon = (ImageView) trainGuideView.findViewById(R.id.iv_show_robot_train_guide_back_icon);
        mWvShowRobotTrainGuideContent = (WebView) trainGuideView.findViewById(R.id.wv_show_robot_train_guide_content);
        mLlShowArticleDetailErrorPage = (LinearLayout) trainGuideView.findViewById(R.id.ll_show_article_detail_error_page);
        mTvLoadPageFlushNetwork = (TextView) trainGuideView.findViewById(R.id.tv_load_page_flush_network);
        // Starts hidden so the web page is visible until a load error is reported.
        mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_show_robot_train_guide_back_icon:
                LogUtils.debug(TAG,"/onClick/点击了页面左上角的返回按钮");
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    private String PAGE_NAME = "调教指南";
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }
}
