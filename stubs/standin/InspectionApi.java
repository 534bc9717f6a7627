/*
 * Part of the stand-in API server (see Server): the inspection area. Inspection reports (list,
 * search, check, create, change, delete), the inspection items of both report forms (the 18 groups
 * of the older form; sections, groups and car regions of the 2.0.6 form), the answer options, the
 * condition grades, problem photos and inspection videos.
 * Tables: reports, videos, inspectionitems, inspectiongroups, inspectionregions, qualities, conditions.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class InspectionApi {
    private final Store store;
    private final String address;

    InspectionApi(Server server) {
        store = server.store;
        address = server.address;
        server.on("/app/auction/ReportList_3_1_0", this::reports);
        server.on("/app/auction/CheckUpdateQualityReportDetail_2_0", this::check);
        server.on("/app/auction/DelReport", this::delete);
        server.on("/app/auction/GetQualityReportDetail", this::detail);
        server.on("/app/auction/CreateQualityReportDetail", this::create);
        server.on("/app/auction/UpdateQualityReportDetail", this::update);
        server.on("/app/auction/Vehicledetection", request -> Reply.ok(oldFormItems()));
        server.on("/app/auction/GetQualityList", request -> Reply.ok(qualities(request.get("propertyNo"))));
        server.on("/app/auction/Vehicledetection_2_0_6", request -> levels());
        server.on("/app/auction/NewVehicledetection_2_0_6", request -> regions());
        server.on("/app/auction/GetQualityListAll_2_0_6", request -> top("QualityList", store.table("qualities")));
        server.on("/app/auction/GetVehicleCondition_2_0", request -> Reply.ok(store.table("conditions")));
        Server.Handler uploads = server.handler("/upload/upload");
        server.on("/upload/upload", request -> "uploadqualityimages".equalsIgnoreCase(request.get("operation"))
                ? photo(request) : uploads == null ? null : uploads.handle(request));
        server.on("/Upload/UpLoadVideo", this::uploadVideo);
        server.on("/app/auction/UpLoadCarVideos", this::saveVideo);
        server.on("/app/auction/DelCarVideos", this::deleteVideo);
    }

    /** The user's reports (Uid, stated), newest first, whose VIN or car name holds the word, one page. */
    private Object reports(Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject report : store.where("reports", "Uid", request.get("uid"))) {
            JsonObject car = store.find("cars", "Pid", report.get("Pid").getAsString());
            String name = car == null ? "" : car.get("Name").getAsString();
            if (report.get("stated").getAsString().equals(request.get("stated"))
                    && (report.get("Vin").getAsString().contains(request.get("word")) || name.contains(request.get("word")))) {
                JsonObject row = new JsonObject();
                row.addProperty("rowId", report.get("ID").getAsString());
                row.add("Vin", report.get("Vin"));
                row.addProperty("name", name);
                for (String[] key : new String[][]{{"ShopPrice", "ShopPrice"}, {"OnTime", "OnTime"},
                        {"DrivingMileage", "DrivingMileage"}, {"EmissionStandard", "EmissionStandard"},
                        {"CityName", "CityName"}, {"ShowImg", "showimg"}}) {
                    row.addProperty(key[1], car == null || !car.has(key[0]) ? "" : car.get(key[0]).getAsString());
                }
                JsonObject video = store.find("videos", "Vin", report.get("Vin").getAsString());
                row.addProperty("Video", video == null ? "" : videoAddress(video));
                row.add("stated", report.get("stated"));
                found.add(0, row);
            }
        }
        List<JsonObject> page = request.page(found);
        return page.isEmpty() ? Reply.fail("无更多信息") : Reply.ok(page);
    }

    /** Before a delete (type 1) or a change (type 2): the report is the user's and its car is in no auction. */
    private Object check(Request request) {
        JsonObject report = report(request.get("vin"), request.get("Uid"), request.get("stated"));
        if (report == null) {
            return Reply.fail("检测报告不存在");
        }
        if (store.find("auctions", "Vin", request.get("vin")) != null) {
            return Reply.fail("该车辆已提交拍卖，不能" + ("1".equals(request.get("type")) ? "删除" : "修改") + "检测报告");
        }
        return Reply.ok("可以操作");
    }

    private Object delete(Request request) {
        JsonObject report = report(request.get("vin"), request.get("Uid"), request.get("stated"));
        if (report == null) {
            return Reply.fail("检测报告不存在");
        }
        store.table("reports").remove(report);
        return Reply.ok("删除成功");
    }

    /** The report of the VIN, or of the car (pid) when no VIN is sent. */
    private Object detail(Request request) {
        boolean byCar = request.get("vin").isEmpty();
        for (JsonObject report : store.where("reports", byCar ? "Pid" : "Vin", request.get(byCar ? "pid" : "vin"))) {
            if (report.get("stated").getAsString().equals(request.get("stated"))) {
                JsonArray rows = new JsonArray();
                rows.add(Reply.without(report, "Uid", "status", "Source", "CreateTime", "stated"));
                return Reply.ok(rows);
            }
        }
        return Reply.fail("检测报告不存在");
    }

    /** A new report of the signed-in user (uid and para agree); one report per VIN and kind (stated). */
    private Object create(Request request) {
        String failure = refused(request);
        if (failure != null) {
            return failure.isEmpty() ? Reply.fail("该车架号已有检测报告") : Reply.fail(failure);
        }
        JsonObject report = new JsonObject();
        report.addProperty("Vin", request.get("vin"));
        report.addProperty("Uid", uid(request));
        JsonObject car = store.find("cars", "PSN", request.get("vin"));
        report.addProperty("Pid", car == null ? 0 : car.get("Pid").getAsInt());
        report.addProperty("stated", request.getInt("stated", 0));
        report.addProperty("Source", request.getInt("Source", 1));
        report.addProperty("CreateTime", java.time.LocalDateTime.now().toString().substring(0, 16).replace('T', ' '));
        write(report, request);
        store.insert("reports", "ID", report);
        return Reply.ok("检测报告提交成功");
    }

    /** The older form sends the user as "Uid", the 2.0.6 form as "uid". */
    private Object update(Request request) {
        String failure = refused(request);
        if (failure != null && !failure.isEmpty()) {
            return Reply.fail(failure);
        }
        if (failure == null) {
            return Reply.fail("检测报告不存在");
        }
        write(report(request.get("vin"), uid(request), request.get("stated")), request);
        return Reply.ok("检测报告修改成功");
    }

    private static String uid(Request request) {
        return request.get("uid").isEmpty() ? request.get("Uid") : request.get("uid");
    }

    /** null when the request may write a new report, "" when the user already has this one, else why not. */
    private String refused(Request request) {
        JsonObject user = store.find("users", "Uid", uid(request));
        if (user == null || !signedAs(request.get("para"), user)) {
            return "请重新登陆";
        }
        if (request.get("vin").length() != 17) {
            return "请输入正确的车架号";
        }
        if (request.getInt("vcid", 0) == 0) {
            return "车况评级为必选项";
        }
        return report(request.get("vin"), uid(request), request.get("stated")) == null ? null : "";
    }

    /** para is the app's encoding (AccountApi.decode) of "username=..&pwd=..". */
    private static boolean signedAs(String para, JsonObject user) {
        Map<String, String> fields = AccountApi.decode(para, user.get("Salt").getAsString());
        return fields != null && user.get("UserName").getAsString().equals(fields.get("username"))
                && user.get("passWord").getAsString().equals(fields.get("pwd"));
    }

    private static void write(JsonObject report, Request request) {
        report.addProperty("VCID", request.getInt("vcid", 0));
        report.addProperty("JsonResult", request.get("jsonResult"));
        report.addProperty("Remark", request.get("remark"));
        report.addProperty("status", request.get("status"));
    }

    /** The user's report of the VIN; stated "" (not sent) matches either kind. */
    private JsonObject report(String vin, String uid, String stated) {
        for (JsonObject report : store.where("reports", "Vin", vin)) {
            if (report.get("Uid").getAsString().equals(uid)
                    && (stated.isEmpty() || report.get("stated").getAsString().equals(stated))) {
                return report;
            }
        }
        return null;
    }

    /** The older form's items (its 18 groups are TypeID 1..18). */
    private List<JsonObject> oldFormItems() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.table("inspectionitems")) {
            if (item.get("TypeID").getAsInt() <= 18) {
                items.add(item);
            }
        }
        return items;
    }

    private List<JsonObject> qualities(String propertyNo) {
        List<String> ids = Arrays.asList(propertyNo.split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject quality : store.table("qualities")) {
            if (ids.contains(quality.get("ID").getAsString())) {
                found.add(quality);
            }
        }
        return found;
    }

    /** The 2.0.6 form as sections (OneLevel), their groups (TwoLevel) and the groups' items (ThreeLevel). */
    private Object levels() {
        JsonArray sections = new JsonArray();
        JsonArray groups = new JsonArray();
        for (JsonObject group : store.table("inspectiongroups")) {
            (group.get("ParentId").getAsInt() == 0 ? sections : groups).add(group);
        }
        JsonObject reply = top("ThreeLevel", store.table("inspectionitems"));
        reply.add("OneLevel", sections);
        reply.add("TwoLevel", groups);
        return reply;
    }

    /** The 2.0.6 form as car regions (OneLevel), which item is in which region (TwoLevel) and the items. */
    private Object regions() {
        JsonArray links = new JsonArray();
        for (JsonObject item : store.table("inspectionitems")) {
            JsonObject link = new JsonObject();
            link.addProperty("Rdid", links.size() + 1);
            link.add("Rid", item.get("Rid"));
            link.add("Qid", item.get("ID"));
            links.add(link);
        }
        JsonObject reply = top("ThreeLevel", store.table("inspectionitems"));
        reply.add("OneLevel", Reply.GSON.toJsonTree(store.table("inspectionregions")));
        reply.add("TwoLevel", links);
        return reply;
    }

    /** {"state":true,"version":"1",key:rows}: these lists are read from the top level. */
    private static JsonObject top(String key, List<JsonObject> rows) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", true);
        reply.addProperty("version", "1");
        reply.add(key, Reply.GSON.toJsonTree(rows));
        return reply;
    }

    /** A problem photo, kept under /upload/quality/<vin>/; the message is its file name. */
    private Object photo(Request request) {
        return Reply.ok(keep(request, "/upload/quality/" + request.get("vin") + "/", ".jpg"));
    }

    /** A recorded video, kept under /upload/videos/<vin>/; the message is its file name. */
    private Object uploadVideo(Request request) {
        String name = keep(request, "/upload/videos/" + request.get("vin") + "/", ".mp4");
        return name == null ? Reply.fail("没有上传文件") : Reply.ok(name);
    }

    private String keep(Request request, String folder, String extension) {
        String name = null;
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            name = (store.files.size() + 1) + extension;
            store.files.put(folder + name, file.getValue());
        }
        return name;
    }

    /** Links the uploaded video (file name) to the VIN, in place of any earlier one. */
    private Object saveVideo(Request request) {
        if (!store.files.containsKey("/upload/videos/" + request.get("Vin") + "/" + request.get("Video"))) {
            return Reply.fail("视频不存在");
        }
        store.table("videos").removeAll(store.where("videos", "Vin", request.get("Vin")));
        JsonObject video = new JsonObject();
        video.addProperty("Vin", request.get("Vin"));
        video.addProperty("Video", request.get("Video"));
        video.addProperty("CreateTime", java.time.LocalDateTime.now().toString().substring(0, 16).replace('T', ' '));
        store.insert("videos", "ID", video);
        return Reply.ok("视频上传成功");
    }

    /** Video is the video's address (or file name). */
    private Object deleteVideo(Request request) {
        for (JsonObject video : store.where("videos", "Vin", request.get("Vin"))) {
            if (request.get("Video").endsWith("/" + video.get("Video").getAsString())
                    || request.get("Video").equals(video.get("Video").getAsString())) {
                store.table("videos").remove(video);
                return Reply.ok("视频删除成功");
            }
        }
        return Reply.fail("视频不存在");
    }

    private String videoAddress(JsonObject video) {
        return address + "/upload/videos/" + video.get("Vin").getAsString() + "/" + video.get("Video").getAsString();
    }
}
