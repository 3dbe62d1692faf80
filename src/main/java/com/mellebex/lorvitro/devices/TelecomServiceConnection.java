/*
 * Connects the reader to the telecom NFC open-ability service. On connection it turns the binder
 * into the service interface and calls init with the reader's aid and the app package name. It
 * parses resultCode from the JSON reply into asyncResult, then calls doUserLogin. A null
 * interface, any exception or a disconnect sets asyncResult to -5 instead.
 */
package com.mellebex.lorvitro.devices;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import chinatelecom.mwallet.open.service.INFCOpenAbility$Stub;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

import org.json.JSONObject;

/**
 * <pre>
 * desc：电信的ServiceConnection
 * </pre>
 */
class TelecomServiceConnection implements ServiceConnection {
    final TelecomLorvitroReader reader;

    TelecomServiceConnection(TelecomLorvitroReader telecomLorvitroReader) {
        this.reader = telecomLorvitroReader;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LorvitroLogUtil.i("TelecomLorvitroReader", "telecom-->onServiceConnected");
        // Stored before the null check, so a null interface is also left in seService when -5 is
        // flagged.
        reader.seService = INFCOpenAbility$Stub.asInterface(service);
        try {
            if (reader.seService == null) {
                reader.asyncResult = -5;
                return;
            }
            LorvitroLogUtil.i("TelecomLorvitroReader", "packageName:" + TelecomLorvitroReader.appContext.getPackageName());
            String initres = reader.seService.init(reader.aid, TelecomLorvitroReader.appContext.getPackageName());
            String resultCode = new JSONObject(initres).getString("resultCode");
            LorvitroLogUtil.i("TelecomLorvitroReader", "conn-->resultCode:" + resultCode);
            // Set before doUserLogin, so a login exception overwrites the parsed code with -5 in
            // the catch. A non-numeric resultCode also ends in the catch, through
            // NumberFormatException.
            reader.asyncResult = Integer.parseInt(resultCode);
            reader.seService.doUserLogin();
        } catch (Exception e) {
            LorvitroLogUtil.e("TelecomLorvitroReader", "telecom-->init service ex:" + e);
            reader.asyncResult = -5;
            e.printStackTrace();
        }
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        LorvitroLogUtil.e("TelecomLorvitroReader", "telecom-->onServiceDisconnected");
        reader.asyncResult = -5;
    }
}
