/*
 * Parses raw BLE advertising bytes into a scan record: device name, band type string, service
 * UUID, connection bytes and manufacturer data. parseAdvertisingData walks length-type-value
 * records and hands each type byte and value to parseAdvertisingField, which fills one shared
 * instance. Later records can overwrite earlier ones, subject to the rules for names and UUIDs.
 */
package com.garbebex.meldavex.ble.meldavex.bean;

import b.a.a.b.b_2;
import b.a.a.b.g;

import com.garbebex.meldavex.util.VersionComparator;
import com.garbebex.meldavex.util.HexCodec;

import java.io.Serializable;

public class MeldavexDeviceScanInfo implements Serializable{
	
	private static final long serialVersionUID = -8512867331821175610L;
	/**
	 * As a byte, -1 is the AD type 0xFF, which is why the custom-data case matches that type byte.
	 */
	public static final byte TYPE_CUSTOM = -1;
	public static final byte TYPE_CONN = 1;
	public static final byte TYPE_SEVICE_UUID_16_PART = 2;
	public static final byte TYPE_SEVICE_UUID_16 = 3;
	public static final byte TYPE_SEVICE_UUID_32_PART = 4;
	public static final byte TYPE_SEVICE_UUID_32 = 5;
	public static final byte TYPE_SEVICE_UUID_128_PART = 6;
	public static final byte TYPE_SEVICE_UUID_128 = 7;
	public static final byte TYPE_NAME = 8;
	public static final byte TYPE_NAME_ALL = 9;
	
	/** 服务UUID类型 */
	private byte serviceUuidType;
	private String serviceUuidString;
	/** type */
	private byte[] typeBytes;
	/** name */
	private String name;
	/** meldavex type */
	private String meldavexTypeString;
	/** 厂商自定义数据 */
	private String rawCustomData;
	
	public String getServiceUUIDString() {
		return serviceUuidString;
	}

	public byte[] getType() {
		return typeBytes;
	}

	public String getName() {
		return name;
	}

	public String getMeldavexTypeString() {
		return meldavexTypeString;
	}

	public String getRawCustomData() {
		return rawCustomData;
	}

	public void setServiceUUIDString(String uuidStr, byte uuidType) {
		int uuidStrLen = g.d(uuidStr);
		int lastUuidStrLen = g.d(this.serviceUuidString);
		// The new UUID replaces the stored one only when g.d of the stored string is not greater
		// than g.d of the new one, so on a tie the later record wins.
		if (lastUuidStrLen <= uuidStrLen) {
			this.serviceUuidString = uuidStr;
			this.serviceUuidType = uuidType;
		}
	}

	public void setType(byte[] type) {
		this.typeBytes = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMeldavexTypeString(String meldavexTypeString) {
		this.meldavexTypeString = meldavexTypeString;
	}

	public void setRawCustomData(String rawCustomData) {
		this.rawCustomData = rawCustomData;
	}

	/*
	 * 解析广播数据
	 */
	public static final MeldavexDeviceScanInfo parseAdvertisingData(
			byte[] advertisedData) {
		byte[] pureBytes = b_2.a(advertisedData);
		MeldavexDeviceScanInfo scanInfo = new MeldavexDeviceScanInfo();
		int cusor = 0;
		/* 分段解析 */
		while (cusor < pureBytes.length) {
			// The length byte is read unsigned and covers the type byte plus the value. For bytes
			// 02 01 06 at cursor 0, the length is 2, the type is 1 (TYPE_CONN), the value range
			// runs from 2 to 3, and the cursor moves to 3.
			int length = pureBytes[cusor] & 0xFF;
			/*
			 * 原始数据以0x00进行填充，所以碰到0x00表示已经解析完成
			 */
			if (length == 0 || cusor + 1 >= pureBytes.length) {
				break;
			}
			byte fieldType = pureBytes[cusor + 1];

			byte[] fieldValue = b_2.a(pureBytes, cusor + 2, cusor
					+ 1 + length);
			parseAdvertisingField(scanInfo, fieldType, fieldValue);
			cusor = cusor + length + 1;
		}
		return scanInfo;
	}

	private static void parseAdvertisingField(MeldavexDeviceScanInfo scanInfo,
			byte fieldType, byte[] fieldValue) {
		// Type bytes that match no case are ignored.
		switch (fieldType) {
		case TYPE_NAME_ALL:
		case TYPE_NAME:
			// 名字以0x00结尾
			int index = 0;
			// A negative result skips the whole name record. Otherwise the name is bytes 0 to
			// length1, and the four type bytes run from length1+1 to length1+5. For length1 = 6,
			// the field needs at least 11 bytes, and the type comes from bytes 7 to 11.
			int length1 = b_2.a(fieldValue, (byte) index);
			if (length1 < 0) {
				break;
			}

			String nameString = "";

			if (length1 != 0) {
				int start = index;
				int end = start + length1;

				nameString = VersionComparator.decodeName(b_2.a(
						fieldValue, start, end));
			}

			String typeString = null;

			// 名字后4字节为手环类型
			int len = fieldValue.length;
			if (len >= 5 + length1) {
				{
					int typeStart = index + length1 + 1;
					int typeEnd = typeStart + 4;
					typeString = VersionComparator.decodeTypeString(b_2
							.a(fieldValue, typeStart, typeEnd));
				}
			}

			/** 手环类型为空的时候，不进行更新操作 */
			if (!g.c(typeString)) {
				break;
			}

			// A full-name record always overwrites the name and type. A short-name record sets
			// them only when g.b holds for the stored type string.
			if (TYPE_NAME_ALL == fieldType) {
				scanInfo.setMeldavexTypeString(typeString);
				scanInfo.setName(nameString);
			} else {
				if (g.b(scanInfo.getMeldavexTypeString())) {
					scanInfo.setMeldavexTypeString(typeString);
					scanInfo.setName(nameString);
				}
			}
			break;
		case TYPE_CUSTOM:
			// 厂商自定义数据
			scanInfo.setRawCustomData(HexCodec.toHexString(fieldValue));
			break;
		case TYPE_CONN:
			scanInfo.setType(fieldValue);
			break;
		case TYPE_SEVICE_UUID_128_PART:
		case TYPE_SEVICE_UUID_128:
		case TYPE_SEVICE_UUID_16_PART:
		case TYPE_SEVICE_UUID_16:
		case TYPE_SEVICE_UUID_32:
		case TYPE_SEVICE_UUID_32_PART:
			// The value is copied before b_2.b runs on it, so the field bytes themselves are left
			// unchanged. The hex form is then stored with the record's type byte.
			byte[] serviceUUIDBytes = b_2.a(fieldValue);
			b_2.b(serviceUUIDBytes);
			String serviceUUIDHexString = HexCodec
					.toHexString(serviceUUIDBytes);

			scanInfo.setServiceUUIDString(serviceUUIDHexString,
					fieldType);
			break;
		}
	}

	public byte getServiceUUIDType() {
		return serviceUuidType;
	}

}
