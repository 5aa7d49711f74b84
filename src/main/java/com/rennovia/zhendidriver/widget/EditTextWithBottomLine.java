/*
 * Draws a text field whose only decoration is a light gray line along its bottom edge, which
 * replaces the default background.
 */
package com.rennovia.zhendidriver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Function: 只有底部横线的输入框
 */
public class EditTextWithBottomLine extends EditText {

    private final Paint linePaint = new Paint();

    public EditTextWithBottomLine(Context context) {
        this(context, null);
    }

    public EditTextWithBottomLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        linePaint.setColor(Color.LTGRAY);
        // The stroke width equals the display density, so the line is 1dp thick, for example 3px
        // at density 3.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is in scrolled coordinates, so adding getScrollY and getScrollX keeps the
        // line at the visible bottom when the text scrolls.
        float y = getHeight() - linePaint.getStrokeWidth() + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
