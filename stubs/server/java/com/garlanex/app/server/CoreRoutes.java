package com.garlanex.app.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Endpoints of the start, the lite flow, storage credentials, projects and template orders
 * (util/http/HttpUrl.java; shapes as OkHttpUtil, the missions and their models parse them).
 */
public class CoreRoutes {
    /** the storage host the upload SDK writes to: <bucket>.<host>/<key> */
    public static final String OSS_HOST = "http://oss.designhub.example";
    public static final String BUCKET = "designhub-user";

    static void register(final StandInServer s) {
        final State st = s.state();

        // AppConfig.login: device login, finds or creates the user of device_no
        s.route("POST", "/app/suite/user/login", req -> {
            String bad = StandInServer.checkSign(req);
            if (bad != null) return Reply.fail(400, bad);
            String device = req.param("device_no");
            if (device == null || device.isEmpty()) return Reply.fail(400, "device_no is required");
            synchronized (st) {
                State.User u = st.userByDevice(device);
                if (u == null) {
                    u = st.newUser();
                    u.suite_app_device_no = device;
                }
                return Reply.ok(u);
            }
        });

        // ALiteTemplateList (page_number/per_page) and AHomeStoreTemplate (pageNumber/perPage, cateId)
        s.route("GET", "/app/suite/template/store", req -> {
            int page = Integer.parseInt(req.param("page_number", req.param("pageNumber", "0")));
            int per = Integer.parseInt(req.param("per_page", req.param("perPage", "12")));
            String cate = req.param("cateId", "0");
            List<State.Template> all = new ArrayList<>();
            synchronized (st.templates) {
                for (State.Template t : st.templates.values()) if (cate.equals("0") || cate.equals(t.cateId)) all.add(t);
            }
            return Reply.page(all, page, per);
        });

        // ATemplateData: the template (its json_url holds the page data)
        s.route("GET", "/api/v4/template/data/{id}", req -> {
            State.Template t = st.templates.get(req.var("id"));
            return t == null ? Reply.fail(404, "no such template") : Reply.ok(t);
        });

        // AliOssUploadUtil.getOssKey: upload credentials (AliStsNewDataModel)
        s.route("GET", "/app/v4/sts", req -> {
            State.User u = s.requireUser(req);
            String base = "user/" + u.uid;
            Map<String, Object> cred = new LinkedHashMap<>();
            cred.put("AccessKeyId", "STS." + u.uid);
            cred.put("AccessKeySecret", State.md5Hex(("secret" + u.token).getBytes()));
            cred.put("SecurityToken", State.md5Hex(("token" + u.token + System.nanoTime()).getBytes()));
            // the app reads it as yyyy-MM-dd'T'hh:mm:ss'Z' in its own zone and 12-hour hours: a day ahead stays ahead
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            cred.put("Expiration", f.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000)));
            Map<String, Object> role = new LinkedHashMap<>();
            role.put("AssumedRoleId", "role:" + u.uid);
            role.put("Arn", "acs:ram::designhub:role/app-upload/" + u.uid);
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("RequestId", st.newId());
            token.put("AssumedRoleUser", role);
            token.put("Credentials", cred);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hostId", OSS_HOST);
            data.put("bucket", BUCKET);
            data.put("uploadPath", base);
            data.put("uploadTemplatePath", base + "/template");
            data.put("uploadEventPath", base + "/event");
            data.put("uploadMusicPath", base + "/music");
            data.put("uploadImagesPath", base + "/images");
            data.put("token", token);
            return Reply.ok(data);
        });

        // SelectPictureMission: records an uploaded file for the user
        s.route("POST", "/app/v4/resource", req -> {
            State.User u = s.requireUser(req);
            String url = req.param("url");
            if (url == null || url.isEmpty()) return Reply.fail(400, "url is required");
            State.Resource r = new State.Resource();
            r.uid = u.uid;
            r.type = req.param("type", "1");
            r.url = url;
            r.filesize = req.param("filesize", "0");
            r.name = req.param("name", "");
            r.time = System.currentTimeMillis();
            st.resources.add(r);
            return Reply.ok(r);
        });

        // ProjectManager.createProject
        s.route("POST", "/app/suite/event", req -> {
            State.User u = s.requireUser(req);
            State.Project p = new State.Project();
            p.id = st.newId();
            p.uid = u.uid;
            p.createTime = now();
            p.version = 0;
            apply(p, req);
            st.projects.put(p.id, p);
            return Reply.ok(p);
        });

        // ProjectManager.updateData: json_url, version, title, thumb, form_data, ...
        s.route("PUT", "/app/suite/event/{id}", req -> {
            State.User u = s.requireUser(req);
            State.Project p = st.projects.get(req.var("id"));
            if (p == null) return Reply.fail(404, "no such project");
            if (!u.uid.equals(p.uid)) return Reply.fail(403, "not your project");
            synchronized (p) {
                apply(p, req);
            }
            return Reply.ok(p);
        });

        // AMyProjectData: the project (its json_url holds the page data)
        s.route("GET", "/app/v4/event/data/{id}", req -> {
            State.Project p = st.projects.get(req.var("id"));
            return p == null ? Reply.fail(404, "no such project") : Reply.ok(p);
        });

        // ABuyTemplate: an order for the template (OrderModel: order_id, request_params)
        s.route("POST", "/app/suite/pay_buy_template/{templateId}", req -> {
            State.User u = s.requireUser(req);
            State.Template t = st.templates.get(req.var("templateId"));
            if (t == null) return Reply.fail(404, "no such template");
            State.Order o = new State.Order();
            o.id = "O" + st.newId();
            o.uid = u.uid;
            o.templateId = t.id;
            o.price = t.android_price;
            // unpaid until a test's own call marks it paid (State.markPaid)
            o.paid = false;
            o.request_params = "partner=\"designhub\"&out_trade_no=\"" + o.id + "\"&subject=\"" + t.title
                    + "\"&total_fee=\"" + t.android_price / 100 + "\"&notify_url=\"http://api.designhub.example/app/suite/pay_notify\"";
            st.orders.put(o.id, o);
            return Reply.ok(o);
        });

        // ACheckOrderPay: 200 = paid, 1201 = waiting for the payment
        s.route("POST", "/app/suite/pay_buy_template_check/{orderId}", req -> {
            State.User u = s.requireUser(req);
            State.Order o = st.orders.get(req.var("orderId"));
            if (o == null || !u.uid.equals(o.uid)) return Reply.fail(404, "no such order");
            if (!o.paid) return Reply.fail(1201, "waiting for the payment");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_id", o.id);
            data.put("status", "paid");
            return Reply.ok(data);
        });
    }


    private static void apply(State.Project p, Req req) {
        for (Map.Entry<String, String> e : req.params().entrySet()) {
            if (!e.getKey().equals("token")) p.params.put(e.getKey(), e.getValue());
        }
        if (req.param("title") != null) p.title = req.param("title");
        if (req.param("content") != null) p.content = req.param("content");
        if (req.param("thumb") != null) p.thumb = req.param("thumb");
        if (req.param("first_img") != null) p.first_img = p.firstImg = req.param("first_img");
        if (req.param("template_id") != null) p.template_id = req.param("template_id");
        if (req.param("industry_id") != null) p.industryId = req.param("industry_id");
        if (req.param("function_id") != null) p.functionId = req.param("function_id");
        if (req.param("json_url") != null) p.json_url = req.param("json_url");
        if (req.param("version") != null) p.version = Integer.parseInt(req.param("version").trim());
        if (req.param("form_data") != null) {
            p.form_data = req.param("form_data");
            p.hasForm = p.form_data.trim().length() > 2 ? 1 : 0;
        }
        p.updateTime = now();
        p.publishTime = p.updateTime;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
