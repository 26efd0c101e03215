/*
 * Feedback page where the user types free text and submits it together with their childId.
 * bindSuccessView creates the presenter if absent, and initView sets the title, the click
 * listeners and a length gate on the submit button. onClick builds the signed request and the
 * presenter reports back through onSubmitSlotSuccess or onSubmitSlotFail. On success the field is
 * cleared, which through the watcher disables the button again.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.mine.ListenToYourSpeechFragmentSlotBean;
import com.example.administrator.daidaiabu.implement.fragment.mine.ListenToYourSpeechFragmentPresenterImp;
import com.example.administrator.daidaiabu.presenter.fragment.mine.ListenToYourSpeechFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 个人中心的"吐槽"页面
 */

public class ListenToYourSpeechFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private ImageView mBackImg;
    /**
     * 界面提示
     */
    private TextView mTitleTv;
    /**
     * 标题栏布局
     */
    private RelativeLayout mTitlebarRl;
    /**
     * 吐槽内容
     */
    private EditText mEtShowSlotContent;
    /**
     * 提交按钮
     */
    private Button mBtnShowSubmitSlot;
    /**
     * P
     */
    private ListenToYourSpeechFragmentPresenter mListenToYourSpeechFragmentPresenter;
    /*************************************** 友盟统计 ***************************************************/

    private String PAGE_NAME = "听你吐槽";

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public ListenToYourSpeechFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The matching onPageEnd in onPause uses the same PAGE_NAME so MobclickAgent pairs them
        // into one page visit.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Unlike the other pages there is no separate logic step: initView does all the wiring, and an
     * existing presenter is reused.
     */
    @Override
    protected View bindSuccessView() {
        /*************************************** Presenter ***************************************************/
        if (mListenToYourSpeechFragmentPresenter == null)
            mListenToYourSpeechFragmentPresenter = new ListenToYourSpeechFragmentPresenterImp(this);

        /*************************************** 初始化View ***************************************************/
        View view = LayoutInflater.from(getContext()).inflate(R.layout.listen_to_your_speech_fragment, null);
        initView(view);

        return view;
    }

    /**
     * 页面控件初始化
     */
    private void initView(View view) {
        mBackImg = (ImageView) view.findViewById(R.id.back_img);
        mTitleTv = (TextView) view.findViewById(R.id.tv_main_title);
        mTitlebarRl = (RelativeLayout) view.findViewById(R.id.title_bar_rl);
        mBtnShowSubmitSlot = (Button) view.findViewById(R.id.btn_show_submit_slot);
        mEtShowSlotContent = (EditText) view.findViewById(R.id.et_show_slot_content);
        mTitleTv.setText("听你吐槽");
        mBackImg.setOnClickListener(this);
        mBtnShowSubmitSlot.setOnClickListener(this);
        mEtShowSlotContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The gate checks the raw, untrimmed length in afterTextChanged, so it sees the
                // final text: 1 to 1000 characters enable the button; empty text or 1001
                // characters disable and grey it.
                int length = s.length();
                if (length >= 1 && length <= 1000) {
                    mBtnShowSubmitSlot.setEnabled(true);
                    mBtnShowSubmitSlot.setBackgroundResource(R.drawable.rounded_corners_clickbtn_background);
                } else {
                    mBtnShowSubmitSlot.setEnabled(false);
                    mBtnShowSubmitSlot.setBackgroundResource(R.drawable.rounded_corners_unclickbtn_background);
                }
            }
        });

    }

    /**
     * 把需要显示在页面上的数据 绑定到View上
     */
    @Override
    protected Object bindSuccessData() {
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                getActivity().finish();
                break;
            case R.id.btn_show_submit_slot:
                /**获取用户输入的吐槽内容**/
                String mSlotContent = mEtShowSlotContent.getText().toString().trim();
                /**提交吐槽**/
                Map<String, Object> params = new LinkedHashMap<String, Object>();
                // The trimmed text is sent without a second check, so input of only spaces passes
                // the length gate and goes out as an empty string.
                params.put(AppConfig.VarChar.PARAM_CONTENT_KEY, mSlotContent);
                params.put("childId", SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY));
                // formatParams receives the content and then the childId string, the same order as
                // the params map; its result replaces the literal text "sign" in the URl_SLOT
                // template.
                String sign = MakeParamsUtils.formatParams(mSlotContent,
                        String.valueOf(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY)));
                String url = AppConfig.Network.URl_SLOT.replace("sign", sign);
                LogUtils.erro("吐槽页面要请求的url：" + url);
                mListenToYourSpeechFragmentPresenter.submitSlotContent(url, params, ListenToYourSpeechFragmentSlotBean.class);
                break;
        }
    }

    /***********************************************************************************************
     * 请求网络返回回来的数据类型
     *********************************************************************************************/

    public void onSubmitSlotFail(String message) {
        /**吐槽提交失败，打印失败的原因**/
        LogUtils.erro(message);
        // The presenter's message is only logged; the user always sees the same fixed toast asking
        // them to try again.
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "吐槽失败，再尝试一下～");
    }

    /**
     * Clearing the field with setText("") runs the watcher with length 0, which disables and greys
     * the submit button, so the same text cannot be sent twice without retyping.
     */
    public void onSubmitSlotSuccess(String message) {
        /**吐槽提交成功**/
        ToastUtils.getInstance().daidaiToastStyleD(getContext(), "你的吐槽呆呆酱收到了");
        /**清空用户填写的吐槽内容**/
        mEtShowSlotContent.setText("");
    }
}
