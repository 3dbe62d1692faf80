/*
 * Builds a centered, non-cancelable loading dialog through createProDialog, which keeps the newest
 * dialog in a static field. The instance methods act on that static dialog rather than on the
 * receiver. The loading animation starts whenever window focus changes.
 */
package com.mellebex.lorvitro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellebex.lorvitro.R;

public class CustomProgressDialog extends Dialog {

    private static CustomProgressDialog instance = null;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each call replaces the static instance with a new dialog; an earlier dialog is not
     * dismissed, only dropped from the field.
     */
    public static synchronized CustomProgressDialog createProDialog(Context context) {
        if (instance != null) {
            instance = null;
        }
        instance = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.layout_loading_dialog);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        instance.setCancelable(false);
        instance.setCanceledOnTouchOutside(false);
        return instance;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
        ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
        // The background of loadingImageView must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public CustomProgressDialog setTitile(String strTitle) {
        return instance;
    }

    /**
     * Sets the text on the static instance, not on the receiver, and does nothing if the layout
     * has no id_tv_loadingmsg view.
     */
    public CustomProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return instance;
    }
}
