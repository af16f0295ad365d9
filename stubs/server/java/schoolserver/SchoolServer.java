/*
 * Stand-in for the school's web services (StaticUtils.BASE_URL and FEE_MODULE_BASE_URL), which cannot be had here.
 * A small HTTP server on this machine: its data comes from stubs/server/data/*.json (one file a table), its state is
 * kept while it runs, files are served from stubs/server/files/ and from what is uploaded. Endpoints are added by the
 * *Endpoints classes beside this one, each doing its work on the tables. errorFlg "501" is success, as the app reads it.
 */
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SchoolServer {

    /** One web service: takes the request's JSON (and a multipart upload's files) and answers JSON. */
    public interface Endpoint {
        Object handle(SchoolServer s, JSONObject req, Map<String, File> files) throws Exception;
    }

    static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();

    static {
        AuthEndpoints.register();
        HomeEndpoints.register();
        NoticeEndpoints.register();
        CalendarEndpoints.register();
        MediaEndpoints.register();
        FeeEndpoints.register();
        AdminEndpoints.register();
    }

    public final Map<String, JSONArray> db = new HashMap<>();
    public final String base;
    final File home;
    final File uploads;
    private final HttpServer http;

    private SchoolServer(File home, int port) throws IOException {
        this.home = home;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        uploads = Files.createTempDirectory("school-uploads").toFile();
        http.createContext("/", this::serve);
        reset();
        http.start();
    }

    /** Starts the server on the port (0: any free one) with the data under stubs/server of the project folder. */
    public static SchoolServer start(int port) throws IOException {
        return new SchoolServer(new File(System.getProperty("school.home", "stubs/server")), port);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School server at " + s.base);
    }

    public void stop() {
        http.stop(0);
    }

    /** Loads every table again from the data files, dropping what was written since. */
    public synchronized void reset() throws IOException {
        db.clear();
        File[] tables = new File(home, "data").listFiles((d, n) -> n.endsWith(".json"));
        Arrays.sort(tables);
        for (File f : tables) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{base}", base);
            try {
                db.put(f.getName().replace(".json", ""), new JSONArray(text));
            } catch (JSONException e) {
                throw new IOException(f + ": " + e.getMessage());
            }
        }
    }

    public JSONArray table(String name) {
        JSONArray t = db.get(name);
        if (t == null) db.put(name, t = new JSONArray());
        return t;
    }

    /** The first row of the table whose field holds the value, or null. */
    public JSONObject find(String table, String field, String value) {
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            if (value != null && value.equals(t.optJSONObject(i).optString(field, null))) return t.optJSONObject(i);
        }
        return null;
    }

    /** The rows of the table whose field holds the value. */
    public JSONArray filter(String table, String field, String value) {
        JSONArray t = table(table), out = new JSONArray();
        for (int i = 0; i < t.length(); i++) {
            if (value != null && value.equals(t.optJSONObject(i).optString(field, null))) out.put(t.optJSONObject(i));
        }
        return out;
    }

    public static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("errorFlg", "501").put("msg", msg);
    }

    public static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("errorFlg", "500").put("msg", msg);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        try {
            if (path.startsWith("/files/")) {
                String name = URLDecoder.decode(path.substring(7), "UTF-8");
                File f = new File(uploads, name);
                if (!f.isFile()) f = new File(home, "files/" + name);
                if (!f.isFile() || name.contains("..")) {
                    send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, Files.readAllBytes(f.toPath()));
                }
                return;
            }
            Endpoint e = ENDPOINTS.get(path.substring(path.lastIndexOf('/') + 1));
            if (e == null) {
                send(ex, 404, "no such service".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, File> files = new HashMap<>();
            JSONObject req = request(ex, files);
            Object answer;
            synchronized (this) {
                answer = e.handle(this, req, files);
            }
            send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception x) {
            x.printStackTrace();
            send(ex, 500, String.valueOf(x).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Reads the JSON as the app sends it: body "json=<raw JSON>", raw JSON body, "?json=<JSON>", or multipart fields. */
    private JSONObject request(HttpExchange ex, Map<String, File> files) throws IOException, JSONException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            return multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), files);
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String query = ex.getRequestURI().getRawQuery();
        if (text.isEmpty() && query != null) text = query;
        if (text.startsWith("json=")) text = text.substring(5);
        if (text.startsWith("%")) text = URLDecoder.decode(text, "UTF-8");
        return text.startsWith("{") ? new JSONObject(text) : new JSONObject();
    }

    private JSONObject multipart(byte[] body, String boundary, Map<String, File> files) throws IOException, JSONException {
        JSONObject fields = new JSONObject();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null && !fileName.isEmpty()) {
                File f = new File(uploads, System.nanoTime() + "_" + new File(fileName).getName());
                Files.write(f.toPath(), value.getBytes(StandardCharsets.ISO_8859_1));
                files.put(name, f);
            } else if (name != null) {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields.has("json") ? new JSONObject(fields.getString("json")) : fields;
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 2, head.indexOf('"', i + key.length() + 2));
    }

    /** The address at which an uploaded file is served. */
    public String url(File uploaded) {
        return base + "files/" + uploaded.getName();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
