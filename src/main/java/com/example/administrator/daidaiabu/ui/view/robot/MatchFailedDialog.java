/*
 * Shows the dialog offered after a failed match, with a "match again" choice and a "cancel"
 * choice. initView finds the two text views in the inflated layout, setOnClickListener makes this
 * dialog their click handler, and onClick turns each click into a call on the listener given to
 * setOnEventListener. Until a listener is set, clicks on either view do nothing.
 */
package com.example.administrator.daidaiabu.ui.view.robot;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.ui.view.dialog.BaseDialogCreator;

public class MatchFailedDialog extends BaseDialogCreator implements View.OnClickListener {

    private static final String TAG = "MatchFailedDialog";
    private TextView mTvMatchFailMatchAgain;
    private TextView mTvMatchFailCacel;
    /**
     * Optional receiver of the two choices. It may be null, so onClick checks it before each call.
     */
    private OnEventListener mOnEventListener;

    public MatchFailedDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }

    public MatchFailedDialog(Context context, int theme, boolean needInputMethod) {
        super(context, theme, needInputMethod);
    }

    @Override
    public int getRootViewId() {
        return R.layout.match_failed;
    }

    @Override
    public void setOnClickListener() {
        // Needs initView to have run first; before that both fields are null and these calls
        // throw.
        mTvMatchFailMatchAgain.setOnClickListener(this);
        mTvMatchFailCacel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id picks the callback. Any view other than the two registered ones falls
        // through with no call.
        switch (v.getId()) {
            case R.id.tv_match_fail_match_again:
                if (mOnEventListener != null) {
                    mOnEventListener.onMatchAgain();
                }
                break;
            case R.id.tv_match_fail_cancel:
                if (mOnEventListener != null) {
                    mOnEventListener.onCancel();
                }
                break;
        }
    }

    @Override
    protected void initView(View view) {
        mTvMatchFailMatchAgain = (TextView) view.findViewById(R.id.tv_match_fail_match_again);
        mTvMatchFailCacel = (TextView) view.findViewById(R.id.tv_match_fail_cancel);
    }



    //=========================================================接口监听============================================================
    public interface OnEventListener {

        /**
         * Called when the user taps the match-again view.
         */
        void onMatchAgain();

        /**
         * Called when the user taps the cancel view.
         */
        void onCancel();
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        mOnEventListener = onEventListener;
    }

    
}
