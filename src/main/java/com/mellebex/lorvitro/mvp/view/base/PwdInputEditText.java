/*
 * Numeric PIN field that draws maxLength outlined boxes and a filled dot for each entered
 * character, instead of showing the digits. onMeasure derives box size, gap and text size from the
 * available width, and onDraw relies on those values, so drawing depends on measurement having run
 * first. onTextChanged copies the text into mContent and tells an optional listener either that
 * input is complete or that it is still in progress.
 */
package com.mellebex.lorvitro.mvp.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.mellebex.lorvitro.launcher.R;

public class PwdInputEditText extends AppCompatEditText {

    private Paint mBoxPaint;
    private Paint mTextPaint;
    private int boxColor;
    private int textColor;
    private float strokeWidth;
    /**
     * This is only a starting value; onMeasure overwrites it with half the measured height.
     */
    private float textSize = 60;
    private int maxLength = 6;
    /**
     * Width used when the parent sets no limit, and the cap under an AT_MOST spec.
     */
    private int boxTotalWidth = 500;
    /**
     * boxWidth is the box side and spaceWidth the gap, both in pixels and both set in onMeasure;
     * the gap is a quarter of a box.
     */
    private double boxWidth;
    private double spaceWidth;
    private int viewWidth;
    private String mContent;
    private Rect mBound;
    private OnInputMaxLengthListener mOnInputMaxLengthListener;

    public interface OnInputMaxLengthListener {

        void onInputMaxLength(String content);

        void onInputting();
    }

    public PwdInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 4f;
        viewWidth = (int) (boxTotalWidth + strokeWidth);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps input at maxLength, so the text length checked in onTextChanged
        // can reach maxLength but never exceed it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setBackground(null);
        boxColor = getResources().getColor(R.color.stroke_gray);
        textColor = getResources().getColor(R.color.text_black_1);

        mBoxPaint = new Paint();
        mBoxPaint.setColor(boxColor);
        mBoxPaint.setStrokeWidth(strokeWidth);
        mBoxPaint.setStyle(Paint.Style.STROKE);

        setLayerType(LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速

        mTextPaint = new Paint();
        mTextPaint.setColor(textColor);
        mTextPaint.setStyle(Paint.Style.FILL);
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
                finalWidth = Math.min(boxTotalWidth, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                finalWidth = boxTotalWidth;
                break;
        }
        // Six boxes plus five quarter-width gaps span 7.25 box widths. At the 500 px default this
        // gives about 68.97, truncated to a 68 px height. The box side is then recomputed after
        // removing two stroke widths: 492 / 7.25 ≈ 67.86. That yields a gap of about 16.97 and a
        // text size of 34.
        boxWidth = (double) (finalWidth / (maxLength + 0.25 * (maxLength - 1)));
        int finalHeight = (int) boxWidth;
        boxWidth = (double) ((finalWidth - 2 * strokeWidth) / (maxLength + 0.25 * (maxLength - 1)));
        setMeasuredDimension(finalWidth, finalHeight);
        spaceWidth = 0.25 * boxWidth; // 间隔为方框宽度的1/4
        textSize = (float) (0.5 * finalHeight); // 设置字体大小
        mTextPaint.setTextSize(textSize);
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        mContent = text.toString();
        if (mOnInputMaxLengthListener != null) {
            // Fires on every change. It calls onInputMaxLength when all six characters are
            // present, and onInputting for any shorter length, including after deletions.
            if (mContent.length() == maxLength) {
                mOnInputMaxLengthListener.onInputMaxLength(mContent);
            } else {
                mOnInputMaxLengthListener.onInputting();
            }
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text and cursor are never painted;
        // only the boxes and dots appear.
        drawBox(canvas);
        drawText(canvas);
    }

    /**
     * 描边的绘制
     *
     * @param canvas
     */
    private void drawBox(Canvas canvas) {
        for (int index = 0; index < maxLength; index++) {
            // Each box starts one box-plus-gap stride further right, shifted by half a stroke. At
            // the default size, index 5 starts at 84.83 × 5 + 2 ≈ 426 and ends near 493, inside
            // the 500 px width.
            int boxLeft = (int) ((spaceWidth + boxWidth) * index + 0.5 * strokeWidth);
            Rect rect = new Rect(boxLeft, (int) (0.5 * strokeWidth), (int) boxWidth + boxLeft, (int) boxWidth);
            canvas.drawRect(rect, mBoxPaint);
        }

    }

    /**
     * 密码圆点的绘制
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        mBoxPaint.getTextBounds(mContent, 0, mContent.length(), mBound);
        for (int i = 0; i < mContent.length(); i++) {
            // Each dot is centered in its box: stride × i, plus half a box, plus half a stroke. It
            // sits at half the view height with a fixed 18 px radius that does not depend on
            // textSize.
            int startX = (int) ((spaceWidth + boxWidth) * i + 0.5 * boxWidth + 0.5 * strokeWidth);
            canvas.drawCircle(startX, (float) (0.5 * getHeight()), 18f, mTextPaint);
        }
    }


    public void setOnInputMaxLengthListener(OnInputMaxLengthListener onInputMaxLengthListener) {
        mOnInputMaxLengthListener = onInputMaxLengthListener;
    }

}
