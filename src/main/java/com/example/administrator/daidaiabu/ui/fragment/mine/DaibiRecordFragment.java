/*
 * Shows the user's 呆币 record as a paged list. bindSuccessView creates the presenter if needed,
 * inflates the layout and runs logicalOperations, which sets up the header, the clicks and the
 * RecyclerView, then sends the request for page 1. Each request builds a parameter map and a sign
 * string from the stored child id, token, page number and a page size of 10, then passes the URL
 * to the presenter, which calls back obtainDaibiRecordSuccessful or obtainDaibiRecordError. The
 * shared fields numPager and ifLoaderMore are set by onRefresh and onLoadmore before each request.
 * They decide whether results replace or extend mBeanMapList, the list the adapter is given.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.mine.DaibiRecordAdapter;
import com.example.administrator.daidaiabu.bean.fragment.mine.DaibiRecordBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.DaibiRecordFragmentPresenterImp;
import com.example.administrator.daidaiabu.presenter.fragment.mine.DaibiRecordFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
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
 * @功能描述：呆币记录Fragment
 */
public class DaibiRecordFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {

    private ImageView back_img;
    private TextView title_tv;
    private ImageView right_icon;
    private RecyclerView daibi_record_fragment_rcv;
    private DaibiRecordFragmentPresenter mDaibiRecordFragmentPresenter;
    private DaibiRecordAdapter mDaibiRecordAdapter;
    /**
     * This is the list instance handed to the adapter. The callbacks only change it in place and
     * then call notifyDataSetChanged.
     */
    private List<DaibiRecordBean.DaibiRecordBeanMap> mBeanMapList = new ArrayList<>();
    private SmartRefreshLayout mSrlDaibiExchangeRecordRefreshLayout;
    private LinearLayout daibi_record_fragment_emptystate_ll;
    /**
     * Page number sent with each request. It starts at 1, onLoadmore raises it, onRefresh resets
     * it to 1, and it is stepped back by one when a load-more request fails.
     */
    private int numPager = 1;
    /**
     * True while the latest request is a load-more, so both callbacks treat the result as an extra
     * page. Only onRefresh sets it back to false.
     */
    private boolean ifLoaderMore = false;
    private String PAGE_NAME = "呆币记录";
    private String DAIBI_RECORD_ENTER_SAVE_DAIBI_STRATEGY_PAGE = "dbjltzzdbgl";


    @Override
    protected Object bindSuccessData() {
        return "";
    }

    @Override
    protected View bindSuccessView() {
        // The CommonUtil.notEmpty guard lets a presenter already held be reused when the view is
        // built again.
        if (!CommonUtil.notEmpty(mDaibiRecordFragmentPresenter)) {
            mDaibiRecordFragmentPresenter = new DaibiRecordFragmentPresenterImp(this);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.daibi_record_fragment, null);
        initView(view);
        logicalOperations();
        return view;
    }

    private void initView(View view) {
        back_img = view.findViewById(R.id.back_img);
        title_tv = view.findViewById(R.id.tv_main_title);
        right_icon = view.findViewById(R.id.right_icon);
        daibi_record_fragment_rcv = view.findViewById(R.id.daibi_record_fragment_rcv);
        mSrlDaibiExchangeRecordRefreshLayout = view.findViewById(R.id.srl_daibi_record_refresh_layout);
        daibi_record_fragment_emptystate_ll = view.findViewById(R.id.daibi_record_fragment_emptystate_ll);
        // This fragment handles both refresh and load-more, and the two handlers share numPager
        // and ifLoaderMore.
        mSrlDaibiExchangeRecordRefreshLayout.setOnRefreshListener(this);
        mSrlDaibiExchangeRecordRefreshLayout.setOnLoadmoreListener(this);
    }

    private void logicalOperations() {
        title_tv.setText("呆币记录");
        right_icon.setImageResource(R.drawable.daibi_record_white_icon);
        setOnClickLisnteherMethod();
        setRecycleItemDecoration();
        // The first request goes out with numPager 1 and ifLoaderMore false, so its result
        // replaces the list contents.
        configRequestDaibiRecordParams();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计页面
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计页面
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 设置点击事件监听器
     */
    private void setOnClickLisnteherMethod() {
        back_img.setOnClickListener(this);
        right_icon.setOnClickListener(this);
    }

    private void setRecycleItemDecoration() {
        daibi_record_fragment_rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDaibiRecordAdapter = new DaibiRecordAdapter(getContext());
        // The adapter gets mBeanMapList before it is attached; the callbacks fill this list later.
        mDaibiRecordAdapter.setmDaibiRecordBeanMap(mBeanMapList);
        daibi_record_fragment_rcv.setAdapter(mDaibiRecordAdapter);
    }

    private void configRequestDaibiRecordParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        // childId and token are read from SPUtils on every request, not cached in fields.
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_NUM_KEY, numPager);
        params.put(AppConfig.VarChar.PARAM_SIZE_KEY, 10);
        // The sign is built from the same four values as the map, turned into strings in the order
        // child id, token, page, size. The literal "10" must stay equal to the size put in the
        // map. Example: on page 2 the call receives "2" and "10".
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY),
                String.valueOf(numPager),
                "10");
        // String.replace swaps every occurrence of the text "sign" in the URL template for the
        // computed sign.
        String url = AppConfig.Network.URL_DAIBI_RECORD.replace("sign", sign);
        LogUtils.erro("获取呆币消费记录的请求接口：" + url);
        mDaibiRecordFragmentPresenter.obtainDaibiRecord(url, params, DaibiRecordBean.class);
    }

    /**
     * 获取呆币记录成功的回调
     */
    public void obtainDaibiRecordSuccessful(DaibiRecordBean mDaibiRecordBean) {
        // On load-more, the new page's rows are added after the rows already shown. Otherwise the
        // list is cleared and refilled, so a refresh drops any earlier pages.
        if (ifLoaderMore) {
            toDealWithLoadMore(mDaibiRecordBean);
        } else {
            mBeanMapList.clear();
            mBeanMapList.addAll(mDaibiRecordBean.getMap());
        }
        mDaibiRecordAdapter.notifyDataSetChanged();
    }

    /**
     * 处理上拉加载
     * @param mDaibiRecordBean
     */
    private void toDealWithLoadMore(DaibiRecordBean mDaibiRecordBean) {
        List<DaibiRecordBean.DaibiRecordBeanMap> list = mDaibiRecordBean.getMap();
        // Rows are appended one by one in the order returned, after the earlier pages.
        for (DaibiRecordBean.DaibiRecordBeanMap daibi:list){
            mBeanMapList.add(daibi);
        }
    }

    public void obtainDaibiRecordError(String errotStr) {
        LogUtils.erro(errotStr);
        // A failed load-more steps numPager back, so the next pull asks for the same page again.
        // For example, if page 2 fails, numPager goes from 2 to 1 and the next pull requests page
        // 2 again.
        if (ifLoaderMore) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "松手啊~人家下面没有啦（//▽//）");
            numPager--;
        } else {
            // Only the exact message 数据不存在 on a non-load-more request shows the empty state and
            // hides the refresh layout. Other errors leave the views unchanged.
            if (errotStr.equals("数据不存在")) {
                daibi_record_fragment_emptystate_ll.setVisibility(View.VISIBLE);
                mSrlDaibiExchangeRecordRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img: //返回
                getActivity().finish();
                break;
            case R.id.right_icon: //攒呆币攻略
                LogUtils.erro("攒呆币攻略");
                MobclickAgent.onEvent(getActivity(), DAIBI_RECORD_ENTER_SAVE_DAIBI_STRATEGY_PAGE); //友盟
                // The strategy page opens through ShowActivity, while the grocery store screen
                // uses ThirdActivity.
                setIndexPageName("SavingDaibiStrategyFragment");
                break;
            default:
                break;
        }
    }

    /**
     * 页面跳转
     *
     * @param indexPageName
     */
    private void setIndexPageName(String indexPageName) {
        // The name goes into a Bundle under FragmentName, nested under the FragmentInfo extra, and
        // is started through ShowActivity.startShowActivity.
        Intent intent = new Intent(getActivity(), ShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", indexPageName);
        intent.putExtra("FragmentInfo", bundle);
        ShowActivity.startShowActivity(getContext(), intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.erro("下拉刷新");
        // Switches back to replace mode at page 1 before requesting. finishRefresh(1500) ends the
        // refresh animation after 1500 ms, whether or not the response has arrived.
        ifLoaderMore = false;
        numPager = 1;
        configRequestDaibiRecordParams();
        refreshLayout.finishRefresh(1500);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        LogUtils.erro("上拉加载");
        //不足一页时没有更多数据可加载
        if(mBeanMapList.size()<10){
            refreshLayout.finishLoadmore(1500);
        }else {
            // ifLoaderMore stays true until the next refresh, so every later result is appended.
            ifLoaderMore = true;
            numPager++;
            configRequestDaibiRecordParams();
            refreshLayout.finishLoadmore(1500);
        }
    }

}
