package com.mellebex.lorvitro.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.devices.CrbLorvitroReader;
import com.mellebex.lorvitro.dialog.CustomProgressDialog;
import com.mellebex.lorvitro.dialog.DialogUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * Base activity of the older screens: the title bar (title_name, title_back), the
 * progress and alert dialogs, toasts, navigation with a bundle, and the readers the application
 * keeps. Subclasses override onBackListener, onPosListener and onNegListener.
 */
public class BaseActivity extends FragmentActivity {
	private String tag = this.getClass().getSimpleName();

	CustomProgressDialog progressDialog;
	private DialogUtil dialogUtil;
	private Bundle bundle;
	protected TextView titleName;
	protected ImageView titleBack;

	/**
	 * The layout must already be set and hold title_name and title_back. The back
	 * button shows only when hasBack is true; its clicks reach onBackListener.
	 */
	public void initBaseViews(boolean hasBack) {
		titleName = (TextView) findViewById(R.id.title_name);
		titleBack = (ImageView) findViewById(R.id.title_back);
		titleBack.setVisibility(hasBack ? View.VISIBLE : View.GONE);
		titleBack.setOnClickListener(new BackClickListener(this));
	}

	public void setBaseTitle(String text) {
		if (titleName != null) {
			titleName.setText(text);
		}
	}

	/**
	 * Colours the status bar (Android 5.0 and later).
	 */
	public void setStatusColor(int color) {
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(color);
		}
	}

	/**
	 * Posted to the UI thread, so it can be called from worker threads. It reuses an existing
	 * dialog and only changes its text.
	 */
	public void showProgressDialog(String text) {
		runOnUiThread(new ActivityProgressDialogRunnable(this, text));
	}

	/**
	 * When no dialog is showing, the text is dropped.
	 */
	public void setDialogMessage(String text) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage(text);
		}
	}

	/**
	 * Cleared so that the next showProgressDialog builds a new dialog.
	 */
	public void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void showToast(String text) {
		runOnUiThread(new ActivityToastRunnable(this, text));
	}

	/**
	 * requestCode is handed back to onPosListener or onNegListener so that subclasses can tell
	 * dialogs apart. The negative button is added only when cancelTxt is non-empty.
	 */
	public void showAlertDialog(int requestCode, String title, String posTxt, String cancelTxt, String mes) {
		if (dialogUtil != null) {
			dialogUtil.dismiss();
		}
		dialogUtil = new DialogUtil(this);
		dialogUtil.setTitle(title);
		dialogUtil.setMessage(mes);
		dialogUtil.create().show();
		if (!TextUtils.isEmpty(cancelTxt)) {
			dialogUtil.setOnNegativeListener(cancelTxt, new ActivityNegativeClickListener(this, requestCode));
		}
		dialogUtil.setOnPositiveListener(posTxt, new ActivityPositiveClickListener(this, requestCode));
	}

	protected void dismissAlertDialog() {
		if (dialogUtil != null) {
			dialogUtil.dismiss();
			dialogUtil = null;
		}
	}

	protected void onPosListener(int requestCode) {
		LorvitroLogUtil.i(tag, "positive listener");
	}

	protected void onNegListener(int requestCode) {
		LorvitroLogUtil.i(tag, "negative listener");
	}

	protected void onBackListener() {
		LorvitroLogUtil.i(tag, "back listener");
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * A bundle passed to setBundle is attached to every later navigation until it is replaced.
	 */
	public void toActivity(Class<?> target) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.setClass(this, target);
		startActivity(intent);
	}

	public void sendBroadcastReceiver(String action) {
		sendBroadcast(new Intent(action));
	}

	/** The signed-in user's phone number, null when nobody is signed in. */
	public String getUserName() {
		return BaseApplication.getInstance().getUserName();
	}

	/** The bound wearable's reader the application keeps. */
	public CrbLorvitroReader getBleReader() {
		return BaseApplication.getInstance().getBleReader();
	}

	public void setBleReader(CrbLorvitroReader reader) {
		BaseApplication.getInstance().setBleReader(reader);
	}

	/** The card reader (sleeve or NFC) the application keeps for the next screen. */
	public CrbLorvitroReader getCardReader() {
		return BaseApplication.getInstance().getCardReader();
	}

	public void setCardReader(CrbLorvitroReader reader) {
		BaseApplication.getInstance().setCardReader(reader);
	}
}
