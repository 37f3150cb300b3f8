/*
 * Holds the server base address and builds each endpoint URL from it by joining the base, the
 * version path and the endpoint name.
 */
package com.belbevo.sc.x.http;

/**
 * 此类管理所有后台接口的路径
 */
public class HttpURLConfig {

    /**
     * 测试地址
     */
    public static final String TEST_URL = "http://192.168.199.41:8080/dj-xdc-cloud-service-interface";
    public static final String TEST_LOCAL_URL = "http://192.168.199.42:40880";

    public static String BASE_URL = TEST_URL;

    private static final String V1_JSON = "/services/v1/i/";

    /**
     * These values are computed once when the class loads, so assigning BASE_URL later has no
     * effect on them until refreshURL runs.
     */
    public static String URL_DEFAULT = BASE_URL + V1_JSON + "e";//默认请求的路径

    public static String URL_UPLOAD_HEAD_IMG = BASE_URL + V1_JSON + "head";//骑手上传头像

    public static String URL_UPLOAD_ID_CARD_IMGS = BASE_URL + V1_JSON + "driver";//骑手上传身份证信息

    /**
     * 刷新url地址
     */
    public static void refreshURL() {
        // Rebuilds all three URLs with the same suffixes as their initial values.
        HttpURLConfig.URL_DEFAULT = BASE_URL + V1_JSON + "e";
        HttpURLConfig.URL_UPLOAD_HEAD_IMG = BASE_URL + V1_JSON + "head";
        HttpURLConfig.URL_UPLOAD_ID_CARD_IMGS = BASE_URL + V1_JSON + "driver";
    }
}
