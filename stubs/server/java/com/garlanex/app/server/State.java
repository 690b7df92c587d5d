package com.garlanex.app.server;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/**
 * Everything the stand-in server knows, in memory and public, so tests can read and seed it.
 * Gson writes the public non-transient fields of the model classes below as the app's JSON
 * (field names = the app's JSON keys).
 */
public class State {
    /** users by uid */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** store templates by id, in store order */
    public final Map<String, Template> templates = Collections.synchronizedMap(new LinkedHashMap<>());
    /** projects (events) by id */
    public final Map<String, Project> projects = new ConcurrentHashMap<>();
    /** stored objects by path ("/user/10001/images/x.jpeg"), host ignored */
    public final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    /** orders by order_id */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** uploaded resources recorded by POST app/v4/resource */
    public final List<Resource> resources = Collections.synchronizedList(new ArrayList<>());
    /** every request seen, "METHOD host/path" */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** other areas keep their own state here: state.area("forms", FormsState::new) */
    private final Map<String, Object> areas = new ConcurrentHashMap<>();

    private final AtomicInteger nextId = new AtomicInteger(10001);

    /** A fresh numeric id (shared counter for users, projects, orders...). */
    public String newId() {
        return String.valueOf(nextId.getAndIncrement());
    }

    @SuppressWarnings("unchecked")
    public <T> T area(String name, Supplier<T> make) {
        return (T) areas.computeIfAbsent(name, k -> make.get());
    }

    /** Creates a user with a fresh uid and token (other fields empty). */
    public User newUser() {
        User u = new User();
        u.uid = newId();
        u.token = java.util.UUID.randomUUID().toString().replace("-", "");
        u.nickname = "user" + u.uid;
        users.put(u.uid, u);
        return u;
    }

    public User userByDevice(String deviceNo) {
        for (User u : users.values()) if (deviceNo != null && deviceNo.equals(u.suite_app_device_no)) return u;
        return null;
    }

    /** The user whose uid and token both match, or null. */
    public User userByToken(String uid, String token) {
        if (uid == null || token == null) return null;
        User u = users.get(uid);
        return u != null && token.equals(u.token) ? u : null;
    }

    /** A test's own call: the payment service reported the order paid. */
    public void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    public StoredObject putObject(String path, byte[] data, String type) {
        StoredObject o = new StoredObject();
        o.path = path.startsWith("/") ? path : "/" + path;
        o.data = data;
        o.type = type == null ? "application/octet-stream" : type;
        o.etag = md5Hex(data).toUpperCase();
        o.time = System.currentTimeMillis();
        objects.put(o.path, o);
        return o;
    }

    static String md5Hex(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** UserModel / UserDetailModel fields. Other areas add what they need (password is never sent). */
    public static class User {
        public String uid;
        public String token;
        public String nickname;
        public String username;
        public String email;
        public String mobile;
        public String safe_mobile;
        public int check_tel;
        public String thumb;
        public int level;
        public int platform;
        public String acountBalance = "0";
        public String umeng_notice = "open";
        public String umeng_notice_type = "0";
        public String suite_app_device_no;
        /** plain text; callers send it DES-encrypted */
        public transient String password;
        /** any other profile fields an area keeps (company, city, ...) */
        public transient Map<String, String> extra = new ConcurrentHashMap<>();
    }

    /** TemplateModel fields. */
    public static class Template {
        public String id;
        public String template_id;
        public String title;
        public String content;
        public float price;
        /** price in cents */
        public float android_price;
        public float discount = 1;
        public int sale_number;
        public String thumb;
        public String first_img;
        public List<String> imgUrls = new ArrayList<>();
        public String json_url;
        public String nickname = "Designer";
        public String author = "Designer";
        public String authorThumb;
        public String corner;
        public int industryId;
        public int functionId;
        public String industry_tag;
        public String function_tag;
        public long designer_id = 1;
        public int version = 1;
        /** category (label) id the home area may filter by */
        public transient String cateId = "0";
        /** the page data {"json":[...],"form":[],"music":{...}} served at json_url */
        public transient JsonObject pdata;
    }

    /** MyProjectModel fields. */
    public static class Project {
        public String id;
        public transient String uid;
        public String title;
        public String content;
        public String thumb;
        public String first_img;
        public String firstImg;
        public String template_id;
        public String industryId;
        public String functionId;
        public String json_url;
        public int version;
        public String status = "1";
        public String createTime;
        public String updateTime;
        public String publishTime;
        public int hasForm;
        public transient String form_data;
        /** every param the app sent, last value wins */
        public transient Map<String, String> params = new ConcurrentHashMap<>();
    }

    public static class StoredObject {
        public String path;
        public byte[] data;
        public String type;
        public String etag;
        public long time;
    }

    /** OrderModel fields: order_id, request_params. */
    public static class Order {
        @SerializedName("order_id") public String id;
        public String request_params;
        public transient String uid;
        public transient String templateId;
        public transient float price;
        public transient boolean paid;
    }

    public static class Resource {
        public String uid;
        public String type;
        public String url;
        public String filesize;
        public String name;
        public long time;
    }
}
