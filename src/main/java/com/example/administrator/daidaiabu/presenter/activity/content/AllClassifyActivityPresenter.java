/*
 * Serves the all-categories screen with two network calls: loading every category and saving the
 * user's chat status. Both build an RxJava chain that requests on the io scheduler and delivers on
 * the main thread. An inline observer then maps the response to success or failure callbacks on
 * the stored activity, ending with a completion callback on a normal finish. A response counts as
 * successful only when its code is 0.
 */
package com.example.administrator.daidaiabu.presenter.activity.content;

import com.example.administrator.daidaiabu.bean.activity.content.GetAllClassifyBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.BasePresenter;
import com.example.administrator.daidaiabu.ui.activity.content.AllClassifyActivity;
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

public class AllClassifyActivityPresenter extends BasePresenter {

    /**
     * Receives all callbacks; set once in the constructor.
     */
    private AllClassifyActivity mAllClassifyActivity;

    public AllClassifyActivityPresenter(AllClassifyActivity allClassifyActivity) {
        mAllClassifyActivity = allClassifyActivity;
    }

    // 获取全部分类数据
    public void getAllClassifyData() {
        // Takes no parameters, so getService and getAllClassifyData are called with none.
        Observable<GetAllClassifyBean> observable = HttpSubmitManager.getInstance()
                .getService()
                .getAllClassifyData()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<GetAllClassifyBean, ObservableSource<GetAllClassifyBean>>() {
                    @Override
                    public ObservableSource<GetAllClassifyBean> apply(GetAllClassifyBean getAllClassifyBean) throws Exception {
                        return Observable.just(getAllClassifyBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        Observer<GetAllClassifyBean> observer = new Observer<GetAllClassifyBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetAllClassifyBean getAllClassifyBean) {
                if (getAllClassifyBean != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(getAllClassifyBean);
                    LogUtils.debug("json: " + json);

                    // Code 0 means success; other codes, or a null response, fall to the fixed
                    // failure message below.
                    if (getAllClassifyBean.getCode() == 0) {
                        mAllClassifyActivity.onGetAllClassifyDataSuccess(getAllClassifyBean);
                        return;
                    }
                }
                mAllClassifyActivity.onGetAllClassifyDataFailed("获取全部分类数据失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The exception's message, possibly null, goes to the same failure callback as a
                // bad code, so both cases arrive through one activity method.
                mAllClassifyActivity.onGetAllClassifyDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Only runs on a normal end; after onError the stream does not complete.
                mAllClassifyActivity.onGetAllClassifyDataComplete();
            }
        };
        observable.subscribe(observer);
    }

    // 保存用户聊天状态
    public void sendChatStatus(String childId, String token, String status, String user, String userAccept) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);
        params.put("user", user);
        // The accept user goes out under the key userAcept.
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
                if (saveUserChatStatusBean != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(saveUserChatStatusBean);
                    LogUtils.debug("json: " + json);

                    // 成功
                    if (saveUserChatStatusBean.getCode() == 0) {
                        // The return prevents the failure callback below from also firing.
                        mAllClassifyActivity.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                        return;
                    }
                }

                // Reached for a null response or any non-zero code.
                mAllClassifyActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Errors from the request chain report the exception message instead of the fixed
                // text.
                mAllClassifyActivity.onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext on a normal finish, whichever callback onNext chose.
                mAllClassifyActivity.onSaveUserChatStatusComplete();
            }
        };
        observable.subscribe(observer);
    }

}
