/*
 * Parses a raw BLE advertising payload into one holder with connection flags, service UUID, local
 * name, a four-character type string and manufacturer data. parseAdvertisingData walks the
 * length-type-value fields in payload order and passes each one to parseScanField, which fills the
 * same instance through its setters. A later field of the same kind replaces an earlier one,
 * except where the UUID length check or the shortened-name rule keeps the earlier value.
 */
package meldavex.traffic.watchdata.com.itrafficsharkeysdk.bean;

import lib.common.core.util.ByteArrayUtil;
import lib.common.core.util.StringUtil2;

import meldavex.traffic.watchdata.com.itrafficsharkeysdk.Utils.TransUtils;

/**
 * 蓝牙广播数据
 */

public class MeldavexDeviceScanInfo {
    /**
     * Raw payload of the 0x01 field, stored unparsed.
     */
    private byte[] type;
    private String name;
    private String meldavexTypeString;
    /** 自定义数据 **/
    private String rawCustomData;
    private String serviceUuid;

    public static final int MELDAVEX_B1S = 5;
    public static final int MELDAVEX_B3 = 7;
    public static final byte TYPE_CONN = (byte) 0x01;
    public static final byte TYPE_SEVICE_UUID_16_PART = (byte) 0x02;// UUID16_PART
    public static final byte TYPE_SEVICE_UUID_16 = (byte) 0x03;//	16 Bit Service Class UUID
    public static final byte TYPE_SEVICE_UUID_32_PART = (byte) 0x04;// UUID32_PART
    public static final byte TYPE_SEVICE_UUID_32 = (byte) 0x05;//	32 Bit Service Class UUID
    public static final byte TYPE_SEVICE_UUID_128_PART = (byte) 0x06;// UUID128_PART
    public static final byte TYPE_SEVICE_UUID_128 = (byte) 0x07;//	128 Bit Service Class UUID
    public static final byte TYPE_NAME = (byte) 0x08;//	Shortened Local Name
    public static final byte TYPE_NAME_ALL = (byte) 0x09;//Complete Local Name
    public static final byte TYPE_CUSTOM = (byte) 0xFF;//	Manufacturer Specific data

    /**
     * The advertising type byte of whichever UUID field was kept, so callers can tell a 16-bit
     * UUID from a 128-bit one.
     */
    private byte serviceUUIDType;

    public byte getServiceUUIDType() {
        return serviceUUIDType;
    }

    public String getServiceUUIDString() {
        return this.serviceUuid;
    }

    public byte[] getType() {
        return type;
    }

    public void setType(byte[] type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMeldavexTypeString() {
        return meldavexTypeString;
    }

    public void setMeldavexTypeString(String meldavexTypeString) {
        this.meldavexTypeString = meldavexTypeString;
    }

    public String getRawCustomData() {
        return rawCustomData;
    }

    public void setRawCustomData(String rawCustomData) {
        this.rawCustomData = rawCustomData;
    }

    // keeps the longer UUID string when several UUID fields are present
    public void setServiceUUIDString(String str, byte serviceuuidType) {
        // The longer string wins and an equal length replaces the stored one. A 128-bit UUID (32
        // hex chars) therefore outlasts a 16-bit one (4 chars) whatever their order.
        if (StringUtil2.length(this.serviceUuid) <= StringUtil2.length(str)) {
            this.serviceUuid = str;
            this.serviceUUIDType = serviceuuidType;
        }
    }

    public static final MeldavexDeviceScanInfo parseAdvertisingData(byte[] advertisedData) {
        byte[] data = ByteArrayUtil.copy(advertisedData);
        MeldavexDeviceScanInfo meldavexDeviceScanInfo = new MeldavexDeviceScanInfo();
        // The length byte counts the type byte plus the data. For bytes 02 01 06 the length is 2,
        // the type is 0x01, the data is 06, and the next field starts at index 3.
        for (int index = 0; index < data.length; ) {
            // [Len] [Type] [Data......]
            int length = (data[index] & 0xFF);
            if (length == 0)
                break;
            // The field's last byte sits at index+length. A field that claims more bytes than
            // remain ends parsing, and fields already read are kept.
            if (index + length >= data.length)
                break;
            byte type = data[index + 1];
            byte[] subData = ByteArrayUtil.subArray(data, index + 2, index + 2 + (length - 1));
            parseScanField(meldavexDeviceScanInfo, type, subData);
            // Skip the length byte itself plus the length bytes it counts.
            index += length + 1;
        }
        return meldavexDeviceScanInfo;
    }

    private static void parseScanField(MeldavexDeviceScanInfo meldavexDeviceScanInfo, byte type, byte[] subData) {
        // Field types not listed here are ignored.
        switch (type) {
            case TYPE_CONN:
                meldavexDeviceScanInfo.setType(subData);
                break;
            case TYPE_SEVICE_UUID_16:
            case TYPE_SEVICE_UUID_32:
            case TYPE_SEVICE_UUID_128:
            case TYPE_SEVICE_UUID_16_PART:
            case TYPE_SEVICE_UUID_32_PART:
            case TYPE_SEVICE_UUID_128_PART:
                // BLE sends UUIDs least-significant byte first. Reversing gives the usual reading
                // order, so bytes 0D 18 become "180d".
                byte[] subData1 = ByteArrayUtil.copy(subData);
                ByteArrayUtil.reverse(subData1);
                String serviceUUIDString = TransUtils.bytesToHexString(subData1);
                meldavexDeviceScanInfo.setServiceUUIDString(serviceUUIDString, type);
                break;
            case TYPE_NAME:
            case TYPE_NAME_ALL:
                // [local name] 0x00 [4 byte meldavex type]
                int nameLen = ByteArrayUtil.indexOf(subData, (byte) 0x00);
                if (nameLen < 0) {
                    break;
                }
                String sLocalname = "";
                if (nameLen > 0) {
                    //get local name
                    sLocalname = TransUtils.utfToString(ByteArrayUtil.subArray(subData, 0, nameLen));
                }

                String sTemp = null;
                // Get Meldavex name
                if (subData.length >= nameLen + 5) {//4 character
                    sTemp = TransUtils.asciiToString(ByteArrayUtil.subArray(subData, nameLen + 1, nameLen + 5));
                }
                // The name is stored only together with a non-empty type string. A name field
                // without the four type bytes leaves name unset.
                boolean pIsMeldavex = StringUtil2.isNotEmpty(sTemp);
                if (pIsMeldavex) {
                    if (TYPE_NAME == type) {
                        // shortened name only fills in a type not yet set
                        if (StringUtil2.isEmpty(meldavexDeviceScanInfo.getMeldavexTypeString())) {
                            meldavexDeviceScanInfo.setMeldavexTypeString(sTemp);
                            meldavexDeviceScanInfo.setName(sLocalname);
                        }
                    } else {
                        // complete name always overrides
                        meldavexDeviceScanInfo.setMeldavexTypeString(sTemp);
                        meldavexDeviceScanInfo.setName(sLocalname);
                    }
                }
                break;
            case TYPE_CUSTOM:
                //read manufacturer data
                String manufacturer = TransUtils.bytesToHexString(subData);
                meldavexDeviceScanInfo.setRawCustomData(manufacturer);
                break;
        }
    }
}
