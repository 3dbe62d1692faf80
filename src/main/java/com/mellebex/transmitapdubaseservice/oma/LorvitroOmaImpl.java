/*
 * Base reader for SIM access over OMA: getInstance picks the SIMalliance or the platform
 * implementation. This class supplies defaults shared by both, such as the ICCID-based device id
 * and fixed replies for the power and open calls.
 */
package com.mellebex.transmitapdubaseservice.oma;

import android.content.Context;

import com.mellebex.transmitapdubaseservice.utils.SimManager;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.DeleteDeviceException;
import com.lorvitro.se.TimeoutException;

//基于OMA通道的CtticReader实现
public abstract class LorvitroOmaImpl implements LorvitroReader {

    /**
     * Static and set only by getInstance, so getDeviceId uses the context from the most recent
     * getInstance call and has none before the first call.
     */
    private static Context mContext;


    /**
     * Stores the context for getDeviceId and picks the platform OMAPI (LorvitroSwpOma9) when
     * android.se.omapi.SEService loads, otherwise SIMalliance (LorvitroSwpOma8). Both are singletons,
     * so only the first context reaches them.
     */
    public static LorvitroOmaImpl getInstance(Context context) {
        mContext = context;
        boolean isSuportOffical = OmaUtils.isSupportOffical();
        if (!isSuportOffical) {
            return LorvitroSwpOma8.getInstance(context);
        } else {
            return LorvitroSwpOma9.getInstance(context);
        }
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
    public byte[] getDeviceId() {

        // Any exception from SimManager leaves the result null instead of being passed on to the
        // caller.
        byte[] byteIccid = null;
        try {
            final byte[] tmp = SimManager.getByteIccid(mContext);
            byteIccid = tmp;
        } catch (Exception e) {
        }
        return byteIccid;
    }

    @Override
    public byte[] powerOn(long required) throws ConnectException, TimeoutException {
        // No channel is touched here; the fixed 0x9000-byte array serves as a success marker, and
        // channels are opened later by exchangeWithData in the subclasses.
        return new byte[0x9000];
    }

    @Override
    public boolean reopen(long l) throws TimeoutException {
        return false;
    }

    @Override
    public byte[] open(String SEName, long l, byte[] scaninfo)
            throws TimeoutException {
        return new byte[0];
    }


    @Override
    public boolean deleteDevice(String s) throws DeleteDeviceException {
        return false;
    }
}
