/*
 * Stand-in for the TSM server's applet store, the businesses the older applet screen sends on the
 * XML stream (TsmServerStandIn hands them here): 11 a city's applets (the applets the console
 * published for the request's regionId, each with its AID, name, applet version, brief, issuer,
 * icon address Base64 and region) and 43 an applet's charge (isFree 00 for an applet published
 * without a fee, else 01 with the fee in cents). The download and delete themselves are the TSM
 * sessions of business 24 (TsmServerStandIn); an applet published here is also one the added list
 * (22) names once it is on the SE. Each answer is computed from the request and what was published.
 */
package standin.backend;

import static standin.backend.TsmContentStandIn.ok;
import static standin.backend.TsmContentStandIn.tag;
import static standin.backend.TsmContentStandIn.text;

import org.w3c.dom.Element;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TsmAppletStoreStandIn {
    /** An applet a city offers. */
    public static final class Applet {
        final String aid;
        final String name;
        final String version;
        final String brief;
        final String provider;
        final String iconUrl;
        final int fee;

        /** fee in cents, 0 for a free applet */
        public Applet(String aid, String name, String version, String brief, String provider, String iconUrl, int fee) {
            this.aid = aid.toUpperCase(Locale.ROOT);
            this.name = name;
            this.version = version;
            this.brief = brief;
            this.provider = provider;
            this.iconUrl = iconUrl;
            this.fee = fee;
        }
    }

    private final TsmContentStandIn content;
    private final Map<String, List<Applet>> byRegion = new LinkedHashMap<>();
    private final Map<String, Applet> byAid = new LinkedHashMap<>();

    TsmAppletStoreStandIn(TsmContentStandIn content) {
        this.content = content;
    }

    /** What the console publishes: an applet offered in a city (regionId). */
    public synchronized void publish(String regionId, Applet applet) {
        byRegion.computeIfAbsent(regionId, id -> new ArrayList<>()).add(applet);
        byAid.put(applet.aid, applet);
        content.publishApplet(applet.aid, applet.name);
    }

    synchronized String answer(String type, Element business) {
        switch (type) {
            case "11":
                return cityApplets(business);
            case "43":
                return charge(business);
            default:
                return null;
        }
    }

    private String cityApplets(Element business) {
        String regionId = text(business, "regionId", 0);
        List<Applet> list = byRegion.get(regionId);
        if (list == null) {
            return ok("11", TsmServerStandIn.REFUSED, "该城市暂无可下载应用", "");
        }
        StringBuilder out = new StringBuilder();
        for (Applet applet : list) {
            out.append("<appInfomation>").append(tag("appAID", applet.aid)).append(tag("appName", applet.name))
                    .append(tag("appletVersion", applet.version)).append(tag("appBrief", applet.brief))
                    .append(tag("appProvidor", applet.provider))
                    .append(tag("appIcon", Base64.getEncoder().encodeToString(applet.iconUrl.getBytes(StandardCharsets.UTF_8))))
                    .append(tag("RegionId", regionId)).append("</appInfomation>");
        }
        return ok("11", TsmServerStandIn.SUCCESS, "成功", out.toString());
    }

    private String charge(Element business) {
        Applet applet = byAid.get(text(business, "appAID", 0).toUpperCase(Locale.ROOT));
        if (applet == null || !applet.version.equals(text(business, "appletVersion", 0))) {
            return ok("43", TsmServerStandIn.REFUSED, "应用不存在", "");
        }
        return ok("43", TsmServerStandIn.SUCCESS, "成功", tag("isFree", applet.fee == 0 ? "00" : "01")
                + tag("FeeNum", String.valueOf(applet.fee)) + tag("desc", applet.name + "开卡费"));
    }
}
