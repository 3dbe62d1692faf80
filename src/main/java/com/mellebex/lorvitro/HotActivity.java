/*
 * Shows a list of hot activities fetched from the TSM service and opens a detail screen for the
 * row the user taps. onCreate creates the empty list and the adapter before initBaseViews attaches
 * that adapter to the ListView. It then sets itself as the TSMOperator callback and sends the
 * query. onOperSuccess appends the returned items to the same list the adapter holds, so one
 * notifyDataSetChanged refreshes the rows. onItemClick reads the tapped entry's ID back out of
 * that list.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mellebex.lorvitro.adapter.HotAdapter;
import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.bean.HotEvent;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.util.XmlCreateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点数据查询
 * 
 */
public class HotActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		ResponseCallback {
	private String tag = getClass().getSimpleName();
	private TSMOperator tsmOperator;
	/**
	 * Raw list shared by reference with the adapter; each item is cast to HotEvent when it is
	 * read.
	 */
	private List hotEvents; // 热点事件集合
	private HotAdapter adapter;
	private ListView listView;

	@Override
	public void initBaseViews(boolean isReturn) {
		super.initBaseViews(isReturn);
		setBaseTitle("热门活动");
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot);
		hotEvents = new ArrayList();
		// The adapter must exist before initBaseViews runs, because that method hands it to the
		// ListView.
		adapter = new HotAdapter(this.getApplicationContext(), hotEvents);
		initBaseViews(true);
		showProgressDialog("获取中");
		// 获取热门活动信息
		tsmOperator = TSMOperator.getInstance();
		// The callback is set before the query is sent, so the response has a receiver.
		tsmOperator.setResponseCallback(this);
		tsmOperator.queryHot(XmlCreateUtil.createHotXml(10, 1));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 热点事件ID传到详情
		LorvitroLogUtil.i(tag,
				"itemClick:-->hotId:"
						+ ((HotEvent) hotEvents.get(position)).getHotEventsID());
		Bundle bd = new Bundle();
		// The ID goes under the key "hotId", which HotDetailActivity reads back from its extras.
		bd.putString("hotId",
				((HotEvent) hotEvents.get(position)).getHotEventsID());
		setBundle(bd);
		toActivity(HotDetailActivity.class);
	}

	@Override
	public void onOperFailure(int operType, Error error) {
		LorvitroLogUtil.i(tag, "onOperFailure");
		showToast("获取失败");
		dismissDialog();
	}

	@Override
	public void onOperSuccess(int operType, Object data) {
		LorvitroLogUtil.i(tag, "onOperSuccess");
		if (data == null) {
			showToast("暂无活动");
		} else {
			// Appends instead of replacing, so each successful response adds to the rows already
			// shown.
			hotEvents.addAll((List) data);
			dismissDialog();
			if (hotEvents != null && !hotEvents.isEmpty()) {
				adapter.notifyDataSetChanged();
			} else {
				showToast("暂无活动");
			}
		}
	}
}
