/*
 * Robolectric tests of the music tab of MainActivity (index 2, Tab3Fragment), plus static helpers
 * that MineTest imports: resetting statics, tapping with a looper drain, polling, finding a view
 * by text and selecting a tab. open() builds MainActivity before each test, selects the music tab
 * and waits until its Music1Adapter has rows. close() destroys the activity through the static
 * controller built, which MineTest also sets. The tests cover playback through the fragment's
 * private MediaPlayer, downloads from a local HttpServer into App's save folder, search through
 * SearchActivity, rank badges on recycled rows, and DatabaseHelper's open-database count and
 * missing-file case.
 */
package com.talvivio.talvivio.kbdwry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sun.net.httpserver.HttpServer;
import com.talvivio.talvivio.kbdwry.activity.SearchActivity;
import com.talvivio.talvivio.kbdwry.ad.AdConfig;
import com.talvivio.talvivio.kbdwry.adapter.Music1Adapter;
import com.talvivio.talvivio.kbdwry.entity.DataModel;
import com.talvivio.talvivio.kbdwry.fragment.Tab3Fragment;
import com.talvivio.talvivio.kbdwry.util.DatabaseHelper;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import swljpji.top.zjxxxw.R;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Static so that MineTest can record its own MainActivity here and have close() destroy it.
     */
    static ActivityController<MainActivity> built;
    MainActivity main;
    Fragment tab;
    RecyclerView rv;
    Music1Adapter adapter;

    /** Clears what other tests leave in statics: their screens on the event bus, ButterKnife's tap lock, the ad switch. */
    static void fresh() {
        AdConfig.adDisabled = false;
        // Replacing EventBus's private default instance drops every subscriber that earlier
        // screens left registered.
        field(EventBus.class, "defaultInstance", null, new EventBus());
        // Sets ButterKnife's static click flag back to true, so a lock left by an earlier tap
        // cannot swallow this test's first click.
        field(DebouncingOnClickListener.class, "enabled", null, true);
    }

    /** Reads a private field, first setting it to set unless that is null. */
    static Object field(Class<?> c, String name, Object on, Object set) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            // Pass null for on when the field is static, as fresh() does. Because a null set means
            // read-only, this helper cannot write null into a field.
            if (set != null) f.set(on, set);
            return f.get(on);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become AssertionError, so a renamed or missing field fails the
            // test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    static void tap(View v) {
        // performClick runs the listener synchronously. Idling the main looper afterwards runs
        // whatever the listener posted, such as toasts, dialogs or fragment transactions.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (at most 20 s). */
    static void waitFor(BooleanSupplier c) throws Exception {
        // The awaited work may run on background threads that post to the main looper only when
        // done, so each round idles and then sleeps. 400 rounds of 50 ms give the 20 s.
        for (int i = 0; i < 400 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked again so that a timeout fails with an assertion instead of returning quietly.
        assertTrue(c.getAsBoolean());
    }

    /** The first TextView under v whose text holds s. */
    static View find(View v, String s) {
        // Searches depth-first in child order and stops at the first hit. TextView subclasses such
        // as Button and EditText match too, which is how MineTest finds the 确定 button.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), s);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Switches the ViewPager2 without smooth scrolling and idles so the page's fragment is
     * attached. It returns the first attached fragment of the given type, or null if none is
     * found, so page and type must match.
     */
    static <T extends Fragment> T tab(MainActivity main, int page, Class<T> type) {
        ((ViewPager2) main.findViewById(R.id.vp)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Its tabs stay on the event bus until destroyed, and would take the next test's ad close. */
    @After
    public void close() {
        if (built != null) built.destroy();
        // Clearing the field makes a second call, such as the one in MineTest's mine(), a no-op
        // instead of a second destroy.
        built = null;
    }

    @Before
    public void open() throws Exception {
        // Statics are reset before building, so the new screens register on a fresh event bus.
        fresh();
        main = (built = Robolectric.buildActivity(MainActivity.class).setup()).get();
        tab = tab(main, 2, Tab3Fragment.class);
        rv = tab.getView().findViewById(R.id.rv);
        adapter = (Music1Adapter) rv.getAdapter();
        // The rows arrive asynchronously, so every test starts only after at least one row is
        // present.
        waitFor(() -> adapter.getData().size() > 0);
    }

    View row(int i) {
        // Idling lets the RecyclerView lay out and bind rows. findViewHolderForAdapterPosition
        // gives null for a position that has no laid-out holder, so only visible rows can be asked
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    MediaPlayer player() {
        // Read through reflection on every call rather than cached, so each check sees the player
        // the fragment holds at that moment.
        return (MediaPlayer) field(Tab3Fragment.class, "mediaPlayer", tab, null);
    }

    /** 100 nostalgic rows; a tap plays the row's audioUrl, a second tap stops it. */
    @Test
    public void listsAndPlays() throws Exception {
        assertEquals(100, adapter.getItemCount());
        String url = adapter.getItem(0).content;
        // ShadowMediaPlayer must have media info registered for a data source before it can
        // prepare it. Here that is a 60000 ms duration and no preparation delay, so playback
        // starts once the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        row(0).performClick();
        waitFor(() -> player().isPlaying());
        assertEquals(DataSource.toDataSource(url), shadowOf(player()).getDataSource());
        // A second tap on the same row leaves the player in ShadowMediaPlayer's END state, the
        // state it reaches after release.
        row(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
    }

    /** The load icon saves the served file in App's folder and shows its path; a failing one shows 下载失败. */
    @Test
    public void downloads() throws Exception {
        // The storage permission is granted up front, so the load tap needs no permission answer
        // before downloading.
        shadowOf(main.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        byte[] song = "ID3 song".getBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Only /a.mp3 gets status 200. Any other path, such as /gone.mp3 below, gets 404 with
            // the same body, and that must still count as a failed download.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/a.mp3") ? 200 : 404, song.length);
            ex.getResponseBody().write(song);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            DataModel m = adapter.getItem(0);
            // Row 0 is pointed at the local server. The file is expected in App.getSavePath()
            // under the row's title plus .mp3.
            m.content = base + "/a.mp3";
            row(0).findViewById(R.id.load).performClick();
            // The first dialog marks the end of the download, and its text must contain the saved
            // file's absolute path.
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            File saved = new File(App.getInstance().getSavePath(), m.title + ".mp3");
            assertArrayEquals(song, Files.readAllBytes(saved.toPath()));
            Dialog d = ShadowDialog.getLatestDialog();
            assertNotNull(find(d.getWindow().getDecorView(), saved.getAbsolutePath()));

            adapter.getItem(1).content = base + "/gone.mp3";
            row(1).findViewById(R.id.load).performClick();
            // The failure text is looked for in the activity window's own view tree, not in a
            // dialog.
            waitFor(() -> find(main.getWindow().getDecorView(), "下载失败") != null);
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** Empty keyword: toast, nothing opens; a match lists only matching rows; no match shows the empty layout. */
    @Test
    public void searches() throws Exception {
        EditText search = tab.getView().findViewById(R.id.search);
        View go = tab.getView().findViewById(R.id.qib_search);
        // With the search field empty, the button only toasts and starts no activity.
        go.performClick();
        assertEquals("未输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        search.setText("北方的雪");
        Music1Adapter found = (Music1Adapter) searchList(go).getAdapter();
        assertFalse(found.getData().isEmpty());
        // The title doubles as the assertion message, so a non-matching row names itself.
        for (DataModel m : found.getData()) assertTrue(m.title, m.title.contains("北方的雪"));

        search.setText("无此歌名");
        RecyclerView none = searchList(go);
        assertTrue(((Music1Adapter) none.getAdapter()).getData().isEmpty());
        // find starts from the RecyclerView, so the empty-state text must be inside the list's own
        // view tree.
        assertNotNull(find(none, "暂无数据"));
    }

    /** Rows scrolled into recycled views show a rank badge for ranks 1 to 3 only. */
    @Test
    public void lowerRanksShowNoBadge() throws Exception {
        int h = row(0).getHeight();
        // Twenty scrolls of one row height push the first visible position past 3. The holders
        // checked below then include ones recycled from the top rows.
        for (int i = 0; i < 20; i++) rv.scrollBy(0, h);
        assertTrue(rv.getChildAdapterPosition(rv.getChildAt(0)) > 3);
        // The badge is the background of R.id.iv, so a null background means no badge.
        for (int i = 0; i < rv.getChildCount(); i++)
            assertNull(rv.getChildAt(i).findViewById(R.id.iv).getBackground());
    }

    /** A search screen left before its download ends shows no dialog for it. */
    @Test
    public void downloadEndingAfterSearchClosesShowsNoDialog() throws Exception {
        shadowOf(main.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The latch holds back the server's reply until the search screen has been destroyed, so
        // the download ends only after its screen is gone.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                done.await();
            } catch (InterruptedException ignored) {
            }
            ex.sendResponseHeaders(200, 3);
            ex.getResponseBody().write("ID3".getBytes());
            ex.close();
        });
        server.start();
        try {
            ((EditText) tab.getView().findViewById(R.id.search)).setText("北方的雪");
            tap(tab.getView().findViewById(R.id.qib_search));
            ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            RecyclerView list = c.get().findViewById(R.id.rv);
            shadowOf(Looper.getMainLooper()).idle();
            ((Music1Adapter) list.getAdapter()).getItem(0).content = "http://127.0.0.1:" + server.getAddress().getPort() + "/b.mp3";
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.load).performClick();
            // Whatever dialog is latest before the download completes; no newer one may appear
            // afterwards.
            Dialog before = ShadowDialog.getLatestDialog();
            // Runs pause, stop and destroy in lifecycle order, as happens when the user leaves the
            // screen.
            c.pause().stop().destroy();
            done.countDown();
            // The saved file's name contains the title, so its presence shows the download
            // finished. The sleep and idle then give any late dialog time to be posted and shown.
            waitFor(() -> new File(App.getInstance().getSavePath()).list((d, n) -> n.contains("北方的雪")).length > 0);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(before, ShadowDialog.getLatestDialog());
        } finally {
            server.stop(0);
        }
    }

    /** Each query closes the database it opened; without data.db (its folder unusable) a search finds nothing. */
    @Test
    public void databaseQueriesCloseAndSurviveAMissingFile() throws Exception {
        // Counts open databases through the SQLiteDatabase static getActiveDatabases, which is not
        // public API, by calling it with ReflectionHelpers.
        java.util.function.Supplier<Integer> open = () -> ((java.util.List<?>) org.robolectric.util.ReflectionHelpers
                .callStaticMethod(android.database.sqlite.SQLiteDatabase.class, "getActiveDatabases")).size();
        int before = open.get();
        assertFalse(DatabaseHelper.queryMusicByTitle("北方的雪").isEmpty());
        // The count returning to its earlier value shows the query closed the database it opened.
        assertEquals(before, (int) open.get());

        // Empties the folder that holds data.db and replaces the folder with a plain file of the
        // same name. data.db can then neither be found nor created there.
        File dir = App.getInstance().getDatabasePath("data.db").getParentFile();
        for (File f : dir.listFiles()) f.delete();
        assertTrue(dir.delete() && dir.createNewFile());
        try {
            assertTrue(DatabaseHelper.queryMusicByTitle("北方的雪").isEmpty());
        } finally {
            // Removes that file so the folder can be created again afterwards.
            dir.delete();
        }
    }

    RecyclerView searchList(View go) {
        // Taps search, builds SearchActivity from the intent the tap started, and idles so the
        // list is filled before it is returned. Each call uses up one started intent.
        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(main).getNextStartedActivity();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return s.findViewById(R.id.rv);
    }
}
