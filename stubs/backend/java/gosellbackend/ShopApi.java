/*
 * Storefront endpoints of the replacement store backend for local runs and tests (not the app's
 * code): store and mobile config, theme-engine pages, branches, catalog, collections, search,
 * reviews, notifications and ISO 3166 address data.
 */
package gosellbackend;

import static gosellbackend.GoSellBackend.error;
import static gosellbackend.GoSellBackend.ok;
import static gosellbackend.GoSellBackend.text;
import static gosellbackend.Store.dbl;
import static gosellbackend.Store.num;
import static gosellbackend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

final class ShopApi {

    /** A 16x16 grey PNG. */
    private static final byte[] PLACEHOLDER_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mPYSyJgGNUwqmH4agAAbew3HwtzIAkAAAAASUVORK5CYII=");

    private ShopApi() {
    }

    static void register(GoSellBackend b, Store s) {
        b.open("GET", "/beehiveservices/api/mobile-config", r -> ok(s.config()));
        b.open("GET", "/storeservice/api/shop-infos/stores/{storeId}/clientTypes/MOBILE", r -> ok(s.data.get("storeInfo")));
        b.open("GET", "/storeservice/api/store-multiple-currencies/store/{storeId}", r -> {
            JsonObject out = new JsonObject();
            out.add("currencies", s.list("currencies"));
            return ok(out);
        });
        b.open("GET", "/storeservice/api/store-country/{storeId}", r -> {
            JsonObject out = new JsonObject();
            out.add("countryCode", s.config().get("countryCode"));
            out.add("currencyCode", s.config().get("currency"));
            return ok(out);
        });
        b.open("GET", "/orderservices2/api/bc-store-payment-settings/store/{storeId}", r -> ok(s.data.get("paymentSettings")));
        b.open("GET", "/storeservice/api/store-branch/store-front/active/{storeId}",
                r -> ok(page(s.list("branches"), r.queryInt("page", 0), r.queryInt("size", 100))));
        b.open("GET", "/beehiveservices/api/loyalty-point-settings/store/{storeId}", r -> ok(s.data.get("loyaltySettings")));
        b.open("GET", "/itemservice/api/store-item-reviews/store/{storeId}", r -> ok(s.data.get("reviewSettings")));
        b.open("GET", "/facebookservices/api/app-configs/store/{storeId}/enabled-login", r -> ok(s.data.get("facebookLogin")));
        b.open("GET", "/api/chat-configs/store/{storeId}", r -> ok(s.data.get("chatConfig")));
        b.open("GET", "/mainservice/api/force/mobile", r -> ok(s.data.get("appUpdate")));
        b.open("GET", "/theme-engine/", r -> html(home(s, r.query("currency"))));
        // the store's custom app theme (its home sections), sent as a JSON string holding the value
        b.open("GET", "/themeservices/api/store/{sellerId}/themes/active/value", r -> s.data.has("appTheme")
                ? ok(new JsonPrimitive(Store.GSON.toJson(s.data.get("appTheme")))) : error(404, "error.theme.notFound"));
        // Every image URL answers the same small placeholder picture.
        b.open("GET", "/img/{name}", r -> new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(PLACEHOLDER_PNG)));

        // catalog
        b.open("GET", "/itemservice/api/beehive-items/{itemId}", r -> {
            JsonObject p = s.product(r.pathLong("itemId"));
            return p == null ? error(404, "error.item.notFound") : ok(p);
        });
        b.open("GET", "/itemservice/api/store/storefront/{storeId}/items/{itemId}/similar-collection", r -> {
            JsonObject p = s.product(r.pathLong("itemId"));
            return p == null ? error(404, "error.item.notFound")
                    : ok(products(s, o -> num(o, "id") != num(p, "id") && Store.intersects(o.getAsJsonArray("collectionIds"), p.getAsJsonArray("collectionIds"))
                    && (r.query("itemType") == null || r.query("itemType").equals(str(o, "itemType")))));
        });
        b.open("GET", "/itemservice/api/store/storefront/same-store-items", r -> ok(products(s, o -> num(o, "id") != Long.parseLong(r.query("itemId"))
                && (r.query("itemType") == null || r.query("itemType").equals(str(o, "itemType"))))));
        b.open("GET", "/beehiveservices/api/banners/flat", r -> {
            JsonObject out = new JsonObject();
            out.add("banners", new JsonArray());
            return ok(out);
        });
        b.open("GET", "/itemservice/api/item-reviews/item/{itemId}", r -> {
            List<JsonObject> list = filter(s.list("reviews"), o -> num(o, "itemId") == r.pathLong("itemId"));
            list.sort(Comparator.comparing((JsonObject o) -> str(o, "createdDate")).reversed());
            return ok(page(toArray(list), r.queryInt("page", 0), r.queryInt("size", 20)));
        });
        b.open("GET", "/itemservice/api/menus", r -> ok(s.list("menus")));
        b.open("GET", "/itemservice/api/menus/{menuId}/menu-items", r -> {
            JsonObject m = s.find("menus", "id", r.path("menuId"));
            return m == null ? error(404, "error.menu.notFound") : ok(m.get("menuItems"));
        });
        b.open("GET", "/itemservice/api/collections/{collectionId}", r -> {
            JsonObject c = s.find("collections", "id", r.path("collectionId"));
            return c == null ? error(404, "error.collection.notFound") : ok(c);
        });
        b.open("GET", "/itemservice/api/collections/config/{storeId}/{collectionId}", r -> {
            JsonObject c = s.find("collections", "id", r.path("collectionId"));
            if (c == null) {
                return error(404, "error.collection.notFound");
            }
            // The screen's menu (the store's menu) and the filters it offers: branch and price.
            JsonObject out = c.deepCopy();
            JsonObject filter = new JsonObject();
            filter.addProperty("filterBranch", true);
            filter.add("branch", s.list("branches"));
            filter.addProperty("priceRange", true);
            out.add("filterOptions", filter);
            out.add("menu", s.list("menus").size() > 0 ? s.list("menus").get(0) : null);
            return ok(out);
        });
        b.open("POST", "/itemservice/api/store/storefront/items/{storeId}/{collectionId}", r -> {
            long cid = r.pathLong("collectionId");
            JsonObject body = r.obj();
            double min = body.has("minPrice") ? dbl(body, "minPrice") : 0;
            double max = body.has("maxPrice") ? dbl(body, "maxPrice") : Double.MAX_VALUE;
            JsonArray branchIds = body.getAsJsonArray("branchIds");
            List<JsonObject> list = filter(s.list("products"), o -> o.getAsJsonArray("collectionIds").contains(new com.google.gson.JsonPrimitive(cid))
                    && dbl(o, "newPrice") >= min && dbl(o, "newPrice") <= max
                    && (branchIds == null || branchIds.size() == 0 || inStock(o, branchIds)));
            sort(list, body.has("sort") ? str(body, "sort") : r.query("sort"));
            return ok(page(toArray(list), r.queryInt("page", 0), r.queryInt("size", 20)));
        });
        b.open("GET", "/itemservice/api/store/storefront/{storeId}/products_services", r -> {
            String cid = r.query("collectionId");
            List<JsonObject> list = filter(s.list("products"), o -> "ACTIVE".equals(str(o, "status"))
                    && (cid == null || o.getAsJsonArray("collectionIds").contains(new com.google.gson.JsonPrimitive(Long.parseLong(cid)))));
            sort(list, r.query("sort"));
            return ok(page(toArray(list), r.queryInt("page", 0), r.queryInt("size", 20)));
        });
        b.open("GET", "/itemservice/api/conversion-unit-items/storefront/item/{itemId}", r -> {
            JsonObject p = s.product(r.pathLong("itemId"));
            return p == null ? error(404, "error.item.notFound") : ok(p.has("conversionUnits") ? p.get("conversionUnits") : new JsonArray());
        });
        b.open("GET", "/itemservice/api/store/storefront/{storeId}/items", r -> {
            List<JsonObject> list = filter(s.list("products"), o -> (r.query("itemType") == null || r.query("itemType").equals(str(o, "itemType")))
                    && (!"true".equals(r.query("isPromotion")) || dbl(o, "newPrice") < dbl(o, "unitPrice")));
            sort(list, r.query("sort"));
            return ok(page(toArray(list), r.queryInt("page", 0), r.queryInt("size", 20)));
        });
        b.open("POST", "/itemservice/api/product/searchbystore", r -> search(s, r, "BUSINESS_PRODUCT"));
        b.open("POST", "/itemservice/api/products-services/search-by-store", r -> search(s, r, null));
        b.open("POST", "/itemservice/api/products-services/suggestion-by-store", r -> search(s, r, null));
        b.open("GET", "/itemservice/api/store/{storeId}/item-model/suggestion", r -> {
            // Barcode search: a product's or a model's own barcode, else the code "<itemId>" or "<itemId>-<modelId>".
            JsonArray out = new JsonArray();
            String code = String.valueOf(r.query("keyword"));
            String[] parts = code.split("-");
            JsonObject p = parts[0].matches("\\d+") ? s.product(Long.parseLong(parts[0])) : null;
            long modelId = parts.length > 1 && parts[1].matches("\\d+") ? Long.parseLong(parts[1]) : 0;
            for (JsonObject o : filter(s.list("products"), o -> true)) {
                for (JsonObject m : filter(o.getAsJsonArray("lstVariations"), m -> code.equals(str(m, "barcode")))) {
                    p = o;
                    modelId = num(m, "id");
                }
                if (code.equals(str(o, "barcode"))) {
                    p = o;
                    modelId = 0;
                }
            }
            if (p != null && (modelId == 0 || Store.model(p, modelId) != null)) {
                JsonObject o = new JsonObject();
                o.addProperty("productId", num(p, "id"));
                o.addProperty("variationId", modelId);
                o.addProperty("itemName", str(p, "name"));
                o.addProperty("modelName", modelId > 0 ? str(Store.model(p, modelId), "name") : null);
                o.addProperty("price", Store.price(p, modelId));
                o.addProperty("currency", str(s.config(), "currency"));
                out.add(o);
            }
            return ok(out);
        });
        b.open("GET", "/beehiveservices/api/customer-profiles/detail/{storeId}/{code}", r -> {
            JsonObject c = s.find("customers", "barcode", r.path("code"));
            return c == null ? error(404, "error.customer.notFound") : ok(c);
        });

        // notifications
        b.auth("GET", "/messageservices/api/messages/user/count-unread",
                r -> text(filter(s.list("notifications"), o -> num(o, "userId") == num(r.user, "id") && !o.get("read").getAsBoolean()).size()));
        b.auth("GET", "/messageservices/api/messages/user", r -> {
            List<JsonObject> list = filter(s.list("notifications"), o -> num(o, "userId") == num(r.user, "id"));
            list.sort(Comparator.comparing((JsonObject o) -> str(o, "createdDate")).reversed());
            return ok(page(toArray(list), r.queryInt("page", 0), r.queryInt("size", 20)));
        });
        b.auth("PUT", "/messageservices/api/messages/user/mark-as-read/{id}", r -> {
            JsonObject n = s.find("notifications", "id", r.path("id"));
            if (n == null || num(n, "userId") != num(r.user, "id")) {
                return error(404, "error.message.notFound");
            }
            n.addProperty("read", true);
            return text("OK");
        });

        // ISO 3166 address data
        b.open("GET", "/catalogservices/api/countries", r -> ok(s.list("countries")));
        b.open("GET", "/catalogservices/api/countries/code/{code}", r -> one(s, "countries", r.path("code")));
        b.open("GET", "/catalogservices/api/countries/{code}/states", r -> ok(toArray(filter(s.list("states"), o -> r.path("code").equals(str(o, "country"))))));
        b.open("GET", "/catalogservices/api/states/code/{code}", r -> one(s, "states", r.path("code")));
        b.open("GET", "/catalogservices/api/countries/{code}/cities", r -> ok(toArray(filter(s.list("cities"), o -> r.path("code").equals(str(o, "country"))))));
        b.open("GET", "/catalogservices/api/cities/code/{code}", r -> one(s, "cities", r.path("code")));
        b.open("GET", "/catalogservices/api/cities/{code}/districts", r -> ok(toArray(filter(s.list("districts"), o -> r.path("code").equals(str(o, "city"))))));
        b.open("GET", "/catalogservices/api/districts/code/{code}", r -> one(s, "districts", r.path("code")));
        b.open("GET", "/catalogservices/api/districts/{code}/wards", r -> ok(toArray(filter(s.list("wards"), o -> r.path("code").equals(str(o, "district"))))));
        b.open("GET", "/catalogservices/api/wards/code/{code}", r -> one(s, "wards", r.path("code")));
    }

    private static MockResponse one(Store s, String list, String code) {
        JsonObject o = s.find(list, "code", code);
        return o == null ? error(404, "error.code.notFound") : ok(o);
    }

    /** Name search over active items; the keyword comes from the body ("keyword", "name" or "q"). */
    private static MockResponse search(Store s, GoSellBackend.Req r, String itemType) {
        JsonObject body = r.obj();
        String key = str(body, "keyword") != null ? str(body, "keyword") : str(body, "name") != null ? str(body, "name") : str(body, "q");
        String k = key == null ? "" : key.toLowerCase();
        List<JsonObject> list = filter(s.list("products"), o -> "ACTIVE".equals(str(o, "status"))
                && str(o, "name").toLowerCase().contains(k) && (itemType == null || itemType.equals(str(o, "itemType"))));
        sort(list, r.query("sort"));
        return ok(page(toArray(list), r.queryInt("page", 0), r.queryInt("size", 20)));
    }

    private static boolean inStock(JsonObject product, JsonArray branchIds) {
        for (JsonElement id : branchIds) {
            if (Store.stock(product, 0, id.getAsLong()) > 0) {
                return true;
            }
            for (JsonElement m : product.getAsJsonArray("lstVariations")) {
                if (Store.stock(product, num(m.getAsJsonObject(), "id"), id.getAsLong()) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Sorts by "field,dir": price, name, createdDate or discount; anything else keeps seed order. */
    static void sort(List<JsonObject> list, String sort) {
        if (sort == null) {
            return;
        }
        String[] p = sort.split(",");
        Comparator<JsonObject> c;
        switch (p[0]) {
            case "price":
                c = Comparator.comparingDouble(o -> dbl(o, "newPrice"));
                break;
            case "name":
                c = Comparator.comparing(o -> str(o, "name"));
                break;
            case "createdDate":
                c = Comparator.comparing(o -> str(o, "createdDate"));
                break;
            case "discount":
                c = Comparator.comparingDouble(o -> dbl(o, "unitPrice") - dbl(o, "newPrice"));
                break;
            default:
                return;
        }
        list.sort(p.length > 1 && p[1].equalsIgnoreCase("desc") ? c.reversed() : c);
    }

    private static JsonArray products(Store s, Predicate<JsonObject> test) {
        return toArray(filter(s.list("products"), test));
    }

    static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static MockResponse html(String body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
    }

    /**
     * The theme-engine home page: links follow the URL patterns GoSellUrlRedirectCenter routes;
     * prices are in the chosen currency of the store's (its rate and symbol), else its default one.
     */
    private static String home(Store s, String currencyCode) {
        JsonObject currency = s.find("currencies", "code", (Object) String.valueOf(currencyCode));
        if (currency == null) {
            currency = s.find("currencies", "isDefault", (Object) true);
        }
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(s.config(), "shopName")).append("</title></head><body><h1>").append(str(s.config(), "shopName")).append("</h1>")
                .append("<form action=\"/search\"><input name=\"q\"><button>Search</button></form><ul>");
        long branch = s.defaultBranchId();
        for (JsonElement e : s.list("products")) {
            JsonObject p = e.getAsJsonObject();
            String slug = str(p, "name").toLowerCase().replaceAll("[^a-z0-9]+", "-");
            String kind = "SERVICE".equals(str(p, "itemType")) ? "service" : "product";
            JsonArray models = p.getAsJsonArray("lstVariations");
            long model = models.size() > 0 ? num(models.get(0).getAsJsonObject(), "id") : 0;
            h.append("<li><a href=\"/").append(kind).append('/').append(slug).append("-p").append(num(p, "id")).append("\">")
                    .append(str(p, "name")).append("</a> ").append(str(currency, "symbol"))
                    .append(java.math.BigDecimal.valueOf(dbl(p, "newPrice") * dbl(currency, "rate")).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString())
                    .append(" <a href=\"/AddToCart/Product/").append(branch).append('/').append(num(p, "id")).append('/').append(model).append("\">Add to cart</a>")
                    .append(" <a href=\"/BuyNow/Product/").append(branch).append('/').append(num(p, "id")).append('/').append(model).append("\">Buy now</a></li>");
        }
        h.append("</ul><ul>");
        for (JsonElement e : s.list("collections")) {
            JsonObject c = e.getAsJsonObject();
            String kind = "SERVICE".equals(str(c, "itemType")) ? "service" : "product";
            h.append("<li><a href=\"/collection/").append(kind).append('/').append(str(c, "name").toLowerCase().replaceAll("[^a-z0-9]+", "-"))
                    .append("-c").append(num(c, "id")).append("\">").append(str(c, "name")).append("</a></li>");
        }
        return h.append("<li><a href=\"/collection/product/latest-products\">Latest products</a></li>")
                .append("<li><a href=\"/search?q=mug\">Search mug</a></li></ul></body></html>").toString();
    }
}
