/*
 * Presenter for the exercise detail fragment. Each request method creates a new AsyncTask and
 * starts it at once, because an AsyncTask instance can run only once, so repeated calls give
 * independent requests with no ordering between them. The detail, browse, like, share and favorite
 * tasks receive the fragment and call it directly when they finish. The Aliyun OSS, comment and
 * comment-thumb-up tasks receive this presenter instead, and the callback methods here forward
 * their results to the fragment. The exception is an OSS failure, which is shown as a toast.
 * Favorite and unfavorite reuse one task class, told apart by the constant 1 or 2.
 */
package com.example.administrator.daidaiabu.implement.fragment.exercise;

import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.exercise.ExerciseDetailDataBean;
import com.example.administrator.daidaiabu.implement.ObtainAliOssDataTask;
import com.example.administrator.daidaiabu.implement.activity.exercise.BrowseExerciseTask;
import com.example.administrator.daidaiabu.implement.activity.exercise.LikeOrDontLikeExerciseOperationTask;
import com.example.administrator.daidaiabu.implement.activity.exercise.ObtainExerciseDetailDataTask;
import com.example.administrator.daidaiabu.interfaces.activity.mine.RequestThumbUpActivityCommentsResultDataInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.CommentsResultsInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainAliOssDataTaskResultInterfaces;
import com.example.administrator.daidaiabu.presenter.fragment.exercise.ExerciseDetailPageFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.exercise.ExerciseDetailPageFragment;
import com.example.administrator.daidaiabu.utils.ToastUtils;

import java.util.Map;

/**
 * Description：    练习详情页面进行操作的P层实现类
 */
public class ExerciseDetailPageFragmentPresenterImp implements ExerciseDetailPageFragmentPresenter, ObtainAliOssDataTaskResultInterfaces, RequestThumbUpActivityCommentsResultDataInterfaces, CommentsResultsInterfaces {


    /**
     * 练习详情页面
     */
    private ExerciseDetailPageFragment mActivityDetailPageFragment;

    /**
     * 通过V层的碎片初始化P层
     *
     * @param mActivityDetailPageFragment 该碎片
     */
    public ExerciseDetailPageFragmentPresenterImp(ExerciseDetailPageFragment mActivityDetailPageFragment) {

        // Every task and callback in this class uses this one fragment reference, and it is not
        // reassigned after construction.
        this.mActivityDetailPageFragment = mActivityDetailPageFragment;
    }

    /**
     * 申请阿里云上传图片相关数据的接口的返回方法，获取阿里云数据成功
     *
     * @param alidata 返回的阿里云数据实体类
     */
    @Override
    public void ObtainAliOssDataTaskSuccessful(AliyunOssDataBean alidata) {

        /**
         * 更新阿里云上传图片数据
         */
        mActivityDetailPageFragment.initializeAliyunOss(alidata);
    }

    /**
     * 申请阿里云上传图片相关数据的接口的返回方法，获取阿里云数据失败
     *
     * @param alidata 返回的错误描述信息
     */
    @Override
    public void ObtainAliOssDataTaskError(String alidata) {

        // Only the OSS failure is handled inside the presenter: the message goes straight to a
        // toast on the fragment's context rather than to a fragment method.
        ToastUtils.getInstance().daidaiToastStyleD(mActivityDetailPageFragment.getContext(), alidata);
    }

    /**
     * 申请阿里云上传图片数据Task的Presenter层的操作方法
     *
     * @param url   请求连接
     * @param clazz 解析的实体类
     */
    @Override
    public void obtainAliOssData(String url, Map<String, Object> params, Class<AliyunOssDataBean> clazz) {

        // Passes this presenter as the result callback, so the outcome returns through
        // ObtainAliOssDataTaskSuccessful or ObtainAliOssDataTaskError above.
        new ObtainAliOssDataTask(url, params, clazz, this).execute();
    }

    /**
     * 请求获取练习详情页面的数据
     *
     * @param url   获取练习详情页面数据请求的Url
     * @param map   获取练习详情页面数据请求的键值对数据
     * @param clazz 获取练习详情页面数据请求返回数据绑定的实体类
     */
    @Override
    public void obtainActivityDetailData(String url, Map<String, Object> map, Class<ExerciseDetailDataBean> clazz) {

        // The fragment is handed to the task, so the detail result goes straight to it and
        // bypasses this presenter.
        new ObtainExerciseDetailDataTask(mActivityDetailPageFragment, url, map, clazz).execute();
    }

    /**
     * 请求浏览练习
     */
    @Override
    public void broseActivity(String url, Map<String, Object> httpMap, Class<OldBaseBean> clazz) {

        new BrowseExerciseTask(mActivityDetailPageFragment, url, httpMap, clazz).execute();
    }

    /**
     * 喜欢操作或者不喜欢操作练习时进行的请求
     *
     * @param url            喜欢操作/不喜欢操作请求的连接
     * @param map            喜欢操作/不喜欢操作请求的键值对
     * @param baseBeanClass  喜欢操作/不喜欢操作请求返回数据绑定的实体类
     */
    @Override
    public void likeOrDontLikeOperation(String url, Map<String, Object> map, Class<OldBaseBean> baseBeanClass) {

        new LikeOrDontLikeExerciseOperationTask(mActivityDetailPageFragment, url, map, baseBeanClass).execute();
    }

    /**
     * 请求分享练习操作
     */
    @Override
    public void shareActivityOperation(String url, Map<String, Object> httpMap, Class<OldBaseBean> clazz) {

        // Share results also go to the fragment directly, not through this presenter.
        new RequestShareExerciseTask(mActivityDetailPageFragment, url, httpMap, clazz).execute();
    }

    /**
     * 请求收藏练习操作
     */
    @Override
    public void collectionActivityOperation(String url, Map<String, Object> httpMap, Class<OldBaseBean> clazz) {

        // 1 marks favoriting. The task hands the same 1 back to the fragment's success or error
        // method.
        new CancelCollectionOrCollectionExerciseTask(mActivityDetailPageFragment, url, httpMap, clazz, 1).execute();
    }

    /**
     * 请求取消收藏练习操作
     */
    @Override
    public void cancelCollectionActivityOperation(String url, Map<String, Object> httpMap, Class<OldBaseBean> clazz) {

        // 2 marks unfavoriting. Otherwise this is identical to the favorite request above,
        // including the caller-supplied URL and params.
        new CancelCollectionOrCollectionExerciseTask(mActivityDetailPageFragment, url, httpMap, clazz, 2).execute();
    }

    /**
     * 请求发表评论的操作
     */
    @Override
    public void commentsActivity(String url, Map<String, Object> httpMap, Class<OldBaseBean> clazz) {

        // This presenter is the callback, so results come back through commentsSuccessful and
        // commentsError below.
        new RequestCommentsExerciseTask(url, httpMap, clazz, this).execute();
    }

    /**
     * 说明：点赞评论的请求方法申请接口的开放方法
     * 点赞（thumbUpCommentsOperation）传参：url、map、clazz
     */
    @Override
    public void thumbUpCommentsOperation(String url, Map<String, Object> map, Class<OldBaseBean> clazz) {

        // Results come back through requestThumbUpActivityCommentsSuccessful and
        // requestThumbUpActivityCommentsError below.
        new RequestThumbUpExerciseCommentsTask(url, map, clazz, this).execute();
    }

    /**
     * 评论点赞请求结果接口类，返回的数据（点赞成功）
     *
     * @param baseBean 通过绑定实体类解析返回的基础字段实体对象数据，包括扩展字段
     */
    @Override
    public void requestThumbUpActivityCommentsSuccessful(OldBaseBean baseBean) {

        mActivityDetailPageFragment.thumbUpCommentsSuccessful(baseBean);
    }

    /**
     * 评论点赞请求结果接口类，返回的数据（点赞失败）
     *
     * @param message 点赞失败的描述信息
     */
    @Override
    public void requestThumbUpActivityCommentsError(String message) {

        mActivityDetailPageFragment.thumbUpCommentsError(message);
    }

    /**
     * 评论的返回操作，成功
     *
     * @param baseBean 返回数据
     * @param jsonStr  评论请求返回的原始json字符串
     */
    @Override
    public void commentsSuccessful(OldBaseBean baseBean, String jsonStr) {

        // The raw response JSON is forwarded unchanged alongside the parsed bean.
        mActivityDetailPageFragment.commentsActivitySuccessful(baseBean, jsonStr);
    }

    /**
     * 评论的返回操作，失败
     *
     * @param message 失败描述信息
     */
    @Override
    public void commentsError(String message) {

        mActivityDetailPageFragment.commentsActivityError(message);
    }
}
