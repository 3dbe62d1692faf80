/*
 * Shows a cancelable dialog with a title, a message, a text field and two buttons. The buttons are
 * wired to InputConfirmListener and InputCancelListener, which read this object's dialog field
 * when clicked. Each show call replaces that field with a new dialog.
 */
package com.mellebex.lorvitro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mellebex.lorvitro.R;

/**
 * 弹出用于输入的Dialog
 */
public class InputDialogMy {
    Dialog dialog;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public void show(Context context, String title, String mess, int type, String LBut, String RBut, InputDialogButCallback callback) {
        // Keeps one dialog per instance on screen: a previous one that is still showing is
        // dismissed before the field is replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_input);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_mess = (TextView) dialog.findViewById(R.id.tv_mess);
        EditText editText = (EditText) dialog.findViewById(R.id.et_input);
        tv_mess.setText(mess);
        Button btn_confirm = (Button) dialog.findViewById(R.id.dialog_confirm_but);
        btn_confirm.setText(LBut);
        btn_confirm.setOnClickListener(new InputConfirmListener(this,callback, editText));
        Button btn_cancel = (Button) dialog.findViewById(R.id.dialog_cancel_but);
        btn_cancel.setText(RBut);
        btn_cancel.setOnClickListener(new InputCancelListener(this,callback));
        // Type 1 hides the cancel button and leaves only confirm, labelled LBut; any other value
        // shows both buttons.
        if (type == 1) {
            btn_cancel.setVisibility(View.GONE);
        }
        dialog.show();
    }


}
