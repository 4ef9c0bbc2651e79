/*
 * In-memory state of the replacement store backend used for local runs and tests (not the app's
 * code): seeded from gosellbackend/store.json, then changed by the requests. Tests read and modify
 * it through GoSellBackend.getStore(), e.g. a user's "activationCode" or resetKeys.
 */
package gosellbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The whole seed; lists in it (users, coupons, notifications...) are changed in place. */
    public final JsonObject data;
    public final Map<String, Long> accessTokens = new HashMap<>();
    public final Map<String, Long> refreshTokens = new HashMap<>();
    /** Reset-password key (sent by mail or SMS in the real service) to user id. */
    public final Map<String, Long> resetKeys = new HashMap<>();
    /** Cart lines by user id: {id, branchId, itemId, modelId, quantity}. */
    public final Map<Long, JsonArray> carts = new HashMap<>();
    public final Map<Long, JsonArray> bookingCarts = new HashMap<>();
    /** Checkout sessions by bcOrderGroupId. */
    public final Map<Long, JsonObject> sessions = new HashMap<>();
    public final JsonArray orders = new JsonArray();
    /** Loyalty ledger: {userId, type EARN|REDEEM, value, sourceId, event, createdDate}. */
    public final JsonArray points;
    public final JsonArray partners = new JsonArray();
    public final Map<Long, String> deviceTokens = new HashMap<>();
    /** Minutes a checkout session stays open; tests may set it to 0 to expire sessions. */
    public long sessionMinutes = 15;
    String baseUrl = "http://127.0.0.1:" + GoSellBackend.DEFAULT_PORT + "/";
    private long nextId = 100000;

    Store(JsonObject data) {
        this.data = data;
        this.points = list("points");
    }

    public static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/gosellbackend/store.json")) {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("gosellbackend/store.json missing from the classpath", e);
        }
    }

    synchronized long nextId() {
        return ++nextId;
    }

    static String now() {
        return Instant.now().toString();
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, JsonElement value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject find(String list, String key, Object value) {
        return find(list, key, GSON.toJsonTree(String.valueOf(value)));
    }

    long storeId() {
        return config().get("shopId").getAsLong();
    }

    JsonObject config() {
        return data.getAsJsonObject("mobileConfig");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    /** A member that is a JSON object, else null. */
    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    // ---------------------------------------------------------------- users and tokens

    public JsonObject user(long id) {
        return find("users", "id", id);
    }

    JsonObject userByToken(String header) {
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        Long id = accessTokens.get(header.substring(7));
        return id == null ? null : user(id);
    }

    JsonObject userByPhone(String countryCode, String phone) {
        for (JsonElement e : list("users")) {
            JsonObject m = obj(e.getAsJsonObject(), "mobile");
            if (m != null && phone != null && national(phone).equals(national(str(m, "phoneNumber")))
                    && (countryCode == null || countryCode.equals(str(m, "countryCode")))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A number as dialled inside the country: "0912345678" and "912345678" are the same line. */
    private static String national(String phone) {
        return phone == null ? "" : phone.replaceFirst("^0+", "");
    }

    /** The user as the login calls return it: no password or codes, with a fresh token pair. */
    JsonObject signIn(JsonObject user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, num(user, "id"));
        refreshTokens.put(refresh, num(user, "id"));
        JsonObject view = publicUser(user);
        view.addProperty("accessToken", access);
        view.addProperty("refreshToken", refresh);
        return view;
    }

    static JsonObject publicUser(JsonObject user) {
        JsonObject view = user.deepCopy();
        for (String hidden : new String[]{"password", "activationCode", "address", "segmentIds", "wholesale", "socialIds"}) {
            view.remove(hidden);
        }
        JsonObject m = obj(user, "mobile");
        view.addProperty("phoneNumber", m == null ? null : str(m, "phoneNumber"));
        return view;
    }

    // ---------------------------------------------------------------- catalog

    public JsonObject product(long id) {
        return find("products", "id", id);
    }

    static JsonObject model(JsonObject product, long modelId) {
        for (JsonElement e : product.getAsJsonArray("lstVariations")) {
            if (e.getAsJsonObject().get("id").getAsLong() == modelId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sale price of an item or of one of its models. */
    static double price(JsonObject product, long modelId) {
        JsonObject m = modelId > 0 ? model(product, modelId) : null;
        return m != null ? dbl(m, "newPrice") : dbl(product, "newPrice");
    }

    static long stock(JsonObject product, long modelId, long branchId) {
        JsonObject owner = modelId > 0 ? model(product, modelId) : product;
        JsonObject stock = owner == null ? null : owner.getAsJsonObject("stock");
        return stock == null || !stock.has(String.valueOf(branchId)) ? 0 : stock.get(String.valueOf(branchId)).getAsLong();
    }

    static void addStock(JsonObject product, long modelId, long branchId, long delta) {
        JsonObject owner = modelId > 0 ? model(product, modelId) : product;
        owner.getAsJsonObject("stock").addProperty(String.valueOf(branchId), stock(product, modelId, branchId) + delta);
    }

    JsonObject branch(long id) {
        return find("branches", "id", id);
    }

    long defaultBranchId() {
        for (JsonElement e : list("branches")) {
            if (e.getAsJsonObject().get("isDefault").getAsBoolean()) {
                return e.getAsJsonObject().get("id").getAsLong();
            }
        }
        return list("branches").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** The wholesale price entry a buyer gets for this quantity, or null. */
    JsonObject wholesale(JsonObject product, long modelId, long quantity, JsonObject buyer) {
        JsonObject best = null;
        for (JsonElement e : product.getAsJsonArray("wholesales")) {
            JsonObject w = e.getAsJsonObject();
            long wModel = num(w, "modelId");
            JsonArray segments = w.getAsJsonArray("segmentIds");
            boolean forBuyer = segments.size() == 0 || (buyer != null && intersects(segments, buyer.getAsJsonArray("segmentIds")));
            if (wModel == Math.max(modelId, 0) && quantity >= num(w, "minQuantity") && forBuyer
                    && (best == null || num(w, "minQuantity") > num(best, "minQuantity"))) {
                best = w;
            }
        }
        return best;
    }

    static boolean intersects(JsonArray a, JsonArray b) {
        if (a == null || b == null) {
            return false;
        }
        for (JsonElement x : a) {
            if (b.contains(x)) {
                return true;
            }
        }
        return false;
    }

    /** The membership level of a user: the first one whose segment the user is in. */
    JsonObject membership(JsonObject user) {
        for (JsonElement e : list("memberships")) {
            JsonObject m = e.getAsJsonObject();
            if (user != null && user.has("segmentIds") && user.getAsJsonArray("segmentIds").contains(m.get("segmentId"))) {
                return m;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- cart

    JsonArray cart(long userId) {
        return carts.computeIfAbsent(userId, k -> new JsonArray());
    }

    JsonObject cartLine(long userId, long lineId) {
        for (JsonElement e : cart(userId)) {
            if (num(e.getAsJsonObject(), "id") == lineId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A cart line as the app shows it (ShoppingCartItem) with its current price and stock. */
    JsonObject lineView(JsonObject line) {
        JsonObject p = product(num(line, "itemId"));
        long modelId = num(line, "modelId");
        JsonObject m = modelId > 0 ? model(p, modelId) : null;
        JsonObject v = line.deepCopy();
        v.addProperty("itemType", str(p, "itemType"));
        v.addProperty("name", str(p, "name"));
        v.addProperty("modelName", m == null ? null : str(m, "name"));
        v.add("image", p.get("itemImage"));
        v.addProperty("price", price(p, modelId));
        v.addProperty("orgPrice", dbl(p, "unitPrice"));
        v.addProperty("remainingStock", stock(p, modelId, num(line, "branchId")));
        v.addProperty("flashSale", false);
        v.addProperty("deposit", false);
        v.addProperty("branchName", str(branch(num(line, "branchId")), "name"));
        return v;
    }

    /** Selected cart lines of a user by their ids; unknown ids are skipped. */
    List<JsonObject> lines(long userId, JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        if (ids == null) {
            return out;
        }
        for (JsonElement id : ids) {
            JsonObject line = cartLine(userId, id.getAsLong());
            if (line != null) {
                out.add(lineView(line));
            }
        }
        return out;
    }

    static double subtotal(List<JsonObject> lines) {
        double sum = 0;
        for (JsonObject l : lines) {
            sum += dbl(l, "price") * num(l, "quantity");
        }
        return sum;
    }

    // ---------------------------------------------------------------- loyalty

    /** Spendable points: points earned by an order count once it is DELIVERED. */
    public long pointBalance(long userId) {
        long sum = 0;
        for (JsonElement e : points) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "userId") != userId) {
                continue;
            }
            if (!"EARN".equals(str(p, "type"))) {
                sum -= num(p, "value");
            } else if (!"ORDER".equals(str(p, "event")) || order(num(p, "sourceId")) == null
                    || "DELIVERED".equals(str(order(num(p, "sourceId")), "status"))) {
                sum += num(p, "value");
            }
        }
        return sum;
    }

    /** Points earned for an amount under the store's loyalty settings. */
    long earnPoints(double amount) {
        JsonObject s = data.getAsJsonObject("loyaltySettings");
        if (!s.get("enabled").getAsBoolean() || amount <= 0) {
            return 0;
        }
        return (long) Math.floor(amount / dbl(s, "earnRateAmount")) * num(s, "earnRatePoint");
    }

    void addPoints(long userId, String type, long value, long sourceId, String event) {
        if (value <= 0) {
            return;
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId());
        p.addProperty("userId", userId);
        p.addProperty("type", type);
        p.addProperty("value", value);
        p.addProperty("sourceId", sourceId);
        p.addProperty("event", event);
        p.addProperty("createdDate", now());
        points.add(p);
    }

    // ---------------------------------------------------------------- orders

    public JsonObject order(long id) {
        for (JsonElement e : orders) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void history(JsonObject order, String list, String action) {
        if (!order.has(list)) {
            order.add(list, new JsonArray());
        }
        JsonObject h = new JsonObject();
        h.addProperty("action", action);
        h.addProperty("createdDate", now());
        order.getAsJsonArray(list).add(h);
    }

    /** A coupon usable now for this type, or null. */
    JsonObject usableCoupon(String code, String type) {
        JsonObject c = code == null ? null : find("coupons", "couponCode", code);
        if (c == null || !type.equals(str(c, "type"))) {
            return null;
        }
        return c;
    }

    static boolean couponLive(JsonObject c) {
        return c.get("active").getAsBoolean() && Instant.parse(str(c, "expiryDate")).isAfter(Instant.now())
                && (!c.get("couponLimitedUsage").getAsBoolean() || num(c, "couponRemain") > 0);
    }
}
