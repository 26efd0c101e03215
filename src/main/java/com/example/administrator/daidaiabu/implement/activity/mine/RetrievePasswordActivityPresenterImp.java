/*
 * Backs the retrieve-password page through three operations: requesting an identify code,
 * validating that code, and saving chat status. The first two each start a new task with this
 * presenter as its callback. The task's success or error method here then passes the result on to
 * the activity. Chat status uses an RxJava call that reports straight to the activity, and no
 * state is kept besides the activity reference.
 */
package com.example.administrator.daidaiabu.implement.activity.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.activity.mine.RetrievePasswordActivityGetIdentifyCodeBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.GetIdentifyCodeTask;
import com.example.administrator.daidaiabu.implement.fragment.mine.ValidationMessageAuthenticationCodeTask;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.GetIdentifyCodeInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ValidationMessageAuthenticationCodeInterfaces;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.activity.mine.RetrievePasswordActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.mine.RetrievePasswordActivity;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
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
 * Presenter for the retrieve-password screen. It is also the callback of the identify-code and
 * code-validation tasks, so their outcomes arrive here and are forwarded to the activity.
 */
public class RetrievePasswordActivityPresenterImp implements RetrievePasswordActivityPresenter,
        GetIdentifyCodeInterfaces, ValidationMessageAuthenticationCodeInterfaces {
    /*找回密码Activity*/
    private RetrievePasswordActivity mRetrievePasswordActivity;

    public RetrievePasswordActivityPresenterImp(RetrievePasswordActivity retrievePasswordActivity) {
        // Every result, from the tasks and from the RxJava call, ends at this activity.
        this.mRetrievePasswordActivity = retrievePasswordActivity;
    }

    /**
     * A new task is started on each call with this presenter as callback, so its outcome arrives
     * at requestGetIdentifyCodeSuccessful or requestGetIdentifyCodeError.
     */
    @Override
    public void getIdentifyCode(String url, Map<String, Object> params, Class<RetrievePasswordActivityGetIdentifyCodeBean> modelClass) {
        // GetIdentifyCodeTask takes Class<OldBaseBean>; the bean here extends OldBaseBean, so the
        // raw cast only widens the type.
        new GetIdentifyCodeTask(url, params, (Class) modelClass, this).execute();
    }

    @Override
    public void validationMessageAuthenticationCode(String url, Map<String, Object> params, Class<OldBaseBean> modelClass) {
        // No cast is needed here, since the parameter is already Class<OldBaseBean>; the outcome
        // comes back through the two Validation callbacks below.
        new ValidationMessageAuthenticationCodeTask(url, params, modelClass, this).execute();
    }

    @Override
    public void sendChatStatus(String childId, String token, String status, String user, String userAccept) {
        /*保存用户的id、用户是否在聊天状态*/
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // These are the same five entries, with the same userAcept key, as in
        // MineActivityPresenterImp.
        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);
        params.put("user", user);
        params.put("userAcept", userAccept);
        // The call runs on the io scheduler, and the observer gets its callbacks on the main
        // thread, so the activity can update views from them.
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
                        // Success means a non-null bean with code 0. A null bean and a non-zero
                        // code both end in the same fixed failure message.
                        if (saveUserChatStatusBean != null) {
                            // Only used for the debug log.
                            String json = new Gson().toJson(saveUserChatStatusBean);
                            LogUtils.debug("json: " + json);
                            if (saveUserChatStatusBean.getCode() == 0) {
                                mRetrievePasswordActivity.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                                return;
                            }
                        }
                        mRetrievePasswordActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream, so onComplete is not called and the activity
                        // receives just this failure.
                        e.printStackTrace();
                        mRetrievePasswordActivity.onSaveUserChatStatusFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // On a normal finish this follows onNext, after the success or failure
                        // call.
                        mRetrievePasswordActivity.onSaveUserChatStatusComplete();
                    }
                });
    }

    @Override
    public void requestGetIdentifyCodeSuccessful(OldBaseBean oldBaseBean) {
        // Only the server's message text is passed on; the rest of the bean is not used.
        mRetrievePasswordActivity.onGetIdentifyCodeSuccess(oldBaseBean.getMessage());
    }

    @Override
    public void requestGetIdentifyCodeError(String errorMessage) {
        // The error text is handed over unchanged for the activity to show.
        mRetrievePasswordActivity.onGetIdentifyCodeFail(errorMessage);
    }

    /**
     * The bean's contents are ignored; passing validation alone moves the page on.
     */
    @Override
    public void ValidationMessageAuthenticationCodeSuccessful(OldBaseBean oldBaseBean) {
        // 验证通过，下一步进入设置密码页面
        mRetrievePasswordActivity.validationSuccessful();
    }

    @Override
    public void ValidationMessageAuthenticationCodeError(String errorMessage) {
        // The activity has no failure callback for this step, so the server's message is shown
        // here, e.g. a wrong code.
        ToastUtils.getInstance().daidaiToastStyleD(mRetrievePasswordActivity, errorMessage);
    }
}
