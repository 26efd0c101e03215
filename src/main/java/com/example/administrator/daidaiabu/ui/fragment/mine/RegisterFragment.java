/*
 * Shows a phone-number registration form plus QQ, WeChat and Weibo login buttons, checks the
 * input, builds signed requests and passes them to the presenter, which answers through the public
 * on... callback methods. bindSuccessView creates the presenter and the layout once, and initView
 * wires text watchers that switch the code and register buttons on and off. Click handling sends
 * verification-code, registration and third-party login requests. onRegisterSuccess stores the
 * result, binds the push account, logs into the chat server and then reports app status. The
 * loginWay field, set before each request, decides which success path runs.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.LoginOrRegisterSuccessfulResultMessageBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveAppStatusBean;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.implement.fragment.mine.RegisterFragmentPresenterImp;
import com.example.administrator.daidaiabu.presenter.fragment.mine.RegisterFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.CountdownUtils;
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

public class RegisterFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = "RegisterFragment";
    /**
     * Handler built on the thread that creates the fragment; onRegisterSuccess uses it to close
     * the activity 500 ms after a success.
     */
    private Handler mRegisterFragmentHandler = new Handler();
    /**根布局View*/
    private View mRootView;
    /**
     * Created lazily in bindSuccessView and kept across view rebuilds; every network call in this
     * fragment goes through it.
     */
    private RegisterFragmentPresenter mRegisterFragmentPresenter;
    /**
     * Drives the countdown on the get-code button; built in initView with 60000 ms total and 1000
     * ms ticks, so it runs for 60 one-second steps.
     */
    private CountdownUtils mCountdownUtils;
    /**密码框左边的小图片*/
    private ImageView mRegisterFragmentPasswordImg;
    private EditText mRegisterPhoneEdit;
    private Button mRegisterGetYzmBtn;
    private ImageView mRegisterFragmentPhoneIcon;
    private EditText mRegisterYzmEdit;
    private EditText mRegisterPasswordEdit;
    private ImageView mRegisterSeePasswordImg;
    /**
     * Tracks whether the password is shown in plain text; flipped only when the eye icon is tapped
     * while the password box holds text.
     */
    private boolean isSeePassword = false;
    /**
     * Guards the chat-server login so a failed attempt is retried at most once; onRegisterSuccess
     * resets it to false before each login.
     */
    private boolean mEmLoginRetried = false;
    private Button mRegisterBtn;
    private ImageView mRegisterFragmentYzmImg;
    //设备的regisrationID
    private String deviceId;
    //设备型号
    private String model;
    private ImageView mLoginRegisterQqImg;
    private ImageView mLoginRegisterWechatImg;
    private ImageView mLoginRegisterSinaBlogImg;
    /**
     * Set in initView to ask for authorization when fetching user info and to use Weibo auth type
     * 2, then applied to the shared UMShareAPI instance.
     */
    private UMShareConfig config = new UMShareConfig();
    private UMShareAPI mUMShareAPI;
    /**
     * Filled from the third-party callback map; unionid is only read for QQ, so for WeChat and
     * Weibo it keeps whatever value it had before.
     */
    private String uid;
    private String nickName;
    private String unionid;
    /**
     * Set before each request: 1 for phone registration, 2 for QQ, 3 for WeChat, 4 for Weibo.
     * onRegisterSuccess reads it to pick the toast and the follow-up screen, and saves it under
     * two preference keys.
     */
    private int loginWay;
    //友盟统计页面名称
    private String PAGE_NAME = "注册";
    //通过手机号码注册
    private String REGISTER_BY_PHONE_NUMBER = "sjzc";
    //QQ登录
    private String LOGIN_BY_QQ = "qqdl";
    //微信登录
    private String LOGIN_BY_WECHAT = "wxdl";
    //微博登录
    private String LOGIN_BY_WEIBO = "wbdl";

    /**
     * Brackets the page with Umeng page-start and page-end events so time on the registration page
     * is counted; the matching end call is in onPause.
     */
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

    /**
     * Reuses mRootView across calls. Before a cached view is returned, it is removed from its old
     * parent, because a View can have only one parent and adding it again would throw. initView
     * then runs on every call.
     */
    @Override
    protected View bindSuccessView() {
        LogUtils.erro("bindSuccessView: ");
        if (mRegisterFragmentPresenter == null){
            mRegisterFragmentPresenter = new RegisterFragmentPresenterImp(this);
        }
        if (mRootView == null){
            mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.register_fragment, null);
        }else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null){
                parent.removeView(mRootView);
            }
        }

        initView(mRootView);
        return mRootView;
    }

    /**
     * Binds the widgets, configures third-party auth and reads the push device id and device model
     * into fields. The QQ, WeChat and Weibo requests use these fields, while registration reads
     * fresh values.
     */
    private void initView(View view) {
        mRegisterFragmentPhoneIcon = (ImageView) view.findViewById(R.id.register_fragment_phone_icon);
        mRegisterPhoneEdit = (EditText) view.findViewById(R.id.register_phone_edit);
        mRegisterFragmentYzmImg = (ImageView) view.findViewById(R.id.register_fragment_yzm_img);
        mRegisterYzmEdit = (EditText) view.findViewById(R.id.register_yzm_edit);
        mRegisterGetYzmBtn = (Button) view.findViewById(R.id.register_get_yzm_btn);
        mRegisterFragmentPasswordImg = (ImageView) view.findViewById(R.id.register_fragment_password_img);
        mRegisterPasswordEdit = (EditText) view.findViewById(R.id.register_password_edit);
        mRegisterSeePasswordImg = (ImageView) view.findViewById(R.id.register_see_password_img);
        mRegisterBtn = (Button) view.findViewById(R.id.register_btn);
        mLoginRegisterQqImg = (ImageView) view.findViewById(R.id.login_register_qq_img);
        mLoginRegisterWechatImg = (ImageView) view.findViewById(R.id.login_register_wechat_img);
        mLoginRegisterSinaBlogImg = (ImageView) view.findViewById(R.id.login_register_sina_blog_img);
        config.isNeedAuthOnGetUserInfo(true);
        config.setSinaAuthType(2);
        mUMShareAPI = UMShareAPI.get(getContext());
        mUMShareAPI.setShareConfig(config);
        // Read once here; the QQ, WeChat and Weibo login methods put this field into their
        // parameters and signature.
        deviceId = DayDayUpApp.getApplication().getCloudPushService().getDeviceId();
        model = APPUtils.getDeviceType();
        mCountdownUtils = new CountdownUtils(60000L,1000L,mRegisterGetYzmBtn);
        //为手机号码输入框添加TextWatcher监听
        mRegisterPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // The get-code button is enabled only when the length exactly equals
                // PHONE_NUMBER_LENGTH. The number's format is checked later by RegexUtils.isMobile
                // on click.
                if (length == AppConfig.VarChar.PHONE_NUMBER_LENGTH){
                    mRegisterGetYzmBtn.setBackgroundResource(R.drawable.rounded_corners_zym_clickbtn_background);
                    mRegisterGetYzmBtn.setEnabled(true);
                }else {
                    mRegisterGetYzmBtn.setBackgroundResource(R.drawable.rounded_corners_zym_unclickbtn_background);
                    mRegisterGetYzmBtn.setEnabled(false);
                }
            }
        });
        //为登录密码输入框添加TextWatcher监听
        mRegisterPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Enables registration only when the password length is inside the inclusive
                // min..max range and the code box is not empty. The code box has no watcher of its
                // own, so its state is checked only when the password text changes.
                if (length >= AppConfig.VarChar.PASSWORD_MIN_LENGTH && length <= AppConfig.VarChar.PASSWORD_MAX_LENGTH) {
                    if (!mRegisterYzmEdit.getText().toString().equals("")) {
                        mRegisterBtn.setEnabled(true);
                        mRegisterBtn.setBackgroundResource(R.drawable.rounded_corners_clickbtn_background);
                    }else {
                        mRegisterBtn.setEnabled(false);
                        mRegisterBtn.setBackgroundResource(R.drawable.rounded_corners_unclickbtn_background);
                    }
                }else {
                    mRegisterBtn.setEnabled(false);
                    mRegisterBtn.setBackgroundResource(R.drawable.rounded_corners_unclickbtn_background);
                }
            }
        });
        mRegisterGetYzmBtn.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mRegisterSeePasswordImg.setOnClickListener(this);
        mLoginRegisterQqImg.setOnClickListener(this);
        mLoginRegisterWechatImg.setOnClickListener(this);
        mLoginRegisterSinaBlogImg.setOnClickListener(this);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    /**
     * Dispatches every click this fragment listens for. Third-party buttons set loginWay and start
     * platform auth, whose result arrives in umAuthListener. The get-code and register buttons
     * build a LinkedHashMap of parameters plus a signature and send them through the presenter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_register_qq_img:
                ToastUtils.getInstance().daidaiToastStyleD(mContext,"点击了QQ登录");
                loginWay = 2;
                /**
                 * 授权QQ登录
                 */
                mUMShareAPI.getPlatformInfo(getActivity(),SHARE_MEDIA.QQ,umAuthListener);
                //通过QQ登录
                MobclickAgent.onEvent(getActivity(), LOGIN_BY_QQ);
                break;
            case R.id.login_register_wechat_img:
                ToastUtils.getInstance().daidaiToastStyleD(mContext,"点击了微信登录");
                loginWay = 3;
                /**
                 * 授权微信登录
                 */
                mUMShareAPI.getPlatformInfo(getActivity(),SHARE_MEDIA.WEIXIN,umAuthListener);
                //通过微信登录
                MobclickAgent.onEvent(getActivity(), LOGIN_BY_WECHAT);
                break;
            case R.id.login_register_sina_blog_img:
                ToastUtils.getInstance().daidaiToastStyleD(mContext,"点击了微博登录");
                loginWay = 4;
                /**
                 * 授权微博登录
                 */
                mUMShareAPI.getPlatformInfo(getActivity(),SHARE_MEDIA.SINA, umAuthListener);
                //通过微博登录
                MobclickAgent.onEvent(getActivity(), LOGIN_BY_WEIBO);
                break;
            case R.id.register_get_yzm_btn: {
                //获取手机验证码
                String phoneNumber = mRegisterPhoneEdit.getText().toString().trim();
                LogUtils.erro("获取手机验证码-onClick-phoneNumber: "+phoneNumber);
                // The button is already enabled only at the right length; this regex check decides
                // whether a request is sent at all.
                boolean isMobile = RegexUtils.isMobile(phoneNumber);
                LogUtils.erro("获取手机验证码-onClick-isMobile手机号是否合法: "+isMobile);
                if (isMobile){
                    //字符串签名
                    String sign = MakeParamsUtils.formatParams(phoneNumber);
                    LogUtils.erro("获取手机验证码-onClick-sign: "+sign);
                    //网络请求地址
                    String url = (AppConfig.Network.BASE_SIGN_URL + "verCode").replace("sign",sign);
                    LogUtils.erro("获取手机验证码-onClick-url: "+url);
                    //参数集合的字典
                    Map<String,Object> params = new LinkedHashMap<>();
                    params.put(AppConfig.VarChar.PARAM_TEL_KEY,phoneNumber);
                    Set<Map.Entry<String, Object>> entrySet1 = params.entrySet();
                    for (Map.Entry entry : entrySet1){
                        LogUtils.erro("获取手机验证码-onClick-排好序的参数：key: "+ (String)entry.getKey()+"\tvalue: "+entry.getValue());
                    }
                    //开始倒计时
                    mCountdownUtils.start();
                    mRegisterFragmentPresenter.getIdentifyCode(url,params, OldBaseBean.class);
                }else {
                    ToastUtils.getInstance().daidaiToastStyleD(mContext,"手机号码不正确！");
                }
                break;
            }
            case R.id.register_btn: {
                //点击事件注册
                String tel = mRegisterPhoneEdit.getText().toString().trim();
                LogUtils.erro("注册-onClick-tel: "+tel);
                // Validation runs in order phone, password, verification code. The first failure
                // shows a toast and returns before any parameters are built, so loginWay stays
                // unchanged.
                if (!RegexUtils.isMobile(tel)) {
                    ToastUtils.getInstance().daidaiToastStyleD(mContext,"手机号不正确！");
                    return;
                }
                String password = mRegisterPasswordEdit.getText().toString().trim();
                if (!RegexUtils.isPassword(password)) {
                    ToastUtils.getInstance().daidaiToastStyleD(mContext,"密码应该是6-20位数字和字母组成的！");
                    return;
                }
                // These locals shadow the deviceId and model fields, so registration uses freshly
                // read values rather than the ones cached in initView.
                String deviceId = DayDayUpApp.getApplication().getCloudPushService().getDeviceId();
                LogUtils.erro("注册-onClick-deviceId: "+deviceId);
                String model = APPUtils.getDeviceType();
                LogUtils.erro("注册-onClick-model: "+model);
                String registration = AppConfig.VarChar.ANDROID;
                LogUtils.erro("注册-onClick-registration: "+registration);
                String verCode = mRegisterYzmEdit.getText().toString().trim();
                LogUtils.erro("注册-onClick-verCode: "+verCode);
                if (!RegexUtils.isIdentify(verCode)) {
                    ToastUtils.getInstance().daidaiToastStyleD(mContext,"验证码格式不正确！");
                    return;
                }
                //参数集合的字典
                Map<String,Object> params = new LinkedHashMap<>();
                params.put(AppConfig.VarChar.PARAM_TEL_KEY,tel);
                params.put(AppConfig.VarChar.PARAM_PASSWORD_KEY,password);
                params.put(AppConfig.VarChar.PARAM_DEVICE_ID_KEY,deviceId);
                params.put(AppConfig.VarChar.PARAM_MODEL_KEY,model);
                params.put(AppConfig.VarChar.PARAM_REGISTRATION_KEY,registration);
                params.put(AppConfig.VarChar.PARAM_VER_CODE_KEY,verCode);
                Set<Map.Entry<String, Object>> entrySet1 = params.entrySet();
                for (Map.Entry entry : entrySet1){
                    //密码不写入日志
                    Object logValue = AppConfig.VarChar.PARAM_PASSWORD_KEY.equals(entry.getKey()) ? "***" : entry.getValue();
                    LogUtils.erro("注册-onClick-排好序的参数：key: "+ (String)entry.getKey()+"\tvalue: "+logValue);
                }
                //字符串签名
                String sign = MakeParamsUtils.formatParams(tel,password,deviceId,model,registration,verCode);
                LogUtils.erro("注册-onClick-sign: "+sign);
                //网络请求地址
                String url = AppConfig.Network.URL_REGISTER.replace("sign",sign);
                LogUtils.erro("注册-onClick-url: "+url);
                // Must be set before the request so that onRegisterSuccess, called later, takes
                // the phone-registration path: the new-user toast and the profile editor.
                loginWay = 1;
                mRegisterFragmentPresenter.register(url,params, LoginOrRegisterSuccessfulResultMessageBean.class);
                //通过手机号码注册
                MobclickAgent.onEvent(getActivity(), REGISTER_BY_PHONE_NUMBER);
                break;
            }
            case R.id.register_see_password_img:
                // Toggling does nothing while the box is empty. After each input-type change the
                // cursor is moved back to the end, because setInputType resets the selection.
                if (CommonUtil.notEmpty(mRegisterPasswordEdit.getText().toString().trim())) {
                    if (!isSeePassword) {
                        mRegisterSeePasswordImg.setImageResource(R.drawable.see_password_icon);
                        mRegisterPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        mRegisterSeePasswordImg.setImageResource(R.drawable.no_see_password_icon);
                        mRegisterPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    isSeePassword = !isSeePassword;
                    mRegisterPasswordEdit.setSelection(mRegisterPasswordEdit.getText().length());
                }
                break;
        }
    }

    /**
     * 获取手机验证码成功
     * @param successMessage
     */
    public void onGetIdentifyCodeSuccess(String successMessage) {
        ToastUtils.getInstance().daidaiToastStyleD(mContext,"获取验证码成功！");
    }

    /**
     * 获取手机验证码失败
     * @param message
     */
    public void onGetIdentifyCodeFail(String message) {
        //停止计时
        mCountdownUtils.cancel();
        //恢复倒计时之前的状态
        mCountdownUtils.onFinish();
        ToastUtils.getInstance().daidaiToastStyleD(mContext,message);
    }

    /**
     * 注册成功
     * @param resultsBean
     */
    public void onRegisterSuccess(LoginOrRegisterSuccessfulResultMessageBean resultsBean) {
        // For example, with loginWay 1 (phone registration) the task-complete toast shows "+60";
        // with loginWay 2 to 4 a plain success toast is shown.
        if (loginWay == 1){
            ToastUtils.getInstance().taskCompleteToast(getContext(),"新手任务","呆呆酱新手见面礼","+60");
        }else {
            ToastUtils.getInstance().daidaiToastStyleD(mContext,"登录成功！");
        }
        //保存登录方式
        SPUtils.saveInt(getContext(), AppConfig.VarChar.LOGIN_WAY_KEY, loginWay);
        //保存登录类型
        SPUtils.saveInt(getContext(), AppConfig.VarChar.LOGIN_TYPE, loginWay);
        //保存登录成功是服务器返回的数据
        SaveRegisterOrLoginSuccessfulResultsUtils.saveUserBaseInformation(getContext(),resultsBean);
        //登录推送服务器
        CloudPushService cloudPushService = DayDayUpApp.getDayDayUpApp().getCloudPushService();
        //获取到用户的ID
        String childId = String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        //将用户ID绑定到推送账号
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
        // Stops the app-level timer; only the third-party path restarts it with startAddTime
        // before initTime, while phone registration calls initTime alone.
        DayDayUpApp.getDayDayUpApp().stopAddTime();
        //登录消息服务器
        mEmLoginRetried = false;
        loginEm();
        //首次注册登录需要更新用户信息
        if (loginWay == 1) {
            indexEditorInformationFragment("EditorInformationFragment");
            mRegisterFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DayDayUpApp.getDayDayUpApp().initTime();
                    getActivity().finish();
                }
            }, 500);
        } else {
            mRegisterFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DayDayUpApp.getDayDayUpApp().startAddTime();
                    DayDayUpApp.getDayDayUpApp().initTime();
                    getActivity().finish();
                }
            }, 500);
        }
    }

    /**
     * 登录消息服务器
     */
    private void loginEm() {
        String childId = String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY);
        //登录聊天账号，最后一个参数为登录的回调方法
        EMClient.getInstance().login(childId, childId, new EMCallBack() {
            @Override
            public void onSuccess() {
                //加载所有群组
                EMClient.getInstance().groupManager().loadAllGroups();
                //加载所有会话
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtils.debug("main", "登录聊天服务器成功！");
                //保存用户的状态信息
                saveAppStatus("1");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtils.debug("main", "登录聊天服务器失败！message: " + message + "\tcode: " + code);
                // With no activity or no network, a retry is skipped and the status is reported
                // anyway. When online, a single retry is made, and a second failure stops there.
                if (getActivity()==null||!APPUtils.isOnline(getActivity())) {
                    saveAppStatus("1");
                }else if (!mEmLoginRetried) {
                    mEmLoginRetried = true;
                    loginEm();
                }
            }
        });
    }

    /**
     * 保存用户的状态信息
     *
     * @param status
     */
    private void saveAppStatus(String status) {
        if (!WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(getActivity())){
            return;
        }
        //获取到用户的ID
        String childId = String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        String token = SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY);
        mRegisterFragmentPresenter.saveAppStatus(childId,token,status);
    }

    /**
     * 保存用户的状态信息失败
     * @param message
     */
    public void onSaveAppStatusFailed(String message) {
        LogUtils.debug(TAG,"/onSaveAppStatusFailed/message: "+message);
        if (APPUtils.isOnline(getActivity())){
            LogUtils.debug(TAG,"/onSaveAppStatusFailed/网络连接正常");
        }else {
            ToastUtils.getInstance().daidaiToastStyleD(getActivity(),"网络连接失败");
        }
    }

    /**
     * 保存用户的状态信息成功
     * @param saveAppStatusBean
     */
    public void onSaveAppStatusSuccess(SaveAppStatusBean saveAppStatusBean) {
        LogUtils.debug(TAG,"/onSaveAppStatusSuccess/saveAppStatusBean: "+saveAppStatusBean);
    }

    /**
     * 保存用户的状态信息完成
     */
    public void onSaveAppStatusComplete() {
        LogUtils.debug(TAG,"/onSaveAppStatusComplete");
    }

    /**
     * 进入编辑资料的界面
     */
    private void indexEditorInformationFragment(String indexPageName) {
        Intent intent = new Intent(getActivity(), ThirdActivity.class);
        Bundle bundle =new Bundle();
        bundle.putString("FragmentName",indexPageName);
        intent.putExtra("FragmentInfo", bundle);
        ThirdActivity.startShowActivity(getContext(),intent);
    }

    /**
     * 注册失败
     * @param message
     */
    public void onRegisterFail(String message) {
        ToastUtils.getInstance().daidaiToastStyleD(mContext,message);
    }

    /**
     * 第三方平台（QQ、微信、微博）的授权和登录回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.erro("开始授权！");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Reads the "uid" and "name" keys from the platform's user-info map; a missing key
            // gives null, which is then passed on into the parameters and signature.
            uid = data.get("uid");
            nickName = data.get("name");
            if (platform.equals(SHARE_MEDIA.QQ)) {
                unionid = data.get("unionid");
                qqLoginWay(uid,nickName,unionid);
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                weChatLoginWay(uid,nickName);
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                blogLoginWay(uid,nickName);
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtils.erro("授权错误:" + t.getMessage() );
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"授权错误！");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.erro("取消授权！" );
        }
    };

    /**
     * QQ登录认证方式
     */
    private void qqLoginWay(String uid,String nickName,String unionid) {
        //参数集合的字典
        Map<String,Object> params = new LinkedHashMap<>();
        params.put(AppConfig.VarChar.PARAM_QQ_KEY,uid);
        params.put(AppConfig.VarChar.PARAM_UNIONID_KEY,unionid);
        params.put(AppConfig.VarChar.PARAM_QQNAME_KEY,nickName);
        params.put(AppConfig.VarChar.PARAM_DEVICE_ID_KEY,deviceId);
        params.put(AppConfig.VarChar.PARAM_MODEL_KEY,model);
        //字符串签名
        String sign = MakeParamsUtils.formatParams(uid,unionid,nickName,deviceId,model);
        //网络请求地址
        String url = AppConfig.Network.URL_QQ_LOGIN.replace("sign",sign);
        LogUtils.erro("QQ登录请求的url："+url);
        mRegisterFragmentPresenter.loginByQQ(url,params, LoginOrRegisterSuccessfulResultMessageBean.class);
    }

    /**
     * 微信登录认证方式
     * @param nickName
     */
    private void weChatLoginWay(String uid,String nickName) {
        Map<String,Object> params = new LinkedHashMap<>();
        params.put(AppConfig.VarChar.PARAM_WECHAT_KEY,uid);
        params.put(AppConfig.VarChar.PARAM_WECHATNAME_KEY,nickName);
        params.put(AppConfig.VarChar.PARAM_DEVICE_ID_KEY,deviceId);
        params.put(AppConfig.VarChar.PARAM_MODEL_KEY,model);
        //字符串签名
        String sign = MakeParamsUtils.formatParams(uid,nickName,deviceId,model);
        //网络请求地址
        String url = AppConfig.Network.URL_WEIXIN_LOGIN.replace("sign",sign);
        LogUtils.erro("微信登录请求的url："+url);
        mRegisterFragmentPresenter.loginByWEIXIN(url,params, LoginOrRegisterSuccessfulResultMessageBean.class);
    }

    /**
     * 微博登录认证方式
     * @param nickName
     */
    private void blogLoginWay(String uid,String nickName) {
        Map<String,Object> params = new LinkedHashMap<>();
        params.put(AppConfig.VarChar.PARAM_BLOG_KEY,uid);
        params.put(AppConfig.VarChar.PARAM_BLOGNAME_KEY,nickName);
        params.put(AppConfig.VarChar.PARAM_DEVICE_ID_KEY,deviceId);
        params.put(AppConfig.VarChar.PARAM_MODEL_KEY,model);
        //字符串签名
        String sign = MakeParamsUtils.formatParams(uid,nickName,deviceId,model);
        //网络请求地址
        String url = AppConfig.Network.URL_SINA_LOGIN.replace("sign",sign);
        LogUtils.erro("微博登录请求的url："+url);
        mRegisterFragmentPresenter.loginBySINA(url,params, LoginOrRegisterSuccessfulResultMessageBean.class);
    }
}
