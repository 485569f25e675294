// Stand-in for the app's server, written from the app's callers (net/api/ApiCenter, the presenters
// and activities): the API host at http://127.0.0.1:<port>/api/, the update host at
// http://127.0.0.1:<port>/Srv/Base.svc/ (CheckUpdate, answered under "d") and GET /files/<name>
// for the product pictures and the APK. Its data comes from the class path resource
// server/data.json; MroState holds it and does the jobs.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bound to 127.0.0.1 only; requests are answered on a small pool of daemon threads, and the jobs
 * run one at a time under this object's lock.
 */
public final class MroServer {
    private static final String API = "/api/", UPDATE = "/Srv/Base.svc/", FILES = "/files/";
    private static final Set<String> NAMES = new HashSet<>(Arrays.asList("CheckUpdate", "registerMachine", "LoginValidate",
            "QueryPickupPlans", "PickSuccess", "QueryRoad", "QueryRoadBackBorrow", "PickQueryByRFID", "GetLastBorrowName",
            "AuthBorrowAndBack", "BorrowComplete", "BackComplete", "Replenish", "QueryProduct", "QueryProductStockDetail"));
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private MroState state;

    private MroServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
    }

    /** Serves on the port of the system property mro.server.port (8090) until the JVM is stopped. */
    public static void main(String[] args) throws InterruptedException {
        MroServer server = start(Integer.getInteger("mro.server.port", 8090));
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    /** Starts a server with fresh data from server/data.json; port 0 takes a free port. */
    public static MroServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "mro-server");
                t.setDaemon(true);
                return t;
            });
            MroServer server = new MroServer(http, pool);
            server.reset();
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            Thread starter = new Thread(http::start); // from a daemon thread, so is the dispatcher:
            starter.setDaemon(true);                  // a server not stopped does not hold the JVM
            starter.start();
            starter.join();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads server/data.json, dropping every change made since. */
    public synchronized void reset() {
        state = new MroState(baseUrl() + "files/");
    }

    // ---- state API for tests

    /** Stock of a lane ("No" in data.json) of a machine; a lent borrow lane has 0, one in 1. */
    public synchronized int stock(String machineNo, String laneNo) {
        return lane(machineNo, laneNo).Qty;
    }

    public synchronized boolean planOpen(int prePickupOrderId) {
        MroState.Plan p = state.plan(prePickupOrderId);
        if (p == null) throw new IllegalArgumentException("no plan " + prePickupOrderId);
        return p.Open;
    }

    /** Card number of whoever has the borrow lane, null when the tool is in. */
    public synchronized String borrower(String machineNo, String laneNo) {
        return lane(machineNo, laneNo).Borrower;
    }

    /** Makes ver the newest version of every app code (e.g. the app's own "1.0": no update). */
    public synchronized void setNewestVersion(String ver) {
        for (MroState.Version v : state.versions()) v.Ver = ver;
    }

    private MroState.Lane lane(String machineNo, String laneNo) {
        MroState.Lane l = state.lane(machineNo, laneNo);
        if (l == null) throw new IllegalArgumentException("no lane " + laneNo + " on " + machineNo);
        return l;
    }

    // ---- HTTP

    private String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (path.startsWith(FILES)) {
                serveFile(ex, path.substring(FILES.length()));
                return;
            }
            String name = path.equals(UPDATE + "CheckUpdate") ? "CheckUpdate"
                    : path.startsWith(API) && !path.equals(API + "CheckUpdate") ? path.substring(API.length()) : "";
            boolean post = name.equals("QueryPickupPlans") || name.equals("Replenish");
            if (!NAMES.contains(name)) {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!method.equals(post ? "POST" : "GET")) {
                send(ex, 405, "text/plain; charset=utf-8", "Method Not Allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject body = null;
            if (post) {
                JsonElement e = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (!e.isJsonObject()) throw new IllegalArgumentException("body is not a JSON object");
                body = e.getAsJsonObject();
            }
            Object answer;
            synchronized (this) {
                answer = route(name, q, body);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) { // bad number or body: 400 with the reason
            byte[] b = gson.toJson(MroState.answer(0, "参数错误：" + e.getMessage(), null)).getBytes(StandardCharsets.UTF_8);
            send(ex, 400, "application/json; charset=utf-8", b);
        } finally {
            ex.close();
        }
    }

    /** The answer of one of NAMES: GETs pass the query q, POSTs the JSON body. */
    private Object route(String name, Map<String, String> q, JsonObject body) {
        String card = q.get("CardNo"), machine = q.get("MachineCode"), cab = q.get("CabNo"), road = q.get("RoadCode");
        switch (name) {
            case "CheckUpdate": return Collections.singletonMap("d", state.checkUpdate(q.get("Code"), q.get("Ver")));
            case "registerMachine": return state.registerMachine(q.get("HardWareCode"));
            case "LoginValidate": return state.loginValidate(machine, card);
            case "QueryPickupPlans":
                return state.queryPickupPlans(MroState.str(body, "CardNo"), MroState.str(body, "MachineCode"));
            case "PickSuccess":
                Integer plan = q.containsKey("PrePickupOrderID") ? num(q, "PrePickupOrderID") : null;
                return state.pickSuccess(card, machine, cab, road, num(q, "PickNum"), plan);
            case "QueryRoad": return state.queryRoad(machine, false);
            case "QueryRoadBackBorrow": return state.queryRoad(machine, true);
            case "PickQueryByRFID": return state.pickQueryByRFID(card, machine, cab, road, num(q, "PickNum"));
            case "GetLastBorrowName": return state.getLastBorrowName(machine, cab, road);
            case "AuthBorrowAndBack": return state.authBorrowAndBack(card, machine, cab, road, q.get("BorrowBackType"));
            case "BorrowComplete": return state.borrowOrBackComplete(card, machine, cab, road, true);
            case "BackComplete": return state.borrowOrBackComplete(card, machine, cab, road, false);
            case "Replenish": return state.replenish(body);
            case "QueryProduct": return state.queryProduct(machine);
            case "QueryProductStockDetail": return state.queryProductStockDetail(machine, q.get("SKU"));
            default: throw new IllegalStateException(name);
        }
    }

    private static int num(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null) throw new IllegalArgumentException(key + " is missing");
        return Integer.parseInt(v.trim());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        InputStream in = name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") && ex.getRequestMethod().equals("GET")
                ? MroServer.class.getResourceAsStream("/server/files/" + name) : null;
        if (in == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (in) {
            in.transferTo(buf);
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, buf.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
