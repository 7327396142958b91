/*
 * Supplies format choices as lists: getTypes gives four video containers and getAudioTypes gives
 * five audio formats, both wrapped by of in the given order.
 */
package com.talvivio.talvivio.kbdwry.util;

import com.talvivio.talvivio.kbdwry.entity.TransformTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The formats offered for conversion.
 */
public class TransformTypeSource {
    public static List<TransformTypeModel> getTypes() {
        return of("MP4", "MKV", "MOV", "AVI");
    }

    public static List<TransformTypeModel> getAudioTypes() {
        return of("MP3", "WAV", "AAC", "FLAC", "M4A");
    }

    /**
     * Builds a new ArrayList on each call, so a caller's changes stay local.
     */
    private static List<TransformTypeModel> of(String... types) {
        List<TransformTypeModel> list = new ArrayList<>();
        for (String t : types) list.add(new TransformTypeModel(t));
        return list;
    }
}
