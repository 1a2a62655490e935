/*
 * Stand-in for the shop's API server, which can't be had. A small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 that answers the app's "hdapi.*" methods in the JSON shape
 * that BaseResponse and the model classes read, computing each answer from its state (seed.json
 * beside it plus what the app sends). The app is pointed at it by the system property "hdvg.api"
 * (HttpManager). Run it alone with: java -cp target/classes:<gson> server.ApiServer [port]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class ApiServer {

    /** One API method: computes the answer's data, or throws Failure for an error answer. */
    public interface Api {
        Object call(Call call);
    }

    /** An error answer: success false with a message code that ErrorHandler knows (1001-1004). */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its parameters, uploaded files, the server state and the caller's session. */
    public static class Call {
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final State state;
        public final State.Session session;
        /** The message of a successful answer (the app toasts some), "" unless the method sets one. */
        public String message = "";
        /** Fields of the answer beside "data", for the replies the app reads without the data wrapper. */
        public final Map<String, Object> fields = new LinkedHashMap<>();

        Call(Map<String, String> params, Map<String, byte[]> files, State state, State.Session session) {
            this.params = params;
            this.files = files;
            this.state = state;
            this.session = session;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The signed-in account, or a 1004 failure (the app asks to log in again). */
        public JsonObject user() {
            if (session.userId == null) {
                throw new Failure(1004, "请先登录");
            }
            return state.account(session.userId);
        }
    }

    private final Map<String, Api> methods = new HashMap<>();
    private final Map<String, Integer> received = new HashMap<>();
    private final State state;
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = State.load(this);
        Apis.registerAll(methods);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Where the server listens, e.g. http://127.0.0.1:8080; the value for "hdvg.api". */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    /** How many requests for that API method the server has received. */
    public int received(String method) {
        synchronized (received) {
            return received.getOrDefault(method, 0);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on " + server.address());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                byte[] uploaded = state.uploads.get(path.substring(5));
                send(exchange, 200, "image/png", uploaded != null ? uploaded : Images.png(path.substring(5)));
            } else if (path.equals("/download/HDVG.apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", HomeArea.apk(state));
            } else if (path.startsWith("/api")) {
                send(exchange, 200, "application/json", answer(exchange).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, params, files);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        State.Session session = session(exchange);
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (received) {
            received.merge(String.valueOf(params.get("method")), 1, Integer::sum);
        }
        Api api = methods.get(params.get("method"));
        try {
            if (api == null) {
                throw new Failure(1002, "unknown method " + params.get("method"));
            }
            Object data;
            Call call = new Call(params, files, state, session);
            synchronized (state) {
                data = api.call(call);
            }
            answer.put("success", true);
            answer.put("messagecode", 1001);
            answer.put("message", call.message);
            answer.put("data", data);
            answer.putAll(call.fields);
        } catch (Failure f) {
            answer.put("success", false);
            answer.put("messagecode", f.code);
            answer.put("message", f.getMessage());
            answer.put("data", null);
        }
        return gson.toJson(answer);
    }

    private State.Session session(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("sid") && state.sessions.containsKey(kv[1])) {
                    return state.sessions.get(kv[1]);
                }
            }
        }
        String sid = UUID.randomUUID().toString();
        State.Session session = new State.Session();
        state.sessions.put(sid, session);
        exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
        return session;
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
