/*
 * Confirm or cancel dialog with a text line that setInfo can replace. Either button first notifies
 * the optional OnEventListener, then dismisses the dialog.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;

/**
 * 等级不足 弹框
 */
public class LevelNotEnoughDialog extends BaseDialogCreator implements View.OnClickListener{

    private static final String TAG = "LevelNotEnoughDialog";
    private TextView mTvMainRobotLevelNotEnoughCancel;
    private TextView mTvMainRobotLevelNotEnoughSure;
    private OnEventListener mOnEventListener;
    private TextView mMTvMainRobotInfo;

    public LevelNotEnoughDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }


    @Override
    public int getRootViewId() {
        return R.layout.layout_level_not_enough;
    }

    @Override
    public void setOnClickListener() {
        mTvMainRobotLevelNotEnoughCancel.setOnClickListener(this);
        mTvMainRobotLevelNotEnoughSure.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        mTvMainRobotLevelNotEnoughCancel = (TextView) view.findViewById(R.id.tv_main_robot_level_not_enough_cancel);
        mTvMainRobotLevelNotEnoughSure = (TextView) view.findViewById(R.id.tv_main_robot_level_not_enough_sure);
        mMTvMainRobotInfo = (TextView) view.findViewById(R.id.tv_main_robot_info);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_main_robot_level_not_enough_cancel:
                // The listener is optional; the dialog closes whether or not one is set.
                if (mOnEventListener != null){
                    mOnEventListener.onCancelClick();
                }
                dismiss();
                break;

            case R.id.tv_main_robot_level_not_enough_sure:
                if (mOnEventListener != null){
                    mOnEventListener.onSureClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * 设置info
     */
    public void setInfo(String info) {
        // Null or empty info keeps the layout's default text. The view is bound in initView, which
        // must have run before this call.
        if (TextUtils.isEmpty(info)){
            return;
        }
        mMTvMainRobotInfo.setText(info);
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        mOnEventListener = onEventListener;
    }

    /**
     * Receives which button was pressed; each callback runs before the dialog is dismissed.
     */
    public interface OnEventListener{
        void onCancelClick();
        void onSureClick();
    }


}
