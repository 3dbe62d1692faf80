/*
 * Stand-in for the TSM server's pay-order businesses of the older screens, on the same XML stream
 * (TsmServerStandIn hands them here): 72 a pay order applied for (a card's appSid, a pay channel
 * it serves, 01 Alipay or 100101 the bank's (EnumPayChannel.CMB_PHONE), payType 1 card opening
 * or 2 recharge, and amountType 1 to 6 for 10, 20, 30, 50, 100 or 200 yuan; the answer carries the order's id, time, amount in fen
 * and the parameters handed to the pay channel), 75 an order's pay result, 78 a card's abnormal
 * orders (paid and not written to the card) of a payType, and 42 an order refunded or given up
 * (closed). Each is answered from the request and the orders kept. No pay channel pays here, so an
 * order stays unpaid: its pay result is "not paid" and no order is abnormal.
 */
package standin.backend;

import static standin.backend.TsmContentStandIn.ok;
import static standin.backend.TsmContentStandIn.tag;
import static standin.backend.TsmContentStandIn.text;

import org.w3c.dom.Element;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TsmRechargeDeskStandIn {
    public static final String UNPAID = "unpaid";
    public static final String PAID = "paid";
    public static final String CLOSED = "closed";
    private static final int[] YUAN = {10, 20, 30, 50, 100, 200};
    private static final String[] CHANNELS = {"01", "100101"};

    /** The orders, by id: appSid, pay channel, payType, amount in fen, state, time. */
    private final Map<String, String[]> orders = new LinkedHashMap<>();
    private int next = 1;

    /** The orders of a card, each {orderId, pay channel, payType, amount in fen, state}. */
    public synchronized List<String[]> ordersOf(String appSid) {
        List<String[]> list = new ArrayList<>();
        for (Map.Entry<String, String[]> order : orders.entrySet()) {
            if (order.getValue()[0].equals(appSid)) {
                String[] o = order.getValue();
                list.add(new String[]{order.getKey(), o[1], o[2], o[3], o[4]});
            }
        }
        return list;
    }

    /** The answer to a business of this desk, null for any other. */
    synchronized String answer(String type, Element business) {
        switch (type) {
            case "72":
                return apply(business);
            case "75":
                return payResult(business);
            case "78":
                return abnormal(business);
            case "42":
                return close(business);
            default:
                return null;
        }
    }

    private String apply(Element business) {
        String appSid = text(business, "appSid", 0);
        String channel = text(business, "paychannelId", 0);
        String payType = text(business, "payType", 0);
        int amountType = number(text(business, "amountType", 0));
        if (appSid.isEmpty()) {
            return ok("72", TsmServerStandIn.REFUSED, "卡号为空", "");
        }
        if (!java.util.Arrays.asList(CHANNELS).contains(channel)) {
            return ok("72", TsmServerStandIn.REFUSED, "不支持的支付渠道", "");
        }
        if (!"1".equals(payType) && !"2".equals(payType)) {
            return ok("72", TsmServerStandIn.REFUSED, "支付类型错误", "");
        }
        if (amountType < 1 || amountType > YUAN.length) {
            return ok("72", TsmServerStandIn.REFUSED, "金额类型错误", "");
        }
        Date now = new Date();
        String id = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now) + String.format(Locale.ROOT, "%06d", next++);
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(now);
        String fen = String.valueOf(YUAN[amountType - 1] * 100);
        orders.put(id, new String[]{appSid, channel, payType, fen, UNPAID, time});
        String params = "out_trade_no=" + id + "&total_amount=" + YUAN[amountType - 1] + ".00&subject="
                + ("1".equals(payType) ? "开卡" : "充值") + "&channel=" + channel;
        return ok("72", TsmServerStandIn.SUCCESS, "订单已生成", tag("orderId", id) + tag("orderTime", time)
                + tag("amount", fen) + tag("resultParams", params));
    }

    private String payResult(Element business) {
        String[] order = orders.get(text(business, "orderId", 0));
        if (order == null) {
            return ok("75", TsmServerStandIn.REFUSED, "订单不存在", "");
        }
        boolean paid = PAID.equals(order[4]);
        return ok("75", TsmServerStandIn.SUCCESS, paid ? "已支付" : "订单未支付", tag("resultStatus", paid ? "0" : "1"));
    }

    private String abnormal(Element business) {
        String appSid = text(business, "appSid", 0);
        String payType = text(business, "payType", 0);
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String[]> order : orders.entrySet()) {
            String[] o = order.getValue();
            if (o[0].equals(appSid) && o[2].equals(payType) && PAID.equals(o[4])) {
                out.append("<exeOrder>").append(tag("orderId", order.getKey()))
                        .append(tag("orderTime", o[5])).append(tag("isTopUp", "01"))
                        .append("</exeOrder>");
            }
        }
        return ok("78", TsmServerStandIn.SUCCESS, "成功", tag("orderResult", out.length() > 0 ? "1" : "0") + out);
    }

    private String close(Element business) {
        String id = text(business, "orderNo", 0);
        String[] order = orders.get(id);
        if (order == null || CLOSED.equals(order[4])) {
            return ok("42", TsmServerStandIn.REFUSED, "订单不存在或已关闭", "");
        }
        boolean paid = PAID.equals(order[4]);
        order[4] = CLOSED;
        return ok("42", TsmServerStandIn.SUCCESS, paid ? "退款成功" : "订单已关闭", "");
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
