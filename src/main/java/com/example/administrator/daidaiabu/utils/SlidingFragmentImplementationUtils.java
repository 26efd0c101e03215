/*
 * Connects a ViewPager to a MagicIndicator title strip. The caller constructs the helper with a
 * FragmentManager, the indicator and the pager. It then sets the titles (plus number titles for
 * the badge style) and adds fragments. Next, one implementation method installs a pager adapter,
 * and one configuration method builds a CommonNavigator whose adapter draws titles and an
 * indicator from pagerTitle. The titles must be set before either step, because both adapters
 * receive pagerTitle and every navigator's getCount reads its size. Title clicks move the pager
 * with setCurrentItem, and ViewPagerHelper.bind feeds pager scrolling back to the indicator.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.search.SlidingViewPagerAdapter;
import com.example.administrator.daidaiabu.adapter.fragment.search.SlidingViewPagerInfiniteVideosFragmentAdapter;
import com.example.administrator.daidaiabu.global.DayDayUpApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

/**
 * Describe:专门用来简单快捷实现滑动布局
 */
public class SlidingFragmentImplementationUtils {
    //创建一个ArrayList集合，用来存放所有Fragment
    private ArrayList<Fragment> pagerFragment = new ArrayList<>();
    //存放Fragment标题
    private List<String> pagerTitle;
    //存放数字Fragment标题
    private List<String> pagerNumberTitle;
    //获得UI控件管理类
    private FragmentManager fragmentManager;
    //这个类用来辅助ViewPager类
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    //magic_indicator类
    private MagicIndicator mMagicIndicator;
    //ViewPager类
    private ViewPager mViewPager;
    //CommonNavigator
    private CommonNavigator commonNavigator;

    /**
     * 构造方法
     */
    public SlidingFragmentImplementationUtils(FragmentManager fragmentManager, MagicIndicator mMagicIndicator, ViewPager mViewPage) {
        //获得UI控件管理类
        this.fragmentManager = fragmentManager;
        // The indicator and the pager are kept for every later configuration call, so every
        // navigator built here is attached to this one indicator and bound to this one pager.
        this.mMagicIndicator = mMagicIndicator;
        this.mViewPager = mViewPage;
    }

    /**
     * describe：设置页面数字标题（数组）
     */
    public void setPagerNumberTitle(String[] pagerNumberTitle) {
        // Arrays.asList returns a fixed-size list backed by the given array. The badge navigator
        // reads one entry per title index, so this array must be at least as long as the titles.
        this.pagerNumberTitle = Arrays.asList(pagerNumberTitle);
    }

    //添加页面标题
    public void addPagerTitle(String[] pagerTitle) {
        // Each call replaces the whole title list rather than appending to it. The list's length
        // decides how many titles every navigator shows.
        this.pagerTitle = Arrays.asList(pagerTitle);
    }

    //添加页面fragment（可以多次调用）
    public void addPagerFragment(Fragment pagerFragment) {
        // Fragments accumulate in call order. This list is passed together with the titles to
        // SlidingViewPagerAdapter, whereas the infinite video adapter receives only the titles.
        this.pagerFragment.add(pagerFragment);
    }

    //实现定制化滑动切换标题的FragmentPager
    public void implementationSlidingFragment(int OffscreenPageLimit) {
        //设置设置预加载个数
        mViewPager.setOffscreenPageLimit(OffscreenPageLimit);
        //设置适配器
        mViewPager.setAdapter(new SlidingViewPagerAdapter(fragmentManager, pagerTitle, pagerFragment));
    }

    //实现滑动浏览无限卡片单元的视频FragmentPager
    public void implementationSlidingVideosFragment(int OffscreenPageLimit) {
        //设置预加载个数
        mViewPager.setOffscreenPageLimit(OffscreenPageLimit);
        //设置适配器
        mViewPager.setAdapter(new SlidingViewPagerInfiniteVideosFragmentAdapter(fragmentManager,pagerTitle));
    }

    //配置登陆注册导航，白色标题，导航线为三角的形状
    public void configurationLoginAndRegisterCommonNavigator(final int indexPagers){
        // Each configuration builds a new navigator on the application context. This one and the
        // videos one are stored in the commonNavigator field, so the field holds whichever of the
        // two ran last.
        commonNavigator = new CommonNavigator(DayDayUpApp.getApplication());
        // Adjust mode spreads the titles across the indicator's width instead of laying them out
        // as a scrolling strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The size is read when the navigator asks for it, so a null pagerTitle fails here
                // with a NullPointerException.
                return pagerTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //设置字体样式
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/daidaiabu_fonts_fine_style.ttf");
                // ColorTransitionPagerTitleView blends the text from the normal to the selected
                // color while the pager scrolls. Both colors are white here, so the titles stay
                // white and only the triangle marks the current page.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(0xffffffff);
                simplePagerTitleView.setSelectedColor(0xffffffff);
                simplePagerTitleView.setTextSize(18);
                // The font is loaded from assets each time a title view is built, once per title.
                simplePagerTitleView.setTypeface(typeface);
                //设置标题
                simplePagerTitleView.setText(pagerTitle.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping the third title (index 2) jumps
                        // the pager to page 2. The indicator follows through the binding set up
                        // below.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);
                // The triangle height is the space_size_8 dimension in pixels, truncated by the
                // int cast. The line is 2dp, which is 6px at density 3.
                float smallNavigatorHeight = context.getResources().getDimension(R.dimen.space_size_8);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setTriangleHeight((int) smallNavigatorHeight);
                indicator.setLineColor(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // bind registers page-change callbacks, so swiping the pager also moves this indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setCurrentItem(indexPagers);
        // The container helper is told the starting page with false, meaning no smooth animation.
        mFragmentContainerHelper.handlePageSelected(indexPagers, false);
    }

    //配置视频页导航，标题颜色改变，没有导航线
    public void configurationAllVideosCommonNavigator(final int indexPagers){
        // Built the same way as the login navigator and also stored in the commonNavigator field.
        commonNavigator = new CommonNavigator(DayDayUpApp.getApplication());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //设置字体样式
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/daidaiabu_fonts_fine_style.ttf");
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                //设置标题
                simplePagerTitleView.setText(pagerTitle.get(index));
                simplePagerTitleView.setTextSize(16);
                // Unselected titles use editTextHintColor and the selected title uses themeColor;
                // the transition view interpolates between them during a swipe.
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.editTextHintColor));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.themeColor));
                simplePagerTitleView.setTypeface(typeface);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the strip without any indicator, so only the title color
                // shows which page is current.
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setCurrentItem(indexPagers);
        mFragmentContainerHelper.handlePageSelected(indexPagers, false);
    }

    //配置导航分割线，奖励导航，文本与奖励共存样式
    public void configurationLineSpacingAndBadgeNavigator(final int indexPagers) {
        // A local navigator, so the commonNavigator field is left unchanged. It is kept here
        // because the title container is read from it at the end of this method.
        CommonNavigator commonNavigator = new CommonNavigator(DayDayUpApp.getApplication());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //设置字体
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/daidaiabu_fonts_fine_style.ttf");
                //创建一个数字标题容器
                final BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                // The colored title is wrapped in a BadgePagerTitleView, which can draw a badge
                // view positioned by the rules set below.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                //设置标题显示内容
                simplePagerTitleView.setText(pagerTitle.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.editTextHintColor));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.themeColor));
                //在容器内载入自定义view
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                simplePagerTitleView.setTypeface(typeface);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the jump, the badge view is cleared, so tapping a title removes
                        // its dot.
                        mViewPager.setCurrentItem(index);
                        //点击标题单位去掉奖励单位
                        badgePagerTitleView.setBadgeView(null);
                    }
                });
                //设置奖励单位容器
                if ("0".equals(pagerNumberTitle.get(index))) {
                    // A number title of exactly "0" returns the wrapper with no badge. Any other
                    // string, for example "3", gets the oval dot. pagerNumberTitle must be set
                    // first and must cover every title index, or get(index) throws.
                    return badgePagerTitleView;
                } else {
                    //设置外部提示样式（圆型）
                    ImageView iv_sort = new ImageView(context);
                    iv_sort.setImageResource(R.drawable.check_oval);
                    badgePagerTitleView.setBadgeView(iv_sort);
                    // The dot sits 4dp to the right of the text content's right edge and 3dp below
                    // its top; at density 2 that is 8px and 6px.
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 4)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, 3)));
                    // With auto-cancel off, the dot stays when its page is selected by swiping;
                    // only the click handler above removes it.
                    badgePagerTitleView.setAutoCancelBadge(false);
                    return badgePagerTitleView;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding precedes setCurrentItem, as in the login navigator, so the initial jump
        // reaches the indicator through the page-change listener.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setCurrentItem(indexPagers);
        mFragmentContainerHelper.handlePageSelected(indexPagers, false);
        //设置标题之间的分割线
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // getTitleContainer returns the layout the navigator creates when it is attached to the
        // indicator, so it can only be read after setNavigator. Dividers are drawn only between
        // titles, not at the ends, and are inset 15dp at top and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(DayDayUpApp.getApplication(), 15));
        titleContainer.setDividerDrawable(DayDayUpApp.getApplication().getResources().getDrawable(R.drawable.title_segmentation_lines));
    }

    //配置导航指示器，无标题文本，白色三角
    public void configurationWhiteTriangleGrayBackgroundIndicator(final int indexPagers) {
        // Another local navigator; the commonNavigator field is not changed.
        CommonNavigator commonNavigator = new CommonNavigator(DayDayUpApp.getApplication());
        //设置调整模式
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return pagerTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // DummyPagerTitleView draws no text, so the strip shows only the white triangle
                // sliding under evenly spaced empty slots.
                return new DummyPagerTitleView(context);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);
                float smallNavigatorHeight = context.getResources().getDimension(R.dimen.space_size_8);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setTriangleHeight((int) smallNavigatorHeight);
                indicator.setLineColor(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Unlike the other configurations, this one does not call setCurrentItem. indexPagers
        // reaches only the container helper, and the pager stays on whatever page it already
        // shows.
        mFragmentContainerHelper.handlePageSelected(indexPagers, false);
    }

    //配置主题色标题变化，下划线导航指示器，标题之间有分割线
    public void configurationThemeColorUnderlineAndLineSpacingIndicator(int indexPagers){
        // Uses a local navigator because the title container is read from it after attaching.
        CommonNavigator commonNavigator = new CommonNavigator(DayDayUpApp.getApplication());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //设置字体样式
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/daidaiabu_fonts_fine_style.ttf");
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                //设置显示内容
                simplePagerTitleView.setText(pagerTitle.get(index));
                simplePagerTitleView.setTypeface(typeface);
                // Titles shift from textViewColorMild to themeColor as their page becomes
                // selected.
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.textViewColorMild));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.themeColor));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the underline to the width set next, the space_size_28
                // dimension in pixels, instead of following each title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.space_size_28));
                // A single color is given, so the underline stays themeColor for every page.
                indicator.setColors(context.getResources().getColor(R.color.themeColor));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setCurrentItem(indexPagers);
        mFragmentContainerHelper.handlePageSelected(indexPagers, false);
        // Same divider setup as the badge navigator, read after setNavigator for the same reason.
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(DayDayUpApp.getApplication(), 15));
        titleContainer.setDividerDrawable(DayDayUpApp.getApplication().getResources().getDrawable(R.drawable.title_segmentation_lines));
    }

    //配置无下划线指示器，文本无大小变化，主题色标题切换
    public void configurationNoUnderlineLineSpacingIndicator(final int indexPagers) {
        // Styled like the underline variant, but getIndicator returns null and no text size is
        // set. The view's default size therefore applies, and only color and dividers mark the
        // current title.
        CommonNavigator commonNavigator = new CommonNavigator(DayDayUpApp.getApplication());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //设置字体样式
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/daidaiabu_fonts_fine_style.ttf");
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(pagerTitle.get(index));
                simplePagerTitleView.setTypeface(typeface);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.textViewColorMild));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.themeColor));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setCurrentItem(indexPagers);
        mFragmentContainerHelper.handlePageSelected(indexPagers, false);
        // The divider layout exists only after setNavigator, so this must stay below that call.
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(DayDayUpApp.getApplication(), 15));
        titleContainer.setDividerDrawable(DayDayUpApp.getApplication().getResources().getDrawable(R.drawable.title_segmentation_lines));
    }
}
