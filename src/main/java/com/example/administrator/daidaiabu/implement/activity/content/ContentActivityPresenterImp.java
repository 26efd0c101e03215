/*
 * Drives the content screen by building the fixed category menu, requesting the resource list and
 * banner, and saving the user's chat status, passing results back to ContentActivity. The list and
 * banner requests take this object as their IResultHandler, so their replies come back through
 * handleResult, which routes by request code to a parser that calls the activity. The resource
 * list is kept in besultBeanList across calls: a refresh replaces its contents, a load-more
 * appends to it, and the whole list is handed to the activity each time. The chat status call uses
 * an RxJava chain instead of the handler callbacks.
 */
package com.example.administrator.daidaiabu.implement.activity.content;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.activity.content.ContentClassificationBean;
import com.example.administrator.daidaiabu.bean.activity.content.ContentResourcesBean;
import com.example.administrator.daidaiabu.bean.activity.exercise.ExerciseFragmentBannerBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.get.RequestBannerHttp;
import com.example.administrator.daidaiabu.network.get.RequestContentResourcesHttp;
import com.example.administrator.daidaiabu.presenter.activity.content.ContentActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.content.ContentActivity;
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

public class ContentActivityPresenterImp implements ContentActivityPresenter, IResultHandler {
    private ContentActivity mContentActivity;
    private RequestContentResourcesHttp mRequestContentResourcesHttp;
    /**
     * These three arrays are read in parallel by index in makeContentClassificationData, so they
     * must stay the same length and in matching order; a shorter id or icon array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] classificationName = new String[]{"头条", "段子", "表情包", "歌机", "绅士", "壁纸", "小视频", "分类"};
    private int[] classificationId = new int[]{1, 2,3,10000, 5,12, 7,10000};
    private int[] classificationIcon = new int[]{R.drawable.fache_tabmenu_news, R.drawable.fache_tabmenu_joke, R.drawable.fache_tabmenu_emoticon, R.drawable.fache_tabmenu_music, R.drawable.fache_tabmenu_gentleman, R.drawable.fache_tabmenu_zhengpian,R.drawable.fache_tabmenu_video,R.drawable.fache_tabmenu_all};
    /**
     * Holds every resource item shown so far; it is reset on refresh and grown on load-more in
     * toDealWithContentResourcesData.
     */
    private List<ContentResourcesBean.ResultBean> besultBeanList = new ArrayList<>();

    public ContentActivityPresenterImp(ContentActivity mContentActivity) {
        this.mContentActivity = mContentActivity;
        // One list request object is kept for the presenter's life, so the mode set on it is still
        // readable when its reply is handled.
        mRequestContentResourcesHttp = new RequestContentResourcesHttp(this);
    }

    @Override
    public void requestContentResourcesData(boolean isRefreshing) {
        //发送数据请求请求
        if (isRefreshing) {
            //加载更多内容
            mRequestContentResourcesHttp.loadMore();
        } else {
            //刷新内容
            mRequestContentResourcesHttp.refresh();
        }
        // The mode is chosen before get is sent; the reply handler later reads the same object's
        // isRefresh.
        mRequestContentResourcesHttp.get(true);
    }

    @Override
    public void requestShufflingFigureData() {
        //轮播请求
        RequestBannerHttp mRequestBannerHttp = new RequestBannerHttp(this);
        mRequestBannerHttp.setModel("0")
                .get(true);
    }

    @Override
    public void makeContentClassificationData() {
        List<ContentClassificationBean.ResultBean> classificationData = new ArrayList<>();
        // Builds one menu entry per name. With the current arrays that makes eight entries; for
        // example, index 3 gives name "歌机", id 10000 and the fache_tabmenu_music icon.
        for (int i = 0; i < classificationName.length; i++) {
            ContentClassificationBean.ResultBean mResultBean = new ContentClassificationBean.ResultBean();
            mResultBean.setId(classificationId[i]);
            mResultBean.setName(classificationName[i]);
            mResultBean.setIcon(classificationIcon[i]);
            classificationData.add(mResultBean);
        }
        mContentActivity.setDataToCommentClassificationAdapter(classificationData);
    }

    @Override
    public void sendChatStatus(String childId, String token,  String status, String user,String userAccept) {

        // LinkedHashMap keeps the keys in insertion order; the same five values are also passed to
        // getService.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);
        params.put("user", user);
        params.put("userAcept", userAccept);

        Observable<SaveUserChatStatusBean> observable = HttpSubmitManager.getInstance()
                .getService(childId, token,  status, user,userAccept)
                .saveUserChatStatus(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SaveUserChatStatusBean, ObservableSource<SaveUserChatStatusBean>>() {
                    @Override
                    public ObservableSource<SaveUserChatStatusBean> apply(SaveUserChatStatusBean chatConfigBean) throws Exception {
                        return Observable.just(chatConfigBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        Observer<SaveUserChatStatusBean> observer = new Observer<SaveUserChatStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SaveUserChatStatusBean chatConfigBean) {
                if (chatConfigBean != null) {
                    // The bean is serialized to JSON only for the debug log.
                    Gson gson = new Gson();
                    String json = gson.toJson(chatConfigBean);
                    LogUtils.debug("json: " + json);
                    if (chatConfigBean.getCode() == 0) {
                        // 保存用户聊天状态 成功
                        mContentActivity.onSaveUserChatStatusSuccess(chatConfigBean);
                        return;
                    }
                }
                // Reached both when the bean is null and when its code is not 0.
                mContentActivity.onSaveUserChatStatusFailed("保存用户聊天状态失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mContentActivity.onSaveUserChatStatusFailed( e.getMessage());
            }

            @Override
            public void onComplete() {
                // Called only on normal termination; RxJava does not call onComplete after
                // onError.
                mContentActivity.onSaveUserChatStatusComplete();
            }
        };
        observable.subscribe(observer);
    }

    @Override
    public void handleStart(int code) {
        LogUtils.debug("发车页面请求开始！");
    }

    @Override
    public void handleResult(String dataString, int code) {
        // Code 258 picks the list parser and 259 the banner parser; any other code is ignored.
        switch (code) {
            case 258:
                //当前界面资源列表
                LogUtils.erro("请求的发车列表资源数据：" + dataString);
                toDealWithContentResourcesData(dataString);
                break;
            case 259:
                //请求Banner
                LogUtils.erro("请求的banner数据：" + dataString);
                toDealWithContentBannerData(dataString);
                break;
            default:
                break;
        }
    }

    /*
     * 处理发车页面的轮播数据
     */
    private void toDealWithContentBannerData(String dataString) {
        // The banner is passed on only if it passes the notEmpty check and its result flag is
        // true; every other case calls requestError.
        ExerciseFragmentBannerBean mExerciseFragmentBannerBean = JsonHelperUtils.parseObject(dataString, ExerciseFragmentBannerBean.class);
        if (CommonUtil.notEmpty(mExerciseFragmentBannerBean)) {
            if (mExerciseFragmentBannerBean.isResult()) {
                mContentActivity.requestContentBannerDataSuccessful(mExerciseFragmentBannerBean);
                return;
            }
        }
        mContentActivity.requestError();
    }

    /*
     * 处理发车页面资源列表数据
     * */
    private void toDealWithContentResourcesData(String dataString) {
        ContentResourcesBean mContentResourcesBean = JsonHelperUtils.parseObject(dataString, ContentResourcesBean.class);
        if (CommonUtil.notEmpty(mContentResourcesBean)) {
            if (mContentResourcesBean.ok()) {
                List<ContentResourcesBean.ResultBean> resultBeanList = mContentResourcesBean.getResult();
                // isRefresh is read when the reply arrives, so it reflects the last refresh or
                // loadMore call made on the shared request object.
                if (mRequestContentResourcesHttp.isRefresh()) {
                    //如果刷新，清空之前的数据
                    besultBeanList.clear();
                    besultBeanList.addAll(resultBeanList);
                } else {
                    //显示更多，追加数据，先判断下返回的数据是否为空
                    if (CommonUtil.notEmpty(resultBeanList)) {
                        //不为空，追加数据
                        besultBeanList = CommonUtil.mergeList(besultBeanList, resultBeanList);
                    } else {
                        //如果为空，提示已经没有更多数据了
                        ToastUtils.getInstance().daidaiToastStyleD(mContentActivity, "松手啊~人家下面没有啦（//▽//）");
                    }
                }
                mContentActivity.requestContentResourecesDataSuccessful(besultBeanList);
            }
        } else {
            // requestError here covers only a reply that fails the notEmpty check.
            mContentActivity.requestError();
        }
    }
    @Override
    public void handleFinish(int code) {

    }

    @Override
    public void handleError(int code) {
        // Any failed list or banner request, whatever its code, goes to the same requestError.
        mContentActivity.requestError();
    }
}
