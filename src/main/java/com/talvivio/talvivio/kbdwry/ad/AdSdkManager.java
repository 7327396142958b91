/*
 * Starts the ad SDK with the app id and app name. It forwards the result to the caller's callback
 * and records it in a static flag that AdManager checks before every request. The personalised-ad
 * switch is kept in the private preferences file "ad_settings" and defaults to on. It is read only
 * when init builds the config, so a change applies from the next init on.
 */
package com.talvivio.talvivio.kbdwry.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talvivio.talvivio.kbdwry.App;

import swljpji.top.zjxxxw.R;

/**
 * Starts the ad SDK and keeps the personalised-ad switch (stored, so it survives restarts).
 */
public class AdSdkManager {
    private static final String KEY_PERSONALIZED = "personalized_ad";
    /**
     * Static and not stored, so each process starts uninitialised until init succeeds.
     */
    private static boolean initialized = false;

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    public static boolean isPersonalizedAdEnabled() {
        // true when nothing has been stored.
        return prefs().getBoolean(KEY_PERSONALIZED, true);
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        // apply() writes in the background, but the new value can be read back at once.
        prefs().edit().putBoolean(KEY_PERSONALIZED, enabled).apply();
    }

    /** The callback is answered on the main thread. */
    public static void init(final TTAdSdk.Callback callback) {
        // Needs App.onCreate to have run, since that is where App.getInstance() is set.
        App app = App.getInstance();
        // personal_ads_type 0 turns personalised ads off, 1 on.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .appName(app.getString(R.string.app_name))
                .data("[{\"name\":\"personal_ads_type\",\"value\":\"" + (isPersonalizedAdEnabled() ? 1 : 0) + "\"}]")
                .build();
        // Both outcomes set the flag before forwarding, so isInitialized() already matches the
        // result inside the caller's callback.
        TTAdSdk.init(app, config, new TTAdSdk.Callback() {
            @Override
            public void success() {
                initialized = true;
                callback.success();
            }

            @Override
            public void fail(int code, String msg) {
                initialized = false;
                callback.fail(code, msg);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
