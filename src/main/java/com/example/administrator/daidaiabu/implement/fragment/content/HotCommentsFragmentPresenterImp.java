/*
 * Handles thumb-ups, comment posting and OSS setup for the hot-comments fragment. Each request
 * starts a new AsyncTask that is given this presenter as its callback. The callback methods then
 * either call the fragment or show a toast. Thumb-up successes tell the fragment only which kind
 * of item succeeded; thumb-up failures never reach the fragment.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.implement.ObtainAliOssDataTask;
import com.example.administrator.daidaiabu.implement.fragment.exercise.RequestCommentsExerciseTask;
import com.example.administrator.daidaiabu.implement.fragment.exercise.RequestThumbUpExerciseCommentsTask;
import com.example.administrator.daidaiabu.interfaces.activity.mine.RequestThumbUpActivityCommentsResultDataInterfaces;
import com.example.administrator.daidaiabu.interfaces.activity.mine.RequestThumbUpArticleCommentsResultDataInterfaces;
import com.example.administrator.daidaiabu.interfaces.activity.mine.RequestThumbUpVideoCommentsResultDataInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.CommentsResultsInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainAliOssDataTaskResultInterfaces;
import com.example.administrator.daidaiabu.presenter.fragment.content.HotCommentsFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.content.HotCommentsFragment;
import com.example.administrator.daidaiabu.utils.ToastUtils;

import java.util.Map;

public class HotCommentsFragmentPresenterImp implements HotCommentsFragmentPresenter, RequestThumbUpArticleCommentsResultDataInterfaces, RequestThumbUpActivityCommentsResultDataInterfaces, RequestThumbUpVideoCommentsResultDataInterfaces, ObtainAliOssDataTaskResultInterfaces, CommentsResultsInterfaces {
    private HotCommentsFragment mHotCommentsFragment;

    /**
     * The context of this fragment is used for every toast below.
     */
    public HotCommentsFragmentPresenterImp(HotCommentsFragment hotCommentsFragment) {
        this.mHotCommentsFragment = hotCommentsFragment;
    }

    /**
     * 处理最热评论--文章的点赞操作的数据
     */
    @Override
    public void requestThumbUpArticleCommentsOperation(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        //处理最热评论--文章的点赞操作的数据
        new RequestThumbUpArticleCommentsTask(url, params, beanClass, HotCommentsFragmentPresenterImp.this).execute();
    }

    /**
     * 处理最热评论--活动的点赞操作的数据
     */
    @Override
    public void requestThumbUpActivityCommentsOperation(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        //处理最热评论--活动的点赞数据
        new RequestThumbUpExerciseCommentsTask(url, params, beanClass, HotCommentsFragmentPresenterImp.this).execute();
    }

    /**
     * 处理最热评论---视频的点赞操作
     */
    @Override
    public void requestThumbUpVideoCommentsOperation(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        //处理最热评论---视频的点赞数据
        new RequestThumbUpVideoCommentsTask(url, params, beanClass, HotCommentsFragmentPresenterImp.this).execute();
    }

    /**
     * Same OSS task as on the article page; its result arrives in the two OSS callbacks below.
     */
    @Override
    public void obtainAliOssData(String url, Map<String, Object> params, Class<AliyunOssDataBean> beanClass) {
        //请求获取阿里云OSS的数据
        new ObtainAliOssDataTask(url, params, beanClass, this).execute();
    }

    /**
     * The type is compared as text: "0" for article, "1" for video, "2" for activity. Any other
     * string starts no task and gets no callback, and a null type makes the String switch throw a
     * NullPointerException.
     */
    @Override
    public void requestCommentsOperation(String url, Map<String, Object> params, Class<OldBaseBean> beanClass, String type) {
        /*请求评论的数据*/
        switch (type) {
            case "0":
                //文章的评论数据
                new RequestCommentsArticleTask(url, params, beanClass, this).execute();
                break;
            case "1":
                //视频的评论数据
                new RequestCommentsVideoTask(url, params, beanClass, this).execute();
                break;
            case "2":
                //活动的评论数据
                new RequestCommentsExerciseTask(url, params, beanClass, this).execute();
                break;
        }
    }

    /*最热评论--文章点赞成功*/
    @Override
    public void requestThumbUpArticleCommentsSuccessful(OldBaseBean baseBean) {
        // The returned bean is dropped; the fragment is only told that the article thumb-up
        // worked.
        mHotCommentsFragment.articleCommentsThumbUpSuccessful();
    }

    /*文章的点赞操作失败*/
    @Override
    public void requestThumbUpArticleCommentsError(String msgStr) {
        // The task's message is ignored, and the same fixed retry text is shown for article,
        // activity and video failures.
        ToastUtils.getInstance().daidaiToastStyleD(mHotCommentsFragment.getContext(), "哎呀，没赞成功，再点一下");
    }

    /*活动的点赞操作成功*/
    @Override
    public void requestThumbUpActivityCommentsSuccessful(OldBaseBean baseBean) {
        //最热评论--活动点赞成功
        mHotCommentsFragment.activityCommentsThumbUpSuccessful();
    }

    /*活动的点赞操作失败*/
    @Override
    public void requestThumbUpActivityCommentsError(String msgStr) {
        // The fragment is not told; only the toast appears.
        ToastUtils.getInstance().daidaiToastStyleD(mHotCommentsFragment.getContext(), "哎呀，没赞成功，再点一下");
    }

    /*视频点赞成功*/
    @Override
    public void requestThumbUpVideoCommentsSuccessful(OldBaseBean baseBean) {
        // The bean is dropped here too.
        mHotCommentsFragment.videoCommentsThumbUpSuccessful();
    }

    /*视频点赞失败*/
    @Override
    public void requestThumbUpVideoCommentsError(String msgStr) {
        // Same fixed text as the other two thumb-up failures.
        ToastUtils.getInstance().daidaiToastStyleD(mHotCommentsFragment.getContext(), "哎呀，没赞成功，再点一下");
    }

    /*请求阿里云Oss的数据成功*/
    @Override
    public void ObtainAliOssDataTaskSuccessful(AliyunOssDataBean aliyunOssDataBean) {
        //请求获取阿里云OSS的数据成功的操作
        mHotCommentsFragment.initializeAliyunOss(aliyunOssDataBean);
    }

    /*请求阿里云Oss的数据失败*/
    @Override
    public void ObtainAliOssDataTaskError(String msgStr) {
        // Unlike the thumb-up failures, this toast shows the task's own message.
        ToastUtils.getInstance().daidaiToastStyleD(mHotCommentsFragment.getContext(), msgStr);
    }

    /*请求评论相关的数据成功*/
    @Override
    public void commentsSuccessful(OldBaseBean baseBean, String jsonStr) {
        //请求评论成功了
        mHotCommentsFragment.commentsSuccessful();
    }

    /*请求评论相关的数据失败*/
    @Override
    public void commentsError(String msgStr) {
        //请求评论失败了
        mHotCommentsFragment.commentsError(msgStr);
    }
}
