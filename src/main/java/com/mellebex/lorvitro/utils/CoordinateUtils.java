/*
 * A single stateless instance that converts a GCJ-02 point to BD-09. It takes the radius and angle
 * of the point, nudges both with small sine and cosine terms, and then adds fixed offsets of
 * 0.0065 to longitude and 0.006 to latitude.
 */
package com.mellebex.lorvitro.utils;

/**
 * 坐标系转换：火星坐标(GCJ-02) 转百度坐标(BD-09)，数组按 [经度, 纬度]
 */
public class CoordinateUtils {
    public static final CoordinateUtils INSTANCE = new CoordinateUtils();

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordinateUtils() {
    }

    public double[] gcj02tobd09(double lng, double lat) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }
}
