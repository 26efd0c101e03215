/*
 * Drives the mine page. Each request method builds a new request object with this presenter as its
 * handler and starts it; all but the robot request first read the child id and token from SPUtils.
 * Replies come back through handleResult, and a parse helper for each code turns the JSON into a
 * bean. It then calls the activity only when the bean is present and its success flag holds; the
 * user info path alone also reports a rejected reply. Saving chat status goes through an RxJava
 * call instead, which reports success, failure and completion to the same activity.
 */
package com.example.administrator.daidaiabu.implement.activity.mine;

import com.example.administrator.daidaiabu.bean.fragment.mine.UnreadNumberBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.UserMessageBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.bean.robot.UnFinishTaskNumberBean;
import com.example.administrator.daidaiabu.bean.view.mine.DaidaiRobotBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.get.RequestDaiJianRobotHttp;
import com.example.administrator.daidaiabu.network.get.RequestUnCompletedTaskCountHttp;
import com.example.administrator.daidaiabu.network.get.RequestUnreadNumberHttp;
import com.example.administrator.daidaiabu.network.get.RequestUserInfoHttp;
import com.example.administrator.daidaiabu.presenter.activity.mine.MineActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.mine.MineActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.SaveLoginUserInfo;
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
 * Presenter for the mine screen. The four HTTP requests pass this object as their handler, so
 * replies come back through handleResult and handleError, which tell them apart by code: 304 user
 * info, 305 Daijiang robot data, 263 unread message counts, 295 uncompleted task count.
 */
public class MineActivityPresenterImp implements MineActivityPresenter, IResultHandler {
    /*我的页面Activity*/
    private MineActivity mMineActivity;

    public MineActivityPresenterImp(MineActivity mineActivity) {
        // The activity serves as the Context for SPUtils reads and receives every callback.
        this.mMineActivity = mineActivity;
    }

    @Override
    public void requestDaiDaiRobotData() {
        //请求呆酱Robot数据，不带参数
        RequestDaiJianRobotHttp mRequestDaiJianRobotHttp = new RequestDaiJianRobotHttp(this);
        // Nothing is read from SPUtils here, unlike the other three requests.
        mRequestDaiJianRobotHttp.get(false);
    }

    @Override
    public void requestUnReadMessageNumberData() {
        //请求未读消息数量（赞我的、回复我的、系统消息）
        RequestUnreadNumberHttp mRequestUnreadNumberHttp = new RequestUnreadNumberHttp(this);
        // The child id and token are read fresh on every call, so newly stored values take effect
        // on the next request without rebuilding the presenter.
        mRequestUnreadNumberHttp.setChild(SPUtils.getLong(mMineActivity, AppConfig.VarChar.CHILD_ID_KEY))
                .setToken(SPUtils.getString(mMineActivity, AppConfig.VarChar.TOKEN_KEY))
                .get(false);
    }

    @Override
    public void requestUserInfoData() {
        //请求用户信息，这个请求的setter不能链式调用
        RequestUserInfoHttp mRequestUserInfoHttp = new RequestUserInfoHttp(this);
        mRequestUserInfoHttp.setChildId(SPUtils.getLong(mMineActivity, AppConfig.VarChar.CHILD_ID_KEY));
        mRequestUserInfoHttp.setToken(SPUtils.getString(mMineActivity, AppConfig.VarChar.TOKEN_KEY));
        mRequestUserInfoHttp.get(false);
    }

    @Override
    public void requestUnCompletedTaskCount() {
        //请求未完成任务的数量
        RequestUnCompletedTaskCountHttp mRequestUnCompletedTaskCountHttp = new RequestUnCompletedTaskCountHttp(this);
        mRequestUnCompletedTaskCountHttp
                .setChildId(String.valueOf(SPUtils.getLong(mMineActivity, AppConfig.VarChar.CHILD_ID_KEY)))
                .setToken(SPUtils.getString(mMineActivity, AppConfig.VarChar.TOKEN_KEY))
                .get(false);
    }

    @Override
    public void sendChatStatus(String childId, String token, String status, String user, String userAccept) {
        /*保存用户的id、用户是否在聊天状态*/
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps these five entries in insertion order; the same five values are also
        // passed to getService separately.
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
                            // The Gson dump only feeds the debug log and does not affect the
                            // outcome.
                            String json = new Gson().toJson(saveUserChatStatusBean);
                            LogUtils.debug("json: " + json);
                            if (saveUserChatStatusBean.getCode() == 0) {
                                mMineActivity.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                                return;
                            }
                        }
                        mMineActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error skips onNext and onComplete, so the activity gets only this
                        // failure call, carrying the exception's message, which may be null.
                        e.printStackTrace();
                        mMineActivity.onSaveUserChatStatusFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // On a normal finish this runs after onNext, so the activity sees success
                        // or failure first and then completion.
                        mMineActivity.onSaveUserChatStatusComplete();
                    }
                });
    }

    @Override
    public void handleStart(int code) {

    }

    @Override
    public void handleResult(String result, int code) {
        // Codes not listed fall through without any action.
        switch (code) {
            // 用户信息
            case 304:
                // Every reply body is logged in full before parsing.
                LogUtils.erro("查询的用户信息：" + result);
                toDealWithUserInfoData(result);
                break;
            // 呆酱Robot数据
            case 305:
                LogUtils.erro("查询的呆酱Robot数据：" + result);
                toDealWithDaiJiangRobotData(result);
                break;
            // 未读消息数量
            case 263:
                LogUtils.erro("查询的未读消息数量：" + result);
                toDealWithUnreadNumberData(result);
                break;
            // 未完成任务数量
            case 295:
                LogUtils.erro("查询的未完成任务数量：" + result);
                toDealWithUnCompletedTaskCountData(result);
                break;
        }
    }

    /**
     * @des 处理用户信息：成功时存入SPUtils再刷新页面；服务器拒绝（如口令失效）时让用户重新登录
     */
    private void toDealWithUserInfoData(String result) {
        // If CommonUtil.notEmpty rejects the parsed bean, neither activity callback runs.
        UserMessageBean mUserMessageBean = JsonHelperUtils.parseObject(result, UserMessageBean.class);
        if (CommonUtil.notEmpty(mUserMessageBean)) {
            // This bean marks success with isResult, while the unread and task beans use code 0.
            if (mUserMessageBean.isResult()) {
                SaveLoginUserInfo.saveLoginUserInfoMethod(mMineActivity, mUserMessageBean);
                mMineActivity.requestUserInfoDataSuccessful();
            } else {
                LogUtils.erro("获取用户信息失败：" + mUserMessageBean.getMessage());
                mMineActivity.requestUserInfoDataError();
            }
        }
    }

    /**
     * @des 处理呆酱Robot数据
     */
    private void toDealWithDaiJiangRobotData(String result) {
        DaidaiRobotBean mDaidaiRobotBean = JsonHelperUtils.parseObject(result, DaidaiRobotBean.class);
        // A bean with isResult false is dropped silently, unlike the user info path, which reports
        // an error.
        if (CommonUtil.notEmpty(mDaidaiRobotBean) && mDaidaiRobotBean.isResult()) {
            mMineActivity.requestDaiJiangRobotDataSuccessful(mDaidaiRobotBean);
        }
    }

    /**
     * @des 处理未读消息数量
     */
    private void toDealWithUnreadNumberData(String result) {
        UnreadNumberBean mUnreadNumberBean = JsonHelperUtils.parseObject(result, UnreadNumberBean.class);
        // Success here means code 0; any other code means no callback at all.
        if (CommonUtil.notEmpty(mUnreadNumberBean) && mUnreadNumberBean.getCode() == 0) {
            mMineActivity.requestUnReadMessageNumberDataSuccessful(mUnreadNumberBean);
        }
    }

    /**
     * @des 处理未完成任务数量
     */
    private void toDealWithUnCompletedTaskCountData(String result) {
        UnFinishTaskNumberBean mUnFinishTaskNumberBean = JsonHelperUtils.parseObject(result, UnFinishTaskNumberBean.class);
        if (CommonUtil.notEmpty(mUnFinishTaskNumberBean) && mUnFinishTaskNumberBean.getCode() == 0) {
            // Only the count from getResult goes to the activity, not the whole bean.
            mMineActivity.requestUnCompletedTaskCountSuccessful(mUnFinishTaskNumberBean.getResult());
        }
    }

    @Override
    public void handleFinish(int code) {

    }

    @Override
    public void handleError(int code) {
        // A failed request leaves the page as it is; it is only logged.
        LogUtils.erro("我的页面请求失败，code：" + code);
    }
}
