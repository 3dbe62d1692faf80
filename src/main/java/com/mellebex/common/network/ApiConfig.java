package com.mellebex.common.network;

class ApiConfig {

    /**
     * 服务器地址
     */
    public static final String IP = "api.transitcard.example";

    /**
     * Port and path are appended to IP to form BASE_URL.
     */
    private static String port = ":16039";

    /**
     * Keep the trailing slash, because Retrofit rejects a base URL that does not end in "/".
     */
    private static String path = "/zuul/apkp/zuul/";

    /**
     * 主站; the system property lorvitro.api.baseUrl, when set, points it at another server.
     */
    public static String BASE_URL = System.getProperty("lorvitro.api.baseUrl", "https://"+ IP + port + path);

}
