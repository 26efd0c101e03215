/*
 * Runs three network calls for the main screen: fetching app update info, reporting companion stay
 * time, and saving the app's foreground/background state. Each method builds its parameters and
 * asks HttpSubmitManager for a service. It runs the request on the io scheduler and delivers the
 * response on the Android main thread. An inline observer then turns the response into a success
 * or failure callback on the stored MainActivity, followed by a completion callback when the
 * stream ends without error. Only checkUpdateVersionInfo reuses the inherited mParams map; the
 * other two build a fresh local map per call.
 */
package com.example.administrator.daidaiabu.presenter.activity;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.CheckUpdateVersionInfoBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveAppStatusBean;
import com.example.administrator.daidaiabu.bean.robot.StayTimeBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.BasePresenter;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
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

public class MainActivityPresenter extends BasePresenter {
    /**
     * Receives every result callback; set once in the constructor and never reassigned.
     */
    private MainActivity mMainActivity;

    public MainActivityPresenter(MainActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    // 获取更新App信息
    public void checkUpdateVersionInfo(String type) {
        // Clearing first keeps entries from a previous call out of this request, since mParams is
        // shared instance state.
        mParams.clear();
        mParams.put("type", type);

        Observable<CheckUpdateVersionInfoBean> observable = HttpSubmitManager.getInstance()
                .getService(type)
                .checkUpdateVersionInfo(mParams)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<CheckUpdateVersionInfoBean, ObservableSource<CheckUpdateVersionInfoBean>>() {
                    @Override
                    public ObservableSource<CheckUpdateVersionInfoBean> apply(CheckUpdateVersionInfoBean checkUpdateVersionInfoBean) throws Exception {
                        return Observable.just(checkUpdateVersionInfoBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        Observer<CheckUpdateVersionInfoBean> observer = new Observer<CheckUpdateVersionInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckUpdateVersionInfoBean checkUpdateVersionInfoBean) {
                // A null response, or one whose isResult() is false, falls through to the
                // no-update-info failure message.
                if (checkUpdateVersionInfoBean != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(checkUpdateVersionInfoBean);
                    LogUtils.debug("json: " + json);

                    // Only a true result counts as success; the return skips the failure call
                    // below.
                    if (checkUpdateVersionInfoBean.isResult()) {
                        mMainActivity.onCheckVersionUpdateInfoSuccess(checkUpdateVersionInfoBean.getData());
                        return;
                    }
                }
                mMainActivity.onCheckVersionUpdateInfoFail(mMainActivity.getResources().getString(R.string.there_is_no_update_info));
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Per the RxJava contract, onComplete does not follow an error, so after this only
                // the failure callback has run.
                mMainActivity.onCheckVersionUpdateInfoFail(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after a normal end of the stream, whether onNext reported success or
                // failure.
                mMainActivity.onCheckVersionUpdateInfoComplete();
            }
        };
        observable.subscribe(observer);
    }

    //发送陪伴时长
    public void sendStayTime(String childId, String token, String time, final boolean isExit) {
        // A fresh ordered map per call, so overlapping sends keep separate parameters.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("time", time);

        Observable<StayTimeBean> observable = HttpSubmitManager.getInstance()
                .getService(childId, token, time)
                .sendStatyTime(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<StayTimeBean, ObservableSource<StayTimeBean>>() {
                    @Override
                    public ObservableSource<StayTimeBean> apply(StayTimeBean stayTimeBean) throws Exception {
                        return Observable.just(stayTimeBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                ;

        Observer<StayTimeBean> observer = new Observer<StayTimeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StayTimeBean stayTimeBean) {
                if (stayTimeBean != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(stayTimeBean);
                    LogUtils.debug("json: " + json);
                    // Success here means code 0; any other code, like a null body, takes the
                    // failure path below.
                    if (stayTimeBean.getCode() == 0) {
                        mMainActivity.onSendStayTimeSuccess(stayTimeBean);
                        return;
                    }
                }
                // For example, isExit true with code 1 calls onSendStayTimeFailed, while false
                // calls onSendStayTimeFailedNotExit, both with the same fixed message.
                if (isExit) {
                    mMainActivity.onSendStayTimeFailed("发送陪伴时长失败" );
                } else {
                    mMainActivity.onSendStayTimeFailedNotExit("发送陪伴时长失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Same split as in onNext, but passing the exception's message.
                if (isExit) {
                    mMainActivity.onSendStayTimeFailed(e.getMessage());
                } else {
                    mMainActivity.onSendStayTimeFailedNotExit(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                // Completion is split by isExit the same way.
                if (isExit) {
                    mMainActivity.onSendStayTimeComplete();
                } else {
                    mMainActivity.onSendStayTimeCompleteNotExit();
                }
            }
        };
        observable.subscribe(observer);
    }

    // 保存APP前后台状态
    public void saveAppStatus(String childId, String token, String status) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);

        Observable<SaveAppStatusBean> observable = HttpSubmitManager.getInstance()
                .getService(childId, token, status)
                .saveAppStatus(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveAppStatusBean, ObservableSource<SaveAppStatusBean>>() {
                    @Override
                    public ObservableSource<SaveAppStatusBean> apply(SaveAppStatusBean saveAppStatusBean) throws Exception {
                        return Observable.just(saveAppStatusBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                ;

        Observer<SaveAppStatusBean> observer = new Observer<SaveAppStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SaveAppStatusBean saveAppStatusBean) {
                if (saveAppStatusBean != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(saveAppStatusBean);
                    LogUtils.debug("json: " + json);
                    // Code 0 is success; anything else, or a null response, reports the fixed
                    // save-status failure message.
                    if (saveAppStatusBean.getCode() == 0) {
                        mMainActivity.onSaveAppStatusSuccess(saveAppStatusBean);
                        return;
                    }
                }
                mMainActivity.onSaveAppStatusFailed("保存APP前后台状态失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The message may be null if the exception carries none.
                mMainActivity.onSaveAppStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Not reached after onError.
                mMainActivity.onSaveAppStatusComplete();
            }
        };
        observable.subscribe(observer);
    }
}
