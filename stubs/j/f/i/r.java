// Stand-in for RxHttp's form request: params, the call through OkHttp, Gson parsing and the cache mode.
package j.f.i;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.rxjava.rxlife.f_2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import j.e_2;
import j.f.b.b;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class r {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    r(String url) {
        this.url = url;
    }

    public r q(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public <T> f_2<T> b(Class<T> type) {
        return new f_2<>(this, type);
    }

    /** Runs the request on a worker thread and answers the observer on the main thread. */
    public <T> void execute(Class<T> type, LifecycleOwner owner, Observer<T> observer) {
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            form.add(e.getKey(), String.valueOf(e.getValue()));
            if (!e_2.excluded.contains(e.getKey())) key.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        b mode = e_2.mode;
        File cache = mode == b.ONLY_NETWORK ? null : e_2.file(key.toString());
        observer.onSubscribe(Disposable.empty());
        POOL.execute(() -> {
            String body = null;
            Throwable error = null;
            if (mode == b.ONLY_CACHE || mode == b.READ_CACHE_FAILED_REQUEST_NETWORK) body = read(cache);
            if (body == null && mode != b.ONLY_CACHE) {
                try (Response response = p.client().newCall(request).execute()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                    body = response.body().string();
                    if (cache != null) write(cache, body);
                } catch (Throwable t) {
                    error = t;
                    if (mode == b.REQUEST_NETWORK_FAILED_READ_CACHE) body = read(cache);
                }
            }
            if (body == null && error == null) error = new IOException("no cache for " + url);
            T value = null;
            if (body != null) {
                if (p.debug) Log.d("RxHttp", url + " " + params + " -> " + body);
                try {
                    value = new Gson().fromJson(body, type);
                    if (value == null) throw new IOException("empty answer from " + url);
                } catch (Throwable t) {
                    error = t;
                }
            }
            final T result = value;
            final Throwable failure = value != null ? null : error;
            MAIN.post(() -> {
                if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                if (failure != null) {
                    observer.onError(failure);
                } else {
                    observer.onNext(result);
                    observer.onComplete();
                }
            });
        });
    }

    private static String read(File f) {
        try {
            return f != null && f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(File f, String body) {
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
            e_2.trim();
        } catch (Exception ignored) {
        }
    }
}
