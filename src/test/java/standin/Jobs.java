package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.commonui.R;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.lorvitro.start.Screens;
import com.mellebex.lorvitro.utils.MD5Utils;
import com.mellebex.tsmservice.api.AccountServiceApi;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.account.TradingPassword;
import com.mellebex.tsmservice.entity.request.user.SmsVerificationCode;
import com.mellebex.tsmservice.entity.request.user.UserLogin;
import com.mellebex.tsmservice.entity.request.user.UserRegister;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import standin.backend.BackendStandIn;
import standin.se.SecureElementStandIn;
import standin.se.ShadowCardIsoDep;

/**
 * What the card, pay and reading screens' jobs share: a screen on top for the micro apps to start
 * from, the micro apps started by id as the program starts them, a signed-in user, the dialog on
 * top.
 */
public final class Jobs {
    /**
     * Static, so numbers are unique across Jobs instances within a run. The first signIn uses
     * "1390000" + 5000 = 13900005000, the next 13900005001.
     */
    private static int next = 5000;
    public final Screens screens = new Screens();
    public final BackendStandIn backend;
    /**
     * Set by signIn; null until then.
     */
    public String phone;

    public Jobs() throws Exception {
        backend = BackendStandIn.shared();
        // Drops any user a previous test cached, before the first screen starts.
        UserCacheData.removeUserData();
        // A plain Activity on top, so micro apps have a screen to start from.
        screens.start(Activity.class);
    }

    /** Starts the micro app appId with the entry and the parameters; the screen it opens. */
    public Activity open(String appId, String entry, Bundle bundle) {
        // The entry travels inside the caller's bundle under key_micro_entry, so the caller's
        // bundle is changed.
        bundle.putString("key_micro_entry", entry);
        LorvitroAppSwithAppUtils.toApp(LorvitroAppSwithAppUtils.SMALL_APP, bundle, appId);
        // Waits up to 3000 ms for the screen the micro app opens.
        return screens.follow(3000);
    }

    /** A user registered at the back end with a login and a pay password, signed in. */
    public UserData signIn(String payPassword) {
        phone = "1390000" + next++;
        UserServiceApi api = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        SmsVerificationCode sms = new SmsVerificationCode();
        sms.setPhone(phone);
        // The first SMS feeds register's verify code.
        api.sendSMS(sms).blockingFirst();
        UserRegister register = new UserRegister();
        register.setUserName(phone);
        register.setVerifyCode(backend.smsCodeOf(phone));
        // The login password is the MD5 of a fixed string, sent the same way at register and at
        // login.
        register.setPassword(MD5Utils.encodeMd5("login123"));
        api.register(register).blockingFirst();
        UserLogin login = new UserLogin();
        login.setUserName(phone);
        login.setPassword(MD5Utils.encodeMd5("login123"));
        UserData user = api.login(login).blockingFirst().getData();
        // Marked as logged in and cached before tradingPassword, so that call goes out signed with
        // this user's token.
        user.setLoging(true);
        UserCacheData.putUserData(user);
        // A second SMS, so the code read just below is the one this send produced, for the trading
        // password.
        api.sendSMS(sms).blockingFirst();
        TradingPassword trading = new TradingPassword();
        trading.setVerifyCode(backend.smsCodeOf(phone));
        // The pay password is sent as MD5, like the login password.
        trading.setTradingPassword(MD5Utils.encodeMd5(payPassword));
        RetrofitServiceManager.getInstance().create(AccountServiceApi.class).tradingPassword(trading).blockingFirst();
        return user;
    }

    /** NFC on the phone, switched on; the stand-in card is what a tap brings. */
    public static void nfcOn(SecureElementStandIn card) {
        Application app = RuntimeEnvironment.getApplication();
        // The NFC feature is declared first; the default adapter is then fetched and enabled.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        // Static on the shadow; leaving it null makes any transceive throw TagLostException.
        ShadowCardIsoDep.card = card;
    }

    /** Holds the card to the phone: the tag reaches the screen in front, as foreground dispatch does. */
    public static void tap(Activity screen) throws Exception {
        // The same single-technology ISO_DEP mock tag that ApduTransportJobsTest uses.
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0);
        // Reflection, because onNewIntent is protected in Activity. Invoking it on the screen
        // instance runs that screen's override.
        Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(screen, new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // 500 ms lets the screen's card reading and its UI updates run.
        Screens.settle(500);
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** All the text shown under a view. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // TextView subclasses count too; each text is followed by a newline.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Depth-first, with children visited in order, so the text comes out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Lets the work the click posted run before the test looks again.
        Screens.settle(300);
    }

    public static SweetAlertDialog dialog() {
        // Null if no dialog has been shown; a ClassCastException if the latest one is not a
        // SweetAlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String dialogText() {
        // The body text of the latest dialog, not its title.
        return ((TextView) dialog().findViewById(R.id.sweet_content_text)).getText().toString();
    }

    public static void confirm() {
        // Presses the latest dialog's confirm button, then settles for 300 ms.
        dialog().findViewById(R.id.sweet_confirm_button).performClick();
        Screens.settle(300);
    }
}
