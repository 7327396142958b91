/*
 * Runs the launch screen. It fetches remote configuration into static fields of AdConfig and
 * AdActivity, then either shows a full-screen splash ad or goes straight to MainActivity. Control
 * moves from init to requestAppConfig (only when the app id or ad id is not yet usable), then
 * requestAdConfig, showMain, startAdFlow and loadSplashAd; the success and failure paths end in
 * goToMain. Both requests share retryCount. AdConfig.adDisabled and AdConfig.adPreloadEnabled,
 * written from the responses, decide whether the ad SDK is initialised and whether a splash is
 * loaded.
 */
package com.talvivio.talvivio.kbdwry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.h_2;
import com.talvivio.talvivio.kbdwry.MainActivity;
import com.talvivio.talvivio.kbdwry.ad.AdActivity;
import com.talvivio.talvivio.kbdwry.ad.AdConfig;
import com.talvivio.talvivio.kbdwry.ad.AdDisplayHelper;
import com.talvivio.talvivio.kbdwry.ad.AdSdkManager;
import com.talvivio.talvivio.kbdwry.base.BaseActivity;
import com.talvivio.talvivio.kbdwry.entity.AdConfigModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import j.f.i.p;
import j.f.i.r;

import java.util.Map;

import swljpji.top.zjxxxw.R;

public class LauncherActivity extends BaseActivity {
    /**
     * Filled in by LauncherActivity_ViewBinding; it receives the rendered splash ad and is emptied
     * in goToMain.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Starts at 1 and is shared by both config requests. An error at 1 or 2 increments it and
     * repeats the request, and an error at 3 calls showMain, so a request that fails every time is
     * sent three times. If requestAppConfig has already used both retries, the first error in
     * requestAdConfig goes straight to showMain.
     */
    private int retryCount = 1;

    /**
     * Reached on SDK init failure, on preload being off, on ads being disabled, on splash load or
     * render failure, and on ad close. The null check covers a container that was never bound.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Fetches the per-app configuration keyed by AdConfig.getAppId() and writes its fields into
     * AdConfig and AdActivity. Whatever the response code, onNext ends in showMain, so the launch
     * flow continues even without usable config.
     */
    private void requestAdConfig() {
        r request = p.n("api/queryConfigByKey");
        request.q("key", AdConfig.getAppId());

        request.b(AdConfigModel.class).g(h_2.c(this)).a(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfig) {
                        Log.i("广告TAG", "http--" + adConfig.toString());
                        // Only a success code with a non-null map applies the detailed settings;
                        // otherwise adDisabled is set from closeAd alone, which can also turn it
                        // back to false.
                        if (adConfig.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> config = adConfig.getObj();
                            if (config != null) {
                                // Ads are switched off when status is "0" and the entry stored
                                // under this app's channel string equals 5.2, ignoring case;
                                // neither this check nor the closeAd check below ever sets
                                // adDisabled to false.
                                if ("0".equals(config.get("status"))) {
                                    if ("5.2".equalsIgnoreCase(config.get(getString(R.string.channel)))) {
                                        AdConfig.adDisabled = true;
                                    }
                                }
                                if (adConfig.getCloseAd() == 1) {
                                    AdConfig.adDisabled = true;
                                }
                                // getVacation supplies the default, and the adMode entry overrides
                                // it only when it is "1" to "5"; for example "7" or a missing
                                // entry leaves the vacation value in place.
                                AdConfig.adMode = adConfig.getVacation();

                                String adModeVal = config.get("adMode");
                                if ("1".equals(adModeVal)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adModeVal)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adModeVal)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adModeVal)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adModeVal)) {
                                    AdConfig.adMode = 5;
                                }

                                // adDelay is given in minutes
                                String adDelayStr = config.get("adDelay");
                                if (!TextUtils.isEmpty(adDelayStr)) {
                                    try {
                                        // The product is computed in int: "3" gives 180000 ms, and
                                        // any value above 35791 wraps around before it is stored.
                                        // A non-numeric value only prints the stack trace and
                                        // leaves the previous interval.
                                        AdActivity.adIntervalMillis = Integer.parseInt(adDelayStr) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                String zol = config.get("zol");
                                // Preloading is turned off only when AdConfig.isHuawei() is true
                                // and either zol is non-empty or adMode is 3; every other
                                // combination enables it. The adMode tested here is the value
                                // after the override above.
                                if (!TextUtils.isEmpty(zol) || AdConfig.adMode == 3) {
                                    if (AdConfig.isHuawei()) {
                                        AdConfig.adPreloadEnabled = false;
                                    } else {
                                        AdConfig.adPreloadEnabled = true;
                                    }
                                } else {
                                    AdConfig.adPreloadEnabled = true;
                                }
                            } else {
                                AdConfig.adDisabled = adConfig.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisabled = adConfig.getCloseAd() == 1;
                        }
                        // Reached for every response code; only onError decides whether to retry.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            showMain();
                        } else {
                            retryCount++;
                            // Each retry calls this method again, so a fresh request is built with
                            // the same key.
                            requestAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Initialises the analytics SDK with the app key and the channel resource, then turns on
     * automatic page collection; startAdFlow calls it only when ads are not disabled.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.appKey, getString(R.string.channel),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * With ads disabled this goes directly to MainActivity; otherwise it initialises analytics and
     * the ad SDK, and the SDK callback picks the next step.
     */
    private void startAdFlow() {
        if (!AdConfig.adDisabled) {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            AdSdkManager.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    // Set before navigating, so code that reads AdConfig.adDisabled afterwards
                    // sees ads as off; goToMain is wrapped in runOnUiThread because it starts an
                    // activity and touches views.
                    AdConfig.adDisabled = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMain();
                        }
                    });
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    // adPreloadEnabled, set by the zol and adMode rule in the config response,
                    // decides whether a splash ad is requested at all.
                    if (AdConfig.adPreloadEnabled) {
                        loadSplashAd();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMain();
                            }
                        });
                    }
                }
            });
        } else {
            goToMain();
        }
    }

    /**
     * Builds an AdSlot sized to the screen and asks the SDK for a splash ad. The listener either
     * shows the ad in mSplashContainer or, on load or render failure, goes to MainActivity.
     */
    private void loadSplashAd() {
        // If AdSdkManager has not finished initialising, no splash is requested.
        if (!AdSdkManager.isInitialized()) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = AdDisplayHelper.getScreenWidth(this);
        int screenHeight = AdDisplayHelper.getScreenHeight(this);

        // The express size comes from AdDisplayHelper, with the height derived from the screen
        // height; the image size set below is the full screen size.
        float expressViewWidth = AdDisplayHelper.getExpressWidth(this);
        float expressViewHeight = AdDisplayHelper.getExpressHeight(this, screenHeight);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getAdId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // The trailing 5000 passed to loadSplashAd is the load timeout in milliseconds.
        AdSdkManager.getAdManager().createAdNative(this)
                .loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                    // Nothing happens on load; the ad is shown only once onSplashRenderSuccess
                    // fires.
                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError error) {
                        Log.d("广告TAG", "onSplashLoadFail--" + error.getCode() + "--" + error.getMsg());
                        goToMain();
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                        Log.d("广告TAG", "csjAdError-:" + error.getCode() + "---" + error.getMsg());
                        goToMain();
                    }

                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {
                        if (ad == null) return;
                        // The container is made visible before the SDK draws the splash into it.
                        // The close listener set right after leads to MainActivity whenever the ad
                        // is dismissed, whatever the closeType.
                        mSplashContainer.setVisibility(View.VISIBLE);
                        ad.showSplashView(mSplashContainer);
                        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdShow(CSJSplashAd ad) {
                                Log.d("广告TAG", "onAdShow");
                            }

                            @Override
                            public void onSplashAdClick(CSJSplashAd ad) {
                                Log.d("广告TAG", "onAdClicked");
                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                                goToMain();
                            }
                        });
                    }
                }, 5000);
    }

    /**
     * Fetches the configuration keyed by the package name. Six map entries fill the app id and
     * five ad ids in AdConfig. The rest mirrors requestAdConfig without the status and channel
     * check, and onNext always continues with requestAdConfig.
     */
    private void requestAppConfig() {
        r request = p.n("api/queryConfigByKey");
        request.q("key", "swljpji.top.zjxxxw");

        request.b(AdConfigModel.class).g(h_2.c(this)).a(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfig) {
                        if (adConfig.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> appConfig = adConfig.getObj();
                            if (appConfig != null) {
                                // Entries are copied even when absent, so a missing key passes
                                // null to its setter.
                                AdConfig.setAppId(appConfig.get("appName"));
                                AdConfig.setHuaweiAdId(appConfig.get("huawei"));
                                AdConfig.setInterstitialAdId(appConfig.get("vivo"));
                                AdConfig.setRewardAdId(appConfig.get("xiaomi"));
                                AdConfig.setSplashAdId(appConfig.get("oppo"));
                                AdConfig.setNativeAdId(appConfig.get("three"));

                                if (adConfig.getCloseAd() == 1) {
                                    AdConfig.adDisabled = true;
                                }
                                AdConfig.adMode = adConfig.getVacation();

                                String adModeVal = appConfig.get("adMode");
                                if ("1".equals(adModeVal)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adModeVal)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adModeVal)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adModeVal)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adModeVal)) {
                                    AdConfig.adMode = 5;
                                }

                                // adDelay is given in minutes
                                String adDelayStr = appConfig.get("adDelay");
                                if (!TextUtils.isEmpty(adDelayStr)) {
                                    try {
                                        // Same int arithmetic as in requestAdConfig: "10" gives
                                        // 600000 ms.
                                        AdActivity.adIntervalMillis = Integer.parseInt(adDelayStr) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                String zol = appConfig.get("zol");
                                if (!TextUtils.isEmpty(zol) || AdConfig.adMode == 3) {
                                    if (AdConfig.isHuawei()) {
                                        AdConfig.adPreloadEnabled = false;
                                    } else {
                                        AdConfig.adPreloadEnabled = true;
                                    }
                                } else {
                                    AdConfig.adPreloadEnabled = true;
                                }
                            } else {
                                AdConfig.adDisabled = adConfig.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisabled = adConfig.getCloseAd() == 1;
                        }
                        // Goes on to the per-app config, keyed by the app id set above; that
                        // request ends in showMain.
                        requestAdConfig();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A third failure skips requestAdConfig entirely and goes to showMain with
                        // whatever AdConfig already held.
                        if (retryCount > 2) {
                            showMain();
                        } else {
                            retryCount++;
                            requestAppConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Last step before the ad flow: an empty ad id forces ads off even if the server enabled them.
     * new Handler() binds to the looper of the thread calling showMain, and startAdFlow runs 500
     * ms later.
     */
    private void showMain() {
        Log.i("广告TAG", "showMain--" + AdConfig.adDisabled);
        if (TextUtils.isEmpty(AdConfig.getAdId())) {
            AdConfig.adDisabled = true;
        }
        new Handler().postDelayed(() -> startAdFlow(), 500L);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation, both when switching to MainActivity and when
        // closing on relaunch.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        // Launched again while the app is already running: just close
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets the static ad timing and enable state in AdActivity, so values left by an earlier
        // launch in the same process do not carry over.
        AdActivity.lastAdTimeUnused = 0L;
        AdActivity.lastAdShowTime = 0L;
        AdActivity.adEnabled = true;
        // When the app id is "1" or the ad id is empty, requestAppConfig runs first to set them
        // and then chains into requestAdConfig; otherwise requestAdConfig runs alone.
        if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getAdId())) {
            requestAppConfig();
        } else {
            Log.i("广告TAG", "开始InitAdConfig");
            requestAdConfig();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before the content view
        // is set, so this runs ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports this screen's pause and resume to the analytics SDK.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
