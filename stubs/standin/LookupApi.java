/*
 * Part of the stand-in API server (see Server): the paid and free look-ups. Maintenance records
 * (brands and prices, paying by Alipay, balance, VIP or vouchers, the orders and their report page),
 * vouchers, insurance policies and claims, and juhe's traffic-violation look-up (/wz/citys, /wz/query).
 * Tables: maintenanceprices, maintenanceorders, vouchers, insurancecompanies, insurancepolicies, insurancequeries,
 * violationcities, violations; it reads users and brands and pays from accounts (adding moneyrecords).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class LookupApi {
    /** VIN model-year characters (10th character), from 1980 on, repeating every 30 years. */
    private static final String MODEL_YEARS = "ABCDEFGHJKLMNPRSTVWXY123456789";

    private final Server server;
    private final Store store;
    /** The verification code last shown to a user for a company, by "uid/company_id". */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    LookupApi(Server server) {
        this.server = server;
        store = server.store;
        server.on("/app/bbs/GetCarBrandList", this::brands);
        server.on("/app/bbs/CheckPayPwd", this::checkPayPassword);
        server.on("/app/bbs/Maintenance", this::order);
        server.on("/app/bbs/MaintenanceRecordQuery", this::orders);
        server.on("/app/bbs/GetMaintenanceHtml", this::reportAddress);
        server.on("/mob/maintenance", this::report);
        server.on("/app/home/VouchersList", this::vouchers);
        server.on("/app/bbs/InsuranceCompanyList", request -> Reply.ok(store.table("insurancecompanies")));
        server.on("/app/bbs/VerifyCode", this::verifyCode);
        server.on("/app/bbs/InsuranceInquiry", this::insuranceInquiry);
        server.on("/app/bbs/GetInsuranceList", this::insuranceQueries);
        server.on("/app/bbs/InsuranceDetail", this::insuranceDetail);
        server.on("/wz/citys", this::violationCities);
        server.on("/wz/query", this::violations);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        return sorted;
    }

    // ---- maintenance records ----

    /** SelectBrand: the brands with a look-up price, in juhe's shape {error_code:"", response:[..]}. */
    private Object brands(Request request) {
        JsonArray brands = new JsonArray();
        for (JsonObject brand : store.table("brands")) {
            JsonObject price = store.find("maintenanceprices", "BrandId", brand.get("BrandId").getAsString());
            if (price != null) {
                JsonObject row = new JsonObject();
                row.add("brand_id", brand.get("BrandId"));
                row.add("brand_letter", brand.get("Initial"));
                row.add("brand_name", brand.get("Name"));
                row.add("brand_price", price.get("Price"));
                row.add("brand_tips", price.get("Tips"));
                row.add("is_need_engine_number", price.get("NeedEngine"));
                brands.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", "");
        reply.add("response", brands);
        return reply;
    }

    private Object checkPayPassword(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("uid"));
        if (user == null) {
            return Reply.fail("请先登录");
        }
        String password = user.get("PayPassword").getAsString();
        if (password.isEmpty()) {
            return Reply.fail("请设置支付密码");
        }
        return password.equals(request.get("pwd")) ? Reply.ok("验证成功") : Reply.fail("支付密码错误");
    }

    /** The VIN's model year (10th character), or this year when it tells none. */
    static String modelYear(String vin) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int index = vin.length() == 17 ? MODEL_YEARS.indexOf(vin.charAt(9)) : -1;
        if (index < 0) {
            return String.valueOf(thisYear);
        }
        int year = 1980 + index;
        while (year + 30 <= thisYear) {
            year += 30;
        }
        return String.valueOf(year);
    }

    /**
     * SearchYuSuccess: the paid look-up becomes an order "正在查询". type 1 Alipay (paid in the app),
     * 2 balance, 3 VIP (members only), 4 vouchers (voucherCountEndTime [{count, DateTime, price}]).
     */
    private Object order(Request request) {
        String uid = request.get("uid");
        JsonObject user = store.find("users", "Uid", uid);
        if (user == null) {
            return Reply.fail("请先登录");
        }
        String vin = request.get("vin").trim().toUpperCase();
        if (vin.length() != 17) {
            return Reply.fail("请输入17位车架号");
        }
        JsonObject terms = store.find("maintenanceprices", "BrandId", request.get("brandid"));
        if (terms == null) {
            return Reply.fail("暂不支持该品牌的维保记录查询");
        }
        double price = terms.get("Price").getAsDouble();
        int type = request.getInt("type", 0);
        JsonObject account = store.find("accounts", "Uid", uid);
        List<JsonObject[]> vouchers = new ArrayList<>();
        if (type == 2 && (account == null || account.get("Balance").getAsDouble() < price)) {
            return Reply.fail("账户余额不足");
        } else if (type == 3 && user.get("IsMember").getAsInt() != 1) {
            return Reply.fail("您还不是VIP会员");
        } else if (type == 4) {
            String error = pickVouchers(uid, request.get("voucherCountEndTime"), price, vouchers);
            if (error != null) {
                return Reply.fail(error);
            }
        } else if (type < 1 || type > 4) {
            return Reply.fail("请选择支付方式");
        }
        JsonObject order = new JsonObject();
        order.addProperty("Uid", uid);
        order.addProperty("Year", modelYear(vin));
        order.addProperty("vin", vin);
        order.addProperty("brandid", request.getInt("brandid", 0));
        order.addProperty("brandname", request.get("brandname"));
        order.addProperty("engine", request.get("engine"));
        order.addProperty("price", price);
        order.addProperty("type", type);
        order.addProperty("State", "正在查询");
        order.addProperty("CreateTime", now("yyyy-MM-dd HH:mm:ss"));
        order.add("Records", new JsonArray());
        store.insert("maintenanceorders", "order_id", order);
        if (type == 2) {
            double balance = account.get("Balance").getAsDouble() - price;
            account.addProperty("Balance", balance);
            JsonObject record = new JsonObject();
            record.addProperty("Uid", uid);
            record.addProperty("Type", 4);
            record.addProperty("Amount", price);
            record.addProperty("TotalAccount", balance + account.get("FreezeAmount").getAsDouble());
            record.addProperty("CreateTime", now("yyyy-MM-dd HH:mm:ss"));
            record.addProperty("Remark", "维保记录查询");
            record.addProperty("SourceSN", "WB" + order.get("order_id").getAsString());
            store.insert("moneyrecords", "RecordId", record);
            record.addProperty("TradeSN", now("yyyyMMddHHmmss") + record.get("RecordId").getAsString());
        }
        for (JsonObject[] used : vouchers) {
            used[0].addProperty("Count", used[0].get("Count").getAsInt() - used[1].get("count").getAsInt());
        }
        return Reply.ok("支付成功");
    }

    /** Finds the user's look-up vouchers chosen in the app (pairs voucher row, choice); an error text or null. */
    private String pickVouchers(String uid, String chosen, double price, List<JsonObject[]> picked) {
        if (chosen.isEmpty()) {
            return "请选择代金券";
        }
        int total = 0;
        for (JsonElement element : JsonParser.parseString(chosen).getAsJsonArray()) {
            JsonObject choice = element.getAsJsonObject();
            JsonObject voucher = null;
            for (JsonObject row : store.where("vouchers", "Uid", uid)) {
                if (row.get("Type").getAsInt() == 1 && row.get("Price").getAsInt() == choice.get("price").getAsInt()
                        && row.get("TermOfValidity").getAsString().equals(choice.get("DateTime").getAsString())) {
                    voucher = row;
                }
            }
            if (voucher == null || voucher.get("Count").getAsInt() < choice.get("count").getAsInt()) {
                return "代金券不足";
            }
            total += choice.get("count").getAsInt() * choice.get("price").getAsInt();
            picked.add(new JsonObject[]{voucher, choice});
        }
        return total < price ? "代金券金额不足" : null;
    }

    /** BaoYangRecord: the user's orders, newest first, a page grouped by Year. */
    private Object orders(Request request) {
        List<JsonObject> rows = request.page(newestFirst(store.where("maintenanceorders", "Uid", request.get("uid"))));
        if (rows.isEmpty()) {
            return Reply.fail("暂无维保记录");
        }
        Map<String, JsonArray> years = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            JsonArray list = years.computeIfAbsent(row.get("Year").getAsString(), year -> new JsonArray());
            list.add(Reply.without(row, "Uid", "Year", "brandid", "engine", "price", "type", "CreateTime", "Records"));
        }
        JsonArray message = new JsonArray();
        for (Map.Entry<String, JsonArray> year : years.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("Year", year.getKey());
            group.add("MaintenanList", year.getValue());
            message.add(group);
        }
        return Reply.ok(message);
    }

    /** BaoYangDetail_H5: the address of the order's report page. */
    private Object reportAddress(Request request) {
        JsonObject order = store.find("maintenanceorders", "order_id", request.get("id"));
        return order == null ? Reply.fail("没有该维保记录") : Reply.ok(server.address + "/mob/maintenance?id=" + request.get("id"));
    }

    private Object report(Request request) {
        JsonObject order = store.find("maintenanceorders", "order_id", request.get("id"));
        if (order == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>维保记录</title>")
                .append("</head><body><h1>").append(order.get("brandname").getAsString()).append(" ")
                .append(order.get("vin").getAsString()).append("</h1><p>").append(order.get("State").getAsString())
                .append("</p><table>");
        for (JsonElement element : order.getAsJsonArray("Records")) {
            JsonObject record = element.getAsJsonObject();
            html.append("<tr><td>").append(record.get("date").getAsString()).append("</td><td>")
                    .append(record.get("mileage").getAsString()).append("公里</td><td>")
                    .append(record.get("content").getAsString()).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private Object vouchers(Request request) {
        List<JsonObject> left = new ArrayList<>();
        for (JsonObject row : store.where("vouchers", "Uid", request.get("uid"))) {
            if (row.get("Count").getAsInt() > 0) {
                left.add(Reply.without(row, "Id", "Uid"));
            }
        }
        List<JsonObject> rows = request.page(left);
        return rows.isEmpty() ? Reply.fail("暂无代金券") : Reply.ok(rows);
    }

    // ---- insurance ----

    /**
     * The code image's address (its name is the code, as no image is drawn). The app shows the
     * reply's text as the image, which it is handed only when state is not "true".
     */
    private Object verifyCode(Request request) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(request.get("uid") + "/" + request.get("company_id"), code);
        return Reply.fail(server.address + "/upload/verifycode/" + code + ".png");
    }

    private static String masked(String idNumber) {
        return idNumber.length() < 10 ? idNumber
                : idNumber.substring(0, 6) + "********".substring(0, idNumber.length() - 10) + idNumber.substring(idNumber.length() - 4);
    }

    private static JsonObject row(String title, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("content", content);
        return row;
    }

    /** The stored policy of the company and number asked, and its claims (data/insurancepolicies.json). */
    private Object insuranceInquiry(Request request) {
        JsonObject company = store.find("insurancecompanies", "id", request.get("company_id"));
        if (company == null) {
            return Reply.fail("请选择保险公司");
        }
        if (company.get("is_need_code").getAsInt() == 1
                && !request.get("verify_code").equals(codes.get(request.get("uid") + "/" + request.get("company_id")))) {
            return Reply.fail("验证码错误");
        }
        String policy = request.get("policy_no").trim();
        String idNumber = request.get("identify_no").trim();
        if (idNumber.length() != 15 && idNumber.length() != 18) {
            return Reply.fail("身份证号不正确");
        }
        JsonObject stored = null;
        for (JsonObject row : store.where("insurancepolicies", "policy_no", policy)) {
            stored = row.get("company_id").getAsString().equals(company.get("id").getAsString()) ? row : stored;
        }
        if (stored == null) {
            return Reply.fail("未查询到该保单信息");
        }
        String time = now("yyyy-MM-dd HH:mm:ss");
        JsonArray insurance = new JsonArray();
        insurance.add(row("保险公司", company.get("title").getAsString()));
        insurance.add(row("保单号", policy));
        insurance.add(row("被保险人证件号", masked(idNumber)));
        insurance.add(row("查询时间", time));
        JsonArray claim = stored.getAsJsonArray("claim").deepCopy();
        if (claim.size() == 0) {
            claim.add(row("理赔记录", "无理赔记录"));
        }
        JsonObject query = new JsonObject();
        query.addProperty("uid", request.get("uid"));
        query.add("company_id", company.get("id"));
        query.add("insuranceCompany", company.get("title"));
        query.addProperty("policy_no", policy);
        query.addProperty("identify_no", idNumber);
        query.addProperty("bbxr", masked(idNumber));
        query.addProperty("state", "查询成功");
        query.addProperty("createTime", time);
        query.add("insurance", insurance);
        query.add("claim", claim);
        store.insert("insurancequeries", "id", query);
        return Reply.ok(result(query));
    }

    private static JsonObject result(JsonObject query) {
        JsonObject result = new JsonObject();
        result.add("insurance", query.get("insurance"));
        result.add("claim", query.get("claim"));
        return result;
    }

    private Object insuranceQueries(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject query : request.page(newestFirst(store.where("insurancequeries", "uid", request.get("uid"))))) {
            rows.add(Reply.without(query, "uid", "company_id", "policy_no", "identify_no", "insurance", "claim"));
        }
        return rows.isEmpty() ? Reply.fail("暂无查询记录") : Reply.ok(rows);
    }

    private Object insuranceDetail(Request request) {
        JsonObject query = store.find("insurancequeries", "id", request.get("id"));
        return query == null ? Reply.fail("没有该查询记录") : Reply.ok(result(query));
    }

    // ---- traffic violations (juhe's replies: resultcode, reason, result) ----

    private static JsonObject juhe(String code, String reason, JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultcode", code);
        reply.addProperty("reason", reason);
        reply.add("result", result);
        return reply;
    }

    private Object violationCities(Request request) {
        if (request.get("key").isEmpty()) {
            return juhe("101", "错误的请求KEY", null);
        }
        JsonArray provinces = new JsonArray();
        store.table("violationcities").forEach(provinces::add);
        return juhe("200", "成功的返回", provinces);
    }

    /** The city's violations of the plate whose frame and engine numbers end with the ones sent. */
    private Object violations(Request request) {
        if (request.get("key").isEmpty()) {
            return juhe("101", "错误的请求KEY", null);
        }
        if (request.get("city").isEmpty()) {
            return juhe("203", "城市代码不能为空", null);
        }
        JsonArray lists = new JsonArray();
        for (JsonObject row : store.where("violations", "city", request.get("city"))) {
            if (row.get("hphm").getAsString().equalsIgnoreCase(request.get("hphm").trim())
                    && row.get("classno").getAsString().endsWith(request.get("classno").trim().toUpperCase())
                    && row.get("engineno").getAsString().endsWith(request.get("engineno").trim().toUpperCase())) {
                lists.add(Reply.without(row, "Id", "city", "hphm", "classno", "engineno"));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("city", request.get("city"));
        result.addProperty("hphm", request.get("hphm"));
        result.add("lists", lists);
        return juhe("200", "查询成功", result);
    }
}
