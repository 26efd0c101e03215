/*
 * Runs the search page: it shows a loading, error or content panel based on hot-word data fetched
 * through an injected SearchFragmentPresenter, and lists saved past searches. onCreateView builds
 * the view once, injects the presenter, binds the widgets, shows the loading panel and requests
 * hot words. The presenter answers through the public onGetHotSearchData* and
 * onGetHistorySearchData* callbacks. Failure and completion each post a 1500 ms delayed recompute
 * of the panel state. A query typed in the box, a tapped history row or a tapped hot tag all go
 * through indexFragment, which saves the query and opens ThirdActivity; history is reloaded on
 * every resume, so saved queries appear on return.
 */
package com.example.administrator.daidaiabu.ui.fragment.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.search.HistorySearchRecordAdapter;
import com.example.administrator.daidaiabu.adapter.fragment.search.SearchFragmentTagAdapter;
import com.example.administrator.daidaiabu.bean.fragment.search.SearchFragmentGetHotWordsBean;
import com.example.administrator.daidaiabu.dagger.component.fragment.search.DaggerSearchFragmentComponent;
import com.example.administrator.daidaiabu.dagger.module.fragment.search.SearchFragmentModule;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.presenter.fragment.search.SearchFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.view.dialog.ClearHistorySearchDialog;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.social.tool.ComposeTool;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The fragment registers itself as the listener for view clicks, the search box's editor action,
 * history row taps and deletes, and hot-tag taps; initListener and initHistorySearchRecord do the
 * wiring.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener,
        HistorySearchRecordAdapter.OnItemClickListener, TagFlowLayout.OnTagClickListener {

    private static final String TAG = "SearchFragment";

    private Context mContext;
    private EditText mEtShowSearchInput;
    private LinearLayout mLlShowSearchContent;
    private TextView mTvShowSearchCancel;
    private TagFlowLayout mTflShowSearchFlowLayout;
    private ImageView mIvShowSearchClearHistory;
    private TextView mTvShowSearchClearHistory;
    private LinearLayout mLlShowSearchClearHistory;
    private RecyclerView mRvShowSearchHistory;
    private LinearLayout mLlShowSearchHotSearchContent;
    private RelativeLayout mRlShowSearchHistoryContent;
    private View mViewShowContent;
    private LinearLayout mLlShowSearchErrorPage;
    private ImageView mIvShowSearchPageError;
    private TextView mTvShowSearchLoadErrorText;
    private TextView mTvShowSearchFlushNetwork;
    private LinearLayout mLlShowSearchLoadingPage;
    private HistorySearchRecordAdapter mHistorySearchRecordAdapter;
    private SearchFragmentTagAdapter mSearchFragmentTagAdapter;
    //存储 历史 搜索记录的内容
    private List<String> mHistorySearchContentList;
    /**
     * One shared instance: getSearchFragment creates it lazily, onCreate overwrites it with
     * whichever instance is being created, and onDestroy clears it only if it still points at the
     * destroyed instance.
     */
    private static SearchFragment sSearchFragment;
    /**
     * Passed by reference to SearchFragmentTagAdapter in initFlowLayout, so appending here and
     * calling notifyDataChanged is how new tags reach the screen.
     */
    private List<SearchFragmentGetHotWordsBean.MapBean> mHotSearchList;
    private View mSearchView;

    /**
     * Null until a hot-word success stores the bean here; changeStateByData reads it to choose the
     * error or success panel.
     */
    private Object mData;
    /**
     * switchViewByState switches on the literals 0, 1 and 2, which match these three values;
     * changing a value means changing the matching case too.
     */
    private int LOADING_STATE = 0;
    private int ERROR_STATE = 1;
    private int SUCCESS_STATE = 2;
    private int CURRENT_STATE = LOADING_STATE;
    private ImageView mIvShowSearchLoadingAnim;
    /**
     * Created with the fragment; updateUi posts its delayed state refresh here.
     */
    private Handler mSearchFragmentHandler = new Handler();
    private String PAGE_NAME = "搜索";
    /**
     * Event id sent to MobclickAgent.onEvent each time a hot tag is tapped.
     */
    private String HOT_SEARCH_TAG = "djdzs";

    public static SearchFragment getSearchFragment() {
        if (null == sSearchFragment) {
            sSearchFragment = new SearchFragment();
        }
        return sSearchFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set from the activity attached at creation, and then kept for dialogs and system
        // services until onDestroy.
        if (null == mContext) {
            mContext = getActivity();
        }
        sSearchFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView on the same instance returns it
        // without injecting, binding or loading again. The order below matters: initFragment
        // creates the presenter and both lists that initView hands to the adapters,
        // switchViewByState needs the bound panels, and loadHotSearchData needs the injected
        // presenter.
        if (null == mSearchView) {
            mSearchView = View.inflate(getContext(), R.layout.layout_search_page, null);
            initFragment();
            initView(mSearchView);
            switchViewByState();
            loadHotSearchData();
        }
        return mSearchView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长

        // Runs on every resume, so a query saved by indexFragment before opening ThirdActivity
        // shows in the list when the user comes back.
        loadHistorySearchData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
        if (sSearchFragment == this) {
            sSearchFragment = null;
        }
    }

    /**
     * 获取 首页的 热门搜索
     */
    private void loadHotSearchData() {
        // Results arrive later through onGetHotSearchDataSuccess, onGetHotSearchDataFailed and
        // onGetHotSearchDataComplete.
        mSearchFragmentPresenter.getHostSearchData();

    }

    /**
     * 成功时，拿到热门搜索的数据后，通知更新 flowLayout 更新数据
     *
     * @param searchFragmentGetHotWordsBean
     */
    public void onGetHotSearchDataSuccess(SearchFragmentGetHotWordsBean searchFragmentGetHotWordsBean) {
        LogUtils.debug(TAG, "/onGetHotSearchDataSuccess/searchFragmentGetHotWordsBean: "
                + searchFragmentGetHotWordsBean);

        // Storing the bean is what makes the next changeStateByData pick SUCCESS_STATE, since a
        // non-null, non-List object counts as success.
        mData = searchFragmentGetHotWordsBean; //用来 根据这个数据的是否存在，切换显示的 View.

        mLlShowSearchHotSearchContent.setVisibility(View.VISIBLE);
        mViewShowContent.setVisibility(View.VISIBLE);
        //更新 flowLayout 显示数据
        mHotSearchList.addAll(searchFragmentGetHotWordsBean.getMap());
        mSearchFragmentTagAdapter.notifyDataChanged();

    }

    /**
     * 获取数据失败时，延时更新 UI
     *
     * @param message
     */
    public void onGetHotSearchDataFailed(String message) {
        // mData is left unchanged here, so if no earlier success stored a bean, the delayed
        // refresh finds null and shows the error panel.
        LogUtils.debug(TAG, "/onGetHotSearchDataFailed/message: " + message);
        //延时一定的时间 更新 UI
        updateUi();

    }

    /**
     * 获取数据完成时回调
     */
    public void onGetHotSearchDataComplete() {
        LogUtils.debug(TAG, "/onGetHotSearchDataComplete");
        updateUi();
    }

    /**
     * 拿到 数据库里面存储的 历史搜索记录数据
     */
    private void loadHistorySearchData() {
        mSearchFragmentPresenter.getHistorySearchData();
    }

    /**
     * 成功时，在 UI 上显示获取到了的 历史搜索记录数据
     *
     * @param historySearchList
     */
    public void onGetHistorySearchDataSuccess(List<String> historySearchList) {
        LogUtils.debug(TAG, "/onGetHistorySearchDataSuccess/historySearchList: " + historySearchList);
        // Clearing first means a repeated resume replaces the rows instead of duplicating them.
        mHistorySearchContentList.clear();
        // 拿到数据之后，在恢复显示之前清空之前的数据
        mHistorySearchContentList.addAll(historySearchList);
        mHistorySearchRecordAdapter.notifyDataSetChanged();

        mRlShowSearchHistoryContent.setVisibility(View.VISIBLE);
        mRvShowSearchHistory.setVisibility(View.VISIBLE);
    }

    /**
     * 获取数据 失败时操作
     *
     * @param message
     */
    public void onGetHistorySearchDataFailed(String message) {
        LogUtils.debug(TAG, "/onGetHistorySearchDataFailed/message: " + message);
        //如果还有 历史搜索记录 需要 消失
        mRlShowSearchHistoryContent.setVisibility(View.GONE);
        mRvShowSearchHistory.setVisibility(View.GONE);
    }

    /**
     * 获取 历史搜索记录的 数据 完成时 用来处理的操作
     */
    public void onGetHistorySearchDataComplete() {
        LogUtils.debug(TAG, "/onGetHistorySearchDataComplete");
    }

    /**
     * 防止代码 太啰嗦   将更新界面的 方法 提取出来
     */
    private void updateUi() {
        //延时一定的时间 更新 UI
        mSearchFragmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeStateByData();
                switchViewByState();
            }
        }, 1500);
    }

    /**
     * 根据获取的数据 不同的   改变 当前的状态
     */
    private void changeStateByData() {
        // Example: success then complete leaves a bean in mData, which is not a List, so the state
        // becomes 2 and the content panel shows; failure with nothing stored leaves null, so the
        // state becomes 1 and the error panel shows.
        if (null == mData) { //数据都为 空的时候， 显示出错界面
            CURRENT_STATE = ERROR_STATE;
        } else if (mData instanceof java.util.List) {
            // A List counts as success only if it has at least one element; an empty list is
            // treated like null.
            List data = (List) mData;
            if (data.size() == 0) { ///数据都为 空的时候， 显示出错界面
                CURRENT_STATE = ERROR_STATE;
            } else {
                CURRENT_STATE = SUCCESS_STATE;
            }
        } else {
            CURRENT_STATE = SUCCESS_STATE;
        }
    }

    /**
     * 根据获APP 的 不同状态 切换 不同的 View 进行显示
     */
    private void switchViewByState() {

        //先隐藏 所有的界面
        hideAllView();

        //根据当前的状态 显示不同的 View
        switch (CURRENT_STATE) {
            case 0:
                mLlShowSearchLoadingPage.setVisibility(View.VISIBLE);
                break;
            case 1:
                mLlShowSearchErrorPage.setVisibility(View.VISIBLE);
                break;
            case 2:
                mLlShowSearchContent.setVisibility(View.VISIBLE);
                break;
            default:
                mLlShowSearchLoadingPage.setVisibility(View.VISIBLE);
                break;
        }
    }

    //隐藏所有的界面，在 需要时 显示出来
    private void hideAllView() {
        // INVISIBLE keeps each panel's layout space while hiding it, unlike the GONE used for the
        // history block.
        mLlShowSearchLoadingPage.setVisibility(View.INVISIBLE);
        mLlShowSearchErrorPage.setVisibility(View.INVISIBLE);
        mLlShowSearchContent.setVisibility(View.INVISIBLE);
    }

    /**
     * Filled by the Dagger component built in initFragment; every call through it before the first
     * onCreateView would find null.
     */
    @Inject
    public SearchFragmentPresenter mSearchFragmentPresenter;

    /**
     * 初始化 flowLayout 布局
     */
    private void initFlowLayout() {
        //判断是否 需要创建 适配器
        if (null == mSearchFragmentTagAdapter) {

            // The adapter gets the shared hot-word list, the activity context kept from onCreate
            // and the typeface held by ComposeTool.
            mSearchFragmentTagAdapter = new SearchFragmentTagAdapter(mHotSearchList,
                    mContext, ComposeTool.typeface);
            mTflShowSearchFlowLayout.setAdapter(mSearchFragmentTagAdapter);
        } else {
            //只需要通知 更新 数据
            mSearchFragmentTagAdapter.notifyDataChanged();
        }
    }

    private void initFragment() {
        //使用 依赖注入的方式 注入 MVP 中的 P层  实现 P层的创建
        DaggerSearchFragmentComponent.builder().
                searchFragmentModule(new SearchFragmentModule(this)).build().
                inject(this);

        //创建 字体
        Typeface.createFromAsset(getActivity().getAssets(),
                "font/daidaiabu_fonts_fine_style.ttf");

        // Created only once per instance, so the adapters keep pointing at the same list objects.
        if (null == mHotSearchList) mHotSearchList = new ArrayList<>();

        //存储 历史 搜索记录的内容
        if (null == mHistorySearchContentList) {
            mHistorySearchContentList = new ArrayList<>();
        }

    }

    @SuppressLint("WrongConstant")
    private void initView(View searchView) {
        //展示内容页面
        mLlShowSearchContent = (LinearLayout) searchView.findViewById(R.id.ll_show_search_content);
        //右上角的取消
        mTvShowSearchCancel = (TextView) searchView.findViewById(R.id.tv_show_search_cancel);
        //热门搜索的 的内容框
        mTflShowSearchFlowLayout = (TagFlowLayout) searchView.findViewById(R.id.tfl_show_search_flow_layout);
        //历史搜索记录中的 垃圾桶
        mIvShowSearchClearHistory = (ImageView) searchView.findViewById(R.id.iv_show_search_clear_history);
        mTvShowSearchClearHistory = (TextView) searchView.findViewById(R.id.tv_show_search_clear_history);
        mLlShowSearchClearHistory = (LinearLayout) searchView.findViewById(R.id.ll_show_search_clear_history);
        //搜索历史的展示框
        mRvShowSearchHistory = (RecyclerView) searchView.findViewById(R.id.rv_show_search_history);
        //搜索页面的 搜索框
        mEtShowSearchInput = (EditText) searchView.findViewById(R.id.et_show_search_input);
        //        热门搜索内容的 LinearLayout
        mLlShowSearchHotSearchContent = (LinearLayout) searchView.findViewById(R.id.ll_show_search_hot_search_content);
        //历史搜索内容的展示框
        mRlShowSearchHistoryContent = (RelativeLayout) searchView.findViewById(R.id.rl_show_search_history_content);

        mViewShowContent = searchView.findViewById(R.id.view_show_content);

        //错误提示信息
        mLlShowSearchErrorPage = (LinearLayout) searchView.findViewById(R.id.ll_show_search_error_page);
        mIvShowSearchPageError = (ImageView) searchView.findViewById(R.id.iv_show_search_page_error);
        mTvShowSearchLoadErrorText = (TextView) searchView.findViewById(R.id.tv_show_search_load_error_text);
        mTvShowSearchFlushNetwork = (TextView) searchView.findViewById(R.id.tv_show_search_flush_network);

        //        加载动画
        mLlShowSearchLoadingPage = (LinearLayout) searchView.findViewById(R.id.ll_show_search_loading_page);
        mIvShowSearchLoadingAnim = (ImageView) searchView.findViewById(R.id.iv_show_search_loading_anim);

        //初始化各个控件的监听器
        initListener();

        //初始化 加载动画
        initLoadingAnimation();

        //初始化 历史搜索记录
        initHistorySearchRecord();

        //初始化 Fow Layout
        initFlowLayout();

    }

    /**
     * 初始化  动画drawable
     */
    private void initLoadingAnimation() {
        // Three frames of 200 ms each give a 600 ms cycle; setOneShot(false) makes it loop until
        // the view is discarded.
        AnimationDrawable anim = new AnimationDrawable();

        Drawable mDra1 = getResources().getDrawable(R.drawable.loading_img_first);
        anim.addFrame(mDra1, 200);

        Drawable mDra2 = getResources().getDrawable(R.drawable.loading_img_second);
        anim.addFrame(mDra2, 200);

        Drawable mDra3 = getResources().getDrawable(R.drawable.loading_img_third);
        anim.addFrame(mDra3, 200);

        anim.setOneShot(false);
        // Set as the background drawable, and started at once so it is already running when the
        // loading panel first appears.
        mIvShowSearchLoadingAnim.setBackgroundDrawable(anim);

        anim.start();
    }

    /**
     * 初始化 搜索框体 各个控件 的监听器
     */
    private void initListener() {
        mTvShowSearchCancel.setOnClickListener(this);
        mLlShowSearchClearHistory.setOnClickListener(this);
        mEtShowSearchInput.setOnEditorActionListener(this);
        mTvShowSearchFlushNetwork.setOnClickListener(this);
        mTflShowSearchFlowLayout.setOnTagClickListener(this);
    }


    /**
     * Empties the shown list and refreshes the adapter; this method runs no database statement.
     */
    public void clearHistorySearch() {
        mHistorySearchContentList.clear();
        mHistorySearchRecordAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化 历史搜素记录的 recyclerView
     */
    private void initHistorySearchRecord() {
        //判断 是否 需要 新建一个 mHistorySearchRecordAdapter
        if (null == mHistorySearchRecordAdapter) {

            // The adapter is built over mHistorySearchContentList itself, so
            // onGetHistorySearchDataSuccess and onItemDeleted update it by changing that list and
            // notifying.
            mRvShowSearchHistory.setLayoutManager(new LinearLayoutManager(getActivity()));

            mHistorySearchRecordAdapter =
                    new HistorySearchRecordAdapter(getActivity(), mHistorySearchContentList);
            mRvShowSearchHistory.setAdapter(mHistorySearchRecordAdapter);
            mHistorySearchRecordAdapter.setOnItemClickListener(this);
        } else {
            //只需要通知  更新
            mHistorySearchRecordAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 点击  清空历史记录 的 图片  弹窗提示 用户清空
             * */
            case R.id.ll_show_search_clear_history:
                LogUtils.debug(TAG, "/onClick/点击了搜索页面的清空历史记录的按钮");
                // Shown centered at wrap-content size, using the context stored in onCreate.
                ClearHistorySearchDialog dialog = new ClearHistorySearchDialog(mContext, false);
                dialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
                break;
            /**结束当前的 搜索页面 */
            case R.id.tv_show_search_cancel:
                // Closes the hosting activity, not just this fragment.
                getActivity().finish();
                break;
            /**刷新网络 */
            case R.id.tv_show_search_flush_network:
                LogUtils.debug(TAG, "/onClick/点击了刷新按钮");
                // Switching to the loading panel before requesting again keeps the spinner visible
                // until the delayed refresh from the new request's callbacks.
                CURRENT_STATE = LOADING_STATE;
                switchViewByState();
                //重新加载 热门搜索数据
                loadHotSearchData();
                break;
        }
    }

    /**
     * 跳转到 ThirdActivity 中，根据传入的 FragmentName 跳转到 指定的 Fragment
     *
     * @param fragmentName  Fragment 的名字
     * @param searchContent 用户搜索的内容，已经热门搜索的内容
     */

    private void indexFragment(String fragmentName, String searchContent) {
        // Saves the query through the presenter before launching, which is what lets the next
        // onResume list it in history.
        mSearchFragmentPresenter.saveSearchContent(searchContent);

        Intent intent = new Intent(getActivity(), ThirdActivity.class);
        Bundle bundle = new Bundle();
        // ThirdActivity receives the target fragment name and the query inside one Bundle stored
        // under the "FragmentInfo" extra.
        bundle.putString("FragmentName", fragmentName);
        bundle.putString(AppConfig.VarChar.SEARCH_CONTENT_KEY, searchContent);
        intent.putExtra("FragmentInfo", bundle);
        ThirdActivity.startShowActivity(getContext(), intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a query; every other action skips this block
        // and returns true.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            LogUtils.debug(TAG, "/onKey/搜索页面顶部的输入框搜索");
            // Hides the keyboard using the window token of the currently focused view in the
            // activity.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Trimmed before the check, so input of only spaces becomes empty, shows the toast and
            // returns false without searching.
            String searchContent = mEtShowSearchInput.getText().toString().trim();
            if (TextUtils.isEmpty(searchContent)) {
                ToastUtils.getInstance().showText(getContext(), "搜索的内容不能为空！");
                return false;
            }

            indexFragment("SearchResultsFragment", searchContent);
        }
        return true;
    }

    //点击了 历史搜索 其中一条的时候
    @Override
    public void onItemClicked(int position) {
        // The position indexes mHistorySearchContentList, the same list the adapter displays.
        String searchContent = mHistorySearchContentList.get(position);
        indexFragment("SearchResultsFragment", searchContent);
    }

    //删除 历史 搜索情况 的其中一个记录
    @Override
    public void onItemDeleted(int position) {
        String searchContent = mHistorySearchContentList.get(position);
        LogUtils.debug(TAG, "/onItemDeleted/searchContent: " + searchContent);
        // Removes the row from memory first, then deletes every stored row whose content equals
        // this text; the text is passed as a bound argument to the "?" rather than joined into the
        // SQL.
        mHistorySearchContentList.remove(position);
        mHistorySearchRecordAdapter.notifyDataSetChanged();

        //删除 数据库中存储的 对应的 搜索内容
        String deleteSQL = "delete from HistorySearch where search_content = ?;";
        DayDayUpApp.getApplication().getDataBase().execSQL(deleteSQL, new Object[]{searchContent});
    }

    /**
     * 点击了 热词列表 就进行 搜索
     *
     * @param view
     * @param position
     * @param parent
     * @return
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position indexes mHotSearchList, which backs the tag adapter, so it matches the
        // tapped tag's word.
        LogUtils.debug(TAG, "onTagClick：" + mHotSearchList.get(position).getWord());

        //友盟统计 热门搜索标签 的点击次数
        MobclickAgent.onEvent(getContext(), HOT_SEARCH_TAG);

        indexFragment("SearchResultsFragment", mHotSearchList.get(position).getWord());
        // Returning true marks the tap as handled by this listener.
        return true;
    }
}
