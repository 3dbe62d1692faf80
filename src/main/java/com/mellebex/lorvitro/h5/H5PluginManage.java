/*
 * Builds one H5PluginConfig per H5 plugin. Each config names the bundle, the plugin class as a
 * fully qualified string, page scope and a '|'-separated list of events. Because the class is
 * named by a string, renaming or moving a plugin class requires changing it here too. Each event
 * list must match the actions that plugin's onPrepare adds; for example, H5ParameterPlugin
 * registers all five of its actions, and the config lists the same five.
 */
package com.mellebex.lorvitro.h5;

import com.alipay.mobile.nebula.config.H5PluginConfig;

public class H5PluginManage {
    public static H5PluginConfig getCommonParameterPluginConfig(){
        H5PluginConfig h5PluginConfig=new H5PluginConfig();
        // Each of the five configs uses this same bundle name.
        h5PluginConfig.bundleName="com-crb-lorvitro-launcher-chinat-union";
        h5PluginConfig.className="com.mellebex.lorvitro.h5.H5ParameterPlugin";
        h5PluginConfig.scope="page";
        // The events are separated by '|' in a single string, in the same order H5ParameterPlugin
        // adds them to its filter.
        h5PluginConfig.setEvents("SetNetHead|GetPublicState|locationData|reLogin|closeHomePage");
        return h5PluginConfig;

    }

    /**
     * Registers H5TradDetailsPlugin for three events, covering card recharge retry, card
     * application retry and withdrawal.
     */
    public static H5PluginConfig getSeManagePluginConfig(){
        H5PluginConfig h5PluginConfig=new H5PluginConfig();
        h5PluginConfig.bundleName="com-crb-lorvitro-launcher-chinat-union";
        h5PluginConfig.className="com.mellebex.lorvitro.h5.H5TradDetailsPlugin";
        h5PluginConfig.scope="page";
        h5PluginConfig.setEvents("cardRechargeTryAgain|applyCardAgainTryAgain|withdrawal");
        return h5PluginConfig;
    }

    public static H5PluginConfig getRsgReadNumPluginConfig(){
        H5PluginConfig h5PluginConfig=new H5PluginConfig();
        h5PluginConfig.bundleName="com-crb-lorvitro-launcher-chinat-union";
        h5PluginConfig.className="com.mellebex.lorvitro.h5.H5MsgPlugin";
        h5PluginConfig.scope="page";
        // The single event matches the action constant in H5MsgPlugin.
        h5PluginConfig.setEvents("refreshMesStatus");
        return h5PluginConfig;
    }
    public static H5PluginConfig getOpenQrAgreementPluginConfig(){
        H5PluginConfig h5PluginConfig=new H5PluginConfig();
        h5PluginConfig.bundleName="com-crb-lorvitro-launcher-chinat-union";
        h5PluginConfig.className="com.mellebex.lorvitro.h5.H5QrAgreementPlugin";
        h5PluginConfig.scope="page";
        // The single event matches the OpenQRCode constant in H5QrAgreementPlugin.
        h5PluginConfig.setEvents("OpenQRCode");
        return h5PluginConfig;
    }
    public static H5PluginConfig getNavigationPluginConfig(){
        H5PluginConfig h5PluginConfig=new H5PluginConfig();
        h5PluginConfig.bundleName="com-crb-lorvitro-launcher-chinat-union";
        h5PluginConfig.className="com.mellebex.lorvitro.h5.H5NavigationPlugin";
        h5PluginConfig.scope="page";
        // The event keeps the "Navgation" spelling used in H5NavigationPlugin, so both places
        // change together.
        h5PluginConfig.setEvents("ChooseMapNavgation");
        return h5PluginConfig;
    }


}
