package gameserver;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the game's own server, on 127.0.0.1 (the serverUrl setting of
 * googleplay_params.json points at it). Replies are {"code":1,"msg":..,"data":..}, or another code
 * with a message for a bad request. The game config of each app key comes from gameconfig.json
 * (stubs/resources); the redemption and iap paths are BillingRoutes'.
 */
public class GameServer {

    private static final String TAG = "GameServer";
    private static HttpServer server;

    /** Starts the server on the port once; later calls keep the running one. */
    public static synchronized void start(int port) throws Exception {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/api/client/v1/config/gameconfig", GameServer::gameConfig);
        route("/api/client/v1/redemption/check", BillingRoutes::redemptionCheck);
        route("/api/client/v1/iap/verify", BillingRoutes::iapVerify);
        route("/api/client/v1/iap/query", BillingRoutes::iapQuery);
        server.start();
    }

    /** The whole reply; data may be null, a String or a JSONObject. */
    public static String reply(int code, String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply.toJSONString();
    }

    static String gameConfig(Map<String, String> params) {
        JSONObject configs = JSON.parseObject(resource("gameconfig.json"));
        String appKey = params.get("appKey");
        if (appKey == null || !configs.containsKey(appKey)) {
            return reply(10003, "unknown appKey " + appKey, null);
        }
        return reply(1, "ok", configs.getJSONObject(appKey));
    }

    public static String resource(String name) {
        try (InputStream in = GameServer.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static void route(String path, Function<Map<String, String>, String> handler) {
        server.createContext(path, exchange -> {
            String reply;
            try {
                Map<String, String> params = params(exchange);
                Log.i(TAG, exchange.getRequestMethod() + " " + path + " " + params);
                reply = handler.apply(params);
            } catch (Exception e) {
                reply = reply(10000, "bad request: " + e.getMessage(), null);
            }
            Log.i(TAG, "reply " + reply);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The query's parameters and, for a POST, the form fields of the body. */
    private static Map<String, String> params(HttpExchange exchange) throws Exception {
        Map<String, String> params = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            decode(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decode(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
