/*
 * Presenter for the activity list screen. It requests the banner and the paged activity list,
 * receives the raw JSON through the IResultHandler callbacks, parses it and reports to
 * ExerciseActivity. List pages go into one kept list, which is replaced when the shared
 * RequestExerciseListHttp is in refresh mode and merged otherwise. The mode set before get must
 * therefore still hold when handleResult runs. Saving the chat status uses an RxJava chain that
 * makes the call on the io scheduler and reports on the main thread.
 */
package com.example.administrator.daidaiabu.implement.activity.exercise;

import com.example.administrator.daidaiabu.bean.activity.exercise.ExerciseFragmentBannerBean;
import com.example.administrator.daidaiabu.bean.activity.exercise.ExerciseFragmentListDataBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.get.RequestBannerHttp;
import com.example.administrator.daidaiabu.network.get.RequestExerciseListHttp;
import com.example.administrator.daidaiabu.presenter.activity.exercise.ExerciseActivityPersenter;
import com.example.administrator.daidaiabu.ui.activity.exercise.ExerciseActivity;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ExerciseActivityPersenterImp implements ExerciseActivityPersenter, IResultHandler {
    private ExerciseActivity mExerciseActivity;
    private RequestExerciseListHttp mRequestExerciseListHttp;
    /**
     * Accumulated activity list, passed whole to the view after each list response that parses.
     */
    private List<ExerciseFragmentListDataBean.MapBean> mExerciseFragmentListDataList = new ArrayList<>();

    public ExerciseActivityPersenterImp(ExerciseActivity mExerciseActivity) {
        this.mExerciseActivity = mExerciseActivity;
        // Kept as one instance so its paging mode survives until the result or error callback.
        mRequestExerciseListHttp = new RequestExerciseListHttp(this);
    }

    @Override
    public void requestExerciseBannerData() {
        RequestBannerHttp mRequestBannerHttp = new RequestBannerHttp(this);
        // The model value is set before get so that it travels with this request; a new banner
        // request is made on each call.
        mRequestBannerHttp.setModel("1");
        mRequestBannerHttp.get(true);
    }

    @Override
    public void requesyExerciseListData(boolean isRefreshing) {
        //设置活动列表的请求参数
        mRequestExerciseListHttp.setChildId(SPUtils.getLong(mExerciseActivity, AppConfig.VarChar.CHILD_ID_KEY));
        mRequestExerciseListHttp.setWord("");
        mRequestExerciseListHttp.setRule("0");
        mRequestExerciseListHttp.setType("0");
        // A true isRefreshing selects loadMore and false selects refresh. The mode is stored on
        // the request and read back by isRefresh when the list arrives.
        if (isRefreshing) {
            mRequestExerciseListHttp.loadMore();
        } else {
            mRequestExerciseListHttp.refresh();
        }
        mRequestExerciseListHttp.get(true);
    }

    @Override
    public void sendChatStatus(String childId, String token, String status, String user, String userAccept) {
        // 参数
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        // The same five values go into the form map and are also passed to getService.
        paramsMap.put("childId", childId);
        paramsMap.put("token", token);
        paramsMap.put("status", status);
        paramsMap.put("user", user);
        paramsMap.put("userAcept", userAccept);

        Observable<SaveUserChatStatusBean> observable = HttpSubmitManager.getInstance()
                .getService(childId, token, status, user, userAccept)
                .saveUserChatStatus(paramsMap)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    @Override
                    public ObservableSource<SaveUserChatStatusBean> apply(SaveUserChatStatusBean saveUserChatStatusBean) throws Exception {
                        // Re-emits each response unchanged.
                        return Observable.just(saveUserChatStatusBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());


        Observer<SaveUserChatStatusBean> observer = new Observer<SaveUserChatStatusBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {
                // Only a non-null body with code 0 counts as saved; anything else reports the
                // fixed failure text.
                if (saveUserChatStatusBean != null) {
                    String json = new Gson().toJson(saveUserChatStatusBean);
                    LogUtils.debug("json: " + json);
                    if (saveUserChatStatusBean.getCode() == 0) {
                        mExerciseActivity.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                        return;
                    }
                }

                mExerciseActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // onError ends the stream, so onComplete does not follow it.
                mExerciseActivity.onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mExerciseActivity.onSaveUserChatStatusComplete();
            }
        };

        observable.subscribe(observer);
    }

    @Override
    public void handleStart(int mRequestCode) {
    }

    @Override
    public void handleResult(String mResult, int mRequestCode) {
        // Routes by request code; any other code is ignored.
        switch (mRequestCode) {
            case 259://活动的Banner
                LogUtils.erro("获取活动轮播图数据：" + mResult);
                toDealWithExerciseBannerDataOperation(mResult);
                break;
            case 297://活动列表
                LogUtils.erro("获取的活动列表数据：" + mResult);
                toDealWithExerciseListDataOperation(mResult);
                break;

        }
    }

    //处理活动列表
    private void toDealWithExerciseListDataOperation(String mResult) {
        ExerciseFragmentListDataBean mExerciseFragmentListDataBean = JsonHelperUtils.parseObject(mResult, ExerciseFragmentListDataBean.class);
        if (CommonUtil.notEmpty(mExerciseFragmentListDataBean)) {
            // A false result skips the list update and shows the no-more-data toast, but still
            // reports the unchanged list as a success.
            if (mExerciseFragmentListDataBean.isResult()) {
                List<ExerciseFragmentListDataBean.MapBean> mapBeanList = mExerciseFragmentListDataBean.getMap();
                // Refresh clears and refills the kept list. Otherwise the field is replaced with
                // what mergeList returns for the old list and the new page.
                if (mRequestExerciseListHttp.isRefresh()) {
                    mExerciseFragmentListDataList.clear();
                    mExerciseFragmentListDataList.addAll(mapBeanList);
                } else {
                    mExerciseFragmentListDataList = CommonUtil.mergeList(mExerciseFragmentListDataList, mapBeanList);
                }
            } else {
                ToastUtils.getInstance().daidaiToastStyleD(mExerciseActivity, "松手啊~人家下面没有啦（//▽//）");
            }

            // Reached for both true and false results, so the view receives the current full list
            // either way.
            mExerciseActivity.requestExerciseListDataSuccessful(mExerciseFragmentListDataList);
        } else {
            mExerciseActivity.requestError();
        }
    }

    //处理活动的Banner
    private void toDealWithExerciseBannerDataOperation(String mResult) {
        ExerciseFragmentBannerBean mExerciseFragmentBannerBean = JsonHelperUtils.parseObject(mResult, ExerciseFragmentBannerBean.class);
        if (CommonUtil.notEmpty(mExerciseFragmentBannerBean)) {
            // A parsed banner whose isResult is false gets no callback; only an unparsable
            // response reports requestError.
            if (mExerciseFragmentBannerBean.isResult()) {
                mExerciseActivity.requestExerciseBannerDataSuccessful(mExerciseFragmentBannerBean);
            }
        } else {
            mExerciseActivity.requestError();
        }
    }


    @Override
    public void handleFinish(int mRequestCode) {
    }

    @Override
    public void handleError(int mRequestCode) {
        // Every error code, banner or list, goes to the same requestError, so the view cannot tell
        // which request failed.
        mExerciseActivity.requestError();
    }
}
