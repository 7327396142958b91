/*
 * The base for the app's activities. onCreate fills the context fields, inflates getLayoutId,
 * binds ButterKnife views and only then calls init, so init can use the bound views. It holds at
 * most one loading dialog, shown by showLoading or showProgress and dismissed by hideLoading and
 * on destroy.
 */
package com.talvivio.talvivio.kbdwry.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Sets the layout, binds the views, then calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected Context mContext;
    protected Context appContext;
    protected Activity mActivity;
    protected BaseActivity baseActivity;
    private QMUITipDialog loading;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four fields point to this activity, while appContext is the application context.
        context = mContext = mActivity = baseActivity = this;
        appContext = getApplicationContext();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views exist only after inflation.
        ButterKnife.bind(this);
        init();
    }

    public void showLoading(String msg) {
        // Dismisses a previous dialog first, so only one is held.
        hideLoading();
        // A finishing activity gets no new dialog.
        if (isFinishing()) return;
        loading = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loading.show();
    }

    public void showProgress(String msg) {
        showLoading(msg);
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
        // Cleared even when not showing, so the next call starts fresh.
        loading = null;
    }

    /**
     * Tips show as short toasts and errors as long ones.
     */
    public void showNormalTip(View view, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showErrorTip(View view, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still open when the screen is destroyed.
        hideLoading();
        super.onDestroy();
    }
}
