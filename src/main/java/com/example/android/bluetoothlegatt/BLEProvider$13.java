/*
 * Sends a payload through a newly constructed LepaoProtocalImpl and returns the reply bytes.
 * Unlike the power-on and device-id tasks, it maps its two failure kinds to different exceptions,
 * so callers can tell a link failure from a protocol failure.
 */
package com.example.android.bluetoothlegatt;

import com.lorvitro.se.ConnectException;
import com.lorvitro.se.TransportException;
import com.example.android.bluetoothlegatt.exception.BLException;
import com.example.android.bluetoothlegatt.proltrol.LPException;
import com.example.android.bluetoothlegatt.proltrol.LepaoProtocalImpl;

import java.util.concurrent.Callable;

class BLEProvider$13 implements Callable<byte[]> {

    BLEProvider$13(BLEProvider bleProvider, byte[] payload) {
        provider = bleProvider;
        data = payload;
    }

    @Override
    public byte[] call() throws ConnectException, TransportException {
        LepaoProtocalImpl impl = new LepaoProtocalImpl();
        byte[] result;
        try {
            result = impl.senddata(data);
        } catch (BLException e) {
            e.printStackTrace();
            // BLException becomes ConnectException and LPException becomes TransportException. The
            // original exception is printed but not attached.
            throw new ConnectException();
        } catch (LPException e) {
            e.printStackTrace();
            throw new TransportException();
        }

        return result;
    }

    final byte[] data;
    final BLEProvider provider;
}
