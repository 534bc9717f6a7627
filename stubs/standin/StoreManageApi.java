/*
 * Part of the stand-in API server (see Server): a dealer's store and car management and the car upload.
 * Store data (UpdateStoreInfo), a car's state (on sale 0, off shelf 1, deleted 2, sold 3; sent to auction 4
 * by OnAuction, which adds an auctions row), the viewing bookings of a store's cars, uploading and changing
 * a car (addCar: a personal car, StoreId 0, for auction; addStoreCar: a car of the user's store; both off
 * shelf) and its photos (the addresses /upload/upload answered), and what the upload form picks from:
 * series and models of a brand, provinces and cities, the store services.
 * Tables: stores, cars, carimages (browsing's), bookings (browsing's SubmitMakePhone), reports (read: a car
 * has a linked report when one names its Pid or its VIN), auctions; series, models, provinces, cities,
 * storeservices.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class StoreManageApi {
    /** The cars keys the upload form sends, as the cars table names them; the price in 万, made yuan. */
    private static final String[] TEXT_FIELDS = {"Name", "OnTime", "AnnualInspection", "CoerciveTime",
            "OutputVolume", "DisplacementUnit", "EmissionStandard", "CarColor", "CarCountry", "LevelGrade",
            "CityName", "LicenceArea", "ContactPhone", "PSN", "HighlightConfig", "StoreService", "Description"};
    private static final String[] NUMBER_FIELDS = {"BrandId", "DrivingMileage", "TransferNumber"};
    /** What a model gives the car chosen as it (ModelId). */
    private static final String[] MODEL_FIELDS = {"EmissionStandard", "LevelGrade", "NewPrice", "OutputVolume",
            "DisplacementUnit"};

    private final Store store;

    StoreManageApi(Server server) {
        store = server.store;
        server.on("/app/home/UpdateStoreInfo", this::updateStore);
        server.on("/app/Home/UpdateProductState", this::productState);
        server.on("/app/home/GetBookRecordsList", this::bookings);
        server.on("/app/home/addCar", r -> addCar(r, false));
        server.on("/app/home/addStoreCar", r -> addCar(r, true));
        server.on("/app/home/UpdateCarInfo", this::updateCar);
        server.on("/app/home/UpdateStoreCarInfo", this::updateCar);
        server.on("/app/home/AddProductImageList", this::addImages);
        server.on("/app/home/SetProductMainImage", this::mainImage);
        server.on("/app/home/DelProductImage", this::deleteImage);
        server.on("/app/auction/OnAuction", this::onAuction);
        server.on("/app/home/GetStoreServiceList", r -> Reply.ok(store.table("storeservices")));
        server.on("/app/home/GetCheXi", r -> rows(store.where("series", "BrandId", r.get("brandId")),
                "SeriesId", "SeriesName"));
        server.on("/app/home/GetCheXing", r -> rows(store.where("models", "SeriesId", r.get("seriesID")),
                "ModelId", "ModelName"));
        server.on("/app/home/getCarInfoByCarModel", this::modelInfo);
        server.on("/app/tool/ProvinceList", r -> Reply.ok(store.table("provinces")));
        server.on("/app/tool/CityList/", r -> rows(store.where("cities", "ProvinceId", r.get("ProvinceId")),
                "RegionId", "Name"));
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The rows with only the given keys; false when there are none. */
    private static Object rows(List<JsonObject> found, String... keys) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : found) {
            JsonObject copy = new JsonObject();
            for (String key : keys) {
                copy.add(key, row.get(key));
            }
            rows.add(copy);
        }
        return rows.isEmpty() ? Reply.fail("暂无数据") : Reply.ok(rows);
    }

    /** The user's own car: a personal car they uploaded, or a car of their store. */
    private JsonObject ownCar(String pid, String uid) {
        JsonObject car = store.find("cars", "Pid", pid);
        JsonObject user = store.find("users", "Uid", uid);
        if (car == null || user == null) {
            return null;
        }
        boolean ofStore = !"0".equals(text(car, "StoreId")) && text(car, "StoreId").equals(text(user, "StoreId"));
        return ofStore || uid.equals(text(car, "Uid")) ? car : null;
    }

    private Object updateStore(Request r) {
        JsonObject user = store.find("users", "Uid", r.get("uid"));
        JsonObject shop = store.find("stores", "StoreId", r.get("storeId"));
        if (user == null || shop == null || !text(user, "StoreId").equals(r.get("storeId"))) {
            return Reply.fail("无权修改该店铺");
        }
        shop.addProperty("StoreIid", r.getInt("storeiid", shop.get("StoreIid").getAsInt()));
        shop.addProperty("LinkMan", r.get("linkMan"));
        shop.addProperty("Mobile", r.get("phone"));
        shop.addProperty("Address", r.get("address"));
        return Reply.ok("修改成功");
    }

    private Object productState(Request r) {
        JsonObject car = ownCar(r.get("pid"), r.get("Uid"));
        int state = r.getInt("productState", -1);
        if (car == null || state < 0 || state > 3) {
            return Reply.fail("无权操作该车辆");
        }
        car.addProperty("State", state);
        return Reply.ok("操作成功");
    }

    /** The store's bookings, newest first, a page at a time. */
    private Object bookings(Request r) {
        List<JsonObject> rows = store.where("bookings", "StoreId", r.get("storeId"));
        Collections.reverse(rows); // bookings made in the same second: the later one first
        rows.sort(Comparator.comparing((JsonObject row) -> text(row, "AddTime")).reversed());
        List<JsonObject> page = r.page(rows);
        if (page.isEmpty()) {
            return Reply.fail("暂无预约信息");
        }
        return rows(page, "Pid", "Name", "Mobile", "AddTime");
    }

    /** Copies the form's fields that were sent, and the data of the model chosen, onto the car. */
    private void fill(JsonObject car, Request r) {
        for (String key : TEXT_FIELDS) {
            if (r.params.containsKey(key)) {
                car.addProperty(key, r.get(key));
            }
        }
        for (String key : NUMBER_FIELDS) {
            if (!r.get(key).isEmpty()) {
                car.addProperty(key, new BigDecimal(r.get(key).trim()));
            }
        }
        if (!r.get("ShopPrice").isEmpty()) {
            car.addProperty("ShopPrice", new BigDecimal(r.get("ShopPrice").trim()).movePointRight(4).intValue());
            car.add("TradePrice", car.get("ShopPrice"));
        }
        JsonObject model = store.find("models", "ModelId", r.get("ModelId"));
        for (String key : model == null ? new String[0] : MODEL_FIELDS) {
            car.add(key, model.get(key));
        }
    }

    private Object addCar(Request r, boolean ofStore) {
        JsonObject user = store.find("users", "Uid", r.get("Uid"));
        if (user == null) {
            return Reply.fail("请先登录");
        }
        String storeId = ofStore ? text(user, "StoreId") : "0";
        JsonObject shop = store.find("stores", "StoreId", storeId);
        if (ofStore && shop == null) {
            return Reply.fail("您还没有店铺");
        }
        JsonObject car = new JsonObject();
        car.addProperty("StoreId", Integer.parseInt(storeId));
        car.addProperty("Uid", text(user, "Uid"));
        car.addProperty("CarAddress", r.get("ExtField3").isEmpty() && shop != null ? text(shop, "Address")
                : r.get("ExtField3"));
        for (String key : TEXT_FIELDS) {
            car.addProperty(key, "");
        }
        car.addProperty("TransferNumber", 0);
        car.addProperty("CarCountry", "国产");
        car.addProperty("ShowImg", "");
        car.addProperty("State", 1);
        for (String flag : new String[]{"IsBest", "IsHot", "IsNew", "Hits"}) {
            car.addProperty(flag, 0);
        }
        car.addProperty("AddTime", AuctionApi.time(System.currentTimeMillis()));
        car.addProperty("VCID", "");
        fill(car, r);
        store.insert("cars", "Pid", car);
        JsonObject reply = Reply.ok("上传成功");
        reply.add("pid", car.get("Pid"));
        return reply;
    }

    private Object updateCar(Request r) {
        JsonObject car = ownCar(r.get("pid"), r.get("Uid"));
        if (car == null) {
            return Reply.fail("无权修改该车辆");
        }
        fill(car, r);
        return Reply.ok("修改成功");
    }

    private List<JsonObject> images(String pid) {
        List<JsonObject> rows = store.where("carimages", "Pid", pid);
        rows.sort(Comparator.comparingInt(row -> row.get("DisplayOrder").getAsInt()));
        return rows;
    }

    /** Makes the photo the car's main one (IsMain, and the car's ShowImg). */
    private void setMain(JsonObject car, JsonObject image) {
        for (JsonObject row : images(text(car, "Pid"))) {
            row.addProperty("IsMain", row == image ? 1 : 0);
        }
        car.addProperty("ShowImg", image == null ? "" : text(image, "ShowImg"));
    }

    /** The photos' addresses, comma-separated, after the car's; the first becomes main when it has none. */
    private Object addImages(Request r) {
        JsonObject car = store.find("cars", "Pid", r.get("pid"));
        if (car == null || r.get("imageNames").isEmpty()) {
            return Reply.fail("车辆或图片不存在");
        }
        List<JsonObject> rows = images(r.get("pid"));
        int order = rows.isEmpty() ? 0 : rows.get(rows.size() - 1).get("DisplayOrder").getAsInt();
        for (String name : r.get("imageNames").split(",")) {
            JsonObject image = new JsonObject();
            image.add("Pid", car.get("Pid"));
            image.add("StoreId", car.get("StoreId"));
            image.addProperty("ShowImg", name);
            image.addProperty("IsMain", 0);
            image.addProperty("DisplayOrder", ++order);
            store.insert("carimages", "PImgId", image);
        }
        List<JsonObject> all = images(r.get("pid"));
        if (all.stream().noneMatch(row -> row.get("IsMain").getAsInt() == 1)) {
            setMain(car, all.get(0));
        }
        return Reply.ok("添加成功");
    }

    /** The photo named and its car, when the user may change it. */
    private JsonObject[] image(String name, String uid) {
        JsonObject image = store.find("carimages", "ShowImg", name);
        JsonObject car = image == null ? null : ownCar(text(image, "Pid"), uid);
        return car == null ? null : new JsonObject[]{image, car};
    }

    private Object mainImage(Request r) {
        JsonObject[] found = image(r.get("mainImage"), r.get("uid"));
        if (found == null) {
            return Reply.fail("图片不存在");
        }
        setMain(found[1], found[0]);
        return Reply.ok("设置成功");
    }

    private Object deleteImage(Request r) {
        JsonObject[] found = image(r.get("ImageName"), r.get("uid"));
        if (found == null) {
            return Reply.fail("图片不存在");
        }
        for (Iterator<JsonObject> it = store.table("carimages").iterator(); it.hasNext(); ) {
            if (it.next() == found[0]) {
                it.remove();
            }
        }
        if (found[0].get("IsMain").getAsInt() == 1) {
            List<JsonObject> left = images(text(found[1], "Pid"));
            setMain(found[1], left.isEmpty() ? null : left.get(0));
        }
        return Reply.ok("删除成功");
    }

    /** A report names the car's Pid, or was made for its VIN. */
    static boolean hasReport(Store store, JsonObject car) {
        return !store.where("reports", "Pid", text(car, "Pid")).isEmpty()
                || !text(car, "PSN").isEmpty() && !store.where("reports", "Vin", text(car, "PSN")).isEmpty();
    }

    /** Sends a personal car to auction: an auctions row awaiting prices (State 1); the car leaves the list. */
    private Object onAuction(Request r) {
        JsonObject car = ownCar(r.get("pid"), r.get("uid"));
        if (car == null || text(car, "State").equals("4")) {
            return Reply.fail("该车辆不能送拍");
        }
        if (!hasReport(store, car)) {
            return Reply.fail("车辆尚未关联检测报告，无法进行报价");
        }
        JsonObject brand = store.find("brands", "BrandId", text(car, "BrandId"));
        JsonObject auction = new JsonObject();
        auction.add("Pid", car.get("Pid"));
        auction.add("Vin", car.get("PSN"));
        auction.add("Aname", car.get("Name"));
        auction.addProperty("Uid", Integer.parseInt(r.get("uid")));
        auction.add("StoreId", car.get("StoreId"));
        auction.addProperty("State", 1);
        long now = System.currentTimeMillis();
        auction.addProperty("StartTime", AuctionApi.time(now + 3 * 86400000L));
        auction.addProperty("EndTime", AuctionApi.time(now + 4 * 86400000L));
        for (String zero : new String[]{"Onset", "Seckill", "StepSize", "Pledge", "NowPrice", "EndStatus"}) {
            auction.addProperty(zero, 0);
        }
        auction.addProperty("ispwd", false);
        auction.add("showimg", car.get("ShowImg"));
        for (String key : new String[]{"DrivingMileage", "EmissionStandard", "CityName", "LicenceArea",
                "CarCountry", "BrandId", "OutputVolume", "DisplacementUnit", "CarColor", "TransferNumber",
                "ContactPhone", "VCID", "Description"}) {
            auction.add(key, car.get(key));
        }
        for (String month : new String[]{"OnTime", "AnnualInspection", "CoerciveTime"}) {
            auction.addProperty(month, text(car, month) + "-01 00:00:00");
        }
        auction.addProperty("BrandName", brand == null ? "" : text(brand, "Name"));
        auction.addProperty("shopprice", wan(car.get("ShopPrice")));
        auction.addProperty("NewPrice", wan(car.get("NewPrice")));
        store.insert("auctions", "Aid", auction);
        auction.addProperty("BidNb", "PM" + auction.get("Aid").getAsInt());
        car.addProperty("State", 4);
        return Reply.ok("操作成功");
    }

    /** Yuan as the auctions table shows them: "12.5万". */
    private static String wan(JsonElement yuan) {
        return yuan.getAsBigDecimal().movePointLeft(4).stripTrailingZeros().toPlainString() + "万";
    }

    private Object modelInfo(Request r) {
        JsonObject model = store.find("models", "ModelId", r.get("modelId"));
        return model == null ? Reply.fail("暂无该车型信息")
                : Reply.ok(Reply.without(model, "ModelId", "SeriesId", "ModelName"));
    }
}
