/*
 * Sends two requests for the set-password screen and reports their results to the activity given
 * at construction, which is the only state the methods share. updatePassword starts a new
 * UpdatePasswordTask for each call. sendChatStatus puts the five status values into an ordered map
 * and calls saveUserChatStatus on the service from HttpSubmitManager. The call runs on an IO
 * thread and its results are delivered on the main thread. An answer with code 0 goes to
 * onSaveUserChatStatusSuccess; a null answer, another code or an error goes to
 * onSaveUserChatStatusFailed; a normal end of the stream also calls onSaveUserChatStatusComplete.
 */
package com.example.administrator.daidaiabu.implement.activity.mine;

import com.example.administrator.daidaiabu.bean.activity.mine.PasswordOperationActivityUpdatePasswordBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.UpdatePasswordTask;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.activity.mine.PasswordOperationActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.mine.PasswordOperationActivity;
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

/**
 * Presenter for the set-password screen. The password update reports straight to the activity
 * from UpdatePasswordTask; the chat status goes through Retrofit like the other mine screens.
 */
public class PasswordOperationActivityPresenterImp implements PasswordOperationActivityPresenter {
    /*设置密码Activity*/
    private PasswordOperationActivity mPasswordOperationActivity;

    public PasswordOperationActivityPresenterImp(PasswordOperationActivity passwordOperationActivity) {
        // Held for the presenter's whole life, and both requests report to it.
        this.mPasswordOperationActivity = passwordOperationActivity;
    }

    @Override
    public void updatePassword(String url, Map<String, Object> params, Class<PasswordOperationActivityUpdatePasswordBean> modelClass) {
        // A fresh task each time, since an AsyncTask runs only once. It calls the activity's
        // onUpdatePasswordSuccess or onUpdatePasswordFail itself.
        new UpdatePasswordTask(url, mPasswordOperationActivity, params, modelClass).execute();
    }

    @Override
    public void sendChatStatus(String childId, String token, String status, String user, String userAccept) {
        /*保存用户的id、用户是否在聊天状态*/
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The LinkedHashMap keeps insertion order, so the keys run childId, token, status, user,
        // userAcept; the same five values are also passed to getService.
        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);
        params.put("user", user);
        params.put("userAcept", userAccept);
        // subscribeOn puts the request on an IO thread, and observeOn moves every callback below
        // to the main thread, where the activity's views can be touched; the flatMap re-emits each
        // answer unchanged.
        HttpSubmitManager.getInstance().getService(childId, token, status, user, userAccept).saveUserChatStatus(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    @Override
                    public ObservableSource<SaveUserChatStatusBean> apply(SaveUserChatStatusBean saveUserChatStatusBean) throws Exception {
                        return Observable.just(saveUserChatStatusBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveUserChatStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {
                        // A null answer falls through to the failure call. For example, code 0
                        // reports success and returns, while code 1 skips the inner block and
                        // reports the fixed failure text.
                        if (saveUserChatStatusBean != null) {
                            // The whole answer is logged as JSON before its code is checked.
                            String json = new Gson().toJson(saveUserChatStatusBean);
                            LogUtils.debug("json: " + json);
                            if (saveUserChatStatusBean.getCode() == 0) {
                                mPasswordOperationActivity.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                                return;
                            }
                        }
                        mPasswordOperationActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // getMessage may return null, and that null is passed on as it is. RxJava
                        // calls no onComplete after onError, so the complete callback does not run
                        // for a request that fails.
                        mPasswordOperationActivity.onSaveUserChatStatusFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext whenever the stream ends normally, whether onNext
                        // reported success or failure, so the activity can receive both a failed
                        // call and a complete call.
                        mPasswordOperationActivity.onSaveUserChatStatusComplete();
                    }
                });
    }
}
