/*
 * Builds a two-text row in code. Both TextViews are created in the constructor and vertically
 * centred, one pinned to the left edge and one to the right. They are then filled from the XML
 * attributes. After construction only the right text can be read or changed.
 */
package com.mellebex.commonui.superview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellebex.commonui.R;

/**
 * A settings row: a text on the left and a text on the right (attributes sLeftText, sRightText).
 */
public class SuperTextView extends RelativeLayout {
    private final TextView leftTextView;
    private final TextView rightTextView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftTextView = new TextView(context);
        rightTextView = new TextView(context);
        // Both views wrap their content. The row's height comes from the taller text, and each
        // text is centred within it.
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        // END gravity keeps right-text lines against the right edge when they wrap.
        rightTextView.setGravity(Gravity.END);
        addView(leftTextView, left);
        addView(rightTextView, right);
        // getString returns null when an attribute is absent, and setText(null) leaves that side
        // empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftTextView.setText(a.getString(R.styleable.SuperTextView_sLeftText));
        rightTextView.setText(a.getString(R.styleable.SuperTextView_sRightText));
        a.recycle();
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Reads the text currently shown, so it also reflects any change made through
     * getRightTextView.
     */
    public String getRightString() {
        return rightTextView.getText().toString();
    }

    public SuperTextView setRightString(String text) {
        rightTextView.setText(text);
        return this;
    }
}
