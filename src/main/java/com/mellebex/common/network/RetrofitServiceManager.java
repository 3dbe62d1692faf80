/*
 * Builds, once per process, the Retrofit instance that every API interface is created from, with
 * RxJava2 call adapters, a custom Gson converter and ApiConfig.BASE_URL. Its OkHttp client stacks
 * two header interceptors: fixed device headers from addHeader and per-request user headers from
 * addActiveHeader. A network-level logger follows them, buffering each exchange and printing it
 * whole with the token masked. TLS uses SSLUtils' socket factory when the base URL is https, and
 * SafeHostnameVerifier checks hosts.
 */
package com.mellebex.common.network;

import android.os.Build;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.utils.PhoneStateUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit管理类
 *
 *
 */

public class RetrofitServiceManager {
    private Retrofit mRetrofit;
    private String TAG = "RetrofitServiceManager";

    //读超时
    private static final int DEFAULT_READ_TIME_OUT = 6;
    //连接时间
    private static final int DEFAULT_TIME_OUT = 12;

    private OkHttpClient.Builder builder;
    /**
     * Reads the cached user on every request, so logging in or out changes the token, phone and
     * userId headers without rebuilding the client.
     */
    private Interceptor addActiveHeader = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            UserData userCacheData = UserCacheData.getUserData();
            if (userCacheData != null) {
                LogUtils.d("=====userdata" + userCacheData.toString());
            } else {
                LogUtils.d("=====userdata is null");
            }

            Request.Builder builder;

            builder = chain.request().newBuilder();
            //header中加入网络连接情况的标志
            builder.addHeader("netType", NetworkUtils.getNetworkType().name());
            // Each header is added only when its value is non-null, because OkHttp rejects null
            // header values.
            if (null != userCacheData) {
                if (userCacheData.getToken() != null) {
                    builder.addHeader("token", userCacheData.getToken());
                }
                //手机号码
                if (userCacheData.getPhone() != null) {
                    builder.addHeader("phone", userCacheData.getPhone());
                }
                if (userCacheData.getUserId() != null) {
                    //用户id
                    builder.addHeader("userId", userCacheData.getUserId());
                }

            }

            return chain.proceed(builder.build());
        }
    };

    /**
     * Application interceptors run in the order added, so the fixed headers come before the user
     * headers. The logger is a network interceptor, so it sees the final request with every
     * header, including the token it masks.
     */
    private OkHttpClient getOkHttp() {

        /*
         * 创建OkHttpClient.Builder
         */
        builder = new OkHttpClient.Builder();

        /*
         * 设置各种超时时间
         */
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        // Writes and reads time out after 6 seconds, and connecting gets 12 seconds.
        builder.writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        /*
         * header的添加(非activie）
         */
        HttpCommonInterceptor httpCommonInterceptor = addHeader();

        builder.addInterceptor(httpCommonInterceptor);

        // BASE_URL can come from a system property, so the custom socket factory is installed only
        // when that URL uses https.
        if (ApiConfig.BASE_URL.startsWith("https")) {
            //设置https访问模式
            builder.sslSocketFactory(SSLUtils.getSocketFactory(LauncherApplicationAgent.getInstance().getApplicationContext()));
        }
        builder.addInterceptor(addActiveHeader);

        /*
         * 主机名验证方式
         */
        builder.hostnameVerifier(new SafeHostnameVerifier());
        /*
         * 添加抓包拦截器
         */
        HttpLoggingInterceptor httpLoggingInterceptor = addLog();
        builder.addNetworkInterceptor(httpLoggingInterceptor);

        return builder.build();

    }

    /**
     * 单例holder类
     */
    private static class SingletonHolder {
        private final static RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    /**
     * 私有方法，不允许其他类实例化
     */
    private RetrofitServiceManager() {
        // BASE_URL is read once here; changing the system property after the singleton exists has
        // no effect. Retrofit requires the base URL to end in "/", which the default path does.
        mRetrofit = new Retrofit.Builder()
                .client(getOkHttp())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MyGsonConverterFactory.create())//替换Gson
                .baseUrl(ApiConfig.BASE_URL)
                .build();
    }

    /**
     * 获取单例对象
     *
     * @return
     */
    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;

    }

    /**
     * 创建接口服务
     *
     * @param service <T>
     * @return
     */
    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * 添加通用请求头
     * header参数
     */
    private HttpCommonInterceptor addHeader() {
        // These values are computed once when the client is built, so, for example, screenInfo
        // keeps the first width and height, such as "1080*1920", for the life of the process.
        HttpCommonInterceptor.Builder builder = new HttpCommonInterceptor.Builder();
        //android端标识
        builder.addHeaderParams("platform", "android");
        //手机系统版本号
        builder.addHeaderParams("platformVersion", android.os.Build.VERSION.RELEASE);
        //手机品牌
        builder.addHeaderParams("deviceBrand", android.os.Build.BRAND);
        //手机型号
        builder.addHeaderParams("deviceModel", android.os.Build.MODEL);
        //手机IMEI
        builder.addHeaderParams("deviceId", PhoneStateUtils.getIMEI());
        //当前应用版本号
        builder.addHeaderParams("clientVersion", AppUtils.getAppVersionCode());
        //包名
        builder.addHeaderParams("clientId", AppUtils.getAppPackageName());
        //屏幕宽高
        builder.addHeaderParams("screenInfo", ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight());
        return builder.build();
    }

    /**
     * okhttp抓包拦截器
     *
     * @return HttpLoggingInterceptor
     */
    private HttpLoggingInterceptor addLog() {
        // Lines are buffered and printed together; the buffer is cleared when a line starts with
        // "--> POST" and printed when a line starts with "<-- END HTTP" or "--> END POST".
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    private StringBuilder mMessage = new StringBuilder();

                    @Override
                    public void log(String message) {
                        // 请求或者响应开始
                        if (message.startsWith("--> POST")) {
                            mMessage.setLength(0);
                        }
                        // 不打印token请求头的值
                        if (message.startsWith("token:")) {
                            message = "token: ***";
                        }
                        if ((message.startsWith("{") && message.endsWith("}"))
                                || (message.startsWith("[") && message.endsWith("]"))) {
                            // Single-line JSON objects or arrays have their unicode escapes
                            // decoded and are pretty-printed before buffering.
                            message = JsonUtil.formatJson(JsonUtil.decodeUnicode(message));
                        }
                        mMessage.append(message.concat("\n"));
                        // 请求或者响应结束，打印整条日志
                        if (message.startsWith("<-- END HTTP")  || message.startsWith("--> END POST")) {
                            LogUtils.d(TAG, mMessage.toString());
                        }
                    }
                });
        // BODY level logs request and response lines, headers and bodies, which is why the token
        // line is masked above.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }
}
