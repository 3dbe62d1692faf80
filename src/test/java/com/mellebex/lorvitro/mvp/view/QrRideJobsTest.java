package com.mellebex.lorvitro.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mellebex.common.entity.UserData;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.activity.LorvitroQRCodeActivity;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeCardContentActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeListActivity;
import com.mellebex.lorvitro.start.Accounts;
import com.mellebex.lorvitro.start.Console;
import com.mellebex.lorvitro.start.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import standin.amap.ShadowAMapLocationClient;
import standin.backend.BackendStandIn;

/**
 * The ride QR code and its screens, from the main screen's centre button, for a signed-in rider in
 * Shanghai, the back-end stand-in's QR desk answering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowAMapLocationClient.class, qualifiers = "w360dp-h720dp-xhdpi")
public class QrRideJobsTest {
    private static int next = 1000;
    private final Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private UserData rider;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.shared();
        Console.publishDemo(backend);
        rider = Accounts.rider(backend, "1380000" + next++);
        // the phone: located in Shanghai, online (the system's sticky connectivity broadcast)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowAMapLocationClient.putPhoneAt(31.2304, 121.4737, "上海市", "上海市", "021", "310101");
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Screens.settle(300);
    }

    /** The text of the QR code an image view shows, as a scanner reads it. */
    private static String scan(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Waits (up to 5 s) for the view to show, as the screen's chain of calls comes back. */
    private static void shown(View view) {
        for (int i = 0; i < 50 && view.getVisibility() != View.VISIBLE; i++) {
            Screens.settle(100);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    private LorvitroQRCodeActivity openQrCode() {
        MainActivity main = screens.start(MainActivity.class);
        click(main, R.id.iv_qrcode);
        Activity qr = screens.follow(2000);
        assertTrue(qr instanceof LorvitroQRCodeActivity);
        Screens.settle(1000);
        return (LorvitroQRCodeActivity) qr;
    }

    @Test
    public void riderOpensACardSignsAChannelAgreesAndGetsTheirRideCode() throws Exception {
        LorvitroQRCodeActivity qr = openQrCode();
        assertEquals("您还未开通所在城市的二维码业务", text(qr, R.id.qr_err_content));
        click(qr, R.id.sbt_qr_err_btn);
        Activity list = screens.follow(2000);
        assertTrue(list instanceof QrCodeListActivity);
        RecyclerView cards = list.findViewById(R.id.rv_orcode_manage_list);
        assertEquals(2, cards.getAdapter().getItemCount());
        cards.getChildAt(0).findViewById(R.id.tv_isopen).performClick();
        Activity content = screens.follow(2000);
        assertTrue(content instanceof QrCodeCardContentActivity);
        assertTrue(text(content, R.id.tv_content).startsWith("上海地铁乘车码"));
        assertEquals("去开通", text(content, R.id.bt_confirm));
        click(content, R.id.bt_confirm);
        Screens.settle(500);

        // no channel signed yet: the rider picks the app's account and signs it
        Dialog payWay = ShadowDialog.getLatestDialog();
        RecyclerView ways = payWay.findViewById(R.id.rv_angle);
        assertEquals(4, ways.getAdapter().getItemCount());
        ways.getChildAt(0).findViewById(R.id.item_open_pay_way).performClick();
        Screens.settle(100);
        payWay.findViewById(R.id.bt_confirm).performClick();
        Screens.settle(500);
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());
        Activity agreement = screens.follow(2000);
        assertTrue(agreement instanceof H5Activity);
        assertTrue(agreement.getIntent().getStringExtra("url").contains("qrcodeagreement?cityCode=3100"));

        // the agreement page: the rider agrees, its script asks the app to open the code
        ((H5Activity) agreement).getBridge().sendToNative(new H5Event("OpenQRCode", JSONObject.parseObject("{\"openType\":\"00\"}")), r -> true);
        agreement.finish();

        ImageView code = qr.findViewById(R.id.iv_qr_view);
        shown(code);
        String ride = scan(code);
        assertEquals(rider.getUserId(), backend.qr.riderOf(ride));
        assertTrue(ride.startsWith("LV1|" + rider.getUserId() + "|31000001|31000000|"));
        Screens.shot(qr, "QrCode");
    }
}
