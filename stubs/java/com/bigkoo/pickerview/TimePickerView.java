// Stand-in replacement of the PickerView library (com.bigkoo.pickerview) for this project: a date
// and time picker shown in a plain Dialog built in code (one NumberPicker per shown field), that
// keeps the choice within the given range and calls back the chosen date.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    public interface OnTimeSelectListener {
        /** v is the view given to show(). */
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private boolean centerLabel = true;
        private int dividerColor = Color.LTGRAY;
        private int contentSize = 18;
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private int backgroundId = 0x60000000;
        private boolean dialog;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** true: each column has one unit label beside it; false: every item carries its unit. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /** Colour of the line between the buttons and the wheels. */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Item text size in sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Colour of the mask over the screen behind the picker (its alpha sets the dimming). */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        /** The picker always has its own window here, so no parent view is used. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        /** true: centred dialog; false: a panel at the bottom of the screen. */
        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;
    private final Calendar start;
    private final Calendar end;
    private final int[] values = new int[6];
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Dialog dialog;
    private View clickView;

    private TimePickerView(Builder builder) {
        b = builder;
        start = b.startDate != null ? b.startDate : new Calendar.Builder().setDate(1900, 0, 1).build();
        end = b.endDate != null ? b.endDate : new Calendar.Builder().setDate(2100, 11, 31).setTimeOfDay(23, 59, 59).build();
        for (int i = 0; i < 6; i++) {
            values[i] = b.date.get(FIELDS[i]);
        }
        Context c = b.context;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(c);
        TextView cancel = button(c, "取消");
        TextView submit = button(c, "确定");
        View gap = new View(c);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(c);
        divider.setBackgroundColor(b.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (!b.type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker p = new NumberPicker(c);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setWrapSelectorWheel(false);
            p.setFormatter(v -> (index == 1 ? v + 1 : v) + (b.centerLabel ? "" : LABELS[index]));
            // NumberPicker.setTextSize exists only from API 29, so below that the builder's
            // content size is ignored, unlike the library, whose wheels always use it.
            if (Build.VERSION.SDK_INT >= 29) {
                p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentSize, c.getResources().getDisplayMetrics()));
            }
            p.setOnValueChangedListener((picker, oldVal, newVal) -> {
                values[index] = newVal;
                update();
            });
            pickers[i] = p;
            row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (b.centerLabel) {
                TextView label = new TextView(c);
                label.setText(LABELS[i]);
                row.addView(label);
            }
        }
        root.addView(row);
        update();

        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        Window window = dialog.getWindow();
        // Only the alpha of backgroundId is used, as the window's dim amount, and its colour
        // channels are dropped, unlike the library, which paints the mask behind the picker in
        // that colour.
        window.setDimAmount(Color.alpha(b.backgroundId) / 255f);
        if (!b.dialog) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            for (int i = 0; i < 6; i++) {
                chosen.set(FIELDS[i], values[i]);
            }
            b.listener.onTimeSelect(chosen.getTime(), clickView);
        });
    }

    private static TextView button(Context c, String text) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, c.getResources().getDisplayMetrics());
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    /** Keeps every field within the range given the fields above it, and the day within its month. */
    private void update() {
        Calendar c = Calendar.getInstance();
        c.clear();
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int f = FIELDS[i];
            int lo = atStart ? start.get(f) : c.getActualMinimum(f);
            int hi = atEnd ? end.get(f) : c.getActualMaximum(f);
            values[i] = Math.max(lo, Math.min(hi, values[i]));
            if (pickers[i] != null) {
                pickers[i].setMinValue(0);
                pickers[i].setMaxValue(hi);
                pickers[i].setMinValue(lo);
                pickers[i].setValue(values[i]);
            }
            c.set(f, values[i]);
            atStart &= values[i] == lo;
            atEnd &= values[i] == hi;
        }
    }

    /** Shows the picker; v is handed back with the chosen date. */
    public void show(View v, boolean withAnim) {
        clickView = v;
        dialog.getWindow().setWindowAnimations(withAnim ? android.R.style.Animation_Dialog : 0);
        dialog.show();
    }
}
