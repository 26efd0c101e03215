/*
 * Shows the prizes of the coin exchange area in a two-column grid and opens a detail screen for a
 * chosen prize. bindSuccessView creates the presenter, sets up the grid and adapter over
 * mPrizesDataList, and asks the presenter for prizes; pull-to-refresh repeats that request. The
 * presenter reports back through obtainPrizesDataSuccessful or obtainPrizesDataError, and the
 * success path refills the shared list in place. The available coin count is reread from
 * preferences on every resume.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.mine.DaibiExchangeGoodsAdapter;
import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesDataBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.DaibiExchangeAreaFragmentPresenterImp;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.DaibiExchangeGoodsClickIndexPageInterface;
import com.example.administrator.daidaiabu.presenter.fragment.mine.DaibiExchangeAreaFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.content.SpacesItemDecoration;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：呆币兑换区
 */
public class DaibiExchangeAreaFragment extends BaseFragment implements DaibiExchangeGoodsClickIndexPageInterface, OnRefreshListener {
    //呆币信息布局
    private RelativeLayout daibi_exchange_area_fragment_daibilayout_rl;
    //呆币兑换区 商品列表
    private RecyclerView daibi_exchange_area_rcy;
    //刷新控件
    private SmartRefreshLayout mSrlDaibiExchangeRefreshLayout;
    private DaibiExchangeAreaFragmentPresenter mDaibiExchangeAreaFragmentPresenter;
    //兑换商品展示适配器
    private DaibiExchangeGoodsAdapter mDaibiExchangeGoodsAdapter;

    /**
     * Handed to the adapter once at setup, and afterwards only cleared and refilled, never
     * reassigned.
     */
    private List<PrizesDataBean.PrizesDataBeanMap> mPrizesDataList = new ArrayList<>();
    private TextView daibiexchangeareafragmentCurrencyTv;

    /**
     * Page key for the paired analytics start and end calls.
     */
    private String         PAGE_NAME          = "呆币兑换区";//页面名称


    //页面统计
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());

        //可使用呆币
        daibiexchangeareafragmentCurrencyTv.setText("可使用呆币：" + SPUtils.getLong(getContext(), AppConfig.VarChar.COIN_KEY));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected View bindSuccessView() {
        // The presenter is built once and reused if bindSuccessView runs again.
        if (!CommonUtil.notEmpty(mDaibiExchangeAreaFragmentPresenter))
            mDaibiExchangeAreaFragmentPresenter = new DaibiExchangeAreaFragmentPresenterImp(this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.daibi_exchange_area_fragment, null);
        //初始化控件
        initView(view);
        //初始化控件事件
        logicalOperations();
        return view;
    }

    private void initView(View view) {
        daibi_exchange_area_fragment_daibilayout_rl = (RelativeLayout) view.findViewById(R.id.daibi_exchange_area_fragment_daibilayout_rl);
        daibi_exchange_area_rcy = (RecyclerView) view.findViewById(R.id.daibi_exchange_area_rcy);
        daibiexchangeareafragmentCurrencyTv = (TextView) view.findViewById(R.id.daibiexchangeareafragment_currency_tv);//可使用呆币值
        mSrlDaibiExchangeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_daibi_exchange_refresh_layout);//刷新控件
        //添加 刷新监听
        mSrlDaibiExchangeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }


    private void logicalOperations() {
        //给RecycleView设置ItemDecoration
        setRecycleItemDecoration();
        //进行网络请求
        configRequestPrizeListParms();
    }

    /**
     * 给RecycleView设置ItemDecoration
     */
    private void setRecycleItemDecoration() {
        // The span count of 2 here matches the first argument given to SpacesItemDecoration below.
        daibi_exchange_area_rcy.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        daibi_exchange_area_rcy.addItemDecoration(new SpacesItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.space_size_10), false));
        // The adapter gets this fragment as its click callback, which lands in
        // indexExchangeGoodsPage, and is given mPrizesDataList, which stays empty until the first
        // response.
        mDaibiExchangeGoodsAdapter = new DaibiExchangeGoodsAdapter(getContext(), this);
        //设置适配器数据
        mDaibiExchangeGoodsAdapter.setmPrizesDataBeanMap(mPrizesDataList);
        daibi_exchange_area_rcy.setAdapter(mDaibiExchangeGoodsAdapter);
    }

    /**
     * 进行网络请求
     */
    private void configRequestPrizeListParms() {
        String url = AppConfig.Network.URL_PRIZE_LIST;
        // The same request serves the first load and every pull-to-refresh; the reply arrives
        // through the success or error method below.
        mDaibiExchangeAreaFragmentPresenter.obtainPrizesData(url, PrizesDataBean.class);
    }

    /**
     * 成功获取商品数据
     */
    public void obtainPrizesDataSuccessful(PrizesDataBean prizesDataBean) {
        List<PrizesDataBean.PrizesDataBeanMap> prizesDataBeanMap = prizesDataBean.getMap();
        // Clearing before addAll replaces the old items rather than appending to them, and
        // refilling the same list object keeps the reference the adapter was given.
        mPrizesDataList.clear();
        mPrizesDataList.addAll(prizesDataBeanMap);
        mDaibiExchangeGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * 获取商品数据 失败
     */
    public void obtainPrizesDataError(String errorStr) {
        // The error text is logged and also shown to the user unchanged.
        LogUtils.erro(errorStr);
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), errorStr);
    }

    /**
     * 打开兑换商品详情页面
     */
    @Override
    public void indexExchangeGoodsPage(long prizesId, String url, int prizesState, String title, boolean prizesType, String timeStr, String coin, int count,String type) {
        // ThirdActivity is told which fragment to show through the FragmentName key, and every
        // prize field travels in one Bundle stored under the FragmentInfo extra.
        Intent mIntent = new Intent(getActivity(), ThirdActivity.class);
        Bundle data = new Bundle();
        data.putString("FragmentName", "ExchangeGoodsDetailsFragment");
        data.putLong("id", prizesId);
        data.putString("icon", url);
        data.putInt("prizesState", prizesState);
        data.putString("title", title);
        data.putBoolean("prizesType", prizesType);
        data.putString("timeStr", timeStr);
        data.putString("coin", coin);
        data.putInt("count", count);
        data.putString("type", type);
        mIntent.putExtra("FragmentInfo", data);
        ThirdActivity.startShowActivity(getContext(), mIntent);
    }

    /**
     * 刷新监听事件
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.erro("下拉刷新");
        //进行网络请求
        configRequestPrizeListParms();
        // The indicator closes 1500 ms after this call, whether or not the request has answered
        // yet.
        refreshLayout.finishRefresh(1500);
    }
}
