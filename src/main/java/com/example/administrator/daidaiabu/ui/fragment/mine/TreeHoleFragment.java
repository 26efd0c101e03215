/*
 * Shows a web page in an X5WebView, with the address built from a configured base plus the stored
 * child id and login token. The views are found first. init then wires the back button, sets the
 * title and starts the load through a LoadingWebPageUtils that holds this fragment as its tag. The
 * public setLoadTreeHoldFailedPage reveals an error panel whose retry action hides it and calls
 * init again. Each retry therefore reads the child id and token afresh from SPUtils.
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
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

public class TreeHoleFragment extends BaseFragment {

    private X5WebView treehole_fragment_wv;
    private ImageView backImg;
    private TextView titleTv;
    private String PAGE_NAME = "树洞";
    private ImageView rightIcon;
    private LinearLayout mLlShowArticleDetailErrorPage;
    private TextView mTvLoadPageFlushNetwork;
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.treehole_fragment, null);
        initView(view);
        init();
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return view;
    }

    private void initView(View view) {
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        rightIcon = (ImageView) view.findViewById(R.id.right_icon);
        treehole_fragment_wv = (X5WebView) view.findViewById(R.id.treehole_fragment_wv);
        mLlShowArticleDetailErrorPage = (LinearLayout) view.findViewById(R.id.ll_show_article_detail_error_page);
        mTvLoadPageFlushNetwork = (TextView) view.findViewById(R.id.tv_load_page_flush_network);
        // Hidden once when the views are bound; later it is shown only by
        // setLoadTreeHoldFailedPage and hidden again by its retry.
        mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void init() {

        //点击返回按钮
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //设置标题
        titleTv.setText("树洞");

        // Built from the application context rather than the fragment's own context, and recreated
        // on every init.
        mLoadingWebPageUtils = new LoadingWebPageUtils(getContext().getApplicationContext());
        mLoadingWebPageUtils.setTag(this);
        // The child id is appended straight after URL_TREE_HOLE and the token follows "&token=".
        // For example, a stored id of 42 and a token "abc" give URL_TREE_HOLE + "42&token=abc".
        String sendUrl = AppConfig.Network.URL_TREE_HOLE + SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY) + "&token=" + SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY);
        mLoadingWebPageUtils.loadWebView(treehole_fragment_wv, sendUrl, null, null);
    }

    /**
     * 加载树洞失败页面
     */
    public void setLoadTreeHoldFailedPage() {
        mLlShowArticleDetailErrorPage.setVisibility(View.VISIBLE);
        mTvLoadPageFlushNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
                // Rerunning init also re-registers the back listener, which replaces the previous
                // one, and rebuilds the URL from the currently stored values.
                init();
            }
        });
    }
}
