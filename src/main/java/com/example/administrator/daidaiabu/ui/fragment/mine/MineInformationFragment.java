/*
 * Shows the signed-in child's profile (nickname, invite code, creation time, avatar, sex,
 * birthday, constellation, region and tags) read from SharedPreferences through SPUtils, and also
 * answers incoming robot chat requests. bindSuccessView finds the views, then sets the title,
 * builds the share dialog and wires clicks. onResume reloads the profile from preferences each
 * time. While the fragment is started, EventBus delivers ChatEvent objects to onChatEvent; it
 * drives a confirm dialog and a 15-second Handler timeout, and each outcome is sent to the sender
 * as an EMMessage and reported through the injected presenter.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.adapter.fragment.mine.InformationDaidaiTagsAdapter;
import com.example.administrator.daidaiabu.bean.fragment.robot.ChatEvent;
import com.example.administrator.daidaiabu.bean.fragment.robot.SaveUserChatStatusBean;
import com.example.administrator.daidaiabu.dagger.component.fragment.mine.DaggerMineInformationFragmentComponent;
import com.example.administrator.daidaiabu.dagger.module.fragment.mine.MineInformationFragmentModule;
import com.example.administrator.daidaiabu.interfaces.fragment.mine.ShareResultsCallBackInterface;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MineInformationFragmentPresenter;
import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.ui.view.dialog.ShareOperationDialog;
import com.example.administrator.daidaiabu.ui.view.robot.SureToChatDialog;
import com.example.administrator.daidaiabu.utils.APPUtils;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.StringUtils;
import com.example.administrator.daidaiabu.utils.TextViewUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineInformationFragment extends BaseFragment implements ShareResultsCallBackInterface, View.OnClickListener {


    /**
     * Set by Dagger when initView builds the component and calls inject(this); it must be assigned
     * before sendChatStatus runs, which uses it without a null check.
     */
    @Inject
    public MineInformationFragmentPresenter mMineInformationFragmentPresenter;
    private TextView mTitleTv;
    private ImageView mBackImg;
    private RelativeLayout mTitlebarRl;
    private ImageView mRightIcon;
    private CircleImageView mInformationActivityHeadportraitImg;
    private LinearLayout mInformationActivityLl;
    private LinearLayout mInformationActivityBasicmessageLl;
    private LinearLayout mInformationActivityInformationLl;
    private TextView mInformationActivityProducersTv;
    private TextView information_activity_nickname_tv;
    private TextView information_activity_myinvitecode_tv;
    private TextView information_activity_createtime_tv;
    private TextView information_activity_sex_tv;
    private TextView information_activity_birthday_tv;
    private TextView information_activity_constellation_tv;
    private TextView information_activity_region_tv;
    private TagFlowLayout information_activity_tags_tfl;
    private InformationDaidaiTagsAdapter mInformationDaidaiTagsAdapter;
    private List<String> daidaiTagsList = new ArrayList<>();
    private Button mInformationActivityEditorBtn;
    /**
     * Page name passed to MobclickAgent onPageStart and onPageEnd, so the same value must be used
     * in both calls.
     */
    private String PAGE_NAME = "我的信息库";
    /**
     * Analytics event id sent when the edit button is tapped.
     */
    private String MINE_INFORMATION_ENTER_SUBMIT_INFO_PAGE = "ddxxkdjbj";
    private ShareOperationDialog mShareOperationDialog;
    /**
     * Analytics event id sent when the share icon is tapped.
     */
    private String MINE_INFO_SHARE_OPERATION = "ddxxkdjfx";
    /**
     * Built on the first chat request and reused after that, so its listener is attached only
     * once.
     */
    private SureToChatDialog mSureToChatDialog;
    /**
     * Created in initView and used to schedule the 15-second auto-decline; onDestroy clears it so
     * the pending runnable cannot fire after the fragment is gone.
     */
    private Handler mMineInformationHandler;
    /**
     * Message and sender of the latest ChatEvent; the dialog buttons, the timeout and the send
     * methods all read these shared values, so a newer event replaces the target of any pending
     * reply.
     */
    private String mChatMessage;
    private String mChatFrom;
    /**
     * Set to true on accept and to false on cancel or in initView; once true, a later request only
     * dismisses the dialog.
     */
    private boolean mIsAcceptChat;

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
        // Reloading on every resume means values changed while this page was hidden appear as soon
        // as it returns.
        setBaseUserMessage();
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected View bindSuccessView() {
        // Inflated with a null parent, so layout params from a container are not applied to the
        // root.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.information_activity, null);
        initView(view);
        // Must run after initView, because it uses mTitleTv, mRightIcon and the click targets that
        // initView assigns.
        logicalProcessing();
        return view;
    }


    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so chat requests reach this fragment
        // only while it is visible.
        EventBus.getDefault().register(this);
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        if (mMineInformationHandler != null) {
            // Removes the pending auto-decline runnable so it cannot touch the dialog or send
            // messages after destroy.
            mMineInformationHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent chatEvent) {
        // requestChatStr must not be null, because a switch on a null String throws
        // NullPointerException.
        if (chatEvent != null) {
            // Sender and message are stored before the switch, so even events that are only logged
            // replace the stored sender.
            mChatMessage = chatEvent.getMessage();
            mChatFrom = chatEvent.getFrom();
            String requestChatStr = chatEvent.getRequestChatStr();
            switch (requestChatStr) {
                case "ddup_请求聊天":
                    showReceiveDialogChat();
                    break;
                default:
                    LogUtils.debug("Live2D App", "/onChatEvent/其他情况");
            }
        }
    }

    /**
     * 显示接收到聊天请求的弹窗
     */
    private void showReceiveDialogChat() {
        // On the first request this branch only creates and wires the dialog; the show-and-timeout
        // branch below runs only when the dialog already exists.
        if (mSureToChatDialog == null) {
            mSureToChatDialog = new SureToChatDialog(getActivity(), false);
            mSureToChatDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSureToChatDialog.setOnEventListener(new SureToChatDialog.OnEventListener() {
                @Override
                public void onSure() {
                    // Accept path: report status "0", mark the request as accepted, send the
                    // accept signal, then open MainActivity with the chat message and sender in a
                    // Bundle under the key "bundle".
                    sendChatStatus("0");
                    mIsAcceptChat = true;
                    // A single space is sent as the body; the receiver learns the answer from the
                    // requestChatStr attribute.
                    String message = " ";
                    sendAcceptMessage(message);
                    Bundle bundle = new Bundle();
                    bundle.putString("robotChatCall", "robotChat");
                    bundle.putString("chatMessage", mChatMessage);
                    bundle.putString("chatFrom", mChatFrom);
                    Intent mainIntent = new Intent(getActivity(), MainActivity.class);
                    mainIntent.putExtra("bundle", bundle);
                    BaseActivity.startAct(getActivity(), mainIntent);
                }

                @Override
                public void onCancel() {
                    // Cancels the pending timeout first, so a manual decline is not followed 15
                    // seconds later by a second decline with status "3".
                    mMineInformationHandler.removeCallbacksAndMessages(null);
                    sendChatStatus("2");
                    mIsAcceptChat = false;
                    String message = " ";
                    sendDeniedMessage(message);
                }
            });
        } else {
            // A new request while not yet accepted shows the dialog and restarts the 15000 ms
            // (1000 * 15) timer; clearing the Handler first keeps only one timer pending.
            if (!mIsAcceptChat) {
                mSureToChatDialog.show();
                mMineInformationHandler.removeCallbacksAndMessages(null);
                mMineInformationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the timer fires, since the user may have accepted
                        // during the 15 seconds.
                        if (!mIsAcceptChat) {
                            String message = " ";
                            sendDeniedMessage(message);
                            mSureToChatDialog.dismiss();
                            sendChatStatus("3");
                        }
                    }
                }, 1000 * 15);
            } else {
                // Once a chat has been accepted, further requests are not offered again, and an
                // open dialog is closed.
                mSureToChatDialog.dismiss();
            }
        }
    }

    /**
     * 发送同意聊天的消息
     */
    private void sendAcceptMessage(String message) {
        // Addressed to mChatFrom, the sender of the latest ChatEvent; the attribute value is what
        // marks this as an acceptance.
        EMMessage emMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        emMessage.setAttribute("requestChatStr", "ddup_同意开始聊天");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    /**
     * 发送拒绝聊天的消息
     */
    private void sendDeniedMessage(String message) {
        // Same shape as sendAcceptMessage, but the attribute marks the reply as a refusal; it is
        // used by both the cancel button and the timeout.
        EMMessage emMessage = EMMessage.createTxtSendMessage(message, mChatFrom);
        emMessage.setAttribute("requestChatStr", "ddup_拒绝开始聊天");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    /**
     * Uploads the chat outcome: "0" from accept, "2" from cancel and "3" from the timeout. It
     * returns without sending when the fragment is detached or there is no sender.
     */
    private void sendChatStatus(String status) {
        if (getActivity() == null) {
            return;
        }
        // The stored child id is read as a long, turned into a String and used as both childId and
        // user.
        String user = String.valueOf(SPUtils.getLong(getActivity(), AppConfig.VarChar.CHILD_ID_KEY));
        String userAccept = mChatFrom;
        String childId = user;
        String token = SPUtils.getString(getActivity(), AppConfig.VarChar.TOKEN_KEY);
        if (TextUtils.isEmpty(mChatFrom)) {
            return;
        }
        mMineInformationFragmentPresenter.sendChatStatus(childId, token,
                status, user, userAccept);
    }


    /**
     * Public result callback for the status upload that only logs the bean.
     */
    public void onSaveUserChatStatusSuccess(SaveUserChatStatusBean saveUserChatStatusBean) {
        LogUtils.debug("Live2D App", "/onSaveUserChatStatusSuccess/saveUserChatStatusBean: " + saveUserChatStatusBean);
    }

    public void onSaveUserChatStatusFailed(String message) {
        LogUtils.debug("Live2D App", "/onSaveUserChatStatusFailed/message: " + message);
        // A toast is shown only when APPUtils reports the device offline; other failures are only
        // logged.
        if (!APPUtils.isOnline(getActivity())) {
            ToastUtils.getInstance().daidaiToastStyleD(getActivity(), "网络连接失败");
        }
    }

    public void onSaveUserChatStatusComplete() {
        LogUtils.debug("Live2D App", "/onSaveUserChatStatusComplete");
    }
    
    private void initView(View view) {
        // Resets acceptance state each time the view is built, so a recreated view starts able to
        // show new requests.
        mIsAcceptChat = false;
        mMineInformationHandler = new Handler();
        // Injection happens here, before logicalProcessing and before any chat event can call
        // sendChatStatus.
        DaggerMineInformationFragmentComponent.builder().mineInformationFragmentModule(new MineInformationFragmentModule(this)).build().inject(this);
        /* 初始化控件 */
        mBackImg = (ImageView) view.findViewById(R.id.back_img);
        mTitleTv = (TextView) view.findViewById(R.id.tv_main_title);
        mRightIcon = (ImageView) view.findViewById(R.id.right_icon);
        mTitlebarRl = (RelativeLayout) view.findViewById(R.id.title_bar_rl);
        mInformationActivityHeadportraitImg = (CircleImageView) view.findViewById(R.id.information_activity_headportrait_img);
        mInformationActivityLl = (LinearLayout) view.findViewById(R.id.information_activity_ll);
        mInformationActivityBasicmessageLl = (LinearLayout) view.findViewById(R.id.information_activity_basicmessage_ll);
        mInformationActivityInformationLl = (LinearLayout) view.findViewById(R.id.information_activity_information_ll);
        mInformationActivityProducersTv = (TextView) view.findViewById(R.id.information_activity_producers_tv);
        mInformationActivityEditorBtn = (Button) view.findViewById(R.id.information_activity_editor_btn);
        information_activity_nickname_tv = (TextView)view.findViewById(R.id.information_activity_nickname_tv);
        information_activity_myinvitecode_tv = (TextView)view.findViewById(R.id.information_activity_myinvitecode_tv);
        information_activity_createtime_tv = (TextView)view.findViewById(R.id.information_activity_createtime_tv);
        information_activity_sex_tv = (TextView)view.findViewById(R.id.information_activity_sex_tv);
        information_activity_birthday_tv = (TextView)view.findViewById(R.id.information_activity_birthday_tv);
        information_activity_constellation_tv = (TextView)view.findViewById(R.id.information_activity_constellation_tv);
        information_activity_region_tv = (TextView)view.findViewById(R.id.information_activity_region_tv);
        information_activity_tags_tfl = (TagFlowLayout)view.findViewById(R.id.information_activity_tags_tfl);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    /**
     * 逻辑处理
     */
    private void logicalProcessing() {
        // Runs once per view creation; unlike setBaseUserMessage it is not repeated on resume.
        mTitleTv.setText("我的呆呆信息库");
        mRightIcon.setImageResource(R.drawable.information_share_icon);
        settingDialog();
        setOnClickListenerMethod();
    }

    /**
     * Each optional field follows the same rule: a non-empty preference value is shown with the
     * coloured icon, and an empty one shows "未填写" with the gray icon.
     */
    private void setBaseUserMessage() {
        /* 通过全局变量加载用户基本信息 */
        information_activity_nickname_tv.setText(SPUtils.getString(this.getContext(), AppConfig.VarChar.NICKNAME_KEY));
        information_activity_myinvitecode_tv.setText(SPUtils.getString(this.getContext(), AppConfig.VarChar.MYGUIDE_KEY));
        information_activity_createtime_tv.setText(SPUtils.getString(this.getContext(), AppConfig.VarChar.CREATETIME_KEY));

		/* 用户头像 */
        LoadImageUtils.glideLoadNetWorkImage(this.getContext(), mInformationActivityHeadportraitImg, SPUtils.getString(this.getContext(), AppConfig.VarChar.AVATAR_KEY), R.drawable.place_holder_figure);
		/* 性别 */
        if (CommonUtil.notEmpty(SPUtils.getString(this.getContext(), AppConfig.VarChar.SEX_KEY))) {
            // A value other than "M" or "F" leaves the previous text in place but still gets the
            // filled colour and icon.
            if (SPUtils.getString(this.getContext(), AppConfig.VarChar.SEX_KEY).equals("M")) {
                information_activity_sex_tv.setText("男孩纸");
            } else if (SPUtils.getString(this.getContext(), AppConfig.VarChar.SEX_KEY).equals("F")) {
                information_activity_sex_tv.setText("女孩纸");
            }
            setFillInMessageColor(information_activity_sex_tv);
            TextViewUtils.switchDrawToTop(getActivity(), R.drawable.gender_icon, information_activity_sex_tv);
        } else {
            information_activity_sex_tv.setText("未填写");
            setDidNotFillInMessageColor(information_activity_sex_tv);
            TextViewUtils.switchDrawToTop(getActivity(), R.drawable.gender_gray_icon, information_activity_sex_tv);
        }
		/* 出生日期 */
        if (CommonUtil.notEmpty(SPUtils.getString(this.getContext(), AppConfig.VarChar.BIRTHDAY_KEY))) {
            information_activity_birthday_tv.setText(SPUtils.getString(this.getContext(), AppConfig.VarChar.BIRTHDAY_KEY));
            setFillInMessageColor(information_activity_birthday_tv);
            TextViewUtils.switchDrawToTop(getActivity(), R.drawable.birthday_icon, information_activity_birthday_tv);
        } else {
            information_activity_birthday_tv.setText("未填写");
            setDidNotFillInMessageColor(information_activity_birthday_tv);
            TextViewUtils.switchDrawToTop(getActivity(), R.drawable.birthday_gray_icon, information_activity_birthday_tv);
        }
		/* 星座 */
        if (CommonUtil.notEmpty(SPUtils.getString(this.getContext(), AppConfig.VarChar.CONSTELLATION_KEY))) {
            information_activity_constellation_tv.setText(SPUtils.getString(this.getContext(), AppConfig.VarChar.CONSTELLATION_KEY));
            setFillInMessageColor(information_activity_constellation_tv);
            TextViewUtils.switchDrawToTop(getActivity(), R.drawable.constellation_icon, information_activity_constellation_tv);
        } else {
            information_activity_constellation_tv.setText("未填写");
            setDidNotFillInMessageColor(information_activity_constellation_tv);
            TextViewUtils.switchDrawToTop(getActivity(), R.drawable.constellation_gray_icon, information_activity_constellation_tv);
        }
		/* 地区 */
        if (CommonUtil.notEmpty(SPUtils.getString(this.getContext(), AppConfig.VarChar.REGION_KEY))) {
            //noinspection ConstantConditions
            information_activity_region_tv.setText(StringUtils.interceptionString(SPUtils.getString(this.getContext(), AppConfig.VarChar.REGION_KEY), 5, "..."));
            setFillInMessageColor(information_activity_region_tv);
            TextViewUtils.switchDrawToTop(getActivity(), R.drawable.city_icon, information_activity_region_tv);
        } else {
            information_activity_region_tv.setText("未填写");
            setDidNotFillInMessageColor(information_activity_region_tv);
            TextViewUtils.switchDrawToTop(getActivity(), R.drawable.city_gray_icon, information_activity_region_tv);
        }
		/* 标签 */
        String daidaiTags = SPUtils.getString(getContext(), AppConfig.VarChar.DAIDAI_TAGS);
        // The "\\|" pattern matches a literal pipe character, because an unescaped | means
        // alternation in a regex.
        String[] daidaiTagsArray = StringUtils.specialCharacterSegmentationString(daidaiTags, "\\|");
        if (CommonUtil.notEmpty(daidaiTagsArray)) {
            // Replaces the list on each resume with a fixed-size list backed by the array, and a
            // new adapter is built from it.
            daidaiTagsList = Arrays.asList(daidaiTagsArray);
            boolean daidaiTagsResidue = CommonUtil.notEmpty(daidaiTagsList);
            // The list is checked separately from the array; the tag layout is hidden when either
            // check fails, so an old adapter stays attached but unseen.
            if (daidaiTagsResidue) {
                mInformationDaidaiTagsAdapter = new InformationDaidaiTagsAdapter(daidaiTagsList, getActivity());
                information_activity_tags_tfl.setAdapter(mInformationDaidaiTagsAdapter);
                information_activity_tags_tfl.setVisibility(View.VISIBLE);
            } else {
                information_activity_tags_tfl.setVisibility(View.GONE);
            }
        } else {
            information_activity_tags_tfl.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the text colour for empty fields; the parameter name is used for every field, not only
     * sex.
     */
    private void setDidNotFillInMessageColor(TextView informationActivitySexTv) {
        informationActivitySexTv.setTextColor(getActivity().getResources().getColor(R.color.textViewColor));
    }

    private void setFillInMessageColor(TextView informationActivitySexTv) {
        informationActivitySexTv.setTextColor(getActivity().getResources().getColor(R.color.textViewColor));
    }

    /**
     * 设置点击事件监听器的方法
     */
    private void setOnClickListenerMethod() {
        // Only these three views get this fragment as their click listener, so onClick handles
        // just their ids.
        mBackImg.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
        mInformationActivityEditorBtn.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // Closes the whole host activity, not only this fragment.
                getActivity().finish();
                break;
            case R.id.information_activity_editor_btn:
                LogUtils.erro("跳转到修改呆呆编辑页");
                MobclickAgent.onEvent(getActivity(), MINE_INFORMATION_ENTER_SUBMIT_INFO_PAGE);
                // Opens the edit screen inside ThirdActivity; on return, onResume reloads the
                // displayed profile.
                indexFragment("EditorInformationFragment");
                break;
            case R.id.right_icon:
                MobclickAgent.onEvent(getActivity(), MINE_INFO_SHARE_OPERATION);
                // Shows the dialog built once in settingDialog, so its title, avatar and link use
                // the preferences as they were when the view was created.
                mShareOperationDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到Fragment页面
     *
     * @param intoFragmentName Fragment名称
     */
    private void indexFragment(String intoFragmentName) {
        // ThirdActivity gets the target fragment name under "FragmentName" inside a Bundle stored
        // as the "FragmentInfo" extra; both keys must match what ThirdActivity reads.
        Intent thirdIntoFragment = new Intent(getActivity(), ThirdActivity.class);
        Bundle RegisterFragmentBundle = new Bundle();
        RegisterFragmentBundle.putString("FragmentName", intoFragmentName);
        thirdIntoFragment.putExtra("FragmentInfo", RegisterFragmentBundle);
        ThirdActivity.startShowActivity(getContext(), thirdIntoFragment);
    }

    @Override
    public void shareError(String error) {
        LogUtils.erro("分享错误返回：" + error);
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "分享失败，再试试~");
    }

    @Override
    public void shareSuccessful(String success) {
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "分享成功，可把我牛B坏了！");
    }

    private void settingDialog() {
        // The dialog gets this fragment as its share-result callback and cannot be cancelled by
        // back or outside taps.
        mShareOperationDialog = new ShareOperationDialog(this.getContext(), getActivity(), this, false);
        mShareOperationDialog.setCancelable(false);

        mShareOperationDialog.setSHARE_TYPE(2);

        mShareOperationDialog.setNetworkImage(SPUtils.getString(this.getContext(), AppConfig.VarChar.AVATAR_KEY));
        // Puts the nickname in the title when one is stored, otherwise uses a generic title.
        if (CommonUtil.notEmpty(SPUtils.getString(this.getContext(), AppConfig.VarChar.NICKNAME_KEY))) {
            mShareOperationDialog.setTitleText(SPUtils.getString(this.getContext(), AppConfig.VarChar.NICKNAME_KEY) + "的呆呆星球专属小档案，快和我签订契约吧╮(￣▽￣)╭");
        } else {
            mShareOperationDialog.setTitleText("小主人的呆呆星球专属小档案，快和我签订契约吧╮(￣▽￣)╭");
        }
        mShareOperationDialog.setContentText("我是一枚正在啃呆呆酱的老司机，以后我就是她的人了(╭￣3￣)╭♡");
        // The link is the server base plus a page path, with the stored child id as the childId
        // query parameter; for example, child id 42 gives "...daidaimessage.html?childId=42".
        mShareOperationDialog.setLink(AppConfig.Network.SERVER + "touch/view/daidaimessage.html?childId="
                + SPUtils.getLong(this.getContext(), AppConfig.VarChar.CHILD_ID_KEY));  // 分享连接
        mShareOperationDialog.createDialog(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
