/*
 * Entry screen that puts the privacy dialog in front of the launcher; depending on showPrivacy,
 * either the dialog's buttons or this method opens LauncherActivity.
 */
package com.talvivio.talvivio.kbdwry.activity;

import android.content.Intent;

import com.talvivio.talvivio.kbdwry.base.BaseActivity;
import com.talvivio.talvivio.kbdwry.view.PrivacyDialog;

import swljpji.top.zjxxxw.R;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        // showPrivacy's return picks the path: true leaves navigation to the callbacks below, and
        // false opens the launcher directly.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNoClick() {
                finish();
            }

            @Override
            public void onYesClick() {
                // finish after starting the launcher keeps this screen off the back stack;
                // declining only closes this screen.
                startActivity(new Intent(context, LauncherActivity.class));
                finish();
            }
        })) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
