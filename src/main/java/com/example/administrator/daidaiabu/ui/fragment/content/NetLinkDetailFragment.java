/*
 * Shows a web link in a plain WebView inside a title bar whose back and close buttons both finish
 * the hosting activity. bindSuccessView inflates the layout, looks up the views and registers
 * click listeners. bindSuccessData then reads the URL from the hosting ShowActivity's bundle and
 * posts the load to the UI thread. That load uses the WebView found in bindSuccessView, so the
 * view must already be built. onResume and onPause report the page to Umeng analytics under
 * PAGE_NAME.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ThreadUtils;
import com.umeng.analytics.MobclickAgent;

public class NetLinkDetailFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mBackImg;
    private ImageView mCloseIv;
    private TextView mTitleTv;
    private ImageView mRightIcon;
    private RelativeLayout mThemeColorContentDetailsTitleBarLayout;
    private WebView mWvShowNetLinkDetailContent;
    private TextView mArticleDetailsFragmentCommentsTv;
    private TextView mArticleDetailsFragmentUnderWearNumTv;
    private TextView mArticleDetailsFragmentCommentsNumTv;
    private ImageView mArticleDetailsFragmentShareIv;
    private LinearLayout mArticleDetailsFragmentBottomOperationLl;
    /**
     * Holds the URL read from the bundle under AppConfig.VarChar.LINK_DETAIL_KEY. It is null if
     * the bundle has no such key.
     */
    private String mNetLink;
    private static final String TAG = "NetLinkDetailFragment";
    private String PAGE_NAME="网页详情";
    @Override
    protected View bindSuccessView() {
        // The inflated view has no parent, so root layout parameters are not applied here.
        View netLinkDetailView = View.inflate(mContext, R.layout.layout_net_link_detail, null);
        initView(netLinkDetailView);
        initListener();
        return netLinkDetailView;
    }

    private void initView(View netLinkDetailView) {
        mBackImg = (ImageView) netLinkDetailView.findViewById(R.id.back_img);
        mCloseIv = (ImageView) netLinkDetailView.findViewById(R.id.close_iv);
        mTitleTv = (TextView) netLinkDetailView.findViewById(R.id.tv_main_title);
        mRightIcon = (ImageView) netLinkDetailView.findViewById(R.id.right_icon);
        mThemeColorContentDetailsTitleBarLayout = (RelativeLayout) netLinkDetailView.findViewById(R.id.theme_color_content_details_title_bar_layout);
        mWvShowNetLinkDetailContent = (WebView) netLinkDetailView.findViewById(R.id.wv_show_net_link_detail_content);
        mArticleDetailsFragmentCommentsTv = (TextView) netLinkDetailView.findViewById(R.id.article_details_fragment_comments_tv);
        mArticleDetailsFragmentUnderWearNumTv = (TextView) netLinkDetailView.findViewById(R.id.article_details_fragment_under_wear_num_tv);
        mArticleDetailsFragmentCommentsNumTv = (TextView) netLinkDetailView.findViewById(R.id.article_details_fragment_comments_num_tv);
        mArticleDetailsFragmentShareIv = (ImageView) netLinkDetailView.findViewById(R.id.article_details_fragment_share_iv);
        mArticleDetailsFragmentBottomOperationLl = (LinearLayout) netLinkDetailView.findViewById(R.id.article_details_fragment_bottom_operation_ll);
    }

    private void initListener() {
        // All clicks route to this fragment's onClick, which picks the action by view id.
        mBackImg.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);

    }
    @Override
    protected Object bindSuccessData() {
        getNetLinkData();
        return "";
    }

    private void getNetLinkData() {
        // The cast requires the host to be ShowActivity. Any other activity throws
        // ClassCastException here.
        Bundle bundle = ((ShowActivity) getActivity()).getmBundle();
        mNetLink = bundle.getString(AppConfig.VarChar.LINK_DETAIL_KEY);
        LogUtils.debug(TAG, "/getNetLinkData/mNetLink: " + mNetLink);
        // 使用 WebView 在主线程加载链接详情
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to an outside browser.
                mWvShowNetLinkDetailContent.setWebViewClient(new WebViewClient());
                // A default WebChromeClient gives the page a handler for browser-level callbacks
                // such as JavaScript dialogs.
                mWvShowNetLinkDetailContent.setWebChromeClient(new WebChromeClient());
                mWvShowNetLinkDetailContent.loadUrl(mNetLink);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case fall out of the switch with no action. Back and close both just
        // finish the activity.
        switch(v.getId()){
            case R.id.back_img:  // 返回键
                LogUtils.debug(TAG,this.getClass().getName()+"/onClick/点击了页面左上角的返回键");
                getActivity().finish();
                break;
            case R.id.close_iv: // 关闭按钮
                LogUtils.debug(TAG,this.getClass().getName()+"/onClick/点击了页面左上角的关闭按钮");
                getActivity().finish();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page start here pairs with onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }
}
