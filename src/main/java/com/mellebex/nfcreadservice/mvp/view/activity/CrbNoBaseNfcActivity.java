/*
 * A base activity for NFC screens that use the incomplete-trade presenter and view. onCreate
 * prepares a pending intent that targets this activity and fetches the default adapter. Each time
 * the activity resumes it checks the NFC state with dialogs and enables foreground dispatch for
 * tech-discovered intents. Pausing turns that dispatch off. Tech-discovered intents received in
 * onNewIntent go to the subclass's onTagDiscovered.
 */
package com.mellebex.nfcreadservice.mvp.view.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.nfcreadservice.mvp.contract.IncompleteContract;

public abstract class CrbNoBaseNfcActivity extends CrbMvpBaseActivity<IncompleteContract.IncompletePresenter, IncompleteContract.IncompleteView> {

    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    /**
     * A tag matches when it has all the technologies of any one inner array, so supporting IsoDep,
     * NfcV or NfcF alone is enough.
     */
    public static String[][] techLists;
    public static IntentFilter[] intentFilters;

    static {
        techLists = new String[][]{new String[]{IsoDep.class.getName()},
                                   new String[]{NfcV.class.getName()}, new String[]{NfcF.class.getName()}};
        try
        {
        // If the MIME type cannot be parsed, only the stack trace is printed and intentFilters is
        // left null.
        intentFilters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*"),
        };
        }
        catch (IntentFilter.MalformedMimeTypeException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupNfc();
    }

    private void setupNfc()
    {
        // FLAG_ACTIVITY_SINGLE_TOP sends a tag read while this activity is on top to onNewIntent
        // instead of to a new instance.
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // This is null on devices without NFC, and every later use checks for that.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    protected void checkNfcState()
    {
         // A missing adapter gives a dialog that can only exit. A disabled adapter offers the
         // system NFC settings or exit.
         if (nfcAdapter == null) {
            new SweetAlertDialog(CrbNoBaseNfcActivity.this, 3)
                    .setTitleText("提醒")
                    .setContentText("您的设备不支持nfc功能，该功能无法使用。")
                    .setConfirmText("退出")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
        else if (!nfcAdapter.isEnabled()) {
            new SweetAlertDialog(CrbNoBaseNfcActivity.this, 3)
                    .setTitleText("提醒")
                    .setContentText("您未打开nfc开关，该功能无法使用，现在设置？")
                    .setConfirmText("设置")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // When the user comes back from settings, onResume runs again and the
                            // state is checked again.
                            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        }
                    })
                    .setCancelText("退出")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        LogUtils.d(TAG,"---->>onNewIntent()-->action:" + intent.getAction());
        // Intents with any other action are ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            onTagDiscovered(intent);
        }
    }

    public abstract void onTagDiscovered(Intent intent);

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Dispatch is turned off when pausing because it is turned on only in onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNfcState();
        if (nfcAdapter != null){
            // Dispatch is enabled whenever an adapter exists, even if NFC is switched off.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }
    }
}
