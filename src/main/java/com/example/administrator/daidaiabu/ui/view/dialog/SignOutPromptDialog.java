/*
 * Shows a sign-out confirmation with a confirm and a cancel text button, both routed to one click
 * handler. initView finds the two buttons in the sign_out_prompt_dialog layout, and
 * setOnClickListener dereferences them, so it relies on initView having run first. Cancel only
 * dismisses; confirm ends the analytics profile and then hands control to the listener set through
 * setmSignOutlListener.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.interfaces.view.mine.SignOutlListener;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

public class SignOutPromptDialog extends BaseDialogCreator implements View.OnClickListener{

    private TextView sign_out_prompt_dialog_determine_tv;
    private TextView sign_out_prompt_dialog_cancel_tv;
    private SignOutlListener mSignOutlListener;

    public SignOutPromptDialog(Context context,boolean needInputMethod) {
        super(context,needInputMethod);
    }

    @Override
    protected void initView(View view) {
        sign_out_prompt_dialog_determine_tv = (TextView)view.findViewById(R.id.tv_sure_to_leave_call_sure);
        sign_out_prompt_dialog_cancel_tv = (TextView)view.findViewById(R.id.tv_sure_to_leave_call_cancel);
    }

    /**
     * Optional; if it is never set, confirm still records the analytics sign-off but triggers
     * nothing else.
     */
    public void setmSignOutlListener(SignOutlListener mSignOutlListener){
        this.mSignOutlListener=mSignOutlListener;
    }

    @Override
    public int getRootViewId() {
        return R.layout.sign_out_prompt_dialog;
    }

    @Override
    public void setOnClickListener() {
        sign_out_prompt_dialog_determine_tv.setOnClickListener(this);
        sign_out_prompt_dialog_cancel_tv.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id; any other id falls through with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_to_leave_call_cancel:
                dismiss();
                break;
            // Unlike cancel, this branch does not call dismiss().
            case R.id.tv_sure_to_leave_call_sure:
                //友盟统计
                MobclickAgent.onProfileSignOff();
                //确定按钮监听器不为空
                if(CommonUtil.notEmpty(mSignOutlListener)){
                    mSignOutlListener.clickDetermineSignOutOperation();
                }
                break;
        }
    }
}
