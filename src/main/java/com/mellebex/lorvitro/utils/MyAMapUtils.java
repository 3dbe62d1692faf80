/*
 * Coordinate conversion using the AMap SDK's CoordinateConverter, followed by a closed-form
 * transform into a second offset coordinate system.
 */
package com.mellebex.lorvitro.utils;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

public class MyAMapUtils {
    //地球坐标系(GPS标准) 转成 国测局的火星坐标系
    public static LatLng gps2gcj02(Context context, double lat, double lon) {
        LatLng gpsPoint = new LatLng(lat, lon);
        // The converter needs a Context; from, coord and convert must be called in this order on
        // the same instance.
        CoordinateConverter coordinateConverter = new CoordinateConverter(context);
        // CoordType.GPS  待转换坐标类型
        coordinateConverter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标点 LatLng类型
        coordinateConverter.coord(gpsPoint);
        // 执行转换操作
        LatLng desLatLng = coordinateConverter.convert();
        return desLatLng;
    }

    /**
     * 高德转百度
     *
     * @param gd_lon
     * @param gd_lat
     * @return
     */

    public static double[] gaoDeToBaidu(Context context, double gd_lon, double gd_lat) {
        // The inputs are first run through gps2gcj02 as GPS coordinates; note the argument order
        // swap, because gps2gcj02 takes latitude before longitude.
        LatLng gcj02 = gps2gcj02(context, gd_lat, gd_lon);
        double[] bd_lat_lon = new double[2];
        // Not pi itself but pi times 3000/180, the angular scale used by the small sine and cosine
        // corrections below.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gcj02.longitude, y = gcj02.latitude;
        // The point is treated in polar form: z is the radius from the origin of the (longitude,
        // latitude) plane, nudged by a latitude-dependent term, and theta is its angle nudged by a
        // longitude-dependent term.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        // Index 0 comes from the cosine (longitude side) and index 1 from the sine (latitude
        // side), each with a fixed offset, despite the array's lat_lon name.
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }
}
