/*
 * Shows the signed-in user's own avatar, nickname and invite code read from SPUtils, and lets them
 * enter a friend's invite code once. bindSuccessView creates the presenter, finds the views and
 * then runs logicalOperations, which wires the listeners and fills the page. The presenter answers
 * through submitGayGuideSuccessful/Error and requestLeadBaseInfoSuccessful/Error. The GUIDE_KEY
 * value in SPUtils decides the layout: "0" shows the entry form, and any other value fetches the
 * lead person's details and swaps to the after-filling panel. A successful submit writes the
 * entered code into GUIDE_KEY before fetching the lead, so later visits skip the form.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.bean.fragment.mine.LeadInformationBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.InviteGayFriendsFragmentImp;
import com.example.administrator.daidaiabu.presenter.fragment.mine.InviteGayFriendsFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 邀请JI友的Fragment页面
 */

public class InviteGayFriendsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * back按钮
     */
    private ImageView backImg;
    /**
     * 标题栏
     */
    private TextView titleTv;
    /**
     * 头像
     */
    private CircleImageView invitegayfriends_head_portrait_iv;
    /**
     * 昵称
     */
    private TextView invitegayfriends_nickname_tv;
    /**
     * 邀请码
     */
    private TextView invitegayfriends_mineinvitecode_tv;
    /**
     * 分享按钮
     */
    private Button invitegayfriends_share_bt;
    /**
     * 填写基友的邀请码
     */
    private EditText invitegayfriends_gayguide_et;
    /**
     * 提交按钮
     */
    private Button invitegayfriends_submit_bt;
    /**
     * 引路人的头像
     */
    private CircleImageView invitegayfriends_headportrait_civ;
    /**
     * 引路人的名字
     */
    private TextView invitegayfriends_leadname_tv;
    /**
     * 引路人的邀请码
     */
    private TextView invitegayfriends_leadinvitecode_tv;
    /**
     * 填写邀请码之后
     */
    private FrameLayout invitegayfriends_afterfillingout_fl;
    /**
     * 填写邀请码之前
     */
    private LinearLayout invitegayfriends_fillintheformer_ll;

    /**
     * 基友的邀请码
     */
    private String gayGuide;

    /*************************************** Presenter ***************************************************/
    private InviteGayFriendsFragmentPresenter mInviteGayFriendsFragmentPresenter;

    /*************************************** 友盟统计 ***************************************************/

    private String PAGE_NAME = "邀请基友";


    /**
     * The presenter is created only when CommonUtil.notEmpty reports none yet, so repeated calls
     * reuse the same instance.
     */
    @Override
    protected View bindSuccessView() {
        /*************************************** Presenter ***************************************************/
        if (!CommonUtil.notEmpty(mInviteGayFriendsFragmentPresenter))
            mInviteGayFriendsFragmentPresenter = new InviteGayFriendsFragmentImp(this);

        /*************************************** 初始化View ***************************************************/
        View view = LayoutInflater.from(getContext()).inflate(R.layout.invite_gay_friends_fragment, null);
        // initView must run before logicalOperations, which reads titleTv, the buttons and both
        // panels assigned there; the reverse order would throw NullPointerException.
        initView(view);
        /*************************************** 逻辑处理操作 ***************************************************/
        logicalOperations();
        return view;
    }


    /**
     * 页面控件初始化
     */
    private void initView(View view) {

        // Each cast must match the view type declared for that id in invite_gay_friends_fragment,
        // otherwise a ClassCastException is thrown here.
        backImg = (ImageView) view.findViewById(R.id.back_img);
        titleTv = (TextView) view.findViewById(R.id.tv_main_title);
        invitegayfriends_head_portrait_iv = (CircleImageView) view.findViewById(R.id.invitegayfriends_head_portrait_iv);
        invitegayfriends_nickname_tv = (TextView) view.findViewById(R.id.invitegayfriends_nickname_tv);
        invitegayfriends_mineinvitecode_tv = (TextView) view.findViewById(R.id.invitegayfriends_mineinvitecode_tv);
        invitegayfriends_share_bt = (Button) view.findViewById(R.id.invitegayfriends_share_bt);
        invitegayfriends_gayguide_et = (EditText) view.findViewById(R.id.invitegayfriends_gayguide_et);
        invitegayfriends_submit_bt = (Button) view.findViewById(R.id.invitegayfriends_submit_bt);
        invitegayfriends_headportrait_civ = (CircleImageView) view.findViewById(R.id.invitegayfriends_headportrait_civ);
        invitegayfriends_leadname_tv = (TextView) view.findViewById(R.id.invitegayfriends_leadname_tv);
        invitegayfriends_leadinvitecode_tv = (TextView) view.findViewById(R.id.invitegayfriends_leadinvitecode_tv);
        invitegayfriends_afterfillingout_fl = (FrameLayout) view.findViewById(R.id.invitegayfriends_afterfillingout_fl);
        invitegayfriends_fillintheformer_ll = (LinearLayout) view.findViewById(R.id.invitegayfriends_fillintheformer_ll);

    }

    /**
     * 把需要显示在页面上的数据 绑定到View上
     */
    @Override
    protected Object bindSuccessData() {
        return "";
    }

    /**
     * 操作逻辑
     */
    private void logicalOperations() {

        titleTv.setText("邀请JI友");
        /**绑定图标的监听事件**/
        bindOnclicklistenerMethod();
        /**显示页面的基础信息**/
        setPageBaseInfo();
    }

    /**
     * 绑定图标的监听事件
     */
    private void bindOnclicklistenerMethod() {
        // Submit starts disabled; only the TextWatcher added in setPageBaseInfo enables it, once
        // the field holds at least one character.
        invitegayfriends_submit_bt.setEnabled(false);
        backImg.setOnClickListener(this);
        invitegayfriends_share_bt.setOnClickListener(this);
        invitegayfriends_submit_bt.setOnClickListener(this);
    }

    /**
     * 显示页面的基础信息
     */
    private void setPageBaseInfo() {
        // The hint is a SpannableString so it can carry one AbsoluteSizeSpan over its whole
        // length; the true argument makes the 11 a dip size rather than pixels.
        SpannableString mSpannableString = new SpannableString("填写基友的邀请码，就算被TA邀请咯~");
        AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan(11, true);
        mSpannableString.setSpan(mAbsoluteSizeSpan, 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        invitegayfriends_gayguide_et.setHint(mSpannableString);
        /**自己的头像**/
        LoadImageUtils.glideLoadNetWorkImage(getContext(), invitegayfriends_head_portrait_iv,
                SPUtils.getString(getContext(), AppConfig.VarChar.AVATAR_KEY),
                R.drawable.place_holder_figure);
        /**名字**/
        invitegayfriends_nickname_tv.setText(SPUtils.getString(getContext(), AppConfig.VarChar.NICKNAME_KEY));
        /**邀请码**/
        invitegayfriends_mineinvitecode_tv.setText("专属邀请码：" + SPUtils.getString(getContext(), AppConfig.VarChar.MYGUIDE_KEY));
        /**判断是否填了基友的邀请码**/
        if (SPUtils.getString(getContext(), AppConfig.VarChar.GUIDE_KEY).equals("0")) {
            // A GUIDE_KEY of "0" means no friend code is recorded yet, so the entry form is shown
            // and the lead panel hidden. Any other value, including the code saved by
            // submitGayGuideSuccessful, goes to requestLeadBaseInfor, whose success handler flips
            // the two panels.
            invitegayfriends_afterfillingout_fl.setVisibility(View.GONE);
            invitegayfriends_fillintheformer_ll.setVisibility(View.VISIBLE);
        } else {
            requestLeadBaseInfor();
        }
        invitegayfriends_gayguide_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "a" gives length 1 and enables the button with the clickable background;
                // deleting back to "" disables it and greys it again. Spaces count too, so "  "
                // enables it and is rejected later by the trim check in
                // submitGayInviteCodeOperation.
                if (s.length() == 0) {
                    invitegayfriends_submit_bt.setBackgroundResource(R.drawable.rounded_corners_unclickbtn_background);
                    invitegayfriends_submit_bt.setEnabled(false);
                } else {
                    invitegayfriends_submit_bt.setBackgroundResource(R.drawable.rounded_corners_clickbtn_background);
                    invitegayfriends_submit_bt.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 提交填写基友的邀请码
     */
    private void submitGayInviteCodeOperation() {

        // The trimmed code goes into the gayGuide field rather than a local because
        // submitGayGuideSuccessful later saves this same value to GUIDE_KEY.
        gayGuide = invitegayfriends_gayguide_et.getText().toString().trim();
        // Catches input the watcher let through but that is empty after trimming, such as only
        // spaces; a toast asks the user to fill in the code and no request is sent.
        if (!CommonUtil.notEmpty(gayGuide)) {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(), "请填写邀请码！");
            return;
        }
        // LinkedHashMap keeps the insertion order childId, guide, token for the request
        // parameters.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put(AppConfig.VarChar.PARAM_GUIDE_KEY, gayGuide);
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));

        // formatParams receives the childId as a string, the token and the entered code; its
        // result replaces the literal text "sign" in the URL template.
        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY), gayGuide);
        String url = AppConfig.Network.URL_SUBMIT_GAY_INVITE_CODE.replace("sign", sign);
        LogUtils.erro("提交填写基友的邀请码的url：" + url);
        // The presenter reports the outcome through submitGayGuideSuccessful or
        // submitGayGuideError.
        mInviteGayFriendsFragmentPresenter.submitFillInTheInviteCode(url, params, OldBaseBean.class);
    }

    @Override
    public void onClick(View v) {
        // Only the back image and the submit button have cases; back finishes the whole host
        // activity.
        switch (v.getId()) {
            case R.id.back_img:
                getActivity().finish();
                break;
            case R.id.invitegayfriends_submit_bt:
                /**提交填写的基友邀请码**/
                LogUtils.erro("提交基友的邀请码！");
                submitGayInviteCodeOperation();
                break;
        }
    }

    /**
     * 获取引路人的基础信息
     */
    private void requestLeadBaseInfor() {
        // Same signing scheme as the code submit, but only childId and token are sent and signed.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
        params.put("token", SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));

        String sign = MakeParamsUtils.formatParams(String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)),
                SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY));
        String url = AppConfig.Network.URL_LEAD_INFOR_CODE.replace("sign", sign);
        LogUtils.erro("获取引路人基本信息的url：" + url);
        mInviteGayFriendsFragmentPresenter.requestLeadInfor(url, params, LeadInformationBean.class);
    }

    /*****************************************************************************************************
     * 提交填写基友的邀请
     ****************************************************************************************************/
    public void submitGayGuideSuccessful(OldBaseBean mOldBaseBean) {
        LogUtils.erro("填写邀请码成功！");
        // Saving the code makes GUIDE_KEY differ from "0", so setPageBaseInfo takes the lead-info
        // branch on later visits, while the request below shows the lead panel right away.
        SPUtils.saveString(getContext(), AppConfig.VarChar.GUIDE_KEY, gayGuide);
        /**请求引路人的基本信息**/
        requestLeadBaseInfor();
    }

    public void submitGayGuideError(String errorStr) {
        LogUtils.erro("填写邀请码失败：" + errorStr);
        // The error text from the presenter is shown to the user unchanged.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), errorStr);
    }

    /*****************************************************************************************************
     * 请求引路人的基础信息
     ****************************************************************************************************/

    public void requestLeadBaseInfoSuccessful(LeadInformationBean mLeadInformationBean) {
        /**请求引路人基本信息成功**/
        LoadImageUtils.glideLoadNetWorkImage(getContext(), invitegayfriends_headportrait_civ, mLeadInformationBean.getData().getIcon(), R.drawable.place_holder_figure);
        // This success handler is the only place that makes the after-filling panel visible and
        // hides the entry form.
        invitegayfriends_leadname_tv.setText("引路人：" + mLeadInformationBean.getData().getName());
        invitegayfriends_leadinvitecode_tv.setText("邀请码：" + mLeadInformationBean.getData().getGuide());
        invitegayfriends_afterfillingout_fl.setVisibility(View.VISIBLE);
        invitegayfriends_fillintheformer_ll.setVisibility(View.GONE);
    }

    public void requestLeadBaseInfoError(String errorStr) {
        // Failure is only logged, so the panels keep whatever visibility they had.
        LogUtils.erro("获取引路人信息失败：" + errorStr);
    }


    /*************************************** 友盟统计 ***************************************************/
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same PAGE_NAME so MobclickAgent can pair them into one
        // page visit; onResume and onPause pass the host activity.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }
}
