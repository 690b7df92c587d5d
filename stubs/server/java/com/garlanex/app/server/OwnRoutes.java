package com.garlanex.app.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints of the user's own pages: the profile (GET/PUT app/user/<uid>), the password
 * change, the industry labels, notice settings, feedback, recharge amounts and orders, and the
 * purchase and recharge histories. Users and passwords are the shared State.User (AccountRoutes).
 */
public class OwnRoutes {
    /** ModifyPasswordPresenter's DES key, as written there */
    static final String KEY_MODIFY = "<DES_KEY>";
    /** profile fields the State.User has no field for; kept in User.extra */
    static final String[] EXTRA_FIELDS = {"company", "truename", "province", "city", "industry"};

    /** What the own pages keep besides the users and orders. */
    public static class Own {
        /** feedback as posted: comment, type, account, uid */
        public final List<Map<String, String>> suggestions = Collections.synchronizedList(new ArrayList<>());
        /** the amounts offered on the recharge page (RechargeModel: id, money, platform) */
        public final List<Map<String, String>> rechargeSettings = Collections.synchronizedList(new ArrayList<>());
        /** order id -> the time it was made (datetime of the history rows) */
        public final Map<String, String> orderTimes = new ConcurrentHashMap<>();
        /** ids of the orders that are recharges (the others are template purchases) */
        public final List<String> recharges = Collections.synchronizedList(new ArrayList<>());
        /** the industry labels of app/tagCategories */
        public final List<Map<String, String>> industryTags = new ArrayList<>();
        /** the function labels of app/tagCategories */
        public final List<Map<String, String>> functionTags = new ArrayList<>();
    }

    public static Own own(State st) {
        return st.area("own", () -> {
            Own o = new Own();
            String[] money = {"10", "30", "50", "100", "200"};
            for (int i = 0; i < money.length; i++) o.rechargeSettings.add(row("id", String.valueOf(i + 1), "money", money[i], "platform", "android"));
            String[] industries = {"Education", "Catering", "Wedding", "Business"};
            for (int i = 0; i < industries.length; i++) o.industryTags.add(row("id", String.valueOf(i + 1), "name", industries[i]));
            String[] functions = {"Invitation", "Promotion", "Album"};
            for (int i = 0; i < functions.length; i++) o.functionTags.add(row("id", String.valueOf(i + 1), "name", functions[i]));
            return o;
        });
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** The user as UserDetailModel reads it: the User's fields plus the extra profile fields. */
    public static JsonObject detail(State.User u) {
        JsonObject o = StandInServer.GSON.toJsonTree(u).getAsJsonObject();
        for (String f : EXTRA_FIELDS) o.addProperty(f, u.extra.getOrDefault(f, ""));
        return o;
    }

    /** A recharge order of the user (unpaid until a test marks it paid). */
    public static State.Order newRecharge(State st, State.User u, float amount) {
        State.Order o = new State.Order();
        o.id = "R" + st.newId();
        o.uid = u.uid;
        o.price = amount;
        o.request_params = "partner=\"designhub\"&out_trade_no=\"" + o.id + "\"&subject=\"recharge\"&total_fee=\"" + amount
                + "\"&notify_url=\"http://api.designhub.example/app/recharge_notify\"";
        st.orders.put(o.id, o);
        own(st).recharges.add(o.id);
        own(st).orderTimes.put(o.id, CoreRoutes.now());
        return o;
    }

    /** The user's paid orders, newest first: recharges or template purchases. */
    private static List<Map<String, String>> history(State st, State.User u, boolean recharge) {
        Own own = own(st);
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : st.orders.values()) {
            if (o.paid && u.uid.equals(o.uid) && own.recharges.contains(o.id) == recharge) list.add(o);
        }
        list.sort((a, b) -> Integer.compare(num(b.id), num(a.id)));
        List<Map<String, String>> rows = new ArrayList<>();
        for (State.Order o : list) {
            String time = own.orderTimes.computeIfAbsent(o.id, k -> CoreRoutes.now());
            String amount = o.price == (long) o.price ? String.valueOf((long) o.price) : String.valueOf(o.price);
            if (recharge) {
                rows.add(row("order_id", o.id, "datetime", time, "amount", amount));
            } else {
                State.Template t = o.templateId == null ? null : st.templates.get(o.templateId);
                rows.add(row("order_id", o.id, "type_name", "Template", "type_data", t == null ? "" : t.title,
                        "datetime", time, "amount", amount));
            }
        }
        return rows;
    }

    private static int num(String id) {
        try {
            return Integer.parseInt(id.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intParam(Req req, String name, int def) {
        try {
            return Integer.parseInt(req.param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user, who must be the one the path names. */
    private static State.User self(StandInServer s, Req req) {
        State.User u = s.requireUser(req);
        if (!u.uid.equals(req.var("uid"))) throw new Reply.Halt(Reply.fail(403, "not your account"));
        return u;
    }

    static void register(final StandInServer s) {
        final State st = s.state();
        final Own own = own(st);

        // UserSettingPresenter.getDetailData: GET app/user/<uid>?uid&token -> UserDetailModel
        s.route("GET", "/app/user/{uid}", req -> Reply.ok(detail(self(s, req))));

        // ModifyUserPresenter, CityChooseFeedMission, the avatar: PUT app/user/<uid> {field=value...}
        s.route("PUT", "/app/user/{uid}", req -> {
            State.User u = self(s, req);
            synchronized (st) {
                if (req.param("nickname") != null) u.nickname = req.param("nickname");
                if (req.param("mobile") != null) u.mobile = req.param("mobile");
                if (req.param("thumb") != null) u.thumb = req.param("thumb");
                for (String f : EXTRA_FIELDS) if (req.param(f) != null) u.extra.put(f, req.param(f));
            }
            return Reply.ok(detail(u));
        });

        // ModifyPasswordPresenter: POST app/user/resetPassword {oldPassword, newPassword} (DES, its key)
        s.route("POST", "/app/user/resetPassword", req -> {
            State.User u = s.requireUser(req);
            String old = AccountRoutes.decrypt(req.param("oldPassword", ""), KEY_MODIFY);
            String pw = AccountRoutes.decrypt(req.param("newPassword", ""), KEY_MODIFY);
            if (pw == null || pw.isEmpty()) return Reply.fail(400, "no new password");
            synchronized (st) {
                if (u.password == null || !u.password.equals(old)) return Reply.fail(401, "wrong old password");
                u.password = pw;
            }
            return Reply.ok(null);
        });

        // AAllLabel / IndustryWheel: GET app/tagCategories/ -> {functionTags, industryTags}
        s.route("GET", "/app/tagCategories", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("functionTags", own.functionTags);
            data.put("industryTags", own.industryTags);
            return Reply.ok(data);
        });

        // SetNoticeFeedMission: POST app/umengNotice {notice = open|close, type = 0|1}
        s.route("POST", "/app/umengNotice", req -> {
            State.User u = s.requireUser(req);
            String notice = req.param("notice", "");
            if (!notice.equals("open") && !notice.equals("close")) return Reply.fail(400, "notice is open or close");
            u.umeng_notice = notice;
            u.umeng_notice_type = req.param("type", "0");
            return Reply.ok(null);
        });

        // SettingFeedbackPresenter: POST app/suggestion/ {comment, type, account}
        s.route("POST", "/app/suggestion", req -> {
            if (req.param("comment", "").trim().isEmpty()) return Reply.fail(400, "empty feedback");
            own.suggestions.add(row("comment", req.param("comment"), "type", req.param("type", ""),
                    "account", req.param("account", ""), "uid", req.param("uid", "")));
            return Reply.ok(null);
        });

        // RechargeFeedmission: GET app/rechargeSetting -> [RechargeModel]
        s.route("GET", "/app/rechargeSetting", req -> Reply.ok(own.rechargeSettings));

        // ARecharge: POST app/recharge {recharge, paytype} -> OrderModel (unpaid)
        s.route("POST", "/app/recharge", req -> {
            State.User u = s.requireUser(req);
            float amount;
            try {
                amount = Float.parseFloat(req.param("recharge", ""));
            } catch (NumberFormatException e) {
                return Reply.fail(400, "bad amount");
            }
            if (amount <= 0) return Reply.fail(400, "the amount must be above 0");
            State.Order o = newRecharge(st, u, amount);
            return Reply.ok(o);
        });

        // BuyHistoryFeedMission / RechargeHistoryFeedMisson: GET ?uid&token&perPage&pageNumber (from 0)
        s.route("GET", "/app/v4/orders", req -> Reply.page(history(st, s.requireUser(req), false),
                intParam(req, "pageNumber", 0), intParam(req, "perPage", 20)));
        s.route("GET", "/app/v4/recharge", req -> Reply.page(history(st, s.requireUser(req), true),
                intParam(req, "pageNumber", 0), intParam(req, "perPage", 20)));
    }
}
