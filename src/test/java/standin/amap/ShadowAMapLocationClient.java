/*
 * Stand-in for AMap's location service (the phone's cells and Wi-Fi, located and named by AMap's
 * server): a test shadow of the served SDK's AMapLocationClient. startLocation answers the
 * client's listener on the main thread with the place the test has put the phone in, or, with no
 * place, with AMap's error 13 (no cell or Wi-Fi to locate by). Tests that locate set it with
 * @Config(shadows = ShadowAMapLocationClient.class).
 */
package standin.amap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    private static String[] place;
    private static double latitude;
    private static double longitude;

    private AMapLocationListener listener;

    /** Puts the phone at a place: its coordinates and names (province, city, city code, area code). */
    public static void putPhoneAt(double lat, double lng, String province, String city, String cityCode, String adCode) {
        latitude = lat;
        longitude = lng;
        place = new String[]{province, city, cityCode, adCode};
    }

    @Resetter
    public static void reset() {
        place = null;
    }

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void startLocation() {
        final AMapLocation fix = new AMapLocation("lbs");
        if (place == null) {
            fix.setErrorCode(13);
            fix.setErrorInfo("网络定位失败，请检查设备是否插入sim卡，是否开启移动网络或开启了wifi模块");
        } else {
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setProvince(place[0]);
            fix.setCity(place[1]);
            fix.setCityCode(place[2]);
            fix.setAdCode(place[3]);
            fix.setAddress(place[0] + place[1]);
        }
        final AMapLocationListener to = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (to != null) {
                    to.onLocationChanged(fix);
                }
            }
        });
    }

    @Implementation
    protected void stopLocation() {
    }

    @Implementation
    protected void onDestroy() {
    }
}
