/*
 * Checks the byte rules under the band protocol with no link open: the command frame layout and
 * its extended length, response parsing and rebuilding, the RC4 and XOR body ciphers and which one
 * a firmware version selects, the session key taken from the device serial or the Bluetooth
 * address, the CRC-32 image checksum, and the stillness rule of the sleep analysis. setUp
 * initialises the SDK and gives the shadow adapter a known address, which the key test then
 * hashes.
 */
package com.garbebex.meldavex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.garbebex.meldavex.ble.meldavex.cmd.bean.GetSerialNumberCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.RawCustomDataCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.RawDataResp;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.CryptoFacade;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.DecryptHeaderCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.EncryptHeaderCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.KeyDerivation;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.Rc4Cipher;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.XorCipher;
import com.garbebex.meldavex.sdk.MeldavexFuncImpl;
import com.garbebex.meldavex.sdk.api.sleep.SleepAnalyzer;
import com.garbebex.meldavex.util.FileChecksum;
import com.garbebex.meldavex.util.HashUtil;
import com.garbebex.meldavex.util.HexUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The framing, the ciphers, the session key and the checks the wearable's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FrameAndCipherTest {

    @Before
    public void setUp() {
        // Initialises the SDK with the test application before any command is built or any key is
        // derived.
        MeldavexFuncImpl.init(RuntimeEnvironment.getApplication());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The address-based key in sessionKeyComesFromSerialElseAddress hashes this address.
        shadowOf(adapter).setAddress("66:55:44:33:22:11");
    }

    @Test
    public void frameHeaderAndExtendedLength() {
        GetSerialNumberCmd sn = new GetSerialNumberCmd();
        // A command with no body is five bytes: code 25, the pair id, two zero bytes and a zero
        // length byte.
        assertArrayEquals(new byte[] {25, sn.getPairId(), 0, 0, 0}, sn.buildFrame());

        byte[] big = new byte[260];
        Arrays.fill(big, (byte) 7);
        // 260 bytes do not fit the single length byte, so this frame must use the extended form.
        byte[] frame = new RawCustomDataCmd(big).buildFrame();
        // past 254 bytes the length byte is FF and two bytes follow, low first: 260 = 04 01
        assertEquals("29", HexUtil.toHex(frame[0]));
        assertArrayEquals(new byte[] {0, 0, (byte) 0xFF, 0x04, 0x01}, Arrays.copyOfRange(frame, 2, 7));
        // 267 is 7 header bytes (code, pair id, byte 2, direction, FF and the two length bytes)
        // plus the 260 data bytes.
        assertEquals(267, frame.length);

        frame[3] = 1; // the device's answer carries direction 1
        RawDataResp resp = new RawDataResp();
        // On success parseResp returns the same instance, and buildFrame then rebuilds the
        // received frame byte for byte.
        assertSame(resp, resp.parseResp(frame));
        assertArrayEquals(big, resp.getData());
        assertArrayEquals(frame, resp.buildFrame());

        byte[] wrongLength = frame.clone();
        // Byte 5 is the low length byte, so 04 becomes 03 and the length reads 0x0103 = 259, one
        // short of the 260 bytes present; parsing returns null.
        wrongLength[5] = 0x03;
        assertNull(new RawDataResp().parseResp(wrongLength));
        byte[] request = frame.clone();
        // Direction 0 marks a request, and the response parser rejects it.
        request[3] = 0;
        assertNull(new RawDataResp().parseResp(request));
    }

    @Test
    public void ciphersRoundTripAndXorIsPlain() {
        byte[] key = HexUtil.hexToBytes("0102030405060708");
        byte[] data = "balance 25.80".getBytes(StandardCharsets.US_ASCII);

        byte[] rc4 = new Rc4Cipher().encrypt(data, key);
        assertNotEquals(HexUtil.toHex(data), HexUtil.toHex(rc4));
        assertArrayEquals(data, new Rc4Cipher().decrypt(rc4, key));

        byte[] xor = new XorCipher().encrypt(data, key);
        // The 8-byte key repeats along the data, so byte 9 is XORed with key[1].
        assertEquals((byte) (data[9] ^ key[1]), xor[9]);
        assertArrayEquals(data, new XorCipher().decrypt(xor, key));
    }

    @Test
    public void framesKeepTheirHeaderPlainAndHandshakeCodesUnciphered() {
        byte[] key = HexUtil.hexToBytes("0102030405060708");
        // The header is code 0x1D, pair id 5, two zero bytes and length 3; the body is 9, 8, 7.
        byte[] query = {0x1D, 5, 0, 0, 3, 9, 8, 7};
        byte[] serial = {0x19, 6, 0, 0, 1, 9};

        // Version 1.76 selects XOR for the body, as the expected bytes below show.
        CryptoFacade.initAlgorithm("1.76");
        byte[] sealed = new EncryptHeaderCmd(key).wrapEncrypted(query);
        assertArrayEquals(Arrays.copyOf(query, 5), Arrays.copyOf(sealed, 5));
        // Only the body from byte 5 on is ciphered, its bytes XORed with the key starting at
        // key[0].
        assertArrayEquals(new byte[] {9 ^ 1, 8 ^ 2, 7 ^ 3}, Arrays.copyOfRange(sealed, 5, 8));
        assertArrayEquals(query, new DecryptHeaderCmd(key).wrapDecrypted(sealed));
        // A frame with code 0x19, the serial-number query's code, comes back unchanged even though
        // a key is given.
        assertArrayEquals(serial, new EncryptHeaderCmd(key).wrapEncrypted(serial));

        // Version 1.75 selects RC4 for the body instead, with the same key.
        CryptoFacade.initAlgorithm("1.75");
        byte[] older = new EncryptHeaderCmd(key).wrapEncrypted(query);
        assertArrayEquals(new Rc4Cipher().encrypt(new byte[] {9, 8, 7}, key), Arrays.copyOfRange(older, 5, 8));
    }

    @Test
    public void sessionKeyComesFromSerialElseAddress() {
        // the first character is stripped from both ends, the rest hashed, 16 hex digits kept
        byte[] fromAddress = HexUtil.hexToBytes(HashUtil.hash(":55:44:33:22:11").substring(0, 16));
        // With no serial set, the key comes from the address set in setUp, hashed from its third
        // character on; the first 16 hex digits give 8 key bytes.
        assertArrayEquals(fromAddress, KeyDerivation.getKeyBytes());

        // Once a serial is set it takes precedence: "A7B8C9A" loses its first and last characters,
        // and "7B8C9" is hashed.
        ShadowBuild.setSerial("A7B8C9A");
        byte[] fromSerial = HexUtil.hexToBytes(HashUtil.hash("7B8C9").substring(0, 16));
        assertArrayEquals(fromSerial, KeyDerivation.getKeyBytes());
    }

    @Test
    public void imageChecksumIsCrc32HighByteFirst() {
        // "123456789" is the standard CRC-32 check input; its value CBF43926 comes out as eight
        // bytes, zero-padded, high byte first.
        assertEquals("00000000CBF43926",
                HexUtil.toHex(FileChecksum.crc32Of("123456789".getBytes(StandardCharsets.US_ASCII))));
    }

    @Test
    public void sleepSpanMostlyStillIsNotSleep() {
        byte[] blocks = new byte[40];
        // Blocks 0 to 33 alternate 0 and 3, so half of them are still; blocks 34 to 39 hold 200.
        for (int i = 0; i < 34; i++) {
            blocks[i] = (byte) (i % 2 == 0 ? 0 : 3);
        }
        Arrays.fill(blocks, 34, 40, (byte) 200);
        assertEquals(1, SleepAnalyzer.findSleepIndexes(28_000_000, blocks, SleepAnalyzer.TYPE_SLEEP_A).size());

        Arrays.fill(blocks, 0, 34, (byte) 0); // 32 of 34 blocks still: over 80%, under 95%
        blocks[11] = 3;
        blocks[21] = 3;
        // Type A rejects this span of about 94.1% still blocks while type B accepts it, so the two
        // types use different stillness thresholds.
        assertEquals(0, SleepAnalyzer.findSleepIndexes(28_000_000, blocks, SleepAnalyzer.TYPE_SLEEP_A).size());
        assertEquals(1, SleepAnalyzer.findSleepIndexes(28_000_000, blocks, SleepAnalyzer.TYPE_SLEEP_B).size());
    }
}
