/*
 * Shows a vertical list of search-result rows for the "latest" video and article page, and reports
 * this page's visibility to Umeng analytics. bindSuccessView inflates the same
 * all_videos_other_fragment layout as the hottest list, finds the RecyclerView, then gives it a
 * LinearLayoutManager and a SearchResultsAdapter bound to mMapBeanList, which starts empty.
 * bindSuccessData loads nothing and returns an empty string.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.search.SearchResultsAdapter;
import com.example.administrator.daidaiabu.bean.fragment.search.SearchArticleBean;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AllViewOtherProjectLatestFragment extends BaseFragment {

    private RecyclerView allVideosOtherFragmentRcv;
    private SearchResultsAdapter mSearchResultsAdapter;
    private List<SearchArticleBean.MapBean> mMapBeanList = new ArrayList<>();
    /**
     * This string is the only thing that separates this page's analytics from the "hottest" list,
     * whose code is otherwise the same.
     */
    private String PAGE_NAME = "视频、文章最新列表";

    @Override
    protected View bindSuccessView() {
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.all_videos_other_fragment,null);
        initView(view);
        // init depends on initView having found the RecyclerView first, or setLayoutManager would
        // hit a null reference.
        init();
        return view;
    }

    private void initView(View view) {
        allVideosOtherFragmentRcv = (RecyclerView) view.findViewById(R.id.all_videos_other_fragment_rcv);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void init() {

        allVideosOtherFragmentRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        mSearchResultsAdapter = new SearchResultsAdapter(getActivity()
                ,1, mMapBeanList);
        allVideosOtherFragmentRcv.setAdapter(mSearchResultsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end events are keyed by PAGE_NAME, so onPause must end the same name that is
        // started here.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }
}
