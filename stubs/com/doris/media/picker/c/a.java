// Stand-in for the media picker's helpers: time text, media scan, folder listing and file-kind checks.
package com.doris.media.picker.c;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class a {
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic");
    private static final List<String> VIDEO = Arrays.asList("mp4", "mkv", "mov", "avi", "3gp", "webm", "flv", "m4v", "ts");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr", "opus", "wma");

    /** Receives a listing on the main thread. */
    public interface Callback {
        void a(ArrayList<MediaModel> list);
    }

    /** ms as HH:mm:ss. */
    public static String q(long ms) {
        long s = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    public static String q(int ms) {
        return q((long) ms);
    }

    /** Tells the media scanner about a saved file. */
    public static void m(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Lists the audio and video files of folder, newest first, on a worker thread; callback on the main thread. */
    public static void g(Activity activity, Object unused, int i, int j, String folder, Callback callback) {
        new Thread(() -> {
            ArrayList<File> files = new ArrayList<>();
            File dir = folder == null ? null : new File(folder);
            walk(dir, 0, MediaPickerParameter.AUDIO, files);
            walk(dir, 0, MediaPickerParameter.VIDEO, files);
            ArrayList<MediaModel> list = models(files);
            durations(list);
            new Handler(Looper.getMainLooper()).post(() -> callback.a(list));
        }).start();
    }

    /** Whether a file name is of the picker's type (MediaPickerParameter.IMAGE/VIDEO/AUDIO). */
    public static boolean isKind(String fileName, int type) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
        return (type == MediaPickerParameter.AUDIO ? AUDIO : type == MediaPickerParameter.VIDEO ? VIDEO : IMAGE).contains(ext);
    }

    /** Collects files of that type below dir (depth levels of folders at most, hidden ones skipped). */
    public static void walk(File dir, int depth, int type, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                if (depth < 8) walk(f, depth + 1, type, out);
            } else if (isKind(f.getName(), type)) {
                out.add(f);
            }
        }
    }

    /** Models of the files, newest first. */
    public static ArrayList<MediaModel> models(List<File> files) {
        ArrayList<MediaModel> list = new ArrayList<>();
        for (File f : files) list.add(new MediaModel(f.getAbsolutePath()));
        list.sort((x, y) -> Long.compare(y.getDateModified(), x.getDateModified()));
        return list;
    }

    /** Fills in the play length of audio and video files (left 0 when unknown). */
    public static void durations(List<MediaModel> list) {
        for (MediaModel m : list) {
            if (isKind(m.getPath(), MediaPickerParameter.IMAGE)) continue;
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(m.getPath());
                String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (d != null) m.setDuration(Long.parseLong(d));
            } catch (Throwable ignored) {
            } finally {
                try {
                    r.release();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
