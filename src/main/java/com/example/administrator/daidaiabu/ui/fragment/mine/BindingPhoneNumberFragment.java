/*
 * Drives a screen that binds a phone number to the account in two network steps. bindSuccessView
 * creates the presenter, inflates the layout and wires the listeners. Text watchers enable the
 * get-code and bind buttons only when the phone or password length is acceptable. Tapping bind
 * first sends the phone number and SMS code for validation and stores the number in phoneStr.
 * configBindingPhoneParams then reuses that stored number with the password, so it must run after
 * the validation step. On success the number is saved to preferences and the host activity closes,
 * while a failed code request resets the countdown.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.BindingPhoneNumberFragmentPresenterImp;
import com.example.administrator.daidaiabu.presenter.fragment.mine.BindingPhoneNumberFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.CountdownUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.RegexUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 功能描述：绑定手机号
 */
public class BindingPhoneNumberFragment extends BaseFragment implements View.OnClickListener {
    private ImageView backImg;
    private TextView titleTv;
    private EditText bindingphonenumberfragmentPhoneEdit;
    private EditText bindingphonenumberfragmentYzmEdit;
    private Button bindingphonenumberfragmentGetYzmBtn;
    private ImageView bindingphonenumberfragmentSeePasswordImg;
    private EditText bindingphonenumberfragmentPasswordEdit;
    private Button bindingphonenumberfragmentBindingBt;
    /**
     * Created lazily in bindSuccessView; every network call in this class goes through it.
     */
    private BindingPhoneNumberFragmentPresenter mBindingPhoneNumberFragmentPresenter;
    //是否显示明文密码
    private boolean isSeePassword = false;
    /**
     * Counts down on the get-code button; it is started in getYZMOperation and stopped early in
     * requestGetIdentifyCodeError.
     */
    private CountdownUtils mCountdownUtils;
    /**
     * Assigned from the phone field on each tap of the bind button, before that input is checked,
     * and read later by configBindingPhoneParams and bindingPhoneNumberSuccessful; it stays null
     * until the bind button has been tapped once.
     */
    private String phoneStr;//手机号

    /**
     * Key passed to both the analytics page start and page end calls, so the two are paired by
     * name.
     */
    private String         PAGE_NAME          = "绑定手机号";//页面名称


    @Override
    protected View bindSuccessView() {
        // The presenter is built only when the field is empty, so a repeated bindSuccessView keeps
        // the existing presenter instead of making a second one.
        if (!CommonUtil.notEmpty(mBindingPhoneNumberFragmentPresenter))
            mBindingPhoneNumberFragmentPresenter = new BindingPhoneNumberFragmentPresenterImp(this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.binding_phone_number_fragment, null);
        //初始化控件
        initView(view);
        //初始化控件事件
        logicalOperations();
        return view;
    }

    private void initView(View view) {
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        bindingphonenumberfragmentPhoneEdit = (EditText) view.findViewById(R.id.bindingphonenumberfragment_phone_edit);
        bindingphonenumberfragmentYzmEdit = (EditText) view.findViewById(R.id.bindingphonenumberfragment_yzm_edit);
        bindingphonenumberfragmentGetYzmBtn = (Button) view.findViewById(R.id.bindingphonenumberfragment_get_yzm_btn);
        bindingphonenumberfragmentSeePasswordImg = (ImageView) view.findViewById(R.id.bindingphonenumberfragment_see_password_img);
        bindingphonenumberfragmentPasswordEdit = (EditText) view.findViewById(R.id.bindingphonenumberfragment_password_edit);
        bindingphonenumberfragmentBindingBt = (Button) view.findViewById(R.id.bindingphonenumberfragment_binding_bt);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void logicalOperations() {
        titleTv.setText("手机号码绑定");
        //获取验证码按钮倒计时工具类CountdownUtils参数1:总时间，参数2：间隔时间，参数3：需要操作的控件
        mCountdownUtils = new CountdownUtils(60000L, 1000L, bindingphonenumberfragmentGetYzmBtn);
        //给点击事件的按钮设置监听器
        setOnclickListener();
        //给手机号输入框添加事件监听, 用于获取验证码按钮的状态处理
        bindingphonenumberfragmentPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Only an exact match enables the button; one character fewer or more disables it
                // again, and the check uses the raw text length, so any spaces count.
                if (length == AppConfig.VarChar.PHONE_NUMBER_LENGTH) {
                    //如果输入框中的字符串,等于规定长度,按钮可点击
                    bindingphonenumberfragmentGetYzmBtn.setBackgroundResource(R.drawable.rounded_corners_zym_clickbtn_background);
                    bindingphonenumberfragmentGetYzmBtn.setEnabled(true);
                } else {
                    //如果输入框中的字符串,不等于规定长度,按钮不可点击
                    bindingphonenumberfragmentGetYzmBtn.setBackgroundResource(R.drawable.rounded_corners_zym_unclickbtn_background);
                    bindingphonenumberfragmentGetYzmBtn.setEnabled(false);
                }
            }
        });

        //给输入密码的框添加事件监听， 用于按钮状态的处理
        bindingphonenumberfragmentPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Both bounds are inclusive, so a password whose length equals the minimum or the
                // maximum still enables the bind button.
                if (length >= AppConfig.VarChar.PASSWORD_MIN_LENGTH && length <= AppConfig.VarChar.PASSWORD_MAX_LENGTH) {
                    //如果输入框中的字符串,在规定长度之间,按钮可点击
                    bindingphonenumberfragmentBindingBt.setEnabled(true);
                    bindingphonenumberfragmentBindingBt.setBackgroundResource(R.drawable.rounded_corners_clickbtn_background);
                } else {
                    //如果输入框中的字符串,不在规定长度之间,按钮不可点击
                    bindingphonenumberfragmentBindingBt.setEnabled(false);
                    bindingphonenumberfragmentBindingBt.setBackgroundResource(R.drawable.rounded_corners_unclickbtn_background);
                }
            }
        });
    }

    private void setOnclickListener() {
        backImg.setOnClickListener(this);
        bindingphonenumberfragmentGetYzmBtn.setOnClickListener(this);
        bindingphonenumberfragmentSeePasswordImg.setOnClickListener(this);
        bindingphonenumberfragmentBindingBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All four clickable views share this handler and are told apart by view id; an id not
        // listed falls through with no effect.
        switch (v.getId()) {
            case R.id.back_img://返回按钮
                getActivity().finish();
                break;
            case R.id.bindingphonenumberfragment_get_yzm_btn://获取验证码按钮
                //获取验证码
                LogUtils.erro("获取验证码");
                getYZMOperation();
                break;
            case R.id.bindingphonenumberfragment_see_password_img://查看明文按钮,点击事件
                //查看明文密码
                LogUtils.erro("查看密码");
                seePasswordOperations();
                break;
            case R.id.bindingphonenumberfragment_binding_bt://绑定手机号按钮,点击事件
                LogUtils.erro("绑定手机号");
                //第一步, 获取验证码的验证
                configValidationMessageAuthenticationCodeParams();
                break;
        }
    }

    /**
     * 获取验证码操作
     */
    private void getYZMOperation() {
        //1.获取输入框中的手机号
        String phoneNumber = bindingphonenumberfragmentPhoneEdit.getText().toString().trim();
        // The whole trimmed text must pass the mobile check; otherwise no request is sent and the
        // countdown does not start.
        boolean mobile = RegexUtils.isMobile(phoneNumber);
        if (mobile) {
            //构建参数集合
            Map<String, Object> params = new LinkedHashMap<>();
            params.put(AppConfig.VarChar.PARAM_TEL_KEY, phoneNumber);
            //进行签名
            String sign = MakeParamsUtils.formatParams(phoneNumber);
            //替换url
            String url = (AppConfig.Network.BASE_SIGN_URL + "verCode").replace("sign", sign);
            LogUtils.erro("发送验证码请求：" + url);
            // The countdown starts as soon as the request is handed to the presenter, without
            // waiting for a reply; requestGetIdentifyCodeError undoes it if the request fails.
            mBindingPhoneNumberFragmentPresenter.getIdentifyCode(url, params, OldBaseBean.class);
            //启动获取验证码倒计时
            mCountdownUtils.start();
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "手机号码不正确！");
        }
    }

    /**
     * 查看密码
     */
    private void seePasswordOperations() {
        //判断密码输入框不为空
        if (CommonUtil.notEmpty(bindingphonenumberfragmentPasswordEdit.getText().toString())) {
            //当前为密文显示,点击后,改为明文显示
            if (!isSeePassword) {
                //设置显示明文的图片
                bindingphonenumberfragmentSeePasswordImg.setImageResource(R.drawable.see_password_icon);
                //设置输入类型 --> 设设置为,显示密码
                bindingphonenumberfragmentPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {//当前为明文显示,点击后,改为密文显示
                //设置显示密文的图片
                bindingphonenumberfragmentSeePasswordImg.setImageResource(R.drawable.no_see_password_icon);
                //设置输入类型 --> 设设置为,隐藏密码
                bindingphonenumberfragmentPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            //取反
            isSeePassword = !isSeePassword;
            //保持光标在最后
            bindingphonenumberfragmentPasswordEdit.setSelection(bindingphonenumberfragmentPasswordEdit.getText().length());
        }
    }

    /**
     * 验证 手机号,和验证码  参数配置
     */
    private void configValidationMessageAuthenticationCodeParams() {
        //1.获取手机号码
        phoneStr = bindingphonenumberfragmentPhoneEdit.getText().toString().trim();
        //2.获取验证码
        String yzm = bindingphonenumberfragmentYzmEdit.getText().toString().trim();
        // Checks run in order: empty number, then malformed number, then empty code, and only the
        // first failure is shown as a toast.
        if (CommonUtil.notEmpty(phoneStr)) {
            if (RegexUtils.isMobile(phoneStr)) {
                if (CommonUtil.notEmpty(yzm)) {
                    //构建参数集合
                    Map<String, Object> params = new LinkedHashMap<>();
                    params.put(AppConfig.VarChar.PARAM_TEL_KEY, phoneStr);//手机号码
                    params.put(AppConfig.VarChar.PARAM_VER_CODE_KEY, yzm);//验证码
                    //进行签名
                    String sign = MakeParamsUtils.formatParams(phoneStr, yzm);
                    String url = AppConfig.Network.URL_VALIDATION_MESSAGE_AUTHENTICATION_CODE.replace("sign", sign);
                    // This is the first of the two steps; the password is not sent here and is
                    // only read later in configBindingPhoneParams.
                    mBindingPhoneNumberFragmentPresenter.validationMessageAuthenticationCode(url, params, OldBaseBean.class);
                } else {
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "请输入验证码");
                }
            } else {
                ToastUtils.getInstance().daidaiToastStyleD(getContext(), "手机号不正确！");
            }
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "请输入手机号码");
        }

    }

    /**
     * 绑定手机号,参数配置
     */
    public void configBindingPhoneParams() {
        //3.获取密码
        String passWord = bindingphonenumberfragmentPasswordEdit.getText().toString().trim();
        // Only emptiness is checked here; the length range is enforced by the watcher that enables
        // the bind button.
        if (CommonUtil.notEmpty(passWord)) {
            //构建参数集合
            Map<String, Object> params = new LinkedHashMap<>();
            // childId and token come from stored preferences rather than the form, so they are
            // whatever was last saved under those keys.
            params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));//孩子id
            params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));//token
            params.put("bindType", "TEL");//bindType参数
            // phoneStr is the number captured when bind was tapped, not a fresh read of the phone
            // field, so edits made after that tap are not sent.
            params.put(AppConfig.VarChar.PARAM_TEL_KEY, phoneStr);//手机号码
            // LinkedHashMap keeps insertion order, and the signature below is built from the same
            // five values in that same order, with childId turned into a string.
            params.put(AppConfig.VarChar.PARAM_PASSWD_KEY, passWord);//密码
            //进行签名
            String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                    SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), "TEL", phoneStr, passWord);
            // Same "sign" placeholder substitution as in the other requests.
            String url = AppConfig.Network.URL_BIND_ACCOUNT.replace("sign", sign);
            mBindingPhoneNumberFragmentPresenter.bindingPhoneNumber(url, params, OldBaseBean.class);
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "请输入密码");
        }
    }

    /**
     * 执行绑定手机号码 成功
     */
    public void bindingPhoneNumberSuccessful(OldBaseBean oldBaseBean) {
        //保存手机号码
        SPUtils.saveString(getContext(), AppConfig.VarChar.PHONE_KEY, phoneStr);
        // The stored number is phoneStr from the validation step, and finishing the activity
        // closes the whole host screen, not only this fragment.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "绑定手机号码成功！");
        //完成后 , 关闭当前绑定手机号Fragment
        getActivity().finish();
    }

    /**
     * 获取验证码 请求出错
     */
    public void requestGetIdentifyCodeError() {
        // cancel stops the remaining ticks, and onFinish is then called by hand so the
        // end-of-countdown handling runs now instead of after the full minute.
        mCountdownUtils.cancel();
        mCountdownUtils.onFinish();
    }

    //页面统计
    @Override
    public void onResume() {
        super.onResume();
        // The page start and resume calls here are matched by the page end and pause calls in
        // onPause, under the same PAGE_NAME.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }
}
