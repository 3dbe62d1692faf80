/*
 * Stand-in for the app's back end: the wallet and card-management (TSM) server behind
 * ApiConfig.BASE_URL, on this machine's loopback. It serves every POST endpoint of the Retrofit
 * interfaces in com.mellebex.tsmservice.api and answers in their envelope
 * {success, status, message, data}, computing each answer from the request and from what it keeps:
 * users registered with an SMS code (checking a code keeps it for the call it was checked for;
 * the user set up by an SMS sign-in sets a password by registering), the tokens it issued, and what write calls sent (applets
 * downloaded to an SE with their card numbers, evaluations, feedback, orders, authorisations confirmed, Alipay
 * accounts authorised, insurance policies). Sign-in, payment and TSM answers
 * are plain: orders stay unpaid and a TSM session ends at once with nothing to send to the card.
 * The card and pay desk (CardPayDesk) and the ride QR code desk (QrCodeDesk) answer on it too.
 * The system property lorvitro.api.baseUrl points the app at it. The same server holds the TSM's
 * XML stream endpoint (TsmServerStandIn), which lorvitro.tsm.url points the app at.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class BackendStandIn {
    public static final String URL_PROPERTY = "lorvitro.api.baseUrl";
    public static final String BASE_PATH = "/zuul/apkp/zuul/";
    /** Status of a request whose token the server does not know (RespCode.TOKEN_FAILURE). */
    public static final int TOKEN_FAILURE = 1100010;
    /** businessType of an SMS code checked before registering: the code stays for the register call. */
    static final int REGISTER = 0;

    private static BackendStandIn shared;

    private final HttpServer server;
    /** The TSM's XML stream endpoint on this server. */
    public final TsmServerStandIn tsm = new TsmServerStandIn();
    /** The card-service and payment desk: cities' cards, card tasks, orders, refunds, vouchers. */
    public final CardPayDesk desk = new CardPayDesk(this);
    /** The ride QR code desk on this server. */
    public final QrCodeDesk qr = new QrCodeDesk(this);
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonArray> kept = new HashMap<>();
    /** The Alipay account each user authorised (by phone). */
    final Map<String, String> aliAccounts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextNumber = 10001;

    interface Handler {
        JsonElement answer(Call call);
    }

    /** A refusal: the envelope carries success false, the status and the message. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its endpoint, its JSON body and the caller's token header. */
    final class Call {
        final String path;
        final JsonObject body;
        final String token;

        Call(String path, JsonObject body, String token) {
            this.path = path;
            this.body = body;
            this.token = token;
        }

        /** The call's own fields: the body's data where the request wraps them, else the body. */
        JsonObject data() {
            JsonElement data = body.get("data");
            return data != null && data.isJsonObject() ? data.getAsJsonObject() : body;
        }

        String str(String name) {
            return BackendStandIn.str(data(), name);
        }

        /** The user the token was issued to. */
        JsonObject user() {
            String phone = token == null ? null : tokens.get(token);
            if (phone == null) {
                throw new Refusal(TOKEN_FAILURE, "登录信息已过期，请重新登录");
            }
            return users.get(phone);
        }

        /** A kept list, per user when the call is signed in. */
        JsonArray list(String topic) {
            String phone = token == null ? null : tokens.get(token);
            String key = phone == null ? topic : topic + "@" + phone;
            JsonArray list = kept.get(key);
            if (list == null) {
                list = new JsonArray();
                kept.put(key, list);
            }
            return list;
        }
    }

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(BASE_PATH, this::serve);
        server.createContext(TsmServerStandIn.PATH, tsm::serve);
        table();
        desk.table();
        qr.table();
    }

    /** A server on a free loopback port. */
    public static BackendStandIn start() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        backend.server.start();
        return backend;
    }

    /**
     * The one server of this process, started on first use, with lorvitro.api.baseUrl and
     * lorvitro.tsm.url pointing at it (the app reads them once, when it builds its Retrofit client
     * and when util.AppConfig loads).
     */
    public static synchronized BackendStandIn shared() throws IOException {
        if (shared == null) {
            shared = start();
            System.setProperty(URL_PROPERTY, shared.baseUrl());
            System.setProperty(TsmServerStandIn.URL_PROPERTY, shared.tsmUrl());
        }
        return shared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public String tsmUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + TsmServerStandIn.PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** The code the last SMS to this phone carried, as the phone would have received it. */
    public synchronized String smsCodeOf(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * Content the operator's console puts on the server, listed by the calls that show it: "ads",
     * "banners", "messages" (home page message entries), "services" (the service page's entries),
     * "news" (the service page's news block, the last one published), "rides" (QR code trips of
     * the signed-in users, each with its orderNo).
     */
    public synchronized void publish(String topic, String json) {
        content(topic).add(JsonParser.parseString(json));
    }

    void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    void on(String[] paths, Handler handler) {
        for (String path : paths) {
            on(path, handler);
        }
    }

    private void table() {
        // sign-in
        on("userModule/sendSMS", c -> {
            smsCodes.put(c.str("phone"), String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        on("userModule/register", c -> {
            String phone = c.str("userName");
            checkSmsCode(phone, c.str("verifyCode"));
            JsonObject user = users.get(phone);
            if (user != null && user.has("password")) {
                throw new Refusal(1003, "该手机号已注册");
            }
            (user == null ? newUser(phone) : user).addProperty("password", c.str("password"));
            return null;
        });
        on("userModule/login", c -> {
            JsonObject user = users.get(c.str("userName"));
            if (user == null) {
                throw new Refusal(1004, "该手机号未注册");
            }
            if (!user.has("password") || !c.str("password").equals(user.get("password").getAsString())) {
                throw new Refusal(1005, "用户名或密码错误");
            }
            return signIn(user);
        });
        on("userModule/checkVerCode", c -> {
            String phone = c.str("phone");
            String sent = smsCodes.get(phone);
            if (sent == null || !sent.equals(c.str("verifyCode"))) {
                throw new Refusal(1002, "验证码错误");
            }
            if (c.str("businessType").equals(String.valueOf(REGISTER))) {
                return null;
            }
            JsonObject user = users.containsKey(phone) ? users.get(phone) : newUser(phone);
            return signIn(user);
        });
        on("userModule/loginout", c -> {
            tokens.remove(c.token);
            return null;
        });
        on("userModule/getUserInfo", c -> publicUser(c.user()));
        // the user's own information: each of its fields the request carries is kept
        on("userModule/uploadUserInfo", c -> {
            JsonObject user = c.user();
            for (String field : new String[]{"nickName", "headPic", "gender", "birthday", "profession"}) {
                if (c.data().has(field)) {
                    user.add(field, c.data().get(field));
                }
            }
            return publicUser(user);
        });
        on(new String[]{"userModule/verifyLogin", "userModule/updateCerInfo", "userModule/checkUserInfo",
                "userModule/checkPamid", "userModule/updatePasswordByOld"}, c -> {
            c.user();
            return null;
        });
        on("userModule/checkOldPassword", c -> {
            JsonElement password = c.user().get("02".equals(c.str("passWordType")) ? "payPassword" : "password");
            if (password == null || !password.getAsString().equals(c.str("oldPassWord"))) {
                throw new Refusal(1005, "原密码错误");
            }
            return null;
        });
        on("userModule/forgetPassword", c -> null);
        on(new String[]{"accountModule/tradingPassword", "accountModule/forgetPayPwd"}, c -> {
            JsonObject user = c.user();
            checkSmsCode(user.get("phone").getAsString(), c.str("verifyCode"));
            user.addProperty("payPassword", c.str("tradingPassword").isEmpty() ? c.str("password") : c.str("tradingPassword"));
            return null;
        });
        on("accountModule/payPasswordModify", c -> {
            JsonObject user = c.user();
            JsonElement old = user.get("payPassword");
            if (old == null || !old.getAsString().equals(c.str("oldPayPwd"))) {
                throw new Refusal(1005, "原支付密码错误");
            }
            user.addProperty("payPassword", c.str("newPayPwd"));
            return null;
        });
        on(new String[]{"userModule/uploadRealNameInfo", "userModule/checkRealName"}, c -> {
            JsonObject user = c.user();
            user.addProperty("realName", c.str("realName"));
            user.addProperty("idCard", c.str("idCardNum"));
            user.addProperty("realNameStatus", 0);
            user.addProperty("isRealName", true);
            return realNameOf(user);
        });
        on("userModule/getRealNameStatus", c -> realNameOf(c.user()));
        on("userModule/getAliLoginInfo", c -> object("authInfo", "apiname=com.alipay.account.auth&target_id=" + UUID.randomUUID()));
        // an Alipay authorisation (the auth code stands for the account): a signed-in user's (a
        // withdrawal's) is kept as that user's account; without a sign-in, the user who
        // authorised the account is signed in
        on("userModule/aLiLogin", c -> {
            String account = c.str("code");
            if (c.token != null && tokens.containsKey(c.token)) {
                JsonObject user = c.user();
                aliAccounts.put(user.get("phone").getAsString(), account);
                return publicUser(user);
            }
            for (Map.Entry<String, String> held : aliAccounts.entrySet()) {
                if (held.getValue().equals(account)) {
                    return signIn(users.get(held.getKey()));
                }
            }
            throw new Refusal(1006, "该支付宝账户未绑定手机号");
        });
        // an authorisation the user confirmed is reported as held ("01") for its business type
        on("userModule/confirmAuthorize", c -> {
            c.user();
            c.list("authorized").add(c.str("authorizeBizType"));
            return null;
        });
        on("userModule/checkAuthorize", c -> object("authorizeStatus",
                c.list("authorized").contains(new JsonPrimitive(c.str("authorizeBizType"))) ? "01" : "0"));

        // card management (TSM): an applet downloaded to an SE is listed among that SE's applets,
        // under its AID for status checks (ecAppAid) and for recharge and opening (epAppAid), with
        // the card number issued to it: its city's card bin and a running number, 19 digits
        on("coreModule/downloadApplet", c -> {
            JsonObject applet = new JsonObject();
            applet.addProperty("ecAppAid", c.str("appletAid"));
            applet.addProperty("epAppAid", c.str("appletAid"));
            applet.addProperty("cardNum", cardNumber(c.str("regionId")));
            applet.addProperty("appletVersion", c.str("appletVersion"));
            applet.addProperty("appStatus", "Downloaded_Installed");
            applet.addProperty("regionId", c.str("regionId"));
            keptFor("applets", c.str("seid")).add(applet);
            return tsmDone(c);
        });
        on("coreModule/synchronySeState", this::tsmDone);

        // payment: orders are kept and stay unpaid
        on(new String[]{"accountModule/accountRecharge", "crbPayModule/onlineAccountRefund"}, c -> {
            JsonObject order = unpaid(c.str("onLineTN").isEmpty() ? String.valueOf(nextNumber++) : c.str("onLineTN"));
            order.addProperty("orderId", order.get("onLineTN").getAsString());
            if (c.path.equals("accountModule/accountRecharge")) {
                // the amount credited to the account: nothing, the order is unpaid
                order.addProperty("amount", 0);
            }
            c.list("orders").add(order);
            return order;
        });
        on("accountModule/myDealing", c -> last(c.list("orders")));

        // a traffic insurance policy: the holder's and the insured's required fields, priced and
        // numbered as the insurer the console published ("insurance": orgCode, trxamt, notifyUrl)
        on("insuranceModule/getPolicyInfo", c -> {
            for (String field : new String[]{"policyHolderName", "phIdType", "phIdNumber", "phBirthDate",
                    "insuredName", "insuredIdType", "insuredIdNumber", "insuredBirthDate"}) {
                if (c.str(field).trim().isEmpty()) {
                    throw new Refusal(1020, "投保信息不完整：" + field);
                }
            }
            if (content("insurance").size() == 0) {
                throw new Refusal(1021, "暂无可投保的保险");
            }
            JsonObject insurer = last(content("insurance")).getAsJsonObject();
            String orderId = String.valueOf(nextNumber++);
            JsonObject policy = object("orderid", orderId);
            policy.addProperty("terminal", "T" + orderId);
            policy.addProperty("notify_url", str(insurer, "notifyUrl"));
            policy.addProperty("trxamt", str(insurer, "trxamt"));
            policy.addProperty("orgCode", str(insurer, "orgCode"));
            policy.addProperty("callBackUR", str(insurer, "notifyUrl"));
            JsonObject query = object("policyHolderName", c.str("policyHolderName"));
            query.addProperty("insuredName", c.str("insuredName"));
            query.addProperty("insuredIdNumber", c.str("insuredIdNumber"));
            policy.addProperty("body", query.toString());
            policy.addProperty("sign", Integer.toHexString((orderId + str(insurer, "trxamt") + query).hashCode()));
            c.list("policies").add(policy);
            return policy;
        });

        // what write calls send, kept for the calls that list it
        on("qrcodePoject/qrcode/activityModule/activity/evaluate", keep("evaluations"));
        on("appModule/feedBack", keep("feedback"));
        on("appModule/closeOrOpenPushMsg", keep("pushState"));
        on("appModule/queryPushMsgState", c -> last(c.list("pushState")));

        // what the console published; rides are listed until their evaluation is kept
        on("additionalBusiness/loadAdvertising", c -> content("ads"));
        on("additionalBusiness/homeBusiness", c -> {
            JsonObject home = new JsonObject();
            home.add("banner", content("banners"));
            home.add("messageInfo", content("messages").size() == 0 ? null : last(content("messages")));
            return home;
        });
        on("additionalBusiness/serviceBusiness", c -> {
            JsonObject service = new JsonObject();
            service.add("banner", content("banners"));
            service.add("important", content("services"));
            service.add("news", content("news").size() == 0 ? null : last(content("news")));
            service.add("messageInfo", content("messages").size() == 0 ? null : last(content("messages")));
            return service;
        });
        on("qrcodePoject/qrcode/activityModule/activity/noEvaluateList", c -> {
            JsonArray open = new JsonArray();
            for (JsonElement ride : content("rides")) {
                if (evaluationOf(c, ride.getAsJsonObject().get("orderNo").getAsString()) == null) {
                    open.add(ride);
                }
            }
            return open;
        });
        on("qrcodePoject/qrcode/activityModule/activity/evaluate/query", c -> {
            JsonObject evaluation = evaluationOf(c, c.str("orderNo"));
            return evaluation == null ? new JsonObject() : evaluation;
        });
        on("qrCodeModuleBp/queryExeOrder", c -> new JsonArray());

        // plain answers: an empty object of the reply's type
        on(new String[]{"accountModule/myBills", "qrcodePoject/qrcode/activityModule/activity/apply/query",
                "additionalBusiness/getUniteCity",
                "appModule/messages", "appModule/checkVersion", "appModule/faqTypeList", "appModule/readMessage",
                "crbPayModule/paymentList", "coreModule/rechargeBoardOrder",
                "qrCodeModuleBp/goldCodeSign", "qrCodeModuleBp/signDataApply",
                "qrCodeModuleBp/queryBlackStatus", "qrCodeModuleBp/noticeAgainPay",
                "qrCodeModuleBp/riskControl"},
                c -> new JsonObject());
    }

    private Handler keep(final String topic) {
        return c -> {
            c.list(topic).add(c.data());
            return null;
        };
    }

    /** The field as text, "" when it is missing or null. */
    static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonElement last(JsonArray list) {
        return list.size() == 0 ? new JsonObject() : list.get(list.size() - 1);
    }

    JsonArray content(String topic) {
        return keptFor(topic, "console");
    }

    private static JsonObject evaluationOf(Call c, String orderNo) {
        for (JsonElement evaluation : c.list("evaluations")) {
            if (orderNo.equals(evaluation.getAsJsonObject().get("orderNo").getAsString())) {
                return evaluation.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray keptFor(String topic, String owner) {
        String key = topic + "#" + owner;
        JsonArray list = kept.get(key);
        if (list == null) {
            list = new JsonArray();
            kept.put(key, list);
        }
        return list;
    }

    private void checkSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Refusal(1002, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private JsonObject newUser(String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(nextNumber++));
        user.addProperty("phone", phone);
        users.put(phone, user);
        return user;
    }

    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        tokens.put(token, user.get("phone").getAsString());
        return publicUser(user);
    }

    /** A new card number: the card bin of the region's city card, then a running number. */
    private String cardNumber(String regionId) {
        String bin = "";
        for (JsonElement card : content("cityCards")) {
            if (!regionId.isEmpty() && regionId.equals(str(card.getAsJsonObject(), "regionId"))) {
                bin = str(card.getAsJsonObject(), "cardBin");
            }
        }
        return bin + String.format("%0" + (19 - bin.length()) + "d", nextNumber++);
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.addProperty("setLoginPwd", user.has("password"));
        // the H5 pages' login password state: 0 set, 1 not set
        copy.addProperty("isSetPassword", user.has("password") ? 0 : 1);
        // the real-name state as getRealNameStatus answers it (1 before a real name; 0 is real-named)
        copy.add("realNameStatus", realNameOf(user).get("realNameStatus"));
        copy.addProperty("setPayPwd", user.has("payPassword"));
        copy.addProperty("hasTP", user.has("payPassword") ? 1 : 0);
        copy.remove("password");
        copy.remove("payPassword");
        return copy;
    }

    private static JsonObject realNameOf(JsonObject user) {
        JsonObject status = new JsonObject();
        status.add("realNameStatus", user.has("realNameStatus") ? user.get("realNameStatus") : new JsonPrimitive(1));
        status.add("realName", user.get("realName"));
        status.add("idCardNum", user.get("idCard"));
        return status;
    }

    JsonObject tsmDone(Call c) {
        JsonObject data = object("cardNo", c.str("cardNo"));
        data.addProperty("finishFlag", 0);
        data.addProperty("taskIndex", 0);
        data.add("capduList", new JsonArray());
        return data;
    }

    static JsonObject unpaid(String onLineTN) {
        JsonObject order = object("onLineTN", onLineTN);
        // 1: not paid yet (the app reads 0 as paid)
        order.addProperty("tradingStatus", 1);
        order.addProperty("tradingStatusMsg", "未支付");
        return order;
    }

    static JsonObject object(String name, Object value) {
        JsonObject object = new JsonObject();
        object.add(name, new Gson().toJsonTree(value));
        return object;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        Handler handler = "POST".equals(exchange.getRequestMethod()) ? handlers.get(path) : null;
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String text = read(exchange.getRequestBody());
        JsonElement body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        JsonObject reply = new JsonObject();
        synchronized (this) {
            try {
                JsonElement data = handler.answer(new Call(path, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                        exchange.getRequestHeaders().getFirst("token")));
                reply.addProperty("success", true);
                reply.addProperty("status", 0);
                reply.addProperty("message", "成功");
                reply.add("data", data);
            } catch (Refusal refusal) {
                reply.addProperty("success", false);
                reply.addProperty("status", refusal.status);
                reply.addProperty("message", refusal.getMessage());
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
