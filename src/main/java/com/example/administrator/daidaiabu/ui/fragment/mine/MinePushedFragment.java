package com.example.administrator.daidaiabu.ui.fragment.mine;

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

/**
 * @功能描述：我推倒的Fragment，图文、视频、活动三个标签页
 * <p>
 * Host name "MinePushedFragment" in ShowActivity. Each tab is its own paging list of what the
 * current child has pushed (collected).
 */
public class MinePushedFragment extends BaseFragment implements View.OnClickListener {

    private ImageView back_img;
    private TextView title_tv;
    private MagicIndicator minepushed_fragment_md;
    private ViewPager minepushed_fragment_vp;
    private SlidingFragmentImplementationUtils mSlidingFragmentImplementationUtils;
    private String PAGE_NAME = "我推倒的";

    @Override
    protected View bindSuccessView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mine_pushed_fragment, null);
        initView(view);
        init();
        return view;
    }

    private void initView(View view) {
        back_img = view.findViewById(R.id.back_img);
        title_tv = view.findViewById(R.id.tv_main_title);
        minepushed_fragment_md = view.findViewById(R.id.minepushed_fragment_md);
        minepushed_fragment_vp = view.findViewById(R.id.minepushed_fragment_vp);
    }

    @Override
    protected Object bindSuccessData() {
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
        back_img.setOnClickListener(this);
        title_tv.setText("我推倒的");
        // Uses the host activity's fragment manager, like the other tab pages of the mine part.
        mSlidingFragmentImplementationUtils = new SlidingFragmentImplementationUtils(getActivity().getSupportFragmentManager(), minepushed_fragment_md, minepushed_fragment_vp);
        configSlidingFragmentImplementationMethod(mSlidingFragmentImplementationUtils);
        mSlidingFragmentImplementationUtils.configurationThemeColorUnderlineAndLineSpacingIndicator(0);
    }

    private void configSlidingFragmentImplementationMethod(SlidingFragmentImplementationUtils mSlidingFragmentImplementationUtils) {
        // Titles and fragments are matched by index, so both must keep the same order.
        mSlidingFragmentImplementationUtils.addPagerTitle(new String[]{"图文", "视频", "活动"});
        mSlidingFragmentImplementationUtils.addPagerFragment(new MinePushedGraphicFragment());
        mSlidingFragmentImplementationUtils.addPagerFragment(new MinePushedVideoFragment());
        mSlidingFragmentImplementationUtils.addPagerFragment(new MinePushedExerciseFragment());
        // Keeps the two other pages alive, so switching tabs does not reload their lists.
        mSlidingFragmentImplementationUtils.implementationSlidingFragment(2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
