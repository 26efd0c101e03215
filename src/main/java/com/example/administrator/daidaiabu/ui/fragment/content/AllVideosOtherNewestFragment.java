/*
 * Screen with a back button, a fixed title and two MagicIndicator tab bars that both drive one
 * ViewPager. Each bar gets its own SlidingFragmentImplementationUtils helper, filled with the same
 * two titles, 最新 and 最热, and with a fresh pair of page fragments. The two bars are then styled
 * differently: one without an underline, the other with a white triangle on a gray background.
 * Umeng page tracking runs in onResume and onPause.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.SlidingFragmentImplementationUtils;
import com.umeng.analytics.MobclickAgent;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllVideosOtherNewestFragment extends BaseFragment {
    private String PAGE_NAME = "专题二级页面下其他一级页面";

    private ImageView backImg;
    private MagicIndicator allVideosOtherNewestFragmentMagicIndicator;
    private MagicIndicator allVideosOtherNewestFragmentIndicator;
    private ViewPager allVideosOtherNewestFragmentContent;
    private TextView titleTv;
    private SlidingFragmentImplementationUtils mSlidingFragmentImplementationUtils;
    private SlidingFragmentImplementationUtils mImplementationUtils;

    @Override
    protected View bindSuccessView() {
        // Views must be found before init runs, because init uses titleTv, backImg and both
        // indicators.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.all_videos_other_newest_fragment, null);
        initView(view);
        init();
        return view;
    }

    private void initView(View view) {
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        allVideosOtherNewestFragmentMagicIndicator = (MagicIndicator) view.findViewById(R.id.all_videos_other_newest_fragment_magic_indicator);
        allVideosOtherNewestFragmentIndicator = (MagicIndicator) view.findViewById(R.id.all_videos_other_newest_fragment_indicator);
        allVideosOtherNewestFragmentContent = (ViewPager) view.findViewById(R.id.all_videos_other_newest_fragment_content);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void init() {
        /*标题 */
        titleTv.setText("视频或者文章");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        /*动态填充存在的分类title标题栏和指示器 */
                /*无指示器 */
        mSlidingFragmentImplementationUtils = new SlidingFragmentImplementationUtils(getActivity().getSupportFragmentManager(),allVideosOtherNewestFragmentMagicIndicator,allVideosOtherNewestFragmentContent);
        // Both helpers use the activity's fragment manager and the same ViewPager and are set up
        // one after the other; each style call comes after that helper's pages are configured.
        configSlidingFragmentImplementationMethod(mSlidingFragmentImplementationUtils);
        mSlidingFragmentImplementationUtils.configurationNoUnderlineLineSpacingIndicator(0);

                /*三角形 */
        mImplementationUtils = new SlidingFragmentImplementationUtils(getActivity().getSupportFragmentManager(),allVideosOtherNewestFragmentIndicator,allVideosOtherNewestFragmentContent);
        configSlidingFragmentImplementationMethod(mImplementationUtils);
        mImplementationUtils.configurationWhiteTriangleGrayBackgroundIndicator(0);
    }

    /*动态配置一级列表页面MagicIndicator */
    private void configSlidingFragmentImplementationMethod(SlidingFragmentImplementationUtils mSlidingFragmentImplementationUtils) {
        // Titles and fragments are added in matching order, so title index 0 pairs with
        // AllViewOtherProjectLatestFragment and index 1 pairs with
        // AllViewOtherProjectHottestFragment.
        String[] titles = new String[]{"最新","最热"};
        mSlidingFragmentImplementationUtils.addPagerTitle(titles);
        // New fragment instances are created on every call, so each of the two helpers gets its
        // own pair.
        mSlidingFragmentImplementationUtils.addPagerFragment(new AllViewOtherProjectLatestFragment());
        mSlidingFragmentImplementationUtils.addPagerFragment(new AllViewOtherProjectHottestFragment());
        mSlidingFragmentImplementationUtils.implementationSlidingFragment(1);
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
