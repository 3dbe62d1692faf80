/*
 * Gives a button a rounded solid-colour background taken from its XML attributes.
 */
package com.mellebex.commonui.superview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.mellebex.commonui.R;

/**
 * A button drawn as a rounded solid shape (attributes sSolidColor, sCornersRadius).
 */
public class SuperButton extends Button {
    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperButton);
        // Without sSolidColor the button keeps its normal background. Without sCornersRadius the
        // radius is 0, which gives square corners.
        if (a.hasValue(R.styleable.SuperButton_sSolidColor)) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(a.getColor(R.styleable.SuperButton_sSolidColor, 0));
            shape.setCornerRadius(a.getDimension(R.styleable.SuperButton_sCornersRadius, 0));
            setBackground(shape);
        }
        // Styled attributes must be recycled once they have been read.
        a.recycle();
    }
}
