/*
 * Integer codes 0 to 5 naming why an SMS verification code is requested, from registering an
 * account to changing the phone number.
 */
package com.mellebex.lorvitro.constant;

public class SmsCodeBusinessType {
    public final static int REGISTER = 0;
    public final static int FORGOT_PASSWORD = 1;
    public final static int SET_APY_PWD = 2;
    public final static int LOGIN = 3;
    public final static int UPDATE_PASSWORD = 4;
    public final static int UPDATE_PHONE_NUMBER = 5;

}
