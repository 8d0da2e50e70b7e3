// Stand-in for the music sites' servers (Jamendo, SoundCloud, QQ music, Xiami, Baidu music, the free
// music archive): one JDK HttpServer answering the app's OKGOInterface calls from catalog.json, with the
// original host as the first path segment (see ApiConfig.api), and serving the audio and images it links.
package musicapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class MusicApiServer {

    private static final Pattern FILE_ID = Pattern.compile("(\\d+)(\\.(mp3|m4a)|/stream)$");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<JsonObject> tracks = new ArrayList<>();
    private final Map<String, JsonObject> artists = new LinkedHashMap<>();
    private final Set<String> qqKeys = ConcurrentHashMap.newKeySet();
    private volatile CountDownLatch audioGate;

    /** Starts the server on 127.0.0.1 (port 0 picks a free one). */
    public static MusicApiServer start(int port) throws IOException {
        return new MusicApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        MusicApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Music API stand-in at " + s.url() + " (run the app with -Dmusic.api=" + s.url() + ")");
    }

    private MusicApiServer(int port) throws IOException {
        JsonObject catalog;
        try (Reader r = new InputStreamReader(MusicApiServer.class.getResourceAsStream("/musicapi/catalog.json"), StandardCharsets.UTF_8)) {
            catalog = gson.fromJson(r, JsonObject.class);
        }
        for (JsonElement e : catalog.getAsJsonArray("artists")) {
            artists.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : catalog.getAsJsonArray("tracks")) {
            tracks.add(e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "music-api");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the music.api system property. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests, a slow network: audio replies send their first half, then wait for releaseAudio(). */
    public void holdAudio() {
        audioGate = new CountDownLatch(1);
    }

    public void releaseAudio() {
        CountDownLatch gate = audioGate;
        audioGate = null;
        if (gate != null) {
            gate.countDown();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] parts = ex.getRequestURI().getPath().split("/", 3);
            String host = parts.length > 1 ? parts[1] : "", path = parts.length > 2 ? parts[2] : "";
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            Matcher file = FILE_ID.matcher(path);
            if (path.endsWith(".jpg") || path.endsWith(".png")) {
                // Every image is a generated PNG of one colour with a band, sent as image/png even
                // for .jpg paths, where the real hosts return the actual artwork.
                send(ex, 200, "image/png", png(path.hashCode(), Math.max(1, Math.min(600, num(q.get("size"), 64)))));
            } else if (file.find()) {
                audio(ex, host, q, file.group(1));
            } else if (host.equals("api.jamendo.com")) {
                jamendo(ex, path, q, base);
            } else if (host.equals("api.soundcloud.com") && path.equals("tracks")) {
                if (empty(q.get("client_id"))) {
                    json(ex, 401, map("errors", list(map("error_message", "401 - Unauthorized"))));
                    return;
                }
                // Here permalink carries the artist name, and the two counts reuse the catalog's
                // download totals, unlike the real service, where permalink is the track's slug
                // and the counts are its downloads and reposts.
                json(ex, 200, rows(page(find(q.get("q"), null, null), num(q.get("offset"), 0), num(q.get("limit"), 50)), t -> map(
                        "id", s(t, "id"), "title", s(t, "name"), "permalink", artist(t), "duration", t.get("duration").getAsInt() * 1000,
                        "artwork_url", base + "i1.sndcdn.com/artworks/" + s(t, "id") + ".jpg",
                        "stream_url", base + "api.soundcloud.com/tracks/" + s(t, "id") + "/stream",
                        "last_modified", s(t, "releasedate").replace('-', '/') + " 12:00:00 +0000",
                        "download_count", t.get("downloads_total"), "reposts_count", t.get("downloads_week"))));
            } else if (host.equals("freemusicarchive.org")) {
                archive(ex, path, q, base);
            } else if (host.equals("api.xiami.com") && path.equals("web")) {
                if (empty(q.get("app_key")) || empty(q.get("key")) || !"search/songs".equals(q.get("r"))) {
                    json(ex, 200, map("state", 1, "message", "missing or invalid key", "data", null));
                    return;
                }
                int limit = num(q.get("limit"), 20);
                List<JsonObject> found = find(q.get("key"), null, null);
                json(ex, 200, map("state", 0, "message", "", "data", map("total", found.size(), "songs",
                        rows(page(found, (num(q.get("page"), 1) - 1) * limit, limit), t -> map(
                                "song_id", s(t, "id"), "song_name", s(t, "name"), "album_name", s(t, "album"),
                                "artist_id", t.get("artist_id"), "artist_name", artist(t),
                                "album_logo", base + "img.xiami.net/images/album/" + s(t, "id") + ".jpg",
                                "listen_file", base + "m128.xiami.net/" + s(t, "id") + ".mp3")))));
            } else if (host.equals("tingapi.ting.baidu.com") && path.equals("v1/restserver/ting")) {
                baidu(ex, q, base);
            } else if (host.equals("base.music.qq.com") && path.equals("fcgi-bin/fcg_musicexpress.fcg")) {
                String key = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                qqKeys.add(key);
                json(ex, 200, map("code", 0, "key", key));
            } else if (host.equals("c.y.qq.com") && path.equals("soso/fcgi-bin/search_for_qq_cp")) {
                if (empty(q.get("w"))) {
                    json(ex, 200, map("code", 500, "message", "no search key"));
                    return;
                }
                int n = num(q.get("n"), 20);
                List<JsonObject> found = find(q.get("w"), null, null);
                json(ex, 200, map("code", 0, "data", map("song", map("curnum", Math.min(n, found.size()), "totalnum", found.size(), "list",
                        rows(page(found, (num(q.get("p"), 1) - 1) * n, n), t -> map(
                                "songid", t.get("id"), "songmid", "mid" + s(t, "id"), "songname", s(t, "name"),
                                "albumid", t.get("id"), "albummid", "alb" + s(t, "id"), "albumname", s(t, "album"),
                                "singer", list(map("id", t.get("artist_id"), "name", artist(t)))))))));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void jamendo(HttpExchange ex, String path, Map<String, String> q, String base) throws IOException {
        if (empty(q.get("client_id"))) {
            json(ex, 200, map("headers", map("status", "failed", "code", 5, "error_message", "Your credential is not authorized.",
                    "results_count", 0), "results", list()));
            return;
        }
        int limit = num(q.get("limit"), 10), offset = num(q.get("offset"), 0);
        List<Map<String, Object>> results;
        if (path.matches("v3\\.0/artists/?")) {
            List<JsonObject> list = new ArrayList<>(artists.values());
            list.sort(Comparator.comparingLong(a -> -find(null, null, s(a, "id")).stream().mapToLong(t -> t.get("popularity_total").getAsLong()).sum()));
            results = rows(page(list, offset, limit), a -> map("id", s(a, "id"), "name", s(a, "name"), "joindate", s(a, "joindate"),
                    "image", base + "usercontent.jamendo.com/artists/" + s(a, "id") + ".jpg?size=300",
                    "website", base + "www.jamendo.com/artist/" + s(a, "id"), "shorturl", base + "jamen.do/a/" + s(a, "id"),
                    "shareurl", base + "www.jamendo.com/artist/" + s(a, "id")));
        } else if (path.matches("v3\\.0/tracks/?")) {
            String order = q.getOrDefault("order", "").replaceAll("_(desc|asc)$", ""), search = q.get("search");
            List<JsonObject> list = find(search, q.get("tags"), q.get("artist_id"));
            if (order.equals("relevance") && !empty(search)) {
                list.sort(Comparator.comparingInt(t -> s(t, "name").toLowerCase().contains(search.toLowerCase()) ? 0 : 1));
            } else if (!list.isEmpty() && list.get(0).has(order)) {
                list.sort(Comparator.comparingLong(t -> -t.get(order).getAsLong()));
            }
            String size = q.getOrDefault("imagesize", "300");
            // Here position is always 1 and album_image is keyed by the track id, where the real
            // service gives the track's place in its album and that album's own cover.
            results = rows(page(list, offset, limit), t -> map("id", s(t, "id"), "name", s(t, "name"), "duration", t.get("duration"),
                    "artist_id", s(t, "artist_id"), "artist_name", artist(t), "artist_idstr", artist(t).toLowerCase().replace(' ', '-'),
                    "album_name", s(t, "album"), "releasedate", s(t, "releasedate"), "position", 1,
                    "image", base + "usercontent.jamendo.com/tracks/" + s(t, "id") + ".jpg?size=" + size,
                    "album_image", base + "usercontent.jamendo.com/albums/" + s(t, "id") + ".jpg?size=" + size,
                    "audio", base + "mp3l.jamendo.com/tracks/" + s(t, "id") + ".mp3",
                    "audiodownload", base + "mp3d.jamendo.com/download/" + s(t, "id") + ".mp3",
                    "shareurl", base + "www.jamendo.com/track/" + s(t, "id")));
        } else {
            json(ex, 200, map("headers", map("status", "failed", "code", 22, "error_message", "Unknown method", "results_count", 0), "results", list()));
            return;
        }
        json(ex, 200, map("headers", map("status", "success", "code", 0, "error_message", "", "results_count", results.size()), "results", results));
    }

    private void archive(HttpExchange ex, String path, Map<String, String> q, String base) throws IOException {
        if (empty(q.get("api_key"))) {
            json(ex, 401, map("errors", list("invalid or missing api_key")));
            return;
        }
        Matcher single = Pattern.compile("services/track/single/(\\d+)\\.json").matcher(path);
        if (single.matches()) {
            JsonObject t = track(single.group(1));
            if (t == null) {
                json(ex, 404, map("errors", list("track not found")));
                return;
            }
            Map<String, Object> row = archiveRow(t, base);
            row.put("track_file_url", base + "files.freemusicarchive.org/tracks/" + single.group(1) + ".mp3");
            row.put("track_listen_url", base + "files.freemusicarchive.org/listen/" + single.group(1) + ".mp3");
            json(ex, 200, row);
        } else if (path.equals("api/get/tracks.json")) {
            int limit = num(q.get("limit"), 20), pageNo = num(q.get("page"), 1);
            List<JsonObject> found = find(q.get("q"), null, null);
            json(ex, 200, map("total", found.size(), "page", pageNo, "limit", limit,
                    "dataset", rows(page(found, (pageNo - 1) * limit, limit), t -> archiveRow(t, base))));
        } else {
            json(ex, 404, map("errors", list("unknown method")));
        }
    }

    private Map<String, Object> archiveRow(JsonObject t, String base) {
        int d = t.get("duration").getAsInt();
        return map("track_id", s(t, "id"), "track_title", s(t, "name"), "artist_name", artist(t),
                "track_duration", String.format("%02d:%02d", d / 60, d % 60),
                "track_image_file", base + "freemusicarchive.org/image/track/" + s(t, "id") + ".jpg");
    }

    private void baidu(HttpExchange ex, Map<String, String> q, String base) throws IOException {
        String method = q.getOrDefault("method", "");
        if (method.equals("baidu.ting.search.merge") && !empty(q.get("query"))) {
            int size = num(q.get("page_size"), 20);
            List<JsonObject> found = find(q.get("query"), null, null);
            json(ex, 200, map("error_code", 22000, "result", map("song_info", map("total", found.size(), "song_list",
                    rows(page(found, (num(q.get("page_no"), 1) - 1) * size, size), t -> baiduSong(t, base))))));
            return;
        }
        JsonObject t = track(q.get("songid"));
        if (method.equals("baidu.ting.song.play") && t != null && t.has("baidu_file")) {
            // a song the site holds no file of ("baidu_file": false) comes without its bitrate block
            json(ex, 200, map("error_code", 22000, "songinfo", baiduSong(t, base)));
            return;
        }
        if (method.equals("baidu.ting.song.play") && t != null) {
            json(ex, 200, map("error_code", 22000, "songinfo", baiduSong(t, base), "bitrate", map(
                    "file_link", base + "zhangmenshiting.qianqian.com/data/" + s(t, "id") + ".mp3", "file_duration", t.get("duration"))));
            return;
        }
        json(ex, 200, map("error_code", 22005, "error_message", "params error"));
    }

    private Map<String, Object> baiduSong(JsonObject t, String base) {
        return map("song_id", s(t, "id"), "title", s(t, "name"), "author", artist(t),
                "pic_small", base + "qukufile2.qianqian.com/data/pic/" + s(t, "id") + ".jpg");
    }

    private void audio(HttpExchange ex, String host, Map<String, String> q, String id) throws IOException {
        if (host.equals("dl.stream.qqmusic.qq.com") && !qqKeys.contains(q.getOrDefault("vkey", ""))) {
            send(ex, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8));
        } else if (host.equals("api.soundcloud.com") && empty(q.get("client_id"))) {
            json(ex, 401, map("errors", list(map("error_message", "401 - Unauthorized"))));
        } else if (track(id) == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            // The reply is always two seconds of a generated tone as WAV, whatever duration the
            // catalog reports and even for .mp3 or .m4a paths, where the real services send the
            // full recording in that format.
            byte[] wav = wav(Integer.parseInt(id));
            Matcher range = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
            int from = 0, to = wav.length - 1;
            if (range.matches()) {
                from = Integer.parseInt(range.group(1));
                to = range.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(range.group(2)));
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + wav.length);
            }
            if (from > to) {
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "audio/wav");
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            ex.sendResponseHeaders(range.matches() ? 206 : 200, to - from + 1);
            CountDownLatch gate = audioGate;
            int mid = wav.length / 2;
            try (OutputStream out = ex.getResponseBody()) {
                if (gate != null && from < mid && mid <= to) {
                    out.write(wav, from, mid - from);
                    out.flush();
                    gate.await(30, TimeUnit.SECONDS);
                    from = mid;
                }
                out.write(wav, from, to + 1 - from);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Tracks whose title, artist, album and tags hold every word of text, tagged tag, by the artist. */
    private List<JsonObject> find(String text, String tag, String artistId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tracks) {
            StringBuilder tags = new StringBuilder();
            for (JsonElement e : t.getAsJsonArray("tags")) {
                tags.append(' ').append(e.getAsString());
            }
            String hay = (s(t, "name") + " " + artist(t) + " " + s(t, "album") + tags).toLowerCase();
            boolean ok = empty(artistId) || artistId.equals(s(t, "artist_id"));
            for (String w : text == null ? new String[0] : text.toLowerCase().trim().split("\\s+")) {
                ok &= hay.contains(w);
            }
            if (!empty(tag)) {
                ok &= (tags + " ").replaceAll("[^A-Za-z0-9 ]", "").contains(" " + tag.replaceAll("[^A-Za-z0-9]", "").toLowerCase() + " ");
            }
            if (ok) {
                out.add(t);
            }
        }
        return out;
    }

    private JsonObject track(String id) {
        for (JsonObject t : tracks) {
            if (s(t, "id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    private String artist(JsonObject t) {
        return s(artists.get(s(t, "artist_id")), "name");
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static <T> List<T> page(List<T> list, int from, int n) {
        from = Math.max(0, Math.min(from, list.size()));
        return list.subList(from, Math.min(list.size(), from + Math.max(0, n)));
    }

    private static <T> List<Map<String, Object>> rows(List<T> list, Function<T, Map<String, Object>> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        list.forEach(t -> out.add(f.apply(t)));
        return out;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    /** Query parameters, decoded; a repeated name keeps its last value (as order in getDataTop). */
    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Two seconds of a sine tone (8 kHz, 8-bit mono WAV) whose pitch depends on the track id. */
    static byte[] wav(int id) throws IOException {
        int rate = 8000, n = rate * 2;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + n));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(rate));
        out.writeInt(Integer.reverseBytes(rate));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 8));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(n));
        for (int i = 0; i < n; i++) {
            out.write((int) (128 + 60 * Math.sin(2 * Math.PI * (220 + id % 40 * 11) * i / rate)));
        }
        return bytes.toByteArray();
    }

    /** A size x size PNG: a colour picked by seed with a lighter diagonal band. */
    static byte[] png(int seed, int size) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    int light = Math.abs(x - y) < size / 6 ? 80 : 0;
                    z.write(Math.min(255, (seed & 0x7f) + 60 + light));
                    z.write(Math.min(255, (seed >> 8 & 0x7f) + 60 + light));
                    z.write(Math.min(255, (seed >> 16 & 0x7f) + 60 + light));
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
