/*
 * Secondary page whose title comes from the host ShowActivity's bundle, with two MagicIndicator
 * tab bars over one ViewPager. Each bar has its own SlidingFragmentImplementationUtils helper,
 * filled with the same four titles. One bar is then styled with the all-videos navigator and the
 * other with a white triangle on a gray background. Only the back button handles clicks, and it
 * finishes the host activity. Umeng page tracking runs in onResume and onPause.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.SlidingFragmentImplementationUtils;
import com.umeng.analytics.MobclickAgent;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllVideosParasiticFragment extends BaseFragment implements View.OnClickListener {
    private String PAGE_NAME = "番剧二级页面";

    private ImageView backImg;
    private TextView titleTv;
    private ImageView rightIcon;
    private RelativeLayout titleBarRl;
    private MagicIndicator vp_show_recommend_indicator;
    private ViewPager mVpShowRecommendVideoContent;
    private MagicIndicator vp_show_recommend_magic_indicator;
    private SlidingFragmentImplementationUtils mSlidingFragmentImplementationUtils;
    private SlidingFragmentImplementationUtils mImplementationUtils;
    private Bundle mBundle;

    @Override
    protected View bindSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recommend_video, null);
        initVIew(view);
        init();
        return view;
    }

    private void initVIew(View view) {
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        rightIcon = (ImageView) view.findViewById(R.id.right_icon);
        titleBarRl = (RelativeLayout) view.findViewById(R.id.title_bar_rl);
        mVpShowRecommendVideoContent = (ViewPager) view.findViewById(R.id.vp_show_recommend_video_content);
        vp_show_recommend_magic_indicator = (MagicIndicator) view.findViewById(R.id.vp_show_recommend_magic_indicator);
        vp_show_recommend_indicator = (MagicIndicator) view.findViewById(R.id.vp_show_recommend_indicator);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void init() {
        backImg.setOnClickListener(this);
        /*获取二级页面传递过来的数据 */
        ShowActivity mShowActivity = (ShowActivity) getActivity();
        // The cast requires the host activity to be ShowActivity, and the returned bundle is read
        // for TitleName below without a null check.
        mBundle = mShowActivity.getmBundle();
        /*标题 */
        titleTv.setText(mBundle.getString("TitleName"));
        /*动态填充存在的分类title标题栏和指示器 */
                /*启用全文总体效果 */
        mSlidingFragmentImplementationUtils = new SlidingFragmentImplementationUtils(getActivity().getSupportFragmentManager(),vp_show_recommend_magic_indicator,mVpShowRecommendVideoContent);
        // Both helpers share the activity's fragment manager and the same ViewPager and are
        // configured in turn, each before its own style call.
        configSlidingFragmentImplementationMethod(mSlidingFragmentImplementationUtils);
        mSlidingFragmentImplementationUtils.configurationAllVideosCommonNavigator(0);

                /*三角形 */
        mImplementationUtils = new SlidingFragmentImplementationUtils(getActivity().getSupportFragmentManager(),vp_show_recommend_indicator,mVpShowRecommendVideoContent);
        configSlidingFragmentImplementationMethod(mImplementationUtils);
        mImplementationUtils.configurationWhiteTriangleGrayBackgroundIndicator(0);
    }

    /*动态配置一级列表页面MagicIndicator */
    private void configSlidingFragmentImplementationMethod(SlidingFragmentImplementationUtils mSlidingFragmentImplementationUtils){
        // Only titles are added here; page content is left to implementationSlidingVideosFragment,
        // unlike the screens that add page fragments one by one.
        String[] titles = new String[]{"咨询","盘点","科普","圈子"};
        mSlidingFragmentImplementationUtils.addPagerTitle(titles);
        mSlidingFragmentImplementationUtils.implementationSlidingVideosFragment(1);
    }

    @Override
    public void onClick(View v) {
        // Only back_img has a case; clicks on any other view do nothing.
        switch (v.getId()){
            case R.id.back_img:
                /*返回 */
                getActivity().finish();
                break;

        }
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
