/*
 * Shows one news item. The title comes straight from the newsName extra. The body is requested
 * from the TSMOperator singleton with an XML request built from the newsId extra, and this
 * activity is the response callback. A null result or null content gives a toast instead of text,
 * and any failure gives a generic toast.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.widget.TextView;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.tsm.bean.NewsInformation;
import com.mellebex.lorvitro.util.XmlCreateUtil;

/**
 * 新闻资讯详情：标题为新闻名（newsName），正文按新闻ID（newsId）向TSM查询（新闻资讯详情-37）。
 */
public class NewsDetailActivity extends BaseActivity implements ResponseCallback {
	private TextView contentView;

	@Override
	public void initBaseViews(boolean isReturn) {
		super.initBaseViews(isReturn);
		contentView = (TextView) findViewById(R.id.news_content);
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		initBaseViews(true);
		Bundle extras = getIntent().getExtras();
		setBaseTitle(extras.getString("newsName"));
		TSMOperator tsmOperator = TSMOperator.getInstance();
		// Set before the query is sent so that the reply is delivered to onOperSuccess here.
		tsmOperator.setResponseCallback(this);
		tsmOperator.queryNewsDetail(XmlCreateUtil.createNewsDetailXml(extras.getString("newsId")));
	}

	@Override
	public void onOperSuccess(int operationId, Object result) {
		// operationId is not checked; the result is cast to NewsInformation directly.
		NewsInformation news = (NewsInformation) result;
		if (news == null || news.getNewsContent() == null) {
			showToast("没有详情");
		} else {
			contentView.setText(news.getNewsContent());
		}
	}

	@Override
	public void onOperFailure(int operationId, Error error) {
		showToast("获取失败");
	}
}
