/*
 * Loads the current month's check-in achievement data and check-in records for a child, builds the
 * list of dates for a month calendar, and reports a chat status to the server. The two data
 * requests read the child id and token from SPUtils using the activity as context. They register
 * this presenter as their IResultHandler, so replies return through handleResult and are routed by
 * request code to a parser. The chat status call is a separate RxJava stream whose callbacks go
 * straight to the activity. Every outcome, including failures, is reported back to the single
 * SigninAchievementActivity held from construction.
 */
package com.example.administrator.daidaiabu.implement.activity.mine;

import com.example.administrator.daidaiabu.bean.activity.mine.CurrentMonthSigninAchievementBean;
import com.example.administrator.daidaiabu.bean.activity.mine.CurrentMonthSigninRecordsBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.get.RequestCurrentMonthSigninAchievementRecordsHttp;
import com.example.administrator.daidaiabu.network.get.RequestCurrentMonthSigninRecordsHttp;
import com.example.administrator.daidaiabu.presenter.activity.mine.SigninAchievementActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.mine.SigninAchievementActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.TimeUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class SigninAchievementActivityPresenterImp implements SigninAchievementActivityPresenter, IResultHandler {
    /**
     * The one activity used both as the context for SPUtils reads and as the receiver of every
     * success, failure and error callback, so it must be set before any request is made.
     */
    private SigninAchievementActivity mSigninAchievementActivity;

    public SigninAchievementActivityPresenterImp(SigninAchievementActivity signinAchievementActivity) {
        mSigninAchievementActivity = signinAchievementActivity;
    }

    @Override
    public void requestSigninAchievementRecords(String date) {
        // The child id is stored as a long and sent as its string form, and the date is passed
        // through unchanged. Because this presenter is the handler, the reply is handled by
        // handleResult under code 289.
        RequestCurrentMonthSigninAchievementRecordsHttp mRequestCurrentMonthSigninAchievementRecordsHttp = new RequestCurrentMonthSigninAchievementRecordsHttp(this);
        mRequestCurrentMonthSigninAchievementRecordsHttp.setChildId(String.valueOf(SPUtils.getLong(mSigninAchievementActivity, AppConfig.VarChar.CHILD_ID_KEY)))
                .setToken(SPUtils.getString(mSigninAchievementActivity, AppConfig.VarChar.TOKEN_KEY))
                .setDate(date)
                .get(false);
    }

    @Override
    public void requestCurrentMonthSigninRecords(String date) {
        // Built the same way as the achievement request and differs only in the request class. Its
        // reply is handled under code 294.
        RequestCurrentMonthSigninRecordsHttp mRequestCurrentMonthSigninRecordsHttp = new RequestCurrentMonthSigninRecordsHttp(this);
        mRequestCurrentMonthSigninRecordsHttp.setChildId(String.valueOf(SPUtils.getLong(mSigninAchievementActivity, AppConfig.VarChar.CHILD_ID_KEY)))
                .setToken(SPUtils.getString(mSigninAchievementActivity, AppConfig.VarChar.TOKEN_KEY))
                .setDate(date)
                .get(false);
    }

    @Override
    public void makeDateData(Date currentDate) {
        // Takes the first and last day of the month that contains currentDate, then widens that
        // span to the enclosing week boundaries so the list covers whole weeks.
        Date startDate = TimeUtils.getMonthStart(currentDate);
        Date endDate = TimeUtils.getMonthEnd(currentDate);

        Date weekStartDate = TimeUtils.getFirstDayOfWeek(startDate);
        Date weekEndDate = TimeUtils.getLastDayOfWeek(endDate);

        List<Date> calendarDate = new ArrayList<>();
        // Every date from the widened start to the widened end goes into one list, so it can
        // include trailing days of the previous month and leading days of the next.
        calendarDate.addAll(TimeUtils.findDates(weekStartDate, weekEndDate));

        // The month label is taken from the month start, not from currentDate, and is formatted as
        // a four-digit year, a dash and a two-digit month.
        String currentMonth = TimeUtils.date2String(startDate, "yyyy-MM");

        mSigninAchievementActivity.setCalendarData(calendarDate, currentMonth);
    }

    @Override
    public void sendChatStatus(String childID, String token, String status, String onlineUser, String status_acept) {
        // A LinkedHashMap keeps the five form fields in insertion order. The same five values are
        // also handed to getService.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childID);
        params.put("token", token);
        params.put("status", status);
        params.put("user", onlineUser);
        params.put("userAcept", status_acept);

        Observable<SaveUserChatStatusBean> mObservable;
        Observer<SaveUserChatStatusBean> mObserver;
        // The request is subscribed on the io scheduler. The flatMap re-emits each bean unchanged,
        // and observeOn moves all Observer callbacks to the Android main thread so they can touch
        // the activity.
        mObservable = HttpSubmitManager.getInstance().getService(childID,token,status,onlineUser,status_acept).saveUserChatStatus(params)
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
                // Success needs both a non-null bean and code 0. A null bean or any other code
                // falls through to the fixed failure message, and the bean is logged as JSON first
                // whenever it is non-null.
                if (bean != null) {
                    String bulider = new Gson().toJson(bean);
                    LogUtils.debug("json: " + bulider);
                    if (bean.getCode() == 0) {
                        mSigninAchievementActivity.onSaveUserChatStatusSuccess(bean);
                        return;
                    }
                }
                mSigninAchievementActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
            }

            // Network or parsing errors end the stream here, so onComplete is not called on this
            // path. The activity gets the throwable's message.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mSigninAchievementActivity.onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // In RxJava this runs after onNext when the stream ends normally, so it follows
                // both the success and the failure callback from onNext.
                mSigninAchievementActivity.onSaveUserChatStatusComplete();
            }
        };

        mObservable.subscribe(mObserver);
    }

    @Override
    public void handleStart(int code) {

    }

    @Override
    public void handleResult(String result, int code) {
        // Routes each reply by request code: 289 is achievement data and 294 is this month's
        // records. Any other code is ignored.
        switch (code) {
            // 签到成就
            case 289:
                LogUtils.erro("查询的签到成就数据：" + result);
                toDealWithAchievementDataOperation(result);
                break;
            // 当前月份的签到记录
            case 294:
                LogUtils.erro("查询的当前一个月的签到记录：" + result);
                toDealWithMonthSigninRecordsDataOperation(result);
                break;
        }
    }

    /**
     * @des 处理当前月份的签到记录数据
     */
    private void toDealWithMonthSigninRecordsDataOperation(String result) {
        CurrentMonthSigninRecordsBean mCurrentMonthSigninRecordsBean = JsonHelperUtils.parseObject(result, CurrentMonthSigninRecordsBean.class);
        // A result that parses empty or whose ok() is false produces no callback at all, so the
        // activity hears nothing for that request.
        if (CommonUtil.notEmpty(mCurrentMonthSigninRecordsBean) && mCurrentMonthSigninRecordsBean.ok()) {
            mSigninAchievementActivity.obtionSigninRecordsDataSuccessfulOperation(mCurrentMonthSigninRecordsBean);
        }
    }

    /**
     * @des 解析签到成就的数据
     */
    private void toDealWithAchievementDataOperation(String result) {
        CurrentMonthSigninAchievementBean mCurrentMonthSigninAchievementBean = JsonHelperUtils.parseObject(result, CurrentMonthSigninAchievementBean.class);
        // The same rule as the records parser applies here: the activity is only notified when the
        // bean is non-empty and ok() holds.
        if (CommonUtil.notEmpty(mCurrentMonthSigninAchievementBean) && mCurrentMonthSigninAchievementBean.ok()) {
            mSigninAchievementActivity.obtionSigninAchievementDataScuccessfulOperation(mCurrentMonthSigninAchievementBean);
        }
    }

    @Override
    public void handleFinish(int code) {

    }

    @Override
    public void handleError(int code) {
        // Every request code, 289 and 294 alike, ends in the same requestError callback with no
        // retry.
        mSigninAchievementActivity.requestError();
    }
}
