/*
 * Application-level agent for the framework launcher. In postInit it registers the app's H5 bridge
 * plugins and sets up push, hot patching, crash handling, utilities, screen adaptation, logging
 * and the default pull-to-refresh header. The static instance returned by getApplication is set
 * only during postInit.
 */
package com.mellebex.lorvitro.launcher;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.lorvitro.utils.CrashHandlerUtil;
import com.mpaas.hotpatch.adapter.api.MPHotpatch;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import me.jessyan.autosize.AutoSizeConfig;

public class MockLauncherApplicationAgent extends LauncherApplicationAgent {
    private static MockLauncherApplicationAgent applicationAgent;

    public MockLauncherApplicationAgent(Application aApplication, Object aContext) {
        super(aApplication, aContext);
        // The log context gets its privacy listener at construction, before preInit or postInit
        // run.
        LoggerFactory.getLogContext().setPrivacyListener(new MyPrivacyListener());
    }

    @Override
    public void preInit() {
        super.preInit();
    }

    public static synchronized MockLauncherApplicationAgent getApplication() {
        return applicationAgent;
    }

    @Override
    public void postInit() {
        super.postInit();

        //h5 plugin注册
        registerHPluginConfig();

        // applicationAgent is assigned only after the plugins are registered, so getApplication
        // returns null before postInit reaches this point.
        applicationAgent = this;

        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());

        MPHotpatch.init();

        CrashHandlerUtil.getInstance().init(getApplicationContext());

        //工具类初始化
        Utils.init(getApplicationContext());

        //AutoSize初始化
        AutoSizeConfig.getInstance().setLog(false).init(getApplicationContext()).setUseDeviceSize(false);

        // A cached user, if any, tags later log records with its user ID; with no cached user the
        // ID is left unset.
        UserData userData = UserCacheData.getUserData();
        if (userData != null)
            LoggerFactory.getLogContext().setUserId(userData.getUserId());

        if (!AppUtils.isApkInDebug(getApplicationContext()))//非debug模式
            LogUtils.getConfig().setLogSwitch(true);
        else {
            LogUtils.getConfig().setLogSwitch(true);
        }

        //设置Header刷新组件
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Every SmartRefreshLayout created later gets a ClassicsHeader, with colorPrimary
                // as the primary color and white as the accent.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
    }

    //注册H5 plugin
    private void registerHPluginConfig() {
        // Each call maps a plugin class name to the bundle name, here equal to
        // BuildConfig.BUNDLE_NAME, with page scope and the actions that class handles. The
        // H5TradDetailsPlugin list equals the three actions it adds in onPrepare.
        MPNebula.registerH5Plugin("com.mellebex.lorvitro.h5.H5ParameterPlugin", "com-crb-lorvitro-launcher-chinat-union", "page", new String[]{"SetNetHead", "GetPublicState", "locationData", "reLogin", "closeHomePage"});
        //交易详情/钱包页H5跳转相关
        MPNebula.registerH5Plugin("com.mellebex.lorvitro.h5.H5TradDetailsPlugin", "com-crb-lorvitro-launcher-chinat-union", "page", new String[]{"cardRechargeTryAgain", "applyCardAgainTryAgain", "withdrawal"});
        MPNebula.registerH5Plugin("com.mellebex.lorvitro.h5.H5MsgPlugin", "com-crb-lorvitro-launcher-chinat-union", "page", new String[]{"refreshMesStatus"});
        MPNebula.registerH5Plugin("com.mellebex.lorvitro.h5.H5QrAgreementPlugin", "com-crb-lorvitro-launcher-chinat-union", "page", new String[]{"OpenQRCode"});
        MPNebula.registerH5Plugin("com.mellebex.lorvitro.h5.H5NavigationPlugin", "com-crb-lorvitro-launcher-chinat-union", "page", new String[]{"ChooseMapNavgation"});
    }
}
