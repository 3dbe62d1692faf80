/*
 * A mutable holder for one payment channel's display and card data, plus shared constants. The
 * constants are payment-method display names, six-digit payment-type codes and small
 * recharge-channel codes. The fields are independent: no setter or constructor derives one field
 * from another, and no field is checked. The seven-argument constructor and toString cover the
 * same subset of fields. The remaining fields are filled only through their setters.
 */
package com.mellebex.payservice.mvp.model.entity;

import com.mellebex.payservice.sppay.ChannelInfoProvider;

/**
 * 支付信道渠道信息
 */
public class PaymentChannel {
    private int resId;
    private String channelName;
    private int paymentType;
    private String orderId;
    private boolean checkedStatus;
    private String bank_logo;
    private String credit_card_bankname;
    private String creditCardNo;
    private String seType;

    /**
     * Kept apart from paymentType: setting paymentType to PAY_TYPE_UNIONPAY does not change this
     * flag, and the flag does not change paymentType, so callers must keep the two consistent
     * themselves.
     */
    private boolean isUnionpayPAY; // 是否为银联支付

    private String payName; // 支付方式名称
    private int payIcon; // 支付方式图标
    /**
     * Stored and returned unchanged, with no check on sign or bounds.
     */
    private long balance; // 余额
    /**
     * Independent of balance: a balance can be set while this stays false, and nothing here reads
     * either value to decide the other.
     */
    private boolean isShowBalance; // 是否显示账户余额标志

    /**
     * Neither constructor sets this, so it is null until setSpPayInfon is called.
     */
    private ChannelInfoProvider spPayInfon;

    public String getSeType() {
        return seType;
    }

    public void setSeType(String seType) {
        this.seType = seType;
    }

    public boolean isUnionpayPAY() {
        return isUnionpayPAY;
    }

    public void setUnionpayPAY(boolean unionpayPAY) {
        isUnionpayPAY = unionpayPAY;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getPayIcon() {
        return payIcon;
    }

    public void setPayIcon(int payIcon) {
        this.payIcon = payIcon;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public boolean isShowBalance() {
        return isShowBalance;
    }

    public void setShowBalance(boolean showBalance) {
        isShowBalance = showBalance;
    }

    /**
     * Leaves every field at its Java default: null strings, zero ints and balance, and false
     * flags.
     */
    public PaymentChannel() {
    }

    public ChannelInfoProvider getSpPayInfon() {
        return spPayInfon;
    }

    public void setSpPayInfon(ChannelInfoProvider spPayInfon) {
        this.spPayInfon = spPayInfon;
    }

    /**
     * 银联支付
     */
    public static final String PAYMENT_UNION_PAY = "银联支付";
    /**
     * 和包支付
     */
    public static final String PAYMENT_HEBAOPAY = "和包支付";
    /**
     * 交通联合支付
     */
    public static final String PAYMENT_LORVITRO = "交通联合支付";

    /**
     * 微信支付
     */
    public static final String PAYMENT_WXPAY = "微信支付";

    /**
     * 支付宝
     */
    public static final String PAYMENT_ALIPAY = "支付宝支付";

    /**
     * 账户支付类型
     */
    public static final int PAY_TYPE_ACCOUNT = 100100;

    /**
     * 招行CMB支付类型
     */
    public static final int PAY_TYPE_CMB = 100101;

    /**
     * 微信支付类型
     */
    public static final int PAY_TYPE_WEIXIN = 100102;

    /**
     * 支付宝支付类型
     */
    public static final int PAY_TYPE_ALIPAY = 100103;

    /**
     * 银联支付类型
     */
    public static final int PAY_TYPE_UNIONPAY = 100105;

    /**
     * 和包支付类型
     */
    public static final int PAY_TYPE_HEBAO = 100107;

    /**
     * Recharge-channel codes are a separate numbering from the PAY_TYPE codes and cannot be
     * swapped with them. For example, union pay is 0 here but 100105 as a payment type, and -1
     * marks that no recharge channel applies.
     */
    public static final int RECHARGE_CHANNEL_UNION_PAY = 0;

    /**
     * 微信
     */
    public static final int RECHARGE_CHANNEL_WECHAT = 2;

    /**
     * 银联快付
     */
    public static final int RECHARGE_CHANNEL_UNICON_FAST_PAY = 4;
    /**
     * 和包支付
     */
    public static final int RECHARGE_CHANNEL_HEBAO_PAY = 5;

    /**
     * 无充值渠道
     */
    public static final int RECHARGE_CHANNEL_NO = -1;


    /**
     * Sets only these seven fields; resId, seType, isUnionpayPAY, payName, payIcon, balance,
     * isShowBalance and spPayInfon stay at their defaults. Note the parameter order: creditCardNo
     * comes before credit_card_bankname, the reverse of the field declarations. Both are Strings,
     * so passing them swapped compiles without error.
     */
    public PaymentChannel(String channelName, int paymentType, String orderId, boolean checkedStatus, String bank_logo, String creditCardNo, String credit_card_bankname) {
        this.channelName = channelName;
        this.paymentType = paymentType;
        this.orderId = orderId;
        this.checkedStatus = checkedStatus;
        this.bank_logo = bank_logo;
        this.creditCardNo = creditCardNo;
        this.credit_card_bankname = credit_card_bankname;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isCheckedStatus() {
        return checkedStatus;
    }

    public void setCheckedStatus(boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public String getBank_logo() {
        return bank_logo;
    }

    public void setBank_logo(String bank_logo) {
        this.bank_logo = bank_logo;
    }

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    public String getCredit_card_bankname() {
        return credit_card_bankname;
    }

    public void setCredit_card_bankname(String credit_card_bankname) {
        this.credit_card_bankname = credit_card_bankname;
    }

    @Override
    public String toString() {
        // Prints only the seven constructor fields, so seType, the union pay flag, name, icon,
        // balance and the provider never show up in logs built from this. creditCardNo is printed
        // exactly as stored.
        return "PaymentChannel{" +
                "channelName='" + channelName + '\'' +
                ", paymentType=" + paymentType +
                ", orderId='" + orderId + '\'' +
                ", checkedStatus=" + checkedStatus +
                ", bank_logo='" + bank_logo + '\'' +
                ", creditCardNo='" + creditCardNo + '\'' +
                ", credit_card_bankname='" + credit_card_bankname + '\'' +
                '}';
    }

}
