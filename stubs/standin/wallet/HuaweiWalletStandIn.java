/*
 * Stand-in for the phone maker's wallet app and its transit-card service (IHwTransitOpenService,
 * bound with the action ACTION in the package PACKAGE), over a SecureElementStandIn: it knows which
 * transit applet each card issuer's card is on the SE (issue), reads a card's number, balance and
 * records from the SE, gives the SE's CPLC, checks the conditions to open a card, and deletes a
 * card from the SE when the request is signed with the service provider's key it was given (its
 * signature over the request's sorted fields) and names this SE's CPLC. Answers are the wallet's
 * JSON ({resultCode, data}). It offers the issue-card and recharge services, sets a card on the SE
 * as the default one, and opens or recharges a card only against an order whose payment has
 * settled: no payment settles here, so each order is refused (card opening failed, 10501; for a
 * recharge, an error inside the wallet, 10099) once the card's state allows the call at all.
 */
package standin.wallet;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;
import com.mellebex.common.utils.HuaweiPayUtil;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import standin.se.SecureElementStandIn;

public class HuaweiWalletStandIn extends IHwTransitOpenService.Stub {
    public static final String ACTION = "com.huawei.nfc.action.TRANSIT_OPEN_SERVICE";
    public static final String PACKAGE = "com.huawei.wallet";

    private final SecureElementStandIn se;
    private final PublicKey serviceProviderKey;
    private final Map<String, String> cards = new HashMap<>();

    public HuaweiWalletStandIn(SecureElementStandIn se, PublicKey serviceProviderKey) {
        this.se = se;
        this.serviceProviderKey = serviceProviderKey;
    }

    /** The issuer's card is the transit applet aid on the SE. */
    public HuaweiWalletStandIn issue(String issuerID, String aid) {
        cards.put(issuerID, aid);
        return this;
    }

    private static String answer(String code, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultCd", code);
        if (data != null) {
            answer.add("data", data);
        }
        return answer.toString();
    }

    private String cardOf(Object issuerID) {
        String aid = cards.get(issuerID);
        return aid != null && se.holds(aid) ? aid : null;
    }

    private static String yuan(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    @Override
    public String queryTrafficCardInfo(String issuerID, int dataType) {
        String aid = cardOf(issuerID);
        if (aid == null) {
            return answer(HuaweiPayUtil.CARD_INFO_FAIL, null);
        }
        SecureElementStandIn.Channel channel = se.openLogicalChannel(SecureElementStandIn.hex(aid));
        String file15 = SecureElementStandIn.toHex(channel.transmit(SecureElementStandIn.hex("00B0950000")));
        JsonArray records = new JsonArray();
        for (int n = 1; ; n++) {
            String record = SecureElementStandIn.toHex(channel.transmit(SecureElementStandIn.hex(
                    String.format(Locale.ROOT, "00B2%02XC400", n))));
            if (!record.endsWith("9000")) {
                break;
            }
            JsonObject trade = new JsonObject();
            trade.addProperty("transAmount", yuan(Long.parseLong(record.substring(10, 18), 16)));
            trade.addProperty("transType", record.startsWith("02", 18) ? "10" : "11");
            trade.addProperty("transDate", record.substring(32, 46));
            records.add(trade);
        }
        JsonObject info = new JsonObject();
        info.addProperty("cardNo", file15.substring(21, 40));
        info.addProperty("balance", yuan(se.balance(aid)));
        info.addProperty("hwIssuerId", issuerID);
        info.add("transRecords", records);
        return answer(HuaweiPayUtil.SUCCESS, info);
    }

    private String cplc() {
        String data = SecureElementStandIn.toHex(se.transmit(SecureElementStandIn.hex("80CA9F7F00")));
        return data.substring(6, data.length() - 4);
    }

    @Override
    public String queryCplc() {
        JsonObject info = new JsonObject();
        info.addProperty("cplc", cplc());
        info.addProperty("seid", se.seid());
        return answer(HuaweiPayUtil.SUCCESS, info);
    }

    @Override
    public String checkIssueConditions(Map params) {
        return answer(cardOf(params.get("issuerID")) != null ? HuaweiPayUtil.CARD_BEEN_OPENED : HuaweiPayUtil.SUCCESS, null);
    }

    @Override
    public String deleteCard(Map params) {
        Map<String, String> signed = new HashMap<>();
        for (Object key : params.keySet()) {
            if (!"signData".equals(key)) {
                signed.put((String) key, (String) params.get(key));
            }
        }
        if (!verified(HuaweiPayUtil.getHuaWeisignData(signed), (String) params.get("signData"))) {
            return answer(HuaweiPayUtil.WITHOUT_PERMISSION, null);
        }
        if (!cplc().equalsIgnoreCase((String) params.get("cplc"))) {
            return answer(HuaweiPayUtil.PARAMETER_ERROR, null);
        }
        String aid = cardOf(params.get("issuerID"));
        if (aid == null) {
            return answer(HuaweiPayUtil.CARD_INFO_FAIL, null);
        }
        String deleted = SecureElementStandIn.toHex(se.transmit(SecureElementStandIn.hex(
                String.format(Locale.ROOT, "80E40000%02X4F%02X", aid.length() / 2 + 2, aid.length() / 2) + aid)));
        if (!deleted.endsWith("9000")) {
            return answer(HuaweiPayUtil.CARD_OPENING_FAILED, null);
        }
        cards.remove(params.get("issuerID"));
        return answer(HuaweiPayUtil.SUCCESS, null);
    }

    private boolean verified(String content, String signData) {
        if (serviceProviderKey == null || signData == null) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(serviceProviderKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(signData, Base64.NO_WRAP));
        } catch (Exception e) {
            return false;
        }
    }

    /** The issuer whose card the wallet pays with by default. */
    public String defaultIssuer;

    @Override
    public String checkServiceStatus(Map params) {
        Object service = params.get("serviceID");
        boolean offered = HuaweiPayUtil.ISSUECARDSERVICE.equals(service) || HuaweiPayUtil.RECHARGESERVICE.equals(service);
        return answer(offered ? HuaweiPayUtil.SUCCESS : HuaweiPayUtil.OPEN_SERVICE_NOT_AVAILABLE, null);
    }

    @Override
    public String startSetDefault(Map params) {
        if (cardOf(params.get("issuerID")) == null) {
            return answer(HuaweiPayUtil.CARD_INFO_FAIL, null);
        }
        defaultIssuer = (String) params.get("issuerID");
        return answer(HuaweiPayUtil.SUCCESS, null);
    }

    @Override
    public String preIssueCard(Map params) {
        return issueCard(params);
    }

    @Override
    public String issueCard(Map params) {
        if (params.get("orderNo") == null) {
            return answer(HuaweiPayUtil.PARAMETER_ERROR, null);
        }
        // 10406: the card is open already
        return answer(cardOf(params.get("issuerID")) != null ? "10406" : HuaweiPayUtil.CARD_OPENING_FAILED, null);
    }

    @Override
    public String recharge(Map params) {
        if (params.get("orderNo") == null) {
            return answer(HuaweiPayUtil.PARAMETER_ERROR, null);
        }
        return answer(cardOf(params.get("issuerID")) == null ? HuaweiPayUtil.CARD_INFO_FAIL
                : HuaweiPayUtil.INTERNAL_ERROR_IN_WALLET_SYSTEM, null);
    }
}
