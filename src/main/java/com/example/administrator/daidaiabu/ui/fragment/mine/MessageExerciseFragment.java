/*
 * Shows a paged list of the user's reply or praise messages, chosen by the page title, and lets
 * the user answer a message with text and up to three pictures uploaded to OSS before the comment
 * is posted. bindSuccessView creates the presenter, binds the views in initView, then
 * logicalProcessing sets pageType from titName, sends the first page request and attaches an
 * adapter over the shared list `map`, which the data handlers fill in place. Pull-down resets
 * numPager to 1 and pull-up raises it with ifLoaderMore set, so the handlers either replace or
 * append. A reply runs in order: clickReplyMasterOperation asks for OSS credentials (from which
 * initializeAliyunOss builds `oss`) and stores the target ids, detailsPagePublishedOperation
 * uploads each picked image, and the last upload callback sends the comment, after which
 * commentsSuccessful or commentsError resets the state. onResume also sends a request that clears
 * the unread count for the current page type.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.example.administrator.daidaiabu.implement.fragment.mine.MessageExerciseFragmentPresenterImp;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsOperationImageViewInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsPagePublishedOperationInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.MineMessageModelListOnClickListenerInterfaces;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MessageExerciseFragmentPresenter;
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
 * 回复/赞我的信息 Fragment
 */

public class MessageExerciseFragment extends BaseFragment implements MineMessageModelListOnClickListenerInterfaces, DetailsOperationImageViewInterfaces, DetailsPagePublishedOperationInterfaces, OnRefreshListener, OnLoadmoreListener {

    private RecyclerView messageOnlyRecycleviewLayoutRecycle;    //展示内容
    private View message_only_fragment_background;  //背景图片
    private LinearLayout message_only_fragment_waiting_ll;  //缓冲View
    private MessageExerciseFragmentPresenter mMessageExerciseFragmentPresenter; //控制
    private SmartRefreshLayout mSrlMessageOnlyRefreshLayout;    //刷新控件
    /**
     * Empty-state panel; requestReplyMineCommentsError makes it visible and hides the refresh
     * layout when a first-page request reports that no data exists.
     */
    private LinearLayout message_only_emptystate_ll;
    /**
     * Hint text inside the empty-state panel, set per title in logicalProcessing.
     */
    private TextView message_only_text;

    /**
     * The adapter holds this same list instance, so every handler clears, adds or appends to it
     * and then notifies; assigning a new list here would leave the adapter showing the old one.
     */
    private List<ReplyMineCommentsOrPraiseMineDataBean.MapBean> map = new ArrayList<>();    //回复/赞我的信息 数据
    private MessageModelListAdapter mMessageModelListAdapter = null;    //适配器

    //接口数据
    private int replyChildId = 0;   //内容发布者的id
    /**
     * Set together with replyChildId and contentId in clickReplyMasterOperation, sent later by
     * configRequestCommentsActivityParams, and set back to 0 after a successful comment.
     */
    private int replyDiscussId = 0; //内容评论的id
    private String contentId;   //所回复的内容id
    /**
     * Adapter position of the message being liked; stored before the request because the success
     * callback receives no position.
     */
    private int commentsSubcrript;  //操作的位置

    //跳转详细页面数据
    private int pageType;   //列表类型
    /**
     * Decides the page: onResume, logicalProcessing, onRefresh and onLoadmore each compare it with
     * the two literal titles to pick pageType and the request to send.
     */
    private String titName; //标题名字

    /**
     * With this constructor titName is filled only from the arguments in onCreate.
     */
    public MessageExerciseFragment() {
    }

    public MessageExerciseFragment(String titName) {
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
        // Reads the title back from the arguments, so both constructors end with the same titName
        // before any view or resume code compares it.
        titName = getArguments().getString("titName");
    }

    //设置友盟统计
    private String PAGE_NAME = "回复我的活动";

    @Override
    public void onResume() {
        super.onResume();
        // A title other than the two known ones leaves pageType unchanged.
        if (titName.equals("回复我的")) {
            pageType = 1;
            PAGE_NAME = "回复我的活动";
        } else if (titName.equals("赞我的")) {
            pageType = 2;
            PAGE_NAME = "赞我的活动";
        }

        // Runs on every resume, so the unread count for this list is cleared each time the page
        // becomes visible; pageType must already hold 1 or 2 for a URL to be chosen.
        configCancelUnreadNumbserMessageOrPraiseParams(pageType);
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }

    /**
     * Ends the analytics page begun in onResume with the same PAGE_NAME, so start and end calls
     * stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }


    @Override
    protected View bindSuccessView() {

        // The presenter is kept across calls, so a second view creation reuses it instead of
        // building another one.
        if (!CommonUtil.notEmpty(mMessageExerciseFragmentPresenter)) {
            mMessageExerciseFragmentPresenter = new MessageExerciseFragmentPresenterImp(this);
        }

        // initView must run before logicalProcessing, because the latter uses the RecyclerView,
        // hint text and waiting container that initView looks up.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.message_only_recycleview_layout, null);

        //找到控件
        initView(inflate);

        //逻辑处理
        logicalProcessing();

        return inflate;
    }


    /**
     * 找到View控件
     *
     * @param view 控件所在布局
     */
    private void initView(View view) {
        // Looks up every view this class touches later; the refresh and load-more listeners are
        // this fragment, which leads to onRefresh and onLoadmore.
        messageOnlyRecycleviewLayoutRecycle = (RecyclerView) view.findViewById(R.id.message_only_recycleview_layout_recycle);
        message_only_fragment_background = view.findViewById(R.id.message_only_fragment_background);
        message_only_fragment_waiting_ll = (LinearLayout) view.findViewById(R.id.message_only_fragment_waiting_ll);
        mSrlMessageOnlyRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_message_only_refresh_layout);
        message_only_emptystate_ll = (LinearLayout) view.findViewById(R.id.message_only_emptystate_ll);
        message_only_text = (TextView) view.findViewById(R.id.message_only_text);
        //设置上拉下拉刷新监听
        mSrlMessageOnlyRefreshLayout.setOnRefreshListener(this);
        mSrlMessageOnlyRefreshLayout.setOnLoadmoreListener(this);
    }


    @Override
    protected Object bindSuccessData() {
        return "";
    }


    //回复/赞我的信息 逻辑处理

    private InputBoxOperationDialog mInputBoxOperationDialog;
    /**
     * Request codes that tell apart the permission callback and the image selector result;
     * REQUEST_IMAGE_CODE is also passed as the type when previewing the user's own picked images.
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    private final int REQUEST_IMAGE_CODE = 2;
    /**
     * Filled once in logicalProcessing; onRequestPermissionsResult decides with its own local flag
     * and does not change this field.
     */
    private boolean isAllGranted;
    /**
     * Source list for the dialog's image grid: the picked paths, followed by the "NULL_PIC" marker
     * for the add button while fewer than three are picked.
     */
    private List<String> imageViewList = new ArrayList<>();
    /**
     * 选择图片集合
     */
    private ArrayList<String> selectionOfTheCollectionList = new ArrayList<>();
    /**
     * 回复的正文
     */
    private String coutent = "";
    /**
     * 等待页面
     */
    private View waitingView = null;


    /**
     * Sets up the list, the waiting view, the input dialog and the permission flag, then sends the
     * first page request for the current title.
     */
    private void logicalProcessing() {

        //设置layout
        messageOnlyRecycleviewLayoutRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置分隔线
        messageOnlyRecycleviewLayoutRecycle.addItemDecoration(new SpacesItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.space_size_10), false));

        //等待页面
        waitingView = LayoutInflater.from(getContext()).inflate(R.layout.published_comment_waiting_layout, null);

        // Starts with only the add-button marker, so the first open of the dialog shows just the
        // plus tile.
        imageViewList.add("NULL_PIC"); //添加图片按钮（加号）

        initInputBoxOperationDialog();  //初始化 InputBoxOperationDialog对话框

        //判断权限
        isAllGranted = DynamicPermissionsUtils.checkPermissionAllGranted(getContext(), new String[]{    // 存储权限,读取权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        });


        //回复我的活动：type=1，赞我的活动：type=2
        if (titName.equals("回复我的")) {
            pageType = 1;
            message_only_text.setText("点击上方图文|视频|活动，\n看看谁回复我了~");
            //请求回复我的数据
            configReplyMineCommentsParams();
        } else if (titName.equals("赞我的")) {
            pageType = 2;
            message_only_text.setText("点击上方图文|视频|活动，\n看看谁赞我了~");
            //请求赞我的数据
            configPraiseMineCommentsParams();
        }

        //设置适配器 （列表类型、消息展示型、）map 数据源、回调
        mMessageModelListAdapter = new MessageModelListAdapter(getActivity(), pageType, 2, map, this);
        //开始展示
        messageOnlyRecycleviewLayoutRecycle.setAdapter(mMessageModelListAdapter);
    }

    /**
     * 配置取消未读消息数量
     */
    private void configCancelUnreadNumbserMessageOrPraiseParams(int validateReplyOfPraise) {

        // Builds the unread-clearing request: the values go into an ordered map, and the sign is
        // made from the same values in the same order, then put into the URL in place of the
        // "sign" placeholder.
        Map<String, Object> paramsMap = new LinkedHashMap<>(); //有序的 map集合

        paramsMap.put("childId", SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)); //childId	long		是	发布者ID
        paramsMap.put("token", SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY)); //token	String		是	登录后获取
        paramsMap.put("type", 2);  //type	int		是	类型，这个接口全部写2即可


        String sign = MakeParamsUtils.formatParams( //获取 sign
                String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY),
                String.valueOf(2)
        );


        //获取请求url
        String cancelUrl = "";
        // Type 1 uses the reply URL and type 2 the praise URL; the body always sends type 2
        // whichever list is being cleared.
        if (validateReplyOfPraise == 1) {
            //回复我的
            cancelUrl = AppConfig.Network.URL_CANCEL_REPLY_MINE_MESSAGE.replace("sign", sign);
        } else if (validateReplyOfPraise == 2) {
            //赞我的
            cancelUrl = AppConfig.Network.URL_CANCEL_PRAISE_MINE.replace("sign", sign);
        }


        // Fired asynchronously and not awaited; nothing in this class reads its result.
        new CancelUnreadTask(cancelUrl, paramsMap).execute(); //异步请求

    }


    /**
     * 请求回复我的消息
     */
    private void configReplyMineCommentsParams() {

        //请求参数
        Map<String, Object> paramsMap = new LinkedHashMap<>(); //有序的 map集合

        // Request for one page of reply messages; the page size of 10 is the same number
        // onLoadmore uses to decide whether more pages can exist.
        paramsMap.put("childId", SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)); //childId	long		是	发布者ID
        paramsMap.put("token", SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY)); //token	String		是	登录后获取
        paramsMap.put(AppConfig.VarChar.PARAM_NUM_KEY, numPager);   //当前页
        paramsMap.put(AppConfig.VarChar.PARAM_SIZE_KEY, 10);    //每页加载数量
        paramsMap.put("type", 2);  //type	int		是	类型，这个接口全部写2即可

        //签名
        String sign = MakeParamsUtils.formatParams(
                String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY),
                String.valueOf(numPager),
                String.valueOf(10),
                String.valueOf(2)
        );

        // The sign covers childId, token, page, size and type in that order, matching the entry
        // order of paramsMap.
        String url = AppConfig.Network.URL_REPLU_MINE_COMMENTS.replace("sign", sign);

        // The presenter is given the bean class to parse into; toDealWithReplyMineCommentsData and
        // requestReplyMineCommentsError are the public handlers for a page and for an error.
        mMessageExerciseFragmentPresenter.requestReplyMineCommentsData(url, paramsMap, ReplyMineCommentsOrPraiseMineDataBean.class);

    }


    /**
     * 请求赞我的消息
     */
    private void configPraiseMineCommentsParams() {

        //请求参数
        Map<String, Object> paramsMap = new LinkedHashMap<>(); //有序的 map集合

        // Same request shape as the reply list, differing only in the URL and the presenter
        // method.
        paramsMap.put("childId", SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)); //childId	long		是	发布者ID
        paramsMap.put("token", SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY)); //token	String		是	登录后获取
        paramsMap.put(AppConfig.VarChar.PARAM_NUM_KEY, numPager);   //当前页
        paramsMap.put(AppConfig.VarChar.PARAM_SIZE_KEY, 10);    //每页加载数量
        paramsMap.put("type", 2);  //type	int		是	类型，这个接口全部写2即可

        //签名
        String sign = MakeParamsUtils.formatParams(
                String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY),
                String.valueOf(numPager),
                String.valueOf(10),
                String.valueOf(2)
        );

        String url = AppConfig.Network.URL_PRAISE_MINE_COMMENTS.replace("sign", sign);

        // A parsed page is handled by toDealWithPraiseMineCommentsData, which behaves exactly like
        // the reply handler.
        mMessageExerciseFragmentPresenter.requestPraiseMineCommentsData(url, paramsMap, ReplyMineCommentsOrPraiseMineDataBean.class);
    }


    /**
     * 处理回复我的消息
     *
     * @param replyMineCommentsOrPraiseMineDataBean
     */
    public void toDealWithReplyMineCommentsData(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        // ifLoaderMore chooses append or replace: a refresh with 10 items leaves `map` at 10, and
        // a following load-more page of 4 brings it to 14.
        if (ifLoaderMore) {
            toDealWithLoadMore(replyMineCommentsOrPraiseMineDataBean); //加载更多
        } else {
            // Cleared and refilled in place rather than reassigned, so the adapter keeps seeing
            // the same list.
            map.clear();
            List<ReplyMineCommentsOrPraiseMineDataBean.MapBean> list = replyMineCommentsOrPraiseMineDataBean.getMap();
            map.addAll(list); //更新
        }

        mMessageModelListAdapter.notifyDataSetChanged();
    }

    /**
     * 处理赞我的消息
     *
     * @param replyMineCommentsOrPraiseMineDataBean
     */
    public void toDealWithPraiseMineCommentsData(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        // Same append-or-replace rule as the reply handler, reusing toDealWithLoadMore for the
        // append case.
        if (ifLoaderMore) {
            toDealWithLoadMore(replyMineCommentsOrPraiseMineDataBean); //加载更多
        } else {
            map.clear();
            List<ReplyMineCommentsOrPraiseMineDataBean.MapBean> list = replyMineCommentsOrPraiseMineDataBean.getMap();
            map.addAll(list); //更新
        }

        mMessageModelListAdapter.notifyDataSetChanged();
    }


    //接口回调


    /**
     * 点赞操作回调
     *
     * @param bean              bean
     * @param activitiesContent 类型
     */
    @Override
    public void clickThumbUpOperation(ThumbUpBean bean, String activitiesContent, int commentsSubcrript) {
        // Saved first because activityCommentsThumbUpSuccessful only has this field to know which
        // row to mark.
        this.commentsSubcrript = commentsSubcrript;
        configThumbUpActivityCommentsParams(bean);
    }

    /**
     * Joined OSS URLs of the images uploaded for the current comment, each followed by "|"; empty
     * when the comment has no images.
     */
    private String aliOssAllUploadImgPath = "";

    /**
     * 请求阿里云 oss 认证数据
     */
    private void configRequestAliyunOssCertificationDataParams() {

        //请求参数
        Map<String, Object> paramsMap = new LinkedHashMap<>(); //有序的 map集合

        // Credential request signed from childId and token only; the presenter gets
        // AliyunOssDataBean as the type to parse into.
        paramsMap.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)); //childId	long		是	发布者ID
        paramsMap.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY)); //token	String		是	登录后获取


        String sign = MakeParamsUtils.formatParams( //获取 sign
                String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY)
        );

        //获取请求url
        String url = AppConfig.Network.URL_ALIYUN_OSS.replace("sign", sign);

        mMessageExerciseFragmentPresenter.obtainAliOssData(url, paramsMap, AliyunOssDataBean.class);
    }


    /**
     * 回复评论 回调
     *
     * @param beanClass beanClass
     */
    @Override
    public void clickReplyMasterOperation(CommentsMessageDataBean beanClass) {

        //图片上传
        configRequestAliyunOssCertificationDataParams();

        // Credentials are requested before the dialog opens so `oss` can be ready by the time the
        // user publishes; the target ids are kept in fields because the comment is sent later,
        // possibly from an upload callback.
        contentId = beanClass.getContentId();    //想评论的内容 ID
        replyChildId = beanClass.getReplyChildId();//被评论内容的发布者 ID
        replyDiscussId = beanClass.getReplyDiscussId();//被评论内容的 ID

        //打开评论框
        popupInputBox(beanClass.getReplyName());


    }

    /**
     * 打开评论对话框
     */
    private void popupInputBox(String replyName) {
        // The dialog gets imageViewList itself, so later clear/add on that list followed by
        // refreshAdapter changes what the dialog shows.
        mInputBoxOperationDialog.setReplyName(replyName); //设置回复对象名称
        mInputBoxOperationDialog.setImgList(imageViewList);  //初始化图片数据源
        mInputBoxOperationDialog.createDialog(Gravity.BOTTOM, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mInputBoxOperationDialog.setTouchable(true);
        mInputBoxOperationDialog.configCheckStateMethod(); //设备 表情/输入法 状态栏
        mInputBoxOperationDialog.show();
    }


    /**
     * 点击 ImgView查看大图
     *
     * @param imgSubscript 图片下标
     */
    @Override
    public void clickImgWithToSeeBigPictureOperation(List<String> imgListData, int imgSubscript) {

        // Previews pictures from a message with type 1; the cast requires the caller to pass an
        // ArrayList, otherwise it throws ClassCastException.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), BigPicturePreviewActivity.class);
        bundle.putStringArrayList("imageListData", (ArrayList<String>) imgListData);
        bundle.putInt("imgSubscript", imgSubscript);
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 点击卡片查看详情 回调
     *
     * @param contentId 内容主键ID
     */
    @Override
    public void clickDetailsLayoutIndexDetailsOperation(int contentId) {
        // ShowActivity receives the fragment name and the content id inside the same
        // "FragmentInfo" bundle.
        Intent intent = new Intent(mContext, ShowActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("FragmentName", "ExerciseDetailPageFragment");
        intent.putExtra("FragmentInfo", bundle);
        bundle.putInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY, contentId);

        ShowActivity.startShowActivity(mContext, intent);
    }


    //网络请求

    /**
     * 点赞功能
     */
    private void configThumbUpActivityCommentsParams(ThumbUpBean bean) {
        //请求参数
        Map<String, Object> paramsMap = new LinkedHashMap<>(); //有序的 map集合

        // Like request for a comment: contentId, replyChildId and replyDiscussId come from the
        // bean and appear in the same order in the map and in the sign.
        paramsMap.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)); //childId	long		是	发布者ID
        paramsMap.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY)); //token	String		是	登录后获取
        paramsMap.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, bean.getContentId()); //内容 ID
        paramsMap.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, bean.getReplyChildId()); //replyChildId	long		是	被评论内容的发布者 ID
        paramsMap.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, bean.getReplyDiscussId()); //replyDiscussId	Int		是	被评论内容的 ID

        String sign = MakeParamsUtils.formatParams( //获取 sign
                String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY),
                bean.getContentId(),
                String.valueOf(bean.getReplyChildId()),
                String.valueOf(bean.getReplyDiscussId())
        );

        //获取请求url
        String url = AppConfig.Network.URL_THUMB_UP_TO_ACTIVITY_COMMENTS.replace("sign", sign);

        // A reply that parses as OldBaseBean is expected to lead to
        // activityCommentsThumbUpSuccessful.
        mMessageExerciseFragmentPresenter.requestThumbUpActivityCommentsOperation(url, paramsMap, OldBaseBean.class);

    }

    /**
     * 点赞成功
     */
    public void activityCommentsThumbUpSuccessful() {
        // Marks the row stored in commentsSubcrript; a second like before the first answer would
        // overwrite that position.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "mua~评论正合我意，赞！");
        mMessageModelListAdapter.setThumbUpState(commentsSubcrript);
    }


    //图片上传

    private void initInputBoxOperationDialog() {
        //设置接口
        mInputBoxOperationDialog = new InputBoxOperationDialog(getContext(), true);
        // Builds a new dialog each call; commentsSuccessful calls this again so the next reply
        // starts with an empty dialog.
        mInputBoxOperationDialog.setmDetailsOperationImageViewInterfaces(this);
        mInputBoxOperationDialog.setmDetailsPagePublishedOperationInterfaces(this);
    }

    //图片 接口


    /**
     * ImageView 添加
     */
    @Override
    public void operationAddImage() {
        // Entry point from the dialog's plus tile; the selector opens only after the permission
        // check passes.
        LogUtils.erro("添加图片！");
        setPermissionsOperation(); //判断权限
    }

    /**
     * 获取权限,  判断是否拥有权限
     */
    private void setPermissionsOperation() {

        // When the flag is false the system permission prompt is shown and the selector opens
        // later from onRequestPermissionsResult.
        if (isAllGranted) { //判断是否拥有权限
            pickImageViewMethod(); //打开相册
            return;
        }

        // 一个或多个权限 未被授权 ，申请
        requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, PERMISSION_REQUEST_CODE);

    }


    /**
     * 跳转图片选择器
     */
    private void pickImageViewMethod() {
        // At most 3 images in multi mode, preselecting the current choice so reopening keeps
        // earlier picks; the result returns in onActivityResult under REQUEST_IMAGE_CODE.
        MultiImageSelector.create().count(3).multi().origin(selectionOfTheCollectionList).start(this, REQUEST_IMAGE_CODE);
    }


    /**
     * ImageView 删除
     */
    @Override
    public void operationDeleteImage(int position) {
        // The position indexes the picked list directly; this holds because the add marker is
        // always last, so image positions match in both lists.
        LogUtils.erro("删除图片！" + position);
        selectionOfTheCollectionList.remove(position);
        //当添加照片不够3张时候，刷新adapter（增加加号）
        addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
    }

    /**
     * 当添加照片不够3张时候，刷新适配器（增加加号）
     *
     * @param selectionOfTheCollectionList 已选择的图片集合
     */
    private void addImageViewDataToListRefreshAdapter(ArrayList<String> selectionOfTheCollectionList) {
        //清空
        imageViewList.clear();
        // Rebuilds the dialog list from the picked paths: 2 picked gives [a, b, NULL_PIC], 3
        // picked gives [a, b, c] with no add tile.
        if (selectionOfTheCollectionList.size() == 3) { //如果最大数，不需要加 加号
            addImageViewDataMethod(selectionOfTheCollectionList);
        } else { //如果剩余位置 >= 1加 加号
            addImageViewDataMethod(selectionOfTheCollectionList);//添加集合数据
            imageViewList.add("NULL_PIC");
        }
        // Needed because the dialog's adapter only redraws when told, even though it shares
        // imageViewList.
        mInputBoxOperationDialog.refreshAdapter();

    }

    /**
     * 添加集合数据
     *
     * @param selectionOfTheCollectionList 选择集合
     */
    private void addImageViewDataMethod(ArrayList<String> selectionOfTheCollectionList) {
        // Appends in order, so the dialog shows images in the order the selector returned them.
        for (String imagePath : selectionOfTheCollectionList) {
            imageViewList.add(imagePath);
        }
    }


    /**
     * Image View 查看大图
     *
     * @param position
     */
    @Override
    public void operationSeeBigImage(int position) {
        // Previews the user's own picks, passing REQUEST_IMAGE_CODE as the type, where message
        // pictures use 1.
        LogUtils.erro("查看大图片！");
        //点击 查看大图
        indexBigImgPreviewActivity(REQUEST_IMAGE_CODE, selectionOfTheCollectionList, position);
    }


    //阿里云 图片上传

    /**
     * 发布回调
     *
     * @param commentContent 评论最终内容
     */
    @Override
    public void detailsPagePublishedOperation(String commentContent) {
        // The URL string is reset so the upload count for this publish starts from zero.
        coutent = commentContent;
        aliOssAllUploadImgPath = "";

        //显示缓冲页面
        message_only_fragment_background.setVisibility(View.VISIBLE);
        // waitingView is one reused instance; removing all children first detaches it, since
        // adding a view that still has a parent throws IllegalStateException.
        message_only_fragment_waiting_ll.removeAllViews();
        message_only_fragment_waiting_ll.addView(waitingView);

        //判断图片是否添加
        if (CommonUtil.notEmpty(selectionOfTheCollectionList)) {
            //开始上传图片
            uploadImgOperation();

            //请求评论
        } else {
            // Without images the comment goes straight out with an empty img value.
            configRequestCommentsActivityParams();
        }

    }

    /**
     * 评论 请求
     */
    private void configRequestCommentsActivityParams() {


        //请求参数
        Map<String, Object> paramsMap = new LinkedHashMap<>(); //有序的 map集合
        // Uses the target ids saved in clickReplyMasterOperation and the text saved in
        // detailsPagePublishedOperation; with two images img looks like "u1|u2|".
        paramsMap.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)); //childId	long		是	发布者ID
        paramsMap.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY)); //token	String		是	登录后获取
        paramsMap.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, contentId); //内容 ID
        paramsMap.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, replyChildId); //replyChildId	long		是	被评论内容的发布者 ID
        paramsMap.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, replyDiscussId); //replyDiscussId	Int		是	被评论内容的 ID
        paramsMap.put(AppConfig.VarChar.PARAM_CONTENT_KEY, coutent); //content	String		是	评论内容
        paramsMap.put(AppConfig.VarChar.PARAM_IMG_KEY, aliOssAllUploadImgPath); //img	String		是	图片地址，多个图片地址以“|”拼接


        // The sign must list the same values in the same order as paramsMap, including the image
        // string with its trailing bar.
        String sign = MakeParamsUtils.formatParams( //获取 sign
                String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY),
                contentId,
                String.valueOf(replyChildId),
                String.valueOf(replyDiscussId),
                coutent,
                aliOssAllUploadImgPath
        );

        //获取请求url
        String url = AppConfig.Network.URL_COMMENTS_ACTIVITY.replace("sign", sign);

        // Success and failure are reported through commentsSuccessful and commentsError.
        mMessageExerciseFragmentPresenter.requestCommentsOperation(url, paramsMap, OldBaseBean.class);

    }

    /**
     * 上传图片
     */
    private void uploadImgOperation() {
        // Starts one asynchronous upload per picked image and passes the list size to each so the
        // callbacks can tell when all have finished; if `oss` has not been built yet the error
        // toast is shown and the waiting view hidden for each image.
        for (int i = 0; i < selectionOfTheCollectionList.size(); i++) {
            //上传图片
            if (CommonUtil.notEmpty(oss)) {
                //第一个参数：图片地址路径   第二个参数：图片数量大小   第三个参数：图片在第几个 for循环
                constructorUploadFileEnvironment(selectionOfTheCollectionList.get(i), selectionOfTheCollectionList.size(), i);

            } else {
                ToastUtils.getInstance().daidaiToastStyleD(getContext(), "服务器错误，请稍后再试！");
                message_only_fragment_background.setVisibility(View.GONE);
                message_only_fragment_waiting_ll.removeAllViews();
            }
        }
    }

    /**
     * 构造上传文件环境
     *
     * @param picFileAddress 图片本地地址
     * @param imgListSize    图片集合大小
     * @param j              图片处于第几个位置
     */
    private void constructorUploadFileEnvironment(String picFileAddress, final int imgListSize, final int j) {

        // Object name from the current time in milliseconds plus a random int, which can be
        // negative and so may add a minus sign to the name.
        final String fileName = "daydayimg_android" + System.currentTimeMillis() + new Random().nextInt();
        /**
         * 上传图片
         */
        PutObjectRequest put = new PutObjectRequest("ddup-app-pic",//bucket 名称
                fileName,//上传后的图片名称
                picFileAddress);//本地图片地址
        // The bucket name here and in the success URL below must match, or the built address will
        // not point to the stored object.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Public address formed as endpoint, then bucket path, then object name.
                String aliImagePath = AppConfig.Network.OSS_ENDPOINT + "/ddup-app-pic/" + fileName;//图片在阿里oss地址
                LogUtils.erro("上传后的图片url:" + aliImagePath);

                // Each successful upload appends its URL plus a trailing "|", in the order the
                // callbacks arrive. Three images give "u1|u2|u3|". The string is reset when a
                // comment is published.
                synchronized (MessageExerciseFragment.this) {
                    // Java's split drops trailing empty strings, so "u1|u2|" yields 2 parts; with
                    // imgListSize 2 the second success triggers the comment, and the lock keeps
                    // two callbacks from appending at once.
                    aliOssAllUploadImgPath += (aliImagePath + "|");

                    // The comment request is sent by whichever upload completes last (whatever its
                    // index), once the string holds imgListSize URLs.
                    if (aliOssAllUploadImgPath.split("\\|").length == imgListSize) {
                        // Runs inside the lock, so only one callback can see the final count and
                        // send the comment.
                        configRequestCommentsActivityParams(); //评论
                    }
                }
            }

            //失败调用
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                // On failure the URL count never reaches imgListSize, so no comment is sent for
                // this publish even if the other uploads succeed.
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.erro("ErrorCode:" + serviceException.getErrorCode());
                    LogUtils.erro("RawMessage:" + serviceException.getMessage());
                }
                // The toast and view changes are posted to the UI thread because they touch views.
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
     * 打开大图页面 界面
     */
    private void indexBigImgPreviewActivity(int type, ArrayList<String> imgList, int imgSubscript) {
        // Shared by the own-image preview; type tells the preview screen which kind of list it is
        // showing.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), BigPicturePreviewActivity.class);
        bundle.putStringArrayList("imageListData", imgList);
        bundle.putInt("imgSubscript", imgSubscript);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //收尾（评论成功，失败，权限，返回结果，阿里云初始化）


    /**
     * 评论成功后，状态重置
     */
    public void commentsSuccessful() {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "评论成功");

        //清空 Dialog 数据
        message_only_fragment_background.setVisibility(View.GONE);
        message_only_fragment_waiting_ll.removeAllViews();
        // A fresh dialog replaces the old one so the previous text and grid do not carry over.
        initInputBoxOperationDialog();

        imageViewList.clear();
        // Restores the single add marker, the same starting state set in logicalProcessing.
        imageViewList.add("NULL_PIC");
        selectionOfTheCollectionList.clear();
        aliOssAllUploadImgPath = "";
        replyChildId = 0;
        replyDiscussId = 0;
        coutent = "";
    }

    /**
     * 评论错误后，状态重置
     *
     * @param notifyData 错误原因 信息
     */
    public void commentsError(String notifyData) {
        // Shows the presenter's reason text.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), notifyData);

        //清空 Dialog 数据
        message_only_fragment_background.setVisibility(View.GONE);
        // Only the waiting view is hidden on failure. The selected images and text stay for a
        // retry.
        message_only_fragment_waiting_ll.removeAllViews();
    }

    /**
     * 权限回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:

                // Local flag, separate from the field; an empty grantResults array leaves it true
                // and the selector opens.
                boolean isAllGranted = true;
                // 判断是否所有的权限都已经授予了
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }

                if (isAllGranted) {
                    // 如果所有的权限都授予了, 打开相册
                    pickImageViewMethod(); //打开相册

                } else {
                    // 提示用户权限被禁止
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "禁止该权限，会导致无法打开相册！");
                    // On denial nothing else happens; the next add tap asks again because the
                    // field is still false.
                    return;
                }
                break;

            default:
                break;
        }
    }


    //图片选择
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Checks the result code first, so a cancelled selector only logs and leaves the picked
        // list as it was.
        switch (resultCode) {

            case Activity.RESULT_OK:
                // 获取返回的图片列表

                switch (requestCode) {

                    case REQUEST_IMAGE_CODE:

                        // Replaces the picked list with the selector's full result, which already
                        // includes earlier picks passed in as origin.
                        selectionOfTheCollectionList = data.getStringArrayListExtra("select_result");
                        //当添加照片不够3张时候，刷新adapter（增加加号）
                        addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);

                        break;

                    default:
                        break;
                }


                break;

            default:

                // Any result other than OK lands here, for both request codes.
                LogUtils.erro("resultCode失败！");
                break;
        }

    }

    //阿里云初始化

    private OSS oss;

    /**
     * 阿里云初始化
     *
     * @param aliyunOssDataBean aliyunOssDataBean
     */
    public void initializeAliyunOss(AliyunOssDataBean aliyunOssDataBean) {
        //获取OSSCredentialProvider类型的参数
        OSSCredentialProvider credetialProvider = new OSSFederationCredentialProvider() {
            // Builds the token from the bean given at initialization each time the SDK asks, so a
            // new credential fetch takes effect only by calling initializeAliyunOss again.
            @Override
            public OSSFederationToken getFederationToken() {
                String ak = aliyunOssDataBean.getResult().getAccessKeyId();
                String sk = aliyunOssDataBean.getResult().getAccessKeySecret();
                String token = aliyunOssDataBean.getResult().getSecurityToken();
                String expiration = aliyunOssDataBean.getResult().getExpiration();
                return new OSSFederationToken(ak, sk, token, expiration);
            }
        };

        //初始化配置
        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts in milliseconds, 15 * 1000 = 15000; the client built below uses this config,
        // the endpoint and the provider above.
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        //通过OSSCredentialProvider初始化OSSClient
        oss = new OSSClient(getActivity().getApplicationContext(), AppConfig.Network.OSS_ENDPOINT, credetialProvider, conf);
    }


    //下拉刷新 / 上拉加载
    private int numPager = 1;   //请求第一页
    /**
     * True only between a pull-up and the next pull-down; the data and error handlers read it to
     * append or to undo the page increment.
     */
    private boolean ifLoaderMore = false; //判断是否是加载更多


    /**
     * On a load-more error the page number is stepped back so the next pull-up asks for the same
     * page; on a first-page error only the exact no-data message switches to the empty state.
     */
    public void requestReplyMineCommentsError(String notifyDate) {
        if (ifLoaderMore) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "松手啊~人家下面没有啦（//▽//）");
            numPager--;
        } else { //显示 空界面
            if (notifyDate.equals("数据不存在")) {
                message_only_emptystate_ll.setVisibility(View.VISIBLE);
                mSrlMessageOnlyRefreshLayout.setVisibility(View.GONE);
            }

        }

    }


    /**
     * 刷新加载更多
     *
     * @param replyMineCommentsOrPraiseMineDataBean 收到数据后刷新
     */
    private void toDealWithLoadMore(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        // Appends the new page after the rows already shown; the caller notifies the adapter
        // afterwards.
        List<ReplyMineCommentsOrPraiseMineDataBean.MapBean> list = replyMineCommentsOrPraiseMineDataBean.getMap();
        for (ReplyMineCommentsOrPraiseMineDataBean.MapBean mapBean : list) {
            map.add(mapBean);
        }
    }


    /**
     * 下拉
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging before the request so the handler replaces the list with page 1.
        LogUtils.erro("下拉刷新");
        ifLoaderMore = false;
        numPager = 1;
        //回复我的
        if (titName.equals("回复我的")) {
            pageType = 1;
            configReplyMineCommentsParams(); //拉取回复我的数据
        } else if (titName.equals("赞我的")) {
            pageType = 2;
            configPraiseMineCommentsParams(); //拉取赞我的数据
        }

        // Closes the refresh animation after 1500 ms whatever the request result.
        refreshlayout.finishRefresh(1500);
    }


    /**
     * 上拉
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Fewer than 10 rows means the first page was not full, so no request is sent; with 10 or
        // more, the next page is asked for.
        LogUtils.erro("上拉加载");
        //判断是否需要上拉请求
        if (map.size() < 10) {
            refreshlayout.finishLoadmore(1500);
        } else {
            ifLoaderMore = true;
            // Raised before the request; requestReplyMineCommentsError lowers it again if that
            // page fails.
            numPager++;
            //回复我的
            if (titName.equals("回复我的")) {
                pageType = 1;
                configReplyMineCommentsParams(); //拉取回复我的数据
            } else if (titName.equals("赞我的")) {
                pageType = 2;
                configPraiseMineCommentsParams(); //拉取赞我的数据
            }

            refreshlayout.finishLoadmore(1500);
        }

    }
}
