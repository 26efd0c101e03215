/*
 * Connects the phone-binding fragment to three network steps: requesting an SMS code, validating
 * the entered code, and binding the number. Each step runs as an async task with this presenter as
 * its callback target. The results are passed back to the fragment or shown as toasts. When
 * validation succeeds, the fragment is asked to build its binding parameters, which links the
 * validate step to the bind step. A bind counts as successful only when the reply code is the
 * string "0".
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.GetIdentifyCodeInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ModifyUserInformationInterface;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ValidationMessageAuthenticationCodeInterfaces;
import com.example.administrator.daidaiabu.presenter.fragment.mine.BindingPhoneNumberFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.BindingPhoneNumberFragment;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;

import java.util.Map;

/**
 * 绑定手机号页面Fragment的Presenter实现
 */

public class BindingPhoneNumberFragmentPresenterImp implements BindingPhoneNumberFragmentPresenter, GetIdentifyCodeInterfaces, ModifyUserInformationInterface,
        ValidationMessageAuthenticationCodeInterfaces {
    private BindingPhoneNumberFragment mBindingPhoneNumberFragment;

    public BindingPhoneNumberFragmentPresenterImp(BindingPhoneNumberFragment mBindingPhoneNumberFragment) {
        this.mBindingPhoneNumberFragment = mBindingPhoneNumberFragment;
    }

    /**
     * 获取手机验证码
     */
    @Override
    public void getIdentifyCode(String getIdentifyCodeUrl, Map<String, Object> params,
                                Class<OldBaseBean> registerFragmentGetIdentifyCodeBeanClass) {
        new GetIdentifyCodeTask(getIdentifyCodeUrl, params, registerFragmentGetIdentifyCodeBeanClass,
                BindingPhoneNumberFragmentPresenterImp.this).execute();
    }

    /**
     * 绑定手机号码
     *
     * @param baseBean
     */
    @Override
    public void bindingPhoneNumber(String bindingPhoneNumber, Map<String, Object> params, Class<OldBaseBean> baseBean) {
        // The response class passed in is ignored, and OldBaseBean.class is always used.
        new EditorInformationTask(bindingPhoneNumber, params, OldBaseBean.class, BindingPhoneNumberFragmentPresenterImp.this).execute();
    }

    @Override
    public void validationMessageAuthenticationCode(String getIdentifyCodeUrl, Map<String, Object> params, Class<OldBaseBean> baseBeanClass) {
        new ValidationMessageAuthenticationCodeTask(getIdentifyCodeUrl, params, baseBeanClass,
                BindingPhoneNumberFragmentPresenterImp.this).execute();
    }

    @Override
    public void requestGetIdentifyCodeSuccessful(OldBaseBean mRegisterFragmentGetIdentifyCodeBean) {
        LogUtils.erro("获取验证码成功");
        ToastUtils.getInstance().daidaiToastStyleD(mBindingPhoneNumberFragment.getContext(), "获取验证码成功!");
    }

    @Override
    public void requestGetIdentifyCodeError(String errorStr) {
        LogUtils.erro("获取验证码失败");
        // On a failed code request the fragment is told first, then the error text is shown.
        mBindingPhoneNumberFragment.requestGetIdentifyCodeError();
        ToastUtils.getInstance().daidaiToastStyleD(mBindingPhoneNumberFragment.getContext(), errorStr);
    }

    @Override
    public void submitModifyInformationSuccessful(OldBaseBean bean) {
        LogUtils.erro("绑定成功");
        // When the code is "0", the whole reply goes to the fragment. Any other code only toasts
        // the server's message.
        if (bean.getCode().equals("0")) {
            mBindingPhoneNumberFragment.bindingPhoneNumberSuccessful(bean);

        } else {
            ToastUtils.getInstance().daidaiToastStyleD(mBindingPhoneNumberFragment.getContext(), bean.getMessage());
        }

    }

    @Override
    public void submitModifyInformationError(String message, String errorStr) {
        LogUtils.erro("绑定失败");
        ToastUtils.getInstance().daidaiToastStyleD(mBindingPhoneNumberFragment.getContext(), "绑定失败：" + errorStr);
    }

    @Override
    public void ValidationMessageAuthenticationCodeSuccessful(OldBaseBean oldBaseBean) {
        //配置绑定手机号的参数
        mBindingPhoneNumberFragment.configBindingPhoneParams();
    }

    @Override
    public void ValidationMessageAuthenticationCodeError(String errorStr) {
        ToastUtils.getInstance().daidaiToastStyleD(mBindingPhoneNumberFragment.getContext(), errorStr);
    }
}
