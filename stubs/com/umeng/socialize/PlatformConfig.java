// Stand-in for Umeng share PlatformConfig (Umeng SDK not served): keeps the platform app ids the app configures.
package com.umeng.socialize;

public final class PlatformConfig {

    private static String weixinAppId;
    private static String weixinSecret;
    private static String qqAppId;
    private static String qqAppKey;
    private static String fileProvider;
    private static String sinaAppKey;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }

    public static void setFileProvider(String authority) {
        fileProvider = authority;
    }

    /**
     * This stub keeps only the app key, while Umeng's PlatformConfig also records the secret and
     * redirect URL.
     */
    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sinaAppKey = appKey;
    }

    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
