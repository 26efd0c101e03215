/*
 * Shows a paged list of the current user's received replies or likes, chosen by titName ("回复我的"
 * gives pageType 1, "赞我的" gives 2), and lets the user like an item or reply to it with text and up
 * to three images. Each request is built here as a parameter map plus a sign string that replaces
 * "sign" in an AppConfig URL, then handed to MessageGraphicFragmentPresenter, whose results come
 * back through the public toDealWith…, …Successful and …Error methods. A reply first fetches OSS
 * credentials, from which initializeAliyunOss builds the oss client. It then uploads each chosen
 * image asynchronously and sends the comment once every URL is collected in
 * aliOssAllUploadImgPath. Refresh resets numPager to 1 and replaces map, load-more increments it
 * and appends, and ifLoaderMore tells the data callbacks which to do.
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
import com.example.administrator.daidaiabu.implement.fragment.mine.MessageGraphicFragmentPresenterImp;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsOperationImageViewInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsPagePublishedOperationInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.MineMessageModelListOnClickListenerInterfaces;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MessageGraphicFragmentPresenter;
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
 * The fragment is its own listener for list-item clicks, the input dialog's image and publish
 * actions, and the refresh layout's refresh and load-more gestures, so every user action on this
 * page ends up in a method of this class.
 */
public class MessageGraphicFragment extends BaseFragment implements MineMessageModelListOnClickListenerInterfaces,
        DetailsOperationImageViewInterfaces, DetailsPagePublishedOperationInterfaces, OnRefreshListener,OnLoadmoreListener{

    /**
     * Request codes that route onRequestPermissionsResult and onActivityResult back to the
     * storage-permission flow and the image-picker flow respectively.
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    private final int REQUEST_IMAGE_CODE = 2;
    private View message_only_fragment_background;
    private LinearLayout message_only_fragment_waiting_ll;
    private MessageGraphicFragmentPresenter mMessageGraphicFragmentPresenter;
    private RecyclerView messageOnlyRecycleviewLayoutRecycle;
    /**
     * Backing list shared by reference with MessageModelListAdapter; it is only mutated in place
     * (clear, addAll, add), never reassigned, so the adapter keeps seeing the same list.
     */
    private List<ReplyMineCommentsOrPraiseMineDataBean.MapBean> map = new ArrayList<>();
    private MessageModelListAdapter mMessageModelListAdapter = null;
    /**
     * Set once in logicalProcessing and read by setPermissionsOperation to decide between opening
     * the picker and asking for permission.
     */
    private boolean isAllGranted;
    /**
     * Target of the reply being written, copied from the clicked item by clickReplyMasterOperation
     * and reset to 0 after a successful comment.
     */
    private int replyChildId = 0;
    private int replyDiscussId = 0;
    /**
     * Adapter position of the item whose like was requested, stored before the request so
     * articleCommentsThumbUpSuccessful can mark that row.
     */
    private int commentsSubcrript;
    private String contentId;
    private InputBoxOperationDialog mInputBoxOperationDialog;
    /**
     * Entries shown in the input dialog's image grid: the chosen paths, plus a trailing "NULL_PIC"
     * entry while fewer than three are chosen.
     */
    private List<String> imageViewList = new ArrayList<>();
    private int pageType;
    /**
     * Local paths of the chosen images, at most three; also handed back to the picker as its
     * preselection and used as the upload list.
     */
    private ArrayList<String> selectionOfTheCollectionList = new ArrayList<>();
    /**
     * Text of the reply being published, kept from detailsPagePublishedOperation until
     * configRequestCommentsActivityParams builds the request.
     */
    private String coutent = "";
    private View waitingView = null;
    /**
     * Uploaded image URLs, each followed by "|"; stays empty when the reply has no images.
     */
    private String aliOssAllUploadImgPath = "";
    private OSS oss;
    private SmartRefreshLayout mSrlMessageOnlyRefreshLayout;
    /**
     * 1-based page index sent as the page-number parameter; the page size sent with it is fixed at
     * 10.
     */
    private int numPager = 1;
    /**
     * True while a load-more request is pending, so the data and error callbacks append or step
     * back instead of replacing the list.
     */
    private boolean ifLoaderMore = false;
    private LinearLayout message_only_emptystate_ll;
    private int authorId = 0;
    /**
     * Page name reported to MobclickAgent; onResume sets it to match the current list.
     */
    private String PAGE_NAME = "回复我的图文";
    private String titName;
    private TextView message_only_text;


    public MessageGraphicFragment() {
    }

    public MessageGraphicFragment(String titName){
        this.titName=titName;
        // Also kept in the arguments, which survive when the system recreates this page with the
        // no-argument constructor; onCreate reads it back from there.
        Bundle arguments=new Bundle();
        arguments.putString("titName",titName);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titName=getArguments().getString("titName");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes pageType and the analytics page name on every resume, then clears the unread
        // count for that type; a titName matching neither label leaves both unchanged.
        if(titName.equals("回复我的")){
            pageType=1;
            PAGE_NAME="回复我的图文";
        }else if(titName.equals("赞我的")){
            pageType=2;
            PAGE_NAME="赞我的图文";
        }
        configCancelUnreadNumbserMessageOrPraiseParams(pageType);
        // Paired with the onPageEnd and onPause calls in onPause, so the analytics session covers
        // only the time the page is in front.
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
        if (!CommonUtil.notEmpty(mMessageGraphicFragmentPresenter)) {
            // 只绑定一次
            mMessageGraphicFragmentPresenter = new MessageGraphicFragmentPresenterImp(this);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.message_only_recycleview_layout, null);
        // initView must run before logicalProcessing, which uses the RecyclerView, text view and
        // refresh layout it looks up.
        initView(view);
        logicalProcessing();
        return view;
    }

    private void initView(View view) {
        messageOnlyRecycleviewLayoutRecycle = view.findViewById(R.id.message_only_recycleview_layout_recycle);
        message_only_fragment_background = view.findViewById(R.id.message_only_fragment_background);
        message_only_fragment_waiting_ll = view.findViewById(R.id.message_only_fragment_waiting_ll);
        mSrlMessageOnlyRefreshLayout = view.findViewById(R.id.srl_message_only_refresh_layout);
        message_only_emptystate_ll = view.findViewById(R.id.message_only_emptystate_ll);
        message_only_text = view.findViewById(R.id.message_only_text);
        // Both gestures are handled by this fragment itself; see onRefresh and onLoadmore.
        mSrlMessageOnlyRefreshLayout.setOnRefreshListener(this);
        mSrlMessageOnlyRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void logicalProcessing() {
        messageOnlyRecycleviewLayoutRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageOnlyRecycleviewLayoutRecycle.addItemDecoration(new SpacesItemDecoration(1,
                getResources().getDimensionPixelSize(R.dimen.space_size_10),
                false));
        // Inflated once and reattached to message_only_fragment_waiting_ll for each publish; a
        // view can have only one parent, which is why every attach is preceded by removeAllViews.
        waitingView = LayoutInflater.from(getContext()).inflate(R.layout.published_comment_waiting_layout, null);
        // Starts the image grid with only the marker entry, the state for zero chosen images.
        imageViewList.add("NULL_PIC");
        initInputBoxOperationDialog();
        // Storage permissions are checked once here; the result is what setPermissionsOperation
        // sees later.
        isAllGranted = DynamicPermissionsUtils.checkPermissionAllGranted(getContext(), new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE});

        // Sets the empty-state hint for the chosen list and requests its first page, numPager
        // still being 1 here.
        if(titName.equals("回复我的")){
            pageType=1;
            message_only_text.setText("点击上方图文|视频|活动，\n看看谁回复我了~");
            configReplyMineCommentsParams();
        }else if(titName.equals("赞我的")){
            pageType=2;
            message_only_text.setText("点击上方图文|视频|活动，\n看看谁赞我了~");
            configPraiseMineCommentsParams();
        }
        // The adapter receives map by reference and this fragment as its click listener, so later
        // list changes only need notifyDataSetChanged.
        mMessageModelListAdapter = new MessageModelListAdapter(getActivity(), pageType,0,map, this);
        messageOnlyRecycleviewLayoutRecycle.setAdapter(mMessageModelListAdapter);
    }

    /**
     * Builds the OSS client from the temporary credentials in bean; the provider returns the
     * bean's key id, secret, security token and expiration whenever the SDK asks for a token, with
     * timeouts and retries set in conf.
     */
    public void initializeAliyunOss(final AliyunOssDataBean bean) {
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
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        oss = new OSSClient(getActivity().getApplicationContext(), AppConfig.Network.OSS_ENDPOINT, credetialProvider, conf);
    }

    /**
     * Requests one page of replies: the map carries childId, token, page number, page size 10 and
     * type 0, and the same values in the same order go to MakeParamsUtils.formatParams. Adding a
     * parameter means adding it in both places.
     */
    private void configReplyMineCommentsParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_NUM_KEY,numPager);
        params.put(AppConfig.VarChar.PARAM_SIZE_KEY,10);
        params.put("type", 0);
        String sign = MakeParamsUtils.formatParams(
                String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY),
                String.valueOf(numPager),
                String.valueOf(10),
                String.valueOf(0));
        // String.replace substitutes every occurrence of "sign" in the URL template with the
        // computed signature.
        String url = AppConfig.Network.URL_REPLU_MINE_COMMENTS.replace("sign", sign);
        mMessageGraphicFragmentPresenter.requestReplyMineCommentsData(url, params, ReplyMineCommentsOrPraiseMineDataBean.class);
    }

    /**
     * Tells the server the current list has been viewed. pageType 1 uses the reply endpoint, 2 the
     * praise endpoint, and any other value leaves url empty. It carries no page parameters and
     * runs through CancelUnreadTask instead of the presenter, so no result is delivered to this
     * fragment.
     */
    private void configCancelUnreadNumbserMessageOrPraiseParams(int pageType) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY));
        params.put("type", 0);
        String sign = MakeParamsUtils.formatParams(
                String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY),
                String.valueOf(0));
        String url = "";
        if (pageType == 1) {
            url = AppConfig.Network.URL_CANCEL_REPLY_MINE_MESSAGE.replace("sign", sign);
        } else if (pageType == 2) {
            url = AppConfig.Network.URL_CANCEL_PRAISE_MINE.replace("sign", sign);
        }
        new CancelUnreadTask(url, params).execute();
    }

    /**
     * Same request shape and signing order as configReplyMineCommentsParams, sent to the praise
     * endpoint through the presenter's requestPraiseMineCommentsData.
     */
    private void configPraiseMineCommentsParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_NUM_KEY,numPager);
        params.put(AppConfig.VarChar.PARAM_SIZE_KEY,10);
        params.put("type", 0);
        String sign = MakeParamsUtils.formatParams(
                String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY),
                String.valueOf(numPager),
                String.valueOf(10),
                String.valueOf(0));
        String url = AppConfig.Network.URL_PRAISE_MINE_COMMENTS.replace("sign", sign);
        mMessageGraphicFragmentPresenter.requestPraiseMineCommentsData(url, params, ReplyMineCommentsOrPraiseMineDataBean.class);
    }

    /**
     * Handles one page of results: in load-more mode the page is appended to map, otherwise it
     * replaces map's contents, and the whole list is redrawn. For example, after pages 1 and 2 map
     * holds 20 entries; a refresh brings it back to page 1's entries.
     */
    public void toDealWithReplyMineCommentsData(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        if(ifLoaderMore){
            toDealWithLoadMore(replyMineCommentsOrPraiseMineDataBean);
        }else{
            map.clear();
            map.addAll(replyMineCommentsOrPraiseMineDataBean.getMap());
        }
        mMessageModelListAdapter.notifyDataSetChanged();
    }

    /**
     * Same handling as the reply list; both paths share map and the one adapter.
     */
    public void toDealWithPraiseMineCommentsData(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean) {
        if(ifLoaderMore){
            toDealWithLoadMore(replyMineCommentsOrPraiseMineDataBean);
        }else{
            map.clear();
            map.addAll(replyMineCommentsOrPraiseMineDataBean.getMap());
        }
        mMessageModelListAdapter.notifyDataSetChanged();
    }

    /**
     * Appends in server order, so each new page follows the entries already shown.
     */
    private void toDealWithLoadMore(ReplyMineCommentsOrPraiseMineDataBean replyMineCommentsOrPraiseMineDataBean){
        List<ReplyMineCommentsOrPraiseMineDataBean.MapBean> list = replyMineCommentsOrPraiseMineDataBean.getMap();
        for(ReplyMineCommentsOrPraiseMineDataBean.MapBean item : list){
            map.add(item);
        }
    }

    @Override
    public void clickThumbUpOperation(ThumbUpBean bean,String type,int commentsSubcrript) {
        // The position is stored before the request is sent so the success callback can find the
        // row.
        this.commentsSubcrript=commentsSubcrript;
        configThumbUpArticleCommentsParams(bean);
    }

    @Override
    public void clickReplyMasterOperation(CommentsMessageDataBean beanClass) {
        configRequestAliyunOssCertificationDataParams();
        contentId = beanClass.getContentId();
        replyChildId = beanClass.getReplyChildId();
        replyDiscussId = beanClass.getReplyDiscussId();
        authorId = beanClass.getAuthorId();
        popupInputBox(beanClass.getReplyName());
    }

    @Override
    public void clickImgWithToSeeBigPictureOperation(List<String> imgListData, int imgSubscript) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), BigPicturePreviewActivity.class);
        // The list is cast to ArrayList because Bundle.putStringArrayList takes that type; type 1
        // marks images from a list item, while operationSeeBigImage sends 2.
        bundle.putStringArrayList("imageListData", (ArrayList<String>) imgListData);
        bundle.putInt("imgSubscript", imgSubscript);
        bundle.putInt("type",1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void clickDetailsLayoutIndexDetailsOperation(int contentId) {
        // Opens ShowActivity hosting ArticleDetailFragment, with contentId passed as a string
        // under LINK_DETAIL_KEY inside the FragmentInfo bundle.
        Intent intent = new Intent(mContext, ShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", "ArticleDetailFragment");
        intent.putExtra("FragmentInfo", bundle);
        bundle.putString(AppConfig.VarChar.LINK_DETAIL_KEY, contentId + "");
        ShowActivity.startShowActivity(mContext, intent);
    }

    /**
     * Like request for one comment: content id, reply child id and reply discuss id, in the same
     * order in the map and in the sign arguments.
     */
    private void configThumbUpArticleCommentsParams(ThumbUpBean bean) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY, bean.getContentId());
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY, bean.getReplyChildId());
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY, bean.getReplyDiscussId());

        String sign = MakeParamsUtils.formatParams(
                String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY),
                bean.getContentId(),
                String.valueOf(bean.getReplyChildId()),
                String.valueOf(bean.getReplyDiscussId())
        );

        String url = AppConfig.Network.URL_THUMBUP_ARTICLE_DETAIL_COMMENTS.replace("sign", sign);

        mMessageGraphicFragmentPresenter.requestThumbUpArticleCommentsOperation(url, params, OldBaseBean.class);

    }

    public void articleCommentsThumbUpSuccessful() {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "mua~评论正合我意，赞！");
        // The adapter marks the row at the position saved by clickThumbUpOperation as liked.
        mMessageModelListAdapter.setThumbUpState(commentsSubcrript);
    }

    /**
     * Credential request signed with only childId and token; its result is what
     * initializeAliyunOss is given.
     */
    private void configRequestAliyunOssCertificationDataParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));

        String sign = MakeParamsUtils.formatParams(
                String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY)
        );

        String url = AppConfig.Network.URL_ALIYUN_OSS.replace("sign", sign);

        mMessageGraphicFragmentPresenter.obtainAliOssData(url, params, AliyunOssDataBean.class);

    }

    private void popupInputBox(String replyName) {
        //控制输入框与键盘开启输入状态
        mInputBoxOperationDialog.setReplyName(replyName);
        // The current image list is passed on every open, so a reopened dialog shows the images
        // already chosen.
        mInputBoxOperationDialog.setImgList(imageViewList);
        mInputBoxOperationDialog.createDialog(Gravity.BOTTOM, -1, -2);
        mInputBoxOperationDialog.setTouchable(true);
        mInputBoxOperationDialog.configCheckStateMethod();
        mInputBoxOperationDialog.show();
    }

    @Override
    public void operationAddImage() {
        LogUtils.erro("添加图片！");
        // Opens the picker directly if permission was granted at set-up, otherwise requests it
        // first.
        setPermissionsOperation();
    }

    @Override
    public void operationDeleteImage(int position) {
        LogUtils.erro("删除图片！" + position);
        // position indexes selectionOfTheCollectionList; rebuilding the grid after removal brings
        // the marker back once the count drops below three.
        selectionOfTheCollectionList.remove(position);
        addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
    }

    @Override
    public void operationSeeBigImage(int position) {
        LogUtils.erro("查看大图片！");
        // Previews the images being attached, starting at position, with type 2.
        indexBigImgPreviewActivity(2, selectionOfTheCollectionList, position);
    }

    @Override
    public void detailsPagePublishedOperation(String commentContent) {
        coutent = commentContent;
        // Cleared before any upload starts, because the upload callbacks count the entries in
        // aliOssAllUploadImgPath to decide when the batch is done.
        aliOssAllUploadImgPath = "";
        message_only_fragment_background.setVisibility(View.VISIBLE);
        message_only_fragment_waiting_ll.removeAllViews();
        message_only_fragment_waiting_ll.addView(waitingView);
        // With no images the comment goes out at once with an empty image value.
        if (CommonUtil.notEmpty(selectionOfTheCollectionList)) {
            //图片集合不为空，上传
            uploadImgOperation();
        } else {
            configRequestCommentsActivityParams();
        }
    }

    private void uploadImgOperation() {
        // Starts one asynchronous upload per chosen image and passes the total so each callback
        // can tell when all have finished; uploads can complete in any order, so URLs are joined
        // in completion order.
        for (int i = 0; i < selectionOfTheCollectionList.size(); i++) {
            if (CommonUtil.notEmpty(oss)) {
                constructorUploadFileEnvironment(selectionOfTheCollectionList.get(i),selectionOfTheCollectionList.size(),i);
            }else{
                ToastUtils.getInstance().daidaiToastStyleD(getContext(),"服务器错误，请稍后再试！");
                message_only_fragment_background.setVisibility(View.GONE);
                message_only_fragment_waiting_ll.removeAllViews();
            }
        }
    }

    private void constructorUploadFileEnvironment(String imagePath,int size,int i) {
        //云服务的路径+文件名（避免产生重名文件） - 上传文件的绝对路径
        String fileName = "daydayimg_android" + System.currentTimeMillis() + new Random().nextInt();
        // Uploads the local file at imagePath into bucket "ddup-app-pic" under fileName; onSuccess
        // builds the public URL from the same bucket and name.
        PutObjectRequest put = new PutObjectRequest("ddup-app-pic", fileName, imagePath);
        oss.asyncPutObject(put,new OSSCompletedCallback<PutObjectRequest, PutObjectResult>(){
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                // Public URL of the stored object: endpoint, bucket, then the generated file name.
                String aliImagePath = AppConfig.Network.OSS_ENDPOINT + "/ddup-app-pic/"+fileName;
                LogUtils.erro("上传后的图片url:"+aliImagePath);
                // Each uploaded URL is appended with a trailing separator, e.g. two images give
                // "urlA|urlB|". The field is cleared when a reply is published.
                synchronized (MessageGraphicFragment.this) {
                    // Append and count happen under the fragment's lock so two uploads finishing
                    // together cannot both see, or both miss, the final count.
                    aliOssAllUploadImgPath=aliOssAllUploadImgPath+aliImagePath+"|";
                    // The comment request is sent by whichever upload completes last (whatever its
                    // index), once all size paths have been appended.
                    if(aliOssAllUploadImgPath.split("\\|").length==size){
                        configRequestCommentsActivityParams();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                // Exceptions are only logged; the user sees a toast, and this failure's URL is
                // never appended.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.erro("ErrorCode:"+serviceException.getErrorCode());
                    LogUtils.erro("RawMessage:"+serviceException.getMessage());
                }
                // The toast and view changes are posted through ThreadUtils.runOnUiThread because
                // they touch views.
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
     * Shared launcher for the preview screen; the list, start position and type are passed through
     * unchanged as extras.
     */
    private void indexBigImgPreviewActivity(int type, ArrayList<String> imgList, int subscript) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), BigPicturePreviewActivity.class);
        bundle.putStringArrayList("imageListData", imgList);
        bundle.putInt("imgSubscript", subscript);
        bundle.putInt("type",type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void setPermissionsOperation() {
        //判断是否同意所需权限
        if (isAllGranted) {
            pickImageViewMethod();
        } else {
            // 如果权限被拒绝，则进行再次请求
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * @param selectionOfTheCollectionList 适配器要显示的数据
     * @msg 1.  刷新recycleview
     * 2.  增加图片要显示的数据
     */
    private void addImageViewDataToListRefreshAdapter(ArrayList<String> selectionOfTheCollectionList) {
        // Rebuilds imageViewList from scratch: three images give just the three paths, fewer give
        // the paths plus the marker, e.g. two chosen give [p1, p2, NULL_PIC]. The dialog's adapter
        // is then refreshed.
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
        for (String item : selectionOfTheCollectionList) {
            imageViewList.add(item);
        }
    }

    /**
     * 选择图片的方法
     */
    private void pickImageViewMethod() {
        //multi():多选
        //count(3):最多三张
        //origin(selectionOfTheCollectionList):传入已选中的图片
        MultiImageSelector.create().count(3).multi().origin(selectionOfTheCollectionList).start(this, REQUEST_IMAGE_CODE);
    }

    /**
     * 权限请求结果回调
     *
     * @param requestCode  请求码
     * @param permissions  需要的权限
     * @param grantResults 同意情况
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is handled. An empty grantResults leaves the loop without a
        // denial, so it counts as granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // This local shadows the field of the same name, so the field keeps the value
                // found at set-up.
                boolean isAllGranted = true;
                // 判断是否所有的权限都已经授予了
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    // 如果所有的权限都授予了，则打开相册
                    pickImageViewMethod();
                } else {
                    // 提示需要的权限
                    ToastUtils.getInstance().daidaiToastStyleD(getContext(), "禁止该权限，会导致无法打开相册！");
                }
                break;
        }
    }

    /**
     * 打开图片回调
     *
     * @param requestCode 请求码
     * @param resultCode  相应码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker only logs and leaves the previous selection in place.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_IMAGE_CODE) {
                // 获取返回的图片列表
                selectionOfTheCollectionList = data.getStringArrayListExtra("select_result");
                addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
            }
        } else {
            LogUtils.erro("resultCode失败！");
        }
    }

    /**
     * Builds the reply from state set earlier: target ids and contentId from
     * clickReplyMasterOperation, text from detailsPagePublishedOperation, image URLs from the
     * uploads. The eight values appear in the same order in the map and in formatParams, and the
     * image value keeps its trailing "|".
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

        String sign = MakeParamsUtils.formatParams(
                String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY),
                contentId,
                String.valueOf(replyChildId),
                String.valueOf(replyDiscussId),
                coutent,
                aliOssAllUploadImgPath,
                String.valueOf(authorId)
        );

        String url = AppConfig.Network.URL_COMMENTS_ARTICLE.replace("sign", sign);

        mMessageGraphicFragmentPresenter.requestCommentsOperation(url, params, OldBaseBean.class);

    }

    /**
     * Resets for the next reply: hides the overlay, replaces the dialog with a fresh one, restores
     * the marker-only grid and clears selection, URLs, reply ids and text. contentId and authorId
     * keep their values until the next clickReplyMasterOperation overwrites them.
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
     * Only the overlay is hidden; the text and selected images stay set.
     */
    public void commentsError(String message) {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), message);
        message_only_fragment_background.setVisibility(View.GONE);
        message_only_fragment_waiting_ll.removeAllViews();
    }

    /**
     * Creates a new dialog on each call and registers this fragment for its image and publish
     * actions; called at set-up and after each successful comment.
     */
    private void initInputBoxOperationDialog() {
        mInputBoxOperationDialog = new InputBoxOperationDialog(getContext(), true);
        mInputBoxOperationDialog.setmDetailsOperationImageViewInterfaces(this);
        mInputBoxOperationDialog.setmDetailsPagePublishedOperationInterfaces(this);
    }

    /**
     * In load-more mode any error counts as the end of the list: a toast is shown and numPager is
     * stepped back, so the next load-more asks for the same page. Otherwise only the exact message
     * "数据不存在" swaps the list for the empty-state view, and other messages change nothing.
     */
    public void requestReplyMineCommentsError(String errorStr) {
        if (ifLoaderMore) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "松手啊~人家下面没有啦（//▽//）");
            numPager--;
        } else {
            //数据不存在
            if (errorStr.equals("数据不存在")) {
                message_only_emptystate_ll.setVisibility(View.VISIBLE);
                mSrlMessageOnlyRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.erro("下拉刷新");
        ifLoaderMore = false;
        numPager = 1;
        if(titName.equals("回复我的")){
            pageType=1;
            configReplyMineCommentsParams();
        }else if(titName.equals("赞我的")){
            pageType=2;
            configPraiseMineCommentsParams();
        }
        refreshLayout.finishRefresh(1500);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        LogUtils.erro("上拉加载");
        if(map.size()<10){
            refreshLayout.finishLoadmore(1500);
            return;
        }
        ifLoaderMore = true;
        numPager++;
        if(titName.equals("回复我的")){
            pageType=1;
            configReplyMineCommentsParams();
        }else if(titName.equals("赞我的")){
            pageType=2;
            configPraiseMineCommentsParams();
        }
        refreshLayout.finishLoadmore(1500);
    }
}
