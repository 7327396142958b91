/*
 * Binds LauncherActivity's splash container: the constructor finds the view by id in the given
 * root, checks its type and assigns it to mSplashContainer, and unbind leaves the reference in
 * place.
 */
package com.talvivio.talvivio.kbdwry.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import swljpji.top.zjxxxw.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    @UiThread
    public LauncherActivity_ViewBinding(LauncherActivity launcherActivity, View view) {
        launcherActivity.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
