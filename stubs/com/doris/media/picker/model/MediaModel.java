// Stand-in for the media picker's item: one file with its name (no extension), path, length, size and date.
package com.doris.media.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class MediaModel implements Parcelable {
    private final String name;
    private final String path;
    private long duration;
    private final long size;
    private final long dateModified;

    public MediaModel(String path) {
        this(baseName(new File(path).getName()), path, 0, new File(path).length(), new File(path).lastModified());
    }

    public MediaModel(String name, String path, long duration, long size, long dateModified) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.dateModified = dateModified;
    }

    private static String baseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /** Length in ms (0 when unknown). */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public long getDateModified() {
        return dateModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeLong(dateModified);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in.readString(), in.readString(), in.readLong(), in.readLong(), in.readLong());
        }

        @Override
        public MediaModel[] newArray(int n) {
            return new MediaModel[n];
        }
    };
}
