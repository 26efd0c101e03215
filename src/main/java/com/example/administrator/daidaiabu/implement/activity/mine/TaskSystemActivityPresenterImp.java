/*
 * Drives the task-system screen. It loads the task list, asks the server whether a daily task's
 * reward can be claimed, and saves the user's chat status. The two task requests read the child id
 * and token from SPUtils and report back through this class's IResultHandler methods, where
 * handleResult branches on the code. The chat-status request runs through an RxJava chain instead
 * and calls the activity straight from its observer. The field type carries the task type from
 * requestTaskIfComplete to handleResult, so the toast text follows the most recent completion
 * request.
 */
package com.example.administrator.daidaiabu.implement.activity.mine;

import com.example.administrator.daidaiabu.bean.activity.mine.TaskSpecificBean;
import com.example.administrator.daidaiabu.bean.activity.mine.TaskSystemBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.get.RequestTaskListHttp;
import com.example.administrator.daidaiabu.network.post.RequestSpecificTaskHttp;
import com.example.administrator.daidaiabu.presenter.activity.mine.TaskSystemActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.mine.TaskSystemActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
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

/**
 * 任务系统的Presenter层的说明类
 */

public class TaskSystemActivityPresenterImp implements TaskSystemActivityPresenter, IResultHandler {
    /*任务系统Activity*/
    private TaskSystemActivity mTaskSystemActivity;
    /**
     * Type of the last completion request. handleResult reads it to choose the toast text.
     */
    private int type;

    /**
     * The activity is held for the presenter's whole life and receives every result, both from the
     * handler callbacks and from the RxJava observer.
     */
    public TaskSystemActivityPresenterImp(TaskSystemActivity taskSystemActivity) {
        this.mTaskSystemActivity = taskSystemActivity;
    }

    @Override
    public void requestTaskListData() {
        //请求任务列表获取数据
        RequestTaskListHttp mRequestTaskListHttp = new RequestTaskListHttp(this);
        // The child id is stored as a long and sent as its decimal string; the reply comes back
        // through handleResult because this presenter was passed to the request as its handler.
        mRequestTaskListHttp
                .setChildId(String.valueOf(SPUtils.getLong(mTaskSystemActivity, AppConfig.VarChar.CHILD_ID_KEY)))
                .setToken(SPUtils.getString(mTaskSystemActivity, AppConfig.VarChar.TOKEN_KEY))
                .get(false);
    }

    @Override
    public void requestTaskIfComplete(int type) {
        // Stored before the post so that handleResult sees this call's type rather than an
        // earlier one.
        this.type = type;
        //请求当前任务是否完成，主要目的是为了领取奖励
        RequestSpecificTaskHttp mRequestSpecificTaskHttp = new RequestSpecificTaskHttp(this, 1);
        // Uses the same stored child id and token as the list request; the type sent here is also
        // kept in the field so handleResult can pick the toast text.
        mRequestSpecificTaskHttp.setChildId(String.valueOf(SPUtils.getLong(mTaskSystemActivity, AppConfig.VarChar.CHILD_ID_KEY)));
        mRequestSpecificTaskHttp.setToken(SPUtils.getString(mTaskSystemActivity, AppConfig.VarChar.TOKEN_KEY));
        mRequestSpecificTaskHttp.setType(type);
        mRequestSpecificTaskHttp.post(false);
    }

    @Override
    public void sendChatStatus(String childId, String token, String status,
                               String user, String userAccept) {
        /*保存用户的id、用户是否在聊天状态*/
        /*请求的参数，可根据需求进行传参*/
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps the five entries in insertion order; the same five values are also
        // passed one by one to getService below.
        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);
        params.put("user", user);
        params.put("userAcept", userAccept);
        /*请求保存用户聊天状态*/
        HttpSubmitManager.getInstance().getService(childId, token,
                status, user, userAccept).saveUserChatStatus(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    /*原样传递获得的数据*/
                    @Override
                    public ObservableSource<SaveUserChatStatusBean> apply(
                            SaveUserChatStatusBean saveUserChatStatusBean) throws Exception {
                        return Observable.just(saveUserChatStatusBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveUserChatStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Because of observeOn, this runs on the main thread, so the activity
                    // callbacks can touch views. Only a non-null bean with code 0 counts as
                    // success; a bean with code 1 or a null bean falls through to the failed
                    // callback.
                    @Override
                    public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {
                        /*获得数据并进行操作展示*/
                        if (saveUserChatStatusBean != null) {
                            // The bean is turned back into JSON only to log it.
                            String json = new Gson().toJson(saveUserChatStatusBean);
                            LogUtils.debug("json: " + json);
                            if (saveUserChatStatusBean.getCode() == 0) {
                                //保存用户的聊天状态信息成功
                                mTaskSystemActivity.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                                return;
                            }
                        }
                        /*保存用户的聊天状态信息失败*/
                        mTaskSystemActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                    }

                    // In RxJava, onError and onComplete exclude each other, so after an error
                    // onSaveUserChatStatusComplete is not called.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mTaskSystemActivity.onSaveUserChatStatusFailed(e.getMessage());
                    }

                    // Runs after onNext even when onNext reported a failure for a non-zero code,
                    // so the activity can get both the failed and the complete callbacks.
                    @Override
                    public void onComplete() {
                        mTaskSystemActivity.onSaveUserChatStatusComplete();
                    }
                });
    }

    /*请求数据前的操作*/
    @Override
    public void handleStart(int code) {

    }

    /**
     * Example: case 1 with an ok bean, status 1 and a stored type of 7 shows the 午安 toast and then
     * reloads the list. The same reply with status 2 changes nothing on screen.
     */
    @Override
    public void handleResult(String json, int code) {
        // Codes other than 1 and 296 are ignored.
        switch (code) {
            case 1:
                //当前任务是否完成
                LogUtils.erro("任务是否完成：" + json);
                TaskSpecificBean mTaskSpecificBean = JsonHelperUtils.parseObject(json, TaskSpecificBean.class);
                if (CommonUtil.notEmpty(mTaskSpecificBean)) {
                    if (mTaskSpecificBean.ok()) {
                        if (mTaskSpecificBean.getResult().getStatus() == 1) {
                            //可以领奖
                            if (type == 7) {//领取午安
                                // Only type 7 picks the 午安 text; every other type gets the 晚安
                                // text. A bonus of 5 is shown as "+5", while exp is shown without
                                // a sign.
                                ToastUtils.getInstance().taskCompleteToast(mTaskSystemActivity,
                                        "日常守护任务",
                                        "领取午安时间碎片",
                                        "+" + mTaskSpecificBean.getResult().getBonus(),
                                        "" + mTaskSpecificBean.getResult().getExp());
                            } else {//领取晚安
                                ToastUtils.getInstance().taskCompleteToast(mTaskSystemActivity,
                                        "日常守护任务",
                                        "领取晚安时间碎片",
                                        "+" + mTaskSpecificBean.getResult().getBonus(),
                                        "" + mTaskSpecificBean.getResult().getExp());
                            }
                            // The task list is fetched again only after a reward toast; a status
                            // other than 1 skips both the toast and the reload.
                            requestTaskListData();
                        }
                    } else {
                        //失败
                        if (mTaskSpecificBean.getCode() == 307) {
                            // Only code 307 gets a toast and a reload. Any other failing code, or
                            // a null bean, leaves the screen as it is.
                            ToastUtils.getInstance().daidaiToastStyleD(mTaskSystemActivity, "不在时间段内");
                            requestTaskListData();
                        }
                    }
                }
                break;
            case 296:
                //请求成功
                LogUtils.erro("获取的任务列表数据：" + json);
                TaskSystemBean mTaskSystemBean = JsonHelperUtils.parseObject(json, TaskSystemBean.class);
                if (CommonUtil.notEmpty(mTaskSystemBean)) {
                    if (mTaskSystemBean.ok()) {
                        //请求成功
                        mTaskSystemActivity.requestTaskListDataSuccessful(mTaskSystemBean);
                        // The return and the break below both end the method. A null or not-ok
                        // bean reaches the break without telling the activity.
                        return;
                    }
                }
                //请求失败
                break;
        }
    }

    /*请求完成后的操作*/
    @Override
    public void handleFinish(int code) {

    }

    @Override
    public void handleError(int code) {
        // Every code, the task list request and a failed completion request alike, is reported
        // through requestError rather than re-sent.
        mTaskSystemActivity.requestError();
    }
}
