/*
 * Wraps the RidingCode and AccountCode SDK singletons in static calls that report back through
 * OnQrCodeListener. The signed operations all run in the same order: a synchronous builder returns
 * a sign body and param data, the code "00000" gates the next step, sign() signs the body with
 * PRIVATEKEY, and the param data, signature and PUBLICKEY go to an asynchronous SDK call. The
 * AccountCode queries skip signing and only relay callbacks. Most asynchronous callbacks are
 * re-posted to the main looper, but some reach the listener directly. Many methods take their
 * Context from LauncherApplicationAgent instead of a parameter.
 */
package com.mellebex.lorvitro.utils.goldqrcode;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.LogUtils;
import com.goldencode.lib.AccountCode;
import com.goldencode.lib.OnAccountCodeListener;
import com.goldencode.lib.OnRidingCodeListener;
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.goldencode.lib.model.info.ResultRidingCode;

/**
 * Holds only static methods and constants, so no instance is ever needed and no mutable state is
 * shared between calls. Each call looks up its SDK singleton again through getInstance.
 */
public class GoldQrCodeUtils {

    //新展开码结果码
    public static final String ACCOUNT_DOES_NOT_EXIST = "30001"; //用户不存在
    public static final String USER_ALREADY_EXISTS = "30102"; //用户已经存在
    /**
     * None of the result-code constants are compared inside this class. The methods test the SDK
     * result against a literal, and callers compare the resultCode they get from the listener
     * against these values.
     */
    public static final String USER_NO_LOGIN = "30103";
    public static final String USER_ALREADY_NO = "30104";
    public static final String USER_NOT_LOGGED = "00019"; //用户未登录
    public static final String USER_DOES_RALNAME = "00020"; //用户未实名
    public static final String CARD_NOT_SUPPORTED = "30015";

    //申成码配置结果码
    public static final String SUCCESS = "00000";
    /**
     * SUCCESS above holds the same "00000" that every method here tests as a literal. If the
     * success code ever changes, the literals have to change with it, because nothing ties them to
     * this constant.
     */
    public static final String ABNORMAL_NETWORK = "00002";
    public static final String NETWORK_UNAVAILABLE = "00001";
    public static final String OFFLINE_RAW_CODE_LARGEST = "00013";//静态码达到上限
    public static final String TOO_OFTEN = "00014";
    public static final String CUSTOMER_NOT_EXIST = "30202";

    //申程码密钥
    public static final String PRIVATEKEY = "YOUR_PRIVATE_KEY";
    /**
     * Goes with every signed request and into the two builders updateKeySignBodyData and
     * updateCardIssuerPlusSignBodyData. PRIVATEKEY is read only by sign().
     */
    public static final String PUBLICKEY = "E34C6B6CFAA15A90F4239A74B3988BA6E3DE64AA4EA96276E8D2E745DED7BFFF5989AA63640F81BBFDE9DF3BBB23040D90859FECF2B68ACA5358298086C84FB3";


    /**
     * 查询用户的卡列表
     *
     * @param context
     * @param userId
     */
    public static void getTcardList(Context context, String userId, OnQrCodeListener listener) {
        // Relays both callbacks unchanged without a main-thread hop, so the listener runs on
        // whatever thread the SDK calls back on. The second argument is always passed as an empty
        // string.
        AccountCode.getInstance(context).getTcardList(userId, "", new OnAccountCodeListener() {
            @Override
            public void onSuccess(String s, String s1, Object o) {
                listener.onSuccess(s, s1, o);
            }

            @Override
            public void onFail(String resultCode, String s1) {
                listener.onFail(resultCode, s1);
            }
        });
    }

    /**
     * 申请开通国安码账户
     *
     * @param context
     * @param userId
     * @param orgCode
     */
    public static void openTcard(Context context, String userId, String orgCode, OnQrCodeListener listener) {
        // Step one runs synchronously on the caller's thread and yields the result code, the body
        // to sign and the param data that step two sends.
        ResultDataInfo startbody = RidingCode.getInstance(context).getOpenTcardSignBodyData(userId, orgCode);
        // Any code other than "00000" stops here, so no network request is made and nothing is
        // signed.
        if (startbody.getResultCode().equals("00000")) {
            // The signature has to be computed before the request, since openTcard needs it as an
            // argument. sign() uses the launcher agent's application context, not the context
            // passed in here.
            String sign = sign(startbody.getSignBodyData());
            // The success and failure callbacks are forwarded as they are, without posting to the
            // main looper, which is unlike most other methods in this class.
            RidingCode.getInstance(context).openTcard(startbody.getSignParamData(), sign, PUBLICKEY, new OnRidingCodeListener() {
                @Override
                public void onSuccess(String s, String s1, Object o) {
                    listener.onSuccess(s, s1, o);
                }

                @Override
                public void onFail(String resultCode, String s1) {
                    listener.onFail(resultCode, s1);
                }
            });
        } else {
            // This failure is delivered synchronously, before openTcard returns, so the caller's
            // listener can fire while the caller is still inside this call.
            listener.onFail(startbody.getResultCode(), startbody.getResultMsg());
        }
    }

    /**
     * 签发国安码
     *
     * @param context
     * @param userId
     * @param userType
     * @param userInfo
     */
    public static void registerV2GoldenCodeSignBodyData(Context context, String userId, String userType, String userInfo, OnQrCodeListener listener) {
        // Uses the same build, check, sign and send sequence as openTcard, with userType and
        // userInfo going into the sign body.
        ResultDataInfo resultSignBody = RidingCode.getInstance(context).registerV2GoldenCodeSignBodyData(userId, userType, userInfo);
        if (resultSignBody.getResultCode().equals("00000")) {
            String sign = GoldQrCodeUtils.sign(resultSignBody.getSignBodyData());
            // Writes the signature, the param data and PUBLICKEY to the debug log.
            LogUtils.d("sign:" + sign);
            LogUtils.d("registerV2GoldenCodeSignBodyData请求参数：" + "SignParamData:" + resultSignBody.getSignParamData() + "\n" +
                    "signBodyData:" + sign + "\n" + "sdkPlatformPuk:" + PUBLICKEY);
            // The SDK delivers this result on a thread this class does not control, which is why
            // both callbacks below hop to the main looper.
            RidingCode.getInstance(context).registerV2GoldenCode(resultSignBody.getSignParamData(), sign, PUBLICKEY, new OnRidingCodeListener() {
                @Override
                public void onSuccess(final String resultCode, final String resultMsg, final Object o) {
                    // A new Handler on the main looper is created for each callback. Posting means
                    // the listener runs on the main thread one message later, never inside the SDK
                    // callback itself.
                    Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(resultCode, resultMsg, o);
                        }
                    });
                }

                @Override
                public void onFail(final String s, final String s1) {
                    Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(s, s1);
                        }
                    });
                }
            });
        } else {
            // A builder failure skips the main-thread post and reaches the listener on the
            // caller's thread. The delivery thread therefore depends on which step failed.
            listener.onFail(resultSignBody.getResultCode(), resultSignBody.getResultMsg());
        }
    }

    /**
     * 申程码实名认证
     *
     * @param context
     * @param userId
     * @param custName
     * @param idNumber
     * @param bankCardNo
     * @param custPhone
     */
    public static void realNameSignBodyData(Context context, String userId, String custName, String idNumber, String bankCardNo, String custPhone, OnQrCodeListener listener) {
        // The name, ID number, bank card number and phone go only into the locally built sign
        // body. The request sends just the resulting param data and signature.
        ResultDataInfo resultNameDataInfo = RidingCode.getInstance(context).realNameSignBodyData(
                userId,//登陆获得
                custName,
                idNumber,
                bankCardNo,
                custPhone);
        //判断结果码
        if (resultNameDataInfo.getResultCode().equals("00000")) {
            //实名合约签名
            String sign = GoldQrCodeUtils.sign(resultNameDataInfo.getSignBodyData());
            // Sends the real-name data together with the signature over the sign body and
            // PUBLICKEY. Both outcomes are posted to the main thread.
            RidingCode.getInstance(context).realNameData(
                    resultNameDataInfo.getSignParamData(),
                    sign,
                    PUBLICKEY,
                    new OnRidingCodeListener() {
                        @Override
                        public void onSuccess(final String resultCode, final String resultMsg, final Object o) {
                            // The result values are declared final so the anonymous Runnable can
                            // capture them for the deferred call.
                            Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                            mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(resultCode, resultMsg, o);
                                }
                            });
                        }

                        @Override
                        public void onFail(final String resultCode, final String resultMsg) {
                            Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                            mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFail(resultCode, resultMsg);
                                }
                            });
                        }
                    });
        }else{
            // Same synchronous failure path as the other signed calls, so the listener runs on the
            // caller's thread.
            listener.onFail(resultNameDataInfo.getResultCode(), resultNameDataInfo.getResultMsg());
        }
    }

    /**
     * 终端获取在线金昆吾码
     *
     * @param userId
     * @param orgCode
     * @param listener
     */
    public static void getOnlineCodeSingle(String userId, String orgCode, OnQrCodeListener listener) {
        // There is no Context parameter here; the application context comes from
        // LauncherApplicationAgent, which has to have one before this is called.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Builds the sign body for an online code from userId and orgCode. The online code itself
        // arrives later as the data object of onSuccess.
        ResultDataInfo getCodeMsg1 = RidingCode.getInstance(context).getOnlineCodeSingleBodyData(userId, orgCode);
        if (getCodeMsg1.getResultCode().equals("00000")) {
            // The signature covers getSignBodyData(), while the request sends getSignParamData().
            // The two fields are not interchangeable.
            String sign = GoldQrCodeUtils.sign(getCodeMsg1.getSignBodyData());
            RidingCode.getInstance(context).getOnlineCodeSingle(getCodeMsg1.getSignParamData(), sign, PUBLICKEY, new OnRidingCodeListener() {
                @Override
                public void onSuccess(final String s, final String s1, final Object o) {
                    // Re-posting keeps the listener on the main thread, whichever thread the SDK
                    // used for the callback.
                    Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(s, s1, o);
                        }
                    });
                }

                @Override
                public void onFail(final String resultCode, final String s1) {
                    Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(resultCode, s1);
                        }
                    });
                }
            });
        }else{
            // When the builder returns a non-success code, the listener gets that code and message
            // at once, on the caller's thread.
            listener.onFail(getCodeMsg1.getResultCode(), getCodeMsg1.getResultMsg());
        }
    }

    /**
     * 获取静态金昆吾码展开码
     *
     * @param userId
     * @param orgCode
     */
    public static void riseRidingCode(String userId, String orgCode, OnQrCodeListener listener) {
        // Produces the code locally with no signing and no callback from the SDK, so the whole
        // method is synchronous and the listener fires before it returns.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        ResultRidingCode ridingCode1 = RidingCode.getInstance(context).riseRidingCode(userId, orgCode);
        if (ridingCode1.getResultCode().equals("00000")) {//展开码成功
            // The data object is the riding code from ResultRidingCode, and the result code is
            // passed through as "00000".
            listener.onSuccess(ridingCode1.getResultCode(), ridingCode1.getResultMsg(), ridingCode1.getRidingCode());
        } else {
            listener.onFail(ridingCode1.getResultCode(), ridingCode1.getResultMsg());
        }
    }

    /**
     * 获取静态金昆吾码展开码,带有额外字段
     *
     * @param userId      用户id
     * @param orgCode     组织编码
     * @param customField 自定义字段
     */
    public static void riseRidingCodeEX(String userId, String orgCode, String customField, OnQrCodeListener listener) {
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Same as riseRidingCode except that customField goes to riseRidingCodeEX. The listener is
        // likewise called synchronously on the caller's thread.
        ResultRidingCode ridingCode1 = RidingCode.getInstance(context).riseRidingCodeEX(userId, orgCode, customField);
        if (ridingCode1.getResultCode().equals("00000")) {//展开码成功
            listener.onSuccess(ridingCode1.getResultCode(), ridingCode1.getResultMsg(), ridingCode1.getRidingCode());
        } else {
            listener.onFail(ridingCode1.getResultCode(), ridingCode1.getResultMsg());
        }
    }

    /**
     * 签名
     *
     * @param signbodyHex
     * @return
     */
    public static String sign(String signbodyHex) {
        // Signs with the application context from LauncherApplicationAgent, even when the calling
        // method was handed its own Context.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Hands the hex sign body and PRIVATEKEY to the SDK and returns its signature string
        // unchanged. This is the only place PRIVATEKEY is read.
        String sign = RidingCode.getInstance(context).sign(signbodyHex, PRIVATEKEY);
        return sign;

    }

    /**
     * 申程码升级接口
     *
     * @param userId
     * @param orgCode
     */
    public static void updateKeyData(final String userId, final String orgCode, final OnQrCodeListener listener) {
        // Starts a two-stage chain: the key update has to succeed before updateCardIssuerData runs
        // for the same userId and orgCode.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Unlike most builders, this one receives PUBLICKEY as an input as well as a request
        // argument.
        ResultDataInfo update = RidingCode.getInstance(context).updateKeySignBodyData(userId, orgCode, PUBLICKEY);
        if (update.getResultCode().equals("00000")) {
            //签名
            String sign = GoldQrCodeUtils.sign(update.getSignBodyData());
            //访问服务提供申城码升级接口
            RidingCode.getInstance(context).updateKeyData(update.getSignParamData(), sign, PUBLICKEY, new OnRidingCodeListener() {
                @Override
                public void onSuccess(String resultCode, String resultMsg, Object o) {
                    // The key-update result is only logged; the listener hears about the chain
                    // through updateCardIssuerData.
                    LogUtils.d("updateKeySignBodyData:" + resultCode + "\nresultMsg:" + resultMsg);
                    // Runs on the SDK's callback thread, and updateCardIssuerData does not post to
                    // the main looper either, so its listener calls happen off the main thread
                    // here.
                    updateCardIssuerData(userId, orgCode, listener);//金昆吾码升级
                }

                @Override
                public void onFail(String resultCode, String resultMsg) {
                    LogUtils.d("updateKeySignBodyData:" + resultCode + "\nresultMsg:" + resultMsg);
                }
            });
        }
    }

    /**
     * 金昆吾码升级
     *
     * @param userId
     * @param orgCode
     */
    public static void updateCardIssuerData(final String userId, final String orgCode, final OnQrCodeListener listener) {
        // Can be called directly or as the second stage of updateKeyData.
        LogUtils.d("updateCardIssuerData:" + "userId=" + userId + "\norgCode=" + orgCode);
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // The seven trailing optional arguments are all passed as empty strings.
        final ResultDataInfo update1 = RidingCode.getInstance(context).updateCardIssuerSignBodyData
                (userId, orgCode, "", "", "", "", "", "", "");
        if (update1.getResultCode().equals("00000")) {
            String sign = GoldQrCodeUtils.sign(update1.getSignBodyData());
            RidingCode.getInstance(context).updateCardIssuerData(update1.getSignParamData(), sign, PUBLICKEY, new OnRidingCodeListener() {
                @Override
                public void onSuccess(String resultCode, String resultMsg, Object o) {
                    LogUtils.d("updateCardIssuerData:" + resultCode + "\nresultMsg:" + resultMsg);
                    // Success reports update1's code, the builder's "00000", as both the code and
                    // the message, with an empty string as data. The server's own resultCode and
                    // resultMsg go only to the log.
                    listener.onSuccess(update1.getResultCode(),update1.getResultCode(),"");
                }

                @Override
                public void onFail(String resultCode, String resultMsg) {
                    LogUtils.d("updateCardIssuerData:" + resultCode + "\nresultMsg:" + resultMsg);
                    // Failure forwards the server's code and message directly on the callback
                    // thread.
                    listener.onFail(resultCode, resultMsg);
                }
            });
        }
    }

    /**
     * 申城码静态升级接口
     *
     * @param userId
     * @param orgCode
     */
    public static void updateCardIssuerPlusSignBodyData(final String userId, final String orgCode,final OnQrCodeListener listener) {
        // Runs only the synchronous builder step. Its result alone picks which listener method
        // fires.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Takes PUBLICKEY plus seven trailing arguments, all given as empty strings.
        final ResultDataInfo resultDataInfo = RidingCode.getInstance(context).updateCardIssuerPlusSignBodyData(
                userId,
                orgCode,
                PUBLICKEY,
                "", "", "", "", "", "", "");
        LogUtils.d("updateCardIssuerPlusSignBodyData:" + resultDataInfo.getResultCode() + "\nresultMsg:" + resultDataInfo.getResultMsg());
        // Both branches post to the main looper, so the listener runs after this method returns
        // even though no asynchronous SDK call is made.
        if (resultDataInfo.getResultCode().equals("00000")) {
            Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    // The result code is passed as both resultCode and resultMsg, and data is an
                    // empty string.
                    listener.onSuccess(resultDataInfo.getResultCode(),resultDataInfo.getResultCode(),"");
                }
            });
        }else {
            Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    // The failure path also passes the code in both positions, so callers must not
                    // rely on resultMsg for a readable message here.
                    listener.onFail(resultDataInfo.getResultCode(),resultDataInfo.getResultCode());
                }
            });
        }
    }

    /**
     * 查询交易列表
     *
     * @param userId
     * @param orgCode
     * @param pageNo
     * @param pageSize
     * @param startDate
     * @param endDate
     */
    public static void getTransactionList(String userId, String orgCode,
                                          String pageNo, String pageSize
            , String startDate, String endDate, final OnQrCodeListener listener) {
        // Paging and date values are passed through as strings without checks.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // The fifth argument, between pageSize and startDate, is always an empty string.
        AccountCode.getInstance(context).getTransactionList(userId,
                orgCode, pageNo, pageSize, "",
                startDate, endDate, new OnAccountCodeListener() {
                    @Override
                    public void onSuccess(final String resultCode, final String resultMsg, final Object data) {
                        Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // The data object is whatever the SDK returns for the transaction
                                // list, passed through without conversion.
                                listener.onSuccess(resultCode, resultMsg, data);
                            }
                        });
                    }

                    @Override
                    public void onFail(final String resultCode, final String resultMsg) {
                        Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(resultCode, resultMsg);
                            }
                        });
                    }
                });
    }

    /**
     * 查询交易详情
     *
     * @param userId
     * @param tranSno
     * @param listener
     */
    public static void getTransactionDetail(final String userId, final String tranSno, final OnQrCodeListener listener) {
        // Looks up one transaction by tranSno with no orgCode. Both outcomes are posted to the
        // main thread.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        AccountCode.getInstance(context).getTransactionDetail(userId, tranSno, new OnAccountCodeListener() {
            @Override
            public void onSuccess(final String resultCode, final String resultMsg, final Object data) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(resultCode, resultMsg, data);
                    }
                });
            }

            @Override
            public void onFail(final String resultCode, final String resultMsg) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(resultCode, resultMsg);
                    }
                });
            }
        });
    }

    /**
     * 金昆吾码查询账户信息
     *
     * @param userId
     * @param orgCode
     */
    public static void getAccountInfo(String userId, String orgCode, final OnQrCodeListener listener) {
        // Relays the account query for userId and orgCode, posting both outcomes to the main
        // looper.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        AccountCode.getInstance(context).getAccountInfo(userId, orgCode, new OnAccountCodeListener() {
            @Override
            public void onSuccess(final String resultCode, final String resultMsg, final Object data) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(resultCode, resultMsg, data);
                    }
                });
            }

            @Override
            public void onFail(final String resultCode, final String resultMsg) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(resultCode, resultMsg);
                    }
                });
            }
        });
    }

    /**
     * 查询账户绑定的渠道信息
     *
     * @param userId
     * @param orgCode
     * @param listener
     */
    public static void getChannelInfo(String userId, String orgCode, final OnQrCodeListener listener) {
        // Same relay pattern as getAccountInfo, for the channel query.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        AccountCode.getInstance(context).getChannelInfo(userId, orgCode, new OnAccountCodeListener() {
            @Override
            public void onSuccess(final String resultCode, final String resultMsg, final Object data) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(resultCode, resultMsg, data);
                    }
                });
            }

            @Override
            public void onFail(final String resultCode, final String resultMsg) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(resultCode, resultMsg);
                    }
                });
            }
        });
    }

    /**
     * 设置支付方式
     *
     * @param userId
     * @param orgCode
     * @param paymentMode
     */
    public static void setPaymentMode(String userId, String orgCode, String paymentMode, final OnQrCodeListener listener) {
        // paymentMode is forwarded as given, and the SDK's result decides success or failure.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        AccountCode.getInstance(context).setPaymentMode(userId, orgCode, paymentMode, new OnAccountCodeListener() {
            @Override
            public void onSuccess(final String resultCode, final String resultMsg, final Object data) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(resultCode, resultMsg, data);
                    }
                });
            }

            @Override
            public void onFail(final String resultCode, final String resultMsg) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(resultCode, resultMsg);
                    }
                });
            }
        });
    }

    /**
     * 开通微信扣款 H5 页面
     *
     * @param userId
     * @param orgCode
     * @param listener
     */
    public static void openWithholdWeiXinH5(String userId, String orgCode, final OnQrCodeListener listener) {
        // Relays the SDK's openWithholdWeiXinH5 result. The data object is passed to onSuccess
        // unchanged.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        AccountCode.getInstance(context).openWithholdWeiXinH5(userId, orgCode, new OnAccountCodeListener() {
            @Override
            public void onSuccess(final String resultCode, final String resultMsg, final Object data) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(resultCode, resultMsg, data);
                    }
                });
            }

            @Override
            public void onFail(final String resultCode, final String resultMsg) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(resultCode, resultMsg);
                    }
                });
            }
        });
    }

    /**
     * 关闭微信扣款免密支付
     *
     * @param listener
     */
    public static void closeWithholdWeiXin(String userId, String orgCode, final OnQrCodeListener listener) {
        // Relays closeWithholdWeiXin for userId and orgCode, posting both outcomes to the main
        // thread.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        AccountCode.getInstance(context).closeWithholdWeiXin(userId, orgCode, new OnAccountCodeListener() {
            @Override
            public void onSuccess(final String resultCode, final String resultMsg, final Object data) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(resultCode, resultMsg, data);
                    }
                });
            }

            @Override
            public void onFail(final String resultCode, final String resultMsg) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(resultCode, resultMsg);
                    }
                });
            }
        });
    }

    /**
     * 开通支付宝扣款
     *
     * @param userId
     * @param orgCode
     * @param listener
     */
    public static void openWithhold(String userId, String orgCode, final OnQrCodeListener listener) {
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // The third argument is a fixed string constant sent with every call; no caller can change
        // it.
        AccountCode.getInstance(context).openWithhold(userId, orgCode, "app://goods:8888/goodsDetail?goodsId=10011002"
                , new OnAccountCodeListener() {
                    @Override
                    public void onSuccess(final String resultCode, final String resultMsg, final Object data) {
                        Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(resultCode, resultMsg, data);
                            }
                        });
                    }

                    @Override
                    public void onFail(final String resultCode, final String resultMsg) {
                        Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(resultCode, resultMsg);
                            }
                        });
                    }
                });
    }

    /**
     * 关闭支付宝扣款
     *
     * @param userId
     * @param orgCode
     * @param listener
     */
    public static void closeWithholdAlipay(String userId, String orgCode, final OnQrCodeListener listener) {
        // Relays closeWithholdAlipay, with the same main-thread posting as the other AccountCode
        // wrappers.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        AccountCode.getInstance(context).closeWithholdAlipay(userId, orgCode, new OnAccountCodeListener() {
            @Override
            public void onSuccess(final String resultCode, final String resultMsg, final Object data) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(resultCode, resultMsg, data);
                    }
                });
            }

            @Override
            public void onFail(final String resultCode, final String resultMsg) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(resultCode, resultMsg);
                    }
                });
            }
        });
    }

    /**
     * 再次支付
     *
     * @param userId
     * @param transactionNo
     * @param listener
     */
    public static void againPayment(String userId, String transactionNo, final OnQrCodeListener listener) {
        // Takes a transaction number instead of orgCode and relays againPayment's result on the
        // main thread.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        AccountCode.getInstance(context).againPayment(userId, transactionNo, new OnAccountCodeListener() {
            @Override
            public void onSuccess(final String resultCode, final String resultMsg, final Object data) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(resultCode, resultMsg, data);
                    }
                });
            }

            @Override
            public void onFail(final String resultCode, final String resultMsg) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(resultCode, resultMsg);
                    }
                });
            }
        });
    }

    /**
     * 微信再次支付
     *
     * @param userId
     * @param transactionNo
     * @param listener
     */
    public static void againPaymentWeiXinH5(String userId, String transactionNo, final OnQrCodeListener listener) {
        // Same as againPayment but calls againPaymentWeiXinH5. The SDK's data object goes to
        // onSuccess unchanged.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        AccountCode.getInstance(context).againPaymentWeiXinH5(userId, transactionNo, new OnAccountCodeListener() {
            @Override
            public void onSuccess(final String resultCode, final String resultMsg, final Object data) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(resultCode, resultMsg, data);
                    }
                });
            }

            @Override
            public void onFail(final String resultCode, final String resultMsg) {
                Handler mainThread = new Handler(Looper.getMainLooper());//包装了 handler 指向了运行主程序的消息队列即主线程
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(resultCode, resultMsg);
                    }
                });
            }
        });
    }

    /**
     * 清除SDK缓存
     */
    public static void setQrCodeClearCache(){
        // Takes no arguments and gives no result; it only calls RidingCode's cleanCache, with no
        // callback.
        Application context = LauncherApplicationAgent.getInstance().getApplicationContext();
        RidingCode.getInstance(context).cleanCache();
    }

    /**
     * The single callback shape used by every method here. Depending on the method and the path,
     * it may be invoked on the main thread, on an SDK callback thread, or synchronously on the
     * caller's thread.
     */
    public interface OnQrCodeListener {
        /**
         * data may be an SDK object, a riding code, or an empty string, depending on which method
         * produced it.
         */
        void onSuccess(String resultCode, String resultMsg, Object data);
        /**
         * resultCode may come from a local builder step or from the remote response, depending on
         * where the chain stopped.
         */
        void onFail(String resultCode, String resultMsg);
    }
}
