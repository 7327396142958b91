/*
 * Wires SetPersonalizedActivity's views by id: the constructor fills both fields and routes clicks
 * on the personalized-ad image to viewClick. Required lookups throw if a view is missing from the
 * layout or has another type, so these ids must match activity_set_personalized.
 */
package com.talvivio.talvivio.kbdwry.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import swljpji.top.zjxxxw.R;

public class SetPersonalizedActivity_ViewBinding implements Unbinder {
    @UiThread
    public SetPersonalizedActivity_ViewBinding(SetPersonalizedActivity target, View source) {
      target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
      View view;
      view = Utils.findRequiredView(source, R.id.qib_personalized_ad, "field 'qibPersonalizedAd' and method 'viewClick'");
      target.qibPersonalizedAd = Utils.castView(view, R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
      // The debouncing listener ignores a repeat click that arrives before the first is handled,
      // so a quick double tap flips the setting only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              target.viewClick(v);
            }
          });
    }

    @Override
    @UiThread
    public void unbind() {
    }
}
