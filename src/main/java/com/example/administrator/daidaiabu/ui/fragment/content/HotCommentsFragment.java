/*
 * Shows a paged list of hot comments for one content item (article, video or activity, chosen by
 * the type string from the host activity's bundle). It lets the user like a comment, or reply with
 * text and up to three images. bindSuccessView creates the presenter and wires the views, then
 * logicalOperations reads the bundle and requests page 1; the data task reports back through
 * obtainCommentsDataSuccessful or obtainCommentsDataError. Replying runs in order:
 * clickReplyMasterOperation stores the reply target and asks for storage credentials,
 * initializeAliyunOss builds the upload client, and detailsPagePublishedOperation uploads any
 * selected images before sending the comment. The reply ids, text, selected images and uploaded
 * paths live in fields shared by those steps, and commentsSuccessful resets them.
 */
package com.example.administrator.daidaiabu.ui.fragment.content;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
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
import com.example.administrator.daidaiabu.adapter.activity.content.HotCommentsAdapter;
import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.content.CommentsDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.CommentsMessageDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ThumbUpBean;
import com.example.administrator.daidaiabu.implement.fragment.content.HotCommentsFragmentPresenterImp;
import com.example.administrator.daidaiabu.implement.fragment.content.ObtainCommentsDataTask;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsOperationImageViewInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsPagePublishedOperationInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.HotCommentsAdapterOnClickListenterInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ObtainCommentsDataResultInterfaces;
import com.example.administrator.daidaiabu.presenter.fragment.content.HotCommentsFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.dialog.InputBoxOperationDialog;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.DynamicPermissionsUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ThreadUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 热门评论fragment
 *
 */

public class HotCommentsFragment extends BaseFragment implements View.OnClickListener
        , ObtainCommentsDataResultInterfaces
        , HotCommentsAdapterOnClickListenterInterfaces
        , DetailsOperationImageViewInterfaces
        , DetailsPagePublishedOperationInterfaces
        , OnRefreshListener
        , OnLoadmoreListener {
    //返回
    private ImageView backImg;
    //标题
    private TextView titleTv;
    private RecyclerView hotcommentsFragmentRcy;
    private HotCommentsAdapter mHotCommentsAdapter;
    /**
     * Created only when absent in bindSuccessView. It sends the like, comment and
     * storage-credential requests, whose results come back through the public callbacks below.
     */
    private HotCommentsFragmentPresenter mHotCommentsFragmentPresenter;
    /**
     * Dim overlay shown while a comment is being published. It is hidden again on success, on
     * error and on upload failure.
     */
    private View articledetailsFragmentBackground;
    /**
     * Container that holds waitingView during publishing. It is emptied each time the overlay is
     * hidden.
     */
    private LinearLayout articledetailsFragmentWaitingLl;
    /**
     * Adapter position of the comment whose like was tapped most recently. The three like-success
     * callbacks read it, so it always refers to the latest tap, not to the request that answered.
     */
    private int commentsSubcrript;
    //阿里
    private OSS oss;
    private final int PERMISSION_REQUEST_CODE = 1;
    private final int REQUEST_IMAGE_CODE = 2;
    /**
     * Content kind from the bundle, where "0" is article, "1" is video and "2" is activity. It
     * selects the comment URL and whether authorId is sent, and it is also handed to the adapter.
     */
    private String type;
    private String contentId;
    /**
     * Target of the current reply, set from the tapped comment in clickReplyMasterOperation. Both
     * ids go back to 0 after a successful comment.
     */
    private int replyChildId = 0;
    private int replyDiscussId = 0;
    /**
     * Comment text captured when the user presses publish. It is cleared after a successful
     * comment.
     */
    private String coutent = "";
    /**
     * Computed once in logicalOperations. Nothing updates it after the user grants permissions at
     * runtime.
     */
    private boolean isAllGranted;
    /**
     * Inflated once and re-attached to the waiting container each time a comment is published.
     */
    private View waitingView = null;
    //上传阿里云成功的图片地址
    private String aliOssAllUploadImgPath = "";
    /**
     * List shown by the dialog's image grid: the selected image paths followed by a "NULL_PIC"
     * sentinel while fewer than three are chosen. It is handed to the dialog by reference through
     * setImgList.
     */
    private List<String> imageViewList = new ArrayList<>();
    //区分作者id
    private int authorId;
    //已选择的图片集合
    private ArrayList<String> selectionOfTheCollectionList = new ArrayList<>();
    //输入对话框
    private InputBoxOperationDialog mInputBoxOperationDialog;
    /**
     * Comment rows backing the RecyclerView. It is handed to the adapter at construction; this
     * code mutates it and then calls notifyDataSetChanged.
     */
    private List<CommentsDataBean.CommentsDataBeanMap> mDataBeanMapList = new ArrayList<>();
    //刷新
    private SmartRefreshLayout mSrlHotCommentRefreshLayout;
    //空状态
    private LinearLayout emptystate_ll;
    //加载更多
    private boolean ifLoaderMore;
    /**
     * One-based page number sent with each list request. Load more increments it, a failed load
     * more decrements it, and pull-to-refresh resets it to 1.
     */
    private int numPager = 1;


    //umeng相关
    private String PAGE_NAME = "热门评论";

    /**
     * Starts page and session analytics under PAGE_NAME; onPause ends them with the matching
     * calls.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(getActivity());
    }

    /**
     * Ends the page analytics started in onResume before pausing the session.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        // 友盟统计

        MobclickAgent.onPause(getActivity());
    }
    /**
     * Builds the content view. initView must run before logicalOperations, because the latter sets
     * listeners, the title and the adapter on the views it finds.
     */
    @Override
    protected View bindSuccessView() {
        if (!CommonUtil.notEmpty(mHotCommentsFragmentPresenter)) {
            mHotCommentsFragmentPresenter = new HotCommentsFragmentPresenterImp(this);
        }
        View view = View.inflate(getContext(), R.layout.hotcomments_fragment, null);
        initView(view);
        logicalOperations();
        return view;
    }

    /**
     * Looks up every view this fragment touches and registers the fragment itself for both
     * pull-to-refresh and load-more events.
     */
    private void initView(View view) {
        backImg = view.findViewById(R.id.back_img);
        titleTv = view.findViewById(R.id.tv_main_title);
        hotcommentsFragmentRcy = view.findViewById(R.id.hotcomments_fragment_rcy);
        articledetailsFragmentBackground = view.findViewById(R.id.articledetails_fragment_background);
        articledetailsFragmentWaitingLl = view.findViewById(R.id.articledetails_fragment_waiting_ll);
        mSrlHotCommentRefreshLayout = view.findViewById(R.id.srl_hot_comment_refresh_layout);
        emptystate_ll = view.findViewById(R.id.emptystate_ll);

        mSrlHotCommentRefreshLayout.setOnRefreshListener(this);
        mSrlHotCommentRefreshLayout.setOnLoadmoreListener(this);
    }

    /**
     * The host must be ThirdActivity: the cast fails otherwise. Its bundle supplies the content
     * id, type and authorId used by every request built below.
     */
    private void logicalOperations() {
        contentId = ((ThirdActivity) getActivity()).getmBundle().getString(AppConfig.VarChar.PARAM_CONTENT_ID_KEY);
        type = ((ThirdActivity) getActivity()).getmBundle().getString("type");
        //区分作者id
        authorId = ((ThirdActivity) getActivity()).getmBundle().getInt(AppConfig.VarChar.PARAM_AUTHORID_KEY);
        //等待布局
        waitingView = LayoutInflater.from(getContext()).inflate(R.layout.published_comment_waiting_layout, null);
        //监听
        backImg.setOnClickListener(this);
        titleTv.setText("热门评论");
        // Seeds the image list with only the sentinel, so a fresh dialog shows no chosen images.
        imageViewList.add("NULL_PIC");
        //初始化对话框
        initInputBoxOperationDialog();
        hotcommentsFragmentRcy.setLayoutManager(new LinearLayoutManager(getContext()));
        mHotCommentsAdapter = new HotCommentsAdapter(getContext(), mDataBeanMapList, this, type);
        hotcommentsFragmentRcy.setAdapter(mHotCommentsAdapter);
        //动态权限申请
        isAllGranted = DynamicPermissionsUtils.checkPermissionAllGranted(getContext(), new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        });
        //请求热门评论数据
        configRequestHotCommentsParams();
    }
    /**
     * 热门评论组合请求数据
     */
    private void configRequestHotCommentsParams() {
        // List query: the rule value "1", the current page numPager and a fixed page size of 10.
        // onLoadmore relies on that size to decide whether more pages can exist.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, contentId);
        params.put(AppConfig.VarChar.PARAM_RULE_KEY, "1");
        params.put("type", type);
        params.put(AppConfig.VarChar.PARAM_NUM_KEY, numPager);
        params.put(AppConfig.VarChar.PARAM_SIZE_KEY, 10);
        String url = AppConfig.Network.URL_OBTAIN_COMMENTS;
        // The task runs asynchronously and reports back through obtainCommentsDataSuccessful or
        // obtainCommentsDataError on this fragment.
        new ObtainCommentsDataTask(url, params, CommentsDataBean.class, this).execute();
    }

    /**
     * 热门评论数据获取成功
     *
     * @param obtainCommentsDataBeanObject 热门评论数据
     */
    @Override
    public void obtainCommentsDataSuccessful(CommentsDataBean obtainCommentsDataBeanObject) {
            // ifLoaderMore records which kind of request is in flight. A load-more response is
            // appended; for example, 10 rows plus a 10-row page 2 gives 20. Any other response
            // replaces the list, so a refresh drops older pages.
            if (ifLoaderMore) {
                //加载更多
                toDealWithLoadMore(obtainCommentsDataBeanObject);
            }else {
                mDataBeanMapList.clear();
                mDataBeanMapList.addAll(obtainCommentsDataBeanObject.getMap());
            }
            mHotCommentsAdapter.notifyDataSetChanged();
    }
    /**
     * 加载更多
     */
    private void toDealWithLoadMore(CommentsDataBean obtainCommentsDataBeanObject) {
        // Appends every row of the new page, in order, after the rows already shown.
        List<CommentsDataBean.CommentsDataBeanMap> map = obtainCommentsDataBeanObject.getMap();
        for (CommentsDataBean.CommentsDataBeanMap commentsDataBeanMap : map) {
            mDataBeanMapList.add(commentsDataBeanMap);
        }
    }

    /**
     * 热门评论数据获取失败
     *
     * @param message
     */
    @Override
    public void obtainCommentsDataError(String message) {
        // A failed load more steps numPager back, so the next pull asks for the same page again:
        // for example, page 3 fails, numPager returns to 2, and the next pull requests 3 again.
        LogUtils.erro(message);
        if (ifLoaderMore) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "松手啊~人家下面没有啦（//▽//）");
            numPager--;
            return;
        }
        // Only this exact server message switches to the empty state by hiding the refresh layout.
        // Any other first-load or refresh error is only logged.
        if (message.equals("数据不存在")) {
            emptystate_ll.setVisibility(View.VISIBLE);
            mSrlHotCommentRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化输入框对话框
     */
    private void initInputBoxOperationDialog() {
        // Also called after each successful comment to swap in a new dialog. Both callback setters
        // run every time, so the new instance reports to this fragment.
        mInputBoxOperationDialog = new InputBoxOperationDialog(getContext(), true);
        //回调监听
        mInputBoxOperationDialog.setmDetailsOperationImageViewInterfaces(this);
        mInputBoxOperationDialog.setmDetailsPagePublishedOperationInterfaces(this);
    }

    /**
     * Returns a non-null empty string as the data for BaseFragment.
     */
    @Override
    protected Object bindSuccessData() {
        return "";
    }


    //区分文章、视频、活动点赞
    //0：文章类点赞，1：视频类点赞，2：活动类点赞
    /**
     * 文章评论点赞
     *
     * @param mThumbUpBean
     */
    private void configThumbUpArticleCommentsParams(ThumbUpBean mThumbUpBean) {
        // Like request for an article comment. The sign array lists the same values in the same
        // order as the params map, and the resulting signature replaces every "sign" substring in
        // the URL template.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, contentId);
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, mThumbUpBean.getReplyChildId());
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, mThumbUpBean.getReplyDiscussId());
        //用于签名
        String[] mStrings = new String[]{String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY),
                contentId,
                String.valueOf(mThumbUpBean.getReplyChildId()),
                String.valueOf(mThumbUpBean.getReplyDiscussId())};
        String sign = MakeParamsUtils.formatParams(mStrings);
        String url = AppConfig.Network.URL_THUMBUP_ARTICLE_DETAIL_COMMENTS.replace("sign", sign);
        mHotCommentsFragmentPresenter.requestThumbUpArticleCommentsOperation(url, params, OldBaseBean.class);
    }

    /**
     * 活动评论点赞
     *
     * @param mThumbUpBean
     */
    private void configThumbUpActivityCommentsParams(ThumbUpBean mThumbUpBean) {
        // Same parameters and signature as the article like, sent to the activity-comment like URL
        // through its own presenter method.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, contentId);
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, mThumbUpBean.getReplyChildId());
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, mThumbUpBean.getReplyDiscussId());
        //用于签名
        String[] mStrings = new String[]{String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY),
                contentId,
                String.valueOf(mThumbUpBean.getReplyChildId()),
                String.valueOf(mThumbUpBean.getReplyDiscussId())};
        String sign = MakeParamsUtils.formatParams(mStrings);
        String url = AppConfig.Network.URL_THUMB_UP_TO_ACTIVITY_COMMENTS.replace("sign", sign);
        mHotCommentsFragmentPresenter.requestThumbUpActivityCommentsOperation(url, params, OldBaseBean.class);
    }


    /**
     * 视频评论点赞
     *
     * @param mThumbUpBean
     */
    private void configThumbUpVideoCommentsParams(ThumbUpBean mThumbUpBean) {
        // Same parameters and signature as the article like, sent to the video-comment like URL.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, contentId);
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, mThumbUpBean.getReplyChildId());
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, mThumbUpBean.getReplyDiscussId());
        //签名
        String[] mStrings = new String[]{String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY),
                contentId,
                String.valueOf(mThumbUpBean.getReplyChildId()),
                String.valueOf(mThumbUpBean.getReplyDiscussId())};
        String sign = MakeParamsUtils.formatParams(mStrings);
        String url = AppConfig.Network.URL_THUMB_UP_VIDEO_COMMENTS.replace("sign", sign);
        mHotCommentsFragmentPresenter.requestThumbUpVideoCommentsOperation(url, params, OldBaseBean.class);
    }

    /**
     * Asks for temporary storage credentials, signed with the child id and token only. Each reply
     * tap sends a new request.
     */
    private void configRequestAliyunOssCertificationDataParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        //签名
        String[] mStrings = new String[]{String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY)};
        String sign = MakeParamsUtils.formatParams(mStrings);
        String url = AppConfig.Network.URL_ALIYUN_OSS.replace("sign", sign);
        mHotCommentsFragmentPresenter.obtainAliOssData(url, params, AliyunOssDataBean.class);
    }

    /**
     * 发表评论（文章、视频、活动）
     */
    private void configRequestCommentsActivityParams() {
        // Builds the publish request from the shared reply fields. The image parameter is empty
        // when no images were chosen.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, contentId);
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, replyChildId);
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, replyDiscussId);
        params.put(AppConfig.VarChar.PARAM_CONTENT_KEY, coutent);
        params.put(AppConfig.VarChar.PARAM_IMG_KEY, aliOssAllUploadImgPath);
        String sign;
        //区分作者id
        if (!type.equals("2")) {
            // Articles and videos also send authorId, both as a parameter and as the last signed
            // value. Activities (type "2") send neither.
            params.put(AppConfig.VarChar.PARAM_AUTHORID_KEY, authorId);
            sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                    SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY),
                    contentId,
                    String.valueOf(replyChildId),
                    String.valueOf(replyDiscussId),
                    coutent,
                    aliOssAllUploadImgPath, String.valueOf(authorId));
        } else {
            sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                    SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY),
                    contentId,
                    String.valueOf(replyChildId),
                    String.valueOf(replyDiscussId),
                    coutent,
                    aliOssAllUploadImgPath);
        }

        // Only the three known type values choose a URL. The presenter also receives type, along
        // with the signed URL.
        String url = null;
        if (type.equals("0")) {
            url = AppConfig.Network.URL_COMMENTS_ARTICLE.replace("sign", sign);
        } else if (type.equals("1")){
            url = AppConfig.Network.URL_COMMENTS_VIDEO.replace("sign", sign);
        } else if (type.equals("2")){
            url = AppConfig.Network.URL_COMMENTS_ACTIVITY.replace("sign", sign);
        }
        mHotCommentsFragmentPresenter.requestCommentsOperation(url, params, OldBaseBean.class, type);
    }

    /**
     * 文章评论点赞操作成功
     */
    public void articleCommentsThumbUpSuccessful() {
        // Runs after an article-comment like succeeds. The adapter marks the row at
        // commentsSubcrript as liked.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "mua~评论正合我意，赞！");
        mHotCommentsAdapter.setThumbUpState(commentsSubcrript);
    }

    /**
     * 活动评论点赞操作成功
     */
    public void activityCommentsThumbUpSuccessful() {
        // Activity-comment counterpart of the article like success, and it updates the row the
        // same way.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "mua~评论正合我意，赞！");
        mHotCommentsAdapter.setThumbUpState(commentsSubcrript);
    }

    /**
     * 视频评论点赞操作成功
     */
    public void videoCommentsThumbUpSuccessful() {
        // Video-comment counterpart of the article like success, and it updates the row the same
        // way.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "mua~评论正合我意，赞！");
        mHotCommentsAdapter.setThumbUpState(commentsSubcrript);
    }


    /**
     * 用户操作点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The back arrow is the only click handled here. It closes the whole host activity, not
        // just this fragment.
        if (view.getId() == R.id.back_img) {
            getActivity().finish();
        }
    }

    /**
     * 热门评论点赞
     *
     * @param mThumbUpBean
     * @param type
     * @param commentsSubcrript
     */
    @Override
    public void clickThumbUpOperation(ThumbUpBean mThumbUpBean, String type, int commentsSubcrript) {
        // This type comes from the tapped row and hides the field of the same name. Any value
        // other than "0", "1" or "2" sends nothing, but the position is still stored.
        this.commentsSubcrript = commentsSubcrript;
        switch (type) {
            case "0":
                configThumbUpArticleCommentsParams(mThumbUpBean);
                break;
            case "1":
                configThumbUpVideoCommentsParams(mThumbUpBean);
                break;
            case "2":
                configThumbUpActivityCommentsParams(mThumbUpBean);
                break;
        }
    }

    @Override
    public void clickReplyMasterOperation(CommentsMessageDataBean beanClass) {
        // The credential request goes out before the dialog opens, so the upload client can be
        // built while the user types. The reply ids are saved for
        // configRequestCommentsActivityParams.
        configRequestAliyunOssCertificationDataParams();
        replyChildId = beanClass.getReplyChildId();
        replyDiscussId = beanClass.getReplyDiscussId();
        //弹出输入框布局
        popupInputBox(beanClass.getReplyName());
    }

    /**
     * 图片点击查看大图
     *
     * @param imgListData
     * @param imgsubscript
     */
    @Override
    public void clickImgWithToSeeBigPictureOperation(List<String> imgListData, int imgsubscript) {
        // The list from the adapter must be an ArrayList, or the cast throws. Preview mode 1 marks
        // comment images; mode 2 is used for the user's own selection.
        indexBigImgPreviewActivity(1, (ArrayList<String>) imgListData, imgsubscript);
    }

    /**
     * 跳转大图预览
     *
     * @param type
     * @param imgList
     * @param imgSubscript
     */
    private void indexBigImgPreviewActivity(int type, ArrayList<String> imgList, int imgSubscript) {
        // Passes the image list, the start index and the mode to the preview activity under the
        // keys imageListData, imgSubscript and type.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), BigPicturePreviewActivity.class);
        bundle.putStringArrayList("imageListData", imgList);
        bundle.putInt("imgSubscript", imgSubscript);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //评论相关

    /**
     * 弹出输入框布局
     */
    private void popupInputBox(String replyName) {
        // The reply name and the shared image list are set before createDialog builds the dialog.
        // The check state is configured just before show.
        mInputBoxOperationDialog.setReplyName(replyName);
        //设置适配器数据
        mInputBoxOperationDialog.setImgList(imageViewList);
        mInputBoxOperationDialog.createDialog(Gravity.BOTTOM, -1, -2);
        mInputBoxOperationDialog.setTouchable(true);
        //设置当前checkstate
        mInputBoxOperationDialog.configCheckStateMethod();
        mInputBoxOperationDialog.show();
    }


    /**
     * 初始化阿里Oss
     *
     * @param aliyunOssDataBean
     */
    public void initializeAliyunOss(final AliyunOssDataBean aliyunOssDataBean) {
        // The provider reads the credentials captured from this one bean each time the SDK asks
        // for a token. A later credential response builds a new client, and it replaces oss.
        OSSCredentialProvider credetialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                String ak = aliyunOssDataBean.getResult().getAccessKeyId();
                String sk = aliyunOssDataBean.getResult().getAccessKeySecret();
                String token = aliyunOssDataBean.getResult().getSecurityToken();
                String expiration = aliyunOssDataBean.getResult().getExpiration();
                return new OSSFederationToken(ak, sk, token, expiration);
            }
        };
        // Timeouts in milliseconds: 15000 is 15 seconds. Up to 5 uploads run at once, and each
        // failed one is retried up to 2 times.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000); // 连接超时15s。
        conf.setSocketTimeout(15000); // socket超时15s。
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个。
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次。
        oss = new OSSClient(getActivity().getApplicationContext(), AppConfig.Network.OSS_ENDPOINT, credetialProvider, conf);
    }

    /**
     * 添加图片
     */
    @Override
    public void operationAddImage() {
        // Asking to add an image goes through the permission check before the picker opens.
        LogUtils.erro("添加图片！");
        //跳转动态权限
        setPermissionsOperation();
    }

    /**
     * 删除图片
     *
     * @param position
     */
    @Override
    public void operationDeleteImage(int position) {
        // The position indexes the selected images, which come first in the dialog's list, before
        // the sentinel. Removing one rebuilds the list, so the sentinel reappears when the
        // selection drops below three.
        LogUtils.erro("删除图片！" + position);
        selectionOfTheCollectionList.remove(position);
        addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
    }

    /**
     * 查看大图
     *
     * @param position
     */
    @Override
    public void operationSeeBigImage(int position) {
        // Previews the user's own selection in mode 2, starting at the tapped image.
        LogUtils.erro("查看大图片！");
        indexBigImgPreviewActivity(2, selectionOfTheCollectionList, position);
    }

    /**
     * 点击发布评论操作
     *
     * @param commentContent
     */
    @Override
    public void detailsPagePublishedOperation(String commentContent) {
        // Clearing the collected URLs first stops paths from an earlier failed attempt being sent
        // again. removeAllViews comes before addView because waitingView cannot be added while it
        // still has a parent.
        coutent = commentContent;
        aliOssAllUploadImgPath = "";
        articledetailsFragmentBackground.setVisibility(View.VISIBLE);
        articledetailsFragmentWaitingLl.removeAllViews();
        articledetailsFragmentWaitingLl.addView(waitingView);
        if (CommonUtil.notEmpty(selectionOfTheCollectionList)) {
            //有图片操作
            uploadImgOperation();
        } else {
            //无图片直接请求
            //发表评论
            configRequestCommentsActivityParams();
        }
    }

    /**
     * 上传图片操作
     */
    private void uploadImgOperation() {
        // Starts one asynchronous upload per selected image and passes the total count, so the
        // callbacks can tell when all have finished. Without a client, each image gets the error
        // toast and the overlay is dismissed.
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
     * 评论成功
     */
    public void commentsSuccessful() {
        // Hides the overlay and installs a new dialog. It then resets the sentinel list,
        // selection, uploaded paths, reply ids and text, so the next reply starts empty.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "评论成功");
        articledetailsFragmentBackground.setVisibility(View.GONE);
        articledetailsFragmentWaitingLl.removeAllViews();
        //重新初始化对话框
        initInputBoxOperationDialog();
        //清空数据
        imageViewList.clear();
        imageViewList.add("NULL_PIC");
        selectionOfTheCollectionList.clear();
        aliOssAllUploadImgPath = "";
        replyChildId = 0;
        replyDiscussId = 0;
        coutent = "";
    }

    /**
     * 评论失败
     *
     * @param message
     */
    public void commentsError(String message) {
        // Shows the server message and hides the overlay. The text, images and reply target are
        // left as they were.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), message);
        articledetailsFragmentBackground.setVisibility(View.GONE);
        articledetailsFragmentWaitingLl.removeAllViews();
    }


    /**
     * 上传文件环境
     */
    private void constructorUploadFileEnvironment(String imagePath, final int size, final int i) {
        // The object name joins a fixed prefix, the current milliseconds and a random int, which
        // may be negative. This lowers the chance of two uploads sharing a name.
        final String fileName = "daydayimg_android" + System.currentTimeMillis() + new Random().nextInt();
        PutObjectRequest put = new PutObjectRequest("ddup-app-pic", fileName, imagePath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Public URL of the object, built from the endpoint, the bucket path and the
                // generated name.
                String aliImagePath = AppConfig.Network.OSS_ENDPOINT + "/ddup-app-pic/" + fileName;
                LogUtils.erro("上传后的图片url:" + aliImagePath);
                // Upload callbacks may run on several threads at once, so appending and counting
                // happen under the fragment's lock. split drops the trailing empty piece, so
                // "a|b|c|" counts 3, which equals size when three images were chosen.
                synchronized (HotCommentsFragment.this) {
                    aliOssAllUploadImgPath = aliOssAllUploadImgPath + aliImagePath + "|";
                    // The comment request is sent from the success callback of the upload that
                    // completes last, whatever its loop index: uploads run asynchronously.
                    if (aliOssAllUploadImgPath.split("\\|").length == size) {
                        //发表评论
                        configRequestCommentsActivityParams();
                    }
                }
            }

            // Once any upload fails, the collected count never reaches size, so the comment is not
            // sent. The user sees the error instead.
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
                // The failure callback may arrive off the main thread, so the toast and view
                // changes are posted to the UI thread.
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
     * 选择图片动态申请权限事件
     */
    private void setPermissionsOperation() {
        //判断是否已全部授权
        if (isAllGranted) {
            //启动选择图片
            pickImageViewMethod();
            return;
        }
        // Runs whenever the flag from setup is false, including after an earlier grant in this
        // session. The answer arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    /**
     * The local isAllGranted hides the field and starts true. One denied result turns it false. An
     * empty grantResults array leaves it true, so the picker opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            //判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                //启动选择相册
                pickImageViewMethod();
            } else {
                ToastUtils.getInstance().daidaiToastStyleD(getContext(), "禁止该权限，会导致无法打开相册！");
            }
        }
    }

    /**
     * Only an OK result carrying REQUEST_IMAGE_CODE replaces the selection with the picker's
     * "select_result" list. Any other result is logged and changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CODE) {
                //图片选择请求码
                selectionOfTheCollectionList = data.getStringArrayListExtra("select_result");
                addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
            }
        } else {
            LogUtils.erro("resultCode失败！");
        }
    }

    /**
     * 处理添加图片数据
     *
     * @param selectionOfTheCollectionList
     */
    private void addImageViewDataToListRefreshAdapter(ArrayList<String> selectionOfTheCollectionList) {
        //清空
        imageViewList.clear();
        // With three images the list is full and gets no sentinel. With fewer, one is added, so
        // two picks give [a, b, NULL_PIC]. The dialog then redraws from the shared list.
        if (selectionOfTheCollectionList.size() == 3) {
            addImageViewDataMethod(selectionOfTheCollectionList);
        } else {
            //添加图片数据
            addImageViewDataMethod(selectionOfTheCollectionList);
            //默认添加一条
            imageViewList.add("NULL_PIC");
        }
        mInputBoxOperationDialog.refreshAdapter();
    }

    /**
     * 添加图片数据
     *
     * @param selectionOfTheCollectionList
     */
    private void addImageViewDataMethod(ArrayList<String> selectionOfTheCollectionList) {
        // Copies the paths in selection order, so dialog positions match selection positions.
        for (String string : selectionOfTheCollectionList) {
            imageViewList.add(string);
        }
    }

    /**
     * 选择图片
     */
    private void pickImageViewMethod() {
        // Opens the picker in multi-select mode, capped at three. It passes the current selection
        // as already chosen, and the result returns to onActivityResult.
        MultiImageSelector.create()
                .count(3)   //最多选择3张图片
                .multi()    //多选模式
                .origin(selectionOfTheCollectionList)
                .start(this, REQUEST_IMAGE_CODE);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts again from page 1 in replace mode. The header closes after 1500 ms whether or not
        // the response has arrived.
        LogUtils.erro("下拉刷新");
        ifLoaderMore = false;
        numPager = 1;
        configRequestHotCommentsParams();
        refreshLayout.finishRefresh(1500);
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        LogUtils.erro("上拉加载");
        // With fewer than 10 rows, the first page was already short, so no request is sent. The
        // check looks only at the total count: 20 rows would pass.
        if (mDataBeanMapList.size() < 10) {
            refreshLayout.finishLoadmore(1500);
            return;
        }
        // The flag must be set before the request so the response is appended. numPager moves to
        // the next page here, and a failure moves it back.
        ifLoaderMore = true;
        numPager++;
        configRequestHotCommentsParams();
        refreshLayout.finishLoadmore(1500);
    }
}
