package com.garlanex.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of browsing, notices and forms: template categories and pages of templates
 * (app/commonCategories, app/templates, app/template/{id}), the notice centre (app/notice), and a
 * project's forms with their submissions (app/forms/{projectId}, app/hideForm, app/form/{formId},
 * app/formData/{id}). Seed data: home.json; forms of projects the editor saved come from their
 * form_data.
 */
public class HomeRoutes {

    /** This area's state, kept in State.area("home"). */
    public static class Home {
        public final List<Map<String, Object>> categories = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
        /** notice elements as the notice centre lists them ({type,title,description,thumb,data}) */
        public final List<JsonObject> notices = Collections.synchronizedList(new ArrayList<JsonObject>());
        /** forms by form id, in creation order */
        public final Map<String, Form> forms = Collections.synchronizedMap(new LinkedHashMap<String, Form>());
    }

    public static class Form {
        public String formId;
        public String projectId;
        public String title;
        public String datetime;
        public List<String> fields = new ArrayList<>();
        public final List<Submission> submissions = Collections.synchronizedList(new ArrayList<Submission>());
        /** hidden by app/hideForm: listed with display "false" */
        public boolean hidden;
        /** has sign-ups the owner has not opened yet */
        public boolean red;
    }

    public static class Submission {
        public String id;
        public String form_id;
        /** "star" or "" */
        public String tag = "";
        public String datetime;
        /** answers f1..fN in field order */
        public List<String> values = new ArrayList<>();
    }

    public static Home home(State st) {
        return st.area("home", Home::new);
    }

    static void register(final StandInServer s) {
        final State st = s.state();
        final Home home = home(st);
        seed(st, home);

        // ADesignNormalClassify: the category tabs
        s.route("GET", "/app/commonCategories", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", home.categories);
            return Reply.ok(data);
        });

        // DesignNormalPresenter / DesignTopicPresenter: a category's templates, paged when asked
        s.route("GET", "/app/templates", req -> {
            String cate = req.param("cateId", "0");
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (st.templates) {
                for (State.Template t : st.templates.values()) {
                    if (!cate.equals("0") && !cate.equals(t.cateId)) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", t.id);
                    m.put("title", t.title);
                    m.put("thumb", t.thumb);
                    m.put("firstImgUrl", t.first_img);
                    m.put("version", t.version);
                    // dataType=json_url: the page data is read from json_url, not sent inline
                    m.put("pdata", "json_url".equals(req.param("dataType")) ? "" : t.pdata.toString());
                    m.put("json_url", t.json_url);
                    all.add(m);
                }
            }
            int page = Integer.parseInt(req.param("pageNumber", "0"));
            int per = Integer.parseInt(req.param("perPage", String.valueOf(Math.max(1, all.size()))));
            return Reply.page(all, page, per);
        });

        // DesignNormalPresenter.setAddOnePageData: one template's pages and their images
        s.route("GET", "/app/template/{id}", req -> {
            State.Template t = st.templates.get(req.var("id"));
            if (t == null) return Reply.fail(404, "no such template");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", t.id);
            data.put("version", t.version);
            data.put("pdata", t.pdata);
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < t.pdata.getAsJsonArray("json").size(); i++) imgs.add(t.thumb);
            data.put("imgUrls", imgs);
            return Reply.ok(data);
        });

        // NotifyFeedMission: a page of notices (20 a page)
        s.route("GET", "/app/notice", req -> {
            int page = Integer.parseInt(req.param("pageNumber", "0"));
            int per = Integer.parseInt(req.param("perPage", "20"));
            return Reply.page(new ArrayList<>(home.notices), page, per);
        });

        // SeeSignUpMission.getSignUpFormList: the forms of a project with their counts
        s.route("GET", "/app/forms/{projectId}", req -> {
            s.requireUser(req);
            String projectId = req.var("projectId");
            ownProject(s, req, projectId);
            syncProjectForms(st, home, projectId);
            String today = day(new Date());
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (home.forms) {
                for (Form f : home.forms.values()) {
                    if (!f.projectId.equals(projectId)) continue;
                    int todayNum = 0;
                    synchronized (f.submissions) {
                        for (Submission sub : f.submissions) if (sub.datetime.startsWith(today)) todayNum++;
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("form_id", f.formId);
                    m.put("title", f.title);
                    m.put("datetime", f.datetime);
                    m.put("red", f.red ? "1" : "0");
                    m.put("display", f.hidden ? "false" : "true");
                    m.put("todayNum", String.valueOf(todayNum));
                    m.put("totalNum", String.valueOf(f.submissions.size()));
                    list.add(m);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", list);
            return Reply.ok(data);
        });

        // SeeSignUpMission.deleteForms: hides a form from its project's list
        s.route("POST", "/app/hideForm", req -> {
            s.requireUser(req);
            Form f = home.forms.get(req.param("formId", ""));
            if (f == null) return Reply.fail(404, "no such form");
            ownProject(s, req, f.projectId);
            f.hidden = true;
            return Reply.ok(null);
        });

        // FormDetailedMission: a page of one form's submissions, starred only (tag) or matching a search
        s.route("GET", "/app/form/{formId}", req -> {
            s.requireUser(req);
            Form f = home.forms.get(req.var("formId"));
            if (f == null) return Reply.fail(404, "no such form");
            ownProject(s, req, f.projectId);
            String tag = req.param("tag");
            String search = req.param("search", "").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> all = new ArrayList<>();
            int stars = 0;
            synchronized (f.submissions) {
                for (Submission sub : f.submissions) {
                    if ("star".equals(sub.tag)) stars++;
                    if (tag != null && !tag.isEmpty() && !tag.equals(sub.tag)) continue;
                    if (!search.isEmpty() && !matches(sub, search)) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", sub.id);
                    m.put("form_id", sub.form_id);
                    m.put("tag", sub.tag);
                    m.put("datetime", sub.datetime);
                    for (int i = 0; i < sub.values.size(); i++) m.put("f" + (i + 1), sub.values.get(i));
                    all.add(m);
                }
            }
            f.red = false;
            int page = Integer.parseInt(req.param("pageNumber", "0"));
            int per = Integer.parseInt(req.param("perPage", "20"));
            List<Map<String, Object>> part = new ArrayList<>();
            for (int i = page * per; i < all.size() && i < (page + 1) * per; i++) part.add(all.get(i));
            Map<String, Object> setting = new LinkedHashMap<>();
            for (int i = 0; i < f.fields.size(); i++) setting.put("f" + (i + 1), f.fields.get(i));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", part);
            data.put("fieldCount", f.fields.size());
            data.put("fieldSetting", setting);
            data.put("total", f.submissions.size());
            data.put("starCount", stars);
            return Reply.ok(data);
        });

        // SignUpUserInfoFloatWindow: star ("star") or unstar ("") one submission
        s.route("PUT", "/app/formData/{id}", req -> {
            s.requireUser(req);
            Form f = home.forms.get(req.param("formId", ""));
            if (f == null) return Reply.fail(404, "no such form");
            ownProject(s, req, f.projectId);
            synchronized (f.submissions) {
                for (Submission sub : f.submissions) {
                    if (sub.id.equals(req.var("id"))) {
                        sub.tag = req.param("tag", "");
                        return Reply.ok(null);
                    }
                }
            }
            return Reply.fail(404, "no such sign-up");
        });
    }

    /** A form of a project the editor saved belongs to that project's user. */
    private static void ownProject(StandInServer s, Req req, String projectId) {
        State.Project p = s.state().projects.get(projectId);
        if (p == null) return;
        State.User u = s.requireUser(req);
        if (!u.uid.equals(p.uid)) throw new Reply.Halt(Reply.fail(403, "not your project"));
    }

    /** Adds the forms named in a saved project's form_data ([{formid,title,fields:[{id,name}]}]). */
    private static void syncProjectForms(State st, Home home, String projectId) {
        State.Project p = st.projects.get(projectId);
        if (p == null || p.form_data == null) return;
        JsonArray forms = JsonParser.parseString(p.form_data).getAsJsonArray();
        for (JsonElement e : forms) {
            JsonObject o = e.getAsJsonObject();
            String id = o.has("formid") && !o.get("formid").getAsString().isEmpty() ? o.get("formid").getAsString() : projectId + "-" + home.forms.size();
            if (home.forms.containsKey(id)) continue;
            Form f = new Form();
            f.formId = id;
            f.projectId = projectId;
            f.title = o.has("title") ? o.get("title").getAsString() : "";
            f.datetime = p.updateTime;
            if (o.has("fields")) for (JsonElement fe : o.getAsJsonArray("fields")) f.fields.add(fe.getAsJsonObject().get("name").getAsString());
            home.forms.put(id, f);
        }
    }

    private static boolean matches(Submission sub, String search) {
        for (String v : sub.values) if (v.toLowerCase(Locale.ROOT).contains(search)) return true;
        return false;
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    private static void seed(State st, Home home) {
        JsonObject root;
        try (InputStream in = HomeRoutes.class.getResourceAsStream("home.json")) {
            if (in == null) throw new IllegalStateException("home.json not on the class path");
            root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : root.getAsJsonArray("categories")) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", e.getAsJsonObject().get("id").getAsInt());
            c.put("name", e.getAsJsonObject().get("name").getAsString());
            home.categories.add(c);
        }
        for (JsonElement e : root.getAsJsonArray("notices")) home.notices.add(e.getAsJsonObject());
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        for (JsonElement e : root.getAsJsonArray("forms")) {
            JsonObject o = e.getAsJsonObject();
            Form f = new Form();
            f.formId = o.get("formId").getAsString();
            f.projectId = o.get("projectId").getAsString();
            f.title = o.get("title").getAsString();
            f.datetime = o.get("datetime").getAsString();
            for (JsonElement fe : o.getAsJsonArray("fields")) f.fields.add(fe.getAsString());
            JsonArray subs = o.getAsJsonArray("submissions");
            for (int i = 0; i < subs.size(); i++) {
                Submission sub = new Submission();
                sub.id = f.formId + "-" + (i + 1);
                sub.form_id = f.formId;
                // newest last: one every five hours back from now
                sub.datetime = time.format(new Date(now - (subs.size() - i) * 5L * 3600 * 1000));
                for (JsonElement v : subs.get(i).getAsJsonArray()) sub.values.add(v.getAsString());
                f.submissions.add(sub);
            }
            f.red = subs.size() > 0;
            home.forms.put(f.formId, f);
        }
    }
}
