// Stand-in for the app's backend (the server behind http/HttpMethods.kt): an HTTP server on
// 127.0.0.1 that answers every operation path under /xdc-interface/ with the app's reply envelope,
// queues push messages for /push/pull and serves uploaded files under /files/.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start it in-process with {@link #start(int)} (0 = a free port) and point the app at
 * {@link #baseUrl()} with the system property {@code sharecar.backend}; or run {@link #main}.
 */
public class Backend {

    static final String API = "/xdc-interface/";

    /** Thrown by an operation to answer with an ErrorCode value. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: the caller (by session), its bizContent and its file parts. */
    static class Call {
        final State.Member member;
        final JSONObject biz;
        final Map<String, Multipart.Part> files;
        final String host;
        int replyMemberId;

        Call(State.Member member, JSONObject biz, Map<String, Multipart.Part> files, String host) {
            this.member = member;
            this.biz = biz;
            this.files = files;
            this.host = host;
            this.replyMemberId = member == null ? 0 : member.id;
        }

        State.Member me() {
            if (member == null) throw new ApiError(3, "登录已失效,请重新登录");
            return member;
        }

        String str(String key) {
            String v = biz.getString(key);
            return v == null ? "" : v.trim();
        }

        String need(String key) {
            String v = str(key);
            if (v.isEmpty()) throw new ApiError(2, "缺少参数" + key);
            return v;
        }

        int intv(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long longv(String key, long def) {
            try {
                return Long.parseLong(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double doublev(String key, double def) {
            try {
                return Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Stores the file part of that name and returns its URL, or null when there is none. */
        String file(String name) {
            Multipart.Part p = files.get(name);
            if (p == null || p.content.length == 0) return null;
            String ext = p.fileName.contains(".") ? p.fileName.substring(p.fileName.lastIndexOf('.')) : "";
            String stored = "f" + (state.nextId++) + ext.replaceAll("[^A-Za-z0-9.]", "");
            state.files.put(stored, p.content);
            return "http://" + host + "/files/" + stored;
        }
    }

    interface Operation {
        Object run(Call c);
    }

    static State state = new State();
    static final Map<String, Operation> operations = new HashMap<>();
    private static HttpServer server;
    private static ExecutorService executor;

    static {
        AccountApi.register(operations);
        TripApi.register(operations);
        CarWalletApi.register(operations);
    }

    // ---------------------------------------------------------------- public API for tests

    /** Starts on 127.0.0.1 at that port (0 = any free port) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) return port();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", Backend::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return port();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port" - the value for the system property sharecar.backend. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Forgets every member, order, route, file and queued push. */
    public static void reset() {
        synchronized (Backend.class) {
            state = new State();
        }
    }

    /** The SMS verification code last sent to that phone (null when none is pending). */
    public static synchronized String smsCode(String phone) {
        return state.codes.get(phone);
    }

    /** A new build of the app (category 0 driver, 1 passenger) is published for the update check. */
    public static synchronized void releaseVersion(int category, int versionNo, byte[] apk) {
        AccountApi.release(category, versionNo, apk);
    }

    /** Office decision on a driver's licence check (pushes 20010). */
    public static synchronized void approveDriver(String phone) {
        AccountApi.decideDriver(phone, true, null);
    }

    /** Office decision on a driver's licence check (pushes 20008). */
    public static synchronized void rejectDriver(String phone, String reason) {
        AccountApi.decideDriver(phone, false, reason);
    }

    /** Office decision on a real-name check (pushes 20011). */
    public static synchronized void approveRealName(String phone) {
        AccountApi.decideRealName(phone, true, null);
    }

    /** Office decision on a real-name check (pushes 20012). */
    public static synchronized void rejectRealName(String phone, String reason) {
        AccountApi.decideRealName(phone, false, reason);
    }

    /** Office decision on every car of that member waiting for its audit. */
    public static synchronized void auditCars(String phone, boolean pass, String reason) {
        CarWalletApi.auditCars(phone, pass, reason);
    }

    /** Money paid in at the counter: adds to the member's balance and bill. */
    public static synchronized void creditBalance(String phone, double yuan) {
        CarWalletApi.credit(phone, yuan);
    }

    /** Alipay ("A") or WeChat ("W") payments the member started, oldest first, as "yuan way"; none is ever paid here. */
    public static synchronized List<String> payments(String phone) {
        return CarWalletApi.payments(phone);
    }

    /** Standalone: java server.Backend [port] (default 18080). */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + port);
    }

    // ---------------------------------------------------------------- push queue

    /** Queues {"pushCode": code, "obj": "<payload>"} for the member's push id. */
    static void push(State.Member to, int code, JSONObject payload) {
        if (to == null || to.cid == null || to.cid.isEmpty()) return;
        pushToCid(to.cid, code, payload);
    }

    static void pushToCid(String cid, int code, JSONObject payload) {
        JSONObject message = new JSONObject();
        message.put("pushCode", code);
        message.put("obj", payload.toJSONString());
        List<String> queue = state.pushQueues.get(cid);
        if (queue == null) state.pushQueues.put(cid, queue = new ArrayList<>());
        queue.add(message.toJSONString());
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/push/pull")) {
                String cid = query(ex, "cid");
                JSONArray messages = new JSONArray();
                synchronized (Backend.class) {
                    List<String> queue = cid == null ? null : state.pushQueues.remove(cid);
                    if (queue != null) messages.addAll(queue);
                }
                send(ex, 200, "application/json; charset=utf-8", messages.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                byte[] content;
                synchronized (Backend.class) {
                    content = state.files.get(path.substring("/files/".length()));
                }
                if (content == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", content);
            } else if (path.startsWith(API)) {
                byte[] reply = api(path.substring(API.length()), ex);
                send(ex, 200, "application/json; charset=utf-8", reply);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] api(String operation, HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
        String envelopeText = null;
        Map<String, Multipart.Part> files = new HashMap<>();
        if (boundary != null) {
            for (Multipart.Part p : Multipart.parse(body, boundary)) {
                if (p.name.equals("data") && p.fileName == null) envelopeText = p.text();
                else if (p.fileName != null) files.put(p.name, p);
            }
        } else {
            envelopeText = new String(body, StandardCharsets.UTF_8);
        }
        JSONObject reply = new JSONObject();
        synchronized (Backend.class) {
            Call call = null;
            try {
                JSONObject envelope;
                try {
                    envelope = envelopeText == null ? null : JSON.parseObject(envelopeText);
                } catch (RuntimeException e) {
                    envelope = null;
                }
                if (envelope == null) throw new ApiError(1, "参数错误");
                Object biz = envelope.get("bizContent");
                call = new Call(state.memberBySession(envelope.getString("session")),
                        biz instanceof JSONObject ? (JSONObject) biz : new JSONObject(), files, ex.getRequestHeaders().getFirst("Host"));
                Operation op = operations.get(operation);
                if (op == null) throw new ApiError(9, "接口错误");
                Object result = op.run(call);
                reply.put("code", 0);
                reply.put("msg", "成功");
                reply.put("result", result == null ? "" : result instanceof String ? result : JSON.toJSONString(result));
            } catch (ApiError e) {
                reply.put("code", e.code);
                reply.put("msg", e.getMessage());
                reply.put("result", "");
            }
            reply.put("memberId", call == null ? 0 : call.replyMemberId);
        }
        return reply.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static String query(HttpExchange ex, String key) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals(key)) return URLDecoder.decode(pair.substring(i + 1), "UTF-8");
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.flush();
        }
    }
}
