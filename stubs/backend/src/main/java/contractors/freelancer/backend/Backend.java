package contractors.freelancer.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's PHP web service under /contractors/php_web_service/public_html/
 * (index.php/&lt;endpoint&gt; and the scripts upload.php, uploads5.php, uploads6.php, upload10.php,
 * upload_signature.php, RegisterDevice.php, sendSinglePush.php, CreateSinglePayout.php, CreateThirdPartyPayment.php):
 * the JDK's HTTP server over an in-memory H2 database. Each endpoint is one entry of
 * endpoints.sql (its SQL with :named parameters and the shape of its answer), run by this class;
 * schema.sql holds the tables. Uploaded files are kept in memory and served back at their URL.
 * Also the stand-in for Google's Distance Matrix web service (/maps/api/distancematrix/json), see
 * distanceMatrix. Run alone: main(port), with H2 on the class path (the README gives the command).
 */
public class Backend {

    private static final Pattern PARAM = Pattern.compile("'[^']*'|:(\\w+)");
    /** The one average speed the distance matrix stand-in drives at, in km/h. */
    private static final double AVERAGE_KMH = 50;

    private final HttpServer server;
    private final Connection db;
    private final Map<String, String[]> entries = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private Backend(int port) throws IOException, SQLException {
        db = DriverManager.getConnection("jdbc:h2:mem:;DATABASE_TO_LOWER=TRUE");
        try (Statement st = db.createStatement()) {
            for (String sql : split(resource("schema.sql"))) st.execute(sql);
        }
        String[] e = null;
        for (String line : resource("endpoints.sql").split("\n")) {
            if (line.startsWith("@")) {
                String[] h = line.substring(1).trim().split(" ", 3);
                e = new String[] {h.length > 1 ? h[1] : "list", h.length > 2 ? h[2] : "Success", ""};
                for (String path : h[0].split(",")) entries.put(path, e);
            } else if (e != null && !line.startsWith("--")) {
                e[2] += line + "\n";
            }
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.createContext("/maps/api/distancematrix/json", Backend::distanceMatrix);
        server.start();
    }

    /** Starts the service on the port (0 picks a free one). */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException | SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:&lt;port&gt;, the value for the app's backend.url setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The database, for tests to seed and inspect. */
    public Connection db() {
        return db;
    }

    public void stop() {
        server.stop(0);
        try {
            db.close();
        } catch (SQLException ignored) {
        }
    }

    public static void main(String[] args) throws InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend at " + b.baseUrl());
        Thread.currentThread().join();
    }

    /** A number from the app's text, or null; used by the SQL as NUM(). */
    public static Double num(String s) {
        try {
            return s == null ? null : Double.valueOf(s.replaceAll("[^0-9.eE+-]", ""));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** Kilometres between two points (haversine), or null when one is unknown; SQL DIST(). */
    public static Double dist(String lat1, String lng1, Double lat2, Double lng2) {
        Double a = num(lat1), o = num(lng1);
        if (a == null || o == null || lat2 == null || lng2 == null) return null;
        double p1 = Math.toRadians(a), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2)
                * Math.pow(Math.sin(Math.toRadians(lng2 - o) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    private static List<String> split(String sql) {
        List<String> out = new ArrayList<>();
        for (String s : sql.replaceAll("(?m)^--.*$", "").split(";(?=(?:[^']*'[^']*')*[^']*$)")) {
            if (!s.isBlank()) out.add(s.trim());
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        int i = path.indexOf("/public_html/");
        String name = i < 0 ? "" : path.substring(i + 13).replaceFirst("^index\\.php/", "")
                .replaceAll("^/|/$", "");
        Map<String, String> params = new HashMap<>();
        String[] entry = entries.get(name);
        for (Map.Entry<String, String[]> en : entries.entrySet()) {
            if (entry != null || !en.getKey().contains("{id}")) continue;
            Matcher m = Pattern.compile(en.getKey().replace("{id}", "([^/]*)")).matcher(name);
            if (m.matches()) {
                entry = en.getValue();
                params.put("id", m.group(1));
            }
        }
        if (entry == null) {
            byte[] file = files.get(path);
            String type = URLConnection.guessContentTypeFromName(path);
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(file == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, file == null ? -1 : file.length);
            if (file != null) ex.getResponseBody().write(file);
            ex.close();
            return;
        }
        read(ex, params, path.substring(0, i + 13));
        String body;
        synchronized (db) {
            body = run(entry, params);
        }
        send(ex, body);
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        byte[] out = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Stand-in for Google's Distance Matrix web service, which no machine here reaches. For each of
     * the request's origins (a row) and destinations (an element of it), "lat,lng" places split by
     * "|", it answers the straight-line distance (haversine) and the time it takes at AVERAGE_KMH,
     * in the service's shape: value in metres and seconds, text as "3.0 km" and "4 min" whatever
     * the language asked. A place that is no "lat,lng" gets status NOT_FOUND.
     */
    private static void distanceMatrix(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        List<Object> rows = new ArrayList<>();
        for (String origin : String.valueOf(params.get("origins")).split("\\|")) {
            List<Object> elements = new ArrayList<>();
            for (String destination : String.valueOf(params.get("destinations")).split("\\|")) {
                String[] o = (origin + ",").split(",", -1), d = (destination + ",").split(",", -1);
                Double km = dist(o[0], o[1], num(d[0]), num(d[1]));
                Map<String, Object> element = new LinkedHashMap<>();
                if (km != null) {
                    long seconds = Math.round(km / AVERAGE_KMH * 3600);
                    element.put("distance", Map.of("text", String.format(Locale.ROOT, "%.1f km", km), "value", Math.round(km * 1000)));
                    element.put("duration", Map.of("text", Math.round(seconds / 60.0) + " min", "value", seconds));
                }
                element.put("status", km == null ? "NOT_FOUND" : "OK");
                elements.add(element);
            }
            rows.add(Map.of("elements", elements));
        }
        send(ex, json(Map.of("rows", rows, "status", "OK")));
    }

    /** Query string and body (form, multipart or JSON) into params; a file lands in "url". */
    private void read(HttpExchange ex, Map<String, String> params, String root) throws IOException {
        form(ex.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(part);
                if (h < 0 || !n.find() || n.start() > h) continue;
                String v = part.substring(h + 4).replaceFirst("\r\n$", "");
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
                if (f.find()) {
                    String p = root + "uploads/" + (files.size() + 1) + "_"
                            + f.group(1).replaceAll("[^\\w.-]", "_");
                    files.put(p, v.getBytes(ISO_8859_1));
                    params.put("url", baseUrl() + p);
                } else {
                    params.put(n.group(1), new String(v.getBytes(ISO_8859_1), UTF_8));
                }
            }
        } else if (body.trim().startsWith("{")) {
            Matcher m = Pattern.compile("\"((?:\\\\.|[^\"\\\\])*)\"\\s*:\\s*(\"((?:\\\\.|[^\"\\\\])*)\"|[^,}\\s]+)")
                    .matcher(new String(body.getBytes(ISO_8859_1), UTF_8));
            while (m.find()) {
                if (!m.group(2).equals("null")) {
                    params.put(m.group(1), m.group(3) != null ? m.group(3).replaceAll("\\\\(.)", "$1") : m.group(2));
                }
            }
        } else {
            form(body, params);
        }
    }

    private static void form(String s, Map<String, String> params) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            String[] p = kv.split("=", 2);
            params.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
    }

    /** Runs the entry's statements with the params bound, and answers in the entry's shape. */
    private String run(String[] entry, Map<String, String> params) {
        String shape = entry[0], message = entry[1];
        List<Map<String, Object>> rows = new ArrayList<>();
        try {
            for (String sql : split(entry[2])) {
                List<String> names = new ArrayList<>();
                Matcher m = PARAM.matcher(sql);
                StringBuilder q = new StringBuilder();
                while (m.find()) {
                    if (m.group(1) != null) names.add(m.group(1));
                    m.appendReplacement(q, m.group(1) != null ? "CAST(? AS VARCHAR)" : "$0");
                }
                m.appendTail(q);
                try (PreparedStatement ps = db.prepareStatement(q.toString(), Statement.RETURN_GENERATED_KEYS)) {
                    for (int i = 0; i < names.size(); i++) ps.setString(i + 1, params.get(names.get(i)));
                    if (ps.execute()) {
                        rows = rows(ps.getResultSet());
                    } else {
                        List<Map<String, Object>> keys = rows(ps.getGeneratedKeys());
                        if (!keys.isEmpty()) params.put("last_id", String.valueOf(keys.get(0).values().iterator().next()));
                    }
                }
            }
        } catch (SQLException | RuntimeException ex) {
            String error = String.valueOf(ex.getMessage()).split("[;\n]")[0];
            return shape.equals("bare") ? "{\"message\":" + json(error) + "}"
                    : answer(500, shape.equals("list") || shape.equals("msg") ? error : message, "[]");
        }
        Map<String, Object> last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
        switch (shape) {
            case "bare":
                return "{\"message\":" + json(message) + "}";
            case "deny":
                return answer(402, message, "[]");
            case "one":
                return last == null ? answer(404, message, "[]") : answer(200, "Success", json(last));
            case "need":
                return last == null ? answer(404, message, "[]") : answer(200, "Success", json(rows));
            case "msg":
                return answer(200, last == null ? "0" : String.valueOf(new ArrayList<>(last.values()).get(last.size() - 1)), json(rows));
            default:
                return answer(200, message, json(rows));
        }
    }

    private static List<Map<String, Object>> rows(ResultSet rs) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        ResultSetMetaData md = rs.getMetaData();
        while (rs.next()) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int c = 1; c <= md.getColumnCount(); c++) row.put(md.getColumnLabel(c), rs.getObject(c));
            rows.add(row);
        }
        return rows;
    }

    private static String answer(int status, String message, String data) {
        return "{\"response\":{\"status\":" + status + ",\"message\":" + json(message) + ",\"data\":" + data + "}}";
    }

    private static String json(Object v) {
        if (v == null) return "null";
        if (v instanceof BigDecimal) return ((BigDecimal) v).stripTrailingZeros().toPlainString();
        if (v instanceof Number || v instanceof Boolean) return v.toString();
        if (v instanceof Map || v instanceof List) {
            StringBuilder s = new StringBuilder();
            boolean map = v instanceof Map;
            for (Object o : map ? ((Map<?, ?>) v).entrySet() : (List<?>) v) {
                s.append(s.length() == 0 ? "" : ",");
                s.append(map ? json(((Map.Entry<?, ?>) o).getKey()) + ":" + json(((Map.Entry<?, ?>) o).getValue()) : json(o));
            }
            return map ? "{" + s + "}" : "[" + s + "]";
        }
        StringBuilder s = new StringBuilder("\"");
        for (char c : v.toString().toCharArray()) {
            s.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return s.append('"').toString();
    }
}
