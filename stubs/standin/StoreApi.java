/*
 * Part of the stand-in API server (see Server): a dealer store's information and its keeper.
 * Table: stores (StoreId, Name, Address, Mobile, LinkMan, IdCard, StoreIid, CreateTime, StateEndTime).
 */
package standin;

import com.google.gson.JsonObject;

class StoreApi {
    private final Store store;

    StoreApi(Server server) {
        store = server.store;
        server.on("/app/home/GetStoreInfo", this::info);
    }

    /** storeInfo and storeKeeperInfo at the top level, as ParserJsonDatas reads them. */
    private Object info(Request r) {
        JsonObject shop = store.find("stores", "StoreId", r.get("storeId"));
        if (shop == null) {
            return Reply.fail("店铺不存在");
        }
        JsonObject reply = Reply.ok("");
        reply.add("storeInfo", Reply.without(shop, "LinkMan", "IdCard"));
        JsonObject keeper = new JsonObject();
        keeper.add("StoreId", shop.get("StoreId"));
        keeper.add("Name", shop.get("LinkMan"));
        keeper.add("IdCard", shop.get("IdCard"));
        keeper.add("Address", shop.get("Address"));
        reply.add("storeKeeperInfo", keeper);
        return reply;
    }
}
