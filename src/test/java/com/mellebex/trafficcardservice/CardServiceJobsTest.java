/*
 * Drives the card service's screens along the program's own routes: micro app 83424066 with an
 * entry name, or a LorvitroAppSwithAppUtils jump followed by jobs.screens.follow. The screens run
 * against a simulated secure element that holds the transit applet, a bound wallet service, a
 * wearable band and back-end data published per test. ShadowCardIsoDep is installed so NFC reads
 * reach that secure element. setUp keeps one RSA pair for the whole class and publishes its
 * private key in a system property. Deletion succeeds only for a wallet given that pair's public
 * key.
 */
package com.mellebex.trafficcardservice;

import static standin.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import com.mellebex.trafficcardservice.entity.ApduData;
import com.mellebex.trafficcardservice.mvp.view.activity.CardInfoActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.NfcReadActivity;
import com.mellebex.tsmservice.entity.CAPDU;
import org.robolectric.annotation.Config;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import standin.se.ShadowCardIsoDep;
import android.os.Looper;
import com.garbebex.meldavex.WearableHost;
import com.lorvitro.se.LorvitroReader;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.trafficcardservice.mvp.view.activity.MyAppletsActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.SetDefaultCardActivity;
import com.mellebex.trafficcardservice.mvp.view.adapter.SetDefaultCardAdapter;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.entity.request.core.DownloadApplet;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import meldavex.traffic.watchdata.com.itrafficsharkeysdk.api.LorvitroReaderImple;
import java.time.Duration;
import standin.wearable.WearableStandIn;
import android.widget.CheckBox;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.huawei.nfc.sdk.service.IHwTransitOpenService;
import com.mellebex.lorvitro.h5.H5PluginJobsTest;
import com.mellebex.tsmservice.entity.CardManageData;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.mellebex.blereadservice.mvp.view.activity.CheckCardActivity;
import com.mellebex.common.cache.AidHwCacheData;
import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.payservice.mvp.view.PayActivityCrb;
import com.mellebex.payservice.mvp.view.RechargeActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.ApplySeCardActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.DeleteCardFailActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.DeleteCardSuccessActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.HuaWeiCardInfoActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.HuaWeiOutCardActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.ReadCardFailActivity;
import com.mellebex.trafficcardservice.mvp.view.activity.trafficinsurance.TrafficeInsuranceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import standin.Jobs;
import standin.se.SecureElementStandIn;
import standin.wallet.HuaweiWalletStandIn;
import standin.wallet.RemoteBinder;

/**
 * The card service's screens, reached as the program routes to them (its micro apps by id), driven
 * as a user would, over the back-end, wallet, band and card stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class CardServiceJobsTest {
    /**
     * AID of the transit applet that setUp puts on the secure element; ride names it in its first
     * command.
     */
    private static final String TRANSIT = "A000000632010105";
    /**
     * Issuer id under which wallet() issues the transit card; the delete page and the bound caches
     * are given it.
     */
    private static final String ISSUER = "t_hw_transit";
    /**
     * Static and generated only while still null, so every test shares one pair and the published
     * private key always matches wallet(serviceProvider).
     */
    private static KeyPair serviceProvider;

    private Jobs jobs;
    private SecureElementStandIn se;

    @Before
    public void setUp() throws Exception {
        jobs = new Jobs();
        if (serviceProvider == null) {
            serviceProvider = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        }
        // System properties persist across tests in the same JVM, so this is set again each time.
        // getEncoded gives the PKCS#8 form of the private key, which is then Base64-encoded.
        System.setProperty("lorvitro.huawei.signKey", Base64.getEncoder().encodeToString(serviceProvider.getPrivate().getEncoded()));
        // A fresh secure element with seid 87654321 and a transit balance of 0; tests that need
        // money replace se before calling wallet or ride.
        se = new SecureElementStandIn("87654321").withTransitApplet(TRANSIT, 0);
    }

    /** The phone maker's wallet on the phone, holding the issuer's card on the SE. */
    private HuaweiWalletStandIn wallet(KeyPair signer) {
        // The wallet wraps the current se, so any replacement of se must happen before this call.
        HuaweiWalletStandIn wallet = new HuaweiWalletStandIn(se, signer.getPublic()).issue(ISSUER, TRANSIT);
        Application app = RuntimeEnvironment.getApplication();
        // Registers the wallet's binder so that bindService with the wallet's action and package
        // connects straight to it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(HuaweiWalletStandIn.ACTION).setPackage(HuaweiWalletStandIn.PACKAGE),
                new ComponentName(HuaweiWalletStandIn.PACKAGE, "TransitOpenService"), new RemoteBinder(wallet));
        return wallet;
    }

    @Test
    public void insuranceFormRefusesAMissingFieldAndGetsTheBackEndsPolicyForAFullOne() {
        // The back end answers with org code INS01 and amount 200, which the final dialog repeats
        // as the transaction amount.
        jobs.backend.publish("insurance", "{orgCode:'INS01',trxamt:'200'}");
        Activity form = jobs.open("83424066", "transportation_insurance", new Bundle());
        assertTrue(form instanceof TrafficeInsuranceActivity);
        Jobs.type(form, R.id.et_policy_holder_name, "张三");
        Jobs.type(form, R.id.et_policy_holder_idcard, "11010519900307123X");
        // The holder's birthday is still empty, so the form stops on the device and shows a dialog
        // naming that field.
        Jobs.click(form, R.id.btn_card_recharge);
        assertEquals("投保人出生日期不能为空", Jobs.dialogText());

        Jobs.type(form, R.id.et_policy_holder_birthday, "1990-03-07");
        Jobs.type(form, R.id.et_by_applicant_name, "李四");
        Jobs.type(form, R.id.et_by_applicant_idcard, "110105201001011234");
        Jobs.type(form, R.id.et_by_applicant_birthday, "2010-01-01");
        Jobs.type(form, R.id.et_by_applicant_phone, "13800000000");
        Jobs.click(form, R.id.btn_card_recharge);
        Screens.settle(500);
        // The pattern needs a run of digits for the order number and the amount 200; the dialog
        // text doubles as the failure message.
        assertTrue(Jobs.dialogText(), Jobs.dialogText().matches("投保信息已提交\\n订单号：\\d+\\n交易金额：200"));
    }

    @Test
    public void huaweiOutCardShowsTheWalletsCardAndDeletesItWhenTheRequestIsSigned() {
        jobs.signIn("123456");
        wallet(serviceProvider);
        // issuerID tells the delete page which of the wallet's cards to show.
        Activity outCard = jobs.open("83424066", "huawei_delete_page", bundle("issuerID", ISSUER));
        assertTrue(outCard instanceof HuaWeiOutCardActivity);
        Screens.settle(500);
        // setUp's applet balance of 0 shows as 0.00.
        assertEquals("0.00", text(outCard, R.id.tv_card_balance));
        assertEquals("7654321000000000001", text(outCard, R.id.tv_card_no));

        Jobs.click(outCard, R.id.btn_recharge);
        Screens.settle(500);
        assertEquals("卡片删除后不可恢复。是否确认删除", Jobs.dialogText());
        // Confirming passes through the card-check screen; the 5000 ms follow leaves time for the
        // wallet call before the success screen.
        Jobs.confirm();
        Activity check = jobs.screens.follow(3000);
        assertTrue(check instanceof CheckCardActivity);
        Activity done = jobs.screens.follow(5000);
        assertTrue(String.valueOf(done), done instanceof DeleteCardSuccessActivity);
        // The applet is gone only because the request's signature matched the wallet's public key.
        assertFalse(se.holds(TRANSIT));
    }

    @Test
    public void huaweiDeleteOfAnUnsignedRequestEndsOnTheFailureScreen() throws Exception {
        jobs.signIn("123456");
        // A newly made pair whose public key does not match the published private key, so the
        // wallet refuses the delete.
        wallet(KeyPairGenerator.getInstance("RSA").generateKeyPair());
        Activity outCard = jobs.open("83424066", "huawei_delete_page", bundle("issuerID", ISSUER));
        Screens.settle(500);
        Jobs.click(outCard, R.id.btn_recharge);
        Screens.settle(500);
        Jobs.confirm();
        assertTrue(jobs.screens.follow(3000) instanceof CheckCardActivity);
        Activity failed = jobs.screens.follow(5000);
        assertTrue(String.valueOf(failed), failed instanceof DeleteCardFailActivity);
        // The refused delete leaves the applet on the secure element.
        assertTrue(se.holds(TRANSIT));
    }

    /** A ride paid at a gate: the card's purse pays the fare and records the purchase. */
    private void ride(int fare) {
        // Sends three commands in order, as a gate would: the first names the transit AID, the
        // second carries the fare, the third is a fixed record.
        se.transmit(SecureElementStandIn.hex("00A4040008" + TRANSIT));
        // %08X pads the fare to eight upper-case hex digits, so a fare of 100 becomes 00000064
        // inside the command.
        se.transmit(SecureElementStandIn.hex(String.format("805001020B01%08X112233445566", fare)));
        se.transmit(SecureElementStandIn.hex("805401000F000000012024010112000000000000"));
    }

    /** The wallet bound by the card list screen and the issuer it chose, as the service screens find them. */
    private void walletBound() {
        // Puts the wallet's interface and the issuer id into the caches the service screens read,
        // in place of the card list screen's binding.
        LorvitroReaderCacheData.putIHwTransitOpenService(IHwTransitOpenService.Stub.asInterface(new RemoteBinder(wallet(serviceProvider))));
        AidHwCacheData.putHWAidData(ISSUER);
    }

    @Test
    public void huaweiCardInfoShowsTheWalletsBalanceAndRidesAndRechargeLeadsToTheAmount() {
        jobs.signIn("123456");
        // Replaced before walletBound so the wallet wraps this secure element. Starting from 2580,
        // ride(100) leaves 2480, shown as 24.80, with one ride in the list.
        se = new SecureElementStandIn("87654321").withTransitApplet(TRANSIT, 2580);
        ride(100);
        walletBound();
        HuaweiTrafficCardInfo card = new HuaweiTrafficCardInfo();
        card.setCardNo("7654321000000000001");
        card.setSeId(se.seid());
        card.setHwIssuerId(ISSUER);
        // Device type 5 routes to the info screen, which follow then catches.
        LorvitroAppSwithAppUtils.toHuaWieCardInfoApp(card, 5);
        Activity info = jobs.screens.follow(3000);
        assertTrue(info instanceof HuaWeiCardInfoActivity);
        Screens.settle(500);
        assertEquals("24.80", text(info, R.id.tv_card_balance));
        RecyclerView rides = info.findViewById(R.id.recyclerview);
        assertEquals(1, rides.getAdapter().getItemCount());

        Jobs.click(info, R.id.btn_recharge);
        Activity amount = jobs.screens.follow(3000);
        assertTrue(amount instanceof RechargeActivity);
        // The recharge screen receives the card number as its product id.
        assertEquals("7654321000000000001", text(amount, R.id.tv_product_Id));
    }

    @Test
    public void applyingFromTheSesAppletsChecksTheWalletAndOpensThePaymentOfTheOpening() {
        jobs.signIn("123456");
        walletBound();
        // The city card for code 0631 has a download amount of 1000 and a platform fee of 2000;
        // the apply and pay screens both show 10.00, which matches 1000 in hundredths.
        jobs.backend.publish("cityCards", "{cityCode:'0631',adCode:'371002',regionId:'R0631',regionName:'威海',"
                + "appletAid:'A000000632010106',cardName:'威海公交卡',cardBin:'6310',hwIssuerId:'t_hw_wh',"
                + "downloadAppletAmount:1000,platformFee:2000,appletSynosis:'威海交通联合卡',remark:'开卡服务费20元'}");
        // The cached location's city code and ad code match those of the published card.
        LorvitroGDLocation here = new LorvitroGDLocation();
        here.setCity("威海市");
        here.setCityCode("0631");
        here.setAdCode("371002");
        LocationCacheData.putLocation(here);
        // another city's card opened on this SE earlier: the SE's applets, then applying here
        downloaded(se.seid(), TRANSIT);
        Bundle bundle = new Bundle();
        bundle.putString("key_seid", se.seid());
        bundle.putString("se_type_key", "10");
        bundle.putInt("key_device_type", 5);
        Activity applets = jobs.open("83424066", "my_applets", bundle);
        Screens.settle(500);
        // The list must be measured and laid out before a view holder can be fetched; the first
        // child of row 1's item view is then clicked to start applying.
        RecyclerView list = applets.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        Activity apply = jobs.screens.follow(3000);
        assertTrue(apply instanceof ApplySeCardActivity);
        Screens.settle(500);
        assertEquals("威海交通联合卡", text(apply, R.id.applet_synosis));
        assertEquals("优惠后金额：10.00元", text(apply, R.id.preferential));

        // The first apply is refused until the protocol checkbox is checked; after checking it,
        // the second apply opens the pay screen.
        Jobs.click(apply, R.id.apply_button);
        assertEquals("请先同意《交通联合用户开卡协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) apply.findViewById(R.id.cb_protocol)).setChecked(true);
        Jobs.click(apply, R.id.apply_button);
        Activity pay = jobs.screens.follow(3000);
        assertTrue(String.valueOf(pay), pay instanceof PayActivityCrb);
        assertEquals("¥10.00", text(pay, R.id.price_text));
    }

    @Test
    public void huaweiCardOpeningOfAnUnpaidOrderIsRefusedByTheWalletAndShowsTheOrder() {
        jobs.signIn("123456");
        walletBound();
        AidHwCacheData.putHWAidData("t_hw_new");
        CardManageData task = new CardManageData();
        task.setDeviceType(5);
        task.setTaskType(2);
        task.setTn("TN-H1");
        // Inbox collects EventBus posts only while registered, so it sees just what the check
        // screen posts during its run.
        H5PluginJobsTest.Inbox opened = new H5PluginJobsTest.Inbox();
        EventBus.getDefault().register(opened);
        // A task of type 2 with TN TN-H1 for device type 5 is routed to the card-check screen.
        LorvitroAppSwithAppUtils.toBleRead(task);
        Activity check = jobs.screens.follow(3000);
        assertTrue(check instanceof CheckCardActivity);
        Screens.settle(1000);
        EventBus.getDefault().unregister(opened);
        // conditions met, the issue service offered, the order unpaid: the wallet opens no card,
        // so nothing asks for the card to be read again
        assertTrue(check.isFinishing());
        assertEquals(0, opened.received.size());
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The details page's url carries the task's TN.
        assertTrue(String.valueOf(details), details.getStringExtra("url").contains("onLineTN=TN-H1"));
    }

    @Test
    public void huaweiOutCardOfACardTheWalletCannotReadShowsTheReadFailureScreen() {
        jobs.signIn("123456");
        wallet(serviceProvider);
        // An issuer the wallet never issued makes the read fail, and the app routes to the
        // read-failure screen.
        Activity outCard = jobs.open("83424066", "huawei_delete_page", bundle("issuerID", "t_unknown_issuer"));
        Screens.settle(500);
        Activity failed = jobs.screens.follow(3000);
        assertTrue(String.valueOf(failed), failed instanceof ReadCardFailActivity);
        assertEquals("读卡失败，请重试", ShadowToast.getTextOfLatestToast());
        Jobs.click(failed, R.id.ib_close);
        assertTrue(failed.isFinishing());
        // Closing the failure screen leaves the delete page open beneath it.
        assertFalse(outCard.isFinishing());
    }

    /** An applet the TSM downloaded to the SE earlier, as the server keeps it. */
    private static void downloaded(String seid, String aid) {
        // Every download is recorded with version 0101 through the app's own Retrofit client;
        // blockingFirst waits until the server has stored it.
        DownloadApplet download = new DownloadApplet();
        download.setSeid(seid);
        download.setAppletAid(aid);
        download.setAppletVersion("0101");
        RetrofitServiceManager.getInstance().create(SeManageServiceApi.class).downloadApplet(download).blockingFirst();
    }

    @Test
    public void myAppletsListsTheSesAppletsAndItsFooterLeadsToApplying() {
        jobs.signIn("123456");
        // Two applets on SE-MY-1 give three rows, and clicking inside the third row opens the
        // apply screen with both applets under appletListKey.
        downloaded("SE-MY-1", TRANSIT);
        downloaded("SE-MY-1", "A000000632020105");
        Bundle bundle = new Bundle();
        bundle.putString("key_seid", "SE-MY-1");
        bundle.putString("se_type_key", "02");
        bundle.putInt("key_device_type", 2);
        Activity applets = jobs.open("83424066", "my_applets", bundle);
        assertTrue(applets instanceof MyAppletsActivity);
        Screens.settle(500);
        RecyclerView list = applets.findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(2).itemView).getChildAt(0).performClick();
        Activity apply = jobs.screens.follow(3000);
        assertTrue(apply instanceof ApplySeCardActivity);
        assertEquals(2, ((java.util.List<?>) apply.getIntent().getSerializableExtra("appletListKey")).size());
    }

    @Test
    public void setDefaultCardMovesTheBandsActivationToTheTappedCard() throws Exception {
        // The band starts with A000000632020105 inactive for contactless; the same map is read by
        // the assertions.
        WearableHost host = new WearableHost();
        host.band.card.contactless.put("A000000632020105", false);
        LorvitroReader band = LorvitroReaderImple.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        WearableHost.call(() -> band.open(WearableStandIn.MAC, 10_000, host.band.advertisement()));
        assertTrue(WearableHost.call(() -> band.bind(LorvitroReader.BindType.KNOCK_BAND, "", "13800000000")));
        // The bound band is put in the cache that the applets and default-card screens read.
        LorvitroReaderCacheData.putBleWatchDevices(band);

        jobs.signIn("123456");
        downloaded(WearableStandIn.SN, TRANSIT);
        downloaded(WearableStandIn.SN, "A000000632020105");
        Bundle bundle = new Bundle();
        bundle.putString("key_seid", WearableStandIn.SN);
        bundle.putInt("key_device_type", 2);
        Activity applets = jobs.open("83424066", "my_applets", bundle);
        // The title bar's right button opens a popup, and its set-default entry leads to
        // SetDefaultCardActivity.
        Screens.settle(500);
        ((TextView) applets.findViewById(com.mellebex.commonui.R.id.title_bar_right)).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set_default_tv).performClick();
        Activity defaults = jobs.screens.follow(3000);
        assertTrue(defaults instanceof SetDefaultCardActivity);
        RecyclerView cards = defaults.findViewById(R.id.rv);
        // Waits up to 20 seconds until the first card reads as the default, once the screen has
        // loaded the band's state.
        WearableHost.pumpUntil(() -> ((DownLoadAppletData) ((SetDefaultCardAdapter) cards.getAdapter()).getData().get(0)).isDefaultCard(), 20_000);

        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        // Tapping row 1 moves the activation: the wait ends when the transit AID turns off, and
        // then the other AID must be on.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        WearableHost.pumpUntil(() -> !host.band.card.contactless.get(TRANSIT), 20_000);
        assertTrue(host.band.card.contactless.get("A000000632020105"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardInfoOfTheCardReadOverNfcShowsItAndRechargeLeadsToTheAmount() throws Exception {
        jobs.signIn("123456");
        jobs.backend.publish("cityCards", "{cityCode:'0535',regionName:'烟台',cardName:'烟台公交卡',cardBin:'7654'}");
        // A balance of 2580 with no ride shows as 25.80.
        se = new SecureElementStandIn("87654321").withTransitApplet(TRANSIT, 2580);
        // NFC is on with this secure element, so tapping the read screen reads it and routes on to
        // the info screen.
        Jobs.nfcOn(se);
        LorvitroAppSwithAppUtils.toNfcRead();
        Activity read = jobs.screens.follow(3000);
        Jobs.tap(read);
        Activity info = jobs.screens.follow(3000);
        assertTrue(String.valueOf(info), info instanceof CardInfoActivity);
        Screens.settle(500);
        assertEquals("25.80", text(info, R.id.tv_card_balance));
        assertEquals("7654321000000000001", text(info, R.id.tv_card_num));
        // The recharge control is enabled for a signed-in user.
        assertTrue(info.findViewById(R.id.tv_card_recharge).isEnabled());

        Jobs.click(info, R.id.tv_card_recharge);
        Activity amount = jobs.screens.follow(3000);
        assertTrue(amount instanceof RechargeActivity);
        assertEquals("7654321000000000001", text(amount, R.id.tv_product_Id));
    }

    @Test
    public void cardInfoForAUserNotSignedInLeadsToTheLoginPrompt() throws Exception {
        // No signIn here, so the info screen asks for login; confirming routes to LoginActivity.
        Jobs.nfcOn(se);
        LorvitroAppSwithAppUtils.toNfcRead();
        Jobs.tap(jobs.screens.follow(3000));
        assertTrue(jobs.screens.follow(3000) instanceof CardInfoActivity);
        assertEquals("充值功能需要登录后才可以使用", Jobs.dialogText());
        Jobs.confirm();
        assertTrue(jobs.screens.follow(3000) instanceof com.mellebex.lorvitro.mvp.view.activity.usermodel.LoginActivity);
    }

    @Test
    public void nfcReadScreenRunsTheGreyRecordsCommandsOnTheTappedCardAndReportsDone() throws Exception {
        se = new SecureElementStandIn("87654321").withTransitApplet(TRANSIT, 2580);
        Jobs.nfcOn(se);
        // A grey-record job with task index 2 and one command whose only accepted status word is
        // 9000; after the tap the screen runs it on the card and finishes with RESULT_OK.
        ApduData grey = new ApduData();
        grey.setTaskIndex(2);
        List<CAPDU> commands = new ArrayList<>();
        CAPDU balance = new CAPDU();
        balance.setIndex(1);
        balance.setCapdu("805C000204");
        balance.setSw(Collections.singletonList("9000"));
        commands.add(balance);
        grey.setCapduList(commands);
        Bundle extras = new Bundle();
        extras.putSerializable("data", grey);
        extras.putString("cardNo", "7654321000000000001");
        NfcReadActivity read = jobs.screens.start(NfcReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NfcReadActivity.class).putExtras(extras));
        Jobs.tap(read);
        Screens.settle(500);
        assertTrue(read.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(read).getResultCode());
    }

    /**
     * A one-entry Bundle for entries that need a single string, such as issuerID.
     */
    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
