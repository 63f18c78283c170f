/*
 * Backend stand-in (see Backend): the state in memory (tables of JSON rows with string ids, uploaded files, the SMS
 * codes sent) and the read-only lists of data.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public class Store {
    public final JsonObject data = Backend.loadData();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds row to table under a new id, and stamps its addTime. */
    public synchronized JsonObject add(String table, JsonObject row) {
        row.addProperty("id", String.valueOf(ids.incrementAndGet()));
        if (!row.has("addTime")) {
            row.addProperty("addTime", now());
        }
        table(table).add(0, row);
        return row;
    }

    public synchronized JsonObject find(String table, String id) {
        for (JsonObject row : table(table)) {
            if (row.get("id").getAsString().equals(id)) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A read-only list of data.json. */
    public JsonArray list(String key) {
        return data.getAsJsonArray(key);
    }

    /** One page of rows: {"pageNo", "bottomPageNo", "totalPages", "totalCount", "results"}. */
    public static JsonObject page(List<? extends JsonElement> rows, int pageNo, int size) {
        JsonArray results = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(rows.size(), pageNo * size); i++) {
            results.add(rows.get(i));
        }
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("bottomPageNo", pages);
        page.addProperty("totalPages", pages);
        page.addProperty("totalCount", rows.size());
        page.add("results", results);
        return page;
    }

    public synchronized String saveFile(byte[] content, String extension) {
        String path = "upload/" + ids.incrementAndGet() + "." + extension;
        files.put(path, content);
        return path;
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** A row's key as text; "" when it is absent or null. */
    public static String str(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
