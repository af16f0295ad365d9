/*
 * Stand-in for the school's web services (StaticUtils.BASE_URL and FEE_MODULE_BASE_URL), which cannot be had here.
 * A small HTTP server on this machine: its data comes from stubs/server/data/*.json (one file a table), its state is
 * kept while it runs, files are served from stubs/server/files/ and from what is uploaded. Endpoints are added by the
 * *Endpoints classes beside this one, each doing its work on the tables. errorFlg "501" is success, as the app reads it.
 */
package schoolserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
    /** Services that are down: each answers 404, as a service the server no longer has. Cleared on reset. */
    public final Set<String> down = new HashSet<>();
    public final String base;
    final File home;
    final File uploads;
    private final ServerSocket http;

    private SchoolServer(File home, int port) throws IOException {
        this.home = home;
        http = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + http.getLocalPort() + "/";
        uploads = Files.createTempDirectory("school-uploads").toFile();
        reset();
        Thread accept = new Thread(() -> {
            while (!http.isClosed()) {
                try {
                    Socket c = http.accept();
                    new Thread(() -> serve(c)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "school-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server on the port (0: any free one) with the data under stubs/server of the project folder. */
    public static SchoolServer start(int port) throws IOException {
        return new SchoolServer(new File(System.getProperty("school.home", "stubs/server")), port);
    }

    public static void main(String[] args) throws Exception {
        SchoolServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School server at " + s.base);
        Thread.currentThread().join();
    }

    /** Loads every table again from the data files, dropping what was written since. */
    public synchronized void reset() throws IOException {
        db.clear();
        down.clear();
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

    /**
     * The child that the request names (childId) when it is the asking parent's (parentId), else null. A parent that
     * the school no longer has is signed out: the service answers errorFlg "502", on which the app signs out.
     */
    public JSONObject childOf(JSONObject req) throws SignedOut {
        if (find("parents", "parentId", req.optString("parentId")) == null) throw new SignedOut();
        JSONObject child = find("children", "childId", req.optString("childId"));
        return child != null && child.optString("parentId").equals(req.optString("parentId")) ? child : null;
    }

    static class SignedOut extends Exception {
    }

    public static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("errorFlg", "501").put("msg", msg);
    }

    public static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("errorFlg", "500").put("msg", msg);
    }

    /**
     * One request a connection. The request line is read as it comes: the app's GET queries carry raw JSON, spaces
     * too, which the JDK's own HTTP server refuses.
     */
    private void serve(Socket c) {
        try (Socket socket = c) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String line = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            in.readFully(body);
            String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' ')), path = target.split("\\?")[0], query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : null;
            OutputStream out = socket.getOutputStream();
            try {
                if (path.startsWith("/files/")) {
                    String name = URLDecoder.decode(path.substring(7), "UTF-8");
                    File f = new File(uploads, name);
                    if (!f.isFile()) f = new File(home, "files/" + name);
                    if (!f.isFile() || name.contains("..")) {
                        send(out, 404, "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(out, 200, Files.readAllBytes(f.toPath()));
                    }
                    return;
                }
                String service = path.substring(path.lastIndexOf('/') + 1);
                Endpoint e = down.contains(service) ? null : ENDPOINTS.get(service);
                if (e == null) {
                    send(out, 404, "no such service".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, File> files = new HashMap<>();
                JSONObject req = request(body, headers.get("content-type"), query, files);
                Object answer;
                synchronized (this) {
                    try {
                        answer = e.handle(this, req, files);
                    } catch (SignedOut x) {
                        answer = new JSONObject().put("errorFlg", "502").put("msg", "You are no longer registered with the school. Please sign in again");
                    }
                }
                send(out, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception x) {
                x.printStackTrace();
                send(out, 500, String.valueOf(x).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n' && b >= 0; ) if (b != '\r') line.write(b);
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Reads the JSON as the app sends it: body "json=<raw JSON>", raw JSON body, "?json=<JSON>", or multipart fields. */
    private JSONObject request(byte[] body, String type, String query, Map<String, File> files) throws IOException, JSONException {
        if (type != null && type.startsWith("multipart/form-data")) {
            return multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), files);
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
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

    private static void send(OutputStream out, int code, byte[] bytes) throws IOException {
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }
}
