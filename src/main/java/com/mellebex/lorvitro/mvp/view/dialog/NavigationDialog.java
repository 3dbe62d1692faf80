/*
 * Detects once, when constructed, which of the Tencent, Baidu and Gaode map apps are installed. On
 * a route request it shows a ChooseMapDialog that is told which of those apps are present. The
 * user's pick is routed to the matching go* method, which builds that app's deep-link URI from the
 * names, string coordinates and travel type. It then fires a VIEW intent restricted to that app's
 * package. Travel type 1 means bus, 2 means driving, and any other value means walking. Baidu gets
 * its coordinates converted twice before use, and Gaode gets its destination converted once.
 */
package com.mellebex.lorvitro.mvp.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.lorvitro.utils.CoordinateUtils;
import com.mellebex.lorvitro.utils.MyAMapUtils;

import io.reactivex.annotations.NonNull;

/**
 * 唤起导航地图 工具类
 */
public class NavigationDialog {

    /**
     * The three install flags are set only by initInstallMapInfo from the constructor, so an app
     * installed or removed later is not seen until a new instance is made.
     */
    private boolean isInstallGaodeMap;
    private boolean isInstallBaiduMap;
    private boolean isInstallTencentMap;
    /**
     * Each go* method checks this for null and silently skips the launch when it is null.
     */
    private Context mContext;
    /**
     * Used only to show the chooser dialog in routeplanToNavi.
     */
    private FragmentManager fragmentManager;

    /**
     * 地图唤起
     */
    public NavigationDialog(Context context,FragmentManager fragmentManager) {
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        initInstallMapInfo();
    }

    /**
     * 初始化安装信息
     */
    private void initInstallMapInfo() {
        // Each flag is an installed-package check on that app's package name, the same name later
        // passed to Intent.setPackage.
        isInstallGaodeMap = AppUtils.isAppInstalled("com.autonavi.minimap");
        isInstallBaiduMap = AppUtils.isAppInstalled("com.baidu.BaiduMap");
        isInstallTencentMap = AppUtils.isAppInstalled("com.tencent.map");
    }

    /**
     * 唤起第三方地图导航
     *
     * @param startLatLng 起点坐标 可选
     * @param endLatLng   终点坐标 null时不会唤起导航
     * @param type        公交1 驾车2 其他步行
     */
    @SuppressLint("NewApi")
    public boolean routeplanToNavi(@NonNull final String startName,@NonNull final String endName,
                                   final LatLng startLatLng, final LatLng endLatLng, final int type) {
        // With none of the three apps installed, no dialog is shown and false is returned.
        if (isInstallBaiduMap || isInstallGaodeMap || isInstallTencentMap) {
            // A missing destination also returns false before any dialog is created.
            if (endLatLng == null) {
                return false;
            }

            final ChooseMapDialog chooseMapDialog = new ChooseMapDialog();
            final Bundle bundle = new Bundle();
            // The chooser reads these three flags from its arguments, so they must be set before
            // it is shown.
            bundle.putBoolean(ChooseMapDialog.IS_TENCENTMAP_INSTALLED, isInstallTencentMap);
            bundle.putBoolean(ChooseMapDialog.IS_BAIDUMAP_INSTALLED, isInstallBaiduMap);
            bundle.putBoolean(ChooseMapDialog.IS_GAODEMAP_INSTALLED, isInstallGaodeMap);
            chooseMapDialog.setArguments(bundle);

            String startLat = "";
            String startLng = "";
            // A start of exactly (0,0) counts as absent and leaves both strings empty; (0, 116.4)
            // is kept because only one part is zero.
            if (startLatLng!=null && (startLatLng.latitude !=0 || startLatLng.longitude !=0)){
                startLat = String.valueOf(startLatLng.latitude);
                startLng = String.valueOf(startLatLng.longitude);
            }

            final String endtLat = String.valueOf(endLatLng.latitude);
            final String endLng = String.valueOf(endLatLng.longitude);

            // Copies into final locals so the anonymous listener below can capture them.
            final String startLatFinal = startLat;
            final String startLngFinal = startLng;

            chooseMapDialog.setOnItemChooseListener(new ChooseMapDialog.OnItemChooseListener() {
                @Override
                public void onChooseTencent() {
                    // Empty start strings pass straight through, giving "fromcoord=," in the
                    // Tencent URI.
                    goTencentMap(startName, endName, startLatFinal, startLngFinal, endtLat, endLng, type);
                    chooseMapDialog.dismiss();
                }

                @Override
                public void onChooseBaidu() {
                    try {
                        // Arguments go longitude first, and goBaiduMap later reads index 0 as
                        // longitude and index 1 as latitude.
                        final double[] baiduEndLngLat = CoordinateUtils.INSTANCE.gcj02tobd09(Double.valueOf(endLng), Double.valueOf(endtLat));
                        // When this check passes, the start is converted as well; otherwise
                        // goBaiduMap gets null and leaves the origin out of the URI.
                        if (endtLat != "" && startLngFinal != "") {
                            final double[] baiduLngLat = CoordinateUtils.INSTANCE.gcj02tobd09(Double.valueOf(startLngFinal), Double.valueOf(startLatFinal));
                            goBaiduMap(startName, endName, baiduLngLat, baiduEndLngLat, type);
                        } else {
                            goBaiduMap(startName, endName, null,
                                    baiduEndLngLat, type);
                        }
                    } catch (NumberFormatException e) {
                        // A NumberFormatException from any of the parses is only printed, so no
                        // map opens, but the dialog is still dismissed below.
                        e.printStackTrace();
                    }
                    chooseMapDialog.dismiss();
                }

                @Override
                public void onChooseGaode() {
                    goGaodeMap(startName, endName, startLatFinal, startLngFinal, endtLat, endLng, type);
                    chooseMapDialog.dismiss();
                }
            });
            // True means only that the chooser was shown, not that any map was opened.
            chooseMapDialog.show(fragmentManager);
            return true;

        }

        return false;
    }


    /**
     * 跳转腾讯地图
     *
     * @param type 公交1 驾车2 其他步行
     */
    private void goTencentMap(String nameStart, String nameEnd, String targetLatitude, String targetLongitude,
                              String endLatitude, String endLongitude, int type) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("qqmap://map/routeplan?type=");
        switch (type) {
            case 1:
                stringBuilder.append("bus");
                break;
            case 2:
                stringBuilder.append("drive");
                break;
            default:
                stringBuilder.append("walk");
        }
        stringBuilder.append("&from=")
                .append(nameStart).append("&fromcoord=")
                .append(targetLatitude)
                .append(",")
                .append(targetLongitude)
                .append("&to=")
                .append(nameEnd)
                .append("&tocoord=")
                .append(endLatitude)
                .append(",")
                .append(endLongitude)
                .append("&coord_type=1"
                        + "&policy=0"
                        + "&refer=" + "示例出行");

        LogUtils.d("腾讯地图：" + stringBuilder.toString());
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(stringBuilder.toString()));
        // Restricting the intent to this package means startActivity throws
        // ActivityNotFoundException if the app has been removed since construction.
        intent.setPackage("com.tencent.map");
        if (mContext != null) {
            mContext.startActivity(intent);
        }

    }


    /**
     * 跳转百度地图
     *
     * @param baiduLngLat    百度起点坐标
     * @param baiduEndLngLat 百度终点坐标
     * @param type           公交1 驾车2 其他步行
     */
    private void goBaiduMap(String nameStart, String nameEnd, double[] baiduLngLat, double[] baiduEndLngLat, int type) {
        // The already-converted destination is converted once more here, while the start is used
        // as received; the result is read as [longitude, latitude].
        double[] doubles = MyAMapUtils.gaoDeToBaidu(mContext, baiduEndLngLat[0], baiduEndLngLat[1]);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("baidumap://map/direction?");
        // The origin segment is added only when a start array was given; its ending "&" keeps the
        // destination segment well separated.
        if (null != baiduLngLat) {
            stringBuilder.append("origin=name:").append(nameStart).append("|latlng:").append(baiduLngLat[1]).append(",").append(baiduLngLat[0]).append("&");
        }
        stringBuilder.append("destination=name:").append(nameEnd).append("|latlng:").append(doubles[1]).
                append(",").append(doubles[0]).append("&")
                .append("mode=");

        // Baidu mode follows the same type rule: 1 becomes transit, 2 becomes driving, and
        // anything else becomes walking.
        switch (type) {
            case 1:
                stringBuilder.append("transit");
                break;
            case 2:
                stringBuilder.append("driving");
                break;
            default:
                stringBuilder.append("walking");
        }
        LogUtils.d("百度地图：" + stringBuilder.toString());
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(stringBuilder.toString()));
        intent.setPackage("com.baidu.BaiduMap");
        if (mContext != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * 跳转高德地图
     *
     * @param nameStart 起点名称
     * @param nameEnd   终点名称
     * @param type      公交1 驾车2 其他步行
     */
    private void goGaodeMap(String nameStart, String nameEnd, String targetLatitude, String targetLongitude,
                            String endLatitude, String endLongitude, int type) {
        StringBuilder stringBuilder = new StringBuilder();
        // Only the destination goes through gps2gcj02, and the start strings are used raw,
        // possibly empty. The parses cannot fail here because the strings come from a non-null
        // LatLng.
        LatLng result = MyAMapUtils.gps2gcj02(mContext, Double.parseDouble(endLatitude), Double.parseDouble(endLongitude));
        stringBuilder.append("amapuri://route/plan/?")
                .append("sid=BGVIS1&slat=")
                .append(targetLatitude).append("&slon=").append(targetLongitude)
                .append("&sname=").append(nameStart)
                .append("&did=BGVIS2")
                .append("&dlat=").append(result.latitude).append("&dlon=").append(result.longitude)
                .append("&dname=").append(nameEnd)
                .append("&dev=0&t=");
        // Gaode's t value maps 1 to 1, 2 to 0, and anything else to 2.
        switch (type) {
            case 1:
                stringBuilder.append("1");
                break;
            case 2:
                stringBuilder.append("0");
                break;
            default:
                stringBuilder.append("2");
        }


        LogUtils.d("高德地图：" + stringBuilder.toString());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(stringBuilder.toString()));
        intent.setPackage("com.autonavi.minimap");
        if (mContext != null) {
            mContext.startActivity(intent);
        }
    }

}
