package com.garlanex.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Endpoints of the editor: music catalogue (app/musicCategories) and the user's
 * uploaded music (RES host user/{uid}/data/uploadedMusic.json), picture categories and lists
 * (app/pictureIndex2, app/pictures), form pages to add (app/templates?cateId=6), the web image
 * search key (app/BingSearchKey) and the image-search host itself (answered from a small picture
 * set, reached through a CONNECT tunnel: the app calls it over https).
 */
public class EditorRoutes {
    /** the key app/BingSearchKey hands out; the search host wants "Basic base64(key:key)" */
    public static final String SEARCH_KEY = "standin-search-key";
    public static final String SEARCH_HOST = "api.datamarket.azure.com";
    /** category of the form pages AddPageActivity lists */
    public static final String FORM_CATE = "6";

    /** A picture of the seed set: seed/<name>.png on the picture host, found by its words. */
    public static class Picture {
        public String id;
        public String thumb;
        public int width = 480;
        public int height = 360;
        public transient String cateId;
        public transient String words;
    }

    /** This area's state, kept in State.area("editor"). */
    public static class Editor {
        public final List<Map<String, Object>> music = new ArrayList<>();
        public final List<Map<String, Object>> pictureCategories = new ArrayList<>();
        public final List<Picture> pictures = new ArrayList<>();
        /** searches the image-search host answered, as "query $skip=n" */
        public final List<String> searches = new ArrayList<>();
    }

    public static Editor editor(State st) {
        return st.area("editor", Editor::new);
    }

    static void register(final StandInServer s) {
        final State st = s.state();
        final Editor ed = editor(st);
        seed(st, ed);
        SearchTunnel.start();

        // MusicSelectMission: the music catalogue (MusicListModel)
        s.route("GET", "/app/musicCategories", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("perPage", String.valueOf(ed.music.size()));
            data.put("pageNumber", "0");
            data.put("dataList", ed.music);
            return Reply.ok(data);
        });

        // AMineCloudMusic: the user's uploaded music, a bare JSON list (CloudMusic: id = key, name)
        s.route("GET", "/user/{uid}/data/uploadedMusic.json", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (st.users.containsKey(req.var("uid"))) {
                String key = "user/" + req.var("uid") + "/music/recording.wav";
                if (!st.objects.containsKey("/" + key)) st.putObject(key, wav(330), "audio/wav");
                list.add(item("id", key, "name", "My recording"));
            }
            return Reply.json(list);
        });

        // PicturePresenter.setDataClassify: the picture categories (PicturePageOneResult)
        s.route("GET", "/app/pictureIndex2", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("perPage", 18);
            data.put("pageNumber", 0);
            data.put("dataList", new ArrayList<>());
            int page = Integer.parseInt(req.param("pageNumber", "0"));
            data.put("pictureCategories", page == 0 ? ed.pictureCategories : new ArrayList<>());
            return Reply.ok(data);
        });

        // PicturePresenter.setData: the pictures of a category (BaseListDataModel<PictureModel>)
        s.route("GET", "/app/pictures", req -> {
            String cate = req.param("cateId", "");
            List<Picture> all = new ArrayList<>();
            for (Picture p : ed.pictures) if (p.cateId.equals(cate)) all.add(p);
            return Reply.page(all, Integer.parseInt(req.param("pageNumber", "0")), Integer.parseInt(req.param("perPage", "18")));
        });

        // PresenterAddPage.setFormData: form pages (pdata sent inline, one page each); other
        // categories are the home area's (this route passes them on)
        s.route("GET", "/app/templates", req -> {
            if (!FORM_CATE.equals(req.param("cateId"))) return null;
            List<Map<String, Object>> pages = new ArrayList<>();
            synchronized (st.templates) {
                for (State.Template t : st.templates.values()) {
                    for (JsonElement p : t.pdata.getAsJsonArray("json")) {
                        if (!p.toString().contains("\"eleform\"")) continue;
                        JsonObject pdata = new JsonObject();
                        JsonArray json = new JsonArray();
                        json.add(p);
                        pdata.add("json", json);
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", "f" + t.id);
                        m.put("title", t.title + " form");
                        m.put("thumb", t.thumb);
                        m.put("firstImgUrl", t.thumb);
                        m.put("version", t.version);
                        m.put("pdata", pdata.toString());
                        pages.add(m);
                    }
                }
            }
            return Reply.page(pages, Integer.parseInt(req.param("pageNumber", "0")), Math.max(1, pages.size()));
        });

        // ABingKey
        s.route("GET", "/app/BingSearchKey", req -> Reply.ok(item("key", SEARCH_KEY)));

        // ABingSearch: {"d":{"results":[{ContentType, MediaUrl, Thumbnail:{MediaUrl}}]}}, the
        // pictures whose words hold every word of Query='...'
        s.route("GET", SEARCH_HOST + "/Bing/Search/Image", req -> {
            String auth = "Basic " + Base64.getEncoder().encodeToString((SEARCH_KEY + ":" + SEARCH_KEY).getBytes(StandardCharsets.UTF_8));
            if (!auth.equals(req.header("Authorization"))) return Reply.raw(401, "text/plain", "wrong key".getBytes(StandardCharsets.UTF_8));
            String query = req.param("Query", "").replace("'", "").trim().toLowerCase(Locale.ROOT);
            int skip = Integer.parseInt(req.param("$skip", "0"));
            synchronized (ed.searches) {
                ed.searches.add(query + " $skip=" + skip);
            }
            int top = Integer.parseInt(req.param("$top", "50"));
            List<Object> results = new ArrayList<>();
            int n = 0;
            // Results come only from the seeded pictures in ed.pictures: a picture matches when
            // its word list contains every whitespace-separated query word as a substring. The
            // public Bing image search searches the web instead, so here any query outside the
            // seeded words, or an empty query, gives an empty results list.
            for (Picture p : ed.pictures) {
                boolean all = !query.isEmpty();
                for (String w : query.split("\\s+")) all &= p.words.contains(w);
                if (!all || n++ < skip || results.size() >= top) continue;
                Map<String, Object> r = item("ContentType", "image/png", "MediaUrl", p.thumb);
                r.put("Thumbnail", item("MediaUrl", p.thumb));
                results.add(r);
            }
            return Reply.json(item("d", item("results", results)));
        });
    }

    private static void seed(State st, Editor ed) {
        String[][] music = {
                {"m1", "Morning Walk", "Piano"}, {"m2", "Garden Party", "Guitar"},
                {"m3", "Road Trip", "Pop"}, {"m4", "Quiet Evening", "Strings"}};
        int f = 262;
        for (String[] m : music) {
            String key = "music/" + m[0] + ".wav";
            st.putObject(key, wav(f), "audio/wav");
            f += 40;
            Map<String, Object> row = item("id", m[0], "name", m[1], "label", m[2]);
            row.put("url", Seed.RES_HOST + "/" + key);
            ed.music.add(row);
        }
        String[][] cates = {{"21", "Nature", "p3"}, {"22", "City", "p2"}, {"23", "People", "p1"}};
        for (String[] c : cates) {
            Map<String, Object> row = item("id", c[0], "name", c[1], "thumb", Seed.PIC_HOST + "/seed/" + c[2] + ".png");
            row.put("width", 480);
            row.put("height", 360);
            ed.pictureCategories.add(row);
        }
        // file name, category, words the search finds it by
        String[][] pics = {
                {"p1", "23", "red flowers people garden"}, {"p2", "22", "blue sky city river"},
                {"p3", "21", "green mountain forest nature garden"}, {"p4", "21", "orange sunset mountain lake nature"},
                {"p5", "23", "purple party people garden"}, {"p6", "22", "teal sea harbour city nature"}};
        for (String[] p : pics) {
            Picture m = new Picture();
            m.id = "seed/" + p[0] + ".png";
            m.thumb = Seed.PIC_HOST + "/" + m.id;
            m.cateId = p[1];
            m.words = p[2];
            ed.pictures.add(m);
        }
    }

    private static Map<String, Object> item(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One second of a sine tone as 8 kHz 8-bit mono WAV. */
    static byte[] wav(int hz) {
        int rate = 8000;
        byte[] pcm = new byte[rate];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.writeBytes("RIFF");
            d.writeInt(Integer.reverseBytes(36 + pcm.length));
            d.writeBytes("WAVEfmt ");
            d.writeInt(Integer.reverseBytes(16));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeInt(Integer.reverseBytes(rate));
            d.writeInt(Integer.reverseBytes(rate));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeShort(Short.reverseBytes((short) 8));
            d.writeBytes("data");
            d.writeInt(Integer.reverseBytes(pcm.length));
            d.write(pcm);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app calls the image-search host over https. This proxy (https.proxyHost/https.proxyPort)
     * answers CONNECT, ends the TLS itself with a certificate for that host (made once per JVM by
     * the JDK's keytool; the JVM's trust store is set to it) and hands the plain request on to the
     * stand-in server running now (http.proxyPort). One per JVM.
     */
    static class SearchTunnel {
        private static SSLContext context;

        static synchronized void start() {
            if (context != null) return;
            try {
                File dir = Files.createTempDirectory("standin-tls").toFile();
                File store = new File(dir, "search.p12");
                File cert = new File(dir, "search.cer");
                File trust = new File(dir, "trust.p12");
                keytool("-genkeypair", "-alias", "search", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=" + SEARCH_HOST, "-ext", "SAN=dns:" + SEARCH_HOST + ",dns:api.weixin.qq.com",
                        "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "standin", "-keypass", "standin");
                keytool("-exportcert", "-alias", "search", "-keystore", store.getPath(), "-storepass", "standin", "-file", cert.getPath());
                keytool("-importcert", "-noprompt", "-alias", "search", "-file", cert.getPath(),
                        "-keystore", trust.getPath(), "-storetype", "PKCS12", "-storepass", "standin");
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    ks.load(in, "standin".toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, "standin".toCharArray());
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                System.setProperty("javax.net.ssl.trustStore", trust.getPath());
                System.setProperty("javax.net.ssl.trustStorePassword", "standin");
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                // the TLS provider Robolectric installs (Conscrypt) made its default trust manager
                // from the JDK's store before: it is made again from the store above
                try {
                    Class<?> c = Class.forName("org.conscrypt.SSLParametersImpl");
                    for (String name : new String[]{"defaultX509TrustManager", "defaultParameters"}) {
                        java.lang.reflect.Field f = c.getDeclaredField(name);
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                } catch (ReflectiveOperationException e) {
                    // another TLS provider: it reads the store when first asked
                }
                final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                System.setProperty("https.proxyHost", "127.0.0.1");
                System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
                context = ctx;
                Thread t = new Thread(() -> {
                    while (true) {
                        try {
                            final Socket c = server.accept();
                            Thread w = new Thread(() -> tunnel(c), "search-tunnel");
                            w.setDaemon(true);
                            w.start();
                        } catch (IOException e) {
                            return;
                        }
                    }
                }, "search-tunnel-accept");
                t.setDaemon(true);
                t.start();
            } catch (Exception e) {
                System.err.println("[server] no https tunnel: " + e);
            }
        }

        private static void keytool(String... args) throws Exception {
            List<String> cmd = new ArrayList<>();
            cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
            for (String a : args) cmd.add(a);
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            p.getInputStream().transferTo(OutputStream.nullOutputStream());
            if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed");
        }

        private static void tunnel(Socket client) {
            try (Socket c = client) {
                InputStream in = c.getInputStream();
                String line = readLine(in);
                while (true) {
                    String h = readLine(in);
                    if (h == null || h.isEmpty()) break;
                }
                if (line == null || !line.startsWith("CONNECT ")) return;
                String target = line.split(" ")[1];
                OutputStream out = c.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(c, target.split(":")[0], c.getPort(), false);
                tls.setUseClientMode(false);
                tls.startHandshake();
                int port = Integer.parseInt(System.getProperty("http.proxyPort"));
                try (Socket plain = new Socket(InetAddress.getLoopbackAddress(), port)) {
                    Thread up = new Thread(() -> pipe(tls, plain), "search-tunnel-up");
                    up.setDaemon(true);
                    up.start();
                    pipe(plain, tls);
                }
            } catch (Exception e) {
                // the client went away
            }
        }

        private static void pipe(Socket from, Socket to) {
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    out.flush();
                }
                to.shutdownOutput();
            } catch (Exception e) {
                // closed
            }
        }

        private static String readLine(InputStream in) throws IOException {
            StringBuilder b = new StringBuilder();
            int ch;
            while ((ch = in.read()) >= 0) {
                if (ch == '\n') break;
                if (ch != '\r') b.append((char) ch);
            }
            return ch < 0 && b.length() == 0 ? null : b.toString();
        }
    }
}
