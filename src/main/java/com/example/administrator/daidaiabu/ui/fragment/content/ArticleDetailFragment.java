/*
 * Shows an article page in an X5 web view and connects the page's buttons (like, share, comment,
 * comment thumb-up, image preview, copy, more comments) to native requests that go through the
 * presenter. Each request puts the stored child id in an insertion-ordered map, usually with the
 * token and article id, and signs the same values in the same order with MakeParamsUtils. The
 * signature replaces the "sign" placeholder in a URL template, and the presenter reports back
 * through the public ...Successful/...Error methods. Those methods swap the collect icon, show
 * toasts, or call a JavaScript function whose name the page passed in earlier. A comment with
 * images takes several steps: a login check, a request for OSS credentials, the input dialog,
 * picking up to three images, one upload per image, and a post once every upload has finished.
 * Fields shared across these steps (reply target, text, image lists, callback names) carry state
 * between them and are reset after a successful post.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.activity.content.ShareActivityDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ArticleDetailsDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.BigImageDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.CommentsMessageDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ThumbUpBean;
import com.example.administrator.daidaiabu.implement.fragment.content.ArticleDetailFragmentPresenterImp;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsOperationImageViewInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsPagePublishedOperationInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ShareResultsCallBackInterface;
import com.example.administrator.daidaiabu.presenter.fragment.content.ArticleDetailFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.content.X5WebView;
import com.example.administrator.daidaiabu.ui.view.dialog.InputBoxOperationDialog;
import com.example.administrator.daidaiabu.ui.view.dialog.ShareOperationDialog;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.DynamicPermissionsUtils;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LoadingWebPageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ThreadUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 文章详情页的实现
 */
public class ArticleDetailFragment extends BaseFragment implements View.OnClickListener, ShareResultsCallBackInterface, DetailsOperationImageViewInterfaces, DetailsPagePublishedOperationInterfaces {

    // 返回按钮
    private ImageView mBackImg;
    // 关闭按钮
    private ImageView mCloseIv;
    // 标题栏
    private TextView mTitleTv;
    // 右边图标
    private ImageView mRightIcon;
    // X5内核
    private X5WebView mWvShowArticleDetailContent;
    // P层
    private ArticleDetailFragmentPresenter mArticleDetailFragmentPresenter;
    // 文章ID
    private String mArticleId;
    // 加载网页工具工具类
    private LoadingWebPageUtils mLoadingWebPageUtils;
    // 分享
    private ShareOperationDialog mShareOperationDialog;
    // 分享数据实体类
    private ShareActivityDataBean mShareActivityDataBean;
    // 是否已收藏
    private boolean isCollect;

    // 加载网络失败页
    private LinearLayout mLlShowArticleDetailErrorPage;
    // 刷新网路布局
    private TextView mTvLoadPageFlushNetwork;
    // 等待时的背景
    private View articleDetailsFragmentBackground;
    // 等待信息
    private LinearLayout articleDetailsFragmentWaitingLl;
    // 评论输入框
    private InputBoxOperationDialog mInputBoxOperationDialog;

    // 点赞图标状态
    private int activityLikeState;
    // 点赞或不点赞时的方法名
    private String activityLikeOperationMethodName;
    // 分享时的方法名
    private String activityShareOperationMethodName;
    // 评论时的方法名
    private String activityCommentsActivityOperationMethodName;
    // 点赞评论时的方法名
    private String activityThumbUpCommentsOperationMethodName;

    // 动态权限请求码
    private final int PERMISSION_REQUEST_CODE = 1;
    // 选择图片请求码
    private final int REQUEST_IMAGE_CODE = 2;
    // 是否已授予存储权限
    private boolean isAllGranted;
    // OSS对象
    private OSS oss;
    // 阿里存储上传后的全部路径
    private String aliOssAllUploadImgPath = "";
    /**
     * Reply target for the pending comment, copied from the page's comment click and set back to 0
     * after a successful post.
     */
    private int replyChildId = 0;
    /**
     * Second part of the reply target, set and reset together with replyChildId and sent with the
     * comment request.
     */
    private int replyDiscussId = 0;
    /**
     * Comment text from the input dialog, held here until every image upload is done and the
     * comment request can be built.
     */
    private String mContent = "";
    // 等待View
    private View waitingView = null;
    // 存放图片数据集合
    private List<String> imageViewList = new ArrayList<>();
    // 选择完成后的集合
    private ArrayList<String> selectionOfTheCollectionList = new ArrayList<>();
    // 作者ID
    private int authorId = 0;
    /**
     * Page name passed to the analytics page start and page end calls, so the two calls match.
     */
    private String PAGE_NAME = "\u6587\u7ae0\u8be6\u60c5";
    /**
     * Event id sent to analytics only when a collect succeeds.
     */
    private String TUIDAO = "wodetd";

    /**
     * 可见
     */
    @Override
    public void onResume() {
        // The super call comes first so the base fragment's own resume logic runs before any
        // analytics or network work.
        super.onResume();
        // Paired with onPageEnd in onPause under the same PAGE_NAME so the page's time is measured
        // between the two calls.
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
        // 重新加载最新数据
        if (WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(getContext())) {
            // Runs on every resume, so the collect icon and authorId are refreshed after returning
            // from another screen. A user who is not logged in gets no refresh, and the icon keeps
            // its layout default.
            configRequestArticleDataParams();
        }
    }

    /**
     * 不可见
     */
    @Override
    public void onPause() {
        // Analytics end calls mirror the start calls in onResume.
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the web view along with the fragment's views. The close button and back
        // navigation also call destroy before finishing the activity.
        mWvShowArticleDetailContent.destroy();
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载布局
     *
     * @return
     */
    @Override
    protected View bindSuccessView() {
        // The presenter is created only once and then reused when the view is rebuilt, so
        // callbacks keep going to this fragment.
        if (!CommonUtil.notEmpty(mArticleDetailFragmentPresenter)) {
            mArticleDetailFragmentPresenter = new ArticleDetailFragmentPresenterImp(this);
        }
        // 设置状态栏颜色
        ((ShowActivity) getActivity()).setColor(R.color.white, false);
        // Views are looked up in initView before logicalOperations runs, because logicalOperations
        // uses those fields straight away.
        View articleDetailView = View.inflate(mContext, R.layout.layout_article_detail, null);
        // 初始化
        initView(articleDetailView);
        // 逻辑
        logicalOperations();
        // 透明化activity
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Returned to the base fragment, which takes this view as the loaded content.
        return articleDetailView;
    }

    /**
     * 初始化属性
     *
     * @param articleDetailView
     */
    private void initView(View articleDetailView) {
        // The casts need the layout ids to match these widget types, or a ClassCastException is
        // thrown here.
        mBackImg = (ImageView) articleDetailView.findViewById(R.id.back_img);
        mCloseIv = (ImageView) articleDetailView.findViewById(R.id.close_iv);
        mTitleTv = (TextView) articleDetailView.findViewById(R.id.tv_main_title);
        mRightIcon = (ImageView) articleDetailView.findViewById(R.id.right_icon);
        mWvShowArticleDetailContent = (X5WebView) articleDetailView.findViewById(R.id.wv_show_article_detail_content);
        articleDetailsFragmentBackground = articleDetailView.findViewById(R.id.articledetails_fragment_background);
        articleDetailsFragmentWaitingLl = (LinearLayout) articleDetailView.findViewById(R.id.articledetails_fragment_waiting_ll);

        // The error page starts hidden. setLoadArticleFailedPage shows it and attaches the retry
        // listener.
        mLlShowArticleDetailErrorPage = (LinearLayout) articleDetailView.findViewById(R.id.ll_show_article_detail_error_page);
        // 刷新网络
        mTvLoadPageFlushNetwork = (TextView) articleDetailView.findViewById(R.id.tv_load_page_flush_network);
        // Hides the error page each time the view is built, so an earlier failure does not carry
        // over.
        mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
    }

    /**
     * 加载数据
     *
     * @return
     */
    @Override
    protected Object bindSuccessData() {
        // No data is loaded here. The article arrives through the web page and the presenter
        // requests.
        return "";
    }

    /**
     * 逻辑操作
     */
    private void logicalOperations() {
        // Sets the title to a fixed escaped string, the same one used as PAGE_NAME.
        mTitleTv.setText("\u6587\u7ae0\u8be6\u60c5");
        // Order matters: initMethod reads the article id and builds the loading utility and
        // dialogs, and both loadingWebPage and the browse request need them. This method is also
        // called again by the retry button, so every step here repeats on retry.
        initMethod();
        initListener();
        loadingWebPage();
        configRequestBrowseArticleParams();
    }

    /**
     * 初始化
     */
    private void initMethod() {
        // Every setup step depends on the bundle the host ShowActivity holds. With a null bundle,
        // the article id, utilities and dialogs stay unset.
        Bundle bundle = ((ShowActivity) getActivity()).getmBundle();
        if (bundle != null) {
            mArticleId = bundle.getString(AppConfig.VarChar.LINK_DETAIL_KEY);
            if (imageViewList.isEmpty()) {
                // "NULL_PIC" is the placeholder entry the input dialog's image list shows as the
                // add tile. The isEmpty check stops a second placeholder from being added when
                // logicalOperations runs again on retry.
                imageViewList.add("NULL_PIC");
            }
            // 从SD卡写入数据 运行时权限
            isAllGranted = DynamicPermissionsUtils.checkPermissionAllGranted(getContext(), new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            });
            // Checks storage permission once at setup and caches the result in isAllGranted, which
            // setPermissionsOperation reads later.
            mLoadingWebPageUtils = new LoadingWebPageUtils(getContext());
            // The share dialog gets this fragment as its result callback, so shareSuccessful and
            // shareError below receive the outcome.
            mShareOperationDialog = new ShareOperationDialog(getContext(), getActivity(), this, false);
            // 底部评论框
            initInputBoxOperationDialog();
            // Inflated once and reused as the waiting indicator. It is added to and removed from
            // the waiting container for each publish.
            waitingView = LayoutInflater.from(getContext()).inflate(R.layout.published_comment_waiting_layout, null);
        }
    }

    /**
     * 初始化评论编辑框
     */
    private void initInputBoxOperationDialog() {
        // Each call replaces the dialog instance. commentsActivitySuccessful calls this again so
        // the next comment starts with a fresh dialog.
        mInputBoxOperationDialog = new InputBoxOperationDialog(getContext(), true);
        // 弹框监听事件
        mInputBoxOperationDialog.setmDetailsOperationImageViewInterfaces(this);
        // Registers this fragment for publish events, which detailsPagePublishedOperation receives
        // together with the entered text.
        mInputBoxOperationDialog.setmDetailsPagePublishedOperationInterfaces(this);
    }

    /**
     * 加载网页
     */
    private void loadingWebPage() {
        // The URL is the detail base plus article id plus "&childId=" and the stored child id. For
        // example, article "12" and child id 34 give base + "12&childId=34". The bridge object
        // goes to the loader under the name "bridge".
        mLoadingWebPageUtils.setTag(this);
        mLoadingWebPageUtils.loadWebView(mWvShowArticleDetailContent, AppConfig.Network.URL_ARTICLE_DETAIL + mArticleId + "&childId=" + SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY), new ActivityDetailJSInteraction(), "bridge");
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Only three views get listeners here. The retry text gets its own listener when the error
        // page is shown.
        mBackImg.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
    }

    /**
     * 浏览文章
     */
    private void configRequestBrowseArticleParams() {
        // Records a view of the article. The map holds childId and then the article id, and
        // formatParams signs the same two values in that order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put(AppConfig.VarChar.PARAM_ARTICLE_ID_KEY, mArticleId);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)), mArticleId);
        // String.replace swaps every literal "sign" in the template for the computed signature.
        String url = AppConfig.Network.URL_BORWSE_ARTICLE.replace("sign", sign);
        mArticleDetailFragmentPresenter.requestBrowseArticle(url, params, OldBaseBean.class);
    }

    /**
     * 获取文章详情页中的数据
     */
    private void configRequestArticleDataParams() {
        // Fetches the article's native data (collect state and author id). The result arrives in
        // obtainArticleDetailDataSuccessful.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put(AppConfig.VarChar.PARAM_ARTICLE_ID_KEY, mArticleId);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)), mArticleId);
        String url = AppConfig.Network.URL_ARTICLE_DETAIL_DATA.replace("sign", sign);
        mArticleDetailFragmentPresenter.obtainArticleDetailsData(url, params, ArticleDetailsDataBean.class);
    }

    /**
     * 收藏文章
     */
    private void configCollectArticleParams() {
        // Collect and cancel build the same request against URL_STORE_ARTICLE and differ only in
        // type: "0" collects and "1" cancels. The type is signed as the last value.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_ARTICLE_ID_KEY, mArticleId);
        params.put("type", "0");
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)), SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), mArticleId, "0");
        String url = AppConfig.Network.URL_STORE_ARTICLE.replace("sign", sign);
        mArticleDetailFragmentPresenter.requestCollectArticle(url, params, OldBaseBean.class);
    }

    /**
     * 取消收藏文章
     */
    private void configCancelCollectArticleParams() {
        // Same fields as configCollectArticleParams but with type "1". Which one runs depends on
        // the cached isCollect flag.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_ARTICLE_ID_KEY, mArticleId);
        params.put("type", "1");
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)), SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), mArticleId, "1");
        String url = AppConfig.Network.URL_STORE_ARTICLE.replace("sign", sign);
        mArticleDetailFragmentPresenter.requestCancelCollectArticle(url, params, OldBaseBean.class);
    }

    /**
     * 点赞/取消点赞
     */
    private void configRequestLikeOrDontLikeParams() {
        // Maps the page-supplied state to the request type: state 1 sends "1" (cancel like) and
        // state 0 sends "0" (like).
        String paramLikeType = null;
        if (activityLikeState == 1) {
            // 取消点赞
            paramLikeType = "1";
        } else if (activityLikeState == 0) {
            // 点赞
            paramLikeType = "0";
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_ARTICLE_ID_KEY, mArticleId);
        params.put("type", paramLikeType);
        // The signature covers child id, token, article id and the like type, in the same order as
        // the map entries.
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)), SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), mArticleId, paramLikeType);
        String url = AppConfig.Network.URL_LIKE_OR_DONT_LIKE_ARTICLE.replace("sign", sign);
        mArticleDetailFragmentPresenter.requestLikeOrDontLikeArticle(url, params, OldBaseBean.class);
    }

    /**
     * 分享成功后的请求
     */
    private void configShareArticleParams() {
        // Sent only after shareSuccessful, to record a completed share. Its result is only logged.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put(AppConfig.VarChar.PARAM_ARTICLE_ID_KEY, mArticleId);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)), mArticleId);
        String url = AppConfig.Network.URL_SHARE_ARTICLE.replace("sign", sign);
        mArticleDetailFragmentPresenter.requestShareArticle(url, params, OldBaseBean.class);
    }

    /**
     * 点赞评论
     *
     * @param bean
     */
    private void configThumbUpCommentsParams(ThumbUpBean bean) {
        // Builds the thumb-up request from the bean the page sent. The article id goes under the
        // content id key, and the two reply ids name the comment being liked.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, mArticleId);
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, bean.getReplyChildId());
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, bean.getReplyDiscussId());
        // Reply ids are turned into strings for signing, while the map keeps their original types.
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY))
                , SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY)
                , mArticleId
                , String.valueOf(bean.getReplyChildId())
                , String.valueOf(bean.getReplyDiscussId()));
        String url = AppConfig.Network.URL_THUMBUP_ARTICLE_DETAIL_COMMENTS.replace("sign", sign);
        mArticleDetailFragmentPresenter.requestThumbUpArticleComments(url, params, OldBaseBean.class);
    }

    /**
     * 获取阿里Oss认证数据
     */
    private void configRequestAliyunOssCertificationDataParams() {
        // Asks the server for temporary OSS credentials. The presenter is expected to pass the
        // result to initializeAliyunOss, which creates the oss client the uploads need.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)), SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        String url = AppConfig.Network.URL_ALIYUN_OSS.replace("sign", sign);
        mArticleDetailFragmentPresenter.obtainAliOssData(url, params, AliyunOssDataBean.class);
    }

    /**
     * 评论文章
     */
    private void configRequestCommentsActivityParams() {
        // Builds the comment post from the shared fields. aliOssAllUploadImgPath is "" when there
        // are no images, or "url|url|" after uploads. authorId stays 0 until article details have
        // loaded.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, mArticleId);
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, replyChildId);
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, replyDiscussId);
        params.put(AppConfig.VarChar.PARAM_CONTENT_KEY, mContent);
        params.put(AppConfig.VarChar.PARAM_IMG_KEY, aliOssAllUploadImgPath);
        params.put(AppConfig.VarChar.PARAM_AUTHORID_KEY, authorId);
        // Signs all eight values in the same order as the map. Changing either order changes the
        // signature the server checks.
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY))
                , SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY)
                , String.valueOf(mArticleId)
                , String.valueOf(replyChildId)
                , String.valueOf(replyDiscussId)
                , mContent
                , aliOssAllUploadImgPath
        , String.valueOf(authorId));
        String url = AppConfig.Network.URL_COMMENTS_ARTICLE.replace("sign", sign);
        mArticleDetailFragmentPresenter.requestCommentsArticle(url, params, OldBaseBean.class);
    }

    /**
     * 接收获取文章成功数据
     */
    public void obtainArticleDetailDataSuccessful(ArticleDetailsDataBean articleDetailsDataBean) {
        // 作者ID
        if (CommonUtil.notEmpty(articleDetailsDataBean.getData().getAuthorId())) {
            // authorId is later sent with comments and passed to the more-comments screen.
            authorId = articleDetailsDataBean.getData().getAuthorId();
        }
        // The server's collect flag picks the icon and sets isCollect, which decides whether the
        // next tap on the icon collects or cancels.
        if (articleDetailsDataBean.getData().isIsCollect()) {
            mRightIcon.setImageResource(R.drawable.after_knocking_down_black_icon);
            isCollect = true;
        } else {
            mRightIcon.setImageResource(R.drawable.before_the_down_black_icon);
            isCollect = false;
        }
    }

    /**
     * 接收获取文章错误信息
     */
    public void obtainArticleDetailDataError(String message) {
        // A failed detail fetch is only logged, so the icon and authorId keep their previous
        // values.
        LogUtils.erro(message);
    }

    /**
     * 文章加载失败(System错误)
     */
    public void setLoadArticleFailedPage() {
        // Shows the error overlay. The retry listener hides it again and reruns the whole setup,
        // including reloading the page and sending the browse request again.
        mLlShowArticleDetailErrorPage.setVisibility(View.VISIBLE);
        mTvLoadPageFlushNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载
                mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
                // Rebuilds everything, so the dialogs and loading utility are replaced with new
                // instances.
                logicalOperations();
            }
        });
    }

    /**
     * 收藏/取消收藏 文章成功
     *
     * @param oldBaseBean
     */
    public void requestCollectOrCancelCollectArticleSuccessful(OldBaseBean oldBaseBean, int collectOrCancelCollectArticleType) {
        // Type 1 from the presenter is treated as a completed collect and any other value as a
        // completed cancel. isCollect is changed only on success, so a failed request leaves the
        // icon as it was.
        if (collectOrCancelCollectArticleType == 1) {
            MobclickAgent.onEvent(getActivity(), TUIDAO);
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u63a8\u5012\u6210\u529f~\n\u5df2\u653e\u5165\u201c\u6211\u63a8\u5012\u7684\u201d\uff01");
            mRightIcon.setImageResource(R.drawable.after_knocking_down_black_icon);
            isCollect = true;
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u53d6\u6d88\u63a8\u5012\u6210\u529f\uff01");
            mRightIcon.setImageResource(R.drawable.before_the_down_black_icon);
            isCollect = false;
        }
    }

    /**
     * 收藏/取消收藏 文章失败
     *
     * @param errorStr
     */
    public void requestCollectOrCancelCollectArticleError(String errorStr, int collectOrCancelCollectArticleType) {
        // Only a toast is shown on failure. The icon and isCollect are left unchanged.
        if (collectOrCancelCollectArticleType == 1) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u63a8\u5012\u5931\u8d25\uff01");
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u53d6\u6d88\u63a8\u5012\u5931\u8d25\uff01");
        }
    }

    /**
     * 点赞/取消点赞成功回调
     */
    public void requestLikeOrDontLikeArticleSuccessful(OldBaseBean oldBaseBean) {
        // Picks the toast from the state stored when the page called clickLikeIconOperation.
        if (activityLikeState == 1) {
            // 取消点赞
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u5148\u4e0d\u7ed9\u80d6\u6b21~");
        } else if (activityLikeState == 0) {
            // 点赞
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u9001\u4e2a\u80d6\u6b21\uff0c\u8282\u64cd2333");
        }
        // Calls back the page with '1' for success. For a page method named onLike, the URL is
        // javascript:onLike('1').
        mWvShowArticleDetailContent.loadUrl("javascript:" + activityLikeOperationMethodName + "('" + 1 + "')");
    }

    /**
     * 网络请求失败
     *
     * @param message
     */
    public void requestLikeOrDontLikeArticleError(String message) {
        LogUtils.erro(message);
        if (activityLikeState == 1) {
            // 取消点赞
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u53d6\u6d88\u80d6\u6b21\u5931\u8d25~");
        } else if (activityLikeState == 0) {
            // 点赞
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u9001\u80d6\u6b21\u5931\u8d25\uff0c\u518d\u8bd5\u8bd5~");
        }
        // Same page callback as on success but with '0', so the page can undo its like display.
        mWvShowArticleDetailContent.loadUrl("javascript:" + activityLikeOperationMethodName + "('" + 0 + "')");
    }

    /**
     * 分享失败
     *
     * @param msg
     */
    @Override
    public void shareError(String msg) {
        // Called by the share dialog on failure, and passes '0' to the page's share callback.
        LogUtils.erro(msg);
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u5206\u4eab\u5931\u8d25\uff0c\u518d\u8bd5\u8bd5~");
        mWvShowArticleDetailContent.loadUrl("javascript:" + activityShareOperationMethodName + "('" + 0 + "')");
    }

    /**
     * 分享成功回调
     *
     * @param msg
     */
    @Override
    public void shareSuccessful(String msg) {
        // Passes '1' to the page's share callback before telling the server about the share.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u5206\u4eab\u6210\u529f\uff0c\u53ef\u628a\u6211\u725bB\u574f\u4e86\uff01");
        mWvShowArticleDetailContent.loadUrl("javascript:" + activityShareOperationMethodName + "('" + 1 + "')");

        // 请求成功后再请求数据
        configShareArticleParams();
    }

    /**
     * 分享成功后的网络请求
     *
     * @param message
     */
    public void requestShareArticleError(String message) {
        // A failed share record is only logged. The user has already been told the share worked.
        LogUtils.erro(message);
    }

    /**
     * 分享成功后的网络请求
     */
    public void requestShareArticleSuccessful(OldBaseBean oldBaseBean) {
        // A successful share record is only logged.
        LogUtils.erro("\u5206\u4eab\u6210\u529f\u4e4b\u540e\u8bf7\u6c42\u6210\u529f\uff01");
    }

    /**
     * 点赞评论请求成功
     *
     * @param oldBaseBean
     */
    public void requestThumbUpArticleCommentsSuccessful(OldBaseBean oldBaseBean) {
        // Passes '1' to the page's thumb-up callback. The failure path below shows a toast but
        // does not call the page.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "mua~\u8bc4\u8bba\u6b63\u5408\u6211\u610f\uff0c\u8d5e\uff01");
        mWvShowArticleDetailContent.loadUrl("javascript:" + activityThumbUpCommentsOperationMethodName + "('" + 1 + "')");
    }

    /**
     * 点赞评论请求失败
     *
     * @param message
     */
    public void requestThumbUpArticleCommentsError(String message) {
        // No page callback on failure, so the page keeps whatever state it showed before.
        LogUtils.erro(message);
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u54ce\u5440\uff0c\u6ca1\u8d5e\u6210\u529f\uff0c\u518d\u70b9\u4e00\u4e0b\uff01");
    }

    /**
     * 初始化阿里Oss上传环境
     *
     * @param bean
     */
    public void initializeAliyunOss(final AliyunOssDataBean bean) {
        // The provider reads the key id, secret, security token and expiration from the bean each
        // time the SDK asks for a token. It keeps using this bean's values until a new client is
        // built.
        OSSCredentialProvider credetialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                // your ak
                String ak = bean.getResult().getAccessKeyId();
                // your sk
                String sk = bean.getResult().getAccessKeySecret();
                // your token
                String token = bean.getResult().getSecurityToken();
                // your token expiration
                String expiration = bean.getResult().getExpiration();
                return new OSSFederationToken(ak, sk, token, expiration);
            }
        };
        // Timeouts are in milliseconds, so 15 * 1000 is 15 seconds. At most five uploads run at
        // once, and each failed request is retried up to two times.
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时15秒
        conf.setConnectionTimeout(15 * 1000);
        // socket超时15秒
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数5个
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数2次
        conf.setMaxErrorRetry(2);
        // Uses the application context so the client does not hold the activity. Each call
        // replaces oss, and uploadImgOperation checks that oss is set before uploading.
        oss = new OSSClient(getActivity().getApplicationContext(), AppConfig.Network.OSS_ENDPOINT, credetialProvider, conf);
    }

    /**
     * 评论成功
     *
     * @param oldBaseBean
     */
    public void commentsActivitySuccessful(OldBaseBean oldBaseBean, String resultJson) {
        // Sends the server's raw result JSON to the page's comment callback as a quoted JS string
        // literal, then hides the waiting overlay.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u8bc4\u8bba\u6210\u529f\u54af~");
        // toJsStringLiteral escapes every non-alphanumeric character, so quotes or line breaks in
        // the JSON cannot end the literal or break the javascript: URL.
        mWvShowArticleDetailContent.loadUrl("javascript:" + activityCommentsActivityOperationMethodName + "(" + toJsStringLiteral(resultJson) + ")");
        articleDetailsFragmentBackground.setVisibility(View.GONE);
        articleDetailsFragmentWaitingLl.removeAllViews();
        // A new dialog clears any text and images left from the posted comment.
        initInputBoxOperationDialog();
        // 更新适配器数据
        imageViewList.clear();
        imageViewList.add("NULL_PIC");
        selectionOfTheCollectionList.clear();
        aliOssAllUploadImgPath = "";
        replyChildId = 0;
        replyDiscussId = 0;
        mContent = "";
    }

    /**
     * 将文本转换为JS单引号字符串字面量
     *
     * @param value
     * @return
     */
    private static String toJsStringLiteral(String value) {
        // String.valueOf turns a null input into the text "null", so the result is then 'null'
        // rather than an exception.
        String text = String.valueOf(value);
        // The capacity covers the two quotes plus one char per input char. Escaped chars grow the
        // builder past this as needed.
        StringBuilder builder = new StringBuilder(text.length() + 2);
        builder.append('\'');
        for (int index = 0; index < text.length(); index++) {
            char c = text.charAt(index);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                builder.append(c);
            } else {
                builder.append(String.format("\\u%04x", (int) c));
            }
        }
        builder.append('\'');
        return builder.toString();
    }

    /**
     * 评论失败
     *
     * @param message
     */
    public void commentsActivityError(String message) {
        // Shows the server's message directly and hides the overlay. Text, images and reply target
        // are kept so the user can try again.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), message);
        articleDetailsFragmentBackground.setVisibility(View.GONE);
        articleDetailsFragmentWaitingLl.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three title-bar views registered in initListener.
        switch (v.getId()) {
            case R.id.back_img:
                // 返回
                clickCallBacklogicOfProcessing();
                break;
            case R.id.close_iv:
                // 关闭
                mWvShowArticleDetailContent.destroy();
                getActivity().finish();
                break;
            case R.id.right_icon:
                // 右图标
                clickCollectionOperation();
                break;
        }
    }

    /**
     * 收藏按键处理逻辑
     */
    private void clickCollectionOperation() {
        // 收藏文章
        if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
            // Only proceeds when the login check passes. The cached isCollect flag picks cancel or
            // collect.
            if (isCollect) {
                // 取消收藏
                configCancelCollectArticleParams();
            } else {
                // 收藏
                configCollectArticleParams();
            }
        }
    }

    /**
     * 输入框弹出
     */
    private void popupInputBox(final String replyName) {
        // JavaScript bridge methods are called off the main thread, so the dialog is set up and
        // shown on the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInputBoxOperationDialog.setReplyName(replyName);
                // Gives the dialog the shared imageViewList. Later selection changes refill this
                // same list and then call refreshAdapter.
                mInputBoxOperationDialog.setImgList(imageViewList);
                mInputBoxOperationDialog.setTouchable(true);
                mInputBoxOperationDialog.configCheckStateMethod();
                mInputBoxOperationDialog.createDialog(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mInputBoxOperationDialog.show();
            }
        });
    }

    /**
     * 添加图片
     */
    @Override
    public void operationAddImage() {
        // Reached from the dialog's add tile. Permission handling decides whether the image picker
        // opens at once or after a prompt.
        LogUtils.erro("\u6dfb\u52a0\u56fe\u7247\uff01");
        // 权限处理
        setPermissionsOperation();
    }

    /**
     * 删除图片
     *
     * @param position
     */
    @Override
    public void operationDeleteImage(int position) {
        LogUtils.erro("\u5220\u9664\u56fe\u7247\uff01" + position);
        // The position matches selectionOfTheCollectionList because the selected paths come first
        // in imageViewList and the placeholder, if present, comes last.
        selectionOfTheCollectionList.remove(position);
        addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
    }

    /**
     * 查看大图片
     *
     * @param position
     */
    @Override
    public void operationSeeBigImage(int position) {
        LogUtils.erro("\u67e5\u770b\u5927\u56fe\u7247\uff01");
        // Type 2 marks a preview of local selected images. clickImageOperation uses type 1 for
        // images from the web page.
        indexBigImgPreviewActivity(2, selectionOfTheCollectionList, position);
    }

    /**
     * 发布评论
     *
     * @param commentContent
     */
    @Override
    public void detailsPagePublishedOperation(String commentContent) {
        // Stores the text and clears any earlier upload paths. The upload completion check counts
        // entries in aliOssAllUploadImgPath, so it must start from "".
        mContent = commentContent;
        aliOssAllUploadImgPath = "";
        articleDetailsFragmentBackground.setVisibility(View.VISIBLE);
        // A View can have only one parent, so the container is cleared before waitingView is added
        // again. Adding it twice would throw IllegalStateException.
        articleDetailsFragmentWaitingLl.removeAllViews();
        articleDetailsFragmentWaitingLl.addView(waitingView);

        // 上传图片到阿里Oss
        if (CommonUtil.notEmpty(selectionOfTheCollectionList)) {
            // With images, the comment is posted from the upload callback once all uploads are
            // done. Without images, it is posted now.
            uploadImgOperation();
        } else {
            configRequestCommentsActivityParams();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImgOperation() {
        // Starts one asynchronous upload per selected path. Each upload gets the total count so
        // the callback that finishes last can tell it is last.
        for (int i = 0; i < selectionOfTheCollectionList.size(); i++) {
            if (CommonUtil.notEmpty(oss)) {
                constructorUploadFileEnvironment(selectionOfTheCollectionList.get(i), selectionOfTheCollectionList.size(), i);
            } else {
                ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u670d\u52a1\u5668\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                articleDetailsFragmentBackground.setVisibility(View.GONE);
                articleDetailsFragmentWaitingLl.removeAllViews();
            }
        }
    }

    /**
     * 跳转到图片预览Activity
     *
     * @param imgSubscript(点击图片的下标)
     */
    private void indexBigImgPreviewActivity(int type, ArrayList<String> mList, int imgSubscript) {
        // Prints to standard output rather than through LogUtils.
        System.out.println("\u8df3\u8f6c\u5230\u4e86\u9884\u89c8\u56fe\u7247\u9875\u9762");
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), BigPicturePreviewActivity.class);
        // The preview activity reads the list, the tapped index and the type from these three
        // keys.
        bundle.putStringArrayList("imageListData", mList);
        bundle.putInt("imgSubscript", imgSubscript);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 权限设置
     */
    private void setPermissionsOperation() {
        // Uses the flag cached in initMethod. If it is false, the system is asked for both storage
        // permissions and the answer arrives in onRequestPermissionsResult.
        if (isAllGranted) {
            // 跳转相册
            pickImageViewMethod();
            return;
        }
        requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, PERMISSION_REQUEST_CODE);
    }

    /**
     * 选择图片方法
     */
    private void pickImageViewMethod() {
        // Limits the picker to three images in multi-select mode and pre-checks the current
        // selection. The result comes back in onActivityResult with REQUEST_IMAGE_CODE.
        MultiImageSelector.create()
                .count(3)
                .multi()
                .origin(selectionOfTheCollectionList)
                .start(this, REQUEST_IMAGE_CODE);
    }

    /**
     * 权限回调控制
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        /**
         requestCode
         权限请求码，据此判断是否为本应用的请求。如果一次性请求多个权限，每个权限都使用该请求码
         permissions
         字符串形式表达的权限名称
         grantResults
         int类型表达的请求结果，0表示允许，-1表示拒绝
         */
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores answers to other requests. Any entry that is not PERMISSION_GRANTED makes the
        // local flag false, and an empty result array leaves it true.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // 如果用户授予了该权限，则进行下一步的操作
            boolean isAllGranted = true;
            for (int grant : grantResults)
                if (grant != PackageManager.PERMISSION_GRANTED)
                    isAllGranted = false;
            if (isAllGranted) {
                // Opens the picker right after the grant, so the user does not have to tap add
                // again.
                pickImageViewMethod();
                return;
            }
            // 只要有一个权限被拒绝，就会执行
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u7981\u6b62\u8be5\u6743\u9650\uff0c\u4f1a\u5bfc\u81f4\u65e0\u6cd5\u6253\u5f00\u76f8\u518c\uff01");
        }
    }

    /**
     * 传参回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        // Any result other than RESULT_OK, such as the user backing out of the picker, is only
        // logged and the earlier selection is kept.
        if (resultCode == Activity.RESULT_OK) {
            // 成功进入
            if (requestCode == REQUEST_IMAGE_CODE) {
                // 从相册返回的数据
                selectionOfTheCollectionList = data.getStringArrayListExtra("select_result");
                addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
            }
        } else {
            LogUtils.erro("resultCode\u5931\u8d25\uff01");
        }
    }

    /**
     * 向集合中添加元素
     */
    private void addImageViewDataToListRefreshAdapter(ArrayList<String> selectionOfTheCollectionList) {
        // Refills the shared list in place rather than replacing it, so the list object given to
        // the dialog is the one that gets updated.
        imageViewList.clear();
        // At the limit of three there is no add tile. Below it a "NULL_PIC" placeholder goes at
        // the end. For example, two paths give [p1, p2, NULL_PIC] and three give [p1, p2, p3].
        if (selectionOfTheCollectionList.size() == 3) {
            addImageViewDataMethod(selectionOfTheCollectionList);
        } else {
            addImageViewDataMethod(selectionOfTheCollectionList);
            imageViewList.add("NULL_PIC");
        }
        mInputBoxOperationDialog.refreshAdapter();
    }

    /**
     * 将选择后的图片添加到集合中
     *
     * @param mList
     */
    private void addImageViewDataMethod(ArrayList<String> mList) {
        for (String imagePath : mList) {
            imageViewList.add(imagePath);
        }
    }

    /**
     * 上传单张图片到阿里Oss
     */
    private void constructorUploadFileEnvironment(String imaPath, final int size, final int i) {
        // The object key is the current time in milliseconds followed by the file name after the
        // last "/". For example, "/dcim/a.jpg" becomes "<millis>a.jpg".
        final String fileName = System.currentTimeMillis() + imaPath.substring(imaPath.lastIndexOf("/") + 1);
        LogUtils.debug("save:", "\u4e0a\u4f20\u56fe\u7247-imgPath: " + imaPath);
        // The request uploads the local file at imaPath to the "ddup-app-pic" bucket under that
        // key.
        PutObjectRequest put = new PutObjectRequest("ddup-app-pic", fileName, imaPath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is built from the endpoint, the bucket and the key, the same
                // parts used in the request.
                String aliImagePath = AppConfig.Network.OSS_ENDPOINT + "/ddup-app-pic/" + fileName;
                LogUtils.erro("\u4e0a\u4f20\u540e\u7684\u56fe\u7247url:" + aliImagePath);

                // Upload callbacks can run at the same time on SDK threads, so updating the shared
                // path string and checking for completion are done under the fragment's lock.
                synchronized (ArticleDetailFragment.this) {
                    aliOssAllUploadImgPath = aliOssAllUploadImgPath + aliImagePath + "|";
                    // 上传完成发布评论：最后传完的一张（不论下标）
                    if (aliOssAllUploadImgPath.split("\\|").length == size) {
                        // 完成最后一次，上传评论
                        configRequestCommentsActivityParams();
                    }
                }
            }

            // A failed upload stops the flow: no comment is sent, and the overlay is hidden on the
            // UI thread since this callback does not run there.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.erro("ErrorCode:" + serviceException.getErrorCode());
                    LogUtils.erro("RawMessage:" + serviceException.getMessage());
                }
                // View changes must happen on the main thread, so the toast and overlay reset are
                // posted there.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u670d\u52a1\u5668\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                        articleDetailsFragmentBackground.setVisibility(View.GONE);
                        articleDetailsFragmentWaitingLl.removeAllViews();
                    }
                });
            }
        });
    }

    /**
     * 返回
     */
    private void clickCallBacklogicOfProcessing() {
        // Goes back through the web view's own history first. Only when there is no history left
        // does it destroy the view and finish the activity.
        if (mWvShowArticleDetailContent.canGoBack()) {
            mWvShowArticleDetailContent.goBack();
        } else {
            mWvShowArticleDetailContent.destroy();
            getActivity().finish();
        }
    }

    /**
     * 监听回退键
     */
    public boolean onKetDown(int keyCode, KeyEvent event) {
        // This is not a Fragment override, so it runs only when something calls it. It returns
        // true for the back key to mark the event as handled and false for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickCallBacklogicOfProcessing();
            return true;
        }
        return false;
    }

    /*************************************JS交互*************************************/
    class ActivityDetailJSInteraction {

        /**
         * 点击点赞(点击点赞图标)
         *
         * @param type(1/0)
         * @param methodName(javascript:methodName(type))
         */
        @JavascriptInterface
        public void clickLikeIconOperation(int type, String methodName) {
            // Stores the page's callback name and like state first, so the presenter callbacks
            // know which JS function to call and which toast to show.
            LogUtils.erro("clickLikeIconOperation: type=" + type + "\nmethodName=" + methodName);
            activityLikeOperationMethodName = methodName;
            activityLikeState = type;
            // If the user is not logged in, no request is sent and the page's callback is never
            // called.
            if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
                configRequestLikeOrDontLikeParams();
            }
        }

        /**
         * 点击分享(点击分享图标)
         *
         * @param shareJson
         * @param methodName(javascript:methodName(type))
         */
        @JavascriptInterface
        public void clickShareIconOperation(String shareJson, String methodName) {
            LogUtils.erro("shareJson\uff1a" + shareJson + "\nmethodName\uff1a" + methodName);
            activityShareOperationMethodName = methodName;
            // Parses the page's share JSON. If parsing yields nothing, only a log line is written
            // and no dialog appears.
            mShareActivityDataBean = JsonHelperUtils.parseObject(shareJson, ShareActivityDataBean.class);
            if (CommonUtil.notEmpty(mShareActivityDataBean)) {
                // The dialog is built on the UI thread because this method runs on the bridge
                // thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShareOperationDialog.setCancelable(false);
                        // 设置分享类型
                        mShareOperationDialog.setSHARE_TYPE(2);
                        mShareOperationDialog.setNetworkImage(mShareActivityDataBean.getShareInfo().getImageurl());
                        mShareOperationDialog.setTitleText(mShareActivityDataBean.getShareInfo().getTitle());
                        mShareOperationDialog.setContentText(mShareActivityDataBean.getShareInfo().getContent());
                        mShareOperationDialog.setLink(mShareActivityDataBean.getShareInfo().getUrl());
                        mShareOperationDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mShareOperationDialog.show();
                    }
                });
            } else {
                LogUtils.erro("\u5206\u4eab\u6570\u636e\u89e3\u6790\u5931\u8d25\uff01");
            }
        }

        /**
         * 点击评论(点击评论图标)
         *
         * @param messageJson
         * @param methodName(javascript:methodName(type))
         */
        @JavascriptInterface
        public void clickCommentsIconOperation(String messageJson, String methodName) {
            LogUtils.erro("messageJson=" + messageJson + "\nmethodName=" + methodName);
            // Stores the page's comment callback name, which commentsActivitySuccessful uses once
            // the post succeeds.
            activityCommentsActivityOperationMethodName = methodName;
            if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
                // 请求OSS数据
                configRequestAliyunOssCertificationDataParams();
                CommentsMessageDataBean mCommentsMessageDataBean = JsonHelperUtils.parseObject(messageJson, CommentsMessageDataBean.class);
                // 回复对象
                replyChildId = mCommentsMessageDataBean.getReplyChildId();
                replyDiscussId = mCommentsMessageDataBean.getReplyDiscussId();
                popupInputBox(mCommentsMessageDataBean.getReplyName());
            }
        }

        /**
         * 点击图片(点击对应的图片)
         *
         * @param imgArrayJsonStr
         */
        @JavascriptInterface
        public void clickImageOperation(String imgArrayJsonStr) {
            LogUtils.erro("\u56fe\u7247\u6570\u7ec4\uff1a" + imgArrayJsonStr);
            // Type 1 opens the preview with the page's own image list, starting at the index the
            // page sent.
            BigImageDataBean bean = JsonHelperUtils.parseObject(imgArrayJsonStr, BigImageDataBean.class);
            if (CommonUtil.notEmpty(bean)) {
                indexBigImgPreviewActivity(1, (ArrayList<String>) bean.getImgList(), bean.getIndex());
            } else {
                LogUtils.erro("\u56fe\u7247\u6570\u636e\u89e3\u6790\u5931\u8d25\uff01");
            }
        }

        /**
         * 复制(点击复制图标)
         *
         * @param copyStr
         */
        @JavascriptInterface
        public void copyWebPageTextOperation(String copyStr) {
            LogUtils.erro("copyStr:" + copyStr);
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u5df2\u7ecf\u590d\u5236\u5230\u7c98\u8d34\u677f\uff01");
            // 获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 设置内容到剪贴板
            cm.setText(copyStr);
        }

        /**
         * 点赞(点击点赞图标)
         *
         * @param json(type:0(详情页评论), 1（晒一晒评论)
         * @param methodName
         */
        @JavascriptInterface
        public void clickThumbUpIconOperation(String json, String methodName) {
            LogUtils.erro("json:" + json + "methodName:" + methodName);
            activityThumbUpCommentsOperationMethodName = methodName;
            if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
                ThumbUpBean bean = JsonHelperUtils.parseObject(json, ThumbUpBean.class);
                if (CommonUtil.notEmpty(bean)) {
                    // An isZan of 1 means the comment is already liked, so no request is sent.
                    if (bean.getIsZan() == 1) {
                        // 已经点赞
                        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "\u4e0d\u80fd\u91cd\u590d\u8d5e\u5662\u256e(\u256f\u25bd\u2570)\u256d");
                    } else {
                        // Only type "0" comments, from this detail page, get a thumb-up request.
                        // Other types are only logged.
                        if (bean.getType().equals("0")) {
                            // 详情页评论点赞
                            configThumbUpCommentsParams(bean);
                        } else {
                            LogUtils.erro("\u4e0d\u662f\u6587\u7ae0\u8be6\u60c5\u9875\u9762\uff01");
                        }
                    }
                }
            }
        }

        /**
         * 更多评论
         */
        @JavascriptInterface
        public void clickMoreHotCommentsOperation() {
            LogUtils.erro("\u66f4\u591a\u70ed\u95e8\u8bc4\u8bba");
            // Opens the more-comments screen in ThirdActivity with the fragment name, author id,
            // type "0" and the article id as content id. authorId is still 0 if details have not
            // loaded yet.
            Intent enterMoreVideo = new Intent(mContext, ThirdActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("FragmentName", "HotCommentsFragment");
            bundle.putInt(AppConfig.VarChar.PARAM_AUTHORID_KEY, authorId);
            bundle.putString("type", "0");
            bundle.putString(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, mArticleId);
            enterMoreVideo.putExtra("FragmentInfo", bundle);
            ThirdActivity.startShowActivity(mContext, enterMoreVideo);
        }
    }
}
