/*
 * Backs the content option screen for one category by requesting that category's tags, its picture
 * pages and its video or article pages, and by saving the user's chat status, passing results to
 * ContentOptionActivity. The category id is fixed at construction and sent with every content
 * request, while the tag id and name come from each call. Tag, picture and list requests register
 * this object as their IResultHandler, and handleResult routes each reply by code to a parser.
 * Video and article items build up in besultBeanList across pages, whereas each picture page is
 * handed to the activity on its own.
 */
package com.example.administrator.daidaiabu.implement.activity.content;

import com.example.administrator.daidaiabu.bean.activity.content.ContentPicturesBean;
import com.example.administrator.daidaiabu.bean.activity.content.ContentResourcesBean;
import com.example.administrator.daidaiabu.bean.activity.content.ContentTagCategoryBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.get.RequestContentPicturesHttp;
import com.example.administrator.daidaiabu.network.get.RequestContentTagCategoryHttp;
import com.example.administrator.daidaiabu.network.get.RequestContentVideoOrAricleHttp;
import com.example.administrator.daidaiabu.presenter.activity.content.ContentOptionActiivtyPresenter;
import com.example.administrator.daidaiabu.ui.activity.content.ContentOptionActivity;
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

public class ContentOptionActiivtyPresenterImp implements ContentOptionActiivtyPresenter, IResultHandler {
    private ContentOptionActivity mContentOptionActiivty;
    private int categoryId;
    /**
     * The picture and list request objects are created once with the presenter, so their mode and
     * page state survive between calls and are still readable when replies arrive.
     */
    private RequestContentPicturesHttp mRequestContentPicturesHttp = new RequestContentPicturesHttp(this);
    private RequestContentVideoOrAricleHttp mRequestContentVideoOrAricleHttp = new RequestContentVideoOrAricleHttp(this);
    /**
     * Holds the video or article items shown so far; pictures are not kept here.
     */
    private List<ContentResourcesBean.ResultBean> besultBeanList = new ArrayList<>();

    public ContentOptionActiivtyPresenterImp(ContentOptionActivity mContentOptionActiivty, int categoryId) {
        this.mContentOptionActiivty = mContentOptionActiivty;
        this.categoryId = categoryId;
    }

    @Override
    public void requestContentClassificationData() {
        //请求发车页面分类标签
        RequestContentTagCategoryHttp mRequestContentTagCategoryHttp = new RequestContentTagCategoryHttp(this);
        // Tag requests use a new object per call, since nothing about them is read back later.
        mRequestContentTagCategoryHttp.setCategoryId(categoryId)
                .get(true);
    }

    @Override
    public void requestContentPicturesData(int tagId, String tagName, boolean ifRefresh) {
        //发车图片请求
        mRequestContentPicturesHttp.setCategoryId(categoryId)
                .setTagId(tagId)
                .setTagName(tagName)
                .setPageSize(12);
        // The category, the tag and a page size of 12 are set again on each call, before the
        // refresh or load-more mode is chosen and the request sent.
        if (ifRefresh){
            mRequestContentPicturesHttp.refresh();
        }else {
            mRequestContentPicturesHttp.loadMore();
        }
        mRequestContentPicturesHttp.get(true);
    }

    @Override
    public void requestContentVideoOrAricleData(int tagId, String tagName, boolean ifRefresh) {
        //请求视频列表或者文章列表
        mRequestContentVideoOrAricleHttp.setCategoryId(categoryId)
                .setTagId(tagId)
                .setTagName(tagName);
        if (ifRefresh){
            mRequestContentVideoOrAricleHttp.refresh();
        }else {
            mRequestContentVideoOrAricleHttp.loadMore();
        }
        // The list reply handler reads isRefresh from this same object, so it sees the mode of the
        // latest call.
        mRequestContentVideoOrAricleHttp.get(true);
    }

    @Override
    public void sendChatStatus(String childId, String token, String status, String user, String userAccept) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("childId", childId);
        params.put("token", token);
        params.put("status", status);
        params.put("user", user);
        params.put("userAcept", userAccept);

        // This is the same chain as in ContentActivityPresenterImp.sendChatStatus: the request
        // runs on an io thread, flatMap passes the bean through unchanged and the observer's
        // callbacks run on the main thread.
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
                    Gson gson = new Gson();
                    String json = gson.toJson(chatConfigBean);
                    LogUtils.debug("json: " + json);
                    // Only code 0 counts as saved; a null bean or any other code goes to the
                    // failure message below.
                    if (chatConfigBean.getCode() == 0) {
                        // 保存用户聊天状态 成功
                        mContentOptionActiivty.onSaveUserChatStatusSuccess(chatConfigBean);
                        return;
                    }
                }
                mContentOptionActiivty.onSaveUserChatStatusFailed("保存用户聊天状态失败");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mContentOptionActiivty.onSaveUserChatStatusFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Called only on normal completion; after onError RxJava does not call onComplete.
                mContentOptionActiivty.onSaveUserChatStatusComplete();
            }
        };
        observable.subscribe(observer);
    }

    @Override
    public void handleStart(int code) {

    }

    @Override
    public void handleResult(String dataString, int code) {
        // Codes 260, 261 and 262 select the tag, picture and list parsers; other codes are dropped
        // with no call to the activity.
        switch (code){
            case 260:
                //请求的发车界面分类标签数据
                LogUtils.erro("获取的发车页面分类标签数据："+dataString);
                toDealWithContentTagCategoryData(dataString);
                break;
            case 261:
                //请求的发车图片数据
                LogUtils.erro("请求的发车图片数据："+dataString);
                toDealWithContentPicturesData(dataString);
                break;
            case 262:
                //获取的发车文章列表和视频列表数据
                LogUtils.erro("获取的发车文章列表和视频列表数据："+dataString);
                toDealWithContentVideoOrAricleData(dataString);
                break;
        }
    }

    /*
     *处理获取的发车文章列表和视频列表数据
     */
    private void toDealWithContentVideoOrAricleData(String dataString) {
        ContentResourcesBean mContentResourcesBean = JsonHelperUtils.parseObject(dataString, ContentResourcesBean.class);
        if (CommonUtil.notEmpty(mContentResourcesBean)){
            if (mContentResourcesBean.ok()){
                List<ContentResourcesBean.ResultBean> resultBeanList = mContentResourcesBean.getResult();
                if (mRequestContentVideoOrAricleHttp.isRefresh()){
                    // A refresh that returns no items calls notContentData and returns before the
                    // clear, so besultBeanList keeps its earlier items.
                    if (resultBeanList.size() == 0){
                        mContentOptionActiivty.notContentData();
                        return;
                    }
                    //如果刷新，清空之前的数据
                    besultBeanList.clear();
                    besultBeanList.addAll(resultBeanList);
                }else {
                    //显示更多，追加数据，先判断下返回的数据是否为空
                    if (CommonUtil.notEmpty(resultBeanList)){
                        //不为空，追加数据
                        besultBeanList = CommonUtil.mergeList(besultBeanList,resultBeanList);
                    }else{
                        //如果为空，提示已经没有更多数据了
                        ToastUtils.getInstance().daidaiToastStyleD(mContentOptionActiivty,"松手啊~人家下面没有啦（//▽//）");
                    }
                }
                mContentOptionActiivty.showContentListAdapter(besultBeanList);
            }else{
                //没有数据
                mContentOptionActiivty.notContentData();
                LogUtils.debug("发车内容数据错误："+mContentResourcesBean.getDes());
            }
        }
    }

    /*
     *处理发车图片数据
     * */
    private void toDealWithContentPicturesData(String dataString){
        ContentPicturesBean mContentPicturesBean = JsonHelperUtils.parseObject(dataString, ContentPicturesBean.class);
        if (CommonUtil.notEmpty(mContentPicturesBean)){
            if (mContentPicturesBean.ok()){
                // The empty check applies only to load-more; an empty refresh page still reaches
                // setPictruesAdapter with an empty list.
                if (!mRequestContentPicturesHttp.isRefresh()){
                    //如果不是刷新且返回的数据为空
                    if (mContentPicturesBean.getResult().getResultList().size() == 0){
                        // For an empty load-more page the activity's requestFistPicture is called
                        // instead of setPictruesAdapter.
                        mContentOptionActiivty.requestFistPicture();
                        return;
                    }
                }
                // Only this page's items are passed on; the presenter does not combine picture
                // pages.
                mContentOptionActiivty.setPictruesAdapter(mContentPicturesBean.getResult().getResultList());
            }else {
                LogUtils.erro(mContentPicturesBean.getDes());
            }
        }
    }

    /*
     * 处理发车页面分类标签数据
     * * */
    private void toDealWithContentTagCategoryData(String dataString) {
        ContentTagCategoryBean mContentTagCategoryBean = JsonHelperUtils.parseObject(dataString, ContentTagCategoryBean.class);
        if (CommonUtil.notEmpty(mContentTagCategoryBean)){
            if (mContentTagCategoryBean.ok()){
                //显示分类标签数据
                mContentOptionActiivty.setTagAdapter(mContentTagCategoryBean.getResult().getModuleTags());
                mContentOptionActiivty.setClassificationAdapter(mContentTagCategoryBean.getResult().getCategoryTags());
            }else{
                // A reply that is not ok only logs its description; the activity gets no callback.
                LogUtils.erro(mContentTagCategoryBean.getDes());
            }
        }
    }

    @Override
    public void handleFinish(int code) {

    }

    @Override
    public void handleError(int code) {

    }
}
