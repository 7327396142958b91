/*
 * Static helpers for editing-screen tests. ff makes media files by running the ffmpeg command-line
 * tool, and probe and len read them back with ffprobe, so both tools must be on the PATH. build
 * and open create screens and keep their controllers in one static list until destroyAll empties
 * it. tapSave, saved and save tap a screen's save button and wait for the saved dialog, then
 * return the path it shows.
 */
package com.talvivio.talvivio.kbdwry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvivio.talvivio.kbdwry.ad.AdActivity;
import com.talvivio.talvivio.kbdwry.ad.AdConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import swljpji.top.zjxxxw.R;

/** The editing screens' tests: media made by ffmpeg, a screen opened from its start intent, the export awaited, ffprobe. */
final class ScreenHelper {
    /**
     * The temp file is created first so its extension picks ffmpeg's output container. -y lets
     * ffmpeg overwrite that empty file, inheritIO sends ffmpeg's output to the test console, and a
     * nonzero exit fails the test.
     */
    static String ff(String ext, String... args) throws Exception {
        File f = File.createTempFile("media", ext);
        f.deleteOnExit();
        List<String> c = new ArrayList<>(List.of("ffmpeg", "-y", "-v", "error"));
        c.addAll(List.of(args));
        c.add(f.getPath());
        assertEquals(0, new ProcessBuilder(c).inheritIO().start().waitFor());
        return f.getPath();
    }

    /**
     * s seconds of a 440 Hz sine from lavfi; for example, tone(2) gives a 2 s mp3.
     */
    static String tone(int s) throws Exception {
        return ff(".mp3", "-f", "lavfi", "-i", "sine=f=440:d=" + s);
    }

    /**
     * Three seconds of a 320x240 test pattern at 25 fps. With sound, an endless sine is added as a
     * second input and -t 3 cuts the output to 3 s.
     */
    static String video(boolean sound) throws Exception {
        return sound ? ff(".mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine=f=440",
                "-t", "3", "-c:v", "mpeg4", "-c:a", "aac")
                : ff(".mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-t", "3", "-c:v", "mpeg4");
    }

    static String probe(String f, String entries) throws Exception {
        // csv=p=0 prints bare values without section names, so "format=duration" yields a single
        // number. Only stdout is read.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", f).start();
        return new String(p.getInputStream().readAllBytes()).trim();
    }

    static double len(String f) throws Exception {
        // Throws NumberFormatException when ffprobe prints nothing parsable, for example for a
        // file it cannot read.
        return Double.parseDouble(probe(f, "format=duration"));
    }

    private static final List<ActivityController<?>> built = new ArrayList<>();

    static <T extends Activity> T build(Class<T> c, Intent i) {
        ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
        // Every controller built here is recorded, so destroyAll can tear down screens that tests
        // built but never kept.
        built.add(a);
        return a.get();
    }

    /** The screen the last start(...) asked for, built from that intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open() throws Exception {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return build((Class<T>) Class.forName(i.getComponent().getClassName()), i);
    }

    /** Destroys the screens built, so none stays subscribed to the ad events of later tests. */
    static void destroyAll() {
        built.forEach(a -> a.pause().stop().destroy());
        built.clear();
    }

    static boolean until(BooleanSupplier ok) throws InterruptedException {
        // Idles the main looper and then checks, sleeping 50 ms between rounds for up to 30 s. It
        // returns false on timeout instead of failing, so callers assert on the result.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ok.getAsBoolean()) return true;
        }
        return false;
    }

    /** Taps save; the ad SDK stand-in answers "no ad", so the interstitial closes at once. */
    static void tapSave(Activity a) {
        // Resets both ad statics, so the save tap starts from the same ad state whatever earlier
        // tests left.
        AdConfig.adDisabled = false;
        AdActivity.pendingAdClassName = null;
        a.findViewById(R.id.btn_save).performClick();
    }

    /** The path the saved dialog shows: in App's folder and handed to the media scanner. */
    static String saved() throws Exception {
        // The path is the run of non-space characters after the 已保存，保存路径： prefix.
        Pattern p = Pattern.compile("已保存，保存路径：(\\S+)");
        assertTrue(until(() -> p.matcher(dialogText()).find()));
        // The text is matched again because until() only reports whether a match appeared, not the
        // match itself.
        Matcher m = p.matcher(dialogText());
        m.find();
        String path = m.group(1);
        // The file must sit directly in App's save folder and must be among the paths handed to
        // the media scanner.
        assertEquals(App.getInstance().getSavePath(), new File(path).getParent());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        return path;
    }

    static String save(Activity a) throws Exception {
        tapSave(a);
        return saved();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives "" when there is no dialog or the latest one is dismissed, so a closed dialog's
        // text cannot satisfy a wait.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    private static String texts(View v) {
        // Collects every TextView's text depth-first, one per line, so a regex can search the
        // whole dialog.
        String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }
}
