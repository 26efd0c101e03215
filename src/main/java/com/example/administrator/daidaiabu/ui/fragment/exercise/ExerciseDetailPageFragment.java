/*
 * Shows an activity's detail page in a WebView and handles the calls the page's script makes
 * through a bridge object: liking, sharing, commenting, thumbing up comments, viewing images and
 * copying text. Each script call records the name of a JavaScript callback, and a presenter sends
 * the network request. The presenter then calls one of this fragment's public ...Successful or
 * ...Error methods, which run that callback through loadUrl("javascript:...") so the page can
 * update itself. A comment with pictures goes through a picker, a storage permission check and
 * parallel uploads to an OSS bucket; the OSS client is built from credentials fetched when the
 * comment box opens, and the comment is posted only after every upload has finished. Every request
 * puts its values into an insertion-ordered map and replaces "sign" in the URL with a signature
 * made from the same values in the same order.
 */
package com.example.administrator.daidaiabu.ui.fragment.exercise;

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
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.example.administrator.daidaiabu.bean.fragment.content.BigImageDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.CommentsMessageDataBean;
import com.example.administrator.daidaiabu.bean.fragment.content.ThumbUpBean;
import com.example.administrator.daidaiabu.bean.fragment.exercise.ExerciseDetailDataBean;
import com.example.administrator.daidaiabu.implement.fragment.exercise.ExerciseDetailPageFragmentPresenterImp;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsOperationImageViewInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.exercise.DetailsPagePublishedOperationInterfaces;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ShareResultsCallBackInterface;
import com.example.administrator.daidaiabu.presenter.fragment.exercise.ExerciseDetailPageFragmentPresenter;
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.example.administrator.daidaiabu.utils.AppConfig.Network.URL_ACTIVITY_DETAIL;
import static com.example.administrator.daidaiabu.utils.AppConfig.VarChar.CHILD_ID_KEY;
import static com.example.administrator.daidaiabu.utils.AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY;
import static com.example.administrator.daidaiabu.utils.AppConfig.VarChar.PARAM_CONTENT_ID_KEY;
import static com.example.administrator.daidaiabu.utils.AppConfig.VarChar.TOKEN_KEY;

/**
 * 活动详情
 */

public class ExerciseDetailPageFragment extends BaseFragment implements View.OnClickListener, ShareResultsCallBackInterface, DetailsOperationImageViewInterfaces, DetailsPagePublishedOperationInterfaces {
    private static final String TAG = "ExerciseDetailPageFragm";
    private ImageView backImg;
    private ImageView closeIv;
    private TextView titleTv;
    private ImageView rightIcon;
    private X5WebView articledetails_fragment_wv;
    /**
     * Read from the host activity's bundle in logicalOperations and left at 0 if the bundle is
     * empty. It goes into the page URL and into every request this fragment builds.
     */
    private int activityId;
    private Bundle bundle;
    /**
     * Mirrors the server's collect state for the top-right icon. It is set by
     * obtainActivityDetailDataSuccessful and by the collect and cancel results, and it decides
     * which of the two requests the icon sends next.
     */
    private boolean isCollect;
    private View articledetailsFragmentBackground;
    private LinearLayout articledetailsFragmentWaitingLl;
    private ExerciseDetailPageFragmentPresenter mActivityDetailPageFragmentPresenter;
    /**
     * Names of JavaScript functions that the page passes along with each bridge call. The matching
     * result method calls that function with the outcome, so each field is null until the page has
     * made that kind of call.
     */
    private String activityCommentsActivityOperationMethodName;
    private String activityLikeOperationMethodName;
    private String activityShareOperationMethodName;
    private String activityThumbUpCommentsOperationMethodName;
    private ShareOperationDialog mShareOperationDialog;
    private InputBoxOperationDialog mInputBoxOperationDialog;
    /**
     * Holds the type the page sent with its last like tap. 1 sends request type "1", 0 sends "0",
     * and the same value chooses the toast shown on success or failure.
     */
    private int activityLikeState;
    private ShareActivityDataBean mShareActivityDataBean;
    /**
     * Matched against the request code in onRequestPermissionsResult; PERMISSION_REQUEST_CODE and
     * REQUEST_IMAGE_CODE must stay different so the two kinds of result cannot be confused.
     */
    private final int PERMISSION_REQUEST_CODE=1;
    /**
     * Computed from the current grant state each time logicalOperations runs. If it is true, the
     * picker opens without asking for permission.
     */
    private boolean isAllGranted;
    private final int REQUEST_IMAGE_CODE=2;
    /**
     * Local paths chosen in the picker, at most three. The list is passed back to the picker as
     * the preselection and replaced by each new picker result; a non-empty list makes publishing
     * upload images first.
     */
    private ArrayList<String> selectionOfTheCollectionList=new ArrayList<>();
    /**
     * The same list object is handed to the input box through setImgList, so refreshAdapter shows
     * any change made here. It holds the chosen paths, followed by a "NULL_PIC" entry while fewer
     * than three are chosen.
     */
    private List<String> imageViewList=new ArrayList<>();
    /**
     * Inflated in logicalOperations and shown inside the waiting layout while a comment is being
     * posted.
     */
    private View waitingView=null;
    /**
     * Stays null until initializeAliyunOss runs; uploadImgOperation checks it before uploading
     * each image.
     */
    private OSS oss;
    /**
     * Collects the uploaded image URLs for the comment being posted. It is emptied when publishing
     * starts and again after a successful comment.
     */
    private String aliOssAllUploadImgPath ="";
    /**
     * Reply target taken from the page's comment JSON and sent with the comment. Both ids are
     * reset to 0 after a successful comment.
     */
    private int replyChildId =0;
    private int replyDiscussId =0;
    /**
     * Text of the comment being posted, stored by detailsPagePublishedOperation so the later
     * comment request can read it.
     */
    private String coutent="";
    private LinearLayout mLlShowArticleDetailErrorPage;
    private TextView mTvLoadPageFlushNetwork;
    private LoadingWebPageUtils mLoadingWebPageUtils;
    /**
     * Event id sent to analytics when a collect succeeds.
     */
    private String TUIDAO= "wodetd";
    /**
     * Page name used to pair MobclickAgent.onPageStart in onResume with onPageEnd in onPause.
     */
    private String PAGE_NAME="活动详情";
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
        if (WhetherTheLoginUtils.whetherOrNotLoginResultBoolean(getContext())) {
            configRequestActivityDetailDataParams();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the WebView along with the fragment's view; bindSuccessView inflates and loads
        // a new one if the view is built again.
        articledetails_fragment_wv.destroy();
    }

    @Override
    protected View bindSuccessView() {
        // Adjust-resize lets the window shrink when the keyboard opens for the bottom comment box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (!CommonUtil.notEmpty(mActivityDetailPageFragmentPresenter))
            mActivityDetailPageFragmentPresenter = new ExerciseDetailPageFragmentPresenterImp(this);
        ((ShowActivity) getActivity()).setColor(R.color.white, false);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.articledetails_fragment, null);
        initView(rootView);
        // Must run after initView, because logicalOperations sets the title and click listeners on
        // the views found there.
        logicalOperations();
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return rootView;
    }

    private void initView(View rootView) {
        backImg= (ImageView) rootView.findViewById(R.id.back_img);
        closeIv = (ImageView) rootView.findViewById(R.id.close_iv);
        titleTv= (TextView) rootView.findViewById(R.id.tv_main_title);
        rightIcon= (ImageView) rootView.findViewById(R.id.right_icon);
        articledetails_fragment_wv= (X5WebView) rootView.findViewById(R.id.articledetails_fragment_wv);
        articledetailsFragmentBackground=rootView.findViewById(R.id.articledetails_fragment_background);
        articledetailsFragmentWaitingLl= (LinearLayout) rootView.findViewById(R.id.articledetails_fragment_waiting_ll);
        mLlShowArticleDetailErrorPage = (LinearLayout) rootView.findViewById(R.id.ll_show_article_detail_error_page);
        mTvLoadPageFlushNetwork = (TextView) rootView.findViewById(R.id.tv_load_page_flush_network);
        // The error page starts hidden; setLoadActivityFailedPage is the only code here that shows
        // it.
        mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    /**
     * Also rerun by the retry button on the error page. Each run reads activityId again, rebuilds
     * both dialogs and the waiting view, sends the browse request again and reloads the page.
     */
    private void logicalOperations() {
        bundle=((ShowActivity) getActivity()).getmBundle();
        if(CommonUtil.notEmpty(bundle))
          activityId=bundle.getInt(AppConfig.VarChar.PARAM_ACTIVITY_ID_KEY);
        // Both storage permissions must already be granted for the add-image tap to open the
        // picker directly.
        isAllGranted= DynamicPermissionsUtils.checkPermissionAllGranted(getContext(),
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                });
        // This fragment is passed as the share result callback, so shareSuccessful and shareError
        // receive the outcome.
        mShareOperationDialog=new ShareOperationDialog(getContext(),getActivity(),this,false);
        initInputBoxOperationDialog();
        waitingView=LayoutInflater.from(getContext()).inflate(R.layout.published_comment_waiting_layout,null);
        titleTv.setText("活动详情");
        // The list starts with only the add slot, so the input box first shows a single add
        // button. A rebuilt view keeps the pictures already chosen.
        if (imageViewList.isEmpty()) {
            imageViewList.add("NULL_PIC");
        }
        // The result comes back through requestBroseActivitySuccessful or
        // requestBroseActivityError, which only log it.
        configRequestBrowseActivityParams();
        loadingActivityDetailWebView();
        setOnClickListenerMethod();
    }

    private void initInputBoxOperationDialog() {
        mInputBoxOperationDialog=new InputBoxOperationDialog(getContext(),true);
        mInputBoxOperationDialog.setmDetailsOperationImageViewInterfaces(this);
        mInputBoxOperationDialog.setmDetailsPagePublishedOperationInterfaces(this);
    }

    /**
     * Builds the credentials request with childId and token. The signature takes the same two
     * values in the same order, and the presenter is asked for an AliyunOssDataBean, the type that
     * initializeAliyunOss consumes.
     */
    private void configRequestAliyunOssCertificationDataParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), TOKEN_KEY));
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), CHILD_ID_KEY)), SPUtils.getString(getContext(), TOKEN_KEY));
        // String.replace swaps every occurrence of "sign" in the URL template, so the template
        // should contain that text only where the signature belongs.
        String url = AppConfig.Network.URL_ALIYUN_OSS.replace("sign", sign);
        mActivityDetailPageFragmentPresenter.obtainAliOssData(url, params, AliyunOssDataBean.class);
    }

    /**
     * Signs activityId and then childId, the same order in which the values are put into the map.
     */
    private void configRequestBrowseActivityParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(PARAM_ACTIVITY_ID_KEY, activityId);
        params.put("childId", SPUtils.getLong(getContext(), CHILD_ID_KEY));
        String sign = MakeParamsUtils.formatParams(String.valueOf(activityId), String.valueOf(SPUtils.getLong(getContext(), CHILD_ID_KEY)));
        String url = AppConfig.Network.URL_BROWSE_ACTIVITY.replace("sign", sign);
        mActivityDetailPageFragmentPresenter.broseActivity(url,params, OldBaseBean.class);
    }

    private void setOnClickListenerMethod() {
        backImg.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
    }

    /**
     * The page URL is URL_ACTIVITY_DETAIL followed by the id and a childId query. For activityId
     * 12 and childId 34, "12&childId=34" is appended, so the constant must end right where the id
     * value starts. The bridge object is exposed to the page script as "bridge".
     */
    private void loadingActivityDetailWebView() {
        mLoadingWebPageUtils=new LoadingWebPageUtils(getContext().getApplicationContext());
        mLoadingWebPageUtils.setTag(this);
        mLoadingWebPageUtils.loadWebView(articledetails_fragment_wv,
                URL_ACTIVITY_DETAIL +activityId+"&childId="+ SPUtils.getLong(getContext(), CHILD_ID_KEY),
                new ActivityDetailJSInteraction(),"bridge");
    }

    /**
     * Shows the error page. The retry listener hides the page again and reruns logicalOperations
     * to reload everything; each call replaces the previous listener.
     */
    public void setLoadActivityFailedPage(){
        mLlShowArticleDetailErrorPage.setVisibility(View.VISIBLE);
        mTvLoadPageFlushNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlShowArticleDetailErrorPage.setVisibility(View.GONE);
                logicalOperations();
            }
        });
    }

    /**
     * The result goes to obtainActivityDetailDataSuccessful, which sets the collect icon and
     * isCollect.
     */
    private void configRequestActivityDetailDataParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), CHILD_ID_KEY));
        params.put(PARAM_ACTIVITY_ID_KEY, activityId);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), CHILD_ID_KEY)), String.valueOf(activityId));
        String url = AppConfig.Network.URL_ACTIVITY_DETAIL_DATA.replace("sign", sign);
        mActivityDetailPageFragmentPresenter.obtainActivityDetailData(url, params, ExerciseDetailDataBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                clickCallBacklogicOfProcessing();
                break;
            case R.id.right_icon:
                LogUtils.erro("推倒或者取消推倒");
                clickCollectionOrCancelCollectionOperation();
                break;
            case R.id.close_iv:
                getActivity().finish();
                break;
        }
    }

    /**
     * Nothing happens unless the login check passes; isCollect chooses between the cancel request
     * and the collect request.
     */
    private void clickCollectionOrCancelCollectionOperation() {
        if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())){
            if (isCollect)
                configCancelCollectionParams();
            else
                configCollectionParams();
        }
    }

    /**
     * Type 1 marks a cancel. The signature includes the literal "1" so that it matches the type
     * param.
     */
    private void configCancelCollectionParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), TOKEN_KEY));
        params.put(PARAM_ACTIVITY_ID_KEY,activityId);
        params.put("type",1);
        String sign=MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), CHILD_ID_KEY)), SPUtils.getString(getContext(), TOKEN_KEY),String.valueOf(activityId),"1");
        String url = AppConfig.Network.URL_COLLECT_ACTIVITY.replace("sign", sign);
        mActivityDetailPageFragmentPresenter.cancelCollectionActivityOperation(url,params, OldBaseBean.class);
    }

    /**
     * Type 0 marks a collect, and "0" is signed to match the type param.
     */
    private void configCollectionParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), TOKEN_KEY));
        params.put(PARAM_ACTIVITY_ID_KEY,activityId);
        params.put("type",0);
        String sign=MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), CHILD_ID_KEY)), SPUtils.getString(getContext(), TOKEN_KEY),String.valueOf(activityId),"0");
        String url = AppConfig.Network.URL_COLLECT_ACTIVITY.replace("sign", sign);
        mActivityDetailPageFragmentPresenter.collectionActivityOperation(url,params, OldBaseBean.class);
    }

    /**
     * Code 1 is a failed collect and code 2 a failed cancel, matching the success method below;
     * any other code only logs.
     */
    public void requestCancelCollectionOrCollectionActivityError(String errorStr,int collection) {
        LogUtils.erro(errorStr);
        if (collection==1)
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"推倒失败！");
        else if (collection==2)
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"取消推倒失败！");
    }

    /**
     * Code 1 means a collect succeeded: it logs the analytics event, sets isCollect to true and
     * switches to the filled icon. Code 2 clears the flag and restores the plain icon.
     */
    public void requestCancelCollectionOrCollectionActivitySuccessful(OldBaseBean oldBaseBean,int collection) {
        if (collection==1){
            MobclickAgent.onEvent(getActivity(),TUIDAO);
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"推倒成功~\n已放入“我推倒的”！");
            isCollect=true;
            rightIcon.setImageResource(R.drawable.after_knocking_down_black_icon);
        }else if (collection==2){
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"取消推倒成功！");
            isCollect=false;
            rightIcon.setImageResource(R.drawable.before_the_down_black_icon);
        }
    }

    /**
     * The credential provider reads key, secret, security token and expiration from the captured
     * bean whenever the SDK asks for a token. The client uses 15 s connect and socket timeouts, up
     * to 5 concurrent requests and 2 retries, and it is built on the application context.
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
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // 创建OSSClient实例
        oss = new OSSClient(getActivity().getApplicationContext(), AppConfig.Network.OSS_ENDPOINT, credetialProvider, conf);
    }

    /**
     * Removes the waiting overlay but keeps the chosen images and reply target, so the same
     * comment can be published again.
     */
    public void commentsActivityError(String errorStr) {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(),errorStr);
        articledetailsFragmentBackground.setVisibility(View.GONE);
        articledetailsFragmentWaitingLl.removeAllViews();
    }

    /**
     * The server's JSON is passed to the page callback as a JavaScript string literal:
     * JSONObject.quote turns {"a":1} into "{\"a\":1}". After that, every piece of comment state is
     * reset, so the next box opens empty with a single add slot.
     */
    public void commentsActivitySuccessful(OldBaseBean oldBaseBean, String resultJson) {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(),"评论成功咯~");
        articledetails_fragment_wv.loadUrl("javascript:"+activityCommentsActivityOperationMethodName+"("+JSONObject.quote(resultJson)+")");
        articledetailsFragmentBackground.setVisibility(View.GONE);
        articledetailsFragmentWaitingLl.removeAllViews();
        initInputBoxOperationDialog();
        imageViewList.clear();
        imageViewList.add("NULL_PIC");
        selectionOfTheCollectionList.clear();
        aliOssAllUploadImgPath ="";
        replyChildId =0;
        replyDiscussId =0;
        coutent="";
    }


    /**
     * Reports success to the page by calling its thumb-up callback with '1'. The error path only
     * shows a toast and does not call the page.
     */
    public void thumbUpCommentsSuccessful(OldBaseBean oldBaseBean) {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(),"mua~评论正合我意，赞！");
        articledetails_fragment_wv.loadUrl("javascript:"+activityThumbUpCommentsOperationMethodName+"('1')");
    }

    public void thumbUpCommentsError(String errorStr) {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(),"哎呀，没赞成功，再点一下!");
    }

    //赞评论
    private void configThumbUpCommentsParams(ThumbUpBean bean) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY,activityId);
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY,bean.getReplyChildId());
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY,bean.getReplyDiscussId());
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), CHILD_ID_KEY)), SPUtils.getString(getContext(), TOKEN_KEY),String.valueOf(activityId),String.valueOf(bean.getReplyChildId()),String.valueOf(bean.getReplyDiscussId()));
        String url = AppConfig.Network.URL_THUMB_UP_TO_ACTIVITY_COMMENTS.replace("sign", sign);
        mActivityDetailPageFragmentPresenter.thumbUpCommentsOperation(url, params, OldBaseBean.class);
    }

    /**
     * Only states 1 and 0 map to a type string; for any other state the type stays null and null
     * is also what gets signed.
     */
    private void configRequestLikeOrDontLikeParams() {
        String paramLikeType=null;
        if (activityLikeState==1)
            paramLikeType="1";
        else if (activityLikeState==0)
            paramLikeType="0";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), TOKEN_KEY));
        params.put(PARAM_ACTIVITY_ID_KEY, activityId);
        params.put("type", paramLikeType);
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), CHILD_ID_KEY)), SPUtils.getString(getContext(), TOKEN_KEY),String.valueOf(activityId),paramLikeType);
        String url = AppConfig.Network.URL_LIKE_ACTIVITY.replace("sign", sign);
        mActivityDetailPageFragmentPresenter.likeOrDontLikeOperation(url, params, OldBaseBean.class);
    }

    /**
     * Bridge calls come from the page script, so the dialog work is posted to the UI thread. The
     * shared imageViewList is handed to the dialog before it is created, so it shows the current
     * picks.
     */
    private void popupInputBox(final String replyName) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInputBoxOperationDialog.setReplyName(replyName);
                mInputBoxOperationDialog.setImgList(imageViewList);
                mInputBoxOperationDialog.createDialog(Gravity.BOTTOM,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                mInputBoxOperationDialog.setTouchable(true);
                mInputBoxOperationDialog.configCheckStateMethod();
                mInputBoxOperationDialog.show();
            }
        });
    }

    public void requestBroseActivitySuccessful() {
        LogUtils.erro("活动浏览请求成功！");
    }

    public void requestBroseActivityError(String errorStr) {
        LogUtils.erro(errorStr);
    }

    /**
     * The toast depends on the state the page sent, and the page's like callback then receives
     * '1'. The error method below sends '0' instead, so the page can undo its change.
     */
    public void requestLikeOrDontLikeActivitySuccessful() {
        if (activityLikeState==1)
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"先不给胖次~");
        else if (activityLikeState==0)
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"送个胖次，节操2333");
        articledetails_fragment_wv.loadUrl("javascript:"+activityLikeOperationMethodName+"('1')");
    }

    public void requestLikeOrDontLikeActivityError(String errorStr ) {
        LogUtils.erro(errorStr);
        if (activityLikeState==1)
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"取消胖次失败~");
        else if (activityLikeState==0)
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"送胖次失败，再试试~");
        articledetails_fragment_wv.loadUrl("javascript:"+activityLikeOperationMethodName+"('0')");
    }

    /**
     * Sets the collect icon and isCollect from the server's flag, so the next tap on the icon
     * sends the opposite request.
     */
    public void obtainActivityDetailDataSuccessful(ExerciseDetailDataBean bean) {
        if (bean.getData().isIsCollect()){
            rightIcon.setImageResource(R.drawable.after_knocking_down_black_icon);
            isCollect=true;
        }else {
            rightIcon.setImageResource(R.drawable.before_the_down_black_icon);
            isCollect=false;
        }
    }

    public void obtainActivityDetailError(String errorStr) {
        LogUtils.erro(errorStr);
    }

    /**
     * Reports the failure to the page's share callback with '0'.
     */
    @Override
    public void shareError(String msg) {
        LogUtils.erro(msg);
        ToastUtils.getInstance().daidaiToastStyleD(getContext(),"分享失败，再试试~");
        articledetails_fragment_wv.loadUrl("javascript:"+activityShareOperationMethodName+"('0')");
    }

    @Override
    public void shareSuccessful(String msg) {
        LogUtils.erro(msg);
        ToastUtils.getInstance().daidaiToastStyleD(getContext(),"分享成功，可把我牛B坏了！");
        articledetails_fragment_wv.loadUrl("javascript:"+activityShareOperationMethodName+"('1')");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(PARAM_ACTIVITY_ID_KEY, activityId);
        params.put("childId", SPUtils.getLong(getContext(), CHILD_ID_KEY));
        String sign = MakeParamsUtils.formatParams(String.valueOf(activityId), String.valueOf(SPUtils.getLong(getContext(), CHILD_ID_KEY)));
        String url = AppConfig.Network.URL_SHARE_ACTIVITY.replace("sign", sign);
        mActivityDetailPageFragmentPresenter.shareActivityOperation(url,params, OldBaseBean.class);
    }

    public void requestShareActivitySuccessful(OldBaseBean oldBaseBean) {
        LogUtils.erro("分享成功之后请求成功！");
    }

    public void requestShareActivityError(String errorStr) {
        LogUtils.erro(errorStr);
    }

    @Override
    public void operationAddImage() {
        LogUtils.erro("添加图片！");
        setPermissionsOperation();
    }

    @Override
    public void operationDeleteImage(int position) {
        LogUtils.erro("删除图片！"+position);
        selectionOfTheCollectionList.remove(position);
        addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
    }

    @Override
    public void operationSeeBigImage(int position) {
        LogUtils.erro("查看大图片！");
        indexBigImgPreviewActivity(2,selectionOfTheCollectionList,position);
    }

    private void pickImageViewMethod() {
        // Opens the picker in multi mode with at most 3 images and the current picks preselected.
        // It is started from this fragment, so the result arrives in this fragment's
        // onActivityResult under REQUEST_IMAGE_CODE.
        MultiImageSelector.create().count(3).multi().origin(selectionOfTheCollectionList).start(this, REQUEST_IMAGE_CODE);
    }

    private void setPermissionsOperation() {
        if (isAllGranted) {
            pickImageViewMethod();
        } else {
            // 由碎片自己申请，结果才回到下面的 onRequestPermissionsResult
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity=getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CODE) {
                selectionOfTheCollectionList=data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                addImageViewDataToListRefreshAdapter(selectionOfTheCollectionList);
            }
        } else {
            LogUtils.erro("resultCode失败！");
        }
    }

    /**
     * Rebuilds the display list from the picks. Three picks give three entries with no add slot;
     * two picks give [a, b, "NULL_PIC"]; none gives just ["NULL_PIC"]. The dialog adapter is then
     * refreshed, since it shows this same list.
     */
    private void addImageViewDataToListRefreshAdapter(ArrayList<String> selectionOfTheCollectionList) {
        imageViewList.clear();
        if (selectionOfTheCollectionList.size()==3){
            addImageViewDataMethod(selectionOfTheCollectionList);
        }else {
            addImageViewDataMethod(selectionOfTheCollectionList);
            imageViewList.add("NULL_PIC");
        }
        mInputBoxOperationDialog.refreshAdapter();
    }

    private void addImageViewDataMethod(ArrayList<String> selectionOfTheCollectionList) {
        for (String imagePath:selectionOfTheCollectionList){
            imageViewList.add(imagePath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                pickImageViewMethod();
            } else {
                ToastUtils.getInstance().daidaiToastStyleD(getContext(),"禁止该权限，会导致无法打开相册！");
            }
        }
    }


    @Override
    public void detailsPagePublishedOperation(String commentContent) {
        coutent=commentContent;
        aliOssAllUploadImgPath ="";
        articledetailsFragmentBackground.setVisibility(View.VISIBLE);
        // The waiting view is a single instance, and a view that still has a parent cannot be
        // added again, so the layout is cleared before the view is re-added.
        articledetailsFragmentWaitingLl.removeAllViews();
        articledetailsFragmentWaitingLl.addView(waitingView);
        if (CommonUtil.notEmpty(selectionOfTheCollectionList)){
            uploadImgOperation();
        }else {
            configRequestCommentsActivityParams();
        }
    }

    /**
     * The image param is the "|"-joined upload string, or an empty string when the comment has no
     * pictures. The signature lists the values in the same order they are put into the map.
     */
    private void configRequestCommentsActivityParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), TOKEN_KEY));
        params.put(AppConfig.VarChar.PARAM_CONTENT_ID_KEY,activityId);
        params.put(AppConfig.VarChar.PARAM_REPLY_CHILD_ID_KEY,replyChildId);
        params.put(AppConfig.VarChar.PARAM_REPLY_DISCUSS_ID_KEY,replyDiscussId);
        params.put(AppConfig.VarChar.PARAM_CONTENT_KEY,coutent);
        params.put(AppConfig.VarChar.PARAM_IMG_KEY,aliOssAllUploadImgPath);
        String sign=MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), CHILD_ID_KEY)), SPUtils.getString(getContext(), TOKEN_KEY),String.valueOf(activityId),String.valueOf(replyChildId),String.valueOf(replyDiscussId),coutent,aliOssAllUploadImgPath);
        String url = AppConfig.Network.URL_COMMENTS_ACTIVITY.replace("sign", sign);
        mActivityDetailPageFragmentPresenter.commentsActivity(url,params, OldBaseBean.class);
    }

    /**
     * Starts one asynchronous upload per picked path and passes the total count and index. The
     * count lets the completion check know when all of them are done.
     */
    private void uploadImgOperation() {
        for (int i = 0; i < selectionOfTheCollectionList.size(); i++) {
            if (CommonUtil.notEmpty(oss)) {
                // 构造上传请求
                constructorUploadFileEnvironment(selectionOfTheCollectionList.get(i), selectionOfTheCollectionList.size(), i);
            } else {
                ToastUtils.getInstance().daidaiToastStyleD(getContext(), "服务器错误，请稍后再试！");
                articledetailsFragmentBackground.setVisibility(View.GONE);
                articledetailsFragmentWaitingLl.removeAllViews();
            }
        }
    }

    private void constructorUploadFileEnvironment(final String imagePath, final int size, final int i) {
        // The object name is the current time in milliseconds followed by the file name after the
        // last "/". For example, "/sdcard/a.jpg" at time 1234 becomes "1234a.jpg".
        final String fileName = (System.currentTimeMillis() + imagePath.substring(imagePath.lastIndexOf("/") + 1));
        LogUtils.debug("save:", "上传图片-imgPath: " + imagePath);
        // Uploads the local file at imagePath to the named bucket under fileName.
        PutObjectRequest put = new PutObjectRequest("demo-bucket", fileName, imagePath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 请求成功
                String aliImagePath=AppConfig.Network.OSS_ENDPOINT + "/demo-bucket/"+fileName;
                LogUtils.erro("上传后的图片url:"+aliImagePath);
                // Each uploaded URL is appended with a trailing "|". Two images give "urlA|urlB|".
                // This string is sent unchanged as the image parameter of the comment and is
                // cleared only after a successful comment.
                // The uploads finish in any order, each on its own thread: the comment request is
                // sent by the one that completes the list. Comments without images skip uploading
                // and go straight to configRequestCommentsActivityParams.
                synchronized (ExerciseDetailPageFragment.this) {
                    aliOssAllUploadImgPath =aliOssAllUploadImgPath +aliImagePath+"|";
                    // Java's split drops trailing empty strings, so "urlA|" yields 1 piece and
                    // "urlA|urlB|" yields 2. The comment is sent when the count equals the number
                    // of picks, and the lock keeps the append and the count together.
                    if (aliOssAllUploadImgPath.split("\\|").length==size){
                        configRequestCommentsActivityParams();
                    }
                }
            }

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
                // The SDK calls this off the UI thread, so the toast and the overlay changes are
                // posted to the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "图片上传失败，请稍后再试！");
                        articledetailsFragmentBackground.setVisibility(View.GONE);
                        articledetailsFragmentWaitingLl.removeAllViews();
                    }
                });
            }
        });
    }

    /**
     * The preview activity receives the list under "imageListData", the start index under
     * "imgSubscript" and the source kind under "type".
     */
    private void indexBigImgPreviewActivity(int type,ArrayList<String> imgList, int imgSubscript) {
        Bundle bundle=new Bundle();
        Intent intent=new Intent(getActivity(), BigPicturePreviewActivity.class);
        bundle.putStringArrayList("imageListData", imgList);
        bundle.putInt("imgSubscript",imgSubscript);
        bundle.putInt("type",type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Steps back through the WebView's history first and finishes the activity only when there is
     * nothing left to go back to.
     */
    private void clickCallBacklogicOfProcessing() {
        if (articledetails_fragment_wv.canGoBack()) {
            articledetails_fragment_wv.goBack();
        } else {
            getActivity().finish();
        }
    }
    /**
     * Fragment has no key callback, so this runs only when the host passes key events to it. It
     * consumes only the back key and returns false for every other key so they are handled
     * elsewhere.
     */
    public boolean onKetDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickCallBacklogicOfProcessing();
            return true;
        }
        return false;
    }

    /**
     * Exposed to the page script as "bridge". Each method stores the page's callback name where a
     * result is expected, and any method that shows a dialog posts that work to the UI thread.
     */
    class ActivityDetailJSInteraction{
        @JavascriptInterface
        public void clickLikeIconOperation(int type,String methodName){
            activityLikeState=type;
            activityLikeOperationMethodName=methodName;
            if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext()))
                configRequestLikeOrDontLikeParams();
        }
        @JavascriptInterface
        public void clickShareIconOperation(String shareJson,String methodName){
            LogUtils.erro("shareJson："+shareJson+"\nmethodName："+methodName);
            activityShareOperationMethodName=methodName;
            mShareActivityDataBean= JsonHelperUtils.parseObject(shareJson, ShareActivityDataBean.class);
            if (CommonUtil.notEmpty(mShareActivityDataBean)) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShareOperationDialog.setCancelable(false);
                        mShareOperationDialog.setSHARE_TYPE(2);
                        mShareOperationDialog.setNetworkImage(mShareActivityDataBean.getShareInfo().getImageurl());
                        mShareOperationDialog.setTitleText(mShareActivityDataBean.getShareInfo().getTitle());
                        mShareOperationDialog.setContentText(mShareActivityDataBean.getShareInfo().getContent());
                        mShareOperationDialog.setLink(mShareActivityDataBean.getShareInfo().getUrl());
                        mShareOperationDialog.createDialog(Gravity.CENTER,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        mShareOperationDialog.show();
                    }
                });
            }else
                LogUtils.erro("分享数据解析失败！");
        }
        @JavascriptInterface
        public void clickCommentsIconOperation(String messageJson,String methodName){
            LogUtils.erro("messageJson="+messageJson+"\nmethodName="+methodName);
            activityCommentsActivityOperationMethodName=methodName;
            if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
                configRequestAliyunOssCertificationDataParams();
                CommentsMessageDataBean mCommentsMessageDataBean = JsonHelperUtils.parseObject(messageJson, CommentsMessageDataBean.class);
                replyChildId =mCommentsMessageDataBean.getReplyChildId();
                replyDiscussId=mCommentsMessageDataBean.getReplyDiscussId();
                popupInputBox(mCommentsMessageDataBean.getReplyName());
            }
        }
        @JavascriptInterface
        public void clickImageOperation(String imgArrayJsonStr){
            LogUtils.erro("图片数组："+imgArrayJsonStr);
            BigImageDataBean bean= JsonHelperUtils.parseObject(imgArrayJsonStr,BigImageDataBean.class);
            if (CommonUtil.notEmpty(bean))
                indexBigImgPreviewActivity(1,(ArrayList)bean.getImgList(),bean.getIndex());
            else
                LogUtils.erro("图片数据解析失败！");
        }
        @JavascriptInterface
        public void copyWebPageTextOperation(String copyStr){
            LogUtils.erro("copyStr:"+copyStr);
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"已经复制到粘贴板！");
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(copyStr);//复制
        }

        @JavascriptInterface
        public void clickThumbUpIconOperation(String json, String methodName) {
            LogUtils.erro("json:"+json+"methodName:"+methodName);
            activityThumbUpCommentsOperationMethodName=methodName;
            if (WhetherTheLoginUtils.whetherOrNotLoginState(getContext())) {
                ThumbUpBean bean = JsonHelperUtils.parseObject(json, ThumbUpBean.class);
                if (CommonUtil.notEmpty(bean)) {
                    if (bean.getIsZan()==1)
                        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "不能重复赞噢╮(╯▽╰)╭");
                    else{
                        if (bean.getType().equals("2"))
                            configThumbUpCommentsParams(bean);
                        else
                            LogUtils.erro("不是活动页面！");
                    }
                }
            }
        }
        @JavascriptInterface
        public void clickMoreHotCommentsOperation() {
            LogUtils.erro("更多热门评论");
            Intent enterMoreVideo=new Intent(mContext,ThirdActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("FragmentName","HotCommentsFragment");//启动Fragment
            bundle.putString("type","2");
            bundle.putString(PARAM_CONTENT_ID_KEY,""+activityId);
            enterMoreVideo.putExtra("FragmentInfo",bundle);
            ThirdActivity.startShowActivity(mContext, enterMoreVideo);
        }
    }

}
