// Stand-in for the media picker's request: kind of media (image by default), count limits and request code.
package com.doris.media.picker.model;

import java.io.Serializable;

public class MediaPickerParameter implements Serializable {
    public static final int IMAGE = 1, VIDEO = 2, AUDIO = 3;
    private int type = IMAGE;
    private int min = 1;
    private int max = 1;
    private int spanCount = 3;
    private int requestCode;
    private boolean statusThemeDark;

    public MediaPickerParameter image() {
        type = IMAGE;
        return this;
    }

    public MediaPickerParameter video() {
        type = VIDEO;
        return this;
    }

    public MediaPickerParameter audio() {
        type = AUDIO;
        return this;
    }

    public MediaPickerParameter min(int n) {
        min = n;
        return this;
    }

    public MediaPickerParameter max(int n) {
        max = n;
        return this;
    }

    public MediaPickerParameter spanCount(int n) {
        spanCount = n;
        return this;
    }

    public MediaPickerParameter requestCode(int code) {
        requestCode = code;
        return this;
    }

    public MediaPickerParameter statusThemeDark() {
        statusThemeDark = true;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    /** Never below min. */
    public int getMax() {
        return Math.max(max, min);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isStatusThemeDark() {
        return statusThemeDark;
    }
}
