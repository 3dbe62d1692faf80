/*
 * Wraps an NFC tag's IsoDep connection as a LorvitroReader held in one process-wide instance. A
 * caller passes the tag-discovery Intent to getInstance. powerOn then takes the Tag from that
 * Intent's EXTRA_TAG and connects, exchangeWithData sends raw APDUs with transceive, and powerOff
 * closes the connection. The Intent sits in a static field and the IsoDep in the singleton, so all
 * callers share the same tag and connection.
 */
package com.mellebex.transmitapdubaseservice.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.blankj.utilcode.util.LogUtils;
import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.DeleteDeviceException;
import com.lorvitro.se.TimeoutException;
import com.lorvitro.se.TransportException;

import java.io.IOException;

/**
 * Singleton LorvitroReader that talks to an NFC tag through IsoDep. Only powerOn, isPowerOn,
 * exchangeWithData and powerOff do any work; the other overrides return fixed values.
 */
public class SmartCardNfcTag implements LorvitroReader {
    private String TAG = "SmartCardNfcTag";

    private IsoDep isodep;
    private static Intent mNfcTagIntent;

    private long timeOut = 3 * 1000;

    /**
     * The holder class lets the JVM create the instance lazily, and thread-safely, on the first
     * getInstance call.
     */
    private static class SmartCardNfcTagHolder {
        private static final SmartCardNfcTag nfcTag = new SmartCardNfcTag();
    }

    private SmartCardNfcTag() {

    }

    /**
     * Each call overwrites the shared Intent and returns the same instance, so a later powerOn
     * uses whichever Intent came last.
     */
    public static SmartCardNfcTag getInstance(Intent nfcTagIntent) {
        mNfcTagIntent = nfcTagIntent;
        return SmartCardNfcTagHolder.nfcTag;
    }

    @Override
    public byte[] open(String SEName, long l, byte[] scaninfo)
            throws TimeoutException {
        return new byte[0];
    }

    @Override
    public void close() {

    }

    @Override
    public boolean reopen(long l) throws TimeoutException {
        return false;
    }


    @Override
    public void registerConnectCallback(ConnectCallback connectCallback) {
    }

    @Override
    public boolean bind(BindType bindType, String bindedDeviceId, String bindedDeviceSource)
            throws ConnectException, TimeoutException {
        return false;
    }

    @Override
    public String getAPIVersion() {
        return null;
    }

    @Override
    public String getDeviceVersion() throws ConnectException {
        return null;
    }

    @Override
    public byte[] getDeviceId() throws ConnectException, TimeoutException {
        return new byte[0];
    }

    @Override
    public byte[] powerOn(long required) throws ConnectException, TimeoutException {
        // Stays null when there is no Intent, when the tag lacks IsoDep, or when connect fails, so
        // null tells the caller that power-on failed.
        byte[] bytes = null;
        if (mNfcTagIntent != null) {
            Tag mNfcTag = (Tag) mNfcTagIntent
                    .getParcelableExtra(NfcAdapter.EXTRA_TAG);
            isodep = IsoDep.get(mNfcTag);
            if (isodep != null) {
                // The transceive timeout is fixed at 2000 ms here; the timeout arguments of
                // powerOn and exchangeWithData are not used.
                isodep.setTimeout(2000);
                try {
                    // Skipping connect on a tag that is already connected lets powerOn be called
                    // repeatedly.
                    if (!isodep.isConnected()) {
                        isodep.connect();
                    }
                    // Success is reported as a non-null, zero-filled array of 0x9000 bytes, not as
                    // data from the tag.
                    bytes = new byte[0x9000];
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    @Override
    public boolean isPowerOn() throws ConnectException {
        // False until powerOn has obtained an IsoDep; after that it reflects the live connection
        // state.
        return isodep == null ? false : isodep.isConnected();
    }

    @Override
    public byte[] exchangeWithData(byte[] data, long timeout)
            throws TimeoutException, ConnectException, TransportException {
        byte[] apdu = null;
        try {
            // Returns null without sending anything when powerOn has not connected; any error from
            // transceive also yields null.
            if (isodep != null&&isodep.isConnected()) {
                apdu = isodep.transceive(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
        return apdu;
    }

    @Override
    public boolean powerOff() {
        // True when nothing was open or close succeeded, false only if close throws; isodep is
        // kept, and a later powerOn fetches a fresh IsoDep from the stored Intent.
        boolean result = true;
        LogUtils.d(TAG, "关闭通道");
        try {
            if (isodep != null) {
                isodep.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public boolean deleteDevice(String s) throws DeleteDeviceException {
        return false;
    }
}
