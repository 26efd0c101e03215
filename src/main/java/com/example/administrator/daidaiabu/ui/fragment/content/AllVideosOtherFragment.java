/*
 * Shows a vertical RecyclerView filled by AllVideosOtherAdapter and acts as that adapter's click
 * callback. When the adapter calls indexPage, the fragment opens ThirdActivity and requests the
 * AllVideosOtherNewestFragment page by name. Umeng page tracking starts in onResume and ends in
 * onPause.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.content.AllVideosOtherAdapter;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.RecycleIndexPageTextInterface;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

/*全部视频分类中其他页面页面 */
public class AllVideosOtherFragment extends BaseFragment implements RecycleIndexPageTextInterface {
    private String PAGE_NAME = "二级页面中其他页面";

    private RecyclerView allVideosOtherFragmentRcv;
    private AllVideosOtherAdapter mAllVideosOtherAdapter;

    public static Fragment getInstance(Bundle bundle) {
        AllVideosOtherFragment mAllVideosOtherFragment = new AllVideosOtherFragment();
        mAllVideosOtherFragment.setArguments(bundle);
        return mAllVideosOtherFragment;
    }

    @Override
    protected View bindSuccessView() {
        // The list is set up before the view is returned, so the adapter and its callback are in
        // place when the view is shown.
        View view = View.inflate(getContext(), R.layout.all_videos_other_fragment, null);

        initView(view);
        init();
        return view;
    }

    private void initView(View view) {
        allVideosOtherFragmentRcv = view.findViewById(R.id.all_videos_other_fragment_rcv);
    }

    @Override
    protected Object bindSuccessData() {
        // No data is loaded; a constant empty string is returned.
        return "";
    }

    private void init() {
        /*设置RecycleView的布局效果为垂直线性布局 */
        allVideosOtherFragmentRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        /*适配器*/
        mAllVideosOtherAdapter = new AllVideosOtherAdapter(getActivity());
        /*点击回调接口方法 */
        mAllVideosOtherAdapter.setmRecycleIndexPageTextInterface(this);
        /*为RecyclerView设置适配器 */
        allVideosOtherFragmentRcv.setAdapter(mAllVideosOtherAdapter);
    }

    /*回调接口方法 */
    @Override
    public void indexPage() {
        // Called by the adapter through RecycleIndexPageTextInterface, which init registers; every
        // call opens the same page.
        LogUtils.erro("回调成功执行！！！");
        String name = "AllVideosOtherNewestFragment";
        indexFragment(name);
    }

    private void indexFragment(String name){
        // The fragment name goes as the string FragmentName inside a bundle stored under
        // FragmentInfo, and the activity is started through ThirdActivity.startShowActivity
        // instead of startActivity.
        Intent intent=new Intent(getActivity(), ThirdActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("FragmentName",name);

        intent.putExtra("FragmentInfo", bundle);
        ThirdActivity.startShowActivity(getContext(), intent);
    }
    @Override
    public void onResume() {
        super.onResume();
        // 友盟页面开始统计
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟页面结束统计
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }
}
