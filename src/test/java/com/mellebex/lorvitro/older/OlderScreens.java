package com.mellebex.lorvitro.older;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.widget.TextView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.start.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

import standin.backend.BackendStandIn;
import standin.backend.TsmContentStandIn;
import standin.se.SecureElementStandIn;

/**
 * Drives the older version's screens: the TSM stand-in with what its console publishes for them,
 * screens started and followed, the dialogs they show, and an NFC card (a stand-in SE behind
 * IsoDep) held to the phone.
 */
public final class OlderScreens {
    public static final String TRANSIT = "A000000632010105";
    public static final String PHONE = "13900000010";
    public static final String PASSWORD = "abc12345";
    private static boolean published;

    /** Robolectric's IsoDep, whose transceive reaches the card held to the phone. */
    @Implements(IsoDep.class)
    public static class CardIsoDep extends ShadowIsoDep {
        /**
         * Static, so the shadow of whichever IsoDep the screen gets sees the same card. tap sets
         * it before the tag intent is delivered, and it stays set for later tests in the same
         * process.
         */
        static SecureElementStandIn card;

        @Override
        @Implementation
        protected byte[] transceive(byte[] data) {
            return card.transmit(data);
        }
    }

    /** The stand-in, the app pointed at it, and what the console publishes (once a process). */
    public static BackendStandIn backend() throws IOException {
        BackendStandIn backend = BackendStandIn.shared();
        AppConfig.Url = backend.tsmUrl();
        synchronized (OlderScreens.class) {
            if (!published) {
                published = true;
                TsmContentStandIn content = backend.tsm.content;
                content.openAccount(PHONE, PASSWORD);
                content.publishBanner("http://127.0.0.1:1/banner-1.png");
                content.publishBanner("http://127.0.0.1:1/banner-2.png");
                content.publishNews("n1", "地铁新线今日开通", "新线全长 32 公里，设站 20 座。");
                content.publishNews("n2", "公交卡充值优惠", "本月充值满 50 元送 5 元。");
                content.publishNews("n3", "春节运营安排", "除夕末班车提前至 21 点。");
                content.publishHotEvent("h1", "乘车享八折", "每周五刷卡乘车享八折优惠。", "2026-12-01");
                content.publishHotEvent("h2", "新卡免押金", "12 月内开卡免押金。", "2026-12-05");
                content.publishCity("44", "广东省", "440300", "深圳市");
                content.publishCity("44", "广东省", "440100", "广州市");
                content.publishCity("11", "北京市", "110100", "北京市");
                // Only region 440300 is given a local app here, built on the TRANSIT AID with two
                // scripts registered for it.
                content.publishLocalApp("440300", new TsmContentStandIn.LocalApp(TRANSIT, "深圳通", "01")
                        .script("00A4040008" + TRANSIT + "|00B0950000", "9000", "2008")
                        .script("00A4040008" + TRANSIT + "|805C000204", "9000", "0008"));
            }
        }
        return backend;
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() takes the activity through create, start and resume. Screens.settle(300) then
        // runs before returning, so work the screen started can proceed before the caller inspects
        // it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        Screens.settle(300);
        return controller;
    }

    /** The next screen the app started, waiting up to the timeout for it. */
    public static Intent next(long timeoutMillis) {
        // Polls every 50 ms until the deadline and returns null when nothing arrived. Each
        // getNextStartedActivity call removes the intent it returns, so an intent with no
        // component is dropped, and the one returned is not seen by a later call.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (System.currentTimeMillis() > end) {
                return null;
            }
            Screens.settle(50);
        }
    }

    public static String nextScreen(long timeoutMillis) {
        Intent next = next(timeoutMillis);
        ComponentName component = next == null ? null : next.getComponent();
        // Keeps only what follows the last dot, so a short name ".physical.SwipeActivity" becomes
        // "SwipeActivity". Returns null when no screen started in time.
        return component == null ? null : component.getShortClassName().replaceFirst("^.*\\.", "");
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent must name one, as every
        // intent next() returns does.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        Screens.settle(300);
        return controller;
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Screens.settle(200);
    }

    /** The older screens' last alert shown (DialogUtil), null when none. */
    public static Dialog alertDialog() {
        Dialog alert = null;
        // Walks every dialog shown so far and keeps the last one whose layout holds the alert
        // content view, so dialogs of other layouts are passed over.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.alert_dialog_content) != null) {
                alert = dialog;
            }
        }
        return alert;
    }

    /** The text of the older screens' last alert. */
    public static String alert() {
        Dialog dialog = alertDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.alert_dialog_content)).getText().toString();
    }

    /** The phone has NFC, switched on. */
    public static void nfcOn() {
        // Both the NFC system feature and an enabled default adapter are set, since a screen may
        // check either one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /** The card held to the phone, as the system hands it to the screen in front. */
    public static Intent tap(SecureElementStandIn card) {
        CardIsoDep.card = card;
        // A mock tag with a fixed four-byte id, the one IsoDep technology and an empty extras
        // bundle. The intent is returned, not sent, so the caller delivers it, for instance with
        // newIntent on the screen's controller.
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }
}
