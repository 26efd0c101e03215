/*
 * Builds the 呆币杂货铺 screen. bindSuccessView inflates the layout and fills the view fields, then
 * init sets the header texts, wires the clicks and hands the MagicIndicator and ViewPager pair to
 * SlidingFragmentImplementationUtils with two tab titles and two child fragments. onResume and
 * onPause report page start and end to MobclickAgent under PAGE_NAME. A tap on back finishes the
 * host activity, and a tap on the right text logs an event and opens ThirdActivity with a bundle
 * naming DaibiRecordFragment.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SlidingFragmentImplementationUtils;
import com.umeng.analytics.MobclickAgent;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * @功能描述：呆币杂货铺Fragment
 */
public class DaibiGroceryStoreFragment extends BaseFragment implements View.OnClickListener {

    private ImageView back_img;
    private TextView title_tv;
    private TextView right_tv;
    private MagicIndicator daibigrocerystore_fragment_md;
    private ViewPager daibigrocerystore_fragment_vp;
    private SlidingFragmentImplementationUtils mSlidingFragmentImplementationUtils;
    /**
     * Both onResume and onPause use this one value, so the page start and page end calls carry the
     * same name.
     */
    private String PAGE_NAME = "呆币杂货铺";
    /**
     * Event id sent through MobclickAgent.onEvent when the 呆币记录 text is tapped.
     */
    private String DAIBI_GROCERY_ENTER_DAIBI_RECORD = "dbzhptzdbjl";


    @Override
    protected View bindSuccessView() {
        // Inflated with a null parent, so the root view gets no layout params from a container
        // here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.daibi_grocery_store_fragment, null);
        // initView must run before init, because init reads title_tv, right_tv and the indicator
        // and pager fields that initView assigns.
        initView(view);
        init();
        return view;
    }

    private void initView(View view) {
        back_img = view.findViewById(R.id.back_img);
        title_tv = view.findViewById(R.id.tv_main_title);
        right_tv = view.findViewById(R.id.right_tv);
        daibigrocerystore_fragment_md = view.findViewById(R.id.daibigrocerystore_fragment_md);
        daibigrocerystore_fragment_vp = view.findViewById(R.id.daibigrocerystore_fragment_vp);
    }

    @Override
    protected Object bindSuccessData() {
        // No data is fetched for this screen; the tab content comes from the child fragments set
        // up in init.
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计页面
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计页面
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    private void init() {
        setOnClickListener();
        title_tv.setText("呆币杂货铺");
        right_tv.setText("呆币记录");
        // Uses this fragment's child fragment manager, so the fragment must already be attached when
        // bindSuccessView runs.
        mSlidingFragmentImplementationUtils = new SlidingFragmentImplementationUtils(getChildFragmentManager(), daibigrocerystore_fragment_md, daibigrocerystore_fragment_vp);
        configSlidingFragmentImplementationMethod(mSlidingFragmentImplementationUtils);
        mSlidingFragmentImplementationUtils.configurationThemeColorUnderlineAndLineSpacingIndicator(0);
    }

    private void configSlidingFragmentImplementationMethod(SlidingFragmentImplementationUtils mSlidingFragmentImplementationUtils) {
        // Titles match the fragments added next by position: index 0 is DaibiExchangeAreaFragment
        // and index 1 is DaibiExchangeRecordFragment.
        mSlidingFragmentImplementationUtils.addPagerTitle(new String[]{"呆币兑换区", "兑换记录"});
        mSlidingFragmentImplementationUtils.addPagerFragment(new DaibiExchangeAreaFragment());
        mSlidingFragmentImplementationUtils.addPagerFragment(new DaibiExchangeRecordFragment());
        mSlidingFragmentImplementationUtils.implementationSlidingFragment(1);
    }

    /**
     * 设置点击事件监听器
     */
    private void setOnClickListener() {
        back_img.setOnClickListener(this);
        right_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
                break;
            case R.id.right_tv:  //呆币记录
                LogUtils.erro("呆币记录");
                MobclickAgent.onEvent(getActivity(), DAIBI_GROCERY_ENTER_DAIBI_RECORD); //友盟
                // ThirdActivity receives this name inside the FragmentInfo bundle built by
                // setIndexPageName.
                setIndexPageName("DaibiRecordFragment");
                break;
            default:
                break;
        }
    }

    /**
     * 页面跳转
     *
     * @param indexPageName
     */
    private void setIndexPageName(String indexPageName) {
        // The name goes into a Bundle under FragmentName, and that bundle is nested under the
        // FragmentInfo extra. The intent is launched through ThirdActivity.startShowActivity, not
        // startActivity.
        Intent intent = new Intent(getActivity(), ThirdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", indexPageName);
        intent.putExtra("FragmentInfo", bundle);
        ThirdActivity.startShowActivity(getContext(), intent);
    }

}
