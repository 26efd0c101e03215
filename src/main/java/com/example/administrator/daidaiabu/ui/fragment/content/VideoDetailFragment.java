/*
 * Fragment that shows one video's detail page and handles likes, collecting, sharing and comments
 * for it. bindSuccessView creates the presenter, finds the views and runs logicalOperations, which
 * reads the video id from the hosting ShowActivity's bundle and sends the validation, base-data
 * and browse requests. videoAvailableOperation then loads an H5 page with a JavaScript bridge,
 * while videoDoNotUseOperation fetches detail data, comments and hot comments for native views.
 * The flag webViewIfAvailable, together with JS callback names saved by the bridge methods,
 * decides whether request results are passed back into the page or applied to native views.
 * Posting a comment runs a login check, an OSS credential request, the input dialog, an optional
 * upload of up to three images and finally the comment request, with reply ids and picks held in
 * fields between those steps.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.Manifest;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.example.administrator.daidaiabu.adapter.activity.content.VideoDetailsCommentsAdapter;
import com.example.administrator.daidaiabu.adapter.activity.content.VideoDetailsHotCommentsAdapter;
import com.example.administrator.daidaiabu.adapter.activity.content.WrapAdapter;
import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.activity.content.NotificationControlMusicEvent;
import com.example.administrator.daidaiabu.bean.activity.content.ShareActivityDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.BigImageDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.CommentsDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.CommentsMessageDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ThumbUpBean;
import com.example.administrator.daidaiabu.bean.fragment.content.VideoDetailBean;
import com.example.administrator.daidaiabu.bean.fragment.content.VideoDetailsDataBean;
import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.implement.fragment.content.ObtainCommentsDataTask;
import com.example.administrator.daidaiabu.implement.fragment.content.VideoDetailFragmentPresenterImp;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsOperationImageViewInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsPagePublishedOperationInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.HotCommentsAdapterOnClickListenterInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainCommentsDataResultInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ShareResultsCallBackInterface;
import com.example.administrator.daidaiabu.presenter.fragment.content.VideoDetailFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.service.content.PlayService;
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
import com.example.administrator.daidaiabu.utils.TextViewUtils;
import com.example.administrator.daidaiabu.utils.ThreadUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.example.administrator.daidaiabu.utils.ViewUtils;
import com.example.administrator.daidaiabu.utils.WhetherTheLoginUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: VideoDetailFragment
 * @Description: 视频详情页面
 */
public class VideoDetailFragment extends BaseFragment implements View.OnClickListener, ShareResultsCallBackInterface,
        DetailsOperationImageViewInterfaces, DetailsPagePublishedOperationInterfaces,
        ObtainCommentsDataResultInterfaces, HotCommentsAdapterOnClickListenterInterfaces, OnRefreshListener, OnLoadmoreListener {

    /**
     * Log tag used only by the debug lines of the pauseMusic bridge method; the other logs here go
     * through LogUtils.erro without a tag.
     */
    private static final String TAG = "VideoDetailFragment";
    /**
     * 权限请求码
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    /**
     * 跳转图库Code
     */
    private final int REQUEST_IMAGE_CODE = 2;
    /**
     * 返回按钮
     */
    private ImageView mBackImg;
    /**
     * 关闭按钮
     */
    private ImageView mCloseIv;
    /**
     * 页面标题
     */
    private TextView mTitleTv;
    /**
     * 右侧图标
     */
    private ImageView mRightIcon;
    /**
     * H5资源加载自定义WebView
     */
    private X5WebView mWvShowVideoDetailContent;
    /**
     * 页面底部评论TextView
     */
    private TextView mArticleDetailsFragmentCommentsTv;
    /**
     * 页面底部穿内衣TextView
     */
    private TextView mArticleDetailsFragmentUnderWearNumTv;
    /**
     * 页面底部评论数TextView
     */
    private TextView mArticleDetailsFragmentCommentsNumTv;
    /**
     * 页面底部分享按钮
     */
    private ImageView mArticleDetailsFragmentShareIv;
    /**
     * 页面外层点击包裹布局
     */
    private View articledetailsFragmentBackground;
    /**
     * 发布评论提示框（外部容器）
     */
    private LinearLayout articledetailsFragmentWaitingLl;
    /**
     * 评论列表（外部容器）
     */
    private LinearLayout layout_video_detail_comments_ll;
    /**
     * 页面底部菜单按钮布局
     */
    private LinearLayout article_details_fragment_bottom_operation_ll;
    /**
     * 网页加载工具
     */
    private LoadingWebPageUtils mLoadingWebPageUtils;
    /**
     * 页面传递过来的Bundle，具体情况具体分析
     */
    private Bundle bundle;
    /**
     * 页面矢量图主题标题
     */
    private RelativeLayout theme_color_content_details_title_bar_layout;
    /**
     * 视频详情Presenter（业务逻辑）
     */
    private VideoDetailFragmentPresenter mVideoDetailFragmentPresenter;
    /**
     * 跳转页面传递过来的视频ID
     */
    private String mVideoId;
    /**
     * OSS图片上传对象
     */
    private OSS oss;
    /**
     * 是否拥有权限
     */
    private boolean isAllGranted;
    /**
     * 视频是否收藏的标识
     */
    private boolean isCollect;
    /**
     * 是否点赞的标识
     */
    private boolean isPraise;
    /**
     * 点赞数量
     */
    private int praiseCount;
    /**
     * 评论页面
     */
    private View commentsView;
    /**
     * 数据集合
     */
    private List<String> imageViewList = new ArrayList<String>();
    /**
     * 获取的图片地址（内存中的图片地址）
     */
    private ArrayList<String> selectionOfTheCollectionList = new ArrayList<String>();
    /**
     * 图片上传成功的阿里云地址
     */
    private String aliOssAllUploadImgPath = "";
    /**
     * 评论的孩子ID（回复评论）
     */
    private int replyChildId = 0;
    /**
     * 评论的主键ID（回复评论）
     */
    private int replyDiscussId = 0;
    /**
     * 输入框弹窗
     */
    private InputBoxOperationDialog mInputBoxOperationDialog;
    /**
     * 发布评论等待页面
     */
    private View waitingView = null;
    /**
     * 发布评论的内容
     */
    private String coutent = "";
    /**
     * 发布评论页面弹出/隐藏标识
     */
    private boolean isShowDiscussView = false;
    /**
     * 分享弹窗
     */
    private ShareOperationDialog mShareOperationDialog;
    /**
     * 网页加载失败而显示的界面布局
     */
    private LinearLayout mLlShowArticleDetailErrorPage;
    /**
     * 文章详情加载失败刷新按钮
     */
    private TextView mTvLoadPageFlushNetwork;
    /**
     * 公共评论列表
     */
    private RecyclerView comments_view_rcv;
    /**
     * 包装Adapter
     */
    private WrapAdapter<VideoDetailsCommentsAdapter> mWrapAdapter;
    /**
     * 评论列表Adapter
     */
    private VideoDetailsCommentsAdapter mVideoDetailsCommentsAdapter;
    /**
     * 热门评论列表Adapter
     */
    private VideoDetailsHotCommentsAdapter mVideoDetailsHotCommentsAdapter;
    /**
     * 评论列表向上移动动画
     */
    private Animation commentsUpAnimation;
    /**
     * 评论列表向下移动动画
     */
    private Animation commentsDownAnimation;
    /**
     * 下拉刷新上拉加载布局
     */
    private SmartRefreshLayout mSrlCommentRefreshLayout;
    /**
     * 评论列表数据集合
     */
    private List<CommentsDataBean.CommentsDataBeanMap> mDataBeanMapList = new ArrayList<>();
    /**
     * 热门评论列表
     */
    private RecyclerView video_details_comments_head_layout_civ;
    /**
     * 热门评论区域
     */
    private RelativeLayout video_details_comments_head_layout_hot;
    /**
     * 评论为空时显示的布局
     */
    private LinearLayout emptystate_ll;
    /**
     * 热门评论列表数据集合
     */
    private List<CommentsDataBean.CommentsDataBeanMap> mDataBeanMapListToHot = new ArrayList<>();
    /**
     * 热门评论查看全部
     */
    private TextView comments_view_index_hottv;
    /**
     * 分享的数据bean
     */
    private ShareActivityDataBean mShareActivityDataBean;
    /**
     * 点赞操作回调的JS方法名
     */
    private String activityLikeOperationMethodName;
    /**
     * 分享操作回调的JS方法名
     */
    private String activityShareOperationMethodName;
    /**
     * 评论操作回调的JS方法名
     */
    private String activityCommentsActivityOperationMethodName;
    /**
     * 评论点赞回调的JS方法名
     */
    private String activityThumbUpCommentsOperationMethodName;
    /**
     * 评论点赞时H5传递的数据
     */
    private String thumbUpJson;
    /**
     * 统计tag
     */
    private String TUIDAO = "wodetd";
    /**
     * 统计名字
     */
    private String PAGE_NAME = "视频详情";

    //页面初始化请求数据
    @Override
    public void onResume() {
        // Each resume of a logged-in user requests the base data again, so the like count, comment
        // count and the collect and like icons are refreshed when the user comes back to this
        // page.
        super.onResume();
        //统计
        MobclickAgent.onPageStart(PAGE_NAME); // 保证 onPageStart 与 onPageEnd 在同一个页面类中调用
        // Paired with MobclickAgent.onPause in onPause, so the analytics session for the hosting
        // activity opens and closes together with this fragment.
        MobclickAgent.onResume(getActivity());
        // Only a logged-in user gets the refresh. For other users the values from the base-data
        // request sent by logicalOperations stay on screen.
        if (WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(getContext())) {
            //获取视频基础数据
            configRequestVideoDetailBaseDataParams();
        }
    }

    //暂停时结束统计
    @Override
    public void onPause() {
        super.onPause();
        //统计
        MobclickAgent.onPageEnd(PAGE_NAME);
        // Closes the page timing that onResume started under the same PAGE_NAME. The start and end
        // calls must stay paired, or the page time is not recorded as one visit.
        MobclickAgent.onPause(getActivity());
    }

    //销毁视图时销毁网页
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the X5WebView together with the fragment view. The close button and the back path
        // with empty history also destroy it before they finish the activity.
        mWvShowVideoDetailContent.destroy();
    }

    @Override
    protected View bindSuccessView() {
        // The presenter is created once and reused if bindSuccessView runs again.
        // logicalOperations below sends requests through it at once, so it must exist before that
        // call.
        if (!CommonUtil.notEmpty(mVideoDetailFragmentPresenter)) {
            mVideoDetailFragmentPresenter = new VideoDetailFragmentPresenterImp(this);
        }
        //改变tab颜色
        ((ShowActivity) getActivity()).setColor(R.color.white, false);
        View videoDetailView = View.inflate(mContext, R.layout.layout_video_detail, null);
        //初始化控件
        initView(videoDetailView);
        //处理特定的逻辑操作
        logicalOperations();
        //设置窗口像素格式为半透明
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return videoDetailView;
    }

    /**
     * 功能描述：初始化控件
     *
     * @param videoDetailView 打开的页面控件View
     */
    private void initView(View videoDetailView) {
        // Only looks up views; the listeners are attached later in initListener. The error page
        // starts hidden until setLoadVideoFailedPage shows it.
        theme_color_content_details_title_bar_layout = videoDetailView.findViewById(R.id.theme_color_content_details_title_bar_layout);
        article_details_fragment_bottom_operation_ll = videoDetailView.findViewById(R.id.article_details_fragment_bottom_operation_ll);
        mBackImg = (ImageView) videoDetailView.findViewById(R.id.back_img);
        mCloseIv = videoDetailView.findViewById(R.id.close_iv);
        mTitleTv = ((TextView) videoDetailView.findViewById(R.id.tv_main_title));
        mRightIcon = ((ImageView) videoDetailView.findViewById(R.id.right_icon));
        mWvShowVideoDetailContent = (X5WebView) videoDetailView.findViewById(R.id.wv_show_video_detail_content);
        mArticleDetailsFragmentCommentsTv = (TextView) videoDetailView.findViewById(R.id.article_details_fragment_comments_tv);
        mArticleDetailsFragmentUnderWearNumTv = (TextView) videoDetailView.findViewById(R.id.article_details_fragment_under_wear_num_tv);
        mArticleDetailsFragmentCommentsNumTv = (TextView) videoDetailView.findViewById(R.id.article_details_fragment_comments_num_tv);
        mArticleDetailsFragmentShareIv = (ImageView) videoDetailView.findViewById(R.id.article_details_fragment_share_iv);
        articledetailsFragmentBackground = videoDetailView.findViewById(R.id.articledetails_fragment_background);
        articledetailsFragmentWaitingLl = videoDetailView.findViewById(R.id.articledetails_fragment_waiting_ll);
        layout_video_detail_comments_ll = videoDetailView.findViewById(R.id.layout_video_detail_comments_ll);
        mLlShowArticleDetailErrorPage = (LinearLayout) videoDetailView.findViewById(R.id.ll_show_article_detail_error_page);
        mTvLoadPageFlushNetwork = videoDetailView.findViewById(R.id.tv_load_page_flush_network);
        mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
    }

    /**
     * 功能描述：处理特定的逻辑操作
     */
    private void logicalOperations() {
        // Also called again by the retry button on the error page, so every step here runs once
        // per attempt. The marker below is appended again, the adapters, header, dialogs and
        // animations are rebuilt, and the validation, base-data and browse requests are sent
        // again.
        mTitleTv.setText("视频详情");
        // NULL_PIC is a marker entry, not an image path. It stays at the end of imageViewList
        // while fewer than three images are picked (see addImageViewDataToListRefreshAdapter), and
        // the list is handed to the input dialog in popupInputBox.
        imageViewList.add("NULL_PIC");
        // The permission state is read once here and cached. setPermissionsOperation relies on
        // this field, while onRequestPermissionsResult checks the grant with its own local flag
        // and does not update it.
        isAllGranted = DynamicPermissionsUtils.checkPermissionAllGranted(getContext(), new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE});
        //加载界面
        mLoadingWebPageUtils = new LoadingWebPageUtils(getContext());
        //获取传递过来的参数
        bundle = ((ShowActivity) getActivity()).getmBundle();
        // mVideoId is read from the activity bundle under LINK_DETAIL_KEY and is the id sent with
        // every request in this fragment. A bundle without that key leaves it null.
        mVideoId = bundle.getString(AppConfig.VarChar.LINK_DETAIL_KEY);
        // The waiting view is inflated once and moved in and out of
        // articledetailsFragmentWaitingLl while a comment is posted. Each use calls removeAllViews
        // before addView, so the view is never added twice.
        waitingView = LayoutInflater.from(getContext()).inflate(R.layout.published_comment_waiting_layout, null);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The comment sheet is kept outside the main layout. isShowDiscussView adds it to
        // layout_video_detail_comments_ll when it opens and removes it when it closes.
        commentsView = inflater.inflate(R.layout.comments_view, null);
        comments_view_rcv = commentsView.findViewById(R.id.comments_view_rcv);
        mSrlCommentRefreshLayout = commentsView.findViewById(R.id.srl_comment_refresh_layout);
        // This fragment is both the refresh and the load-more listener. onRefresh and onLoadmore
        // control numPager and ifLoaderMore, which configRequestCommentsParams and
        // obtainCommentsDataSuccessful read.
        mSrlCommentRefreshLayout.setOnRefreshListener(this);//刷新
        mSrlCommentRefreshLayout.setOnLoadmoreListener(this);//加载
        emptystate_ll = commentsView.findViewById(R.id.emptystate_ll);
        comments_view_rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        mVideoDetailsCommentsAdapter = new VideoDetailsCommentsAdapter(getContext(), this);
        // The comment adapter is wrapped so that the hot-comment block can sit as a header row
        // above the paged comments. obtainCommentsDataSuccessful sets the items on the wrapped
        // adapter and notifies the wrapper.
        mWrapAdapter = new WrapAdapter<>(mVideoDetailsCommentsAdapter);
        mWrapAdapter.adjustSpanSize(comments_view_rcv);
        comments_view_rcv.setAdapter(mWrapAdapter);
        //添加评论头部View
        addHeaderView();
        //分享弹窗
        mShareOperationDialog = new ShareOperationDialog(getContext(), getActivity(), this, false);
        //评论列表动画
        initAniamtion();
        //初始化弹窗
        initInputBoxOperationDialog();
        //请求服务器获取视频是否校验
        mVideoDetailFragmentPresenter.requestValidationVideoData(mVideoId);
        //获取视频基础数据
        configRequestVideoDetailBaseDataParams();
        //视频浏览
        configBorwseVideoParams();
        //点击事件监听
        initListener();
    }

    private void addHeaderView() {
        // Builds the hot-comment header: a list for up to ten hot comments (page 1, size 10 in
        // configRequestHotCommentsParams) and a view-all link that toDealWithHotCommentsData shows
        // only when at least five arrive.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.video_details_comments_head_layout, null);
        comments_view_index_hottv = layout.findViewById(R.id.comments_view_index_hottv);
        video_details_comments_head_layout_civ = layout.findViewById(R.id.video_details_comments_head_layout_civ);
        video_details_comments_head_layout_hot = layout.findViewById(R.id.video_details_comments_head_layout_hot);
        // The hot list gets its own layout manager here. Its adapter is created only when data
        // arrives, in toDealWithHotCommentsData.
        video_details_comments_head_layout_civ.setLayoutManager(new LinearLayoutManager(getContext()));

        mWrapAdapter.addHeaderView(layout);

        // The view-all link opens HotCommentsFragment in ThirdActivity. authorId is read at click
        // time, so it is still 0 until obtainVideoDetailsDataSuccessful has stored the author.
        // clickMoreHotCommentsOperation builds the same bundle for the H5 page.
        comments_view_index_hottv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent enterMoreVideo = new Intent(mContext, ThirdActivity.class);
                // This local bundle shadows the field of the same name, so the field with the
                // launch arguments is left unchanged.
                Bundle bundle = new Bundle();
                bundle.putString("FragmentName", "HotCommentsFragment");
                bundle.putInt(AppConfig.VarChar.PARAM_AUTHORID_KEY, authorId);
                bundle.putString("type", "1");
                bundle.putString(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, mVideoId);
                enterMoreVideo.putExtra("FragmentInfo", bundle);
                ThirdActivity.startShowActivity(mContext, enterMoreVideo);
            }
        });
    }

    private void initAniamtion() {
        // Both animations are loaded once. The close animation gets a new listener each time the
        // sheet closes, in isShowDiscussView.
        commentsUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.up_animation);
        commentsDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.down_animation);
    }

    /**
     * 功能描述：初始化弹窗
     */
    private void initInputBoxOperationDialog() {
        // A new dialog is built here and again after each successful comment, so every comment
        // after a success starts in a fresh dialog. Both callback interfaces point back to this
        // fragment, for image actions and for the publish action.
        mInputBoxOperationDialog = new InputBoxOperationDialog(getContext(), true);
        mInputBoxOperationDialog.setmDetailsOperationImageViewInterfaces(this);
        mInputBoxOperationDialog.setmDetailsPagePublishedOperationInterfaces(this);
    }

    /**
     * 功能描述：点击事件监听
     */
    private void initListener() {
        // Only these eight views use the shared onClick below. The retry button and the view-all
        // link get their own anonymous listeners.
        mBackImg.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
        mArticleDetailsFragmentCommentsTv.setOnClickListener(this);
        mArticleDetailsFragmentUnderWearNumTv.setOnClickListener(this);
        mArticleDetailsFragmentCommentsNumTv.setOnClickListener(this);
        mArticleDetailsFragmentShareIv.setOnClickListener(this);
        articledetailsFragmentBackground.setOnClickListener(this);
    }

    @Override
    protected Object bindSuccessData() {
        // Returns a fixed empty string. All data for this page is fetched through the presenter
        // and the comment task instead.
        return "";
    }

    /**
     * 功能描述：获取评论列表
     */
    private void configRequestCommentsParams() {
        // The check lets calls from refresh or after posting end quietly when the fragment is no
        // longer attached, instead of reading preferences through a null activity.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(activity, AppConfig.VarChar.CHILD_ID_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, mVideoId);
        // Rule "0" requests the ordinary comment list. configRequestHotCommentsParams sends "1" to
        // the same URL to get hot comments.
        params.put(AppConfig.VarChar.PARAM_RULE_KEY, "0");
        // Type 1 marks video comments. clickThumbUpIconOperation likewise accepts only thumb-up
        // beans whose type is "1".
        params.put("type", 1);
        // numPager is 1 on a fresh load and onLoadmore raises it. Page size 10 matches the check
        // in onLoadmore, which treats fewer than 10 loaded items as meaning there is no further
        // page.
        params.put(AppConfig.VarChar.PARAM_NUM_KEY, numPager);
        params.put(AppConfig.VarChar.PARAM_SIZE_KEY, 10);
        String url = AppConfig.Network.URL_OBTAIN_COMMENTS;
        LogUtils.erro("请求的URL：" + url);
        //获取评论列表
        new ObtainCommentsDataTask(url, params, CommentsDataBean.class, this).execute();
    }

    /**
     * 功能描述：获取热门评论列表
     */
    private void configRequestHotCommentsParams() {
        // Hot comments are never paged: always page 1 with size 10, and they are refreshed only on
        // pull-to-refresh or on the native path's first load.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, mVideoId);
        params.put(AppConfig.VarChar.PARAM_RULE_KEY, "1");
        params.put("type", 1);
        params.put(AppConfig.VarChar.PARAM_NUM_KEY, 1);
        params.put(AppConfig.VarChar.PARAM_SIZE_KEY, 10);
        String url = AppConfig.Network.URL_OBTAIN_COMMENTS;
        mVideoDetailFragmentPresenter.obtainVideoDetailsHotComments(url, params, CommentsDataBean.class);
    }

    /**
     * 功能描述：配置请求浏览视频
     */
    private void configBorwseVideoParams() {
        // Request pattern used by the signed builders: formatParams gets the same values as the
        // params, as strings and in the same order. Here that is childId then videoId; for example
        // child 42 and video v7 give formatParams("42", "v7").
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put(AppConfig.VarChar.PARAM_VIDEO_ID_KEY, mVideoId);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                mVideoId);
        // String.replace swaps every occurrence of the text sign in the URL template for the
        // computed signature, so the template must contain that word only where the signature
        // goes.
        String url = AppConfig.Network.URL_BROWSE_VIDEO.replace("sign", sign);
        mVideoDetailFragmentPresenter.requestBrowseVideo(url, params, OldBaseBean.class);
    }

    /**
     * 功能描述：配置请求视频详情
     */
    private void configRequestVideoDetailsDataParams() {
        // Sends only the video id, with no childId and no signature. The result feeds
        // obtainVideoDetailsDataSuccessful, which loads the video link into the WebView and fills
        // the share dialog.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(AppConfig.VarChar.PARAM_VIDEO_ID_KEY, mVideoId);
        String detailUrl = AppConfig.Network.URL_VIDEO_DETAIL;
        mVideoDetailFragmentPresenter.obtainVideoDetailsData(detailUrl, params, VideoDetailBean.class);
    }

    /**
     * 功能描述：获取视频基础数据
     */
    private void configRequestVideoDetailBaseDataParams() {
        // Fetches the counts and the collect and like state that
        // obtainVideoDetailsBaseDataSuccessful puts into the bottom bar and the title icon. It is
        // sent from logicalOperations and again on every resume of a logged-in user.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put(AppConfig.VarChar.PARAM_VIDEO_ID_KEY, mVideoId);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                mVideoId);
        String url = AppConfig.Network.URL_VIDEO_DETAILS.replace("sign", sign);
        mVideoDetailFragmentPresenter.obtainVideoDetails(url, params, VideoDetailsDataBean.class);
    }

    /**
     * 功能描述：配置取消收藏视频参数
     */
    private void configCancelCollectVideoParams() {
        // Collect and cancel share one URL and differ only in type: 1 here for cancel, 0 in
        // configCollectVideoParams. The same digit is the last signed field, so the param and the
        // signature must change together.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_VIDEO_ID_KEY, mVideoId);
        params.put("type", 1);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), mVideoId, "1");
        String url = AppConfig.Network.URL_COLLECTION_VIDEO_DETAIL.replace("sign", sign);
        // The type code passed to the result handlers is separate from the type param:
        // requestCollectOrCancelCollectVideoSuccessful treats 1 as the result of collecting.
        mVideoDetailFragmentPresenter.requestCancelCollectionVideoOperation(url, params, OldBaseBean.class);
    }

    /**
     * 功能描述：配置收藏视频参数
     */
    private void configCollectVideoParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_VIDEO_ID_KEY, mVideoId);
        params.put("type", 0);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), mVideoId, "0");
        String url = AppConfig.Network.URL_COLLECTION_VIDEO_DETAIL.replace("sign", sign);
        mVideoDetailFragmentPresenter.requestCollectionVideoOperation(url, params, OldBaseBean.class);
    }

    /**
     * 功能描述：配置取消点赞视频参数
     */
    private void configCancelLikeVideoParams() {
        // Like and cancel follow the collect pattern on URL_LIKE_VIDEO_DETAIL: type 1 here
        // cancels, type 0 in configLikeVideoParams likes, and the digit is also the last signed
        // value.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_VIDEO_ID_KEY, mVideoId);
        params.put("type", 1);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), mVideoId, "1");
        String url = AppConfig.Network.URL_LIKE_VIDEO_DETAIL.replace("sign", sign);
        mVideoDetailFragmentPresenter.requestCancelLikeVideoOperation(url, params, OldBaseBean.class);
    }

    /**
     * 功能描述：配置点赞视频参数
     */
    private void configLikeVideoParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_VIDEO_ID_KEY, mVideoId);
        params.put("type", 0);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), mVideoId, "0");
        String url = AppConfig.Network.URL_LIKE_VIDEO_DETAIL.replace("sign", sign);
        mVideoDetailFragmentPresenter.requestLikeVideoOperation(url, params, OldBaseBean.class);
    }

    /**
     * 功能描述：配置分享视频参数
     */
    private void configShareVideoParams() {
        // Records a share on the server. It is sent only from shareSuccessful, after the share
        // dialog reports success.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put(AppConfig.VarChar.PARAM_VIDEO_ID_KEY, mVideoId);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                mVideoId);
        String url = AppConfig.Network.URL_SHARE_VIDEO.replace("sign", sign);
        mVideoDetailFragmentPresenter.requestShareVideo(url, params, OldBaseBean.class);
    }

    /**
     * 功能描述：配置评论视频参数
     */
    private void configRequestCommentsVideoParams() {
        // Eight signed values in the same order as the params. replyChildId and replyDiscussId are
        // 0 for a top-level comment and are set by the reply paths. aliOssAllUploadImgPath holds
        // the uploaded image URLs, each followed by |.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, mVideoId);
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, replyChildId);
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, replyDiscussId);
        params.put(AppConfig.VarChar.PARAM_CONTENT_KEY, coutent);
        params.put(AppConfig.VarChar.PARAM_IMG_KEY, aliOssAllUploadImgPath);
        // authorId is 0 unless obtainVideoDetailsDataSuccessful has run, which only happens on the
        // native path.
        params.put(AppConfig.VarChar.PARAM_AUTHORID_KEY, authorId);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), mVideoId, String.valueOf(replyChildId),
                String.valueOf(replyDiscussId), coutent, aliOssAllUploadImgPath, String.valueOf(authorId));
        String url = AppConfig.Network.URL_COMMENTS_VIDEO.replace("sign", sign);
        mVideoDetailFragmentPresenter.requestCommentsVideo(url, params, OldBaseBean.class);
    }

    /**
     * 功能描述：请求阿里云OSS认证数据
     */
    private void configRequestAliyunOssCertificationDataParams() {
        // Sent each time the input box is about to open. Its result type, AliyunOssDataBean, is
        // what initializeAliyunOss takes to build the oss client, and uploadImgOperation needs
        // that client when the user publishes with images.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        String url = AppConfig.Network.URL_ALIYUN_OSS.replace("sign", sign);
        mVideoDetailFragmentPresenter.obtainAliOssData(url, params, AliyunOssDataBean.class);
    }

    /**
     * 点击事件统一响应
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Routes the eight clicks registered in initListener. Taps that open a dialog also close
        // the comment sheet first, so the sheet and a dialog are never shown together.
        switch (v.getId()) {
            case R.id.back_img://返回按钮点击响应
                clickCallBacklogicOfProcessing();
                break;
            case R.id.right_icon://收藏图标点击响应
                clickCollectionOperation();
                break;
            case R.id.close_iv://关闭当前页面
                // Closing destroys the WebView before finishing the activity, the same as the back
                // path when the page has no history.
                mWvShowVideoDetailContent.destroy();
                getActivity().finish();
                break;
            case R.id.article_details_fragment_comments_tv://发表评论
                // For a logged-in user the open comment sheet is removed without animation, OSS
                // credentials are requested, and the input box opens with a null reply name. The
                // reply ids keep their current values, which are 0 after any successful comment.
                if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
                    layout_video_detail_comments_ll.removeAllViews();
                    articledetailsFragmentBackground.setVisibility(View.GONE);
                    isShowDiscussView = false;
                    configRequestAliyunOssCertificationDataParams();
                    popupInputBox(null);
                }
                break;
            case R.id.article_details_fragment_under_wear_num_tv://点赞点击响应
                clickLikeOperation();
                break;
            case R.id.article_details_fragment_comments_num_tv://底部评论数点击响应
                // Taps that ViewUtils.isFastClick flags within its 1000 window are ignored, so the
                // sheet is not toggled again while its slide animation is still running.
                if (!ViewUtils.isFastClick(1000)) {
                    isShowDiscussView();
                }
                break;
            case R.id.article_details_fragment_share_iv://分享按钮点击响应
                // Sharing removes the comment sheet at once, without the close animation, and
                // resets the flag so the next tap on the count opens the sheet again.
                layout_video_detail_comments_ll.removeAllViews();
                articledetailsFragmentBackground.setVisibility(View.GONE);
                isShowDiscussView = false;
                mShareOperationDialog.show();
                break;
            case R.id.articledetails_fragment_background://隐藏评论
                // A tap on the dimmed background hides the sheet at once without animation.
                // Clearing isShowDiscussView makes the next tap on the count run the open branch.
                layout_video_detail_comments_ll.removeAllViews();
                articledetailsFragmentBackground.setVisibility(View.GONE);
                isShowDiscussView = false;
                break;
        }
    }

    /**
     * 功能描述：收藏视频
     */
    private void clickCollectionOperation() {
        // The request is chosen from the cached isCollect: true sends cancel, false sends collect.
        // The flag changes only in the success handler, or from base data on resume.
        if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
            if (isCollect) {
                configCancelCollectVideoParams();
            } else {
                configCollectVideoParams();
            }
        }
    }

    /**
     * 功能描述：点赞视频
     */
    private void clickLikeOperation() {
        // Same choice for likes, based on isPraise. On the H5 path, clickLikeIconOperation sets
        // isPraise from the page just before calling this.
        if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
            if (isPraise) {
                configCancelLikeVideoParams();
            } else {
                configLikeVideoParams();
            }
        }
    }

    /**
     * Author of the video. It is sent with each comment and passed to the hot-comments page, and
     * it stays 0 until native detail data arrives.
     */
    private int authorId = 0;

    /**
     * 功能描述：视频详情数据请求成功
     */
    public void obtainVideoDetailsDataSuccessful(VideoDetailBean bean) {
        // Native path: the video link loads into the WebView with both bridge arguments null, so
        // no JS methods are exposed and results are applied to the native views.
        authorId = bean.getData().getAuthorId();
        mLoadingWebPageUtils.setTag(this);
        mLoadingWebPageUtils.loadWebView(mWvShowVideoDetailContent, bean.getData().getLink(), null, null);
        // Fills the share dialog from native data. The link is URL_VIDEO_SHARE_LINK plus the video
        // id plus "&childId=" plus the child id; for video v7 and child 42 it ends in
        // v7&childId=42. The dialog is created here but shown only when the share button is
        // tapped.
        mShareOperationDialog.setCancelable(false);
        mShareOperationDialog.setSHARE_TYPE(2);
        mShareOperationDialog.setNetworkImage(bean.getData().getIcon());
        mShareOperationDialog.setTitleText(bean.getData().getTitle());
        mShareOperationDialog.setContentText(bean.getData().getSummary());
        mShareOperationDialog.setLink(AppConfig.Network.URL_VIDEO_SHARE_LINK + mVideoId + "&childId="
                + SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        mShareOperationDialog.createDialog(Gravity.CENTER, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 功能描述：加载视频失败界面
     */
    public void setLoadVideoFailedPage() {
        // Shows the error page and sets a new retry listener on each failure, which replaces the
        // earlier one.
        mLlShowArticleDetailErrorPage.setVisibility(View.VISIBLE);
        mTvLoadPageFlushNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
                // Retry reruns all of logicalOperations: every adapter and dialog is rebuilt and
                // all first requests are sent again, not only the failed detail request.
                logicalOperations();
            }
        });
    }

    /**
     * 功能描述：视频详情数据请求失败
     */
    public void obtainVideoDetailsDataError(String message) {
        LogUtils.erro(message);
        setLoadVideoFailedPage();
    }

    /**
     * 功能描述：获取视频基础数据成功
     */
    public void obtainVideoDetailsBaseDataSuccessful(VideoDetailsDataBean videoDetailsDataBean) {
        // praiseCount comes as a string and is parsed so the native like path can add or subtract
        // 1. A non-numeric value throws NumberFormatException here.
        praiseCount = Integer.parseInt(videoDetailsDataBean.getData().getPraiseCount());
        mArticleDetailsFragmentUnderWearNumTv.setText("" + praiseCount);
        mArticleDetailsFragmentCommentsNumTv.setText(videoDetailsDataBean.getData().getDiscussCount());

        // The collect icon and isCollect are set together, so the next tap on the title icon sends
        // the opposite request.
        if (videoDetailsDataBean.getData().isIsCollect()) {//已收藏
            isCollect = true;
            mRightIcon.setImageResource(R.drawable.after_knocking_down_black_icon);
        } else {//未收藏
            isCollect = false;
            mRightIcon.setImageResource(R.drawable.before_the_down_black_icon);
        }

        if (videoDetailsDataBean.getData().isIsPraise()) {//已点赞
            isPraise = true;
            // Only the icon change is guarded by the activity check, because TextViewUtils needs a
            // context. The flag and count above are set even when the result arrives after the
            // fragment has been detached.
            if (getActivity() != null)
                TextViewUtils.switchDrawToLeft(getActivity(), R.drawable.activity_derwear_icon, mArticleDetailsFragmentUnderWearNumTv);
        } else {//未点赞
            isPraise = false;
            if (getActivity() != null)
                TextViewUtils.switchDrawToLeft(getActivity(), R.drawable.activity_underwear_icon, mArticleDetailsFragmentUnderWearNumTv);
        }
    }

    /**
     * 功能描述：获取视频基础数据失败
     */
    public void obtainVideoDetailsBaseDataError(String message) {
        LogUtils.erro(message);
    }

    /**
     * 功能描述：收藏视频请求result
     */
    public void requestCollectOrCancelCollectVideoSuccessful(OldBaseBean bean, int collectOrCancelCollectVideoType) {
        // Code 1 is the collect result. The analytics event TUIDAO is counted only on collecting,
        // not on cancelling.
        if (collectOrCancelCollectVideoType == 1) {//请求类型是收藏视频
            MobclickAgent.onEvent(getActivity(), TUIDAO);
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "推倒成功~\n已放入“我推倒的”！");
            mRightIcon.setImageResource(R.drawable.after_knocking_down_black_icon);
            isCollect = true;
        } else {//请求类型时取消收藏视频
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "取消推倒成功！");
            mRightIcon.setImageResource(R.drawable.before_the_down_black_icon);
            isCollect = false;
        }
    }

    /**
     * 功能描述：收藏视频请求失败
     */
    public void requestCollectOrCancelCollectVideoError(String message, int collectOrCancelCollectVideoType) {
        if (collectOrCancelCollectVideoType == 1) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "推倒失败！");
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "取消推倒失败！");
        }
    }

    /**
     * 功能描述：点赞视频请求result
     */
    public void requestLikeOrCancelLikeVideoSuccessful(OldBaseBean bean, int likeOrCancelLikeVideoType) {
        // On the H5 path the count and icon are left to the page, through the callback name stored
        // by clickLikeIconOperation. On the native path the count moves by one, for example 12
        // becomes 13 on a like and goes back to 12 on cancel.
        if (likeOrCancelLikeVideoType == 1) {//点赞视频成功
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "送个胖次，节操2333");
            if (webViewIfAvailable) {
                mWvShowVideoDetailContent.loadUrl("javascript:" + activityLikeOperationMethodName + "('1')");
            } else {
                isPraise = true;
                praiseCount = praiseCount + 1;
                mArticleDetailsFragmentUnderWearNumTv.setText("" + praiseCount);
                TextViewUtils.switchDrawToLeft(getActivity(), R.drawable.activity_derwear_icon, mArticleDetailsFragmentUnderWearNumTv);
            }
        } else {//取消点赞视频成功
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "先不给胖次~");
            if (webViewIfAvailable) {
                mWvShowVideoDetailContent.loadUrl("javascript:" + activityLikeOperationMethodName + "('1')");
            } else {
                isPraise = false;
                praiseCount = praiseCount - 1;
                mArticleDetailsFragmentUnderWearNumTv.setText("" + praiseCount);
                TextViewUtils.switchDrawToLeft(getContext(), R.drawable.activity_underwear_icon, mArticleDetailsFragmentUnderWearNumTv);
            }
        }
    }

    /**
     * 功能描述：点赞视频请求失败
     */
    public void requestLikeOrCancelLikeVideoError(String errorStr, int likeOrCancelLikeVideoType) {
        // Failure leaves the native views as they were, since they only change on success. On the
        // H5 path the page is told '0' so it can undo its own state.
        LogUtils.erro(errorStr);
        if (likeOrCancelLikeVideoType == 1) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "送胖次失败，再试试~");
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "取消胖次失败~");
        }
        if (webViewIfAvailable) {
            mWvShowVideoDetailContent.loadUrl("javascript:" + activityLikeOperationMethodName + "('0')");
        }
    }

    @Override
    public void shareError(String msg) {
        // Reports the failure to the page's share callback. No server record is made for a failed
        // share.
        LogUtils.erro(msg);
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "分享失败，再试试~");
        mWvShowVideoDetailContent.loadUrl("javascript:" + activityShareOperationMethodName + "('0')");
    }

    @Override
    public void shareSuccessful(String msg) {
        // Records the share on the server through configShareVideoParams and tells the page '1'
        // through its stored share callback.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "分享成功，可把我牛B坏了！");
        configShareVideoParams();
        mWvShowVideoDetailContent.loadUrl("javascript:" + activityShareOperationMethodName + "('1')");
    }

    /**
     * 功能描述：分享视频请求成功
     */
    public void requestShareVideoSuccessful() {
        // Only logs; the share is already confirmed to the user in shareSuccessful.
        LogUtils.erro("分享视频后请求服务器成功!");
    }

    /**
     * 功能描述：分享视频请求失败
     */
    public void requestShareVideoError(String message) {
        LogUtils.erro(message);
    }

    /**
     * 功能描述：视频浏览请求失败
     */
    public void requestBrowseVideoError(String message) {
        LogUtils.erro(message);
    }

    /**
     * 功能描述：视频浏览请求成功
     */
    public void requestBrowseVideoSuccessful() {
        LogUtils.erro("请求浏览视频成功！");
    }

    /**
     * 功能描述：图片选择响应，打开相册
     */
    @Override
    public void operationAddImage() {
        //权限处理：已授权则直接选择图片，否则请求权限
        setPermissionsOperation();
    }

    /**
     * 功能描述：删除图片后数据源处理
     *
     * @param position 图片下标
     */
    @Override
    public void operationDeleteImage(int position) {
        // position is an index into selectionOfTheCollectionList. It matches the position in
        // imageViewList because picked images come first there and the marker comes last.
        // Rebuilding brings the add slot back once fewer than three images remain.
        selectionOfTheCollectionList.remove(position);
        addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
    }

    /**
     * 功能描述：查看大图响应
     *
     * @param position 图片下标
     */
    @Override
    public void operationSeeBigImage(int position) {
        // Type 2 marks local picked images, as opposed to type 1 for network image lists.
        indexBigImgPreviewActivity(2, selectionOfTheCollectionList, position);
    }

    /**
     * 功能描述：发布评论响应
     */
    @Override
    public void detailsPagePublishedOperation(String commentContent) {
        // Stores the text, clears any earlier upload result and shows the waiting view over the
        // dimmed background. With picked images the comment is sent only after all uploads
        // succeed; otherwise it goes straight to the server.
        coutent = commentContent;
        // Clearing the path string is needed because the upload handler counts the entries in it.
        // Leftover entries from an earlier failed attempt would reach the image count too early.
        aliOssAllUploadImgPath = "";
        articledetailsFragmentBackground.setVisibility(View.VISIBLE);
        articledetailsFragmentWaitingLl.removeAllViews();
        articledetailsFragmentWaitingLl.addView(waitingView);
        if (CommonUtil.notEmpty(selectionOfTheCollectionList)) {
            uploadImgOperation();
        } else {//没有图片数据，直接请求服务器
            configRequestCommentsVideoParams();
        }
    }

    /**
     * 功能描述：上传图片操作
     */
    private void uploadImgOperation() {
        // Starts one async upload per picked image; they can run at the same time. The success
        // handler in constructorUploadFileEnvironment posts the comment once the number of
        // uploaded URLs reaches the number of picks. If oss is null, the waiting view is cleared
        // instead.
        for (int i = 0; i < selectionOfTheCollectionList.size(); i++) {
            if (CommonUtil.notEmpty(oss)) {
                constructorUploadFileEnvironment(selectionOfTheCollectionList.get(i), selectionOfTheCollectionList.size(), i);
            } else {
                ToastUtils.getInstance().daidaiToastStyleD(getContext(), "服务器错误，请稍后再试！");
                articledetailsFragmentBackground.setVisibility(View.GONE);
                articledetailsFragmentWaitingLl.removeAllViews();
            }
        }
    }

    /**
     * 功能描述：弹出评论输入弹框
     */
    private void popupInputBox(final String replyName) {
        // Posted to the UI thread because callers include @JavascriptInterface methods, which
        // Android runs on a background thread, and the dialog must be built and shown on the main
        // thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null name opens the box for a new comment; the reply paths pass the name of
                // the comment being answered.
                mInputBoxOperationDialog.setReplyName(replyName);
                // Hands over the shared imageViewList. Later edits to the list are shown through
                // refreshAdapter in addImageViewDataToListRefreshAdapter.
                mInputBoxOperationDialog.setImgList(imageViewList);
                mInputBoxOperationDialog.setTouchable(true);
                mInputBoxOperationDialog.configCheckStateMethod();
                mInputBoxOperationDialog.createDialog(Gravity.BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                mInputBoxOperationDialog.show();
            }
        });
    }

    /**
     * 功能描述：设置权限操作
     */
    private void setPermissionsOperation() {
        // Uses the flag cached in logicalOperations. After a grant in the system dialog, the
        // picker is opened from onRequestPermissionsResult instead.
        if (isAllGranted) {//已经拥有权限
            pickImageViewMethod();
        } else {//未获取权限
            // The fragment's own requestPermissions is used, so the answer comes back to this
            // fragment's onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 功能描述：选择图片
     */
    private void pickImageViewMethod() {
        // Opens the picker in multi mode with a limit of 3 and the current picks preselected
        // through origin. The returned list therefore replaces the picks rather than adding to
        // them, and arrives in onActivityResult under REQUEST_IMAGE_CODE.
        MultiImageSelector.create().count(3).multi().origin(selectionOfTheCollectionList).start(this, REQUEST_IMAGE_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);//调用父类Activity/fragment
        if (requestCode == PERMISSION_REQUEST_CODE) {//跟设置时定义的requestCode相匹配
            // This local flag shadows the field of the same name, so the cached field keeps its
            // value from logicalOperations.
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                // Any denied entry stops the loop. An empty grantResults array leaves the flag
                // true, so the picker opens.
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                pickImageViewMethod();
            } else {
                ToastUtils.getInstance().daidaiToastStyleD(getContext(), "禁止该权限，会导致无法打开相册！");
            }
        }
    }

    /**
     * 功能描述：跳转图库Result
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentActivity activity = getActivity();
        // Any result other than OK, such as a cancel, is only logged and the previous picks are
        // kept.
        if (resultCode == activity.RESULT_OK) {//回掉Ok
            if (requestCode == REQUEST_IMAGE_CODE) {//将图片路径添加到本地集合，并刷新Adapter
                // The returned list replaces the field. Because the picker was started with
                // origin, this list already contains the earlier picks that were kept.
                selectionOfTheCollectionList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
            }
        } else {//resultCode失败
            LogUtils.erro("resultCode失败！");
        }
    }

    /**
     * 功能描述：数据源操作，并刷新输入弹窗的图片列表
     */
    private void addImageViewDataToListRefreshAdapter(ArrayList<String> selectionOfTheCollectionList) {
        // Rebuilds the list from scratch. Two picks give [p1, p2, NULL_PIC], three give [p1, p2,
        // p3] with no add slot, and zero give [NULL_PIC]. Both branches copy the paths; only the
        // marker differs.
        imageViewList.clear();
        if (selectionOfTheCollectionList.size() == 3) {
            addImageViewDataMethod(selectionOfTheCollectionList);
        } else {
            addImageViewDataMethod(selectionOfTheCollectionList);
            imageViewList.add("NULL_PIC");
        }
        mInputBoxOperationDialog.refreshAdapter();
    }

    /**
     * 功能描述：添加图片路径到数据集合
     *
     * @param selectionOfTheCollectionList 图片路径集合
     */
    private void addImageViewDataMethod(ArrayList<String> selectionOfTheCollectionList) {
        for (String imagePath : selectionOfTheCollectionList) {
            imageViewList.add(imagePath);
        }
    }

    /**
     * 功能描述：跳转到大图预览页面
     *
     * @param type         @1：网络图片集合
     *                     @2：自定义图片集合
     * @param imgList      图片集合
     * @param imgSubscript 选中的图片下标
     */
    private void indexBigImgPreviewActivity(int type, ArrayList<String> imgList, int imgSubscript) {
        // Both image sources use the same bundle keys: imageListData for the paths, imgSubscript
        // for the start index and type for the source.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), BigPicturePreviewActivity.class);
        bundle.putStringArrayList("imageListData", imgList);
        bundle.putInt("imgSubscript", imgSubscript);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 功能描述：上传图片到阿里oss云服务器
     *
     * @param imgPath 需要上传的图片路径
     * @param size    list的大小
     * @param i       当前图片下标
     */
    private void constructorUploadFileEnvironment(String imgPath, final int size, final int i) {
        //上传后的文件名称
        final String fileName = System.currentTimeMillis()
                + imgPath.substring(imgPath.lastIndexOf("/") + 1);
        // The object name is the current time in milliseconds followed by the last path segment.
        // For example /sdcard/a/b.jpg uploaded at 1234 ms becomes 1234b.jpg.
        LogUtils.debug("save:", "上传图片-imgPath: " + imgPath);
        PutObjectRequest put = new PutObjectRequest("sample-bucket", fileName,
                imgPath);
        // 异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is the OSS endpoint plus "/sample-bucket/" plus the object name,
                // matching the bucket and key in the put request above.
                String aliImagePath = AppConfig.Network.OSS_ENDPOINT + "/sample-bucket/" + fileName;
                LogUtils.erro("上传后的图片url:" + aliImagePath);
                // Synchronized on the fragment because success callbacks for several images can
                // run at the same time, and each one both appends to and counts the shared string.
                synchronized (VideoDetailFragment.this) {
                    aliOssAllUploadImgPath = aliOssAllUploadImgPath + aliImagePath + "|";
                    // Each success appends url plus |, and Java's split drops the trailing empty
                    // piece. After the second of two uploads, "u1|u2|" splits into 2 parts, so the
                    // comment is sent whatever the finishing order. If any upload fails, the count
                    // never reaches size and no comment is sent.
                    if (aliOssAllUploadImgPath.split("\\|").length == size) {//最后传完的一张（不论下标）上传成功后发布评论
                        configRequestCommentsVideoParams();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtils.erro("ErrorCode:" + serviceException.getErrorCode());
                    LogUtils.erro("RawMessage:" + serviceException.getMessage());
                }
                // The failure UI is posted to the main thread because this callback runs on an SDK
                // thread. It clears the waiting view so the user can try again.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "服务器错误，请稍后再试！");
                        articledetailsFragmentBackground.setVisibility(View.GONE);
                        articledetailsFragmentWaitingLl.removeAllViews();
                    }
                });
            }
        });
    }

    /**
     * 功能描述：评论视频请求成功
     */
    public void commentsVideoSuccessful(String jsonStr) {
        // On the H5 path, the server JSON is passed into the page's comment callback inside single
        // quotes. On the native path, page 1 of the comment list is loaded again.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "评论成功咯~");
        if (webViewIfAvailable) {
            mWvShowVideoDetailContent.loadUrl("javascript:" + activityCommentsActivityOperationMethodName + "('" + jsonStr + "')");
        } else {
            ifLoaderMore = false;
            numPager = 1;
            configRequestCommentsParams();
        }
        articledetailsFragmentBackground.setVisibility(View.GONE);
        articledetailsFragmentWaitingLl.removeAllViews();
        // Resets everything a comment used: a fresh dialog, the image list back to only the
        // marker, no picks, no upload paths, reply ids 0 and empty text. The next comment is then
        // top-level and has no images.
        initInputBoxOperationDialog();
        imageViewList.clear();
        imageViewList.add("NULL_PIC");
        selectionOfTheCollectionList.clear();
        aliOssAllUploadImgPath = "";
        replyChildId = 0;
        replyDiscussId = 0;
        coutent = "";
    }

    /**
     * 功能描述：评论视频请求失败
     */
    public void commentsVideoError(String errorStr) {
        // Shows the server message and clears the waiting view. Unlike the success path, the
        // picks, reply ids and text are kept.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), errorStr);
        articledetailsFragmentBackground.setVisibility(View.GONE);
        articledetailsFragmentWaitingLl.removeAllViews();
    }

    /**
     * 功能描述：初始化阿里OSS接口
     *
     * @param bean alibaba授权信息
     */
    public void initializeAliyunOss(final AliyunOssDataBean bean) {
        // The provider returns a token built from the captured bean each time the SDK asks for
        // one, so the same credentials are reused until a new bean rebuilds the client.
        OSSCredentialProvider credetialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                String ak = bean.getResult().getAccessKeyId();
                String sk = bean.getResult().getAccessKeySecret();
                String token = bean.getResult().getSecurityToken();
                String expiration = bean.getResult().getExpiration();
                return new OSSFederationToken(ak, sk, token, expiration);
            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次
        // Built with the application context, so the client does not keep a reference to the
        // activity. A new credential response replaces the whole client.
        oss = new OSSClient(getActivity().getApplicationContext(), AppConfig.Network.OSS_ENDPOINT, credetialProvider, conf);
    }

    /**
     * 功能描述：显示评论列表
     */
    private void isShowDiscussView() {
        // Toggles the comment sheet. Opening adds the view, slides it up and shows the dimmed
        // background; closing slides it down and removes it when the animation ends.
        if (!isShowDiscussView) {
            layout_video_detail_comments_ll.addView(commentsView);
            layout_video_detail_comments_ll.startAnimation(commentsUpAnimation);
            articledetailsFragmentBackground.setVisibility(View.VISIBLE);
            isShowDiscussView = true;
        } else {
            layout_video_detail_comments_ll.startAnimation(commentsDownAnimation);
            // The listener is set on every close and replaces the earlier one. The removal waits
            // for the animation end so the sheet stays visible while it slides down.
            commentsDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layout_video_detail_comments_ll.removeAllViews();
                    articledetailsFragmentBackground.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The flag flips when the close animation starts, not when it ends, so the next tap
            // takes the open branch.
            isShowDiscussView = false;
        }
    }

    /**
     * 功能描述：默认处理热门评论数据
     *
     * @param commentsDataBean 热门评论数据
     */
    public void toDealWithHotCommentsData(CommentsDataBean commentsDataBean) {
        // The hot block is made visible only for a non-empty list, and nothing here hides it
        // again. The view-all link needs 5 or more hot comments; with 4, the list shows without
        // the link. The adapter is rebuilt on each load.
        mDataBeanMapListToHot = commentsDataBean.getMap();
        if (CommonUtil.notEmpty(mDataBeanMapListToHot)) {
            video_details_comments_head_layout_hot.setVisibility(View.VISIBLE);
            if (mDataBeanMapListToHot.size() >= 5) {
                comments_view_index_hottv.setVisibility(View.VISIBLE);
            }
        }
        mVideoDetailsHotCommentsAdapter = new VideoDetailsHotCommentsAdapter(getContext(), mDataBeanMapListToHot, this);
        video_details_comments_head_layout_civ.setAdapter(mVideoDetailsHotCommentsAdapter);
    }

    /**
     * 功能描述：获取评论列表请求成功
     */
    @Override
    public void obtainCommentsDataSuccessful(CommentsDataBean commentsDataBean) {
        // Any successful load hides the empty state and shows the list again, even if an earlier
        // load had shown the empty state.
        emptystate_ll.setVisibility(View.GONE);
        mSrlCommentRefreshLayout.setVisibility(View.VISIBLE);
        // A load-more result appends to the list; a fresh load replaces it. For example, 10 items
        // plus a second page of 4 give 14 rows.
        if (ifLoaderMore) {
            toDealWithLoadMore(commentsDataBean);
        } else {
            mDataBeanMapList.clear();
            mDataBeanMapList.addAll(commentsDataBean.getMap());
        }
        // The same list object is handed to the wrapped adapter each time, then the wrapper is
        // notified so the header row and the comment rows redraw.
        mWrapAdapter.getWrappedAdapter().setItemLists(mDataBeanMapList);
        mWrapAdapter.notifyDataSetChanged();
    }

    /**
     * 功能描述：加载更多数据处理
     *
     * @param commentsDataBean 评论数据
     */
    private void toDealWithLoadMore(CommentsDataBean commentsDataBean) {
        // Appends the page's items in server order after the rows already loaded.
        List<CommentsDataBean.CommentsDataBeanMap> list = commentsDataBean.getMap();
        for (CommentsDataBean.CommentsDataBeanMap dateBean : list) {
            mDataBeanMapList.add(dateBean);
        }
    }

    /**
     * 功能描述：获取评论列表请求失败
     */
    @Override
    public void obtainCommentsDataError(String message) {
        LogUtils.erro(message);
        // During load-more, an error means there is no further page, and numPager is rolled back;
        // a failed page 3 leaves numPager at 2, so the next pull asks for page 3 again. On a fresh
        // load, only the exact message checked below shows the empty state; other errors leave the
        // list as it is.
        if (ifLoaderMore) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "松手啊~人家下面没有啦（//▽//）");
            numPager--;
        } else {
            if (message.equals("数据不存在")) {
                emptystate_ll.setVisibility(View.VISIBLE);
                mSrlCommentRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 功能描述：被点赞评论的类型（"0"：热门评论）
     */
    private String commentsType;

    /**
     * 功能描述：评论列表点赞按钮点击响应
     *
     * @param bean
     */
    @Override
    public void clickThumbUpOperation(ThumbUpBean bean, String type, int commentsSubcrript) {
        // The row index and list type are stored so that videoCommentsThumbUpSuccessful knows
        // which row to update; type "0" means the hot list.
        this.commentsSubcrript = commentsSubcrript;
        commentsType = type;
        configThumbUpParams(bean);
    }

    private void configThumbUpParams(ThumbUpBean bean) {
        // Signs childId, token, video id and the reply child and discuss ids of the comment being
        // liked, in the same order as the params.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, mVideoId);
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, bean.getReplyChildId());
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, bean.getReplyDiscussId());
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), mVideoId, String.valueOf(bean.getReplyChildId()),
                String.valueOf(bean.getReplyDiscussId()));
        String url = AppConfig.Network.URL_THUMB_UP_VIDEO_COMMENTS.replace("sign", sign);
        mVideoDetailFragmentPresenter.requestThumbUpVideoComments(url, params, OldBaseBean.class);
    }

    /**
     * 功能描述：点击回复楼主
     *
     * @param beanClass
     */
    @Override
    public void clickReplyMasterOperation(CommentsMessageDataBean beanClass) {
        // The reply target ids are stored before the box opens and go out with the next publish.
        // OSS credentials are requested first so that images can be uploaded.
        if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
            configRequestAliyunOssCertificationDataParams();
            replyChildId = beanClass.getReplyChildId();
            replyDiscussId = beanClass.getReplyDiscussId();
            popupInputBox(beanClass.getReplyName());
        }
    }

    /**
     * 功能描述：查看大图片响应
     *
     * @param imgListData
     * @param imgSubscript
     */
    @Override
    public void clickImgWithToSeeBigPictureOperation(List<String> imgListData, int imgSubscript) {
        // Type 1 marks network image lists. The cast needs the adapter to pass an ArrayList.
        indexBigImgPreviewActivity(1, (ArrayList<String>) imgListData, imgSubscript);
    }

    /**
     * Index of the row last liked from the native lists. Only videoCommentsThumbUpSuccessful reads
     * it, together with commentsType.
     */
    private int commentsSubcrript;

    /**
     * 功能描述：评论点赞成功
     */
    public void videoCommentsThumbUpSuccessful() {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "mua~评论正合我意，赞！");
        // On the H5 path, the page gets back the JSON it sent, through its stored thumb-up
        // callback.
        if (webViewIfAvailable) {
            mWvShowVideoDetailContent.loadUrl("javascript:" + activityThumbUpCommentsOperationMethodName + "('" + thumbUpJson + "')");
        } else {
            // On the native path, a hot-list like goes through the hot adapter. A normal-list like
            // marks the row praised and adds one to its string count, for example "7" becomes "8".
            if (commentsType.equals("0")) {
                mVideoDetailsHotCommentsAdapter.setThumbUpState(commentsSubcrript);
            } else {
                mDataBeanMapList.get(commentsSubcrript).setPraise(true);
                mDataBeanMapList.get(commentsSubcrript).setPraiseCount("" + (Integer.parseInt(mDataBeanMapList.get(commentsSubcrript).getPraiseCount()) + 1));
                mWrapAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 功能描述：视频网页是否可用
     */
    private boolean webViewIfAvailable = true;

    /**
     * 功能描述：点击返回键的处理逻辑
     */
    private void clickCallBacklogicOfProcessing() {
        // Back first steps through the WebView's history. Only when there is none is the WebView
        // destroyed and the activity finished.
        if (mWvShowVideoDetailContent.canGoBack()) {
            mWvShowVideoDetailContent.goBack();
        } else {
            mWvShowVideoDetailContent.destroy();
            getActivity().finish();
        }
    }

    /**
     * Returns true for the back key so the caller treats the key as handled; every other key
     * returns false.
     */
    public boolean onKetDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickCallBacklogicOfProcessing();
            return true;
        }
        return false;
    }

    /**
     * 功能描述：视频可使用
     */
    public void videoAvailableOperation() {
        // H5 path: the native bottom bar is hidden, and like, comment and share are driven by the
        // bridge methods, which are exposed to the page under the name "bridge".
        webViewIfAvailable = true;
        article_details_fragment_bottom_operation_ll.setVisibility(View.GONE);
        //加载视频页面
        mLoadingWebPageUtils.loadWebView(mWvShowVideoDetailContent,
                AppConfig.Network.URL_VIDEO_DETAILS_URL + "?videoId=" +
                        mVideoId + "&childId=" + SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY),
                new ActivityDetailJSInteraction(), "bridge");
    }

    public void videoDoNotUseOperation() {
        // Native path: the flag sends later results to native views, and the detail, comment and
        // hot-comment requests are sent together.
        webViewIfAvailable = false;
        //获取视频详情数据
        configRequestVideoDetailsDataParams();
        //获取评论列表
        configRequestCommentsParams();
        //获取热门评论列表
        configRequestHotCommentsParams();
    }

    /**
     * 功能描述：JavaScript与原生交互类
     */
    class ActivityDetailJSInteraction {

        /**
         * 功能描述：在JS操作点赞图标的回调
         *
         * @param type       @1:点赞
         *                   @0:取消点赞
         * @param methodName H5回调的js名
         */
        @JavascriptInterface
        public void clickLikeIconOperation(int type, String methodName) {
            // type carries the page's state: 1 sets isPraise true, so clickLikeOperation sends a
            // cancel, and 0 sets it false, so a like is sent; other values keep the flag. The
            // callback name is stored for the result handlers.
            LogUtils.erro("clickLikeIconOperation: type=" + type + "\nmethodName=" + methodName);
            activityLikeOperationMethodName = methodName;
            if (type == 1) {
                isPraise = true;
            } else if (type == 0) {
                isPraise = false;
            }
            clickLikeOperation();
        }

        /**
         * 功能描述：在JS操作分享图标的回调
         *
         * @param methodName 方法名
         */
        @JavascriptInterface
        public void clickShareIconOperation(String shareJson, String methodName) {
            LogUtils.erro("shareJson：" + shareJson + "\nmethodName：" + methodName);
            // Parses the share JSON. The dialog is filled and shown on the UI thread because
            // bridge methods run on a background thread; a failed parse only logs.
            activityShareOperationMethodName = methodName;
            mShareActivityDataBean = JsonHelperUtils.parseObject(shareJson, ShareActivityDataBean.class);
            if (CommonUtil.notEmpty(mShareActivityDataBean)) {
                //子线程运行，必须在主线程执行
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShareOperationDialog.setCancelable(false);
                        mShareOperationDialog.setSHARE_TYPE(2);
                        mShareOperationDialog.setNetworkImage(mShareActivityDataBean.getShareInfo().getImageurl());
                        mShareOperationDialog.setTitleText(mShareActivityDataBean.getShareInfo().getTitle());
                        mShareOperationDialog.setContentText(mShareActivityDataBean.getShareInfo().getContent());
                        mShareOperationDialog.setLink(mShareActivityDataBean.getShareInfo().getUrl());
                        mShareOperationDialog.createDialog(Gravity.CENTER, RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        mShareOperationDialog.show();
                    }
                });
            } else {
                LogUtils.erro("分享数据解析失败！");
            }
        }

        /**
         * 功能描述：在JS操作点击回复时将结果进行回调
         *
         * @param methodName 方法名
         */
        @JavascriptInterface
        public void clickCommentsIconOperation(String messageJson, String methodName) {
            LogUtils.erro("messageJson=" + messageJson + "\nmethodName=" + methodName);
            // The callback name is stored before the login check. The parsed reply ids and reply
            // name are used just like in clickReplyMasterOperation.
            activityCommentsActivityOperationMethodName = methodName;
            if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
                configRequestAliyunOssCertificationDataParams();
                CommentsMessageDataBean mCommentsMessageDataBean = JsonHelperUtils.parseObject(messageJson,
                        CommentsMessageDataBean.class);
                replyChildId = mCommentsMessageDataBean.getReplyChildId();
                replyDiscussId = mCommentsMessageDataBean.getReplyDiscussId();
                popupInputBox(mCommentsMessageDataBean.getReplyName());
            }
        }

        /**
         * 功能描述：跳转到大图片预览页面
         *
         * @param imgArrayJsonStr
         */
        @JavascriptInterface
        public void clickImageOperation(String imgArrayJsonStr) {
            LogUtils.erro("图片数组：" + imgArrayJsonStr);
            // Opens the preview of network images (type 1) at the index the page sent; a failed
            // parse only logs.
            BigImageDataBean bean = JsonHelperUtils.parseObject(imgArrayJsonStr, BigImageDataBean.class);
            if (CommonUtil.notEmpty(bean)) {
                indexBigImgPreviewActivity(1, (ArrayList<String>) bean.getImgList(), bean.getIndex());
            } else {
                LogUtils.erro("图片数据解析失败！");
            }
        }

        /**
         * 功能描述：复制文字内容
         *
         * @param copyStr
         */
        @JavascriptInterface
        public void copyWebPageTextOperation(String copyStr) {
            LogUtils.erro("copyStr:" + copyStr);
            // The toast is shown before the copy, using the legacy ClipboardManager.setText call
            // with plain text.
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "已经复制到粘贴板！");
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(copyStr);
        }

        /**
         * 功能描述：点击点赞
         *
         * @param json       被赞对象的属性
         * @param methodName JS方法名
         */
        @JavascriptInterface
        public void clickThumbUpIconOperation(String json, String methodName) {
            LogUtils.erro("json:" + json + "methodName:" + methodName);
            // The callback name and raw JSON are stored first, so that
            // videoCommentsThumbUpSuccessful can send the same JSON back to the page.
            activityThumbUpCommentsOperationMethodName = methodName;
            thumbUpJson = json;
            if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
                ThumbUpBean bean = JsonHelperUtils.parseObject(json, ThumbUpBean.class);
                if (CommonUtil.notEmpty(bean)) {
                    // isZan 1 means the comment is already liked, and no request is sent. Only
                    // type "1" beans lead to a request.
                    if (bean.getIsZan() == 1) {
                        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "不能重复赞噢╮(╯▽╰)╭");
                    } else {
                        if (bean.getType().equals("1")) {
                            // commentsType and commentsSubcrript are not set here, because on the
                            // H5 path the success handler replies through the JS callback and does
                            // not read them.
                            configThumbUpParams(bean);
                        } else {
                            LogUtils.erro("不是视频详情页面！");
                        }
                    }
                }
            }
        }

        /**
         * 功能描述：点击更多热门评论
         */
        @JavascriptInterface
        public void clickMoreHotCommentsOperation() {
            LogUtils.erro("更多热门评论");
            // Builds the same HotCommentsFragment bundle as the view-all link in addHeaderView.
            Intent enterMoreVideo = new Intent(mContext, ThirdActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("FragmentName", "HotCommentsFragment");
            bundle.putInt(AppConfig.VarChar.PARAM_AUTHORID_KEY, authorId);
            bundle.putString("type", "1");
            bundle.putString(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, mVideoId);
            enterMoreVideo.putExtra("FragmentInfo", bundle);
            ThirdActivity.startShowActivity(mContext, enterMoreVideo);
        }

        @JavascriptInterface
        public void pauseMusic() {
            // Only posts a "pause" event when the play service reports PLAYING. The pausing itself
            // is left to the subscribers of NotificationControlMusicEvent.
            PlayService playService = DayDayUpApp.getDayDayUpApp().getPlayService();
            if (null != playService) {
                PlayService.PlayStatus status = playService.callGetCurrentPlayStatus();
                //判断是否正在播放
                if (status == PlayService.PlayStatus.PLAYING) {
                    LogUtils.debug(TAG, "/checkIsPlaying/当前正在播放歌曲-----");
                    EventBus.getDefault().post(new NotificationControlMusicEvent("pause"));
                } else {
                    LogUtils.debug(TAG, "/checkIsPlaying/当前没有播放歌曲xxxxxx");
                }
            } else {
                LogUtils.debug(TAG, "/checkIsPlaying/音乐播放服务还没有创建好-----");
            }
        }
    }

    /**
     * Comment page to request next; 1 on a fresh load, raised by onLoadmore and rolled back on a
     * load-more error.
     */
    private int numPager = 1;
    /**
     * True while a load-more request is in flight, so the result is appended; false for a fresh
     * load, which replaces the list.
     */
    private boolean ifLoaderMore = false;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.erro("下拉刷新");
        // Resets to page 1 in replace mode and reloads both lists. finishRefresh(1500) ends the
        // spinner after 1500 ms, whatever the response.
        ifLoaderMore = false;
        numPager = 1;
        configRequestCommentsParams();
        configRequestHotCommentsParams();
        refreshLayout.finishRefresh(1500);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        LogUtils.erro("上拉加载");
        // Fewer than 10 loaded rows means there is no further page, so no request is sent. For
        // example, 7 rows stop here, while 10 rows ask for page 2. Later pages are requested until
        // one fails.
        if (mDataBeanMapList.size() < 10) {
            refreshLayout.finishLoadmore(1500);
        } else {
            ifLoaderMore = true;
            numPager += 1;
            configRequestCommentsParams();
            refreshLayout.finishLoadmore(1500);
        }
    }
}
