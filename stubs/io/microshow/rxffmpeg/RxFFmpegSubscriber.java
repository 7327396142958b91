// Stand-in for RxFFmpeg's subscriber: callbacks on the main thread; dispose() stops ffmpeg and silences them.
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber {
    volatile boolean disposed;
    volatile Process process;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    public void dispose() {
        disposed = true;
        Process p = process;
        if (p != null) p.destroy();
    }

    public boolean isDisposed() {
        return disposed;
    }
}
