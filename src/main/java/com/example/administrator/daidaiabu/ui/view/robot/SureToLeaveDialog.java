/*
 * Shows a two-button confirmation dialog on top of BaseDialogCreator. It supplies the layout id,
 * finds the sure and cancel views in initView and wires them in setOnClickListener. Each tap sends
 * its own analytics event, notifies the optional listener and then dismisses the dialog.
 */
package com.example.administrator.daidaiabu.ui.view.robot;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.dialog.BaseDialogCreator;
import com.umeng.analytics.MobclickAgent;

public class SureToLeaveDialog extends BaseDialogCreator implements View.OnClickListener{
    private TextView mTvSureToLeaveCallSure;
    private TextView mTvSureToLeaveCallCancel;
    private OnEventListener mOnEventListener;
    /**
     * Analytics event ids sent to MobclickAgent for the sure and cancel taps.
     */
    private String SURE_TO_LEAVE_CALL = "djxzlkdqlt";
    private String SURE_TO_LEAVE_CALL_NOT = "djxzblkdqlt";
    public SureToLeaveDialog(Context context, boolean isShowInput) {
        super(context, isShowInput);
    }

    /**
     * setOnClickListener dereferences these fields, so this must have run first.
     */
    @Override
    protected void initView(View rootView) {
        mTvSureToLeaveCallSure = rootView.findViewById(R.id.tv_sure_to_leave_call_sure);
        mTvSureToLeaveCallCancel = rootView.findViewById(R.id.tv_sure_to_leave_call_cancel);
    }

    @Override
    public int getRootViewId() {
        return R.layout.sure_to_leave_chat_call ;
    }

    @Override
    public void setOnClickListener() {
        mTvSureToLeaveCallSure.setOnClickListener(this);
        mTvSureToLeaveCallCancel.setOnClickListener(this);
    }

    /**
     * The listener is called before dismiss, and the dialog is dismissed even when no listener is
     * set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_to_leave_call_cancel:
                MobclickAgent.onEvent(getContext(),SURE_TO_LEAVE_CALL_NOT);
                if (mOnEventListener != null) {
                    mOnEventListener.onCancel();
                }
                dismiss();

                break;
            case R.id.tv_sure_to_leave_call_sure:
                MobclickAgent.onEvent(getContext(),SURE_TO_LEAVE_CALL);
                if (mOnEventListener != null) {
                    mOnEventListener.onSure();
                }
                dismiss();
                break;

        }

    }
    /**
     * Passing null leaves the buttons only logging the event and dismissing.
     */
    public void setOnEventListener(OnEventListener onEventListener) {
        mOnEventListener = onEventListener;
    }

    public interface OnEventListener {
        void onCancel();
        void onSure();
    }
}
