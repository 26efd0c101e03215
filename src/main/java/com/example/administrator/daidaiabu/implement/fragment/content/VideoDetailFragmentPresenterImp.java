/*
 * Acts as the presenter for the video detail screen, where each request method starts a new
 * asynchronous task or HTTP helper and returns at once. Tasks built with the fragment, such as
 * details, collect, like, share and browse, deliver their results to it directly. The comment,
 * OSS, comment thumb-up and hot-comment tasks are given this presenter as their listener, and its
 * callbacks forward the result to the fragment, show a toast, or only log it. The validation
 * request reports through the IResultHandler methods, of which only handleResult does any work.
 * The fragment from the constructor is the one piece of state every path shares.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.content.CommentsDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ValidtionVideoBean;
import com.example.administrator.daidaiabu.bean.fragment.content.VideoDetailBean;
import com.example.administrator.daidaiabu.bean.fragment.content.VideoDetailsDataBean;
import com.example.administrator.daidaiabu.implement.ObtainAliOssDataTask;
import com.example.administrator.daidaiabu.interfaces.activity.mine.RequestThumbUpVideoCommentsResultDataInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.CommentsResultsInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainAliOssDataTaskResultInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainCommentsDataResultInterfaces;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.get.RequestValidationVideoHttp;
import com.example.administrator.daidaiabu.presenter.fragment.content.VideoDetailFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.content.VideoDetailFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;

import java.util.Map;

/**
 * 视频详情presenter的实现
 * <p/>
 */

public class VideoDetailFragmentPresenterImp implements VideoDetailFragmentPresenter,
        CommentsResultsInterfaces, ObtainAliOssDataTaskResultInterfaces,
        RequestThumbUpVideoCommentsResultDataInterfaces, ObtainCommentsDataResultInterfaces,
        IResultHandler {
    /**
     * Set once in the constructor and read by every callback, so each result is delivered to the
     * fragment that created this presenter.
     */
    private VideoDetailFragment mVideoDetailFragment;

    public VideoDetailFragmentPresenterImp(VideoDetailFragment videoDetailFragment) {
        mVideoDetailFragment = videoDetailFragment;
    }

    @Override
    public void requestValidationVideoData(String id) {
        // 向后台发起请求，验证该视频是否可用
        RequestValidationVideoHttp mRequestValidationVideoHttp = new RequestValidationVideoHttp(this);
        mRequestValidationVideoHttp.setId(id);
        // The helper was built with this presenter as its handler, so the answer arrives in
        // handleResult below rather than in the fragment.
        mRequestValidationVideoHttp.get(true);
    }

    @Override
    public void obtainVideoDetailsData(String url, Map<String, Object> params, Class<VideoDetailBean> beanClass) {
        // 异步请求，获取视频详情的数据
        new ObtainVideoDetailsDataTask(mVideoDetailFragment, url, params, beanClass).execute();
    }

    @Override
    public void obtainVideoDetails(String url, Map<String, Object> params, Class<VideoDetailsDataBean> beanClass) {
        // 异步请求，获取到需要显示的视频详情信息
        new ObtainVideoDetailsBaseDataTask(mVideoDetailFragment, url, params, beanClass).execute();
    }

    @Override
    public void requestCollectionVideoOperation(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        // 请求收藏一个视频的操作
        new RequestCollectOrCancelCollectVideoTask(mVideoDetailFragment, url, params, beanClass, 1).execute();
    }

    @Override
    public void requestCancelCollectionVideoOperation(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        // 请求取消收藏一个视频的操作
        new RequestCollectOrCancelCollectVideoTask(mVideoDetailFragment, url, params, beanClass, 2).execute();
    }

    @Override
    public void requestLikeVideoOperation(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        // 请求喜欢一个视频的操作
        new RequestLikeOrCancelLikeVideoTask(mVideoDetailFragment, url, params, beanClass, 1).execute();
    }

    @Override
    public void requestCancelLikeVideoOperation(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        // 请求取消喜欢一个视频的操作
        new RequestLikeOrCancelLikeVideoTask(mVideoDetailFragment, url, params, beanClass, 2).execute();
    }

    @Override
    public void requestShareVideo(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        // 请求分享视频
        new RequestShareVideoTask(mVideoDetailFragment, url, params, beanClass).execute();
    }

    @Override
    public void requestBrowseVideo(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        // 请求浏览视频
        new RequestBrowseVideoTask(mVideoDetailFragment, url, params, beanClass).execute();
    }

    @Override
    public void requestCommentsVideo(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        // 请求评论视频
        new RequestCommentsVideoTask(url, params, beanClass, this).execute();
    }

    @Override
    public void obtainAliOssData(String url, Map<String, Object> params, Class<AliyunOssDataBean> beanClass) {
        // 获取阿里云的数据
        new ObtainAliOssDataTask(url, params, beanClass, this).execute();
    }

    @Override
    public void requestThumbUpVideoComments(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        // 对评论区的内容进行点赞的操作
        new RequestThumbUpVideoCommentsTask(url, params, beanClass, this).execute();
    }

    @Override
    public void obtainVideoDetailsHotComments(String url, Map<String, Object> params, Class<CommentsDataBean> beanClass) {
        // 获取视频详情的最热评论
        new ObtainCommentsDataTask(url, params, CommentsDataBean.class, this).execute();
    }

    /**
     * Only the raw JSON string reaches the fragment; the parsed bean is not passed on.
     */
    @Override
    public void commentsSuccessful(OldBaseBean oldBaseBean, String jsonStr) {
        // 评论成功
        mVideoDetailFragment.commentsVideoSuccessful(jsonStr);
    }

    @Override
    public void commentsError(String message) {
        // 评论失败
        mVideoDetailFragment.commentsVideoError(message);
    }

    @Override
    public void ObtainAliOssDataTaskSuccessful(AliyunOssDataBean aliyunOssDataBean) {
        // 获取阿里云数据成功
        mVideoDetailFragment.initializeAliyunOss(aliyunOssDataBean);
    }

    /**
     * A failure is shown only as a toast with the server message, and the fragment receives no
     * call.
     */
    @Override
    public void ObtainAliOssDataTaskError(String message) {
        // 获取阿里云数据失败
        ToastUtils.getInstance().daidaiToastStyleD(mVideoDetailFragment.getContext(), message);
    }

    @Override
    public void requestThumbUpVideoCommentsSuccessful(OldBaseBean oldBaseBean) {
        // 点赞成功
        mVideoDetailFragment.videoCommentsThumbUpSuccessful();
    }

    /**
     * The incoming message is ignored; the user always sees the same fixed retry prompt.
     */
    @Override
    public void requestThumbUpVideoCommentsError(String message) {
        // 点赞失败
        ToastUtils.getInstance().daidaiToastStyleD(mVideoDetailFragment.getContext(), "哎呀，没赞成功，再点一下！");
    }

    @Override
    public void obtainCommentsDataSuccessful(CommentsDataBean dataBean) {
        // 获取评论数据成功
        mVideoDetailFragment.toDealWithHotCommentsData(dataBean);
    }

    /**
     * A hot-comment failure is only logged, so the screen keeps whatever it was already showing.
     */
    @Override
    public void obtainCommentsDataError(String message) {
        // 获取评论数据失败
        LogUtils.erro("获取最热评论数据错误：" + message);
    }

    /**
     * Nothing is done when the validation request starts.
     */
    @Override
    public void handleStart(int id) {

    }

    @Override
    public void handleResult(String msg, int id) {
        // Only id 265 is acted on; any other id leaves this method without effect.
        switch (id) {
            case 265:
                // 判断视频是否可用
                LogUtils.erro("验证视频是否可以用：" + msg);
                // Three paths end in videoDoNotUseOperation: the bean is rejected, ok() is false,
                // or isUsable() is false. Only when all three checks pass is
                // videoAvailableOperation called. For example, a reply that is ok but marks the
                // video unusable takes the inner else branch.
                ValidtionVideoBean validtionVideoBean = JsonHelperUtils.parseObject(msg, ValidtionVideoBean.class);
                if (CommonUtil.notEmpty(validtionVideoBean)) {
                    if (validtionVideoBean.ok()) {
                        if (validtionVideoBean.getResult().isUsable()) {
                            // 该视频可用
                            mVideoDetailFragment.videoAvailableOperation();
                        } else {
                            // 该视频不可用
                            mVideoDetailFragment.videoDoNotUseOperation();
                        }
                    } else {
                        mVideoDetailFragment.videoDoNotUseOperation();
                    }
                } else {
                    mVideoDetailFragment.videoDoNotUseOperation();
                }
                break;
        }
    }

    /**
     * No work is needed on finish, because handleResult already informed the fragment.
     */
    @Override
    public void handleFinish(int id) {

    }

    /**
     * A failed validation request calls neither videoAvailableOperation nor videoDoNotUseOperation
     * from here.
     */
    @Override
    public void handleError(int id) {

    }
}
