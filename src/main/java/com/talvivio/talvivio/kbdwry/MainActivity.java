/*
 * Builds the main screen from five fragments in a ViewPager2 tied to a TabLayout. init() pairs
 * each fragment with the title at the same index, gives both lists to FragmentAdapter2, and then
 * links the tabs to the pager through that adapter.
 */
package com.talvivio.talvivio.kbdwry;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talvivio.talvivio.kbdwry.adapter.FragmentAdapter2;
import com.talvivio.talvivio.kbdwry.base.BaseActivity;
import com.talvivio.talvivio.kbdwry.base.BaseFragment;
import com.talvivio.talvivio.kbdwry.fragment.HomeFragment;
import com.talvivio.talvivio.kbdwry.fragment.MineFragment;
import com.talvivio.talvivio.kbdwry.fragment.Tab2Fragment;
import com.talvivio.talvivio.kbdwry.fragment.Tab3Fragment;
import com.talvivio.talvivio.kbdwry.fragment.Tab4Fragment;

import java.util.ArrayList;
import java.util.Arrays;

import swljpji.top.zjxxxw.R;

/**
 * Main screen: five tabs over a ViewPager2.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        ViewPager2 vp = findViewById(R.id.vp);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The fragment list and the title list are matched by index. Reordering or adding a tab
        // means changing both lists together. Index 0, the first page, is Tab2Fragment.
        ArrayList<BaseFragment> fragments = new ArrayList<>(Arrays.asList(new Tab2Fragment(),
                new HomeFragment(), new Tab3Fragment(), new Tab4Fragment(), new MineFragment()));
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("首页", "剪辑", "音乐", "视频", "我的"));
        FragmentAdapter2 adapter = new FragmentAdapter2(this, fragments, titles);
        // Keeps every tab alive, so all of them are created up front.
        vp.setOffscreenPageLimit(fragments.size());
        vp.setAdapter(adapter);
        adapter.setupWithViewPager(tabLayout, vp);
    }
}
