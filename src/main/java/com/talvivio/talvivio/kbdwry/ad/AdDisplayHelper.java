/*
 * Reads a context's display metrics for ad sizes. Screen width and height come in pixels, and the
 * express sizes are pixels divided by density, which gives dp.
 */
package com.talvivio.talvivio.kbdwry.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for ad slots: pixels for images, dp for express views.
 */
public class AdDisplayHelper {
    private static DisplayMetrics dm(Context ctx) {
        return ctx.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context ctx) {
        return dm(ctx).widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        return dm(ctx).heightPixels;
    }

    public static float getExpressWidth(Context ctx) {
        // Example: 1080 px at density 3.0 gives 360 dp.
        return dm(ctx).widthPixels / dm(ctx).density;
    }

    /**
     * screenHeight must be in pixels and is converted the same way.
     */
    public static float getExpressHeight(Context ctx, int screenHeight) {
        return screenHeight / dm(ctx).density;
    }
}
