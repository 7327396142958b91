/*
 * A singleton that loads ad SDK ads for the activity last attached, held through a weak reference.
 * Full-screen ads end by posting an event on the default EventBus: AdDialogCloseEvent for
 * loadInterstitial and AdCloseEvent for showInterstitial. The event is also posted when no request
 * can be made, when loading fails, or when the activity finished in the meantime, so a screen
 * waiting for it can move on. Banners go into the given container only when an ad view arrives,
 * and failures are silent. Requests need AdSdkManager's init to have succeeded.
 */
package com.talvivio.talvivio.kbdwry.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads and shows ads through the ad SDK for the attached activity. A full-screen ad always ends
 * in its close event, also when none could be shown; a banner container stays empty without ad.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Starts empty, so calls made before attachActivity end at once.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void attachActivity(Activity activity) {
        // Replaces any earlier activity, and later ads target only this one.
        activityRef = new WeakReference<>(activity);
    }

    /** Full-screen ad when a screen opens; AdDialogCloseEvent when it is over. */
    public void loadInterstitial() {
        showFullScreen(new AdDialogCloseEvent());
    }

    /** Full-screen ad before an action; AdCloseEvent when it closes or none can be shown. */
    public void showInterstitial() {
        showFullScreen(new AdCloseEvent());
    }

    /**
     * loadBanner and showBanner do the same thing: each requests an ad and shows it on arrival.
     * Neither keeps an ad for later.
     */
    public void loadBanner(ViewGroup container) {
        showBannerIn(container);
    }

    public void showBanner(ViewGroup container) {
        showBannerIn(container);
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    private TTAdNative adNative(Activity a) {
        // No ad client is made for a missing or finishing activity, or before AdSdkManager reports
        // a successful init.
        if (a == null || a.isFinishing() || !AdSdkManager.isInitialized()) return null;
        return AdSdkManager.getAdManager().createAdNative(a);
    }

    private static AdSlot slot(Activity a, String codeId, float heightDp) {
        // The width is the screen width in dp. The height in dp comes from the caller, and banners
        // pass 0.
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(AdDisplayHelper.getExpressWidth(a), heightDp)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
    }

    private void showFullScreen(final Object closeEvent) {
        final Activity a = activityRef.get();
        TTAdNative adNative = adNative(a);
        if (adNative == null) {
            // Posting at once lets the waiting screen continue although no ad was requested.
            post(closeEvent);
            return;
        }
        float h = AdDisplayHelper.getExpressHeight(a, AdDisplayHelper.getScreenHeight(a));
        adNative.loadFullScreenVideoAd(slot(a, AdConfig.getInterstitialAdId(), h),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        post(closeEvent);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The activity may have finished while the ad loaded. In that case the
                        // close event is posted without showing the ad.
                        if (ad == null || a.isFinishing()) {
                            post(closeEvent);
                            return;
                        }
                        // Once the ad is shown, the event waits for this listener's callback, so
                        // the screen stays paused while the ad is up.
                        ad.setFullScreenVideoAdInteractionListener(() -> post(closeEvent));
                        ad.showFullScreenVideoAd(a);
                    }
                });
    }

    private void showBannerIn(final ViewGroup container) {
        Activity a = activityRef.get();
        TTAdNative adNative = adNative(a);
        // Without a container or an ad client, the call returns and the container keeps its
        // content.
        if (container == null || adNative == null) return;
        adNative.loadBannerExpressAd(slot(a, AdConfig.getNativeAdId(), 0),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // Only the first ad of the list is used.
                        if (ads == null || ads.isEmpty()) return;
                        TTNativeExpressAd ad = ads.get(0);
                        View view = ad.getExpressAdView();
                        if (view == null) return;
                        // Old views are cleared only when a new ad view exists, so a failed load
                        // leaves the container unchanged.
                        container.removeAllViews();
                        container.addView(view);
                        // render() is called after the view has joined the container.
                        ad.render();
                    }
                });
    }
}
