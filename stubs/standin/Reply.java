/*
 * Part of the stand-in API server (see Server): the replies the app's request classes read,
 * {"state":true|false,"message":...}; a handler may add more top-level keys (e.g. IsMember).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Reply() {
    }

    /** state true with the message: text, a JsonElement, or any object Gson writes. */
    public static JsonObject ok(Object message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", true);
        reply.add("message", GSON.toJsonTree(message));
        return reply;
    }

    /** state false with the text the app shows. */
    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", false);
        reply.addProperty("message", message);
        return reply;
    }

    /** A copy of the row without the given keys (e.g. a user without its password). */
    public static JsonObject without(JsonObject row, String... keys) {
        JsonObject copy = row.deepCopy();
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }
}
