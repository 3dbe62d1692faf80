package standin.se;

import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/** Robolectric's IsoDep, whose transceive reaches the stand-in card held to the phone. */
@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {
    public static SecureElementStandIn card;

    @Override
    @Implementation
    protected byte[] transceive(byte[] data) {
        return card.transmit(data);
    }
}
