/*
 * Shows video search results in a pull-to-refresh list, fetching pages from the server's video
 * search endpoint through a signed URL. Before each request, the search word is read on the UI
 * thread from the input box of the SearchResultsFragment given to setTag, and results land in one
 * list shared with the adapter. Callers push a fresh result set through addDataList or clear it
 * through searchResultFailed. After that, pull-down reloads page 1, pull-up appends the next page,
 * and the sort popup reloads page 1 in newest ("0") or hottest ("1") order. Each request runs in
 * an AsyncTask whose background step waits 1.5 s, builds the signed URL and parameters and fetches
 * through CacheManager; the UI step then updates the list and closes any refresh or load-more
 * gesture.
 */
package com.example.administrator.daidaiabu.ui.fragment.search;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Set;

/**
 * Implements the click, refresh and load-more listeners itself; init registers this fragment as
 * the listener for both sort controls and for the refresh layout.
 */
public class SearchResultsVideoFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    private static final String TAG = "SearchResultsVideoFragm";
    private LinearLayout mLlSearchResultsEmpty;
    private RecyclerView searchResultsGraphicOrExerciseOrVideoLayoutRv;
    private SearchResultsAdapter mSearchResultsAdapter;
    /**
     * Reset to 1 by refresh, by either sort choice and by addDataList; load-more uses it both to
     * ask for the next page and to tell whether its response is still current.
     */
    private int mCurrentPage=1;
    /**
     * Handed to the adapter in init and never reassigned; every change clears or appends in place
     * and then calls notifyDataSetChanged, so the adapter keeps working on this same instance.
     */
    private List<SearchArticleBean.MapBean> mMapBeanList = new ArrayList<>();
    private SmartRefreshLayout mSrlSearchResultExerciseRefreshLayout;
    private TextView mTvShowChangeSortMode;
    private ImageView mIvShowChangeSortModeIcon;
    /**
     * True selects rule "0" and false selects rule "1" in refresh and load-more requests; the two
     * popup choices and addDataList set it.
     */
    private boolean mIsNewest =true;
    /**
     * Set through setTag; each request reads the search word from it only when it is a
     * SearchResultsFragment, otherwise the word stays "".
     */
    private Object mObject;
    /**
     * Page name reported to Umeng analytics on resume and pause.
     */
    private String PAGE_NAME ="搜索视频结果";


    @Override
    public void onResume() {
        super.onResume();
        // The page start is recorded before the session resume, and onPause ends the page before
        // pausing the session, so each start is paired with one end.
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
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.search_results_graphic_or_exercise_or_video_layout,null);
        // initView must run before init, because init dereferences the RecyclerView, the refresh
        // layout and the sort controls that initView looks up.
        initView(inflate);
        init();
        return inflate;
    }

    private void initView(View inflate) {
        searchResultsGraphicOrExerciseOrVideoLayoutRv = inflate.findViewById(R.id.search_results_graphic_or_exercise_or_video_layout_rv);
        mLlSearchResultsEmpty = inflate.findViewById(R.id.ll_search_results_empty);
        mSrlSearchResultExerciseRefreshLayout = inflate.findViewById(R.id.srl_search_result_exercise_refresh_layout);
        mTvShowChangeSortMode = inflate.findViewById(R.id.tv_show_change_sort_mode);
        mIvShowChangeSortModeIcon = inflate.findViewById(R.id.iv_show_change_sort_mode_icon);
    }

    @Override
    protected Object bindSuccessData() {


        return "";
    }

    private void init() {
        // Only the first pass builds the adapter; when the view is rebuilt while the adapter
        // survives, the existing adapter and its list are attached to the new RecyclerView and
        // redrawn, so earlier results stay visible. The argument 2 is passed as given.
        if (mSearchResultsAdapter==null){
            searchResultsGraphicOrExerciseOrVideoLayoutRv.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter receives mMapBeanList itself, so the later in-place edits followed by
            // notifyDataSetChanged are what update the list on screen.
            mSearchResultsAdapter = new SearchResultsAdapter(getActivity(),2,mMapBeanList);
            searchResultsGraphicOrExerciseOrVideoLayoutRv.setAdapter(mSearchResultsAdapter);
        }else {
            searchResultsGraphicOrExerciseOrVideoLayoutRv.setLayoutManager(new LinearLayoutManager(getContext()));
            searchResultsGraphicOrExerciseOrVideoLayoutRv.setAdapter(mSearchResultsAdapter);
            mSearchResultsAdapter.notifyDataSetChanged();
        }
        // Both the label and the icon lead to the same sort menu through onClick.
        mTvShowChangeSortMode.setOnClickListener(this);
        mIvShowChangeSortModeIcon.setOnClickListener(this);
        mSrlSearchResultExerciseRefreshLayout.setOnRefreshListener(this);
        mSrlSearchResultExerciseRefreshLayout.setOnLoadmoreListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks from the label and from the icon both go to changeResultSortMode; any other id is
        // ignored.
        switch (v.getId()){
            case R.id.tv_show_change_sort_mode:
                changeResultSortMode();
                break;
            case R.id.iv_show_change_sort_mode_icon:
                changeResultSortMode();
                break;
            default:
                break;
        }
    }

    private void changeResultSortMode() {
        // With no results there is nothing to re-sort, so only a toast is shown and neither the
        // animation nor the popup starts.
        if (mMapBeanList.size()<=0){
            ToastUtils.getInstance().daidaiToastStyleD(mContext,"小主人，呆呆酱没有找到你想要的哦T T");
            return;
        }

        // Turns the icon half a turn about its own centre (pivot 0.5, 0.5 relative to itself);
        // fill-after holds it at 180 degrees until the dismiss animation turns it onward.
        RotateAnimation rotateAnimation = new RotateAnimation(0,180,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(600);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The popup appears only after the 600 ms turn has finished, and it is anchored
                // under the sort label rather than the icon.
                showPopupWindow(mTvShowChangeSortMode);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvShowChangeSortModeIcon.startAnimation(rotateAnimation);
    }

    private void showPopupWindow(View anchor) {

        // A new popup view and window are built on each call, so the click handlers below close
        // over this window only.
        View popupWindow = View.inflate(mContext,R.layout.layout_search_result_change_mode,null);
        TextView mTvShowPopupNewest = popupWindow.findViewById(R.id.tv_show_popup_newest);
        TextView mTvShowPopupHost = popupWindow.findViewById(R.id.tv_show_popup_host);

        // The window is focusable while shown; every way of closing it, including the two choices
        // below, runs the dismiss listener.
        PopupWindow mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss() {
                // Turns the icon from 180 to 359 degrees over 600 ms, bringing it back round
                // whichever way the popup closes.
                RotateAnimation rotateAnimation = new RotateAnimation(180,359,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(600);
                mIvShowChangeSortModeIcon.startAnimation(rotateAnimation);
            }
        });
        mTvShowPopupNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first starts the return animation. The state then goes back to page 1
                // in newest order, and the list is emptied at once so the old order is not shown
                // while the request runs.
                mPopupWindow.dismiss();
                mIsNewest =true;
                mCurrentPage=1;
                mTvShowChangeSortMode.setText("最新");
                mMapBeanList.clear();
                mSearchResultsAdapter.notifyDataSetChanged();
                // Same request as onRefresh, but the rule is fixed to "0" and there is no refresh
                // gesture to finish.
                new AsyncTask<String, Integer,SearchArticleBean>(){
                    private String mSearchContent="";
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Read here on the UI thread, before the background step, because the
                        // input view must not be touched from doInBackground.
                        if (mObject instanceof SearchResultsFragment){
                            SearchResultsFragment mObject1 = (SearchResultsFragment) mObject;
                            mSearchContent = mObject1.mEtShowSearchInput.getText().toString().trim();
                        }
                    }

                    @Override
                    protected SearchArticleBean doInBackground(String... strings) {

                        // Blocks only the worker thread; every request in this class waits 1.5 s
                        // before fetching.
                        SystemClock.sleep(1500);

                        // 0 is passed as the default when no child id is stored.
                        long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY,0L);
                        LogUtils.debug(TAG,"/init/childId: "+childId);

                        String rule="0";
                        LogUtils.debug(TAG,"/init/rule: "+rule);

                        int number=1;
                        LogUtils.debug(TAG,"/init/number: "+number);

                        int size=10;
                        LogUtils.debug(TAG,"/init/size: "+size);

                        String searchContent = this.mSearchContent;

                        // The signature covers child id, word, rule, page and size in that order;
                        // the same values go into the parameter map below, so changing one without
                        // the other makes them disagree.
                        String sign = MakeParamsUtils.formatParams(String.valueOf(childId), searchContent,rule,String.valueOf(number),String.valueOf(size));
                        LogUtils.debug(TAG,"/init/sign: "+sign);

                        // String.replace swaps every occurrence of "sign" in the joined base URL
                        // and path for the computed signature.
                        String url = (AppConfig.Network.BASE_SIGN_URL + "video/search").replace("sign",sign);
                        LogUtils.debug(TAG,"/init/url: "+url);
                        // LinkedHashMap keeps insertion order, so the parameters are logged and
                        // passed in the same order in which they were signed.
                        Map<String,Object> map = new LinkedHashMap<>();
                        map.put("childId",childId);
                        map.put(AppConfig.VarChar.PARAM_WORD_KEY,searchContent);
                        map.put(AppConfig.VarChar.PARAM_RULE_KEY,rule);
                        map.put(AppConfig.VarChar.PARAM_NUM_KEY,number);
                        map.put(AppConfig.VarChar.PARAM_SIZE_KEY,size);
                        Set<Map.Entry<String, Object>> entries = map.entrySet();
                        for (Map.Entry<String, Object> entry : entries) {
                            LogUtils.debug(TAG,"key: "+entry.getKey()+"\tvalue: "+entry.getValue());
                        }
                        // Returns whatever CacheManager yields; onPostExecute treats null the same
                        // as a response whose result flag is false.
                        return CacheManager.getInstance().getData(url,map,SearchArticleBean.class);
                    }

                    @Override
                    protected void onPostExecute(SearchArticleBean searchArticleBean) {
                        super.onPostExecute(searchArticleBean);
                        // On null or a false result flag only a toast is shown, and the list
                        // emptied on click stays empty.
                        if (searchArticleBean==null){
                            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "现在已经是最新的咯 (￣▽￣)");
                            return;
                        }
                        if (!searchArticleBean.isResult()){
                            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "现在已经是最新的咯 (￣▽￣)");
                            return;
                        }else {
                            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "呆呆酱找到内容啦 ╮(￣▽￣)╭");
                        }

                        // Clearing again drops anything appended while the request was in flight,
                        // so the list holds exactly this response.
                        mMapBeanList.clear();
                        mSearchResultsAdapter.notifyDataSetChanged();
                        mMapBeanList.addAll(searchArticleBean.getMap());
                        mSearchResultsAdapter.notifyDataSetChanged();

                    }
                }.execute();
            }
        });
        mTvShowPopupHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Mirrors the newest choice, with mIsNewest false, rule "1" and its own label.
                mIsNewest =false;
                mCurrentPage=1;
                mTvShowChangeSortMode.setText("最热");
                mMapBeanList.clear();
                mSearchResultsAdapter.notifyDataSetChanged();
                new AsyncTask<String, Integer,SearchArticleBean>(){
                    private String mSearchContent="";
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        if (mObject instanceof SearchResultsFragment){
                            SearchResultsFragment mObject1 = (SearchResultsFragment) mObject;
                            mSearchContent = mObject1.mEtShowSearchInput.getText().toString().trim();
                        }
                    }

                    @Override
                    protected SearchArticleBean doInBackground(String... strings) {

                        SystemClock.sleep(1500);

                        long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY,0L);
                        LogUtils.debug(TAG,"/init/childId: "+childId);

                        // Rule "1" pairs with mIsNewest false, which is the order that later
                        // refresh and load-more requests keep.
                        String rule="1";
                        LogUtils.debug(TAG,"/init/rule: "+rule);

                        int number=1;
                        LogUtils.debug(TAG,"/init/number: "+number);

                        int size=10;
                        LogUtils.debug(TAG,"/init/size: "+size);

                        String searchContent = this.mSearchContent;

                        String sign = MakeParamsUtils.formatParams(String.valueOf(childId), searchContent,rule,String.valueOf(number),String.valueOf(size));
                        LogUtils.debug(TAG,"/init/sign: "+sign);

                        String url = (AppConfig.Network.BASE_SIGN_URL + "video/search").replace("sign",sign);
                        LogUtils.debug(TAG,"/init/url: "+url);
                        Map<String,Object> map = new LinkedHashMap<>();
                        map.put("childId",childId);
                        map.put(AppConfig.VarChar.PARAM_WORD_KEY,searchContent);
                        map.put(AppConfig.VarChar.PARAM_RULE_KEY,rule);
                        map.put(AppConfig.VarChar.PARAM_NUM_KEY,number);
                        map.put(AppConfig.VarChar.PARAM_SIZE_KEY,size);
                        Set<Map.Entry<String, Object>> entries = map.entrySet();
                        for (Map.Entry<String, Object> entry : entries) {
                            LogUtils.debug(TAG,"key: "+entry.getKey()+"\tvalue: "+entry.getValue());
                        }
                        return CacheManager.getInstance().getData(url,map,SearchArticleBean.class);
                    }

                    @Override
                    protected void onPostExecute(SearchArticleBean searchArticleBean) {
                        super.onPostExecute(searchArticleBean);
                        if (searchArticleBean==null){
                            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "现在已经是最新的咯 (￣▽￣)");
                            return;
                        }
                        if (!searchArticleBean.isResult()){
                            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "现在已经是最新的咯 (￣▽￣)");
                            return;
                        }else {
                            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "呆呆酱找到内容啦 ╮(￣▽￣)╭");
                        }

                        mMapBeanList.clear();
                        mSearchResultsAdapter.notifyDataSetChanged();
                        mMapBeanList.addAll(searchArticleBean.getMap());
                        mSearchResultsAdapter.notifyDataSetChanged();

                    }
                }.execute();
            }
        });
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_theme_color_background));
        // Drops the window below the anchor, shifted 100 px to the left.
        mPopupWindow.showAsDropDown(anchor, -100,0);
    }

    /**
     * Replaces the whole list with a new result set and hides the empty view. A new word starts
     * at page 1, newest first, as SearchResultsFragment searches it.
     */
    public void addDataList(List<SearchArticleBean.MapBean> mapBeanList) {
        // Hiding the empty view here undoes searchResultFailed.
        mLlSearchResultsEmpty.setVisibility(View.GONE);
        mCurrentPage=1;
        // Resetting the sort keeps later refresh and load-more requests in line with the label,
        // which goes back to newest.
        mIsNewest =true;
        mTvShowChangeSortMode.setText("最新");
        mMapBeanList.clear();
        mSearchResultsAdapter.notifyDataSetChanged();
        // Only the elements are taken; the caller's list object is not kept, so later changes to
        // it do not reach the adapter.
        this.mMapBeanList.addAll(mapBeanList);
        mSearchResultsAdapter.notifyDataSetChanged();
    }

    public void setTag(Object mObject) {
        // Must be set before any refresh, load-more or sort choice; until then each request
        // searches with an empty word.
        this.mObject=mObject;
    }

    /**
     * Shows the empty view and drops the held results. The adapter is notified of the change.
     */
    public void searchResultFailed() {
        // The page counter and the sort order are left unchanged here; only addDataList resets
        // them.
        mMapBeanList.clear();
        mSearchResultsAdapter.notifyDataSetChanged();
        mLlSearchResultsEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set at once on the UI thread, so a load-more still in flight sees a different page
        // number and discards its response.
        mCurrentPage=1;
        new AsyncTask<String, Integer,SearchArticleBean>(){
            private String mSearchContent="";
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (mObject instanceof SearchResultsFragment){
                    SearchResultsFragment mObject1 = (SearchResultsFragment) mObject;
                    mSearchContent = mObject1.mEtShowSearchInput.getText().toString().trim();
                }
            }

            @Override
            protected SearchArticleBean doInBackground(String... strings) {

                SystemClock.sleep(1500);

                long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY,0L);
                LogUtils.debug(TAG,"/init/childId: "+childId);

                // Read when the background step runs, unlike load-more, which fixes its rule when
                // the task is created.
                String rule=mIsNewest ?"0":"1";
                LogUtils.debug(TAG,"/init/rule: "+rule);

                // Always asks for page 1 with 10 items, however many pages load-more has appended.
                int number=1;
                LogUtils.debug(TAG,"/init/number: "+number);

                int size=10;
                LogUtils.debug(TAG,"/init/size: "+size);

                String searchContent = this.mSearchContent;

                String sign = MakeParamsUtils.formatParams(String.valueOf(childId), searchContent,rule,String.valueOf(number),String.valueOf(size));
                LogUtils.debug(TAG,"/init/sign: "+sign);

                String url = (AppConfig.Network.BASE_SIGN_URL + "video/search").replace("sign",sign);
                LogUtils.debug(TAG,"/init/url: "+url);
                Map<String,Object> map = new LinkedHashMap<>();
                map.put("childId",childId);
                map.put(AppConfig.VarChar.PARAM_WORD_KEY,searchContent);
                map.put(AppConfig.VarChar.PARAM_RULE_KEY,rule);
                map.put(AppConfig.VarChar.PARAM_NUM_KEY,number);
                map.put(AppConfig.VarChar.PARAM_SIZE_KEY,size);
                Set<Map.Entry<String, Object>> entries = map.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    LogUtils.debug(TAG,"key: "+entry.getKey()+"\tvalue: "+entry.getValue());
                }
                return CacheManager.getInstance().getData(url,map,SearchArticleBean.class);
            }

            @Override
            protected void onPostExecute(SearchArticleBean searchArticleBean) {
                super.onPostExecute(searchArticleBean);
                // On null or a false flag the old list is kept, and the spinner still closes after
                // 1500 ms so the gesture does not hang.
                if (searchArticleBean==null){
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "现在已经是最新的咯 (￣▽￣)");
                    refreshLayout.finishRefresh(1500);
                    return;
                }
                if (!searchArticleBean.isResult()){
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "现在已经是最新的咯 (￣▽￣)");
                    refreshLayout.finishRefresh(1500);
                    return;
                }else {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "呆呆酱找到内容啦 ╮(￣▽￣)╭");
                }

                // The whole list is replaced by page 1.
                mMapBeanList.clear();
                mSearchResultsAdapter.notifyDataSetChanged();
                mMapBeanList.addAll(searchArticleBean.getMap());
                mSearchResultsAdapter.notifyDataSetChanged();
                // finishRefresh(1500) ends the refresh animation after a 1.5 s delay; every path
                // through this method calls it once.
                refreshLayout.finishRefresh(1500);
            }
        }.execute();
    }

    /**
     * Appends the next page for the current word and sort order; the page number is claimed before
     * the request and checked again when the response arrives.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        new AsyncTask<String, Integer,SearchArticleBean>(){
            private String mSearchContent="";
            // Field initialisers run in the constructor on the UI thread, so the rule and the page
            // are fixed when the gesture starts. The counter is raised once here, for example from
            // 1 to 2, and mNumber keeps 2.
            private String mRule=mIsNewest ?"0":"1";
            private int mNumber=++mCurrentPage;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (mObject instanceof SearchResultsFragment){
                    SearchResultsFragment mObject1 = (SearchResultsFragment) mObject;
                    mSearchContent = mObject1.mEtShowSearchInput.getText().toString().trim();
                }
            }

            @Override
            protected SearchArticleBean doInBackground(String... strings) {

                SystemClock.sleep(1500);

                long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY,0L);
                LogUtils.debug(TAG,"/init/childId: "+childId);

                String rule=mRule;
                LogUtils.debug(TAG,"/init/rule: "+rule);

                // The page counter is advanced on the UI thread before the request is
                // sent, and a failed page steps it back. Example: after a refresh (page 1) two
                // load-mores ask for pages 2 and 3.
                int number=mNumber;
                LogUtils.debug(TAG,"/init/number: "+number);

                int size=10;
                LogUtils.debug(TAG,"/init/size: "+size);

                String searchContent = this.mSearchContent;

                String sign = MakeParamsUtils.formatParams(String.valueOf(childId), searchContent,rule,String.valueOf(number),String.valueOf(size));
                LogUtils.debug(TAG,"/init/sign: "+sign);

                String url = (AppConfig.Network.BASE_SIGN_URL + "video/search").replace("sign",sign);
                LogUtils.debug(TAG,"/init/url: "+url);
                Map<String,Object> map = new LinkedHashMap<>();
                map.put("childId",childId);
                map.put(AppConfig.VarChar.PARAM_WORD_KEY,searchContent);
                map.put(AppConfig.VarChar.PARAM_RULE_KEY,rule);
                map.put(AppConfig.VarChar.PARAM_NUM_KEY,number);
                map.put(AppConfig.VarChar.PARAM_SIZE_KEY,size);
                Set<Map.Entry<String, Object>> entries = map.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    LogUtils.debug(TAG,"key: "+entry.getKey()+"\tvalue: "+entry.getValue());
                }
                return CacheManager.getInstance().getData(url,map,SearchArticleBean.class);
            }

            @Override
            protected void onPostExecute(SearchArticleBean searchArticleBean) {
                super.onPostExecute(searchArticleBean);
                // Only the response for the most recently requested page is used. If a refresh, a
                // sort choice or addDataList reset the counter to 1, or another load-more raised
                // it to 3, this response for page 2 is dropped and the counter is left as is.
                if (mNumber!=mCurrentPage){
                    refreshLayout.finishLoadmore(1500);
                    return;
                }
                if (searchArticleBean==null){
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "人家下面没有了 (//▽//) ");
                    // Example: page 3 fails, the counter goes back from 3 to 2, and the next
                    // pull-up asks for page 3 again.
                    mCurrentPage--;
                    refreshLayout.finishLoadmore(1500);
                    return;
                }
                if (!searchArticleBean.isResult()){
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "人家下面没有了 (//▽//) ");
                    mCurrentPage--;
                    refreshLayout.finishLoadmore(1500);
                    return;
                }else {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "呆呆酱找到内容啦 ╮(￣▽￣)╭");
                }

                // Appended rather than replaced, so earlier pages stay above the new page's items.
                mMapBeanList.addAll(searchArticleBean.getMap());
                mSearchResultsAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadmore(1500);
            }
        }.execute();
    }
}
