// Stand-in for RxFFmpeg: runs the system's ffmpeg (setting ffmpeg.path, else "ffmpeg") on a worker thread.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Command runCommandRxJava(String[] args) {
        return new Command(args);
    }

    public static final class Command {
        private final List<String> cmd = new ArrayList<>();

        Command(String[] args) {
            // Unlike RxFFmpeg, which runs its bundled ffmpeg library in the app, this stub starts
            // an outside ffmpeg program and puts -y, -hide_banner and -nostats before every
            // command.
            cmd.addAll(Arrays.asList(System.getProperty("ffmpeg.path", "ffmpeg"), "-y", "-hide_banner", "-nostats"));
            List<String> rest = Arrays.asList(args);
            // A list that names the program first is accepted too
            cmd.addAll(!rest.isEmpty() && "ffmpeg".equals(rest.get(0)) ? rest.subList(1, rest.size()) : rest);
        }

        /** Starts ffmpeg; onFinish on exit code 0, else onError with its last output lines. */
        public void k(RxFFmpegSubscriber s) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                ArrayDeque<String> tail = new ArrayDeque<>();
                int code;
                try {
                    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                    s.process = p;
                    if (s.disposed) p.destroy();
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                        for (String line; (line = in.readLine()) != null; ) {
                            tail.addLast(line);
                            if (tail.size() > 5) tail.removeFirst();
                        }
                    }
                    code = p.waitFor();
                } catch (Exception e) {
                    tail.addLast(String.valueOf(e.getMessage()));
                    code = -1;
                }
                final boolean ok = code == 0;
                final String msg = String.join("\n", tail);
                // This stub never calls onProgress or onCancel, unlike RxFFmpeg, which reports
                // progress and cancelling.
                main.post(() -> {
                    if (s.disposed) return;
                    if (ok) s.onFinish();
                    else s.onError(msg);
                });
            }, "ffmpeg").start();
        }
    }
}
