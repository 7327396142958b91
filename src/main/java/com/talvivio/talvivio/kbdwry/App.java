package com.talvivio.talvivio.kbdwry;

import android.app.Application;

import com.doris.media.picker.model.MediaPickerParameter;
import com.talvivio.talvivio.kbdwry.util.NetworkInit;

import java.io.File;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /** The picker preset for audio files. */
    public static MediaPickerParameter getAudioPickerParameter() {
        return new MediaPickerParameter().audio();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NetworkInit.initNetwork(this);
        getSavePath();
    }

    /**
     * The one folder for exports, downloads, recordings and the works list; created on demand.
     */
    public String getSavePath() {
        File root = getExternalFilesDir(null);
        File dir = new File(root != null ? root : getFilesDir(), "Music");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
