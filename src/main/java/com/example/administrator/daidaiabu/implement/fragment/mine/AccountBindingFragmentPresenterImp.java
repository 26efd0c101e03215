/*
 * Backs the account-binding settings screen, showing which of phone, QQ, WeChat and Weibo are
 * linked and letting the user bind, change or unbind each one. Binding state comes from SPUtils
 * preferences and is pushed into the fragment by loginSateOperation. Each row tap sets the shared
 * type field. The dialog callbacks, the authorization result and the server replies read that
 * field later, so a tap must come before any of them. An unbound third-party row starts platform
 * authorization, whose result is sent to the server as a bind request. A bound row shows the
 * shared dialog in remove or modify mode.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ModifyUserInformationInterface;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ReomveBindingInterfaces;
import com.example.administrator.daidaiabu.interfaces.view.mine.BindingOrModifyAccountListener;
import com.example.administrator.daidaiabu.presenter.fragment.mine.AccountBindingFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.fragment.mine.AccountBindingFragment;
import com.example.administrator.daidaiabu.ui.view.dialog.RemoveOrModifyBindingAccountDialog;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 账号绑定设置Fragment的Presenter实现
 */

public class AccountBindingFragmentPresenterImp implements AccountBindingFragmentPresenter, BindingOrModifyAccountListener
        , ModifyUserInformationInterface, ReomveBindingInterfaces {
    private UMShareConfig config;//友盟第三方登录配置参数
    private UMShareAPI mUMShareAPI;//第三方登录调用
    private String uid;//第三方返回的uid
    private String unionid;//联合码
    private String nickName;//第三方返回的昵称
    /**
     * Tapped row: 1 phone, 2 QQ, 3 WeChat, 4 Weibo. It is set only by the click methods and later
     * selects the unbind code, the re-authorization platform, the bind fields and which preference
     * keys are written.
     */
    private int type;
    private RemoveOrModifyBindingAccountDialog mRemoveOrModifyBindingAccountDialog;//解除绑定与修改绑定第三方账号的弹窗
    private AccountBindingFragment mAccountBindingFragment;//账号绑定
    //授权监听回调
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.erro("开始授权！");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The values are kept in fields because submitModifyInformationSuccessful saves this
            // same uid and nickName once the server accepts the bind.
            uid = map.get("uid");
            nickName = map.get("name");
            if (share_media.equals(SHARE_MEDIA.QQ)) {
                unionid = map.get("unionid");
            }else{
                // For WeChat and Weibo the unionid is an empty string rather than null, so
                // configRequestBindingParams takes its shorter signature branch.
                unionid = "";
            }
            configRequestBindingParams(uid, nickName, unionid);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtils.erro("授权错误:" + throwable.getMessage());
            // Only onError tells the user. A cancelled authorization is just logged and leaves the
            // screen unchanged.
            ToastUtils.getInstance().daidaiToastStyleD(mAccountBindingFragment.getContext(), "授权错误！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.erro("取消授权！");
        }
    };

    /**
     * The fragment must be stored first, because both setup calls below take its context.
     */
    public AccountBindingFragmentPresenterImp(AccountBindingFragment mAccountBindingFragment) {
        config = new UMShareConfig();
        this.mAccountBindingFragment = mAccountBindingFragment;
        configUmLoginParam();
        initializeDialog();
    }

    /**
     * 配置友盟登录参数，以备调用
     */
    private void configUmLoginParam() {
        config.isNeedAuthOnGetUserInfo(true);
        config.setSinaAuthType(2);
        // The config is applied to the UMShareAPI instance obtained for the fragment's context, so
        // every later getPlatformInfo call from this presenter uses it.
        mUMShareAPI = UMShareAPI.get(mAccountBindingFragment.getContext());
        mUMShareAPI.setShareConfig(config);
    }

    /**
     * 初始化解除绑定账号的Dialog
     */
    private void initializeDialog() {
        // One dialog instance is built here and reused. The configRemove and configModify methods
        // only switch its mode and listener before each show.
        mRemoveOrModifyBindingAccountDialog = new RemoveOrModifyBindingAccountDialog(mAccountBindingFragment.getContext(),
                false);
        mRemoveOrModifyBindingAccountDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void loginSateOperation() {
        // Values 1 to 4 pick the matching fragment style, and any other stored value changes
        // nothing. The success handlers also call this method to redraw the screen after the
        // stored bindings change.
        int loginWay = SPUtils.getInt(mAccountBindingFragment.getContext(), AppConfig.VarChar.LOGIN_WAY_KEY);
        switch (loginWay) {
            case 1://配置手机号登录的样式
                mAccountBindingFragment.phoneNumberLoginWay();
                break;
            case 2://配置QQ登录的样式
                mAccountBindingFragment.qqLoginWay();
                //配置进入App主页面的参数
                mAccountBindingFragment.umLoginIfBindingPhoneNumber();
                break;
            case 3://配置微信登录的样式
                mAccountBindingFragment.weixinLoginWay();
                //配置进入App主页面的参数
                mAccountBindingFragment.umLoginIfBindingPhoneNumber();
                break;
            case 4://配置微博登录的样式
                mAccountBindingFragment.blogLoginWay();
                //配置进入App主页面的参数
                mAccountBindingFragment.umLoginIfBindingPhoneNumber();
                break;
        }
    }

    /**
     * 点击手机号布局的操作
     */
    @Override
    public void clickPhoneLayoutOperation() {
        type = 1;
        String phoneNumber = SPUtils.getString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PHONE_KEY);
        if (CommonUtil.notEmpty(phoneNumber)) {
            // The phone row never goes through the third-party count, so a stored phone number
            // always gets the modify dialog.
            configModifyDialogAttribute();
        } else {
            LogUtils.erro("跳转到绑定手机页面");
            indexBindingPhoneNumberFragment("BindingPhoneNumberFragment");
        }

    }

    /**
     * 点击QQ布局的操作
     */
    @Override
    public void clickQQLayoutOperation() {
        type = 2;
        String PARAM_QQ = SPUtils.getString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PARAM_QQ_KEY);
        // A stored id means the platform counts as bound, so the user gets a dialog. With no
        // stored id, authorization starts and its result reaches umAuthListener.onComplete.
        if (CommonUtil.notEmpty(PARAM_QQ)) {
            judgeRemoveOrMOdifyShowCorrespondingDialog();
        } else {
            LogUtils.erro("绑定QQ");
            mUMShareAPI.getPlatformInfo(mAccountBindingFragment.getActivity(), SHARE_MEDIA.QQ, umAuthListener);
        }
    }

    /**
     * 点击微信布局套路化操作
     */
    @Override
    public void clickWeixinLayoutOperation() {
        type = 3;
        String PARAM_WECHAT = SPUtils.getString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PARAM_WECHAT_KEY);
        if (CommonUtil.notEmpty(PARAM_WECHAT)) {
            judgeRemoveOrMOdifyShowCorrespondingDialog();
        } else {
            LogUtils.erro("绑定微信");
            mUMShareAPI.getPlatformInfo(mAccountBindingFragment.getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
        }
    }

    /**
     * 点击微博布局套路化操作
     */
    @Override
    public void clickBlogLayoutOperation() {
        type = 4;
        String PARAM_BLOG = SPUtils.getString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PARAM_BLOG_KEY);
        if (CommonUtil.notEmpty(PARAM_BLOG)) {
            judgeRemoveOrMOdifyShowCorrespondingDialog();
        } else {
            LogUtils.erro("绑定微博");
            mUMShareAPI.getPlatformInfo(mAccountBindingFragment.getActivity(), SHARE_MEDIA.SINA, umAuthListener);
        }
    }

    /**
     * 解除绑定套路化操作
     */
    @Override
    public void removeBindOperation() {
        // Each platform sends its own unbind code: QQ "0", WeChat "2", Weibo "1". When type is 1
        // (phone) nothing is sent.
        if (type == 2) {
            configRemoveBindingParam("0");
        } else if (type == 3) {
            configRemoveBindingParam("2");
        } else if (type == 4) {
            configRemoveBindingParam("1");
        }
    }

    /**
     * 修改绑定套路化操作
     */
    @Override
    public void modifyBindOperation() {
        // Modify re-runs authorization for the same platform. The new account then goes through
        // onComplete and a fresh bind request, which replaces the stored uid on success.
        switch (type) {
            case 1://绑定手机号或修改手机号操作
                indexBindingPhoneNumberFragment("BindingPhoneNumberFragment");
                break;
            case 2://绑定QQ或修改QQ操作
                mUMShareAPI.getPlatformInfo(mAccountBindingFragment.getActivity(), SHARE_MEDIA.QQ, umAuthListener);
                break;
            case 3://绑定微信或修改微信操作
                mUMShareAPI.getPlatformInfo(mAccountBindingFragment.getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case 4://绑定微博或修改微博操作
                mUMShareAPI.getPlatformInfo(mAccountBindingFragment.getActivity(), SHARE_MEDIA.SINA, umAuthListener);
                break;
        }
    }

    /**
     * 判断显示修改弹窗还是解除绑定弹窗
     */
    private void judgeRemoveOrMOdifyShowCorrespondingDialog() {
        // The count is never 0 here, because the tapped row's own id was found non-empty. With QQ
        // and WeChat both bound the count is 2 and the remove dialog shows. With only QQ bound the
        // count is 1 and only the modify dialog is offered.
        int threePartiesAccountNumberBinding = calculateThreePartiesAccountNumberBinding();
        if (threePartiesAccountNumberBinding == 1) {//只绑定了一个第三方账号
            configModifyDialogAttribute();
        } else {//绑定了超过一个的第三方账号
            configRemoveDialogAttribute();
        }
    }

    /**
     * 配置解除绑定账号弹窗的属性
     */
    private void configRemoveDialogAttribute() {
        mRemoveOrModifyBindingAccountDialog.setRemoveOrModify(false);
        mRemoveOrModifyBindingAccountDialog.setmBindingOrModifyAccountListener(this);
        mRemoveOrModifyBindingAccountDialog.show();
    }

    /**
     * 配置修改绑定账号弹窗的属性
     */
    private void configModifyDialogAttribute() {
        mRemoveOrModifyBindingAccountDialog.setRemoveOrModify(true);
        mRemoveOrModifyBindingAccountDialog.setmBindingOrModifyAccountListener(this);
        mRemoveOrModifyBindingAccountDialog.show();
    }

    /**
     * 计算一共绑定了几个第三方账号
     */
    private int calculateThreePartiesAccountNumberBinding() {
        // Counts the non-empty stored ids for QQ, WeChat and Weibo. The phone number is not
        // included, so the result ranges from 0 to 3.
        int threePartiesAccountNumberBinding = 0;
        String PARAM_QQ = SPUtils.getString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PARAM_QQ_KEY);//QQ的openid参数
        if (CommonUtil.notEmpty(PARAM_QQ)) {//绑定了QQ
            threePartiesAccountNumberBinding++;
        }

        String PARAM_WECHAT = SPUtils.getString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PARAM_WECHAT_KEY);//微信的openid参数
        if (CommonUtil.notEmpty(PARAM_WECHAT)) {//绑定了微信
            threePartiesAccountNumberBinding++;
        }

        String PARAM_BLOG = SPUtils.getString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PARAM_BLOG_KEY);//微博的openid参数
        if (CommonUtil.notEmpty(PARAM_BLOG)) {//绑定了微博
            threePartiesAccountNumberBinding++;
        }
        LogUtils.erro("threePartiesAccountNumberBinding:" + threePartiesAccountNumberBinding);
        return threePartiesAccountNumberBinding;
    }

    /**
     * 配置QQ，微信，微博绑定参数
     */
    private void configRequestBindingParams(String uid, String nickName, String unionid) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        //区分不同账号登录方式
        String loginWay = "";
        String bindWay = "";
        // 1—手机号,2—QQ，3—微信，4—微博
        int loginTypeInt = SPUtils.getInt(mAccountBindingFragment.getContext(), AppConfig.VarChar.LOGIN_TYPE);

        params.put("childId", SPUtils.getLong(mAccountBindingFragment.getContext(), AppConfig.VarChar.CHILD_ID_KEY));//用户Id
        params.put("token", SPUtils.getString(mAccountBindingFragment.getContext(), AppConfig.VarChar.TOKEN_KEY));//token

        // A stored value outside 1 to 4 leaves loginWay empty, and it is still sent and signed.
        switch (loginTypeInt) {
            case 1:
                loginWay = "TEL";
                break;
            case 2:
                loginWay = "QQ";
                break;
            case 3:
                loginWay = "WECHAT";
                break;
            case 4:
                loginWay = "SINA";
                break;
        }

        params.put("loginType", loginWay);

        // The platform fields use the PARAM_* keys. Only QQ also carries unionid, and it is put in
        // the map even when empty.
        if (type == 2) {
            params.put(AppConfig.VarChar.PARAM_QQ_KEY, uid);
            params.put(AppConfig.VarChar.PARAM_QQNAME_KEY, nickName);
            params.put(AppConfig.VarChar.PARAM_UNIONID_KEY, unionid);
            bindWay = "QQ";
        } else if (type == 3) {
            params.put(AppConfig.VarChar.PARAM_WECHAT_KEY, uid);
            params.put(AppConfig.VarChar.PARAM_WECHATNAME_KEY, nickName);
            bindWay = "WECHAT";
        } else if (type == 4) {
            params.put(AppConfig.VarChar.PARAM_BLOG_KEY, uid);
            params.put(AppConfig.VarChar.PARAM_BLOGNAME_KEY, nickName);
            bindWay = "SINA";
        }
        params.put("bindType", bindWay);
        String sign = "";
        // The unionid joins the signature only when non-empty. Example: a WeChat bind after a
        // phone login signs childId, token, "TEL", uid, nickname and "WECHAT", six values in all.
        // A QQ bind that returned a unionid signs seven.
        if(CommonUtil.notEmpty(unionid)){
             sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(mAccountBindingFragment.getContext(),
                    AppConfig.VarChar.CHILD_ID_KEY)), SPUtils.getString(mAccountBindingFragment.getContext(), AppConfig.VarChar.TOKEN_KEY), loginWay,
                    uid, nickName, bindWay,unionid);
        }else{
             sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(mAccountBindingFragment.getContext(),
                    AppConfig.VarChar.CHILD_ID_KEY)), SPUtils.getString(mAccountBindingFragment.getContext(), AppConfig.VarChar.TOKEN_KEY), loginWay,
                    uid, nickName, bindWay);
        }
        // String.replace swaps every occurrence of the text "sign" in the URL constant for the
        // computed signature.
        String bindThirdPartiesUrl = AppConfig.Network.URL_BIND_ACCOUNT.replace("sign", sign);
        LogUtils.erro("请求的链接：" + bindThirdPartiesUrl);
        // This presenter is passed to the task as its callback target.
        new EditorInformationTask(bindThirdPartiesUrl, params, OldBaseBean.class, AccountBindingFragmentPresenterImp.this).execute();
    }


    /**
     * 配置解除绑定参数
     */
    private void configRemoveBindingParam(String loginWay) {
        // The type code given by removeBindOperation is both sent as "type" and signed, after
        // childId and token.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("childId", SPUtils.getLong(mAccountBindingFragment.getContext(), AppConfig.VarChar.CHILD_ID_KEY));//用户Id
        params.put("token", SPUtils.getString(mAccountBindingFragment.getContext(), AppConfig.VarChar.TOKEN_KEY));//token
        params.put("type", loginWay);

        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(mAccountBindingFragment.getContext(),
                AppConfig.VarChar.CHILD_ID_KEY)), SPUtils.getString(mAccountBindingFragment.getContext(), AppConfig.VarChar.TOKEN_KEY), loginWay);
        String removeBindingUrl = AppConfig.Network.URL_REMOVE_BINDING.replace("sign", sign);
        LogUtils.erro("解除绑定请求的链接：" + removeBindingUrl);
        new RemoveBindingTask(removeBindingUrl, params, OldBaseBean.class, AccountBindingFragmentPresenterImp.this).execute();
    }

    @Override
    public void submitModifyInformationSuccessful(OldBaseBean bean) {
        //保存绑定的第三方账号信息
        if (bean.getCode().equals("0")) {
            switch (type) {
                case 2:
                    SPUtils.saveString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PARAM_QQ_KEY, uid);
                    // Names are saved under QQNAME_KEY, WECHATNAME_KEY and BLOGNAME_KEY, not under
                    // the PARAM_*NAME keys used in the request.
                    SPUtils.saveString(mAccountBindingFragment.getContext(), AppConfig.VarChar.QQNAME_KEY, nickName);
                    break;
                case 3:
                    SPUtils.saveString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PARAM_WECHAT_KEY, uid);
                    SPUtils.saveString(mAccountBindingFragment.getContext(), AppConfig.VarChar.WECHATNAME_KEY, nickName);
                    break;
                case 4:
                    SPUtils.saveString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PARAM_BLOG_KEY, uid);
                    SPUtils.saveString(mAccountBindingFragment.getContext(), AppConfig.VarChar.BLOGNAME_KEY, nickName);
                    break;
            }
            loginSateOperation();//进入登录状态操作
        } else {
            // For any other code the server's message is shown, and nothing is saved.
            ToastUtils.getInstance().daidaiToastStyleD(mAccountBindingFragment.getContext(), bean.getMessage());
        }

    }

    @Override
    public void submitModifyInformationError(String message, String errorStr) {

        ToastUtils.getInstance().daidaiToastStyleD(mAccountBindingFragment.getContext(), errorStr);
    }


    /**
     * 解除绑定返回的数据
     *
     * @param baseBean
     */
    @Override
    public void removeBindingSuccessful(OldBaseBean baseBean) {
        // Writes empty strings to the tapped platform's id and name keys, then redraws the screen
        // from preferences.
        switch (type) {
            case 2:
                SPUtils.saveString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PARAM_QQ_KEY, "");
                SPUtils.saveString(mAccountBindingFragment.getContext(), AppConfig.VarChar.QQNAME_KEY, "");
                break;
            case 3:
                SPUtils.saveString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PARAM_WECHAT_KEY, "");
                SPUtils.saveString(mAccountBindingFragment.getContext(), AppConfig.VarChar.WECHATNAME_KEY, "");
                break;
            case 4:
                SPUtils.saveString(mAccountBindingFragment.getContext(), AppConfig.VarChar.PARAM_BLOG_KEY, "");
                SPUtils.saveString(mAccountBindingFragment.getContext(), AppConfig.VarChar.BLOGNAME_KEY, "");
                break;
        }
        loginSateOperation();//进入登录状态操作
    }

    @Override
    public void removeBindingError(String errorStr) {
        ToastUtils.getInstance().daidaiToastStyleD(mAccountBindingFragment.getContext(), errorStr);
    }

    /**
     * 跳转到绑定手机号（修改手机）码界面
     */
    private void indexBindingPhoneNumberFragment(String typeSign) {
        // ShowActivity is started with a Bundle stored under the "FragmentInfo" extra, and
        // typeSign is placed in that Bundle under "FragmentName".
        Intent mIntent = new Intent(mAccountBindingFragment.getContext(), ShowActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("FragmentName", typeSign);
        mIntent.putExtra("FragmentInfo", mBundle);
        ShowActivity.startShowActivity(mAccountBindingFragment.getContext(), mIntent);
    }
}
