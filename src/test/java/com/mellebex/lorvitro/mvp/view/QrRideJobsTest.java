/*
 * Exercises the ride QR code screens from the main screen's centre button under Robolectric with
 * native graphics, so that code images hold real pixels that ZXing can decode and the camera can
 * be fed ZXing-drawn frames. setUp publishes the demo data, registers a new rider and places an
 * online phone in Shanghai; openedEarlier and ride then seed what a rider did on earlier days by
 * calling the QR API through Retrofit and publishing gate-reported rides to the back end. Each
 * test opens the QR screen, follows one path through card list, pay-way signing, agreement page,
 * ride records, failed-payment handling or scanning, and checks the screens and what the back end
 * makes of the result. Screens.shot records images of the screens it reaches.
 */
package com.mellebex.lorvitro.mvp.view;

import static standin.Jobs.click;
import static standin.Jobs.text;
import static standin.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.commonui.superview.SuperTextView;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.activity.LorvitroQRCodeActivity;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeCardContentActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeListActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeOrderDetailActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeScanActivity;
import com.mellebex.lorvitro.start.Accounts;
import com.mellebex.lorvitro.start.Console;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.tsmservice.api.TrafficQRCodeApi;
import com.mellebex.tsmservice.entity.request.gildorcode.DefaultQrcode;
import com.mellebex.tsmservice.entity.request.gildorcode.GetSignReq;
import com.mellebex.tsmservice.entity.request.trafficqrcode.ActivateTrafficQRCodeReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
    /**
     * Grows across the class's tests, so every test's rider has a phone number of its own, which
     * also keeps the ride order ids built from it distinct.
     */
    private static int next = 1000;
    private final Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private UserData rider;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.shared();
        Console.publishDemo(backend);
        // Registration comes after publishing the demo data, and the location and connectivity
        // set-up below must be in place before any test opens the QR screen.
        rider = Accounts.rider(backend, "1380000" + next++);
        // the phone: located in Shanghai, online (the system's sticky connectivity broadcast)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowAMapLocationClient.putPhoneAt(31.2304, 121.4737, "上海市", "上海市", "021", "310101");
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The text of the QR code an image view shows, as a scanner reads it. */
    private static String scan(ImageView view) throws Exception {
        // Assumes the view holds a BitmapDrawable; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel in ARGB, row by row, which is the layout RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // Throws if no QR code is found in the image, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Waits (up to 5 s) for the view to show, as the screen's chain of calls comes back. */
    private static void shown(View view) {
        // Polls at most 50 times with 100 ms of settling each, stopping early once the view is
        // visible; the assertion after it fails if the view never shows.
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
        // Gives the QR screen's start-up calls time to come back before tests read its error text
        // or code.
        Screens.settle(1000);
        return (LorvitroQRCodeActivity) qr;
    }

    @Test
    public void riderOpensACardSignsAChannelAgreesAndGetsTheirRideCode() throws Exception {
        LorvitroQRCodeActivity qr = openQrCode();
        // Before any card is opened the screen shows the not-opened-in-this-city message with a
        // button to the card list.
        assertEquals("您还未开通所在城市的二维码业务", text(qr, R.id.qr_err_content));
        click(qr, R.id.sbt_qr_err_btn);
        Activity list = screens.follow(2000);
        assertTrue(list instanceof QrCodeListActivity);
        RecyclerView cards = list.findViewById(R.id.rv_orcode_manage_list);
        // Two cards are offered for the city; the first one is the metro card.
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
        // The rider has signed no pay channel yet, so opening a card first shows all four pay
        // ways.
        assertEquals(4, ways.getAdapter().getItemCount());
        // Way 0 is the app's own account, the same channel "0" that openedEarlier signs directly.
        ways.getChildAt(0).findViewById(R.id.item_open_pay_way).performClick();
        Screens.settle(100);
        payWay.findViewById(R.id.bt_confirm).performClick();
        Screens.settle(500);
        // Signing succeeds before the agreement page opens.
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());
        Activity agreement = screens.follow(2000);
        assertTrue(agreement instanceof H5Activity);
        assertTrue(agreement.getIntent().getStringExtra("url").contains("qrcodeagreement?cityCode=3100"));

        // the agreement page: the rider agrees, its script asks the app to open the code
        ((H5Activity) agreement).getBridge().sendToNative(new H5Event("OpenQRCode", JSONObject.parseObject("{\"openType\":\"00\"}")), r -> true);
        // Closing the page returns to the QR screen, which now has to show the code.
        agreement.finish();

        ImageView code = qr.findViewById(R.id.iv_qr_view);
        shown(code);
        String ride = scan(code);
        // The back end maps the scanned text back to this rider.
        assertEquals(rider.getUserId(), backend.qr.riderOf(ride));
        // The code text is pipe-separated and starts with a fixed prefix followed by the rider's
        // user id and the two card codes.
        assertTrue(ride.startsWith("LV1|" + rider.getUserId() + "|31000001|31000000|"));
        Screens.shot(qr, "QrCode");
    }

    private static <T> BaseReqBean<T> wrapped(T data) {
        // The QR API calls take their request inside a BaseReqBean envelope; this puts the request
        // in its data field.
        BaseReqBean<T> bean = new BaseReqBean<>();
        bean.setData(data);
        return bean;
    }

    /** What the rider did on an earlier day: signed the account channel, opened a card, made it the default. */
    private String openedEarlier(String issureCode) {
        // Calls the back end through the same Retrofit service the app uses, without any screen.
        TrafficQRCodeApi api = RetrofitServiceManager.getInstance().create(TrafficQRCodeApi.class);
        GetSignReq sign = new GetSignReq();
        sign.setUserId(rider.getUserId());
        sign.setChannel_id("0");
        // Signs channel "0" first; blockingFirst waits for each reply, so the steps run in order.
        api.paySign(wrapped(sign)).blockingFirst();
        ActivateTrafficQRCodeReq open = new ActivateTrafficQRCodeReq();
        open.setUserId(rider.getUserId());
        open.setCityCode("3100");
        open.setIssureCode(issureCode);
        open.setCodePlatform("01");
        // The card number comes from the activation reply and is needed to make that card the
        // default below.
        String cardNo = api.operQrCode(wrapped(open)).blockingFirst().getData().getCardNo();
        DefaultQrcode card = new DefaultQrcode();
        card.setUserId(rider.getUserId());
        card.setCityCode("3100");
        card.setCardNo(cardNo);
        api.setDefault(wrapped(card)).blockingFirst();
        return cardNo;
    }

    /** A ride of the rider the gates reported: its order, amount (fen) and payment status. */
    private String ride(String order, int amount, String status) {
        // Suffixing the order with the rider's phone makes the id unique per test, since each test
        // has a new phone.
        String id = order + "-" + rider.getPhone();
        // Publishes a gate-reported ride as JSON; the amount goes in fen, so 300 shows as 3.00元
        // and 250 as 2.50元, and status "1" shows as paid while "2" shows as failed in the tests
        // below.
        backend.publish("rides", "{\"phone\":\"" + rider.getPhone() + "\",\"orderNo\":\"" + id + "\",\"qrcodeOrderId\":\"" + id
                + "\",\"cityName\":\"上海市\",\"orderAmount\":\"" + amount + "\",\"tranAmt\":\"" + amount
                + "\",\"orderStatus\":\"" + status + "\",\"payChannelNo\":\"0\",\"getInStation\":\"人民广场\""
                + ",\"getInTime\":\"2026-12-16 08:15\",\"orderTimeString\":\"2026-12-16 08:15:30\",\"telephone\":\"021-12345678\"}");
        return id;
    }

    @Test
    public void cardListShowsTheCityCardsAndACardsContentLeadsToOpeningIt() throws Exception {
        // The metro card, issuer code 31000000, is already opened, so only the bus card is left to
        // take.
        openedEarlier("31000000");
        LorvitroQRCodeActivity qr = openQrCode();
        shown(qr.findViewById(R.id.iv_qr_view));
        click(qr, R.id.tv_qrcode_list);
        Activity list = screens.follow(2000);
        assertTrue(list instanceof QrCodeListActivity);
        RecyclerView cards = list.findViewById(R.id.rv_orcode_manage_list);
        TextView metro = cards.getChildAt(0).findViewById(R.id.tv_isopen);
        TextView bus = cards.getChildAt(1).findViewById(R.id.tv_isopen);
        assertEquals("已领取", metro.getText().toString());
        // An already-taken card's button is disabled, not just relabelled.
        assertFalse(metro.isEnabled());
        assertEquals("获取", bus.getText().toString());
        Screens.shot(list, "QrCodeList");
        bus.performClick();
        Activity content = screens.follow(2000);
        assertTrue(text(content, R.id.tv_content).startsWith("上海公交乘车码"));
        Screens.shot(content, "QrCodeCardContent");
        click(content, R.id.bt_confirm);
        Screens.settle(500);
        // Confirming from the card content also closes the card list behind it.
        assertTrue(list.isFinishing());
        // a channel is signed already: straight to the bus card's agreement
        Activity agreement = screens.follow(2000);
        // With a channel already signed no pay-way dialog appears, and the agreement url names the
        // bus card, 31000001.
        assertTrue(agreement.getIntent().getStringExtra("url").contains("issureCode=31000001"));
    }

    @Test
    public void rideRecordsListTheRidersRidesAndOpenOnesDetails() throws Exception {
        openedEarlier("31000000");
        String paid = ride("R1", 300, "1");
        LorvitroQRCodeActivity qr = openQrCode();
        click(qr, R.id.tv_qr_code_transaction_records);
        Activity records = screens.follow(2000);
        Screens.settle(500);
        RecyclerView rides = records.findViewById(R.id.rv_orcode_manage_list);
        View row = null;
        // Scans the laid-out rows for the one showing this ride's order id; if several match, the
        // last one found is kept.
        for (int i = 0; i < rides.getChildCount(); i++) {
            if (texts(rides.getChildAt(i)).contains(paid)) {
                row = rides.getChildAt(i);
            }
        }
        String shown = texts(row);
        // 300 fen shows as 3.00元 paid in, beside the ride's status and boarding time.
        assertTrue(shown, shown.contains("支付成功") && shown.contains("实收金额:3.00元") && shown.contains("2026-12-16 08:15"));
        Screens.shot(records, "QrCodeRidingRecord");
        row.performClick();
        Activity detail = screens.follow(2000);
        Screens.settle(300);
        assertEquals("支付成功", text(detail, R.id.tv_pay_status));
        assertEquals("3.00元", text(detail, R.id.tv_amount_details));
        assertEquals(paid, ((SuperTextView) detail.findViewById(R.id.stv_order_no)).getRightString());
        // A paid ride's detail offers no action button.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_confirm).getVisibility());
    }

    @Test
    public void aFailedRidePaymentIsResubmittedFromTheQrCodeScreenThenTheCodeShows() throws Exception {
        openedEarlier("31000000");
        String failed = ride("R2", 250, "2");
        LorvitroQRCodeActivity qr = openQrCode();
        // A failed ride of 250 fen blocks the code: the screen reports a 2.50元 order to handle and
        // hides the code image.
        assertEquals("您有一笔2.50元的异常订单需要处理。", text(qr, R.id.qr_err_content));
        assertEquals(View.GONE, qr.findViewById(R.id.iv_qr_view).getVisibility());
        click(qr, R.id.sbt_qr_err_btn);
        Activity detail = screens.follow(2000);
        assertTrue(detail instanceof QrCodeOrderDetailActivity);
        Screens.settle(300);
        assertEquals("支付失败", text(detail, R.id.tv_pay_status));
        // Pay channel "0", as the ride was published with, is named by this label on the detail.
        assertEquals("交联账户", ((SuperTextView) detail.findViewById(R.id.stv_payment)).getRightString());
        Screens.shot(detail, "QrCodeOrderDetail");
        click(detail, R.id.bt_confirm);
        // Resubmitting the payment reports success and closes the detail, after which the QR
        // screen shows its code.
        assertEquals("订单处理成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        shown(qr.findViewById(R.id.iv_qr_view));
        // the order is paying again: no longer failed
        Activity again = screens.start(QrCodeOrderDetailActivity.class, new Intent(app, QrCodeOrderDetailActivity.class).putExtra("qrCodeOrderId", failed));
        // Reopened by its order id, the ride now reads as paying rather than failed.
        assertEquals("支付中", text(again, R.id.tv_pay_status));
    }

    @Test
    public void scanReadsARegistrationCodeAndOpensItsFormWithTheRidersName() throws Exception {
        // The scanner needs the camera permission granted before its screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = screens.start(MainActivity.class);
        Screens.settle(500);
        RecyclerView services = main.findViewById(R.id.rcl_important_business);
        // Finds the scan entry among the main screen's service tiles by its label rather than by
        // position.
        for (int i = 0; i < services.getChildCount(); i++) {
            if (texts(services.getChildAt(i)).contains("扫一扫")) {
                services.getChildAt(i).performClick();
            }
        }
        Activity scan = screens.follow(2000);
        assertTrue(scan instanceof QrCodeScanActivity);
        Screens.shot(scan, "QrCodeScan");
        // The camera object sits in a private field of the scanner view, so it is taken by
        // reflection to feed it frames.
        Camera camera = ReflectionHelpers.getField(scan.findViewById(R.id.zxingview), "camera");
        show(camera, "not a registration code");
        // Text that is not a registration code is rejected with a toast and the scanner stays
        // open.
        assertEquals("您扫描的二维码有误。", ShadowToast.getTextOfLatestToast());
        // Lets 3100 ms of queued work run after the rejected frame before the next frame is shown.
        Screens.settle(3100);
        show(camera, "https://reg.transit.example/gate?channelCode=BUS71&codeId=C-2001");
        Activity form = screens.follow(2000);
        assertTrue(form instanceof H5Activity);
        String url = form.getIntent().getStringExtra("url");
        // The form's url carries the scanned code's query plus the rider's real name, id card and
        // phone.
        assertTrue(url, url.contains("outbreak?channelCode=BUS71&codeId=C-2001&realname=李四&idcard=310101199001011234&phone=" + rider.getPhone()));
        assertTrue(scan.isFinishing());
    }

    /** The camera's next preview frame shows a QR code of the text (NV21: its luminance plane first). */
    private static void show(Camera camera, String text) throws Exception {
        Camera.Parameters parameters = camera.getParameters();
        // The preview is made 320 by 320 so the frame size below matches what the scanner expects.
        parameters.setPreviewSize(320, 320);
        camera.setParameters(parameters);
        // A 240 by 240 code drawn in the middle leaves a 40-pixel margin on each side: 40 plus 240
        // plus 40 is 320.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        // NV21 holds a full-size luminance plane followed by a half-size chroma plane, so 320
        // times 320 times 3 over 2 is 153600 bytes; the chroma half stays zero, since only
        // luminance is decoded.
        byte[] frame = new byte[320 * 320 * 3 / 2];
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 320; x++) {
                // A pixel is dark only inside the margin and where the code matrix, shifted back
                // by the 40-pixel offset, is set.
                boolean dark = x >= 40 && y >= 40 && x < 280 && y < 280 && matrix.get(x - 40, y - 40);
                // Dark modules get luminance 16 and everything else 235.
                frame[y * 320 + x] = (byte) (dark ? 16 : 235);
            }
        }
        // Delivers the frame to the callback the scanner registered, then settles so its decoding
        // and reaction run.
        shadowOf(camera).invokePreviewCallback(frame);
        Screens.settle(300);
    }
}
