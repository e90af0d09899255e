// Stand-in for the telemetry collector, which can't be had here: an HTTP server on 127.0.0.1 that
// takes POST <base>/app-metrics with the collection content type, keeps every group it receives
// with the x-install-id it came with, and answers by what it got. StandInApplication starts it and
// points the app's setting app.collector.url at it.
package app.testing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class CollectorStandIn {
    public static final String CONTENT_TYPE = "application/vnd.tp.collection+json; v=1";
    public static final CollectorStandIn INSTANCE = new CollectorStandIn();

    /** Every group received, with the install that sent it. */
    public final List<Map.Entry<String, JSONObject>> received = new CopyOnWriteArrayList<>();
    /** While not 0, every request gets this status and nothing is kept. */
    public volatile int failWith;
    private HttpServer server;
    private int port;

    /** Listens on its port of 127.0.0.1 (a free one the first time). */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/app-metrics", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    /** The collector is down until the next start. */
    public synchronized void stop() {
        server.stop(0);
        server = null;
    }

    public synchronized boolean isRunning() {
        return server != null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/v1";
    }

    public List<JSONObject> groupsFrom(String installId) {
        List<JSONObject> groups = new ArrayList<>();
        for (Map.Entry<String, JSONObject> group : received) {
            if (installId.equals(group.getKey())) {
                groups.add(group.getValue());
            }
        }
        return groups;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status;
        String answer;
        if (failWith != 0) {
            status = failWith;
            answer = "{\"error\":\"unavailable\"}";
        } else if (!exchange.getRequestMethod().equals("POST")) {
            status = 405;
            answer = "{\"error\":\"POST only\"}";
        } else if (!CONTENT_TYPE.equals(exchange.getRequestHeaders().getFirst("content-type"))) {
            status = 415;
            answer = "{\"error\":\"content type\"}";
        } else {
            try {
                JSONObject group = new JSONObject(body);
                received.add(Map.entry(String.valueOf(exchange.getRequestHeaders().getFirst("x-install-id")), group));
                status = 200;
                answer = "{\"events\":" + group.optJSONArray("events").length() + "}";
            } catch (JSONException | NullPointerException e) {
                status = 400;
                answer = "{\"error\":\"not a collection\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("content-type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
