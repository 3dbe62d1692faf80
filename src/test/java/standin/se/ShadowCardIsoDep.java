package standin.se;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

/**
 * Robolectric's IsoDep, whose transceive reaches the stand-in card held to the phone; with no card
 * held the tag is lost.
 */
@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {
    public static SecureElementStandIn card;

    @Override
    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        if (card == null) {
            throw new TagLostException("Tag was lost.");
        }
        return card.transmit(data);
    }
}
