/*
 * Drives a weekly check-in screen: fetching server time and this week's check-in information,
 * performing a check-in, loading a check-in picture, reporting a task completion, and sending a
 * chat status. Requests carry the child id and token read through SPUtils and return through
 * handleResult or handleError, keyed by request code. The task request stores its arguments in
 * fields. The result handler reads them to build the completion toast, and the error handler reads
 * them to resend the request once. The chat status call is an RxJava stream whose callbacks go
 * straight to the SigninActivity.
 */
package com.example.administrator.daidaiabu.implement.activity.mine;

import com.example.administrator.daidaiabu.bean.activity.mine.CurrentTimeBean;
import com.example.administrator.daidaiabu.bean.activity.mine.CurrentWeekSigninInformationBean;
import com.example.administrator.daidaiabu.bean.activity.mine.SigninBean;
import com.example.administrator.daidaiabu.bean.activity.mine.TaskSpecificBean;
import com.example.administrator.daidaiabu.bean.activity.mine.UserSigninHealTheFigureBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.get.RequestCurrentTimeHttp;
import com.example.administrator.daidaiabu.network.get.RequestCurrentWeekSigninInformationHttp;
import com.example.administrator.daidaiabu.network.get.RequestSigninHealTheFigureHttp;
import com.example.administrator.daidaiabu.network.get.RequestSigninHttp;
import com.example.administrator.daidaiabu.network.post.RequestSpecificTaskHttp;
import com.example.administrator.daidaiabu.presenter.activity.mine.SigninActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.mine.SigninActivity;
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

public class SigninActivityPresenterImp implements SigninActivityPresenter, IResultHandler {
    private SigninActivity mSigninActivity;

    /**
     * These fields hold the arguments of the most recent requestTaskIfComplete call. If task
     * requests overlap, both the toast and the retry use the values from the latest call.
     */
    private int type, coin, day;
    private String exp;
    /**
     * This flag is true only while a resent task request is in flight. It is cleared by any task
     * result, or by a second failure, so each run of failures triggers at most one resend.
     */
    private boolean mTaskRetried;

    public SigninActivityPresenterImp(SigninActivity signinActivity) {
        mSigninActivity = signinActivity;
    }

    @Override
    public void requestCurrentTime() {
        // This request needs no child id or token. Its reply is handled under code 288.
        new RequestCurrentTimeHttp(this).get(false);
    }

    @Override
    public void requestCurrentWeekSigninInformation(String weekStartDate, String weekEndDate) {
        RequestCurrentWeekSigninInformationHttp mRequestCurrentWeekSigninInformationHttp = new RequestCurrentWeekSigninInformationHttp(this);
        // The week start and end strings are passed through as given. The reply is handled under
        // code 290, and a failure there reaches requestError.
        mRequestCurrentWeekSigninInformationHttp.setChildId(String.valueOf(SPUtils.getLong(mSigninActivity, AppConfig.VarChar.CHILD_ID_KEY)))
                .setToken(SPUtils.getString(mSigninActivity, AppConfig.VarChar.TOKEN_KEY))
                .setStart(weekStartDate)
                .setEnd(weekEndDate)
                .get(false);
    }

    @Override
    public void requestSignin(String weekStartDate, String type) {
        RequestSigninHttp mRequestSigninHttp = new RequestSigninHttp(this);
        // Here the type is a String, unlike the int type of the task request. The reply is handled
        // under code 291, whose errors reach no case in handleError.
        mRequestSigninHttp.setChildId(String.valueOf(SPUtils.getLong(mSigninActivity, AppConfig.VarChar.CHILD_ID_KEY)))
                .setToken(SPUtils.getString(mSigninActivity, AppConfig.VarChar.TOKEN_KEY))
                .setStart(weekStartDate)
                .setType(type)
                .get(false);
    }

    @Override
    public void requestSigninHealTheFigure() {
        // The reply is handled under code 292. A network error for it is ignored by handleError.
        new RequestSigninHealTheFigureHttp(this).get(false);
    }

    @Override
    public void requestTaskIfComplete(int type, String exp, int day, int coin) {
        // The arguments are saved before sending because the code-1 branches of handleResult and
        // handleError read them back later. The retry works by calling this same method with the
        // saved values.
        this.type = type;
        this.exp = exp;
        this.day = day;
        this.coin = coin;

        // The request is created with 1, the code that both handleResult and handleError treat as
        // the task request. Only type and exp are sent, while day and coin are used only for the
        // toast.
        RequestSpecificTaskHttp mRequestSpecificTaskHttp = new RequestSpecificTaskHttp(this, 1);
        mRequestSpecificTaskHttp.setChildId(String.valueOf(SPUtils.getLong(mSigninActivity, AppConfig.VarChar.CHILD_ID_KEY)));
        mRequestSpecificTaskHttp.setToken(SPUtils.getString(mSigninActivity, AppConfig.VarChar.TOKEN_KEY));
        mRequestSpecificTaskHttp.setType(type);
        mRequestSpecificTaskHttp.setExp(exp);
        mRequestSpecificTaskHttp.post(false);
    }

    @Override
    public void sendChatStatus(String childID, String token, String status, String onlineUser, String status_acept) {
        // The request is built the same way as in the achievement presenter. The request runs on
        // the io scheduler, the flatMap passes each bean through unchanged, and the callbacks run
        // on the main thread.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childID);
        params.put("token", token);
        params.put("status", status);
        params.put("user", onlineUser);
        params.put("userAcept", status_acept);

        Observable<SaveUserChatStatusBean> mObservable;
        Observer<SaveUserChatStatusBean> mObserver;
        mObservable = HttpSubmitManager.getInstance().getService(childID, token, status, onlineUser, status_acept).saveUserChatStatus(params)
                //请求在 io 线程执行
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    @Override
                    public ObservableSource<SaveUserChatStatusBean> apply(SaveUserChatStatusBean saveUserChatStatusBean) throws Exception {
                        return Observable.just(saveUserChatStatusBean);
                    }
                })
                //结果在主线程中处理
                .observeOn(AndroidSchedulers.mainThread());
        //观察者
        mObserver = new Observer<SaveUserChatStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SaveUserChatStatusBean bean) {
                // Code 0 on a non-null bean is the only success. Otherwise the fixed message is
                // sent, and onComplete still follows when the stream ends normally.
                if (bean != null) {
                    String bulider = new Gson().toJson(bean);
                    LogUtils.debug("json: " + bulider);
                    if (bean.getCode() == 0) {
                        mSigninActivity.onSaveUserChatStatusSuccess(bean);
                        return;
                    }
                }
                mSigninActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mSigninActivity.onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mSigninActivity.onSaveUserChatStatusComplete();
            }
        };

        mObservable.subscribe(mObserver);

    }

    @Override
    public void handleStart(int code) {

    }

    @Override
    public void handleResult(String result, int code) {
        // Codes 288, 290, 291 and 292 each go to a dedicated parser, and code 1 is the task
        // request handled inline. Any other code is ignored.
        switch (code) {
            // 当前时间
            case 288:
                LogUtils.erro("请求的当前时间数据：" + result);
                toDealWithCurrentTimeDataOperation(result);
                break;
            // 当前一周的签到信息
            case 290:
                LogUtils.erro("查询的当前一周的签到信息" + result);
                toDealWithCurrentWeekSigninInformationOperation(result);
                break;
            // 签到
            case 291:
                LogUtils.erro("用户签到之后返回的数据：" + result);
                toDealWithSigninDataOperation(result);
                break;
            // 签到治愈图
            case 292:
                LogUtils.erro("签到治愈图的数据：" + result);
                toDealWithSigninHealFigureDataOperation(result);
                break;

            // 完成任务的请求
            case 1:
                LogUtils.erro("完成任务返回的数据：" + result);
                // Any reply to the task request, whether original or resent, clears the retry flag
                // so that a later failure can be resent once again.
                mTaskRetried = false;
                TaskSpecificBean mTaskSpecificBean = JsonHelperUtils.parseObject(result, TaskSpecificBean.class);
                if (CommonUtil.notEmpty(mTaskSpecificBean) && mTaskSpecificBean.ok()) {
                    // A toast appears only when the result status is 1, and only for types 6 and
                    // 5. Type 6 shows the server's bonus, while type 5 shows the stored day and
                    // coin. For example, type 5 with day 3 and coin 10 shows "本周签到第3天" and "+10".
                    // The exp figure always comes from the server.
                    if (mTaskSpecificBean.getResult().getStatus() == 1) {
                        if (type == 6) {
                            ToastUtils.getInstance().taskCompleteToast(mSigninActivity, "日常守护任务", "首次分享签到治愈图", "+" + mTaskSpecificBean.getResult().getBonus(), mTaskSpecificBean.getResult().getExp() + "");
                        } else if (type == 5) {
                            ToastUtils.getInstance().taskCompleteToast(mSigninActivity, "日常守护任务", "本周签到第" + day + "天", "+" + coin, mTaskSpecificBean.getResult().getExp() + "");
                        }
                    }
                }
                break;
        }
    }

    /**
     * @des 处理签到治愈图数据
     */
    private void toDealWithSigninHealFigureDataOperation(String result) {
        UserSigninHealTheFigureBean mUserSigninHealTheFigureBean = JsonHelperUtils.parseObject(result, UserSigninHealTheFigureBean.class);
        // This bean is checked with isResult() rather than ok(). A failure is only logged, so the
        // screen receives no callback.
        if (CommonUtil.notEmpty(mUserSigninHealTheFigureBean) && mUserSigninHealTheFigureBean.isResult()) {
            mSigninActivity.userSigninHealTheFigureSuccessfulOperaion(mUserSigninHealTheFigureBean);
        } else {
            LogUtils.erro("获取签到治愈图失败！");
        }
    }

    /**
     * @des 处理签到数据
     */
    private void toDealWithSigninDataOperation(String result) {
        SigninBean mSigninBean = JsonHelperUtils.parseObject(result, SigninBean.class);
        // A failed parse or a not-ok reply here is the only parse failure in this class that shows
        // a toast to the user.
        if (CommonUtil.notEmpty(mSigninBean) && mSigninBean.ok()) {
            LogUtils.debug("exp: " + mSigninBean.getResult().getExp());
            mSigninActivity.signinSuccessfulOperation(mSigninBean);
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(mSigninActivity, "竟然签到失败，再试试～");
        }
    }

    /**
     * @des 处理当前一周的签到信息
     */
    private void toDealWithCurrentWeekSigninInformationOperation(String result) {
        CurrentWeekSigninInformationBean mCurrentWeekSigninInformationBean = JsonHelperUtils.parseObject(result, CurrentWeekSigninInformationBean.class);
        // A reply that is empty or not ok is dropped silently. A network error for this request
        // still reaches requestError through code 290.
        if (CommonUtil.notEmpty(mCurrentWeekSigninInformationBean) && mCurrentWeekSigninInformationBean.ok()) {
            mSigninActivity.setCurrentWeekSigninInformationData(mCurrentWeekSigninInformationBean);
        }
    }

    /**
     * @des 解析请求的时间数据
     */
    private void toDealWithCurrentTimeDataOperation(String result) {
        CurrentTimeBean mCurrentTimeBean = JsonHelperUtils.parseObject(result, CurrentTimeBean.class);
        if (CommonUtil.notEmpty(mCurrentTimeBean) && mCurrentTimeBean.ok()) {
            // Only the year, month and day from the result are passed on. An empty or not-ok reply
            // leaves the activity without a time.
            mSigninActivity.setCurrentTime(mCurrentTimeBean.getResult().getCurrentYear(), mCurrentTimeBean.getResult().getCurrentMonth(), mCurrentTimeBean.getResult().getCurrentDay());
        }
    }

    @Override
    public void handleFinish(int code) {

    }

    @Override
    public void handleError(int code) {
        // Only the time and weekly-information requests report errors to the activity. Check-in
        // (291), picture (292) and any other codes fall through with no effect.
        switch (code) {
            // 请求的当前时间失败
            case 288:
                mSigninActivity.requestError();
                break;
            // 请求的当前一周签到信息失败
            case 290:
                mSigninActivity.requestError();
                break;
            // 完成任务的请求失败时重新请求
            case 1:
                // Resends the task request with the saved fields once. A second failure in a row
                // is not sent again.
                if (!mTaskRetried) {
                    // The flag is set before the resend so that, if the resent request fails as
                    // well, this branch sees it as true and takes the else path instead of sending
                    // again.
                    mTaskRetried = true;
                    requestTaskIfComplete(type, exp, day, coin);
                } else {
                    // This reset after a second failure lets a later, separate call to
                    // requestTaskIfComplete earn its own single retry.
                    mTaskRetried = false;
                }
                break;
        }

    }
}
