/*
 * Saves the user's chat status from the big picture preview screen. sendChatStatus builds an
 * ordered parameter map, runs the request on the io scheduler and delivers the response on the
 * main thread. An observer then calls the activity's success, failure and completion callbacks,
 * and code 0 is the only success.
 */
package com.example.administrator.daidaiabu.presenter.activity.content;

import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.BasePresenter;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;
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

public class BigPicturePreviewActivityPresenter extends BasePresenter {

    /**
     * Target of the callbacks; assigned once in the constructor.
     */
    private BigPicturePreviewActivity mBigPicturePreviewActivity;

    public BigPicturePreviewActivityPresenter(BigPicturePreviewActivity bigPicturePreviewActivity) {
        mBigPicturePreviewActivity = bigPicturePreviewActivity;
    }

    // 保存用户聊天状态
    public void sendChatStatus(String childId, String token, String status, String user, String userAccept) {
        // A new map per call, so repeated calls do not mix parameters.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);
        params.put("user", user);
        // The accept user is sent under the key userAcept.
        params.put("userAcept", userAccept);

        Observable<SaveUserChatStatusBean> observable = HttpSubmitManager.getInstance()
                .getService(childId, token, status, user, userAccept)
                .saveUserChatStatus(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    @Override
                    public ObservableSource<SaveUserChatStatusBean> apply(SaveUserChatStatusBean saveUserChatStatusBean) throws Exception {
                        return Observable.just(saveUserChatStatusBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                ;

        Observer<SaveUserChatStatusBean> observer = new Observer<SaveUserChatStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {
                // A null response skips logging and goes straight to failure.
                if (saveUserChatStatusBean != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(saveUserChatStatusBean);
                    LogUtils.debug("json: " + json);

                    // 成功
                    if (saveUserChatStatusBean.getCode() == 0) {
                        // Returning here keeps the failure callback from firing after a success.
                        mBigPicturePreviewActivity.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                        return;
                    }
                }
                // Reached when the response is null or its code is non-zero, e.g. code 1 gives the
                // fixed failure message.
                mBigPicturePreviewActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Request errors pass the exception's message, which may be null.
                mBigPicturePreviewActivity.onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Called only when the stream ends without error.
                mBigPicturePreviewActivity.onSaveUserChatStatusComplete();
            }
        };
        observable.subscribe(observer);
    }
}
