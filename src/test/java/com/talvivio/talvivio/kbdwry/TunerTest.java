/*
 * Tests pitch detection and the tuner screen. RecordPlayThread's pitch method is fed synthetic
 * sines directly. Main1Activity is then run against a fake microphone that always yields a 110 Hz
 * sine. sine() builds the 16-bit samples used by both tests at 44100 Hz. await() polls a condition
 * while running the main looper, since results arrive from recording work. The AudioRecord source
 * and MediaPlayer info providers are set before the activity is built, so its recorder and player
 * use them.
 */
package com.talvivio.talvivio.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.talvivio.talvivio.kbdwry.activity.Main1Activity;
import com.talvivio.talvivio.kbdwry.ad.AdConfig;
import com.talvivio.talvivio.kbdwry.util.RecordPlayThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import swljpji.top.zjxxxw.R;

@RunWith(RobolectricTestRunner.class)
public class TunerTest {
    /**
     * Sample i of a sine at hz with amplitude 8000 of the 32767 a short allows, at 44100 samples
     * per second; 110 Hz repeats about every 401 samples.
     */
    private static short sine(double hz, long i) {
        return (short) (8000 * Math.sin(2 * Math.PI * hz * i / 44100));
    }

    /**
     * Tries up to 400 times, 50 ms apart (about 20 s), running main looper tasks each time, and
     * fails if done is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The native McLeod pitch finds sines within 1 Hz; silence comes back as a dropped value. */
    @Test
    public void nativePitch() {
        // Constructed but never started; only its pitch method is used.
        RecordPlayThread t = new RecordPlayThread(null, 44100, 0);
        for (double hz : new double[]{110, 329.6}) {
            short[] s = new short[4096];
            for (int i = 0; i < s.length; i++) s[i] = sine(hz, i);
            // 4096 samples hold about 10 cycles of 110 Hz and about 31 of 329.6 Hz; each result
            // must be within 1 Hz.
            assertEquals(hz, t.get_pitch_from_short(s, 44100), 1);
        }
        // All-zero input must come back as 50 Hz or less rather than a real pitch.
        assertTrue(t.get_pitch_from_short(new short[4096], 44100) <= 50);
    }

    /** Auto mode lights the string heard; a tap picks a string, target and tone; hearing it confirms. */
    @Test
    public void tunerHearsAndPicksStrings() throws Exception {
        AdConfig.adDisabled = true;
        // Granted before setup so the activity may open the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A CopyOnWriteArrayList, since recorders may be added from other threads while the test
        // iterates the list.
        List<AudioRecord> records = new CopyOnWriteArrayList<>();
        // One counter across all reads and recorders, so the sine continues from one buffer to the
        // next.
        long[] pos = {0};
        ShadowAudioRecord.AudioRecordSource mic = new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] b, int off, int n, boolean blocking) {
                for (int i = 0; i < n; i++) b[off + i] = sine(110, pos[0]++);
                return n;
            }
        };
        ShadowAudioRecord.setSourceProvider(r -> {
            // Each distinct recorder is kept once, however often the provider is asked for it.
            if (!records.contains(r)) records.add(r);
            return mic;
        });
        // Every source reports a 1500 ms duration and no preparation delay, so the shadow
        // MediaPlayer can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        ActivityController<Main1Activity> c = Robolectric.buildActivity(Main1Activity.class).setup();
        Main1Activity a = c.get();
        try {
            a.findViewById(R.id.switch_main1).performClick();
            View aString = a.findViewById(R.id.qtv_main1_5a);
            // Background level 2 marks the string heard; the 110 Hz input should light the 5a
            // view.
            await(() -> aString.getBackground().getLevel() == 2);

            View e = a.findViewById(R.id.qtv_main1_1e);
            e.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Level 1 marks the tapped string as chosen.
            assertEquals(1, e.getBackground().getLevel());
            // Reads the private target field of the instrument_char view, which should now be
            // 329.6.
            assertEquals(329.6, (double) ReflectionHelpers.getField(
                    a.findViewById(R.id.instrument_char), "target"), 0);
            MediaPlayer p = ReflectionHelpers.getField(a, "player");
            // The shadow gives the raw resource the player was set from.
            assertEquals(R.raw.g1e5, shadowOf(p).getSourceResId());
            assertTrue(p.isPlaying());

            // Out of auto mode, hearing the chosen string plays the confirmation sound.
            aString.performClick();
            // The fake microphone is still sending 110 Hz, so choosing 5a should replace player
            // with one on R.raw.correct.
            await(() -> {
                MediaPlayer q = ReflectionHelpers.getField(a, "player");
                return q != null && shadowOf(q).getSourceResId() == R.raw.correct;
            });

            // Leaving releases the microphone; coming back records with one new recorder.
            c.pause();
            // Every recorder seen so far must be released, which leaves it STATE_UNINITIALIZED.
            for (AudioRecord r : records) assertEquals(AudioRecord.STATE_UNINITIALIZED, r.getState());
            int before = records.size();
            c.resume();
            // Passes once exactly one recorder has been added after resume.
            await(() -> records.size() == before + 1);
        } finally {
            // Runs even on failure, so recorders are released and the activity goes through to
            // destroy.
            for (AudioRecord r : records) r.release();
            c.pause().stop().destroy();
        }
    }
}
