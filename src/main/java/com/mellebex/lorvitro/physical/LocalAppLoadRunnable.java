/*
 * Reads each local app's card number and balance by sending the app's configured APDU command
 * groups to the card reader, then hands the list to the activity's handler. run replaces
 * activity.appletList with a new list and builds one AppletInfo for each LocalApp of the
 * CardBelong. When the loops finish it posts message 0, and SwipeLocalHandler then shows either
 * the picker or an alert. Each group is a '|'-separated command string, and the response to its
 * last command is cut by the group's parse rule. Reader calls such as powerOn block, with a 20000
 * ms timeout.
 */
package com.mellebex.lorvitro.physical;

import android.text.TextUtils;

import com.mellebex.lorvitro.physical.entity.AppletInfo;
import com.mellebex.lorvitro.physical.entity.CAPDUInfomation;
import com.mellebex.lorvitro.physical.entity.CardBelong;
import com.mellebex.lorvitro.physical.entity.LocalApp;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.TimeoutException;

import java.util.ArrayList;
import java.util.List;

class LocalAppLoadRunnable implements Runnable {
    private final CardBelong belong;
    final SwipeLocalActivity activity;

    LocalAppLoadRunnable(SwipeLocalActivity activity, CardBelong belong) {
        super();
        this.activity = activity;
        this.belong = belong;
    }

    public void run() {
        // The list is replaced, not cleared, so an app with no local apps leaves the activity
        // holding an empty list when message 0 arrives.
        this.activity.appletList = new ArrayList<>();
        String regionName = this.belong.getRegionName();
        LorvitroLogUtil.i(this.activity.logTag, "regionName:" + regionName);
        String regionId = this.belong.getRegionName();
        LorvitroLogUtil.i(this.activity.logTag, "regionId:" + regionId);
        List<LocalApp> localAppList = this.belong.getLocalAppList();
        // A null or empty app list skips straight to sending message 0, which makes the handler
        // show its alert dialog.
        if (localAppList != null && !localAppList.isEmpty()) {
            LorvitroLogUtil.i(this.activity.logTag, "localAppList:" + localAppList);
            for (int index = 0; index < localAppList.size(); index++) {
                LorvitroLogUtil.i(this.activity.logTag, "appFlag:" + localAppList.get(index).getLocalAppFlag());
                LorvitroLogUtil.i(this.activity.logTag, "appName:" + localAppList.get(index).getLocalAppName());
                // An AppletInfo is added for every LocalApp even when no group succeeds, so its
                // card number or balance can stay unset.
                AppletInfo appletInfo = new AppletInfo();
                appletInfo.setLocalAppName(localAppList.get(index).getLocalAppName());
                appletInfo.setLocalAppFlag(localAppList.get(index).getLocalAppFlag());
                List<CAPDUInfomation> appList = localAppList.get(index).getCAPDUList();
                LorvitroLogUtil.i(this.activity.logTag, "appList:" + appList);
                if (appList != null && !appList.isEmpty()) {
                    // The group index inx is what later decides whether a value is a card number
                    // or a balance, so the order of the CAPDU list matters.
                    for (int inx = 0; inx < appList.size(); inx++) {
                        String apdu = appList.get(inx).getAPDU();
                        LorvitroLogUtil.i(this.activity.logTag, "第" + inx + "组,apdu:" + apdu);
                        if (!TextUtils.isEmpty(apdu)) {
                            // split takes a regular expression, so the pipe is escaped; "A|B"
                            // yields two commands sent in order A then B.
                            String[] arrApdu = apdu.split("\\|");
                            LorvitroLogUtil.i(this.activity.logTag, "arrApduLen:" + arrApdu.length);
                            if (arrApdu != null && arrApdu.length > 0) {
                                for (int i = 0; i < arrApdu.length; i++) {
                                    LorvitroLogUtil.i(this.activity.logTag, "apdu:" + arrApdu[i]);
                                    // a SELECT command restarts the card session
                                    if (arrApdu[i].startsWith("00A4") || arrApdu[i].startsWith("00a4")) {
                                        // Before each SELECT an open session is powered off and
                                        // powered on again, and powerOn waits up to 20000 ms for
                                        // the ATR. Connect and timeout failures are only printed,
                                        // and the command below is still sent.
                                        try {
                                            if (this.activity.cardReader.isPowerOn()) {
                                                LorvitroLogUtil.i(this.activity.logTag, "00A4,connected,power off");
                                                this.activity.cardReader.powerOff();
                                            }
                                            LorvitroLogUtil.i(this.activity.logTag, "00A4,power on");
                                            byte[] atr = this.activity.cardReader.powerOn(20000L);
                                            LorvitroLogUtil.i(this.activity.logTag, "上电结果:" + DataConvertUtil.ba2HexString(atr));
                                        } catch (ConnectException e) {
                                            e.printStackTrace();
                                        } catch (TimeoutException e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                    // Responses are hex strings whose last four characters are the
                                    // status word.
                                    String rapdu = this.activity.cardReader.crbTransmitApdu(arrApdu[i]);
                                    LorvitroLogUtil.i(this.activity.logTag, "rapdu:" + rapdu);
                                    String sw = rapdu;
                                    // A response of four characters or fewer is taken whole as the
                                    // status word. For example, "9000" alone gives sw "9000", and
                                    // "12349000" also gives "9000".
                                    if (!TextUtils.isEmpty(rapdu) && rapdu.length() > 4) {
                                        sw = rapdu.substring(rapdu.length() - 4, rapdu.length());
                                    }
                                    LorvitroLogUtil.i(this.activity.logTag, "sw:" + sw);
                                    // An empty status or 9000 lets the group go on. Any other
                                    // status breaks out of this group's commands, leaving its
                                    // value unset, and the next group starts.
                                    if (TextUtils.isEmpty(sw) || sw.equals("9000")) {
                                        // Only the response to the last command of a group is
                                        // parsed; earlier commands only have to succeed.
                                        if (i == arrApdu.length - 1) {
                                            LorvitroLogUtil.i(this.activity.logTag, "最后一条");
                                            String tag_rule = appList.get(inx).getParseRule();
                                            LorvitroLogUtil.i(this.activity.logTag, "获取解析规则:" + tag_rule);
                                            // first two digits: offset in the response, next two: length of the value
                                            int start = Integer.parseInt(tag_rule.substring(0, 2));
                                            // The rule needs at least four leading decimal digits.
                                            // Rule "0408" gives start 4 and end 8, so the value is
                                            // rapdu.substring(4, 12), eight characters from offset
                                            // 4.
                                            int end = Integer.parseInt(tag_rule.substring(2, 4));
                                            LorvitroLogUtil.i(this.activity.logTag, "start:" + start + "==end:" + end);
                                            if (!TextUtils.isEmpty(rapdu)) {
                                                String va = rapdu.substring(start, start + end);
                                                LorvitroLogUtil.i(this.activity.logTag, "va:" + va);
                                                // Group 0 gives the card number and group 1 the
                                                // balance; values cut from any later group are
                                                // logged but not stored.
                                                if (inx == 0) {
                                                    LorvitroLogUtil.i(this.activity.logTag, "卡号:" + va);
                                                    appletInfo.setCardNo(va);
                                                } else if (inx == 1) {
                                                    LorvitroLogUtil.i(this.activity.logTag, "余额:" + va);
                                                    // The balance is read as hexadecimal and stored as a
                                                    // decimal string. For example, "000003E8" becomes
                                                    // "1000".
                                                    appletInfo.setCardBalance(new StringBuilder(String.valueOf(Integer.parseInt(va, 16))).toString());
                                                }
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Each app is added after all its groups are processed, so the list keeps the
                // order of localAppList.
                this.activity.appletList.add(appletInfo);
            }
        }
        // The message is sent whether or not any group succeeded, so the handler gets control back
        // after every completed load.
        this.activity.handler.sendEmptyMessage(0);
        LorvitroLogUtil.i(this.activity.logTag, "localList:" + this.activity.appletList);
    }
}
