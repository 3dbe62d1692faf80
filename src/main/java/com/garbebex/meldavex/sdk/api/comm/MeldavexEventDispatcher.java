/*
 * Routes asynchronous device responses to an SMS listener and a look-for-phone listener set
 * through package-private setters. Device-status responses pass their status to the SMS listener,
 * code-5 responses with a one-byte payload pass that byte on, and everything else is only logged.
 * An unset listener silently drops its response.
 */
package com.garbebex.meldavex.sdk.api.comm;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.ble.meldavex.cmd.bean.DeviceStatusCmd;
import com.garbebex.meldavex.eventbus.ble.ActiveMeldavexResp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeldavexEventDispatcher {
    private final static Logger LOG = LoggerFactory.getLogger(MeldavexEventDispatcher.class.getSimpleName());
    private ISmsRespListener smsRespListener;

    private ILookForPhoneListener lookForPhoneListener;

    void setLookForPhoneListener(ILookForPhoneListener lookForPhoneListener) {
        this.lookForPhoneListener = lookForPhoneListener;
    }

    /**
     * 设置短信提醒监听.
     *
     * @param smsRespListener 短信提醒回调监听
     */
    void setSmsRespListener(ISmsRespListener smsRespListener) {
        this.smsRespListener = smsRespListener;
    }

    public void onEventAsync(ActiveMeldavexResp activeMeldavexResp) {
        MeldavexCmdResp meldavexCmdResp = activeMeldavexResp.getMeldavexCmdResp();

        // Checked first, so a DeviceStatusCmd never reaches the code-5 branch, whatever its code.
        if (meldavexCmdResp instanceof DeviceStatusCmd) {
            LOG.debug("onEventAsync SmsRemindCmdResp");
            DeviceStatusCmd smsRemindCmdResp = (DeviceStatusCmd)meldavexCmdResp;
            int respType = smsRemindCmdResp.getStatus();
            if (smsRespListener != null) {
                LOG.info("SmsRemindCmdResp resp type:" + respType);
                smsRespListener.onSmsResp(respType);
            }
        } else if (5 == meldavexCmdResp.getCode()) {
            LOG.debug("onEventAsync FromLookforPhone");
            // Only a one-byte payload carries a status; other lengths are the watch's confirmation
            // after the phone side cancelled.
            if (meldavexCmdResp.getLenCode() == 1) {
                // The signed byte widens to int, so values above 127 arrive negative.
                byte status = meldavexCmdResp.getData()[0];
                if (lookForPhoneListener != null) {
                    lookForPhoneListener.onLookForPhoneResp(status);
                }
            } else {
                LOG.debug("findphone手机端取消的，手表发送的确认帧");
            }
        } else {
            LOG.debug("onEventAsync other");
        }
    }
}
