package com.mellebex.lorvitro.physical;

import static com.mellebex.lorvitro.older.OlderScreens.PHONE;
import static com.mellebex.lorvitro.older.OlderScreens.TRANSIT;
import static com.mellebex.lorvitro.older.OlderScreens.click;
import static com.mellebex.lorvitro.older.OlderScreens.follow;
import static com.mellebex.lorvitro.older.OlderScreens.next;
import static com.mellebex.lorvitro.older.OlderScreens.open;
import static com.mellebex.lorvitro.older.OlderScreens.tap;
import static standin.Jobs.text;
import static standin.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.mellebex.lorvitro.HomeActivity;
import com.mellebex.lorvitro.LoadActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.load.apdu.LorvitroOperator;
import com.mellebex.lorvitro.load.bean.LorvitroCardInfo;
import com.mellebex.lorvitro.load.enums.EnumEnvType;
import com.mellebex.lorvitro.load.enums.EnumOperatorType;
import com.mellebex.lorvitro.older.OlderScreens;
import com.mellebex.lorvitro.physical.entity.AppletInfo;
import com.mellebex.lorvitro.physical.entity.CardBelong;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.util.XmlCreateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ble.GattPeerHost;
import standin.se.SecureElementStandIn;
import standin.tps.TpsReaderStandIn;

/**
 * The older version's physical card screens, driven as a user would: the recharge routes (whose
 * listeners switch on the pinned ids), binding a card reader, reading a card's balance held to
 * the phone, choosing a city and reading its local apps off a card, the card's details and
 * records, and writing a recharge to the card; the TSM stand-in answers and an NFC card is the
 * stand-in SE behind IsoDep.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OlderScreens.CardIsoDep.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhysicalCardJobsTest {
    /**
     * Rebuilt before every test, so each test starts from a card with 2580 on its transit purse
     * and no purchases.
     */
    private SecureElementStandIn card;

    @Before
    public void setUp() throws Exception {
        // Runs before the screens open, since it sets the URL the app uses to reach the TSM.
        OlderScreens.backend();
        OlderScreens.nfcOn();
        card = new SecureElementStandIn("12345678").withTransitApplet(TRANSIT, 2580);
        BaseApplication.getInstance().setUserName(PHONE);
        BaseApplication.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        // The route test sets this static flag to 1, and resetting it keeps that value out of
        // later tests.
        HomeActivity.flag = -1;
    }

    @Test
    public void rechargeTypeAndDeviceRoutesGoByTheirPinnedIds() throws Exception {
        // The ids are pinned because the screens' listeners compare against these exact values. If
        // the resources are renumbered, these assertions fail first instead of clicks silently
        // taking another branch.
        assertEquals(2131165293, R.id.type_first_button);
        assertEquals(2131165294, R.id.type_second_button);
        assertEquals(2131165291, R.id.first_button);
        assertEquals(2131165292, R.id.second_button);

        RechargeTypeActivity type = open(RechargeTypeActivity.class, null).get();
        Screens.shot(type, "older-RechargeTypeActivity");
        click(type, R.id.type_first_button);
        // next() takes the intent off the queue, so the following click's assertion sees only the
        // screen that click started.
        assertEquals(RechargeDeviceActivity.class.getName(), next(500).getComponent().getClassName());
        click(type, R.id.type_second_button);
        assertEquals(HomeActivity.class.getName(), next(500).getComponent().getClassName());
        // The second recharge type goes home with flag 1 instead of to a device choice.
        assertEquals(1, HomeActivity.flag);

        RechargeDeviceActivity device = open(RechargeDeviceActivity.class, null).get();
        click(device, R.id.first_button);
        assertEquals(BindDeviceActivity.class.getName(), next(500).getComponent().getClassName());
        // The bind type stored on the application records the route chosen: 2 after the first
        // button and 3 after the second. The NFC tests below set 3 directly.
        assertEquals(2, BaseApplication.getInstance().getBindType());
        click(device, R.id.second_button);
        assertEquals(SwipeActivity.class.getName(), next(500).getComponent().getClassName());
        assertEquals(3, BaseApplication.getInstance().getBindType());
    }

    @Test
    public void bindDeviceListsTheCardReadersFoundAndBindsTheOneChosenThenMovesOnToSwipe() throws Exception {
        GattPeerHost host = new GattPeerHost(new TpsReaderStandIn(card));
        BindDeviceActivity bind = open(BindDeviceActivity.class, null).get();
        ScanResult heard = new ScanResult(host.device, ScanRecord.parseFromBytes(new byte[]{2, 1, 6}), -50,
                SystemClock.elapsedRealtimeNanos());
        // The scan result is handed to every callback the screen registered with the LE scanner,
        // as the system would do on hearing the reader.
        for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, heard);
        }
        Screens.settle(200);
        ListView devices = bind.findViewById(R.id.device_listview);
        // One row: the reader's name followed by the newline that texts() puts after each row.
        assertEquals(TpsReaderStandIn.NAME + "\n", texts(devices));
        Screens.shot(bind, "older-BindDeviceActivity");

        devices.performItemClick(devices.getChildAt(0), 0, 0);
        // Connecting completes asynchronously, so pumpUntil waits up to 10 s for the application
        // to report a connection before the reader is checked.
        GattPeerHost.pumpUntil(() -> BaseApplication.getInstance().isConnected(), 10_000);
        Screens.settle(300);
        assertNotNull(BaseApplication.getInstance().getCardReader());
        assertEquals("华大智宝", BaseApplication.getInstance().getCardReader().deviceCompanyName());
        assertEquals(bind.getString(R.string.physical_bind_success), OlderScreens.alert());
        OlderScreens.alertDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(SwipeActivity.class.getName(), next(500).getComponent().getClassName());
        // Closes the connection so the bound reader does not outlive the test.
        BaseApplication.getInstance().getCardReader().close();
    }

    @Test
    public void swipingACardShowsItsBalanceAndItsTwoPurchasesOnTheCardInfoScreens() throws Exception {
        // Purchases of 200 and 500 take the purse from 2580 to 1880, the balance checked below.
        ride(200);
        ride(500);
        // Bind type 3 is the NFC route, the one the second device button stores.
        BaseApplication.getInstance().setBindType(3);
        ActivityController<SwipeActivity> swipe = open(SwipeActivity.class, null);
        Screens.shot(swipe.get(), "older-SwipeActivity");
        // Delivers the tag intent to the running screen, the way the system hands a discovered tag
        // to the activity in front.
        swipe.newIntent(tap(card));
        Intent info = next(5000);
        assertEquals(CardInfoActivity.class.getName(), info.getComponent().getClassName());
        // The card info travels as a serializable extra, so it is read from the intent before the
        // screen itself is followed.
        LorvitroCardInfo read = (LorvitroCardInfo) info.getSerializableExtra("LorvitroCardInfo");
        assertEquals("1880", read.getBalance());
        assertNotNull(read.getAppSid());
        CardInfoActivity shown = (CardInfoActivity) follow(info).get();
        click(shown, R.id.record_button);
        RecordActivity records = (RecordActivity) follow(next(500)).get();
        // Rows are listed newest first: the 500 ride shows as 5.00, then the 200 ride as 2.00.
        // Both share one time because ride() sends the same record command each time.
        assertEquals("2026-12-15 08:30:15\n5.00\n2026-12-15 08:30:15\n2.00\n",
                texts(records.findViewById(R.id.record_listview)));
        Screens.shot(records, "older-RecordActivity");
    }

    @Test
    public void selectingACityAsksTheServerForItsLocalApps() throws Exception {
        assertEquals(2131165296, R.id.province_spinner);
        assertEquals(2131165297, R.id.city_spinner);
        assertEquals(2130903106, R.layout.my_spinner_style);
        assertEquals(2130903107, R.layout.my_spinner_dropdown);
        SelectCityActivity city = open(SelectCityActivity.class, null).get();
        Screens.settle(1000);
        click(city, R.id.confirm_button);
        // Confirming before a province is chosen only shows a toast and starts no screen.
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        Spinner provinces = city.findViewById(R.id.province_spinner);
        // Each spinner list starts with a prompt entry, so index 1 is the first real choice.
        assertEquals("[请选择省份, 广东省]", city.provinceNames.toString());
        provinces.setSelection(1);
        Screens.settle(300);
        assertEquals("[请选择地/市, 深圳市]", city.cityNames.toString());
        ((Spinner) city.findViewById(R.id.city_spinner)).setSelection(1);
        Screens.settle(300);
        Screens.shot(city, "older-SelectCityActivity");
        click(city, R.id.confirm_button);
        Intent local = next(3000);
        assertEquals(SwipeLocalActivity.class.getName(), local.getComponent().getClassName());
        CardBelong belong = (CardBelong) local.getSerializableExtra("cardBelong");
        assertEquals("深圳市", belong.getRegionName());
        // Exactly one local app: the one the published content gives region 440300.
        assertEquals(1, belong.getLocalAppList().size());
    }

    @Test
    public void swipingACardForLocalAppsReadsEachAppsNumberAndBalanceAndOpensTheChosenCardsInfo() throws Exception {
        // Pinned like the route ids above, since the pop window's handling relies on these values.
        assertEquals(2131165437, R.id.pop_exit_button);
        assertEquals(2131165439, R.id.pop_confirm_button);
        assertEquals(2131230757, R.string.physical_no_local_app);
        Bundle extras = new Bundle();
        // The CardBelong is fetched from the TSM directly instead of through SelectCityActivity,
        // so this test starts at SwipeLocalActivity.
        extras.putSerializable("cardBelong", belong("440300"));
        BaseApplication.getInstance().setBindType(3);
        ActivityController<SwipeLocalActivity> controller = open(SwipeLocalActivity.class, extras);
        SwipeLocalActivity local = controller.get();
        controller.newIntent(tap(card));
        // The test waits until the screen has created its pop window before reading the applet
        // list.
        GattPeerHost.pumpUntil(() -> local.popWindow != null, 10_000);
        Screens.settle(200);
        AppletInfo read = (AppletInfo) local.appletList.get(0);
        assertEquals("12345678", read.getCardNo());
        // This test makes no rides, so the purse still holds its starting 2580.
        assertEquals("2580", read.getCardBalance());

        ListView types = local.popWindow.getContentView().findViewById(R.id.pop_type_list);
        RadioButton shenzhen = types.getChildAt(0).findViewById(R.id.layout_apple);
        assertEquals("深圳通", shenzhen.getText().toString());
        shenzhen.setChecked(true);
        local.popWindow.getContentView().findViewById(R.id.pop_confirm_button).performClick();
        CardInfoActivity info = (CardInfoActivity) follow(next(500)).get();
        assertEquals("12345678", text(info, R.id.sid_text));
        // The balance of 2580 is shown divided by 100, as 25.80 followed by the currency word.
        assertEquals("余额\n25.80元", text(info, R.id.balance_text));
    }

    @Test
    public void loadWritesTheRechargeToTheCardHeldAndReportsTheUnpaidOrderRefused() throws Exception {
        // Sets up the load operator with the production environment and the test phone before
        // LoadActivity uses it.
        LorvitroOperator.getInstance().initParams(EnumEnvType.ENV_PRO, RuntimeEnvironment.getApplication(), null,
                PHONE, EnumOperatorType.TYPE_OTHER);
        BaseApplication.getInstance().setBindType(3);
        // The NFC reader implementation is set as the bound reader, matching bind type 3.
        BaseApplication.getInstance().setCardReader(
                new com.mellebex.lorvitro.devices.CrbLorvitroReaderImp(RuntimeEnvironment.getApplication(), "CrbNFC"));
        Bundle extras = new Bundle();
        // The extras describe an order with pay result status 3; for this order the test expects a
        // failure alert.
        extras.putInt("payResultStatus", 3);
        extras.putString("orderId", "20261217000001");
        extras.putString("cardNo", TRANSIT);
        extras.putInt("amounType", 1);
        ActivityController<LoadActivity> load = open(LoadActivity.class, extras);
        Screens.shot(load.get(), "older-LoadActivity");
        load.newIntent(tap(card));
        // Waits up to 10 s for the failure alert. A balance still at 2580 shows that nothing was
        // taken off the purse.
        GattPeerHost.pumpUntil(() -> "圈存失败".equals(OlderScreens.alert()), 10_000);
        assertEquals(2580, card.balance(TRANSIT));
    }

    /** A ride paid at a gate: the card's purse pays the fare and records the purchase. */
    private void ride(int fare) {
        // Selects the transit applet by its AID before the two purchase commands that follow.
        card.transmit(SecureElementStandIn.hex("00A4040008" + TRANSIT));
        // The fare fills eight hex digits, so 200 becomes 000000C8 and 500 becomes 000001F4.
        card.transmit(SecureElementStandIn.hex(String.format("805001020B01%08X112233445566", fare)));
        card.transmit(SecureElementStandIn.hex("805401000F000000012026121508301500000000"));
    }

    /** What the TSM answers for a city's local apps. */
    private static CardBelong belong(String regionId) throws Exception {
        // A copy-on-write list, because the callback may run on a different thread from the one
        // polling it.
        final List<Object> answers = new CopyOnWriteArrayList<>();
        TSMOperator tsm = TSMOperator.getInstance();
        tsm.setResponseCallback(new ResponseCallback() {
            @Override
            public void onOperSuccess(int operationId, Object result) {
                answers.add(result);
            }

            @Override
            public void onOperFailure(int operationId, Error error) {
                answers.add(error);
            }
        });
        // An empty first argument and the region id second; the answer comes back through the
        // callback set just above.
        tsm.queryBelong(XmlCreateUtil.createQueryBelongXml("", regionId));
        GattPeerHost.pumpUntil(() -> !answers.isEmpty(), 5000);
        // The first answer is cast to CardBelong. If the TSM reported an Error instead, the cast
        // throws and the test fails here.
        return (CardBelong) answers.get(0);
    }
}
