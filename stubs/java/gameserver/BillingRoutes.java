package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game server's redemption and iap paths. redemption/check accepts each key of
 * cdkeys.json (stubs/resources) once. iap/verify keeps each order's purchase token and answers
 * UNVERIFIED, and iap/query not valid, unless a test's own markPaid call registered the token as
 * paid (as Google's answer on it).
 */
public class BillingRoutes {

    private static final Set<String> usedKeys = ConcurrentHashMap.newKeySet();
    private static final Set<String> paidTokens = ConcurrentHashMap.newKeySet();
    /** key: tradeOrderId, value: purchaseToken, as verified */
    private static final Map<String, String> orders = new ConcurrentHashMap<>();

    /** A test's call: Google would answer this purchase token as paid. */
    public static void markPaid(String purchaseToken) {
        paidTokens.add(purchaseToken);
    }

    static String redemptionCheck(Map<String, String> params) {
        String code = params.get("code");
        if (!JSON.parseArray(GameServer.resource("cdkeys.json"), String.class).contains(code)) {
            return GameServer.reply(20002, "cd key not found", null);
        }
        if (!usedKeys.add(code)) {
            return GameServer.reply(20003, "cd key has been used", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("code", code);
        data.put("extra", params.get("extra"));
        return GameServer.reply(1, "ok", data);
    }

    static String iapVerify(Map<String, String> params) {
        String token = params.get("purchaseToken");
        if (token == null || token.isEmpty()) {
            return GameServer.reply(40001, "purchaseToken is required", null);
        }
        orders.put(params.get("tradeOrderId"), token);
        JSONObject data = new JSONObject(true);
        data.put("productId", params.get("productId"));
        data.put("tradeOrderId", params.get("tradeOrderId"));
        data.put("verifyStatus", paidTokens.contains(token) ? "VERIFIED" : "UNVERIFIED");
        return GameServer.reply(1, "ok", data);
    }

    static String iapQuery(Map<String, String> params) {
        String token = orders.get(params.get("tradeOrderId"));
        JSONObject data = new JSONObject(true);
        data.put("tradeOrderId", params.get("tradeOrderId"));
        data.put("valid", token != null && paidTokens.contains(token));
        return GameServer.reply(1, "ok", data);
    }
}
