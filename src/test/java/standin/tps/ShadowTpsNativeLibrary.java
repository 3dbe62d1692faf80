package standin.tps;

import com.calvotro.bleSdk.TPSDeviceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands for the reader maker's native library (tps_sdk), which TPSDeviceManager loads and which
 * builds its frames. Robolectric instruments the class it shadows (set for every run in
 * robolectric.properties), so System.loadLibrary is skipped and its natives come here; only the two
 * on the APDU path are served. The frame layout is this stand-in's own, which TpsReaderStandIn
 * reads: sendApduCmd gives 0xA0, the APDU's length (two bytes, high first) and the APDU;
 * processData gives the mode byte (32 plain), the data and one byte that TPSDeviceManager fills
 * with its check.
 */
@Implements(value = TPSDeviceManager.class, isInAndroidSdk = false)
public class ShadowTpsNativeLibrary {

    @Implementation
    protected byte[] sendApduCmd_native(byte[] apdu) {
        byte[] out = new byte[apdu.length + 3];
        out[0] = (byte) 0xA0;
        out[1] = (byte) (apdu.length >> 8);
        out[2] = (byte) apdu.length;
        System.arraycopy(apdu, 0, out, 3, apdu.length);
        return out;
    }

    @Implementation
    protected byte[] processData_native(byte mode, byte[] data) {
        byte[] out = new byte[data.length + 2];
        out[0] = mode;
        System.arraycopy(data, 0, out, 1, data.length);
        return out;
    }
}
