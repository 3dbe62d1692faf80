/*
 * Handles presenter results by operation type code. Success types: 3 stores the session id and
 * starts the countdown, 4 logs in, 5 starts the countdown, 6 goes to LoginActivity, and 2 marks
 * the user logged in, saves the user and opens HomeActivity. Failure type 2 shows a fixed message;
 * every other failure shows the error message and re-enables the get-code button.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.bean.UserInfo;
import com.mellebex.lorvitro.dao.UserInfoDBManager;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.bean.LoginInfo;
import com.mellebex.lorvitro.util.CommonUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;

class VerifyCodeResponseCallback implements ResponseCallback
{
	final VerifyCodeActivity activity;
	
	VerifyCodeResponseCallback(VerifyCodeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onOperFailure(int type, Error arg)
	{
		// Failure type 2 leaves the get-code button as it is.
		if (type == 2)
		{
			activity.showToast("注册失败");
		}
		else if (type == 4)
		{
			// Type 4 is the only failure that records an analytics event.
			MobclickAgent.onEvent(activity, "Register_Failure");
			activity.showToast(arg.getMessage());
			activity.getCodeButton.setEnabled(true);
		}
		else
		{
			activity.showToast(arg.getMessage());
			activity.getCodeButton.setEnabled(true);
		}
		
	}
	@Override
	public void onOperSuccess(int type, Object resultObject)
	{
		if (type == 3)
		{
			// The button is re-enabled before the null check, so the user can retry even when no
			// result came back.
			activity.getCodeButton.setEnabled(true);
			LoginInfo regInfo = (LoginInfo) resultObject;
			if (regInfo != null)
			{
				activity.countDownTimer.start();
				activity.showToast("验证码已发送");
				// This sessionId is what lets VerifyCodeClickListener submit a registration code.
				activity.sessionId = regInfo.getSessionID();
			}
			else
			{
				activity.showToast("验证码获取失败");
			}
		}
		else if (type == 4)
		{
			LorvitroLogUtil.i(activity.tag, "验证码验证成功,开始登陆");
			MobclickAgent.onEvent(activity, "Register_Success");
			// Login sends the password Base64-encoded, just like the register call did.
			activity.presenter.login(activity.mdn, CommonUtil.getEncodeBase64(activity.password));
		}
		else if (type == 5)
		{
			activity.getCodeButton.setEnabled(true);
			activity.countDownTimer.start();
			activity.showToast("验证码已发送");
		}
		else if (type == 6)
		{
			LorvitroLogUtil.i(activity.tag, "重置密码验证码验证成功,去登录页面");
			activity.showToast("密码重置成功");
			activity.toActivity(LoginActivity.class);
			activity.finish();
		}
		else if (type == 2)
		{
			LorvitroLogUtil.d(activity.tag, "注册成功");
			// 去首页
			activity.app.setLogin(true);
			activity.app.setUserName(activity.mdn);
			activity.app.setUserPwd(activity.password);
			UserInfo userInfo = new UserInfo();
			userInfo.setMdn(activity.mdn);
			userInfo.setPassword(activity.password);
			UserInfoDBManager manager = new UserInfoDBManager(activity);
			manager.save(userInfo);
			activity.showToast("注册成功");
			activity.toActivity(HomeActivity.class);
			// The refresh broadcast is sent after HomeActivity is started; finish then removes
			// this screen.
			activity.sendBroadcastReceiver("com.mellebex.lorvitro.refresh.card.ui");
			activity.finish();
		}
	
	}
}
