// Backend stand-in: a small HTTP server on 127.0.0.1 that replaces the app's REST backend (network/NetApi).
// This file: the HTTP side (parsing, routing, the {"code","message","data"} envelope, images and HTML pages).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static String base;
    /** Code of a refused request; MyObserver shows its message without the code (40002 means log in again). */
    static final int BAD = 50021;

    interface Handler { Object handle(Req r) throws Exception; }

    /** A refused request: answered with HTTP 200 and this code and message in the envelope. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static class Req {
        String method, path, token;
        final Map<String, String> p = new HashMap<>();

        String s(String k) { return p.get(k); }
        String s(String k, String def) { String v = p.get(k); return v == null || v.isEmpty() ? def : v; }
        int i(String k, int def) {
            try { return (int) Double.parseDouble(p.get(k).trim()); } catch (Exception e) { return def; }
        }
        double d(String k) {
            try { return Double.parseDouble(p.get(k).trim()); } catch (Exception e) { return 0; }
        }
        String need(String k, String what) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) throw new Fail(BAD, "请填写" + what);
            return v.trim();
        }
        /** The logged-in user, or the code that makes the app log in again. */
        JsonObject user() {
            JsonObject u = maybeUser();
            if (u == null) throw new Fail(40002, "请重新登录");
            return u;
        }
        /** The logged-in user where login is optional (answers differ only in per-user parts). */
        JsonObject maybeUser() {
            return token == null ? null : Store.tokens.get(token);
        }
        int uid() { return Store.i(user(), "id"); }
    }

    private static final List<Object[]> routes = new ArrayList<>();

    /** A path that needs a logged-in user (a missing or unknown token answers 40002). */
    static void on(String method, String pattern, Handler h) {
        routes.add(new Object[]{method, pattern.split("/"), h, true});
    }

    /** A path open without login. */
    static void pub(String method, String pattern, Handler h) {
        routes.add(new Object[]{method, pattern.split("/"), h, false});
    }

    public static void main(String[] args) throws Exception {
        String prop = System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
        int port = prop == null || prop.isEmpty() ? 8765 : Integer.parseInt(prop.trim());
        base = "http://127.0.0.1:" + port + "/";
        System.setProperty("java.awt.headless", "true");
        Store.load();
        ShopRoutes.register();
        OrderRoutes.register();
        UserRoutes.register();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("backend listening on 127.0.0.1:" + port);
    }

    static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (ex.getRequestMethod().equals("GET") && path.startsWith("img/")) {
                send(ex, "image/png", placeholder(path.substring(4)));
                return;
            }
            if (ex.getRequestMethod().equals("GET") && path.startsWith("upload/")) {
                byte[] b = Store.uploads.get(path.substring(7));
                if (b == null) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
                send(ex, b.length > 1 && b[0] == (byte) 0xFF ? "image/jpeg" : "image/png", b);
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = path;
            r.token = ex.getRequestHeaders().getFirst("token");
            form(ex.getRequestURI().getRawQuery(), r.p);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : GSON.fromJson(body, JsonObject.class).entrySet())
                    r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else {
                form(body, r.p);
            }
            String accept = ex.getRequestHeaders().getFirst("Accept");
            if (r.method.equals("GET") && path.matches("news/\\d+") && accept != null && accept.contains("text/html")) {
                // a WebView loading news/{id} gets the page; the app's call gets JSON
                send(ex, "text/html; charset=utf-8", ShopRoutes.newsPage(Integer.parseInt(path.substring(5))).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject out = new JsonObject();
            try {
                Object data = dispatch(r);
                out.addProperty("code", 200);
                out.addProperty("message", "操作成功");
                out.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Fail f) {
                out.addProperty("code", f.code);
                out.addProperty("message", f.getMessage());
            } catch (RuntimeException e) { // a malformed parameter, e.g. a number that isn't one
                e.printStackTrace();
                out.addProperty("code", BAD);
                out.addProperty("message", "请求参数有误");
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
            ex.close();
        }
    }

    static Object dispatch(Req r) throws Exception {
        String[] seg = r.path.split("/");
        boolean pathKnown = false;
        for (Object[] route : routes) {
            String[] pat = (String[]) route[1];
            if (pat.length != seg.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int k = 0; k < pat.length && ok; k++) {
                if (pat[k].startsWith("{")) vars.put(pat[k].substring(1, pat[k].length() - 1), seg[k]);
                else ok = pat[k].equals(seg[k]);
            }
            if (!ok) continue;
            pathKnown = true;
            if (!route[0].equals(r.method)) continue;
            r.p.putAll(vars);
            if ((Boolean) route[3]) r.user();
            synchronized (routes) {
                return ((Handler) route[2]).handle(r);
            }
        }
        throw new Fail(BAD, pathKnown ? "请求方式不正确" : "没有这个接口");
    }

    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            into.put(decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    static void send(HttpExchange ex, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    /** A solid-colour PNG; the colour comes from the name, the size from a "_WxH" suffix (else 300x300). */
    private static final Map<String, byte[]> pngs = new java.util.concurrent.ConcurrentHashMap<>();

    static byte[] placeholder(String name) throws Exception {
        name = name.replaceAll("\\.png$", "");
        if (pngs.containsKey(name)) return pngs.get(name);
        int w = 300, h = 300;
        Matcher m = Pattern.compile("_(\\d{1,4})x(\\d{1,4})$").matcher(name);
        if (m.find()) { w = Integer.parseInt(m.group(1)); h = Integer.parseInt(m.group(2)); }
        BufferedImage img = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.35f, 0.95f);
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        pngs.put(name, out.toByteArray());
        return out.toByteArray();
    }

    /** The URL of a placeholder image on this server. */
    static String img(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? name : base + "img/" + name + ".png";
    }
}
