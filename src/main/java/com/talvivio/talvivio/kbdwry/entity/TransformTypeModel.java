package com.talvivio.talvivio.kbdwry.entity;

/**
 * A target file format, e.g. "MP3".
 */
public class TransformTypeModel {
    private final String type;

    public TransformTypeModel(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
