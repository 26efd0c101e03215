/*
 * Presenter for the video-message fragment: each request method starts an asynchronous task with
 * the given URL, parameters and bean class, and passes this object as that task's result listener.
 * The class implements the five callback interfaces those tasks report to. Each callback hands the
 * outcome back to the one fragment given at construction, either by calling a fragment method or
 * by showing a toast on its context. Calls and callbacks share only that fragment reference, and
 * the requests are independent, so several can be in flight at once.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.ReplyMineCommentsOrPraiseMineDataBean;
import com.example.administrator.daidaiabu.implement.ObtainAliOssDataTask;
import com.example.administrator.daidaiabu.implement.fragment.content.RequestCommentsVideoTask;
import com.example.administrator.daidaiabu.implement.fragment.content.RequestThumbUpVideoCommentsTask;
import com.example.administrator.daidaiabu.interfaces.activity.mine.RequestThumbUpVideoCommentsResultDataInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.CommentsResultsInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainAliOssDataTaskResultInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.PraiseMineCommentsResultInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ReplyMineCommentsResultInterfaces;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MessageVideoFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.MessageVideoFragment;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;

import java.util.Map;

public class MessageVideoFragmentPresenterImp implements MessageVideoFragmentPresenter, ReplyMineCommentsResultInterfaces, PraiseMineCommentsResultInterfaces, RequestThumbUpVideoCommentsResultDataInterfaces, ObtainAliOssDataTaskResultInterfaces, CommentsResultsInterfaces {

    /**
     * The view that every callback reports to; it is set once in the constructor and read by all
     * the callbacks.
     */
    private MessageVideoFragment mMessageVideoFragment;

    public MessageVideoFragmentPresenterImp(MessageVideoFragment messageVideoFragment) {
        mMessageVideoFragment = messageVideoFragment;
    }

    @Override
    public void requestReplyMineCommentsData(String ulr, Map<String, Object> params, Class<ReplyMineCommentsOrPraiseMineDataBean> beanClass) {
        // A new task is built for each call because an AsyncTask instance can run only once; this
        // presenter then receives its success or error callback.
        new RequestReplyMineCommentsDataTask(ulr,params,beanClass,this).execute();
    }

    @Override
    public void requestPraiseMineCommentsData(String ulr, Map<String, Object> params, Class<ReplyMineCommentsOrPraiseMineDataBean> beanClass) {
        new requestPraiseMineCommentsDataTask(ulr,params,beanClass,this).execute();
    }

    @Override
    public void requestThumbUpVideoCommentsOperation(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        // The thumb-up result comes back through the
        // RequestThumbUpVideoCommentsResultDataInterfaces callbacks further down.
        new RequestThumbUpVideoCommentsTask(url,params,beanClass,this).execute();
    }

    @Override
    public void obtainAliOssData(String url, Map<String, Object> params, Class<AliyunOssDataBean> beanClass) {
        // On success the returned OSS data goes to the fragment's initializeAliyunOss; on failure
        // the error text is shown as a toast.
        new ObtainAliOssDataTask(url,params,beanClass,this).execute();
    }

    @Override
    public void requestCommentsOperation(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        // Posting a comment reports back through commentsSuccessful or commentsError, and both
        // forward to the fragment.
        new RequestCommentsVideoTask(url,params,beanClass,this).execute();
    }

    // 请求回复我的视频评论数据的回调
    @Override
    public void requestReplyMineCommentsSuccessful(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        mMessageVideoFragment.toDealWithReplyMineCommentsData(replyMineCommentsOrPraiseMineDataBean);
    }

    @Override
    public void requestReplyMineCommentsError(String errorStr) {
        // The error is logged first, then the fragment receives the same text to show or handle.
        LogUtils.erro(errorStr);
        mMessageVideoFragment.requestReplyMineCommentsError(errorStr);
    }

    // 请求赞我的视频评论数据的回调
    @Override
    public void requestPraiseMineCommentsError(String errorStr) {
        LogUtils.erro(errorStr);
        mMessageVideoFragment.requestReplyMineCommentsError(errorStr);

    }

    @Override
    public void requestPraiseMineCommentsSuccessful(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        mMessageVideoFragment.toDealWithPraiseMineCommentsData(replyMineCommentsOrPraiseMineDataBean);
    }

    @Override
    public void requestThumbUpVideoCommentsSuccessful(OldBaseBean tBeanRequestSuccessful) {
        mMessageVideoFragment.videoCommentsThumbUpSuccessful();
    }

    @Override
    public void requestThumbUpVideoCommentsError(String errorStr) {
        // A thumb-up failure does not reach the fragment; the user sees a fixed retry toast built
        // on the fragment's context, and the error text from the task is not shown.
        ToastUtils.getInstance().daidaiToastStyleD(mMessageVideoFragment.getContext(),"哎呀，没赞成功，再点一下");
    }

    @Override
    public void commentsSuccessful(OldBaseBean tBeanRequestSuccessful, String comment) {
        mMessageVideoFragment.commentsSuccessful();

    }

    @Override
    public void commentsError(String error) {
        mMessageVideoFragment.commentsError(error);

    }

    @Override
    public void ObtainAliOssDataTaskSuccessful(AliyunOssDataBean aliyunOssDataBean) {
        mMessageVideoFragment.initializeAliyunOss(aliyunOssDataBean);
    }

    @Override
    public void ObtainAliOssDataTaskError(String errorStr) {
        // An OSS failure shows the error text directly as a toast instead of calling the fragment.
        ToastUtils.getInstance().daidaiToastStyleD(mMessageVideoFragment.getContext(),errorStr);

    }
}
