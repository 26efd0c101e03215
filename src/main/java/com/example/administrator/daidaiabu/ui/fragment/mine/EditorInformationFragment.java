/*
 * Builds the page where the user edits their profile (avatar, nickname, sex, birthday,
 * constellation, region and tags) and submits it to the server. Loading, pickers and network calls
 * go through a presenter created with this fragment, and the presenter reports back through the
 * public setter and result methods here. An avatar change runs from a permission check through an
 * image picker and a square crop, then an OSS upload; the uploaded URL is only sent to the server
 * when the form is submitted. A successful submit caches the values in SPUtils, asks whether a
 * task was completed, and then closes the host activity. While the fragment is started it also
 * listens on EventBus for chat requests and answers them through a dialog, EMClient messages and a
 * chat-status report.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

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
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.mine.DaiDaiTagsAdapter;
import com.example.administrator.daidaiabu.bean.AliyunOssDataBean;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.activity.mine.TaskSpecificBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.DaidaiTagsBean;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.EditorInformationFragmentPresenterImp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.post.RequestSpecificTaskHttp;
import com.example.administrator.daidaiabu.presenter.fragment.mine.EditorInformationFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.robot.DaidaiGrowUpActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.AppConfig.VarChar;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.DynamicPermissionsUtils;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.PhotoUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ThreadUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.soundcloud.android.crop.Crop;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心-个人信息
 * 我的信息
 */

public class EditorInformationFragment extends BaseFragment implements View.OnClickListener,IResultHandler {
    /**
     * Request code for the storage permission request; onRequestPermissionsResult reacts only to
     * this value.
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Request code for the image selector; onActivityResult uses it to tell the picker result
     * apart from Crop.REQUEST_CROP.
     */
    private final int REQUEST_IMAGE_CODE = 2;

    private static final String TAG = "EditorInformationFragme";
    private ImageView backImg;
    private TextView titleTv;
    private TextView rightTv;
    private CircleImageView editor_information_fragment_avatar_iv;
    private EditText editor_information_fragment_nickname_et;
    private ImageView editor_information_fragment_nicknameifedited_iv;
    private RadioGroup editor_information_fragment_sexselect_rg;
    private RadioButton editor_information_fragment_male_rb;
    private RadioButton editor_information_fragment_female_rb;
    private RelativeLayout editor_information_fragment_birthday_rl;
    private RelativeLayout editor_information_fragment_constellation_rl;
    private RelativeLayout editor_information_fragment_region_rl;
    private TextView editor_information_birthday_tv;
    private TextView editor_information_constellation_tv;
    private TextView editor_information_province_tv;
    private TextView editor_information_city_tv;
    private RelativeLayout editor_information_fragment_submit_rl;
    private TagFlowLayout editor_information_taglayout;

    private InputMethodManager mInputMethodManager;
    private EditorInformationFragmentPresenter mEditorInformationFragmentPresenter;

    /**
     * Holds "M" or "F" once set by the radio buttons, sexJudgmentMethod or paramsSentencedMethod;
     * it stays null until one of them runs.
     */
    private String sex;
    private String avatarUrl;
    private String nickName = "";
    private String birthday = "";
    private String constellation = "";
    private String regionProvince = "";
    private String regionCity = "";
    /**
     * Pipe-joined tag text, rebuilt from the tag layout's selected positions on every submit.
     */
    private String tags = "";

    private OSS oss;
    private String PAGE_NAME = "呆呆信息库";
    //友盟统计分析的代码
    private String SUBMIT_MINE_INFO = "ddxxkdjtj";//提交我的信息
    /**
     * Storage-permission state, refreshed on every onResume so a grant made in the system settings
     * is seen on return; setPermissionsOperation reads it.
     */
    private boolean isAllGranted;
    private DaiDaiTagsAdapter mDaiDaiTagsAdapter;
    private List<String> daidaiTaglist;

    /**
     * Whether the user accepted the current chat request; the delayed timeout checks it so that it
     * does nothing after an accept.
     */
    private boolean mIsAcceptChat;
    private String mChatMessage;
    private String mChatFrom;
    private SureToChatDialog mSureToChatDialog;
    /**
     * Created in initView and used for the 15-second chat timeout; its callbacks are cleared in
     * onDestroyView so the timeout can't run after the view is gone.
     */
    private Handler mEditorInformationFragmentHandler;

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked here, not once at creation, because the user may leave, change permissions and
        // come back.
        isAllGranted = DynamicPermissionsUtils.checkPermissionAllGranted(getContext(),new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        });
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
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.erro("离开了呆呆信息库页面");
        if (mEditorInformationFragmentHandler != null) {
            // Passing null removes every pending callback and message, including a chat timeout
            // that has not fired yet.
            mEditorInformationFragmentHandler.removeCallbacksAndMessages(null);
        }
        if (mSureToChatDialog != null) {
            mSureToChatDialog.dismiss();
            mSureToChatDialog = null;
        }
        // Resets the nickname-edit flag so the next visit starts from the same stored state the
        // nickname icon click reads.
        SPUtils.saveBoolean(getActivity(), AppConfig.VarChar.NICKNAME_IF_EDITED,false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart and removal in onStop must stay paired, since EventBus rejects
        // registering the same subscriber twice; chat events are therefore only received while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, chat events sent while the page is in the background are not delivered here.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        if (event == null) {
            return;
        }
        // Sender and text are stored first, because the dialog callbacks and sendChatStatus read
        // these fields later, not the event.
        mChatMessage = event.getMessage();
        mChatFrom = event.getFrom();

        String requestChatStr = event.getRequestChatStr();
        // Only the one fixed marker value opens the dialog; any other marker is only logged.
        switch (requestChatStr) {
            case "ddup_\u8bf7\u6c42\u804a\u5929":
                showReceiveDialogChat();
                break;
            default:
                LogUtils.debug(TAG, "/onChatEvent/其他情况");
                break;
        }
    }

    private void showReceiveDialogChat() {
        // On the first event the dialog is only built and its listener attached; it is shown, with
        // the timeout started, when a later event finds it already built.
        if (mSureToChatDialog == null) {
            mSureToChatDialog = new SureToChatDialog(getActivity(), false);
            mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {

                @Override
                public void onSure() {
                    // Accept path: status "0" is reported, then the accept marker message goes to
                    // the sender and the grow-up activity is started with a MainActivity intent in
                    // the bundle.
                    sendChatStatus("0");
                    //同意开始聊天
                    mIsAcceptChat = true;
                    String message = " ";
                    sendAcceptMessage(message);

                    // The bundle carries the stored chat text and sender so the started screen can
                    // continue the conversation.
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    Intent chatIntent = new Intent(getActivity(), MainActivity.class);
                    chatIntent.putExtra("bundle", bundle);
                    DaidaiGrowUpActivity.startAct(getActivity(), chatIntent);
                }

                @Override
                public void onCancel() {
                    // Cancelling first drops the pending timeout, so a rejection is not followed
                    // by a second one with status "3".
                    mEditorInformationFragmentHandler.removeCallbacksAndMessages(null);
                    sendChatStatus("2");
                    //拒绝开始聊天
                    mIsAcceptChat = false;
                    String content = " ";
                    sendDeniedMessage(content);
                }
            });

        } else {

            // A chat that was already accepted just closes the dialog; otherwise it is shown and a
            // 15-second reply deadline starts.
            if (!mIsAcceptChat) {
                mSureToChatDialog.show();
                // If nobody answers within 15 * 1000 ms, a rejection is sent, the dialog closes
                // and status "3" is reported.
                mEditorInformationFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An accept made after the timeout was posted turns this run into a no-op.
                        if (mIsAcceptChat) {
                            return;
                        }

                        String content = " ";
                        sendDeniedMessage(content);
                        mSureToChatDialog.dismiss();
                        sendChatStatus("3");
                    }
                }, 15 * 1000);
            } else {
                // The dialog is closed, not shown again, once the user has accepted.
                mSureToChatDialog.dismiss();
            }

        }

    }

    private void sendAcceptMessage(String message) {
        // The reply goes back to mChatFrom, the sender of the last ChatEvent; the body is a single
        // space and the attribute carries the answer.
        EMMessage emMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        emMessage.setAttribute("requestChatStr", "ddup_\u540c\u610f\u5f00\u59cb\u804a\u5929");
        EMClient.getInstance().chatManager().sendMessage(emMessage);

    }

    private void sendDeniedMessage(String message) {
        EMMessage emMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        emMessage.setAttribute("requestChatStr", "ddup_\u62d2\u7edd\u5f00\u59cb\u804a\u5929");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }


    private void sendChatStatus(String status) {
        if (getActivity() == null) {
            return;
        }
        // The child id is sent as both the first and fourth argument of the presenter call below.
        String childId = String.valueOf(SPUtils.getLong(getActivity(), VarChar.CHILD_ID_KEY));
        String userAccept = mChatFrom;

        String token = SPUtils.getString(getActivity(), VarChar.TOKEN_KEY);

        // Without a known sender there is nobody to report on, so no status is sent.
        if (TextUtils.isEmpty(userAccept)) {
            return;
        }
        mEditorInformationFragmentPresenter.sendChatStatus(childId,
                token, status, childId, userAccept);

    }


    /**
     * 保存聊天状态成功
     *
     * @param saveUserChatStatusBean
     */
    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug(TAG, "/onSaveUserChatStatusFailed/message: " + message);
        boolean isOnline = APPUtils.isOnline(getActivity());
        if (!isOnline) {
            ToastUtils.getInstance().daidaiToastStyleD(getActivity(), "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug(TAG, "/onSaveUserChatStatusComplete");
    }

    @Override
    protected View bindSuccessView() {
        // The presenter is created once and reused if the view is built again.
        if (CommonUtil.notEmpty(mEditorInformationFragmentPresenter) == false){
            mEditorInformationFragmentPresenter = new EditorInformationFragmentPresenterImp(this);
        }
        // Inflated without a parent, so the returned view is attached by the caller.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.editor_information_fragment, null);
        // Views must be found before logicalProcessing, because the presenter calls back into
        // setters that touch them.
        initView(rootView);
        logicalProcessing();
        return rootView;
    }
    private void initView(View rootView) {
        // A new Handler is made for each new view, and the accept flag is cleared so a new view
        // starts without an accepted chat.
        mEditorInformationFragmentHandler = new Handler();

        mIsAcceptChat = false;
        backImg = (ImageView) rootView.findViewById(R.id.back_img);
        titleTv = (TextView) rootView.findViewById(R.id.tv_main_title);
        rightTv = (TextView) rootView.findViewById(R.id.right_tv);
        editor_information_fragment_avatar_iv = (CircleImageView) rootView.findViewById(R.id.editor_information_fragment_avatar_iv);
        editor_information_fragment_nickname_et = (EditText) rootView.findViewById(R.id.editor_information_fragment_nickname_et);
        editor_information_fragment_nicknameifedited_iv = (ImageView) rootView.findViewById(R.id.editor_information_fragment_nicknameifedited_iv);
        editor_information_fragment_sexselect_rg = (RadioGroup) rootView.findViewById(R.id.editor_information_fragment_sexselect_rg);
        editor_information_fragment_male_rb = (RadioButton) rootView.findViewById(R.id.editor_information_fragment_male_rb);
        editor_information_fragment_female_rb = (RadioButton) rootView.findViewById(R.id.editor_information_fragment_female_rb);
        editor_information_fragment_birthday_rl = (RelativeLayout) rootView.findViewById(R.id.editor_information_fragment_birthday_rl);
        editor_information_fragment_constellation_rl = (RelativeLayout) rootView.findViewById(R.id.editor_information_fragment_constellation_rl);
        editor_information_fragment_region_rl = (RelativeLayout) rootView.findViewById(R.id.editor_information_fragment_region_rl);
        editor_information_birthday_tv = (TextView) rootView.findViewById(R.id.editor_information_birthday_tv);
        editor_information_constellation_tv = (TextView) rootView.findViewById(R.id.editor_information_constellation_tv);
        editor_information_province_tv = (TextView) rootView.findViewById(R.id.editor_information_province_tv);
        editor_information_city_tv = (TextView) rootView.findViewById(R.id.editor_information_city_tv);
        editor_information_fragment_submit_rl = (RelativeLayout) rootView.findViewById(R.id.editor_information_fragment_submit_rl);
        editor_information_taglayout = (TagFlowLayout) rootView.findViewById(R.id.editor_information_taglayout);
    }
    @Override
    protected Object bindSuccessData() {
        return "";
    }
    private void logicalProcessing() {
        backImg.setVisibility(View.GONE);
        titleTv.setText("我的呆呆信息库");

        // The region data, region picker and time picker are prepared before any click can ask the
        // presenter to show them.
        mEditorInformationFragmentPresenter.dealWithRegionJson();
        mEditorInformationFragmentPresenter.configRegionSelector();
        mEditorInformationFragmentPresenter.cofigTimeSelector();
        configRequetDaidaiTagsParams();

        // OSS credentials are requested up front so the client exists by the time a cropped avatar
        // is ready to upload.
        configRequestAliyunOssCertificationDataParams();

        // Filling the form from stored data runs before the click listeners are bound.
        mEditorInformationFragmentPresenter.setUserBaseInformation();

        setComponentBindingClickListenerMethod();

    }
    //为组件绑定点击事件监听器的方法
    private void setComponentBindingClickListenerMethod() {
        editor_information_fragment_birthday_rl.setOnClickListener(this);
        editor_information_fragment_region_rl.setOnClickListener(this);
        editor_information_fragment_nicknameifedited_iv.setOnClickListener(this);
        editor_information_fragment_submit_rl.setOnClickListener(this);
        editor_information_fragment_avatar_iv.setOnClickListener(this);
        // The group listener keeps sex in step with taps; the select methods set it directly as
        // well.
        editor_information_fragment_sexselect_rg.setOnCheckedChangeListener(new SexRadioCheckedListener());
    }
    //请求Aliyun Oss的参数配置
    private void configRequestAliyunOssCertificationDataParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getContext(), VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), VarChar.TOKEN_KEY));

        // The sign is computed from childId and token, the same two values sent in params.
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), VarChar.TOKEN_KEY));

        // Every occurrence of the text "sign" in the URL template is replaced with the computed
        // signature.
        String url = AppConfig.Network.URL_ALIYUN_OSS.replace("sign", sign);
        mEditorInformationFragmentPresenter.obtainAliOssData(url, params, AliyunOssDataBean.class);
    }
    //请求个性标签的参数配置
    private void configRequetDaidaiTagsParams() {
        String url = AppConfig.Network.URL_DAIDAITAGS;
        LogUtils.erro("请求的链接：" + url);
        mEditorInformationFragmentPresenter.requestDaidaiTag(url, DaidaiTagsBean.class);
    }
    //设置绑定地区的父布局的背景
    public void setRegionParentLayoutBackground() {
        setSelectBackground(editor_information_fragment_region_rl);
    }
    //为绑定地区的TextView控件绑定数据的方法
    public void setProvincesRegionStrToTv(String regionStr) {
        // The field and the label are updated together; submit joins province and city with no
        // separator, so "A" and "B" are sent as "AB".
        regionProvince = regionStr;
        editor_information_province_tv.setText(regionStr);
    }
    //为绑定地区的TextView控件绑定数据的方法
    public void setCityRegionStrToTv(String regionStr) {
        regionCity = regionStr;
        editor_information_city_tv.setText(regionStr);
    }
    //控制地区显示器的显示
    public void showRegionPv(OptionsPickerView regionPv, View view) {
        regionPv.show(view);
    }
    //控制时间显示器的显示
    public void showTimePv(TimePickerView pvTime, View view) {
        pvTime.show(view);
    }
    //为显示生日的TextView控件绑定数据的方法
    public void setTimeStrToTv(String timeStr) {
        // The picked date text is kept as the birthday sent on submit.
        birthday = timeStr;
        editor_information_birthday_tv.setText(timeStr);
    }
    //设置绑定生日的父布局背景
    public void setTimeParentLayoutBackground() {
        setSelectBackground(editor_information_fragment_birthday_rl);
    }
    //设置星座父布局背景
    public void setConstellationParentLayoutBackground() {
        setSelectBackground(editor_information_fragment_constellation_rl);
    }
    //为显示星座的TextView控件绑定数据的方法
    public void setConstellationStrToTv(String constellationStr) {
        constellation = constellationStr;
        editor_information_constellation_tv.setText(constellationStr);
    }
    //为图片控件绑定图片的方法
    public void setImageToAvatar(String avatarStr) {
        // Stores the URL that submit sends and loads it into the avatar with a placeholder image.
        avatarUrl = avatarStr;
        LoadImageUtils.glideLoadNetWorkImage(getContext(),
                editor_information_fragment_avatar_iv, avatarUrl,
                R.drawable.place_holder_figure);
    }
    //为昵称控件绑定数据的方法
    public void setStrToNickName(String nickNameStr) {
        nickName = nickNameStr;
        editor_information_fragment_nickname_et.setText(nickNameStr);
    }
    //判断sex的情况，并进行单选框的默认勾选
    public void sexJudgmentMethod(String sexStr) {
        // Only exact "M" or "F" select a button; any other non-empty value leaves the radios and
        // sex as they are.
        if (CommonUtil.notEmpty(sexStr)) {
            if (sexStr.equals("M")) {
                selectMaleRb();
            } else if (sexStr.equals("F")) {
                selectFemaleRb();
            }
        } else {
            //性别为空时默认为男
            SPUtils.saveString(getActivity(), VarChar.SEX_KEY, "M");
            selectMaleRb();
        }
    }
    //设置昵称可以编辑
    public void setNickNameCanEditor() {
        LogUtils.erro("昵称可以编辑");
        setNickNameIfEditedMethod(true);
        //设置光标默认跳到尾巴的地方
        editor_information_fragment_nickname_et.setSelection(editor_information_fragment_nickname_et.getText().length());

        // Focus is requested before the keyboard is forced open, so typing goes into the nickname
        // field.
        displayTheSoftKetboard();
    }
    //设置昵称不可以编辑
    public void setNickNameNotCanEditor() {
        LogUtils.erro("昵称不可以编辑");
        setNickNameIfEditedMethod(false);
        hideTheSoftKeyboard();
    }
    //提交修改信息错误的处理方法
    public void submitModifyInformationError(String errorMessage) {
        LogUtils.erro(errorMessage);
    }
    //提交个人信息成功
    public void submitModifyInformationSuccessful(OldBaseBean oldBaseBean) {
        Activity activity = getActivity();
        if (activity != null){
            // Only written after the server accepts, so the cache shows what was really saved; a
            // null avatarUrl is written as the text "null" by this concatenation.
            SPUtils.saveString(getActivity(), VarChar.AVATAR_KEY,"" +avatarUrl);
            SPUtils.saveString(getActivity(), VarChar.NICKNAME_KEY,nickName);
            SPUtils.saveString(getActivity(), VarChar.SEX_KEY,sex);
            SPUtils.saveString(getActivity(), VarChar.BIRTHDAY_KEY,birthday);
            SPUtils.saveString(getActivity(), VarChar.CONSTELLATION_KEY,constellation);
            // Province and city are stored as one string, matching the value sent in
            // PARAM_CITY_KEY.
            SPUtils.saveString(getActivity(), VarChar.REGION_KEY,regionProvince + regionCity);
            SPUtils.saveString(getActivity(), VarChar.DAIDAI_TAGS,tags);
            // The activity is closed only after this task check answers, in handleResult or
            // handleError.
            requestTaskIfComplete();
        }
    }

    /**
     * 判断任务是否完成
     */
    private void requestTaskIfComplete() {
        // Results come back to handleResult and handleError of this fragment; handleResult acts
        // only on what == 1.
        RequestSpecificTaskHttp mRequestSpecificTaskHttp = new RequestSpecificTaskHttp(this,1);
        mRequestSpecificTaskHttp.setChildId(String.valueOf(SPUtils.getLong(getContext(), VarChar.CHILD_ID_KEY)));
        mRequestSpecificTaskHttp.setToken(SPUtils.getString(getContext(), VarChar.TOKEN_KEY));
        mRequestSpecificTaskHttp.setType(1);
        mRequestSpecificTaskHttp.post(false);
    }

    //请求标签成功后展示的方法
    public void requestDaidaiTagsSuccessful(DaidaiTagsBean daidaiTagsBean) {
        LogUtils.erro("数据返回成功：展示在页面上！");
        // The tag list is kept because submit turns selected positions back into tag text by
        // index.
        daidaiTaglist = daidaiTagsBean.getMap();
        mDaiDaiTagsAdapter = new DaiDaiTagsAdapter(getActivity(),
                daidaiTaglist);
        editor_information_taglayout.setAdapter(mDaiDaiTagsAdapter);
        // The adapter must exist before this call, because setDaidaiTagsSelectedState hands the
        // selection to it.
        mEditorInformationFragmentPresenter.setDaidaiTagsSelectedState(daidaiTaglist);
    }

    //为添加的标签设置默认的选中状态
    public void setDaidaiTagsSelectedState(Set<Integer> selectedSet) {
        // Marks the stored tags as chosen in the flow layout once the presenter has matched them
        // to positions.
        mDaiDaiTagsAdapter.setSelectedList(selectedSet);
    }

    //请求标签失败的处理方法
    public void requestDaidaiTagsError(String errorStr) {
        LogUtils.erro("获取呆呆标签数据失败返回：" + errorStr);
    }
    //设置选择器的背景方法
    private void setSelectBackground(RelativeLayout rl) {
        rl.setBackgroundResource(R.drawable.rounded_corners_clickbtn_background);
    }
    //设置昵称是否可以编辑
    private void setNickNameIfEditedMethod(boolean ifEdited) {
        editor_information_fragment_nickname_et.setFocusableInTouchMode(ifEdited);
        editor_information_fragment_nickname_et.setFocusable(ifEdited);
        // Focus is requested in both modes: when editing is turned off the field is no longer
        // focusable, so the request does not place a cursor there.
        editor_information_fragment_nickname_et.requestFocus();
    }
    /**
     * 显示软键盘方法
     */
    private void displayTheSoftKetboard() {
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService
                (getActivity().INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, which
        // hideTheSoftKeyboard does.
        mInputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }
    /**
     * 隐藏软键盘的方法
     */
    private void hideTheSoftKeyboard() {
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService
                (getActivity().INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(getActivity().getWindow()
                .getDecorView().getWindowToken(), 0);
    }

    //选中男单机按钮
    private void selectMaleRb() {
        // Sets the field before checking the buttons so sex is right even if the group listener
        // does not run.
        sex = "M";
        editor_information_fragment_male_rb.setChecked(true);
        editor_information_fragment_female_rb.setChecked(false);
    }
    //选中女单机按钮
    private void selectFemaleRb() {
        sex = "F";
        editor_information_fragment_female_rb.setChecked(true);
        editor_information_fragment_male_rb.setChecked(false);
    }
    //提交个人信息的操作
    private void submitInformationOperating() {
        MobclickAgent.onEvent(getActivity(), SUBMIT_MINE_INFO);
        // Surrounding spaces are trimmed before the checks, so a name of only spaces counts as
        // empty.
        nickName = editor_information_fragment_nickname_et.getText().toString().trim();
        if (CommonUtil.notEmpty(nickName) == false) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "请输入昵称！");
            return;
        }
        // Up to 15 characters pass; a 16-character name is rejected with a toast and nothing is
        // sent.
        if (nickName.length() > 15) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "昵称字符不能超过15个字符！");
            return;
        }
        //参数的判断
        paramsSentencedMethod();
        // A LinkedHashMap keeps the parameters in insertion order, the same order used to build
        // the sign.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("childId", SPUtils.getLong(getActivity(), VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getActivity(), VarChar.TOKEN_KEY));
        params.put(VarChar.PARAM_ICON_KEY, avatarUrl);
        params.put(VarChar.PARAM_NAME_KEY, nickName);
        params.put(VarChar.PARAM_SEX_KEY, sex);
        params.put(VarChar.PARAM_BIRTHDAY_KEY, birthday);
        params.put(VarChar.PARAM_CONSTELLATION_KEY, constellation);
        // Province and city are joined with no separator, the same value saved to REGION_KEY after
        // success.
        params.put(VarChar.PARAM_CITY_KEY, regionProvince + regionCity);
        params.put(VarChar.PARAM_TAG_KEY, tags);

        // The sign covers childId, token and every submitted field in the same order as params, so
        // a field added to params also needs to be added here.
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getActivity(),
                        VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getActivity(),VarChar.TOKEN_KEY),avatarUrl,nickName,sex,birthday,
                constellation, regionProvince + regionCity, tags);

        String url = AppConfig.Network.URL_SUBMITINFORMATION.replace("sign", sign);
        LogUtils.erro("请求的链接：" + url);
        // Success comes back through submitModifyInformationSuccessful, failure through
        // submitModifyInformationError.
        mEditorInformationFragmentPresenter.modifyThePersonalInformation(url, params, OldBaseBean.class);
    }
    //上传信息的参数校验
    private void paramsSentencedMethod() {
        if (CommonUtil.notEmpty(avatarUrl) == false) {
            // Unset values become "" so neither the params nor the sign carry null; sex falls back
            // to "M" instead.
            avatarUrl = "";
        }
        if (CommonUtil.notEmpty(sex) == false) {
            sex = "M";
        }
        if (CommonUtil.notEmpty(birthday) == false) {
            birthday = "";
        }
        if (CommonUtil.notEmpty(constellation) == false) {
            constellation = "";
        }
        // Cleared first so a second submit does not append to the previous tag text.
        tags = "";
        Set<Integer> set = editor_information_taglayout.getSelectedList();
        for (Integer intetegr : set) {
            if (intetegr >= 0) {
                // Each tag is put in front of the text built so far, so positions visited as 0
                // then 2 over tags A, B, C give "C|A|", with a trailing pipe.
                tags = daidaiTaglist.get(intetegr) + "|" + tags;
                LogUtils.erro("TAGS:" + tags);
            } else {
                LogUtils.erro("数据不存在！");
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editor_information_fragment_birthday_rl:
                //与P层的交互，让生日时间显示器显示出来
                LogUtils.erro("生日选择器弹出");
                // The view that was clicked is passed on as the anchor for showing the picker.
                mEditorInformationFragmentPresenter.showTimePv(v);
                break;
            case R.id.editor_information_fragment_region_rl:
                //与P层的交互，让地区显示器显示出来
                LogUtils.erro("城市选择器弹出");
                mEditorInformationFragmentPresenter.showRegionPv(v);
                break;
            case R.id.editor_information_fragment_nicknameifedited_iv:
                LogUtils.erro("昵称是否可以编辑");
                //与P层的交互，让昵称是否可以编辑
                mEditorInformationFragmentPresenter.setNickNameIfEdited(SPUtils.getBoolean(getContext(), VarChar.NICKNAME_IF_EDITED));
                break;
            case R.id.editor_information_fragment_submit_rl:
                LogUtils.erro("提交个人信息");
                //数据封装到Map集合里面并进行网络请求
                submitInformationOperating();
                break;
            case R.id.editor_information_fragment_avatar_iv:
                // A tap on the avatar starts the permission, pick, crop and upload chain.
                setPermissionsOperation();
                break;
            default:
                break;
        }
    }
    private void setPermissionsOperation() {
        // With both storage permissions the picker opens at once; otherwise the request below
        // leads to onRequestPermissionsResult.
        if (isAllGranted){
            pickImageViewMethod();
        }else {
            // 由 Fragment 请求，结果才回到本 Fragment 的 onRequestPermissionsResult
            requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            PERMISSION_REQUEST_CODE);
        }
    }
    public void initializeAliyunOss(final AliyunOssDataBean bean) {
        //该类为使用STS鉴权模式
        OSSCredentialProvider credetialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                // The token is built from the bean passed here each time the SDK asks, so it
                // carries the values received at initialisation.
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

        // The application context is used so the client is not tied to this activity's lifetime.
        oss = new OSSClient(getActivity().getApplicationContext(), AppConfig.Network.OSS_ENDPOINT, credetialProvider, conf);
    }
    @Override
    public void handleStart(int what) {

    }
    @Override
    public void handleResult(String result, int what) {
        // Only the task-check response is handled; a bonus toast shows only for a parsed result
        // that is ok with status 1.
        if (what == 1) {
            LogUtils.erro("首次："+result);
            TaskSpecificBean mTaskSpecificBean = JsonHelperUtils.parseObject(
                    result, TaskSpecificBean.class);
            if (CommonUtil.notEmpty(mTaskSpecificBean)) {
                if (mTaskSpecificBean.ok()) {
                    if (mTaskSpecificBean.getResult().getStatus() == 1) {
                        ToastUtils.getInstance().taskCompleteToast(getContext(),
                                "新手任务",
                                "完善呆呆信息库",
                                "+"+mTaskSpecificBean.getResult().getBonus());
                    }
                }
            }
            //关闭当前界面
            FragmentActivity activity = getActivity();
            // The activity is closed whether or not a bonus was shown, ending the submit flow.
            if (activity != null){
                activity.finish();
            }
        }
    }
    @Override
    public void handleFinish(int what) {

    }
    @Override
    public void handleError(int what) {
        // Any error closes the page, as a result does.
        FragmentActivity activity = getActivity();
        if (activity != null){
            activity.finish();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A local flag shadows the field; the field keeps its old value until the next
            // onResume.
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
    private void pickImageViewMethod() {
        // Single mode returns at most one path, which onActivityResult reads from index 0.
        MultiImageSelector.create()
                .showCamera(true) // 是否显示相机
                .single()  // 单选模式
                .start(this, REQUEST_IMAGE_CODE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Cancelled or failed picker and crop results are only logged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case REQUEST_IMAGE_CODE:

                    // The library puts the chosen path in an ArrayList; the first entry is the one
                    // picked image.
                    ArrayList<String> path = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                    String filePath = path.get(0);
                    Uri source = Uri.fromFile(new File(filePath));
                    // The crop writes to one fixed file in the cache directory, replacing the
                    // previous crop each time.
                    Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "cropped"));
                    // The crop result returns under Crop.REQUEST_CROP and is handled by
                    // handleCrop.
                    startActivityForResult(Crop.of(source, destination).asSquare().getIntent(getContext()), Crop.REQUEST_CROP);
                    break;
                case Crop.REQUEST_CROP:
                    handleCrop(resultCode, data);
                    break;
                default:
                    break;
            }
        }else {
            LogUtils.erro("resultCode失败！");
        }
    }

    private void handleCrop(int resultCode, Intent result) {
        // The crop output URI is turned into a filesystem path, which is what the upload needs.
        Uri imageUri = Crop.getOutput(result);
        String realFilePath = PhotoUtils.getRealFilePath(getContext(), imageUri);
        constructorUploadFileEnvironment(realFilePath);
    }
    private void constructorUploadFileEnvironment(String type){
        // Time plus a random int makes each object name unique; the int can be negative, so time
        // 1000 and -5 give "daydayimg_android1000-5".
        final String fileName = "daydayimg_android" + System.currentTimeMillis() + new Random().nextInt();
        //构造上传所需的环境
        PutObjectRequest put = new PutObjectRequest("ddup-app-pic", fileName, type);
        // Without a client the credentials are requested again and this image is not uploaded; the
        // user has to pick again once they arrive.
        if (oss == null) {
            LogUtils.erro("OSS未初始化");
            configRequestAliyunOssCertificationDataParams();
            return;
        }
        //开始异步上传请求
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is built from the endpoint, bucket and object name, not taken
                // from the result.
                String url = AppConfig.Network.OSS_ENDPOINT + "/ddup-app-pic/" + fileName;
                LogUtils.erro("上传后的图片url:" + url);
                // Only the field is changed; the server gets the new avatar on the next submit.
                avatarUrl = url;
                // The upload callback may arrive after the fragment is detached, so the image is
                // only loaded while a context exists.
                if (getContext() != null) {

                    //子线程切换到主线程
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadImageUtils.glideLoadNetWorkImage(getContext(),
                                    editor_information_fragment_avatar_iv, avatarUrl,
                                    R.drawable.place_holder_figure);
                        }
                    });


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
            }
        });
    }
    //设置单选框按钮的监听器
    private class SexRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Keeps sex in step with the user's taps; submit sends this value.
            switch (checkedId) {
                case R.id.editor_information_fragment_female_rb:
                    sex = "F";
                    break;
                case R.id.editor_information_fragment_male_rb:
                    sex = "M";
                    break;
                default:
                    break;
            }
        }
    }


}
