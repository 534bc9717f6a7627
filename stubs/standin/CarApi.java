/*
 * Part of the stand-in API server (see Server): the dealers' cars and the brands. Lists filtered,
 * sorted and paged as asked, a car's detail, photos and configuration, the hot brands, viewing
 * bookings and private sellers' phone numbers.
 * Tables: cars, carimages, brands (owned here), carconfig (the equipment every car shares; the
 * car's own fields are laid over it), bookings, personalcars. The condition legend is InspectionApi's.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;

class CarApi {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");
    private final Store store;

    CarApi(Server server) {
        store = server.store;
        server.on("/app/Home/ProductList_3_1_0", this::productList);
        server.on("/app/Home/ProductList_2_0_6", this::productList);
        server.on("/app/home/GetMoreStarProducts", r -> page(r, cars(r, c -> flag(c, "IsBest"))));
        server.on("/app/home/GetMoreJsCar", r -> page(r, cars(r, c -> flag(c, "IsHot"))));
        server.on("/app/home/GetProductInfoUrl_3_1_0", this::detail);
        server.on("/app/home/GetProductImagesUrl", this::images);
        server.on("/app/home/GetCarPeiZhiInfo", this::config);
        server.on("/app/home/GetBrandUrl_2_0_6", r -> page(r, store.table("brands")));
        server.on("/app/auction/GetHotbrands", this::hotBrands);
        server.on("/app/home/SubmitMakePhone", this::book);
        server.on("/app/Home/AddPersonalCars", this::personalCar);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Yuan as 万 with two decimals, e.g. 125000 -> "12.50". */
    static String wan(JsonElement yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan.getAsDouble() / 10000);
    }

    static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    private static boolean flag(JsonObject car, String key) {
        return "1".equals(text(car, key));
    }

    /** The rows of page pageIndex (from 1) of pageSize, or the app's "no more" answer past the end. */
    static Object page(Request request, List<JsonObject> rows) {
        List<JsonObject> page = request.page(rows);
        if (page.isEmpty()) {
            return Reply.fail("暂无更多信息");
        }
        JsonObject reply = Reply.ok(page);
        reply.addProperty("total", rows.size());
        return reply;
    }

    /** Cars in the state asked (productState, default 0: on sale) that pass the test, as list rows. */
    private List<JsonObject> cars(Request request, Predicate<JsonObject> test) {
        String state = request.get("productState").isEmpty() ? "0" : request.get("productState");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject car : store.table("cars")) {
            if (state.equals(text(car, "State")) && test.test(car)) {
                rows.add(listRow(store, car, rows.size() + 1));
            }
        }
        return rows;
    }

    static String brandName(Store store, JsonObject car) {
        JsonObject brand = store.find("brands", "BrandId", text(car, "BrandId"));
        return brand == null ? "" : text(brand, "Name");
    }

    /** A car as the lists read it (CarPFInfo1, CarPFInfo, StarCarMoreEntity, the store page's grid). */
    static JsonObject listRow(Store store, JsonObject car, int rowId) {
        JsonObject row = new JsonObject();
        row.add("pid", car.get("Pid"));
        row.add("storeid", car.get("StoreId"));
        row.addProperty("rowId", rowId);
        row.add("name", car.get("Name"));
        row.addProperty("brandsName", brandName(store, car));
        row.addProperty("shopprice", wan(car.get("ShopPrice")));
        row.addProperty("NewPrice", wan(car.get("NewPrice")));
        row.addProperty("TradePrice", wan(car.get("TradePrice")));
        for (String key : new String[]{"OnTime", "DrivingMileage", "EmissionStandard", "CityName", "CarAddress",
                "LevelGrade", "VCID", "AnnualInspection"}) {
            row.add(key, car.get(key));
        }
        row.addProperty("Coty", Integer.parseInt(text(car, "OnTime").substring(0, 4)));
        row.add("image", car.get("ShowImg"));
        row.add("showimg", car.get("ShowImg"));
        row.add("psn", car.get("PSN"));
        row.add("state", car.get("State"));
        row.addProperty("addtime", text(car, "AddTime").substring(0, 10));
        row.addProperty("TestReport", StoreManageApi.hasReport(store, car));
        JsonObject shop = store.find("stores", "StoreId", text(car, "StoreId"));
        if (shop != null) {
            row.add("storename", shop.get("Name"));
            row.add("storeaddress", shop.get("Address"));
        }
        return row;
    }

    /** The search and filter lists (ResultAS, 买车, 批发, a store's cars): filters as AdvancedScreenActivityNew sends them. */
    private Object productList(Request r) {
        Map<String, Predicate<JsonObject>> filters = new LinkedHashMap<>();
        filters.put("productName", c -> text(c, "Name").contains(r.get("productName"))
                || brandName(store, c).contains(r.get("productName")));
        filters.put("brands", c -> brandName(store, c).equals(r.get("brands")));
        filters.put("carType", c -> text(c, "LevelGrade").equals(r.get("carType")));
        filters.put("carAge", c -> within(r.get("carAge"), age(text(c, "OnTime"))));
        filters.put("mileage", c -> within(r.get("mileage"), c.get("DrivingMileage").getAsDouble()));
        filters.put("outputVolume", c -> within(r.get("outputVolume"), c.get("OutputVolume").getAsDouble()));
        filters.put("emissionStandard", c -> text(c, "EmissionStandard").equals(r.get("emissionStandard")));
        filters.put("carColor", c -> text(c, "CarColor").equals(r.get("carColor")));
        filters.put("carCountry", c -> text(c, "CarCountry").equals(r.get("carCountry")));
        filters.put("price", c -> within(r.get("price"), c.get("ShopPrice").getAsDouble()));
        filters.put("storeId", c -> text(c, "StoreId").equals(r.get("storeId")));
        filters.put("UID", c -> text(c, "Uid").equals(r.get("UID")));
        filters.put("carstate", c -> text(c, "CarState").equals(r.get("carstate")));
        Predicate<JsonObject> test = c -> true;
        for (Map.Entry<String, Predicate<JsonObject>> filter : filters.entrySet()) {
            if (!r.get(filter.getKey()).isEmpty()) {
                test = test.and(filter.getValue());
            }
        }
        List<JsonObject> cars = new ArrayList<>();
        String state = r.get("productState").isEmpty() ? "0" : r.get("productState");
        for (JsonObject car : store.table("cars")) {
            if (state.equals(text(car, "State")) && test.test(car)) {
                cars.add(car);
            }
        }
        String sort = r.get("sort");
        Comparator<JsonObject> order = sort.startsWith("price") ? Comparator.comparingDouble(c -> c.get("ShopPrice").getAsDouble())
                : sort.startsWith("popularity") ? Comparator.comparingInt(c -> c.get("Hits").getAsInt())
                : Comparator.comparing(c -> text(c, "AddTime"));
        cars.sort(sort.endsWith("Asc") ? order : order.reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject car : cars) {
            rows.add(listRow(store, car, rows.size() + 1));
        }
        return page(r, rows);
    }

    /** Years since the registration month "yyyy-MM". */
    private static double age(String onTime) {
        LocalDate registered = LocalDate.parse(onTime + "-01");
        return (LocalDate.now().toEpochDay() - registered.toEpochDay()) / 365.25;
    }

    /** "a-b": a <= value < b; a single number: below it (the filter's "以内"/"以下"). */
    private static boolean within(String range, double value) {
        String[] ends = range.split("-");
        if (ends.length == 1) {
            return value < Double.parseDouble(ends[0]);
        }
        return value >= Double.parseDouble(ends[0]) && value < Double.parseDouble(ends[1]);
    }

    private Object detail(Request r) {
        JsonObject car = store.find("cars", "Pid", r.get("productId"));
        if (car == null) {
            return Reply.fail("该车辆不存在");
        }
        JsonObject reply = Reply.ok(car);
        reply.addProperty("stated", r.getInt("stated", 1));
        JsonObject pingGu = new JsonObject();
        pingGu.addProperty("state", !text(car, "VCID").isEmpty());
        pingGu.add("vcid", car.get("VCID"));
        if (car.has("AppraiserName")) {
            int count = store.where("cars", "AppraiserName", text(car, "AppraiserName")).size();
            pingGu.add("AppraiserName", car.get("AppraiserName"));
            pingGu.add("AppraiserLevel", car.get("AppraiserLevel"));
            pingGu.add("AppraiserAvar", car.get("AppraiserAvar"));
            pingGu.addProperty("AppraiserSetCarCount", count);
            pingGu.add("PingGuRemark", car.get("PingGuRemark"));
        }
        reply.add("PingGuInfo", pingGu);
        return reply;
    }

    private Object images(Request r) {
        List<JsonObject> rows = store.where("carimages", "Pid", r.get("productId"));
        rows.sort(Comparator.comparingInt(row -> row.get("DisplayOrder").getAsInt()));
        return rows.isEmpty() ? Reply.fail("暂无图片") : Reply.ok(rows);
    }

    /** The shared equipment with the car's own engine, class, maker and emission laid over it. */
    private Object config(Request r) {
        JsonObject car = store.find("cars", "Pid", r.get("productId"));
        if (car == null) {
            return Reply.fail("暂无配置信息");
        }
        JsonObject groups = store.table("carconfig").get(0).deepCopy();
        String volume = text(car, "OutputVolume");
        String engine = volume + text(car, "DisplacementUnit");
        for (Map.Entry<String, JsonElement> group : groups.entrySet()) {
            group.getValue().getAsJsonObject().add("CarID", car.get("Pid"));
        }
        JsonObject basic = groups.getAsJsonObject("carJiBenCanShuInfo");
        basic.addProperty("Manufacturers", brandName(store, car));
        basic.add("LevelGrade", car.get("LevelGrade"));
        basic.addProperty("Engine", engine);
        JsonObject motor = groups.getAsJsonObject("carFaDongJiInfo");
        motor.addProperty("Displacement", Math.round(Double.parseDouble(volume) * 1000) + "ml");
        motor.addProperty("IntakeForm", engine.endsWith("T") ? "涡轮增压" : "自然吸气");
        motor.add("EnvironmentalProtection", car.get("EmissionStandard"));
        return Reply.ok(groups);
    }

    /** Brand names by how many cars on sale they have, most first (brands with none left out). */
    private Object hotBrands(Request r) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject car : store.where("cars", "State", "0")) {
            counts.merge(brandName(store, car), 1, Integer::sum);
        }
        List<String> names = new ArrayList<>(counts.keySet());
        names.sort(Comparator.comparing(counts::get).reversed());
        JsonArray message = new JsonArray();
        names.forEach(message::add);
        return Reply.ok(message);
    }

    /** 预约看车: a viewing of the car booked with a phone, for the car's store (YUYUE_MANAGE lists them). */
    private Object book(Request r) {
        JsonObject car = store.find("cars", "Pid", r.get("pid"));
        String phone = r.get("phone").replace("+86", "");
        if (car == null || !MOBILE.matcher(phone).matches()) {
            return Reply.fail(car == null ? "该车辆不存在" : "请输入正确的电话号码");
        }
        JsonObject booking = new JsonObject();
        booking.add("Pid", car.get("Pid"));
        booking.add("StoreId", car.get("StoreId"));
        booking.add("Name", car.get("Name"));
        booking.addProperty("Mobile", phone);
        booking.addProperty("AddTime", now());
        store.insert("bookings", "ID", booking);
        return Reply.ok("预约成功");
    }

    /** 极速卖车: a private seller's phone, kept once. */
    private Object personalCar(Request r) {
        String phone = r.get("phone").replace("+86", "");
        if (!MOBILE.matcher(phone).matches()) {
            return Reply.fail("请输入正确的手机号码");
        }
        if (store.find("personalcars", "Mobile", phone) != null) {
            return Reply.fail("该手机号已提交，我们会尽快与您联系");
        }
        JsonObject row = new JsonObject();
        row.addProperty("Mobile", phone);
        row.addProperty("AddTime", now());
        store.insert("personalcars", "ID", row);
        return Reply.ok("提交成功，我们会尽快与您联系");
    }
}
