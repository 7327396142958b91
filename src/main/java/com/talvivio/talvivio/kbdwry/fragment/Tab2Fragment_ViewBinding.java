/*
 * Assigns Tab2Fragment's six view fields from the inflated layout by id. The lookups are required,
 * so a missing id or a wrong type throws. No listeners are set here: Tab2Fragment wires its own in
 * initViews, which needs these fields assigned first.
 */
package com.talvivio.talvivio.kbdwry.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import swljpji.top.zjxxxw.R;

public class Tab2Fragment_ViewBinding implements Unbinder {

    @UiThread
    public Tab2Fragment_ViewBinding(Tab2Fragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.funList = Utils.findRequiredViewAsType(source, R.id.funList, "field 'funList'", RecyclerView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.qib1 = Utils.findRequiredViewAsType(source, R.id.qib1, "field 'qib1'", TextView.class);
        target.qib2 = Utils.findRequiredViewAsType(source, R.id.qib2, "field 'qib2'", TextView.class);
    }

    /**
     * Empty, so the fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
