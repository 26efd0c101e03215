/*
 * Shows a task prompt with a title, an image and one action button, then reports the click back
 * and logs an analytics event. The owner stores the content, type and status through the setters.
 * logicalOperationsMethod copies the stored title, image path, button text and background onto the
 * views, so values set after it has run do not show until it runs again. On click, the owner's
 * ClickTaskTipsDialog receives type and status, count picks an analytics event id from the
 * displayed title and button text, and the dialog dismisses.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.utils.LoadImageUtils;
import com.umeng.analytics.MobclickAgent;

public class TaskTipsDialog extends BaseDialogCreator implements View.OnClickListener {
    private TextView dialog_task_tips_title_tv;
    private ImageView dialog_task_tips_iv;
    private TextView dialog_task_tips_click_tv;
    //标题本文
    private String taskTitleStr;
    //任务图片地址
    private String taskImgPath;
    //按钮文本
    private String taskBtnStr;
    //按钮背景
    private int taskBtnBg;
    //类型
    private int type;
    //状态
    private int status;
    //经验值
    private String exp;


    //友盟数据统计常量
    //申请弹框任务 - 完善呆呆信息库
    private String TIPS_TO_FILL_USER_INFO = "xtsqwwsddxxk";
    //申请弹框任务 - 首次见面说你好
    private String TIPS_FIRST_SAY_HELLO = "xtsqwccjmsnh";
    //申请弹框任务 - 初体验段子功能
    private String TIPS_FIRST_EXPERIENCE_DUANZI = "xtsqwctydzgn";
    //申请弹框任务 - 每日签到
    private String TIPS_TO_DAILY_SIGN = "xtsqwmrqd";
    //申请弹框任务 - 分享签到治愈图
    private String TIPS_TO_SHARE_SIGN_PICTURE = "xtsqwffqdzyt";
    //申请弹框任务 - 随机聊天撩5次
    private String TIPS_TO_RANDOM_CHAT_FIVE_TIMES = "xtsqwsjltlwc";
    //申请弹框任务 - 使用机器人资源5次
    private String TIPS_TO_USE_ROBOT_FIVE_TIMES = "xtsqwsyjqrzywc";

    //领取弹框任务 - 午安时间碎片
    private String TIPS_NOON_TIME = "xtslqwasjsp";
    //领取弹框任务 - 晚安时间碎片
    private String TIPS_NIGHT_TIME = "xtslqwansjsp";
    //开始任务 - 守护呆呆酱5分钟以上
    private String TIPS_WAIT_DAIDAIJIANG_FIVE_MINUTES = "xtsqwksshddjwfzys";

    /**
     * Callback the owner supplies in the constructor; type and status reach it unchanged from
     * setType and setStatus.
     */
    public interface ClickTaskTipsDialog {
        //点击任务按钮监听
        void clickTaskListOperation(int type, int status);
    }

    private ClickTaskTipsDialog mClickTaskTipsDialog;

    public TaskTipsDialog(Context context, boolean needInputMethod, ClickTaskTipsDialog mClickTaskTipsDialog) {
        super(context, needInputMethod);
        this.mClickTaskTipsDialog = mClickTaskTipsDialog;
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_task_tips;
    }

    @Override
    public void setOnClickListener() {
        dialog_task_tips_click_tv.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        dialog_task_tips_title_tv = (TextView) view.findViewById(R.id.dialog_task_tips_title_tv);
        dialog_task_tips_iv = (ImageView) view.findViewById(R.id.dialog_task_tips_iv);
        dialog_task_tips_click_tv = (TextView) view.findViewById(R.id.dialog_task_tips_click_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_task_tips_click_tv:
                // Called first, while the dialog is still showing; the event is recorded and the
                // dialog closed afterwards.
                mClickTaskTipsDialog.clickTaskListOperation(type, status);
                //友盟统计事件
                count(dialog_task_tips_title_tv.getText(),dialog_task_tips_click_tv.getText());
                dismiss();
                break;
        }
    }

    /**
     * Matches the button text first, then the title, by exact equality, and sends at most one
     * event; a pair that matches no branch sends nothing. For example, button "领取" with title
     * "晚安时间碎片" sends TIPS_NIGHT_TIME, while the same title under button "前往" sends no event. The
     * texts are read back from the views, so they match only if logicalOperationsMethod set them
     * to these exact strings.
     */
    private void count(CharSequence taskTitle, CharSequence taskBtn) {
        if("前往".equals(taskBtn)){
            if("完善呆呆信息库".equals(taskTitle)){
                MobclickAgent.onEvent(getContext(),TIPS_TO_FILL_USER_INFO);
            }else if("初次见面说“你好”".equals(taskTitle)){
                MobclickAgent.onEvent(getContext(),TIPS_FIRST_SAY_HELLO);
            }else if("初体验“段子”功能".equals(taskTitle)){
                MobclickAgent.onEvent(getContext(),TIPS_FIRST_EXPERIENCE_DUANZI);
            }else if("每日签到".equals(taskTitle)){
                MobclickAgent.onEvent(getContext(),TIPS_TO_DAILY_SIGN);
            }else if("分享签到治愈图".equals(taskTitle)){
                MobclickAgent.onEvent(getContext(),TIPS_TO_SHARE_SIGN_PICTURE);
            }else if("随机聊天撩5次".equals(taskTitle)){
                MobclickAgent.onEvent(getContext(),TIPS_TO_RANDOM_CHAT_FIVE_TIMES);
            }else if("使用机器人资源5次".equals(taskTitle)){
                MobclickAgent.onEvent(getContext(),TIPS_TO_USE_ROBOT_FIVE_TIMES);
            }
        }else if("领取".equals(taskBtn)){
            if("午安时间碎片".equals(taskTitle)){
                MobclickAgent.onEvent(getContext(),TIPS_NOON_TIME);
            }else if("晚安时间碎片".equals(taskTitle)){
                MobclickAgent.onEvent(getContext(),TIPS_NIGHT_TIME);
            }
        }else if("开始守护".equals(taskBtn)){
            if("守护呆呆酱5分钟以上".equals(taskTitle)){
                MobclickAgent.onEvent(getContext(),TIPS_WAIT_DAIDAIJIANG_FIVE_MINUTES);
            }
        }
    }

    public String getExp() {
        return exp;
    }

    /**
     * exp is only stored here and read back through getExp; nothing in this class displays it.
     */
    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskTitleStr(String taskTitleStr) {
        this.taskTitleStr = taskTitleStr;
    }

    public void setTaskImgPath(String taskImgPath) {
        this.taskImgPath = taskImgPath;
    }

    public void setTaskBtnStr(String taskBtnStr) {
        this.taskBtnStr = taskBtnStr;
    }

    public void setTaskBtnBg(int taskBtnBg) {
        this.taskBtnBg = taskBtnBg;
    }

    /**
     * Must run after initView because it dereferences the views found there. taskTitleStr and
     * taskBtnStr go straight to setText, and taskBtnBg is used as a drawable resource id.
     */
    @Override
    public void logicalOperationsMethod() {
        dialog_task_tips_title_tv.setText(taskTitleStr);
        LoadImageUtils.disPlay(dialog_task_tips_iv, taskImgPath, R.color.white);
        dialog_task_tips_click_tv.setText(taskBtnStr);
        dialog_task_tips_click_tv.setBackgroundResource(taskBtnBg);
    }
}
