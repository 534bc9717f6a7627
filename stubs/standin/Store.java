/*
 * Part of the stand-in API server (see Server): the in-memory store. Each table is a list of JSON
 * rows, seeded on first use from data/<table>.json (a JSON array; "{server}" in it stands for the
 * server's own address). What the app writes changes the rows, so it reads it back.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Store {
    private final String address;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Uploaded files by path, served back at that path. */
    public final Map<String, byte[]> files = new HashMap<>();

    Store(String address) {
        this.address = address;
    }

    /** The table's rows, seeded from data/<name>.json, or empty when there is no such file. */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            try (InputStream in = Store.class.getResourceAsStream("data/" + name + ".json")) {
                if (in != null) {
                    Reader reader = new InputStreamReader(in, UTF_8);
                    StringBuilder text = new StringBuilder();
                    char[] buffer = new char[4096];
                    for (int n; (n = reader.read(buffer)) > 0; ) {
                        text.append(buffer, 0, n);
                    }
                    for (JsonElement row : JsonParser.parseString(text.toString().replace("{server}", address))
                            .getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("data/" + name + ".json", e);
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** The rows whose field, as text, equals the value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose field, as text, equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the row with the next free number in its id field (one more than the largest), and returns it. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        int id = 0;
        for (JsonObject other : table(table)) {
            id = Math.max(id, other.has(idField) ? other.get(idField).getAsInt() : 0);
        }
        row.addProperty(idField, id + 1);
        table(table).add(row);
        return row;
    }
}
