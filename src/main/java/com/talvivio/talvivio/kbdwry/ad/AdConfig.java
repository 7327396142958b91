/*
 * Static ad settings: ad IDs with getters and setters, global switches read by AdActivity and
 * AdFragment, and the channel check. Nothing is saved, so each new process starts from these
 * initial values.
 */
package com.talvivio.talvivio.kbdwry.ad;

import android.text.TextUtils;

import com.talvivio.talvivio.kbdwry.App;

import swljpji.top.zjxxxw.R;

/**
 * 广告配置与全局开关
 */
public class AdConfig {

    public static String appKey = "YOUR_APP_KEY";
    private static String appId = "1";
    private static String huaweiAdId = "YOUR_AD_ID";
    private static String interstitialAdId = "YOUR_INTERSTITIAL_AD_ID";

    private static String rewardAdId = "YOUR_REWARD_AD_ID";
    private static String splashAdId = "YOUR_SPLASH_AD_ID";
    private static String nativeAdId = "YOUR_NATIVE_AD_ID";
    private static String fallbackAdId = "";


    public static boolean adDisplayEnabled = true;
    /**
     * Checked by the banner and interstitial helpers: when true, banners are skipped and
     * interstitial requests report closed at once.
     */
    public static boolean adDisabled = false;
    public static boolean adPreloadEnabled = true;
    /**
     * Mode 0 blocks fullscreen ads and the second activity banner. On the Huawei channel, mode 4
     * also blocks fullscreen and fragment banners, and mode 5 blocks activity banners.
     */
    public static int adMode = 1;
    public static String getAppId() { return appId; }
    public static String getSplashAdId() { return splashAdId; }
    public static String getRewardAdId() { return rewardAdId; }
    public static String getNativeAdId() {
        return nativeAdId;
    }
    /**
     * The Huawei channel always gets huaweiAdId. Other channels get fallbackAdId when it is
     * non-empty and huaweiAdId otherwise.
     */
    public static String getAdId() {
        //判断出是华为 就获取华为广告
        if (isHuawei()) return huaweiAdId;

        if (!TextUtils.isEmpty(fallbackAdId)) return fallbackAdId;

        return huaweiAdId;
    }
    public static String getInterstitialAdId() {
        return interstitialAdId;
    }

    /**
     * 检测是否为 华为渠道
     * @return true为华为
     */
    public static boolean isHuawei() {
        // Reads the channel string resource through App.getInstance, so the App instance must
        // exist before this is called.
        return "huawei".equals(App.getInstance().getString(R.string.channel));
    }

    /** 更新/设置广告配置 */
    public static void setAppId(String id) {
        appId = id;
    }

    public static void setSplashAdId(String adId) {
        splashAdId = adId;
    }

    public static void setRewardAdId(String adId) {
        rewardAdId = adId;
    }

    public static void setNativeAdId(String adId) {
        nativeAdId = adId;
    }

    public static void setHuaweiAdId(String adId) {
        huaweiAdId = adId;
    }

    public static void setInterstitialAdId(String adId) {
        interstitialAdId = adId;
    }
}
