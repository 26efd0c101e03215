package com.example.administrator.daidaiabu.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.fragment.mine.UnreadNumberBean;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.get.RequestUnreadNumberHttp;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.ui.fragment.BaseFragment;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * @功能描述：我的消息Fragment：回复我的、赞我的、系统消息三个入口，各带未读数量
 * <p>
 * Host name "MineMessageFragment" in ShowActivity. The reply and praise entries open
 * ReplyToMineMessageAndPraiseMeFragment in ThirdActivity with their title ("回复我的" or "赞我的"),
 * which picks the list its 图文/视频/活动 tabs show; system messages open MessageSystemFragment.
 */
public class MineMessageFragment extends BaseFragment implements View.OnClickListener, IResultHandler {

    private ImageView back_img;
    private TextView title_tv;
    private LinearLayout minemessage_reply_ll;//回复我的
    private BGABadgeTextView minemessage_reply_btv;
    private LinearLayout minemessage_praise_ll;//赞我的
    private BGABadgeTextView minemessage_praise_btv;
    private LinearLayout minemessage_system_ll;//系统消息
    private BGABadgeTextView minemessage_system_btv;
    /**
     * Unread counts from the last reply, handed to the reply and praise pages as their tab dots.
     * "0" (no dot) until a reply arrives.
     */
    private String replyUnReadNumber = "0";
    private String praiseUnReadNumber = "0";
    private String PAGE_NAME = "我的消息";

    @Override
    protected View bindSuccessView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mine_message_fragment, null);
        initView(view);
        init();
        return view;
    }

    private void initView(View view) {
        back_img = view.findViewById(R.id.back_img);
        title_tv = view.findViewById(R.id.tv_main_title);
        minemessage_reply_ll = view.findViewById(R.id.minemessage_reply_ll);
        minemessage_reply_btv = view.findViewById(R.id.minemessage_reply_btv);
        minemessage_praise_ll = view.findViewById(R.id.minemessage_praise_ll);
        minemessage_praise_btv = view.findViewById(R.id.minemessage_praise_btv);
        minemessage_system_ll = view.findViewById(R.id.minemessage_system_ll);
        minemessage_system_btv = view.findViewById(R.id.minemessage_system_btv);
    }

    @Override
    protected Object bindSuccessData() {
        return "";
    }

    private void init() {
        title_tv.setText("消息");
        back_img.setOnClickListener(this);
        minemessage_reply_ll.setOnClickListener(this);
        minemessage_praise_ll.setOnClickListener(this);
        minemessage_system_ll.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计页面
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(getActivity());
        // Asked again on every resume: the reply and praise pages mark their messages read, so
        // the counts change after returning from them.
        requestUnreadNumber();
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计页面
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 请求未读消息数量（赞我的、回复我的、系统消息）
     */
    private void requestUnreadNumber() {
        RequestUnreadNumberHttp mRequestUnreadNumberHttp = new RequestUnreadNumberHttp(this);
        mRequestUnreadNumberHttp.setChild(SPUtils.getLong(getContext(), AppConfig.VarChar.CHILD_ID_KEY))
                .setToken(SPUtils.getString(getContext(), AppConfig.VarChar.TOKEN_KEY))
                .get(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                getActivity().finish();
                break;
            case R.id.minemessage_reply_ll://回复我的
                indexReplyOrPraisePage("回复我的", replyUnReadNumber);
                break;
            case R.id.minemessage_praise_ll://赞我的
                indexReplyOrPraisePage("赞我的", praiseUnReadNumber);
                break;
            case R.id.minemessage_system_ll://系统消息
                Intent intent = new Intent(getActivity(), ThirdActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("FragmentName", "MessageSystemFragment");
                bundle.putString("TitleName", "系统消息");
                intent.putExtra("FragmentInfo", bundle);
                ThirdActivity.startShowActivity(getContext(), intent);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到回复我的或赞我的页面
     *
     * @param titleName      页面标题，也决定各标签页加载回复还是点赞
     * @param unReadNumber   未读数量，"0"时标签上不显示红点
     */
    private void indexReplyOrPraisePage(String titleName, String unReadNumber) {
        Intent intent = new Intent(getActivity(), ThirdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentName", "ReplyToMineMessageAndPraiseMeFragment");
        bundle.putString("TitleName", titleName);
        // The server reports one total per kind, not one per tab, so all three tabs get the same
        // value: a dot on each while any are unread, none when the total is 0.
        bundle.putString("tuwenUnReadNumber", unReadNumber);
        bundle.putString("shipinUnReadNumber", unReadNumber);
        bundle.putString("huodongUnReadNumber", unReadNumber);
        intent.putExtra("FragmentInfo", bundle);
        ThirdActivity.startShowActivity(getContext(), intent);
    }

    /**
     * 显示未读数量，0时隐藏
     */
    private void showUnreadBadge(BGABadgeTextView badgeTextView, int number) {
        if (number == 0) {
            badgeTextView.hiddenBadge();
        } else {
            badgeTextView.showTextBadge(String.valueOf(number));
        }
    }

    @Override
    public void handleStart(int code) {

    }

    @Override
    public void handleResult(String result, int code) {
        LogUtils.erro("查询的未读消息数量：" + result);
        UnreadNumberBean mUnreadNumberBean = JsonHelperUtils.parseObject(result, UnreadNumberBean.class);
        if (CommonUtil.notEmpty(mUnreadNumberBean) && mUnreadNumberBean.getCode() == 0) {
            int replyNumber = mUnreadNumberBean.getResult().getUnreadReply().getTotalReplyCount();
            int praiseNumber = mUnreadNumberBean.getResult().getUnreadPraise().getTotalPraiseCount();
            int systemNumber = mUnreadNumberBean.getResult().getUnreadSystemMsg().getTotalSystemMsgCount();
            replyUnReadNumber = String.valueOf(replyNumber);
            praiseUnReadNumber = String.valueOf(praiseNumber);
            showUnreadBadge(minemessage_reply_btv, replyNumber);
            showUnreadBadge(minemessage_praise_btv, praiseNumber);
            showUnreadBadge(minemessage_system_btv, systemNumber);
        }
    }

    @Override
    public void handleError(int code) {
        // Without counts the entries still open; the badges keep what they showed.
        LogUtils.erro("获取未读消息数量失败！");
    }

    @Override
    public void handleFinish(int code) {

    }
}
