/*
 * Stand-in for the riding-code (QR ride code) SDK. It prepares each signed request locally (the
 * parameters as JSON, the data to sign as their SHA-256 in hex) and signs with HMAC-SHA256 under
 * the given key. The riding-code server is not part of this stand-in: every call that would reach
 * it fails with 00001 (network unavailable), so no account is opened and no offline code keys
 * are ever issued; an offline code then fails with 30001 (account does not exist).
 */
package com.goldencode.lib;

import android.content.Context;

import com.goldencode.lib.model.info.ResultDataInfo;
import com.goldencode.lib.model.info.ResultRidingCode;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RidingCode {
    static final String NETWORK_UNAVAILABLE = "00001";
    private static RidingCode instance;

    /** Offline code keys per user and org, as the server would issue them. */
    private final Map<String, String> codeKeys = new HashMap<>();

    public static synchronized RidingCode getInstance(Context context) {
        if (instance == null) {
            instance = new RidingCode();
        }
        return instance;
    }

    private static ResultDataInfo prepare(String... fields) {
        JSONArray params = new JSONArray();
        for (String field : fields) {
            params.put(field == null ? "" : field);
        }
        String param = params.toString();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(param.getBytes(StandardCharsets.UTF_8));
            return new ResultDataInfo("00000", "成功", hex(digest), param);
        } catch (GeneralSecurityException e) {
            return new ResultDataInfo("00003", e.getMessage(), null, null);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }

    static void unreachable(OnRidingCodeListener listener) {
        listener.onFail(NETWORK_UNAVAILABLE, "网络不可用");
    }

    public String sign(String signBodyHex, String privateKey) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(privateKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(signBodyHex.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    public ResultDataInfo getOpenTcardSignBodyData(String userId, String orgCode) {
        return prepare("openTcard", userId, orgCode);
    }

    public void openTcard(String signParamData, String sign, String publicKey, OnRidingCodeListener listener) {
        unreachable(listener);
    }

    public ResultDataInfo registerV2GoldenCodeSignBodyData(String userId, String userType, String userInfo) {
        return prepare("registerV2", userId, userType, userInfo);
    }

    public void registerV2GoldenCode(String signParamData, String sign, String publicKey, OnRidingCodeListener listener) {
        unreachable(listener);
    }

    public ResultDataInfo realNameSignBodyData(String userId, String custName, String idNumber, String bankCardNo, String custPhone) {
        return prepare("realName", userId, custName, idNumber, bankCardNo, custPhone);
    }

    public void realNameData(String signParamData, String sign, String publicKey, OnRidingCodeListener listener) {
        unreachable(listener);
    }

    public ResultDataInfo getOnlineCodeSingleBodyData(String userId, String orgCode) {
        return prepare("onlineCode", userId, orgCode);
    }

    public void getOnlineCodeSingle(String signParamData, String sign, String publicKey, OnRidingCodeListener listener) {
        unreachable(listener);
    }

    public ResultDataInfo updateKeySignBodyData(String userId, String orgCode, String publicKey) {
        return prepare("updateKey", userId, orgCode, publicKey);
    }

    public void updateKeyData(String signParamData, String sign, String publicKey, OnRidingCodeListener listener) {
        unreachable(listener);
    }

    public ResultDataInfo updateCardIssuerSignBodyData(String userId, String orgCode, String a, String b, String c,
                                                       String d, String e, String f, String g) {
        return prepare("updateCardIssuer", userId, orgCode, a, b, c, d, e, f, g);
    }

    public ResultDataInfo updateCardIssuerPlusSignBodyData(String userId, String orgCode, String publicKey, String a,
                                                           String b, String c, String d, String e, String f, String g) {
        return prepare("updateCardIssuerPlus", userId, orgCode, publicKey, a, b, c, d, e, f, g);
    }

    public void updateCardIssuerData(String signParamData, String sign, String publicKey, OnRidingCodeListener listener) {
        unreachable(listener);
    }

    public ResultRidingCode riseRidingCode(String userId, String orgCode) {
        return riseRidingCodeEX(userId, orgCode, "");
    }

    public synchronized ResultRidingCode riseRidingCodeEX(String userId, String orgCode, String customField) {
        String key = codeKeys.get(userId + "@" + orgCode);
        if (key == null) {
            return new ResultRidingCode("30001", "用户不存在", null);
        }
        return new ResultRidingCode("00000", "成功", sign(userId + orgCode + customField + System.currentTimeMillis() / 1000, key));
    }

    public synchronized void cleanCache() {
        codeKeys.clear();
    }
}
