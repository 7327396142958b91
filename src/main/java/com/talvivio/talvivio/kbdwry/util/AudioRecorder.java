/*
 * Records microphone audio to an AAC file through MediaRecorder. generateFileName picks a
 * timestamped name that getFullPath joins to the app's save directory, and startRecording then
 * writes to a File the caller supplies. The recording flag tracks whether stop is still owed.
 * stopRecording or getFileAfterReset hands back the last output file.
 */
package com.talvivio.talvivio.kbdwry.util;

import android.media.MediaRecorder;

import com.talvivio.talvivio.kbdwry.App;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    private MediaRecorder recorder;
    public File outputFile;
    public boolean recording = false;
    private String fileName;

    /**
     * Depends on generateFileName having run first. Until then, the name part is null.
     */
    public String getFullPath() {
        return getDirectory() + "/" + fileName;
    }

    public String getDirectory() {
        return App.getInstance().getSavePath();
    }

    /**
     * reset returns the recorder to idle without releasing it. The recording flag is left as it
     * is, and the file is returned whether or not the reset worked.
     */
    public File getFileAfterReset() {
        if (null != recorder && recording) {
            try {
                recorder.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outputFile;
    }

    public String generateFileName() {
        fileName = FileUtils.getTimestampFileName() + ".aac";
        return fileName;
    }

    public boolean startRecording(File outputFile) {
        this.outputFile = outputFile;
        try {
            // MediaRecorder requires this order: source, format, encoder, rate and output path,
            // then prepare, then start. Moving a step out of order throws an
            // IllegalStateException, which lands in the catch below.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(16000);
            recorder.setOutputFile(this.outputFile.getAbsolutePath());

            recorder.prepare();
            recorder.start();
            recording = true;
            return true;
        } catch (IOException | RuntimeException e) {
            // A failed setup or start (busy microphone, no permission) releases the recorder,
            // clears the state and returns false.
            recorder.reset();
            recorder.release();
            recorder = null;
            recording = false;
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stop runs only while recording, release even if stop failed. The fields are cleared either
     * way, and the last outputFile is returned.
     */
    public File stopRecording() {
        if (null != recorder) {
            if (recording){
                try {
                    recorder.stop();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            recorder.release();
            recorder = null;
            recording = false;
        }
        return outputFile;
    }
}
