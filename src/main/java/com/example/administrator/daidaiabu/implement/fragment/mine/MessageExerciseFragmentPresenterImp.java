/*
 * Presenter for the exercise message screen that starts one AsyncTask per request and passes its
 * results to MessageExerciseFragment. It covers five requests: comments replying to the user,
 * praise of the user's comments, a thumb-up on a comment, Aliyun OSS data, and posting a comment,
 * using the exercise variants of the thumb-up and comment tasks. Each task gets this presenter as
 * its callback, so results come back through the interface methods below. Reply, praise and
 * comment results reach the fragment, while thumb-up and OSS failures are shown as toasts built
 * from the fragment's context. The fragment reference is its only state.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.ReplyMineCommentsOrPraiseMineDataBean;
import com.example.administrator.daidaiabu.implement.ObtainAliOssDataTask;
import com.example.administrator.daidaiabu.implement.fragment.exercise.RequestCommentsExerciseTask;
import com.example.administrator.daidaiabu.implement.fragment.exercise.RequestThumbUpExerciseCommentsTask;
import com.example.administrator.daidaiabu.interfaces.activity.mine.RequestThumbUpActivityCommentsResultDataInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.CommentsResultsInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainAliOssDataTaskResultInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.PraiseMineCommentsResultInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ReplyMineCommentsResultInterfaces;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MessageExerciseFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.MessageExerciseFragment;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;

import java.util.Map;

public class MessageExerciseFragmentPresenterImp implements MessageExerciseFragmentPresenter, ReplyMineCommentsResultInterfaces,
        PraiseMineCommentsResultInterfaces, RequestThumbUpActivityCommentsResultDataInterfaces
        , ObtainAliOssDataTaskResultInterfaces, CommentsResultsInterfaces {

    /**
     * Target of every forwarded result and source of the Context used for toasts.
     */
    private MessageExerciseFragment mMessageExerciseFragment;

    public MessageExerciseFragmentPresenterImp(MessageExerciseFragment messageExerciseFragment) {
        mMessageExerciseFragment = messageExerciseFragment;
    }

    @Override
    public void requestReplyMineCommentsData(String ulr, Map<String, Object> params, Class<ReplyMineCommentsOrPraiseMineDataBean> beanClass) {
        // A fresh task per call, since an AsyncTask instance runs only once; this presenter
        // receives its result.
        new RequestReplyMineCommentsDataTask(ulr, params, beanClass, this).execute();
    }

    @Override
    public void requestPraiseMineCommentsData(String ulr, Map<String, Object> params, Class<ReplyMineCommentsOrPraiseMineDataBean> beanClass) {
        new requestPraiseMineCommentsDataTask(ulr, params, beanClass, this).execute();
    }

    @Override
    public void requestThumbUpActivityCommentsOperation(String ulr, Map<String, Object> params, Class<OldBaseBean> oldBaseBeanClass) {
        // Uses the exercise version of the thumb-up task; the graphic screen uses the article
        // version.
        new RequestThumbUpExerciseCommentsTask(ulr, params, oldBaseBeanClass, this).execute();
    }

    @Override
    public void obtainAliOssData(String ulr, Map<String, Object> params, Class<AliyunOssDataBean> aliyunOssDataBeanClass) {
        new ObtainAliOssDataTask(ulr, params, aliyunOssDataBeanClass, this).execute();
    }

    @Override
    public void requestCommentsOperation(String ulr, Map<String, Object> params, Class<OldBaseBean> oldBaseBeanClass) {
        // Uses the exercise version of the comment task, whose result returns through
        // commentsSuccessful or commentsError.
        new RequestCommentsExerciseTask(ulr, params, oldBaseBeanClass, this).execute();
    }

    @Override
    public void requestReplyMineCommentsSuccessful(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        // The parsed bean is passed to the fragment unchanged; the fragment does all list
        // handling.
        mMessageExerciseFragment.toDealWithReplyMineCommentsData(replyMineCommentsOrPraiseMineDataBean);
    }

    @Override
    public void requestReplyMineCommentsError(String errorStr) {
        // Logged before forwarding so the failure text is kept even if the fragment shows nothing.
        LogUtils.erro(errorStr);
        mMessageExerciseFragment.requestReplyMineCommentsError(errorStr);
    }

    @Override
    public void requestPraiseMineCommentsError(String errorStr) {
        LogUtils.erro(errorStr);
        mMessageExerciseFragment.requestReplyMineCommentsError(errorStr);
    }

    @Override
    public void requestPraiseMineCommentsSuccessful(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        mMessageExerciseFragment.toDealWithPraiseMineCommentsData(replyMineCommentsOrPraiseMineDataBean);
    }

    @Override
    public void requestThumbUpActivityCommentsSuccessful(OldBaseBean bean) {
        // The returned bean is not inspected; the fragment is only told that the thumb-up
        // succeeded.
        mMessageExerciseFragment.activityCommentsThumbUpSuccessful();
    }

    @Override
    public void requestThumbUpActivityCommentsError(String errorStr) {
        // errorStr is not shown; the user sees a fixed retry prompt. getContext() returns null
        // once the fragment is detached.
        ToastUtils.getInstance().daidaiToastStyleD(mMessageExerciseFragment.getContext(), "哎呀，没赞成功，再点一下");
    }

    @Override
    public void commentsSuccessful(OldBaseBean bean, String jsonStr) {
        // Neither the bean nor the raw JSON is used; the fragment only learns that the comment was
        // posted.
        mMessageExerciseFragment.commentsSuccessful();
    }

    @Override
    public void commentsError(String errorStr) {
        mMessageExerciseFragment.commentsError(errorStr);
    }

    @Override
    public void ObtainAliOssDataTaskSuccessful(AliyunOssDataBean bean) {
        // The OSS data bean is handed to the fragment's initializeAliyunOss.
        mMessageExerciseFragment.initializeAliyunOss(bean);
    }

    @Override
    public void ObtainAliOssDataTaskError(String errorStr) {
        // The OSS task's error text is shown directly as a toast; the fragment itself is not
        // notified.
        ToastUtils.getInstance().daidaiToastStyleD(mMessageExerciseFragment.getContext(), errorStr);
    }
}
