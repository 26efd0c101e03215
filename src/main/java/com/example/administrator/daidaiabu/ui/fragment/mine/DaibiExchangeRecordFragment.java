/*
 * Lists the user's coin exchange records ten per page, with pull-to-refresh and load-more, and
 * opens the details page when an item is clicked. bindSuccessView creates the presenter, caches
 * the views, attaches an adapter to mDataBeanList and requests page 1. The presenter callbacks
 * replace the list on a refresh or append to it on a load-more, then notify the adapter. numPager,
 * ifLoaderMore and mRefreshPending are shared by the listeners and the callbacks. A response is
 * handled according to the value ifLoaderMore holds when it arrives.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.mine.DaibiExchangeRecordAdapter;
import com.example.administrator.daidaiabu.bean.fragment.mine.PrizesRecordDataBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.DaibiExchangeRecordFragmentPresenterImp;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.DaibiExchangeRecordClickIndexPageInterface;
import com.example.administrator.daidaiabu.presenter.fragment.mine.DaibiExchangeRecordFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.content.SpacesItemDecoration;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 呆币兑换记录Fragment
 */
public class DaibiExchangeRecordFragment extends BaseFragment implements DaibiExchangeRecordClickIndexPageInterface, OnRefreshListener, OnLoadmoreListener {

    //网络相关的解析数据变量
    private List<PrizesRecordDataBean.PrizesRecordDataBeanMap> mDataBeanList = new ArrayList<>();
    /**
     * Created once in bindSuccessView; its responses come back to obtainPrizesRecordDataSuccessful
     * and obtainPrizesRecordDataError.
     */
    private DaibiExchangeRecordFragmentPresenter mDaibiExchangeRecordFragmentPresenter;   //请求数据或者解析数据的页面控制器
    /**
     * Reset to 1 by onRefresh and increased by onLoadmore. A failed load-more moves it back by
     * one.
     */
    private int numPager = 1;   //当前页码

    //全局变量
    private RelativeLayout daibiexchange_record_fragment_daibilayout_rl;   //布局
    private TextView daibiexchangeareafragmentCurrencyTv;   //可使用呆币
    private RecyclerView daibiexchange_record_rcy;   //兑换记录列表

    /**
     * The adapter holds the same list object as mDataBeanList, so changing the list and calling
     * notifyDataSetChanged is enough to redraw it.
     */
    private DaibiExchangeRecordAdapter mDaibiExchangeRecordAdapter;   //兑换记录页面的Adapter

    private LinearLayout emptystate_ll;

    private SmartRefreshLayout mSrlDaibiExchangeRecordRefreshLayout;   //刷新布局
    /**
     * Chooses between appending and replacing in the callbacks. It starts false, so the first
     * request replaces the empty list.
     */
    private boolean ifLoaderMore = false;   //判断是否是加载更多的操作
    /**
     * Set by onRefresh and cleared when a refresh response or error arrives. While it is true,
     * onLoadmore sends nothing, so a page-2 request cannot mix with a page-1 reload.
     */
    private boolean mRefreshPending = false;   //刷新请求尚未返回

    //友盟统计
    private String PAGE_NAME = "呆币兑换记录";

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());

        // The coin count is re-read from preferences on every resume, so it reflects changes made
        // on other screens.
        daibiexchangeareafragmentCurrencyTv.setText("可使用呆币：" + SPUtils.getLong(getContext(), AppConfig.VarChar.COIN_KEY));   //设置呆币数目
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }


    @Override
    protected View bindSuccessView() {
        if (!CommonUtil.notEmpty(mDaibiExchangeRecordFragmentPresenter)) {   //请求数据或者解析数据的页面控制器
            mDaibiExchangeRecordFragmentPresenter = new DaibiExchangeRecordFragmentPresenterImp(DaibiExchangeRecordFragment.this);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.daibi_exchange_record_fragment, null);
        initView(view);
        logicalOperations();
        return view;
    }

    /**
     * 初始化布局视图
     */
    private void initView(View view) {
        daibiexchange_record_fragment_daibilayout_rl = (RelativeLayout) view.findViewById(R.id.daibiexchange_record_fragment_daibilayout_rl);
        daibiexchange_record_rcy = (RecyclerView) view.findViewById(R.id.daibiexchange_record_rcy);
        daibiexchangeareafragmentCurrencyTv = (TextView) view.findViewById(R.id.daibiexchange_record_fragment_currency_tv);

        mSrlDaibiExchangeRecordRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_daibi_exchange_record_refresh_layout);
        emptystate_ll = (LinearLayout) view.findViewById(R.id.emptystate_ll);

        //设置刷新和加载更多的监听
        mSrlDaibiExchangeRecordRefreshLayout.setOnRefreshListener(this);   //刷新监听
        // Both listeners are this fragment itself; see onRefresh and onLoadmore.
        mSrlDaibiExchangeRecordRefreshLayout.setOnLoadmoreListener(this);    //加载更多监听
    }


    @Override
    protected Object bindSuccessData() {
        return "";
    }


    /**
     * 布局的逻辑操作
     */
    private void logicalOperations() {
        setRecycleItemDecoration();
        cofigRequestPrizesRecordParams();    //配置奖品兑换记录中的请求参数
    }

    /**
     * 为RecycleView设置分割线
     */
    private void setRecycleItemDecoration() {
        daibiexchange_record_rcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        daibiexchange_record_rcy.addItemDecoration(new SpacesItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.space_size_10), false));
        mDaibiExchangeRecordAdapter = new DaibiExchangeRecordAdapter(getContext(),this);
        // The list is still empty at this point. Later clear, addAll and add calls change this
        // same object, so the adapter never needs a new list.
        mDaibiExchangeRecordAdapter.setmPrizesRecordDataBeanMap(mDataBeanList);   //刚开始是没有数据，直接设置一个空的即可
        daibiexchange_record_rcy.setAdapter(mDaibiExchangeRecordAdapter);
    }

    /**
     * 配置奖品兑换记录中的请求参数
     */
    private void cofigRequestPrizesRecordParams() {
        //请求参数拼装
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_NUM_KEY, numPager);   //页码
        // The page size of 10 is also used in the sign and in onLoadmore's full-page check, so all
        // three must change together.
        params.put(AppConfig.VarChar.PARAM_SIZE_KEY, 10);     //每页展示的呆币兑换的个数
        //拼接对应的字符串获取验签后sign
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)), SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY), String.valueOf(numPager), String.valueOf(10));
        // The sign is computed from childId, token, page and size in the same order as the params,
        // and replaces the "sign" placeholder in the URL template.
        String url = AppConfig.Network.URL_PRIZE_RECORD_LIST.replace("sign", sign);   //兑换记录列表的url
        LogUtils.erro("请求奖品兑换列表的链接：" + url);
        mDaibiExchangeRecordFragmentPresenter.obtainRecordData(url, params, PrizesRecordDataBean.class);
    }

    /**
     * For example, a refresh that returns 10 records clears the list and leaves 10. A following
     * load-more that returns 10 more brings it to 20.
     */
    public void obtainPrizesRecordDataSuccessful(PrizesRecordDataBean mPrizesRecordDataBean) {   //获取兑换列表的数据成功
        if (ifLoaderMore) {    //加载更多
            toDealWithLoadMore(mPrizesRecordDataBean);
        } else {
            // Clearing before addAll means a refresh replaces the rows instead of appending
            // duplicates of page 1.
            mRefreshPending = false;
            mDataBeanList.clear();
            mDataBeanList.addAll(mPrizesRecordDataBean.getMap());   //把数据保存到集合中去
        }
        mDaibiExchangeRecordAdapter.notifyDataSetChanged();   //刷新Adapter
    }

    /**
     * 加载更多时处理方式
     *
     * @param mPrizesRecordDataBean
     */
    private void toDealWithLoadMore(PrizesRecordDataBean mPrizesRecordDataBean) {
        // Each returned record is appended in the order the server sent it.
        List<PrizesRecordDataBean.PrizesRecordDataBeanMap> list = mPrizesRecordDataBean.getMap();   //拿到数据中的Map
        for (PrizesRecordDataBean.PrizesRecordDataBeanMap mPrizesRecordDataBeanMap : list) {   //遍历
            mDataBeanList.add(mPrizesRecordDataBeanMap);
        }
    }

    /**
     * On a load-more failure a toast says there is nothing more and the page number is rolled
     * back. For example, 3 drops to 2, so the next pull asks for page 3 again.
     */
    public void obtainPrizesRecordDataError(String errorStr) {   //获取兑换列表的数据失败
        LogUtils.erro(errorStr);
        if (ifLoaderMore) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "松手啊~人家下面没有啦（//▽//）");
            numPager -= 1;    //加载失败，页码回退
            return;
        }
        // A refresh error clears the pending flag. Only the exact text "数据不存在" swaps the list for
        // the empty-state view; any other error is only logged.
        mRefreshPending = false;
        if (errorStr.equals("数据不存在")) {
            emptystate_ll.setVisibility(View.VISIBLE);   //空状态页面可见
            mSrlDaibiExchangeRecordRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void indexPageDaibiExchangeRecordDetailes(long jottaId, String prizesIconUrl, boolean prizesType, boolean prizesState, String prizesTitle, String prizesCreateTime, String prizesCoin) {
        Intent intent = new Intent(getActivity(), ThirdActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", "DaibiExchangeRecordDetailsFragment");
        //传到详情页面的数据
        bundle.putLong("jottaId", jottaId);
        bundle.putString("prizesIconUrl", prizesIconUrl);
        bundle.putBoolean("prizesType", prizesType);
        bundle.putBoolean("prizesState", prizesState);
        bundle.putString("prizesTitle", prizesTitle);
        bundle.putString("prizesCreateTime", prizesCreateTime);
        bundle.putString("prizesCoin", prizesCoin);

        // The details fragment's Bundle travels nested under the "FragmentInfo" extra.
        intent.putExtra("FragmentInfo", bundle);
        ThirdActivity.startShowActivity(getContext(), intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.erro("下拉刷新");
        ifLoaderMore = false;   //标志不是加载更多
        mRefreshPending = true;
        numPager = 1;   //从第一页开始请求
        cofigRequestPrizesRecordParams();   //刷新时请求参数的拼装
        // The refresh indicator closes after 1500 ms whether or not the response has arrived.
        refreshLayout.finishRefresh(1500);//延迟完成刷新
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        LogUtils.erro("上拉加载");
        // For example, with 7 records loaded (less than a full page of 10), or while a refresh is
        // still pending, no request is sent and the indicator just closes.
        if (mDataBeanList.size() < 10 || mRefreshPending) {   //不足一页或刷新未返回时不再加载更多
            refreshLayout.finishLoadmore(1500);//延迟关闭加载更多
            return;
        }
        ifLoaderMore = true;   //标志为加载更多
        // The page number is increased before the params are built, so the request asks for the
        // next page.
        numPager++;   //表示进行第几页
        cofigRequestPrizesRecordParams();
        refreshLayout.finishLoadmore(1500);//延迟关闭加载更多
    }

}
