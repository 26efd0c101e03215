/*
 * Drives the login screen, which offers two routes: phone number with password, or QQ, WeChat or
 * Weibo through UMShare authorization. Each route builds an ordered parameter map and a signed URL
 * and hands both to the presenter. The presenter reports back through the public on* callbacks.
 * The field loginWay is set just before each request and read in onLoginSuccess, so it must match
 * the route that is in flight. A successful login saves the user data, binds the push account,
 * logs into the Hyphenate chat server (retrying once) and reports app status "1". About 500 ms
 * later it finishes the hosting activity.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.mine.LoginOrRegisterSuccessfulResultMessageBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveAppStatusBean;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.implement.fragment.mine.LoginFragmentPresenterImp;
import com.example.administrator.daidaiabu.presenter.fragment.mine.LoginFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.mine.RetrievePasswordActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.RegexUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.SaveRegisterOrLoginSuccessfulResultsUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The public onLoginSuccess, onLoginFail and onSaveAppStatus* methods are the callbacks that
 * LoginFragmentPresenterImp receives this fragment for; the private methods only build requests.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private View mRootView ;
    private static final String TAG = "LoginFragment";
    /**
     * QQ登录icon
     */
    private ImageView mLoginRegisterQqImg;
    /**
     * 微信登录icon
     */
    private ImageView mLoginRegisterWechatImg;
    /**
     * 微博登录icon
     */
    private ImageView mLoginRegisterSinaBlogImg;
    /**
     * Records whether the password is currently shown in plain text; only seePasswordOperations
     * flips it, and only when the field is not empty.
     */
    private boolean isSeePassword = false;
    private UMShareAPI mUMShareAPI;
    /**
     * The uid and nickName fields are filled from the authorization result map in
     * umAuthListener.onComplete and then passed straight to the platform-specific request
     * builders.
     */
    private String uid;
    private String nickName;
    /**
     * Configured in initView to request authorization when fetching user info and to use Sina auth
     * type 2, then installed on mUMShareAPI.
     */
    private UMShareConfig config = new UMShareConfig();
    private LoginFragmentPresenter mLoginFragmentPresenter;
    private ImageView mLoginFragmentPhoneIcon;
    private EditText mLoginPhoneEdit;
    private ImageView mLoginFragmentPasswordImg;
    private EditText mLoginPasswordEdit;
    /**
     * Set only for QQ results; WeChat and Weibo requests never read it.
     */
    private String unionid;
    /**
     * Read from the cloud push service in initView; together with model it goes into every login
     * request and into every sign.
     */
    private String deviceId;
    private String model;

    /**
     * 登录方式
     * 手机号登录：1
     * QQ登录：2
     * 微信登录：3
     * 微博登录：4
     */
    private int loginWay = 1;


    private ImageView mLoginSeepasswordImg;
    private TextView mLoginForgetpasswordTv;
    private Button mLoginBtn;
    /**
     * Created with the looper of the thread that constructs the fragment; it is used only to delay
     * the closing of the activity after a successful login.
     */
    private Handler mLoginFragmentHandler = new Handler();
    /**
     * Kept as a field so that a later initView call can detach the watcher from an earlier bind
     * before adding a new one, which stops duplicate watchers from piling up.
     */
    private TextWatcher mPasswordTextWatcher;
    /**
     * Limits the chat login retry in loginEm to one attempt; onLoginSuccess resets it before each
     * chat login.
     */
    private boolean mEmLoginRetried = false;
    @Override
    protected View bindSuccessView() {
        // The presenter is created once and kept across view rebinds.
        if (mLoginFragmentPresenter == null) {
            mLoginFragmentPresenter = new LoginFragmentPresenterImp(this);
        }
        // The root view is inflated once and reused; on a rebind it is first removed from its old
        // parent, because a View can have only one parent and adding it again would throw
        // IllegalStateException.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.login_fragment, null);
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // Runs on every bind, so listeners, the UMShare config and the password watcher are set up
        // again even when the view is reused.
        initView(mRootView);
        return mRootView;
    }

    private void initView(View rootView) {
        mLoginFragmentPhoneIcon = (ImageView)rootView. findViewById(R.id.login_fragment_phone_icon);
        mLoginPhoneEdit = (EditText)rootView. findViewById(R.id.login_phone_edit);
        mLoginFragmentPasswordImg = (ImageView)rootView. findViewById(R.id.login_fragment_password_img);
        mLoginPasswordEdit = (EditText)rootView. findViewById(R.id.login_password_edit);

        mLoginSeepasswordImg = (ImageView)rootView. findViewById(R.id.login_seepassword_img);
        mLoginForgetpasswordTv = (TextView)rootView. findViewById(R.id.login_forgetpassword_tv);
        mLoginBtn =(Button) rootView. findViewById(R.id.login_btn);


        mLoginRegisterQqImg = (ImageView)rootView. findViewById(R.id.login_register_qq_img);
        mLoginRegisterWechatImg = (ImageView)rootView. findViewById(R.id.login_register_wechat_img);
        mLoginRegisterSinaBlogImg = (ImageView)rootView. findViewById(R.id.login_register_sina_blog_img);
        config.isNeedAuthOnGetUserInfo(true);
        //微博授权方式
        config.setSinaAuthType(2);
        mUMShareAPI = UMShareAPI.get(getContext());
        mUMShareAPI.setShareConfig(config);
        deviceId = DayDayUpApp.getApplication().getCloudPushService().getDeviceId();
        LogUtils.debug(TAG,"/initView/deviceId: "+deviceId);
        model = APPUtils.getDeviceType();
        mLoginForgetpasswordTv.setOnClickListener(this);
        mLoginRegisterQqImg.setOnClickListener(this);
        mLoginRegisterWechatImg.setOnClickListener(this);
        mLoginRegisterSinaBlogImg.setOnClickListener(this);
        mLoginSeepasswordImg.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mLoginPasswordEdit.removeTextChangedListener(mPasswordTextWatcher);
        mPasswordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // The login button is enabled only while the password length lies inclusively
               // between PASSWORD_MIN_LENGTH and PASSWORD_MAX_LENGTH; exactly the minimum enables
               // it and one character fewer disables it. The phone field has no effect on the
               // button.
               int length = s.length();
                if (length>= AppConfig.VarChar.PASSWORD_MIN_LENGTH && length<= AppConfig.VarChar.PASSWORD_MAX_LENGTH){
                    mLoginBtn.setEnabled(true);
                    mLoginBtn.setBackgroundResource(R.drawable.rounded_corners_clickbtn_background);
                }else {
                    mLoginBtn.setEnabled(false);
                    mLoginBtn.setBackgroundResource(R.drawable.rounded_corners_unclickbtn_background);
                }
            }
        };
        mLoginPasswordEdit.addTextChangedListener(mPasswordTextWatcher);

    }


    @Override
    protected Object bindSuccessData() {
        return "";
    }

    @Override
    public void onClick(View view) {
        // Each social button sets loginWay before it starts authorization, so the later success
        // callback records the right way; results arrive in umAuthListener.
        switch (view.getId()) {
            case R.id.login_forgetpassword_tv:
                LogUtils.erro("跳转到找回密码页面！");
                Intent intent = new Intent(getActivity(), RetrievePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.login_register_qq_img:
                ToastUtils.getInstance().daidaiToastStyleD(mContext, "点击了QQ登录");
                loginWay = 2;
                mUMShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, umAuthListener);
                MobclickAgent.onEvent(getActivity(), LOGIN_BY_QQ);
                break;
            case R.id.login_register_wechat_img:
                ToastUtils.getInstance().daidaiToastStyleD(mContext, "点击了微信登录");
                loginWay = 3;
                mUMShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
                MobclickAgent.onEvent(getActivity(), LOGIN_BY_WECHAT);
                break;
            case R.id.login_register_sina_blog_img:
                ToastUtils.getInstance().daidaiToastStyleD(mContext, "点击了微博登录");
                loginWay = 4;
                mUMShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, umAuthListener);
                MobclickAgent.onEvent(getActivity(), LOGIN_BY_WEIBO);
                break;
            case R.id.login_seepassword_img:
                seePasswordOperations();
                break;
            case R.id.login_btn:
                loginLogicalOperations();
                break;
            default:
                break;
        }
    }


    /**
     * Receives UMShare authorization results for all three social platforms and routes them by
     * platform to the matching request builder.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.erro("开始授权！");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Every returned key/value pair is logged whatever the platform, although the log text
            // says QQ.
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> stringObjectEntry : entrySet) {
                String key = stringObjectEntry.getKey();
                String value = stringObjectEntry.getValue();
                LogUtils.erro("QQ登陆返回：key: " + key + "\tvalue: " + value);
            }
            /**
             * 用户标识
             */
            uid = map.get("uid");
            /**
             * 昵称
             */
            nickName = map.get("name");
            // Only QQ reads the "unionid" entry; WeChat and Weibo send just uid and name. Any
            // other platform value falls through, and no request is made.
            if (share_media.equals(SHARE_MEDIA.QQ)) {
                /**
                 * 身份标识（QQ）
                 */
                unionid = map.get("unionid");
                qqLoginWay(uid,nickName,unionid);
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                weChatLoginWay(uid,nickName);
            } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                blogLoginWay(uid,nickName);
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            // Failed authorization only logs and shows a toast; loginWay keeps the value set by
            // the click.
            LogUtils.erro("授权错误:" + throwable.getMessage());
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "授权错误！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.erro("取消授权！");
        }
    };

    /**
     * Page name passed to both onPageStart and onPageEnd, so page tracking pairs up across
     * onResume and onPause.
     */
    private String PAGE_NAME = "登录";

    /**
     * QQ登录友盟统计
     * 微信登录友盟统计
     * 微博登录友盟统计
     * 手机号登录友盟统计
     */
    private String LOGIN_BY_QQ = "qqdl";
    /**
     * The event IDs below are sent with MobclickAgent.onEvent when the matching login route is
     * triggered.
     */
    private String LOGIN_BY_WECHAT = "wxdl";
    private String LOGIN_BY_WEIBO = "wbdl";
    private String LOGIN_BY_PHONE_NUMBER = "sjdl";

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause; the two calls must stay paired.
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }
    /**
     * Logs into the chat server using the stored child id as both user name and password;
     * SPUtils.getLong is stringified, so a missing value still yields a numeric string.
     */
    private void loginEm() {
        /**
         * 环信登录操作
         */
        String childId = String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        EMClient.getInstance().login(childId,childId, new EMCallBack() {

            @Override
            public void onSuccess() {
                //登陆成功
                EMClient.getInstance().groupManager().loadAllGroups();
                // Groups and conversations are loaded before the app status is reported.
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtils.debug("main", "登录聊天服务器成功！");
                /**
                 * 保存应用程序的状态
                 */
                saveAppStatus("1");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtils.debug("main", "登录聊天服务器失败！message: " + message + "\tcode: " + code);
                // On the first failure, when the fragment is still attached and the device is
                // online, it retries once. Otherwise it reports status "1" anyway, so the status
                // is saved whether or not the chat login succeeds.
                if (!mEmLoginRetried && getActivity() != null && APPUtils.isOnline(getActivity())) {
                    mEmLoginRetried = true;
                    loginEm();
                } else {
                    saveAppStatus("1");
                }
            }
        });
    }

    /**
     * 保存应用程序的状态
     *
     * @param appStatus 应用程序的状态
     */
    private void saveAppStatus(String appStatus) {
        // The status is sent only while attached and when WhetherTheLoginUtils says a user is
        // logged in; the child id and token come from SharedPreferences, not from the login
        // response.
        if (getActivity() != null && WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(getActivity())) {
            String childId = String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
            String token = SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY);
            mLoginFragmentPresenter.saveAppStatus(childId, token, appStatus);
        }
    }


    /**
     * 保存应用程序的状态失败
     *
     * @param message 失败信息
     */
    public void onSaveAppStatusFailed(String message) {
        LogUtils.debug("LoginFragment", "/onSaveAppStatusFailed/message: " + message);
        // The user sees a toast only when the device is offline; other failures are just logged.
        if (APPUtils.isOnline(getActivity())) {
            LogUtils.debug("LoginFragment", "/onSaveAppStatusFailed/网络连接正常");
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(getActivity(), "网络连接失败");
        }
    }

    /**
     * 保存应用程序的状态成功
     *
     * @param saveAppStatusBean 保存结果
     */
    public void onSaveAppStatusSuccess(SaveAppStatusBean saveAppStatusBean) {
        LogUtils.debug("LoginFragment", "/onSaveAppStatusSuccess/saveAppStatusBean: " + saveAppStatusBean);
    }

    /**
     * 保存应用程序的状态完成
     */
    public void onSaveAppStatusComplete() {
        LogUtils.debug("LoginFragment", "/onSaveAppStatusComplete");
    }

    /**
     * 登录逻辑操作
     */
    private void loginLogicalOperations() {
        // The phone-login event is counted before validation, so taps that fail validation are
        // counted too.
        MobclickAgent.onEvent(getActivity(), LOGIN_BY_PHONE_NUMBER);
        String tel = mLoginPhoneEdit.getText().toString().trim();
        LogUtils.erro("登录-onClick-tel: " + tel);
        // Empty input is checked first, then the mobile-number format; each failure shows its own
        // toast and sends no request. The password is not checked here beyond the length gate on
        // the button.
        if (CommonUtil.notEmpty(tel)) {
            if (RegexUtils.isMobile(tel)) {
                String password = mLoginPasswordEdit.getText().toString().trim();
                LogUtils.erro("登录-onClick-password: ******");
                // A LinkedHashMap keeps the parameters in insertion order for both the log and the
                // request.
                Map<String, Object> params = new LinkedHashMap<>();
                params.put(AppConfig.VarChar.PARAM_TEL_KEY, tel);
                params.put(AppConfig.VarChar.PARAM_PASSWORD_KEY, password);
                params.put(AppConfig.VarChar.PARAM_DEVICE_ID_KEY, deviceId);
                params.put(AppConfig.VarChar.PARAM_MODEL_KEY, model);
                Set<Map.Entry<String, Object>> entrySetParams = params.entrySet();
                for (Map.Entry<String, Object> stringStringEntry : entrySetParams) {
                    String key = stringStringEntry.getKey();
                    // 密码不写入日志
                    Object value = AppConfig.VarChar.PARAM_PASSWORD_KEY.equals(key) ? "******" : stringStringEntry.getValue();
                    LogUtils.erro("登录-onClick-参数的键值对：key: " + key + "\tvalue: " + value);
                }
                // The sign is built from the same four values, in the same order as they were put
                // into the map.
                String sign = MakeParamsUtils.formatParams(tel, password, deviceId, model);
                LogUtils.erro("登录-onClick-sign：", sign);
                // String.replace swaps every literal "sign" in the URL template for the computed
                // signature.
                String url = AppConfig.Network.URL_LOGIN.replace("sign", sign);
                LogUtils.erro("登录-onClick-url: " + url);
                // Set just before the request so that onLoginSuccess reports phone login even if a
                // social button was tapped earlier.
                loginWay = 1;
                mLoginFragmentPresenter.loginByPhoneNumber(url, params, LoginOrRegisterSuccessfulResultMessageBean.class);
            } else {
                ToastUtils.getInstance().daidaiToastStyleD(mContext, "手机号不正确！");
            }
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(mContext, "请输入手机号码！");
        }
    }

    /**
     * 查看密码-逻辑操作
     */
    private void seePasswordOperations() {
        // With an empty field the tap does nothing: neither the icon nor the visibility flag
        // changes.
        if (CommonUtil.notEmpty(this.mLoginPasswordEdit.getText().toString())) {
            //显示输入的密码
            if (!isSeePassword) {
                this.mLoginSeepasswordImg.setImageResource(R.drawable.see_password_icon);
                this.mLoginPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                //隐藏输入的密码
                this.mLoginSeepasswordImg.setImageResource(R.drawable.no_see_password_icon);
                this.mLoginPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            //切换后将光标放在文字末尾
            isSeePassword = !isSeePassword;
            // The selection index equals the text length, which puts the cursor after the last
            // character.
            this.mLoginPasswordEdit.setSelection(this.mLoginPasswordEdit.getText().length());
        }

    }

    /**
     * 手机号登录失败
     *
     * @param message 手机号登录失败
     */
    public void onLoginFail(String message) {
        LogUtils.erro("登录失败：" + message);
        // The toast is skipped once mContext is null, for example after detach, so late callbacks
        // do not crash.
        if (mContext != null) {
            ToastUtils.getInstance().daidaiToastStyleD(mContext, message);
        }
    }

    /**
     * 登录成功
     *
     * @param loginFragmentBean 登录结果
     */
    public void onLoginSuccess(LoginOrRegisterSuccessfulResultMessageBean loginFragmentBean) {
        /**
         * 自定义登录统计
         * 手机号登录：1
         * QQ登录：2
         * 微信登录：3
         * 微博登录：4
         */
        MobclickAgent.onProfileSignIn(String.valueOf(loginWay), String.valueOf(loginFragmentBean.getData().getChildId()));
        // The same loginWay value is written under two keys, LOGIN_WAY_KEY and LOGIN_TYPE.
        SPUtils.saveInt(getActivity(), AppConfig.VarChar.LOGIN_WAY_KEY, loginWay);
        SPUtils.saveInt(getActivity(), AppConfig.VarChar.LOGIN_TYPE, loginWay);
        if (mContext != null) {
            ToastUtils.getInstance().daidaiToastStyleD(getActivity(), "登录成功！");
        }
        // The child id read on the next lines comes from SharedPreferences, so this save has to
        // happen first for the push binding and the chat login to use the new account.
        SaveRegisterOrLoginSuccessfulResultsUtils.saveUserBaseInformation(getActivity(),loginFragmentBean);

        CloudPushService cloudPushService = DayDayUpApp.getDayDayUpApp().getCloudPushService();
        String childId = String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        // String.valueOf on a long is never empty, so in practice this check only guards against a
        // missing push service.
        if (cloudPushService != null && !TextUtils.isEmpty(childId)) {
            cloudPushService.bindAccount(childId, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.debug(TAG, "/绑定账号成功/s: " + s);
                }

                @Override
                public void onFailed(String s, String s1) {
                    LogUtils.debug(TAG, "/绑定账号失败/s: " + s + "\ts1: " + s1);
                }
            });
        }

        // Resetting the flag gives each successful login its own single chat login retry.
        mEmLoginRetried = false;
        loginEm();
        DayDayUpApp.getDayDayUpApp().stopAddTime();
        // After a 500 ms delay, initTime runs and the hosting activity finishes; finish is skipped
        // if the fragment is already detached.
        mLoginFragmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DayDayUpApp.getDayDayUpApp().initTime();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        },500);
    }

    /**
     * Builds the QQ login request; the sign covers uid, unionid, nickName, deviceId and model in
     * the same order as the parameter map.
     */
    private void qqLoginWay(String uid,String nickName,String unionid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(AppConfig.VarChar.PARAM_QQ_KEY, uid);
        params.put(AppConfig.VarChar.PARAM_UNIONID_KEY, unionid);
        params.put(AppConfig.VarChar.PARAM_QQNAME_KEY, nickName);
        params.put(AppConfig.VarChar.PARAM_DEVICE_ID_KEY, deviceId);
        params.put(AppConfig.VarChar.PARAM_MODEL_KEY, model);
        String sign = MakeParamsUtils.formatParams(uid, unionid, nickName, deviceId, model);
        String url = AppConfig.Network.URL_QQ_LOGIN.replace("sign", sign);
        LogUtils.erro("QQ登录请求的url：" + url);
        mLoginFragmentPresenter.loginByQQ(url, params, LoginOrRegisterSuccessfulResultMessageBean.class);
    }

    /**
     * Same pattern as the QQ request but without unionid; the sign covers uid, nickName, deviceId
     * and model.
     */
    private void weChatLoginWay(String uid,String nickName){
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(AppConfig.VarChar.PARAM_WECHAT_KEY, uid);
        params.put(AppConfig.VarChar.PARAM_WECHATNAME_KEY, nickName);
        params.put(AppConfig.VarChar.PARAM_DEVICE_ID_KEY, deviceId);
        params.put(AppConfig.VarChar.PARAM_MODEL_KEY, model);
        String sign = MakeParamsUtils.formatParams(uid, nickName, deviceId, model);
        String url = AppConfig.Network.URL_WEIXIN_LOGIN.replace("sign", sign);
        LogUtils.erro("微信登录请求的url：" + url);
        mLoginFragmentPresenter.loginByWEIXIN(url, params, LoginOrRegisterSuccessfulResultMessageBean.class);

    }
    /**
     * The Weibo request mirrors the WeChat one, with the blog parameter keys and URL_SINA_LOGIN as
     * the template.
     */
    private void blogLoginWay(String uid,String nickName){
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(AppConfig.VarChar.PARAM_BLOG_KEY, uid);
        params.put(AppConfig.VarChar.PARAM_BLOGNAME_KEY, nickName);
        params.put(AppConfig.VarChar.PARAM_DEVICE_ID_KEY, deviceId);
        params.put(AppConfig.VarChar.PARAM_MODEL_KEY, model);
        String sign = MakeParamsUtils.formatParams(uid, nickName, deviceId, model);
        String url = AppConfig.Network.URL_SINA_LOGIN.replace("sign", sign);
        LogUtils.erro("微博登录请求的url：" + url);
        mLoginFragmentPresenter.loginBySINA(url, params, LoginOrRegisterSuccessfulResultMessageBean.class);

    }


}
