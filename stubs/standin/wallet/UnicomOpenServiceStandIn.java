/*
 * Stand-in for the unicom operator's open service app (OSA: IOSAService, bound with the action
 * ACTION in the package PACKAGE) over the SIM's secure element (a SecureElementStandIn). Requests
 * are the SP client's JSON ({"body":{"business","command","spid","authcode","packageName",
 * "msisdn",...}}), answers {"body":{"oprResult","oprDesc"}} with ResponseCode's codes. Through init
 * and its callback: business 11 takes an SP with an id and an auth code, 12 registers it once it is
 * taken. Through transact, for a taken SP: 01 the SIM's phone number, 02 open a logical channel by
 * AID (the select answer), 03 an APDU on it, 04 close it, 05 and 06 install and delete the SP's
 * security domain through the SE's issuer domain. Any other business answers FAIL.
 */
package standin.wallet;

import android.os.RemoteException;

import com.unicom.open.service.IOSAService$Stub;
import com.unicom.open.service.IOSAServiceCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import cn.sysavex.wallet.sp.util.ResponseCode;
import standin.se.SecureElementStandIn;

public class UnicomOpenServiceStandIn extends IOSAService$Stub {
    public static final String ACTION = "com.unicom.open.service.UnicomOpenMobileService";
    public static final String PACKAGE = "com.unicom.open.service";

    private final SecureElementStandIn se;
    private final String phoneNumber;
    private final Set<String> registered = new HashSet<>();
    private String sp;
    private SecureElementStandIn.Channel channel;

    public UnicomOpenServiceStandIn(SecureElementStandIn se, String phoneNumber) {
        this.se = se;
        this.phoneNumber = phoneNumber;
    }

    public boolean isRegistered(String spid) {
        return registered.contains(spid);
    }

    @Override
    public void init(String json, IOSAServiceCallback callback) throws RemoteException {
        callback.onStart();
        int rs = ResponseCode.FAIL;
        try {
            JSONObject body = new JSONObject(json).getJSONObject("body");
            String spid = body.optString("spid");
            String business = body.getString("business");
            if ("11".equals(business) && !spid.isEmpty() && !body.optString("authcode").isEmpty()) {
                sp = spid;
                rs = ResponseCode.SUCCESS;
            } else if ("12".equals(business) && spid.equals(sp)) {
                registered.add(spid);
                rs = ResponseCode.SUCCESS;
            }
        } catch (JSONException e) {
            rs = ResponseCode.FAIL;
        }
        callback.result(rs);
    }

    @Override
    public String transact(String json) {
        try {
            JSONObject body = new JSONObject(json).getJSONObject("body");
            if (sp == null || !sp.equals(body.optString("spid"))) {
                return answer(ResponseCode.FAIL, "SP not initialised");
            }
            String command = body.optString("command");
            switch (body.getString("business")) {
                case "01":
                    return answer(phoneNumber, "ok");
                case "02":
                    channel = se.openLogicalChannel(SecureElementStandIn.hex(command));
                    return answer(channel == null ? "6A82" : SecureElementStandIn.toHex(channel.getSelectResponse()), "ok");
                case "03":
                    return channel == null ? answer("6985", "no channel")
                            : answer(SecureElementStandIn.toHex(channel.transmit(SecureElementStandIn.hex(command))), "ok");
                case "04":
                    channel = null;
                    return answer(ResponseCode.SUCCESS, "ok");
                case "05":
                    return issuerDomain("80E60C00" + lv(lv("") + lv("") + lv(command) + lv("80") + lv("C900") + lv("")));
                case "06":
                    return issuerDomain("80E40000" + lv("4F" + lv(command)));
                default:
                    return answer(ResponseCode.FAIL, "business not served");
            }
        } catch (JSONException | RuntimeException e) {
            return answer(ResponseCode.FAIL, String.valueOf(e.getMessage()));
        }
    }

    private String issuerDomain(String apdu) {
        SecureElementStandIn.Channel isd = se.openLogicalChannel(null);
        String response = SecureElementStandIn.toHex(isd.transmit(SecureElementStandIn.hex(apdu)));
        return response.endsWith("9000") ? answer(ResponseCode.SUCCESS, "ok") : answer(ResponseCode.FAIL, response);
    }

    /** The hex with its length byte in front. */
    private static String lv(String hex) {
        return String.format("%02X", hex.length() / 2) + hex;
    }

    private static String answer(Object result, String desc) {
        try {
            return new JSONObject().put("body", new JSONObject().put("oprResult", result).put("oprDesc", desc)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
