/*
 * Shows search results in three swipeable pages and starts the three searches behind them.
 * initView runs from bindSuccessView: it fills the input box from the ThirdActivity bundle, ties
 * two indicators to one ViewPager and, when the bundle holds a keyword, signs the request
 * parameters and asks the presenter for articles, videos and activities. The keyboard search
 * action repeats the same three requests with the typed text. The onSearch…Success and
 * onSearch…Fail methods hand bean maps or failures to the page fragments held in the three
 * fragment fields, and MobclickAgent page tracking is paired across onResume and onPause.
 */
package com.example.administrator.daidaiabu.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.search.SearchActivityBean;
import com.example.administrator.daidaiabu.bean.fragment.search.SearchArticleBean;
import com.example.administrator.daidaiabu.implement.fragment.search.SearchResultsFragmentPresenterImp;
import com.example.administrator.daidaiabu.presenter.fragment.search.SearchResultsFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.SlidingFragmentImplementationUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchResultsFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    private static final String TAG = "SearchResultsFragment";
    /**
     * Package-private and read again in onEditorAction, where its trimmed text becomes the new
     * search keyword.
     */
    EditText mEtShowSearchInput;
    private TextView mTvShowSearchCancel;
    /**
     * Both utils objects drive the same ViewPager, mSearchResultsFragmentContent, each through a
     * different indicator.
     */
    private SlidingFragmentImplementationUtils mSlidingFragmentImplementationUtils;
    private MagicIndicator mSearchResultsFragmentMagicIndicator;
    private MagicIndicator mSearchResultsFragmentIndicator;
    private ViewPager mSearchResultsFragmentContent;
    private SlidingFragmentImplementationUtils mImplementationUtils;
    private SearchResultsFragmentPresenter mSearchResultsFragmentPresenter;
    /**
     * Reassigned by every configSlidingFragmentImplementationMethod call; after initView these
     * three fields point at the fragments added to mImplementationUtils, so all result callbacks
     * reach that second set.
     */
    private SearchResultsGraphicFragment mGraphicFragment;
    private SearchResultsVideoFragment mVideoFragment;
    private SearchResultsExerciseFragment mExerciseFragment;
    //页面的名称
    private String PAGE_NAME = "搜索结果";

    //在友盟的生命周期中使用
    @Override
    public void onResume() {
        super.onResume();
        // The same PAGE_NAME goes to onPageStart here and onPageEnd in onPause, so the two calls
        // pair up for one page.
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
        // With a null root, the root layout params from the XML are not applied; initView fills
        // every view field before the view is handed back.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_results_fragment,null);
        initView(view);
        return view;
    }

    @Override
    protected Object bindSuccessData() {
        // Returns a fixed value with no loading work; the search requests are started from
        // initView rather than here.
        return "";
    }

    private void initView(View view) {
        mEtShowSearchInput = view.findViewById(R.id.et_show_search_input);
        mTvShowSearchCancel = view.findViewById(R.id.tv_show_search_cancel);
        mSearchResultsFragmentMagicIndicator = view.findViewById(R.id.search_results_fragment_magic_indicator);
        mSearchResultsFragmentIndicator = view.findViewById(R.id.search_results_fragment_indicator);
        mSearchResultsFragmentContent = view.findViewById(R.id.search_results_fragment_content);
        // The null check keeps one presenter if the view is built again; the presenter gets this
        // fragment so it can call the result methods below.
        if(mSearchResultsFragmentPresenter==null){
            //初始化搜索结果Presenter
            mSearchResultsFragmentPresenter = new SearchResultsFragmentPresenterImp(this);

        }
        //设置搜索内容
        setSearchContent();

        //设置监听事件
        mTvShowSearchCancel.setOnClickListener(this);

        // Uses the activity's fragment manager; the configure call adds the titles and a fresh set
        // of page fragments to this utils object.
        mSlidingFragmentImplementationUtils = new SlidingFragmentImplementationUtils(getActivity().getSupportFragmentManager(),mSearchResultsFragmentMagicIndicator,mSearchResultsFragmentContent);
        configSlidingFragmentImplementationMethod(mSlidingFragmentImplementationUtils);
        //设置无下划线的指示器样式
        mSlidingFragmentImplementationUtils.configurationNoUnderlineLineSpacingIndicator(0);

        //设置属性滑动页面对应的标题
        mImplementationUtils = new SlidingFragmentImplementationUtils(getActivity().getSupportFragmentManager(),mSearchResultsFragmentIndicator,mSearchResultsFragmentContent);
        // The second configure call makes three new page fragments and overwrites the fragment
        // fields set by the first call.
        configSlidingFragmentImplementationMethod(mImplementationUtils);
        //设置白色三角背景的 title样式
        mImplementationUtils.configurationWhiteTriangleGrayBackgroundIndicator(0);

        //设置输入框的搜索事件
        mEtShowSearchInput.setOnEditorActionListener(this);

        //从绑定的Activity中获取bundle数据
        Bundle bundle = ((ThirdActivity) getActivity()).getmBundle();
        //得到bundle中存储的关键字
        final String words = bundle.getString(AppConfig.VarChar.SEARCH_CONTENT_KEY);
        // Read from the same bundle key as setSearchContent; a null or empty keyword skips all
        // three requests, so the pages get no data until the user searches.
        LogUtils.debug(TAG,"/initView/searchContent: "+words);
        if(!TextUtils.isEmpty(words)){
            //从SP中获取childId
            long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY, 0L);
            // With no stored value childId is 0, and "0" is then signed and sent as the child id.
            LogUtils.debug(TAG,"/initView/childId: "+ childId);
            //得到当前页面的参数
            String rule = "0";
            LogUtils.debug(TAG,"/initView/rule: "+ rule);
            // rule, number and size are fixed at "0", 1 and 10 here and again in onEditorAction;
            // changing them in one place only makes the two search paths send different requests.
            int number = 1;
            LogUtils.debug(TAG,"/initView/number: "+ number);
            int size = 10;
            LogUtils.debug(TAG,"/initView/size: " + size);
            //把这几个参数传给签名的工具类进行签名
            String paramsSign = MakeParamsUtils.formatParams(String.valueOf(childId), words, rule, String.valueOf(number), String.valueOf(size));
            // The five values are signed in the order childId, word, rule, number, size, and the
            // LinkedHashMap below keeps its keys in that same insertion order.
            LogUtils.debug(TAG,"/initView/sign: " + paramsSign);

            //根据上面的签名的结果重新设置请求的URL
            String requestArticleUrl = AppConfig.Network.URL_SEARCH_ARTICLE.replace("sign",paramsSign);
            // String.replace swaps every literal "sign" in the configured URL for the computed
            // signature.
            LogUtils.debug(TAG,"/initView/url: "+ requestArticleUrl);
            //设置请求的参数，只有一层的参数所以可以直接加入参数
            Map<String,Object> requestParams = new LinkedHashMap<>();
            requestParams.put("childId",childId);
            requestParams.put(AppConfig.VarChar.PARAM_WORD_KEY,words);
            requestParams.put(AppConfig.VarChar.PARAM_RULE_KEY,rule);
            requestParams.put(AppConfig.VarChar.PARAM_NUM_KEY,number);
            requestParams.put(AppConfig.VarChar.PARAM_SIZE_KEY,size);
            //把请求的参数打印出来，方便查看
            for (Map.Entry<String,Object> entry :requestParams.entrySet()) {
                LogUtils.debug(TAG,"key: "+entry.getKey()+"\tvalue: "+entry.getValue());
            }
            mSearchResultsFragmentPresenter.searchArticle(requestArticleUrl,requestParams,SearchArticleBean.class);


            // The path is appended before the replace; neither "video/search" nor
            // "activity/search" contains "sign", so only the base part changes, and the video
            // search reuses the article signature.
            String requestVideoUrl = (AppConfig.Network.BASE_SIGN_URL + "video/search").replace("sign",paramsSign);
            // The video search takes the article parameters and signature; its task reads the map
            // later on a worker thread, so the activity search below gets a map of its own.
            mSearchResultsFragmentPresenter.searchVideo(requestVideoUrl,requestParams,SearchArticleBean.class);

            //设置搜索活动需要的签名和设置参数
            //type参与签名
            String type = "";
            // Six values are signed here, with type placed between rule and number, so this
            // signature differs from the article and video one; the activity map below is filled
            // in the same order.
            String searchActivitySign = MakeParamsUtils.formatParams(String.valueOf(childId), words, rule, type, number + "", size + "");

            //设置请求的URL
            String requestActivityUrl = (AppConfig.Network.BASE_SIGN_URL + "activity/search").replace("sign",searchActivitySign);
            //活动的参数放进新的map（前两个任务还要读原来的map）
            requestParams = new LinkedHashMap<>();
            //设置 请求的参数
            requestParams.put("childId",childId);
            requestParams.put(AppConfig.VarChar.PARAM_WORD_KEY,words);
            requestParams.put(AppConfig.VarChar.PARAM_RULE_KEY,rule);
            requestParams.put("type",type);
            requestParams.put(AppConfig.VarChar.PARAM_NUM_KEY,number);
            requestParams.put(AppConfig.VarChar.PARAM_SIZE_KEY,size);

            // Activity results are parsed as SearchActivityBean, while articles and videos both
            // use SearchArticleBean.
            mSearchResultsFragmentPresenter.searchActivity(requestActivityUrl,requestParams, SearchActivityBean.class);
        }

    }

    /**
     * 设置搜索内容
     */
    private void setSearchContent() {

        //从绑定的Activity中获取bundle数据
        Bundle bundle = ((ThirdActivity) getActivity()).getmBundle();
        String searchContent = bundle.getString(AppConfig.VarChar.SEARCH_CONTENT_KEY);
        if(!TextUtils.isEmpty(searchContent)){
            // Focus is requested before the text is set so the cursor placed next lands in the
            // visible input.
            mEtShowSearchInput.requestFocus();
            mEtShowSearchInput.setText(searchContent);
            // Puts the cursor after the last character, e.g. "cat" gives selection 3.
            mEtShowSearchInput.setSelection(searchContent.length());
        }
    }

    /**
     * 配置滑动页面的标题和对应的Fragment
     */
    private void configSlidingFragmentImplementationMethod(SlidingFragmentImplementationUtils mSlidingFragmentImplementationUtils) {
        // The three titles line up with the three fragments added below in the same order.
        mSlidingFragmentImplementationUtils.addPagerTitle(new String[]{"图文", "视频", "活动"});

        //设置搜索结果Fragment的标签
        //初始化搜索图文界面
        mGraphicFragment = new SearchResultsGraphicFragment();
        mGraphicFragment.setTag(this);

        //初始化搜索视频界面
        mVideoFragment = new SearchResultsVideoFragment();
        mVideoFragment.setTag(this);
        //初始化搜索活动界面
        mExerciseFragment = new SearchResultsExerciseFragment();
        mExerciseFragment.setTag(this);

        mSlidingFragmentImplementationUtils.addPagerFragment(mGraphicFragment);
        mSlidingFragmentImplementationUtils.addPagerFragment(mVideoFragment);
        mSlidingFragmentImplementationUtils.addPagerFragment(mExerciseFragment);
        // Called only after the titles and all three fragments have been added to this utils
        // object.
        mSlidingFragmentImplementationUtils.implementationSlidingFragment(2);

    }

    /**
     * 对点击事件进行处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the cancel view is handled; finishing the host activity closes the results
            // screen.
            case R.id.tv_show_search_cancel:
                getActivity().finish();
                break;
        }
    }

    /**
     * 搜索文章失败后的回调方法
     */
    public void onSearchArticleFail(String msg){
        // msg is appended right after the class name with no separator, then the graphic page is
        // told the search failed.
        LogUtils.debug(TAG,getClass().getName() +msg);
        mGraphicFragment.searchResultFailed();
    }

    /**
     * 搜索文章成功的回调方法
     */
    public void onSearchArticleSuccess(SearchArticleBean searchArticleBean) {
        LogUtils.debug(TAG,getClass().getName() + "/onSearchArticleSuccess/searchArticleBean: "+searchArticleBean);
        // Only the bean's map is handed to the graphic page, not the bean itself.
        mGraphicFragment.addDataList(searchArticleBean.getMap());
    }

    /**
     * 搜索视频成功的回调
     */
    public void onSearchVideoSuccess(SearchArticleBean searchArticleBean) {
        LogUtils.debug(TAG, getClass().getName() + "/onSearchVideoSuccess: " + searchArticleBean);
        // Video results arrive as SearchArticleBean, the same type used for articles.
        mVideoFragment.addDataList(searchArticleBean.getMap());

    }

    /**
     * 搜索视频失败后的回调方法
     */
    public void onSearchVideoFail(String msg) {
        LogUtils.debug(TAG, getClass().getName() +msg);
        mVideoFragment.searchResultFailed();
    }

    /**
     * 搜索活动成功的回调
     */
    public void onSearchActivitySuccess(SearchActivityBean searchActivityBean) {
        LogUtils.debug(TAG,getClass().getName() + "/onSearchActivitySuccess: "+searchActivityBean);

        // The activity results go to the exercise page, the third page added in
        // configSlidingFragmentImplementationMethod.
        mExerciseFragment.addDataList(searchActivityBean.getMap());
    }

    /**
     * 搜索活动失败后的回调方法
     */
    public void onSearchActivityFail(String msg) {
        LogUtils.debug(TAG,getClass().getName() +msg);
        // A failed activity search changes only the exercise page; the graphic and video pages
        // keep their state.
        mExerciseFragment.searchResultFailed();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action id skips the whole block and still reaches the final return true.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            LogUtils.debug(TAG,"/onKey/搜索页面顶部的输入框搜索");
            //隐藏软件盘
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the window of whichever view has focus in the
            // activity.
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

            // Trimmed, so input made only of spaces counts as empty and " cat " is searched as
            // "cat".
            final String searchContent = mEtShowSearchInput.getText().toString().trim();
            if(TextUtils.isEmpty(searchContent)){
                ToastUtils.getInstance().showText(getContext(),"搜索的内容不能为空！");
                // Returning false leaves the keyboard hidden, shows the toast and sends no
                // request.
                return false;
            }

            //从SP中获取childId
            long childId = SPUtils.getLong(mContext, AppConfig.VarChar.CHILD_ID_KEY, 0L);
            LogUtils.debug(TAG,"/initView/childId: "+ childId);
            //得到当前页面的参数
            String rule = "0";
            LogUtils.debug(TAG,"/initView/rule: "+ rule);
            int number = 1;
            LogUtils.debug(TAG,"/initView/number: "+ number);
            int size = 10;
            LogUtils.debug(TAG,"/initView/size: " + size);
            //把这几个参数传给签名的工具类进行签名
            String paramsSign = MakeParamsUtils.formatParams(String.valueOf(childId), searchContent, rule, String.valueOf(number), String.valueOf(size));
            // From here on the steps match initView, with the typed text in place of the bundle
            // keyword.
            LogUtils.debug(TAG,"/initView/sign: " + paramsSign);

            //根据上面的签名的结果重新设置请求的URL
            String requestArticleUrl = AppConfig.Network.URL_SEARCH_ARTICLE.replace("sign",paramsSign);
            LogUtils.debug(TAG,"/initView/url: "+ requestArticleUrl);
            //设置请求的参数，只有一层的参数所以可以直接加入参数
            Map<String,Object> requestParams = new LinkedHashMap<>();
            requestParams.put("childId",childId);
            requestParams.put(AppConfig.VarChar.PARAM_WORD_KEY,searchContent);
            requestParams.put(AppConfig.VarChar.PARAM_RULE_KEY,rule);
            requestParams.put(AppConfig.VarChar.PARAM_NUM_KEY,number);
            requestParams.put(AppConfig.VarChar.PARAM_SIZE_KEY,size);
            //把请求的参数打印出来，方便查看
            for (Map.Entry<String,Object> entry :requestParams.entrySet()) {
                LogUtils.debug(TAG,"key: "+entry.getKey()+"\tvalue: "+entry.getValue());
            }
            mSearchResultsFragmentPresenter.searchArticle(requestArticleUrl,requestParams,SearchArticleBean.class);


            String requestVideoUrl = (AppConfig.Network.BASE_SIGN_URL + "video/search").replace("sign",paramsSign);
            // Shares requestParams with the article search; the activity parameters below go into
            // a fresh map.
            mSearchResultsFragmentPresenter.searchVideo(requestVideoUrl,requestParams,SearchArticleBean.class);

            //设置搜索活动需要的签名和设置参数
            //type参与签名
            String type = "";
            String searchActivitySign = MakeParamsUtils.formatParams(String.valueOf(childId), searchContent, rule, type, number + "", size + "");

            //设置请求的URL
            String requestActivityUrl = (AppConfig.Network.BASE_SIGN_URL + "activity/search").replace("sign",searchActivitySign);
            //活动的参数放进新的map（前两个任务还要读原来的map）
            requestParams = new LinkedHashMap<>();
            //设置 请求的参数
            requestParams.put("childId",childId);
            requestParams.put(AppConfig.VarChar.PARAM_WORD_KEY, searchContent);
            requestParams.put(AppConfig.VarChar.PARAM_RULE_KEY,rule);
            requestParams.put("type",type);
            requestParams.put(AppConfig.VarChar.PARAM_NUM_KEY,number);
            requestParams.put(AppConfig.VarChar.PARAM_SIZE_KEY,size);

            // Results come back through the same callbacks as the first search, into the same
            // three page fragments.
            mSearchResultsFragmentPresenter.searchActivity(requestActivityUrl,requestParams, SearchActivityBean.class);
        }

        // True is returned both after sending the searches and for non-search actions.
        return true;
    }

}
