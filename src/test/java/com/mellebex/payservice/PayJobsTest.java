/*
 * Exercises the pay service's screens for a user signed in during setUp, mostly routed through
 * micro app 83424088 with an entry name and a product Bundle. Each test drives taps, typing and
 * six-digit password entry, lets the main looper settle, then checks toasts, dialog text,
 * finishing state or balances held by jobs.backend.desk. The helpers build a card-recharge
 * product, pick a channel from the latest popup or from the pay screen's own list, and type a
 * password key by key. Every payment channel tried ends unpaid, while refund and withdrawal change
 * the desk's balance.
 */
package com.mellebex.payservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.user.ALiLoginReq;
import com.mellebex.payservice.enums.ProductType;
import com.mellebex.payservice.js.MocamOpenPayJsInterface;
import com.mellebex.payservice.mvp.view.HeBaoPayWebViewActivity;
import com.mellebex.payservice.mvp.view.PayActivityCrb;
import com.mellebex.payservice.mvp.view.RefundActivity;
import com.mellebex.payservice.mvp.view.RepairRefundActivity;
import com.mellebex.payservice.mvp.view.WithdrawalPayActivity;
import com.mellebex.payservice.mvp.view.RechargeActivity;
import com.mellebex.payservice.sppay.VirtualKeyboardView;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Jobs;

/**
 * The pay service's screens, reached through the pay service's micro app as the program routes to
 * them, driven as a user would; every payment stays unpaid and the screens say so.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private Jobs jobs;

    @Before
    public void setUp() throws Exception {
        // A new Jobs for every test, signed in before any screen is opened.
        jobs = new Jobs();
        jobs.signIn("123456");
    }

    /**
     * A card-recharge product with card balance 2580 and device type 1; the web-page test takes
     * this product and changes its SE model and device type.
     */
    private static ProductModel cardRecharge() {
        ProductModel product = new ProductModel();
        product.setProductType(ProductType.CARD_RECHARGE.getType());
        product.setProductName(ProductType.CARD_RECHARGE.getName());
        product.setProductId("7654321000000000001");
        product.setCardBalance(2580);
        product.setDeviceType(1);
        product.setProductTitle("公交卡充值");
        return product;
    }

    /**
     * Puts the product under the key pay_commodity_info and routes to the named entry of micro app
     * 83424088; the returned Activity is whatever that entry started, which callers check with
     * instanceof.
     */
    private Activity open(String entry, ProductModel product) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pay_commodity_info", product);
        return jobs.open("83424088", entry, bundle);
    }

    /** The channel the user picks in the popup, by its position. */
    private static void pick(int position) {
        // The channel list lives in the application's most recent popup, so this must run right
        // after the pay button opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView channels = popup.getContentView().findViewById(R.id.channel_recycler_view);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind its view
        // holders; without it findViewHolderForAdapterPosition finds no holder to click.
        channels.measure(0, 0);
        channels.layout(0, 0, 1080, 1920);
        channels.findViewHolderForAdapterPosition(position).itemView.performClick();
        // 800 ms lets the order and the channel's answer run through before the caller reads the
        // toast.
        Screens.settle(800);
    }

    @Test
    public void rechargeOrdersTheChosenAmountAndUnionPaysAnswerIsUnpaid() {
        // The select_amount entry opens the amount screen; the 100 tile and the pay button lead to
        // the channel popup, and position 3 is the channel that answers unpaid.
        Activity recharge = open("select_amount", cardRecharge());
        assertTrue(recharge instanceof RechargeActivity);
        Jobs.click(recharge, R.id.render_amount_100);
        Jobs.click(recharge, R.id.button_pay);
        pick(3);
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the amount screen open.
        assertFalse(recharge.isFinishing());
    }

    /** Taps the six digits of the pay password on the password keyboard. */
    private static void typePassword(PopupWindow dialog, String password) {
        // The keyboard is found inside the popup's content view, and its grid takes item clicks by
        // position rather than by a real view.
        GridView keys = ((VirtualKeyboardView) dialog.getContentView().findViewById(R.id.vv_pwd_keyboard)).getGridView();
        for (char digit : password.toCharArray()) {
            // Keys 1 to 9 sit at positions 0 to 8 and key 0 at position 10: '1' gives 0, '6' gives
            // 5, '0' gives 10.
            int position = digit == '0' ? 10 : digit - '1';
            // No child view is passed; the item id is simply the position.
            keys.performItemClick(null, position, position);
        }
        // The password is checked only after the last digit, so the wait follows the whole loop.
        Screens.settle(800);
    }

    @Test
    public void payOfTheOpeningShowsEachChannelsUnpaidAnswer() {
        // An opening-card product of amount 1000 for SE model 10 and device type 5; the pay entry
        // opens PayActivityCrb directly, with no amount screen first.
        ProductModel opening = new ProductModel();
        opening.setProductType(ProductType.OPEN_CARD.getType());
        opening.setProductName(ProductType.OPEN_CARD.getName());
        opening.setProductAmount(1000);
        opening.setOpenCardAmount(1000);
        opening.setProductId("A000000632010106");
        opening.setDeviceType(5);
        opening.setSeModel("10");
        Activity pay = open("pay", opening);
        assertTrue(pay instanceof PayActivityCrb);

        // The default channel asks for the pay password; nothing was credited to the desk, so the
        // balance check fails with the insufficient-balance toast.
        Jobs.click(pay, R.id.bt_buy);
        typePassword(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), "123456");
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());

        // Channel 3 and then channel 1 from the screen's own list are each bought again; channel 1
        // needs the longer 3000 ms wait before its failure toast appears.
        selectChannel(pay, 3);
        Jobs.click(pay, R.id.bt_buy);
        Screens.settle(500);
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());

        selectChannel(pay, 1);
        Jobs.click(pay, R.id.bt_buy);
        Screens.settle(3000);
        assertEquals("支付宝支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void weChatsAnswerReachesTheScreenThroughItsReceiverAndTheServerKeepsTheOrderUnpaid() {
        // The 50 tile and channel 2 start the app-based payment whose answer comes back as a
        // broadcast on the com.mellebex.lorvitro.wxapi.weixin action, limited to this package.
        Activity recharge = open("select_amount", cardRecharge());
        Jobs.click(recharge, R.id.render_amount_50);
        Jobs.click(recharge, R.id.button_pay);
        pick(2);
        Intent weChat = new Intent("com.mellebex.lorvitro.wxapi.weixin").setPackage(recharge.getPackageName());
        // A weichat value of 2 leaves the screen open. putExtra changes this same Intent, so the
        // second send carries 1 instead.
        recharge.sendBroadcast(weChat.putExtra("weichat", 2));
        Screens.settle(300);
        assertFalse(recharge.isFinishing());
        recharge.sendBroadcast(weChat.putExtra("weichat", 1));
        Screens.settle(800);
        // With value 1 the screen asks the server, which keeps the order unpaid, so the
        // still-paying toast appears and the screen stays open.
        assertEquals("还在支付中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void heBaoWithoutTheWalletAppPaysOnItsWebPageWhoseAnswerComesBackUnpaid() throws Exception {
        // With SE model 03 and device type 4, channel 1 opens a web page for payment.
        ProductModel sim = cardRecharge();
        sim.setSeModel("03");
        sim.setDeviceType(4);
        Activity recharge = open("select_amount", sim);
        Jobs.click(recharge, R.id.render_amount_20);
        Jobs.click(recharge, R.id.button_pay);
        pick(1);
        // The request intent is kept so the web screen's result can later be delivered to the
        // amount screen against it.
        Intent toWeb = shadowOf(recharge).peekNextStartedActivityForResult().intent;
        Activity web = jobs.screens.follow(3000);
        assertTrue(web instanceof HeBaoPayWebViewActivity);
        // The page's script bridge is fetched from the WebView's registered JavaScript interfaces
        // under the name MocamOpenPay and called as the page would call it.
        MocamOpenPayJsInterface page = (MocamOpenPayJsInterface) shadowOf((WebView) web.findViewById(R.id.wv_alipay))
                .getJavascriptInterface("MocamOpenPay");
        // A result of -1 closes the web screen. Robolectric does not pass results between
        // activities by itself, so the result code and intent are handed back with receiveResult.
        page.payResult(-1, "用户取消", "");
        Screens.settle(300);
        assertTrue(web.isFinishing());
        shadowOf(recharge).receiveResult(toWeb, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundSendsPartOfTheBalanceBackWithThePayPassword() {
        // A credit of 5000 shows as ¥50.00, so the desk counts in hundredths; refunding 20 then
        // leaves 5000 minus 2000, which is 3000.
        jobs.backend.desk.credit(jobs.phone, 5000);
        Activity refund = jobs.screens.start(RefundActivity.class);
        assertEquals("¥50.00", ((TextView) refund.findViewById(R.id.tv_now_account_balance)).getText().toString());
        Jobs.type(refund, R.id.et_money, "20");
        Jobs.click(refund, R.id.refund_confirm);
        typePassword(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), "123456");
        assertEquals(3000, jobs.backend.desk.balanceOf(jobs.phone));
        // After the refund the screen starts a details page whose url carries the order id, and
        // then it finishes.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(details), details.getStringExtra("url").contains("orderId="));
        assertTrue(refund.isFinishing());
    }

    @Test
    public void repairRefundRefusesABadVoucherLocallyAndSubmitsAnIssuedOne() {
        // Only this voucher is issued. The first try, with a space and too few characters, is
        // refused on the form; the second is submitted; the third, a repeat, is refused as already
        // applied.
        jobs.backend.desk.issueVoucher("RF20240001");
        // Routes as the program does, so follow picks up the screen it started.
        com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils.toRepairRefund();
        Activity repair = jobs.screens.follow(3000);
        assertTrue(repair instanceof RepairRefundActivity);
        Jobs.type(repair, R.id.et_refund_cert, "RF 2024");
        Jobs.click(repair, R.id.sbt_refund_submit);
        assertEquals("凭证号格式不正确，请核对后重新输入", Jobs.dialogText());
        Jobs.type(repair, R.id.et_refund_cert, "RF20240001");
        Jobs.click(repair, R.id.sbt_refund_submit);
        assertEquals("您的订单正在处理中，预计3个工作日到账", Jobs.dialogText());
        Jobs.click(repair, R.id.sbt_refund_submit);
        assertEquals("该凭证已申请退款", Jobs.dialogText());
    }

    @Test
    public void withdrawalNeedsAlipaysAuthorisationWhichCannotCompleteHere() {
        jobs.backend.desk.credit(jobs.phone, 5000);
        com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils.toWithdrawal();
        Activity withdrawal = jobs.screens.follow(3000);
        assertTrue(withdrawal instanceof WithdrawalPayActivity);
        Screens.settle(500);
        // With no authorised account the amount field stays disabled; the wallet tip reads 50.00
        // from the 5000 credit.
        assertEquals("未授权", ((TextView) withdrawal.findViewById(R.id.tv_ali_auth_account)).getText().toString());
        assertEquals("钱包金额：50.00，", ((TextView) withdrawal.findViewById(R.id.tv_amount_tip)).getText().toString());
        assertFalse(withdrawal.findViewById(R.id.et_amount).isEnabled());
        // Authorisation cannot complete here: after 3000 ms a failure toast shows and the field
        // stays disabled.
        Jobs.click(withdrawal, R.id.ll_ali_auth);
        Screens.settle(3000);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(withdrawal.findViewById(R.id.et_amount).isEnabled());
    }

    @Test
    public void withdrawalToTheAuthorisedAccountLowersTheBalanceAndOnePastItIsRefused() {
        jobs.backend.desk.credit(jobs.phone, 5000);
        // the user authorised an Alipay account for withdrawals earlier
        ALiLoginReq authorisation = new ALiLoginReq();
        // Sends code auth-<phone> with login type 01 through the app's own Retrofit client and
        // blocks on the first reply, so the withdrawal screen opens showing the phone as the
        // authorised account.
        authorisation.setCode("auth-" + jobs.phone);
        authorisation.setLoginType("01");
        RetrofitServiceManager.getInstance().create(UserServiceApi.class).aliLogin(authorisation).blockingFirst();
        com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils.toWithdrawal();
        Activity withdrawal = jobs.screens.follow(3000);
        Screens.settle(500);
        assertEquals(jobs.phone, ((TextView) withdrawal.findViewById(R.id.tv_ali_auth_account)).getText().toString());
        // 60 exceeds the 50.00 balance, so the tip changes and submit is disabled.
        Jobs.type(withdrawal, R.id.et_amount, "60");
        assertEquals("输入金额超过账户余额", ((TextView) withdrawal.findViewById(R.id.tv_amount_tip)).getText().toString());
        assertFalse(withdrawal.findViewById(R.id.sb_btn_submit).isEnabled());

        // 20 is within the balance, which enables submit again.
        Jobs.type(withdrawal, R.id.et_amount, "20");
        Jobs.click(withdrawal, R.id.sb_btn_submit);
        typePassword(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), "123456");
        // 20.00 paid out and the rate's 0.60 fee
        assertEquals(2940, jobs.backend.desk.balanceOf(jobs.phone));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(withdrawal.isFinishing());
    }

    /**
     * Unlike pick, this reads the pay screen's own channel list rather than a popup; the 200 ms
     * wait lets the selection apply before the next buy.
     */
    private static void selectChannel(Activity pay, int position) {
        RecyclerView channels = pay.findViewById(R.id.channel_view);
        channels.measure(0, 0);
        channels.layout(0, 0, 1080, 1920);
        channels.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.settle(200);
    }
}
