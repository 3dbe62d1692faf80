package com.mellebex.lorvitro.start;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.utils.MD5Utils;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.user.SmsVerificationCode;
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
        UserLogin login = new UserLogin();
        login.setUserName(phone);
        login.setPassword(MD5Utils.encodeMd5(password));
        UserData user = api.login(login).blockingFirst().getData();
        user.setLoging(true);
        UserCacheData.putUserData(user);
        return user;
    }
}
