// Stand-in for the app's API server: answers api/queryConfigByKey and api/getPolicyInfo from api-data.json.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class ApiServer {
    private final HttpServer server;
    /** {"configs": {key: answer}, "policies": {umengid: answer}} */
    private final JsonObject data;

    private ApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static ApiServer start(int port) throws Exception {
        String path = System.getProperty("api.data");
        JsonObject data;
        try (Reader in = path != null ? Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)
                : new InputStreamReader(ApiServer.class.getResourceAsStream("/apiserver/api-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        ApiServer api = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), data);
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonElement answer;
        Map<String, String> form = form(ex);
        if (path.endsWith("/api/queryConfigByKey")) {
            answer = lookup("configs", form.get("key"));
        } else if (path.endsWith("/api/getPolicyInfo")) {
            answer = lookup("policies", form.get("umengid"));
        } else {
            status = 404;
            answer = lookup("", null);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement lookup(String table, String key) {
        JsonObject t = data.getAsJsonObject(table);
        if (t != null && key != null && t.has(key)) return t.get(key);
        JsonObject miss = new JsonObject();
        miss.addProperty("code", 0);
        miss.addProperty("msg", "not found");
        return miss;
    }

    /** Form fields of the body (x-www-form-urlencoded) and of the query string. */
    private static Map<String, String> form(HttpExchange ex) throws java.io.IOException {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) text = query + "&" + text;
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    public static void main(String[] args) throws Exception {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API server on http://127.0.0.1:" + api.port() + "/m/");
        Thread.currentThread().join();
    }
}
