/*
 * Backs PretendChatActivity with two server calls, one to match the child with a user and one to
 * save the child's chat status. Each method builds a parameter map, asks HttpSubmitManager's
 * service for the request, and runs the request on an IO thread. Results are observed on the
 * Android main thread. A response code of 0 goes to the activity's success callback, and any other
 * code or a null bean goes to its failed callback with a fixed message. Errors pass the exception
 * message to the same failed callback, and a normal end calls the matching complete callback, so
 * the two methods share only the activity reference.
 */
package com.example.administrator.daidaiabu.presenter.activity.robot;

import com.example.administrator.daidaiabu.bean.activity.robot.MatchUserBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.BasePresenter;
import com.example.administrator.daidaiabu.ui.activity.robot.PretendChatActivity;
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

public class PretendChatActivityPresenter extends BasePresenter {

    /**
     * The only state shared by both requests; every callback of both observers is delivered to
     * this activity.
     */
    private PretendChatActivity mPretendChatActivity;

    public PretendChatActivityPresenter(PretendChatActivity pretendChatActivity) {
        mPretendChatActivity = pretendChatActivity;
    }

    // 匹配用户
    public void matchUser(String childId, String token) {
        // Only childId and token are sent; insertion order is kept by the LinkedHashMap and
        // matches the arguments given to getService.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);

        HttpSubmitManager
                .getInstance()
                .getService(childId, token)
                .matchUser(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<MatchUserBean, ObservableSource<MatchUserBean>>() {
                    // Passes each MatchUserBean straight through, so the observer gets exactly
                    // what the service emitted.
                    @Override
                    public ObservableSource<MatchUserBean> apply(MatchUserBean matchUserBean) throws Exception {
                        return Observable.just(matchUserBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MatchUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // For a bean with code 0 the activity gets onMatchUserSuccess with the whole
                    // bean; code 1, say, or a null bean gives onMatchUserFailed with the fixed
                    // text.
                    @Override
                    public void onNext(MatchUserBean matchUserBean) {
                        if (null != matchUserBean){
                            Gson gson = new Gson();
                            String json = gson.toJson(matchUserBean);
                            LogUtils.debug("json: "+json);
                            if (matchUserBean.getCode() == 0){
                                mPretendChatActivity.onMatchUserSuccess(matchUserBean);
                            }else {
                                mPretendChatActivity.onMatchUserFailed("匹配用户失败");
                            }
                        }else {
                            mPretendChatActivity.onMatchUserFailed("匹配用户失败");
                        }

                    }

                    // Errors reach the activity as onMatchUserFailed too, so that method must
                    // accept a null message when the exception has none.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mPretendChatActivity.onMatchUserFailed(e.getMessage());
                    }

                    // Called only when the stream ends without error, after onNext, whether the
                    // match succeeded or was reported as failed.
                    @Override
                    public void onComplete() {
                        mPretendChatActivity.onMatchUserComplete();
                    }
                });

    }

    // 保存用户聊天状态
    public void sendChatStatus(String childId, String token, String status, String user, String userAccept){

        // Same five parameters and key names as the other presenters' chat status requests; the
        // map iterates in this insertion order.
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
                    // Identity step: each saved status bean is re-emitted as is.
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

                    // Code 0 means saved and the bean goes to onSaveUserChatStatusSuccess; any
                    // other code or a null bean reports the fixed failure text.
                    @Override
                    public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {

                        if (null != saveUserChatStatusBean){
                            Gson gson = new Gson();
                            String json = gson.toJson(saveUserChatStatusBean);
                            LogUtils.debug("json: "+json);
                            if (saveUserChatStatusBean.getCode() == 0){
                                mPretendChatActivity.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                            }else {
                                mPretendChatActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                            }
                        }else {
                            mPretendChatActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                        }
                    }

                    // After an error onComplete is not called, so onSaveUserChatStatusFailed is
                    // the last callback the activity gets for this request.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mPretendChatActivity.onSaveUserChatStatusFailed(e.getMessage());
                    }

                    // Follows onNext on a normal end, so the activity sees complete after either a
                    // success or a non-zero code.
                    @Override
                    public void onComplete() {
                        mPretendChatActivity.onSaveUserChatStatusComplete();
                    }
                });
    }
}
