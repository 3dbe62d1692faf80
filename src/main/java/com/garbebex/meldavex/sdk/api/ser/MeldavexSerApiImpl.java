/*
 * Sends four device operations to a server: validity check, info upload, unbind and bind. Each
 * operation checks the serial, maps the numeric device type to a code through DeviceParamUtil and
 * checks the mobile. It then calls the matching request's send with the app package name and a
 * signature digest read from the Android package manager. Bad arguments throw
 * IllegalArgumentException before any request is made. Any Throwable from the request is logged
 * and swallowed, so the returned SerRes keeps its default failure code. Instances come only from
 * the lazily created singleton, because the constructor is private.
 */
package com.garbebex.meldavex.sdk.api.ser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.util.AppHolder;
import com.garbebex.meldavex.sdk.api.ser.bean.SerRes;
import com.garbebex.meldavex.sdk.util.SignatureUtil;
import com.garbebex.meldavex.network.server.sdk.device.BindDeviceReq;
import com.garbebex.meldavex.network.server.sdk.device.CheckDeviceValidityReq;
import com.garbebex.meldavex.network.server.sdk.device.DeviceInfoUploadReq;
import com.garbebex.meldavex.network.server.sdk.device.UnbindDeviceReq;
import com.garbebex.meldavex.network.util.DeviceParamUtil;
import com.garbebex.meldavex.util.HexCodec;

public class MeldavexSerApiImpl implements IMeldavexSerApi {

	private static final b_2 logger = c.a(MeldavexSerApiImpl.class.getSimpleName());
	
	private static IMeldavexSerApi instance;
	
	private static final Object lock = new Object();
	
	/**
	 * The first null check skips locking once the instance exists; the second check, made under
	 * the lock, stops a thread that waited on the lock from creating another instance after one
	 * was already set.
	 */
	public static IMeldavexSerApi getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new MeldavexSerApiImpl();
				}
			}
		}
		return instance;
	}
	
	private MeldavexSerApiImpl() {
	}
	
	@Override
	public SerRes checkDeviceValidity(String deviceSn, int deviceType, String mobile) {
		logger.c("invoke checkDeviceValidity ......");
		// Created before validation with its default code "0001", so if send throws, the caller
		// still receives a result reading as failure.
		SerRes res = new SerRes();
		if (deviceSn == null || deviceSn.length() == 0) {
			logger.e("Illegal deviceSn is null");
			throw new IllegalArgumentException("deviceSn is null");
		}
		// A null code marks a device type that DeviceParamUtil does not support; this is rejected
		// before any network work.
		String devTypeCode = DeviceParamUtil.getDeviceTypeCode(deviceType);
		if (devTypeCode == null) {
			logger.e("Illegal deviceType: " + deviceType);
			throw new IllegalArgumentException("Illegal deviceType: " + deviceType);
		}
		if (mobile == null || mobile.length() == 0) {
			logger.e("Illegal mobile is null");
			throw new IllegalArgumentException("mobile is null");
		}
		// The catch covers the package-name and signature lookups as well as the request; whatever
		// code string send returns is stored unchanged.
		try {
			String respCode = CheckDeviceValidityReq.send(devTypeCode, deviceSn, mobile, getAppPackageName(), getAppSignature());
			logger.e("sdkCheckDeviceValidity respCode:" + respCode);
			res.setRes(respCode);
		} catch (Throwable e) {
			logger.b("sdkCheckDeviceValidity exp,{}", e);
		}
		return res;
	}

	@Override
	public SerRes deviceInfoUpload(String deviceSn, int deviceType, String mobile, int datType, String datContent) {
		logger.c("invoke deviceInfoUpload ......");
		SerRes res = new SerRes();
		if (deviceSn == null || deviceSn.length() == 0) {
			logger.e("Illegal deviceSn is null");
			throw new IllegalArgumentException("deviceSn is null");
		}
		String devTypeCode = DeviceParamUtil.getDeviceTypeCode(deviceType);
		if (devTypeCode == null) {
			logger.e("Illegal deviceType: " + deviceType);
			throw new IllegalArgumentException("Illegal deviceType: " + deviceType);
		}
		if (mobile == null || mobile.length() == 0) {
			logger.e("Illegal mobile is null");
			throw new IllegalArgumentException("mobile is null");
		}
		try {
			// The numeric data type is sent as a hex string from HexCodec.intToHex, while
			// datContent is passed through without any check.
			String respCode = DeviceInfoUploadReq.send(devTypeCode, deviceSn, mobile, HexCodec.intToHex(datType), datContent, getAppPackageName(), getAppSignature());
			logger.e("sdkDeviceInfoUpload respCode:" + respCode);
			res.setRes(respCode);
		} catch (Throwable e) {
			logger.b("sdkDeviceInfoUpload exp,{}", e);
		}
		return res;
	}

	@Override
	public SerRes unbindDevice(String deviceSn, int deviceType, String mobile) {
		logger.c("invoke unbindDevice ......");
		SerRes res = new SerRes();
		if (deviceSn == null || deviceSn.length() == 0) {
			logger.e("Illegal deviceSn is null");
			throw new IllegalArgumentException("deviceSn is null");
		}
		String devTypeCode = DeviceParamUtil.getDeviceTypeCode(deviceType);
		if (devTypeCode == null) {
			logger.e("Illegal deviceType: " + deviceType);
			throw new IllegalArgumentException("Illegal deviceType: " + deviceType);
		}
		if (mobile == null || mobile.length() == 0) {
			logger.e("Illegal mobile is null");
			throw new IllegalArgumentException("mobile is null");
		}
		try {
			String respCode = UnbindDeviceReq.send(devTypeCode, deviceSn, mobile, getAppPackageName(), getAppSignature());
			logger.e("sdkUnbindDevice respCode:" + respCode);
			res.setRes(respCode);
		} catch (Throwable e) {
			logger.b("sdkUnbindDevice exp,{}", e);
		}
		return res;
	}

	@Override
	public SerRes bindDevice(String deviceSn, int deviceType, String mobile, String deviceMac, String deviceName) {
		logger.c("invoke bindDevice ......");
		SerRes res = new SerRes();
		if (deviceSn == null || deviceSn.length() == 0) {
			logger.e("Illegal deviceSn is null");
			throw new IllegalArgumentException("deviceSn is null");
		}
		String devTypeCode = DeviceParamUtil.getDeviceTypeCode(deviceType);
		if (devTypeCode == null) {
			logger.e("Illegal deviceType: " + deviceType);
			throw new IllegalArgumentException("Illegal deviceType: " + deviceType);
		}
		if (mobile == null || mobile.length() == 0) {
			logger.e("Illegal mobile is null");
			throw new IllegalArgumentException("mobile is null");
		}
		// Binding also requires a non-empty MAC and name; together with the serial and the raw
		// numeric type, they are packed by DeviceParamUtil.buildBindParams.
		if (deviceMac == null || deviceMac.length() == 0) {
			logger.e("Illegal deviceMac is null");
			throw new IllegalArgumentException("deviceMac is null");
		}
		if (deviceName == null || deviceName.length() == 0) {
			logger.e("Illegal deviceName is null");
			throw new IllegalArgumentException("deviceName is null");
		}
		try {
			String respCode = BindDeviceReq.send(devTypeCode, deviceSn, mobile, DeviceParamUtil.buildBindParams(deviceSn, deviceType, deviceMac, deviceName), getAppPackageName(), getAppSignature());
			logger.e("sdkBindDevice respCode:" + respCode);
			res.setRes(respCode);
		} catch (Throwable e) {
			logger.b("sdkBindDevice exp,{}", e);
		}
		return res;
	}

	/**
	 * Reads the package name from the context held by AppHolder, so AppHolder must have its
	 * context set before any operation is called.
	 */
	private String getAppPackageName() {
		return AppHolder.getInstance().getContext().getPackageName();
	}
	
	/**
	 * Encodes the first signing certificate of this app through SignatureUtil. Any exception, such
	 * as an empty signatures array, prints the stack trace and returns null, and the request is
	 * then sent with a null signature.
	 */
	private String getAppSignature() {
		Context context = AppHolder.getInstance().getContext();
		String packageName = context.getPackageName();
		String appSign = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			appSign = SignatureUtil.encode(packageInfo.signatures[0].toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			appSign = null;
		}
		return appSign;
	}
}
