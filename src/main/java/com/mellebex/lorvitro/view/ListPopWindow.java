/*
 * Inflates a popup holding a type list plus exit and confirm buttons. setTypeList builds an
 * AppletTypeAdapter from the given list and passes it the item listener set earlier. Both buttons
 * forward their click to the pop click listener, which tells them apart by the view it receives.
 */
package com.mellebex.lorvitro.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.physical.adapter.AppletTypeAdapter;

import java.util.List;

/**
 * 从底部弹出的应用类型选择：类型列表（单选）与退出、确定两个按钮，按钮的点击交给OnPopClickListener。
 */
public class ListPopWindow extends PopupWindow implements View.OnClickListener {

	private final Activity activity;
	private final ListView typeListView;
	/**
	 * Null until set. Button clicks are ignored while it is null.
	 */
	private OnPopClickListener popClickListener;
	private AppletTypeAdapter.onItemPayClickListener itemPayClickListener;

	public ListPopWindow(Activity activity) {
		super(LayoutInflater.from(activity).inflate(R.layout.pop_applet_type, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		setBackgroundDrawable(new ColorDrawable(0));
		View content = getContentView();
		typeListView = (ListView) content.findViewById(R.id.pop_type_list);
		// Both buttons share this class's onClick.
		content.findViewById(R.id.pop_exit_button).setOnClickListener(this);
		content.findViewById(R.id.pop_confirm_button).setOnClickListener(this);
	}

	public void setPopClickListener(OnPopClickListener listener) {
		this.popClickListener = listener;
	}

	/**
	 * Reaches only adapters created by later setTypeList calls, so it must be set before
	 * setTypeList.
	 */
	public void setOnItemPayClickListener(AppletTypeAdapter.onItemPayClickListener listener) {
		this.itemPayClickListener = listener;
	}

	public void setTypeList(List types) {
		AppletTypeAdapter adapter = new AppletTypeAdapter(activity, types);
		adapter.setOnItemPayClickListener(itemPayClickListener);
		typeListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (popClickListener != null) {
			popClickListener.onPopClick(v);
		}
	}

	public interface OnPopClickListener {
		void onPopClick(View view);
	}
}
