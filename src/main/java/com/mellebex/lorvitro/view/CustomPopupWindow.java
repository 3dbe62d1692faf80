/*
 * Wraps the given view in a focusable popup that fills the width and wraps its height. The
 * transparent background, together with outside touchability, lets a touch outside dismiss the
 * popup.
 */
package com.mellebex.lorvitro.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 从底部弹出的窗口，内容为给出的View，占满宽度，点窗口外关闭。
 */
public class CustomPopupWindow extends PopupWindow {

	public CustomPopupWindow(Activity activity, View content) {
		super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}
}
