/*
 * Numeric verification-code field that draws each entered digit above one of maxLength underlines,
 * coloring the next empty slot's line with the primary color. The EditText's own text is
 * transparent, the cursor is hidden and onDraw skips super, so only this custom drawing is
 * visible. onMeasure sizes the slots from the width and must run before onDraw uses them.
 * onTextChanged mirrors the text into mContent and notifies the listener once the code is full.
 */
package com.mellebex.lorvitro.mvp.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import com.mellebex.lorvitro.launcher.R;

public class VeryfiedCodeEditText extends AppCompatEditText {
    private int maxLength = 6;
    private int spacingColor;
    private Paint mLinePaint;
    private Paint mTextPaint;
    private float textSize = 60;
    private String mContent;
    private int underlineColor = Color.GRAY;
    private int textColor = Color.BLACK;
    private double spaceWidth;
    private double lineItemWidth;
    private Rect mBound;
    /**
     * Width used when the parent sets no limit, and the upper bound under an AT_MOST spec.
     */
    private int defaultWidth = 800;
    private int defaultHeight = 200;
    private OnInputMaxLengthListener mOnInputMaxLengthListener;

    public interface OnInputMaxLengthListener {

        void onInputMaxLength(String content);

    }

    public VeryfiedCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setRawInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setTextColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackground(null);
        mLinePaint = new Paint();
        mLinePaint.setColor(underlineColor);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(4f);

        mTextPaint = new Paint();
        mTextPaint.setColor(textColor);
        mTextPaint.setStrokeWidth(8f);
        mTextPaint.setTextSize(textSize);
        if (mBound == null) {
            mBound = new Rect();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int finalWidth;

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                finalWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                finalWidth = Math.min(defaultWidth, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                finalWidth = defaultWidth;
                break;
        }
        // Six slots and five quarter-width gaps span 7.25 slot widths. At 800 px that gives about
        // 110.34 per slot, a 110 px height, 27.59 px gaps and 55 px text. The height comes from
        // the width alone; the height spec is read but never applied.
        lineItemWidth = (double) (finalWidth / (maxLength + 0.25 * (maxLength - 1)));
        int finalHeight = (int) lineItemWidth;
        setMeasuredDimension(finalWidth, finalHeight);
        spaceWidth = 0.25 * lineItemWidth; // 设置成员变量的间隔
        textSize = (float) (0.5 * finalHeight); // 设置字体大小
        mTextPaint.setTextSize(textSize);
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        mContent = text.toString();
        // Only the full-length case notifies; shorter text, including after deletions, raises no
        // callback.
        if (mContent.length() == maxLength) {
            if (mOnInputMaxLengthListener != null) {
                mOnInputMaxLengthListener.onInputMaxLength(mContent);
            }
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawUnderLine(canvas);
        drawText(canvas);
    }


    private void drawUnderLine(Canvas canvas) {
        for (int index = 0; index < maxLength; index++) {
            int startLineX = (int) ((spaceWidth + lineItemWidth) * index);
            // Highlights the slot whose index equals the current length, which is the next digit
            // to type. Once all six digits are entered no index matches, so every line goes back
            // to the default color.
            if (mContent.length() == index || (mContent.length() == 0 && index == 0)) { // 为当前选择框变色
                mLinePaint.setColor(getResources().getColor(R.color.colorPrimary));
            } else {
                mLinePaint.setColor(underlineColor);
            }
            // Lines lie on the bottom edge at y = getHeight(). At the default size, slot 2 runs
            // from about 275 to 386.
            canvas.drawLine(
                    startLineX, getHeight(), (float) (startLineX + lineItemWidth), getHeight(), mLinePaint);
        }

    }

    private void drawText(Canvas canvas) {
        mLinePaint.getTextBounds(mContent, 0, mContent.length(), mBound);
        for (int i = 0; i < mContent.length(); i++) {
            String text = String.valueOf(mContent.charAt(i));
            // Centers each digit by taking half the text size as its approximate width. For slot 0
            // at the default size: 55.17 − 27.5 ≈ 27.
            int offsetX = (int) ((spaceWidth + lineItemWidth) * i + 0.5 * lineItemWidth - 0.5 * textSize);
            // The baseline sits at mid-height plus half the height of the bounds that mLinePaint
            // measures for the whole content; both halves use integer division.
            canvas.drawText(text, offsetX, getHeight() / 2 + mBound.height() / 2, mTextPaint);
        }
    }

    public void setOnInputMaxLengthListener(OnInputMaxLengthListener onInputMaxLengthListener) {
        mOnInputMaxLengthListener = onInputMaxLengthListener;
    }

}
