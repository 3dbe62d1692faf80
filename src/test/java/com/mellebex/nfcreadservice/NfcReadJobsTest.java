/*
 * Drives the NFC read screens against a SecureElementStandIn card that holds a transit applet with
 * a balance of 2580, tapped through ShadowCardIsoDep. Each test signs in through Jobs, builds the
 * card and turns NFC on with it. The routing helpers in LorvitroAppSwithAppUtils then start the
 * screens, which jobs.screens.follow picks up in order. Outcomes are checked through toasts,
 * dialog text and the card's balance.
 */
package com.mellebex.nfcreadservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.nfcreadservice.mvp.view.activity.NfcNoTransactionActivity;
import com.mellebex.nfcreadservice.mvp.view.activity.NfcReadCardActivity;
import com.mellebex.tsmservice.api.PayServiceApi;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.request.pay.RechargeOnLineOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Jobs;
import standin.se.SecureElementStandIn;
import standin.se.ShadowCardIsoDep;

/**
 * The NFC reading screens, reached through the NFC reading micro app as the program routes to
 * them, the stand-in card tapped through Robolectric's IsoDep.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class NfcReadJobsTest {
    /**
     * This applet id is used both to install the applet on the card and to read its balance.
     */
    private static final String TRANSIT = "A000000632010105";

    private Jobs jobs;
    private SecureElementStandIn card;

    @Before
    public void setUp() throws Exception {
        jobs = new Jobs();
        jobs.signIn("123456");
        // The card starts with a balance of 2580 in this applet, and each test checks the balance
        // against that.
        card = new SecureElementStandIn("01234567").withTransitApplet(TRANSIT, 2580);
        Jobs.nfcOn(card);
    }

    @Test
    public void nfcEntryLoadsTheCardOnlyForAPaidOrderSoAnUnpaidOneIsRefused() throws Exception {
        // A recharge order is created at the back end but never paid; its TN is then handed to the
        // NFC entry.
        ProductModel recharge = new ProductModel();
        recharge.setProductType(2);
        recharge.setProductId("1234567000000000001");
        recharge.setProductAmount(2000);
        RechargeOnLineOrder order = new RechargeOnLineOrder();
        order.setData(recharge);
        order.setFundsChannel(100105);
        String tn = RetrofitServiceManager.getInstance().create(PayServiceApi.class).rechargeOnLineOrder(order)
                .blockingFirst().getData().getOnLineTN();

        LorvitroAppSwithAppUtils.toNfcRecharge(tn, "1234567000000000001");
        Activity read = jobs.screens.follow(3000);
        assertTrue(read instanceof NfcReadCardActivity);
        Jobs.tap(read);
        // The unpaid order is refused on the tap and the balance stays at 2580.
        assertEquals("订单未支付，无法圈存", ShadowToast.getTextOfLatestToast());
        assertEquals(2580, card.balance(TRANSIT));
    }

    @Test
    public void incompleteTradeIsFoundOnTheFirstTapConfirmedAndChargedOnTheSecond() throws Exception {
        // An incomplete trade of 150 shows up in the dialog as 1.50.
        card.withIncompleteTrade(TRANSIT, 150);
        LorvitroAppSwithAppUtils.nfcIncomplete();
        assertTrue(jobs.screens.follow(3000) instanceof NfcReadCardActivity);
        Activity incomplete = jobs.screens.follow(3000);
        assertTrue(String.valueOf(incomplete), incomplete instanceof NfcNoTransactionActivity);
        assertEquals("请将卡片贴到手机后面，查询不完整交易", Jobs.dialogText());

        Jobs.tap(incomplete);
        Screens.settle(500);
        assertEquals("您有一笔1.50元的交易未完成，是否补扣", Jobs.dialogText());
        // The card is taken out of the shadow before confirming, so the charge cannot happen now;
        // the screen asks for a second tap and the balance is unchanged.
        ShadowCardIsoDep.card = null;
        Jobs.confirm();
        Screens.settle(500);
        assertEquals("请再次贴卡完成补扣", Jobs.dialogText());
        assertEquals(2580, card.balance(TRANSIT));

        // With the card back, the second tap charges it: 2580 - 150 = 2430.
        ShadowCardIsoDep.card = card;
        Jobs.tap(incomplete);
        Screens.settle(1500);
        assertEquals(2430, card.balance(TRANSIT));
        assertEquals("补扣成功", ShadowToast.getTextOfLatestToast());
        assertTrue(incomplete.isFinishing());
    }
}
