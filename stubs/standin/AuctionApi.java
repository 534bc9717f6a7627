/*
 * Part of the stand-in API server (see Server): auctions for buyers, the bids and deposits on them,
 * and the bidding hall's hub.
 * Tables: auctions, bids, deposits. Their seed times are minutes from the server's start, turned into
 * "yyyy-MM-dd HH:mm:ss" when the server starts, so some auctions are running, some to start, some ended.
 */
package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class AuctionApi {
    private final Store store;

    AuctionApi(Server server) {
        store = server.store;
        long start = System.currentTimeMillis();
        relativeTimes("auctions", start, "StartTime", "EndTime");
        relativeTimes("bids", start, "BidTime");
        relativeTimes("deposits", start, "Time");
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** Seed times given as minutes from the server's start become times of day. */
    private void relativeTimes(String table, long start, String... fields) {
        for (JsonObject row : store.table(table)) {
            for (String field : fields) {
                if (row.has(field) && row.get(field).getAsJsonPrimitive().isNumber()) {
                    row.addProperty(field, time(start + row.get(field).getAsLong() * 60000L));
                }
            }
        }
    }
}
