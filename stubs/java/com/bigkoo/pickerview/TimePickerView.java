// Stand-in for the Android-PickerView library, old API (written for this project from its callers; not the library's code).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker (year 1900-2100, month, day wheels) in a bottom dialog. Submit calls the
 * OnTimeSelectListener with the chosen day at 00:00 local time. Labels follow each entry
 * ("2020年"), or stand once beside the wheel when isCenterLabel(true).
 */
public class TimePickerView extends BasePickerView {

    /** Which wheels are shown. */
    public enum Type {
        /**
         * Only YEAR_MONTH_DAY exists in this stub; the library's Type has more members, such as
         * ones with hour and minute wheels.
         */
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int START_YEAR = 1900, END_YEAR = 2100;

    private final Builder mParams;
    private final NumberPicker mYear, mMonth, mDay;

    private TimePickerView(Builder builder) {
        super(builder);
        mParams = builder;
        mYear = wheel(0);
        mMonth = wheel(1);
        mDay = wheel(2);
        setRange(mYear, START_YEAR, END_YEAR, builder.labels[0]);
        setRange(mMonth, 1, 12, builder.labels[1]);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        mYear.setValue(Math.max(START_YEAR, Math.min(END_YEAR, date.get(Calendar.YEAR))));
        mMonth.setValue(date.get(Calendar.MONTH) + 1);
        updateDays();
        mDay.setValue(Math.min(date.get(Calendar.DAY_OF_MONTH), mDay.getMaxValue()));
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        mYear.setOnValueChangedListener(dayUpdater);
        mMonth.setOnValueChangedListener(dayUpdater);
    }

    private NumberPicker wheel(int index) {
        NumberPicker wheel = addWheel();
        String label = mParams.labels[index];
        if (mParams.centerLabel && label != null && label.length() > 0) {
            TextView labelView = new TextView(mContext);
            labelView.setText(label);
            labelView.setTextColor(mParams.textColorCenter);
            mWheels.addView(labelView);
        }
        return wheel;
    }

    private void setRange(NumberPicker wheel, int min, int max, String label) {
        int value = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        if (!mParams.centerLabel && label != null && label.length() > 0) {
            String[] values = new String[max - min + 1];
            for (int i = min; i <= max; i++) {
                values[i - min] = i + label;
            }
            wheel.setDisplayedValues(values);
        }
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(mParams.cyclic);
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        setRange(mDay, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH), mParams.labels[2]);
    }

    @Override
    protected void onSubmit(View clickView) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
        mParams.listener.onTimeSelect(picked.getTime(), clickView);
    }

    public static class Builder extends BaseBuilder<Builder> {
        final OnTimeSelectListener listener;
        Calendar date;
        String[] labels = {"", "", "", "", "", ""};
        boolean centerLabel = true;
        boolean cyclic;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setType(Type type) {
            // The type is ignored: this stub always shows the year, month and day wheels, whereas
            // the library shows the wheels that the given Type names.
            return this;
        }

        /** Text size (sp) of the wheels. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            // Only the first three labels are used here; the hour, minute and second labels are
            // kept but shown nowhere, as this stub has no time wheels.
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** The date the wheels start on (default: today). */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
