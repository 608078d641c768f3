// Stands in for the shop's API server (https://api.shop.example/api): a loopback HTTP server for the app's Retrofit calls.
package shopserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Serves the form-urlencoded POSTs of NetService at "/api/<path>" on 127.0.0.1 and a free port. Point the app
 * at it with the system property "api.server" = baseUrl(), set before HttpUtil is first used. Every request's
 * sign is checked as HttpUtil.encodeParams makes it; the endpoints of each area are registered by one class
 * (AccountApi, ...), and the data lives in memory, seeded from the class path resource shopserver/seed.json.
 */
public class ShopServer {

    private static final String SALT = "YOUR_SIGN_SALT";
    private static final String PREFIX = "/api/";

    ShopData data = ShopData.load();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> outside = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    private int port;

    public ShopServer() {
        registerAll();
    }

    /** Forgets every change: the data as seeded again, so that a test starts from a known state. */
    public void reset() {
        data = ShopData.load();
        endpoints.clear();
        outside.clear();
        registerAll();
    }

    private void registerAll() {
        new AccountApi(this);
        new ShopApi(this);
        new OrderApi(this);
        new MoneyApi(this);
        new UserApi(this);
    }

    /** Starts on a free port; after stop(), starts again on the same one. */
    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        port = getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for the "api.server" property; RetrofitUtil appends the "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api";
    }

    /** The value for the "express.server" property: the express-tracking API's host (poll.kuaidi100.com) is answered here too. */
    public String expressUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The shop ships a paid order (state 2 to 3), with the next express company and a new number: answers the number, or null. */
    public String shipOrder(String orderId) {
        synchronized (data) {
            return data.shop.ship(orderId);
        }
    }

    /** The last SMS code sent to the phone for that type (also once used), or null if none was sent. */
    public String lastSmsCode(String telephone, int type) {
        synchronized (data) {
            return data.lastSms(telephone, String.valueOf(type));
        }
    }

    void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Registers a path of another API routed here (see expressUrl()): no shop sign, and its own JSON answer. */
    void registerOutside(String path, Function<Map<String, String>, Object> endpoint) {
        outside.put(path, endpoint);
    }

    /** Registers an endpoint that needs a signed-in user, found by the "token" field. */
    void registerForUser(String path, Endpoint.ForUser endpoint) {
        register(path, form -> {
            Account user = data.byToken(form.get("token"));
            return user == null ? Reply.noToken() : endpoint.handle(user, form);
        });
    }

    static void log(String line) {
        System.out.println("[shop-server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().getPath();
        boolean api = uri.startsWith(PREFIX);
        String path = uri.substring(api ? PREFIX.length() : 1);
        Endpoint endpoint = api ? endpoints.get(path) : null;
        Function<Map<String, String>, Object> other = api ? null : outside.get(path);
        if (endpoint == null && other == null || !"POST".equals(exchange.getRequestMethod())) {
            log("no endpoint for " + exchange.getRequestMethod() + " " + path);
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Object reply;
        try {
            Map<String, String> form = readForm(exchange.getRequestBody());
            synchronized (data) {
                if (other != null) {
                    reply = other.apply(form);
                } else if (sign(form).equals(form.get("sign"))) {
                    reply = endpoint.handle(form);
                } else {
                    log("wrong sign on " + path + ": " + form);
                    reply = Reply.fail("签名错误");
                }
            }
        } catch (RuntimeException e) {
            log("failed on " + path);
            e.printStackTrace(System.out);
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /**
     * HttpUtil.encodeParams: the fields but "sign" in String order, as key=value with no separator, then the
     * salt, MD5 in lower-case hex. Retrofit leaves out null fields and the app signs only non-null ones, so
     * the fields that arrived are exactly the signed ones.
     */
    static String sign(Map<String, String> form) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(form).entrySet()) {
            if (!"sign".equals(field.getKey())) {
                text.append(field.getKey()).append('=').append(field.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((text + SALT).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
