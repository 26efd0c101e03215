/*
 * Dialog with a single confirm text; tapping it calls the registered listener, if one is set, and
 * then dismisses the dialog.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;

public class TwoMinuteNotSendMessageDialog extends BaseDialogCreator implements View.OnClickListener {

    private TextView tvSureToLeave;

    private OnEventListener mOnEventListener;

    public TwoMinuteNotSendMessageDialog(Context context, boolean isRemoveInputMethod) {
        super(context, isRemoveInputMethod);
    }

    @Override
    protected void initView(View rootView) {
        tvSureToLeave = (TextView) rootView.findViewById(R.id.tv_sure_to_leave);
    }

    @Override
    public int getRootViewId() {
        return R.layout.to_minute_not_send_message_dialog;
    }

    @Override
    public void setOnClickListener() {
        tvSureToLeave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        // With no listener set, the tap only dismisses the dialog.
        switch (v.getId()) {
            case R.id.tv_sure_to_leave:
                if (mOnEventListener != null) {
                    mOnEventListener.onSure();

                }
                dismiss();
                break;
        }
    }


    public void setOnEventListener(OnEventListener l) {
        this.mOnEventListener = l;
    }

    /**
     * Callback for the confirm tap, registered through setOnEventListener.
     */
    public interface OnEventListener {
        void onSure();

    }
}
