/*
 * Shows a static about screen with the app version and a button that opens the phone dialer.
 * bindSuccessView inflates the layout, binds the widgets, then calls init. init wires both
 * clickable views to this fragment's onClick, which switches on the view id. onResume and onPause
 * bracket the page for MobclickAgent under PAGE_NAME.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于呆呆酱界面
 */

public class AboutDayDayUpFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backImg;
    private TextView titleTv;

    private Button about_daydayup_fragment_makephonecall;
    private TextView about_daydayup_fragment_versioncode_tv;

    private String phoneNumber;

    private String PAGE_NAME = "关于呆呆酱";

    @Override
    public void onResume() {
        super.onResume();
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.about_daydayup_fragment, null);
        //初始化控件
        initView(view);
        //初始化
        init();
        return view;
    }

    private void initView(View view) {
        backImg = view.findViewById(R.id.back_img);
        titleTv = view.findViewById(R.id.tv_main_title);

        about_daydayup_fragment_makephonecall = view.findViewById(R.id.about_daydayup_fragment_makephonecall);
        about_daydayup_fragment_versioncode_tv = view.findViewById(R.id.about_daydayup_fragment_versioncode_tv);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    /**
     * 初始化
     */
    private void init() {
        //返回图标点击事件
        backImg.setOnClickListener(this);

        about_daydayup_fragment_makephonecall.setOnClickListener(this);

        titleTv.setText("关于呆呆酱");

        // The label is the fixed prefix followed by the version name, so a version name of 1.2.0
        // gives "当前版本V1.2.0".
        about_daydayup_fragment_versioncode_tv.setText("当前版本V" + APPUtils.getVersionName(getContext()));
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the call button are registered with this listener; any other id
        // falls to default and does nothing.
        switch (v.getId()) {
            case R.id.back_img:
                //返回当前的activity
                getActivity().finish();
                break;
            case R.id.about_daydayup_fragment_makephonecall:
                phoneNumber = "5550000000";
                // ACTION_DIAL opens the dialer with the number already filled in but does not
                // place the call, so no call permission is required.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phoneNumber));
                startActivity(dialIntent);
                break;
            default:
                break;
        }
    }
}
