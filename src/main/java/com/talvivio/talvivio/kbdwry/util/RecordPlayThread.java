/*
 * Reads microphone samples from a caller-supplied AudioRecord on its own thread and passes each
 * filled buffer to a native pitch routine loaded from the mpm library. Only pitches strictly
 * between 50 and 500 reach the listener. The loop runs until the record leaves STATE_INITIALIZED
 * or an exception ends it.
 */
package com.talvivio.talvivio.kbdwry.util;

import android.media.AudioRecord;

public class RecordPlayThread extends Thread {
    static {
        System.out.println("RecordPlayThread.static");
        try {
            System.loadLibrary("mpm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The thread starts this record but never stops or releases it, so the caller owns its
     * lifecycle.
     */
    private final AudioRecord audioRecord;
    private final int sampleRate;
    private final int bufferSize;

    public RecordPlayThread(AudioRecord audioRecord, int sampleRate, int bufferSize) {
        super();
        this.audioRecord = audioRecord;
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
    }

    // 由音频数据计算音高
    public native double get_pitch_from_short(short[] data, int sampleRate);

    public interface PitchListener {
        void onPitch(double pitch);
    }

    private PitchListener listener;

    /**
     * The listener is called on this worker thread, not the UI thread. It is read on each reading,
     * so a listener set after start is picked up.
     */
    public void setListener(PitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            audioRecord.startRecording();
            // bufferSize is a count of shorts, not bytes. The whole array goes to the native call
            // on each read.
            short[] buffer = new short[bufferSize];
            System.out.println("audioRecord.getState()=" + audioRecord.getState());
            while (true) {
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    int bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
                    if (bufferReadResult > 0) {
                        double pitch = get_pitch_from_short(buffer, sampleRate);
                        // Example: a reading of 440 is reported, while readings of 50 or 600 are
                        // dropped.
                        if (pitch <= 50 || pitch >= 500) {

                        } else {
                            if (null != listener) listener.onPitch(pitch);
                        }
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("错误");
        }
    }
}
