/*
 * Presenter for the time-hole screen. It starts requests for paged content, tags and the
 * capsule-machine list, receives their raw JSON through the IResultHandler callbacks, parses it
 * and reports to SpaceTimeholeActivity. Content pages are kept in one list, which a refresh
 * replaces and a load-more extends. The single RequestContentResourcesHttp carries the refresh or
 * load-more mode from request to result, so the mode must be set before get is called. Saving the
 * chat status takes a separate path: an RxJava chain runs the call on the io scheduler and
 * delivers the outcome on the main thread.
 */
package com.example.administrator.daidaiabu.implement.activity.content;

import com.example.administrator.daidaiabu.bean.activity.content.ContentResourcesBean;
import com.example.administrator.daidaiabu.bean.activity.content.TimeHoleThomasBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.get.RequestContentResourcesHttp;
import com.example.administrator.daidaiabu.network.get.RequestThomasListHttp;
import com.example.administrator.daidaiabu.network.get.RequestTimeHoleTagsHttp;
import com.example.administrator.daidaiabu.presenter.activity.content.SpaceTimeholeActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.content.SpaceTimeholeActivity;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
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

public class SpaceTimeholeActivityPresenterImp implements SpaceTimeholeActivityPresenter, IResultHandler {
    private SpaceTimeholeActivity mSpaceTimeholeActivity;
    private RequestContentResourcesHttp mRequestContentResourcesHttp;
    /**
     * Accumulated content pages. A refresh clears it, a load-more grows it, and it is passed whole
     * to the view after each ok parse.
     */
    private List<ContentResourcesBean.ResultBean> besultBeanList = new ArrayList<>();

    public SpaceTimeholeActivityPresenterImp(SpaceTimeholeActivity mSpaceTimeholeActivity) {
        this.mSpaceTimeholeActivity = mSpaceTimeholeActivity;
        // One shared instance, so isRefresh, read when the result or error arrives, reflects the
        // mode set by the last requestJuvenileJumpData call.
        mRequestContentResourcesHttp = new RequestContentResourcesHttp(this);
    }

    @Override
    public void requestJuvenileJumpData(boolean isLoadMore) {
        // loadMore or refresh only sets the paging mode on the shared request; it must come before
        // get so the request and the later result handling agree.
        if (isLoadMore) {
            mRequestContentResourcesHttp.loadMore();
        } else {
            mRequestContentResourcesHttp.refresh();
        }
        mRequestContentResourcesHttp.get(true);
    }

    @Override
    public void requestTagsData() {
        // A new request object per call, since tag and capsule-machine requests keep no paging
        // state here.
        new RequestTimeHoleTagsHttp(this).get(true);
    }

    @Override
    public void requestThomasListData() {
        new RequestThomasListHttp(this).get(false);
    }

    /**
     * 保存用户聊天状态
     */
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
                        // Re-emits each response unchanged, so downstream sees exactly what
                        // saveUserChatStatus returned.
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
                // Success needs a non-null body with code 0; a null body or any other code falls
                // through to the fixed failure message below.
                if (saveUserChatStatusBean != null) {
                    String json = new Gson().toJson(saveUserChatStatusBean);
                    LogUtils.debug("json: " + json);
                    if (saveUserChatStatusBean.getCode() == 0) {
                        mSpaceTimeholeActivity.onSaveUserChatStatusSuccess(saveUserChatStatusBean);
                        return;
                    }
                }

                mSpaceTimeholeActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // An error ends the stream, so onComplete is not called after this.
                mSpaceTimeholeActivity.onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Follows onNext on a normal end, so the view gets a success or failure call and
                // then this one.
                mSpaceTimeholeActivity.onSaveUserChatStatusComplete();
            }
        };

        observable.subscribe(observer);
    }

    @Override
    public void handleStart(int mRequestCode) {
        LogUtils.erro("时空洞页面开始请求");
    }

    @Override
    public void handleResult(String mResult, int mRequestCode) {
        // Routes by the request code the request object reports; any code not listed is ignored
        // apart from the start and finish logs.
        switch (mRequestCode) {
            case 258://请求少年跳的数据结果处理
                LogUtils.erro("请求的时空洞少年jump数据：" + mResult);
                toDealWithJuvenileJumpData(mResult);
                break;
            case 307://请求时空洞扭蛋机的数据
                LogUtils.erro("请求的时空洞扭蛋机的数据：" + mResult);
                toDealWithThomasData(mResult);
                break;
        }
    }

    @Override
    public void handleFinish(int mRequestCode) {
        LogUtils.erro("时空洞页面请求结束");
    }

    @Override
    public void handleError(int mRequestCode) {
        switch (mRequestCode) {
            case 258:
                // Passing isRefresh lets the view tell a failed refresh from a failed load-more.
                mSpaceTimeholeActivity.requestJuvenileJumpDataError(mRequestContentResourcesHttp.isRefresh());
                break;
            case 307:
                mSpaceTimeholeActivity.requestThomasNetworkError();
                break;
        }
    }

    //处理时空洞少年jump数据
    private void toDealWithJuvenileJumpData(String mResult) {
        ContentResourcesBean mContentResourcesBean = JsonHelperUtils.parseObject(mResult, ContentResourcesBean.class);
        // JSON that fails to parse goes to the error path, but a bean that parses and is not ok
        // gets no callback at all.
        if (CommonUtil.notEmpty(mContentResourcesBean)) {
            if (mContentResourcesBean.ok()) {
                List<ContentResourcesBean.ResultBean> list = mContentResourcesBean.getResult();
                // Refresh replaces the whole list. A null or empty result leaves it empty.
                if (mRequestContentResourcesHttp.isRefresh()) {
                    besultBeanList.clear();
                    if (CommonUtil.notEmpty(list)) {
                        besultBeanList.addAll(list);
                    }
                } else {
                    if (CommonUtil.notEmpty(list)) {
                        // Load-more replaces the field with the list mergeList returns for the old
                        // list and the new page.
                        besultBeanList = CommonUtil.mergeList(besultBeanList, list);
                    } else {
                        // An empty load-more page leaves the list as it was and only shows the
                        // no-more-data toast.
                        ToastUtils.getInstance().daidaiToastStyleD(mSpaceTimeholeActivity, "松手啊~人家下面没有啦（//▽//）");
                    }
                }

                // Called even when nothing was added, so the view always receives the current full
                // list.
                mSpaceTimeholeActivity.requestJuvenileJumpDataSuccessful(besultBeanList);
            }
        } else {
            mSpaceTimeholeActivity.requestJuvenileJumpDataError(mRequestContentResourcesHttp.isRefresh());
        }
    }


    //处理时空洞扭蛋机数据
    private void toDealWithThomasData(String mResult) {
        // Same pattern as the content parser: unparsable JSON calls requestThomasDataError, and a
        // parsed bean that is not ok is dropped.
        TimeHoleThomasBean mTimeHoleThomasBean = JsonHelperUtils.parseObject(mResult, TimeHoleThomasBean.class);
        if (CommonUtil.notEmpty(mTimeHoleThomasBean)) {
            if (mTimeHoleThomasBean.ok()) {
                mSpaceTimeholeActivity.requestThomasDataSuccessful(mTimeHoleThomasBean);
            }
        } else {
            mSpaceTimeholeActivity.requestThomasDataError();
        }
    }
}
