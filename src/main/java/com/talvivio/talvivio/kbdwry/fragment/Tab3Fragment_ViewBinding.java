package com.talvivio.talvivio.kbdwry.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import swljpji.top.zjxxxw.R;

public class Tab3Fragment_ViewBinding implements Unbinder {
    @UiThread
    public Tab3Fragment_ViewBinding(Tab3Fragment target, View source) {
        target.flFeed = c.c(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.rv = c.c(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.search = c.c(source, R.id.search, "field 'search'", EditText.class);
        target.qibSearch = c.c(source, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
    }
}
