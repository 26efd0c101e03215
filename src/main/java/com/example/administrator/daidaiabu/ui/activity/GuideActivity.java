/*
 * Guide pager shown while the stored IsFirstRun flag is true: init reads the flag and loads five
 * drawable ids, then initView either builds the pager with one dot per image or forwards to
 * SplashActivity and finishes. init must run first because initView reads both results. The skip
 * button stores false before forwarding, and page selection moves the checked dot. Page timing is
 * reported to MobclickAgent, starting in onResume and ending in onPause.
 */
package com.example.administrator.daidaiabu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.activity.GuideActivityAdapter;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 引导页Activity
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private RelativeLayout mActivityGuide;
    private ViewPager mVpGuideContent;
    private LinearLayout mLlGuideDots;
    private Button mBtnGuideSkip;


    private boolean mIsFirstRun;

    private List<Integer> mImageResourceList;
    private GuideActivityAdapter mGuideActivityAdapter;

    //用于标记当前显示的引导页的标识
    private int mCurrentPosition = 0;

    //用于标记上一次显示的引导页标识
    private int mLastPosition = 0;

    /**
     * The same name goes to onPageStart and onPageEnd so the two calls pair up.
     */
    private String PAGE_NAME = "新用户引导";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        init();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    /**
     * 根据是否之前启动过，展示引导页内容或者跳转启动屏页面
     */
    private void initView() {
        mVpGuideContent = (ViewPager) findViewById(R.id.vp_guide_content);
        mLlGuideDots = (LinearLayout) findViewById(R.id.ll_guide_dots);
        mActivityGuide = (RelativeLayout) findViewById(R.id.activity_guide);
        mBtnGuideSkip = (Button) findViewById(R.id.btn_guide_skip);
//        判断应用是不是第一次运行，如果第一次运行，就显示引导页。如果不是第一次运行，就跳过引导页到Splash页面
        if (mIsFirstRun) {
            // The adapter is created once; later passes only notify it that the list changed.
            if (mGuideActivityAdapter == null) {
                mGuideActivityAdapter = new GuideActivityAdapter(this, mImageResourceList);
                mVpGuideContent.setAdapter(mGuideActivityAdapter);
            } else {
                mGuideActivityAdapter.notifyDataSetChanged();
            }
            mBtnGuideSkip.setOnClickListener(this);
            dynamicCreateDots();
            // The listener and the manual onPageSelected(0) come after dynamicCreateDots, because
            // onPageSelected reads dots by index.
            mVpGuideContent.addOnPageChangeListener(this);
//            手动选中第一页，刷新小圆点状态
            onPageSelected(0);
        } else {
            enterSplashActivity();
        }

    }

    /**
     * 动态的添加小圆点
     */
    private void dynamicCreateDots() {
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, so each dot is followed by a 4 px gap.
        imageParams.setMargins(0, 0, 4, 0);

        // Dot i matches page i, which onPageSelected depends on; all dots share one LayoutParams
        // instance.
        for (int i = 0; i < mImageResourceList.size(); i++) {
            ImageView imageView = new ImageView(this);
            //设置未选中的背景图片
            imageView.setBackgroundResource(R.drawable.dot_circle_unchecked);
            imageView.setLayoutParams(imageParams);
            mLlGuideDots.addView(imageView);
        }
    }

    /**
     * 进入启动页界面，并销毁此类
     */
    private void enterSplashActivity() {
        Intent intent = new Intent(GuideActivity.this, SplashActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack.
        finish();
    }

    /**
     * 初始化相关数据
     */
    private void init() {
        // A missing key reads as true, so the guide shows until skip stores false; in this class
        // only onClick writes the flag.
        mIsFirstRun = SPUtils.getBoolean(this, "IsFirstRun", true);

        if (mImageResourceList == null) {
            mImageResourceList = new ArrayList<>();
        }
        // Clearing first keeps repeated calls from appending the five images twice.
        mImageResourceList.clear();
        //添加轮播图的图片
        mImageResourceList.add(R.drawable.guide_first_image);
        mImageResourceList.add(R.drawable.guide_second_image);
        mImageResourceList.add(R.drawable.guide_third_image);
        mImageResourceList.add(R.drawable.guide_fourth_image);
        mImageResourceList.add(R.drawable.guide_fifth_image);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_guide_skip) {
            SPUtils.saveBoolean(this, "IsFirstRun", false);
            enterSplashActivity();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping from page 0 to 1 sets last=0 and current=1, so dot 0 becomes unchecked and dot 1
        // checked; the first call with 0 unchecks and then rechecks dot 0.
        mLastPosition = mCurrentPosition;
        mCurrentPosition = position;

        //通过用mCurrentPosition的值和mLastPosition的值来重新切换小圆点的背景图片
        ((ImageView)mLlGuideDots.getChildAt(mLastPosition)).setImageResource(R.drawable.dot_circle_unchecked);
        ((ImageView)mLlGuideDots.getChildAt(mCurrentPosition)).setImageResource(R.drawable.dot_circle_checked);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
