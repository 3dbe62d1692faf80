/*
 * Collects feedback text and sends it to the server through the TSMOperator singleton. Submitting
 * trims the text, rejects it if empty, shows progress and sends XML built from the text and the
 * logged-in user name. This activity registers itself as the operator's response callback. A
 * success clears the input, and a failure keeps it so the user can resend.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.util.CommonUtil;
import com.mellebex.lorvitro.util.XmlCreateUtil;

/**
 * 用户意见反馈页面
 * 
 */
public class FeedbackActivity extends BaseActivity implements OnClickListener,ResponseCallback{
	private Button submitButton;
	private String simpleName = this.getClass().getSimpleName();
	private TSMOperator tsmOperator;
	private EditText feedbackEditText;
	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}
	@Override
	public void initBaseViews(boolean isLinkLeft) {
		super.initBaseViews(isLinkLeft);
		this.setBaseTitle("意见反馈");
		
		CommonUtil.setStatusBar(this,this.getResources().getColor(R.color.manage_status_bar), 0, false);
		feedbackEditText = (EditText) findViewById(R.id.feedback);
		submitButton = (Button) findViewById(R.id.feedback_submiter);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		this.initBaseViews(true);
		tsmOperator = TSMOperator.getInstance();
		// The callback is set after the views exist because both handlers touch the dialog and the
		// text field.
		tsmOperator.setResponseCallback(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming means input made only of spaces is treated as empty and never sent.
		String feedback = feedbackEditText.getText().toString().trim();
		if (TextUtils.isEmpty(feedback)) {
			showToast("提交的内容不能为空");
			return;
		}
		showProgressDialog("意见提交中");
		String account = BaseApplication.getInstance().getUserName();
		// The account comes from the application so the server can link the feedback to the user.
		tsmOperator.feedback(XmlCreateUtil.createFeedbackXml(feedback, account));
	}

	@Override
	public void onOperSuccess(int operType, Object resultObj) {
		this.dismissDialog();
		showToast("意见提交成功");
		feedbackEditText.setText("");
	}

	@Override
	public void onOperFailure(int operType, Error error) {
		this.dismissDialog();
		showToast("提交失败,请重试");
	}
}
