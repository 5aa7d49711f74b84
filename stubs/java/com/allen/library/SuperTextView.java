package com.allen.library;

// Stand-in for the SuperTextView library: a settings row with a left text, a right text
// and an optional right check box.

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    private TextView leftTextView;
    private TextView rightTextView;
    // read by reflection in the app, keep name and type
    private CheckBox rightCheckBox;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String left = null;
        String right = null;
        boolean showCheckBox = false;
        // Only the left text, right text and check box flag are read here; the library's many
        // other SuperTextView attributes are ignored.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        try {
            left = a.getString(R.styleable.SuperTextView_sLeftTextString);
            right = a.getString(R.styleable.SuperTextView_sRightTextString);
            showCheckBox = a.getBoolean(R.styleable.SuperTextView_sRightCheckBoxShow, false);
        } finally {
            a.recycle();
        }
        initViews(context, left, right, showCheckBox);
    }

    private void initViews(Context context, String left, String right, boolean showCheckBox) {
        leftTextView = new TextView(context);
        leftTextView.setId(View.generateViewId());
        leftTextView.setText(left);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftTextView, lp);

        rightCheckBox = new CheckBox(context);
        rightCheckBox.setId(View.generateViewId());
        rightCheckBox.setVisibility(showCheckBox ? VISIBLE : GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightCheckBox, lp);

        rightTextView = new TextView(context);
        rightTextView.setId(View.generateViewId());
        rightTextView.setGravity(Gravity.END);
        rightTextView.setText(right);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(LEFT_OF, rightCheckBox.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.alignWithParent = true; // sticks to the right edge when the check box is gone
        addView(rightTextView, lp);
    }

    public void setCbChecked(boolean checked) {
        rightCheckBox.setChecked(checked);
    }

    public boolean getCbisChecked() {
        return rightCheckBox.isChecked();
    }

    public SuperTextView setRightString(String text) {
        rightTextView.setText(text);
        return this;
    }

    public String getRightString() {
        return rightTextView.getText().toString();
    }

    public String getLeftString() {
        return leftTextView.getText().toString();
    }
}
