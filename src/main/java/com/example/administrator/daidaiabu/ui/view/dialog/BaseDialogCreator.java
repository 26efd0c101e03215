/*
 * Builds an Android dialog around a layout chosen by a subclass. The constructor inflates the
 * layout id from getRootViewId, passes the view to initView, and then creates the BaseDialog with
 * the given style. The cancel, outside-touch and animation settings wait in fields until
 * createDialog applies them. createDialog also places and sizes the window, then calls the
 * setOnClickListener and logicalOperationsMethod hooks. show and dismiss only act when the dialog
 * is not already in the state being asked for.
 */
package com.example.administrator.daidaiabu.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.administrator.daidaiabu.R;

public abstract class BaseDialogCreator {
    private View rootView;
    private LayoutInflater inflater;
    public Context mContext;
    private BaseDialog mDialog;
    // 进场出场动画
    private int animation;
    // 是否可以取消
    private boolean cancelable = true;
    // 按对话框以外的地方是否让对话框消失
    private boolean touchable = false;

    /**
     * getRootViewId and initView run here, before any subclass field initializers; a subclass
     * field assigned in initView must have no initializer of its own, or that initializer would
     * overwrite it once this constructor returns.
     */
    public BaseDialogCreator(Context context, int style, boolean isNeedInputMethod) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.rootView = inflater.inflate(this.getRootViewId(), null);
        this.initView(rootView);
        this.mDialog = new BaseDialog(this.mContext, style, isNeedInputMethod);
    }

    /**
     * Uses the transparent dialog style.
     */
    public BaseDialogCreator(Context context, boolean isNeedInputMethod) {
        this(context, R.style.dialog_transparent, isNeedInputMethod);
    }

    // dialog布局id
    public abstract int getRootViewId();

    // 设置点击事件
    public abstract void setOnClickListener();

    protected abstract void initView(View view);

    /**
     * @param cancelable 是否可以取消
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * @param touchable 是否让对话框消失
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * @param gravity 对话框在窗口的位置{@link android.view.Gravity}
     * @param width   对话框的宽
     * @param height  对话框的高
     */
    public void createDialog(int gravity, int width, int height) {
        // This is the only place these settings and the content view reach the dialog, so
        // setCancelable, setTouchable and setDialogAnimation must come before createDialog, and
        // show before createDialog displays a dialog without the inflated layout.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(touchable);
        mDialog.setContentView(rootView);
        Window window = mDialog.getWindow();
        // 此处可以修改dialog位置(Gravity.CENTER 居中、Gravity.BOTTOM 底部)
        window.setGravity(gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);

        // 修改动画
        window.setWindowAnimations(animation);
        // The hooks run last, once the layout is attached and the window is set up, so subclasses
        // can wire clicks and fill in views here.
        setOnClickListener();
        logicalOperationsMethod();
    }

    /**
     * @param animation 动画效果
     */
    public void setDialogAnimation(int animation) {
        this.animation = animation;
    }

    /**
     * dialog中的逻辑操作，
     */
    public void logicalOperationsMethod() {

    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

}
