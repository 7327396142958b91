/*
 * Feeds a given list of fragments to a ViewPager2 through FragmentStateAdapter, hosted either by
 * an activity or by a parent fragment. setupWithViewPager links a TabLayout to the pager with
 * TabLayoutMediator. Each tab gets its label from bindTabTitle, which reads the optional titles
 * list. The list is kept by reference, so getItemCount always reads the current size of that same
 * list.
 */
package com.talvivio.talvivio.kbdwry.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talvivio.talvivio.kbdwry.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {
    private final ArrayList<BaseFragment> fragments;
    /**
     * Null when one of the constructors without titles is used.
     */
    private ArrayList<String> titles;

    public FragmentAdapter2(@NonNull FragmentActivity fragmentActivity, @NonNull ArrayList<BaseFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }
    public FragmentAdapter2(@NonNull FragmentActivity fragmentActivity, @NonNull ArrayList<BaseFragment> fragments,ArrayList<String> titles) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles=titles;
    }

    public FragmentAdapter2(@NonNull Fragment fragment, @NonNull ArrayList<BaseFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }
    public FragmentAdapter2(@NonNull Fragment fragment, @NonNull ArrayList<BaseFragment> fragments,ArrayList<String> titles) {
        super(fragment);
        this.fragments = fragments;
        this.titles=titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the instance already in the list instead of building a new one on each call.
        return fragments.get(position);
    }

    private void bindTabTitle(TabLayout.Tab tab, int position) {
        // Labels apply only with exactly one title per fragment, otherwise tabs keep no text; with
        // 4 fragments and 4 titles, tab 2 gets titles.get(2).
        if (null!=titles&&titles.size()==fragments.size()) {
            tab.setText(titles.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public void setupWithViewPager(TabLayout tabDeviceLayout,ViewPager2 layoutWiteList) {
        // The true argument makes the mediator rebuild tabs when the adapter's data changes.
        // attach() needs this adapter already set on the ViewPager2, because TabLayoutMediator
        // throws if the pager has no adapter at attach time.
        new TabLayoutMediator(tabDeviceLayout, layoutWiteList, true, (tab, position)->{
            bindTabTitle(tab, position);
        }).attach();
    }
}
