/*
 * Describes a video by public string fields and loads lists of them from a JSON asset through
 * Gson. getVideo reads the whole asset into a UTF-8 string and hands it to arrayJson for parsing.
 */
package com.talvivio.talvivio.kbdwry.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class VideoModel {
    public String title,img,duration,url,type,times,postTime,author;

    /**
     * Gson does not go through this constructor, since it takes arguments, and fills fields by key
     * name. Here only four fields are set, and the pic argument is stored as img.
     */
    public VideoModel(String title, String pic, String duration, String url) {
        this.title = title;
        this.img = pic;
        this.duration = duration;
        this.url = url;
    }

    /**
     * 读取assets中的视频列表
     */
    public static List<VideoModel> getVideo(Context context, String fileName) {
        String json;
        List<VideoModel> list =new ArrayList<>();
        try {
            InputStream is = context.getAssets().open(fileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, Charset.forName("UTF-8"));

            list = arrayJson(json);
        }catch (IOException e){
            e.printStackTrace();
        }

        return list;
    }

    public static List<VideoModel> arrayJson(String str){
        Gson gson =new Gson();
        Type listType = new TypeToken<ArrayList<VideoModel>>() {
        }.getType();

        return gson.fromJson(str,listType);
    }

    /**
     * Returns two entries built with empty arguments for all four constructor parameters.
     */
    public static List<VideoModel> getVideos() {
        List<VideoModel> list = new ArrayList<>();
        list.add(new VideoModel("", "", "", ""));
        list.add(new VideoModel("", "", "", ""));
        return list;
    }

}
