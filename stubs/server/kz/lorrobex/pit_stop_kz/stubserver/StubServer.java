/*
 * Each request goes through serve, which reads query, url-encoded or multipart parameters and
 * then, holding the one instance's lock so that all the in-memory maps change one request at a
 * time, sends .php paths under API to api, the RATING path to rating and any other path to the
 * stored photo bytes. api and rating wrap answers with ok or fail as status success or fail; a
 * null reply becomes a 404 and a RuntimeException becomes a 500 with its text. One counter,
 * nextId, numbers users, ads, photos, upload paths and invite codes alike, so ids never repeat
 * across these kinds and are not consecutive within one.
 */
package kz.lorrobex.pit_stop_kz.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import kz.lorrobex.pit_stop_kz.types.RatingObject;

/**
 * Stand-in for the app's server, which can't be had here: a small HTTP server (JDK
 * com.sun.net.httpserver) on a loopback port. It answers the *.php endpoints of DataController
 * under /pitstopkz/production/api/, the ratings API of C_ExamApiHelper under
 * /insurance_api/InsuranceApi, and the ad photos under the s_path it gives (below both photo URL
 * bases of the app). It keeps in memory what the app sends (ads with their photos, remarks, answer
 * logs, profiles, invite codes, rating results) and answers from it; articles, disputed questions,
 * phone numbers and a few ads, answers and results to start with come from stubs/server/seed.json.
 * It never reports a user as paid. start() points the app at it through the system property
 * pitstop.server.
 */
public class StubServer {
    static final String API = "/pitstopkz/production/api/";
    static final String MEDIA = "/production/api/";
    static final String RATING = "/insurance_api/InsuranceApi";
    static final int PAGE = 20;

    private static String url;

    private final JsonObject seed;
    private final Map<Integer, JsonObject> ads = new TreeMap<>();
    private final Map<Integer, String> adOwner = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<int[]> answers = new ArrayList<>();
    private final List<Map<String, Object>> remarks = new ArrayList<>();
    private final Map<String, String> profiles = new HashMap<>();
    private final Map<String, Integer> users = new HashMap<>();
    private final Map<String, String> invites = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private final Map<String, String[]> persons = new HashMap<>();
    private final Map<String, Map<String, RatingObject>> ratings = new HashMap<>();
    private int nextId = 1;

    /** Starts the server once per JVM, sets pitstop.server and returns its URL. */
    public static synchronized String start() {
        if (url == null) {
            try {
                StubServer stub = new StubServer(Files.readString(Paths.get("stubs/server/seed.json")));
                InetAddress lo = InetAddress.getLoopbackAddress();
                HttpServer server = HttpServer.create(new InetSocketAddress(lo, 0), 0);
                server.createContext("/", stub::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                url = "http://" + lo.getHostAddress() + ":" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("pitstop.server", url);
        return url;
    }

    /** Runs the server alone (from the project folder) until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("pitstop.server=" + start());
        Thread.currentThread().join();
    }

    StubServer(String seedText) {
        seed = JsonParser.parseString(seedText).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            JsonArray colours = ad.remove("photos").getAsJsonArray();
            int id = saveAd(null, "seed", ad);
            for (int i = 0; i < colours.size(); i++) {
                putPhoto(id, i + 1, "png", png(Integer.parseInt(colours.get(i).getAsString(), 16)));
            }
            ads.get(id).addProperty("s_status", 1);
        }
        for (JsonElement e : seed.getAsJsonArray("answers_log")) {
            answers.add(new int[]{e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsInt()});
        }
        for (Map.Entry<String, JsonElement> table : seed.getAsJsonObject("ratings").entrySet()) {
            for (JsonElement e : table.getValue().getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                table(table.getKey()).put(r.get("user_id").getAsString(), new RatingObject(r.get("user_id").getAsString(),
                        r.get("name").getAsString(), r.get("time").getAsInt(), r.get("date").getAsLong(),
                        r.get("points").getAsDouble(), false));
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, Object> p = params(ex);
            JsonObject reply = null;
            synchronized (this) {
                if (path.startsWith(API) && path.endsWith(".php")) {
                    reply = api(path.substring(API.length()), p);
                } else if (path.equals(RATING)) {
                    reply = rating(p);
                } else {
                    String rel = path.startsWith(API) ? path.substring(API.length())
                            : path.startsWith(MEDIA) ? path.substring(MEDIA.length()) : "";
                    byte[] file = files.get("./" + rel);
                    if (file != null) {
                        send(ex, 200, rel.endsWith(".png") ? "image/png" : "image/jpeg", file);
                        return;
                    }
                }
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form fields as strings, uploaded files as Upload, from a query, url-encoded or multipart body. */
    private static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new HashMap<>();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ex.getRequestURI().getRawQuery() != null) {
            form(ex.getRequestURI().getRawQuery(), p);
        }
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            int at = all.indexOf(boundary);
            while (at >= 0) {
                int next = all.indexOf(boundary, at + boundary.length());
                if (next < 0) break;
                String part = all.substring(at + boundary.length(), next);
                int split = part.indexOf("\r\n\r\n");
                if (split > 0) {
                    String head = part.substring(0, split);
                    String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                    byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    if (head.contains("filename=\"")) {
                        p.put(name, new Upload(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), data));
                    } else {
                        p.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                at = next;
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, Object> p) {
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static class Upload {
        final String name;
        final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    private static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "fail");
        o.addProperty("errorCode", code);
        o.addProperty("message", message);
        return o;
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v instanceof String ? (String) v : "";
    }

    private static int num(Map<String, Object> p, String key) {
        try {
            return Integer.parseInt(str(p, key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // ---------------------------------------------------------------- DataController's API

    private JsonObject api(String script, Map<String, Object> p) {
        String device = str(p, "device_id");
        switch (script) {
            case "get_main_data.php": {
                JsonObject d = seed.getAsJsonObject("contacts").deepCopy();
                d.addProperty("user_id", users.computeIfAbsent(device, k -> nextId++));
                d.addProperty("web_paid", 0);
                return ok(d);
            }
            case "check_payment_status.php": {
                JsonObject d = new JsonObject();
                d.addProperty("web_paid", 0);
                return ok(d);
            }
            case "send_profile_info.php":
                if (str(p, "s_profile_json").isEmpty()) return fail(400, "Нет данных профиля");
                profiles.put(device, str(p, "s_profile_json"));
                return ok("");
            case "get_invitation_str.php":
                return ok(invites.computeIfAbsent(device, k -> String.format("PS%04d", nextId++)));
            case "activate_invitation_str.php": {
                String code = str(p, "invite_string").trim().toUpperCase();
                String owner = null;
                for (Map.Entry<String, String> e : invites.entrySet()) {
                    if (e.getValue().equals(code)) owner = e.getKey();
                }
                if (owner == null) return fail(404, "Промо-код не найден");
                if (owner.equals(device)) return fail(400, "Нельзя активировать свой промо-код");
                if (activated.containsKey(device)) return fail(400, "Промо-код уже был активирован");
                activated.put(device, code);
                return ok("Промо-код " + code + " принят. Подарок будет начислен после проверки.");
            }
            case "send_question_remark.php": {
                if (num(p, "question_id") < 0) return fail(400, "Не указан вопрос");
                Map<String, Object> r = new LinkedHashMap<>(p);
                remarks.add(r);
                return ok(remarks.size());
            }
            case "send_answers_log.php":
                return logAnswers(str(p, "s_answers_json"));
            case "get_questions_hard_easy_list.php":
                return hardEasy(!"EASY".equals(str(p, "type")));
            case "get_questions_disputable_list.php":
                return ok(seed.get("disputable"));
            case "get_articles_list.php": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("articles")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.remove("s_text_html");
                    list.add(a);
                }
                return ok(list);
            }
            case "get_article_details.php":
                for (JsonElement e : seed.getAsJsonArray("articles")) {
                    if (e.getAsJsonObject().get("s_id").getAsInt() == num(p, "s_id")) return ok(e);
                }
                return fail(404, "Статья не найдена");
            case "get_ads_list.php": {
                JsonArray list = new JsonArray();
                for (JsonObject ad : ads.values()) {
                    if (ad.get("s_status").getAsInt() == 1
                            && ad.get("s_show_till").getAsString().compareTo(now("yyyy-MM-dd")) >= 0) list.add(ad);
                }
                return ok(list);
            }
            case "get_ads_user_list.php":
                return ok(userAds(device));
            case "get_ads_user_num.php":
                return ok(userAds(device).size());
            case "get_ads_by_id.php": {
                JsonObject ad = ownAd(device, num(p, "s_id"));
                if (ad == null) return fail(404, "Объявление не найдено");
                JsonArray list = new JsonArray();
                list.add(ad);
                return ok(list);
            }
            case "get_ads_user_add.php": {
                Integer id = p.containsKey("s_id") ? num(p, "s_id") : null;
                if (id != null && ownAd(device, id) == null) return fail(404, "Объявление не найдено");
                JsonObject fields = new JsonObject();
                for (String k : new String[]{"s_title", "s_description", "s_name", "s_phone", "s_instagram"}) {
                    fields.addProperty(k, str(p, k));
                }
                id = saveAd(id, device, fields);
                for (int order = 1; order <= 3; order++) {
                    if (p.get("file" + order) instanceof Upload) {
                        Upload u = (Upload) p.get("file" + order);
                        putPhoto(id, order, u.name.toLowerCase().endsWith(".png") ? "png" : "jpg", u.data);
                    }
                }
                JsonObject d = new JsonObject();
                d.addProperty("s_id", id);
                return ok(d);
            }
            case "get_ads_user_delete.php": {
                JsonObject ad = ownAd(device, num(p, "s_id"));
                if (ad == null) return fail(404, "Объявление не найдено");
                for (JsonElement ph : ad.getAsJsonArray("s_photos")) {
                    files.remove(ph.getAsJsonObject().get("s_path").getAsString());
                }
                ads.remove(num(p, "s_id"));
                return ok("");
            }
            case "get_ads_user_delete_photo.php": {
                JsonObject ad = ownAd(device, num(p, "s_id"));
                if (ad == null) return fail(404, "Объявление не найдено");
                for (Iterator<JsonElement> it = ad.getAsJsonArray("s_photos").iterator(); it.hasNext(); ) {
                    JsonObject ph = it.next().getAsJsonObject();
                    if (ph.get("s_id").getAsInt() == num(p, "s_phot_id")) {
                        it.remove();
                        files.remove(ph.get("s_path").getAsString());
                        return ok("");
                    }
                }
                return fail(404, "Фото не найдено");
            }
            case "api_save_phot.php": {
                JsonArray paths = new JsonArray();
                for (int order = 1; order <= 3; order++) {
                    if (p.get("file" + order) instanceof Upload) {
                        String path = "./uploads/phot/" + (nextId++) + "_" + ((Upload) p.get("file" + order)).name;
                        files.put(path, ((Upload) p.get("file" + order)).data);
                        paths.add(path);
                    }
                }
                return ok(paths);
            }
            default:
                return null;
        }
    }

    /** Creates an ad (id null) or changes one; either way it waits for payment and moderation. */
    private int saveAd(Integer id, String device, JsonObject fields) {
        JsonObject ad = id == null ? null : ads.get(id);
        if (ad == null) {
            id = nextId++;
            ad = new JsonObject();
            ad.addProperty("s_id", id);
            ad.add("s_photos", new JsonArray());
            ad.addProperty("s_show_till", new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
            ads.put(id, ad);
            adOwner.put(id, device);
        }
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
            ad.add(f.getKey(), f.getValue());
        }
        ad.addProperty("s_status", 0);
        ad.addProperty("s_date_update", now("yyyy-MM-dd HH:mm:ss"));
        return id;
    }

    /** Stores a photo in slot order (1..3) of an ad, in place of the one there before. */
    private void putPhoto(int adId, int order, String ext, byte[] data) {
        JsonArray photos = ads.get(adId).getAsJsonArray("s_photos");
        for (Iterator<JsonElement> it = photos.iterator(); it.hasNext(); ) {
            JsonObject ph = it.next().getAsJsonObject();
            if (ph.get("s_ad_file_order").getAsInt() == order) {
                it.remove();
                files.remove(ph.get("s_path").getAsString());
            }
        }
        int photoId = nextId++;
        JsonObject ph = new JsonObject();
        ph.addProperty("s_id", photoId);
        ph.addProperty("s_ad_file_order", order);
        ph.addProperty("s_path", "./uploads/ads/" + adId + "_" + photoId + "." + ext);
        photos.add(ph);
        files.put(ph.get("s_path").getAsString(), data);
    }

    private JsonObject ownAd(String device, int id) {
        return device.equals(adOwner.get(id)) ? ads.get(id) : null;
    }

    private JsonArray userAds(String device) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : ads.entrySet()) {
            if (device.equals(adOwner.get(e.getKey()))) list.add(e.getValue());
        }
        return list;
    }

    /** s_answers_json: {"answers":[{"q_id":n,"answer":n,"correct":0|1},...]}. */
    private JsonObject logAnswers(String json) {
        try {
            JsonArray list = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("answers");
            for (JsonElement e : list) {
                JsonObject a = e.getAsJsonObject();
                answers.add(new int[]{a.get("q_id").getAsInt(), a.get("correct").getAsInt()});
            }
            return ok(list.size());
        } catch (RuntimeException e) {
            return fail(400, "Неверный журнал ответов");
        }
    }

    /** Questions by share of wrong (hard) or right (easy) logged answers, highest first, at most 40. */
    private JsonObject hardEasy(boolean hard) {
        Map<Integer, int[]> counts = new HashMap<>();
        for (int[] a : answers) {
            int[] c = counts.computeIfAbsent(a[0], k -> new int[2]);
            c[0]++;
            c[1] += a[1] == (hard ? 0 : 1) ? 1 : 0;
        }
        List<double[]> rows = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : counts.entrySet()) {
            if (e.getValue()[1] > 0) {
                rows.add(new double[]{e.getKey(), Math.round(e.getValue()[1] * 10000.0 / e.getValue()[0]) / 100.0});
            }
        }
        rows.sort((a, b) -> a[1] != b[1] ? Double.compare(b[1], a[1]) : Double.compare(a[0], b[0]));
        JsonArray list = new JsonArray();
        for (double[] r : rows.subList(0, Math.min(40, rows.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("s_id", (int) r[0]);
            o.addProperty("s_perc", r[1]);
            list.add(o);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- ratings API

    private Map<String, RatingObject> table(String name) {
        return ratings.computeIfAbsent(name, k -> new HashMap<>());
    }

    private List<RatingObject> sorted(String name) {
        List<RatingObject> rows = new ArrayList<>(table(name).values());
        rows.sort(null);
        return rows;
    }

    private JsonObject rating(Map<String, Object> p) {
        String user = str(p, "user_id");
        String name = str(p, "table_name");
        switch (str(p, "type")) {
            case "authorization":
                if (user.isEmpty()) return fail(400, "Не указан пользователь");
                for (Map<String, RatingObject> t : ratings.values()) {
                    if (t.containsKey(user)) t.get(user).setName(str(p, "name"));
                }
                persons.put(user, new String[]{str(p, "name"), str(p, "photoUrl")});
                return places(user);
            case "updateResult": {
                if (user.isEmpty() || !name.matches("rating_(full|mini)")) return fail(400, "Неверный запрос");
                String time = str(p, "time");
                int seconds = time.contains(":") ? Integer.parseInt(time.split(":")[0]) * 60
                        + Integer.parseInt(time.split(":")[1]) : Integer.parseInt(time.trim());
                String[] person = persons.getOrDefault(user, new String[]{"", ""});
                RatingObject row = new RatingObject(user, person[0], seconds,
                        Long.parseLong(str(p, "date").trim()), Double.parseDouble(str(p, "point").trim()), false);
                RatingObject old = table(name).get(user);
                if (old == null || row.compareTo(old) < 0) table(name).put(user, row);
                return places(user);
            }
            case "getRating": {
                if (!name.matches("rating_(full|mini)")) return fail(400, "Неверная таблица");
                List<RatingObject> rows = sorted(name);
                int from = Math.max(0, Math.min(num(p, "offset"), rows.size()));
                JsonArray list = new JsonArray();
                for (RatingObject r : rows.subList(from, Math.min(from + PAGE, rows.size()))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("user_id", r.getId());
                    o.addProperty("name", r.getName());
                    o.addProperty("photoUrl", persons.getOrDefault(r.getId(), new String[]{"", ""})[1]);
                    o.addProperty("time", r.getTime());
                    o.addProperty("date", r.getDate());
                    o.addProperty("points", r.getPoints());
                    list.add(o);
                }
                return ok(list);
            }
            default:
                return fail(400, "Неизвестный запрос");
        }
    }

    /** The user's place (1-based, 0 without a result) and best result in both tables. */
    private JsonObject places(String user) {
        JsonObject d = new JsonObject();
        for (String name : new String[]{"rating_full", "rating_mini"}) {
            List<RatingObject> rows = sorted(name);
            RatingObject mine = table(name).get(user);
            JsonObject o = new JsonObject();
            o.addProperty("position", mine == null ? 0 : rows.indexOf(mine) + 1);
            o.addProperty("time", mine == null ? 0 : mine.getTime());
            o.addProperty("date", mine == null ? 0 : mine.getDate());
            o.addProperty("points", mine == null ? 0 : (int) mine.getPoints());
            d.add(name, o);
        }
        return ok(d);
    }

    // ---------------------------------------------------------------- placeholder photos

    /** A 64x48 PNG of one colour (0xRRGGBB). */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 48; y++) {
                    z.write(0);
                    for (int x = 0; x < 64; x++) {
                        z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 48, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int32(data.length));
        out.write(t);
        out.write(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
