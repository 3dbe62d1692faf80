package com.mellebex.lorvitro.physical;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 蓝牙读卡器绑定结果回调.
 * 
 */
class BindResultCallback implements ResponseCallback {
	final BindDeviceActivity activity;

	BindResultCallback(BindDeviceActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every failure shows a timeout toast. Clearing scanning lets a scan start again.
	 */
	@Override
	public void onOperFailure(int operType, Error error) {
		activity.dismissDialog();
		activity.showToast("链接超时");
		activity.scanning = false;
	}

	@Override
	public void onOperSuccess(int type, Object t) {
		activity.dismissDialog();
		// 128 (bound) and 130 (already bound: the TPS reader's open answer) show the bind success
		// dialog (code 80). Other types just close the progress dialog.
		switch (type) {
		case 128:
		case 130:
			LorvitroLogUtil.i(activity.tag, "绑定成功");
			activity.showAlertDialog(80, "提示", "确定", null,
					activity.getResources().getString(R.string.physical_bind_success));

			break;
		}
	}
}
