/*
 * Shows the details of one coin exchange record. The prize summary comes from the Bundle held by
 * the host ThirdActivity, and the remaining details are fetched from the server and filled in when
 * they arrive. bindSuccessView creates the presenter, inflates the layout and caches the views in
 * initView, then runs logicalOperations. That step reads the Bundle, sets the title, wires the
 * back icon, shows the prize summary and sends the details request. The presenter answers through
 * obtainExchangeDetailsSuccessful or obtainExchangeDetailsError. setPrizesInformation must run
 * before the request is built, because it is what sets jottaId.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.mine.ExchangeDetailsDataBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.DaibiExchangeRecordDetailsFragmentPresenterImp;
import com.example.administrator.daidaiabu.presenter.fragment.mine.DaibiExchangeRecordDetailsFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.RoundImageView;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The back icon is the only view registered with this listener, so onClick only ever handles that
 * icon.
 */
public class DaibiExchangeRecordDetailsFragment extends BaseFragment implements View.OnClickListener {

    //全局变量
    private ImageView backImg;   //标题中的返回图标
    private TextView titleTv;   //标题中的文字
    private RoundImageView daibiexchangerecorddetails_fragment_prizesimg_riv;    //大图片
    private TextView daibiexchangerecorddetails_fragment_title_tv;   //奖品的名称
    private TextView daibiexchangerecorddetails_fragment_prizes_type_tv;   //奖品类型Bt
    private Button daibiexchangerecorddetails_fragment_state_bt;   //奖品状态Bt
    private TextView daibiexchangerecorddetails_fragment_date_tv;   //兑换时间
    private TextView daibiexchangerecorddetails_fragment_prizes_coin_tv;   //兑换所需的代币
    private TextView daibiexchangerecorddetails_fragment_prizesdescribe_tv;   //奖品描述
    private ImageView daibiexchangerecorddetails_fragment_prizesdescribeimg_iv;   //奖品描述图片
    private LinearLayout daibiexchangerecorddetails_fragment_userinformation_ll; //用户兑换时填写的兑换信息父布局
    private LinearLayout daibiexchangerecorddetails_fragment_username_ll;   //用户名
    private TextView daibiexchangerecorddetails_fragment_username_tv;   //用户名
    private LinearLayout daibiexchangerecorddetails_fragment_userphone_ll;   //电话号
    private TextView daibiexchangerecorddetails_fragment_userphone_tv;   //电话号码
    private LinearLayout daibiexchangerecorddetails_fragment_userqq_ll;   //qq号
    private TextView daibiexchangerecorddetails_fragment_userqq_tv;   //qq号码
    private LinearLayout daibiexchangerecorddetails_fragment_useraddress_ll;   //收获地址
    private TextView daibiexchangerecorddetails_fragment_useraddress_tv;   //收获地址的信息
    /**
     * Assigned in logicalOperations from ThirdActivity.getmBundle(). Its keys match the ones
     * DaibiExchangeRecordFragment puts when a list item is clicked.
     */
    private Bundle bundle;   //接收从IndexPage传来的数据

    /**
     * Created in bindSuccessView only when it does not already exist, so a rebuilt view keeps
     * using the same presenter.
     */
    private DaibiExchangeRecordDetailsFragmentPresenter mDaibiExchangeRecordDetailsFragmentPresenter;   //兑换记录的详情数据请求处理
    /**
     * Read from the Bundle key "jottaId" and sent both as a request parameter and as part of the
     * sign. It stays 0 when the Bundle is empty.
     */
    private long jottaId;    //兑换id

    //友盟统计
    private String PAGE_NAME = "呆币兑换记录详情";
    /**
     * Page timing for analytics: onResume starts it and onPause ends it, both with the same
     * PAGE_NAME.
     */
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected View bindSuccessView() {
        // This check keeps a single presenter per fragment instance, even when the success view is
        // inflated more than once.
        if (!CommonUtil.notEmpty(mDaibiExchangeRecordDetailsFragmentPresenter)){    //兑换记录的详情数据请求处理
            mDaibiExchangeRecordDetailsFragmentPresenter = new DaibiExchangeRecordDetailsFragmentPresenterImp(DaibiExchangeRecordDetailsFragment.this);
        }
        // The layout is inflated with a null parent, so layout params declared on its root are not
        // applied by this call.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.daibi_exchange_record_details_fragment, null);
        // initView must come first, because logicalOperations writes to titleTv and the other
        // views it caches.
        initView(view);
        logicalOperations();
        return view;
    }

    /**
     * 初始化布局视图
     *
     * @param view
     */
    private void initView(View view) {
        //设置标题
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        daibiexchangerecorddetails_fragment_prizesimg_riv = (RoundImageView)view.findViewById(R.id.daibiexchangerecorddetails_fragment_prizesimg_riv);
        daibiexchangerecorddetails_fragment_title_tv = (TextView)view.findViewById(R.id.daibiexchangerecorddetails_fragment_title_tv);
        daibiexchangerecorddetails_fragment_prizes_type_tv = (TextView)view.findViewById(R.id.daibiexchangerecorddetails_fragment_prizes_type_tv);
        daibiexchangerecorddetails_fragment_state_bt = (Button)view.findViewById(R.id.daibiexchangerecorddetails_fragment_state_bt);
        daibiexchangerecorddetails_fragment_date_tv = (TextView)view.findViewById(R.id.daibiexchangerecorddetails_fragment_date_tv);
        daibiexchangerecorddetails_fragment_prizes_coin_tv = (TextView)view.findViewById(R.id.daibiexchangerecorddetails_fragment_prizes_coin_tv);
        daibiexchangerecorddetails_fragment_prizesdescribe_tv = (TextView)view.findViewById(R.id.daibiexchangerecorddetails_fragment_prizesdescribe_tv);
        daibiexchangerecorddetails_fragment_prizesdescribeimg_iv = (ImageView)view.findViewById(R.id.daibiexchangerecorddetails_fragment_prizesdescribeimg_iv);
        daibiexchangerecorddetails_fragment_userinformation_ll = (LinearLayout)view.findViewById(R.id.daibiexchangerecorddetails_fragment_userinformation_ll);
        daibiexchangerecorddetails_fragment_username_ll = (LinearLayout)view.findViewById(R.id.daibiexchangerecorddetails_fragment_username_ll);
        daibiexchangerecorddetails_fragment_userphone_ll = (LinearLayout)view.findViewById(R.id.daibiexchangerecorddetails_fragment_userphone_ll);
        daibiexchangerecorddetails_fragment_userqq_ll = (LinearLayout)view.findViewById(R.id.daibiexchangerecorddetails_fragment_userqq_ll);
        daibiexchangerecorddetails_fragment_useraddress_ll = (LinearLayout)view.findViewById(R.id.daibiexchangerecorddetails_fragment_useraddress_ll);
        daibiexchangerecorddetails_fragment_username_tv = (TextView)view.findViewById(R.id.daibiexchangerecorddetails_fragment_username_tv);
        daibiexchangerecorddetails_fragment_userphone_tv = (TextView)view.findViewById(R.id.daibiexchangerecorddetails_fragment_userphone_tv);
        daibiexchangerecorddetails_fragment_userqq_tv = (TextView)view.findViewById(R.id.daibiexchangerecorddetails_fragment_userqq_tv);
        daibiexchangerecorddetails_fragment_useraddress_tv = (TextView)view.findViewById(R.id.daibiexchangerecorddetails_fragment_useraddress_tv);
    }

    @Override
    protected Object bindSuccessData() {
        // Returns a fixed empty string; the real details arrive later through the presenter
        // callbacks.
        return "";
    }

    /**
     * 布局的初始操作
     */
    private void logicalOperations() {
        // The cast only works while the host activity is a ThirdActivity; any other host throws
        // ClassCastException here.
        bundle = ((ThirdActivity)getActivity()).getmBundle();  //得到传过来的值
        titleTv.setText("兑换详情");    //设置标题

        bindComponentSetOnclicklistener();

        // This must run before the request is configured, because it is the only place jottaId is
        // set.
        setPrizesInformation();

        configRequestDetailsDataParams();  //配置呆币兑换页面的详情数据请求参数
    }

    /**
     * 为组件绑定点击事件
     */
    private void bindComponentSetOnclicklistener() {
        backImg.setOnClickListener(this);

    }

    /**
     * 设置从IndexPage传来的奖品信息
     */
    private void setPrizesInformation() {
        // With an empty Bundle only an error is logged. The views keep their layout defaults, and
        // the request below still goes out with jottaId 0.
        if (CommonUtil.notEmpty(bundle)){
                jottaId = bundle.getLong("jottaId");
                //加载图片
                LoadImageUtils.glideLoadNetWorkImage(getContext(), daibiexchangerecorddetails_fragment_prizesimg_riv, bundle.getString("prizesIconUrl"), R.drawable.place_holder_figure);
                daibiexchangerecorddetails_fragment_title_tv.setText(bundle.getString("prizesTitle"));
                // Bundle.getBoolean returns false for a missing key, so a missing "prizesType"
                // shows the "虚拟" label with the blue background.
                if (bundle.getBoolean("prizesType")){   //实物
                    daibiexchangerecorddetails_fragment_prizes_type_tv.setText("实体");
                    daibiexchangerecorddetails_fragment_prizes_type_tv.setBackgroundResource(R.drawable.rounded_top_left_and_bottom_right_corners_level_two_pink_background);
                }else{  //虚拟
                    daibiexchangerecorddetails_fragment_prizes_type_tv.setText("虚拟");
                    daibiexchangerecorddetails_fragment_prizes_type_tv.setBackgroundResource(R.drawable.rounded_topleft_and_bottom_right_corners_level_two_blue_background);
                }
                // A missing "prizesState" likewise reads as false, so the button shows "处理中" in
                // blue; true switches it to the theme-coloured "已发货" style.
                Boolean prizesState = bundle.getBoolean("prizesState");
                if (prizesState){  //已发货
                    daibiexchangerecorddetails_fragment_state_bt.setBackgroundResource(R.drawable.rounded_corners_border_theme_color_background);
                    daibiexchangerecorddetails_fragment_state_bt.setTextColor(getResources().getColor(R.color.themeColor));
                    daibiexchangerecorddetails_fragment_state_bt.setText("已发货");
                }else{  //处理中
                    daibiexchangerecorddetails_fragment_state_bt.setBackgroundResource(R.drawable.rounded_corners_border_level_three_blue_background);
                    daibiexchangerecorddetails_fragment_state_bt.setTextColor(getResources().getColor(R.color.levelThreeBlue));
                    daibiexchangerecorddetails_fragment_state_bt.setText("处理中");
                }
                // The date and coin strings are shown exactly as passed in, so any formatting has
                // to happen on the list page.
                daibiexchangerecorddetails_fragment_date_tv.setText(bundle.getString("prizesCreateTime"));
                daibiexchangerecorddetails_fragment_prizes_coin_tv.setText(bundle.getString("prizesCoin"));
            }else {
                LogUtils.erro("bundle为null！");
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping back finishes the whole host activity, not just this fragment.
        switch (view.getId()){
            case R.id.back_img:   //兑换记录详情返回操作
                getActivity().finish();
                break;
        }
    }

    /**
     * 配置呆币兑换页面的详情数据请求参数
     */
    private void configRequestDetailsDataParams() {
        //请求参数拼装
        Map<String, Object> params = new LinkedHashMap<>();
        // LinkedHashMap keeps the parameters in insertion order: childId, token, then the jotta
        // id.
        params.put("childId", SPUtils.getLong(getContext(),AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(),AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_JOTTAID_KEY, jottaId);
        //拼接对应的字符串获取验签后sign
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)), SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), String.valueOf(jottaId));
        // The sign is built from the same three values in the same order as the params. It then
        // replaces every occurrence of the text "sign" in the URL template.
        String url = AppConfig.Network.URL_EXCHANGE_DETAILS_DATA.replace("sign",sign);   //兑换记录详情页面的url
        LogUtils.erro("兑换详情的数据请求接口："+url);
        // The response comes back through obtainExchangeDetailsSuccessful or
        // obtainExchangeDetailsError below.
        mDaibiExchangeRecordDetailsFragmentPresenter.obtainExchangeDetailsData(url,params, ExchangeDetailsDataBean.class);
    }

    /**
     * Fills the description and the user's exchange information. Every optional view here is only
     * ever made visible, never hidden again, so the layout's default visibility decides what shows
     * when a field is empty.
     */
    public void obtainExchangeDetailsSuccessful(ExchangeDetailsDataBean mExchangeDetailsDataBean){   //获取详情数据成功
        LogUtils.erro("获取详情数据成功！");

        daibiexchangerecorddetails_fragment_prizesdescribe_tv.setText(mExchangeDetailsDataBean.getData().getSummary());
        // The description image is shown and loaded only when a summaryIcon address is present;
        // otherwise the image view keeps its layout visibility.
        if (CommonUtil.notEmpty(mExchangeDetailsDataBean.getData().getSummaryIcon())){   //说明后台传来了图片地址，设置图片可见
            daibiexchangerecorddetails_fragment_prizesdescribeimg_iv.setVisibility(View.VISIBLE);   //设置控件可见
            LoadImageUtils.disPlay(daibiexchangerecorddetails_fragment_prizesdescribeimg_iv,mExchangeDetailsDataBean.getData().getSummaryIcon(), R.drawable.place_holder_figure);
        }

        // Only types "2", "3" and "4" reveal the user information block. Any other value leaves it
        // as the layout defines it.
        switch (mExchangeDetailsDataBean.getData().getType()){   //类型为2、3、4时显示用户兑换信息
             case "2":
             case "3":
             case "4":
                daibiexchangerecorddetails_fragment_userinformation_ll.setVisibility(View.VISIBLE);
                break;
        }

        // Each row is shown on its own. For example, a type "2" record with a name and phone but
        // no qq or address shows just those two rows inside the block.
        if (CommonUtil.notEmpty(mExchangeDetailsDataBean.getData().getName())){   //不为空时设置用户名
            daibiexchangerecorddetails_fragment_username_tv.setText(mExchangeDetailsDataBean.getData().getName());
            daibiexchangerecorddetails_fragment_username_ll.setVisibility(View.VISIBLE);   //设置用户名可见
        }
        if (CommonUtil.notEmpty(mExchangeDetailsDataBean.getData().getTel())){   //不为空时设置电话号码
            daibiexchangerecorddetails_fragment_userphone_tv.setText(mExchangeDetailsDataBean.getData().getTel());
            daibiexchangerecorddetails_fragment_userphone_ll.setVisibility(View.VISIBLE);   //设置用户电话号码可见
        }
        if (CommonUtil.notEmpty(mExchangeDetailsDataBean.getData().getQq())){   //不为空时设置用户qq号码
            daibiexchangerecorddetails_fragment_userqq_tv.setText(mExchangeDetailsDataBean.getData().getQq());
            daibiexchangerecorddetails_fragment_userqq_ll.setVisibility(View.VISIBLE);   //设置用户qq号码可见
        }
        if (CommonUtil.notEmpty(mExchangeDetailsDataBean.getData().getAddress())){   //不为空时设置用户的收货地址
            daibiexchangerecorddetails_fragment_useraddress_tv.setText(mExchangeDetailsDataBean.getData().getAddress());
            daibiexchangerecorddetails_fragment_useraddress_ll.setVisibility(View.VISIBLE);   //设置用户的收货地址可见
        }
    }

    /**
     * A failed request is only logged; the page keeps the prize summary taken from the Bundle.
     */
    public void obtainExchangeDetailsError(String errorStr){   //获取详情数据失败
        LogUtils.erro(errorStr);
    }

}
