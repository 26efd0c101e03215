// Stand-in for the Android-PickerView library, old API (written for this project from its callers; not the library's code).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * What the date and the options picker share: a dialog at the bottom of the screen with a title
 * bar (cancel left, submit right) over a row of NumberPicker wheels. Submit hands the view given
 * to show(View) on to the subclass's select listener. The wheels are platform NumberPickers, so
 * of the wheel styling only the text size and centre colour show (on API 29+); textColorOut,
 * dividerColor and lineSpacingMultiplier are accepted and have no effect.
 */
public abstract class BasePickerView {

    protected final Context mContext;
    protected final Dialog mDialog;
    protected final LinearLayout mWheels;
    private final BaseBuilder<?> mBuilder;
    private View mClickView;

    protected BasePickerView(BaseBuilder<?> builder) {
        mBuilder = builder;
        mContext = builder.context;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button(builder.cancelText, builder.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView submit = button(builder.submitText, builder.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(mClickView);
                mDialog.dismiss();
            }
        });
        titleBar.addView(cancel);
        titleBar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mWheels = new LinearLayout(mContext);
        mWheels.setGravity(builder.gravity);
        root.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(mContext);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.subCalSize);
        return button;
    }

    /** Adds one wheel to the row. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mBuilder.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mBuilder.contentSize,
                    mContext.getResources().getDisplayMetrics()));
        }
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Sets a wheel's entries (at least one, an empty text when there are none). */
    protected static void setEntries(NumberPicker wheel, String[] entries) {
        if (entries.length == 0) {
            entries = new String[]{""};
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(entries.length - 1);
        wheel.setDisplayedValues(entries);
    }

    /** Shows the picker; v is passed on to the select listener. */
    public void show(View v) {
        mClickView = v;
        mDialog.show();
    }

    protected abstract void onSubmit(View clickView);

    /** The settings both builders share. */
    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        final Context context;
        String cancelText = "取消";
        String submitText = "确定";
        int cancelColor = 0xff057dff;
        int submitColor = 0xff057dff;
        int subCalSize = 17;
        int titleBgColor = 0xfff5f5f5;
        int contentSize = 18;
        int textColorCenter = 0xff2a2a2a;
        int gravity = Gravity.CENTER;

        protected BaseBuilder(Context context) {
            this.context = context;
        }

        public B setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return (B) this;
        }

        public B setSubmitText(String submitText) {
            this.submitText = submitText;
            return (B) this;
        }

        public B setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return (B) this;
        }

        public B setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return (B) this;
        }

        /** Text size (sp) of the cancel and submit buttons. */
        public B setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return (B) this;
        }

        public B setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return (B) this;
        }

        public B setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return (B) this;
        }

        /** No effect: NumberPicker draws all entries in one colour. */
        public B setTextColorOut(int textColorOut) {
            return (B) this;
        }

        /** No effect: NumberPicker has no divider colour. */
        public B setDividerColor(int dividerColor) {
            return (B) this;
        }

        /** No effect: NumberPicker has a fixed row height. */
        public B setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return (B) this;
        }
    }
}
