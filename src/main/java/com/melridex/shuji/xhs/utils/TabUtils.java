package com.melridex.shuji.xhs.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Makes each tab (and so its indicator line) exactly as wide as its text, with 10dp on each side,
 * which leaves room for five tabs on a phone.
 */
public class TabUtils {

    public static void reflex(final TabLayout tabLayout) {
        // Posted so the tab text views have been laid out when their width is read.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The tabs sit in TabLayout's first child, a horizontal LinearLayout.
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int margin = DateUtils.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        // mTextView is private to the design library's tab view. If the field is
                        // missing, the exception is caught and every tab keeps its default size.
                        Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                        textViewField.setAccessible(true);
                        TextView textView = (TextView) textViewField.get(tabView);
                        // Padding is cleared so the tab's width is the text's width alone.
                        tabView.setPadding(0, 0, 0, 0);
                        int width = textView.getWidth();
                        // A text view that has not been laid out reports 0. measure(0, 0) is
                        // UNSPECIFIED on both axes and gives its natural width.
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
