/*
 * Opens the bundled SQLite file, copying it from assets on first use, and maps rows of musicmodel
 * and newsmodel into DataModel objects. The two music queries differ only in the column they
 * filter.
 */
package com.talvivio.talvivio.kbdwry.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talvivio.talvivio.kbdwry.App;
import com.talvivio.talvivio.kbdwry.entity.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Static queries on data.db. Each call opens the database again through openDatabase and closes
 * it; without a database they return an empty list.
 */
public class DatabaseHelper {
    public static List<DataModel> queryMusicByTitle(String keyword) {
        DatabaseHelper dbHelper = new DatabaseHelper();
        SQLiteDatabase db = dbHelper.openDatabase(App.getInstance());
        if (db == null) return new ArrayList<>();
        // Wrapping the keyword in % makes this a substring match. An empty keyword matches every
        // row, and a % or _ typed by the user acts as a wildcard.
        Cursor cursor = db.rawQuery("select * from musicmodel where title like ?  ", new String[]{"%" + keyword + "%"});
        List<DataModel> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DataModel musicModel = new DataModel();
                // Columns map onto DataModel as follows: audioUrl goes to content and nickname
                // goes to des, which is what the adapters and the player read.
                musicModel.img = cursor.getString(cursor.getColumnIndex("img"));
                musicModel.title = cursor.getString(cursor.getColumnIndex("title"));
                musicModel.content = cursor.getString(cursor.getColumnIndex("audioUrl"));
                musicModel.des = cursor.getString(cursor.getColumnIndex("nickname"));
                list.add(musicModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }
    public static List<DataModel> queryMusicByType(String type) {
        DatabaseHelper dbHelper = new DatabaseHelper();
        SQLiteDatabase db = dbHelper.openDatabase(App.getInstance());
        if (db == null) return new ArrayList<>();
        // Same substring match on the type column. For example, "怀旧" matches any type value that
        // contains it.
        Cursor cursor = db.rawQuery("select * from musicmodel where type like ?", new String[]{"%"+type+"%"});
        List<DataModel> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DataModel musicModel = new DataModel();
                musicModel.img = cursor.getString(cursor.getColumnIndex("img"));
                musicModel.title = cursor.getString(cursor.getColumnIndex("title"));
                musicModel.content = cursor.getString(cursor.getColumnIndex("audioUrl"));
                musicModel.des = cursor.getString(cursor.getColumnIndex("nickname"));
                list.add(musicModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }
    public static List<DataModel> queryNews() {
        DatabaseHelper dbHelper = new DatabaseHelper();
        SQLiteDatabase db = dbHelper.openDatabase(App.getInstance());
        if (db == null) return new ArrayList<>();
        // Capped at 500 rows. The image column fills both content and img, and type goes to
        // movieType.
        Cursor cursor = db.rawQuery("select * from newsmodel limit 500", null);
        List<DataModel> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DataModel newsModel = new DataModel();
                newsModel.title = cursor.getString(cursor.getColumnIndex("title"));
                newsModel.content = cursor.getString(cursor.getColumnIndex("image"));
                newsModel.img = cursor.getString(cursor.getColumnIndex("image"));
                newsModel.movieType = cursor.getString(cursor.getColumnIndex("type"));
                list.add(newsModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    // 打开数据库，不存在时先从 assets 复制
    public SQLiteDatabase openDatabase(Context cxt) {
        //获取数据库目录（多用户时不在 /data/data 下）
        String pathStr = cxt.getDatabasePath("data.db").getParent();
        // Later calls take this branch once the copy below has succeeded.
        File file = new File(pathStr + "/data.db");
        if (file.exists()) {
            Log.i("test", "存在数据库");
            //SQLiteDatabase用来将数据库打开
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            return db;
        }
        /*不存在*/
        File mFile = new File(pathStr);
        Log.i("test", "pathStr=" + mFile);//创建路径
        // mkdir creates only the last directory level. If it fails because the folder already
        // exists, the copy still proceeds.
        boolean flag = mFile.mkdir();
        if (flag) {//创建成功打印日志
            Log.i("test", "创建成功");
        } else {//创建失败打印日志
            Log.i("test", "创建失败");
        }
        //通过资源找到制定文件的输入流
        try (InputStream is = cxt.getAssets().open("data.db");
             FileOutputStream fos = new FileOutputStream(file)) {
            Log.i("test", "" + is);
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns 0 or -1 at end of stream.
            while ((len = is.read(buffer)) > 0) {
                //读写文件
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so the next call copies again instead of opening it.
            file.delete();
            return null;
        }
        // The file now exists, so this call takes the open branch and does not copy again.
        return openDatabase(cxt);

    }
}
