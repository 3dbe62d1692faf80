/*
 * Stand-in for the card-management (TSM) server's XML stream endpoint (the app's
 * TSMServer/applicationBusiness.action, reached through util.AppConfig.Url and
 * LorvitroBaseConfig.STREAMURL, both set by the system property lorvitro.tsm.url). Requests are
 * the app's <tsm><business type="..."> messages, posted raw or as the form field xml; answers are
 * <tsm><business> messages with operationResult (1000000 success), operationDes, finishFlag (00
 * ended, 01 go on), the APDUs to run (CAPDUList of CAPDUInfomation: index, APDU, expected SWs) and
 * TaskIndex. 11 a city's applets and 43 an applet's charge go to TsmAppletStoreStandIn.
 * It drives a secure element as a TSM would, one session per SE (the carrier's seid),
 * from what the request and the card's answers say:
 * 24 applet download (operType 01: SELECT the issuer domain, INSTALL [for install and make
 * selectable] of appAID as a transit application) or delete (operType 02: SELECT the issuer
 * domain, DELETE appAID); 60 information sync (SELECT the issuer domain, GET STATUS of the
 * applications, kept as the SE's applets); the session ends when the card's answer to the last
 * command comes back, in success only if it met the expected status word.
 * 76 recharge load and 77 fill-up need a paid order: payment is a stand-in that never pays, so
 * they are refused. 02 gives the unicom SP an operation auth code. The account and content
 * businesses of the older screens go to TsmContentStandIn, their pay orders (72, 75, 78, 42) to
 * TsmRechargeDeskStandIn. Any other business is refused as not
 * served. The SE's applets the TSM knows are those its last sync listed, with those the TSM
 * installed or deleted since.
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public final class TsmServerStandIn {
    public static final String URL_PROPERTY = "lorvitro.tsm.url";
    public static final String PATH = "/apkp/TSMServer/applicationBusiness.action";
    /** operType of business 24 */
    public static final String DOWNLOAD = "01";
    public static final String DELETE = "02";

    static final String ISD_AID = "A000000151000000";
    static final int SUCCESS = 1000000;
    static final int REFUSED = 1000001;
    static final int CARD_FAILED = 1000002;
    static final int UNPAID = 1000031;
    static final int NOT_SERVED = 1000099;

    /** The older screens' account and content businesses. */
    public final TsmContentStandIn content = new TsmContentStandIn(this);
    /** The older screens' pay orders. */
    public final TsmRechargeDeskStandIn orders = new TsmRechargeDeskStandIn();
    /** The session under way on each SE. */
    private final Map<String, Session> sessions = new HashMap<>();
    /** The applications each SE reported in its last sync. */
    private final Map<String, Set<String>> synced = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The applets the cities offer (the older applet screen's store). */
    public final TsmAppletStoreStandIn store = new TsmAppletStoreStandIn(content);

    private static final class Session {
        final String business;
        final String operation;
        final String aid;
        final String id;
        final List<String[]> commands = new ArrayList<>();
        int taskIndex = 1;

        Session(String business, String operation, String aid, String id) {
            this.business = business;
            this.operation = operation;
            this.aid = aid;
            this.id = id;
        }
    }

    /**
     * The applications the SE listed in its last information sync, with those installed or
     * deleted since (AIDs in upper case).
     */
    public synchronized Set<String> syncedApplets(String seid) {
        Set<String> applets = synced.get(seid);
        return applets == null ? new LinkedHashSet<>() : new LinkedHashSet<>(applets);
    }

    void serve(HttpExchange exchange) throws IOException {
        String body = BackendStandIn.read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            body = formField(body, "xml");
        }
        byte[] answer;
        try {
            answer = answer(body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    synchronized String answer(String xml) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        Element business = (Element) doc.getElementsByTagName("business").item(0);
        String type = business.getAttribute("type");
        String seid = text(business, "seid");
        switch (type) {
            case "24":
            case "60":
                return business.getElementsByTagName("RAPDUList").getLength() == 0
                        ? begin(type, seid, business) : next(type, seid, business);
            case "11":
            case "43":
                return store.answer(type, business);
            case "76":
            case "77":
                return reply(type, UNPAID, "订单未支付", null, null);
            case "02":
                if (text(business, "spId").isEmpty() || text(business, "packageName").isEmpty()) {
                    return reply(type, REFUSED, "缺少SP信息", null, null);
                }
                return reply(type, SUCCESS, "成功", null,
                        "<authCode>" + String.format(Locale.ROOT, "%06d", random.nextInt(1000000)) + "</authCode>");
            default:
                String served = content.answer(type, business);
                if (served == null) {
                    served = orders.answer(type, business);
                }
                return served != null ? served : reply(type, NOT_SERVED, "业务未开通", null, null);
        }
    }

    private String begin(String type, String seid, Element business) {
        String aid = text(business, "appAID").toUpperCase(Locale.ROOT);
        String operation = "60".equals(type) ? "sync" : text(business, "operType");
        if ("24".equals(type) && !aid.matches("([0-9A-F]{2}){5,16}")) {
            return reply(type, REFUSED, "应用AID错误", null, null);
        }
        Session session = new Session(type, operation, aid, Long.toHexString(random.nextLong()));
        session.commands.add(new String[]{"00A40400" + lc(ISD_AID) + ISD_AID, "9000"});
        if ("sync".equals(operation)) {
            session.commands.add(new String[]{"80F24000024F00", "9000,6310"});
        } else if (DOWNLOAD.equals(operation)) {
            String lv = lc(aid) + aid;
            // load file, module and application AIDs, privileges 00 (an application), no parameters, no token
            String data = lv + lv + lv + "0100" + "02C900" + "00";
            session.commands.add(new String[]{"80E60C00" + lc(data) + data, "9000"});
        } else if (DELETE.equals(operation)) {
            String data = "4F" + lc(aid) + aid;
            session.commands.add(new String[]{"80E40000" + lc(data) + data, "9000"});
        } else {
            return reply(type, REFUSED, "操作类型错误", null, null);
        }
        session.taskIndex = 2;
        sessions.put(seid, session);
        StringBuilder list = new StringBuilder("<sessionID>" + session.id + "</sessionID><CAPDUList>");
        for (int i = 0; i < session.commands.size(); i++) {
            list.append("<CAPDUInfomation><index>").append(i + 1).append("</index><APDU>")
                    .append(session.commands.get(i)[0]).append("</APDU>");
            for (String sw : session.commands.get(i)[1].split(",")) {
                list.append("<SW>").append(sw).append("</SW>");
            }
            list.append("</CAPDUInfomation>");
        }
        list.append("</CAPDUList>");
        return reply(type, SUCCESS, "成功", "01", list + taskIndex(session.taskIndex));
    }

    private String next(String type, String seid, Element business) {
        Session session = sessions.remove(seid);
        if (session == null || !session.business.equals(type)) {
            return reply(type, REFUSED, "会话不存在", "00", null);
        }
        Element rapdu = (Element) business.getElementsByTagName("GAPDUInfomation").item(0);
        int index = Integer.parseInt(text(rapdu, "index").trim());
        String data = text(rapdu, "APDU").toUpperCase(Locale.ROOT);
        String sw = text(rapdu, "SW").toUpperCase(Locale.ROOT);
        String[] last = session.commands.get(session.commands.size() - 1);
        if (!"00".equals(text(business, "Result")) || index != session.commands.size()
                || !("," + last[1] + ",").contains("," + sw + ",")) {
            return reply(type, CARD_FAILED, "卡片执行指令失败:" + index + "-" + sw, "00", null);
        }
        if ("sync".equals(session.operation)) {
            synced.put(seid, applications(data));
        } else {
            Set<String> applets = synced.containsKey(seid) ? synced.get(seid) : new LinkedHashSet<String>();
            if (DOWNLOAD.equals(session.operation)) {
                applets.add(session.aid);
            } else {
                applets.remove(session.aid);
            }
            synced.put(seid, applets);
        }
        return reply(type, SUCCESS, "成功", "00", taskIndex(session.taskIndex + 1));
    }

    /** The AIDs of a GET STATUS answer: AID length, AID, life cycle state, privileges. */
    private static Set<String> applications(String data) {
        Set<String> aids = new LinkedHashSet<>();
        for (int i = 0; i + 2 <= data.length(); ) {
            int length = Integer.parseInt(data.substring(i, i + 2), 16) * 2;
            if (i + 2 + length + 4 > data.length()) {
                break;
            }
            aids.add(data.substring(i + 2, i + 2 + length));
            i += 2 + length + 4;
        }
        return aids;
    }

    private static String taskIndex(int index) {
        return String.format(Locale.ROOT, "<TaskIndex>%04d</TaskIndex>", index);
    }

    private static String lc(String hex) {
        return String.format(Locale.ROOT, "%02X", hex.length() / 2);
    }

    static String reply(String type, int result, String desc, String finishFlag, String rest) {
        return "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><tsm version=\"01\"><business type=\"" + type + "\">"
                + "<operationResult>" + result + "</operationResult><operationDes>" + desc + "</operationDes>"
                + (finishFlag == null ? "" : "<finishFlag>" + finishFlag + "</finishFlag>")
                + (rest == null ? "" : rest) + "</business></tsm>";
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }

    private static String formField(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }
}
