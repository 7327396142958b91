/*
 * Drives MainActivity under Robolectric. Each test first calls tab(), which builds the activity
 * with ads enabled, runs the main looper, and returns the root view of the fragment of the wanted
 * type; that call also sets the controller that close() destroys. tap() clicks a RecyclerView row,
 * idles the looper again and returns the next Intent the application recorded. plays() checks that
 * Intent against VideoPlayer with the given title and url extras, and title() reads an activity's
 * QMUI top bar.
 */
package com.talvivio.talvivio.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.PreviewActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talvivio.talvivio.kbdwry.activity.Main1Activity;
import com.talvivio.talvivio.kbdwry.activity.VideoActivity;
import com.talvivio.talvivio.kbdwry.activity.VideoPlayer;
import com.talvivio.talvivio.kbdwry.ad.AdConfig;
import com.talvivio.talvivio.kbdwry.ad.AdSdkManager;
import com.talvivio.talvivio.kbdwry.fragment.Tab2Fragment;
import com.talvivio.talvivio.kbdwry.fragment.Tab4Fragment;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import swljpji.top.zjxxxw.R;

/** The home and video tabs inside MainActivity; ads on, so every tap goes through AdManager. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private ActivityController<MainActivity> main;

    /** Its fragments stay on EventBus until destroyed, and would take the next ad close. */
    @After
    public void close() {
        main.destroy();
    }

    /**
     * Returns the view of the first fragment in the activity's support fragment manager that is an
     * instance of c, and fails with c as the message when none is. Child fragments nested inside
     * those fragments are not searched.
     */
    private View tab(Class<? extends Fragment> c) {
        // Set before the activity is built, so it is already in effect while the activity and its
        // fragments are created.
        AdConfig.adDisabled = false;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs what setup posted to the main looper before the fragment list is read.
        idle(0);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments())
            if (c.isInstance(f)) return f.getView();
        throw new AssertionError(c);
    }

    /**
     * Moves the paused main looper's clock forward by ms, running each task that falls due, then
     * runs anything still due now.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row i and returns the screen it started. */
    private static Intent tap(RecyclerView rv, int i) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so row i
        // must be on screen.
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle(0);
        // Robolectric records started activities without launching them; this takes the next
        // recorded one off the queue, so each tap sees its own start, and null means the tap
        // started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the checked Intent so the caller can launch that screen from it.
     */
    private static Intent plays(Intent i, String title, String url) {
        assertEquals(VideoPlayer.class.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("title"));
        assertEquals(url, i.getStringExtra("url"));
        return i;
    }

    private static String title(android.app.Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topBar)).getTopBar().getTitle().toString();
    }

    /** Home tab: grid 3 opens the tuner (grid gaps even, none at the edges); a later banner tap still plays
     *  its video (top bar title, VideoView on the url, back closes); the feed fills after its delay and a
     *  row opens the preview of its image. */
    @Test
    public void homeTab() {
        // Called before tab(), so the success callback that TTAdSdk.init posts to the main looper
        // runs during tab()'s idle.
        AdSdkManager.init(new TTAdSdk.Callback() {
            public void success() {}
            public void fail(int code, String msg) {}
        });
        View v = tab(Tab2Fragment.class);
        RecyclerView feed = v.findViewById(R.id.rv), grid = v.findViewById(R.id.funList);
        // The feed starts empty and is checked again only after idle(500) below.
        assertEquals(0, feed.getAdapter().getItemCount());

        assertEquals(Main1Activity.class.getName(), tap(grid, 3).getComponent().getClassName());
        RecyclerView.LayoutManager lm = grid.getLayoutManager();
        // The first child has no left inset and the fourth has no right inset. Each neighbouring
        // pair among the first four shares a 22 dp gap; for example, child 0's right inset plus
        // child 1's left inset.
        assertEquals(0, lm.getLeftDecorationWidth(grid.getChildAt(0)));
        assertEquals(0, lm.getRightDecorationWidth(grid.getChildAt(3)));
        for (int i = 0; i < 3; i++)
            assertEquals(QMUIDisplayHelper.dp2px(v.getContext(), 22), lm.getRightDecorationWidth(grid.getChildAt(i))
                    + lm.getLeftDecorationWidth(grid.getChildAt(i + 1)));

        Banner<?, ?> banner = v.findViewById(R.id.banner);
        assertEquals(5, banner.getRealCount());
        // ViewPager2's first child is its inner RecyclerView, so a banner page is tapped like a
        // list row at the banner's current position.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        String url = "https://v.example.com/u1.mp4";
        Intent video = plays(tap(pages, banner.getCurrentItem()), "尤克里里经典 第1首", url);
        // Launches the player from the captured intent, since the tap itself only recorded it.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, video).setup().get();
        assertEquals("尤克里里经典 第1首", title(player));
        // The shadow keeps the path given and the last playback call, so the test sees that
        // playback started on that url.
        ShadowVideoView vv = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(url, vv.getVideoPath());
        assertEquals(ShadowVideoView.START, vv.getCurrentVideoState());
        player.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(player.isFinishing());

        // Half a second of looper time lets the delayed feed load run.
        idle(500);
        assertEquals(60, feed.getAdapter().getItemCount());
        Intent preview = tap(feed, 1);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://media.example.com/news/n02.jpg", preview.getStringExtra(PreviewActivity.URL));
    }

    /** Video tab: 40 videos from entry 10, a tap plays one; then the second button opens its category
     *  (entries 70-89), not the video again; a tap there plays it. */
    @Test
    public void videoTab() {
        View v = tab(Tab4Fragment.class);
        RecyclerView rv = v.findViewById(R.id.rv);
        assertEquals(40, rv.getAdapter().getItemCount());
        // Entry 10, counted from zero, is lesson 011 with url t11.mp4.
        plays(tap(rv, 0), "调音技巧 第011课", "https://v.example.com/t11.mp4");

        v.findViewById(R.id.qib2).performClick();
        idle(0);
        // A button, not a row, so the started intent is read here rather than through tap().
        Intent cat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), cat.getComponent().getClassName());
        VideoActivity va = Robolectric.buildActivity(VideoActivity.class, cat).setup().get();
        // Lets the category list fill before its count is read.
        idle(0);
        assertEquals("节奏教学", title(va));
        RecyclerView list = va.findViewById(R.id.list1);
        // Entries 70 to 89, so row 0 is lesson 071.
        assertEquals(20, list.getAdapter().getItemCount());
        plays(tap(list, 0), "调音技巧 第071课", "https://v.example.com/t71.mp4");
    }
}
