/*
 * Shows a two-button dialog whose main button either removes or modifies an account binding.
 * getRootViewId names the layout, initView finds both buttons and setOnClickListener attaches this
 * class to them. A click on the main button forwards to the listener's remove or modify method,
 * chosen by the removeOrModify flag, and then dismisses. Cancel only dismisses. setRemoveOrModify
 * changes the button text, so the views must be found before it is called, and a listener must be
 * set before the main button is clicked.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.interfaces.view.mine.BindingOrModifyAccountListener;

/**
 * 设置绑定或者解除绑定界面的对话框
 */

public class RemoveOrModifyBindingAccountDialog extends BaseDialogCreator implements View.OnClickListener {

    private Button removeOrModifyBindingAccountDialogModifyOrRemoveBt;
    private Button removeOrModifyBindingAccountDialogCancelBt;

    private BindingOrModifyAccountListener mBindingOrModifyAccountListener;

    /**
     * false, the default, means remove and true means modify. The flag decides both the button
     * label and which listener method runs.
     */
    private boolean removeOrModify = false;

    public RemoveOrModifyBindingAccountDialog(Context context, boolean needInputMethod) {
        super(context, needInputMethod);
    }

    @Override
    protected void initView(View mView) {
        removeOrModifyBindingAccountDialogModifyOrRemoveBt = (Button) mView.findViewById(R.id.remove_or_modify_binding_account_dialog_modify_or_remove_bt);
        removeOrModifyBindingAccountDialogCancelBt = (Button) mView.findViewById(R.id.remove_or_modify_binding_account_dialog_cancel_bt);
    }

    @Override
    public int getRootViewId() {
        return R.layout.remove_or_modify_binding_account_dialog;
    }

    @Override
    public void setOnClickListener() {
        removeOrModifyBindingAccountDialogModifyOrRemoveBt.setOnClickListener(this);
        removeOrModifyBindingAccountDialogCancelBt.setOnClickListener(this);
    }

    public void setmBindingOrModifyAccountListener(BindingOrModifyAccountListener mBindingOrModifyAccountListener) {
        this.mBindingOrModifyAccountListener = mBindingOrModifyAccountListener;
    }

    /**
     * 设置解除绑定或者修改绑定
     */
    public void setRemoveOrModify(boolean removeOrModify) {
        // The label is kept in step with the flag because onClick dispatches by the flag, not by
        // the label.
        this.removeOrModify = removeOrModify;
        //默认是解除绑定
        if (!removeOrModify) {
            removeOrModifyBindingAccountDialogModifyOrRemoveBt.setText("解除绑定");
        } else {
            removeOrModifyBindingAccountDialogModifyOrRemoveBt.setText("修改绑定");
        }
    }

    /**
     * 解除或修改绑定按钮的操作
     */
    private void removeOrModifyBtnOperation() {
        if (!removeOrModify) {
            removeBindOperation();
        } else {
            modifyBindOperation();
        }
    }

    /**
     * 解除绑定的操作
     */
    private void removeBindOperation() {
        // Uses the listener without a null check, so setmBindingOrModifyAccountListener must have
        // been called before a click.
        mBindingOrModifyAccountListener.removeBindOperation();
    }

    private void modifyBindOperation() {
        mBindingOrModifyAccountListener.modifyBindOperation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remove_or_modify_binding_account_dialog_cancel_bt:
                dismiss();
                break;
            case R.id.remove_or_modify_binding_account_dialog_modify_or_remove_bt:
                // The chosen action runs before the dialog is dismissed.
                removeOrModifyBtnOperation();
                dismiss();
                break;
        }
    }

}
