/*
 * Passes the code the user confirms in the input dialog to the cuff screen's BLE manager as an
 * auth-code bind; cancelling does nothing.
 */
package com.mellebex.lorvitro;

import android.annotation.SuppressLint;

import com.mellebex.lorvitro.dialog.InputDialogButCallback;
import com.lorvitro.se.LorvitroReader.BindType;

class AuthCodeInputCallback implements InputDialogButCallback {
    final CuffActivity activity;

    AuthCodeInputCallback(CuffActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void DialogConfirm(String code) {
        activity.bleConnectManager.bind(BindType.AUTH_CODE, code, null);
    }

    @Override
    public void DialogCancel() {
    }
}
