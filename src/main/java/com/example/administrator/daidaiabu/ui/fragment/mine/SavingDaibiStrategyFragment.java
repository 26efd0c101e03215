/*
 * Shows a server web page in an X5WebView, with a back button and an underlined text link in the
 * title bar. Loading goes through a LoadingWebPageUtils that is given this fragment as its tag.
 * The public setLoadSavingDaibiStrategyFailedPage shows an error panel whose retry action hides it
 * and reruns initView. initView then rebuilds the loader, reloads the page and re-registers the
 * click listeners. For a logged-in user, the link records an analytics event and opens
 * ShowActivity with DaibiGroceryStoreFragment named in its extras.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LoadingWebPageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.TextViewUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.umeng.analytics.MobclickAgent;

public class SavingDaibiStrategyFragment extends BaseFragment implements View.OnClickListener {

    private TextView right_tv;
    private ImageView back_img;
    private TextView title_tv;
    private X5WebView savingdaibistrategy_fragment_wb;
    private LinearLayout mLlShowArticleDetailErrorPage;
    private TextView mTvLoadPageFlushNetwork;
    private LoadingWebPageUtils mLoadingWebPageUtils;
    private String PAGE_NAME = "攒呆币攻略";
    /**
     * Event id passed to MobclickAgent.onEvent when the user follows the link.
     */
    private String DAIBI_STRATEGY_ENTER_DAIBI_GOODS = "zdbgltzdbzhp";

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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.savingdaibistrategy_fragment, null);
        initWidget(view);
        initView();
        // Changes the pixel format of the host activity's whole window, not only this fragment's
        // view.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return view;
    }

    private void initWidget(View view) {
        back_img = (ImageView) view.findViewById(R.id.back_img);
        title_tv = (TextView) view.findViewById(R.id.tv_main_title);
        right_tv = (TextView) view.findViewById(R.id.right_tv);
        savingdaibistrategy_fragment_wb = (X5WebView) view.findViewById(R.id.savingdaibistrategy_fragment_wb);
        mLlShowArticleDetailErrorPage = (LinearLayout) view.findViewById(R.id.ll_show_article_detail_error_page);
        mTvLoadPageFlushNetwork = (TextView) view.findViewById(R.id.tv_load_page_flush_network);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void initView() {

        title_tv.setText("攒呆币攻略");

        right_tv.setText("呆币杂货铺");
        // Hiding the error panel here means every load, including a retry, starts with it out of
        // sight.
        mLlShowArticleDetailErrorPage.setVisibility(View.GONE);

        TextViewUtils.addUnderlineToTextView(right_tv);

        mLoadingWebPageUtils = new LoadingWebPageUtils(getContext());
        mLoadingWebPageUtils.setTag(this);
        // The page address is AppConfig.Network.SERVER with the relative path appended directly.
        // The two trailing arguments are passed as null.
        mLoadingWebPageUtils.loadWebView(savingdaibistrategy_fragment_wb, AppConfig.Network.SERVER + "h5/collection/pageb.html", null, null);

        // Called again on each retry; setOnClickListener replaces the earlier listener rather than
        // adding a second one.
        setOnClickListener();
    }

    private void setOnClickListener() {
        back_img.setOnClickListener(this);
        right_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                getActivity().finish();
                break;
            case R.id.right_tv:
                LogUtils.erro("呆币杂货铺");
                // When the login check returns false, this click does nothing more than the log
                // call above.
                if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
                    MobclickAgent.onEvent(getActivity(), DAIBI_STRATEGY_ENTER_DAIBI_GOODS);
                    indexFragment("DaibiGroceryStoreFragment");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 页面的开启
     */
    private void indexFragment(String fragmentName) {
        //声明目标
        Intent intent = new Intent(getActivity(), ShowActivity.class);
        //传递参数
        Bundle bundle = new Bundle();
        // The fragment name travels inside a nested Bundle stored under the extra key
        // FragmentInfo, not as a top-level extra.
        bundle.putString("FragmentName", fragmentName);
        //intent绑定序列化数据
        intent.putExtra("FragmentInfo", bundle);
        //开启加载fragment的activity
        ShowActivity.startShowActivity(getContext(), intent);
    }

    /**
     * 加载失败页面
     */
    public void setLoadSavingDaibiStrategyFailedPage() {
        // Each call installs a fresh retry listener that replaces any earlier one on the same
        // view.
        mLlShowArticleDetailErrorPage.setVisibility(View.VISIBLE);
        mTvLoadPageFlushNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
                // Retrying reruns the whole setup, creating a new LoadingWebPageUtils and
                // resetting the title and link text.
                initView();
            }
        });
    }

}
