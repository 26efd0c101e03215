/*
 * Shows a fixed web page in an X5WebView under a title bar, with an error panel for failed loads.
 * bindSuccessView finds the views, then logicalOperations sets the back handler and title and
 * hands the URL to a new LoadingWebPageUtils. setLoadJoinDayDayUpFailedPage reveals the error
 * panel, and its retry hides it and runs logicalOperations again. Back from the title bar or from
 * onKetDown walks the web history first and finishes the activity only when none is left.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.graphics.PixelFormat;
import android.view.KeyEvent;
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
 * 加入呆呆星球页面
 */

public class JoinDayDayUpFragment extends BaseFragment {

    /**
     * back按钮
     */
    private ImageView backImg;
    /**
     * 标题栏
     */
    private TextView titleTv;
    /**
     * 加入呆呆星球的WebView
     */
    private X5WebView join_daydayup_fragment_wv;
    /**
     * 加载页面失败显示的页面
     */
    private LinearLayout mLlShowArticleDetailErrorPage;
    /**
     * 刷新页面要用到的TextView
     */
    private TextView mTvLoadPageFlushNetwork;

    /*************************************** 加载页面工具类 ***************************************************/
    private LoadingWebPageUtils mLoadingWebPageUtils;


    /*************************************** 友盟统计 ***************************************************/

    private String PAGE_NAME = "加入呆呆星球";

    /**
     * Page start and end are reported to MobclickAgent under the same PAGE_NAME so the two calls
     * pair into one visit.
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


    @Override
    protected View bindSuccessView() {
        /*************************************** 初始化View ***************************************************/
        View view = LayoutInflater.from(getContext()).inflate(R.layout.join_daydayup_fragment, null);
        initView(view);
        /*************************************** 逻辑处理操作 ***************************************************/
        logicalOperations();

        // This changes the pixel format of the whole host activity window to translucent, not just
        // this fragment's views.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        return view;
    }


    /**
     * 页面控件初始化
     */
    private void initView(View view) {
        /*************************************** 绑定View的id ***************************************************/
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        join_daydayup_fragment_wv = (X5WebView) view.findViewById(R.id.join_daydayup_fragment_wv);
        mLlShowArticleDetailErrorPage = (LinearLayout) view.findViewById(R.id.ll_show_article_detail_error_page);
        mTvLoadPageFlushNetwork = (TextView) view.findViewById(R.id.tv_load_page_flush_network);

        // The error panel starts hidden so only the web view shows until
        // setLoadJoinDayDayUpFailedPage is called.
        mLlShowArticleDetailErrorPage.setVisibility(View.GONE);


    }

    /**
     * 把需要显示在页面上的数据 绑定到View上
     */
    @Override
    protected Object bindSuccessData() {
        return "";
    }

    /**
     * 操作逻辑
     */
    private void logicalOperations() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBacklogicOfProcessing();
            }
        });
        titleTv.setText("加入呆呆星球");

        /**加载WebView**/
        mLoadingWebPageUtils = new LoadingWebPageUtils(getContext().getApplicationContext());
        mLoadingWebPageUtils.setTag(this);
        String url = AppConfig.Network.URL_JOIN_DAYDAYUP_WEBPAGE;
        mLoadingWebPageUtils.loadWebView(join_daydayup_fragment_wv, url, null, null);


    }

    /**
     * For example, after following two links inside the page, two taps step back through them and
     * a third finishes the activity.
     */
    private void clickCallBacklogicOfProcessing() {
        /**判断当前的WebView是否还有返回的**/
        if (join_daydayup_fragment_wv.canGoBack()) {
            join_daydayup_fragment_wv.goBack();
        } else {
            getActivity().finish();
        }
    }

    public boolean onKetDown(int keyCode, KeyEvent event) {
        // Only back with web history is consumed and returns true; any other key, or back with no
        // history left, finishes the activity and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && join_daydayup_fragment_wv.canGoBack()) {
            join_daydayup_fragment_wv.goBack();
            return true;
        } else {
            getActivity().finish();
        }
        return false;

    }

    public void setLoadJoinDayDayUpFailedPage() {
        /**
         * 显示加载页面失败的页面
         **/
        mLlShowArticleDetailErrorPage.setVisibility(View.VISIBLE);
        // The retry listener is set each time the panel is shown; tapping it hides the panel and
        // reruns logicalOperations, which rebinds the back listener and reloads the URL.
        mTvLoadPageFlushNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
                /**
                 * 刷新网络数据
                 */
                logicalOperations();
            }
        });
    }
}
