/*
 * Dialog that shows a message with a confirm text; tapping the confirm calls the optional listener
 * and then dismisses the dialog. Callers can change the message after the views exist.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;

/**
 * 被叫离开弹窗
 */

public class WasCalledLeaveDialog extends BaseDialogCreator implements View.OnClickListener {
    private TextView tvSureToLeave;
    private TextView tvWasCalledLeaveMessage;

    /**
     * Holds the last message shown; it starts empty, so the layout's own text stays until
     * setMessage gets non-empty text.
     */
    private String mMessage = "";

    private OnEventListener mOnEventListener;

    public WasCalledLeaveDialog(Context context, boolean isRemoveInputMethod) {
        super(context, isRemoveInputMethod);
    }

    @Override
    protected void initView(View rootView) {
        tvSureToLeave = (TextView) rootView.findViewById(R.id.tv_sure_to_leave);
        tvWasCalledLeaveMessage = (TextView) rootView.findViewById(R.id.tv_was_called_leave_message);
    }

    @Override
    public int getRootViewId() {
        return R.layout.was_called_leave_dialog;
    }

    @Override
    public void setOnClickListener() {
        tvSureToLeave.setOnClickListener(this);
    }

    /**
     * Null or empty input is ignored and the current text is kept. This has to be called after
     * initView, because it writes straight to the message view.
     */
    public void setMessage(String pMessage) {
        if (TextUtils.isEmpty(pMessage)) {
            return;
        }
        mMessage = pMessage;
        tvWasCalledLeaveMessage.setText(mMessage);
    }

    @Override
    public void onClick(View v) {
        // The listener is notified first and the dialog is dismissed after it; with no listener
        // set, the tap only dismisses.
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

    public interface OnEventListener {
        void onSure();

    }
}
