/*
 * Shows the stored child's video messages in a paged list with pull-to-refresh and load-more:
 * either replies to them or likes of their content, depending on the title passed in. From the
 * list the user can like a comment or reply to it with text and up to three images. Every request
 * goes through MessageVideoFragmentPresenter as a LinkedHashMap of parameters plus a sign string
 * spliced into a URL template, and the public methods toDealWith..., commentsSuccessful,
 * commentsError, requestReplyMineCommentsError and initializeAliyunOss are the entry points for
 * results. A reply runs in a fixed order: clickReplyMasterOperation asks for upload credentials
 * and opens the input dialog, images are picked after a storage permission check, and
 * detailsPagePublishedOperation uploads them to OSS before the comment request is sent with their
 * joined URLs. The reply target ids, typed text, chosen image paths and joined URL string are
 * fields shared across these steps and reset after a successful comment.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.example.administrator.daidaiabu.adapter.fragment.mine.MessageModelListAdapter;
import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.content.CommentsMessageDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ThumbUpBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.ReplyMineCommentsOrPraiseMineDataBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.CancelUnreadTask;
import com.example.administrator.daidaiabu.implement.fragment.mine.MessageVideoFragmentPresenterImp;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsOperationImageViewInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsPagePublishedOperationInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.MineMessageModelListOnClickListenerInterfaces;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MessageVideoFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.ShowActivity;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.content.SpacesItemDecoration;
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
 * 视频相关消息（回复我的 / 赞我的）
 */

public class MessageVideoFragment extends BaseFragment implements MineMessageModelListOnClickListenerInterfaces,
        DetailsOperationImageViewInterfaces,DetailsPagePublishedOperationInterfaces, OnRefreshListener, OnLoadmoreListener {

    /**
     * Views looked up in initView; the recycle view shows map through mMessageModelListAdapter,
     * while the background view and the waiting container together form the overlay shown while a
     * comment is being published.
     */
    private RecyclerView messageOnlyRecycleviewLayoutRecycle;
    private View message_only_fragment_background;
    private LinearLayout message_only_fragment_waiting_ll;
    private SmartRefreshLayout mSrlMessageOnlyRefreshLayout;
    /**
     * Made visible, with the refresh layout hidden, only when a first-page request fails with the
     * no-data message.
     */
    private LinearLayout message_only_emptystate_ll;
    private TextView message_only_text;

    /**
     * Request codes that route onRequestPermissionsResult and onActivityResult back to the calls
     * made in setPermissionsOperation and pickImageViewMethod.
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    private final int REQUEST_IMAGE_CODE = 2;
    /**
     * Storage permission state read once in logicalProcessing; when true, setPermissionsOperation
     * opens the picker without asking the system.
     */
    private boolean isAllGranted;


    private MessageVideoFragmentPresenter mMessageVideoFragmentPresenter;
    /**
     * Rows for the list. The adapter receives this same instance, so responses are applied by
     * clearing and adding in place followed by notifyDataSetChanged; assigning a new list to this
     * field would leave the adapter showing the old one.
     */
    private List<ReplyMineCommentsOrPraiseMineDataBean.MapBean> map = new ArrayList<ReplyMineCommentsOrPraiseMineDataBean.MapBean>();

    private MessageModelListAdapter mMessageModelListAdapter = null;

    //评论条目数据
    private int replyChildId = 0;
    /**
     * Target of the reply being written, copied from the clicked row in clickReplyMasterOperation
     * and reset to 0 after a successful comment.
     */
    private int replyDiscussId = 0;

    //评论图文持有数据
    private List<String> imageViewList = new ArrayList<String>();

    //选择的图片数据集合
    private ArrayList<String> selectionOfTheCollectionList = new ArrayList<String>();

    //评论内容
    private String coutent = "";

    //评论图片持有url
    private String aliOssAllUploadImgPath = "";

    /**
     * Recreated by commentsSuccessful, so each new reply starts from a fresh dialog.
     */
    private InputBoxOperationDialog mInputBoxOperationDialog;

    /**
     * Null until initializeAliyunOss runs; uploadImgOperation checks it before each upload.
     */
    private OSS oss;

    //刷新时分页参数
    private int numPager = 1;

    //是否分页上拉加载
    private boolean ifLoaderMore = false;

    private int authorId = 0;

    /**
     * Row index of the last liked comment, kept so videoCommentsThumbUpSuccessful can mark that
     * row once the request succeeds.
     */
    private int commentsSubcrript;


    private String titName;

    //页面名称
    private String PAGE_NAME = "回复我的视频";

    /**
     * Also passed to the adapter when it is built, so it must be set before that happens.
     */
    private int pageType;//1回复我的，2赞我的

    public MessageVideoFragment() {
    }

    public MessageVideoFragment(String titName) {
        this.titName = titName;
        // Also kept in the arguments, which survive when the system recreates this page with the
        // no-argument constructor; onCreate reads it back from there.
        Bundle arguments = new Bundle();
        arguments.putString("titName", titName);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding the title, as the one-argument constructor sets them.
        titName = getArguments().getString("titName");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any title other than these two leaves pageType and PAGE_NAME as they were.
        if (titName.equals("回复我的")) {
            pageType = 1;
            PAGE_NAME = "回复我的视频";
        } else if (titName.equals("赞我的")) {
            pageType = 2;
            PAGE_NAME = "赞我的视频";
        }
        // Runs on every resume, so coming back to this page clears its unread count again, using
        // the pageType just chosen.
        configCancelUnreadNumbserMessageOrPraiseParams(pageType);
        // Paired with onPageEnd in onPause under the same PAGE_NAME.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }


    @Override
    protected View bindSuccessView() {
        // The presenter is created once and kept if the view is rebuilt; it must exist before
        // logicalProcessing, which sends the first list request through it.
        if (!CommonUtil.notEmpty(mMessageVideoFragmentPresenter))
            mMessageVideoFragmentPresenter = new MessageVideoFragmentPresenterImp(this);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.message_only_recycleview_layout, null);
        initView(rootView);
        logicalProcessing();
        return rootView;
    }

    private void initView(View rootView) {
        messageOnlyRecycleviewLayoutRecycle = rootView.findViewById(R.id.message_only_recycleview_layout_recycle);
        message_only_fragment_background = rootView.findViewById(R.id.message_only_fragment_background);
        message_only_fragment_waiting_ll = rootView.findViewById(R.id.message_only_fragment_waiting_ll);
        mSrlMessageOnlyRefreshLayout = rootView.findViewById(R.id.srl_message_only_refresh_layout);
        message_only_emptystate_ll = rootView.findViewById(R.id.message_only_emptystate_ll);
        message_only_text = rootView.findViewById(R.id.message_only_text);
        mSrlMessageOnlyRefreshLayout.setOnRefreshListener(this);
        mSrlMessageOnlyRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private View waitingView = null;

    private void logicalProcessing() {

        messageOnlyRecycleviewLayoutRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageOnlyRecycleviewLayoutRecycle.addItemDecoration(new SpacesItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.space_size_10), false));

        // Inflated once and reused: detailsPagePublishedOperation removes it from the waiting
        // container before adding it again, since a view can have only one parent.
        waitingView = LayoutInflater.from(getContext()).inflate(R.layout.published_comment_waiting_layout, null);

        // The image list starts with a single "NULL_PIC" entry;
        // addImageViewDataToListRefreshAdapter and commentsSuccessful keep that entry at the end
        // whenever fewer than three images are chosen.
        imageViewList.add("NULL_PIC");
        initInputBoxOperationDialog();
        // Checked only here; the field is not updated afterwards.
        isAllGranted = DynamicPermissionsUtils.checkPermissionAllGranted(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

        // The title chooses both the empty-state text and which list request is sent. A title
        // matching neither leaves pageType at 0 and sends no request.
        if (titName.equals("回复我的")) {
            pageType = 1;
            message_only_text.setText("点击上方图文|视频|活动，\n看看谁回复我了~");
            configReplyMineCommentsParams();
        } else if (titName.equals("赞我的")) {
            pageType = 2;
            message_only_text.setText("点击上方图文|视频|活动，\n看看谁赞我了~");
            configPraiseMineCommentsParams();
        }

        mMessageModelListAdapter = new MessageModelListAdapter(getActivity(), pageType, 1, map, this);
        messageOnlyRecycleviewLayoutRecycle.setAdapter(mMessageModelListAdapter);
    }

    /**
     * Tells the server that the current page's messages have been read. pageType picks the
     * template: 1 uses the reply endpoint, 2 the praise endpoint, and any other value leaves url
     * empty. CancelUnreadTask sends it, and its result is not used here.
     */
    private void configCancelUnreadNumbserMessageOrPraiseParams(int pageType) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY));
        params.put("type", 1);
        // The sign arguments repeat the map values in the same order (childId, token, type); keep
        // the two in step when a parameter is added.
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY), String.valueOf(1));

        String url = "";
        if (pageType == 1)
            url = AppConfig.Network.URL_CANCEL_REPLY_MINE_MESSAGE.replace("sign", sign);
        else if (pageType == 2)
            url = AppConfig.Network.URL_CANCEL_PRAISE_MINE.replace("sign", sign);
        new CancelUnreadTask(url, params).execute();
    }

    private void initInputBoxOperationDialog() {
        // Registers this fragment for the dialog's image and publish callbacks, which lead to the
        // operation... and detailsPagePublishedOperation methods below.
        mInputBoxOperationDialog = new InputBoxOperationDialog(getContext(), true);
        mInputBoxOperationDialog.setmDetailsOperationImageViewInterfaces(this);
        mInputBoxOperationDialog.setmDetailsPagePublishedOperationInterfaces(this);
    }

    /**
     * Requests page numPager of replies with 10 rows per page. The same 10 is the threshold
     * onLoadmore uses to decide whether another page can exist.
     */
    private void configReplyMineCommentsParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_NUM_KEY, numPager);
        params.put(AppConfig.VarChar.PARAM_SIZE_KEY, 10);
        params.put("type", 1);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY), String.valueOf(numPager), String.valueOf(10), String.valueOf(1));
        String url = AppConfig.Network.URL_REPLU_MINE_COMMENTS.replace("sign", sign);
        mMessageVideoFragmentPresenter.requestReplyMineCommentsData(url, params, ReplyMineCommentsOrPraiseMineDataBean.class);
    }

    /**
     * Same parameters and sign as configReplyMineCommentsParams, sent to the praise endpoint
     * through the praise presenter method.
     */
    private void configPraiseMineCommentsParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_NUM_KEY, numPager);
        params.put(AppConfig.VarChar.PARAM_SIZE_KEY, 10);
        params.put("type", 1);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY), String.valueOf(numPager), String.valueOf(10), String.valueOf(1));
        String url = AppConfig.Network.URL_PRAISE_MINE_COMMENTS.replace("sign", sign);
        mMessageVideoFragmentPresenter.requestPraiseMineCommentsData(url, params, ReplyMineCommentsOrPraiseMineDataBean.class);
    }

    /**
     * On a refresh the response replaces the list; during load-more its rows are appended after
     * the existing ones. Example: 10 rows shown, page 2 returns 4, so the list becomes 14 rows.
     */
    public void toDealWithReplyMineCommentsData(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        if (ifLoaderMore)
            toDealWithLoadMore(replyMineCommentsOrPraiseMineDataBean);
        else {
            map.clear();
            map.addAll(replyMineCommentsOrPraiseMineDataBean.getMap());
        }
        mMessageModelListAdapter.notifyDataSetChanged();
    }

    /**
     * Treats praise pages exactly like toDealWithReplyMineCommentsData.
     */
    public void toDealWithPraiseMineCommentsData(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        if (ifLoaderMore)
            toDealWithLoadMore(replyMineCommentsOrPraiseMineDataBean);
        else {
            map.clear();
            map.addAll(replyMineCommentsOrPraiseMineDataBean.getMap());
        }
        mMessageModelListAdapter.notifyDataSetChanged();
    }

    /**
     * Appends in response order; rows repeated across pages are not filtered out.
     */
    private void toDealWithLoadMore(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        List<ReplyMineCommentsOrPraiseMineDataBean.MapBean> list = replyMineCommentsOrPraiseMineDataBean.getMap();
        for (ReplyMineCommentsOrPraiseMineDataBean.MapBean item :
                list) {
            map.add(item);
        }
    }

    @Override
    public void clickThumbUpOperation(ThumbUpBean bean, String type, int commentsSubcrript) {
        // Saved before the request so the success callback knows which row to update.
        this.commentsSubcrript = commentsSubcrript;
        configThumbUpVideoCommentsParams(bean);
    }

    private String contentId;

    @Override
    public void clickReplyMasterOperation(CommentsMessageDataBean beanClass) {
        // Starts a reply. The credential request for uploads goes out first, then the target ids
        // from the clicked row are stored for configRequestCommentsActivityParams, and the dialog
        // opens with the name being replied to. Credentials are requested on every reply click, so
        // a later initializeAliyunOss call replaces oss.
        configRequestAliyunOssCertificationDataParams();
        contentId = beanClass.getContentId();
        replyChildId = beanClass.getReplyChildId();
        replyDiscussId = beanClass.getReplyDiscussId();
        authorId = beanClass.getAuthorId();
        popupInputBox(beanClass.getReplyName());
    }

    //弹出输入框
    private void popupInputBox(String replyName) {
        mInputBoxOperationDialog.setReplyName(replyName);
        mInputBoxOperationDialog.setImgList(imageViewList);
        mInputBoxOperationDialog.createDialog(80, -1, -2);
        mInputBoxOperationDialog.setTouchable(true);
        mInputBoxOperationDialog.configCheckStateMethod();
        mInputBoxOperationDialog.show();
    }

    /**
     * Credential request signed with childId and token only, in the same order as the map.
     */
    private void configRequestAliyunOssCertificationDataParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        String url = AppConfig.Network.URL_ALIYUN_OSS.replace("sign", sign);
        mMessageVideoFragmentPresenter.obtainAliOssData(url, params, AliyunOssDataBean.class);
    }

    @Override
    public void clickImgWithToSeeBigPictureOperation(List<String> imgListData, int imgSubscript) {
        // imgListData must be an ArrayList because it is cast before being put in the bundle; type
        // is 1 here and 2 in indexBigImgPreviewActivity.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), BigPicturePreviewActivity.class);
        bundle.putStringArrayList("imageListData", (ArrayList<String>) imgListData);
        bundle.putInt("imgSubscript", imgSubscript);
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //点击视频条目进入详情
    @Override
    public void clickDetailsLayoutIndexDetailsOperation(int contentId) {
        // Opens video details through ShowActivity, named by FragmentName; the content id travels
        // as a string under LINK_DETAIL_KEY in the same bundle.
        Intent intent = new Intent(mContext, ShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", "VideoDetailFragment");
        intent.putExtra("FragmentInfo", bundle);
        bundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, String.valueOf(contentId));
        ShowActivity.startShowActivity(mContext, intent);
    }

    /**
     * Likes a comment. The sign takes the same five values as the map, in order; contentId is
     * passed as it is, while the two reply ids are converted with String.valueOf.
     */
    private void configThumbUpVideoCommentsParams(ThumbUpBean bean) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, bean.getContentId());
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, bean.getReplyChildId());
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, bean.getReplyDiscussId());
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), bean.getContentId(), String.valueOf(bean.getReplyChildId())
                , String.valueOf(bean.getReplyDiscussId()));
        String url = AppConfig.Network.URL_THUMB_UP_VIDEO_COMMENTS.replace("sign", sign);
        mMessageVideoFragmentPresenter.requestThumbUpVideoCommentsOperation(url, params, OldBaseBean.class);
    }

    /**
     * Shows a toast and marks the row saved in commentsSubcrript as liked.
     */
    public void videoCommentsThumbUpSuccessful() {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "mua~评论正合我意，赞！");
        mMessageModelListAdapter.setThumbUpState(commentsSubcrript);

    }

    @Override
    public void operationAddImage() {
        LogUtils.erro("添加图片！");
        setPermissionsOperation();
    }

    @Override
    public void operationDeleteImage(int position) {
        LogUtils.erro("删除图片！" + position);
        // position indexes the chosen image paths. It lines up with the dialog's list because
        // image entries come first and "NULL_PIC" last. The list is then rebuilt so the marker
        // comes back once the count drops below three.
        selectionOfTheCollectionList.remove(position);
        addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
    }

    @Override
    public void operationSeeBigImage(int position) {
        LogUtils.erro("查看大图片！");
        // Previews the images chosen in the dialog, with type 2.
        indexBigImgPreviewActivity(2, selectionOfTheCollectionList, position);
    }

    private void indexBigImgPreviewActivity(int type, ArrayList<String> selectionOfTheCollectionList, int position) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), BigPicturePreviewActivity.class);
        bundle.putStringArrayList("imageListData", selectionOfTheCollectionList);
        bundle.putInt("imgSubscript", position);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void detailsPagePublishedOperation(String commentContent) {
        // Publish entry point. It stores the text, clears URLs left from an earlier attempt so the
        // upload count starts at zero, and shows the waiting overlay. Then it either uploads the
        // chosen images first or sends the comment at once with an empty image field.
        coutent = commentContent;
        aliOssAllUploadImgPath = "";
        // The overlay stays up until commentsSuccessful, commentsError, a failed upload or the
        // missing-client branch removes it.
        message_only_fragment_background.setVisibility(View.VISIBLE);
        // Clearing before adding keeps waitingView from being added while it still has a parent.
        message_only_fragment_waiting_ll.removeAllViews();
        message_only_fragment_waiting_ll.addView(waitingView);
        if (CommonUtil.notEmpty(selectionOfTheCollectionList)) {
            uploadImgOperation();
        } else {
            configRequestCommentsActivityParams();
        }
    }

    private void uploadImgOperation() {
        // Starts one asynchronous upload per chosen image, and they may finish in any order. When
        // oss is null, no upload starts, and the overlay is removed for each image instead.
        for (int i = 0; i < selectionOfTheCollectionList.size(); i++) {
            if (CommonUtil.notEmpty(oss))
                constructorUploadFileEnvironment(selectionOfTheCollectionList.get(i), selectionOfTheCollectionList.size(), i);
            else {
                ToastUtils.getInstance().daidaiToastStyleD(getContext(), "服务器错误，请稍后再试！");
                message_only_fragment_background.setVisibility(View.GONE);
                message_only_fragment_waiting_ll.removeAllViews();
            }
        }
    }


    //oss构造上传文件方法
    private void constructorUploadFileEnvironment(String imagePath, final int size, final int i) {
        // Object names combine the current time and a random int, which may be negative, so that
        // uploads started in the same loop get distinct keys.
        final String fileName = "daydayimg_android" + System.currentTimeMillis() + new Random().nextInt();
        // Uploads the local file at imagePath into the ddup-app-pic bucket under fileName.
        PutObjectRequest put = new PutObjectRequest("ddup-app-pic", fileName, imagePath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult
                    putObjectResult) {
                // The public URL is built from the endpoint, the bucket and the object name used
                // in the put request.
                String aliImagePath = AppConfig.Network.OSS_ENDPOINT + "/ddup-app-pic/" + fileName;
                LogUtils.erro("上传后的图片url:" + aliImagePath);

                // Several uploads can complete concurrently, so appending and counting happen
                // under the fragment's monitor; each completion then sees the string with all
                // earlier URLs included.
                synchronized (MessageVideoFragment.this) {
                    // Each URL is followed by "|", so two uploads give "a|b|"; split drops the
                    // trailing empty piece and yields 2.
                    aliOssAllUploadImgPath = aliOssAllUploadImgPath + aliImagePath + "|";
                    // Submission is keyed to a count of finished uploads, not to an index. With
                    // three images, whichever upload completes third sends the comment.
                    if (aliOssAllUploadImgPath.split("\\|").length == size) {
                        configRequestCommentsActivityParams();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException e) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (e != null) {
                    LogUtils.erro("ErrorCode:" + e.getErrorCode());
                    LogUtils.erro("RawMessage:" + e.getMessage());
                }
                // The OSS callback does not run on the main thread, so the toast and view changes
                // are posted to the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "服务器错误，请稍后再试！");
                        message_only_fragment_background.setVisibility(View.GONE);
                        message_only_fragment_waiting_ll.removeAllViews();
                    }
                });
            }
        });
    }

    /**
     * Sends the comment with the stored reply target, the text and the joined URLs, which are
     * empty when no images were chosen. The sign repeats all eight map values in the map's order.
     */
    private void configRequestCommentsActivityParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, contentId);
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, replyChildId);
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, replyDiscussId);
        params.put(AppConfig.VarChar.PARAM_CONTENT_KEY, coutent);
        params.put(AppConfig.VarChar.PARAM_IMG_KEY, aliOssAllUploadImgPath);
        params.put(AppConfig.VarChar.PARAM_AUTHORID_KEY, authorId);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), contentId, String.valueOf(replyChildId),
                String.valueOf(replyDiscussId), coutent, aliOssAllUploadImgPath, String.valueOf(authorId));
        String url = AppConfig.Network.URL_COMMENTS_VIDEO.replace("sign", sign);
        mMessageVideoFragmentPresenter.requestCommentsOperation(url, params, OldBaseBean.class);
    }

    private void setPermissionsOperation() {

        // Goes straight to the picker when storage access was already granted at setup; otherwise
        // it asks for both storage permissions and continues in onRequestPermissionsResult.
        if (isAllGranted) {
            pickImageViewMethod();
            return;
        }

        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    private void pickImageViewMethod() {
        // Multi-select of up to three images, with the current selection passed as origin; the
        // result returns to onActivityResult under REQUEST_IMAGE_CODE.
        MultiImageSelector.create()
                .count(3)
                .multi()
                .origin(selectionOfTheCollectionList)
                .start(this, REQUEST_IMAGE_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A local flag that shadows the field, so the field keeps its setup value. An empty
            // grantResults array leaves this flag true.
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result replaces the selection; a cancelled picker keeps the previous
        // selection.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CODE) {
                // The field now refers to the picker's returned list, so later deletes and uploads
                // work on that list.
                selectionOfTheCollectionList = data.getStringArrayListExtra("select_result");
                addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
            }
        } else {
            LogUtils.erro("resultCode失败！");
        }
    }

    /**
     * Rebuilds the dialog's list from the chosen paths. Three images fill it with no "NULL_PIC";
     * fewer get "NULL_PIC" appended. Example: two paths give [p1, p2, "NULL_PIC"], and zero give
     * only the marker.
     */
    private void addImageViewDataToListRefreshAdapter(ArrayList<String> selectionOfTheCollectionList) {
        imageViewList.clear();
        if (selectionOfTheCollectionList.size() == 3) {
            addImageViewDataMethod(selectionOfTheCollectionList);
        } else {
            addImageViewDataMethod(selectionOfTheCollectionList);
            imageViewList.add("NULL_PIC");
        }
        mInputBoxOperationDialog.refreshAdapter();
    }

    private void addImageViewDataMethod(ArrayList<String> selectionOfTheCollectionList) {
        for (String str :
                selectionOfTheCollectionList) {
            imageViewList.add(str);
        }
    }




    /**
     * Removes the overlay and resets reply state for the next comment: a new dialog, the image
     * list back to just the marker, no chosen images, no URLs, reply ids at 0 and empty text.
     * contentId and authorId are overwritten on the next reply click.
     */
    public void commentsSuccessful() {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "评论成功");
        message_only_fragment_background.setVisibility(View.GONE);
        message_only_fragment_waiting_ll.removeAllViews();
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
     * Only removes the overlay. The text, chosen images and uploaded URLs stay, and a new publish
     * clears the URLs before uploading again.
     */
    public void commentsError(String message) {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), message);
        message_only_fragment_background.setVisibility(View.GONE);
        message_only_fragment_waiting_ll.removeAllViews();
    }



    /**
     * Builds the OSS client from a credential response. The provider reads the token fields from
     * bean each time the SDK asks for a token, so the client keeps using this bean's credentials
     * until oss is replaced.
     */
    public void initializeAliyunOss(final AliyunOssDataBean bean) {
        OSSCredentialProvider credetialProvider = new OSSFederationCredentialProvider() {

            @Override
            public OSSFederationToken getFederationToken() {
                String ak = bean.getResult().getAccessKeyId(); // 从应用服务器获取的AccessKeyId。
                String sk = bean.getResult().getAccessKeySecret(); // 从应用服务器获取的AccessKeySecret。
                String token = bean.getResult().getSecurityToken(); // 从应用服务器获取的SecurityToken。
                String expiration = bean.getResult().getExpiration(); // 从应用服务器获取的过期时间。
                return new OSSFederationToken(ak, sk, token, expiration);
            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒。
        conf.setSocketTimeout(15 * 1000); // socket超时15秒。
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个。
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次。
        // Built with the application context rather than the activity, so the client does not hold
        // a reference to the activity.
        oss = new OSSClient(getActivity().getApplicationContext(), AppConfig.Network.OSS_ENDPOINT, credetialProvider, conf);
    }

    /**
     * During load-more, any error is treated as the end of the list: a toast is shown and numPager
     * goes back, so the next pull asks for the same page again. Example: page 3 fails, numPager
     * returns to 2, and the next load-more requests 3. On a first page, only the no-data message
     * switches to the empty state; other errors leave the screen unchanged.
     */
    public void requestReplyMineCommentsError(String errorStr) {

        if (ifLoaderMore) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "松手啊~人家下面没有啦（//▽//）");
            numPager--;
            return;
        }

        if (errorStr.equals("数据不存在")) {
            message_only_emptystate_ll.setVisibility(View.VISIBLE);
            mSrlMessageOnlyRefreshLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.erro("下拉刷新");
        ifLoaderMore = false;
        numPager = 1;
        if (titName.equals("回复我的")) {
            pageType = 1;
            configReplyMineCommentsParams();
        } else if (titName.equals("赞我的")) {
            pageType = 2;
            configPraiseMineCommentsParams();
        }
        refreshLayout.finishRefresh(1500);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        LogUtils.erro("上拉加载");
        // Fewer than 10 rows means the first page was not full, so no further page is requested.
        // Example: 7 rows end the gesture with no request; 20 rows ask for page numPager + 1.
        // ifLoaderMore stays true until the next onRefresh, so every response until then is
        // appended.
        if (map.size() < 10) {
            refreshLayout.finishLoadmore(1500);
            return;
        }

        ifLoaderMore = true;
        numPager++;
        if (titName.equals("回复我的")) {
            pageType = 1;
            configReplyMineCommentsParams();
        } else if (titName.equals("赞我的")) {
            pageType = 2;
            configPraiseMineCommentsParams();
        }
        refreshLayout.finishLoadmore(1500);
    }
}
