/*
 * Stand-in for the TV API server that the app's URLs name (www.tvapi.example, www.ads-api.example),
 * which can't be had here. It runs in-process on 127.0.0.1 and takes the app's requests as its
 * HTTP proxy (http.proxyHost/http.proxyPort), so the URLs stay as the app writes them; it routes
 * each request by its path and answers from a JSON data file (stubs/tvapi.json): the categories
 * with the links it hands out, each category's channels at those links, the news, the ads, and
 * the per-channel updateview links, whose views it counts.
 */
package tvapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvApiServer {

    static final String API = "http://www.tvapi.example/api/";

    final JSONObject data;
    final HttpServer server;
    final Map<String, Integer> views = new ConcurrentHashMap<>();
    final AtomicInteger requests = new AtomicInteger();

    /** Starts the stand-in on the data file and points the JVM's HTTP proxy at it. */
    public static TvApiServer start(String dataFile) throws IOException, JSONException {
        TvApiServer api = new TvApiServer(new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.server.getAddress().getPort()));
        return api;
    }

    TvApiServer(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int views(String channelId) {
        return views.getOrDefault(channelId, 0);
    }

    public int requests() {
        return requests.get();
    }

    void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String query = exchange.getRequestURI().getQuery();
        String id = query == null ? "" : query.substring(query.indexOf('=') + 1);
        JSONObject reply;
        try {
            reply = reply(exchange.getRequestURI().getPath(), id);
        } catch (JSONException e) {
            reply = null;
        }
        byte[] body = (reply == null ? "not found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JSONObject reply(String path, String id) throws JSONException {
        JSONArray categories = data.getJSONArray("categories");
        switch (path) {
            case "/api/getcategories":
                JSONArray list = new JSONArray();
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject category = categories.getJSONObject(i);
                    list.put(new JSONObject().put("title", category.getString("title"))
                            .put("color", category.getString("color"))
                            .put("textcolor", category.getString("textcolor"))
                            .put("link", API + "getchannels?category=" + category.getString("id")));
                }
                return success("Categories", list);
            case "/api/getchannels":
                for (int i = 0; i < categories.length(); i++) {
                    if (categories.getJSONObject(i).getString("id").equals(id)) {
                        JSONArray channels = new JSONArray(categories.getJSONObject(i).getJSONArray("channels").toString());
                        for (int j = 0; j < channels.length(); j++) {
                            JSONObject channel = channels.getJSONObject(j);
                            channel.put("updateview", API + "updateview?channel=" + channel.getString("id"));
                        }
                        return success("Channels", channels);
                    }
                }
                return new JSONObject().put("success", "0");
            case "/api/getnews":
                return success("News", data.getJSONObject("news"));
            case "/api/getads":
                return success("Ads", data.getJSONArray("ads"));
            case "/api/updateview":
                return success("views", views.merge(id, 1, Integer::sum));
            default:
                return null;
        }
    }

    static JSONObject success(String key, Object value) throws JSONException {
        return new JSONObject().put("success", "1").put("data", new JSONObject().put(key, value));
    }
}
