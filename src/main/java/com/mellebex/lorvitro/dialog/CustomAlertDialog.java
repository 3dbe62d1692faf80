/*
 * A title-less dialog that shows a list through SelectDeviceAdapter plus an OK button. Both
 * constructors inflate the layout and bind the adapter to an internal list, which callers fill
 * with notifyDataChanged. Row clicks and button clicks go to the item and positive listeners set
 * by the caller; with no listener set, a click does nothing.
 */
package com.mellebex.lorvitro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.adapter.SelectDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomAlertDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView;
	private SelectDeviceAdapter adapter;
	private TextView titleView;
	private Button okButton;
	private List items;
	private OnPosButtonListener posListener;//确定按钮的监听
	private OnItemListener itemListener;//item的监听
	public CustomAlertDialog(Context context) {
		super(context);
		initViews(context);
	}
	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);
		initViews(context);
	}

	private void initViews(Context context) {
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custome_select_dialog);

		titleView = (TextView) findViewById(R.id.select_dialog_title);
		listView = (ListView) findViewById(R.id.list_view);
		okButton = (Button) findViewById(R.id.ok_button);

		// Never reassigned after this; notifyDataChanged only mutates it and then notifies the
		// adapter.
		items = new ArrayList();
		adapter = new SelectDeviceAdapter(context, items);
		listView.setAdapter(adapter);

		okButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Appends list to the shown items, emptying them first when clear is true. With 2 items and a
	 * list of 3, the result is 5 items without clear and 3 with it. A null list makes addAll
	 * throw.
	 */
	public void notifyDataChanged(List list, boolean clear) {
		if (items != null) {
			if (clear) {
				items.clear();
			}
			items.addAll(list);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onClick(View v) {
		if(posListener!=null){
			posListener.onPosButtonClick(v);
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if(itemListener!=null){
			itemListener.onItemClick(view, position);
		}
	}
	public void setItemListener(OnItemListener itemListener) {
		this.itemListener = itemListener;
	}
	public void setPosListener(OnPosButtonListener posListener) {
		this.posListener = posListener;
	}
	/**
	 * Writes into the layout's own title view because the window title bar is turned off; the
	 * Dialog's own title is not set.
	 */
	@Override
	public void setTitle(CharSequence title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public interface OnItemListener {
		/**
		 * @param view item视图
		 * @param which 位置
		 */
		void onItemClick(View view, int which);

	}

	public interface OnPosButtonListener {
		/**
		 * @param view 确定按钮
		 */
		void onPosButtonClick(View view);

	}
}
