/*
 * Part of the stand-in API server (see Server): the dealer's side of auctions (his auctions by state, pricing
 * and publishing, review, withdrawal), a buyer's orders (their contracts as a PDF and a page) and bids, messages and notices, and car clues.
 * Tables: orders, notices, noticetypes, noticereads (made at run time), clues, counties (its own); it reads and
 * changes auctions (AuctionApi's), reads bids, users, contracts, series, provinces and cities.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

class DealerApi {
    private final Store store;
    private final String address;

    DealerApi(Server server) {
        store = server.store;
        address = server.address;
        server.on("/app/auction/AuctionList", this::auctions);
        server.on("/app/auction/DelAuction", this::delete);
        server.on("/app/auction/Terminate", this::terminate);
        server.on("/app/auction/GetAuctionPriceInfo_2_0", this::priceInfo);
        server.on("/app/auction/SetPrice_2_0", this::setPrice);
        server.on("/app/auction/OfferManagement_2_0_6", this::offers);
        server.on("/app/auction/SubmitAudit_2_0", this::submitAudit);
        server.on("/app/auction/AuctionOrder_2_0", this::orders);
        server.on("/app/auction/CreatePdf_2_0", this::pdf);
        server.on("/mob/contract/index", this::contractPage);
        server.on("/app/auction/ProcessingOrders", this::processOrder);
        server.on("/app/auction/AuctionRecordByUid", this::myBids);
        server.on("/app/auction/GetInfoType", this::noticeKinds);
        server.on("/app/auction/GetInformHistoryList", this::notices);
        server.on("/app/auction/UpdateSendIsSee", this::read);
        server.on("/mob/notice/index", this::noticePage);
        server.on("/app/bbs/jpsjz", request -> page(request, auctionNews(), "暂无竞拍动态"));
        server.on("/app/bbs/jpdtsjz", request -> page(request, bidHistory(request.get("Uid")), "暂无竞拍历史"));
        server.on("/app/bbs/ClueSubmit", this::submitClue);
        server.on("/app/bbs/MyClue", request -> page(request, newestFirst(store.where("clues", "Uid",
                request.get("uid")), "CreateTime"), "没有查询到信息"));
        server.on("/app/home/province", request -> Reply.ok(store.table("provinces")));
        server.on("/app/home/cityList", request -> Reply.ok(store.where("cities", "ProvinceId", request.get("provinceId"))));
        server.on("/app/home/GetCountyList", request -> Reply.ok(store.where("counties", "CityId", request.get("cityId"))));
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /** Yuan as 万 the way the lists show prices ("8.2万"), "0" for none. */
    private static String wan(JsonObject row, String key) {
        return AuctionApi.wan(row.get(key).getAsDouble());
    }

    /** Page pageIndex (from 1) of pageSize rows, or the app's "no more" answer. */
    private static Object page(Request request, List<JsonObject> rows, String none) {
        List<JsonObject> page = request.page(rows);
        return page.isEmpty() ? Reply.fail(none) : Reply.ok(page);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String time) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JsonObject row) -> text(row, time)).reversed());
        return sorted;
    }

    /** 0 published and running, -1 to start, 1 ended (sold, or its end passed). */
    private static int phase(JsonObject auction) {
        long now = System.currentTimeMillis();
        if (auction.get("EndStatus").getAsInt() == 1 || now > millis(text(auction, "EndTime"))) {
            return 1;
        }
        return now < millis(text(auction, "StartTime")) ? -1 : 0;
    }

    /** The highest bid on the auction, or null. */
    private JsonObject topBid(String aid) {
        return store.where("bids", "Aid", aid).stream()
                .max(Comparator.comparingDouble(bid -> bid.get("BidMoney").getAsDouble())).orElse(null);
    }

    private String nickName(String uid) {
        JsonObject user = store.find("users", "Uid", uid);
        return user == null ? "" : text(user, "NickName");
    }

    /** The seller's auctions, the newest first. */
    private List<JsonObject> sellersAuctions(String uid) {
        List<JsonObject> auctions = store.where("auctions", "Uid", uid);
        auctions.sort(Comparator.comparingInt((JsonObject auction) -> auction.get("Aid").getAsInt()).reversed());
        return auctions;
    }

    /** AUCTION_LIST: the seller's auctions, sate 1 报价中, 2 审核中, 3 竞拍中, 4 待开拍, 5 竞拍结束. */
    private Object auctions(Request request) {
        int sate = request.getInt("sate", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject auction : sellersAuctions(request.get("uid"))) {
            int state = auction.get("State").getAsInt();
            int phase = phase(auction);
            if (state < 3 ? state == sate : sate == (phase == 0 ? 3 : phase == -1 ? 4 : 5)) {
                rows.add(listed(auction));
            }
        }
        return page(request, rows, "无更多车辆信息");
    }

    /** A row of AUCTION_LIST; an ended auction names its highest bidder. */
    private JsonObject listed(JsonObject auction) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"Aid", "Aname", "BidNb", "showimg", "DrivingMileage", "EmissionStandard",
                "CityName", "shopprice", "StartTime", "EndTime"}) {
            row.addProperty(key, text(auction, key));
        }
        row.addProperty("psn", text(auction, "Vin"));
        row.addProperty("OnTime", text(auction, "OnTime").length() >= 7 ? text(auction, "OnTime").substring(0, 7) : "");
        for (String price : new String[]{"Onset", "Seckill", "NowPrice"}) {
            row.addProperty(price, wan(auction, price));
        }
        JsonObject top = topBid(text(auction, "Aid"));
        row.addProperty("Uid", top == null ? "" : text(top, "Uid"));
        row.addProperty("username", top == null ? "无人出价" : nickName(text(top, "Uid")));
        return row;
    }

    /** The auction when the user is its seller, else the reason why not. */
    private Object own(String aid, String uid) {
        JsonObject auction = store.find("auctions", "Aid", aid);
        if (auction == null) {
            return Reply.fail("该拍卖不存在");
        }
        return text(auction, "Uid").equals(uid) ? auction : Reply.fail("您无权操作该拍卖");
    }

    /** DelAuction: an auction not yet published (报价中, 审核中) is deleted; its car (sent by OnAuction) is off shelf again. */
    private Object delete(Request request) {
        Object found = own(request.get("aid"), request.get("Uid"));
        if (!(found instanceof JsonObject)) {
            return found;
        }
        JsonObject auction = (JsonObject) found;
        if (auction.get("State").getAsInt() == 3) {
            return Reply.fail("拍卖已发布，不能删除");
        }
        store.table("auctions").remove(auction);
        JsonObject car = store.find("cars", "Pid", text(auction, "Pid"));
        if (car != null && text(car, "State").equals("4")) {
            car.addProperty("State", 1);
        }
        return Reply.ok("删除成功");
    }

    /** Terminate: a published auction that has not ended is withdrawn to the seller's 报价中 list. */
    private Object terminate(Request request) {
        Object found = own(request.get("aid"), request.get("Uid"));
        if (!(found instanceof JsonObject)) {
            return found;
        }
        JsonObject auction = (JsonObject) found;
        if (auction.get("State").getAsInt() != 3 || phase(auction) == 1) {
            return Reply.fail("该拍卖不在竞拍中，无法撤回");
        }
        auction.addProperty("State", 1);
        return Reply.ok("撤回成功");
    }

    /** GetAuctionPriceInfo_2_0: the auction's times and prices (yuan) that the publish form starts from. */
    private Object priceInfo(Request request) {
        JsonObject auction = store.find("auctions", "Aid", request.get("aid"));
        if (auction == null) {
            return Reply.fail("该拍卖不存在");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"StartTime", "EndTime", "Onset", "Seckill", "StepSize", "Pledge"}) {
            info.add(key, auction.get(key));
        }
        info.addProperty("StepTime", auction.has("StepTime") ? text(auction, "StepTime") : "30");
        info.addProperty("Deferred", auction.has("Deferred") ? text(auction, "Deferred") : "5");
        return Reply.ok(info);
    }

    /** PostAuction2 (SetPrice_2_0): prices and times of an auction in 报价中; it is published at once. */
    private Object setPrice(Request request) {
        Object found = own(request.get("Aid"), request.get("Uid"));
        if (!(found instanceof JsonObject)) {
            return found;
        }
        JsonObject auction = (JsonObject) found;
        long start = millis(request.get("StarTime"));
        long end = millis(request.get("EndTime"));
        double onset = number(request.get("Onset"));
        double seckill = number(request.get("Seckill"));
        if (auction.get("State").getAsInt() != 1) {
            return Reply.fail("该拍卖已提交，不能再改价");
        } else if (start < 0 || end <= start) {
            return Reply.fail("开始时间必须小于结束时间");
        } else if (end <= System.currentTimeMillis()) {
            return Reply.fail("结束时间必须晚于当前时间");
        } else if (onset <= 0 || number(request.get("Pledge")) < 0 || number(request.get("StepSize")) <= 0) {
            return Reply.fail("请输入正确的价格");
        } else if (seckill != 0 && seckill <= onset) {
            return Reply.fail("秒杀价格必须高于起拍价格");
        }
        auction.addProperty("StartTime", request.get("StarTime"));
        auction.addProperty("EndTime", request.get("EndTime"));
        auction.addProperty("Onset", onset);
        auction.addProperty("Seckill", seckill);
        auction.addProperty("StepSize", number(request.get("StepSize")));
        auction.addProperty("Pledge", number(request.get("Pledge")));
        auction.addProperty("StepTime", request.get("StepTime"));
        auction.addProperty("Deferred", request.get("Deferred"));
        auction.addProperty("NowPrice", 0);
        auction.addProperty("State", 3);
        return Reply.ok("发布成功");
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** OfferManagement: the seller's auctions in 报价中, as OffermangeListEntity rows. */
    private Object offers(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject auction : sellersAuctions(request.get("uid"))) {
            if (auction.get("State").getAsInt() == 1) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"Aid", "Vin", "showimg", "CityName", "DrivingMileage", "OutputVolume",
                        "DisplacementUnit", "EmissionStandard", "AddTime"}) {
                    row.addProperty(key, text(auction, key));
                }
                row.addProperty("pid", text(auction, "Pid"));
                row.addProperty("name", text(auction, "Aname"));
                row.addProperty("OrderNo", text(auction, "BidNb"));
                row.addProperty("username", nickName(text(auction, "Uid")));
                row.addProperty("OnTime", text(auction, "OnTime").length() >= 7 ? text(auction, "OnTime").substring(0, 7) : "");
                rows.add(row);
            }
        }
        return page(request, rows, "无更多车辆信息");
    }

    /** SubmitAudit_2_0: an auction in 报价中 goes to review (审核中). */
    private Object submitAudit(Request request) {
        Object found = own(request.get("aid"), request.get("Uid"));
        if (!(found instanceof JsonObject)) {
            return found;
        }
        JsonObject auction = (JsonObject) found;
        if (auction.get("State").getAsInt() != 1) {
            return Reply.fail("该车辆已提交审核");
        }
        auction.addProperty("State", 2);
        return Reply.ok("提交成功，请等待审核");
    }

    /** GET_AUCTION_ORDER: the user's orders in one state (1 to pay, 2 returned, 3 completed), newest first. */
    private Object orders(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.where("orders", "Uid", request.get("uid"))) {
            if (text(order, "State").equals(request.get("state"))) {
                rows.add(order);
            }
        }
        return page(request, newestFirst(rows, "OrderTime"), "暂无更多信息");
    }

    /** PROCESSING_ORDERS state 4: the user asks to return the car of his order (it moves to 已退换). */
    private Object processOrder(Request request) {
        JsonObject order = store.find("orders", "OrderNo", request.get("orderNo"));
        if (order == null || !text(order, "Uid").equals(request.get("Uid"))) {
            return Reply.fail("订单不存在");
        } else if (!request.get("state").equals("4") || order.get("State").getAsInt() == 2) {
            return Reply.fail("该订单不能退车");
        }
        order.addProperty("State", 2);
        order.addProperty("OrderStatus", "退车申请中");
        order.addProperty("Remark", request.get("remark"));
        return Reply.ok("操作成功");
    }

    /** CREATE_PDF: the contract of an order (or of money's contracts) as a one-page PDF; the message is its address. */
    private Object pdf(Request request) {
        JsonObject contract = contract(request.get("orderNo"));
        if (contract == null) {
            return Reply.fail("订单不存在");
        }
        String path = "/upload/contract/" + request.get("orderNo") + ".pdf";
        store.files.put(path, onePagePdf("Contract " + request.get("orderNo") + "  "
                + text(contract, "OrderTime") + "  " + text(contract, "Hsj")));
        return Reply.ok(address + path);
    }

    /** The order of the number (or money's contract), whose contract the PDF and the page show, or null. */
    private JsonObject contract(String orderNo) {
        JsonObject order = store.find("orders", "OrderNo", orderNo);
        return order != null ? order : store.find("contracts", "OrderNo", orderNo);
    }

    /** SEE_CONTRACT: the contract of the order as a plain page, from the data the PDF is made of. */
    private Object contractPage(Request request) {
        JsonObject contract = contract(request.get("orderNo"));
        return contract == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>二手车交易协议"
                + "</title></head><body><h1>二手车交易协议</h1><p>合同编号：" + text(contract, "OrderNo")
                + "</p><p>车辆：" + text(contract, contract.has("Name") ? "Name" : "Aname") + "</p><p>成交价："
                + text(contract, "Hsj") + "元</p><p>服务费：" + text(contract, "ServiceCharge") + "元</p><p>签订时间："
                + text(contract, "OrderTime") + "</p></body></html>";
    }

    /** A PDF of one page with one line of (ASCII) text. */
    static byte[] onePagePdf(String line) {
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                null, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        String stream = "BT /F1 14 Tf 50 780 Td (" + line.replaceAll("[^ -~]|[()\\\\]", "") + ") Tj ET";
        objects[3] = "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream";
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** AuctionRecordByUid: the auctions the user bid on, his highest bid in each, newest bid first. */
    private Object myBids(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject bid : newestFirst(store.where("bids", "Uid", request.get("uid")), "BidTime")) {
            JsonObject auction = store.find("auctions", "Aid", text(bid, "Aid"));
            if (auction == null || seen.contains(text(bid, "Aid"))) {
                continue;
            }
            seen.add(text(bid, "Aid"));
            JsonObject mine = store.where("bids", "Aid", text(bid, "Aid")).stream()
                    .filter(other -> text(other, "Uid").equals(request.get("uid")))
                    .max(Comparator.comparingDouble(other -> other.get("BidMoney").getAsDouble())).get();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"Aid", "Aname", "BidNb", "CityName", "EndStatus", "StartTime", "EndTime",
                    "showimg"}) {
                row.add(key, auction.get(key));
            }
            row.addProperty("BidMoney", wan(mine, "BidMoney"));
            row.addProperty("BidCount", store.where("bids", "Aid", text(bid, "Aid")).size());
            row.addProperty("NowPrice", wan(auction, "NowPrice"));
            row.addProperty("Onset", auction.get("Onset").getAsDouble() == 0 ? "无底价" : wan(auction, "Onset"));
            row.addProperty("VC", text(auction, "VCID"));
            row.addProperty("storeid", auction.get("StoreId").getAsInt());
            int phase = phase(auction);
            row.addProperty("StatusName", phase == 1 ? "已结束" : phase == 0 ? "竞拍中" : "未开始");
            row.addProperty("EndTimeSeconds", phase == 1 ? 0
                    : Math.max(0, (millis(text(auction, "EndTime")) - System.currentTimeMillis()) / 1000));
            rows.add(row);
        }
        return page(request, rows, "暂无更多信息");
    }

    /** The notices the user gets of one kind (his own and those to everybody), newest first. */
    private List<JsonObject> noticesOf(String uid, String typeId) {
        Predicate<JsonObject> his = notice -> text(notice, "Uid").isEmpty() || text(notice, "Uid").equals(uid);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : store.where("notices", "TypeId", typeId)) {
            if (his.test(notice)) {
                rows.add(notice);
            }
        }
        return newestFirst(rows, "SendTime");
    }

    private boolean isRead(JsonObject notice, String uid) {
        return store.where("noticereads", "InformID", text(notice, "InformID")).stream()
                .anyMatch(read -> text(read, "Uid").equals(uid));
    }

    /** GETINFO_TYPE: the kinds of message, each with its newest title and the user's unread count. */
    private Object noticeKinds(Request request) {
        JsonArray kinds = new JsonArray();
        for (JsonObject kind : store.table("noticetypes")) {
            JsonObject row = kind.deepCopy();
            List<JsonObject> notices = noticesOf(request.get("uid"), text(kind, "ID"));
            row.addProperty("InformNum", notices.size());
            row.addProperty("countnum", notices.stream().filter(notice -> !isRead(notice, request.get("uid"))).count());
            if (!notices.isEmpty()) {
                row.addProperty("Remark", text(notices.get(0), "Title"));
            }
            kinds.add(row);
        }
        return Reply.ok(kinds);
    }

    /** GET_SYSNOTICELIST: the user's notices of one kind, as AuctionMessageEntity rows. */
    private Object notices(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : noticesOf(request.get("uid"), request.get("typeId"))) {
            JsonObject row = new JsonObject();
            row.addProperty("ID", text(notice, "InformID"));
            row.addProperty("InformID", text(notice, "InformID"));
            row.addProperty("Uid", request.get("uid"));
            row.addProperty("Remark", text(notice, "Title"));
            row.addProperty("SendTime", text(notice, "SendTime"));
            row.addProperty("IsSend", isRead(notice, request.get("uid")) ? "1" : "0");
            rows.add(row);
        }
        return page(request, rows, "无更多消息");
    }

    /** UpdateSendIsSee: the user has read the notice. */
    private Object read(Request request) {
        JsonObject notice = store.find("notices", "InformID", request.get("noticeId"));
        if (notice == null) {
            return Reply.fail("消息不存在");
        }
        if (!isRead(notice, request.get("Uid"))) {
            JsonObject read = new JsonObject();
            read.add("InformID", notice.get("InformID"));
            read.addProperty("Uid", request.get("Uid"));
            store.table("noticereads").add(read);
        }
        return Reply.ok("已查看");
    }

    /** MESSAGE_H5: the notice as a page. */
    private Object noticePage(Request request) {
        JsonObject notice = store.find("notices", "InformID", request.get("id"));
        return notice == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text(notice, "Title")
                + "</title></head><body><h1>" + text(notice, "Title") + "</h1><p>" + text(notice, "SendTime")
                + "</p><p>" + text(notice, "Content") + "</p></body></html>";
    }

    /** 竞拍动态: a line on each published auction, the newest start first. */
    private List<JsonObject> auctionNews() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject auction : store.where("auctions", "State", "3")) {
            int phase = phase(auction);
            JsonObject row = new JsonObject();
            row.add("ID", auction.get("Aid"));
            row.addProperty("Remark", text(auction, "Aname") + (phase == -1 ? " 即将开拍，起拍价" + wan(auction, "Onset")
                    : phase == 0 ? " 正在竞拍，当前价" + wan(auction, "NowPrice")
                    : " 竞拍结束" + (auction.get("EndStatus").getAsInt() == 1 ? "，成交价" + wan(auction, "NowPrice") : "")));
            row.addProperty("SendTime", text(auction, "StartTime"));
            rows.add(row);
        }
        return newestFirst(rows, "SendTime");
    }

    /** 竞拍历史: the user's bids, newest first. */
    private List<JsonObject> bidHistory(String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bid : newestFirst(store.where("bids", "Uid", uid), "BidTime")) {
            JsonObject auction = store.find("auctions", "Aid", text(bid, "Aid"));
            JsonObject row = new JsonObject();
            row.add("ID", bid.get("BidId"));
            row.addProperty("Remark", "您对" + (auction == null ? "拍品" : text(auction, "Aname")) + "出价"
                    + wan(bid, "BidMoney"));
            row.addProperty("SendTime", text(bid, "BidTime"));
            rows.add(row);
        }
        return rows;
    }

    /** ClueSubmit: a car clue (name, mobile, series, province, description) kept as 审核中. */
    private Object submitClue(Request request) {
        JsonObject series = store.find("series", "SeriesId", request.get("carSeries"));
        if (request.get("uid").isEmpty()) {
            return Reply.fail("请先登录");
        } else if (request.get("name").trim().isEmpty() || request.get("name").length() > 10) {
            return Reply.fail("请填写姓名,不超过10个字");
        } else if (!request.get("moblie").replace("+86", "").matches("(13|15|18|17)[0-9]{9}")) {
            return Reply.fail("联系电话输入有误");
        } else if (series == null) {
            return Reply.fail("请选择品牌车系");
        } else if (store.find("provinces", "RegionId", request.get("regionID")) == null) {
            return Reply.fail("请选择车辆归属地");
        } else if (request.get("remark").trim().isEmpty()) {
            return Reply.fail("请输入线索描述");
        }
        JsonObject clue = new JsonObject();
        clue.addProperty("Uid", request.get("uid"));
        clue.addProperty("Name", request.get("name"));
        clue.addProperty("Mobile", request.get("moblie"));
        clue.add("BrandId", series.get("BrandId"));
        clue.add("SeriesId", series.get("SeriesId"));
        clue.addProperty("CarSeriesName", text(series, "SeriesName"));
        clue.addProperty("RegionID", request.getInt("regionID", 0));
        clue.addProperty("Address", request.get("address"));
        clue.addProperty("CarPlateNum", request.get("carPlateNum"));
        clue.addProperty("Remark", request.get("remark"));
        clue.addProperty("Type", "审核中");
        clue.addProperty("CreateTime", AuctionApi.time(System.currentTimeMillis()));
        store.insert("clues", "ClueId", clue);
        return Reply.ok("提交成功，我们会尽快核实线索");
    }
}
