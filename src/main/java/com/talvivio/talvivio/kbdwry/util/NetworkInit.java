/*
 * Builds the app's OkHttpClient with a cookie jar stored under the external cache, 10-second
 * connect, read and write timeouts and a custom SSL socket factory, and passes it on for later
 * requests. It then configures a cache directory of 1000 * 100 = 100000 under the external cache.
 */
package com.talvivio.talvivio.kbdwry.util;

import android.app.Application;

import j.f.i.p;
import j.f.l.a;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NetworkInit {

    static {
        new OkHttpClient.Builder()
                .build();
    }

    public static void initNetwork(Application context) {
        // getExternalCacheDir can return null when external storage is unavailable. The File
        // constructor then treats the parent as absent and resolves the name as a relative path.
        final File cookieStore = new File(context.getExternalCacheDir(), "RxHttpCookie");
        final a.c params = a.c();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new j.f.e.a(cookieStore))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(params.a, params.b)
                .build();
        p.m(okHttpClient);
        p.p(true, true);
        //缓存路径
        final File cacheRoot = new File(context.getExternalCacheDir(), "RxHttpCache");
        j.e_2.h(cacheRoot, 1000 * 100, j.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE);
        j.e_2.j("time");
    }

}
