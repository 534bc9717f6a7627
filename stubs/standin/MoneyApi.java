/*
 * Part of the stand-in API server (see Server): the money area. Each user's account (balance, frozen
 * sum), its money records, withdrawal to the bound card, top-ups after a (stand-in) Alipay payment, the
 * VIP page and VIP payment, car payments to pay and paid with their payment records, contracts, and the
 * Alipay merchant configuration.
 * Tables: accounts, moneyrecords, carpayments, carpaymentrecords, contracts, alipayconfig (one row);
 * reads users (passwords; writes IsMember), bankcards and AccountApi's tokens.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

class MoneyApi {
    /** A record's Type (1..10) as the app names it: TypeName and TitleName in MoneyDetails. */
    private static final String[] NAMES = {"", "领取红包", "支付宝充值", "提现", "消费", "退款", "冻结金额", "解冻金额", "抵扣", "退回", "提现申请"};
    private static final String[] FLAGS = {"", "已领取", "已充值", "已提现", "已消费", "已退款", "已冻结", "已解冻", "已抵扣", "已退回", "提现中"};
    /** The VIP page's offers: months and price (元). */
    private static final String[][] VIP_OFFERS = {{"1", "50"}, {"12", "360"}};

    private final Store store;

    MoneyApi(Server server) {
        store = server.store;
        server.on("/app/auction/GetCapital_2_0", this::capital);
        server.on("/app/auction/MoneyDetails_2_0", this::moneyDetails);
        server.on("/app/auction/AccountDetails", this::accountDetails);
        server.on("/app/auction/CheckPayPwd", this::checkPayPassword);
        server.on("/app/auction/WithdrawCash", this::withdraw);
        server.on("/app/home/GetAlipayConfig", this::alipayConfig);
        server.on("/app/home/UserCharge", this::topUp);
        server.on("/mob/vip/open", this::vipPage);
        server.on("/mob/vip/detail", this::vipPage);
        server.on("/mob/vip/VipPay", this::vipPay);
        server.on("/app/auction/PayCarPrice_2_0", this::carPayments);
        server.on("/app/auction/PayCarPriceDetail", this::carPaymentRecords);
        server.on("/app/auction/ContractManagement_2_0", this::contracts);
    }

    /** The user's account row, made of zeros on first use; null when there is no such user. */
    private JsonObject account(String uid) {
        JsonObject account = store.find("accounts", "Uid", uid);
        if (account == null && store.find("users", "Uid", uid) != null) {
            account = new JsonObject();
            account.addProperty("Uid", uid);
            account.addProperty("Balance", 0.0);
            account.addProperty("FreezeAmount", 0.0);
            account.addProperty("ChargeAmount", 0.0);
            account.addProperty("Remark", "");
            store.insert("accounts", "CapitalId", account);
        }
        return account;
    }

    private static BigDecimal money(JsonObject row, String field) {
        return new BigDecimal(row.get(field).getAsString());
    }

    /** Balance, frozen and their total in 元; paid and to-pay car payments in 万. */
    private Object capital(Request request) {
        JsonObject account = account(request.get("uid"));
        if (account == null) {
            return Reply.fail("用户不存在");
        }
        JsonObject reply = account.deepCopy();
        reply.addProperty("TotalAmount", money(account, "Balance").add(money(account, "FreezeAmount")).doubleValue());
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal toPay = BigDecimal.ZERO;
        for (JsonObject payment : store.where("carpayments", "Uid", request.get("uid"))) {
            paid = paid.add(money(payment, "PrePaid"));
            toPay = toPay.add(money(payment, "TobePaid"));
        }
        reply.addProperty("PrePaid", paid.doubleValue());
        reply.addProperty("TobePaid", toPay.doubleValue());
        return Reply.ok(reply);
    }

    /** Adds a money record of the user, the account's total after it included. */
    private void record(JsonObject account, int type, BigDecimal amount, String remark, String sourceSN, String tradeSN) {
        JsonObject row = new JsonObject();
        row.addProperty("Uid", account.get("Uid").getAsString());
        row.addProperty("Type", type);
        row.addProperty("Amount", amount.doubleValue());
        row.addProperty("TotalAccount", money(account, "Balance").add(money(account, "FreezeAmount")).doubleValue());
        row.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        row.addProperty("Remark", remark);
        row.addProperty("SourceSN", sourceSN);
        row.addProperty("TradeSN", tradeSN);
        store.insert("moneyrecords", "RecordId", row);
    }

    /** The user's records, newest first, that pass the filter. */
    private List<JsonObject> records(String uid, Predicate<Integer> type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("moneyrecords", "Uid", uid)) {
            if (type.test(row.get("Type").getAsInt())) {
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** The page (pageIndex from 1, pageSize rows) of the rows, or null when it holds none. */
    private static JsonArray page(List<JsonObject> rows, Request request) {
        JsonArray page = new JsonArray();
        for (JsonObject row : request.page(rows)) {
            page.add(row);
        }
        return page.size() == 0 ? null : page;
    }

    /** type 1 all records (账户总额), 2 those of the balance (账户余额), 3 those of the frozen sum (冻结金额). */
    private Object moneyDetails(Request request) {
        int type = request.getInt("type", 1);
        List<Integer> frozen = Arrays.asList(6, 7);
        List<JsonObject> rows = records(request.get("uid"),
                t -> type == 1 || (type == 3) == frozen.contains(t));
        JsonArray page = page(rows, request);
        if (page == null) {
            return Reply.fail("暂无更多信息");
        }
        JsonArray details = new JsonArray();
        for (int i = 0; i < page.size(); i++) {
            JsonObject row = page.get(i).getAsJsonObject();
            JsonObject detail = new JsonObject();
            detail.addProperty("DateTime", row.get("CreateTime").getAsString().substring(0, 16));
            detail.add("Amount", row.get("Amount"));
            detail.addProperty("TypeName", NAMES[row.get("Type").getAsInt()]);
            detail.add("TotalAccount", row.get("TotalAccount"));
            detail.addProperty("TitleName", FLAGS[row.get("Type").getAsInt()]);
            detail.add("Remark", row.get("Remark"));
            details.add(detail);
        }
        return Reply.ok(details);
    }

    /** The bill: every record of the user as it is stored. */
    private Object accountDetails(Request request) {
        JsonArray page = page(records(request.get("uid"), t -> true), request);
        return page == null ? Reply.fail("暂无更多信息") : Reply.ok(page);
    }

    private Object checkPayPassword(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("uid"));
        boolean right = user != null && !request.get("payPwd").isEmpty()
                && user.get("PayPassword").getAsString().equals(request.get("payPwd"));
        return right ? Reply.ok("") : Reply.fail("支付密码错误");
    }

    /**
     * "para" (utils/EncryptionArithmetic's encoding with the user's Salt) holds the passwords, the card and
     * the money; the token must be the user's latest (GetToken). The balance drops by the money.
     */
    private Object withdraw(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("Uid"));
        JsonObject token = store.find("tokens", "Uid", request.get("Uid"));
        if (user == null || token == null || !token.get("token").getAsString().equals(request.get("token"))) {
            return Reply.fail("token无效");
        }
        store.table("tokens").remove(token);
        Map<String, String> para = AccountApi.decode(request.get("para"), user.get("Salt").getAsString());
        if (para == null || !user.get("passWord").getAsString().equals(para.get("pwd"))
                || !user.get("PayPassword").getAsString().equals(para.get("payPwd"))) {
            return Reply.fail("身份验证失败");
        }
        JsonObject card = store.find("bankcards", "Uid", request.get("Uid"));
        if (card == null || !card.get("CardNumber").getAsString().equals(para.get("cardNumber"))) {
            return Reply.fail("请先绑定银行卡");
        }
        JsonObject account = account(request.get("Uid"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(para.getOrDefault("money", "").trim());
        } catch (NumberFormatException e) {
            return Reply.fail("请输入正确的提现金额");
        }
        if (amount.signum() <= 0) {
            return Reply.fail("请输入正确的提现金额");
        }
        if (amount.compareTo(money(account, "Balance")) > 0) {
            return Reply.fail("账户余额不足");
        }
        account.addProperty("Balance", money(account, "Balance").subtract(amount).doubleValue());
        record(account, 10, amount, "提现到银行卡", "",
                new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()));
        return Reply.ok("提现申请已提交");
    }

    /** The merchant configuration as JSON text under "data". */
    private Object alipayConfig(Request request) {
        JsonObject reply = Reply.ok("");
        reply.addProperty("data", Reply.GSON.toJson(store.table("alipayconfig").get(0)));
        return reply;
    }

    /** A top-up paid through Alipay (trade number AlipaySN): the balance rises by money. */
    private Object topUp(Request request) {
        JsonObject account = account(request.get("uid"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.get("money").trim());
        } catch (NumberFormatException e) {
            return Reply.fail("充值金额不正确");
        }
        if (account == null || amount.signum() <= 0 || request.get("AlipaySN").isEmpty()) {
            return Reply.fail("充值失败");
        }
        account.addProperty("Balance", money(account, "Balance").add(amount).doubleValue());
        account.addProperty("ChargeAmount", money(account, "ChargeAmount").add(amount).doubleValue());
        record(account, 2, amount, "支付宝充值", "", request.get("AlipaySN"));
        return Reply.ok("充值成功");
    }

    /** The H5 page UptoVIPActivity shows: each offer calls the app's bridge VIP.pay('{"time","money"}'). */
    private Object vipPage(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("uid"));
        boolean member = user != null && user.get("IsMember").getAsInt() == 1;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>VIP</title>")
                .append("</head><body><h1>").append(member ? "VIP会员续费" : "开通VIP会员").append("</h1>");
        for (String[] offer : VIP_OFFERS) {
            html.append("<p><button onclick=\"VIP.pay('{&quot;time&quot;:&quot;").append(offer[0])
                    .append("&quot;,&quot;money&quot;:&quot;").append(offer[1]).append("&quot;}')\">")
                    .append(offer[0]).append("个月 ").append(offer[1]).append("元</button></p>");
        }
        return html.append("<p><button onclick=\"VIP.ReplyBack()\">返回</button></p></body></html>").toString();
    }

    /** VIP paid through Alipay for month months: the user becomes a member. */
    private Object vipPay(Request request) {
        JsonObject user = store.find("users", "Uid", request.get("uid"));
        if (user == null || request.getInt("month", 0) <= 0 || request.get("AlipaySN").isEmpty()) {
            return Reply.fail("VIP开通失败");
        }
        user.addProperty("IsMember", 1);
        return Reply.ok("VIP开通成功");
    }

    /** payStatus 1: car payments still to pay, 2: paid. */
    private Object carPayments(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("carpayments", "Uid", request.get("uid"))) {
            if (row.get("PayStatus").getAsString().equals(request.get("payStatus"))) {
                rows.add(row);
            }
        }
        JsonArray page = page(rows, request);
        return page == null ? Reply.fail("暂无更多信息") : Reply.ok(page);
    }

    private Object carPaymentRecords(Request request) {
        JsonArray page = page(store.where("carpaymentrecords", "OrderNo", request.get("orderNo")), request);
        return page == null ? Reply.fail("暂无更多信息") : Reply.ok(page);
    }

    private Object contracts(Request request) {
        JsonArray page = page(store.where("contracts", "Uid", request.get("uid")), request);
        return page == null ? Reply.fail("暂无更多信息") : Reply.ok(page);
    }
}
