/*
 * Part of the stand-in API server (see Server): the push hub under /signalr/hubs that the SignalA
 * stand-in (stubs/com/zsoft/signala) talks to by long polling.
 *   connect                              -> message: a new connection id
 *   send  connectionId, hub, method, args (JSON array) -> a hub method; "auctionIndexLoad" with
 *         "BidNb,uid" puts the connection in that auction's group
 *   poll  connectionId                   -> message: the events queued for it, [{hub, method, args}],
 *         waiting up to POLL_MILLIS for one; state false when the connection is unknown
 *   abort connectionId                   -> the connection is dropped
 * A poll waits on the store with Object.wait, which lets go of the store's lock, so other requests
 * go on meanwhile; push() wakes it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Hub {
    static final long POLL_MILLIS = 15000;
    private final Store store;
    private final Map<String, Connection> connections = new HashMap<>();
    private int nextId;

    private static class Connection {
        String group = "";
        final List<JsonObject> queue = new ArrayList<>();
    }

    Hub(Server server) {
        store = server.store;
        server.on("/signalr/hubs/connect", this::connect);
        server.on("/signalr/hubs/send", this::send);
        server.on("/signalr/hubs/poll", this::poll);
        server.on("/signalr/hubs/abort", this::abort);
    }

    /** Queues the event for every connection in the group and wakes their polls. Runs under the store's lock. */
    void push(String group, String hub, String method, Object... args) {
        JsonObject event = new JsonObject();
        event.addProperty("hub", hub);
        event.addProperty("method", method);
        event.add("args", Reply.GSON.toJsonTree(args));
        for (Connection connection : connections.values()) {
            if (connection.group.equals(group)) {
                connection.queue.add(event);
            }
        }
        store.notifyAll();
    }

    private Object connect(Request request) {
        String id = "c" + (++nextId);
        connections.put(id, new Connection());
        return Reply.ok(id);
    }

    private Object send(Request request) {
        Connection connection = connections.get(request.get("connectionId"));
        if (connection == null) {
            return Reply.fail("no such connection");
        }
        JsonArray args = JsonParser.parseString(request.get("args").isEmpty() ? "[]" : request.get("args"))
                .getAsJsonArray();
        if ("maYiPush".equalsIgnoreCase(request.get("hub")) && "auctionIndexLoad".equals(request.get("method"))
                && args.size() == 1) {
            connection.group = args.get(0).getAsString().split(",")[0];
            return Reply.ok("");
        }
        return Reply.fail("no such hub method");
    }

    private Object poll(Request request) throws InterruptedException {
        String id = request.get("connectionId");
        long end = System.currentTimeMillis() + POLL_MILLIS;
        Connection connection = connections.get(id);
        while (connection != null && connection.queue.isEmpty() && System.currentTimeMillis() < end) {
            store.wait(Math.max(1, end - System.currentTimeMillis()));
            connection = connections.get(id);
        }
        if (connection == null) {
            return Reply.fail("no such connection");
        }
        JsonArray events = new JsonArray();
        connection.queue.forEach(events::add);
        connection.queue.clear();
        return Reply.ok(events);
    }

    private Object abort(Request request) {
        connections.remove(request.get("connectionId"));
        store.notifyAll();
        return Reply.ok("");
    }
}
