/*
 * Shows white text on a filled, rounded tag whose color the caller picks.
 */
package com.rennovia.zhendidriver.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Function: 带颜色标签底的文字(订单类型)
 */
public class TextViewWithTableSign extends TextView {

    public TextViewWithTableSign(Context context) {
        this(context, null);
    }

    public TextViewWithTableSign(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
    }

    /**
     * Each call builds a new background with the given color and a 4dp corner radius, for example
     * 12px at density 3.
     */
    public void setmColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        setBackground(background);
    }
}
