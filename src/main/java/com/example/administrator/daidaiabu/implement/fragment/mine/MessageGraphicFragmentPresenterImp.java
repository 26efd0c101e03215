/*
 * Presenter for the graphic (article) message screen: each request method starts a new AsyncTask
 * with this presenter as its callback, and the callback methods pass results to
 * MessageGraphicFragment. It covers five requests: comments replying to the user, praise of the
 * user's comments, a thumb-up on an article comment, Aliyun OSS data, and posting a comment, using
 * the article variants of the thumb-up and comment tasks. Reply, praise and comment results reach
 * the fragment, while thumb-up and OSS failures appear as toasts built from the fragment's
 * context. Apart from the fragment reference it keeps no state.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.ReplyMineCommentsOrPraiseMineDataBean;
import com.example.administrator.daidaiabu.implement.ObtainAliOssDataTask;
import com.example.administrator.daidaiabu.implement.fragment.content.RequestCommentsArticleTask;
import com.example.administrator.daidaiabu.implement.fragment.content.RequestThumbUpArticleCommentsTask;
import com.example.administrator.daidaiabu.interfaces.activity.mine.RequestThumbUpArticleCommentsResultDataInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.CommentsResultsInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainAliOssDataTaskResultInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.PraiseMineCommentsResultInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ReplyMineCommentsResultInterfaces;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MessageGraphicFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.MessageGraphicFragment;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;

import java.util.Map;

public class MessageGraphicFragmentPresenterImp implements MessageGraphicFragmentPresenter
        , ReplyMineCommentsResultInterfaces, PraiseMineCommentsResultInterfaces,
        RequestThumbUpArticleCommentsResultDataInterfaces, ObtainAliOssDataTaskResultInterfaces, CommentsResultsInterfaces {

    /**
     * Receives every forwarded result and supplies the Context for toasts.
     */
    private MessageGraphicFragment mMessageGraphicFragment;

    public MessageGraphicFragmentPresenterImp(MessageGraphicFragment messageGraphicFragment) {
        mMessageGraphicFragment = messageGraphicFragment;
    }

    @Override
    public void requestReplyMineCommentsData(String ulr, Map<String, Object> params, Class<ReplyMineCommentsOrPraiseMineDataBean> beanClass) {
        // Shares the reply task with the exercise screen; only the callback target differs.
        new RequestReplyMineCommentsDataTask(ulr, params, beanClass,this).execute();
    }

    @Override
    public void requestPraiseMineCommentsData(String ulr, Map<String, Object> params, Class<ReplyMineCommentsOrPraiseMineDataBean> beanClass) {
        new requestPraiseMineCommentsDataTask(ulr, params, beanClass,this).execute();
    }

    @Override
    public void requestThumbUpArticleCommentsOperation(String ulr, Map<String, Object> params, Class<OldBaseBean> oldBaseBeanClass) {
        // The article version of the thumb-up task, answered through
        // requestThumbUpArticleCommentsSuccessful or requestThumbUpArticleCommentsError.
        new RequestThumbUpArticleCommentsTask(ulr,params,oldBaseBeanClass,this).execute();
    }

    @Override
    public void obtainAliOssData(String ulr, Map<String, Object> params, Class<AliyunOssDataBean> aliyunOssDataBeanClass) {
        new ObtainAliOssDataTask(ulr,params,aliyunOssDataBeanClass,this).execute();
    }

    @Override
    public void requestCommentsOperation(String ulr, Map<String, Object> params, Class<OldBaseBean> oldBaseBeanClass) {
        // The article version of the comment task; its result returns through commentsSuccessful
        // or commentsError.
        new RequestCommentsArticleTask(ulr,params,oldBaseBeanClass,this).execute();
    }

    @Override
    public void requestReplyMineCommentsSuccessful(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        // The bean is passed on unchanged for the fragment to display.
        mMessageGraphicFragment.toDealWithReplyMineCommentsData(replyMineCommentsOrPraiseMineDataBean);
    }

    @Override
    public void requestReplyMineCommentsError(String errorStr) {
        LogUtils.erro(errorStr);
        // Logged first so the failure text is kept whatever the fragment does with it.
        mMessageGraphicFragment.requestReplyMineCommentsError(errorStr);
    }

    @Override
    public void requestPraiseMineCommentsSuccessful(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        mMessageGraphicFragment.toDealWithPraiseMineCommentsData(replyMineCommentsOrPraiseMineDataBean);
    }

    @Override
    public void requestPraiseMineCommentsError(String errorStr) {
        LogUtils.erro(errorStr);
        mMessageGraphicFragment.requestReplyMineCommentsError(errorStr);
    }

    @Override
    public void requestThumbUpArticleCommentsSuccessful(OldBaseBean bean) {
        // The bean is ignored; only the fact of success reaches the fragment.
        mMessageGraphicFragment.articleCommentsThumbUpSuccessful();
    }

    @Override
    public void requestThumbUpArticleCommentsError(String errorStr) {
        // The task's error text is dropped in favour of a fixed retry prompt; getContext() is null
        // if the fragment is detached.
        ToastUtils.getInstance().daidaiToastStyleD(mMessageGraphicFragment.getContext(),"哎呀，没赞成功，再点一下");
    }

    @Override
    public void ObtainAliOssDataTaskSuccessful(AliyunOssDataBean bean) {
        // The OSS data bean is handed to the fragment's initializeAliyunOss.
        mMessageGraphicFragment.initializeAliyunOss(bean);
    }

    @Override
    public void ObtainAliOssDataTaskError(String errorStr) {
        // Shown as a toast with the task's message; the fragment receives no separate error
        // callback.
        ToastUtils.getInstance().daidaiToastStyleD(mMessageGraphicFragment.getContext(),errorStr);
    }

    @Override
    public void commentsSuccessful(OldBaseBean bean, String jsonStr) {
        // The bean and raw JSON are unused; the fragment is only told that the comment was posted.
        mMessageGraphicFragment.commentsSuccessful();
    }

    @Override
    public void commentsError(String errorStr) {
        // The task's error text is passed through to the fragment unchanged.
        mMessageGraphicFragment.commentsError(errorStr);
    }
}
