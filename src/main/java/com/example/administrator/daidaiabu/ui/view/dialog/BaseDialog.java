/*
 * Sets the dialog window's input-method behaviour once, in the constructor, before the dialog can
 * be shown; the two branches exclude each other and nothing here changes the choice later.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * BaseDialogCreator使用的对话框。
 * 需要输入法时，弹出软键盘会压缩对话框窗口，使输入框留在键盘之上；
 * 不需要输入法时，对话框窗口不与输入法交互，不会弹出软键盘。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId, boolean isNeedInputMethod) {
        super(context, themeResId);
        Window window = getWindow();
        if (isNeedInputMethod) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }
}
