/*
 * Shows a clear icon as the right compound drawable only while the field has focus and contains
 * text, and empties the field when a touch is released over that icon. The icon is loaded once in
 * init. Both the text watcher and the focus callback call updateIcon, so the icon follows every
 * text or focus change.
 */
package com.mellebex.lorvitro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.mellebex.lorvitro.R;

/**
 * 可一键清空的输入框：有内容且有焦点时右侧显示清除图标，点它清空内容。
 */
public class CleanableEditText extends EditText {

	private Drawable clearIcon;
	/**
	 * Focus state last reported to onFocusChanged. It is false until the first focus change, so
	 * the icon starts hidden.
	 */
	private boolean focused;

	public CleanableEditText(Context context) {
		super(context);
		init();
	}

	public CleanableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		clearIcon = getResources().getDrawable(R.drawable.ic_edit_clear);
		// Bounds are required because setCompoundDrawables draws each drawable at its own bounds
		// rather than at its intrinsic size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateIcon();
			}
		});
		updateIcon();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		this.focused = focused;
		updateIcon();
	}

	private void updateIcon() {
		// The icon is shown only when focused is true and the field holds at least one character.
		boolean shown = focused && length() > 0;
		Drawable[] drawables = getCompoundDrawables();
		// Keeps the existing left, top and bottom drawables and replaces only the right one.
		setCompoundDrawables(drawables[0], drawables[1], shown ? clearIcon : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch counts when it is released within one icon width of the right padding edge. For
		// example, width 600, right padding 20 and icon width 48 give a hit for x >= 532.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
			// Clearing the text runs afterTextChanged, which hides the icon again.
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
