/*
 * Base activity that adds ads: banner and fullscreen loading throttled to once an hour, and
 * interstitials whose close comes back through EventBus. Subclasses call one of the IfDue methods
 * during setup and override onAdClosed to continue after an interstitial. The throttle time is
 * static and shared by all subclasses, and pendingAdClassName is shared with AdFragment as well.
 */
package com.talvivio.talvivio.kbdwry.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.talvivio.talvivio.kbdwry.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {
    public static String pendingAdClassName = null;

    public static long lastAdShowTime = 0;
    public static boolean adEnabled = true;
    public static long lastAdTimeUnused = 0;
    public static long adIntervalMillis = 60 * 60 * 1000L;

    protected boolean adShowing = false;

    /**
     * 加载全屏广告
     */
    private void showFullscreenAd() {
        // Mode 0 turns off fullscreen ads, and on the Huawei channel mode 4 does too.
        if (AdConfig.adMode == 0) return;
        if (AdConfig.isHuawei() && AdConfig.adMode == 4) return;

        this.adShowing = true;

        AdManager am = AdManager.getInstance();
        am.attachActivity(this);
        am.loadInterstitial();
    }

    private void loadBanner(ViewGroup container) {
        if (AdConfig.isHuawei() && AdConfig.adMode == 5) return;
        AdManager am = AdManager.getInstance();
        am.attachActivity(this);
        am.loadBanner(container);
    }
    protected void showBannersIfDue(ViewGroup container1, ViewGroup container2) {
        if (AdConfig.adDisabled) {
            return;
        }
        long now = System.currentTimeMillis();
        // 未到间隔时间则不显示
        if (now - lastAdShowTime < adIntervalMillis) {
            return;
        }
        // 记录上次显示广告的时间
        lastAdShowTime = System.currentTimeMillis();

        showFullscreenAd();
        // Mode 0 skips the second container. The first is still tried, subject to the Huawei
        // mode-5 check in loadBanner.
        if (AdConfig.adMode != 0) {
            loadBanner(container2);
        }
        loadBanner(container1);
    }
    protected void showBannerIfDue(ViewGroup container) {
        if (AdConfig.adDisabled) {
            return;
        }
        long now = System.currentTimeMillis();
        // 未到间隔时间则不显示
        if (now - lastAdShowTime < adIntervalMillis) {
            return;
        }
        // 记录上次显示广告的时间
        lastAdShowTime = System.currentTimeMillis();

        showFullscreenAd();
        loadBanner(container);
    }

    public void showToast(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showInterstitialAd() {
        if (AdConfig.adDisabled) {
            // With ads off, onAdClosed runs at once so the subclass's follow-up still happens.
            onAdClosed();
            return;
        }

        pendingAdClassName = getClass().getName();
        AdManager am = AdManager.getInstance();
        am.attachActivity(this);
        am.showInterstitial();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        String cn = getClass().getName();
        // The first matching subscriber clears the slot, so onAdClosed runs once per request.
        if (cn.equals(pendingAdClassName)) {
            pendingAdClassName = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (this.adShowing) {
            this.adShowing = false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so a destroyed activity stops receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void onAdClosed() {
    }

}
