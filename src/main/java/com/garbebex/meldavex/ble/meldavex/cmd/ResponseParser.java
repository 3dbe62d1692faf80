/*
 * Turns a raw byte array from the device into a typed response object by building a linked chain
 * of response handlers and handing the bytes to its head. decodeResponse creates one new handler
 * of each response type, links them one after another with setNext in a fixed order ending in
 * null, and returns whatever the first handler's parse yields. No state lives on the
 * ResponseParser itself, and every call builds its own chain.
 */
package com.garbebex.meldavex.ble.meldavex.cmd;

import com.garbebex.meldavex.ble.meldavex.cmd.bean.ExtraCmd12;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ProtocolVersionResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.HeartRateQueryResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.NfcConfResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ConfirmResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.PedoResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.StatusQueryResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SmsRemindResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.QueryElecResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetReminderResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SetTimeResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SleepDataResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SendSmsRemindResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SportTrackSync;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ModeResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.TimeSyncResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.UserProfileResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.WeatherResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ControlResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.RawDataResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SerialNumberResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.VersionResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ErrorResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.PlainResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ChangeDeviceNameResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ApduResponse;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.file.FileResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.ota.OadFileResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.SpeedModeResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.HeartRateResp;

/**
 * Implements CommandSource's decoder with no fields, so a single instance holds nothing between
 * decodes.
 */
public class ResponseParser implements CommandSource {

    /**
     * btDatas goes to the chain unchanged; this method does not check it for null or length and
     * does not inspect the result, so both are left to parse and the handlers.
     */
    @Override
    public BaseResp2 decodeResponse(byte[] btDatas) {
        // Thirty-one handlers are created fresh on each call, so nothing one decode leaves in a
        // handler object is seen by the next; a new response type has to be created here and
        // linked below.
        ProtocolVersionResp respProtocolVer = new ProtocolVersionResp();
        SerialNumberResp respSerialNumber = new SerialNumberResp();
        ConfirmResp respConfirm = new ConfirmResp();
        VersionResp respVersion = new VersionResp();
        SleepDataResp respSleepData = new SleepDataResp();
        PlainResp respPlain = new PlainResp();
        TimeSyncResponse timeSyncResponse = new TimeSyncResponse();
        ExtraCmd12 extraCmd12 = new ExtraCmd12();
        ControlResp respControl = new ControlResp();
        ChangeDeviceNameResp respChanDeviceName = new ChangeDeviceNameResp();
        QueryElecResp respElec = new QueryElecResp();
        SetTimeResp respTime = new SetTimeResp();
        ModeResponse modeResponse = new ModeResponse();
        ApduResponse respApdu = new ApduResponse();
        FileResp chainFile = new FileResp();
        SpeedModeResp speedModeResp = new SpeedModeResp();
        SendSmsRemindResp sendSmsRemindResp = new SendSmsRemindResp();
        SmsRemindResp smsRemindResp = new SmsRemindResp();
        QueryResp respQuery = new QueryResp();
        PedoResp pedoRecord = new PedoResp();
        OadFileResp oadFile = new OadFileResp();
        NfcConfResp nfcConfResp = new NfcConfResp();
        ErrorResp errorResp = new ErrorResp();
        StatusQueryResp historyCountResp = new StatusQueryResp();
        RawDataResp rawDataResp = new RawDataResp();
        SetReminderResp remindResp = new SetReminderResp();
        UserProfileResponse userProfileResponse = new UserProfileResponse();
        HeartRateQueryResp heartRateQueryResp = new HeartRateQueryResp();
        HeartRateResp heartRateResp = new HeartRateResp();
        SportTrackSync sportTrackSync = new SportTrackSync();
        WeatherResponse weatherResponse = new WeatherResponse();


        // Each setNext call points a handler at the one after it, so the chain runs from
        // respProtocolVer to weatherResponse in exactly the order of these lines; moving a line
        // changes which handler is reached first, and dropping a link leaves every handler after
        // it unreachable from the head.
        respProtocolVer.setNext(respSerialNumber);
        respSerialNumber.setNext(respConfirm);
        respConfirm.setNext(respVersion);
        respVersion.setNext(respSleepData);
        respSleepData.setNext(respPlain);
        respPlain.setNext(timeSyncResponse);
        timeSyncResponse.setNext(extraCmd12);
        extraCmd12.setNext(respControl);
        respControl.setNext(respChanDeviceName);
        respChanDeviceName.setNext(respElec);
        respElec.setNext(respTime);
        respTime.setNext(modeResponse);
        modeResponse.setNext(respApdu);
        respApdu.setNext(chainFile);
        chainFile.setNext(speedModeResp);
        speedModeResp.setNext(sendSmsRemindResp);
        sendSmsRemindResp.setNext(smsRemindResp);
        smsRemindResp.setNext(respQuery);
        respQuery.setNext(pedoRecord);
        pedoRecord.setNext(oadFile);
        oadFile.setNext(nfcConfResp);
        nfcConfResp.setNext(errorResp);
        errorResp.setNext(historyCountResp);
        historyCountResp.setNext(rawDataResp);
        rawDataResp.setNext(remindResp);
        remindResp.setNext(userProfileResponse);
        userProfileResponse.setNext(heartRateQueryResp);
        heartRateQueryResp.setNext(heartRateResp);
        heartRateResp.setNext(sportTrackSync);
        sportTrackSync.setNext(weatherResponse);
        // Null marks the end of the chain; a type appended after weatherResponse needs this call
        // moved to the new tail.
        weatherResponse.setNext(null);

        // Only the head is called, and its result is returned without any further check.
        return respProtocolVer.parse(btDatas);
    }
}
