/*
 * Stand-in for the TSM server's account and content businesses, the ones the older screens send
 * on the same XML stream (TsmServerStandIn hands them here): 27 login (an account the console
 * opened or one registered, its password Base64 as the app sends it; the answer carries a new
 * sessionID), 26 register (a number not yet registered: an SMS code goes to it and the answer
 * carries the session the code is checked in), 30 that code checked (the account opens), 32 a
 * forgotten password (a registered number: an SMS code goes to it, the new password waits for it),
 * 33 that code checked (the new password replaces the old), 34 a password changed with the old
 * one, 28
 * version check (the version the console published, its download address Base64, when it differs
 * from the client's), 38 banners, 36 news list (a page of it), 37 news detail, 50 hot events (a
 * page), 51 hot event detail, 49 feedback (kept), 10 provinces and cities, 46 those of them with
 * local apps, 45 a city's local apps with the APDU scripts that read a card of theirs, 22 the
 * published applets the TSM knows are on the carrier's SE, and 39 the SE's default card (kept).
 * Each answer is computed from the request and what the console published or the requests sent.
 */
package standin.backend;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TsmContentStandIn {
    /** A local app of a city: the APDU groups that read a card's number (group 0) and balance (group 1). */
    public static final class LocalApp {
        final String aid;
        final String name;
        final String flag;
        final List<String[]> scripts = new ArrayList<>();

        public LocalApp(String aid, String name, String flag) {
            this.aid = aid;
            this.name = name;
            this.flag = flag;
        }

        /** A group of commands run in turn ("|" between them) and the rule reading the last answer. */
        public LocalApp script(String apdus, String sw, String parseRule) {
            scripts.add(new String[]{apdus, sw, parseRule});
            return this;
        }
    }

    private final TsmServerStandIn tsm;
    private final Map<String, String> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /** The code of the last SMS sent to each number. */
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Registrations waiting for their SMS code, by session: number and password. */
    private final Map<String, String[]> registrations = new LinkedHashMap<>();
    /** New passwords waiting for the SMS code sent to the number. */
    private final Map<String, String> resets = new LinkedHashMap<>();
    private final List<String> banners = new ArrayList<>();
    private final List<String[]> news = new ArrayList<>();
    private final List<String[]> hotEvents = new ArrayList<>();
    private final Map<String, String> provinces = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> cities = new LinkedHashMap<>();
    private final Map<String, List<LocalApp>> localApps = new LinkedHashMap<>();
    private final Map<String, String> applets = new LinkedHashMap<>();
    private final Map<String, String> defaultCards = new LinkedHashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private String[] version;
    private final SecureRandom random = new SecureRandom();

    TsmContentStandIn(TsmServerStandIn tsm) {
        this.tsm = tsm;
    }

    public synchronized void openAccount(String mdn, String password) {
        accounts.put(mdn, password);
    }

    /** The code the last SMS to this number carried, as the phone would have received it. */
    public synchronized String smsCodeOf(String mdn) {
        return smsCodes.get(mdn);
    }

    public synchronized void publishVersion(String appVersion, String content, boolean force, String downloadUrl) {
        version = new String[]{appVersion, content, force ? "1" : "0", downloadUrl};
    }

    public synchronized void publishBanner(String imageUrl) {
        banners.add(imageUrl);
    }

    public synchronized void publishNews(String id, String name, String content) {
        news.add(new String[]{id, name, content});
    }

    public synchronized void publishHotEvent(String id, String title, String info, String date) {
        hotEvents.add(new String[]{id, title, info, date});
    }

    public synchronized void publishCity(String provinceId, String provinceName, String regionId, String regionName) {
        provinces.put(provinceId, provinceName);
        cities.computeIfAbsent(provinceId, id -> new LinkedHashMap<>()).put(regionId, regionName);
    }

    public synchronized void publishLocalApp(String regionId, LocalApp app) {
        localApps.computeIfAbsent(regionId, id -> new ArrayList<>()).add(app);
    }

    public synchronized void publishApplet(String aid, String name) {
        applets.put(aid.toUpperCase(Locale.ROOT), name);
    }

    /** The feedback kept, as "mdn: text". */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The default card the SE reported last, null when none. */
    public synchronized String defaultCard(String seid) {
        return defaultCards.get(seid);
    }

    /** The answer to a business of this stand-in, null for any other. */
    synchronized String answer(String type, Element business) {
        switch (type) {
            case "27":
                return login(business);
            case "26":
                return register(business);
            case "30":
                return checkRegisterCode(business);
            case "32":
                return forgetPassword(business);
            case "33":
                return checkResetCode(business);
            case "34":
                return revisePassword(business);
            case "28":
                return update(business);
            case "38":
                return banners();
            case "36":
                return newsList(business);
            case "37":
                return newsDetail(business);
            case "50":
                return hotList(business);
            case "51":
                return hotDetail(business);
            case "49":
                return keepFeedback(business);
            case "10":
            case "46":
                return provinces(type);
            case "45":
                return belong(business);
            case "22":
                return downloaded(business);
            case "39":
                return keepDefault(business);
            default:
                return null;
        }
    }

    private String login(Element business) {
        String mdn = text(business, "mdn", 1);
        String password = accounts.get(mdn);
        String sent = decode(text(business, "password", 0));
        if (password == null || !password.equals(sent)) {
            return ok("27", TsmServerStandIn.REFUSED, "手机号或密码错误", "");
        }
        String session = Long.toHexString(random.nextLong());
        sessions.put(session, mdn);
        return ok("27", TsmServerStandIn.SUCCESS, "登录成功", tag("sessionID", session));
    }

    private String register(Element business) {
        String mdn = text(business, "mdn", 1);
        String password = decode(text(business, "password", 0));
        if (!mdn.matches("1\\d{10}") || password == null) {
            return ok("26", TsmServerStandIn.REFUSED, "手机号或密码格式错误", "");
        }
        if (accounts.containsKey(mdn)) {
            return ok("26", TsmServerStandIn.REFUSED, "该手机号已注册", "");
        }
        String session = Long.toHexString(random.nextLong());
        registrations.put(session, new String[]{mdn, password});
        smsCodes.put(mdn, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        return ok("26", TsmServerStandIn.SUCCESS, "验证码已发送", tag("sessionID", session));
    }

    private String checkRegisterCode(Element business) {
        String[] registration = registrations.get(text(business, "sessionID", 0));
        if (registration == null) {
            return ok("30", TsmServerStandIn.REFUSED, "请先获取验证码", "");
        }
        if (!text(business, "smscode", 0).equals(smsCodes.get(registration[0]))) {
            return ok("30", TsmServerStandIn.REFUSED, "验证码错误", "");
        }
        registrations.remove(text(business, "sessionID", 0));
        smsCodes.remove(registration[0]);
        accounts.put(registration[0], registration[1]);
        return ok("30", TsmServerStandIn.SUCCESS, "注册成功", "");
    }

    private String forgetPassword(Element business) {
        String mdn = text(business, "mdn", 1);
        String password = decode(text(business, "password", 0));
        if (!accounts.containsKey(mdn)) {
            return ok("32", TsmServerStandIn.REFUSED, "该手机号未注册", "");
        }
        if (password == null || password.isEmpty()) {
            return ok("32", TsmServerStandIn.REFUSED, "密码格式错误", "");
        }
        resets.put(mdn, password);
        smsCodes.put(mdn, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        return ok("32", TsmServerStandIn.SUCCESS, "验证码已发送", "");
    }

    private String checkResetCode(Element business) {
        String mdn = text(business, "mdn", 1);
        if (!resets.containsKey(mdn)) {
            return ok("33", TsmServerStandIn.REFUSED, "请先获取验证码", "");
        }
        if (!text(business, "smscode", 0).equals(smsCodes.get(mdn))) {
            return ok("33", TsmServerStandIn.REFUSED, "验证码错误", "");
        }
        smsCodes.remove(mdn);
        accounts.put(mdn, resets.remove(mdn));
        return ok("33", TsmServerStandIn.SUCCESS, "密码重置成功", "");
    }

    private String revisePassword(Element business) {
        String mdn = text(business, "mdn", 1);
        String old = decode(text(business, "oldpassword", 0));
        String password = decode(text(business, "password", 0));
        if (old == null || !old.equals(accounts.get(mdn))) {
            return ok("34", TsmServerStandIn.REFUSED, "原密码错误", "");
        }
        if (password == null || password.isEmpty()) {
            return ok("34", TsmServerStandIn.REFUSED, "密码格式错误", "");
        }
        accounts.put(mdn, password);
        return ok("34", TsmServerStandIn.SUCCESS, "密码修改成功", "");
    }

    /** A password as the app sends it (Base64), null when it is not Base64. */
    private static String decode(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private String update(Element business) {
        String current = text(business, "currentVersion", 0);
        if (version == null || version[0].equals(current)) {
            return ok("28", TsmServerStandIn.SUCCESS, "已是最新版本", "");
        }
        return ok("28", TsmServerStandIn.SUCCESS, "有新版本", tag("appVersion", version[0])
                + tag("updateContent", version[1]) + tag("forceUpdateFlag", version[2])
                + tag("downloadURL", Base64.getEncoder().encodeToString(version[3].getBytes(StandardCharsets.UTF_8))));
    }

    private String banners() {
        StringBuilder out = new StringBuilder();
        for (String url : banners) {
            out.append("<bannerInfomation>").append(tag("bannerImgeDownloadURL", url)).append("</bannerInfomation>");
        }
        return ok("38", TsmServerStandIn.SUCCESS, "成功", out.toString());
    }

    private String newsList(Element business) {
        StringBuilder out = new StringBuilder();
        for (String[] item : page(news, business)) {
            out.append("<newsInfomation>").append(tag("newsID", item[0])).append(tag("newsName", item[1]))
                    .append("</newsInfomation>");
        }
        return ok("36", TsmServerStandIn.SUCCESS, "成功", out.toString());
    }

    private String newsDetail(Element business) {
        String id = text(business, "newsID", 0);
        for (String[] item : news) {
            if (item[0].equals(id)) {
                return ok("37", TsmServerStandIn.SUCCESS, "成功",
                        tag("newsID", item[0]) + tag("newsName", item[1]) + tag("newsContent", item[2]));
            }
        }
        return ok("37", TsmServerStandIn.REFUSED, "新闻不存在", "");
    }

    private String hotList(Element business) {
        StringBuilder out = new StringBuilder();
        for (String[] item : page(hotEvents, business)) {
            out.append("<hotEventsInfomation>").append(tag("hotEventsID", item[0])).append(tag("hotEventsTitle", item[1]))
                    .append(tag("Date", item[3])).append("</hotEventsInfomation>");
        }
        return ok("50", TsmServerStandIn.SUCCESS, "成功", out.toString());
    }

    private String hotDetail(Element business) {
        String id = text(business, "hotEventsID", 0);
        for (String[] item : hotEvents) {
            if (item[0].equals(id)) {
                return ok("51", TsmServerStandIn.SUCCESS, "成功", tag("hotEventsID", item[0])
                        + tag("hotEventsTitle", item[1]) + tag("hotEventsInfo", item[2]) + tag("Date", item[3]));
            }
        }
        return ok("51", TsmServerStandIn.REFUSED, "活动不存在", "");
    }

    private String keepFeedback(Element business) {
        String content = text(business, "FeedbackContent", 0);
        if (content.trim().isEmpty()) {
            return ok("49", TsmServerStandIn.REFUSED, "反馈内容为空", "");
        }
        feedback.add(text(business, "mdn", 1) + ": " + content);
        return ok("49", TsmServerStandIn.SUCCESS, "提交成功", "");
    }

    private String provinces(String type) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> province : provinces.entrySet()) {
            StringBuilder regions = new StringBuilder();
            for (Map.Entry<String, String> city : cities.get(province.getKey()).entrySet()) {
                if ("46".equals(type) && !localApps.containsKey(city.getKey())) {
                    continue;
                }
                regions.append("<regionInfomation>").append(tag("regionId", city.getKey()))
                        .append(tag("regionName", city.getValue())).append("</regionInfomation>");
            }
            if (regions.length() > 0) {
                out.append("<provinceInfomation>").append(tag("provinceId", province.getKey()))
                        .append(tag("provinceName", province.getValue())).append("<regionlist>").append(regions)
                        .append("</regionlist></provinceInfomation>");
            }
        }
        return ok(type, TsmServerStandIn.SUCCESS, "成功", out.toString());
    }

    private String belong(Element business) {
        String regionId = text(business, "regionId", 0);
        List<LocalApp> apps = localApps.get(regionId);
        if (apps == null) {
            return ok("45", TsmServerStandIn.REFUSED, "该城市没有本地应用", "");
        }
        String regionName = null;
        for (Map<String, String> list : cities.values()) {
            if (list.containsKey(regionId)) {
                regionName = list.get(regionId);
            }
        }
        StringBuilder out = new StringBuilder(tag("RegionId", regionId) + tag("RegionName", regionName) + "<LocalAppList>");
        for (LocalApp app : apps) {
            out.append("<LocalApp>").append(tag("aid", app.aid)).append(tag("LocalAppName", app.name))
                    .append(tag("LocalAppFlag", app.flag)).append("<CAPDUList>");
            for (int i = 0; i < app.scripts.size(); i++) {
                String[] script = app.scripts.get(i);
                out.append("<CAPDUInfomation>").append(tag("index", String.valueOf(i + 1))).append(tag("APDU", script[0]))
                        .append(tag("SW", script[1])).append(tag("ParseRule", script[2])).append("</CAPDUInfomation>");
            }
            out.append("</CAPDUList></LocalApp>");
        }
        return ok("45", TsmServerStandIn.SUCCESS, "成功", out.append("</LocalAppList>").toString());
    }

    private String downloaded(Element business) {
        if (!sessions.containsKey(text(business, "sessionID", 0))) {
            return ok("22", TsmServerStandIn.REFUSED, "请先登录", "");
        }
        StringBuilder out = new StringBuilder();
        for (String aid : tsm.syncedApplets(text(business, "seid", 0))) {
            if (applets.containsKey(aid)) {
                out.append("<appInfomation>").append(tag("appAID", aid)).append(tag("appName", applets.get(aid)))
                        .append("</appInfomation>");
            }
        }
        return ok("22", TsmServerStandIn.SUCCESS, "成功", out.toString());
    }

    private String keepDefault(Element business) {
        String seid = text(business, "seid", 0);
        String aid = text(business, "appAID", 0).toUpperCase(Locale.ROOT);
        if ("01".equals(text(business, "defaultFlag", 0))) {
            defaultCards.put(seid, aid);
        } else if (aid.equals(defaultCards.get(seid))) {
            defaultCards.remove(seid);
        }
        return ok("39", TsmServerStandIn.SUCCESS, "成功", "");
    }

    /** The page the request asks for (pageNumber from 1, pageSize items). */
    private static List<String[]> page(List<String[]> items, Element business) {
        int size = Integer.parseInt(text(business, "pageSize", 0).trim());
        int number = Integer.parseInt(text(business, "pageNumber", 0).trim());
        int from = Math.min(items.size(), Math.max(0, (number - 1) * size));
        return items.subList(from, Math.min(items.size(), from + size));
    }

    /** A business answer of the stream (also TsmAppletStoreStandIn's and TsmRechargeDeskStandIn's). */
    static String ok(String type, int result, String desc, String rest) {
        return TsmServerStandIn.reply(type, result, desc, null, rest);
    }

    static String tag(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    private static String escape(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The text of the index-th element of that name (the header's te carries an mdn before the body's). */
    static String text(Element business, String name, int index) {
        NodeList nodes = business.getElementsByTagName(name);
        if (nodes.getLength() == 0) {
            return "";
        }
        return nodes.item(Math.min(index, nodes.getLength() - 1)).getTextContent();
    }
}
