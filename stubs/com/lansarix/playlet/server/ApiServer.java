/*
 * Stand-in for the app's API server (http://api.server.example), which can't be had here: a small
 * working replacement for the tests and the start command. It listens on loopback only, takes the
 * JSON POSTs that report.RequestJsonBuilder builds, dispatches them on "tag" and answers with the
 * JSON that report.ResponseFactory's parsers read, computed from the request, from the masters,
 * series and movies in api-data.json and from the follows it keeps per uid. It also answers a GET
 * for each image its answers name with a solid PNG beside api-data.json, one a kind. The app reaches
 * it through the JVM's http.proxyHost/http.proxyPort (see README).
 */
package com.lansarix.playlet.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ApiServer {

    /** The data file, relative to the project root (the working directory of tests and the start command). */
    public static final String DATA_FILE = "stubs/com/lansarix/playlet/server/api-data.json";
    /** Any bad request: an unknown tag or id, a missing key. */
    public static final int ERROR_BAD_REQUEST = -1;
    /** Tag 105 for a master the uid already follows. */
    public static final int ERROR_ALREADY_FOLLOWED = -900;

    private static final String IMAGES = "http://img.server.example/";
    private static final Comparator<JSONObject> NEWEST = Comparator.comparing((JSONObject m) -> m.optString("date")).reversed();
    private static final Comparator<JSONObject> MOST_PLAYED = Comparator.comparingInt((JSONObject m) -> -m.optInt("plays"));

    private final ServerSocket server;
    private final Map<String, JSONObject> masters = new LinkedHashMap<>();
    private final Map<String, JSONObject> series = new LinkedHashMap<>();
    private final Map<String, JSONObject> movies = new LinkedHashMap<>();
    /** The masters each uid follows, in the order followed. */
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** The PNG of each image path that the answers name, read once: one a kind (master, movie, series). */
    private final Map<String, byte[]> images = new HashMap<>();
    /** The PNG for any avatar/ path. */
    private final byte[] avatar;

    /** Starts the stand-in on a loopback port (0: any free one) with the data of DATA_FILE. */
    public static ApiServer start(int port) throws IOException, JSONException {
        return new ApiServer(new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)), port);
    }

    private ApiServer(JSONObject data, int port) throws IOException, JSONException {
        index(data.getJSONArray("masters"), masters);
        index(data.getJSONArray("series"), series);
        index(data.getJSONArray("movies"), movies);
        avatar = png("avatar");
        byte[] png = png("master");
        for (String id : masters.keySet()) {
            images.put("master/" + id + ".png", png);
        }
        png = png("series");
        for (String id : series.keySet()) {
            images.put("series/" + id + ".jpg", png);
        }
        png = png("movie");
        for (String id : movies.keySet()) {
            images.put("movie/" + id + ".jpg", png);
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "ApiServer");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    /**
     * Plain HTTP/1.1, one exchange per connection. As a proxy's target it gets the request line
     * "POST http://api.server.example HTTP/1.1", or "GET http://img.server.example/movie/v01.jpg HTTP/1.1"
     * for an image; an image it doesn't name, and whatever else, gets 404.
     */
    private void serve() {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                client.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
                String requestLine = readLine(in);
                int length = 0;
                for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                    if (header.toLowerCase(Locale.US).startsWith("content-length:")) {
                        length = Integer.parseInt(header.substring("content-length:".length()).trim());
                    }
                }
                byte[] body = new byte[length];
                in.readFully(body);
                String type = "application/json; charset=utf-8";
                byte[] reply = null;
                if (requestLine.startsWith("POST ")) {
                    JSONObject answer;
                    try {
                        answer = answer(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                    } catch (JSONException e) {
                        answer = error(ERROR_BAD_REQUEST, "bad request: " + e.getMessage());
                    }
                    reply = answer.toString().getBytes(StandardCharsets.UTF_8);
                } else if (requestLine.startsWith("GET ")) {
                    type = "image/png";
                    reply = image(requestLine.split(" ")[1]);
                }
                OutputStream out = client.getOutputStream();
                out.write(((reply != null ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found")
                        + "\r\nContent-Type: " + type + "\r\nContent-Length: " + (reply != null ? reply.length : 0)
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                if (reply != null) {
                    out.write(reply);
                }
                out.flush();
            } catch (IOException | RuntimeException e) {
                // a client that went away or sent no HTTP, or the socket closed by stop()
            }
        }
    }

    /** The PNG of the image that url names: its kind's for a master, series or movie in the data, or the avatar for any avatar/ path; else null. */
    private byte[] image(String url) {
        String path = url.startsWith(IMAGES) ? url.substring(IMAGES.length()) : "";
        return path.startsWith("avatar/") ? avatar : images.get(path);
    }

    /** The solid PNG of an image kind, beside the data file. */
    private static byte[] png(String kind) throws IOException {
        return Files.readAllBytes(Paths.get(DATA_FILE).resolveSibling("image-" + kind + ".png"));
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private synchronized JSONObject answer(JSONObject req) throws JSONException {
        String uid = req.optString("uid");
        int tag = req.getInt("tag");
        JSONObject out = new JSONObject();
        switch (tag) {
            case 100: // a stable uid per platform id
                String platform = req.getInt("platform_type") + ":" + req.getString("platform_id");
                out.put("uid", UUID.nameUUIDFromBytes(platform.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
                break;
            case 101: // the feed, newest first, with the recommended movies on the first page
                page(out, "movie_list", movieItems(sorted(movies.values(), NEWEST), uid), req);
                if (req.getInt("page_number") == 0) {
                    out.put("rec_list", new JSONArray(movieItems(where(movies.values(), "rec", 1), uid)));
                }
                break;
            case 102: // movie ranking by play count
                page(out, "movie_list", movieItems(sorted(movies.values(), MOST_PLAYED), uid), req);
                break;
            case 103: // movies newer than date
                out.put("movie_list", new JSONArray(movieItems(newer(req.getString("date")), uid)));
                break;
            case 104: // a movie with its master, part URLs and recommendations
                detail(out, need(movies, req.getString("m_id")), uid);
                break;
            case 105: {
                String masterId = need(masters, req.getString("master_id")).getString("id");
                if (!follows.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(masterId)) {
                    return error(ERROR_ALREADY_FOLLOWED, "already subscribed");
                }
                out.put("master_id", masterId);
                break;
            }
            case 106: {
                String masterId = need(masters, req.getString("master_id")).getString("id");
                follows.computeIfAbsent(uid, k -> new LinkedHashSet<>()).remove(masterId);
                out.put("master_id", masterId);
                break;
            }
            case 107: { // a master's home: newest and hottest videos
                JSONObject master = need(masters, req.getString("master_id"));
                List<JSONObject> own = where(movies.values(), "master", master.getString("id"));
                out.put("master_base", new JSONArray().put(masterItem(master, uid)));
                out.put("rec_movies_new", new JSONArray(movieItems(sorted(own, NEWEST), uid)));
                out.put("rec_movies_hot", new JSONArray(movieItems(sorted(own, MOST_PLAYED), uid)));
                break;
            }
            case 109: { // the masters the uid follows
                JSONArray list = new JSONArray();
                for (String masterId : follows.getOrDefault(uid, new LinkedHashSet<>())) {
                    list.put(masterItem(masters.get(masterId), uid));
                }
                out.put("master_array", list);
                break;
            }
            case 110: // a master's movies, newest first
                page(out, "movie_list", movieItems(sorted(where(movies.values(), "master",
                        need(masters, req.getString("master_id")).getString("id")), NEWEST), uid), req);
                break;
            case 112: // how many movies are newer than date
                out.put("update_count", newer(req.getString("date")).size());
                break;
            case 113: { // master ranking by play count, each with its three most played movies
                List<JSONObject> ranked = new ArrayList<>();
                for (JSONObject master : masters.values()) {
                    List<JSONObject> own = sorted(where(movies.values(), "master", master.getString("id")), MOST_PLAYED);
                    ranked.add(masterItem(master, uid).put("rec_list", new JSONArray(movieItems(own.subList(0, Math.min(3, own.size())), uid))));
                }
                ranked.sort(Comparator.comparingLong((JSONObject m) -> -Long.parseLong(m.optString("play_count"))));
                page(out, "master_array", ranked, req);
                break;
            }
            case 114: { // a master's page: series, ranked and newest videos
                JSONObject master = need(masters, req.getString("master_id"));
                List<JSONObject> own = where(movies.values(), "master", master.getString("id"));
                out.put("master_base", new JSONArray().put(masterItem(master, uid)));
                out.put("series_list", new JSONArray(seriesItems(master.getString("id"))));
                out.put("rank_list", new JSONArray(movieItems(sorted(own, MOST_PLAYED), uid)));
                out.put("new_list", new JSONArray(movieItems(sorted(own, NEWEST), uid)));
                break;
            }
            case 115: // a series' videos in the order they came out
                page(out, "movie_list", movieItems(sorted(where(movies.values(), "series",
                        need(series, req.getString("series_id")).getString("id")), NEWEST.reversed()), uid), req);
                break;
            case 116: // a master's videos: flag 1 ranked by play count, 2 newest first
                page(out, "movie_list", movieItems(sorted(where(movies.values(), "master",
                        need(masters, req.getString("master_id")).getString("id")),
                        req.getInt("flag") == 1 ? MOST_PLAYED : NEWEST), uid), req);
                break;
            case 117: // 117 and 118: the movies of category flag (1 to 4), newest first
            case 118:
                page(out, "movie_list", movieItems(sorted(where(movies.values(), "category", req.getInt("flag")), NEWEST), uid), req);
                break;
            case 119: // a master's series
                page(out, "series_list", seriesItems(need(masters, req.getString("master_id")).getString("id")), req);
                break;
            default:
                return error(ERROR_BAD_REQUEST, "unknown tag " + tag);
        }
        out.put("errorcode", 0);
        out.put("errormsg", "");
        out.put("accept_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        return out;
    }

    private void detail(JSONObject out, JSONObject movie, String uid) throws JSONException {
        String id = movie.getString("id");
        out.put("movie_base", new JSONArray().put(movieItem(movie, uid)));
        out.put("master_base", new JSONArray().put(masterItem(masters.get(movie.getString("master")), uid)));
        out.put("movie_page_url", "http://www.server.example/movie/" + id);
        JSONArray parts = new JSONArray();
        for (int i = 1; i <= movie.getInt("parts"); i++) {
            parts.put("http://media.server.example/movie/" + id + "/part" + i + ".mp4");
        }
        out.put("movie_url", parts);
        // nothing here keeps praises, collections or shares
        out.put("praise_count", 0).put("collection_count", 0).put("share_count", 0).put("if_praise", 0).put("if_collection", 0);
        // recommended: the same series first, then the same master, then the most played
        List<JSONObject> others = new ArrayList<>(movies.values());
        others.remove(movie);
        others.sort(Comparator.comparingInt((JSONObject m) -> -related(movie, m)).thenComparing(MOST_PLAYED));
        out.put("rec_movies", new JSONArray(movieItems(others.subList(0, Math.min(3, others.size())), uid)));
    }

    /** 2 for a movie of the same series, 1 of the same master, else 0. */
    private static int related(JSONObject movie, JSONObject other) {
        if (!movie.optString("series").isEmpty() && other.optString("series").equals(movie.optString("series"))) {
            return 2;
        }
        return other.optString("master").equals(movie.optString("master")) ? 1 : 0;
    }

    private JSONObject movieItem(JSONObject movie, String uid) throws JSONException {
        JSONObject master = masters.get(movie.getString("master"));
        JSONObject inSeries = series.get(movie.getString("series"));
        int seconds = movie.getInt("duration");
        return new JSONObject()
                .put("m_id", movie.getString("id"))
                .put("m_title", movie.getString("title"))
                .put("m_duration", String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60))
                .put("m_duration_int", seconds)
                .put("m_master_id", master.getString("id"))
                .put("m_master_name", master.getString("name"))
                .put("url_logo", IMAGES + "master/" + master.getString("id") + ".png")
                .put("url_shotcut", IMAGES + "movie/" + movie.getString("id") + ".jpg")
                .put("m_date", movie.getString("date"))
                .put("update_time", movie.getString("date"))
                .put("m_series_id", movie.getString("series"))
                .put("m_series_name", inSeries == null ? "" : inSeries.getString("name"))
                .put("play_count", String.valueOf(movie.getInt("plays")))
                .put("if_subscribed", followed(uid, master.getString("id")))
                .put("if_rec", movie.getInt("rec"));
    }

    private List<JSONObject> movieItems(List<JSONObject> list, String uid) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject movie : list) {
            items.add(movieItem(movie, uid));
        }
        return items;
    }

    private JSONObject masterItem(JSONObject master, String uid) throws JSONException {
        String id = master.getString("id");
        List<JSONObject> own = where(movies.values(), "master", id);
        int fans = master.getInt("fans");
        for (Set<String> followed : follows.values()) {
            fans += followed.contains(id) ? 1 : 0;
        }
        return new JSONObject()
                .put("master_id", id)
                .put("master_name", master.getString("name"))
                .put("master_intr", master.getString("intr"))
                .put("url_logo", IMAGES + "master/" + id + ".png")
                .put("fans_count", String.valueOf(fans))
                .put("movie_count", own.size())
                .put("play_count", String.valueOf(plays(own)))
                .put("if_subscribed", followed(uid, id));
    }

    private List<JSONObject> seriesItems(String masterId) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject s : where(series.values(), "master", masterId)) {
            List<JSONObject> own = where(movies.values(), "series", s.getString("id"));
            items.add(new JSONObject()
                    .put("s_id", s.getString("id"))
                    .put("s_name", s.getString("name"))
                    .put("s_shotcut", IMAGES + "series/" + s.getString("id") + ".jpg")
                    .put("s_play_count", String.valueOf(plays(own)))
                    .put("s_video_count", own.size()));
        }
        return items;
    }

    /** One page of items by page_number and page_count, with if_more 1 when later pages hold more. */
    private static void page(JSONObject out, String key, List<JSONObject> items, JSONObject req) throws JSONException {
        int count = Math.max(0, req.getInt("page_count"));
        int from = Math.min(Math.max(0, req.getInt("page_number")) * count, items.size());
        int to = Math.min(from + count, items.size());
        out.put(key, new JSONArray(items.subList(from, to)));
        out.put("if_more", to < items.size() ? 1 : 0);
    }

    private int followed(String uid, String masterId) {
        return follows.getOrDefault(uid, new LinkedHashSet<>()).contains(masterId) ? 1 : 0;
    }

    private List<JSONObject> newer(String date) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject movie : sorted(movies.values(), NEWEST)) {
            if (movie.optString("date").compareTo(date) > 0) {
                list.add(movie);
            }
        }
        return list;
    }

    private static List<JSONObject> where(Iterable<JSONObject> all, String key, Object value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : all) {
            if (item.optString(key).equals(String.valueOf(value))) {
                list.add(item);
            }
        }
        return list;
    }

    private static List<JSONObject> sorted(Iterable<JSONObject> all, Comparator<JSONObject> order) {
        List<JSONObject> list = new ArrayList<>();
        all.forEach(list::add);
        list.sort(order);
        return list;
    }

    private static long plays(List<JSONObject> movies) {
        long sum = 0;
        for (JSONObject movie : movies) {
            sum += movie.optInt("plays");
        }
        return sum;
    }

    private static JSONObject need(Map<String, JSONObject> map, String id) throws JSONException {
        if (!map.containsKey(id)) {
            throw new JSONException("no such id " + id);
        }
        return map.get(id);
    }

    private static void index(JSONArray array, Map<String, JSONObject> map) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            map.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i));
        }
    }

    private static JSONObject error(int code, String message) {
        Map<String, Object> error = new HashMap<>();
        error.put("errorcode", code);
        error.put("errormsg", message);
        return new JSONObject(error);
    }
}
