package com.mellebex.lorvitro.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import standin.backend.BackendStandIn;

/**
 * What the operator's console puts on the back-end stand-in for a run: an ad, home banners, the
 * service entries (web pages, and the app's own screens by their native URIs), a city's ride QR
 * cards, a news block and an insurer.
 * A picture travels as the base-64 of its URL, here a PNG's data URL.
 */
public final class Console {
    private static boolean published;

    /** Publishes once per process (the back-end stand-in is shared). */
    public static synchronized void publishDemo(BackendStandIn backend) {
        if (published) {
            return;
        }
        published = true;
        JsonObject ad = new JsonObject();
        ad.addProperty("bannerId", "ad-1");
        ad.addProperty("bannerUrl", "https://pay.transit.example:16040/dist/#/activity");
        ad.addProperty("bannerPic", picture(360, 540, Color.rgb(239, 108, 0), "乘车享优惠"));
        backend.publish("ads", ad.toString());

        JsonObject banner = new JsonObject();
        banner.addProperty("appUrl", "https://pay.transit.example:16040/dist/#/banner");
        banner.addProperty("iconPath", picture(360, 150, Color.rgb(66, 165, 245), "交通联合 一卡通行"));
        backend.publish("banners", banner.toString());

        String[][] services = {{"11", "公交卡充值", "#EF6C00"}, {"12", "二维码乘车", "#43A047"}, {"13", "交通卡申领", "#1E88E5"},
                {"23", "城市服务", "#8E24AA"},
                // the app's own screens, by their native URIs
                {"31", "扫一扫", "#00897B", "crb://lorvitro/outbreak/scan/qrcode"},
                {"32", "NFC读卡", "#5E35B1", "crb://lorvitro/incomplete/cardaccount"},
                {"33", "SIM卡公交", "#3949AB", "crb://lorvitro/ble/sim/manage"},
                {"34", "我的公交卡", "#D81B60", "crb://lorvitro/all/mobile_bus_card"}};
        for (String[] s : services) {
            JsonObject entry = new JsonObject();
            entry.addProperty("appId", s[0]);
            entry.addProperty("appName", s[1]);
            if (s.length > 3) {
                entry.addProperty("appType", 3);
                entry.addProperty("appUri", s[3]);
            } else {
                entry.addProperty("appType", 1);
                entry.addProperty("appUrl", "https://pay.transit.example:16040/dist/#/app" + s[0]);
            }
            entry.addProperty("iconPath", picture(64, 64, Color.parseColor(s[2]), s[1].substring(0, 1)));
            backend.publish("services", entry.toString());
        }

        // the city's ride QR cards
        String[][] qrCards = {{"31000000", "上海地铁", "#C62828", "上海地铁乘车码：在上海地铁全网刷码进出站，按里程计费，乘车后从签约的支付渠道扣款。"},
                {"31000001", "上海公交", "#2E7D32", "上海公交乘车码：在上海市区公交线路上车刷码，一票制线路按次计费。"}};
        for (String[] q : qrCards) {
            JsonObject card = new JsonObject();
            card.addProperty("cityCode", "3100");
            card.addProperty("cityName", "上海市");
            card.addProperty("issureCode", q[0]);
            card.addProperty("codePlatform", "01");
            card.addProperty("cardContent", q[3]);
            card.addProperty("cardPicUrl", new String(Base64.decode(picture(320, 200, Color.parseColor(q[2]), q[1]), Base64.NO_WRAP),
                    StandardCharsets.UTF_8));
            backend.publish("qrCards", card.toString());
        }

        JsonObject news = new JsonObject();
        news.addProperty("title", "交通资讯");
        news.addProperty("appUrl", "https://pay.transit.example:16040/dist/#/newslist");
        JsonArray items = new JsonArray();
        items.add(newsItem("地铁新线今日开通", "新线全长 32 公里，设站 20 座", "2026-12-01"));
        items.add(newsItem("公交卡充值优惠", "本月充值满 50 元赠 5 元", "2026-12-05"));
        news.add("content", items);
        backend.publish("news", news.toString());

        // the insurer whose traffic insurance the insurance form applies for
        JsonObject insurer = new JsonObject();
        insurer.addProperty("orgCode", "INS-DEMO");
        insurer.addProperty("trxamt", "500");
        backend.publish("insurance", insurer.toString());
    }

    private static JsonObject newsItem(String title, String intro, String time) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("introduction", intro);
        item.addProperty("publishTime", time);
        item.addProperty("iconPath", picture(96, 72, Color.rgb(120, 144, 156), "新"));
        return item;
    }

    /** A PNG of one colour with a word on it, as the base-64 of its data URL. */
    static String picture(int width, int height, int color, String word) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(height / 4f, width * 0.8f / word.length()));
        canvas.drawText(word, width / 2f, height / 2f + paint.getTextSize() / 3, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        String url = "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        return Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
