/*
 * Account endpoints of the replacement store backend for local runs and tests (not the app's
 * code): sign-up, activation, login by phone, e-mail or social id, token refresh, password reset,
 * customer profile and address, device tokens and language.
 */
package gosellbackend;

import static gosellbackend.GoSellBackend.error;
import static gosellbackend.GoSellBackend.ok;
import static gosellbackend.GoSellBackend.text;
import static gosellbackend.Store.num;
import static gosellbackend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import okhttp3.mockwebserver.MockResponse;

final class AccountApi {

    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(GoSellBackend b, Store s) {
        b.open("POST", "/userservices/api/authenticate/mobile", r -> {
            JsonObject body = r.obj();
            JsonObject m = Store.obj(body, "mobile");
            return login(s, s.userByPhone(str(m, "countryCode"), str(m, "phoneNumber")), str(body, "password"));
        });
        b.open("POST", "/userservices/api/authenticate/email",
                r -> login(s, s.find("users", "email", str(r.obj(), "email")), str(r.obj(), "password")));
        b.open("POST", "/userservices/api/register/mobile", r -> {
            JsonObject body = r.obj();
            JsonObject m = Store.obj(body, "mobile");
            if (s.userByPhone(str(m, "countryCode"), str(m, "phoneNumber")) != null) {
                return error(400, "error.user.mobile.exists");
            }
            return signUp(s, body);
        });
        b.open("POST", "/userservices/api/register/email", r -> {
            if (s.find("users", "email", str(r.obj(), "email")) != null) {
                return error(400, "error.user.email.exists");
            }
            return signUp(s, r.obj());
        });
        b.open("POST", "/userservices/api/users/{userId}/activate", r -> {
            JsonObject u = s.user(r.pathLong("userId"));
            if (u == null) {
                return error(404, "error.user.notFound");
            }
            if (!String.valueOf(r.query("code")).equals(str(u, "activationCode"))) {
                return error(400, "error.user.activationCode.invalid");
            }
            u.addProperty("activated", true);
            u.remove("activationCode");
            return ok(s.signIn(u));
        });
        b.open("POST", "/userservices/api/users/{userId}/resend-activation-code", r -> {
            JsonObject u = s.user(r.pathLong("userId"));
            if (u == null || u.get("activated").getAsBoolean()) {
                return error(u == null ? 404 : 400, u == null ? "error.user.notFound" : "error.user.activated");
            }
            u.addProperty("activationCode", code());
            return ok(Store.publicUser(u));
        });
        b.open("POST", "/userservices/api/authenticate/social", r -> {
            // Body: {"provider","userId","accessToken","goSellShopName","goSellShopUrl"}; the
            // provider's token is taken as is (no social network is reached).
            JsonObject body = r.obj();
            String socialId = str(body, "provider") + ":" + str(body, "userId");
            if (str(body, "userId") == null || str(body, "accessToken") == null) {
                return error(400, "error.social.token.invalid");
            }
            JsonObject u = null;
            for (JsonElement e : s.list("users")) {
                JsonArray ids = e.getAsJsonObject().getAsJsonArray("socialIds");
                if (ids != null && ids.contains(new com.google.gson.JsonPrimitive(socialId))) {
                    u = e.getAsJsonObject();
                }
            }
            if (u == null) {
                u = newUser(s, body);
                u.addProperty("activated", true);
                u.add("socialIds", new JsonArray());
                u.getAsJsonArray("socialIds").add(socialId);
            }
            return ok(s.signIn(u));
        });
        b.open("POST", "/userservices/api/refresh-token", r -> {
            Long id = s.refreshTokens.remove(str(r.obj(), "refreshToken"));
            if (id == null) {
                return error(401, "error.refreshToken.invalid");
            }
            JsonObject pair = s.signIn(s.user(id));
            JsonObject out = new JsonObject();
            out.add("accessToken", pair.get("accessToken"));
            out.add("refreshToken", pair.get("refreshToken"));
            return ok(out);
        });
        b.open("POST", "/userservices/api/account/reset-password/init/email",
                r -> initReset(s, s.find("users", "email", str(r.obj(), "email"))));
        b.open("POST", "/userservices/api/account/reset-password/init/mobile",
                r -> initReset(s, s.userByPhone(str(r.obj(), "countryCode"), str(r.obj(), "phoneNumber"))));
        b.open("POST", "/userservices/api/account/reset-password/finish", r -> {
            JsonObject body = r.obj();
            Long id = s.resetKeys.get(str(body, "key"));
            if (id == null) {
                return error(404, "error.user.resetKey.notFound");
            }
            JsonObject u = s.user(id);
            if (str(body, "newPassword") == null || str(body, "newPassword").equals(str(u, "password"))) {
                return error(409, "error.user.password.sameLast");
            }
            s.resetKeys.remove(str(body, "key"));
            u.addProperty("password", str(body, "newPassword"));
            u.addProperty("activated", true);
            return ok(s.signIn(u));
        });

        b.auth("GET", "/beehiveservices/api/customer-profiles/{storeId}/{userId}/GOSELL", r -> ok(profile(s, r.user)));
        b.auth("PUT", "/beehiveservices/api/customer-profiles/edit/storefront/{storeId}", r -> {
            JsonObject body = r.obj();
            for (String k : new String[]{"fullName", "displayName", "email", "gender", "birthday"}) {
                if (body.has(k)) {
                    r.user.add(k.equals("fullName") ? "displayName" : k, body.get(k));
                }
            }
            return text("OK");
        });
        b.auth("PUT", "/beehiveservices/api/customer-profiles/{storeId}/{userId}/currency", r -> {
            r.user.addProperty("currencyCode", r.body.replace("\"", "").trim());
            return ok(profile(s, r.user));
        });
        b.auth("GET", "/beehiveservices/api/customer-addresses/{storeId}/{userId}/GOSELL", r ->
                r.user.has("address") ? ok(r.user.get("address")) : error(404, "error.address.notFound"));
        b.auth("PUT", "/beehiveservices/api/customer-addresses", r -> {
            JsonObject a = r.obj();
            a.addProperty("id", r.user.has("address") ? num(r.user.getAsJsonObject("address"), "id") : s.nextId());
            r.user.add("address", a);
            return text("OK");
        });
        b.auth("GET", "/beehiveservices/api/customer-email/{storeId}/{userId}", r -> {
            JsonArray out = new JsonArray();
            JsonObject e = new JsonObject();
            e.addProperty("type", "MAIN");
            e.addProperty("email", str(r.user, "email"));
            out.add(e);
            return ok(out);
        });
        b.auth("GET", "/beehiveservices/api/customer-phone/{storeId}/{userId}", r -> {
            JsonArray out = new JsonArray();
            JsonObject m = Store.obj(r.user, "mobile");
            if (m != null) {
                JsonObject p = new JsonObject();
                p.addProperty("type", "MAIN");
                p.addProperty("phoneCode", str(m, "countryCode"));
                // as dialled at home, the form the app's phone fields take: "0912345678"
                p.addProperty("phoneNumber", str(m, "phoneNumber").replaceFirst("^0*", "0"));
                out.add(p);
            }
            return ok(out);
        });
        b.auth("GET", "/beehiveservices/api/customer-profiles/store/{storeId}/segments/segmentIds",
                r -> ok(r.user.has("segmentIds") ? r.user.get("segmentIds") : new JsonArray()));
        b.auth("GET", "/orderservices2/api/check-user-has-wholesale/{storeId}/{userId}", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("wholeSale", r.user.has("wholesale") && r.user.get("wholesale").getAsBoolean());
            return ok(out);
        });
        b.auth("POST", "/messageservices/api/chat-users/node/{user_id}/gosell", r -> {
            s.deviceTokens.put(num(r.user, "id"), r.body);
            return ok(new JsonArray());
        });
        b.auth("DELETE", "/messageservices/api/chat-users/{user_id}/device", r -> {
            // Logout: the device token and every token pair of the user go.
            long id = num(r.user, "id");
            s.deviceTokens.remove(id);
            s.accessTokens.values().removeIf(v -> v == id);
            s.refreshTokens.values().removeIf(v -> v == id);
            return text("OK");
        });
        b.auth("PUT", "/api/users/updateUserLang", r -> {
            r.user.addProperty("langKey", r.query("langKey"));
            return text("OK");
        });
        b.open("POST", "/userservices/api/tracking-user", r -> ok(new JsonObject()));
    }

    private static MockResponse login(Store s, JsonObject user, String password) {
        if (user == null) {
            return error(404, "error.user.notFound");
        }
        if (!String.valueOf(password).equals(str(user, "password"))) {
            return error(401, "error.user.password.incorrect");
        }
        if (!user.get("activated").getAsBoolean()) {
            // Not yet activated: the app goes to the code screen with this user id.
            return error(403, "error.user.notActivated", Store.publicUser(user));
        }
        return ok(s.signIn(user));
    }

    private static JsonObject newUser(Store s, JsonObject body) {
        JsonObject u = new JsonObject();
        u.addProperty("id", s.nextId());
        u.addProperty("displayName", str(body, "displayName"));
        u.addProperty("email", str(body, "email"));
        u.add("mobile", body.get("mobile"));
        u.addProperty("password", str(body, "password"));
        u.addProperty("langKey", str(body, "langKey") == null ? "en" : str(body, "langKey"));
        u.addProperty("countryCode", s.config().get("countryCode").getAsString());
        u.addProperty("customerProfileId", String.valueOf(s.nextId()));
        u.addProperty("currencyCode", s.config().get("currency").getAsString());
        u.addProperty("activated", false);
        u.add("segmentIds", new JsonArray());
        s.list("users").add(u);
        return u;
    }

    /** Sign-up: the user waits for activation; the code stays readable as "activationCode". */
    private static MockResponse signUp(Store s, JsonObject body) {
        if (str(body, "password") == null || str(body, "password").length() < 8) {
            return error(400, "error.user.password.invalid");
        }
        JsonObject u = newUser(s, body);
        u.addProperty("activationCode", code());
        return GoSellBackend.json(201, Store.publicUser(u));
    }

    private static MockResponse initReset(Store s, JsonObject user) {
        if (user == null) {
            return error(404, "error.user.notFound");
        }
        String key = code();
        s.resetKeys.values().remove(num(user, "id"));
        s.resetKeys.put(key, num(user, "id"));
        return text("OK");
    }

    private static JsonObject profile(Store s, JsonObject user) {
        JsonObject p = new JsonObject();
        p.addProperty("id", str(user, "customerProfileId"));
        p.addProperty("userId", num(user, "id"));
        p.addProperty("fullName", str(user, "displayName"));
        p.addProperty("email", str(user, "email"));
        p.add("mobile", user.get("mobile"));
        p.addProperty("currencyCode", str(user, "currencyCode"));
        p.addProperty("loyaltyPoint", s.pointBalance(num(user, "id")));
        JsonObject level = s.membership(user);
        p.add("membership", level == null ? null : level);
        return p;
    }

    private static String code() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }
}
