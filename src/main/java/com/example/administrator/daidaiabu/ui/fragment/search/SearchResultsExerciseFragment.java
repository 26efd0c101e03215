/*
 * Shows one tab of search results as a list that can be re-sorted, refreshed and extended page by
 * page. The first page arrives through addDataList, an empty search through searchResultFailed,
 * and setTag supplies the object from which every later request reads the current search word.
 * Tapping the sort label or its arrow spins the arrow and opens a popup whose two choices reload
 * page 1 with rule "0" (labelled newest, mIsNewest true) or rule "1" (labelled hottest, mIsNewest
 * false). Pull-to-refresh reloads page 1 and load-more fetches the next page, both using the rule
 * chosen by mIsNewest. Each request is an AsyncTask that reads the word on the UI thread, builds a
 * signed URL and parameter map in the background, then updates the shared result list and adapter
 * on the UI thread, with mCurrentPage and mIsNewest as the state all these paths share.
 */
package com.example.administrator.daidaiabu.ui.fragment.search;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.search.SearchActivityAdapter;
import com.example.administrator.daidaiabu.bean.fragment.search.SearchActivityBean;
import com.example.administrator.daidaiabu.network.CacheManager;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.AppConfig;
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
 * @Project: DaiDaiAbu
 * @Package: com.example.administrator.daidaiabu.ui.fragment.search
 * 搜索结果-动作
 */

public class SearchResultsExerciseFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {

    private static final String TAG = "SearchResultsExerciseFr";
    // 默认是第一页
    private int mCurrentPage = 1;
    // 搜索结果-动作 空页面
    private LinearLayout mLlSearchResultsEmpty;
    // 搜索结果-动作-展示的recyclerView
    private RecyclerView searchResultsGraphicOrExerciseOrVideoLayoutRv;
    // 显示搜索结果的集合
    private List<SearchActivityBean.MapBean> mMapBeanList = new ArrayList<>();
    // 搜索-结果适配器
    private SearchActivityAdapter mSearchResultsAdapter;
    // 刷新
    private SmartRefreshLayout mSrlSearchResultExerciseRefreshLayout;
    // 最热还是最新
    private TextView mTvShowChangeSortMode;
    // 最热还是最新 右边的箭头
    private ImageView mIvShowChangeSortModeIcon;
    // 是最新吧
    private boolean mIsNewest = true;
    /**
     * Set only through setTag; the request tasks read a search word from it only when it is a
     * SearchResultsFragment, otherwise they send an empty word.
     */
    private Object mObject;
    /**
     * Page name reported to MobclickAgent, started in onResume and ended in onPause so each
     * visible period is counted once.
     */
    private String PAGE_NAME = "搜索活动结果";

    /**
     * Pairs the page start with the activity resume for Umeng analytics; onPause below closes
     * both.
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

    /**
     * Inflates the result layout and wires it through initView, which must run before any method
     * that touches the list, adapter or empty view.
     */
    @Override
    protected View bindSuccessView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_results_graphic_or_exercise_or_video_layout, null);
        initView(view);
        return view;
    }

    /**
     * Returns a non-null empty string; the results themselves come in through addDataList and the
     * request tasks, not through this value.
     */
    @Override
    protected Object bindSuccessData() {
        return "";
    }

    @Override
    public void onClick(View v) {
        // The sort label and its arrow start the same sort flow, so either one can be tapped.
        switch (v.getId()) {
            case R.id.iv_show_change_sort_mode_icon:
                changeResultSortMode();
                break;
            case R.id.tv_show_change_sort_mode:
                changeResultSortMode();
                break;
        }
    }

    /**
     * Looks up the list, empty view, refresh layout and sort controls, attaches the adapter, then
     * registers this fragment as the click, refresh and load-more listener.
     */
    private void initView(View view) {
        // 初始化控件

        // 搜索结果展示 -- 图文 视频 动作
        searchResultsGraphicOrExerciseOrVideoLayoutRv = (RecyclerView) view.findViewById(R.id.search_results_graphic_or_exercise_or_video_layout_rv);
        // 数据为空显示的条目
        mLlSearchResultsEmpty = (LinearLayout) view.findViewById(R.id.ll_search_results_empty);
        // 搜索结果展示-图文-视频-动作 页面 刷新控件
        mSrlSearchResultExerciseRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_search_result_exercise_refresh_layout);
        // 排序方式 展示
        mTvShowChangeSortMode = (TextView) view.findViewById(R.id.tv_show_change_sort_mode);
        // 展示 排序 方式 可以改变
        mIvShowChangeSortModeIcon = (ImageView) view.findViewById(R.id.iv_show_change_sort_mode_icon);

        // The adapter is created once over mMapBeanList, so the loaded results outlive a later
        // inflation of the view.
        if (mSearchResultsAdapter == null) {
            mSearchResultsAdapter = new SearchActivityAdapter(getActivity(), 3, mMapBeanList);
            searchResultsGraphicOrExerciseOrVideoLayoutRv.setLayoutManager(new LinearLayoutManager(getContext()));
            searchResultsGraphicOrExerciseOrVideoLayoutRv.setAdapter(mSearchResultsAdapter);
        } else {
            // A later inflation gives a new list view, which gets the same adapter and data.
            searchResultsGraphicOrExerciseOrVideoLayoutRv.setLayoutManager(new LinearLayoutManager(getContext()));
            searchResultsGraphicOrExerciseOrVideoLayoutRv.setAdapter(mSearchResultsAdapter);
            mSearchResultsAdapter.notifyDataSetChanged();
        }

        // 设置监听器
        mTvShowChangeSortMode.setOnClickListener(this);
        mIvShowChangeSortModeIcon.setOnClickListener(this);
        // Pull-down goes to onRefresh and pull-up goes to onLoadmore, both defined below.
        mSrlSearchResultExerciseRefreshLayout.setOnRefreshListener(this);
        mSrlSearchResultExerciseRefreshLayout.setOnLoadmoreListener(this);
    }

    /**
     * 改变排序方式
     */
    private void changeResultSortMode() {
        // 如果没有数据就没有
        if (mMapBeanList.size() <= 0) {
            // With no results there is nothing to sort, so a toast is shown and neither the arrow
            // animation nor the popup starts.
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "小主人，呆呆酱没有找到你想要的哦T T");
            return;
        }
        // Turns the arrow about its own center (0.5 of its width and height) from 0 to 180 degrees
        // over 600 ms, and fill-after keeps it pointing the new way.
        RotateAnimation animation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
        animation.setFillAfter(true);
        animation.setDuration(600);
        // 设置监听 动画执行完成后 执行事务
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The popup opens only when the turn has finished, dropped down from the sort
                // label rather than the arrow.
                showPopupWindow(mTvShowChangeSortMode);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvShowChangeSortModeIcon.startAnimation(animation);
    }

    /**
     * 数据为空
     */
    public void searchResultFailed() {
        // Empties the list and shows the empty view; addDataList is the only method here that
        // hides it again.
        mMapBeanList.clear();
        mSearchResultsAdapter.notifyDataSetChanged();
        mLlSearchResultsEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 第一次添加数据
     */
    public void addDataList(List<SearchActivityBean.MapBean> map) {
        // 数据不为空 就设置不显示
        mLlSearchResultsEmpty.setVisibility(View.GONE);
        // A new word starts at page 1, newest first, as SearchResultsFragment searches it.
        mCurrentPage = 1;
        // The label is set to match mIsNewest so that later refresh and load-more requests send
        // rule "0".
        mIsNewest = true;
        mTvShowChangeSortMode.setText("最新");
        // 清空原来数据
        mMapBeanList.clear();
        // 更新
        mSearchResultsAdapter.notifyDataSetChanged();
        // The adapter is notified after the clear and again after the add, so it sees the empty
        // list before the new items.
        mMapBeanList.addAll(map);
        mSearchResultsAdapter.notifyDataSetChanged();
    }

    /**
     * 输入搜索集合
     */
    public void setTag(Object object) {
        // Requests cast this object back in onPreExecute, so the search word is read fresh each
        // time rather than stored here.
        mObject = object;
    }

    /**
     * 弹出popupwindow
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        // Builds a new popup on every call from the mode layout, with one text item for newest and
        // one for hottest.
        View popupWindowView = View.inflate(mContext, R.layout.layout_search_result_change_mode, null);

        // 最新
        TextView tvShowPopupNewest = (TextView) popupWindowView.findViewById(R.id.tv_show_popup_newest);
        // 最热
        TextView tvShowPopupHost = (TextView) popupWindowView.findViewById(R.id.tv_show_popup_host);

        // 创建对象
        final PopupWindow popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置事件

        // 取消
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs however the popup closes, including the option taps below that call dismiss
            // first, and turns the arrow on from 180 to 359 degrees over 600 ms.
            @Override
            public void onDismiss() {
                RotateAnimation animation = new RotateAnimation(180.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setFillAfter(true);
                animation.setDuration(600);
                mIvShowChangeSortModeIcon.startAnimation(animation);
            }
        });

        // 最新
        tvShowPopupNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first starts the arrow's return turn; the state is then reset to page
                // 1 of the newest order and the list emptied, so old items disappear before the
                // delayed request returns.
                popupWindow.dismiss();
                mIsNewest = true;
                mCurrentPage = 1;
                mTvShowChangeSortMode.setText("最新");

                mMapBeanList.clear();
                mSearchResultsAdapter.notifyDataSetChanged();

                // The word is read on the UI thread in onPreExecute, the request runs in
                // doInBackground, and the list is changed only in onPostExecute on the UI thread.
                new AsyncTask<String, Integer, SearchActivityBean>() {

                    private String mSearchContent = "";

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // The instanceof check leaves mSearchContent as the empty string when the
                        // tag is missing or of another type.
                        if (mObject instanceof SearchResultsFragment) {
                            SearchResultsFragment searchResultsFragment = (SearchResultsFragment) mObject;
                            mSearchContent = searchResultsFragment.mEtShowSearchInput.getText().toString().trim();
                        }
                    }

                    @Override
                    protected SearchActivityBean doInBackground(String... params) {
                        // Each request waits 1.5 seconds, then reads the child id from shared
                        // preferences, falling back to 0 when none is stored.
                        SystemClock.sleep(1500);
                        long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY, 0);
                        LogUtils.debug(TAG, "/initView/childId: " + childId);
                        // Rule "0" is the value paired with the newest label and mIsNewest true;
                        // this path always asks for page 1 with 10 items.
                        String rule = "0";
                        LogUtils.debug(TAG, "/initView/rule: " + rule);
                        int number = 1;
                        LogUtils.debug(TAG, "/initView/number: " + number);
                        int size = 10;
                        LogUtils.debug(TAG, "/initView/size: " + size);
                        String searchContent = mSearchContent;
                        String type = "";
                        // The sign is computed from the same six values sent as parameters, and
                        // replace swaps every "sign" substring in the base URL plus path for it.
                        String sign = MakeParamsUtils.formatParams(childId + "", mSearchContent, rule, type, number + "", size + "");
                        String searchActivityUrl = (AppConfig.Network.BASE_SIGN_URL + "activity/search").replace("sign", sign);

                        // A LinkedHashMap keeps the parameters in insertion order: child id, word,
                        // rule, type, page number, page size.
                        Map<String, Object> param = new LinkedHashMap<>();
                        param.put("childId", childId);
                        param.put(AppConfig.VarChar.PARAM_WORD_KEY, searchContent);
                        param.put(AppConfig.VarChar.PARAM_RULE_KEY, rule);
                        param.put("type", type);
                        param.put(AppConfig.VarChar.PARAM_NUM_KEY, number);
                        param.put(AppConfig.VarChar.PARAM_SIZE_KEY, size);

                        // CacheManager returns a general object that is cast to the result type;
                        // null reaches onPostExecute when nothing usable came back.
                        SearchActivityBean searchArticleBean = (SearchActivityBean) CacheManager.getInstance().getData(searchActivityUrl, param, SearchActivityBean.class);
                        return searchArticleBean;
                    }

                    @Override
                    protected void onPostExecute(SearchActivityBean searchArticleBean) {
                        super.onPostExecute(searchArticleBean);
                        // 如果结果是空 或者结果是false
                        if ((searchArticleBean == null) || (!searchArticleBean.isResult())) {
                            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "现在已经是最新的咯 (￣▽￣)");
                            return;
                        }

                        // 如果成功
                        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "呆呆酱找到内容啦 ╮(￣▽￣)╭");

                        // 先清空原来的集合
                        mMapBeanList.clear();
                        // 刷新
                        mSearchResultsAdapter.notifyDataSetChanged();
                        // 重新加入现在返回的数据
                        mMapBeanList.addAll(searchArticleBean.getMap());
                        // 刷新
                        mSearchResultsAdapter.notifyDataSetChanged();
                    }
                }.execute();
            }
        });

        // 最热
        tvShowPopupHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the newest option but sets mIsNewest false and the hottest label, so
                // later refresh and load-more send rule "1".
                popupWindow.dismiss();
                mIsNewest = false;
                mCurrentPage = 1;
                mTvShowChangeSortMode.setText("最热");

                mMapBeanList.clear();
                mSearchResultsAdapter.notifyDataSetChanged();

                new AsyncTask<String, Integer, SearchActivityBean>() {

                    private String mSearchContent = "";

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        if (mObject instanceof SearchResultsFragment) {
                            SearchResultsFragment searchResultsFragment = (SearchResultsFragment) mObject;
                            mSearchContent = searchResultsFragment.mEtShowSearchInput.getText().toString().trim();
                        }
                    }

                    @Override
                    protected SearchActivityBean doInBackground(String... params) {
                        SystemClock.sleep(1500);
                        long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY, 0);
                        LogUtils.debug(TAG, "/initView/childId: " + childId);
                        // Rule "1" is the value paired with the hottest label; page 1 with 10
                        // items as in the newest branch.
                        String rule = "1";
                        LogUtils.debug(TAG, "/initView/rule: " + rule);
                        int number = 1;
                        LogUtils.debug(TAG, "/initView/number: " + number);
                        int size = 10;
                        LogUtils.debug(TAG, "/initView/size: " + size);
                        String searchContent = mSearchContent;
                        String type = "";
                        String sign = MakeParamsUtils.formatParams(childId + "", mSearchContent, rule, type, number + "", size + "");
                        String searchActivityUrl = (AppConfig.Network.BASE_SIGN_URL + "activity/search").replace("sign", sign);

                        Map<String, Object> param = new LinkedHashMap<>();
                        param.put("childId", childId);
                        param.put(AppConfig.VarChar.PARAM_WORD_KEY, searchContent);
                        param.put(AppConfig.VarChar.PARAM_RULE_KEY, rule);
                        param.put("type", type);
                        param.put(AppConfig.VarChar.PARAM_NUM_KEY, number);
                        param.put(AppConfig.VarChar.PARAM_SIZE_KEY, size);

                        SearchActivityBean searchArticleBean = (SearchActivityBean) CacheManager.getInstance().getData(searchActivityUrl, param, SearchActivityBean.class);
                        return searchArticleBean;
                    }

                    @Override
                    protected void onPostExecute(SearchActivityBean searchArticleBean) {
                        super.onPostExecute(searchArticleBean);

                        // As in the newest branch, a failure leaves the already-cleared list empty
                        // and shows the same toast text.
                        if ((searchArticleBean == null) || (!searchArticleBean.isResult())) {
                            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "现在已经是最新的咯 (￣▽￣)");
                            return;
                        }
                        // 如果成功
                        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "呆呆酱找到内容啦 ╮(￣▽￣)╭");

                        // 先清空原来的集合
                        mMapBeanList.clear();
                        // 刷新
                        mSearchResultsAdapter.notifyDataSetChanged();
                        // 重新加入现在返回的数据
                        mMapBeanList.addAll(searchArticleBean.getMap());
                        // 刷新
                        mSearchResultsAdapter.notifyDataSetChanged();
                    }
                }.execute();
            }
        });

        // The rounded background drawable is set before the window is shown.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_theme_color_background));
        // off_x,off_y为正时表示向右和向下偏移，负数则相反
        popupWindow.showAsDropDown(view, -100, 0);
    }

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts over at page 1 but keeps the current items until a good response arrives, so a
        // failed refresh leaves the old list in place.
        mCurrentPage = 1;
        new AsyncTask<String, Integer, SearchActivityBean>() {

            private String mSearchContent = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (mObject instanceof SearchResultsFragment) {
                    SearchResultsFragment searchResultsFragment = (SearchResultsFragment) mObject;
                    mSearchContent = searchResultsFragment.mEtShowSearchInput.getText().toString().trim();
                }
            }

            @Override
            protected SearchActivityBean doInBackground(String... params) {
                SystemClock.sleep(1500);
                long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY, 0);
                LogUtils.debug(TAG, "/initView/childId: " + childId);
                // mIsNewest is read on the background thread when the task runs, so a sort choice
                // made before then decides the rule.
                String rule = mIsNewest ? "0" : "1";
                LogUtils.debug(TAG, "/initView/rule: " + rule);
                int number = 1;
                LogUtils.debug(TAG, "/initView/number: " + number);
                int size = 10;
                LogUtils.debug(TAG, "/initView/size: " + size);
                String searchContent = mSearchContent;
                String type = "";
                String sign = MakeParamsUtils.formatParams(childId + "", mSearchContent, rule, type, number + "", size + "");
                String searchActivityUrl = (AppConfig.Network.BASE_SIGN_URL + "activity/search").replace("sign", sign);

                Map<String, Object> param = new LinkedHashMap<>();
                param.put("childId", childId);
                param.put(AppConfig.VarChar.PARAM_WORD_KEY, searchContent);
                param.put(AppConfig.VarChar.PARAM_RULE_KEY, rule);
                param.put("type", type);
                param.put(AppConfig.VarChar.PARAM_NUM_KEY, number);
                param.put(AppConfig.VarChar.PARAM_SIZE_KEY, size);

                SearchActivityBean searchArticleBean = (SearchActivityBean) CacheManager.getInstance().getData(searchActivityUrl, param, SearchActivityBean.class);
                return searchArticleBean;
            }

            @Override
            protected void onPostExecute(SearchActivityBean searchArticleBean) {
                super.onPostExecute(searchArticleBean);
                // 如果结果是空 或者结果是false
                if ((searchArticleBean == null) || (!searchArticleBean.isResult())) {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "现在已经是最新的咯 (￣▽￣)");
                    // finishRefresh is called on both the failure and success paths, passing 1500,
                    // so the pull-down header always stops.
                    refreshLayout.finishRefresh(1500);
                    return;
                }

                // 如果成功
                ToastUtils.getInstance().daidaiToastStyleD(getContext(), "呆呆酱找到内容啦 ╮(￣▽￣)╭");

                // 先清空原来的集合
                mMapBeanList.clear();
                // 刷新
                mSearchResultsAdapter.notifyDataSetChanged();
                // 重新加入现在返回的数据
                mMapBeanList.addAll(searchArticleBean.getMap());
                // 刷新
                mSearchResultsAdapter.notifyDataSetChanged();
                // The list is replaced only here, after the response has passed the null and
                // result checks.
                refreshLayout.finishRefresh(1500);
            }
        }.execute();
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Unlike refresh and the sort options, load-more appends to the list instead of clearing
        // it.
        new AsyncTask<String, Integer, SearchActivityBean>() {

            private String mSearchContent = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (mObject instanceof SearchResultsFragment) {
                    SearchResultsFragment searchResultsFragment = (SearchResultsFragment) mObject;
                    mSearchContent = searchResultsFragment.mEtShowSearchInput.getText().toString().trim();
                }
            }

            @Override
            protected SearchActivityBean doInBackground(String... params) {
                SystemClock.sleep(1500);
                long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY, 0);
                LogUtils.debug(TAG, "/initView/childId: " + childId);
                String rule = mIsNewest ? "0" : "1";
                LogUtils.debug(TAG, "/initView/rule: " + rule);
                // The page number advances before the request: after the first page mCurrentPage
                // is 1, so this asks for page 2 and leaves mCurrentPage at 2.
                int number = ++mCurrentPage;
                // Records which page this task asked for, so onPostExecute can tell whether
                // mCurrentPage has changed since.
                mRequestedPage = number;
                LogUtils.debug(TAG, "/initView/number: " + number);
                int size = 10;
                LogUtils.debug(TAG, "/initView/size: " + size);
                String searchContent = mSearchContent;
                String type = "";
                String sign = MakeParamsUtils.formatParams(childId + "", mSearchContent, rule, type, number + "", size + "");
                String searchActivityUrl = (AppConfig.Network.BASE_SIGN_URL + "activity/search").replace("sign", sign);

                Map<String, Object> param = new LinkedHashMap<>();
                param.put("childId", childId);
                param.put(AppConfig.VarChar.PARAM_WORD_KEY, searchContent);
                param.put(AppConfig.VarChar.PARAM_RULE_KEY, rule);
                param.put("type", type);
                param.put(AppConfig.VarChar.PARAM_NUM_KEY, number);
                param.put(AppConfig.VarChar.PARAM_SIZE_KEY, size);

                SearchActivityBean searchArticleBean = (SearchActivityBean) CacheManager.getInstance().getData(searchActivityUrl, param, SearchActivityBean.class);
                return searchArticleBean;
            }

            // Written on the background thread in doInBackground and read on the UI thread in
            // onPostExecute, hence volatile.
            private volatile int mRequestedPage;

            @Override
            protected void onPostExecute(SearchActivityBean searchArticleBean) {
                super.onPostExecute(searchArticleBean);

                if ((searchArticleBean == null) || (!searchArticleBean.isResult())) {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "人家下面没有了 (//▽//) ");
                    // The page was not loaded, so the next load-more asks for it again.
                    if (mCurrentPage == mRequestedPage) {
                        // For example, a failed page 3 with mCurrentPage still 3 drops it back to
                        // 2; if a refresh reset it to 1 meanwhile, 1 differs from 3 and it stays
                        // 1.
                        mCurrentPage--;
                    }
                    refreshLayout.finishLoadmore(1500);
                    return;
                }
                // 如果成功
                ToastUtils.getInstance().daidaiToastStyleD(getContext(), "呆呆酱找到内容啦 ╮(￣▽￣)╭");

                // 添加返回的数据集合
                mMapBeanList.addAll(searchArticleBean.getMap());
                // 刷新
                mSearchResultsAdapter.notifyDataSetChanged();
                // finishLoadmore runs on both paths, passing 1500, so the footer always stops; new
                // items are appended after the existing ones, ten per page requested.
                refreshLayout.finishLoadmore(1500);
            }
        }.execute();
    }
}
