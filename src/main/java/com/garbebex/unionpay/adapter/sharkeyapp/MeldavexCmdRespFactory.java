/*
 * Turns a requested response class into a new instance of a response type by testing the class
 * against a fixed chain of equality checks, one for each supported type. A caller such as the BT
 * command sender passes the class that a command expects, then fills the returned instance from
 * the bytes it received. An unlisted class gives null after an error log, so each caller has to
 * handle a null result. The method is static and keeps no state beyond the shared logger.
 */
package com.garbebex.unionpay.adapter.sharkeyapp;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.basic.ValueReadCmdRes;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.basic.EmptyCmdRes;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.basic.BaseCmdRes;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.basic.ResponseDispatchCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.basic.RawDataCmdRes;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.Command12Response;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.HeartRateResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.NfcConfigResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.PedometerResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.Command37Response;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SmsRemindResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryAppVersionResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryDeviceSupportFunctionCmdResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryDeviceElecResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.CommonBoolResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetSleepConfigResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SendBalanceScriptCmdResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetTimeResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QuerySleepDataResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.DeviceStatusCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SportTrackResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.TimeSyncResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.UserInfoResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.WeatherResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ChannelAckResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetSpeedResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.FeatureOneResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.StatusResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.FeatureTwoResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SnResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.VersionResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.BloodOxygenResp2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps a Meldavex response class to a fresh, empty instance ready for parseBody or setData.
 * Matching uses equals on Class, so only the exact listed classes match. A subclass of a listed
 * class falls through to the error branch.
 */
public class MeldavexCmdRespFactory {
    /**
     * Logger named by the simple class name. It writes a debug line on entry, an error for an
     * unmatched class and a debug line with the outcome.
     */
    final private static Logger logger = LoggerFactory.getLogger(MeldavexCmdRespFactory.class.getSimpleName());

    /**
     * respClass must not be null, because its getSimpleName is called on the first line before any
     * match is tried, and null raises a NullPointerException there. The checks run from top to
     * bottom and the first equal class wins. Each listed class appears once, so the order of the
     * branches does not change the result.
     */
    public static MeldavexCmdResp getResp(Class respClass) {
        logger.debug("getResp class:{}", respClass.getSimpleName());
        // Stays null unless a branch below matches, and that null is what the caller receives for
        // an unsupported class.
        MeldavexCmdResp resp = null;
        if (VersionResp.class.equals(respClass)) {
            resp = new VersionResp();
        } else if (StatusResp.class.equals(respClass)) {
            resp = new StatusResp();
        } else if (Command37Response.class.equals(respClass)) {
            resp = new Command37Response();
        } else if (SmsRemindResponse.class.equals(respClass)) {
            resp = new SmsRemindResponse();
        } else if (CommonBoolResp.class.equals(respClass)) {
            resp = new CommonBoolResp();
        } else if (PedometerResponse.class.equals(respClass)) {
            resp = new PedometerResponse();
        } else if (QuerySleepDataResp.class.equals(respClass)) {
            resp = new QuerySleepDataResp();
        } else if (SetTimeResp.class.equals(respClass)) {
            resp = new SetTimeResp();
        } else if (TimeSyncResponse.class.equals(respClass)) {
            resp = new TimeSyncResponse();
        } else if (Command12Response.class.equals(respClass)) {
            resp = new Command12Response();
        } else if (NfcConfigResponse.class.equals(respClass)) {
            resp = new NfcConfigResponse();
        } else if (SnResp.class.equals(respClass)) {
            resp = new SnResp();
        } else if (SetSpeedResp.class.equals(respClass)) {
            resp = new SetSpeedResp();
        } else if (EmptyCmdRes.class.equals(respClass)) {
            // Three requested classes, EmptyCmdRes, QueryAppVersionResp and RawDataCmdRes, all
            // produce a ResponseDispatchCmd instead of an instance of themselves. For these three
            // the result's class differs from the one asked for: requesting RawDataCmdRes.class
            // returns an object whose getClass is ResponseDispatchCmd, so callers must not cast
            // the result to the requested class.
            resp = new ResponseDispatchCmd();
        } else if (QueryAppVersionResp.class.equals(respClass)) {
            resp = new ResponseDispatchCmd();
        } else if (RawDataCmdRes.class.equals(respClass)) {
            resp = new ResponseDispatchCmd();
        } else if (BaseCmdRes.class.equals(respClass)) {
            // BaseCmdRes gives a BaseCmdRes only when exactly BaseCmdRes.class is passed, because
            // matching is by equality and not by subtype.
            resp = new BaseCmdRes();
        } else if (QueryDeviceElecResp.class.equals(respClass)) {
            resp = new QueryDeviceElecResp();
        } else if (ChannelAckResponse.class.equals(respClass)) {
            resp = new ChannelAckResponse();
        } else if (QueryDeviceSupportFunctionCmdResp.class.equals(respClass)) {
            resp = new QueryDeviceSupportFunctionCmdResp();
        } else if (SendBalanceScriptCmdResp.class.equals(respClass)) {
            resp = new SendBalanceScriptCmdResp();
        } else if (SetSleepConfigResp.class.equals(respClass)) {
            resp = new SetSleepConfigResp();
        } else if (UserInfoResponse.class.equals(respClass)) {
            resp = new UserInfoResponse();
        } else if (DeviceStatusCmd.class.equals(respClass)) {
            resp = new DeviceStatusCmd();
        } else if (BloodOxygenResp2.class.equals(respClass)) {
            resp = new BloodOxygenResp2();
        } else if (HeartRateResponse.class.equals(respClass)) {
            resp = new HeartRateResponse();
        } else if (SportTrackResponse.class.equals(respClass)) {
            resp = new SportTrackResponse();
        } else if (WeatherResponse.class.equals(respClass)) {
            resp = new WeatherResponse();
        } else if (FeatureOneResp.class.equals(respClass)) {
            resp = new FeatureOneResp();
        } else if (FeatureTwoResp.class.equals(respClass)) {
            resp = new FeatureTwoResp();
        } else if (ValueReadCmdRes.class.equals(respClass)) {
            resp = new ValueReadCmdRes();
        } else {
            // Reached only when no branch matched, so resp is still null here and the null result
            // is logged below as well.
            logger.error("No resp compat {}", respClass.getSimpleName());
        }
        // The success log uses the real class of the instance, so for the three dispatch-mapped
        // keys it prints ResponseDispatchCmd rather than the requested name.
        if (resp == null) {
            logger.debug("getResp class failed!");
        } else {
            logger.debug("getResp class final:{}", resp.getClass().getSimpleName());
        }
        // Each call returns a newly constructed object, so callers can fill it freely, or null
        // when the class is unsupported.
        return resp;
    }

}
