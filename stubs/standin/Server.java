/*
 * Stand-in for the company's HTTP API server and the juhe look-up server, which can't be had here.
 * It listens on 127.0.0.1 at the port of the setting antusedcar.server (e.g. http://127.0.0.1:18080;
 * port 0 takes a free one) and answers from an in-memory Store seeded from data/*.json.
 * Each area of endpoints is one class that registers its paths in its constructor; add it to AREAS.
 */
package standin;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class Server {
    /** Every area of endpoints. */
    static final List<Function<Server, ?>> AREAS = Arrays.asList(
            PageApi::new,
            AccountApi::new,
            LookupApi::new,
            LiveApi::new,
            InspectionApi::new,
            AuctionApi::new,
            MoneyApi::new,
            DealerApi::new,
            StoreManageApi::new,
            ForumApi::new,
            CarApi::new,
            StoreApi::new,
            BrowseApi::new,
            NewsApi::new,
            HomeApi::new);

    /** An endpoint: returns a JsonElement (sent as JSON), a String (HTML), byte[] (PNG), or null (404). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public final String address;
    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> exact = new HashMap<>();
    private final Map<String, Handler> prefixes = new HashMap<>();

    private Server(String setting) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Math.max(URI.create(setting).getPort(), 0)), 50);
        address = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(address);
        for (Function<Server, ?> area : AREAS) {
            area.apply(this);
        }
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server at the port of the given address; {@link #address} is where it listens. */
    public static Server start(String setting) throws IOException {
        Server server = new Server(setting);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers the path (any method, any case). */
    public void on(String path, Handler handler) {
        exact.put(path.toLowerCase(), handler);
    }

    /** The handler of an exact path, or null, for an area that answers some of its requests and hands on the rest. */
    public Handler handler(String path) {
        return exact.get(path.toLowerCase());
    }

    /** Answers every path under the prefix that no exact path answers; the longest prefix wins. */
    public void onPrefix(String prefix, Handler handler) {
        prefixes.put(prefix.toLowerCase(), handler);
    }

    private Handler route(String path) {
        String key = path.toLowerCase();
        Handler handler = exact.get(key);
        String best = "";
        for (String prefix : prefixes.keySet()) {
            if (handler == null && key.startsWith(prefix) && prefix.length() > best.length()) {
                best = prefix;
            }
        }
        return handler != null ? handler : prefixes.get(best);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            Request request = Request.read(exchange);
            Handler handler = route(request.path);
            synchronized (store) {
                reply = handler == null ? null : handler.handle(request);
            }
            if (reply == null) {
                System.err.println("standin: no answer for " + request.method + " " + exchange.getRequestURI());
                status = 404;
                reply = Reply.fail("no such address");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = Reply.fail(String.valueOf(e));
        }
        String type = reply instanceof byte[] ? "image/png"
                : reply instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        byte[] body = reply instanceof byte[] ? (byte[]) reply
                : (reply instanceof JsonElement ? Reply.GSON.toJson((JsonElement) reply) : (String) reply)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server at the setting antusedcar.server (default http://127.0.0.1:18080) until stopped. */
    public static void main(String[] args) throws IOException {
        Server server = start(System.getProperty("antusedcar.server", "http://127.0.0.1:18080"));
        System.out.println("stand-in server at " + server.address);
    }
}
