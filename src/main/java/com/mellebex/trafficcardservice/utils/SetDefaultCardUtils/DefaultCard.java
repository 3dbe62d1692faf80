/*
 * Reads and changes which applets on a secure element are marked default, by sending hex APDU
 * strings through CrbSendApduUtil over a LorvitroReader. Every operation first sends the select
 * command in crsAid and goes on only if that answer ends in 9000. The target AID is stored in
 * appAid, which putData wraps into the command body. Results are judged by the last four hex
 * characters of each response. Listing uses a chained request whose pieces are gathered in
 * crsRapdu and parsed into mList, and several paths power the reader off once they have their
 * answer.
 */
package com.mellebex.trafficcardservice.utils.SetDefaultCardUtils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.trafficcardservice.card.CrbSendApduUtil;
import com.lorvitro.se.LorvitroReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DefaultCard {

    private String TAG = this.getClass().getSimpleName();

    private CrbSendApduUtil sendApduUtil;
    private LorvitroReader mLorvitroReader;

    private String crsAid = "00A4040009A00000015143525300";
    /**
     * Header only; isDefautCard appends the length and the 4F-tagged AID built by putData.
     */
    private String apduGetPrefix = "80F24000";
    /**
     * Both forms carry the same data and differ only in the fourth byte; judgeResult sends the
     * second form to fetch each further piece after a 6310 status.
     */
    private String apduGetAll = "80F24000084F005C044F9F70A6";
    private String apduGetAllNext = "80F24001084F005C044F9F70A6";
    private String apduSetPrefix = "80F00101"; // 设置默认卡指令
    /**
     * Same header as apduSetPrefix except for the last byte; doDeactive and isDeactive pair it
     * with the same putData body.
     */
    private String apduDeactivePrefix = "80F00100";
    /**
     * Set by each public operation and read by putData, so it must be assigned before putData is
     * called.
     */
    private String appAid;

    /**
     * Filled by judgeResult with one single-key map per default applet, mapping its AID to the
     * status 01.
     */
    private List<Map<String, String>> mList = new ArrayList<>();
    /**
     * Data portions of a chained response, with their status words removed, joined until the
     * closing 9000 arrives.
     */
    private StringBuffer crsRapdu = new StringBuffer();

    public DefaultCard(LorvitroReader lorvitroReader) {
        mLorvitroReader = lorvitroReader;
        sendApduUtil = CrbSendApduUtil.getInstance(mLorvitroReader);
    }

    /**
     * Returns null when there is no reader or the select fails; otherwise returns mList as filled
     * by judgeResult, which may be empty.
     */
    public List<Map<String,String>> getAllDefaultCard(){
        List<Map<String, String>> atb = null;
        if (mLorvitroReader != null){
            if (isOpenChannelSuccessful()){
                atb = getDefaultCard(apduGetAll);
            }
        }
        return atb;
    }

    /**
     * On a 6310 status judgeResult calls back here with the next-piece command, so the chain
     * recurses until some other status ends it.
     */
    private List<Map<String, String>> getDefaultCard(String apduCommand) {
        String response = sendApduUtil.transiveAPDUHexString(apduCommand);
        judgeResult(response);
        return mList;
    }

    private void judgeResult(String response) {
        String subRsp = "";
        String sw;
        if (!TextUtils.isEmpty(response)) {
            // Upper-casing lets the comparisons with 6310, 9000, 61 and 4F match whatever case the
            // transceiver returns.
            response = response.toUpperCase(Locale.getDefault());

            // A response of four characters or fewer is taken as a bare status word.
            if (response.length() > 4) {
                sw = response.substring(response.length() - 4, response.length());
            } else {
                sw = response;
            }

            if (sw.equals("6310")) {
                // Keeps only the data part so it can be parsed together with the other pieces once
                // the last one arrives.
                subRsp = response.substring(0, response.length() - 4);
                crsRapdu.append(subRsp);
                getDefaultCard(apduGetAllNext);
            } else if (sw.equals("9000")) {

                // The reader is powered off before parsing, since the parsing needs no further
                // card exchanges.
                mLorvitroReader.powerOff();

                subRsp = response.substring(0, response.length() - 4);
                if (!TextUtils.isEmpty(subRsp)) {
                    crsRapdu.append(subRsp);
                }
                // Parses the gathered hex as a run of 61 entries, each a one-byte hex length
                // followed by that many bytes; the loop stops once four or fewer characters
                // remain.
                String apduRsp = crsRapdu.toString();
                while (apduRsp.length() > 4) {
                    Map<String, String> map = new HashMap<>();
                    String tag61 = apduRsp.substring(0, 2);
                    LogUtils.d(TAG, "tag61:" + tag61);
                    if (tag61.equals("61")) {
                        String len61 = apduRsp.substring(2, 4);
                        int len61Int = Integer.parseInt(len61, 16);
                        LogUtils.d(TAG, "==len61:" + len61Int * 2);
                        // Example: length byte 0E is 14 bytes, so value61 takes the 28 hex
                        // characters after the four-character header.
                        String value61 = apduRsp.substring(4, 4 + len61Int * 2);
                        LogUtils.d(TAG, "value61:" + value61);
                        String tag4F = value61.substring(0, 2);
                        LogUtils.d(TAG, "tag4F:" + tag4F);
                        if (tag4F.equals("4F")) {
                            String len4F = value61.substring(2, 4);
                            int len4FInt = Integer.parseInt(len4F, 16);
                            String value4F = value61.substring(4, 4 + len4FInt * 2);
                            // Holds everything after the 4F entry, expected to be the 9F70 entry;
                            // characters 8 and 9 are the second byte of its value, so 9F70020701
                            // yields 01.
                            String value9F70 = value61.substring(4 + len4FInt * 2, value61.length());
                            LogUtils.d(TAG, "value9F70:" + value9F70);
                            String statue = value9F70.substring(8, 10);
                            LogUtils.d(TAG, "status:" + statue);
                            if (statue.equals("01")) {//确实是默认卡
                                map.put(value4F, statue);
                                mList.add(map);
                                LogUtils.d(TAG, "list:" + mList.toString());
                            }
                        }
                        // Advances past the whole 61 entry, its four-character header plus its
                        // value, to the next entry.
                        apduRsp = apduRsp.substring(4 + len61Int * 2, apduRsp.length());

                    }
                }
            }
        }
    }

    /**
     * 激活默认卡
     * */
    public boolean doActivate(String aid){
        appAid = aid;
        if (isOpenChannelSuccessful()){
            String apduCommand = putData(apduSetPrefix);
            LogUtils.d(TAG,"设置应用状态指令:"+apduCommand);
            String response = sendApduUtil.transiveAPDUHexString(apduCommand);
            LogUtils.d(TAG,"返回数据:"+response);
            String sw = response.length()>4?response.substring(response.length()-4,response.length()):response;
            if(sw.equals("9000")) {
                LogUtils.i(TAG,"105应用激活");
                if (!TextUtils.isEmpty(aid)){
                    // Replaces the characters at index 13 to 15 with 105, and String.replace
                    // changes every occurrence of that sequence, not only the one at that index.
                    // The second set command targets this derived AID, and true is returned only
                    // if both commands end in 9000.
                    aid = aid.replace(aid.substring(13,16),"105");
                    appAid = aid;
                }
                LogUtils.i(TAG,"aid 105:"+appAid);
                String apduCommand105 = putData(apduSetPrefix);
                LogUtils.d(TAG,"设置应用状态指令:"+apduCommand105);
                String response105 = sendApduUtil.transiveAPDUHexString(apduCommand105);
                LogUtils.d(TAG,"返回数据:"+response105);
                String sw105 = response105.length()>4?response105.substring(response105.length()-4,response105.length()):response105;
                if (sw105.equals("9000")){
                    return true;
                }else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Returns true at once when the AID is already default; otherwise it sends one set command for
     * the given AID only, with no derived AID.
     */
    public boolean isActivate(String aid){
        boolean defautCard = isDefautCard(aid);
        LogUtils.d(TAG,"是否是默认卡:"+defautCard);
        if (defautCard){
            return true;
        }else {
            // isDefautCard may have powered the reader off, so the select is sent again before the
            // set command.
            if (isOpenChannelSuccessful()){
                String apduCommand = putData(apduSetPrefix);
                LogUtils.d(TAG,"设置应用状态指令:"+apduCommand);
                String response = sendApduUtil.transiveAPDUHexString(apduCommand);
                LogUtils.d(TAG,"返回数据:"+response);
                String sw = response.length()>4?response.substring(response.length()-4,response.length()):response;
                if (sw.equals("9000")){
                    return true;
                }else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 去激活默认卡
     * */
    public boolean doDeactive(String aid){
        appAid = aid;
        if (isOpenChannelSuccessful()){
            String apduCommand = putData(apduDeactivePrefix);
            LogUtils.d(TAG,"去活应用状态指令:"+apduCommand);
            String response = sendApduUtil.transiveAPDUHexString(apduCommand);
            LogUtils.d(TAG,"返回数据:"+response);
            String sw = response.length()>4&&!TextUtils.isEmpty(response)?response.substring(response.length()-4,response.length()):response;
            if(sw.equals("9000")){
                LogUtils.i(TAG,"105应用去激活");
                if (!TextUtils.isEmpty(aid)){
                    // Same derived-AID step as doActivate: after success, the deactivate command
                    // is repeated for the AID with characters 13 to 15 replaced by 105.
                    aid = aid.replace(aid.substring(13,16),"105");
                    appAid = aid;
                }
                String apduCommand105 = putData(apduDeactivePrefix);
                LogUtils.d(TAG,"去活应用状态指令:"+apduCommand105);
                String response105 = sendApduUtil.transiveAPDUHexString(apduCommand105);
                LogUtils.d(TAG,"返回数据:"+response105);
                String sw105 = response105.length()>4?response105.substring(response105.length()-4,response105.length()):response105;
                if (sw105.equals("9000")){
                    return true;
                }else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Returns true without sending any command when the AID is not default; otherwise returns true
     * only if one deactivate command ends in 9000.
     */
    public boolean isDeactive(String aid){
        if (isDefautCard(aid)){
            if (isOpenChannelSuccessful()){
                String apduCommand = putData(apduDeactivePrefix);
                LogUtils.d(TAG,"去活应用状态指令:"+apduCommand);
                String response = sendApduUtil.transiveAPDUHexString(apduCommand);
                LogUtils.d(TAG,"返回数据:"+response);
                String sw = response.length()>4?response.substring(response.length()-4,response.length()):response;
                if (sw.equals("9000")){
                    return true;
                }else {
                    return false;
                }
            }
        }else {
            return true;
        }
        return false;
    }

    private boolean isOpenChannelSuccessful() {
        LogUtils.i(TAG, "select crs>>aid:" + crsAid);
        String aidResp = sendApduUtil.transiveAPDUHexString(crsAid);
        LogUtils.i(TAG, "aidResp:" + aidResp);
        // Fails on a null or empty response; otherwise the last four characters must be 9000, or
        // the whole response when it has four characters or fewer.
        if ((aidResp == null) || "".equals(aidResp)
                || (aidResp.length() > 4 ? !aidResp.substring(aidResp.length() - 4, aidResp.length()).equals("9000") : !aidResp.equals("9000"))) {
            return false;
        }
        return true;
    }

    public boolean isDefautCard(String aid){
        appAid = aid;
        LogUtils.d(TAG,"isDefautCard>>aid:" + aid);
        if (isOpenChannelSuccessful()){
            String apduCommand = putData(apduGetPrefix);
            LogUtils.d(TAG,"获取应用状态指令:"+apduCommand);
            String response = sendApduUtil.transiveAPDUHexString(apduCommand);
            LogUtils.d(TAG,"返回数据:"+response);
            if (response.length()>4 && response.substring(response.length() -4 ,response.length()).equals("9000")){
                // Takes the two characters eight places after the first 9F70 in the response, the
                // same byte that judgeResult reads.
                String statue = response.substring(response.indexOf("9F70") + 8 ,response.indexOf("9F70") + 10);
                LogUtils.d("截取的Get的状态字:"+statue);
                // The reader is powered off after a 9000 answer and after a failed select, while a
                // non-9000 answer to the get leaves it on.
                mLorvitroReader.powerOff();
                if (statue.equals("01")){//确实是默认卡
                    return true;
                }
            }
        }else {
            mLorvitroReader.powerOff();
        }
        return false;
    }

    /**
     * Builds prefix + Lc + 4F + AID length + AID. Example: appAid A000000001020304 is 16 hex
     * chars, or 8 bytes, giving 4F08A000000001020304; that is 10 bytes, so the result is prefix +
     * 0a + 4F08A000000001020304.
     */
    private String putData(String apduPrefix) {
        String aid_DOU_4F = "4F";
        String aiDOU_4FValueLen = getDataLengthToHexString(appAid);
        aid_DOU_4F = aid_DOU_4F + aiDOU_4FValueLen + appAid;

        String data = getDataLengthToHexString(aid_DOU_4F);
        data = data + aid_DOU_4F;
        apduPrefix += data;
        LogUtils.d(TAG, "执行的指令：" + apduPrefix + "==当前卡应用的aid：" + appAid);
        return apduPrefix;
    }

    /**
     * Returns the byte count of a hex string (characters divided by two) as lowercase hex, with a
     * leading 0 added when it is not two digits; for example, 10 characters give 5, written 05.
     */
    private String getDataLengthToHexString(String data){
        String str = Integer.toHexString(data.length()/2);
        if (str.length() != 2){
            str = "0" + str;
        }
        LogUtils.d(TAG, "转换成十六进制形式的数据长度：" + str);
        return str;
    }

}
