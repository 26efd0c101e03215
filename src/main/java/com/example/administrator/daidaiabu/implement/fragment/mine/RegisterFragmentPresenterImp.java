/*
 * Presenter behind RegisterFragment: each request method starts an AsyncTask or an RxJava chain,
 * and the answers come back to the fragment's callbacks. Registration runs a RegisterTask that
 * talks to the fragment directly. The verification-code task and the QQ, WeChat and Sina login
 * tasks instead receive this presenter as their listener and reach the fragment through its
 * interface methods. saveAppStatus builds its own Observable and Observer, so it is the only path
 * here that does not use an AsyncTask. The fragment reference is held for the presenter's lifetime
 * and used by every callback.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.util.Log;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.LoginOrRegisterSuccessfulResultMessageBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveAppStatusBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.GetIdentifyCodeInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.LoginIfSuccessfulInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.fragment.mine.RegisterFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.RegisterFragment;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegisterFragmentPresenterImp implements RegisterFragmentPresenter, LoginIfSuccessfulInterfaces, GetIdentifyCodeInterfaces {
    private static final String TAG = "RegisterFragmentPresent";
    private RegisterFragment mRegisterFragment;

    public RegisterFragmentPresenterImp(RegisterFragment mRegisterFragment) {
        this.mRegisterFragment = mRegisterFragment;
        Log.d(TAG, "RegisterFragmentPresenterImp: ");
    }

    @Override
    public void getIdentifyCode(String url, Map<String, Object> params, Class<OldBaseBean> registerFragmentGetIdentifyCodeBeanClass) {
        // The presenter is passed as the listener, so results arrive in
        // requestGetIdentifyCodeSuccessful or requestGetIdentifyCodeError below.
        new GetIdentifyCodeTask(url, params, registerFragmentGetIdentifyCodeBeanClass, this).execute();
    }

    @Override
    public void register(String url, Map<String, Object> params, Class<LoginOrRegisterSuccessfulResultMessageBean> registerFragmentRegisterBeanClass) {
        // RegisterTask calls the fragment itself, so registration results do not pass through this
        // presenter.
        new RegisterTask(url, mRegisterFragment, params, registerFragmentRegisterBeanClass).execute();
    }

    @Override
    public void loginByQQ(String url, Map<String, Object> params, Class<LoginOrRegisterSuccessfulResultMessageBean> loginFragmentBeanClass) {
        // Login results come back through onLoginSuccess and onLoginFail, which forward them to
        // the fragment's register callbacks.
        new LoginByQQTask(url, params, loginFragmentBeanClass, this).execute();
    }

    @Override
    public void loginByWEIXIN(String url, Map<String, Object> params, Class<LoginOrRegisterSuccessfulResultMessageBean> loginFragmentBeanClass) {
        new LoginByWeixinTask(url, params, loginFragmentBeanClass, this).execute();
    }

    @Override
    public void loginBySINA(String url, Map<String, Object> params, Class<LoginOrRegisterSuccessfulResultMessageBean> loginFragmentBeanClass) {
        new LoginBySinaTask(url, params, loginFragmentBeanClass, this).execute();
    }

    @Override
    public void saveAppStatus(String childId, String token, String status) {
        // LinkedHashMap keeps the insertion order childId, token, status in the map handed to
        // saveAppStatus.
        LinkedHashMap<String, String> appStatusMap = new LinkedHashMap<>();
        appStatusMap.put("childId", childId);
        appStatusMap.put("token", token);
        appStatusMap.put("status", status);
        // subscribeOn runs the request on the IO scheduler, and observeOn delivers the callbacks
        // on the Android main thread. The flatMap re-emits each item unchanged through
        // Observable.just.
        Observable<SaveAppStatusBean> observable = HttpSubmitManager.getInstance().getService(childId, token, status).saveAppStatus(appStatusMap)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveAppStatusBean, ObservableSource<SaveAppStatusBean>>() {
                    @Override
                    public ObservableSource<SaveAppStatusBean> apply(SaveAppStatusBean saveAppStatusMessage) throws Exception {
                        return Observable.just(saveAppStatusMessage);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        Observer<SaveAppStatusBean> saveAppStatusMessageObserver = new Observer<SaveAppStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SaveAppStatusBean saveAppStatusMessage) {
                // Only a non-null reply with code 0 counts as success. Any other reply, including
                // null, falls through to the generic failure message, and the return keeps a
                // success from also reporting failure.
                if (saveAppStatusMessage != null) {
                    Gson gson = new Gson();
                    String saveAppStatusJson = gson.toJson(saveAppStatusMessage);
                    LogUtils.debug("json: " + saveAppStatusJson);
                    if (saveAppStatusMessage.getCode() == 0) {
                        mRegisterFragment.onSaveAppStatusSuccess(saveAppStatusMessage);
                        return;
                    }
                }
                mRegisterFragment.onSaveAppStatusFailed("保存APP前后台状态失败");

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mRegisterFragment.onSaveAppStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

                mRegisterFragment.onSaveAppStatusComplete();

            }
        };

        observable.subscribe(saveAppStatusMessageObserver);
    }

    @Override
    public void onLoginSuccess(LoginOrRegisterSuccessfulResultMessageBean loginFragmentSuccessfulResultMessageBean) {
        mRegisterFragment.onRegisterSuccess(loginFragmentSuccessfulResultMessageBean);
    }

    @Override
    public void onLoginFail(String errorStr) {
        mRegisterFragment.onRegisterFail(errorStr);
    }

    @Override
    public void requestGetIdentifyCodeSuccessful(OldBaseBean oldBaseBean) {
        // The returned bean is not forwarded; the fragment only receives a fixed success text.
        mRegisterFragment.onGetIdentifyCodeSuccess("获取短信验证码成功！");
    }

    @Override
    public void requestGetIdentifyCodeError(String errorStr) {
        mRegisterFragment.onGetIdentifyCodeFail(errorStr);
    }
}
