/*
 * Part of the stand-in API server (see Server): a user's favourite cars and stores and the cars the
 * user viewed, newest first, paged.
 * Tables: collections (Uid, Pid), storecollections (Uid, StoreId), browsehistory (Uid, Pid), each with
 * ID and AddTime; they point at cars and stores (CarApi, StoreApi).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class BrowseApi {
    private final Store store;

    BrowseApi(Server server) {
        store = server.store;
        server.on("/app/home/AddFavorite", r -> add(r, "collections", "Pid", r.get("productId"), "cars", "您已收藏过该车辆"));
        server.on("/app/home/DelFavorite", r -> remove(r, "collections", "Pid", r.get("productId")));
        server.on("/app/home/GetFavorite", r -> list(r, "collections"));
        server.on("/app/home/AddStoreFavorite", r -> add(r, "storecollections", "StoreId", r.get("storeId"), "stores", "您已收藏过该店铺"));
        server.on("/app/home/DeleStoreFavorite", r -> remove(r, "storecollections", "StoreId", r.get("storeId")));
        server.on("/app/home/GetStoreFavoriteInfo", r -> list(r, "storecollections"));
        server.on("/Catalog/AddBrowseHistories", this::viewed);
        server.on("/app/home/GetBrowseProduct", r -> list(r, "browsehistory"));
    }

    private JsonObject mine(String table, String uid, String key, String id) {
        for (JsonObject row : store.where(table, "Uid", uid)) {
            if (CarApi.text(row, key).equals(id)) {
                return row;
            }
        }
        return null;
    }

    private Object add(Request r, String table, String key, String id, String things, String twice) {
        if (store.find("users", "Uid", r.get("uid")) == null) {
            return Reply.fail("请先登录");
        }
        if (store.find(things, key, id) == null) {
            return Reply.fail("收藏失败");
        }
        if (mine(table, r.get("uid"), key, id) != null) {
            return Reply.fail(twice);
        }
        JsonObject row = new JsonObject();
        row.addProperty("Uid", r.get("uid"));
        row.addProperty(key, Integer.parseInt(id));
        row.addProperty("AddTime", CarApi.now());
        store.insert(table, "ID", row);
        return Reply.ok("收藏成功");
    }

    private Object remove(Request r, String table, String key, String id) {
        JsonObject row = mine(table, r.get("uid"), key, id);
        if (row == null) {
            return Reply.fail("删除失败");
        }
        store.table(table).remove(row);
        return Reply.ok("删除成功");
    }

    /** A user's viewed car (uid -1: nobody logged in, nothing kept); seen again, it moves to the top. */
    private Object viewed(Request r) {
        if (store.find("users", "Uid", r.get("uid")) != null && store.find("cars", "Pid", r.get("pid")) != null) {
            JsonObject seen = mine("browsehistory", r.get("uid"), "Pid", r.get("pid"));
            store.table("browsehistory").remove(seen);
            JsonObject row = new JsonObject();
            row.addProperty("Uid", r.get("uid"));
            row.addProperty("Pid", Integer.parseInt(r.get("pid")));
            row.addProperty("AddTime", CarApi.now());
            store.insert("browsehistory", "ID", row);
        }
        return Reply.ok("");
    }

    /** The user's rows, newest first, as the list screens read them. */
    private Object list(Request r, String table) {
        List<JsonObject> mine = store.where(table, "Uid", r.get("uid"));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject row = mine.get(i);
            String added = CarApi.text(row, "AddTime");
            if (table.equals("storecollections")) {
                JsonObject shop = store.find("stores", "StoreId", CarApi.text(row, "StoreId"));
                JsonObject out = new JsonObject();
                out.add("storeid", shop.get("StoreId"));
                out.add("name", shop.get("Name"));
                out.addProperty("addtime", added);
                rows.add(out);
                continue;
            }
            JsonObject car = store.find("cars", "Pid", CarApi.text(row, "Pid"));
            JsonObject out = CarApi.listRow(store, car, rows.size() + 1);
            if (table.equals("collections")) {
                out.add("showing", car.get("ShowImg"));
                out.addProperty("addtime", added.substring(0, 10));
            } else {
                for (String key : new String[]{"Pid", "StoreId", "Name", "ShowImg", "State"}) {
                    out.add(key, car.get(key));
                }
                out.addProperty("ShopPrice", CarApi.wan(car.get("ShopPrice")));
            }
            rows.add(out);
        }
        return CarApi.page(r, rows);
    }
}
