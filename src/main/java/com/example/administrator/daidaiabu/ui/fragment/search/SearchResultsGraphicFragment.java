/*
 * Shows article search results in a list and lets the user re-sort, refresh and page through them.
 * Results arrive two ways: a caller pushes a fresh list through addDataList, or the fragment runs
 * its own AsyncTask. Those tasks start from the sort popup, pull-to-refresh and load-more, and
 * each one reads the word in onPreExecute, sleeps and fetches a SearchArticleBean through
 * CacheManager in doInBackground, then updates the list in onPostExecute. All paths change the one
 * mMapBeanList the adapter was built with. They also share mCurrentPage and mIsNewest, which pick
 * the page and the rule sent with each request. initView must run, through bindSuccessView, before
 * addDataList or searchResultFailed, because both touch views it looks up; setTag must receive the
 * SearchResultsFragment before any request can carry a non-empty word.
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
import com.example.administrator.daidaiabu.adapter.fragment.search.SearchResultsAdapter;
import com.example.administrator.daidaiabu.bean.fragment.search.SearchArticleBean;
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
 * Registers itself, in initView, as the click listener of both sort controls and as the refresh
 * and load-more listener of the SmartRefreshLayout, so every user action lands in one of the
 * overridden methods below.
 */
public class SearchResultsGraphicFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {

    /**
     * Prefix for every LogUtils.debug line written by the request tasks.
     */
    private static final String TAG = "SearchResultsGraphicFra";
    private RecyclerView searchResultsGraphicOrExerciseOrVideoLayoutRv;
    /**
     * The code only changes this list's contents, then calls notifyDataSetChanged on the adapter
     * constructed with it, so the field is never reassigned.
     */
    private List<SearchArticleBean.MapBean> mMapBeanList = new ArrayList<>();
    private SearchResultsAdapter mSearchResultsAdapter;
    private TextView mTvShowChangeSortMode;
    private ImageView mIvShowChangeSortModeIcon;
    /**
     * 1-based number of the last page shown; addDataList, onRefresh and both sort choices set it
     * back to 1, and load-more moves it forward.
     */
    private int mCurrentPage = 1;
    /**
     * Picks the request rule: true sends "0" and false sends "1" in onRefresh and onLoadmore; the
     * two popup choices and addDataList set it.
     */
    private boolean mIsNewest = true;
    private LinearLayout mLlSearchResultsEmpty;
    private SmartRefreshLayout mSrlSearchResultExerciseRefreshLayout;
    /**
     * Set through setTag; only used when it is a SearchResultsFragment, whose input text becomes
     * the search word, otherwise every request goes out with an empty word.
     */
    private Object mObject;

    //页面统计
    private String PAGE_NAME = "搜索图文结果";
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here is paired with onPageEnd in onPause under the same PAGE_NAME.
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
        // Inflated with no parent; initView finds and wires every view before the view is
        // returned.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_results_graphic_or_exercise_or_video_layout, null);
        initView(view);
        return view;
    }

    @Override
    protected Object bindSuccessData() {
        // Returns an empty string and loads nothing itself; result data only comes from
        // addDataList or the listeners.
        return "";
    }

    /**
     * 适配器添加数据集
     *
     * @param mapBeanList
     */
    public void addDataList(List<SearchArticleBean.MapBean> mapBeanList) {
        // Hides the empty placeholder that searchResultFailed may have shown for an earlier word.
        mLlSearchResultsEmpty.setVisibility(View.GONE);
        // A new word starts at page 1, newest first, as SearchResultsFragment searches it, so the
        // next load-more asks for page 2 of the new results.
        mCurrentPage = 1;
        mIsNewest = true;
        mTvShowChangeSortMode.setText("最新");
        // Clears and notifies before adding, so the adapter never shows old and new items
        // together; an empty mapBeanList leaves an empty list with the placeholder still hidden.
        mMapBeanList.clear();
        mSearchResultsAdapter.notifyDataSetChanged();
        mMapBeanList.addAll(mapBeanList);
        mSearchResultsAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化组件
     *
     * @param view
     */
    private void initView(View view) {
        searchResultsGraphicOrExerciseOrVideoLayoutRv = (RecyclerView) view.findViewById(R.id.search_results_graphic_or_exercise_or_video_layout_rv);
        mLlSearchResultsEmpty = (LinearLayout) view.findViewById(R.id.ll_search_results_empty);
        mSrlSearchResultExerciseRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_search_result_exercise_refresh_layout);
        mTvShowChangeSortMode = (TextView) view.findViewById(R.id.tv_show_change_sort_mode);
        mIvShowChangeSortModeIcon = (ImageView) view.findViewById(R.id.iv_show_change_sort_mode_icon);
        // The adapter outlives the view: when the view is inflated again, the existing adapter and
        // its list are attached to the new RecyclerView and refreshed, so results are kept; a new
        // RecyclerView always needs its own layout manager, hence both branches set one.
        if (mSearchResultsAdapter == null) {
            //设置RecyclerView
            searchResultsGraphicOrExerciseOrVideoLayoutRv.setLayoutManager(new LinearLayoutManager(getContext()));
            // Built over mMapBeanList with the argument 1 as given.
            mSearchResultsAdapter = new SearchResultsAdapter(getActivity(), 1, mMapBeanList);
            searchResultsGraphicOrExerciseOrVideoLayoutRv.setAdapter(mSearchResultsAdapter);
        } else {
            searchResultsGraphicOrExerciseOrVideoLayoutRv.setLayoutManager(new LinearLayoutManager(getContext()));
            searchResultsGraphicOrExerciseOrVideoLayoutRv.setAdapter(mSearchResultsAdapter);
            mSearchResultsAdapter.notifyDataSetChanged();
        }
        //设置点击事件
        mTvShowChangeSortMode.setOnClickListener(this);
        mIvShowChangeSortModeIcon.setOnClickListener(this);
        //下拉刷新
        mSrlSearchResultExerciseRefreshLayout.setOnRefreshListener(this);
        mSrlSearchResultExerciseRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids run the same action, so a tap on the text or on the arrow behaves the same.
        switch (v.getId()) {
            case R.id.tv_show_change_sort_mode:
                //切换排序方式
                changeResultSortMode();
                break;
            case R.id.iv_show_change_sort_mode_icon:
                //切换排序方式
                changeResultSortMode();
                break;
        }
    }

    /**
     * 切换结果排序方式
     */
    private void changeResultSortMode() {
        // With no results, only a toast is shown: no animation and no popup, so the sort cannot
        // change until something has been found.
        if (mMapBeanList.size() <= 0) {
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "小主人，呆呆酱没有找到你想要的哦T T");
            return;
        }
        // Turns the icon from 0 to 180 degrees about its centre in 600 ms; fillAfter keeps it
        // upside down, and the popup opens only in onAnimationEnd, so it appears about 600 ms
        // after the tap.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(600);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showPopupWindow(mTvShowChangeSortMode);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mIvShowChangeSortModeIcon.startAnimation(rotateAnimation);
    }

    /**
     * 显示PopUpWindow
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        // A new layout and PopupWindow are built on each open; the true fourth argument makes the
        // window focusable, and each choice listener captures this popupWindow to close it.
        View windowView = View.inflate(mContext, R.layout.layout_search_result_change_mode, null);
        TextView tvShowPopupNewest = (TextView) windowView.findViewById(R.id.tv_show_popup_newest);
        TextView tvShowPopupHost = (TextView) windowView.findViewById(R.id.tv_show_popup_host);
        PopupWindow popupWindow;
        popupWindow = new PopupWindow(windowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Any dismissal, by a choice or otherwise, turns the icon from 180 to 359 degrees,
        // bringing the arrow back near its starting angle.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RotateAnimation rotateAnimation = new RotateAnimation(180, 359,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                );
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(600);
                mIvShowChangeSortModeIcon.startAnimation(rotateAnimation);
            }
        });
        // The newest choice closes the popup, sets mIsNewest and page 1, and clears the list at
        // once, so old results vanish during the one-second wait and the request.
        tvShowPopupNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mIsNewest = true;
                mCurrentPage = 1;
                mTvShowChangeSortMode.setText("最新");
                mMapBeanList.clear();
                mSearchResultsAdapter.notifyDataSetChanged();
                new AsyncTask<String, Integer, SearchArticleBean>() {
                    // The word is copied here on the main thread, because it comes from a view;
                    // doInBackground reads only this copy.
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
                    protected SearchArticleBean doInBackground(String... params) {
                        // Every request in this fragment sleeps 1000 ms on the worker thread
                        // first, so results never arrive in less than a second.
                        SystemClock.sleep(1000);
                        // Child id saved in SPUtils, or 0 when none is stored.
                        long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY, 0L);
                        LogUtils.debug(TAG, "/initView/childId: " + childId);
                        String rule = "0";
                        LogUtils.debug(TAG, "/initView/rule: " + rule);
                        int number = 1;
                        LogUtils.debug(TAG, "/initView/number: " + number);
                        int size = 10;
                        LogUtils.debug(TAG, "/initView/size: " + size);
                        String searchContent = mSearchContent;
                        // The sign is built from five strings in this order: child id, word, rule,
                        // page and size. For child 7 and the word "cat" this call is
                        // formatParams("7", "cat", "0", "1", "10"). String.replace then swaps
                        // every occurrence of "sign" in the URL template for it.
                        String sign = MakeParamsUtils.formatParams(String.valueOf(childId), searchContent, rule, String.valueOf(number), String.valueOf(size));
                        LogUtils.debug(TAG, "/initView/sign: " + sign);
                        String url = AppConfig.Network.URL_SEARCH_ARTICLE.replace("sign", sign);
                        LogUtils.debug(TAG, "/initView/url: " + url);
                        // LinkedHashMap keeps insertion order, so the logged entries and the map
                        // given to CacheManager list childId, word, rule, page and size in that
                        // order.
                        Map<String, Object> param = new LinkedHashMap<>();
                        param.put("childId", childId);
                        param.put(AppConfig.VarChar.PARAM_WORD_KEY, searchContent);
                        param.put(AppConfig.VarChar.PARAM_RULE_KEY, rule);
                        param.put(AppConfig.VarChar.PARAM_NUM_KEY, number);
                        param.put(AppConfig.VarChar.PARAM_SIZE_KEY, size);
                        for (Map.Entry<String, Object> stringObjectEntry : param.entrySet()) {
                            LogUtils.debug(TAG, "key: " + stringObjectEntry.getKey() + "\tvalue: " + stringObjectEntry.getValue());
                        }
                        // The parsed bean, or null, is returned to onPostExecute on the main
                        // thread.
                        return CacheManager.getInstance().getData(url, param, SearchArticleBean.class);
                    }

                    @Override
                    protected void onPostExecute(SearchArticleBean searchArticleBean) {
                        super.onPostExecute(searchArticleBean);
                        // A null bean and one whose isResult is false give the same toast and
                        // return, leaving the list empty, as it was cleared at the tap.
                        if (searchArticleBean == null) {
                            ToastUtils.getInstance().daidaiToastStyleD(SearchResultsGraphicFragment.this.getContext(), "现在已经是最新的咯 (￣▽￣)");
                            return;
                        }
                        if (!searchArticleBean.isResult()) {
                            ToastUtils.getInstance().daidaiToastStyleD(SearchResultsGraphicFragment.this.getContext(), "现在已经是最新的咯 (￣▽￣)");
                            return;
                        }
                        ToastUtils.getInstance().daidaiToastStyleD(SearchResultsGraphicFragment.this.getContext(), "呆呆酱找到内容啦 ╮(￣▽￣)╭");
                        // On success the page-1 items of the new order replace the list contents.
                        mMapBeanList.clear();
                        mSearchResultsAdapter.notifyDataSetChanged();
                        mMapBeanList.addAll(searchArticleBean.getMap());
                        mSearchResultsAdapter.notifyDataSetChanged();
                    }
                }.execute();
            }
        });
        // The hottest choice mirrors the newest one except that mIsNewest becomes false, the label
        // changes and the request sends rule "1".
        tvShowPopupHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mIsNewest = false;
                mCurrentPage = 1;
                mTvShowChangeSortMode.setText("最热");
                mMapBeanList.clear();
                mSearchResultsAdapter.notifyDataSetChanged();
                new AsyncTask<String, Integer, SearchArticleBean>() {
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
                    protected SearchArticleBean doInBackground(String... params) {
                        SystemClock.sleep(1000);
                        long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY, 0L);
                        LogUtils.debug(TAG, "/initView/childId: " + childId);
                        // Rule "1" is fixed here, matching mIsNewest set to false by this choice.
                        String rule = "1";
                        LogUtils.debug(TAG, "/initView/rule: " + rule);
                        int number = 1;
                        LogUtils.debug(TAG, "/initView/number: " + number);
                        int size = 10;
                        LogUtils.debug(TAG, "/initView/size: " + size);
                        String searchContent = mSearchContent;
                        String sign = MakeParamsUtils.formatParams(String.valueOf(childId), searchContent, rule, String.valueOf(number), String.valueOf(size));
                        LogUtils.debug(TAG, "/initView/sign: " + sign);
                        String url = AppConfig.Network.URL_SEARCH_ARTICLE.replace("sign", sign);
                        LogUtils.debug(TAG, "/initView/url: " + url);
                        Map<String, Object> param = new LinkedHashMap<>();
                        param.put("childId", childId);
                        param.put(AppConfig.VarChar.PARAM_WORD_KEY, searchContent);
                        param.put(AppConfig.VarChar.PARAM_RULE_KEY, rule);
                        param.put(AppConfig.VarChar.PARAM_NUM_KEY, number);
                        param.put(AppConfig.VarChar.PARAM_SIZE_KEY, size);
                        for (Map.Entry<String, Object> stringObjectEntry : param.entrySet()) {
                            LogUtils.debug(TAG, "key: " + stringObjectEntry.getKey() + "\tvalue: " + stringObjectEntry.getValue());
                        }
                        return CacheManager.getInstance().getData(url, param, SearchArticleBean.class);
                    }

                    @Override
                    protected void onPostExecute(SearchArticleBean searchArticleBean) {
                        super.onPostExecute(searchArticleBean);
                        if (searchArticleBean == null) {
                            ToastUtils.getInstance().daidaiToastStyleD(SearchResultsGraphicFragment.this.getContext(), "现在已经是最新的咯 (￣▽￣)");
                            return;
                        }
                        if (!searchArticleBean.isResult()) {
                            ToastUtils.getInstance().daidaiToastStyleD(SearchResultsGraphicFragment.this.getContext(), "现在已经是最新的咯 (￣▽￣)");
                            return;
                        }
                        ToastUtils.getInstance().daidaiToastStyleD(SearchResultsGraphicFragment.this.getContext(), "呆呆酱找到内容啦 ╮(￣▽￣)╭");
                        mMapBeanList.clear();
                        mSearchResultsAdapter.notifyDataSetChanged();
                        mMapBeanList.addAll(searchArticleBean.getMap());
                        mSearchResultsAdapter.notifyDataSetChanged();
                    }
                }.execute();

            }
        });
        // The popup gets a rounded background and drops below the sort label, shifted 100 pixels
        // to the left of its anchor.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_theme_color_background));
        popupWindow.showAsDropDown(view, -100, 0);
    }

    /**
     * 设置标志
     *
     * @param object
     */
    public void setTag(Object object) {
        // Stores the object whose input text supplies the search word; only a
        // SearchResultsFragment is used.
        mObject = object;
    }

    /**
     * 搜索结果失败
     */
    public void searchResultFailed() {
        // Empties the results and shows the placeholder; mCurrentPage and mIsNewest keep their
        // values.
        mMapBeanList.clear();
        mSearchResultsAdapter.notifyDataSetChanged();
        mLlSearchResultsEmpty.setVisibility(View.VISIBLE);
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the task starts, so a load-more after this refresh asks for page 2.
        mCurrentPage = 1;
        new AsyncTask<String, Integer, SearchArticleBean>() {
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
            protected SearchArticleBean doInBackground(String... params) {
                SystemClock.sleep(1000);
                long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY, 0L);
                LogUtils.debug(TAG, "/initView/childId: " + childId);
                // The rule follows mIsNewest as it stands when the worker runs, so a refresh keeps
                // the order last picked in the popup.
                String rule = mIsNewest ? "0" : "1";
                LogUtils.debug(TAG, "/initView/rule: " + rule);
                int number = 1;
                LogUtils.debug(TAG, "/initView/number: " + number);
                int size = 10;
                LogUtils.debug(TAG, "/initView/size: " + size);
                String searchContent = mSearchContent;
                String sign = MakeParamsUtils.formatParams(String.valueOf(childId), searchContent, rule, String.valueOf(number), String.valueOf(size));
                LogUtils.debug(TAG, "/initView/sign: " + sign);
                String url = AppConfig.Network.URL_SEARCH_ARTICLE.replace("sign", sign);
                LogUtils.debug(TAG, "/initView/url: " + url);
                Map<String, Object> param = new LinkedHashMap<>();
                param.put("childId", childId);
                param.put(AppConfig.VarChar.PARAM_WORD_KEY, searchContent);
                param.put(AppConfig.VarChar.PARAM_RULE_KEY, rule);
                param.put(AppConfig.VarChar.PARAM_NUM_KEY, number);
                param.put(AppConfig.VarChar.PARAM_SIZE_KEY, size);
                for (Map.Entry<String, Object> stringObjectEntry : param.entrySet()) {
                    LogUtils.debug(TAG, "key: " + stringObjectEntry.getKey() + "\tvalue: " + stringObjectEntry.getValue());
                }
                return CacheManager.getInstance().getData(url, param, SearchArticleBean.class);
            }

            @Override
            protected void onPostExecute(SearchArticleBean searchArticleBean) {
                super.onPostExecute(searchArticleBean);
                // Unlike a sort choice, a failed refresh keeps the current items;
                // finishRefresh(1500) closes the header after a 1.5 second delay on each of the
                // three paths.
                if (searchArticleBean == null) {
                    ToastUtils.getInstance().daidaiToastStyleD(SearchResultsGraphicFragment.this.getContext(), "现在已经是最新的咯 (￣▽￣)");
                    refreshLayout.finishRefresh(1500);
                    return;
                }
                if (!searchArticleBean.isResult()) {
                    ToastUtils.getInstance().daidaiToastStyleD(SearchResultsGraphicFragment.this.getContext(), "现在已经是最新的咯 (￣▽￣)");
                    refreshLayout.finishRefresh(1500);

                    return;
                }
                ToastUtils.getInstance().daidaiToastStyleD(SearchResultsGraphicFragment.this.getContext(), "呆呆酱找到内容啦 ╮(￣▽￣)╭");
                // A successful refresh replaces the list with page 1 in the current order.
                mMapBeanList.clear();
                mSearchResultsAdapter.notifyDataSetChanged();
                mMapBeanList.addAll(searchArticleBean.getMap());
                mSearchResultsAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(1500);

            }
        }.execute();
    }

    //上拉加载
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more never clears the list; it appends the next page under the same word and rule.
        new AsyncTask<String, Integer, SearchArticleBean>() {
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
            protected SearchArticleBean doInBackground(String... params) {
                SystemClock.sleep(1000);
                long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY, 0L);
                LogUtils.debug(TAG, "/initView/childId: " + childId);
                String rule = mIsNewest ? "0" : "1";
                LogUtils.debug(TAG, "/initView/rule: " + rule);
                // The page counter is advanced here, on the worker thread, before the request is
                // sent, and a null or unsuccessful result steps it back. After addDataList,
                // onRefresh or a sort choice it is 1, so successive load-mores ask for pages 2, 3,
                // 4 and so on.
                int number = ++mCurrentPage;
                LogUtils.debug(TAG, "/initView/number: " + number);
                int size = 10;
                LogUtils.debug(TAG, "/initView/size: " + size);
                String searchContent = mSearchContent;
                String sign = MakeParamsUtils.formatParams(String.valueOf(childId), searchContent, rule, String.valueOf(number), String.valueOf(size));
                LogUtils.debug(TAG, "/initView/sign: " + sign);
                String url = AppConfig.Network.URL_SEARCH_ARTICLE.replace("sign", sign);
                LogUtils.debug(TAG, "/initView/url: " + url);
                Map<String, Object> param = new LinkedHashMap<>();
                param.put("childId", childId);
                param.put(AppConfig.VarChar.PARAM_WORD_KEY, searchContent);
                param.put(AppConfig.VarChar.PARAM_RULE_KEY, rule);
                param.put(AppConfig.VarChar.PARAM_NUM_KEY, number);
                param.put(AppConfig.VarChar.PARAM_SIZE_KEY, size);
                for (Map.Entry<String, Object> stringObjectEntry : param.entrySet()) {
                    LogUtils.debug(TAG, "key: " + stringObjectEntry.getKey() + "\tvalue: " + stringObjectEntry.getValue());
                }
                return CacheManager.getInstance().getData(url, param, SearchArticleBean.class);
            }

            @Override
            protected void onPostExecute(SearchArticleBean searchArticleBean) {
                super.onPostExecute(searchArticleBean);
                // A failed page is undone. For example, with mCurrentPage at 3 the request asked
                // for page 4, and the counter goes back to 3, so the next pull asks for page 4
                // again.
                if (searchArticleBean == null) {
                    ToastUtils.getInstance().daidaiToastStyleD(SearchResultsGraphicFragment.this.getContext(), "人家下面没有了 (//▽//) ");
                    mCurrentPage--;
                    refreshLayout.finishLoadmore(1500);
                    return;
                }
                if (!searchArticleBean.isResult()) {
                    ToastUtils.getInstance().daidaiToastStyleD(SearchResultsGraphicFragment.this.getContext(), "人家下面没有了 (//▽//) ");
                    mCurrentPage--;
                    refreshLayout.finishLoadmore(1500);
                    return;
                }
                // getActivity is checked because it returns null once the fragment is detached,
                // which can happen during the one-second sleep and the request.
                if (getActivity() != null) {
                    ToastUtils.getInstance().daidaiToastStyleD(getActivity(), "呆呆酱找到内容啦 ╮(￣▽￣)╭");
                }
                // Items are appended after the existing ones, so earlier pages keep their
                // positions.
                mMapBeanList.addAll(searchArticleBean.getMap());
                mSearchResultsAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadmore(1500);
            }
        }.execute();
    }
}
