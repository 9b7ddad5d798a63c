// Stand-in for the app's REST back end (BuildConfig.BASE_URL), which can't be had here: a small
// HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson) that answers the app's Retrofit
// calls from apiserver/api-data.json. Tests and the start run it and point the app at url()
// through the system property api.url. Sessions, marks, ratings and new users live in memory.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ApiServer {

    private static final int PAGE_SIZE = 10;
    private static final int NEWS_PAGE_SIZE = 5;
    private static final String SHARE = "https://www.app.example/";
    private static final Locale SK = new Locale("sk", "SK");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Category> categories = new HashMap<>();
    private final HttpServer http;
    private final String base;
    private final Data data;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (InputStream in = ApiServer.class.getResourceAsStream("api-data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (List<Category> list : data.categories.values()) {
            for (Category c : list) {
                categories.put(c.id, c);
            }
        }
        // The data file names images; this server serves them, so their URLs take its base.
        for (Facility f : data.facilities) {
            f.image = image(f.image);
        }
        for (Article a : data.pages) {
            a.url = SHARE + a.slug;
            a.image = image("article-" + a.id + ".png");
        }
        for (Article a : data.news) {
            a.url = SHARE + "novinky/" + a.id;
            a.image = image("article-" + a.id + ".png");
        }
        Collections.sort(data.news, (a, b) -> a.created.compareTo(b.created));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port of 127.0.0.1 (0: a free one) with fresh state from the data file. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /** The REST base URL with its trailing slash: http://127.0.0.1:port/rest/ */
    public String url() {
        return base + "rest/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts the server (on the port given as the argument, else on a free one) and prints its url. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object reply;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.matches("/img/.+")) {
                send(ex, 200, "image/png", png(path.substring(5)));
                return;
            } else if (!path.startsWith("/rest/")) {
                throw new Fail(404, "Stránka neexistuje");
            }
            reply = rest(ex, path.substring(6));
        } catch (Fail f) {
            code = f.code;
            reply = message(f.getMessage());
        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException | ClassCastException e) {
            code = 400;
            reply = message("Nesprávna požiadavka");
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = message("Chyba servera");
        }
        send(ex, code, "application/json; charset=utf-8", reply == null ? null : gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (body != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private Object rest(HttpExchange ex, String path) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        User user = null;
        if (token != null && !token.isEmpty()) {
            user = sessions.get(token);
            if (user == null) {
                throw new Fail(401, "Prihlásenie vypršalo, prihláste sa znova");
            }
        }
        if (ex.getRequestMethod().equals("GET")) {
            if (path.startsWith("list/categories/") && data.categories.containsKey(path.substring(16))) {
                return data.categories.get(path.substring(16));
            } else if (path.equals("list/facilities")) {
                return data.facilities;
            } else if (path.startsWith("news/")) {
                return article(findArticle(path.substring(5)));
            } else if (path.startsWith("poi/")) {
                return detail(findPoi(path.substring(4)), user);
            }
            throw new Fail(404, "Neznáma požiadavka");
        } else if (!ex.getRequestMethod().equals("POST")) {
            throw new Fail(405, "Nepovolená metóda");
        }
        String body = read(ex.getRequestBody());
        if (path.startsWith("user/")) {
            return user(path.substring(5), form(body), user, token);
        }
        JsonObject q = json(body);
        switch (path) {
            case "poi/list":
                return page(filter(q), q, user, str(q, "sort"));
            case "poi/map":
                JsonArray pins = new JsonArray();
                for (Poi p : filter(q)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("nid", p.nid);
                    o.addProperty("type", p.type);
                    o.addProperty("lat", p.lat);
                    o.addProperty("lng", p.lng);
                    pins.add(o);
                }
                return pins;
            case "poi/personalized":
                Set<String> marks = marks(loggedIn(user), str(q, "type"));
                List<Poi> mine = new ArrayList<>();
                for (Poi p : data.pois) {
                    if (marks.contains(p.nid)) {
                        mine.add(p);
                    }
                }
                return page(mine, q, user, null);
            case "poi/personal":
                return personal(loggedIn(user), q);
            case "poi/rating":
                rate(loggedIn(user), q);
                return null;
            case "agent/count":
                return createdAfter(q).size();
            case "agent/list":
                return page(createdAfter(q), q, user, null);
            case "news/list":
                return news(q);
            default:
                throw new Fail(404, "Neznáma požiadavka");
        }
    }

    // POIs

    private List<Poi> filter(JsonObject q) {
        String search = str(q, "search") == null ? "" : str(q, "search").trim().toLowerCase(SK);
        Set<String> types = set(q, "type");
        Set<String> cats = set(q, "categories");
        Set<String> facilities = set(q, "facilities");
        String from = day(str(q, "dateFrom"));
        String to = day(str(q, "dateTo"));
        List<Poi> found = new ArrayList<>();
        for (Poi p : data.pois) {
            if (p.title.toLowerCase(SK).contains(search)
                    && (types.isEmpty() || types.contains(String.valueOf(p.type)))
                    && (cats.isEmpty() || cats.contains(p.cat))
                    && (facilities.isEmpty() || p.fac != null && p.fac.containsAll(facilities))
                    && (from == null && to == null || hasDateIn(p, from, to))) {
                found.add(p);
            }
        }
        return found;
    }

    /** An event with an opening-hours day in [from, to]; days compare as "yyyy-MM-dd" text. */
    private static boolean hasDateIn(Poi p, String from, String to) {
        for (String[] h : p.type == 1 && p.hours != null ? p.hours : new ArrayList<String[]>()) {
            if ((from == null || h[0].compareTo(from) >= 0) && (to == null || h[0].compareTo(to) <= 0)) {
                return true;
            }
        }
        return false;
    }

    /** One page of PoiResponse: nearest first, or with "time" events by their first day, the rest after. */
    private JsonObject page(List<Poi> pois, JsonObject q, User user, String sort) {
        double[] from = position(q);
        Comparator<Poi> order = Comparator.comparingDouble(p -> distance(p, from));
        if ("time".equals(sort)) {
            order = Comparator.comparing((Poi p) -> firstDay(p), Comparator.nullsLast(Comparator.naturalOrder()))
                    .thenComparing(order);
        }
        Collections.sort(pois, order);
        int pageNum = q.has("pageNum") ? q.get("pageNum").getAsInt() : 0;
        JsonArray list = new JsonArray();
        for (Poi p : slice(pois, pageNum, PAGE_SIZE)) {
            list.add(poi(p, user, from));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("itemsPerPage", PAGE_SIZE);
        meta.addProperty("pageNum", pageNum);
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        o.add("data", list);
        return o;
    }

    private static <T> List<T> slice(List<T> all, int pageNum, int size) {
        return pageNum < 0 || pageNum * size >= all.size() ? new ArrayList<T>() : all.subList(pageNum * size, Math.min(all.size(), (pageNum + 1) * size));
    }

    private static String firstDay(Poi p) {
        return p.type == 1 && p.hours != null && !p.hours.isEmpty() ? p.hours.get(0)[0] : null;
    }

    /** Haversine distance in km. */
    private static double distance(Poi p, double[] from) {
        double h = Math.pow(Math.sin(Math.toRadians(p.lat - from[0]) / 2), 2) + Math.cos(Math.toRadians(from[0]))
                * Math.cos(Math.toRadians(p.lat)) * Math.pow(Math.sin(Math.toRadians(p.lng - from[1]) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    /** mapPosition when given, else currentGps. */
    private static double[] position(JsonObject q) {
        JsonElement gps = q.has("mapPosition") && q.get("mapPosition").isJsonObject() ? q.get("mapPosition") : q.get("currentGps");
        if (gps == null || !gps.isJsonObject() || !gps.getAsJsonObject().has("lat") || !gps.getAsJsonObject().has("lng")) {
            throw new Fail(400, "Chýba poloha");
        }
        return new double[]{gps.getAsJsonObject().get("lat").getAsDouble(), gps.getAsJsonObject().get("lng").getAsDouble()};
    }

    private JsonObject poi(Poi p, User user, double[] from) {
        JsonObject o = new JsonObject();
        o.addProperty("nid", p.nid);
        o.addProperty("titleImage", image(p.img));
        o.addProperty("title", p.title);
        o.addProperty("created", p.created);
        o.addProperty("location", p.loc);
        o.addProperty("type", p.type);
        List<String[]> hours = new ArrayList<>();
        for (String[] h : p.hours != null ? p.hours : new ArrayList<String[]>()) {
            hours.add(new String[]{h[0] + "T00:00:00", h[1], h.length > 2 ? h[2] : ""});
        }
        o.add("openingHours", rows(hours, "dateValid", "timeFrom", "timeTo"));
        if (from != null) {
            o.addProperty("distanceFromPosition", (float) distance(p, from));
        }
        o.addProperty("likedByUser", user != null && user.liked.contains(p.nid));
        o.addProperty("visitedByUser", user != null && user.visited.contains(p.nid));
        o.addProperty("titleImageWidth", p.w);
        o.addProperty("titleImageHeight", p.h);
        return o;
    }

    private JsonObject detail(Poi p, User user) {
        JsonObject o = poi(p, user, null);
        o.addProperty("description", p.desc);
        o.addProperty("lat", String.valueOf(p.lat));
        o.addProperty("lng", String.valueOf(p.lng));
        o.add("category", gson.toJsonTree(categories.get(p.cat)));
        o.addProperty("urlToShare", SHARE + "poi/" + p.nid);
        o.add("admission", rows(p.adm, "title", "price"));
        if (p.phone != null || p.email != null || p.web != null) {
            JsonObject contacts = new JsonObject();
            contacts.add("phone", rows(p.phone, "value"));
            contacts.add("email", rows(p.email, "value"));
            contacts.add("web", rows(p.web, "value"));
            o.add("contacts", contacts);
        }
        List<Facility> facilities = new ArrayList<>();
        for (Facility f : data.facilities) {
            if (p.fac != null && p.fac.contains(f.nid)) {
                facilities.add(f);
            }
        }
        o.add("facilities", gson.toJsonTree(facilities));
        JsonArray gallery = new JsonArray();
        for (String g : p.gallery != null ? p.gallery : new ArrayList<String>()) {
            gallery.add(image(g));
        }
        o.add("galleryImages", gallery);
        int sum = 0;
        int count = 0;
        for (User u : data.users) {
            if (u.ratings.containsKey(p.nid)) {
                sum += u.ratings.get(p.nid);
                count++;
            }
        }
        o.addProperty("averageRating", count == 0 ? 0f : (float) sum / count);
        o.addProperty("userRating", user != null && user.ratings.containsKey(p.nid) ? user.ratings.get(p.nid) : 0);
        return o;
    }

    /** [{keys[0]: row[0], keys[1]: row[1], ...}, ...]; a row is a String[] or one String. */
    private static JsonArray rows(List<?> rows, String... keys) {
        JsonArray a = new JsonArray();
        for (Object item : rows != null ? rows : new ArrayList<>()) {
            String[] row = item instanceof String ? new String[]{(String) item} : (String[]) item;
            JsonObject o = new JsonObject();
            for (int i = 0; i < keys.length; i++) {
                o.addProperty(keys[i], row[i]);
            }
            a.add(o);
        }
        return a;
    }

    private Poi findPoi(String nid) {
        for (Poi p : data.pois) {
            if (p.nid.equals(nid)) {
                return p;
            }
        }
        throw new Fail(404, "Miesto sa nenašlo");
    }

    private JsonObject personal(User user, JsonObject q) {
        Poi p = findPoi(str(q, "nid"));
        boolean liked = "liked".equals(str(q, "type"));
        Set<String> marks = marks(user, str(q, "type"));
        boolean on = !marks.remove(p.nid) && marks.add(p.nid);
        JsonObject o = message(liked ? (on ? "Pridané medzi obľúbené" : "Odstránené z obľúbených")
                : (on ? "Označené ako navštívené" : "Zrušené označenie navštívené"));
        o.addProperty("iconStatus", on);
        return o;
    }

    private static Set<String> marks(User user, String type) {
        if ("liked".equals(type) || "visited".equals(type)) {
            return "liked".equals(type) ? user.liked : user.visited;
        }
        throw new Fail(400, "Neznámy typ zoznamu");
    }

    /** Stores the user's rating 1..5 (0 removes it); the average is computed on each detail. */
    private void rate(User user, JsonObject q) {
        Poi p = findPoi(str(q, "nid"));
        int rating = q.has("rating") ? q.get("rating").getAsInt() : -1;
        if (rating < 0 || rating > 5) {
            throw new Fail(400, "Hodnotenie musí byť od 0 do 5");
        } else if (rating == 0) {
            user.ratings.remove(p.nid);
        } else {
            user.ratings.put(p.nid, rating);
        }
    }

    /** POIs created after the date ("yyyy-MM-dd'T'HH:mm:ss"; "" or none: all of them). */
    private List<Poi> createdAfter(JsonObject q) {
        String date = str(q, "date") == null ? "" : str(q, "date");
        String after = date.isEmpty() ? "" : format(parse("yyyy-MM-dd'T'HH:mm:ss", date.length() == 10 ? date + "T00:00:00" : date));
        List<Poi> found = new ArrayList<>();
        for (Poi p : data.pois) {
            if (p.created.compareTo(after) > 0) {
                found.add(p);
            }
        }
        return found;
    }

    // News and pages

    private JsonObject news(JsonObject q) {
        List<Article> newest = new ArrayList<>(data.news);
        Collections.reverse(newest);
        JsonArray list = new JsonArray();
        for (Article a : slice(newest, q.has("pageNum") ? q.get("pageNum").getAsInt() : 0, NEWS_PAGE_SIZE)) {
            list.add(article(a));
        }
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    private Article findArticle(String nid) {
        List<Article> all = new ArrayList<>(data.news);
        all.addAll(data.pages);
        for (Article a : all) {
            if (String.valueOf(a.id).equals(nid)) {
                return a;
            }
        }
        throw new Fail(404, "Článok sa nenašiel");
    }

    /**
     * The article with its neighbours by date (previous = older, next = newer; the oldest and the
     * newest are each other's neighbours, as the app shows both for every article; 0 for pages).
     */
    private JsonObject article(Article a) {
        int i = data.news.indexOf(a);
        JsonObject o = gson.toJsonTree(a).getAsJsonObject();
        o.remove("id");
        o.remove("slug");
        o.addProperty("articleId", a.id);
        int n = data.news.size();
        o.addProperty("previousArticleId", i >= 0 ? data.news.get((i + n - 1) % n).id : 0);
        o.addProperty("nextArticleId", i >= 0 ? data.news.get((i + 1) % n).id : 0);
        return o;
    }

    // Users (form-encoded)

    private JsonObject user(String path, Map<String, String> f, User current, String token) {
        String login = f.containsKey("login") ? f.get("login").trim() : "";
        switch (path) {
            case "login":
                for (User u : data.users) {
                    if (u.password != null && u.password.equals(f.get("password"))
                            && (u.login.equalsIgnoreCase(login) || login.equalsIgnoreCase(u.email))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("token", open(u));
                        o.addProperty("login", u.login);
                        return o;
                    }
                }
                throw new Fail(401, "Nesprávne meno alebo heslo");
            case "register":
                String email = f.containsKey("email") ? f.get("email").trim() : "";
                if (login.isEmpty() || email.isEmpty() || !f.containsKey("password") || f.get("password").isEmpty()) {
                    throw new Fail(403, "Vyplňte meno, e-mail aj heslo");
                } else if (!email.contains("@")) {
                    throw new Fail(403, "Nesprávny e-mail");
                }
                for (User u : data.users) {
                    if (u.login.equalsIgnoreCase(login) || email.equalsIgnoreCase(u.email)) {
                        throw new Fail(403, u.login.equalsIgnoreCase(login) ? "Používateľské meno je už obsadené" : "Tento e-mail je už zaregistrovaný");
                    }
                }
                User u = newUser(login);
                u.email = email;
                u.password = f.get("password");
                return message("Registrácia prebehla úspešne, môžete sa prihlásiť");
            case "password":
                for (User known : data.users) {
                    if (!login.isEmpty() && (known.login.equalsIgnoreCase(login) || login.equalsIgnoreCase(known.email))) {
                        return message("Pokyny na obnovenie hesla sme poslali na váš e-mail");
                    }
                }
                throw new Fail(404, "Používateľ s týmto menom alebo e-mailom neexistuje");
            case "login/facebook":
                // Facebook can't be asked here: the access token itself is the Facebook user's key.
                String key = f.get("accessToken");
                if (key == null || key.isEmpty()) {
                    throw new Fail(401, "Prihlásenie cez Facebook zlyhalo");
                }
                User fb = null;
                for (User known : data.users) {
                    fb = key.equals(known.fb) ? known : fb;
                }
                if (fb == null) {
                    fb = newUser("facebook" + (data.users.size() + 1));
                    fb.fb = key;
                }
                JsonObject o = new JsonObject();
                o.addProperty("sessionId", open(fb));
                o.addProperty("userId", fb.id);
                return o;
            case "logout":
                loggedIn(current);
                sessions.remove(token);
                return null;
            default:
                throw new Fail(404, "Neznáma požiadavka");
        }
    }

    private User newUser(String login) {
        User u = new User();
        u.id = String.valueOf(data.users.size() + 1);
        u.login = login;
        data.users.add(u);
        return u;
    }

    private String open(User u) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, u);
        return token;
    }

    private static User loggedIn(User user) {
        if (user == null) {
            throw new Fail(401, "Na túto akciu sa musíte prihlásiť");
        }
        return user;
    }

    // Parsing

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JsonObject json(String body) {
        try {
            JsonElement e = new JsonParser().parse(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "Nesprávna požiadavka");
        }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return f;
    }

    private static String str(JsonObject q, String key) {
        return q.has(key) && !q.get(key).isJsonNull() ? q.get(key).getAsString() : null;
    }

    private static Set<String> set(JsonObject q, String key) {
        Set<String> s = new LinkedHashSet<>();
        if (q.has(key) && q.get(key).isJsonArray()) {
            for (JsonElement item : q.get(key).getAsJsonArray()) {
                s.add(item.getAsString());
            }
        }
        return s;
    }

    /** "d.M.yyyy" of the search form as "yyyy-MM-dd", or null when absent. */
    private static String day(String date) {
        return date == null || date.trim().isEmpty() ? null : format(parse("d.M.yyyy", date.trim())).substring(0, 10);
    }

    private static java.util.Date parse(String pattern, String date) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setLenient(false);
        try {
            return f.parse(date);
        } catch (ParseException e) {
            throw new Fail(400, "Nesprávny dátum: " + date);
        }
    }

    private static String format(java.util.Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date);
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    // Images

    private String image(String name) {
        return base + "img/" + name;
    }

    /** A 40x30 PNG of one colour, taken from the name. */
    private static byte[] png(String name) throws IOException {
        int rgb = (name.hashCode() & 0x7f7f7f) + 0x303030;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int i = 0; i < 30 * 121; i++) {
                int x = i % 121;
                z.write(x == 0 ? 0 : rgb >> (8 * (2 - (x - 1) % 3)));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 40, 0, 0, 0, 30, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }

    // Data, by the names of api-data.json

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Data {
        Map<String, List<Category>> categories;
        List<Facility> facilities;
        List<Poi> pois;
        List<Article> news, pages;
        List<User> users;
    }

    private static final class Category {
        String id, title;
    }

    private static final class Facility {
        String nid, title, image;
    }

    /** hours: [day "yyyy-MM-dd", timeFrom, timeTo?]; adm: [title, price]; img, gallery: image names. */
    private static final class Poi {
        String nid, title, loc, cat, created, img, desc;
        int type, w, h;
        double lat, lng;
        List<String[]> hours, adm;
        List<String> phone, email, web, fac, gallery;
    }

    /** A news article or a page, serialized as the app's Article (id and slug are swapped out). */
    private static final class Article {
        int id;
        String slug, title, perex, body, image, url, created;
    }

    private static final class User {
        String id, login, email, password, fb;
        Set<String> liked = new LinkedHashSet<>();
        Set<String> visited = new LinkedHashSet<>();
        Map<String, Integer> ratings = new HashMap<>();
    }
}
