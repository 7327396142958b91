// Stand-in for RxHttp's entry point: the shared OkHttpClient and form POST requests to the API base url.
package j.f.i;

import com.talvivio.talvivio.kbdwry.entity.ApiConfig;

import okhttp3.OkHttpClient;

public final class p {
    private static OkHttpClient client;
    static boolean debug;

    /** A form POST to the base url (setting api.baseUrl, else ApiConfig.baseUrl) + path. */
    public static r n(String path) {
        String url = path.startsWith("http") ? path
                : System.getProperty("api.baseUrl", ApiConfig.baseUrl) + path;
        return new r(url);
    }

    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Logging flags: the first turns on request/answer logs. */
    public static void p(boolean debugLog, boolean segment) {
        debug = debugLog;
    }

    static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }
}
