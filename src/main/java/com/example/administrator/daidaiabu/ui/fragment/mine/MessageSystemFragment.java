/*
 * Shows a paged list of system messages in a RecyclerView wrapped in a pull-to-refresh layout.
 * bindSuccessView inflates and wires the views, then init sends the first page request and
 * attaches an adapter to the shared list map. The request task is given this fragment, and
 * requestSystemMessageSuccessful and requestSystemMessageError handle its outcome. numPager,
 * ifLoaderMore and map are shared state: a refresh resets to page 1 and replaces the list, while
 * load-more advances the page and appends, stepping the page back on an empty or failed result.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.mine.MessageSystemAdapter;
import com.example.administrator.daidaiabu.bean.fragment.mine.SystemDataBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.RequestSystemMessageTask;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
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

public class MessageSystemFragment extends BaseFragment implements OnRefreshListener,OnLoadmoreListener {
   
    private ImageView backImg;

    private TextView titleTv;

    private Bundle bundle;

    private RecyclerView systemMessageFragmentRcy;

    private ImageView system_message_fragment_backtoyop_iv;
    private MessageSystemAdapter mMessageSystemAdapter;
    /**
     * The adapter holds this same list object, so it is changed in place and then
     * notifyDataSetChanged is called; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<SystemDataBean.ResultBean> map = new ArrayList<>();
    //初始请求页数
    private int numPager = 1;

    private SmartRefreshLayout mSrlMessageSystemRefreshLayout;
    /**
     * 加载更多
     */
    private boolean ifLoaderMore = false;
    private String PAGE_NAME="系统消息";
    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same PAGE_NAME, so each visible
        // period is recorded under one name.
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.system_message_fragment,null);
        initView(view);
        init();
        return view;
    }

    private void initView(View view) {
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        systemMessageFragmentRcy = (RecyclerView) view.findViewById(R.id.system_message_fragment_rcy);
        system_message_fragment_backtoyop_iv = (ImageView) view.findViewById(R.id.system_message_fragment_backtoyop_iv);
        mSrlMessageSystemRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_message_system_refresh_layout);
        mSrlMessageSystemRefreshLayout.setOnRefreshListener(this);
        mSrlMessageSystemRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void init() {
        // The first request goes out before the bundle check, so if the bundle is null the adapter
        // is never created and responses only fill map.
        configRequestSystemMessageParams();
        // The cast requires the host activity to be a ThirdActivity; any other host throws
        // ClassCastException.
        bundle = ((ThirdActivity) getActivity()).getmBundle();
        if(bundle == null)
            return;
        titleTv.setText(bundle.getString("TitleName"));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        system_message_fragment_backtoyop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemMessageFragmentRcy.smoothScrollToPosition(0);
            }
        });
        systemMessageFragmentRcy.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageSystemAdapter = new MessageSystemAdapter(getActivity(),map);
        systemMessageFragmentRcy.setAdapter(mMessageSystemAdapter);
        systemMessageFragmentRcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The back-to-top button appears once the estimated scroll passes 1500 pixels and
                // hides again below that.
                if(getScollYDistance()>1500) {
                    system_message_fragment_backtoyop_iv.setVisibility(View.VISIBLE);
                }else{
                    system_message_fragment_backtoyop_iv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void configRequestSystemMessageParams() {
        Map<String,Object> params= new LinkedHashMap<>();
        params.put(AppConfig.VarChar.PARAM_PAGENO_KEY, numPager);
        // The page size of 10 must match the threshold that onLoadmore uses to decide whether more
        // data exists.
        params.put(AppConfig.VarChar.PARAM_PAGESIZE_KEY, 10);
        String sign = MakeParamsUtils.formatParams(String.valueOf(numPager), String.valueOf(10));
        // String.replace swaps every literal occurrence of "sign" in the URL template for the
        // computed value.
        String url = AppConfig.Network.URL_SYSMESSAGE.replace("sign", sign);
        new RequestSystemMessageTask(this, url, params).execute();
    }

    /**
     * Estimates vertical scroll by assuming every row is as tall as the first visible one, e.g.
     * first visible index 3, height 200 and top -50 give 3*200+50 = 650.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) systemMessageFragmentRcy.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    public void requestSystemMessageSuccessful(SystemDataBean mSystemDataBean) {
        // ifLoaderMore stays true until the next refresh, so every response after a load-more is
        // appended rather than replacing the list.
        if(ifLoaderMore)
            toDealWithLoadMore(mSystemDataBean);
        else {
            map.clear();
            map.addAll(mSystemDataBean.getResult());
        }
        if(mMessageSystemAdapter != null)
            mMessageSystemAdapter.notifyDataSetChanged();
    }
    private void toDealWithLoadMore(SystemDataBean mSystemDataBean){
        List<SystemDataBean.ResultBean> result = mSystemDataBean.getResult();
        if(CommonUtil.notEmpty(result)){
            for(SystemDataBean.ResultBean value : result){
                map.add(value);
            }
        }else{
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "松手啊~人家下面没有啦（//▽//）");
            // Stepping back the page means the next load-more asks for the same page again instead
            // of skipping past it.
            numPager--;
        }
    }

    public void requestSystemMessageError(String des) {
        LogUtils.erro(des);
        // Only a failed load-more rolls back the page; a failed refresh leaves numPager at 1 and
        // keeps the current list.
        if(ifLoaderMore)
            numPager--;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.erro("下拉刷新");
        ifLoaderMore = false;
        numPager = 1;
        configRequestSystemMessageParams();
        // The indicator closes after a fixed 1500 ms delay, whether or not the response has
        // arrived.
        refreshLayout.finishRefresh(1500);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        LogUtils.erro("上拉加载");
        // This checks the total list size, so it stops paging only when the whole list holds fewer
        // than one full page of 10.
        if(map.size()<10){//少于10条代表服务器没数据啦
            refreshLayout.finishLoadmore(1500);
            return;
        }
        ifLoaderMore = true;
        numPager++;
        configRequestSystemMessageParams();
        refreshLayout.finishLoadmore(1500);
    }
}
