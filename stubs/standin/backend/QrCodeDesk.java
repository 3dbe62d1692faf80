/*
 * Stand-in for the back end's ride QR code desk, on BackendStandIn's server. It answers from what
 * the operator's console published, the ride cards of each city ("qrCards": cityCode, cityName,
 * issureCode, codePlatform, cardContent, cardPicUrl) and the rides ("rides"; a ride naming a
 * user's phone is that user's alone, and its orderStatus "2" is a failed payment), listed in the
 * ride records of their users, and from what it keeps
 * per user: the withhold channels signed (paySign), the cards opened (openCard, each given a card
 * number) and the default one (setDefault), the failed rides resubmitted (supplementOrder: paying
 * again, which no payment completes here). A ride code is given only for a card the user opened,
 * once a channel is signed and while no ride of the user has a failed payment: it is the ride's
 * data (version, user, card, issuer, time) and the desk's HMAC-SHA256 over it, as text, sent as the
 * hex of its bytes. riderOf is the gate's check of a code it scans. A UnionPay withhold signing
 * (unionPaySign) is checked against the user's real name and answered with UnionPay's page for
 * the holder (a data URL naming the order, the masked card and the phone); the signing would end
 * on that page, so the channel stays unsigned here.
 */
package standin.backend;

import com.garbebex.meldavex.util.HexUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static standin.backend.BackendStandIn.str;

public final class QrCodeDesk {
    static final String QR = "qrcodePoject/qrcode/qrCodeModule/";
    static final String ORDER = "qrcodePoject/pays/payservice/";
    /** The withhold channels the desk offers: the app's account, Alipay, WeChat, UnionPay. */
    private static final String[] CHANNELS = {"0", "1", "2", "3"};

    private final BackendStandIn backend;
    private final byte[] key = new byte[32];
    private int nextCard = 31000001;
    private int nextSign = 1;

    QrCodeDesk(BackendStandIn backend) {
        this.backend = backend;
        new SecureRandom().nextBytes(key);
    }

    /** The user id a scanned ride code was given to, or null when its signature does not hold. */
    public String riderOf(String code) {
        int cut = code.lastIndexOf('|');
        if (cut < 0 || !sign(code.substring(0, cut)).equals(code.substring(cut + 1))) {
            return null;
        }
        return code.split("\\|")[1];
    }

    void table() {
        backend.on(QR + "getRideRecords", c -> {
            String phone = c.user().get("phone").getAsString();
            JsonArray rides = new JsonArray();
            for (JsonElement ride : backend.content("rides")) {
                String owner = str(ride.getAsJsonObject(), "phone");
                if (owner.isEmpty() || owner.equals(phone)) {
                    JsonObject record = ride.getAsJsonObject().deepCopy();
                    String status = status(c, record);
                    // how the ride was paid: as the order stands, a ride with no payment trouble paid
                    record.addProperty("deductionStatus", status.isEmpty() ? "1" : status);
                    rides.add(record);
                }
            }
            JsonObject records = new JsonObject();
            records.add("tqrcodeTripInfoList", rides);
            return records;
        });
        backend.on(ORDER + "paySign", c -> {
            c.user();
            if (!Arrays.asList(CHANNELS).contains(c.str("channel_id"))) {
                throw new BackendStandIn.Refusal(1601, "不支持的支付渠道");
            }
            c.list("signedChannels").add(c.str("channel_id"));
            JsonObject sign = BackendStandIn.object("channel_id", c.str("channel_id"));
            sign.addProperty("userId", c.str("userId"));
            sign.addProperty("orderId", "S" + System.currentTimeMillis());
            return sign;
        });
        backend.on(ORDER + "unionPaySign", c -> {
            JsonObject user = c.user();
            // the card holder must be the user the real name was given for
            if (!c.str("customerNm").equals(str(user, "realName")) || !c.str("certifId").equals(str(user, "idCard"))) {
                throw new BackendStandIn.Refusal(1604, "持卡人信息与实名信息不一致");
            }
            String orderId = "U" + nextSign++;
            String accNo = c.str("accNo");
            // UnionPay's own page, where the holder confirms with the bank's SMS; the signing ends
            // there (nothing here completes it: channel "3" stays unsigned)
            String page = "<html><body><h3>银联无感支付签约</h3><p>订单 " + orderId + "</p><p>卡号 "
                    + accNo.substring(0, 4) + "****" + accNo.substring(accNo.length() - 4) + "</p><p>预留手机号 "
                    + c.str("phoneNo") + "</p></body></html>";
            JsonObject sign = BackendStandIn.object("orderId", orderId);
            sign.addProperty("userId", c.str("userId"));
            sign.addProperty("channel_id", "3");
            sign.addProperty("frontHtml", "data:text/html;charset=utf-8," + encode(page));
            return sign;
        });
        backend.on(QR + "supportWithholdChannelList", c -> {
            c.user();
            JsonArray channels = new JsonArray();
            for (String code : CHANNELS) {
                JsonObject channel = BackendStandIn.object("channelCode", code);
                channel.addProperty("isSigned", c.list("signedChannels").contains(new JsonPrimitive(code)) ? "1" : "0");
                channels.add(channel);
            }
            JsonObject info = new JsonObject();
            info.add("withholdChannelList", channels);
            return info;
        });
        backend.on(QR + "openCard", c -> {
            c.user();
            JsonObject card = cardOf(c.str("cityCode"), c.str("issureCode"));
            if (card == null) {
                throw new BackendStandIn.Refusal(1602, "该城市暂未开通二维码业务");
            }
            JsonObject opened = opened(c, c.str("issureCode"));
            if (opened == null) {
                opened = BackendStandIn.object("cardNo", String.valueOf(nextCard++));
                opened.addProperty("cityCode", c.str("cityCode"));
                opened.addProperty("issureCode", c.str("issureCode"));
                c.list("qrCards").add(opened);
            }
            JsonObject answer = BackendStandIn.object("cardNo", opened.get("cardNo").getAsString());
            answer.addProperty("cityCode", c.str("cityCode"));
            answer.addProperty("userId", c.str("userId"));
            return answer;
        });
        backend.on(QR + "setDefault", c -> {
            c.user();
            for (JsonElement opened : c.list("qrCards")) {
                if (c.str("cardNo").equals(opened.getAsJsonObject().get("cardNo").getAsString())) {
                    c.list("defaultQrCard").add(c.str("cardNo"));
                    return null;
                }
            }
            throw new BackendStandIn.Refusal(1603, "卡片未开通");
        });
        backend.on(QR + "supportCardList", c -> {
            c.user();
            JsonArray list = c.list("defaultQrCard");
            String defaultCard = list.size() == 0 ? "" : list.get(list.size() - 1).getAsString();
            JsonArray cards = new JsonArray();
            for (JsonElement published : backend.content("qrCards")) {
                JsonObject card = published.getAsJsonObject().deepCopy();
                if (!c.str("cityName").equals(str(card, "cityName"))) {
                    continue;
                }
                JsonObject opened = opened(c, str(card, "issureCode"));
                card.addProperty("isOpen", opened == null ? "0" : "1");
                card.addProperty("cardNo", opened == null ? "" : opened.get("cardNo").getAsString());
                card.addProperty("isDefault", opened != null && defaultCard.equals(str(card, "cardNo")) ? "1" : "0");
                cards.add(card);
            }
            JsonObject answer = BackendStandIn.object("serverTime", String.valueOf(System.currentTimeMillis()));
            answer.add("cardInfoList", cards);
            return answer;
        });
        backend.on(QR + "getQrCodeData", c -> {
            String userId = c.user().get("userId").getAsString();
            JsonObject answer = failedOrders(c);
            if (answer.getAsJsonArray("orderContentList").size() > 0) {
                return answer;
            }
            JsonObject opened = null;
            for (JsonElement card : c.list("qrCards")) {
                if (c.str("cardNo").equals(card.getAsJsonObject().get("cardNo").getAsString())) {
                    opened = card.getAsJsonObject();
                }
            }
            if (opened == null || c.list("signedChannels").size() == 0) {
                throw new BackendStandIn.Refusal(1604, "未开通二维码或未签约支付渠道");
            }
            String data = "LV1|" + userId + "|" + c.str("cardNo") + "|" + c.str("issureCode") + "|" + System.currentTimeMillis() / 1000;
            answer.addProperty("qrCodeData", HexUtil.bytesToHex((data + "|" + sign(data)).getBytes(StandardCharsets.US_ASCII)));
            return answer;
        });
        backend.on(ORDER + "queryBadOrder", this::failedOrders);
        backend.on(ORDER + "queryBadOrderDetails", c -> {
            JsonObject ride = rideOf(c, c.str("qrCodeOrderId"));
            JsonObject detail = BackendStandIn.object("qrcodeOrderId", str(ride, "qrcodeOrderId"));
            for (String field : new String[]{"orderAmount", "payChannelNo", "orderTimeString", "cityName", "telephone"}) {
                detail.addProperty(field, str(ride, field));
            }
            detail.addProperty("orderStatus", status(c, ride));
            return detail;
        });
        backend.on(ORDER + "supplementOrder", c -> {
            JsonObject ride = rideOf(c, c.str("qrCodeOrderId"));
            if (!"2".equals(status(c, ride))) {
                throw new BackendStandIn.Refusal(1605, "该订单无需补缴");
            }
            // paid again through the ride's channel: paying, never completed here
            c.list("resubmitted").add(str(ride, "qrcodeOrderId"));
            return null;
        });
    }

    /** The calling user's rides whose payment failed, as orderContentList. */
    private JsonObject failedOrders(BackendStandIn.Call c) {
        JsonArray failed = new JsonArray();
        for (JsonObject ride : ridesOf(c)) {
            if ("2".equals(status(c, ride))) {
                JsonObject order = BackendStandIn.object("qrcodeOrderId", str(ride, "qrcodeOrderId"));
                order.addProperty("orderAmount", str(ride, "orderAmount"));
                failed.add(order);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("orderContentList", failed);
        return answer;
    }

    /** The rides of the calling user: those naming its phone. */
    private List<JsonObject> ridesOf(BackendStandIn.Call c) {
        String phone = c.user().get("phone").getAsString();
        List<JsonObject> rides = new ArrayList<>();
        for (JsonElement ride : backend.content("rides")) {
            if (phone.equals(str(ride.getAsJsonObject(), "phone"))) {
                rides.add(ride.getAsJsonObject());
            }
        }
        return rides;
    }

    private JsonObject rideOf(BackendStandIn.Call c, String orderId) {
        for (JsonObject ride : ridesOf(c)) {
            if (orderId.equals(str(ride, "qrcodeOrderId"))) {
                return ride;
            }
        }
        throw new BackendStandIn.Refusal(1606, "订单不存在");
    }

    /** The ride's payment status: "0" paying once resubmitted, else as published. */
    private static String status(BackendStandIn.Call c, JsonObject ride) {
        return c.list("resubmitted").contains(new JsonPrimitive(str(ride, "qrcodeOrderId"))) ? "0" : str(ride, "orderStatus");
    }

    private JsonObject cardOf(String cityCode, String issureCode) {
        for (JsonElement card : backend.content("qrCards")) {
            JsonObject c = card.getAsJsonObject();
            if (cityCode.equals(str(c, "cityCode")) && issureCode.equals(str(c, "issureCode"))) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject opened(BackendStandIn.Call c, String issureCode) {
        for (JsonElement card : c.list("qrCards")) {
            if (issureCode.equals(str(card.getAsJsonObject(), "issureCode"))) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return HexUtil.bytesToHex(mac.doFinal(data.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
