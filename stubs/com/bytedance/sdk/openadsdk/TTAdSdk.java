// Stand-in for the Pangle (CSJ) ad SDK's entry point: init always succeeds (answered on the main
// thread), and the ads it hands out never exist.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig, Callback callback) {
        config = adConfig;
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    /** The configuration given to init. */
    public static TTAdConfig getConfig() {
        return config;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
