/*
 * Shows four QQ contacts and a guide button, all taken from a DaidaiRobotBean. setBean must be
 * called before createDialog, because logicalOperationsMethod runs at the end of createDialog and
 * copies the four names and the title from the bean into the views. Each tap sends a MobclickAgent
 * event and then dismisses. The guide button opens ThirdActivity with a web page bundle; a contact
 * opens a QQ chat with that entry's number.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.bean.view.mine.DaidaiRobotBean;
import com.example.administrator.daidaiabu.ui.activity.ThirdActivity;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class DaiJiangRobotDialog extends BaseDialogCreator implements View.OnClickListener {

    /**
     * These views are assigned in initView during the base constructor and have no initializers,
     * so they keep those values.
     */
    private TextView robotNoberOne;
    private TextView robotNoberTwo;
    private TextView robotNoberThree;
    private TextView robotNoberFour;
    private DaidaiRobotBean bean;
    private Button flirtStrategyBt;
    /**
     * Event ids passed to MobclickAgent.onEvent. Their initializers run after the base
     * constructor, which does no harm because they are read only on click.
     */
    private String DAIDAIJIANG_ENTER_CATCH_GUIDE = "bzddjtxbd";
    private String DAIDAIJIANG_ENTER_QQ = "bzddjqwqq";

    public DaiJiangRobotDialog(Context context, boolean isNeedInputMethod) {
        super(context, isNeedInputMethod);
    }

    @Override
    protected void initView(View view) {
        robotNoberOne = (TextView) view.findViewById(R.id.robot_nober_one);
        robotNoberTwo = (TextView) view.findViewById(R.id.robot_nober_two);
        robotNoberThree = (TextView) view.findViewById(R.id.robot_nober_three);
        robotNoberFour = (TextView) view.findViewById(R.id.robot_nober_four);
        flirtStrategyBt = (Button) view.findViewById(R.id.flirt_strategy_bt);
    }

    @Override
    public int getRootViewId() {
        return R.layout.daijiang_robot_dialog;
    }

    /**
     * 设置对话框显示的数据，需在createDialog之前调用
     *
     * @param bean
     */
    public void setBean(DaidaiRobotBean bean) {
        this.bean = bean;
    }

    /**
     * Runs at the end of createDialog; bean must already be set, or the first getData call throws
     * a NullPointerException.
     */
    @Override
    public void logicalOperationsMethod() {
        robotNoberOne.setText(bean.getData().getName1());
        robotNoberTwo.setText(bean.getData().getName2());
        robotNoberThree.setText(bean.getData().getName3());
        robotNoberFour.setText(bean.getData().getName4());
        flirtStrategyBt.setText(bean.getData().getTitle());
    }


    @Override
    public void setOnClickListener() {
        robotNoberOne.setOnClickListener(this);
        robotNoberTwo.setOnClickListener(this);
        robotNoberThree.setOnClickListener(this);
        robotNoberFour.setOnClickListener(this);
        flirtStrategyBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击进入了行动指南页面
            case R.id.flirt_strategy_bt:
                // 友盟统计
                MobclickAgent.onEvent(getContext(), DAIDAIJIANG_ENTER_CATCH_GUIDE);
                // The bundle goes under the FragmentInfo key, with FragmentName naming
                // WebPageFragment and TitleName and link taken from the bean.
                Intent enterTextChat = new Intent(mContext, ThirdActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("FragmentName", "WebPageFragment");
                bundle.putString("TitleName", bean.getData().getTitle());
                bundle.putString("link", bean.getData().getLink());
                enterTextChat.putExtra("FragmentInfo", bundle);
                ThirdActivity.startShowActivity(mContext, enterTextChat);
                dismiss();
                break;
            // 点击进入QQ聊天页面
            case R.id.robot_nober_one:
                MobclickAgent.onEvent(getContext(), DAIDAIJIANG_ENTER_QQ);
                LogUtils.erro("机器人1号");
                indexQQChatPage(bean.getData().getQq1());
                dismiss();
                break;
            case R.id.robot_nober_two:
                MobclickAgent.onEvent(getContext(), DAIDAIJIANG_ENTER_QQ);
                LogUtils.erro("机器人2号");
                indexQQChatPage(bean.getData().getQq2());
                dismiss();
                break;
            case R.id.robot_nober_three:
                MobclickAgent.onEvent(getContext(), DAIDAIJIANG_ENTER_QQ);
                LogUtils.erro("机器人3号");
                indexQQChatPage(bean.getData().getQq3());
                dismiss();
                break;
            case R.id.robot_nober_four:
                MobclickAgent.onEvent(getContext(), DAIDAIJIANG_ENTER_QQ);
                LogUtils.erro("人类呆呆酱");
                indexQQChatPage(bean.getData().getQq4());
                dismiss();
                break;
        }
    }

    private void indexQQChatPage(String qq) {
        boolean isQQQ = checkApkExist(getContext(), "com.tencent.mobileqq");
        if (isQQQ) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
        } else {
            ToastUtils.getInstance().daidaiToastStyleD(getContext(),"您还没有安装QQ哦~");
        }
    }

    /**
     * A null or empty name returns false without asking the package manager. Otherwise the result
     * is true if getApplicationInfo finds the package, with the GET_UNINSTALLED_PACKAGES flag, and
     * false when it throws NameNotFoundException.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
