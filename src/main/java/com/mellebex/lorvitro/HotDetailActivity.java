/*
 * Fetches and shows the description text of one hot activity whose ID arrives in the launching
 * intent under "hotId". onCreate registers this activity as the TSMOperator callback and then
 * sends the detail query built from that ID. onOperSuccess casts the result to HotEvent and writes
 * its info into the text view. If the result is null, it shows a toast instead.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.widget.TextView;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.bean.HotEvent;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.util.XmlCreateUtil;

/**
 * 热点事件详情
 * 
 * 
 */
public class HotDetailActivity extends BaseActivity implements
		ResponseCallback {
	private String tag = getClass().getSimpleName();
	private TSMOperator tsmOperator;
	private HotEvent hotEvent;
	private TextView infoView;

	@Override
	public void initBaseViews(boolean isReturn) {
		super.initBaseViews(isReturn);
		setBaseTitle("活动详情");
		// 初始化事件信息显示控件
		infoView = (TextView) findViewById(R.id.infoTextView);
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_detail);
		initBaseViews(true);
		// 获得热门事件ID
		String hotId = getIntent().getExtras().getString("hotId");
		tsmOperator = TSMOperator.getInstance();
		tsmOperator.setResponseCallback(this);
		// 根据热门事件ID查询信息
		tsmOperator.queryHotDetail(XmlCreateUtil.createHotDetailXml(hotId));
	}

	@Override
	public void onOperFailure(int operType, Error error) {
		LorvitroLogUtil.i(tag, "onOperFailure");
		showToast("获取失败");
	}

	@Override
	public void onOperSuccess(int operType, Object data) {
		LorvitroLogUtil.i(tag, "onOperSuccess");
		// A null result falls to the toast branch, and the text view keeps its layout text.
		hotEvent = (HotEvent) data;
		if(hotEvent!=null){
			infoView.setText(hotEvent.getHotEventsInfo());
		}else{
			showToast("没有详情");
		}
	}

}
