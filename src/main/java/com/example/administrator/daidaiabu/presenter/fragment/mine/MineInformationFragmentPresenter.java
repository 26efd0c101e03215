/*
 * Saves the user's chat status on the server and reports the outcome to the owning
 * MineInformationFragment. sendChatStatus puts five values into a query map, gets a service from
 * HttpSubmitManager built from the same values, runs the request on the IO scheduler and delivers
 * the response to an Observer on the Android main thread. A response with code 0 goes to the
 * success callback, while a null response, any other code or an error goes to the failure
 * callback.
 */
package com.example.administrator.daidaiabu.presenter.fragment.mine;

import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.presenter.BasePresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.MineInformationFragment;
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

public class MineInformationFragmentPresenter extends BasePresenter {
    /**
     * The fragment that receives every callback; it is set once in the constructor.
     */
    private MineInformationFragment mMineInformationFragment;

    public MineInformationFragmentPresenter(MineInformationFragment mineInformationFragment) {
        mMineInformationFragment = mineInformationFragment;
    }
    /**
     * Returns nothing; the outcome arrives only through the fragment's callbacks, and each call
     * starts a new request.
     */
    public void sendChatStatus(String childId,String token,String status,String user,String userAccept){
        // LinkedHashMap keeps insertion order, so the query entries stay in the order they are put
        // below.
        LinkedHashMap<String,String> paramsMap_Query = new LinkedHashMap<>();

        paramsMap_Query.put("childId",childId);
        paramsMap_Query.put("token",token);
        paramsMap_Query.put("status",status);
        paramsMap_Query.put("user",user);
        paramsMap_Query.put("userAcept",userAccept);

        Observable<SaveUserChatStatusBean> observable = HttpSubmitManager.getInstance()
                .getService(childId,token,status,user,userAccept)
                .saveUserChatStatus(paramsMap_Query)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    @Override
                    public ObservableSource<SaveUserChatStatusBean> apply(SaveUserChatStatusBean saveUserChatStatusBean) throws Exception {
                        return Observable.just(saveUserChatStatusBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        Observer<SaveUserChatStatusBean> observer = new Observer<SaveUserChatStatusBean>() {

            // The Disposable is not kept, so this presenter has no handle to cancel the request.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SaveUserChatStatusBean saveUserChatStatusBean) {
                if (saveUserChatStatusBean != null){
                    Gson gson = new Gson();
                    // The JSON is built only for the debug log line and is not passed on.
                    String json = gson.toJson(saveUserChatStatusBean);
                    LogUtils.debug("json: " + json);
                    // Only code 0 counts as success; for example a response with code 1 gets the
                    // same fixed failure message as a null response.
                    if (saveUserChatStatusBean.getCode() == 0){
                        mMineInformationFragment.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                    }else{
                        mMineInformationFragment.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                    }

                }else{
                    mMineInformationFragment.onSaveUserChatStatusFailed("保存用户聊天状态失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                // Throwable.getMessage can be null, in which case the fragment receives null
                // instead of a message.
                e.printStackTrace();
                mMineInformationFragment.onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // By the RxJava contract this runs only after a normal finish and never after
                // onError, so the fragment does not get both the error and the complete callback.
                mMineInformationFragment.onSaveUserChatStatusComplete();
            }
        };

        // Nothing is sent until this subscribe call.
        observable.subscribe(observer);


    }
}
