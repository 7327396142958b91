// Stand-in for RxHttp's cookie store: an OkHttp CookieJar that keeps cookies in a file.
package j.f.e;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class a implements CookieJar {
    private final File file;
    /** name|domain|path -> {request url, Set-Cookie text}, one line each in the file. */
    private final Map<String, String[]> saved = new LinkedHashMap<>();

    public a(File file) {
        this.file = file;
        try {
            if (file.isFile()) {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    String[] parts = line.split("\t", 2);
                    Cookie c = parts.length == 2 ? parse(parts) : null;
                    if (c != null) saved.put(id(c), parts);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private static Cookie parse(String[] entry) {
        HttpUrl url = HttpUrl.parse(entry[0]);
        return url == null ? null : Cookie.parse(url, entry[1]);
    }

    private static String id(Cookie c) {
        return c.name() + "|" + c.domain() + "|" + c.path();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie c : cookies) saved.put(id(c), new String[]{url.toString(), c.toString()});
        store();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        boolean changed = false;
        for (Iterator<String[]> it = saved.values().iterator(); it.hasNext(); ) {
            Cookie c = parse(it.next());
            if (c == null || c.expiresAt() < System.currentTimeMillis()) {
                it.remove();
                changed = true;
            } else if (c.matches(url)) {
                out.add(c);
            }
        }
        if (changed) store();
        return out;
    }

    private void store() {
        StringBuilder sb = new StringBuilder();
        for (String[] e : saved.values()) sb.append(e[0]).append('\t').append(e[1]).append('\n');
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) parent.mkdirs();
            Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }
}
