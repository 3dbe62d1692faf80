/*
 * Robolectric tests for what reaches the app from other apps. A pay response is packed into a
 * bundle and sent through the WeChat SDK's own channel to WXPayEntryActivity, then followed as a
 * started screen; the toast and the last broadcast show the result. Push broadcasts carry the
 * app's package as their category and the push extras, and the test checks the dialog, the cleared
 * user cache and the screens started next. setUp removes any cached user, so each test starts
 * signed out.
 */
package com.mellebex.lorvitro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.commonui.R;
import com.mellebex.lorvitro.mvp.view.activity.MainActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.LoginActivity;
import com.mellebex.lorvitro.start.Accounts;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.lorvitro.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendStandIn;

/**
 * What other apps hand the program: the WeChat app's pay result, through the WeChat SDK's entry
 * activity, and the push service's broadcasts, through the push receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackJobsTest {
    private static int next = 1000;
    private final Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.shared();
        UserCacheData.removeUserData();
    }

    /** The WeChat app answers a pay request the way its SDK sends a response to the app's entry. */
    private Activity wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send reports whether the message was dispatched. follow then brings up the screen it
        // started, waiting up to 2 s.
        assertTrue(MMessageActV2.send(app, args));
        return screens.follow(2000);
    }

    private int lastPayBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked, and this throws if none was sent. The extra reads
        // as 0 when absent, a value none of the outcomes asserted here produces.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.mellebex.lorvitro.wxapi.weixin", last.getAction());
        return last.getIntExtra("weichat", 0);
    }

    @Test
    public void wechatPayResultIsToldAndTheEntryCloses() {
        Activity entry = wechatAnswers(0);
        assertTrue(entry instanceof WXPayEntryActivity);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Success is broadcast as 1 and a cancel, error code -2, as 2.
        assertEquals(1, lastPayBroadcast());
        assertTrue(entry.isFinishing());

        Activity cancelled = wechatAnswers(-2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, lastPayBroadcast());
        assertTrue(cancelled.isFinishing());
    }

    private void push(String action, String message, String extra) {
        Intent intent = new Intent(action);
        // Addressed by category to this app's package, with the message and the extra under the
        // push SDK's keys.
        intent.addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        // Settling lets the receiver handle the broadcast before the caller asserts.
        Screens.settle(200);
    }

    @Test
    public void pushReceiverSignsOutACrowdedOutUserAndOpensANotifiedMessage() {
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "下线了", "{\"msgType\":\"01\"}");
        // With no cached user, the kick-out message brings up no dialog.
        assertNull("no user, no dialog", ShadowDialog.getLatestDialog());

        Accounts.signedIn(backend, "1350000" + next++, "abc12345");
        MainActivity main = screens.start(MainActivity.class);
        // With a user signed in, msgType 01 brings up a notice whose content is the pushed message
        // text.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "您的账号已在另外一台设备登录。", "{\"msgType\":\"01\"}");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        assertEquals("下线通知", ((TextView) notice.findViewById(R.id.sweet_title_text)).getText().toString());
        assertEquals("您的账号已在另外一台设备登录。", ((TextView) notice.findViewById(R.id.sweet_content_text)).getText().toString());
        notice.findViewById(R.id.sweet_confirm_button).performClick();
        Screens.settle(200);
        // Confirming the notice clears the cached user's id, finishes the main screen and starts
        // login.
        assertNull(UserCacheData.getUserData().getUserId());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "新消息", "{\"messageType\":\"2\",\"msgId\":\"M-17\"}");
        Activity message = screens.follow(2000);
        assertTrue(message instanceof H5Activity);
        // An opened notification with message type 2 opens a web screen whose URL ends with the
        // message route carrying both values.
        assertTrue(message.getIntent().getStringExtra("url").endsWith("#/message?msgType=2&messageId=M-17"));
    }
}
