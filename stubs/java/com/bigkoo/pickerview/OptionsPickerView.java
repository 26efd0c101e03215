// Stand-in for the Android-PickerView library, old API (written for this project from its callers; not the library's code).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A two-level options picker in a bottom dialog: the second wheel lists the entries of the item
 * chosen on the first. Items show getPickerViewText() when they are IPickerViewData, else
 * toString(). Submit calls the OnOptionsSelectListener with the two indexes (options3 is 0).
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder mParams;
    private final NumberPicker mWheel1, mWheel2;
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;

    private OptionsPickerView(Builder builder) {
        super(builder);
        mParams = builder;
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel1.setWrapSelectorWheel(false);
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(newVal);
                mWheel2.setValue(0);
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        setEntries(mWheel1, texts(options1Items));
        int first = Math.min(mParams.option1, mWheel1.getMaxValue());
        mWheel1.setValue(first);
        fillSecond(first);
        mWheel2.setValue(Math.min(mParams.option2, mWheel2.getMaxValue()));
    }

    private void fillSecond(int option1) {
        boolean has = mOptions2Items != null && option1 < mOptions2Items.size();
        setEntries(mWheel2, texts(has ? mOptions2Items.get(option1) : null));
        mWheel2.setWrapSelectorWheel(false);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    protected void onSubmit(View clickView) {
        mParams.listener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), 0, clickView);
    }

    public static class Builder extends BaseBuilder<Builder> {
        final OnOptionsSelectListener listener;
        int option1;
        int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /** Text size (sp) of the wheels. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentSize = contentTextSize;
            return this;
        }

        /** The entries the wheels start on. */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
