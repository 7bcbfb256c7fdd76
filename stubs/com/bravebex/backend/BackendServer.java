// Stand-in for the app's own HTTP backend (the Portby platform server behind
// api/network/PortbyApiService.kt, api/avatar/AvatarProvider.kt and the multipart upload in
// upload/postdetails/PostDetailsInteractor.kt): a small in-memory server on the JDK's HttpServer
// that answers the endpoints the app calls with the JSON shapes of api/network/data/*.kt.
package com.bravebex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.imageio.ImageIO;

/**
 * In-memory backend. Requests carrying {@code Authorization: Bearer <token>} act as the user the
 * token was issued to by {@code POST auth}. URLs it hands out (uploads, media, previews) are built
 * from the request's Host header, so they point back at this server as the client reached it.
 */
public class BackendServer {

    // ---------------------------------------------------------------- records

    static final class UserRec { String id, name; }
    static final class FollowRec { String id, from, to; long at; }
    static final class LikeRec { String id, user, post; long at; }

    static final class MediaRec {
        String id, kind, mime; // kind: "photo" or "photo360"
        JsonObject grid;       // photo360 only
        int partsCount = 1;    // number of files expected (tiles for photo360)
        final Map<Integer, byte[]> data = new HashMap<>();
        final Map<Integer, String> types = new HashMap<>();
    }

    static final class TransRec { String id, slideId; List<Double> pos; }
    static final class PointRec { String id, slideId; List<Double> pos; }

    static final class SlideRec {
        String id, postId, type, sourceId, previewId, title, desc;
        JsonObject location; // {name, lat, lon}, as given at publishing
        long at;
        final List<TransRec> transitions = new ArrayList<>();
        final List<PointRec> points = new ArrayList<>();
    }

    static final class PostRec {
        String id, author, title, desc;
        boolean tour;
        List<String> tags;
        long at;
        final List<SlideRec> slides = new ArrayList<>();
    }

    static final class CommentRec { String id, postId, slideId, pointId, author, text; long at; }

    static final class HttpError extends RuntimeException {
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    static final class Resp {
        final int status; final String type; final byte[] body;
        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    // ---------------------------------------------------------------- state

    private final Gson gson = new Gson();
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    private final Map<String, UserRec> users = new LinkedHashMap<>();
    private final Map<String, String> identities = new HashMap<>(); // provider + '\n' + token -> user id
    private final Map<String, String> sessions = new HashMap<>();   // session token -> user id
    private final List<FollowRec> follows = new ArrayList<>();
    private final List<LikeRec> likes = new ArrayList<>();
    private final Map<String, MediaRec> media = new HashMap<>();
    private final Map<String, PostRec> posts = new LinkedHashMap<>();
    private final Map<String, SlideRec> slides = new HashMap<>();
    private final Map<String, PointRec> points = new HashMap<>();
    private final Map<String, CommentRec> comments = new LinkedHashMap<>();
    private long idCounter;
    private long lastTime;

    public BackendServer(int port) { this.requestedPort = port; }

    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() { return server.getAddress().getPort(); }

    /** "http://127.0.0.1:<port>/", ending in '/'. */
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public static void main(String[] args) throws Exception {
        String port = args.length > 0 ? args[0] : System.getProperty("BACKEND_PORT", System.getenv("BACKEND_PORT"));
        BackendServer s = new BackendServer(port == null || port.isEmpty() ? 8080 : Integer.parseInt(port.trim())).start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.getBaseUrl());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            String method = ex.getRequestMethod();
            String rawPath = ex.getRequestURI().getRawPath();
            List<String> path = new ArrayList<>();
            for (String s : rawPath.split("/")) if (!s.isEmpty()) path.add(decode(s));
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host + "/" : getBaseUrl();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                String me = null;
                if (auth != null && auth.startsWith("Bearer ")) me = sessions.get(auth.substring(7).trim());
                resp = route(method, path, query, body, contentType, me, base);
            }
        } catch (HttpError e) {
            resp = error(e.status, e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | ClassCastException | NumberFormatException | NullPointerException e) {
            resp = error(400, "bad request: " + e);
        } catch (RuntimeException e) {
            resp = error(500, String.valueOf(e));
        }
        if (resp.type != null) ex.getResponseHeaders().set("Content-Type", resp.type);
        if (resp.body == null || resp.body.length == 0) {
            ex.sendResponseHeaders(resp.status, -1);
        } else {
            ex.sendResponseHeaders(resp.status, resp.body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(resp.body); }
        }
        ex.close();
    }

    private Resp error(int status, String message) {
        Map<String, Object> m = map("message", message, "status", status, "errors", new ArrayList<>());
        return new Resp(status, "application/json; charset=utf-8", gson.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private Resp json(Object o) {
        return new Resp(200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Resp empty() { return new Resp(204, null, null); }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            q.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        return q;
    }

    // ---------------------------------------------------------------- routing

    private Resp route(String method, List<String> p, Map<String, String> q, byte[] body, String contentType,
                       String me, String base) throws IOException {
        int n = p.size();
        String p0 = n > 0 ? p.get(0) : "";
        String p1 = n > 1 ? p.get(1) : null;
        String p2 = n > 2 ? p.get(2) : null;
        boolean get = method.equals("GET"), post = method.equals("POST"), del = method.equals("DELETE");

        switch (p0) {
            case "auth":
                if (post && n == 1) return auth(q.get("provider"), q.get("token"));
                break;
            case "feed":
                if (get && n == 1) {
                    String user = need(me);
                    List<PostRec> list = new ArrayList<>();
                    for (PostRec r : posts.values()) if (r.author.equals(user) || isFollowing(user, r.author)) list.add(r);
                    return json(postsJson(newestFirst(list), q, me, base));
                }
                break;
            case "tours":
                if (get && n == 1) {
                    List<PostRec> list = new ArrayList<>();
                    for (PostRec r : posts.values()) if (r.tour) list.add(r);
                    return json(postsJson(newestFirst(list), q, me, base));
                }
                break;
            case "popular":
                if (get && n == 2 && p1.equals("ports")) {
                    List<PostRec> list = newestFirst(new ArrayList<>(posts.values()));
                    list.sort(Comparator.comparingInt((PostRec r) -> -likesOf(r.id).size())); // stable: newest first among equals
                    return json(postsJson(list, q, me, base));
                }
                if (get && n == 2 && p1.equals("tags")) {
                    List<Map<String, Object>> tags = tagCounts(null);
                    return json(tags.subList(0, Math.min(20, tags.size())));
                }
                break;
            case "ports":
                if (n == 1 && get) return json(postsJson(newestFirst(filterPosts(q.get("filter"))), q, me, base));
                if (n == 1 && post) return publish(need(me), gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
                if (n == 2 && get) return json(postJson(post(p1), me, intQ(q, "latestComments", 0), base));
                if (n == 2 && del) return deletePost(need(me), post(p1));
                if (n == 3 && post && (p2.equals("like") || p2.equals("dislike"))) {
                    String user = need(me);
                    PostRec r = post(p1);
                    LikeRec existing = null;
                    for (LikeRec l : likes) if (l.post.equals(r.id) && l.user.equals(user)) existing = l;
                    if (p2.equals("like") && existing == null) {
                        LikeRec l = new LikeRec();
                        l.id = newId(); l.user = user; l.post = r.id; l.at = now();
                        likes.add(l);
                    } else if (p2.equals("dislike") && existing != null) {
                        likes.remove(existing);
                    }
                    return json(map("success", true, "port", postJson(r, me, 0, base)));
                }
                if (n == 3 && get && p2.equals("likes")) {
                    List<LikeRec> list = likesOf(post(p1).id);
                    list.sort((a, b) -> Long.compare(b.at, a.at));
                    List<Object> out = new ArrayList<>();
                    for (LikeRec l : page(list, q)) out.add(userJson(users.get(l.user), me));
                    return json(out);
                }
                if (n == 3 && post && p2.equals("report")) {
                    need(me);
                    post(p1);
                    return empty();
                }
                break;
            case "slide":
                if (post && n == 2 && p1.equals("upload_credentials")) {
                    need(me);
                    return uploadCredentials(gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class), base);
                }
                break;
            case "upload":
                if (post && n == 2) return storeUpload(p1, body, contentType);
                if (get && n == 2) return serveMedia(p1, 0);
                if (get && n == 4 && p2.equals("tiles")) return serveMedia(p1, Integer.parseInt(p.get(3)));
                break;
            case "users":
                if (n == 1 && get) {
                    String s = q.get("q") == null ? "" : q.get("q").toLowerCase(Locale.ROOT);
                    List<UserRec> list = new ArrayList<>();
                    for (UserRec u : users.values()) if (u.name.toLowerCase(Locale.ROOT).contains(s)) list.add(u);
                    list.sort(Comparator.comparing((UserRec u) -> u.name.toLowerCase(Locale.ROOT)));
                    List<Object> out = new ArrayList<>();
                    for (UserRec u : page(list, q)) out.add(userJson(u, me));
                    return json(out);
                }
                if (n < 2) break;
                UserRec u = user(p1);
                if (n == 2 && get) return json(userJson(u, me));
                if (n == 3 && get && (p2.equals("followers") || p2.equals("follows"))) {
                    boolean followers = p2.equals("followers");
                    List<FollowRec> list = new ArrayList<>();
                    for (FollowRec f : follows) if ((followers ? f.to : f.from).equals(u.id)) list.add(f);
                    list.sort((a, b) -> Long.compare(b.at, a.at));
                    List<Object> out = new ArrayList<>();
                    for (FollowRec f : page(list, q)) out.add(userJson(users.get(followers ? f.from : f.to), me));
                    return json(out);
                }
                if (n == 3 && p2.equals("follows") && (post || del)) {
                    String user = need(me);
                    if (user.equals(u.id)) throw new HttpError(400, "cannot follow oneself");
                    FollowRec existing = null;
                    for (FollowRec f : follows) if (f.from.equals(user) && f.to.equals(u.id)) existing = f;
                    if (post && existing == null) {
                        FollowRec f = new FollowRec();
                        f.id = newId(); f.from = user; f.to = u.id; f.at = now();
                        follows.add(f);
                    } else if (del && existing != null) {
                        follows.remove(existing);
                    }
                    return empty();
                }
                if (n == 3 && post && p2.equals("report")) {
                    need(me);
                    return empty();
                }
                if (n == 3 && get && p2.equals("avatar")) return avatar(u.id, q.get("type"));
                break;
            case "tags":
                if (get && n == 1) {
                    String s = q.get("q") == null ? "" : q.get("q");
                    if (s.startsWith("name:$regex:")) s = s.substring("name:$regex:".length());
                    Pattern pattern;
                    try {
                        pattern = Pattern.compile(s, Pattern.CASE_INSENSITIVE);
                    } catch (PatternSyntaxException e) {
                        pattern = Pattern.compile((s.startsWith("^") ? "^" : "") + Pattern.quote(s.startsWith("^") ? s.substring(1) : s),
                                Pattern.CASE_INSENSITIVE);
                    }
                    return json(page(tagCounts(pattern), q));
                }
                break;
            case "comments":
                if (n == 1 && post) return addComment(need(me), gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
                if (n == 2 && del) {
                    String user = need(me);
                    CommentRec c = comments.get(p1);
                    if (c == null) throw new HttpError(404, "comment not found");
                    if (!c.author.equals(user)) throw new HttpError(403, "not the author of the comment");
                    removeComment(c);
                    return empty();
                }
                if (n == 3 && get && p1.equals("port")) {
                    PostRec r = post(p2);
                    List<CommentRec> list = new ArrayList<>();
                    for (CommentRec c : comments.values()) if (c.postId.equals(r.id) && c.pointId == null) list.add(c);
                    Collections.reverse(list); // newest first
                    List<Object> out = new ArrayList<>();
                    for (CommentRec c : page(list, q)) out.add(commentJson(c, me));
                    return json(out);
                }
                if (n == 3 && get && p1.equals("point")) {
                    PointRec pt = points.get(p2);
                    if (pt == null) throw new HttpError(404, "point not found");
                    List<CommentRec> list = pointComments(pt.id);
                    Collections.reverse(list); // newest first
                    List<Object> out = new ArrayList<>();
                    for (CommentRec c : page(list, q)) out.add(commentJson(c, me));
                    return json(out);
                }
                break;
            case "slides":
                if (get && n == 4 && p2.equals("points") && p.get(3).equals("comments")) {
                    SlideRec s = slides.get(p1);
                    if (s == null) throw new HttpError(404, "slide not found");
                    int count = intQ(q, "count", 1);
                    List<Object> out = new ArrayList<>();
                    for (PointRec pt : s.points) {
                        List<CommentRec> list = pointComments(pt.id);
                        List<Object> initial = new ArrayList<>();
                        for (CommentRec c : list.subList(0, Math.min(Math.max(count, 0), list.size()))) initial.add(commentJson(c, me));
                        out.add(map("_id", pt.id, "total", list.size(), "position", pt.pos, "initialComments", initial));
                    }
                    return json(out);
                }
                break;
            case "notifications":
                if (get && n == 2 && (p1.equals("follows") || p1.equals("user"))) {
                    return json(page(notifications(need(me), p1.equals("user"), base), q));
                }
                break;
            default:
                break;
        }
        throw new HttpError(404, "no such endpoint: " + method + " /" + String.join("/", p));
    }

    // ---------------------------------------------------------------- helpers

    private String newId() { return String.format(Locale.ROOT, "%024x", ++idCounter); }

    /** Strictly increasing milliseconds, so "newest first" is well defined. */
    private long now() { lastTime = Math.max(System.currentTimeMillis(), lastTime + 1); return lastTime; }

    private static String iso(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String need(String me) {
        if (me == null) throw new HttpError(401, "authorization required");
        return me;
    }

    private static int intQ(Map<String, String> q, String key, int def) {
        String v = q.get(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
    }

    /** offset/limit paging; a missing or non-positive limit means "the rest". */
    private static <T> List<T> page(List<T> list, Map<String, String> q) {
        int offset = Math.max(0, intQ(q, "offset", 0));
        int limit = intQ(q, "limit", 0);
        if (offset >= list.size()) return new ArrayList<>();
        int end = limit <= 0 ? list.size() : (int) Math.min((long) offset + limit, list.size());
        return new ArrayList<>(list.subList(offset, end));
    }

    private static List<PostRec> newestFirst(List<PostRec> list) {
        list.sort((a, b) -> Long.compare(b.at, a.at));
        return list;
    }

    private PostRec post(String id) {
        PostRec r = posts.get(id);
        if (r == null) throw new HttpError(404, "port not found");
        return r;
    }

    private UserRec user(String id) {
        UserRec u = users.get(id);
        if (u == null) throw new HttpError(404, "user not found");
        return u;
    }

    private boolean isFollowing(String from, String to) {
        for (FollowRec f : follows) if (f.from.equals(from) && f.to.equals(to)) return true;
        return false;
    }

    private List<LikeRec> likesOf(String postId) {
        List<LikeRec> out = new ArrayList<>();
        for (LikeRec l : likes) if (l.post.equals(postId)) out.add(l);
        return out;
    }

    /** Comments of a point, oldest first (the first one created the point). */
    private List<CommentRec> pointComments(String pointId) {
        List<CommentRec> out = new ArrayList<>();
        for (CommentRec c : comments.values()) if (pointId.equals(c.pointId)) out.add(c);
        return out;
    }

    private static List<Double> doubles(JsonElement e) {
        List<Double> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsDouble());
        if (out.size() < 3) throw new HttpError(400, "position needs three numbers");
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null) throw new HttpError(400, "missing " + key);
        return s;
    }

    // ---------------------------------------------------------------- auth and users

    private Resp auth(String provider, String token) {
        if (provider == null || provider.isEmpty() || token == null || token.isEmpty()) {
            throw new HttpError(400, "provider and token are required");
        }
        String key = provider + "\n" + token;
        String id = identities.get(key);
        if (id == null) {
            UserRec u = new UserRec();
            u.id = newId();
            u.name = Character.toUpperCase(provider.charAt(0)) + provider.substring(1) + " user " + (users.size() + 1);
            users.put(u.id, u);
            identities.put(key, u.id);
            id = u.id;
        }
        String session = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, id);
        return json(map("token", session, "user", userJson(users.get(id), id)));
    }

    private Map<String, Object> userJson(UserRec u, String me) {
        int ports = 0, tours = 0, followers = 0, following = 0;
        for (PostRec r : posts.values()) if (r.author.equals(u.id)) { if (r.tour) tours++; else ports++; }
        for (FollowRec f : follows) { if (f.to.equals(u.id)) followers++; if (f.from.equals(u.id)) following++; }
        return map("id", u.id, "displayName", u.name, "portsCount", ports, "toursCount", tours,
                "followersCount", followers, "followingCount", following,
                "isFollowed", me != null && isFollowing(me, u.id));
    }

    private Resp avatar(String id, String type) throws IOException {
        int size = "small".equals(type) ? 48 : "large".equals(type) ? 256 : 128;
        int rgb = id.hashCode() * 0x9E3779B1;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) img.setRGB(x, y, rgb & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Resp(200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- media

    private Map<String, Object> newMedia(String kind, String mime, JsonObject grid, int parts, String base) {
        MediaRec m = new MediaRec();
        m.id = newId(); m.kind = kind; m.mime = mime; m.grid = grid; m.partsCount = parts;
        media.put(m.id, m);
        Map<String, Object> cred = map("url", base + "upload/" + m.id, "method", "POST", "enctype", "multipart/form-data");
        if (grid == null) {
            cred.put("formData", map("mediaId", m.id));
        } else {
            List<Object> tiles = new ArrayList<>();
            for (int i = 0; i < parts; i++) tiles.add(map("mediaId", m.id, "tile", String.valueOf(i)));
            cred.put("tilesFormData", tiles);
        }
        cred.put("mediaId", m.id);
        return cred;
    }

    private Resp uploadCredentials(JsonObject body, String base) {
        JsonObject preview = body.getAsJsonObject("preview");
        JsonObject source = body.getAsJsonObject("source");
        Map<String, Object> previewCred = newMedia("photo", required(preview, "mimeType"), null, 1, base);
        Map<String, Object> sourceCred;
        if (source.has("grid")) {
            JsonObject grid = source.getAsJsonObject("grid");
            JsonArray sizes = grid.getAsJsonArray("fileSizes");
            int tiles = sizes != null ? sizes.size() : grid.get("countX").getAsInt() * grid.get("countY").getAsInt();
            sourceCred = newMedia("photo360", required(source, "mimeType"), grid, tiles, base);
        } else {
            sourceCred = newMedia("photo", required(source, "mimeType"), null, 1, base);
        }
        return json(map("preview", previewCred, "source", sourceCred));
    }

    private Resp storeUpload(String mediaId, byte[] body, String contentType) {
        MediaRec m = media.get(mediaId);
        if (m == null) throw new HttpError(404, "unknown media");
        Matcher bm = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (bm == null || !bm.find()) throw new HttpError(400, "multipart/form-data with a boundary expected");
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileType = null;
        for (Object[] part : parseMultipart(body, bm.group(1))) {
            String name = (String) part[0];
            if ("file".equals(name)) { file = (byte[]) part[2]; fileType = (String) part[1]; }
            else if (name != null) fields.put(name, new String((byte[]) part[2], StandardCharsets.UTF_8));
        }
        if (file == null) throw new HttpError(400, "missing file part");
        int index = fields.containsKey("tile") ? Integer.parseInt(fields.get("tile")) : 0;
        if (index < 0 || index >= m.partsCount) throw new HttpError(400, "no such tile");
        m.data.put(index, file);
        m.types.put(index, fileType != null ? fileType : m.mime);
        return empty();
    }

    /** Parts of a multipart body as {name, content type, bytes}. */
    private static List<Object[]> parseMultipart(byte[] body, String boundary) {
        List<Object[]> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) return parts;
        pos += delim.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            pos += 2; // CRLF after the delimiter
            int he = indexOf(body, headEnd, pos);
            if (he < 0) break;
            String headers = new String(body, pos, he - pos, StandardCharsets.UTF_8);
            int start = he + 4;
            int end = indexOf(body, next, start);
            if (end < 0) break;
            String name = null, type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(line);
                    if (nm.find()) name = nm.group(1);
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] content = new byte[end - start];
            System.arraycopy(body, start, content, 0, content.length);
            parts.add(new Object[]{name, type, content});
            pos = end + next.length;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Resp serveMedia(String mediaId, int index) {
        MediaRec m = media.get(mediaId);
        byte[] data = m == null ? null : m.data.get(index);
        if (data == null) throw new HttpError(404, "media not found");
        return new Resp(200, m.types.get(index), data);
    }

    private boolean uploaded(MediaRec m) {
        for (int i = 0; i < m.partsCount; i++) if (!m.data.containsKey(i)) return false;
        return true;
    }

    // ---------------------------------------------------------------- posts

    private List<PostRec> filterPosts(String filter) {
        List<PostRec> out = new ArrayList<>();
        for (PostRec r : posts.values()) {
            boolean ok = true;
            if (filter != null && !filter.isEmpty()) {
                for (String cond : filter.split(",")) {
                    int i = cond.indexOf(':');
                    String key = i < 0 ? cond : cond.substring(0, i);
                    String value = i < 0 ? "" : cond.substring(i + 1);
                    if (key.equals("tags")) {
                        String tag = value.startsWith("$in:") ? value.substring(4) : value;
                        ok &= r.tags.contains(tag);
                    } else if (key.equals("author")) {
                        ok &= r.author.equals(value);
                    } else if (key.equals("isTour")) {
                        ok &= r.tour == Boolean.parseBoolean(value);
                    } else {
                        throw new HttpError(400, "unsupported filter " + key);
                    }
                }
            }
            if (ok) out.add(r);
        }
        return out;
    }

    private List<Object> postsJson(List<PostRec> list, Map<String, String> q, String me, String base) {
        int latest = intQ(q, "latestComments", 0);
        List<Object> out = new ArrayList<>();
        for (PostRec r : page(list, q)) out.add(postJson(r, me, latest, base));
        return out;
    }

    private Map<String, Object> postJson(PostRec r, String me, int latestComments, String base) {
        List<CommentRec> portComments = new ArrayList<>();
        for (CommentRec c : comments.values()) if (c.postId.equals(r.id) && c.pointId == null) portComments.add(c);
        List<Object> latest = new ArrayList<>();
        for (int i = Math.max(0, portComments.size() - Math.max(latestComments, 0)); i < portComments.size(); i++) {
            latest.add(commentJson(portComments.get(i), me));
        }
        List<Object> slideList = new ArrayList<>();
        for (SlideRec s : r.slides) slideList.add(slideJson(s, base));
        boolean liked = false;
        for (LikeRec l : likes) if (me != null && l.post.equals(r.id) && l.user.equals(me)) liked = true;
        return map("_id", r.id, "title", r.title, "description", r.desc, "author", userJson(users.get(r.author), me),
                "slides", slideList, "latestComments", latest, "createdAt", iso(r.at), "isTour", r.tour,
                "likesCount", likesOf(r.id).size(), "commentsCount", portComments.size(), "tags", r.tags,
                "isLiked", liked);
    }

    private String previewUrl(SlideRec s, String base) { return base + "upload/" + s.previewId; }

    private Map<String, Object> slideJson(SlideRec s, String base) {
        MediaRec src = media.get(s.sourceId);
        List<Object> pointList = new ArrayList<>();
        int slideComments = 0;
        for (PointRec pt : s.points) {
            int total = pointComments(pt.id).size();
            slideComments += total;
            pointList.add(map("_id", pt.id, "total", total, "position", pt.pos));
        }
        List<Object> transitions = new ArrayList<>();
        for (TransRec t : s.transitions) {
            transitions.add(map("_id", t.id, "slideId", t.slideId, "position", t.pos, "previewUrl", previewUrl(slides.get(t.slideId), base)));
        }
        Map<String, Object> m = map("_id", s.id, "title", s.title, "description", s.desc, "type", s.type);
        if (src.grid == null) m.put("sourceUrl", base + "upload/" + src.id);
        m.put("previewUrl", previewUrl(s, base));
        m.put("createdAt", iso(s.at));
        m.put("commentsCount", slideComments);
        m.put("points", map("notes", new ArrayList<>(), "comments", pointList));
        if (src.grid != null) {
            JsonObject g = src.grid;
            List<Object> tiles = new ArrayList<>();
            for (int i = 0; i < src.partsCount; i++) {
                tiles.add(map("imageUrl", base + "upload/" + src.id + "/tiles/" + i, "size", src.data.get(i).length));
            }
            m.put("grid", map("version", g.has("version") ? g.get("version").getAsString() : "v1",
                    "originalImageWidth", g.get("originalImageWidth").getAsInt(),
                    "originalImageHeight", g.get("originalImageHeight").getAsInt(),
                    "textureSize", g.get("textureSize").getAsInt(),
                    "countX", g.get("countX").getAsInt(), "countY", g.get("countY").getAsInt(), "tiles", tiles));
        }
        m.put("transitions", transitions);
        if (s.location != null) m.put("location", s.location);
        return m;
    }

    private Resp publish(String me, JsonObject body) {
        PostRec r = new PostRec();
        r.id = newId();
        r.author = me;
        r.title = str(body, "title") == null ? "" : str(body, "title");
        r.desc = str(body, "description") == null ? "" : str(body, "description");
        r.tour = body.has("isTour") && body.get("isTour").getAsBoolean();
        r.tags = new ArrayList<>();
        if (body.has("tags")) for (JsonElement t : body.getAsJsonArray("tags")) if (!r.tags.contains(t.getAsString())) r.tags.add(t.getAsString());
        r.at = now();
        JsonArray slideBodies = body.getAsJsonArray("slides");
        if (slideBodies == null || slideBodies.size() == 0) throw new HttpError(400, "a port needs slides");
        Map<String, SlideRec> bySource = new HashMap<>();
        for (JsonElement e : slideBodies) {
            JsonObject sb = e.getAsJsonObject();
            SlideRec s = new SlideRec();
            s.id = newId();
            s.postId = r.id;
            s.sourceId = required(sb, "sourceId");
            s.previewId = required(sb, "previewId");
            MediaRec src = media.get(s.sourceId), prev = media.get(s.previewId);
            if (src == null || prev == null || !uploaded(src) || !uploaded(prev)) {
                throw new HttpError(400, "media of a slide is not uploaded");
            }
            s.type = src.kind;
            s.title = str(sb, "title");
            s.desc = str(sb, "description");
            s.location = sb.getAsJsonObject("location");
            s.at = r.at;
            r.slides.add(s);
            bySource.put(s.sourceId, s);
        }
        for (int i = 0; i < slideBodies.size(); i++) {
            JsonArray ts = slideBodies.get(i).getAsJsonObject().getAsJsonArray("transitions");
            if (ts == null) continue;
            for (JsonElement e : ts) {
                JsonObject tb = e.getAsJsonObject();
                SlideRec target = bySource.get(required(tb, "sourceId"));
                if (target == null) throw new HttpError(400, "transition to a slide that is not in the port");
                TransRec t = new TransRec();
                t.id = newId();
                t.slideId = target.id;
                t.pos = doubles(tb.get("position"));
                r.slides.get(i).transitions.add(t);
            }
        }
        posts.put(r.id, r);
        for (SlideRec s : r.slides) slides.put(s.id, s);
        return json(map("success", true, "status", "published"));
    }

    private Resp deletePost(String me, PostRec r) {
        if (!r.author.equals(me)) throw new HttpError(403, "not the author of the port");
        posts.remove(r.id);
        for (SlideRec s : r.slides) {
            slides.remove(s.id);
            for (PointRec pt : s.points) points.remove(pt.id);
        }
        comments.values().removeIf(c -> c.postId.equals(r.id));
        likes.removeIf(l -> l.post.equals(r.id));
        return empty();
    }

    private List<Map<String, Object>> tagCounts(Pattern filter) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (PostRec r : posts.values()) {
            for (String t : r.tags) if (filter == null || filter.matcher(t).find()) counts.merge(t, 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> !a.getValue().equals(b.getValue()) ? Integer.compare(b.getValue(), a.getValue()) : a.getKey().compareTo(b.getKey()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) out.add(map("name", e.getKey(), "count", e.getValue()));
        return out;
    }

    // ---------------------------------------------------------------- comments

    private Map<String, Object> commentJson(CommentRec c, String me) {
        Map<String, Object> m = map("_id", c.id, "portId", c.postId);
        if (c.pointId != null) { m.put("slideId", c.slideId); m.put("pointId", c.pointId); }
        m.put("author", userJson(users.get(c.author), me));
        m.put("text", c.text);
        m.put("createdAt", iso(c.at));
        return m;
    }

    private Resp addComment(String me, JsonObject body) {
        PostRec r = post(required(body, "portId"));
        CommentRec c = new CommentRec();
        c.id = newId();
        c.postId = r.id;
        c.author = me;
        c.text = required(body, "text");
        c.at = now();
        if (body.has("slideId")) {
            SlideRec s = slides.get(required(body, "slideId"));
            if (s == null || !s.postId.equals(r.id)) throw new HttpError(404, "slide not found in the port");
            c.slideId = s.id;
            if (body.has("point")) {
                PointRec pt = new PointRec();
                pt.id = newId(); pt.slideId = s.id;
                pt.pos = doubles(body.getAsJsonObject("point").get("position"));
                s.points.add(pt);
                points.put(pt.id, pt);
                c.pointId = pt.id;
            } else {
                PointRec pt = points.get(required(body, "pointId"));
                if (pt == null || !pt.slideId.equals(s.id)) throw new HttpError(404, "point not found on the slide");
                c.pointId = pt.id;
            }
        }
        comments.put(c.id, c);
        return json(map("id", c.id, "success", true, "comment", commentJson(c, me)));
    }

    private void removeComment(CommentRec c) {
        comments.remove(c.id);
        if (c.pointId != null && pointComments(c.pointId).isEmpty()) {
            PointRec pt = points.remove(c.pointId);
            SlideRec s = slides.get(pt.slideId);
            if (s != null) s.points.remove(pt);
        }
    }

    // ---------------------------------------------------------------- notifications

    /**
     * "user": follows of me, likes of and comments on my ports, by others. "follows": the same kinds
     * of activity by users I follow, except what concerns me (that is in "user"). Newest first.
     */
    private List<Object> notifications(String me, boolean aboutMe, String base) {
        List<Object[]> items = new ArrayList<>(); // {time, json}
        for (FollowRec f : follows) {
            if (f.from.equals(me)) continue;
            boolean concernsMe = f.to.equals(me);
            if (aboutMe ? concernsMe : (!concernsMe && isFollowing(me, f.from))) {
                items.add(new Object[]{f.at, map("_id", f.id, "type", "follow", "creator", userJson(users.get(f.from), me),
                        "createdAt", iso(f.at), "targetUser", userJson(users.get(f.to), me))});
            }
        }
        for (LikeRec l : likes) {
            PostRec r = posts.get(l.post);
            if (l.user.equals(me) || !wanted(me, aboutMe, l.user, r)) continue;
            items.add(new Object[]{l.at, map("_id", l.id, "type", "like", "creator", userJson(users.get(l.user), me),
                    "createdAt", iso(l.at), "port", notificationPort(r, null, null, me, base))});
        }
        for (CommentRec c : comments.values()) {
            PostRec r = posts.get(c.postId);
            if (c.author.equals(me) || !wanted(me, aboutMe, c.author, r)) continue;
            Map<String, Object> comment = map("_id", c.id, "slideId", c.slideId, "pointId", c.pointId, "portId", c.postId, "text", c.text);
            if (c.slideId != null) comment.put("slideIndex", r.slides.indexOf(slides.get(c.slideId)));
            items.add(new Object[]{c.at, map("_id", c.id, "type", c.pointId == null ? "port-comment" : "point-comment",
                    "creator", userJson(users.get(c.author), me), "createdAt", iso(c.at),
                    "port", notificationPort(r, c.slideId, c.pointId, me, base), "comment", comment)});
        }
        items.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Object> out = new ArrayList<>();
        for (Object[] i : items) out.add(i[1]);
        return out;
    }

    private boolean wanted(String me, boolean aboutMe, String creator, PostRec r) {
        boolean concernsMe = r.author.equals(me);
        return aboutMe ? concernsMe : (!concernsMe && isFollowing(me, creator));
    }

    private Map<String, Object> notificationPort(PostRec r, String slideId, String pointId, String me, String base) {
        SlideRec s = slideId != null ? slides.get(slideId) : r.slides.get(0);
        return map("_id", r.id, "author", userJson(users.get(r.author), me), "previewUrl", previewUrl(s, base),
                "slideId", slideId, "pointId", pointId);
    }
}
