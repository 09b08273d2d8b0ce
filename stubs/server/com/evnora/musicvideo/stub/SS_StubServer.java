// Stand-in for the app's backend: serves the /tiktok/ endpoints from a data folder (stubs/data) and what the app posts,
// over http on port 80 and https on port 443; sign-up, which carries the user's account, is taken over https only.
package com.evnora.musicvideo.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SS_StubServer {

    private static final String RUNNING = "com.evnora.musicvideo.stub.running";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, JsonObject> USERS = new HashMap<>();
    private static final Map<String, Integer> CREATED = new HashMap<>();
    private static final List<String> FEEDBACK = new ArrayList<>();
    private static final String[] PROFILE_KEYS = {"first_name", "last_name", "gender", "username", "profile_pic",
        "fb_id", "signup_type", "bio", "device", "tokon", "block", "version"};
    private static int nextUserId = 1;

    public static synchronized void start() {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        try {
            SSLContext tls = tlsContext();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(tls));
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer s : new HttpServer[] {server, secure}) {
                s.setExecutor(pool);
                s.createContext("/", SS_StubServer::handle);
                s.start();
            }
        } catch (BindException e) {
            // Another class loader (or process) already serves ports 80 and 443.
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
        System.setProperty(RUNNING, "true");
    }

    // A self-signed certificate for the code's host names, made once with the JDK's keytool under target/;
    // this JVM is told to trust it, so the app's https requests reach this server.
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException, InterruptedException {
        char[] password = "stubtls".toCharArray();
        File keys = new File("target/stub-tls.p12");
        if (!keys.isFile()) {
            keys.getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=videoapp.example",
                    "-ext", "SAN=dns:videoapp.example,dns:videos.example,dns:media-host.example",
                    "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", new String(password)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + keys);
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, password);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stub", store.getCertificate("stub"));
        File trusted = new File("target/stub-trust.p12");
        try (OutputStream out = new FileOutputStream(trusted)) {
            trust.store(out, password);
        }
        System.setProperty("javax.net.ssl.trustStore", trusted.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(store, password);
        // The first provider's TLS: under Robolectric that is Conscrypt, beside which SunJSSE's server side fails to start.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Exception e) {
            sendJson(ex, 500, codeMsg("500", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean get = "GET".equals(ex.getRequestMethod());
        boolean post = "POST".equals(ex.getRequestMethod());
        File data = new File(System.getProperty("stub.data", "stubs/data"));
        Map<String, String> form = form(ex);
        if (path.equals("/tiktok/api_allvideo.php")) {
            sendJson(ex, 200, wrap("all_video", videos(data, form.get("section"))));
        } else if (path.equals("/tiktok/api_discover.php")) {
            sendJson(ex, 200, wrap("all_discover", discover(data)));
        } else if (path.equals("/tiktok/api_notification.php")) {
            File f = new File(data, "notifications.json");
            sendJson(ex, 200, wrap("all_notification", f.isFile() ? readJson(f) : new JsonArray()));
        } else if (path.equals("/tiktok/api_signup.php") && !(ex instanceof HttpsExchange)) {
            sendJson(ex, 403, codeMsg("403", "sign-up is taken over https only"));
        } else if (path.equals("/tiktok/api_signup.php")) {
            signup(ex, form);
        } else if (path.equals("/tiktok/api_profile.php")) {
            JsonArray list = new JsonArray();
            synchronized (USERS) {
                JsonObject user = USERS.get(form.get("fb_id"));
                if (user != null) {
                    list.add(user.deepCopy());
                }
            }
            sendJson(ex, 200, wrap("user_profile", list));
        } else if (get && path.equals("/tiktok/api/videos")) {
            sendJson(ex, 200, wrap("data", effects(ex, data, form)));
        } else if (post && path.matches("/tiktok/api/videos/[^/]+/created")) {
            created(ex, data, path.split("/")[4]);
        } else if (post && path.equals("/tiktok/api/feedback")) {
            feedback(ex, form);
        } else if (get && path.equals("/tiktok/api/latest-release")) {
            File f = new File(data, "release.json");
            if (f.isFile()) {
                sendJson(ex, 200, wrap("data", readJson(f)));
            } else {
                notFound(ex);
            }
        } else if (get && path.startsWith("/tiktok/api/templates/")) {
            sendFile(ex, inside(new File(data, "effects"), path.substring("/tiktok/api/templates/".length())));
        } else if (get && path.startsWith("/tiktok/api/zip/") && path.endsWith(".zip")) {
            zip(ex, data, path.substring("/tiktok/api/zip/".length(), path.length() - 4));
        } else if (get && path.startsWith("/tiktok/")) {
            sendFile(ex, inside(new File(data, "media"), path.substring("/tiktok/".length())));
        } else {
            notFound(ex);
        }
    }

    private static JsonArray videos(File data, String section) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement v : readJson(new File(data, "videos.json")).getAsJsonArray()) {
            if (section == null || section.isEmpty() || section.equals(str(v, "section"))) {
                out.add(v);
            }
        }
        return out;
    }

    private static JsonArray discover(File data) throws IOException {
        Map<String, List<JsonElement>> sections = new LinkedHashMap<>();
        for (JsonElement v : videos(data, null)) {
            sections.computeIfAbsent(str(v, "section"), k -> new ArrayList<>()).add(v);
        }
        JsonArray out = new JsonArray();
        int index = 1;
        for (Map.Entry<String, List<JsonElement>> e : sections.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("discoverid", String.valueOf(index++));
            d.addProperty("discover_name", e.getKey());
            d.addProperty("icon", str(e.getValue().get(0), "thum"));
            d.addProperty("total", String.valueOf(e.getValue().size()));
            out.add(d);
        }
        return out;
    }

    private static void signup(HttpExchange ex, Map<String, String> form) throws IOException {
        String fbId = form.get("fb_id");
        if (fbId == null || fbId.isEmpty()) {
            sendJson(ex, 400, codeMsg("400", "fb_id is required"));
            return;
        }
        JsonObject user = new JsonObject();
        synchronized (USERS) {
            JsonObject old = USERS.get(fbId);
            user.addProperty("id", old != null ? str(old, "id") : String.valueOf(nextUserId++));
            for (String key : PROFILE_KEYS) {
                user.addProperty(key, form.get(key));
            }
            user.add("username", null);
            user.addProperty("bio", "");
            user.addProperty("tokon", "");
            user.addProperty("block", "0");
            user.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            USERS.put(fbId, user);
        }
        sendJson(ex, 200, codeMsg("200", "signup successful"));
    }

    private static JsonArray effects(HttpExchange ex, File data, Map<String, String> form) throws IOException {
        String search = form.get("search");
        int skip = form.containsKey("skip") ? Integer.parseInt(form.get("skip")) : 0;
        int limit = form.containsKey("limit") ? Integer.parseInt(form.get("limit")) : Integer.MAX_VALUE;
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/tiktok/api/";
        JsonArray out = new JsonArray();
        int seen = 0;
        for (JsonElement e : readJson(new File(data, "effects.json")).getAsJsonArray()) {
            String name = str(e, "name");
            if (search != null && !search.isEmpty()
                    && (name == null || !name.toLowerCase().contains(search.toLowerCase()))) {
                continue;
            }
            if (seen++ < skip || out.size() >= limit) {
                continue;
            }
            String id = str(e, "id");
            String template = str(e, "template");
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", name);
            o.add("width", e.getAsJsonObject().get("width"));
            String image = firstImage(new File(data, "effects/" + template));
            o.addProperty("image_url", image == null ? null : base + "templates/" + template + "/" + image);
            o.addProperty("video_url", base + "templates/" + template + "/output.mp4");
            o.addProperty("asset_url", base + "zip/" + template + ".zip");
            o.addProperty("asset_name", template + ".zip");
            synchronized (CREATED) {
                o.addProperty("created", CREATED.getOrDefault(id, 0));
            }
            out.add(o);
        }
        return out;
    }

    private static void created(HttpExchange ex, File data, String id) throws IOException {
        for (JsonElement e : readJson(new File(data, "effects.json")).getAsJsonArray()) {
            if (id.equals(str(e, "id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                synchronized (CREATED) {
                    o.addProperty("created", CREATED.merge(id, 1, Integer::sum));
                }
                sendJson(ex, 200, wrap("data", o));
                return;
            }
        }
        notFound(ex);
    }

    private static void feedback(HttpExchange ex, Map<String, String> form) throws IOException {
        String text = form.get("feedback");
        if (text == null || text.trim().isEmpty()) {
            sendJson(ex, 400, codeMsg("400", "feedback is required"));
            return;
        }
        JsonObject o = new JsonObject();
        synchronized (FEEDBACK) {
            FEEDBACK.add(form.get("device_id") + ": " + text);
            o.addProperty("received", FEEDBACK.size());
        }
        sendJson(ex, 200, wrap("data", o));
    }

    private static void zip(HttpExchange ex, File data, String template) throws IOException {
        File effects = new File(data, "effects");
        File ready = inside(effects, template + ".zip");
        File folder = inside(effects, template);
        if (ready != null && ready.isFile()) {
            sendFile(ex, ready);
        } else if (folder != null && folder.isDirectory()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            List<Path> files;
            try (Stream<Path> walk = Files.walk(folder.toPath())) {
                files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            }
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (Path f : files) {
                    zip.putNextEntry(new ZipEntry(folder.toPath().relativize(f).toString().replace('\\', '/')));
                    zip.write(Files.readAllBytes(f));
                    zip.closeEntry();
                }
            }
            send(ex, 200, "application/zip", bytes.toByteArray());
        } else {
            notFound(ex);
        }
    }

    private static String firstImage(File dir) {
        String[] names = dir.list();
        if (names == null) {
            return null;
        }
        Arrays.sort(names);
        for (String n : names) {
            if (n.toLowerCase().matches(".*\\.(jpg|jpeg|png)") && new File(dir, n).isFile()) {
                return n;
            }
        }
        return null;
    }

    // The file at rel below base, or null when rel leads outside base.
    private static File inside(File base, String rel) throws IOException {
        File root = base.getCanonicalFile();
        File f = new File(root, rel).getCanonicalFile();
        return f.getPath().startsWith(root.getPath() + File.separator) ? f : null;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        parse(form, ex.getRequestURI().getRawQuery());
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        parse(form, new String(body.toByteArray(), StandardCharsets.UTF_8));
        return form;
    }

    private static void parse(Map<String, String> form, String s) throws IOException {
        if (s == null || s.trim().isEmpty()) {
            return;
        }
        for (String pair : s.trim().split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static JsonElement readJson(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    private static String str(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject codeMsg(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static void notFound(HttpExchange ex) throws IOException {
        sendJson(ex, 404, codeMsg("404", "not found"));
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (f == null || !f.isFile()) {
            notFound(ex);
            return;
        }
        String type = Files.probeContentType(f.toPath());
        send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
