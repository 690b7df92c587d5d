package com.garlanex.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Loads templates.json into the state: store templates with their page data (stored at each
 * template's json_url), a PNG thumbnail per template and the seed pictures the pages name.
 */
public class Seed {
    public static final String RES_HOST = "http://res.designhub.example";
    public static final String IMG_HOST = "http://img1.designhub.example";
    /** host the editor puts in front of a picture key (MakaImageView) */
    public static final String PIC_HOST = "http://img1.cdn.example";

    static void load(State state) throws IOException {
        JsonObject root;
        try (InputStream in = Seed.class.getResourceAsStream("templates.json")) {
            if (in == null) throw new IOException("templates.json not on the class path");
            root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String[] pics = root.getAsJsonObject("pictures").keySet().toArray(new String[0]);
        for (Map.Entry<String, JsonElement> p : root.getAsJsonObject("pictures").entrySet()) {
            int rgb = Integer.parseInt(p.getValue().getAsString(), 16);
            state.putObject("/seed/" + p.getKey() + ".png", png(480, 360, rgb, lighter(rgb), false), "image/png");
        }
        JsonObject item = root.getAsJsonObject("item");
        JsonObject pages = root.getAsJsonObject("pages");
        JsonArray defaults = root.getAsJsonArray("defaultPages");
        int n = 0;
        for (JsonElement e : root.getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            State.Template m = new State.Template();
            m.id = String.valueOf(501 + n);
            m.template_id = m.id;
            m.title = t.get("title").getAsString();
            m.content = t.get("content").getAsString();
            m.price = t.has("price") ? t.get("price").getAsFloat() : 0;
            m.android_price = Math.round(m.price * 100); // in cents (TemplateModel.getmRealPrice divides by 100)
            m.sale_number = 100 + 37 * n;
            m.industryId = 1 + n % 4;
            m.functionId = 1 + n % 3;
            m.cateId = String.valueOf(1 + n % 3);
            String color = t.get("color").getAsString();
            String accent = t.get("accent").getAsString();
            String pic = t.get("pic").getAsString();
            int pi = indexOf(pics, pic);
            JsonObject pdata = new JsonObject();
            JsonArray json = new JsonArray();
            JsonArray names = t.has("pages") ? t.getAsJsonArray("pages") : defaults;
            for (JsonElement name : names) {
                String text = pages.get(name.getAsString()).toString()
                        .replace("${title}", esc(m.title)).replace("${content}", esc(m.content))
                        .replace("${color}", color).replace("${accent}", accent)
                        .replace("${pic}", pic).replace("${pic2}", pics[(pi + 1) % 6]).replace("${pic3}", pics[(pi + 2) % 6]);
                json.add(page(JsonParser.parseString(text).getAsJsonObject(), item));
            }
            pdata.add("json", json);
            pdata.add("form", new JsonArray());
            m.pdata = pdata;
            String dir = "/template/" + m.id + "/";
            m.json_url = RES_HOST + dir + m.id + "_v" + m.version + ".json";
            state.putObject(dir + m.id + "_v" + m.version + ".json", wrap(pdata), "application/json");
            int c = Integer.parseInt(color.substring(1), 16);
            state.putObject(dir + "thumb.png", png(240, 378, c, Integer.parseInt(accent.substring(1), 16), true), "image/png");
            m.thumb = IMG_HOST + dir + "thumb.png";
            m.first_img = m.thumb;
            m.imgUrls.add(m.thumb);
            state.templates.put(m.id, m);
            n++;
        }
    }

    /** {"code":200,"data":{"pdata":<pdata>}}: the shape the app reads at a json_url */
    public static byte[] wrap(JsonObject pdata) {
        JsonObject data = new JsonObject();
        data.add("pdata", pdata);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", data);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Fills every page key the editor reads, and the common item keys. */
    private static JsonObject page(JsonObject p, JsonObject item) {
        JsonObject page = new JsonObject();
        for (String k : new String[]{"effect", "bgpic", "bgpictop", "bgpicleft", "bgpicheight", "bgpicwidth", "bgscale",
                "thumbnail", "projectId", "uid", "bgcolor"}) {
            page.addProperty(k, "");
        }
        page.addProperty("opacity", "1");
        page.addProperty("lock", false);
        for (Map.Entry<String, JsonElement> e : p.entrySet()) if (!e.getKey().equals("content")) page.add(e.getKey(), e.getValue());
        JsonArray content = new JsonArray();
        int i = 0;
        for (JsonElement ce : p.getAsJsonArray("content")) {
            JsonObject c = item.deepCopy();
            for (Map.Entry<String, JsonElement> e : ce.getAsJsonObject().entrySet()) c.add(e.getKey(), e.getValue());
            c.addProperty("key", "k" + (++i));
            if (!c.has("width")) c.add("width", c.get("w"));
            if (!c.has("height")) c.add("height", c.get("h"));
            content.add(c);
        }
        page.add("content", content);
        return page;
    }

    private static String esc(String s) {
        String j = StandInServer.GSON.toJson(s);
        return j.substring(1, j.length() - 1);
    }

    private static int indexOf(String[] a, String s) {
        for (int i = 0; i < a.length; i++) if (a[i].equals(s)) return i;
        return 0;
    }

    private static int lighter(int rgb) {
        int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
        return ((r + (255 - r) / 2) << 16) | ((g + (255 - g) / 2) << 8) | (b + (255 - b) / 2);
    }

    /**
     * A small RGB PNG: background colour with a diagonal band of the second colour (pictures), or
     * (thumbnails) a lighter photo frame and a bottom band of the second colour.
     */
    public static byte[] png(int w, int h, int bg, int fg, boolean thumb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            int light = lighter(bg);
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    int c;
                    if (thumb) {
                        boolean frame = x > w / 8 && x < w * 7 / 8 && y > h / 7 && y < h * 9 / 14;
                        boolean band = y > h * 3 / 4 && y < h * 5 / 6 && x > w / 5 && x < w * 4 / 5;
                        c = frame ? light : band ? fg : bg;
                    } else {
                        int d = (x * h / w + y) % (h / 2);
                        c = d < h / 8 ? fg : bg;
                    }
                    raw.write((c >> 16) & 255);
                    raw.write((c >> 8) & 255);
                    raw.write(c & 255);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
