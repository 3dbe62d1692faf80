/*
 * Confirms a finished pairing with the device and then moves the connection state machine to its
 * next state. All of this runs on a separately started thread. Safe mode 2 sends SafePairSuccCmd
 * and needs result code "0000". Other modes only need a response to ConfirmCommandOne. Next, an
 * OTA run goes to OtaOkState; otherwise the device version is read, 7816 support is set, the
 * city-code and NFC checks run, and the state becomes PairOkState. A missing response or an
 * unusable version leads to PairFailState. A wrong safe-pair code only marks the device unpaired
 * and posts PairCheckErrorEvent.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import android.os.SystemClock;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.basic.BaseCmdRes;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.basic.PairCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ConfirmCommandOne;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ConfirmResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ConfirmResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.NfcConfigCommand;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.NfcConfigResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryAppVersionCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryAppVersionResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.GetSnCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SnResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.GetVersionCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SafePairSuccCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.VersionResp;
import com.garbebex.meldavex.ble.meldavex.cmd.ProtocolSetupCmd;
import com.garbebex.meldavex.eventbus.ble.PairCheckErrorEvent;
import com.garbebex.meldavex.util.VersionUtils;
import com.garbebex.meldavex.util.HexUtil;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PairSuccState extends AbsBleConnState {
	static final Logger logger = LoggerFactory.getLogger(PairSuccState.class.getSimpleName());
	
	@Override
	public void handle(final MeldavexBleComm stateContext, final MeldavexDevice device) {
		// The command sequence runs on its own thread so handle returns at once; each later step
		// uses the results of the earlier ones.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (device.getSafeMode() == 2) {
					// 安全安全模式进行配对成功指令确认：
					SafePairSuccCmd safePairSuccCmd = new SafePairSuccCmd(
							ProtocolSetupCmd.buildPairData(MeldavexBleComm.getInitCmd()));
					// A null response means the command itself failed, so pairing is treated as
					// failed.
					ConfirmResp confirmCommandOneRes = safePairSuccCmd.send();
					if (null == confirmCommandOneRes) {
						logger.error("PairFailState for pairSuccCmdSafe run error!");
						stateContext.setConnState(new PairFailState());
						return;
					} else {
						// Records the time the confirm response arrived, before its content is
						// checked.
						setInitTime(SystemClock.elapsedRealtime());
						if (null == safePairSuccCmd.getResult()) {
							logger.error("SafePairSuccRes parse error, data form dev exp!");
							stateContext.setConnState(new PairFailState());
							return;
						}
						// Any code other than "0000" returns without setting a new connection
						// state, leaving the state machine where it is while the event reports
						// that pairing must be redone.
						if (!StringUtils.equals("0000", safePairSuccCmd.getResult().getCode())) {
							logger.error("SafePairSuccRes not succ, should pair again!");
							device.setPaired(false);// 配对失败
							EventBus.getDefault().post(new PairCheckErrorEvent());
							return;
						} else {
							device.setPaired(true);// 配对成功
						}

					}
				} else {
					// 非安全安全模式进行配对成功指令确认：
					ConfirmResponse confirmCommandOneRes = (ConfirmResponse) new ConfirmCommandOne().sendSync();
					if (null == confirmCommandOneRes) {
						logger.error("PairFailState for paircmd run error!");
						stateContext.setConnState(new PairFailState());
						return;
					}
				}

				// During an OTA run the version read and the configuration checks are skipped.
				if (device.isOtaRun()) {
					// ota状态;
					OtaOkState otaOkState = new OtaOkState();
					stateContext.setConnState(otaOkState);
					logger.info("OtaOkState...");
				} else {
					// 其他状态：包含取版本（取版本失败, 配对也算失败）
					String version = getDeviceVersion(stateContext, device);
					// An empty version counts as failure, except for the type-7 devices matched by
					// isProtocolVersion171, which continue and store the empty version.
					if (StringUtils.equals("", version) && !isProtocolVersion171(device)) {
						logger.error("PairFailState for deviceVerCmd run error!");
						stateContext.setConnState(new PairFailState());
					} else {
						device.setVersion(version);

						check7816Support(device);

						verifyCityCode();
						verifyNfcConf();

						PairOkState pairOkState = new PairOkState();
						stateContext.setConnState(pairOkState);

						logger.info("PairOkState...");
					}
				}

			}
		}).start();
	}

	/**
	 * Type-2 devices get up to two rounds, and each round tries the version and then, on failure,
	 * the serial number to test the link. Example: both version reads fail but one serial read
	 * succeeds, so "1.57" is returned. If every read fails, the result is "". Other types get a
	 * single version attempt, and a failed attempt also returns "".
	 */
	final String getDeviceVersion(MeldavexBleComm stateContext, final MeldavexDevice device) {
		String version = "";
		final String DEFAULT_VERSION = "1.57";
		switch (device.getType()) {
		case 2:
			boolean isVersionOK = false;
			boolean isSerNumOkForVDefault = false;
			// Runs two rounds, i = 0 and i = 1, and stops early on the first version response.
			for (int i = 0; i <= 1; i++) {
				GetVersionCmd getVersionCmd = new GetVersionCmd();
				getVersionCmd.setConfirmMode(0);// 设置无确认
				VersionResp versionResp = (VersionResp) getVersionCmd.send();
				if (null != versionResp) {
					version = versionResp.getVersion();
					isVersionOK = true;
					break;
				}
				logger.error("DeviceVer run fail!");
				// 如果版本读取失败，取一个序列号确认下连接是否真的有问题
				logger.info("DeviceVer fail, run DeviceSerNumCmd for confirm!");
				GetSnCmd deviceSerNumCmd = new GetSnCmd();
				deviceSerNumCmd.setConfirmMode(1);// 设置有确认
				SnResp serNumResp = (SnResp) deviceSerNumCmd.sendSync();
				if (null == serNumResp) {
					logger.error("DeviceVer fail, run DeviceSerNumCmd still failed!");
				} else {
					isSerNumOkForVDefault = true;
				}
			}
			// The default applies only when no version came back but the link answered at least
			// once.
			if (!(isVersionOK) && isSerNumOkForVDefault) {
				version = DEFAULT_VERSION;
				logger.warn("DeviceVer is defalt:{}", DEFAULT_VERSION);
			}
			break;
		default:
			GetVersionCmd getVersionCmd = new GetVersionCmd();
			VersionResp versionResp = (VersionResp) getVersionCmd.send();
			if (versionResp != null) {
				version = versionResp.getVersion();
			}
			break;
		}
		return version;
	}

	final void check7816Support(final MeldavexDevice device) {
		// The type-2 check uses the same argument order as isProtocolVersion171, where the first
		// value is not lower than the second. So versions at or below 1.68, including the 1.57
		// default, turn 7816 support off.
		if (2 == device.getType() && VersionUtils.isNotLowerThan("1.68", device.getVersion())) {
			logger.warn("7816 NO SUPPORT!");
			device.setSupport7816(false);
		} else {
			device.setSupport7816(true);
		}

	}

	/**
	 * A city code that is four hex characters long is written with PairCmd and then read back
	 * through QueryAppVersionCmd. The read-back value is compared case-insensitively. The outcome
	 * is only logged and does not change the connection state.
	 */
	final void verifyCityCode() {
		String cityCode = null;
		if (StringUtils.isBlank(cityCode) || cityCode.length() != 4) {
			return;
		} else {
			logger.error("XXXXXXXXXXXXXX#####set citycode to:{}#####XXXXXXXXXXXXXX", cityCode);
			PairCmd pairCmd = new PairCmd(HexUtil.hexToBytes(cityCode));
			BaseCmdRes baseCmdRes = (BaseCmdRes) pairCmd.sendSync();
			if (null == baseCmdRes) {
				logger.error("XXXXXXXXXXXXXX#####set citycode to:{} error#####XXXXXXXXXXXXXX", cityCode);
			} else {
				logger.error("XXXXXXXXXXXXXX#####set citycode to:{} succ#####XXXXXXXXXXXXXX", cityCode);
			}

			QueryAppVersionCmd queryAppVersionCmd = new QueryAppVersionCmd();
			QueryAppVersionResp queryAppVersionResp = (QueryAppVersionResp) queryAppVersionCmd.sendSync();
			if (null == queryAppVersionResp) {
				logger.error("XXXXXXXXXXXXXX#####confirm citycode to:{} error#####XXXXXXXXXXXXXX",
						cityCode);
			} else {
				String cityCodeVer = HexUtil.toHexString(queryAppVersionResp.getCityCode());
				if (StringUtils.equalsIgnoreCase(cityCode, cityCodeVer)) {
					logger.error("XXXXXXXXXXXXXX#####confirm citycode to:{} succ#####XXXXXXXXXXXXXX", cityCodeVer);
				} else {
					logger.error(
							"XXXXXXXXXXXXXX#####confirm citycode to:{} , not same as set!#####XXXXXXXXXXXXXX",
							cityCodeVer);
				}
			}

		}

	}

	/**
	 * True only for device type 7 with a protocol version from 1.71 up to but not including 1.72:
	 * "1.71" passes, while "1.72" and a blank value do not.
	 */
	final boolean isProtocolVersion171(final MeldavexDevice device) {
		return
		7 == device.getType()
				// 版本号是否存在
				&& StringUtils.isNotBlank(device.getVersionProtocol())
				// 通讯协议号是否为171
				&& VersionUtils.isNotLowerThan(device.getVersionProtocol(), "1.71") &&
				// 通讯协议号是否172-
				!VersionUtils.isNotLowerThan(device.getVersionProtocol(), "1.72");
	}

	/**
	 * Reads the current NFC config, writes nfcArg as bytes, then reads the config again and
	 * compares it with nfcArg as case-insensitive hex. Each outcome is only logged, so no result
	 * changes the pairing state.
	 */
	final void verifyNfcConf() {
		String nfcArg = null;
		if (StringUtils.isBlank(nfcArg)) {
			return;
		} else {
			if (true) {
				NfcConfigCommand nfcConfigCommand = new NfcConfigCommand();
				NfcConfigResponse nfcConfigResponse = (NfcConfigResponse) nfcConfigCommand.sendSync();
				if (null == nfcConfigResponse) {
					logger.error("XXXXXXXXXXXXXX#####read NfcConf error#####XXXXXXXXXXXXXX");
				} else {
					String nfcConf = HexUtil.bytesToHex(nfcConfigResponse.getData3());
					logger.error("XXXXXXXXXXXXXX#####read NfcConf:{} succ#####XXXXXXXXXXXXXX", nfcConf);
					if (nfcConf.length() != nfcConf.length()) {
						logger.error("XXXXXXXXXXXXXX#####nfcArg len may error!#####XXXXXXXXXXXXXX", nfcConf);
					}
				}
			}

			boolean isLegal = true;

			if (StringUtils.isBlank(nfcArg)) {
				isLegal = false;
			}

			if (isLegal) {

			} else {
				logger.error("XXXXXXXXXXXXXX#####nfcArg may illegal#####XXXXXXXXXXXXXX");
				return;
			}

			NfcConfigCommand nfcConfigCommand = new NfcConfigCommand(HexUtil.hexToBytes(nfcArg));
			NfcConfigResponse nfcConfigResponse = (NfcConfigResponse) nfcConfigCommand.sendSync();
			if (null == nfcConfigResponse) {
				logger.error("XXXXXXXXXXXXXX#####set NfcConf:{} error#####XXXXXXXXXXXXXX", nfcArg);
			} else {
				// A response may still report that the config was not written, which is logged
				// separately from a missing response.
				if (nfcConfigResponse.isWritten()) {
					logger.error("XXXXXXXXXXXXXX#####set NfcConf:{} succ#####XXXXXXXXXXXXXX", nfcArg);
				} else {
					logger.error("XXXXXXXXXXXXXX#####set NfcConf:{} NOTsucc#####XXXXXXXXXXXXXX", nfcArg);
				}
			}

			NfcConfigCommand nfcConfigCommand2 = new NfcConfigCommand();
			NfcConfigResponse nfcConfigResponse2 = (NfcConfigResponse) nfcConfigCommand2.sendSync();
			if (null == nfcConfigResponse2) {
				logger.error("XXXXXXXXXXXXXX#####readConfirm NfcConf error#####XXXXXXXXXXXXXX");
			} else {
				String nfcConf = HexUtil.bytesToHex(nfcConfigResponse2.getData3());
				if (StringUtils.equalsIgnoreCase(nfcArg, nfcConf)) {
					logger.error("XXXXXXXXXXXXXX#####readConfirm NfcConf:{} succ#####XXXXXXXXXXXXXX", nfcConf);
				} else {
					logger.error("XXXXXXXXXXXXXX#####readConfirm NfcConf:{} not same as set!#####XXXXXXXXXXXXXX",
							nfcConf);
				}
			}

		}
	}

	@Override
	public String tag() {
		// Fixed name for this state.
		return "PairSuccState";
	}

}
