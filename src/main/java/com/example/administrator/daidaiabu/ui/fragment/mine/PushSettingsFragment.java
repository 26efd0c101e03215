/*
 * Shows a push-settings screen with a title, a back button that finishes the host activity, and a
 * switch tied to the IS_ACCEPT_PUSH_KEY preference. init restores the switch from the stored value
 * and only then attaches this fragment as its listener. onCheckedChanged writes each change back,
 * and when push is turned on it asks the application to set up its cloud push channel.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

public class PushSettingsFragment extends BaseFragment implements SwitchButton.OnCheckedChangeListener{

    /**
     * Page name for Umeng, recorded between onResume and onPause.
     */
    private String PAGE_NAME = "推送设置";
    private ImageView backImg,mRightIcon;
    private TextView titleTv;
    private RelativeLayout mTitleBarRl;
    private SwitchButton mBtnIsAcceptPushService;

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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.push_setting_fragment, null);
        initView(view);
        init();
        return view;
    }

    private void initView(View view) {
        backImg = (ImageView)view.findViewById(R.id.back_img);//返回键
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);//主标题
        mRightIcon = (ImageView) view.findViewById(R.id.right_icon);
        mTitleBarRl = (RelativeLayout) view.findViewById(R.id.title_bar_rl);//标题栏
        mBtnIsAcceptPushService = (SwitchButton)view.findViewById(R.id.btn_is_accept_push_service);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void init(){
        titleTv.setText("推送设置");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // Defaults to true when nothing is stored, so the switch starts on until the user turns it
        // off.
        boolean isAcceptPush = SPUtils.getBoolean(mContext, AppConfig.VarChar.IS_ACCEPT_PUSH_KEY,true);
        mBtnIsAcceptPushService.setChecked(isAcceptPush);
        // The listener is attached after setChecked, so restoring the stored state cannot call
        // onCheckedChanged and rerun the channel setup.
        mBtnIsAcceptPushService.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Turning on saves true and calls initCloudChannel on the application instance; turning
        // off only saves false, with no call here to undo the channel.
        if(isChecked){
            SPUtils.saveBoolean(mContext, AppConfig.VarChar.IS_ACCEPT_PUSH_KEY,true);
            DayDayUpApp app = DayDayUpApp.getApplication();
            app.initCloudChannel(app);
        }else {
            SPUtils.saveBoolean(mContext, AppConfig.VarChar.IS_ACCEPT_PUSH_KEY,false);
        }

    }
}
