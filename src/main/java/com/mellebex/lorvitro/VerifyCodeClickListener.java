/*
 * Handles the two verification-code buttons, choosing register or reset-password calls by
 * activity.type. Get code disables its button and asks the presenter to send a code, with the
 * password Base64-encoded. Verify reads the typed code and submits it. VerifyCodeResponseCallback
 * re-enables the get-code button on several of its paths.
 */
package com.mellebex.lorvitro;

import android.text.TextUtils;
import android.view.View;

import com.mellebex.lorvitro.util.CommonUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;

class VerifyCodeClickListener implements View.OnClickListener
{
	final VerifyCodeActivity activity;

	VerifyCodeClickListener(VerifyCodeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String verifyCode;
		switch (v.getId())
		{
		// 获取验证码
			case R.id.get_verify_code_button:
				LorvitroLogUtil.i(activity.tag, "获取验证码");
				MobclickAgent.onEvent(activity, "Register_SmsCode_Get");
				// The button is disabled before the type check, so a type other than 1 or 2 sends
				// no request and leaves the button disabled.
				activity.getCodeButton.setEnabled(false);
				if (activity.type == 1)
				{
					activity.presenter.register(activity.mdn, CommonUtil.getEncodeBase64(activity.password));
				}
				else if (activity.type == 2)
				{
					// 访问忘记密码接口
					activity.presenter.resetPwd(activity.mdn, CommonUtil.getEncodeBase64(activity.password));
				}
				break;
			// 验证验证码
			case R.id.verify_code_button:
				LorvitroLogUtil.i(activity.tag, "验证验证码");
				MobclickAgent.onEvent(activity, "Register_SmsCode_Checked");
				verifyCode = activity.codeInput.getText().toString();
				if (activity.type == 1)
				{
					// Registration needs the sessionId that VerifyCodeResponseCallback stores once
					// a code is sent; without it, the user is told to request a code first.
					if (TextUtils.isEmpty(activity.sessionId))
					{
						activity.showToast("请先获取验证码");
					}
					else if (TextUtils.isEmpty(verifyCode))
					{
						activity.showToast("请输入手机验证码");
					}
					else
					{
						activity.presenter.verifyCode(activity.sessionId, verifyCode);
					}
				}
				else if (activity.type == 2)
				{
					// The reset path identifies the user by mdn, so it needs no session check.
					if (TextUtils.isEmpty(verifyCode))
					{
						activity.showToast("请输入手机验证码");
					}
					else
					{
						activity.presenter.resetPwdVerifyCode(activity.mdn, verifyCode);
					}
				}
				break;
			default:
				break;
		}
	}

}
