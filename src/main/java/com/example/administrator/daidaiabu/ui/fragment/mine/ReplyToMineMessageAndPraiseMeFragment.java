/*
 * Builds a tabbed message screen in which two indicators drive one shared ViewPager over three
 * message fragments. The title, three unread counts and the starting tab are read from the Bundle
 * of the hosting ThirdActivity, so the host must be that activity or the cast in init fails.
 * initView must run before init, which fills the found views. Each of the two
 * SlidingFragmentImplementationUtils instances gets the same counts and titles and its own three
 * fragments. Both indicators are then set to tab 0 and moved to the requested position.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.SlidingFragmentImplementationUtils;
import com.umeng.analytics.MobclickAgent;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReplyToMineMessageAndPraiseMeFragment extends BaseFragment {

    private ImageView backImg;
    private TextView titleTv;
    private MagicIndicator vpShowRecommendMagicindicator;
    private MagicIndicator vpShowRecommendIcator;
    private ViewPager vpShowRecommendVideoContent;
    private SlidingFragmentImplementationUtils mSlidingFragmentImplementationUtils;
    private Bundle bundle;
    private SlidingFragmentImplementationUtils mImplementationUtils;
    /**
     * Start as "0" but are replaced in init by Bundle.getString, which yields null when a key is
     * absent.
     */
    private String tuwenUnReadNumber = "0";
    private String shipinUnReadNumber = "0";
    private String huodongUnReadNumber = "0";
    private String PAGE_NAME = "回复我的、赞我的";

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd in onPause use the same PAGE_NAME, so the Umeng page timing is
        // paired.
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_recommend_video, null);
        // Order matters: init reads the views that initView has just looked up.
        initView(view);
        init();
        return view;
    }

    private void initView(View view) {
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        vpShowRecommendMagicindicator = (MagicIndicator) view.findViewById(R.id.vp_show_recommend_magic_indicator);
        vpShowRecommendIcator = (MagicIndicator) view.findViewById(R.id.vp_show_recommend_indicator);
        vpShowRecommendVideoContent = (ViewPager) view.findViewById(R.id.vp_show_recommend_video_content);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void init() {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // ThirdActivity.
        bundle = ((ThirdActivity) getActivity()).getmBundle();
        tuwenUnReadNumber = bundle.getString("tuwenUnReadNumber");
        shipinUnReadNumber = bundle.getString("shipinUnReadNumber");
        huodongUnReadNumber = bundle.getString("huodongUnReadNumber");
        //设置标题
        titleTv.setText(bundle.getString("TitleName"));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The first utils instance binds the first indicator to the shared ViewPager.
        mSlidingFragmentImplementationUtils = new SlidingFragmentImplementationUtils(getActivity().getSupportFragmentManager(), vpShowRecommendMagicindicator, vpShowRecommendVideoContent);
        configSlidingFragmentImplementationMethod(mSlidingFragmentImplementationUtils);
        mSlidingFragmentImplementationUtils.configurationLineSpacingAndBadgeNavigator(0);

        // The second instance binds a different indicator to the same ViewPager, so both
        // indicators follow the same pages.
        mImplementationUtils = new SlidingFragmentImplementationUtils(getActivity().getSupportFragmentManager(), vpShowRecommendIcator, vpShowRecommendVideoContent);
        configSlidingFragmentImplementationMethod(mImplementationUtils);
        mImplementationUtils.configurationWhiteTriangleGrayBackgroundIndicator(0);
        // Falls back to tab 0 when the caller set no tabPosition, which repeats the setup done
        // just above.
        int position = bundle.getInt("tabPosition", 0);
        mSlidingFragmentImplementationUtils.configurationLineSpacingAndBadgeNavigator(position);
        mImplementationUtils.configurationWhiteTriangleGrayBackgroundIndicator(position);
    }

    /**
     * The parameter shadows the field of the same name, so this configures whichever instance is
     * passed in. The three arrays and the three fragments are aligned by index: count 0, title 0
     * and the graphic fragment form the first tab.
     */
    private void configSlidingFragmentImplementationMethod(SlidingFragmentImplementationUtils mImplementationUtils) {

        mImplementationUtils.setPagerNumberTitle(new String[]{tuwenUnReadNumber, shipinUnReadNumber, huodongUnReadNumber});

        mImplementationUtils.addPagerTitle(new String[]{"图文", "视频", "活动"});

        mImplementationUtils.addPagerFragment(new MessageGraphicFragment(bundle.getString("TitleName")));

        mImplementationUtils.addPagerFragment(new MessageVideoFragment(bundle.getString("TitleName")));

        mImplementationUtils.addPagerFragment(new MessageExerciseFragment(bundle.getString("TitleName")));

        // Called only after the titles and fragments have been added, with index 0.
        mImplementationUtils.implementationSlidingFragment(0);
    }
}
