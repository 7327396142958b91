/*
 * Robolectric tests of the editing tab and the cutter that run real ffmpeg and ffprobe processes
 * to make and check audio files. Each test keeps its current ActivityController in ctl so close
 * can destroy it afterwards, and adsOn resets the static ad state first. await is the shared wait:
 * it advances the paused main looper in 50 ms steps and sleeps between checks so work on other
 * threads can finish. await(() -> true) just flushes one step. home, pickerFromMerge and cutter
 * open the screens under test.
 */
package com.talvivio.talvivio.kbdwry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.doris.media.picker.PickerActivity;
import com.doris.media.picker.model.MediaModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.talvivio.talvivio.kbdwry.activity.AudioPlayActivity;
import com.talvivio.talvivio.kbdwry.activity.MergeActivity;
import com.talvivio.talvivio.kbdwry.ad.AdActivity;
import com.talvivio.talvivio.kbdwry.ad.AdConfig;
import com.talvivio.talvivio.kbdwry.fragment.HomeFragment;
import com.talvivio.talvivio.kbdwry.view.CropView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import swljpji.top.zjxxxw.R;

@RunWith(RobolectricTestRunner.class)
public class EditingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<? extends Activity> ctl;

    @After
    public void close() { // subscribers of the event bus go with their screens
        if (ctl != null) ctl.destroy();
    }

    @Before
    public void adsOn() {
        // Static fields outlive a test, so each test resets them itself.
        AdConfig.adDisabled = false;
        AdActivity.pendingAdClassName = null;
    }

    static File mp3(File dir, String name, int secs) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name + ".mp3");
        // lavfi sine source lasting secs seconds, encoded according to the file's extension. -y
        // overwrites an earlier file of the same name.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=d=" + secs,
                f.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return f;
    }

    static void await(BooleanSupplier ok) throws Exception {
        // Up to 400 rounds of a 50 ms looper step and a 50 ms sleep, about 20 s of wall time in
        // all.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (ok.getAsBoolean()) return;
            Thread.sleep(50);
        }
        assertTrue(ok.getAsBoolean());
    }

    /** The editing tab, shown alone (MainActivity's other tabs are not needed here). */
    private View home() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        ctl = c;
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment synchronously to the already resumed activity; the await
        // then runs whatever it posted.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        await(() -> true);
        return home.requireView();
    }

    /** Taps the merge button; the ad closes with none shown and the picker is asked for. */
    private PickerActivity pickerFromMerge(View home, IntentForResult[] req) throws Exception {
        home.findViewById(R.id.ivAudioMerge).performClick();
        await(() -> true);
        // Merge opens the picker for a result. The request is kept for receiveResult, and the
        // record is cleared so later checks see only activities started after this point.
        req[0] = shadowOf(ctl.get()).getNextStartedActivityForResult();
        shadowOf(ctl.get()).clearNextStartedActivities();
        assertEquals(PickerActivity.class.getName(), req[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(PickerActivity.class, req[0].intent).setup().get();
    }

    /**
     * Clicks every row whose item equals name. The row view is taken by its index among the
     * children, which matches the position only while all rows are on screen.
     */
    static void tick(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++)
            if (name.equals(list.getItemAtPosition(i))) list.performItemClick(list.getChildAt(i), i, i);
    }

    /** Merge (code 10, min 2 max 2): the two ticked files reach MergeActivity; one can't be confirmed; cancel picks nothing. */
    @Test
    public void mergePicksExactlyTwoAudioFilesOrNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // Three one-second files; b is created but must not reach MergeActivity.
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        File a = mp3(music, "a", 1), c = mp3(music, "c", 1);
        mp3(music, "b", 1);
        View home = home();
        IntentForResult[] req = new IntentForResult[1];
        PickerActivity p = pickerFromMerge(home, req);
        // The picker's views are found by position. Child 1 of its root is the list, and in the
        // bar at index 2, child 0 is cancel and child 1 is confirm.
        ViewGroup root = (ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        View ok = ((ViewGroup) root.getChildAt(2)).getChildAt(1);
        // The list may fill after the screen opens, so the test waits for all three files.
        await(() -> list.getCount() == 3);
        tick(list, "a.mp3");
        // With one file ticked, confirm is disabled and a click leaves the picker open.
        assertFalse(ok.isEnabled());
        ok.performClick();
        assertFalse(p.isFinishing());
        tick(list, "c.mp3");
        // After a and c, ticking b leaves the count at 2: a third tick is refused at the maximum.
        tick(list, "b.mp3");
        assertEquals(2, list.getCheckedItemCount());
        ok.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // Hands the picker's result back to the hosting activity, which then starts MergeActivity
        // with the picked list.
        shadowOf(ctl.get()).receiveResult(req[0].intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        await(() -> true);
        Intent merge = shadowOf(ctl.get()).getNextStartedActivity();
        assertEquals(MergeActivity.class.getName(), merge.getComponent().getClassName());
        HashSet<String> paths = new HashSet<>();
        for (MediaModel m : merge.<MediaModel>getParcelableArrayListExtra("list")) paths.add(m.getPath());
        // Compared as sets, because the order of the picked paths is not checked.
        assertEquals(new HashSet<>(List.of(a.getAbsolutePath(), c.getAbsolutePath())), paths);

        // Second round: cancel, at index 0, finishes the picker and nothing is started.
        p = pickerFromMerge(home, req);
        ((ViewGroup) ((ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2))
                .getChildAt(0).performClick();
        assertTrue(p.isFinishing());
        shadowOf(ctl.get()).receiveResult(req[0].intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        await(() -> true);
        assertNull(shadowOf(ctl.get()).getNextStartedActivity());
    }

    /** The works list shows App's folder, reloads on resume, and a tap opens the cutter on that file. */
    @Test
    public void worksListShowsAppFolderAndOpensTheTappedWork() throws Exception {
        File dir = new File(App.getInstance().getSavePath());
        mp3(dir, "work1", 1);
        mp3(dir, "work2", 1);
        RecyclerView rv = home().findViewById(R.id.recycler_work);
        await(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(0) != null);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) row.findViewById(R.id.tv_item1)).getText().toString();
        assertTrue(name.matches("work[12]"));
        row.performClick();
        await(() -> true);
        Intent open = shadowOf(ctl.get()).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("type", 0));
        // The row shows the name without its extension, so the expected path is rebuilt from it.
        assertEquals(new File(dir, name + ".mp3").getPath(), open.<MediaModel>getParcelableExtra("model").getPath());

        mp3(dir, "work3", 1);
        // Walking the controller through pause, stop, restart and resume brings the reload; the
        // third file written meanwhile must appear.
        ctl.pause().stop().restart().start().resume();
        await(() -> rv.getAdapter().getItemCount() == 3);
    }

    static void drag(View v, float from, float to) {
        // Down at from, then move and up at to, all at y 5. CropView reads only x, so from picks
        // the handle and to is where it lands.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}})
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1] == 0 ? from : to, 5, 0));
    }

    /** AudioPlayActivity on a local file (type 2), its player prepared as a 5 s track. */
    private AudioPlayActivity cutter(File src) throws Exception {
        // Every source reports 5000 ms, whatever the file holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> { // a seek before setDataSource errs as on a device
            player[0] = shadow;
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class)
                .putExtra("model", new MediaModel(src.getPath())).putExtra("type", 2);
        ActivityController<AudioPlayActivity> c = Robolectric.buildActivity(AudioPlayActivity.class, open).setup();
        ctl = c;
        // Waits until the activity has registered its prepared listener before the shadow is told
        // to fire it.
        await(() -> player[0].getOnPreparedListener() != null);
        // The platform reports a finished prepare() to the listener set just after it
        player[0].invokePreparedListener();
        return c.get();
    }

    /** Dragging the handles to 1–4 s and saving cuts a 3 s mp3 into App's folder; 0.5 s is refused. */
    @Test
    public void cutterSavesTheChosenRangeAndRefusesUnderOneSecond() throws Exception {
        // A real 5 s tone gives ffmpeg audio to cut; the output is expected under the source's
        // name in App's folder.
        File src = mp3(tmp.getRoot(), "tone", 5), out = new File(App.getInstance().getSavePath(), "tone.mp3");
        AudioPlayActivity act = cutter(src);
        CropView crop = act.findViewById(R.id.crop_view);
        // The same 12 dp margin CropView uses, so x positions map onto fractions of the track.
        float pad = 12 * act.getResources().getDisplayMetrics().density, w = crop.getWidth() - 2 * pad;
        assertTrue(w > 0);
        // Left handle to 0.2 of the track, about 1000 ms. The extra half pixel keeps the truncated
        // start from landing just under 1000.
        drag(crop, pad, pad + .2f * w + .5f);
        // Right handle from the far end to 0.3, roughly 1500 ms, leaving about half a second
        // selected.
        drag(crop, pad + w, pad + .3f * w);
        // Dialogs counted before saving, so the check after the save shows that no new one opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        act.findViewById(R.id.qib_save).performClick();
        await(() -> true);
        assertEquals("裁剪时长最短1秒钟", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(out.exists());

        // The drag starts at 0.3, where the right handle sits, so that handle moves to 0.8. This
        // gives about 4000 ms and a 3 s range.
        drag(crop, pad + .3f * w, pad + .8f * w + 1.5f);
        act.findViewById(R.id.qib_save).performClick();
        // Waits for a showing QMUIDialog, taken as the end of the export, before probing the file.
        await(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog && ShadowDialog.getLatestDialog().isShowing());
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                out.getPath()).start();
        // ffprobe prints the duration alone; the 0.2 s tolerance leaves room for encoder padding.
        assertEquals(3, Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim()), 0.2);
    }

    /** Pause keeps the place, also after a seek while paused; closing stops the timer and frees the player. */
    @Test
    public void cutterPausesInPlaceAndFreesItsPlayerOnClose() throws Exception {
        AudioPlayActivity act = cutter(mp3(tmp.getRoot(), "tone", 5));
        // The activity's private player field, read by reflection.
        android.media.MediaPlayer player = org.robolectric.util.ReflectionHelpers.getField(act, "player");
        View play = act.findViewById(R.id.qib_play);
        play.performClick();
        // Playback runs until the player passes 1 s, then the second click pauses it.
        await(() -> player.getCurrentPosition() >= 1000);
        play.performClick();
        android.widget.SeekBar bar = act.findViewById(R.id.sb_music);
        bar.setProgress(3000);
        // setProgress does not end a drag, so onStopTrackingTouch is called by hand to make the
        // activity seek.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Thread.sleep(200);
        await(() -> true);
        assertFalse(player.isPlaying());
        assertEquals(3000, player.getCurrentPosition());

        // The handler for progress updates, read before destroy so its queue can be checked
        // afterwards.
        android.os.Handler ticks = org.robolectric.util.ReflectionHelpers.getField(act, "progressHandler");
        ctl.pause().stop().destroy();
        // Cleared so close does not destroy the activity a second time.
        ctl = null;
        Thread.sleep(200);
        // No pending messages with what 0 means the progress timer stopped.
        assertFalse(ticks.hasMessages(0));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** A file ffmpeg can't read ends in the error tip, the progress closed and no file saved. */
    @Test
    public void cutterReportsAFailedExport() throws Exception {
        File src = tmp.newFile("bad.mp3");
        Files.write(src.toPath(), new byte[]{1, 2, 3});
        cutter(src).findViewById(R.id.qib_save).performClick();
        await(() -> "音频有误或已被处理过！".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(App.getInstance().getSavePath(), "bad.mp3").exists());
    }
}
