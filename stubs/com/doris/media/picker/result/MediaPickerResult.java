// Stand-in for the media picker's answer: whether something was picked, the request code and the files.
package com.doris.media.picker.result;

import com.doris.media.picker.model.MediaModel;

import java.util.ArrayList;

public class MediaPickerResult {
    private final int requestCode;
    private final ArrayList<MediaModel> data;

    public MediaPickerResult(int requestCode, ArrayList<MediaModel> data) {
        this.requestCode = requestCode;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public boolean isPicker() {
        return !data.isEmpty();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getData() {
        return data;
    }

    public MediaModel getFirst() {
        return data.isEmpty() ? null : data.get(0);
    }

    public String getFirstPath() {
        return data.isEmpty() ? "" : data.get(0).getPath();
    }

    public int size() {
        return data.size();
    }
}
