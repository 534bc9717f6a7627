/*
 * Part of the stand-in API server (see Server): auctions for buyers, the bids and deposits on them,
 * and the bidding hall's hub (Hub), which hears of every bid made through AuctionOffer.
 * Tables: auctions, bids, deposits (reservations: viewings asked for from a car's auction page).
 * Their seed times are minutes from the server's start, turned into "yyyy-MM-dd HH:mm:ss" when the
 * server starts, so some auctions are running, some to start, some ended. Prices are kept in yuan and
 * sent as the app shows them, in 万 ("8.2万"; "0" for none). Reads users, brands and stores; a deposit paid
 * from the balance changes accounts and adds a moneyrecords row (冻结).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the buyer-facing auction endpoints over the server's shared Store. The constructor
 * registers each path and rewrites the seed times, and every handler afterwards reads the
 * auctions, bids, deposits, users, brands, stores and accounts tables through that Store. phase
 * works out an auction's state from EndStatus and the clock on every call, so the state is never
 * stored. shown turns a stored row into its reply form: a copy with prices in 万 and countdown
 * seconds. offer checks a bid, takes the deposit through deposit, adds the bid row, moves NowPrice
 * and pushes an event to the Hub. Stored rows keep their prices in yuan as numbers.
 */
class AuctionApi {
    /**
     * time and millis share this pattern, so a stored time must be one written by time to parse
     * again.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private final Store store;
    private final String address;
    /**
     * Built together with the server; offer pushes each accepted bid through it.
     */
    private final Hub hub;

    AuctionApi(Server server) {
        store = server.store;
        address = server.address;
        hub = new Hub(server);
        // One start instant serves all three tables, so seeded offsets stay consistent with each
        // other.
        long start = System.currentTimeMillis();
        // This has to run before any handler reads times: millis would throw on a minute count
        // left as a number.
        relativeTimes("auctions", start, "StartTime", "EndTime");
        relativeTimes("bids", start, "BidTime");
        relativeTimes("deposits", start, "Time");
        server.on("/app/auction/GetAuctionList_2_0_6", this::list);
        server.on("/app/auction/HotRegion", this::hotRegions);
        server.on("/app/auction/GetRecommendBrands", this::recommendBrands);
        server.on("/app/bbs/GuessYouLike", this::guessYouLike);
        server.on("/app/auction/AuctionDetail_3_0_2", this::detail);
        server.on("/app/auction/ReservationOrder", this::reserve);
        server.on("/app/auction/GetActionUrl", this::shareUrl);
        server.on("/app/auction/GetAuctionStatus", this::status);
        server.on("/app/auction/jpxq2_0_6", this::bids);
        server.on("/app/auction/AuctionOffer", this::offer);
        server.on("/app/auction/AuctionUserInfo", this::bidder);
    }

    /**
     * A new formatter is made on each call, so no SimpleDateFormat instance, which is not
     * thread-safe, is shared.
     */
    static String time(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(millis));
    }

    /**
     * A parse failure becomes an unchecked IllegalArgumentException carrying the bad text, so
     * callers need no checked exception.
     */
    static long millis(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    /** Yuan as the app shows prices: "8.2万", or "0" for none. */
    static String wan(double yuan) {
        // BigDecimal.valueOf keeps the double's decimal form, and dividing by 10000 always
        // terminates, so the scale-free divide cannot throw. For example, 82000 gives "8.2万", and
        // 100000 gives "10万" rather than "1E+1万" because toPlainString is used after
        // stripTrailingZeros.
        return yuan == 0 ? "0"
                : BigDecimal.valueOf(yuan).divide(BigDecimal.valueOf(10000)).stripTrailingZeros().toPlainString() + "万";
    }

    /** Seed times given as minutes from the server's start become times of day. */
    private void relativeTimes(String table, long start, String... fields) {
        for (JsonObject row : store.table(table)) {
            for (String field : fields) {
                // Only numeric values are converted, so a row that already holds a time string is
                // left alone. With the start at 10:00:00, 30 becomes 10:30:00 and -60 becomes
                // 09:00:00.
                if (row.has(field) && row.get(field).getAsJsonPrimitive().isNumber()) {
                    row.addProperty(field, time(start + row.get(field).getAsLong() * 60000L));
                }
            }
        }
    }

    /** -1 to start, 0 running, 1 ended (its end passed, or sold). */
    private static int phase(JsonObject auction) {
        // The clock is read once, so both comparisons use the same instant. A sold auction counts
        // as ended even before its EndTime. An auction exactly at its EndTime or its StartTime
        // counts as running.
        long now = System.currentTimeMillis();
        if (auction.get("EndStatus").getAsInt() == 1 || now > millis(auction.get("EndTime").getAsString())) {
            return 1;
        }
        return now < millis(auction.get("StartTime").getAsString()) ? -1 : 0;
    }

    /** The auctions buyers see: those published (State 3). */
    private List<JsonObject> published() {
        return store.where("auctions", "State", "3");
    }

    /** "a-b" holds a <= value < b; a single number "a" holds value < a. */
    private static boolean inRange(String range, double value) {
        // Example: "1-3" holds 1.5 but not 3, and "3" holds 2.9 and anything below it; only the
        // first two parts of the split are read.
        String[] ends = range.split("-");
        return ends.length == 1 ? value < Double.parseDouble(ends[0])
                : value >= Double.parseDouble(ends[0]) && value < Double.parseDouble(ends[1]);
    }

    private static boolean matches(JsonObject auction, String field, String wanted) {
        // An empty filter accepts every auction. Otherwise the field's string form must equal the
        // filter exactly, so numeric fields are compared by their text.
        return wanted.isEmpty() || auction.get(field).getAsString().equals(wanted);
    }

    /** The auction with its prices in 万 and the seconds to its start and end. */
    private static JsonObject shown(JsonObject auction) {
        // A copy is formatted, so the stored row keeps plain yuan for the arithmetic in offer.
        JsonObject row = auction.deepCopy();
        for (String price : new String[]{"Onset", "Seckill", "NowPrice"}) {
            row.addProperty(price, wan(auction.get(price).getAsDouble()));
        }
        long now = System.currentTimeMillis();
        // Once the start has passed, the count clamps to 0. Integer division truncates, so a start
        // 90.5 seconds away shows 90.
        row.addProperty("StartTimeSeconds", Math.max(0, (millis(auction.get("StartTime").getAsString()) - now) / 1000));
        // A sold auction shows 0 here even while its EndTime is still ahead.
        row.addProperty("EndTimeSeconds", phase(auction) == 1 ? 0
                : Math.max(0, (millis(auction.get("EndTime").getAsString()) - now) / 1000));
        return row;
    }

    /** GET_AUCTION_LIST: state "" all, "1" running, "2" to start; the filters the list's popups send. */
    private Object list(Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject auction : published()) {
            int phase = phase(auction);
            // && binds tighter than ||, so this reads as: empty, or "1" and running, or "2" and to
            // start. Any other state value matches nothing.
            boolean ok = request.get("state").isEmpty() || request.get("state").equals("1") && phase == 0
                    || request.get("state").equals("2") && phase == -1;
            // &= keeps an earlier rejection. The regionID filter is matched against CityId.
            ok &= matches(auction, "BrandId", request.get("brandId"))
                    && matches(auction, "EmissionStandard", request.get("emissionStandard"))
                    && matches(auction, "CarCountry", request.get("carCountry"))
                    && matches(auction, "CityId", request.get("regionID"));
            if (!request.get("outputVolume").isEmpty()) {
                ok &= inRange(request.get("outputVolume"), auction.get("OutputVolume").getAsDouble());
            }
            if (!request.get("carAge").isEmpty()) {
                long age = System.currentTimeMillis() - millis(auction.get("OnTime").getAsString());
                // Age in years of 365.25 days since OnTime. A car first registered 18 months ago
                // is about 1.5, so it falls in "1-3".
                ok &= inRange(request.get("carAge"), age / (365.25 * 24 * 3600 * 1000));
            }
            if (ok) {
                found.add(auction);
            }
        }
        JsonArray rows = new JsonArray();
        // Numbering carries on across pages: with pageSize 10, pageIndex 3 starts at 20, so its
        // rows are 21 to 30. Values below 1 count as 1 here.
        int rowId = (Math.max(1, request.getInt("pageIndex", 1)) - 1) * Math.max(1, request.getInt("pageSize", 10));
        for (JsonObject auction : request.page(found)) {
            JsonObject row = shown(auction);
            row.remove("QualityCount");
            row.addProperty("rowId", ++rowId);
            row.add("storeid", auction.get("StoreId"));
            int phase = phase(auction);
            // Labels follow phase: 0 running, negative to start, 1 ended.
            row.addProperty("JinPaiState", phase == 0 ? "正在进行" : phase < 0 ? "未开始" : "已结束");
            rows.add(row);
        }
        // A page with no rows is answered as a failure, not as an empty list.
        return rows.size() == 0 ? Reply.fail("暂无拍卖车辆") : Reply.ok(rows);
    }

    /** The cities that have auctions. */
    private Object hotRegions(Request request) {
        // The LinkedHashMap keeps first-seen order, and putIfAbsent keeps one entry per CityId
        // with the CityName of the first auction seen.
        Map<String, JsonObject> cities = new LinkedHashMap<>();
        for (JsonObject auction : published()) {
            JsonObject city = new JsonObject();
            city.add("CityId", auction.get("CityId"));
            city.add("CityName", auction.get("CityName"));
            cities.putIfAbsent(auction.get("CityId").getAsString(), city);
        }
        return Reply.ok(new ArrayList<>(cities.values()));
    }

    /** The brands (from the brands table) that have auctions. */
    private Object recommendBrands(Request request) {
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        for (JsonObject auction : published()) {
            // An auction whose BrandId has no row in brands adds nothing. Otherwise the brand row
            // goes out as stored.
            JsonObject brand = store.find("brands", "BrandId", auction.get("BrandId").getAsString());
            if (brand != null) {
                brands.putIfAbsent(auction.get("BrandId").getAsString(), brand);
            }
        }
        // Paging comes after removing duplicates, so a page counts distinct brands, not auctions.
        return Reply.ok(request.page(new ArrayList<>(brands.values())));
    }

    /** Recommended cars: the auctions running or to start. */
    private Object guessYouLike(Request request) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject auction : published()) {
            if (phase(auction) < 1) {
                open.add(auction);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject auction : request.page(open)) {
            JsonObject row = shown(auction);
            row.remove("QualityCount");
            row.add("pid", auction.get("Pid"));
            row.add("vin", auction.get("Vin"));
            row.add("storeid", auction.get("StoreId"));
            row.add("name", auction.get("Aname"));
            // Example: OnTime "2016-03-15 10:00:00" becomes "2016年3月"; parseInt drops the month's
            // leading zero. This needs the date part to be dash-separated.
            String[] day = auction.get("OnTime").getAsString().split(" ")[0].split("-");
            row.addProperty("OnTime", day[0] + "年" + Integer.parseInt(day[1]) + "月");
            rows.add(row);
        }
        return rows.size() == 0 ? Reply.fail("暂无更多信息") : Reply.ok(rows);
    }

    /** A car's auction, its fields at the top level of the reply. */
    private Object detail(Request request) {
        JsonObject auction = store.find("auctions", "Aid", request.get("aid"));
        if (auction == null) {
            return Reply.fail("未查询到该车");
        }
        // The shown copy itself becomes the reply, with state added beside the auction's own
        // fields.
        JsonObject reply = shown(auction);
        reply.addProperty("state", true);
        reply.add("pid", auction.get("Pid"));
        reply.add("Pname", auction.get("Aname"));
        reply.add("vcid", auction.get("VCID"));
        reply.add("ShowImg", auction.get("showimg"));
        reply.add("Brand", auction.get("BrandName"));
        reply.add("AuctionState", auction.get("State"));
        // These amounts are given in whole yuan, not in 万.
        reply.addProperty("auctionDetailMessage", "竞拍需缴纳保证金" + auction.get("Pledge").getAsLong()
                + "元，每次加价不少于" + auction.get("StepSize").getAsLong() + "元。");
        return reply;
    }

    /** A viewing asked for from the car's auction page (once per user and auction). */
    private Object reserve(Request request) {
        if (store.find("users", "Uid", request.get("uid")) == null) {
            return Reply.fail("请先登录");
        }
        // If the user already has a row for this auction, success is answered again and no new row
        // is added, so repeated requests leave one reservation.
        for (JsonObject reservation : store.where("reservations", "Aid", request.get("aid"))) {
            if (reservation.get("Uid").getAsString().equals(request.get("uid"))) {
                return Reply.ok("已预约");
            }
        }
        JsonObject reservation = new JsonObject();
        reservation.addProperty("Aid", request.get("aid"));
        reservation.addProperty("Uid", request.get("uid"));
        reservation.addProperty("RegistrationId", request.get("RegistrationId"));
        reservation.addProperty("Remark", request.get("remark"));
        reservation.addProperty("Time", time(System.currentTimeMillis()));
        store.insert("reservations", "ReservationId", reservation);
        return Reply.ok("预约成功");
    }

    private Object shareUrl(Request request) {
        // The link is built from the server's own address and the pid, not the aid.
        return Reply.ok(address + "/mob/Auction/share?pid=" + request.get("pid"));
    }

    /** message: whether the auction takes bids now. */
    private Object status(Request request) {
        JsonObject auction = store.find("auctions", "Aid", request.get("aid"));
        // The message is a boolean that is true only while phase is 0.
        return auction == null ? Reply.fail("未查询到该车") : Reply.ok(phase(auction) == 0);
    }

    /**
     * won sets Bided to 1. inWan chooses the 万 string for the hall list or the whole-yuan number
     * for the history list. A bidder missing from users shows an empty name and avatar.
     */
    private JsonObject bidRow(JsonObject bid, boolean won, boolean inWan) {
        JsonObject user = store.find("users", "Uid", bid.get("Uid").getAsString());
        JsonObject row = new JsonObject();
        row.add("Uid", bid.get("Uid"));
        row.addProperty("username", user == null ? "" : user.get("NickName").getAsString());
        row.addProperty("avatar", user == null ? "" : user.get("Avatar").getAsString());
        row.add("BidTime", bid.get("BidTime"));
        if (inWan) {
            row.addProperty("BidMoney", wan(bid.get("BidMoney").getAsDouble()));
        } else {
            row.addProperty("BidMoney", bid.get("BidMoney").getAsLong());
        }
        row.addProperty("Bided", won ? 1 : 0);
        return row;
    }

    /** The auction's bids, newest first. */
    private List<JsonObject> bidsOf(JsonObject auction) {
        List<JsonObject> bids = new ArrayList<>(store.where("bids", "Aid", auction.get("Aid").getAsString()));
        // A new list is sorted, so the table's own order is left as it is.
        bids.sort((a, b) -> b.get("BidId").getAsInt() - a.get("BidId").getAsInt());
        return bids;
    }

    /** JINGJIA_DETAIL: the auction, a page of its bids, and the deals of the other sold auctions. */
    private Object bids(Request request) {
        JsonObject auction = store.find("auctions", "Aid", request.get("aid"));
        if (auction == null) {
            return Reply.fail("未查询到该车");
        }
        JsonObject reply = shown(auction);
        reply.remove("QualityCount");
        reply.addProperty("state", true);
        reply.add("ShowImg", auction.get("showimg"));
        reply.addProperty("OfferHallMessage", "每次加价不少于" + auction.get("StepSize").getAsLong() + "元，保证金"
                + auction.get("Pledge").getAsLong() + "元");
        List<JsonObject> bids = bidsOf(auction);
        // count covers all of the auction's bids, not just this page.
        reply.addProperty("count", bids.size());
        boolean sold = auction.get("EndStatus").getAsInt() == 1;
        JsonArray list = new JsonArray();
        int rowId = (Math.max(1, request.getInt("pageIndex", 1)) - 1) * Math.max(1, request.getInt("pageSize", 10));
        for (JsonObject bid : request.page(bids)) {
            // Only the newest bid of a sold auction, the first of the full list, is marked as won.
            JsonObject row = bidRow(bid, sold && bid == bids.get(0), true);
            row.addProperty("rowId", ++rowId);
            list.add(row);
        }
        reply.add("AuctionRecordList", list);
        JsonArray history = new JsonArray();
        // Every other sold published auction with at least one bid adds one history row from its
        // newest bid, numbered from 1.
        for (JsonObject other : published()) {
            List<JsonObject> otherBids = bidsOf(other);
            if (other != auction && other.get("EndStatus").getAsInt() == 1 && !otherBids.isEmpty()) {
                JsonObject row = bidRow(otherBids.get(0), true, false);
                row.addProperty("rowId", history.size() + 1);
                history.add(row);
            }
        }
        reply.add("AuctionRecordHistory", history);
        return reply;
    }

    /**
     * A bid (type 1, at least the current price plus the step, or the starting price) or an instant buy
     * (type 2, at the seckill price, with the pay password where the auction asks for it, which ends
     * the auction). The first bid on an auction takes its deposit from the user's balance. Every open
     * hall of the auction hears of it.
     */
    private Object offer(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("uid"));
        JsonObject auction = store.find("auctions", "Aid", request.get("aid"));
        if (user == null) {
            return Reply.fail("请先登录");
        }
        // Only published auctions (State 3) take offers.
        if (auction == null || auction.get("State").getAsInt() != 3) {
            return Reply.fail("未查询到该车");
        }
        int phase = phase(auction);
        // Timing is checked before any price is read, so an auction that is not running rejects
        // even a malformed price with the timing message.
        if (phase != 0) {
            return Reply.fail(phase < 0 ? "拍卖尚未开始" : "拍卖已结束");
        }
        boolean seckill = request.get("type").equals("2");
        double price;
        if (seckill) {
            price = auction.get("Seckill").getAsDouble();
            if (price == 0) {
                return Reply.fail("该车不支持秒杀");
            }
            // Only instant buys on auctions whose ispwd is true compare the pay password.
            if (auction.get("ispwd").getAsBoolean() && !request.get("mspwd").equals(user.get("PayPassword").getAsString())) {
                return Reply.fail("支付密码错误");
            }
        } else {
            try {
                price = Double.parseDouble(request.get("price"));
            } catch (NumberFormatException e) {
                return Reply.fail("请输入正确的报价");
            }
            double now = auction.get("NowPrice").getAsDouble();
            // Example: with NowPrice 80000 and StepSize 1000, at least 81000 is needed and the
            // message reads "81000元". With NowPrice 0, the first bid needs only Onset.
            double least = now > 0 ? now + auction.get("StepSize").getAsDouble() : auction.get("Onset").getAsDouble();
            if (price < least) {
                return Reply.fail("出价不能低于" + BigDecimal.valueOf(least).stripTrailingZeros().toPlainString() + "元");
            }
        }
        // The deposit is taken only after the price checks pass, so a rejected price costs
        // nothing.
        if (!deposit(auction, user)) {
            return Reply.fail("保证金不足，请先充值");
        }
        JsonObject bid = new JsonObject();
        bid.add("Aid", auction.get("Aid"));
        bid.add("Uid", user.get("Uid"));
        bid.addProperty("BidMoney", price);
        bid.addProperty("BidTime", time(System.currentTimeMillis()));
        bid.addProperty("Type", seckill ? 2 : 1);
        store.insert("bids", "BidId", bid);
        // NowPrice is stored in yuan; only the pushed event carries it in 万.
        auction.addProperty("NowPrice", price);
        if (seckill) {
            // From now on EndStatus 1 makes phase report the auction as ended, so later offers
            // fail.
            auction.addProperty("EndStatus", 1);
            auction.addProperty("EndTime", time(System.currentTimeMillis()));
        }
        JsonObject event = new JsonObject();
        event.addProperty("type", seckill ? "2" : "1");
        event.add("nickname", user.get("NickName"));
        event.addProperty("NowPrice", wan(price));
        // The event is addressed by the auction's BidNb, not its Aid.
        hub.push(auction.get("BidNb").getAsString(), "maYiPush", "sendAuctionBid", event.toString());
        return Reply.ok(seckill ? "秒杀成功" : "出价成功");
    }

    /** Whether the user has paid the auction's deposit; if not, pays it from the balance when that covers it. */
    private boolean deposit(JsonObject auction, JsonObject user) {
        String uid = user.get("Uid").getAsString();
        // A deposit row for this user and auction means no new charge, whatever amount it
        // recorded.
        for (JsonObject paid : store.where("deposits", "Aid", auction.get("Aid").getAsString())) {
            if (paid.get("Uid").getAsString().equals(uid)) {
                return true;
            }
        }
        double pledge = auction.get("Pledge").getAsDouble();
        JsonObject account = store.find("accounts", "Uid", uid);
        // A missing account or Balance counts as 0, so a pledge above 0 then fails. That is why
        // account cannot be null further down, when pledge is above 0.
        double balance = account == null || !account.has("Balance") ? 0 : account.get("Balance").getAsDouble();
        if (balance < pledge) {
            return false;
        }
        if (pledge > 0) {
            double frozen = account.has("FreezeAmount") ? account.get("FreezeAmount").getAsDouble() : 0;
            // The pledge moves from Balance to FreezeAmount. Example: Balance 10000, frozen 0 and
            // pledge 3000 become 7000 and 3000.
            account.addProperty("Balance", balance - pledge);
            account.addProperty("FreezeAmount", frozen + pledge);
            JsonObject record = new JsonObject();
            record.addProperty("Uid", uid);
            record.addProperty("Type", 6);
            record.addProperty("Amount", pledge);
            // This is the total before the move, which equals the total after it: 10000 in that
            // example.
            record.addProperty("TotalAccount", balance + frozen);
            record.addProperty("CreateTime", time(System.currentTimeMillis()));
            record.addProperty("Remark", "竞拍保证金");
            record.add("SourceSN", auction.get("BidNb"));
            record.addProperty("TradeSN", "");
            store.insert("moneyrecords", "RecordId", record);
        }
        // A row is written even for a zero pledge, so the next offer finds it and charges nothing.
        JsonObject paid = new JsonObject();
        paid.add("Aid", auction.get("Aid"));
        paid.add("Uid", user.get("Uid"));
        paid.addProperty("Amount", pledge);
        paid.addProperty("Time", time(System.currentTimeMillis()));
        store.insert("deposits", "DepositId", paid);
        return true;
    }

    /** A bidder's details, at the top level of the reply; the store's from the stores table. */
    private Object bidder(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("uid"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        // With no matching store, or no Name or Address in it, the reply gets empty strings below.
        JsonObject shop = store.find("stores", "StoreId", user.get("StoreId").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("state", true);
        reply.add("UserName", user.get("UserName"));
        // Falls back to NickName when the user has no RealName.
        reply.add("RealName", user.has("RealName") ? user.get("RealName") : user.get("NickName"));
        reply.add("Mobile", user.get("Mobile"));
        reply.addProperty("StoreName", shop == null || !shop.has("Name") ? "" : shop.get("Name").getAsString());
        reply.addProperty("StoreAddress", shop == null || !shop.has("Address") ? "" : shop.get("Address").getAsString());
        return reply;
    }
}
