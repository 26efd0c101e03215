/*
 * Connects the article-detail fragment to a set of AsyncTasks, one new task per call, since an
 * AsyncTask instance can be executed only once. The detail, collect, like and share tasks are
 * given the fragment and report to it themselves. The comment-thumb-up, OSS and comment tasks are
 * given this presenter, and its callback methods pass their results on to the fragment. The
 * browse-count task is given neither.
 */
package com.example.administrator.daidaiabu.implement.fragment.content;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ArticleDetailsDataBean;
import com.example.administrator.daidaiabu.implement.ObtainAliOssDataTask;
import com.example.administrator.daidaiabu.interfaces.activity.mine.RequestThumbUpArticleCommentsResultDataInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.CommentsResultsInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainAliOssDataTaskResultInterfaces;
import com.example.administrator.daidaiabu.presenter.fragment.content.ArticleDetailFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.content.ArticleDetailFragment;
import com.example.administrator.daidaiabu.utils.ToastUtils;

import java.util.Map;

/**
 * 文章详情的Fragment层的Presenter层
 */

public class ArticleDetailFragmentPresenterImp implements ArticleDetailFragmentPresenter,
        ObtainAliOssDataTaskResultInterfaces, RequestThumbUpArticleCommentsResultDataInterfaces,
        CommentsResultsInterfaces {
    private ArticleDetailFragment mArticleDetailFragment;

    /**
     * Every result, whether reported by a task directly or through this presenter, goes to this
     * one fragment.
     */
    public ArticleDetailFragmentPresenterImp(ArticleDetailFragment mArticleDetailFragment) {
        this.mArticleDetailFragment = mArticleDetailFragment;
    }

    @Override
    public void obtainArticleDetailsData(String url, Map<String, Object> params,
                                         Class<ArticleDetailsDataBean> beanClass) {
        /*获取文章详情的操作*/
        new ObtainArticleDetailsDataTask(mArticleDetailFragment, url, params, beanClass).execute();
    }

    /**
     * The task hands the 1 back unchanged in both its success and error callbacks, which is how
     * the fragment tells a collect result from a cancel result.
     */
    @Override
    public void requestCollectArticle(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        /*点击收藏文章的操作*/
        //1==收藏
        new CollectOrCancelCollectArticleTask(mArticleDetailFragment, url, params, beanClass, 1).execute();
    }

    /**
     * The fragment receives 2 back from the task, in the same way that 1 comes back for a collect.
     */
    @Override
    public void requestCancelCollectArticle(String url, Map<String, Object> params,
                                            Class<OldBaseBean> beanClass) {
        /*点击取消收藏文章的操作*/
        //2==取消收藏
        new CollectOrCancelCollectArticleTask(mArticleDetailFragment, url, params, beanClass, 2).execute();
    }

    @Override
    public void requestLikeOrDontLikeArticle(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        /*点击喜欢或者不喜欢这篇文章的操作*/
        new RequestLikeOrDontLikeArticleTask(mArticleDetailFragment, url, params, beanClass).execute();
    }

    @Override
    public void requestShareArticle(String url, Map<String, Object> params, Class<OldBaseBean> beanClass) {
        /*点击分享文章的操作*/
        new RequestShareArticleTask(mArticleDetailFragment, url, params, beanClass).execute();
    }

    /**
     * Here ArticleDetailFragmentPresenterImp.this is the same object as plain this, because the
     * call is not inside an inner class; the presenter receives the thumb-up callbacks below.
     */
    @Override
    public void requestThumbUpArticleComments(String url, Map<String, Object> params,
                                              Class<OldBaseBean> beanClass) {
        /*这里就用处理文章评论点赞的请求类*/
        new RequestThumbUpArticleCommentsTask(url, params, beanClass,
                ArticleDetailFragmentPresenterImp.this).execute();
    }

    @Override
    public void obtainAliOssData(String url, Map<String, Object> params, Class<AliyunOssDataBean> beanClass) {
        //请求获取阿里云OSS的数据
        new ObtainAliOssDataTask(url, params, beanClass, this).execute();
    }

    @Override
    public void requestCommentsArticle(String url, Map<String, Object> params, Class<OldBaseBean> baseBeanClass) {
        //请求发布文章评论的数据
        new RequestCommentsArticleTask(url, params, baseBeanClass, this).execute();
    }

    /**
     * Only the url, params and bean class are passed, with no fragment and no callback.
     */
    @Override
    public void requestBrowseArticle(String url, Map<String, Object> params, Class<OldBaseBean> baseBeanClass) {
        //请求浏览文章的次数
        new RequestBrowseArticleTask(url, params, baseBeanClass).execute();
    }

    /**
     * The bean from the OSS task goes straight to the fragment.
     */
    @Override
    public void ObtainAliOssDataTaskSuccessful(AliyunOssDataBean aliyunOssDataBean) {
        //请求获取阿里云OSS的数据成功的操作
        mArticleDetailFragment.initializeAliyunOss(aliyunOssDataBean);
    }

    /**
     * An OSS failure only shows a toast with the task's message; the fragment itself gets no
     * callback.
     */
    @Override
    public void ObtainAliOssDataTaskError(String msgStr) {
        //请求获取阿里云OSS的数据失败的操作
        ToastUtils.getInstance().daidaiToastStyleD(mArticleDetailFragment.getContext(), msgStr);
    }

    /**
     * The bean is forwarded unchanged to the fragment's method of the same name.
     */
    @Override
    public void requestThumbUpArticleCommentsSuccessful(OldBaseBean baseBean) {
        //请求文章评论点赞成功的操作
        mArticleDetailFragment.requestThumbUpArticleCommentsSuccessful(baseBean);
    }

    @Override
    public void requestThumbUpArticleCommentsError(String msgStr) {
        //请求文章评论点赞失败的操作
        mArticleDetailFragment.requestThumbUpArticleCommentsError(msgStr);
    }

    /**
     * Both the parsed bean and the raw JSON string from the comment task are passed on.
     */
    @Override
    public void commentsSuccessful(OldBaseBean baseBean, String jsonStr) {
        //请求文章评论成功的操作
        mArticleDetailFragment.commentsActivitySuccessful(baseBean, jsonStr);
    }

    /**
     * The task's message is passed on unchanged.
     */
    @Override
    public void commentsError(String msgStr) {
        //请求文章评论失败的操作
        mArticleDetailFragment.commentsActivityError(msgStr);
    }
}
