/*
 * Draws a vertical list of trip nodes, each with a dot, a title and an address, with gray lines
 * joining the dots. The adapter supplies the count and a data list whose items are cast to
 * NodeBean, and setting the adapter triggers a new measure and draw. Every node takes one fixed
 * row of 44dp.
 */
package com.rennovia.zhendidriver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rennovia.zhendidriver.bean.NodeBean;
import com.rennovia.zhendidriver.utils.DensityUtils;

import java.util.List;

/**
 * Function: 行程节点图(每个节点一个圆点、标题和地址，节点之间连线)
 */
public class NodeTripView extends View {

    /**
     * getCount must not exceed the size of getData, because onDraw reads that many items.
     */
    public interface NodeProgressAdapter {
        int getCount();

        List getData();
    }

    private NodeProgressAdapter adapter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rowHeight;

    public NodeTripView(Context context) {
        this(context, null);
    }

    public NodeTripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = DensityUtils.dip2px(context, 44);
        paint.setTextSize(DensityUtils.dip2px(context, 14));
    }

    public void setNodeProgressAdapter(NodeProgressAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public NodeProgressAdapter getNodeProgressAdapter() {
        return adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = adapter == null ? 0 : adapter.getCount();
        // The height is one row per node plus padding, so 3 nodes give 132dp before padding, and
        // no adapter gives only the padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(count * rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // The dot and text positions are fractions of the row height, so they scale with it.
        float dotX = getPaddingLeft() + rowHeight / 4f;
        float textX = dotX + rowHeight / 2f;
        for (int i = 0; i < count; i++) {
            NodeBean node = (NodeBean) adapter.getData().get(i);
            float top = getPaddingTop() + i * rowHeight;
            // The first node's dot gets a different color from all the later ones.
            paint.setColor(i == 0 ? Color.rgb(0x2e, 0x9e, 0x4f) : Color.rgb(0xe5, 0x39, 0x35));
            canvas.drawCircle(dotX, top + rowHeight / 4f, rowHeight / 8f, paint);
            if (i < count - 1) {
                paint.setColor(Color.LTGRAY);
                // The line runs from this dot's center to the next row's dot center one row lower,
                // and the last node draws none.
                canvas.drawLine(dotX, top + rowHeight / 4f, dotX, top + rowHeight * 1.25f, paint);
            }
            paint.setColor(Color.BLACK);
            // String.valueOf prints "null" for a missing title or address instead of throwing.
            canvas.drawText(String.valueOf(node.getTitle()), textX, top + rowHeight / 3f, paint);
            paint.setColor(Color.GRAY);
            canvas.drawText(String.valueOf(node.getAddress()), textX, top + rowHeight * 0.75f, paint);
        }
    }
}
