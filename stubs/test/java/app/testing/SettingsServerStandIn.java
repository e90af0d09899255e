// Stand-in for the remote-settings server, which can't be had here: an HTTP server on 127.0.0.1
// that answers GET <base>/<configName> with the values it was given for that name, as JSON.
// StandInApplication starts it and points the app's setting app.config.url at it.
package app.testing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class SettingsServerStandIn {
    public static final SettingsServerStandIn INSTANCE = new SettingsServerStandIn();

    /** The body served for each configuration name. */
    public final Map<String, String> configs = new ConcurrentHashMap<>();
    /** The x-install-id of every fetch, in order. */
    public final List<String> fetches = new CopyOnWriteArrayList<>();
    /** While not 0, every request gets this status with the body it would have had. */
    public volatile int failWith;
    private HttpServer server;

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    public synchronized boolean isRunning() {
        return server != null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1";
    }

    /** Serves these values under the name from now on. */
    public void serve(String configName, Map<String, ?> values) {
        configs.put(configName, new JSONObject(values).toString());
    }

    private void handle(HttpExchange exchange) throws IOException {
        fetches.add(String.valueOf(exchange.getRequestHeaders().getFirst("x-install-id")));
        String body = configs.get(exchange.getRequestURI().getPath().substring("/v1/".length()));
        int status = body == null ? 404 : failWith != 0 ? failWith : 200;
        byte[] bytes = (body == null ? "{\"error\":\"no such configuration\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("content-type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
