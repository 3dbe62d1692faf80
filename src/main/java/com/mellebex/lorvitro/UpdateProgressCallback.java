/*
 * Shows download progress in the update dialog. A value of 1000 signals failure; other values are
 * shown as a percentage, and the dialog closes at 100 or above.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.dialog.DialogUtil;
import com.mellebex.lorvitro.dialog.ProgressCallback;

class UpdateProgressCallback implements ProgressCallback
{
	final UpdateActivity activity;
	
	UpdateProgressCallback(UpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void progress(int progress)
	{
		// 1000 is checked first, so it never reaches the percentage branch even though it is at
		// least 100.
		if (progress == 1000)
		{
			DialogUtil.showToast(activity,"更新失败");
			activity.progressDialog.dismiss();
		}
		else{
		// For example, 45 shows 更新45%, while 100 sets the message and then dismisses the dialog
		// straight away.
		activity.progressDialog.setMessage("更新" + progress+"%");
		activity.progressDialog.show();
		if (progress >= 100)
		{
			activity.progressDialog.dismiss();
		}
		}
	}
}
