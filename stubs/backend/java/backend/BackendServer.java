/*
 * Stand-in for the app's backend server, which cannot be had here. A small HTTP server on this machine
 * that answers the endpoints the app calls (POST, form parameters, JSON with "errcode", 0 = success)
 * from the request and the data in backend.json beside this file; ad images are drawn here as PNGs.
 * It prints each request it serves.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class BackendServer {
    public static final int DEFAULT_PORT = 8089;

    private final JsonObject data;
    private final HttpServer server;
    /** 处理过的请求路径，依次记下 */
    public final List<String> served = new CopyOnWriteArrayList<>();
    /** 每次 /index/addGIOMsg 记下的绑定信息 */
    public final List<Map<String, String>> gioBindings = new CopyOnWriteArrayList<>();

    public BackendServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[backend] serving at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + " " + params);
        served.add(path);
        JsonObject answer;
        switch (path) {
            case "/exam/findCategory":
                answer = findCategory(params);
                break;
            case "/exam/findClassTabbar":
                answer = findClassTabbar(params);
                break;
            case "/userInfo/getAdList":
                answer = getAdList(params, exchange.getRequestHeaders().getFirst("Host"));
                break;
            case "/index/addGIOMsg":
                gioBindings.add(params);
                System.out.println("[backend] GIO binding recorded: " + params);
                answer = ok();
                break;
            default:
                if (path.startsWith("/img/")) {
                    send(exchange, 200, "image/png", drawImage(path));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject findCategory(Map<String, String> params) {
        JsonObject category = category(params.get("categoryId"));
        if (category == null) {
            return error("no such category");
        }
        JsonObject shown = category.deepCopy();
        shown.remove("classes");
        JsonObject answer = ok();
        answer.add("category", shown);
        return answer;
    }

    private JsonObject findClassTabbar(Map<String, String> params) {
        String categoryId = params.get("categoryId");
        JsonObject category = category(categoryId);
        JsonObject answer = ok();
        answer.addProperty("isShow", category != null && category.getAsJsonArray("classes").size() > 0 ? "1" : "0");
        String uid = params.get("uid");
        if (uid != null && !uid.isEmpty()) {
            boolean unread = false;
            for (JsonElement news : data.getAsJsonArray("unreadClassNews")) {
                JsonObject item = news.getAsJsonObject();
                unread |= uid.equals(item.get("uid").getAsString()) && item.get("categoryId").getAsString().equals(categoryId);
            }
            answer.addProperty("redDot", unread ? "1" : "0");
        }
        return answer;
    }

    private JsonObject getAdList(Map<String, String> params, String host) {
        JsonArray list = new JsonArray();
        String courseId = params.get("courseid");
        for (JsonElement element : data.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (ad.get("type").getAsString().equals(params.get("type"))
                    && ad.get("categoryid").getAsString().equals(params.get("categoryid"))
                    && (courseId == null || ad.get("courseid").getAsString().equals(courseId))) {
                JsonObject shown = ad.deepCopy();
                shown.addProperty("img", "http://" + host + "/img/" + ad.get("img").getAsString());
                list.add(shown);
            }
        }
        JsonObject answer = ok();
        answer.add("list", list);
        return answer;
    }

    private JsonObject category(String categoryId) {
        for (JsonElement element : data.getAsJsonArray("categories")) {
            if (element.getAsJsonObject().get("categoryId").getAsString().equals(categoryId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** 一张单色图片，颜色由图片名决定 */
    private static byte[] drawImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(280, 360, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", 0);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", 1);
        answer.addProperty("errmsg", message);
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
