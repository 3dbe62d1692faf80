/*
 * Stand-in for the back end's card-service and payment desk, on BackendStandIn's server. It
 * answers from what the operator's console published and what it keeps: the cities whose transit
 * card can be opened ("cityCards": cityCode, adCode, regionId, regionName, appletAid, cardName,
 * cardBin (the card numbers' prefix), downloadAppletAmount, platformFee, appletSynosis, remark),
 * the applets downloaded per SE (listed with their city's card, by regionId; a city's card applet
 * is the AID for a phone there), the users' wallet balances (credit), orders (always unpaid: an
 * order is paid only by a payment channel, and none pays here; a mobile operator's SIM card is
 * paid through the operator's wallet, HeBao), refund requests, repair vouchers
 * (issueVoucher), withdrawals to the Alipay account a user authorised (the balance less the
 * amount and the rate's fee, with the pay password) and incomplete trades found on cards. Card
 * sessions give the card its commands and check its answers: a grey record is settled at once;
 * an incomplete trade is charged again with a purchase (INITIALIZE and DEBIT FOR PURCHASE) and its
 * trip record cleared.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static standin.backend.BackendStandIn.str;

public final class CardPayDesk {
    static final String TRANSIT_AID = "A000000632010105";
    /** Withdrawal to Alipay: the rate, the rate under the threshold (fen), the daily limit (fen). */
    static final double WITHDRAW_RATE = 0.006;
    static final double WITHDRAW_OTHER_RATE = 0.01;
    static final long WITHDRAW_THRESHOLD = 1000;
    static final long WITHDRAW_LIMIT = 50000;

    private final BackendStandIn backend;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> balances = new HashMap<>();
    private final Set<String> vouchers = new HashSet<>();
    private final Set<String> usedVouchers = new HashSet<>();
    /** Incomplete trades being charged again, by card trade number: card number and amount. */
    private final Map<String, JsonObject> cutpayments = new HashMap<>();
    private int nextTn = 20001;

    CardPayDesk(BackendStandIn backend) {
        this.backend = backend;
    }

    /** The operator credits a user's wallet with fen (as a refund of another channel would). */
    public synchronized void credit(String phone, long fen) {
        synchronized (backend) {
            balances.put(phone, balanceOf(phone) + fen);
        }
    }

    public synchronized long balanceOf(String phone) {
        Long balance = balances.get(phone);
        return balance == null ? 0 : balance;
    }

    /** A repair voucher the service centre issued, good for one refund request. */
    public synchronized void issueVoucher(String proofNo) {
        vouchers.add(proofNo);
    }

    private JsonObject cityCard(String cityCode, String adCode) {
        for (JsonElement card : backend.content("cityCards")) {
            JsonObject city = card.getAsJsonObject();
            if (cityCode.equals(str(city, "cityCode")) || (!adCode.isEmpty() && adCode.equals(str(city, "adCode")))) {
                return city;
            }
        }
        return null;
    }

    private boolean downloaded(String seid, String aid) {
        for (JsonElement applet : backend.keptFor("applets", seid)) {
            if (aid.equalsIgnoreCase(str(applet.getAsJsonObject(), "epAppAid"))) {
                return true;
            }
        }
        return false;
    }

    private String phoneOf(BackendStandIn.Call c) {
        return c.user().get("phone").getAsString();
    }

    private static void checkPayPassword(JsonObject user, String given) {
        JsonElement password = user.get("payPassword");
        if (password == null || !password.getAsString().equals(given)) {
            throw new BackendStandIn.Refusal(1007, "支付密码错误");
        }
    }

    private JsonObject order(BackendStandIn.Call c, String onLineTN) {
        for (JsonElement order : c.list("orders")) {
            if (onLineTN.equals(str(order.getAsJsonObject(), "onLineTN"))) {
                return order.getAsJsonObject();
            }
        }
        throw new BackendStandIn.Refusal(1010, "订单不存在");
    }

    private static JsonObject done(JsonArray capdus, int taskIndex, boolean finish) {
        JsonObject info = new JsonObject();
        info.addProperty("finish", finish);
        info.addProperty("taskIndex", taskIndex);
        info.add("capduList", capdus);
        return info;
    }

    private static JsonObject capdu(int index, String apdu, String sw) {
        JsonObject capdu = new JsonObject();
        capdu.addProperty("index", index);
        capdu.addProperty("capdu", apdu);
        JsonArray sws = new JsonArray();
        sws.add(sw);
        capdu.add("sw", sws);
        return capdu;
    }

    /** The card's answer to the command of this index, or "" with no such answer. */
    private static String answer(BackendStandIn.Call c, int index) {
        JsonElement list = c.data().get("rapduList");
        if (list == null || !list.isJsonArray()) {
            return "";
        }
        for (JsonElement rapdu : list.getAsJsonArray()) {
            JsonObject r = rapdu.getAsJsonObject();
            if (r.get("index") != null && r.get("index").getAsInt() == index) {
                return str(r, "apdu") + str(r, "sw");
            }
        }
        return "";
    }

    private static boolean ok(String answer) {
        return answer.toUpperCase(Locale.ROOT).endsWith("9000");
    }

    void table() {
        // cities' cards: what a city offers, whether the SE already holds it
        backend.on("coreModule/appletInfo", c -> {
            JsonObject city = cityCard(c.str("cityCode"), c.str("adCode"));
            if (city == null) {
                JsonObject none = new JsonObject();
                none.addProperty("isAvailable", 1);
                none.addProperty("remark", "该城市尚未开通");
                return none;
            }
            JsonObject info = city.deepCopy();
            info.addProperty("isAvailable", 0);
            info.addProperty("isDownLoad", downloaded(c.str("seid"), str(city, "appletAid")) ? 2 : 0);
            info.addProperty("seitsmCode", c.str("seid"));
            return info;
        });
        backend.on("coreModule/appletList", c -> {
            JsonArray hot = new JsonArray();
            JsonArray more = new JsonArray();
            for (JsonElement card : backend.content("cityCards")) {
                JsonObject city = card.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("cardName", str(city, "cardName"));
                item.addProperty("cityCode", str(city, "cityCode"));
                item.addProperty("adCode", str(city, "adCode"));
                item.addProperty("isOpen", downloaded(c.str("seid"), str(city, "appletAid")) ? "1" : "0");
                item.addProperty("canOpen", "1");
                (str(city, "cityCode").equals(c.str("cityCode")) ? hot : more).add(item);
            }
            JsonObject list = new JsonObject();
            list.add("hotList", hot);
            list.add("moreList", more);
            return list;
        });
        // the city's card applet for the place the phone is in; an SE's applets with their city's card
        backend.on("aidModule/getMobileAid", c -> {
            JsonObject city = cityCard(c.str("cityCode"), c.str("adCode"));
            return BackendStandIn.object("aid", city == null ? "" : str(city, "appletAid"));
        });
        backend.on("coreModule/getDownedAppList", c -> {
            JsonArray applets = new JsonArray();
            for (JsonElement kept : backend.keptFor("applets", c.str("seid"))) {
                JsonObject applet = kept.getAsJsonObject().deepCopy();
                for (JsonElement card : backend.content("cityCards")) {
                    JsonObject city = card.getAsJsonObject();
                    if (!str(applet, "regionId").isEmpty() && str(applet, "regionId").equals(str(city, "regionId"))) {
                        applet.addProperty("appName", str(city, "cardName"));
                        applet.addProperty("regionName", str(city, "regionName"));
                        applet.addProperty("hwIssuerId", str(city, "hwIssuerId"));
                    }
                }
                applets.add(applet);
            }
            return BackendStandIn.object("appInfoList", applets);
        });
        backend.on("coreModule/getOpenedCityByCardNo", c -> {
            for (JsonElement card : backend.content("cityCards")) {
                JsonObject city = card.getAsJsonObject();
                if (!str(city, "cardBin").isEmpty() && c.str("cardNo").startsWith(str(city, "cardBin"))) {
                    JsonObject opened = new JsonObject();
                    opened.addProperty("isOpened", 0);
                    opened.addProperty("regionName", str(city, "regionName"));
                    opened.addProperty("cardUrl", "");
                    return opened;
                }
            }
            JsonObject closed = new JsonObject();
            closed.addProperty("isOpened", 1);
            closed.addProperty("regionName", "");
            return closed;
        });

        // exception orders: orders paid whose card task did not end; orders are never paid here
        backend.on("crbPayModule/getExcepOrder", c -> {
            JsonArray excep = new JsonArray();
            for (JsonElement element : c.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (str(order, "productId").equals(c.str("cardNum")) && order.get("tradingStatus").getAsInt() == 0
                        && !order.has("cardTaskDone")) {
                    excep.add(order);
                }
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("orderResult", excep.size() > 0 ? 1 : 0);
            resp.add("excepOrderList", excep);
            return resp;
        });

        // orders: kept unpaid, each channel's pay data made from the order
        backend.on("crbPayModule/getUrbanUserRate", c -> {
            JsonObject rate = new JsonObject();
            rate.addProperty("party", "00");
            rate.addProperty("businessType", c.str("productType"));
            rate.addProperty("openCardRate", "0");
            rate.addProperty("topUpRate", "0");
            return rate;
        });
        backend.on("crbPayModule/rechargeOnLineOrder", c -> {
            c.user();
            JsonObject product = c.data();
            // a SIM card of the mobile operator (SE model 03) is paid through the operator's wallet
            int channel = "03".equals(str(product, "seModel")) ? 100107 : c.body.get("fundsChannel").getAsInt();
            String tn = String.valueOf(nextTn++);
            JsonObject order = BackendStandIn.unpaid(tn);
            order.addProperty("orderId", tn);
            order.addProperty("productId", str(product, "productId"));
            order.addProperty("amount", product.get("productAmount") == null ? 0 : product.get("productAmount").getAsLong());
            order.addProperty("fundsChannel", channel);
            c.list("orders").add(order);
            JsonObject data = new JsonObject();
            data.addProperty("fundsChannel", channel);
            data.addProperty("onLineTN", tn);
            String yuan = String.format(Locale.ROOT, "%.2f", order.get("amount").getAsLong() / 100.0);
            switch (channel) {
                case 100103:
                    data.addProperty("aliPayData", "biz_content={\"out_trade_no\":\"" + tn + "\",\"total_amount\":\"" + yuan
                            + "\",\"subject\":\"" + str(product, "productName") + "\"}&method=alipay.trade.app.pay&sign_type=RSA2");
                    break;
                case 100102: {
                    JsonObject wx = new JsonObject();
                    wx.addProperty("appid", "wx-standin");
                    wx.addProperty("mch_id", "standin-mch");
                    wx.addProperty("prepay_id", "wx" + tn);
                    wx.addProperty("nonce_str", Long.toHexString(random.nextLong()));
                    wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    wx.addProperty("sign", Integer.toHexString(tn.hashCode()));
                    data.add("weChatResultParams", wx);
                    break;
                }
                case 100105:
                    data.addProperty("thirdOderId", tn);
                    break;
                case 100107: {
                    JsonObject hebao = new JsonObject();
                    hebao.addProperty("mercId", "standin-merc");
                    hebao.addProperty("orderSession", "session" + tn);
                    hebao.addProperty("data", yuan);
                    data.addProperty("aliPayData", hebao.toString());
                    break;
                }
                default:
                    break;
            }
            return data;
        });
        backend.on("crbPayModule/crbPay", c -> {
            JsonObject user = c.user();
            JsonObject order = order(c, c.str("onLineTN"));
            checkPayPassword(user, c.str("tradingPassword"));
            if (balanceOf(phoneOf(c)) < order.get("amount").getAsLong()) {
                throw new BackendStandIn.Refusal(1008, "账户余额不足");
            }
            return order;
        });
        backend.on("crbPayModule/queryPayStatus", c -> order(c, c.str("onlineTN")));
        backend.on("crbPayModule/getDeleteCardOrder", c -> {
            c.user();
            String tn = String.valueOf(nextTn++);
            JsonObject order = BackendStandIn.object("orderId", tn);
            order.addProperty("cardNum", c.str("cardNum"));
            order.addProperty("seId", c.str("seId"));
            c.list("deleteRefunds").add(order);
            return order;
        });

        // the wallet: balance, refund to the bank, withdrawal to an authorised Alipay account
        backend.on("accountModule/acountBalance", c -> {
            JsonObject balance = BackendStandIn.object("acountBalance", balanceOf(phoneOf(c)));
            balance.addProperty("withdrawalStatus", 0);
            return balance;
        });
        backend.on("crbPayModule/accountRefund", c -> {
            checkPayPassword(c.user(), c.str("payPwd"));
            long amount = c.data().get("refundAmount").getAsLong();
            String phone = phoneOf(c);
            if (amount <= 0 || amount > balanceOf(phone)) {
                throw new BackendStandIn.Refusal(1008, "账户余额不足");
            }
            balances.put(phone, balanceOf(phone) - amount);
            String tn = String.valueOf(nextTn++);
            JsonObject refund = BackendStandIn.object("onLineTN", tn);
            refund.addProperty("amount", amount);
            refund.addProperty("tradingStatus", 1);
            c.list("refunds").add(refund);
            return refund;
        });
        // the withdrawal tariff: the rate (otherRate under the threshold), on at least 100 yuan
        // and on larger amounts rounded to the yuan
        backend.on("crbPayModule/checkAliAuth", c -> {
            String phone = phoneOf(c);
            boolean authorised = backend.aliAccounts.containsKey(phone);
            JsonObject auth = BackendStandIn.object("authflag", authorised ? "00" : "01");
            auth.addProperty("channelId", "100103");
            auth.addProperty("aliPhone", authorised ? phone : "");
            auth.addProperty("rate", String.valueOf(WITHDRAW_RATE));
            auth.addProperty("limitAmount", String.valueOf(WITHDRAW_LIMIT));
            auth.addProperty("thresholdAmount", String.valueOf(WITHDRAW_THRESHOLD));
            auth.addProperty("otherRate", String.valueOf(WITHDRAW_OTHER_RATE));
            return auth;
        });
        backend.on("crbPayModule/withdraw", c -> {
            JsonObject user = c.user();
            String phone = phoneOf(c);
            if (!backend.aliAccounts.containsKey(phone)) {
                throw new BackendStandIn.Refusal(1011, "支付宝账户未授权");
            }
            checkPayPassword(user, c.str("payPassWord"));
            long amount = c.str("amount").isEmpty() ? 0 : c.data().get("amount").getAsLong();
            long balance = balanceOf(phone);
            double rate = amount < WITHDRAW_THRESHOLD ? WITHDRAW_OTHER_RATE : WITHDRAW_RATE;
            long fee = (long) ((amount <= 10000 ? 10000 : (amount + 50) / 100 * 100) * rate);
            // what the balance cannot carry besides the fee is taken off the amount paid out
            long paid = Math.min(amount, balance - fee);
            if (amount <= 0 || amount > balance || paid <= 0) {
                throw new BackendStandIn.Refusal(1008, "账户余额不足");
            }
            balances.put(phone, balance - paid - fee);
            String orderNo = String.valueOf(nextTn++);
            JsonObject withdrawal = BackendStandIn.object("orderNo", orderNo);
            withdrawal.addProperty("amount", paid);
            withdrawal.addProperty("rateFee", fee);
            withdrawal.addProperty("aliAccount", backend.aliAccounts.get(phone));
            c.list("withdrawals").add(withdrawal);
            return withdrawal;
        });

        // repair refund: a voucher the service centre issued, once
        backend.on("coreModule/proofRefund", c -> {
            c.user();
            String proofNo = c.str("proofNo");
            if (!vouchers.contains(proofNo)) {
                throw new BackendStandIn.Refusal(1012, "凭证号不存在，请核对后重新输入");
            }
            if (!usedVouchers.add(proofNo)) {
                throw new BackendStandIn.Refusal(1013, "该凭证已申请退款");
            }
            return null;
        });

        // loading a card with an order's amount: only a paid order can be loaded, then as the TSM runs it
        backend.on("coreModule/OTALoading", c -> {
            JsonObject order = order(c, c.str("onLineTN"));
            if (order.get("tradingStatus").getAsInt() != 0) {
                throw new BackendStandIn.Refusal(1019, "订单未支付，无法圈存");
            }
            return backend.tsmDone(c);
        });

        // grey records: the card's answers to the grey commands settle the record
        backend.on("coreModule/grayRecord", c -> {
            JsonElement list = c.data().get("rapduList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new BackendStandIn.Refusal(1014, "灰记录处理失败");
            }
            for (JsonElement rapdu : list.getAsJsonArray()) {
                if (!ok(str(rapdu.getAsJsonObject(), "sw"))) {
                    throw new BackendStandIn.Refusal(1014, "灰记录处理失败");
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("taskIndex", 3);
            data.add("capduList", new JsonArray());
            return data;
        });

        // incomplete trades: the trip record (SFI 0x1A record 1) flags a fare not debited
        backend.on("inCompleteTradeBusiness/query", c -> {
            String file15 = answer(c, 2);
            String trip = answer(c, 5);
            if (!ok(file15) || !ok(trip) || trip.length() < 14) {
                throw new BackendStandIn.Refusal(1015, "读卡失败，请重新贴卡");
            }
            if (!trip.startsWith("01")) {
                throw new BackendStandIn.Refusal(1016, "该卡没有不完整交易");
            }
            JsonObject info = new JsonObject();
            info.addProperty("cardNo", file15.substring(21, 40));
            info.addProperty("tradeAmount", Long.parseLong(trip.substring(2, 10), 16));
            info.addProperty("finish", true);
            info.addProperty("taskIndex", 1);
            info.add("capduList", new JsonArray());
            return info;
        });
        backend.on("inCompleteTradeBusiness/confirm", c -> {
            String tradeNo = "T" + (nextTn++);
            JsonObject cut = new JsonObject();
            cut.addProperty("cardNo", c.str("cardNo"));
            cut.addProperty("tradeAmount", c.data().get("tradeAmount").getAsLong());
            cutpayments.put(tradeNo, cut);
            return BackendStandIn.object("cardTradeNo", tradeNo);
        });
        backend.on("inCompleteTradeBusiness/cutpayment", c -> {
            JsonObject cut = cutpayments.get(c.str("cardTradeNo"));
            if (cut == null) {
                throw new BackendStandIn.Refusal(1017, "补扣交易不存在");
            }
            int task = c.data().get("taskIndex").getAsInt();
            JsonArray capdus = new JsonArray();
            if (task == 1) {
                String amount = String.format(Locale.ROOT, "%08X", cut.get("tradeAmount").getAsLong());
                capdus.add(capdu(1, "00A4040008" + TRANSIT_AID, "9000"));
                capdus.add(capdu(2, "805001020B01" + amount + "112233445566", "9000"));
                return done(capdus, 1, false);
            }
            if (!ok(answer(c, 1)) || !ok(answer(c, 2))) {
                throw new BackendStandIn.Refusal(1018, "补扣失败，请重新贴卡");
            }
            if (cut.has("debited")) {
                cutpayments.remove(c.str("cardTradeNo"));
                JsonObject info = done(new JsonArray(), task, true);
                info.addProperty("cardNo", str(cut, "cardNo"));
                info.addProperty("tradeAmount", cut.get("tradeAmount").getAsLong());
                return info;
            }
            cut.addProperty("debited", true);
            String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new java.util.Date());
            capdus.add(capdu(1, "805401000F" + String.format(Locale.ROOT, "%08X", task) + now + "00000000", "9000"));
            capdus.add(capdu(2, "00DC01D410" + "00000000000000000000000000000000", "9000"));
            return done(capdus, task, false);
        });
    }
}
