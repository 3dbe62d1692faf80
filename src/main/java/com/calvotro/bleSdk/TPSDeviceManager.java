/*
 * Implements a singleton BLE card-reader transport on top of ApduTransport. Outgoing command bytes
 * go through prepareApdu, which runs them through native encoders, optionally encrypts them in
 * 8-byte blocks and stamps an XOR checksum into the last byte. For protocol types 3 and 4,
 * sendRfmApdu then wraps the result in a 7-byte header, encodes it with the codec and sends it
 * with sendFrame. Incoming data reaches onDataReceived, which runs a two-step challenge exchange
 * using computeMac and the shared key field, moving state to READY and then to IDLE.
 */
package com.calvotro.bleSdk;

import android.content.Context;
import android.util.Log;

public class TPSDeviceManager extends ApduTransport {

    /**
     * Holds the values compared against protectionMode in prepareApdu. PLAIN selects the
     * unencrypted branch, and every other value takes the encrypted branch.
     */
    public static final class ProtectionMode {
        public static final int PLAIN = 1;
        public static final int ENCRYPTED = 2;

        private static final int[] VALUES = { PLAIN, ENCRYPTED };

        protected ProtectionMode() {
        }
    }

    /**
     * Created lazily by getInstance. The Context from the first call is the one used, and later
     * Contexts are ignored.
     */
    private static TPSDeviceManager self;

    /**
     * A 16-byte key, so computeMac takes its cryptBlock mode 3 branch during the handshake. It is
     * set to null when the second handshake step completes.
     */
    private byte[] key = new byte[16];

    /**
     * The native methods are bound to the library loaded in the static initializer. Calling any of
     * them before that library is loaded fails.
     */
    private native byte[] appendRecord_native(byte sfi_enum, byte[] recordData);

    private native byte[] changeFilesettings_native(byte fileNo, byte[] setting);

    private native byte[] changeKeySettings_native(byte[] appInfo);

    private native byte[] changeKey_native(byte mode, byte[] arrayBytes);

    private native byte[] cmdAF_native(byte[] arrayBytes);

    private native byte[] createApplication_native(byte aid_len, byte app_setting, byte[] aid);

    private native byte[] createBackupDataFile_native(byte fileNo, byte commSetting, byte[] access, byte[] fileSize);

    private native byte[] createCyclicRecordFile_native(byte fileNo, byte commSetting, byte[] access,
            byte[] arrayBytes);

    private native byte[] createLinearRecordFile_native(byte fileNo, byte commSetting, byte[] access, byte[] arrayBytes3);

    private native byte[] createStdDataFile_native(byte fileNo, byte commSetting, byte[] access, byte[] fileSize);

    private native byte[] createValueFile_native(byte file_no, byte commSetting, byte[] accessRights, byte[] arrayBytes3);

    private native byte[] creditForLoad_native(byte[] key, byte[] arrayBytes2, byte[] arrayBytes3);

    private native byte[] credit_native(byte type, byte[] dataOrValue);

    /**
     * Synchronized, so concurrent first calls still construct only one instance.
     */
    public static synchronized TPSDeviceManager getInstance(Context context) {
        if (self == null) {
            self = new TPSDeviceManager(context);
        }
        return self;
    }

    /**
     * Both flags are static, so the setting applies process-wide, including to instances that
     * already exist.
     */
    public static void setDebugEnabled(boolean enabled) {
        ApduTransport.debugEnabled = enabled;
        BleLog.setEnabled(enabled);
    }

    static {
        // Runs at class initialization, before any native method can be invoked. It throws
        // UnsatisfiedLinkError if the library is absent.
        System.loadLibrary("tps_sdk");
    }

    /**
     * Builds payload.length + 7 bytes in this layout: bytes 0–1 derived from (total − 2), bytes
     * 2–3 set to 0xFE, byte 4 a marker (2 for type 3, 4 for type 4, otherwise 0), byte 5 set to 0,
     * byte 6 the payload length, then the payload. For example, a 10-byte payload gives a 17-byte
     * frame with a length argument of 15. Byte 6 is a single byte, so lengths above 255 wrap.
     */
    private byte[] wrapApdu( byte[] arrayBytes, byte protocolType) {
        byte[] arrayBytes2 = new byte[(arrayBytes.length + 7)];
        arrayBytes2[0] = HexAscByteUtil.getByteFromInt(arrayBytes2.length - 2, 2);
        arrayBytes2[1] = HexAscByteUtil.getByteFromInt(arrayBytes2.length - 2, 3);
        arrayBytes2[2] = (byte) -2;
        arrayBytes2[3] = (byte) -2;
        switch (protocolType) {
            case (byte) 3:
                arrayBytes2[4] = (byte) 2;
                break;
            case (byte) 4:
                arrayBytes2[4] = (byte) 4;
                break;
            default:
                break;
        }
        arrayBytes2[5] = (byte) 0;
        arrayBytes2[6] = (byte) arrayBytes.length;
        System.arraycopy(arrayBytes, 0, arrayBytes2, 7, arrayBytes.length);
        return prepareApdu(arrayBytes2);
    }
    private native byte[] debitForCappPurchase_native(byte[] key, byte[] arrayBytes2, byte[] arrayBytes3, byte[] arrayBytes4);

    private native byte[] debitForPurchaseCashWithdraw_native(byte[] key, byte[] arrayBytes2, byte[] arrayBytes3, byte[] arrayBytes4);

    private native byte[] debit_native(byte type, byte[] dataOrValue);

    private native byte[] deleteApplication_native(byte[] aid);

    /**
     * blockSize is fixed at 8 before every send. Protocol types 3 and 4 are wrapped, with their
     * frame passing through prepareApdu inside wrapApdu. Any other type is sent unwrapped, so
     * callers such as transmit must have prepared it already.
     */
    private void sendRfmApdu(byte[] arrayBytes) {
        this.blockSize = 8;
        switch (this.protocolType) {
            case (byte) 3:
                arrayBytes = wrapApdu(arrayBytes, (byte) 3);
                break;
            case (byte) 4: {
                // Type 4 drops the leading byte before wrapping. An empty input makes this size −1
                // and throws NegativeArraySizeException.
                byte[] arrayBytes2 = new byte[(arrayBytes.length - 1)];
                System.arraycopy(arrayBytes, 1, arrayBytes2, 0, arrayBytes.length - 1);
                arrayBytes = wrapApdu(arrayBytes2, (byte) 4);
                break;
            }
            default:
                break;
        }
        if (debugEnabled) {
            Log.i("requestRfmSentApduCmd", "命令数据：" + HexAscByteUtil.byteArr2HexStr(arrayBytes));
        }
        // Codec encoding happens after wrapping and checksumming, so the codec sees the complete
        // frame.
        arrayBytes = this.codec.encode(arrayBytes);
        if (debugEnabled) {
            Log.i("requestRfmSentApduCmd", "应用层封包数据:" + HexAscByteUtil.byteArr2HexStr(arrayBytes));
        }
        sendFrame(arrayBytes);
    }

    private native byte[] encryptData_native(byte[] arrayBytes);

    private native byte[] generateAC_native(byte acType, byte[] tlv);

    private native byte[] getBalance_native(byte balanceType);

    private native byte[] getChallenge_native(byte arrayBytes);

    private native byte[] getData_native(short tag);

    private native byte[] getProcessingOption_native(byte[] pdolData);

    private native byte[] getTransProve_native(int recordNum_enum);

    private native byte[] initializeForCappPurchase_native(byte mode, byte[] arrayBytes2, byte[] arrayBytes3);

    private native byte[] initializeForLoad_native(byte mode, byte security_level, byte[] arrayBytes3, byte[] arrayBytes4);

    private native byte[] initializeForPurchase_native(byte mode, byte pin_type_enum, byte[] arrayBytes3, byte[] arrayBytes4);

    private native byte[] limitCredit_native(byte transmitData, byte[] arrayBytes2);

    private native byte[] pboc_ExternalAuthenticate_native(byte[] arrayBytes);

    private native byte[] pboc_InternalAuthenticate_native(byte[] arrayBytes);

    private native byte[] pboc_UpdateCappDataCache_native(byte sfi_enum, byte[] updateCappDataCache_item_enum);

    private native byte[] processData_native(byte data, byte[] tlv_item);

    private native byte[] putData_native(short eq, byte[] tlv_item);

    private native byte[] readBinary_native(byte sfi_enum, short commSetting, byte fileSize_);

    private native byte[] readCappData_native(byte sfi, byte[] readCappData_item_enum);

    private native byte[] readData_native(byte searchKey, byte[] fileNo, byte[] tag9f7a);

    private native byte[] readRecord_native(byte recordNo, byte sfi, byte recCnt);

    private native byte[] readRecord_native(byte searchKey, byte[] fileNo, byte[] commSetting);

    private native byte[] selectApplication_native(byte[] aid);

    private native byte[] selectFileByAID_native(byte[] arrayBytes);

    private native byte[] selectFileByFID_native(byte[] arrayBytes);

    private native byte[] sendApduCmd_native(byte[] apduWithLv);

    private native byte[] sendMifareCmd_native(byte[] mifare_apdu);

    private native byte[] sendOneByteCmd_native(byte ins);

    private native byte[] sendTwoBytesCmd_native(byte cla, byte ins);

    private native byte[] updateBinary_native(byte sfi_enum, short commSetting, byte[] fileData);

    private native byte[] updateCappDataCache_native(byte mode, byte arrayBytes2, byte[] arrayBytes3);

    private native byte[] updateRecord_native(byte searchValue, byte type, byte[] recordData);

    private native byte[] writeData_native(byte fileNo, byte[] dstData, byte[] offset, byte[] commSetting);

    private native byte[] writeRecord_native(byte fileNo, byte[] recordData, byte[] commSetting, byte[] searchKey);

    @Override
    protected final void onDataReceived(byte[] arrayBytes) {
        int i;
        byte[] bArr;
        byte[] bArr2;
        // The raw state is mapped through StateIndexMap. Case 1 answers the device's challenge and
        // case 2 checks the device's reply. Any other state ignores the data.
        switch (StateIndexMap.stateOrdinals[this.state - 1]) {
            case 1:
                // A one-byte response is ignored. A longer response must have at least 9 bytes,
                // because 8 bytes are copied starting at index 1.
                if (arrayBytes.length != 1) {
                    byte[] bArr3 = new byte[8];
                    bArr = new byte[8];
                    System.arraycopy(arrayBytes, 1, bArr, 0, 8);
                    // The MAC of the device's 8 bytes goes into bArr3. The existing comment refers
                    // to rotating this MAC output, not the raw response.
                    computeMac(bArr, this.key, bArr3);
                    // rotate the device's response left by one byte
                    System.arraycopy(bArr3, 1, bArr, 0, 7);
                    bArr[7] = bArr3[0];
                    // Builds a 16-byte block from the fixed challenge 00 01 … 07 followed by the
                    // rotated value. It is chained through computeMac, so the second half is XORed
                    // with the first half's output before encryption.
                    arrayBytes = new byte[16];
                    bArr2 = new byte[16];
                    for (int i2 = 0; i2 < 8; i2++) {
                        arrayBytes[i2] = (byte) i2;
                    }
                    System.arraycopy(bArr, 0, arrayBytes, 8, 8);
                    computeMac(arrayBytes, this.key, bArr2);
                    // State is advanced before sending, so the reply to cmdAF_native is dispatched
                    // under the new state.
                    this.state = ApduTransport.GattState.READY;
                    sendRfmApdu(prepareApdu(cmdAF_native(bArr2)));
                    return;
                }
                return;
            case 2:
                if (arrayBytes.length != 1) {
                    bArr2 = new byte[8];
                    bArr = new byte[8];
                    System.arraycopy(arrayBytes, 1, bArr2, 0, 8);
                    // Input and output share one array. This works because computeMac copies each
                    // block into its own buffer before writing the result back.
                    computeMac(bArr2, this.key, bArr2);
                    // rotate right by one byte; expected to yield the challenge 0..7
                    System.arraycopy(bArr2, 0, bArr, 1, 7);
                    bArr[0] = bArr2[7];
                    // Checks that the rotated MAC equals 00 01 … 07. A mismatch returns early, and
                    // a full match falls through to the same reset of key and state.
                    i = 0;
                    while (i < 8) {
                        if (bArr[i] == i) {
                            i++;
                        } else {
                            this.key = null;
                            this.state = ApduTransport.GattState.IDLE;
                            return;
                        }
                    }
                    this.key = null;
                    this.state = ApduTransport.GattState.IDLE;
                    return;
                }
                return;
            default:
                return;
        }
    }

    // Chains 8-byte blocks: each block is XORed with the previous output before encryption.
    private void computeMac(byte[] arrayBytes, byte[] key, byte[] result) {
        // Working block. It holds the plaintext XOR chaining value, then the cipher output.
        byte[] e8 = new byte[8];
        byte[] initVector = {0, 0, 0, 0, 0, 0, 0, 0};
        // Only whole 8-byte blocks are processed. For example, 20 input bytes give 2 blocks and
        // the last 4 bytes are ignored. result must hold at least blockCount * 8 bytes.
        int blockCount = (arrayBytes.length / 8) + 0;
        for (int b = 0; b < blockCount; b++) {
            System.arraycopy(arrayBytes, b << 3, e8, 0, 8);
            for (int i = 0; i < 8; i++) {
                e8[i + 0] = (byte) (e8[i + 0] ^ initVector[i + 0]);
            }
            byte[] src = new byte[8];
            byte[] h = new byte[8];
            for (int i = 0; i < 8; i++) {
                // Both buffers are pre-filled with 0xFF. cryptBlock writes its output into h.
                src[i] = (byte) -1;
                h[i] = (byte) -1;
            }
            int length = key.length;
            // With j starting at 0 and stepping by 8 against a bound of 0, the body runs exactly
            // once per block.
            for (int j = 0; j <= 0; j += 8) {
                System.arraycopy(e8, 0, src, 0, 8);
                if (length == 16) {
                    cryptBlock(3, h, src, key);
                } else {
                    cryptBlock(1, h, src, key);
                }
                System.arraycopy(h, 0, e8, 0, 8);
            }
            // Clears the copied plaintext from src once it has been encrypted.
            for (byte b2 = (byte) 0; b2 < (byte) 8; b2 = (byte) (b2 + 1)) {
                src[0 + b2] = (byte) 0;
            }
            System.arraycopy(h, 0, e8, 0, 8);

            System.arraycopy(e8, 0, result, b << 3, 8);
            // This block's output becomes the XOR mask for the next block. Because the initial
            // vector is all zeros, the first block is encrypted unmodified.
            System.arraycopy(e8, 0, initVector, 0, 8);

        }
    }

    /**
     * Types 1 and 2 are wrapped by sendApduCmd_native and prepareApdu here, because sendRfmApdu
     * leaves those types unwrapped. Types 3 and 4 go through prepareApdu inside wrapApdu instead.
     */
    public final void transmit( byte[] apdu) {
        switch (this.protocolType) {
            case (byte) 1:
            case (byte) 2:
                sendRfmApdu(prepareApdu( sendApduCmd_native(apdu)));
                return;
            default:
                sendRfmApdu(apdu);
                return;
        }
    }

    /**
     * Returns native-encoded bytes whose final byte is overwritten with a checksum, so the native
     * output must be non-empty.
     */
    private byte[] prepareApdu( byte[] arrayBytes) {
        byte checksum = (byte) 0;
        byte[] arrayBytes2;
        if (this.protectionMode == ProtectionMode.PLAIN) {
            arrayBytes2 = processData_native((byte) 32, arrayBytes);
        } else {
            // In encrypted mode, each full 8-byte block of the native output is transformed in
            // place with cryptBlock mode 2 and cipherKey. Any trailing partial block is passed on
            // untouched.
            byte[] encrypted = encryptData_native(arrayBytes);
            byte[] block = new byte[8];
            for (int i = 0; i < encrypted.length / 8; i++) {
                System.arraycopy(encrypted, i << 3, block, 0, 8);
                cryptBlock(2, block, block, this.cipherKey);
                System.arraycopy(block, 0, encrypted, i << 3, 8);
            }
            arrayBytes2 = processData_native((byte) 34, encrypted);
        }
        // last byte carries the XOR of all input bytes after the first
        for (short i = 0; i < arrayBytes.length - 1; i++) {
            checksum = (byte) (checksum ^ arrayBytes[i + 1]);
        }
        arrayBytes2[arrayBytes2.length - 1] = checksum;
        if (debugEnabled) {
            Log.i("APDU", HexAscByteUtil.byteArr2HexStr(arrayBytes2));
        }
        return arrayBytes2;
    }


    /**
     * Private, so instances come only from getInstance.
     */
    private TPSDeviceManager( Context context) {
        super(context);
    }
}
