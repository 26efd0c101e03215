/*
 * Loads pages of background images for RobotBackgroundActivity and saves the child's chat status,
 * each as a request on an IO thread whose results are observed on the Android main thread.
 * getBackImgData turns the page number into an int before the request. That int decides whether
 * every outcome goes to the first-page callbacks or to the more-data callbacks. sendChatStatus
 * follows the same pattern without paging. In both methods a response code of 0 is success, and a
 * non-zero code, a null bean or an error is failure. A normal end of the stream triggers the
 * complete callback.
 */
package com.example.administrator.daidaiabu.presenter.activity.robot;

import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.bean.robot.RobotBackgroundBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.BasePresenter;
import com.example.administrator.daidaiabu.ui.activity.robot.RobotBackgroundActivity;
import com.example.administrator.daidaiabu.utils.AppConfig;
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

public class RobotBackgroundActivityPresenter extends BasePresenter {

    /**
     * The only state the two request methods share; all success, failure and complete callbacks go
     * to this activity.
     */
    private RobotBackgroundActivity mRobotBackgroundActivity;

    public RobotBackgroundActivityPresenter(RobotBackgroundActivity robotBackgroundActivity) {
        mRobotBackgroundActivity = robotBackgroundActivity;
    }

    // 获取背景图片数据
    public void getBackImgData(final String pageNo, String pageSize, String token, String childId){
        // Page number and size are stored under the keys from AppConfig.VarChar, followed by token
        // and childId, in this insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(AppConfig.VarChar.PARAM_PAGENO_KEY, pageNo);
        params.put(AppConfig.VarChar.PARAM_PAGESIZE_KEY, pageSize);
        params.put("token", token);
        params.put("childId", childId);

        // Parsed before the request starts, so a non-numeric pageNo throws NumberFormatException
        // here and no request is made; it is final so the anonymous observer can read it.
        final int pageNum = Integer.parseInt(pageNo);

        HttpSubmitManager
                .getInstance()
                .getService(pageNo, pageSize, token, childId)
                .getBackImgData(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<RobotBackgroundBean, ObservableSource<RobotBackgroundBean>>() {
                    // Re-emits each RobotBackgroundBean unchanged.
                    @Override
                    public ObservableSource<RobotBackgroundBean> apply(RobotBackgroundBean robotBackgroundBean) throws Exception {
                        return Observable.just(robotBackgroundBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RobotBackgroundBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Serialises the bean with Gson just for the debug log, then picks the
                    // callback by response code and by page.
                    @Override
                    public void onNext(RobotBackgroundBean robotBackgroundBean) {
                        if (null != robotBackgroundBean){
                            Gson gson = new Gson();
                            String json = gson.toJson(robotBackgroundBean);
                            LogUtils.debug("json: "+json);
                            if (robotBackgroundBean.getCode() == 0){
                                // Page 1 gives onGetBackImgDataSuccess, page 2 or higher gives
                                // onGetBackImgMoreDataSuccess; a pageNo of 0 or below is treated
                                // like page 1.
                                if (pageNum > 1){
                                    mRobotBackgroundActivity.onGetBackImgMoreDataSuccess(robotBackgroundBean);
                                }else {
                                    mRobotBackgroundActivity.onGetBackImgDataSuccess(robotBackgroundBean);
                                }
                            }else {
                                // A non-zero code reports failure with a page-specific message,
                                // for example pageNo "3" gives onGetBackImgMoreDataFailed.
                                if (pageNum > 1){
                                    mRobotBackgroundActivity.onGetBackImgMoreDataFailed("获取更多壁纸内容失败");
                                }else {
                                    mRobotBackgroundActivity.onGetBackImgDataFailed("获取壁纸内容失败");
                                }

                            }
                        }else {
                            if (pageNum > 1){
                                mRobotBackgroundActivity.onGetBackImgMoreDataFailed("获取更多壁纸内容失败");
                            }else {
                                mRobotBackgroundActivity.onGetBackImgDataFailed("获取壁纸内容失败");
                            }

                        }
                    }

                    // Errors are split by page the same way, passing the exception's message,
                    // which may be null, and onComplete does not follow.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (pageNum > 1){
                            mRobotBackgroundActivity.onGetBackImgMoreDataFailed(e.getMessage());
                        }else {
                            mRobotBackgroundActivity.onGetBackImgDataFailed(e.getMessage());
                        }
                    }

                    // Runs after onNext on a normal end, so the activity's first-page or more-data
                    // complete callback comes even after a failure caused by a non-zero code.
                    @Override
                    public void onComplete() {
                        if (pageNum > 1){
                            mRobotBackgroundActivity.onGetBackImgMoreDataComplete();
                        }else {
                            mRobotBackgroundActivity.onGetBackImgDataComplete();
                        }
                    }
                });
    }

    // 保存用户聊天状态
    public void sendChatStatus(String childId, String token, String status, String user, String userAccept){

        // Same five parameters and keys as the chat status requests elsewhere, kept in insertion
        // order by the LinkedHashMap and also passed to getService.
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
                    // Identity step: the saved status bean passes through as is.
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

                    // A code of 0 goes to onSaveUserChatStatusSuccess with the bean; any other
                    // code or a null bean gives the fixed failure text.
                    @Override
                    public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {

                        if (null != saveUserChatStatusBean){
                            Gson gson = new Gson();
                            String json = gson.toJson(saveUserChatStatusBean);
                            LogUtils.debug("json: "+json);
                            if (saveUserChatStatusBean.getCode() == 0){
                                mRobotBackgroundActivity.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                            }else {
                                mRobotBackgroundActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                            }
                        }else {
                            mRobotBackgroundActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                        }
                    }

                    // An error ends this request with only the failed callback, carrying the
                    // exception's message.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mRobotBackgroundActivity.onSaveUserChatStatusFailed(e.getMessage());
                    }

                    // Called on a normal end after onNext, whether the save was reported as
                    // success or failure.
                    @Override
                    public void onComplete() {
                        mRobotBackgroundActivity.onSaveUserChatStatusComplete();
                    }
                });
    }
}
