/*
 * Stand-in for the app's JSON web API (stubs/, see README): a small HTTP server on this machine
 * that answers every call the app makes from the data in stubs/data.json, and serves the images
 * that data names from stubs/img/. Each answer is a JSON array whose object carries an "items"
 * array, or an empty array when nothing matches.
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    public static final String KEY_NAME = "key";
    public static final String KEY = "test-key";

    private final HttpServer server;
    private final Path root;
    private final JSONObject data;
    private final String base;

    /** Serves stubs/ (found from the working folder) on 127.0.0.1:port. */
    public ApiServer(int port) throws IOException, JSONException {
        root = Paths.get("stubs").toAbsolutePath();
        data = new JSONObject(new String(Files.readAllBytes(root.resolve("data.json")), StandardCharsets.UTF_8));
        base = "http://127.0.0.1:" + port + "/";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                Path file = root.resolve("img").resolve(Paths.get(path).getFileName().toString());
                if (!Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                }
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (!KEY.equals(query.get(KEY_NAME))) {
                send(exchange, 403, "text/plain", "wrong key".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONArray items = answer(path, query);
            if (items == null) {
                send(exchange, 404, "text/plain", "unknown call".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONArray body = new JSONArray();
            if (items.length() > 0) body.put(new JSONObject().put("items", items));
            send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The items of one call, or null for a path the API does not have. */
    private JSONArray answer(String path, Map<String, String> query) throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray businesses = data.getJSONArray("businesses");
        switch (path) {
            case "/api/menu":
                JSONArray categories = data.getJSONArray("categories");
                for (int i = 0; i < categories.length(); i++) items.put(withUrls(categories.getJSONObject(i)));
                return items;
            case "/api/start":
                JSONArray start = data.getJSONArray("start");
                for (int i = 0; i < start.length(); i++) items.put(withUrls(start.getJSONObject(i)));
                return items;
            case "/api/page":
                return data.getJSONArray("pages");
            case "/api/business":
                for (int i = 0; i < businesses.length(); i++) {
                    JSONObject business = businesses.getJSONObject(i);
                    if (business.getString("category_id").equals(query.get("category_id"))) {
                        items.put(listFields(business));
                    }
                }
                return items;
            case "/api/single_business":
                for (int i = 0; i < businesses.length(); i++) {
                    JSONObject business = businesses.getJSONObject(i);
                    if (business.getString("business_id").equals(query.get("business_id"))) {
                        JSONObject category = category(business.getString("category_id"));
                        items.put(withUrls(business)
                                .put("icon_map", base + category.getString("icon_map"))
                                .put("category", category.getString("name")));
                    }
                }
                return items;
            case "/api/search":
                String term = query.containsKey("s") ? query.get("s").toLowerCase(Locale.ROOT) : "";
                for (int i = 0; i < businesses.length(); i++) {
                    JSONObject business = businesses.getJSONObject(i);
                    String text = (business.getString("name") + "\n" + business.getString("address") + "\n"
                            + business.getString("city")).toLowerCase(Locale.ROOT);
                    if (term.length() > 0 && text.contains(term)) {
                        items.put(listFields(business)
                                .put("icon_map", base + category(business.getString("category_id")).getString("icon_map"))
                                .put("country", business.getString("country"))
                                .put("city", business.getString("city")));
                    }
                }
                return items;
            default:
                return null;
        }
    }

    private JSONObject listFields(JSONObject business) throws JSONException {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"business_id", "category_id", "name", "latitude", "longitude", "icon",
                "email", "phone", "url", "address"}) {
            item.put(key, business.getString(key));
        }
        return withUrls(item);
    }

    private JSONObject category(String id) throws JSONException {
        JSONArray categories = data.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getString("category_id").equals(id)) return categories.getJSONObject(i);
        }
        throw new JSONException("no category " + id);
    }

    /** A copy whose image paths (photo, icon, icon_map) are full addresses on this server. */
    private JSONObject withUrls(JSONObject item) throws JSONException {
        JSONObject copy = new JSONObject(item.toString());
        for (String key : new String[]{"photo", "icon", "icon_map"}) {
            if (copy.has(key) && copy.getString(key).startsWith("img/")) copy.put(key, base + copy.getString(key));
        }
        return copy;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
