/*
 * Shows a paged list of the user's pushed graphic items, fetched ten per page through a presenter.
 * bindSuccessView builds the presenter, the views and the adapter, then requests page 1. The
 * presenter answers through obtainPushedGraphicSuccessful or obtainPushedGraphicError. The fields
 * numPager and ifLoaderMore are shared state: pull-to-refresh resets them to page 1 in replace
 * mode, load-more advances the page in append mode, and the callbacks read them to replace, append
 * or roll back. Tapping a row reaches indexArticleDetailsPage, which opens the article detail
 * screen.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.mine.MinePushedListAdapter;
import com.example.administrator.daidaiabu.bean.fragment.mine.PushedGraphicBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.MinePushedGraphicFragmentPresenterImp;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.IndexArticleDetailsPageInterface;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MinePushedGraphicFragmentPresenter;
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

public class MinePushedGraphicFragment extends BaseFragment implements IndexArticleDetailsPageInterface,
        OnRefreshListener,OnLoadmoreListener {

    private RecyclerView minePushedRecycle;
    private MinePushedGraphicFragmentPresenter mMinePushedGraphicFragmentPresenter;
    private MinePushedListAdapter mMinePushedListAdapter;
    /**
     * Backing list for the adapter; this same object is handed to setmPushedGraphicBeanMap, and
     * the success callback clears or extends it in place before notifying the adapter.
     */
    private List<PushedGraphicBean.PushedGraphicBeanMap> mPushedGraphicBeanMap = new ArrayList<>();
    private SmartRefreshLayout mSrlMinePushRefreshLayout;
    /**
     * 1-based page number, sent both in the params and inside the sign; a failed load-more
     * decrements it again so the next attempt asks for the same page.
     */
    private int numPager = 1;
    /**
     * True while the latest request came from load-more; it selects append versus replace on
     * success, and toast plus rollback on failure.
     */
    private boolean ifLoaderMore = false;
    private LinearLayout emptystate_ll;
    /**
     * Page name reported to Umeng; onResume and onPause pair onPageStart with onPageEnd under this
     * name.
     */
    private String PAGE_NAME = "我推倒的图文";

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
        //绑定view
        if (!CommonUtil.notEmpty(mMinePushedGraphicFragmentPresenter)) {
            mMinePushedGraphicFragmentPresenter = new MinePushedGraphicFragmentPresenterImp(this);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mine_pushed_recycle_layout, null);
        initView(view);
        // Must run after initView, because it uses the RecyclerView found there and sends the
        // first request at once.
        logicalOperations();
        return view;
    }

    private void initView(View view){
        minePushedRecycle =(RecyclerView)view.findViewById(R.id.mine_pushed_recycle);
        mSrlMinePushRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.srl_mine_push_refresh_layout);
        mSrlMinePushRefreshLayout.setOnRefreshListener(this);
        mSrlMinePushRefreshLayout.setOnLoadmoreListener(this);
        emptystate_ll = (LinearLayout)view.findViewById(R.id.emptystate_ll);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    //逻辑操作性方法
    private void logicalOperations() {
        minePushedRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMinePushedListAdapter = new MinePushedListAdapter(getActivity());
        mMinePushedListAdapter.setmIndexArticleDetailsPageInterface(this);
        mMinePushedListAdapter.setPageIdentify(0);
        mMinePushedListAdapter.setmPushedGraphicBeanMap(mPushedGraphicBeanMap);
        minePushedRecycle.setAdapter(mMinePushedListAdapter);
        // The first request goes out with numPager at 1 and ifLoaderMore false, so its result
        // replaces the list.
        configObtainPushedGraphicDataParams();
    }

    private void configObtainPushedGraphicDataParams(){
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId",SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token",SPUtils.getString(getContext(),AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_NUM_KEY,numPager);
        params.put(AppConfig.VarChar.PARAM_SIZE_KEY,10);
        // The sign is built from the same childId, token, page and size as the params, as strings,
        // so it must be computed after numPager changes; for example, page 2 passes "2" and "10".
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar
                        .CHILD_ID_KEY)),
                SPUtils.getString(getContext(),AppConfig.VarChar.TOKEN_KEY),
                String.valueOf(numPager),
                "10");
        // String.replace swaps every occurrence of the text sign in the URL template for the
        // computed signature.
        String url = AppConfig.Network.URL_PUSHED_GRAHIC.replace("sign",sign);
        mMinePushedGraphicFragmentPresenter.obtainPushedGraphicData(url,params, PushedGraphicBean.class);
    }

    //获取已推倒的图文成功
    public void obtainPushedGraphicSuccessful(PushedGraphicBean mPushedGraphicBean){
        LogUtils.erro("获取推到的图文数据成功");
        // Load-more appends the new page; otherwise the page replaces all shown rows, which is how
        // a refresh drops stale entries.
        if(ifLoaderMore){
            toDealWithLoadMore(mPushedGraphicBean);
        }else {
            mPushedGraphicBeanMap.clear();
            mPushedGraphicBeanMap.addAll(mPushedGraphicBean.getMap());
        }
        mMinePushedListAdapter.notifyDataSetChanged();
    }

    //处理加载的数据
    private void toDealWithLoadMore(PushedGraphicBean mPushedGraphicBeanMap){
        List<PushedGraphicBean.PushedGraphicBeanMap> mPushedGraphicBean = mPushedGraphicBeanMap.getMap();
        for(PushedGraphicBean.PushedGraphicBeanMap list :mPushedGraphicBean){
            this.mPushedGraphicBeanMap.add(list);
        }
    }

    //获取已推倒的图文失败
    public void obtainPushedGraphicError(String errorStr){
        LogUtils.erro(errorStr);
        if(ifLoaderMore){
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"松手啊~人家下面没有啦（//▽//）");
            // Undoes the increment from onLoadmore: a failed request for page 3 leaves numPager at
            // 2, so the next pull asks for page 3 again.
            numPager = numPager-1;
        }else {
            // Only the exact message 数据不存在 on a first-page or refresh request swaps the list for
            // the empty-state layout; other errors leave the views unchanged.
            if(errorStr.equals("数据不存在")){
                emptystate_ll.setVisibility(View.VISIBLE);
                mSrlMinePushRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void indexArticleDetailsPage(int contentId) {
        // Opens ShowActivity with a bundle that names ArticleDetailFragment and carries the
        // content id as a string under LINK_DETAIL_KEY.
        Intent intent = new Intent(mContext, ShowActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", "ArticleDetailFragment");
        intent.putExtra("FragmentInfo", bundle);
        bundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, contentId+"");
        ShowActivity.startShowActivity(mContext, intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
        LogUtils.erro("下拉刷新");
        ifLoaderMore = false;
        numPager = 1;
        configObtainPushedGraphicDataParams();
        // The indicator closes after a fixed 1500 ms delay, not when the response arrives.
        refreshLayout.finishRefresh(1500);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {//上拉加载更多
        LogUtils.erro("上拉加载");
        // Fewer than 10 rows in total means the first page was not full, so no further page is
        // requested; with 7 rows this only closes the indicator.
        if(mPushedGraphicBeanMap.size()<10){
            refreshLayout.finishLoadmore(1500);
            return;
        }
        ifLoaderMore = true;
        numPager = numPager + 1;
        configObtainPushedGraphicDataParams();
        refreshLayout.finishLoadmore(1500);
    }
}
