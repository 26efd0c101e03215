/*
 * Shows which login methods are tied to the account: a phone row and three social-account rows,
 * each with an icon and a label. Clicks on the rows are forwarded to
 * AccountBindingFragmentPresenter. The presenter is also asked on every onResume to handle login
 * state, and its results come back through the public methods here, such as phoneNumberLoginWay or
 * qqLoginWay. Those methods read stored values through SPUtils and set each row's icon and text.
 * The presenter is created in bindSuccessView, so onResume relies on that method having run first.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.implement.fragment.mine.AccountBindingFragmentPresenterImp;
import com.example.administrator.daidaiabu.presenter.fragment.mine.AccountBindingFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 账号绑定界面
 */

public class AccountBindingFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backImg;
    private TextView titleTv;

    private LinearLayout bindorunbindPhoneLl, bindorunbindQqLl, bindorunbindWechatLl, bindorunbindWeiboLl;
    private ImageView bindorunbind_phone_icon_iv, bindorunbind_qq_icon_iv, bindorunbind_wechat_icon_iv, bindorunbind_weibo_icon_iv;
    private TextView bindorunbind_phone_tv, bindorunbind_qq_tv, bindorunbind_wechat_tv, bindorunbind_weibo_tv;

    /**
     * Created once with this fragment as its view and kept if it already exists, so a rebuilt view
     * reuses the same presenter.
     */
    private AccountBindingFragmentPresenter mAccountBindingFragmentPresenter;
    private String PAGE_NAME = "账号绑定";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
        //登录状态相关操作
        mAccountBindingFragmentPresenter.loginSateOperation();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected View bindSuccessView() {
        // Creates the presenter only when none exists, and does so before inflating, so the click
        // handlers and onResume have one to call.
        if (!CommonUtil.notEmpty(mAccountBindingFragmentPresenter)) {
            //关联Presenter
            mAccountBindingFragmentPresenter = new AccountBindingFragmentPresenterImp(this);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.account_binding_fragment, null);
        //初始化控件
        initView(view);
        //逻辑操作
        logicalOperations();
        return view;
    }

    private void initView(View view) {
        backImg = view.findViewById(R.id.back_img);
        titleTv = view.findViewById(R.id.tv_main_title);

        bindorunbindPhoneLl = view.findViewById(R.id.bindorunbind_phone_ll);
        bindorunbindQqLl = view.findViewById(R.id.bindorunbind_qq_ll);
        bindorunbindWechatLl = view.findViewById(R.id.bindorunbind_wechat_ll);
        bindorunbindWeiboLl = view.findViewById(R.id.bindorunbind_weibo_ll);

        bindorunbind_phone_icon_iv = view.findViewById(R.id.bindorunbind_phone_icon_iv);
        bindorunbind_qq_icon_iv = view.findViewById(R.id.bindorunbind_qq_icon_iv);
        bindorunbind_wechat_icon_iv = view.findViewById(R.id.bindorunbind_wechat_icon_iv);
        bindorunbind_weibo_icon_iv = view.findViewById(R.id.bindorunbind_weibo_icon_iv);

        bindorunbind_phone_tv = view.findViewById(R.id.bindorunbind_phone_tv);
        bindorunbind_qq_tv = view.findViewById(R.id.bindorunbind_qq_tv);
        bindorunbind_wechat_tv = view.findViewById(R.id.bindorunbind_wechat_tv);
        bindorunbind_weibo_tv = view.findViewById(R.id.bindorunbind_weibo_tv);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    /**
     * 逻辑操作（绑定监听事件）
     */
    private void logicalOperations() {
        titleTv.setText("账号绑定");
        // Listeners are attached only after initView has looked up the views; running this earlier
        // would use null fields.
        setOnClickListenerMethod();
    }

    private void setOnClickListenerMethod() {
        backImg.setOnClickListener(this);

        bindorunbindPhoneLl.setOnClickListener(this);
        bindorunbindQqLl.setOnClickListener(this);
        bindorunbindWechatLl.setOnClickListener(this);
        bindorunbindWeiboLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every row is forwarded to the presenter after logging; this class makes no binding
        // decision itself.
        switch (v.getId()) {
//            返回上级菜单
            case R.id.back_img:
                getActivity().finish();
                break;
//            绑定或者修改绑定手机
            case R.id.bindorunbind_phone_ll:
                LogUtils.erro("绑定或者修改绑定手机");
                //关联Presenter，绑定或者修改手机号操作
                mAccountBindingFragmentPresenter.clickPhoneLayoutOperation();
                break;
//            绑定或者取消绑定QQ
            case R.id.bindorunbind_qq_ll:
                LogUtils.erro("绑定或者取消绑定QQ");
                //关联Presenter，绑定或者解绑QQ
                mAccountBindingFragmentPresenter.clickQQLayoutOperation();
                break;
//            绑定或者取消绑定微信
            case R.id.bindorunbind_wechat_ll:
                LogUtils.erro("绑定或者取消绑定微信");
                //关联Presenter，绑定或者解绑微信
                mAccountBindingFragmentPresenter.clickWeixinLayoutOperation();
                break;
//            绑定或者取消绑定微博
            case R.id.bindorunbind_weibo_ll:
                LogUtils.erro("绑定或者取消绑定微博");
                //关联Presenter，绑定或者解绑
                mAccountBindingFragmentPresenter.clickBlogLayoutOperation();
                break;
            default:
                break;
        }
    }

    /**
     * 手机方式登录操作
     */
    public void phoneNumberLoginWay() {
        //手机号码的显示更改
        bindorunbind_phone_icon_iv.setImageResource(R.drawable.bind_phone_icon);
        // In phone login the phone row always shows the bound icon with the stored phone value,
        // without checking whether that value is empty.
        bindorunbind_phone_tv.setText(SPUtils.getString(getContext(), AppConfig.VarChar.PHONE_KEY));
        //QQ绑定状态的显示
        bindorunbindQqLl.setVisibility(View.VISIBLE);
        // Each social row counts as bound only when its stored ID key is non-empty, and then shows
        // the stored nickname. For example, an empty stored QQ ID gives unbind_qq_icon and "立即绑定"
        // even if a nickname is stored.
        if (CommonUtil.notEmpty(SPUtils.getString(getContext(), AppConfig.VarChar.PARAM_QQ_KEY))) {
            bindorunbind_qq_icon_iv.setImageResource(R.drawable.bind_qq_icon);
            bindorunbind_qq_tv.setText(SPUtils.getString(getContext(), AppConfig.VarChar.QQNAME_KEY));
        } else {
            bindorunbind_qq_icon_iv.setImageResource(R.drawable.unbind_qq_icon);
            bindorunbind_qq_tv.setText("立即绑定");
        }

        //微信绑定状态的显示
        bindorunbindWechatLl.setVisibility(View.VISIBLE);
        if (CommonUtil.notEmpty(SPUtils.getString(getContext(), AppConfig.VarChar.PARAM_WECHAT_KEY))) {
            bindorunbind_wechat_icon_iv.setImageResource(R.drawable.bind_wechat_icon);
            bindorunbind_wechat_tv.setText(SPUtils.getString(getContext(), AppConfig.VarChar.WECHATNAME_KEY));
        } else {
            bindorunbind_wechat_icon_iv.setImageResource(R.drawable.unbind_wechat_icon);
            bindorunbind_wechat_tv.setText("立即绑定");
        }

        //微博绑定状态的显示
        bindorunbindWeiboLl.setVisibility(View.VISIBLE);
        if (CommonUtil.notEmpty(SPUtils.getString(getContext(), AppConfig.VarChar.PARAM_BLOG_KEY))) {
            bindorunbind_weibo_icon_iv.setImageResource(R.drawable.bind_weibo_icon);
            bindorunbind_weibo_tv.setText(SPUtils.getString(getContext(), AppConfig.VarChar.BLOGNAME_KEY));
        } else {
            bindorunbind_weibo_icon_iv.setImageResource(R.drawable.unbind_weibo_icon);
            bindorunbind_weibo_tv.setText("立即绑定");
        }
    }

    /**
     * QQ方式登录操作
     */
    public void qqLoginWay() {
        //QQ号码的显示更改
        bindorunbind_qq_icon_iv.setImageResource(R.drawable.bind_qq_icon);
        // Unlike phoneNumberLoginWay, this updates only the QQ row and always shows it as bound.
        // The phone row and the other rows keep whatever state they had.
        bindorunbind_qq_tv.setText(SPUtils.getString(getContext(), AppConfig.VarChar.QQNAME_KEY));
        bindorunbindQqLl.setVisibility(View.VISIBLE);
    }

    /**
     * 微信方式登录
     */
    public void weixinLoginWay() {
        //微信号码的显示更改
        bindorunbind_wechat_icon_iv.setImageResource(R.drawable.bind_wechat_icon);
        // Only the WeChat row changes; it is always shown as bound with the stored nickname, even
        // if that is empty.
        bindorunbind_wechat_tv.setText(SPUtils.getString(getContext(), AppConfig.VarChar.WECHATNAME_KEY));
        bindorunbindWechatLl.setVisibility(View.VISIBLE);
    }

    /**
     * 微博方式登录
     */
    public void blogLoginWay() {
        //微博的显示更改
        bindorunbind_weibo_icon_iv.setImageResource(R.drawable.bind_weibo_icon);
        // Only the Weibo row changes; it is always shown as bound with the stored nickname, even
        // if that is empty.
        bindorunbind_weibo_tv.setText(SPUtils.getString(getContext(), AppConfig.VarChar.BLOGNAME_KEY));
        bindorunbindWeiboLl.setVisibility(View.VISIBLE);
    }

    /**
     * 根据本地是否保存了手机号，显示手机的绑定或未绑定状态
     */
    public void umLoginIfBindingPhoneNumber() {
        //手机号码的显示更改
        if (CommonUtil.notEmpty(SPUtils.getString(getContext(), AppConfig.VarChar.PHONE_KEY))) {
            bindorunbind_phone_icon_iv.setImageResource(R.drawable.bind_phone_icon);
            bindorunbind_phone_tv.setText(SPUtils.getString(getContext(), AppConfig.VarChar.PHONE_KEY));
        } else {
            bindorunbind_phone_icon_iv.setImageResource(R.drawable.unbind_phone_icon);
            bindorunbind_phone_tv.setText("立即绑定");
        }
    }
}
