/*
 * Handles the registration form. Every click first copies the phone number and password into the
 * activity and reads the confirmation. The agreement link opens a bundled HTML page in
 * WebViewActivity. The next button runs the checks in order and either shows the first failure or
 * moves on to VerifyCodeActivity, then finishes this screen.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mellebex.lorvitro.util.CommonUtil;
import com.umeng.analytics.MobclickAgent;

class RegisterClickListener implements View.OnClickListener
{
	final RegisterActivity activity;
	
	RegisterClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{

		// The fields are read before the switch, so even a click on the agreement link refreshes
		// mdn and password on the activity.
		Bundle bundle = new Bundle();
		activity.mdn = activity.mdnInput.getText().toString();
		activity.password = activity.passwordInput.getText().toString();
		String confirmPwd = activity.confirmInput.getText().toString();
		switch (v.getId())
		{
			case R.id.user_agreement_link:
				bundle.putString("webUrl", "file:///android_asset/20161223.htm");
				bundle.putString("titleName", "用户协议");
				activity.setBundle(bundle);
				activity.toActivity(WebViewActivity.class);
				break;

			case R.id.next_button:
				// This analytics event fires on every press of the next button, before any check
				// passes.
				MobclickAgent.onEvent(activity, "Register_UserInfo_Unchecked");
				// The checks short-circuit, so only the first failing rule's message is shown. For
				// example, a valid phone number with an invalid password shows only the password
				// message, whatever the confirmation holds.
				if (TextUtils.isEmpty(activity.mdn) || !CommonUtil.isMobileNO(activity.mdn))
				{
					activity.showToast("请输入正确的手机号");
				}
				else if (TextUtils.isEmpty(activity.password) || !CommonUtil.isPwdNO(activity.password))
				{
					activity.showToast("密码要求为6-16位数字和字母");
				}
				else if (TextUtils.isEmpty(confirmPwd) || !confirmPwd.equals(activity.password))
				{
					activity.showToast("两次密码输入不一致,请重新输入");
				}
				else if (!activity.agreementBox.isChecked())
				{
					activity.showToast("请阅读免责条款并接受!");
				}
				else
				{
					// 进入验证码页面
					bundle.putString("phoneNo", activity.mdn);
					bundle.putString("password", activity.password);
					// Type 1 selects the registration path in VerifyCodeClickListener; type 2 is
					// the password reset path.
					bundle.putInt("type", 1);
					activity.setBundle(bundle);
					activity.toActivity(VerifyCodeActivity.class);
					activity.finish();
				}
				break;
			default:
				break;
		}
	}

}
