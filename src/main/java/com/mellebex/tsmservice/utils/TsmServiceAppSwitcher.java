/*
 * Opens the transaction, withdrawal and refund detail pages in the host's H5 container. Each
 * method puts the page address with an id query into a Bundle, adds a progress indicator and a
 * hidden option menu, and wraps the Bundle in an H5Bundle. It then finds H5Service through the
 * launcher's micro-application context and starts the page on the app that is currently on top.
 */
package com.mellebex.tsmservice.utils;

import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.tsmservice.h5.URL;

/**
 * 用于在宿主中打开应用的帮助类
 */
public class TsmServiceAppSwitcher extends LorvitroAppSwithAppUtils {

  /**
   * 打开交易流水详情页面
   *
   * @param tn 线上流水号
   */
  public static void toTradeDetails(String tn) {
    Bundle bundle = new Bundle();
    // The id is joined in as given. For tn "ABC" the address is TRANSACTION_DETAILS +
    // "?onLineTN=ABC&cardInfo=0".
    bundle.putString("url", URL.TRANSACTION_DETAILS + "?onLineTN=" + tn + "&cardInfo=0");
    bundle.putBoolean("showProgress", true);
    H5Bundle h5Bundle = new H5Bundle();
    // This is put into the Bundle after the H5Bundle is created but before setParams, so it is
    // still part of the parameters.
    bundle.putString("showOptionMenu", "NO");
    h5Bundle.setParams(bundle);
    // Looks up the service by interface name. The result is used directly, so H5Service must be
    // registered before this method is called.
    H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().
        getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
    // Starts the page on the micro app now in front, so it opens over whatever screen the user is
    // on.
    h5Service.startPage(LauncherApplicationAgent.getInstance().
        getMicroApplicationContext().findTopRunningApp(), h5Bundle);
  }

  /**
   * 打开提现流水详情页面
   */
  public static void toWithdrawalDetails(String tn) {
    Bundle bundle = new Bundle();
    // Same as toTradeDetails, but the id is sent as orderId instead of onLineTN.
    bundle.putString("url", URL.WITHDRAWAL_DETAILS + "?orderId=" + tn + "&cardInfo=0");
    bundle.putBoolean("showProgress", true);
    H5Bundle h5Bundle = new H5Bundle();
    bundle.putString("showOptionMenu", "NO");
    h5Bundle.setParams(bundle);
    H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().
        getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
    h5Service.startPage(LauncherApplicationAgent.getInstance().
        getMicroApplicationContext().findTopRunningApp(), h5Bundle);
  }

  /**
   * 打开退款流水详情页面
   */
  public static void toRefundDetails(String tn) {
    Bundle bundle = new Bundle();
    // Same as toWithdrawalDetails, but it opens the refund route, again passing the id as orderId.
    bundle.putString("url", URL.REFUND_DETAILS + "?orderId=" + tn + "&cardInfo=0");
    bundle.putBoolean("showProgress", true);
    H5Bundle h5Bundle = new H5Bundle();
    bundle.putString("showOptionMenu", "NO");
    h5Bundle.setParams(bundle);
    H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().
        getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
    h5Service.startPage(LauncherApplicationAgent.getInstance().
        getMicroApplicationContext().findTopRunningApp(), h5Bundle);
  }

}
