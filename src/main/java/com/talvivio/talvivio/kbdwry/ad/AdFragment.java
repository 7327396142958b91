/*
 * Fragment version of AdActivity: EventBus registration for ad-close events, a banner helper and
 * interstitial requests. It stores its request in AdActivity.pendingAdClassName, so fragment and
 * activity requests overwrite each other and a close goes only to the class name stored last.
 */
package com.talvivio.talvivio.kbdwry.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.talvivio.talvivio.kbdwry.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {
    private boolean adShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        String cn = getClass().getName();
        if (cn.equals(AdActivity.pendingAdClassName)) {
            AdActivity.pendingAdClassName = null;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * There is no hourly throttle here, unlike AdActivity's helpers, and showBanner is used rather
     * than loadBanner. Mode 0, Huawei with mode 4, or adDisabled each skip the banner.
     */
    protected void showBannerAd(ViewGroup container) {
        if (AdConfig.adMode == 0) return;
        if (AdConfig.isHuawei() && AdConfig.adMode == 4) return;
        if (AdConfig.adDisabled) {
            return;
        }
        AdManager am = AdManager.getInstance();
        am.attachActivity(requireActivity());
        am.showBanner(container);
    }

    public void showToast(String msg) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only while attached.
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showInterstitialAd() {
        if (AdConfig.adDisabled) {
            onAdClosed();
            return;
        }

        AdActivity.pendingAdClassName = getClass().getName();
        AdManager am = AdManager.getInstance();
        am.attachActivity(requireActivity());
        am.showInterstitial();
    }

    protected void onAdClosed() {
    }

}
