/*
 * Shows, ten at a time, the activities the logged-in child has pushed, and opens an activity's
 * detail page when an item is tapped. bindSuccessView makes the presenter, wires the
 * pull-to-refresh layout to this fragment and asks for page 1. The presenter answers through
 * obtainCollectionActivityListSuccessful or obtainCollectionActivityListError. numPager and
 * ifLoaderMore carry the paging state from a request to its answer. A pull-down resets to page 1
 * and replaces the list, a pull-up moves to the next page and appends, and a failed pull-up steps
 * the page back. All items live in one list that the adapter is given once.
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
import com.example.administrator.daidaiabu.implement.fragment.mine.MinePushedExerciseFragmentPresenterImp;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.IndexArticleDetailsPageInterface;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MinePushedExerciseFragmentPresenter;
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
 * Same paging list as the graphic and video ones, but for pushed activities. Tapping an item opens
 * the activity detail screen.
 */
public class MinePushedExerciseFragment extends BaseFragment implements IndexArticleDetailsPageInterface,
        OnRefreshListener,OnLoadmoreListener{

    private RecyclerView minePushedRecycle;
    private MinePushedExerciseFragmentPresenter mMinePushedExerciseFragmentPresenter;
    private MinePushedListAdapter mMinePushedListAdapter;
    /**
     * This list is only cleared and added to, never reassigned, so the adapter keeps the list it
     * was given; each change is followed by notifyDataSetChanged.
     */
    private List<PushedGraphicBean.PushedGraphicBeanMap> mPushedGraphicBeanMap = new ArrayList<>();
    private SmartRefreshLayout mSrlMinePushRefreshLayout;
    /**
     * One-based page number; it goes both into the params and into the signature.
     */
    private int numPager = 1;
    /**
     * True while the latest request came from a pull-up, so the answer is appended and a failure
     * rolls numPager back.
     */
    private boolean ifLoaderMore = false;
    private LinearLayout emptystate_ll;
    private String PAGE_NAME = "我推倒的活动";

    /**
     * Starts the analytics page for PAGE_NAME, which onPause ends.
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
        //绑定view
        if (!CommonUtil.notEmpty(mMinePushedExerciseFragmentPresenter)) {
            // The presenter survives rebuilt views; a new one is made only when
            // CommonUtil.notEmpty rejects the field.
            mMinePushedExerciseFragmentPresenter = new MinePushedExerciseFragmentPresenterImp(this);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mine_pushed_recycle_layout, null);
        initView(view);
        // Must come after initView, which finds the RecyclerView this uses; it also sends the
        // first request.
        logicalOperations();
        return view;
    }

    private void initView(View view){
        minePushedRecycle =(RecyclerView)view.findViewById(R.id.mine_pushed_recycle);
        mSrlMinePushRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.srl_mine_push_refresh_layout);
        emptystate_ll = (LinearLayout)view.findViewById(R.id.emptystate_ll);
        // This fragment handles both pull-down and pull-up itself.
        mSrlMinePushRefreshLayout.setOnRefreshListener(this);
        mSrlMinePushRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    //逻辑操作性方法
    private void logicalOperations() {
        // The adapter and its list are in place before the first request goes out, so the answer's
        // notifyDataSetChanged has an adapter to notify.
        minePushedRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMinePushedListAdapter = new MinePushedListAdapter(getActivity());
        mMinePushedListAdapter.setmIndexArticleDetailsPageInterface(this);
        // Page identify 2 marks this adapter as the activity list: no play icon and no author.
        mMinePushedListAdapter.setPageIdentify(2);
        mMinePushedListAdapter.setmPushedGraphicBeanMap(mPushedGraphicBeanMap);
        minePushedRecycle.setAdapter(mMinePushedListAdapter);
        configObtainCollectionActivityListParams();
    }

    /**
     * Builds one page request. The signature is made from childId, token, page and size as strings
     * in that order, so the 10 here must match the size put in the params. For childId 42 on page
     * 2, the signature is formatParams of "42", the token, "2" and "10".
     */
    private void configObtainCollectionActivityListParams(){
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId",SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token",SPUtils.getString(getContext(),AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_NUM_KEY,numPager);
        params.put(AppConfig.VarChar.PARAM_SIZE_KEY,10);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(),
                AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(),AppConfig.VarChar.TOKEN_KEY),
                String.valueOf(numPager),
                "10");
        // The placeholder text "sign" in the endpoint template is swapped for the signature. The
        // activity list sits beside the article and video lists under collect/i/.
        String url = (AppConfig.Network.BASE_SIGN_URL + "collect/i/activityList").replace("sign",sign);
        LogUtils.erro("推到活动的请求URL："+url);
        // The answer comes back through one of the two callbacks below.
        mMinePushedExerciseFragmentPresenter.obtainCollectionActivityList(url,params, PushedGraphicBean.class);
    }

    //获取已推倒的活动成功
    public void obtainCollectionActivityListSuccessful(PushedGraphicBean mPushedGraphicBean){
        // Example: page 1 brings ten items, then a pull-up whose page 2 holds four leaves
        // fourteen. A pull-down then replaces all fourteen with page 1.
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
        // Appends the items in answer order, after the items already shown.
        List<PushedGraphicBean.PushedGraphicBeanMap> mPushedGraphicBean = mPushedGraphicBeanMap.getMap();
        for(PushedGraphicBean.PushedGraphicBeanMap list :mPushedGraphicBean){
            this.mPushedGraphicBeanMap.add(list);
        }
    }

    //获取已推倒的活动失败
    public void obtainCollectionActivityListError(String errorStr){
        LogUtils.erro(errorStr);
        // A failed pull-up shows a toast and moves numPager back, so the next pull-up asks for the
        // same page again; a failure on page 3 leaves numPager at 2.
        if(ifLoaderMore){
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"松手啊~人家下面没有啦（//▽//）");
            numPager = numPager-1;
        }else {
            //显示缺省页面
            if(errorStr.equals("数据不存在")){
                emptystate_ll.setVisibility(View.VISIBLE);
                mSrlMinePushRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void indexArticleDetailsPage(int contentId) {
        Intent intent = new Intent(mContext, ShowActivity.class);

        Bundle bundle = new Bundle();
        // FragmentName tells ShowActivity which page to show, and the activity id travels in the
        // same bundle.
        bundle.putString("FragmentName", "ExerciseDetailPageFragment");
        intent.putExtra("FragmentInfo", bundle);
        // The activity detail page reads its id as an int, unlike the article and video pages.
        bundle.putInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY, contentId);
        ShowActivity.startShowActivity(mContext, intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
        LogUtils.erro("下拉刷新");
        // Clearing ifLoaderMore first makes the answer replace the list rather than append to it.
        ifLoaderMore = false;
        numPager = 1;
        configObtainCollectionActivityListParams();
        // The spinner stops after 1.5 s whatever the request does, since the answer arrives later
        // on its own.
        refreshLayout.finishRefresh(1500);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {//上拉加载更多
        LogUtils.erro("上拉加载");
        // Fewer than ten items means page 1 was not full, so there is no next page; with seven
        // items no request goes out. The check is on the total, so fourteen items (page 2 held
        // four) still asks for page 3, and that answer is handled like any other pull-up.
        if(mPushedGraphicBeanMap.size()<10){
            refreshLayout.finishLoadmore(1500);
            return;
        }
        ifLoaderMore = true;
        numPager = numPager + 1;
        configObtainCollectionActivityListParams();
        refreshLayout.finishLoadmore(1500);
    }
}
