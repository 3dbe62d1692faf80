package com.mellebex.lorvitro.start;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.utils.MD5Utils;
import com.mellebex.tsmservice.api.AccountServiceApi;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.account.TradingPassword;
import com.mellebex.tsmservice.entity.request.user.SmsVerificationCode;
import com.mellebex.tsmservice.entity.request.user.UploadRealNameInfo;
import com.mellebex.tsmservice.entity.request.user.UserLogin;
import com.mellebex.tsmservice.entity.request.user.UserRegister;

import standin.backend.BackendStandIn;

/**
 * A returning user, as the program keeps one after signing in.
 */
public final class Accounts {
    private Accounts() {
    }

    /** Registers the phone with a password at the back end and signs in, as a returning user. */
    public static UserData signedIn(BackendStandIn backend, String phone, String password) {
        UserServiceApi api = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        SmsVerificationCode sms = new SmsVerificationCode();
        sms.setPhone(phone);
        api.sendSMS(sms).blockingFirst();
        UserRegister register = new UserRegister();
        register.setUserName(phone);
        register.setVerifyCode(backend.smsCodeOf(phone));
        register.setPassword(MD5Utils.encodeMd5(password));
        api.register(register).blockingFirst();
        return signIn(api, phone, password);
    }

    /**
     * Logs in with the MD5 of the password, marks the returned user as logged in and caches it.
     * Other helpers and screens read the user from that cache.
     */
    private static UserData signIn(UserServiceApi api, String phone, String password) {
        UserLogin login = new UserLogin();
        login.setUserName(phone);
        login.setPassword(MD5Utils.encodeMd5(password));
        UserData user = api.login(login).blockingFirst().getData();
        user.setLoging(true);
        UserCacheData.putUserData(user);
        return user;
    }

    /**
     * A returning user who has given the real name and set a pay password (the pay password
     * "135790"), signed in again since.
     */
    public static UserData rider(BackendStandIn backend, String phone) {
        // Signs in first, so the real-name upload and the trading password request are made as
        // this user.
        signedIn(backend, phone, "abc12345");
        UploadRealNameInfo realName = new UploadRealNameInfo();
        realName.setRealName("李四");
        realName.setIdCardNum("310101199001011234");
        UserServiceApi api = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        api.uploadRealNameInfo(realName).blockingFirst();
        SmsVerificationCode sms = new SmsVerificationCode();
        sms.setPhone(phone);
        // Setting the trading password needs its own SMS code, so one is sent and read back again.
        api.sendSMS(sms).blockingFirst();
        TradingPassword trading = new TradingPassword();
        trading.setVerifyCode(backend.smsCodeOf(phone));
        trading.setTradingPassword(MD5Utils.encodeMd5("135790"));
        RetrofitServiceManager.getInstance().create(AccountServiceApi.class).tradingPassword(trading).blockingFirst();
        // Signs in once more, so the cached user is the one the back end returns after both
        // changes.
        return signIn(api, phone, "abc12345");
    }
}
