/*
 * Settings screen with a single toggle for personalized ads. init draws the toggle icon from
 * AdSdkManager's current flag, and each tap flips that flag and swaps the icon so the two stay in
 * step. The state lives in AdSdkManager, so reopening the screen shows whatever was last set.
 */
package com.talvivio.talvivio.kbdwry.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talvivio.talvivio.kbdwry.ad.AdActivity;
import com.talvivio.talvivio.kbdwry.ad.AdSdkManager;

import swljpji.top.zjxxxw.R;

public class SetPersonalizedActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_personalized_ad)
    ImageView qibPersonalizedAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_personalized;
    }

    @Override
    protected void init() {
        topBar.setTitle("设置").setTextColor(Color.BLACK);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // The open icon means enabled and the close icon means disabled; viewClick relies on the
        // same pairing.
        if (AdSdkManager.isPersonalizedAdEnabled()) {
            qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
        }else {
            qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
        }
    }

    @OnClick({R.id.qib_personalized_ad})
    public void viewClick(View view) {
        if (view.getId() == R.id.qib_personalized_ad) {
            // The icon changes before the flag is written, and both branches read the current flag
            // first, so a tap on an enabled switch turns it off and a tap on a disabled one turns
            // it on.
            if (AdSdkManager.isPersonalizedAdEnabled()) {
                qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
                AdSdkManager.setPersonalizedAdEnabled(false);
            }else {
                qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
                AdSdkManager.setPersonalizedAdEnabled(true);
            }
        }
    }

    private void onBackClick(View v) { finish(); }
}
