/*
 * Runs the speed, crop and cut screens end to end. Each test starts a screen through its
 * Companion.start with a video path from ScreenHelper, takes the activity with open(), chooses an
 * option and saves, then measures the output with len() or probe(). pick() taps a radio button by
 * index, and drag() sends a touch gesture to CropView. destroyAll() runs after each test.
 */
package com.talvivio.talvivio.kbdwry;

import static com.talvivio.talvivio.kbdwry.ScreenHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioGroup;

import com.talvivio.talvivio.kbdwry.activity.*;
import com.talvivio.talvivio.kbdwry.view.CropView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import swljpji.top.zjxxxw.R;

/** Video editing screens, each opened with a 3 s 320x240 video's path. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * Taps the i-th child of the RadioGroup with id group and returns the activity, so the call
     * can be passed straight to save().
     */
    private static Activity pick(Activity a, int group, int i) {
        ((RadioGroup) a.findViewById(group)).getChildAt(i).performClick();
        return a;
    }

    @After
    public void destroy() {
        destroyAll();
    }

    /** 2x chosen: half the length (ffmpeg's constant 25 fps adds up to 3 frames). */
    @Test
    public void speedDividesDuration() throws Exception {
        String in = video(true);
        VideoSpeedActivity.Companion.start(RuntimeEnvironment.getApplication(), in);
        // Option 2 of rg_speed; a 3 s input must give 1.5 s within 0.15 s.
        assertEquals(len(in) / 2, len(save(pick(open(), R.id.rg_speed, 2))), 0.15);
    }

    /** 9:16 chosen: the frame has that ratio (sizes rounded to even). */
    @Test
    public void cropToRatio() throws Exception {
        VideoCropActivity.Companion.start(RuntimeEnvironment.getApplication(), video(true));
        // Takes the first output line and splits it on the comma into width and height; for
        // example, 136x240 gives 0.567, within 0.02 of 0.5625.
        String[] wh = probe(save(pick(open(), R.id.rg_ratio, 3)), "stream=width,height").split("\\R")[0].split(",");
        assertEquals(9 / 16.0, Double.parseDouble(wh[0]) / Double.parseDouble(wh[1]), 0.02);
    }

    private static void drag(CropView v, double from, double to) {
        // x is mapped onto the track: the view width less 12 dp padding on each side. At density
        // 1, a 360 px view gives pad 12 and w 336, so fraction 0.5 lands at x 180.
        float pad = 12 * v.getResources().getDisplayMetrics().density, w = v.getWidth() - 2 * pad;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) (pad + from * w), 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (float) (pad + to * w), 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, (float) (pad + to * w), 5, 0));
    }

    /** The range dragged on CropView: 0.5 s is refused and saves nothing; 0.5 s to 2.5 s gives 2 s. */
    @Test
    public void cutChosenRange() throws Exception {
        String in = video(true);
        // With a 3000 ms duration, a drag fraction of 1/6 is 0.5 s.
        ShadowMediaMetadataRetriever.addMetadata(in, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        VideoCutActivity.Companion.start(RuntimeEnvironment.getApplication(), in);
        Activity a = open();
        CropView cv = a.findViewById(R.id.crop_view);
        assertTrue(cv.getWidth() > 0);
        // Dragging from the end back to 1/6 leaves 0 s to 0.5 s, under the 1 s minimum.
        drag(cv, 1, 1 / 6.0);
        tapSave(a);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("裁剪时长最短1秒钟", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, new File(App.getInstance().getSavePath()).list().length);

        // The right end goes to 5/6 (2.5 s), then the left from 0 to 1/6 (0.5 s), giving 2 s.
        drag(cv, 1 / 6.0, 5 / 6.0);
        drag(cv, 0, 1 / 6.0);
        assertEquals(2.0, len(save(a)), 0.1);
    }
}
