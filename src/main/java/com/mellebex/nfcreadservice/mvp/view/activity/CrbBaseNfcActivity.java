/*
 * A base activity for NFC screens that use the read-card presenter and view. onCreate builds a
 * pending intent that reopens this same activity and fetches the default adapter. onResume checks
 * the adapter with dialogs and enables foreground dispatch for tech-discovered intents. onPause
 * disables that dispatch. Tech-discovered intents that arrive through onNewIntent are handed to
 * the subclass's onTagDiscovered.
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
import com.mellebex.nfcreadservice.mvp.contract.ReadCardContract;

public abstract class CrbBaseNfcActivity extends CrbMvpBaseActivity<ReadCardContract.ReadCardPresenter, ReadCardContract.ReadCardView> {

    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    /**
     * Each inner array is one alternative, and a tag matches when it has every technology in any
     * one of them, so IsoDep, NfcV or NfcF alone is enough.
     */
    public static String[][] techLists;
    public static IntentFilter[] intentFilters;

    static {
        techLists = new String[][]{new String[]{IsoDep.class.getName()},
                                   new String[]{NfcV.class.getName()}, new String[]{NfcF.class.getName()}};
        try
        {
        // If the MIME type is rejected, the stack trace is printed and intentFilters stays null.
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
     protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNfc();
    }

    private void setupNfc() {
        // FLAG_ACTIVITY_SINGLE_TOP makes a tag seen while this activity is on top arrive through
        // onNewIntent instead of starting a new instance.
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // The adapter is null on devices without NFC; checkNfcState and both lifecycle methods
        // check for this.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    protected void checkNfcState()
    {
         // With no adapter, the only choice is to exit. With NFC switched off, the user can open
         // the system NFC settings or exit.
         if (nfcAdapter == null) {
            new SweetAlertDialog(CrbBaseNfcActivity.this, 3)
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
            new SweetAlertDialog(CrbBaseNfcActivity.this, 3)
                    .setTitleText("提醒")
                    .setContentText("您未打开nfc开关，该功能无法使用，现在设置？")
                    .setConfirmText("设置")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // On return from settings onResume runs again, so the state is checked
                            // again.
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
            // Foreground dispatch is enabled only while the activity is resumed; it is switched
            // off here to match onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNfcState();
        if (nfcAdapter != null){
            // Dispatch is enabled even when NFC is switched off, as long as an adapter exists.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }
    }
}
