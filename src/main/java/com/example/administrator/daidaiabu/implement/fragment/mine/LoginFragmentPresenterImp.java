/*
 * Presenter for the login screen that starts one AsyncTask per login request and sends the app's
 * status to the server through an RxJava chain. The QQ, Weixin and Sina tasks receive this
 * presenter as their callback, so their results arrive through onLoginSuccess or onLoginFail and
 * are passed on to the fragment. The phone-number task is given the fragment itself instead.
 * saveAppStatus makes its request on the io scheduler and observes on the Android main thread, so
 * its fragment callbacks run on the UI thread.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.LoginOrRegisterSuccessfulResultMessageBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveAppStatusBean;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.LoginIfSuccessfulInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.fragment.mine.LoginFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.LoginFragment;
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

public class LoginFragmentPresenterImp implements LoginFragmentPresenter, LoginIfSuccessfulInterfaces {

    /**
     * Held for the presenter's whole lifetime; every result, from the tasks or the RxJava chain,
     * is forwarded to it.
     */
    private LoginFragment mLoginFragment;

    public LoginFragmentPresenterImp(LoginFragment loginFragment) {
        mLoginFragment = loginFragment;
    }

    @Override
    public void loginByPhoneNumber(String ulr, Map<String, Object> params, Class<LoginOrRegisterSuccessfulResultMessageBean> beanClass) {
        // A new task is built on every call because an AsyncTask instance can be executed only
        // once.
        new LoginByPhoneNumberTask(ulr, mLoginFragment, params, beanClass).execute();
    }

    @Override
    public void loginByQQ(String ulr, Map<String, Object> params, Class<LoginOrRegisterSuccessfulResultMessageBean> beanClass) {
        // Passing this as the callback routes the QQ result back through onLoginSuccess or
        // onLoginFail below.
        new LoginByQQTask(ulr, params, beanClass, this).execute();
    }

    @Override
    public void loginByWEIXIN(String ulr, Map<String, Object> params, Class<LoginOrRegisterSuccessfulResultMessageBean> beanClass) {
        new LoginByWeixinTask(ulr, params, beanClass, this).execute();
    }

    @Override
    public void loginBySINA(String ulr, Map<String, Object> params, Class<LoginOrRegisterSuccessfulResultMessageBean> beanClass) {
        new LoginBySinaTask(ulr, params, beanClass, this).execute();
    }

    @Override
    public void saveAppStatus(String childId, String token, String statusThir) {
        // The LinkedHashMap keeps the entries in insertion order (childId, token, status); the
        // same three values are also passed to getService.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("childId", childId);
        data.put("token", token);
        data.put("status", statusThir);
        Observable<SaveAppStatusBean> observable = HttpSubmitManager.getInstance().getService(childId, token, statusThir)
                .saveAppStatus(data)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveAppStatusBean, ObservableSource<SaveAppStatusBean>>() {
                    @Override
                    public ObservableSource<SaveAppStatusBean> apply(SaveAppStatusBean saveAppStatusBean) throws Exception {
                        return Observable.just(saveAppStatusBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        Observer<SaveAppStatusBean> observer = new Observer<SaveAppStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SaveAppStatusBean saveAppStatusBean) {
                // Any bean that arrives is logged as JSON before its code is checked, which helps
                // when the server reports a failure.
                if (saveAppStatusBean != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(saveAppStatusBean);
                    LogUtils.debug("json: " + json);
                    // Only code 0 counts as success; any other code, like a null bean, sends the
                    // same fixed failure message to the fragment.
                    if (saveAppStatusBean.getCode() == 0) {
                        mLoginFragment.onSaveAppStatusSuccess(saveAppStatusBean);
                    } else {
                        mLoginFragment.onSaveAppStatusFailed("保存APP前后台状态失败");
                    }
                } else {
                    mLoginFragment.onSaveAppStatusFailed("保存APP前后台状态失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Passes the throwable's own message, which may be null for some exceptions.
                mLoginFragment.onSaveAppStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // By the Observer contract onComplete follows onNext on normal termination, so the
                // fragment first gets success or failure and then this call; after onError,
                // onComplete is never called.
                mLoginFragment.onSaveAppStatusComplete();
            }
        };
        // Nothing is sent before this subscribe; it starts the request on the io scheduler.
        observable.subscribe(observer);
    }


    @Override
    public void onLoginSuccess(LoginOrRegisterSuccessfulResultMessageBean loginOrRegisterSuccessfulResultMessageBean) {
        // Callback from the QQ, Weixin and Sina tasks, handed straight to the fragment.
        mLoginFragment.onLoginSuccess(loginOrRegisterSuccessfulResultMessageBean);
    }

    @Override
    public void onLoginFail(String errorStr) {
        mLoginFragment.onLoginFail(errorStr);
    }
}
