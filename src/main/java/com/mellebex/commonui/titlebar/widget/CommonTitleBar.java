/*
 * Inflates the title bar layout into this view and fills its three texts from XML attributes.
 * Clicks on the left and right texts are forwarded to a single listener, which CrbBaseActivity
 * sets to the activity. Without a listener, clicks are ignored.
 */
package com.mellebex.commonui.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellebex.commonui.R;

/**
 * Title bar of the screens: a back text on the left, the title in the centre and an optional text
 * on the right (attributes leftText, centerText, rightText). Clicks on the left and right texts go
 * to the listener with ACTION_LEFT_TEXT and ACTION_RIGHT_TEXT.
 */
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * The action codes passed to OnTitleBarListener.onClicked; the listener switches on them to
     * tell the two texts apart.
     */
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_RIGHT_TEXT = 3;

    private final TextView leftTextView;
    private final TextView centerTextView;
    private final TextView rightTextView;
    private OnTitleBarListener listener;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.common_title_bar, this);
        leftTextView = (TextView) findViewById(R.id.title_bar_left);
        centerTextView = (TextView) findViewById(R.id.title_bar_center);
        rightTextView = (TextView) findViewById(R.id.title_bar_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        // The centre and right texts are always overwritten, so an absent attribute leaves them
        // empty. The left text changes only when leftText is given; otherwise it keeps the label
        // from the layout.
        centerTextView.setText(a.getString(R.styleable.CommonTitleBar_centerText));
        if (a.hasValue(R.styleable.CommonTitleBar_leftText)) {
            leftTextView.setText(a.getString(R.styleable.CommonTitleBar_leftText));
        }
        rightTextView.setText(a.getString(R.styleable.CommonTitleBar_rightText));
        a.recycle();
        // Only the left and right texts are clickable; the title itself sends no events.
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setListener, or when no listener is set, are dropped.
        if (listener == null) {
            return;
        }
        if (v == leftTextView) {
            // No extra string is sent for either action; the listener always receives null.
            listener.onClicked(v, ACTION_LEFT_TEXT, null);
        } else if (v == rightTextView) {
            listener.onClicked(v, ACTION_RIGHT_TEXT, null);
        }
    }
}
