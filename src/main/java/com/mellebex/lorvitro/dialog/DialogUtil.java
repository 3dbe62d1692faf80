/*
 * Builds a custom alert dialog. setTitle and setMessage only store text, and create inflates the
 * layout and applies that text. The setOn*Listener methods reveal a button and route its clicks
 * through NegativeClickListener or PositiveClickListener. create must run before either listener
 * setter, because the buttons are looked up only there. show calls create only when no dialog
 * exists yet. One static toast is reused by showToast.
 */
package com.mellebex.lorvitro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mellebex.lorvitro.R;

public class DialogUtil {
	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	private String title;
	private String message;
	private String buttonText;
	private Context context;
	Dialog dialog;

	/**
	 * Shared by all instances: it is built from the first Context passed, and later calls only
	 * change its text.
	 */
	private static Toast toast;

	public static void showToast(Context context, String text) {
		if (toast != null) {
			toast.setText(text);
		} else {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public DialogUtil(Context context) {
		this.context = context;
	}

	public Dialog create() {
		// A dialog still on screen is dismissed before it is replaced, so calling create twice
		// does not leave the old one open.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.custom_alert_dialog);
		titleView = (TextView) dialog.findViewById(R.id.alert_dialog_title);
		titleView.setText(title);
		// Only a null title hides the title view.
		if (title == null) {
			titleView.setVisibility(View.GONE);
		}
		messageView = (TextView) dialog.findViewById(R.id.alert_dialog_content);
		messageView.setText(message);
		positiveButton = (Button) dialog.findViewById(R.id.positive_button);
		negativeButton = (Button) dialog.findViewById(R.id.negative_button);
		return dialog;

	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void setMessage(String text) {
		message = text;
	}

	onNegativeClickListener negativeListener;

	/**
	 * Throws if called before create, because negativeButton is null until then. With a null
	 * listener the button keeps its layout visibility but still gets a handler that closes the
	 * dialog.
	 */
	public void setOnNegativeListener(String buttonText,
			onNegativeClickListener listener) {
		this.buttonText = buttonText;
		this.negativeListener = listener;
		if (negativeListener != null) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(this.buttonText);
		}
		negativeButton.setOnClickListener(new NegativeClickListener(this));
	}

	onPositiveClickListener positiveListener = null;

	public void setOnPositiveListener(String buttonText,
			onPositiveClickListener listener) {
		this.buttonText = buttonText;
		this.positiveListener = listener;
		if (positiveListener != null) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setText(this.buttonText);
		}
		positiveButton.setOnClickListener(new PositiveClickListener(this));
	}

	/**
	 * set the dialog title
	 * 
	 * @param t
	 */
	public void setTitle(String t) {
		this.title = t;
	}

	public void show() {
		if (dialog == null) {
			create();
		}
		dialog.show();
	}

	public interface onNegativeClickListener {
		void onNegativeButton();
	}

	public interface onPositiveClickListener {
		void onPositiveButton();

	}

}
