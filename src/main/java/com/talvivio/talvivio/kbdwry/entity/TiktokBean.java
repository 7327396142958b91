/*
 * LitePal-stored video entry with a helper that turns a JSON array into a list of entries.
 */
package com.talvivio.talvivio.kbdwry.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class TiktokBean extends LitePalSupport {

    public String title;
    public String img;
    public String duration;
    public String url;
    public String times;

    /**
     * The anonymous TypeToken subclass keeps the element type, so Gson builds TiktokBean objects
     * rather than maps. Malformed JSON throws to the caller because nothing is caught.
     */
    public static List<TiktokBean> arrayTiktokBeanFromData(String str) {
        Gson gson = new Gson();

        Type listType = new TypeToken<ArrayList<TiktokBean>>() {
        }.getType();

        return gson.fromJson(str, listType);
    }
}
