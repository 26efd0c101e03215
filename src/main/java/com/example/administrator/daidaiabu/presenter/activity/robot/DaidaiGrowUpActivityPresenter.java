/*
 * Sends a child's chat status to the server on an IO thread and reports the outcome to
 * DaidaiGrowUpActivity on the Android main thread. sendChatStatus puts the five values into a
 * parameter map and passes them to HttpSubmitManager's service. It asks that service for the
 * saveUserChatStatus call, then routes the response to one of three activity callbacks. Success is
 * reported for a response code of 0, failure for any other code or an error, and complete when the
 * stream ends normally.
 */
package com.example.administrator.daidaiabu.presenter.activity.robot;

import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.BasePresenter;
import com.example.administrator.daidaiabu.ui.activity.robot.DaidaiGrowUpActivity;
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

/**
 * @class describe DaidaiGrowUpActivity presenter
 */
public class DaidaiGrowUpActivityPresenter extends BasePresenter {

    /**
     * Receives every result callback; the observer below calls its methods directly once results
     * are moved to the main thread.
     */
    private DaidaiGrowUpActivity mDaidaiGrowUpActivity;

    public DaidaiGrowUpActivityPresenter(DaidaiGrowUpActivity daidaiGrowUpActivity) {
        mDaidaiGrowUpActivity = daidaiGrowUpActivity;
    }

    // 保存用户聊天状态
    public void sendChatStatus(String childId, String token, String status, String user, String userAccept){

        // A LinkedHashMap iterates keys in the order they are put, so childId, token, status, user
        // and userAcept keep this order; the same values also go to getService.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);
        params.put("user", user);
        params.put("userAcept", userAccept);

        HttpSubmitManager
                .getInstance()
                .getService(childId, token, status, user, userAccept)
                .saveUserChatStatus(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    // Wraps each response in Observable.just, so the observer receives the very
                    // same bean unchanged.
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

                    // Serialises the bean with Gson only to log it; a code of 0 counts as success,
                    // while any other code or a null bean gives the same fixed failure message.
                    @Override
                    public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {

                        if (null != saveUserChatStatusBean){
                            Gson gson = new Gson();
                            String json = gson.toJson(saveUserChatStatusBean);
                            LogUtils.debug("json: "+json);
                            if (saveUserChatStatusBean.getCode() == 0){
                                mDaidaiGrowUpActivity.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                            }else {
                                mDaidaiGrowUpActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                            }
                        }else {
                            mDaidaiGrowUpActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                        }
                    }

                    // An error ends the stream, so onComplete does not follow and the activity
                    // sees only the failed callback, carrying the exception's message, which can
                    // be null.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mDaidaiGrowUpActivity.onSaveUserChatStatusFailed(e.getMessage());
                    }

                    // On a normal end this runs after onNext, so the activity also gets complete
                    // after a non-zero code.
                    @Override
                    public void onComplete() {
                        mDaidaiGrowUpActivity.onSaveUserChatStatusComplete();
                    }
                });
    }
}
