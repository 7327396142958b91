package com.talvivio.talvivio.kbdwry;

import static com.talvivio.talvivio.kbdwry.ScreenHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.doris.media.picker.model.MediaModel;
import com.talvivio.talvivio.kbdwry.activity.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import swljpji.top.zjxxxw.R;

/** Audio editing screens: save runs ffmpeg into App's folder and shows the saved path. */
@RunWith(RobolectricTestRunner.class)
public class AudioScreensTest {
    private static ArrayList<MediaModel> models(String... paths) {
        ArrayList<MediaModel> l = new ArrayList<>();
        for (String p : paths) l.add(new MediaModel(p));
        return l;
    }

    @After
    public void destroy() {
        destroyAll();
    }

    /** One button starts and stops, the elapsed time shows; stop leaves the .aac path in App's folder and the saved dialog. */
    @Test
    public void recordStartThenStop() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity a = build(RecordActivity.class, null);
        TextView btn = a.findViewById(R.id.btn_record);
        btn.performClick();
        assertEquals("停止录音", btn.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:02", ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        btn.performClick();
        assertEquals("开始录音", btn.getText().toString());
        assertTrue(saved().endsWith(".aac"));
    }

    /** Two files, a non-default format tapped in the grid: both converted to it. */
    @Test
    public void transformToTappedFormat() throws Exception {
        TransformActivity.Companion.start(RuntimeEnvironment.getApplication(), models(tone(2), tone(3)));
        Activity a = open();
        RecyclerView rv = a.findViewById(R.id.rv_types);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        save(a);
        File[] out = new File(App.getInstance().getSavePath()).listFiles((d, n) -> n.endsWith(".wav"));
        assertEquals(2, out.length);
        for (File f : out) assertEquals("wav", probe(f.getPath(), "format=format_name"));
    }

    /** The sound of a video as an audio-only file. */
    @Test
    public void audioFromVideo() throws Exception {
        AudioActivity.Companion.start(RuntimeEnvironment.getApplication(), new MediaModel(video(true)));
        assertEquals("audio", probe(save(open()), "stream=codec_type"));
    }

    /** ffmpeg failing (a video without sound) shows the error tip. */
    @Test
    public void ffmpegErrorShowsTip() throws Exception {
        AudioActivity.Companion.start(RuntimeEnvironment.getApplication(), new MediaModel(video(false)));
        tapSave(open());
        assertTrue(until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("处理失败")));
    }

    /** 2x chosen: half the length. */
    @Test
    public void speedScalesDuration() throws Exception {
        String in = tone(3);
        SpeedActivity.Companion.start(RuntimeEnvironment.getApplication(), new MediaModel(in));
        Activity a = open();
        ((RadioGroup) a.findViewById(R.id.rg_speed)).getChildAt(4).performClick();
        assertEquals(len(in) / 2, len(save(a)), 0.1);
    }

    /** Mixed: as long as the longest input. */
    @Test
    public void mixLastsAsLongest() throws Exception {
        String l = tone(3);
        MixActivity.Companion.start(RuntimeEnvironment.getApplication(), models(tone(1), l));
        assertEquals(len(l), len(save(open())), 0.1);
    }

    /** Joined: the sum of both lengths. */
    @Test
    public void mergeSumsLengths() throws Exception {
        String x = tone(1), y = tone(2);
        MergeActivity.Companion.start(RuntimeEnvironment.getApplication(), models(x, y));
        assertEquals(len(x) + len(y), len(save(open())), 0.1);
    }
}
