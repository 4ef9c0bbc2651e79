/*
 * Cart, checkout and order endpoints of the replacement store backend for local runs and tests
 * (not the app's code): cart lines per user, price checks (wholesale, coupon, membership, VAT,
 * loyalty points), checkout sessions that expire, orders made from them and paid by cash, bank
 * transfer or an online provider page served on this same loopback server.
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

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

final class CartApi {

    static final long MAX_QUANTITY = 999;
    static final int MAX_LINES = 100;

    private CartApi() {
    }

    static void register(GoSellBackend b, Store s) {
        for (String kind : new String[]{"shop-carts", "shop-carts-booking"}) {
            boolean booking = kind.endsWith("booking");
            b.open("POST", "/orderservices2/api/" + kind + "/add-to-cart", r -> addToCart(s, r, booking));
            b.auth("GET", "/orderservices2/api/" + kind + "/my-shop-cart-by-store/{storeId}", r -> ok(cartView(s, cartOf(s, r, booking))));
            b.auth("GET", "/orderservices2/api/" + kind + "/my-shop-cart-info-by-store/{storeId}", r -> {
                JsonObject out = new JsonObject();
                out.addProperty("itemCount", count(cartOf(s, r, booking)));
                return ok(out);
            });
            b.auth("POST", "/orderservices2/api/" + kind + "/edit-shop-cart", r -> editLine(s, cartOf(s, r, booking), r.obj()));
            b.auth("POST", "/orderservices2/api/" + kind + "/wholesale-of-cart/{storeId}", r -> wholesaleOfCart(s, r));
            b.auth("POST", "/orderservices2/api/" + kind + "/coupon/check/gosell", r -> checkCoupon(s, r, booking ? "COUPON_SERVICE" : "COUPON"));
        }
        b.auth("POST", "/orderservices2/api/shop-carts-booking/edit-shop-cart/switch", r -> editLine(s, cartOf(s, r, true), r.obj()));
        b.auth("DELETE", "/orderservices2/api/shop-carts/delete-item", r -> {
            JsonArray cart = cartOf(s, r, false);
            long itemId = parse(r.query("itemId")), modelId = parse(r.query("modelId")), branchId = parse(r.query("branchId"));
            for (int i = cart.size() - 1; i >= 0; i--) {
                JsonObject l = cart.get(i).getAsJsonObject();
                if (num(l, "itemId") == itemId && num(l, "modelId") == modelId && (branchId == 0 || num(l, "branchId") == branchId)) {
                    cart.remove(i);
                }
            }
            return ok(cartView(s, cart));
        });

        // price checks of selected cart lines
        b.auth("POST", "/itemservice/api/item/wholesale-pricing/calculate-sale-price-list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject q = e.getAsJsonObject();
                JsonObject p = s.product(num(q, "itemId"));
                JsonObject w = p == null ? null : s.wholesale(p, num(q, "modelId"), num(q, "quantity"), r.user);
                if (w != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", num(w, "id"));
                    o.addProperty("branchId", num(q, "branchId"));
                    o.addProperty("itemId", num(q, "itemId"));
                    o.add("modelId", q.get("modelId"));
                    o.addProperty("price", dbl(w, "price"));
                    o.addProperty("orgPrice", Store.price(p, num(q, "modelId")));
                    out.add(o);
                }
            }
            return ok(out);
        });
        b.auth("POST", "/orderservices2/api/shop-carts/membership/check/gosell", r -> {
            Pricing pr = new Pricing(s, r.user, s.lines(num(r.user, "id"), r.obj().getAsJsonArray("items")), null, 0);
            return ok(membershipReply(s, r.user, pr.membershipDiscount));
        });
        b.auth("POST", "/orderservices2/api/shop-carts/vat/check/gosell", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("totalVATAmount", new Pricing(s, r.user, s.lines(num(r.user, "id"), r.obj().getAsJsonArray("items")), null, 0).vat);
            return ok(out);
        });
        b.auth("POST", "/orderservices2/api/shop-carts/gosell/earn-point/calculate", r -> {
            JsonObject body = r.obj();
            long usePoint = num(body, "usePoint");
            if (usePoint > s.pointBalance(num(r.user, "id"))) {
                return error(400, "error.point.notEnough");
            }
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("earnPointItems")) {
                lines.add(e.getAsJsonObject());
            }
            Pricing pr = new Pricing(s, r.user, lines, str(body, "coupon"), usePoint);
            JsonObject out = new JsonObject();
            JsonArray items = new JsonArray();
            JsonObject settings = s.data.getAsJsonObject("loyaltySettings");
            for (java.util.Map.Entry<String, Double> en : pr.branchTotals().entrySet()) {
                JsonObject o = new JsonObject();
                long point = s.earnPoints(en.getValue());
                o.addProperty("branchId", Long.parseLong(en.getKey()));
                o.addProperty("point", point);
                o.addProperty("ratePoint", num(settings, "earnRatePoint"));
                o.addProperty("missingAmount", point > 0 ? 0 : dbl(settings, "earnRateAmount") - en.getValue());
                items.add(o);
            }
            out.add("pointItems", items);
            out.addProperty("point", pr.earnPoint);
            out.addProperty("usePoint", usePoint);
            out.addProperty("pointAmount", pr.pointAmount);
            return ok(out);
        });
        b.auth("GET", "/orderservices2/api/customer-orders/{storeId}/summary", r -> {
            double debt = 0;
            for (JsonElement e : s.orders) {
                JsonObject o = e.getAsJsonObject();
                if (num(o, "userId") == num(r.user, "id") && "DEBT".equals(str(o, "paymentMethod")) && !"CANCELLED".equals(str(o, "status"))) {
                    debt += dbl(o, "totalPrice") - dbl(o, "paidAmount");
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("debtAmount", debt);
            return ok(out);
        });
        b.open("GET", "/orderservices2/api/gs-discount/store/{storeId}/search", r -> ok(ShopApi.toArray(ShopApi.filter(s.list("coupons"),
                c -> String.valueOf(r.query("type")).equals(str(c, "type")) && Store.couponLive(c)))));
        // Body {"lstProduct":[{"itemId","branchId"}]}: per item, the tiers the buyer gets (all
        // buyers, or the signed-in buyer's segments; guests send user id 0).
        b.open("POST", "/orderservices2/api/check-product-branch-wholesale/{storeId}/{userId}", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement q : r.obj().getAsJsonArray("lstProduct")) {
                JsonObject p = s.product(num(q.getAsJsonObject(), "itemId"));
                JsonArray tiers = new JsonArray();
                for (JsonElement w : p == null ? new JsonArray() : p.getAsJsonArray("wholesales")) {
                    JsonArray segments = w.getAsJsonObject().getAsJsonArray("segmentIds");
                    if (segments.size() == 0 || (r.user != null && Store.intersects(segments, r.user.getAsJsonArray("segmentIds")))) {
                        tiers.add(w);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("itemId", num(q.getAsJsonObject(), "itemId"));
                o.add("branchId", q.getAsJsonObject().get("branchId"));
                o.add("wholesales", tiers);
                out.add(o);
            }
            return ok(out);
        });

        // checkout
        b.auth("POST", "/orderservices2/api/bc-orders/checkout/gosell/coupon", r -> checkout(s, r.user, r.obj(), false));
        b.auth("POST", "/orderservices2/api/bc-orders/booking/coupon", r -> checkout(s, r.user, r.obj(), true));
        b.auth("POST", "/orderservices2/api/bc-orders/deal", r -> {
            // Buy one item now at the default branch: a one-line checkout session.
            JsonObject body = r.obj();
            JsonObject p = s.product(num(body, "itemId"));
            if (p == null) {
                return error(404, "error.item.notFound");
            }
            long quantity = Math.max(1, num(body, "quantity"));
            long left = Store.stock(p, num(body, "modelId"), s.defaultBranchId());
            if (left == 0) {
                return error(409, "error.item.outOfStock");
            }
            if (left < quantity) {
                JsonObject o = new JsonObject();
                o.addProperty("message", "error.item.insufficientStock");
                o.addProperty("remainingQuantity", left);
                return GoSellBackend.json(404, o);
            }
            JsonObject line = new JsonObject();
            line.addProperty("id", s.nextId());
            line.add("itemId", p.get("id"));
            line.addProperty("modelId", num(body, "modelId"));
            line.addProperty("branchId", s.defaultBranchId());
            line.addProperty("quantity", quantity);
            List<JsonObject> lines = new ArrayList<>();
            lines.add(s.lineView(line));
            return ok(session(s, r.user, lines, null, 0, "DEAL"));
        });
        b.open("POST", "/orderservices2/api/bc-orders/checkout/gosell/quick-link", r -> buyLink(s, r));
        b.auth("POST", "/orderservices2/api/bc-orders/checkout/gosell/delivery-info", r -> {
            JsonObject body = r.obj();
            JsonObject ses = s.sessions.get(num(body, "bcOrderGroupId"));
            MockResponse closed = closed(s, ses, r.user);
            if (closed != null) {
                return closed;
            }
            ses.addProperty("paymentMethod", str(body, "paymentMethod"));
            ses.add("deliveryInfo", body.get("deliveryInfoModel"));
            return ok(confirmView(s, ses, null));
        });
        b.auth("GET", "/orderservices2/api/my/free-ship-per-day", r -> text(freeShipLeft(s, r.user)));
        for (String suffix : new String[]{"", "/booking"}) {
            b.auth("POST", "/orderservices2/api/bc-orders/confirm-cash" + suffix, r -> confirm(s, r, suffix.isEmpty() ? "COD" : "CASH"));
            b.auth("POST", "/orderservices2/api/bc-orders/confirm-bank-transfer" + suffix, r -> confirm(s, r, "BANK_TRANSFER"));
            b.auth("POST", "/orderservices2/api/bc-orders/confirm-online" + suffix + "/{provider}", r -> confirm(s, r, r.path("provider")));
        }
        b.auth("POST", "/orderservices2/api/bc-orders/confirm-debt", r -> confirm(s, r, "DEBT"));
        // the stand-in PayPal page's token is the session ("group") it paid for
        b.auth("GET", "/paymentservices/api/payment-paypal/capture/{token}", r -> {
            JsonObject ses = s.sessions.get(parse(r.path("token")));
            JsonObject order = ses == null || num(ses, "userId") != num(r.user, "id") ? null : s.order(num(ses, "orderId"));
            JsonObject out = new JsonObject();
            out.addProperty("paymentStatus", order != null && order.get("paid").getAsBoolean() ? "SUCCESS" : "FAILED");
            return ok(out);
        });
        // the PayPal charge of an order paid on the PayPal page: its total in US dollars
        b.auth("GET", "/paymentservices/api/payment-paypal/{orderId}", r -> {
            JsonObject order = s.order(parse(r.path("orderId")));
            if (order == null || num(order, "userId") != num(r.user, "id") || !"PAYPAL".equals(str(order, "paymentMethod"))
                    || !order.get("paid").getAsBoolean()) {
                return error(404, "error.paypal.transaction.notFound");
            }
            JsonObject usd = s.find("currencies", "code", (Object) "USD");
            JsonObject out = new JsonObject();
            out.addProperty("transactionId", "PAYPAL-" + num(order, "id"));
            out.addProperty("amount", Math.round(dbl(order, "totalPrice") * dbl(usd, "rate") * 100) / 100.0);
            return ok(out);
        });
        b.auth("GET", "/orderservices2/api/bc-orders/confirm-online/{groupId}/finish/{provider}", r -> {
            JsonObject ses = s.sessions.get(r.pathLong("groupId"));
            if (ses == null || num(ses, "userId") != num(r.user, "id")) {
                return error(404, "error.order.notFound");
            }
            JsonObject order = s.order(num(ses, "orderId"));
            if (order == null || !order.get("paid").getAsBoolean()) {
                return error(400, "error.order.paid.notPaid");
            }
            return ok(confirmView(s, ses, order));
        });
        b.open("GET", "/payment/{provider}", r -> new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><body><h1>" + r.path("provider") + "</h1><p>Amount " + r.query("amount") + "</p>"
                        + "<a href=\"/payment/" + r.path("provider") + "/return?group=" + r.query("group") + "&result=success\">Pay</a> "
                        + "<a href=\"/payment/" + r.path("provider") + "/return?group=" + r.query("group") + "&result=cancel\">Cancel</a></body></html>"));
        b.open("GET", "/payment/{provider}/return", r -> {
            JsonObject ses = s.sessions.get(parse(r.query("group")));
            if (ses == null || orders(s, ses).isEmpty()) {
                return error(404, "error.order.notFound");
            }
            for (JsonObject order : "success".equals(r.query("result")) ? orders(s, ses) : new ArrayList<JsonObject>()) {
                order.addProperty("paid", true);
                order.addProperty("paidAmount", dbl(order, "totalPrice"));
                Store.history(order, "paymentHistory", "PAID_" + r.path("provider"));
            }
            return text(String.valueOf(r.query("result")));
        });
        b.auth("POST", "/orderservices2/api/bc-orders/groups/{groupId}/cancel", r -> {
            JsonObject ses = s.sessions.get(r.pathLong("groupId"));
            if (ses == null || num(ses, "userId") != num(r.user, "id")) {
                return error(404, "error.order.notFound");
            }
            for (JsonObject order : orders(s, ses)) {
                if (!order.get("paid").getAsBoolean()) {
                    cancelOrder(s, order);
                }
            }
            ses.addProperty("status", "CANCELLED");
            return text("OK");
        });

        // orders
        b.auth("GET", "/orderservices2/api/my/storefront-orders/{storeId}", r -> ok(ShopApi.page(myOrders(s, r.user, r.query("status"), false),
                r.queryInt("page", 0), r.queryInt("size", 20))));
        b.auth("GET", "/orderservices2/api/my/upcoming-bookings/{storeId}", r -> ok(myOrders(s, r.user, null, true)));
        b.auth("GET", "/orderservices2/api/my/storefront-booking/{storeId}", r -> {
            List<JsonObject> list = ShopApi.filter(s.orders, o -> num(o, "userId") == num(r.user, "id") && "BOOKING".equals(str(o, "type")));
            list.sort((a, c) -> Long.compare(num(c, "id"), num(a, "id")));
            return ok(ShopApi.page(ShopApi.toArray(list), r.queryInt("page", 0), r.queryInt("size", 20)));
        });
        b.auth("GET", "/orderservices2/api/my/bc-orders/{id}/details", r -> withOrder(s, r, o -> ok(buyerView(s, o))));
        b.auth("GET", "/orderservices2/api/my/bc-orders/{id}/booking-details-full", r -> withOrder(s, r, o -> ok(o)));
        b.auth("GET", "/orderservices2/api/my/bc-orders/{id}/payment-histories", r -> withOrder(s, r, o -> ok(o.get("paymentHistory"))));
        b.auth("GET", "/orderservices2/api/my/bc-orders/{id}/action-histories", r -> withOrder(s, r, o -> ok(o.get("actionHistory"))));
        b.auth("POST", "/itemservice/api/item-reviews", r -> review(s, r));
        b.auth("POST", "/orderservices2/api/bc-orders/{id}/cancel", r -> withOrder(s, r, o -> {
            if (!"TO_SHIP".equals(str(o, "status"))) {
                return error(400, "error.order.status.nextValueNotAllowed");
            }
            cancelOrder(s, o);
            return "BOOKING".equals(r.query("type")) ? text("OK") : ok(buyerView(s, o));
        }));
    }

    /** Body {itemId, orderId, rate, description}: a review of an item of the user's delivered order, once. */
    private static MockResponse review(Store s, GoSellBackend.Req r) {
        JsonObject body = r.obj();
        JsonObject o = s.order(num(body, "orderId"));
        if (o == null || num(o, "userId") != num(r.user, "id")) {
            return error(404, "error.order.notFound");
        }
        boolean can = false;
        for (JsonElement e : buyerView(s, o).getAsJsonArray("orderItems")) {
            can |= num(e.getAsJsonObject(), "itemId") == num(body, "itemId") && e.getAsJsonObject().get("canReview").getAsBoolean();
        }
        if (!can) {
            return error(400, "error.review.notAllowed");
        }
        if (num(body, "rate") < 1 || num(body, "rate") > 5) {
            return error(400, "error.review.rate.invalid");
        }
        JsonObject review = new JsonObject();
        review.addProperty("id", s.nextId());
        review.add("itemId", body.get("itemId"));
        review.add("orderId", body.get("orderId"));
        review.addProperty("userName", str(r.user, "displayName"));
        review.add("rate", body.get("rate"));
        review.add("description", body.get("description"));
        review.addProperty("createdDate", Store.now());
        s.list("reviews").add(review);
        return GoSellBackend.json(201, review);
    }

    interface OrderHandler {
        MockResponse handle(JsonObject order);
    }

    private static MockResponse withOrder(Store s, GoSellBackend.Req r, OrderHandler h) {
        JsonObject o = s.order(r.pathLong("id"));
        return o == null || num(o, "userId") != num(r.user, "id") ? error(404, "error.order.notFound") : h.handle(o);
    }

    static long parse(String v) {
        return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
    }

    private static JsonArray cartOf(Store s, GoSellBackend.Req r, boolean booking) {
        long id = r.user == null ? 0 : num(r.user, "id");
        return booking ? s.bookingCarts.computeIfAbsent(id, k -> new JsonArray()) : s.cart(id);
    }

    private static long count(JsonArray cart) {
        long n = 0;
        for (JsonElement e : cart) {
            n += num(e.getAsJsonObject(), "quantity");
        }
        return n;
    }

    static JsonObject cartView(Store s, JsonArray cart) {
        JsonObject out = new JsonObject();
        JsonArray items = new JsonArray();
        double sum = 0;
        for (JsonElement e : cart) {
            JsonObject v = s.lineView(e.getAsJsonObject());
            sum += dbl(v, "price") * num(v, "quantity");
            items.add(v);
        }
        out.addProperty("storeId", s.storeId());
        out.add("shopCartItems", items);
        out.addProperty("itemCount", count(cart));
        out.addProperty("subTotal", sum);
        return out;
    }

    /** Error of a line whose item is gone, inactive or short of stock, or null when it can be bought. */
    static JsonObject lineError(Store s, long itemId, long modelId, long branchId, long quantity) {
        JsonObject p = s.product(itemId);
        JsonObject params = new JsonObject();
        params.addProperty("itemId", itemId);
        params.addProperty("modelId", modelId);
        params.addProperty("branchId", branchId);
        params.addProperty("quantity", quantity);
        String message = null;
        if (p == null || (modelId > 0 && Store.model(p, modelId) == null)
                || (modelId <= 0 && p.getAsJsonArray("lstVariations").size() > 0)) {
            message = "error.item.notFound";
        } else if ("DELETED".equals(str(p, "status"))) {
            message = "error.item.deleted";
        } else if (Store.stock(p, modelId, branchId) <= 0) {
            message = "error.item.outOfStock";
        } else if (Store.stock(p, modelId, branchId) < quantity) {
            message = "error.item.insufficientStock";
        }
        if (message == null) {
            return null;
        }
        params.addProperty("remainingQuantity", p == null ? 0 : Store.stock(p, modelId, branchId));
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.add("params", params);
        return o;
    }

    private static MockResponse addToCart(Store s, GoSellBackend.Req r, boolean booking) {
        if (r.user == null && !s.data.getAsJsonObject("storeInfo").get("allowCheckoutWithoutAccount").getAsBoolean()) {
            return error(403, "error.http.403");
        }
        JsonObject body = r.obj();
        long itemId = num(body, "itemId"), modelId = num(body, "modelId");
        long branchId = body.has("branchId") ? num(body, "branchId") : s.defaultBranchId();
        long quantity = Math.max(1, num(body, "quantity"));
        JsonArray cart = cartOf(s, r, booking);
        JsonObject line = null;
        for (JsonElement e : cart) {
            JsonObject l = e.getAsJsonObject();
            if (num(l, "itemId") == itemId && num(l, "modelId") == modelId && num(l, "branchId") == branchId) {
                line = l;
            }
        }
        long total = quantity + (line == null ? 0 : num(line, "quantity"));
        if (total > MAX_QUANTITY) {
            return quantityInvalid(itemId, modelId, branchId, total);
        }
        if (line == null && cart.size() >= MAX_LINES) {
            return error(400, "error.shopCart.shopCartItems.size.invalid");
        }
        JsonObject err = lineError(s, itemId, modelId, branchId, total);
        if (err != null) {
            // the add reply names a short stock as out of stock, its params holding the remaining quantity
            if ("error.item.insufficientStock".equals(str(err, "message"))) {
                err.addProperty("message", "error.item.outOfStock");
            }
            return GoSellBackend.json(400, err);
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", s.nextId());
            line.addProperty("itemId", itemId);
            line.addProperty("modelId", modelId);
            line.addProperty("branchId", branchId);
            cart.add(line);
        }
        line.addProperty("quantity", total);
        JsonObject out = new JsonObject();
        out.addProperty("itemCount", count(cart));
        return ok(out);
    }

    /**
     * Body {"cartItemVMs":[{"itemId","modelId","branchId","quantity"}]}: per cart line whose
     * wholesale price for its quantity and buyer is a campaign's ("campaign": true), the discount
     * off its sale price (WholesaleCampaignItem); other tiers are priced by the pricing route.
     */
    private static MockResponse wholesaleOfCart(Store s, GoSellBackend.Req r) {
        JsonArray out = new JsonArray();
        JsonArray lines = r.obj().getAsJsonArray("cartItemVMs");
        for (JsonElement e : lines == null ? new JsonArray() : lines) {
            JsonObject q = e.getAsJsonObject();
            JsonObject p = s.product(num(q, "itemId"));
            JsonObject w = p == null ? null : s.wholesale(p, num(q, "modelId"), num(q, "quantity"), r.user);
            if (w != null && w.has("campaign") && w.get("campaign").getAsBoolean()) {
                double off = Store.price(p, num(q, "modelId")) - dbl(w, "price");
                JsonObject o = new JsonObject();
                o.addProperty("itemId", num(q, "itemId"));
                o.addProperty("variationId", num(q, "modelId"));
                o.addProperty("branchId", num(q, "branchId"));
                o.addProperty("type", "FIXED_AMOUNT");
                o.addProperty("wholesaleValue", off);
                o.addProperty("discountAmount", off * num(q, "quantity"));
                out.add(o);
            }
        }
        return ok(out);
    }

    /** A line quantity above the limit; params name the line, as the cart matches errors to rows. */
    private static MockResponse quantityInvalid(long itemId, long modelId, long branchId, long quantity) {
        JsonObject params = new JsonObject();
        params.addProperty("itemId", itemId);
        params.addProperty("modelId", modelId);
        params.addProperty("branchId", branchId);
        params.addProperty("quantity", quantity);
        params.addProperty("minQuantity", 1);
        params.addProperty("maxQuantity", MAX_QUANTITY);
        return error(400, "error.shopCartItem.quantity.invalid", params);
    }

    private static MockResponse editLine(Store s, JsonArray cart, JsonObject body) {
        long id = body.has("shopCartItemId") && !body.get("shopCartItemId").isJsonNull() ? num(body, "shopCartItemId") : num(body, "id");
        for (int i = 0; i < cart.size(); i++) {
            JsonObject l = cart.get(i).getAsJsonObject();
            if (num(l, "id") != id) {
                continue;
            }
            long quantity = num(body, "quantity");
            if (quantity <= 0) {
                cart.remove(i);
                return ok(cartView(s, cart));
            }
            long modelId = body.has("modelId") && !body.get("modelId").isJsonNull() ? num(body, "modelId") : num(l, "modelId");
            long branchId = body.has("branchId") && !body.get("branchId").isJsonNull() ? num(body, "branchId") : num(l, "branchId");
            if (quantity > MAX_QUANTITY) {
                return quantityInvalid(num(l, "itemId"), modelId, branchId, quantity);
            }
            JsonObject err = lineError(s, num(l, "itemId"), modelId, branchId, quantity);
            if (err != null) {
                return GoSellBackend.json(400, err);
            }
            l.addProperty("quantity", quantity);
            l.addProperty("modelId", modelId);
            l.addProperty("branchId", branchId);
            return ok(cartView(s, cart));
        }
        return error(404, "error.shopCartItem.notFound");
    }

    private static MockResponse checkCoupon(Store s, GoSellBackend.Req r, String type) {
        JsonObject body = r.obj();
        String code = str(body, "coupon");
        JsonObject c = s.usableCoupon(code, type);
        if (c == null) {
            return error(400, "error.coupon.notFound");
        }
        if (!Store.couponLive(c)) {
            return error(400, "error.coupon.expired");
        }
        List<JsonObject> lines = s.lines(num(r.user, "id"), body.getAsJsonArray("shopCartItemIdList"));
        Pricing pr = new Pricing(s, r.user, lines, code, 0);
        if (pr.coupon == null) {
            return error(400, "error.coupon.minPurchase");
        }
        JsonObject out = new JsonObject();
        out.addProperty("couponCode", code);
        out.addProperty("couponType", str(c, "couponType"));
        out.add("couponItems", pr.couponItems);
        out.addProperty("totalDiscount", pr.couponDiscount);
        return ok(out);
    }

    static JsonObject membershipReply(Store s, JsonObject user, double promo) {
        JsonObject m = s.membership(user);
        JsonObject out = m == null ? new JsonObject() : m.deepCopy();
        out.addProperty("promoAmount", promo);
        return out;
    }

    // ---------------------------------------------------------------- checkout sessions

    /** Body: {"cartItems":[{"id","quantity"}],"coupon","usePoint"}; ids are cart line ids. */
    private static MockResponse checkout(Store s, JsonObject user, JsonObject body, boolean booking) {
        JsonArray cart = booking ? s.bookingCarts.computeIfAbsent(num(user, "id"), k -> new JsonArray()) : s.cart(num(user, "id"));
        JsonArray picked = body.has("cartItems") ? body.getAsJsonArray("cartItems") : body.getAsJsonArray("shopCartItems");
        List<JsonObject> lines = new ArrayList<>();
        JsonArray itemErrors = new JsonArray();
        for (JsonElement e : picked == null ? cart : picked) {
            JsonObject want = e.getAsJsonObject();
            for (JsonElement c : cart) {
                if (num(c.getAsJsonObject(), "id") == num(want, "id")) {
                    JsonObject v = s.lineView(c.getAsJsonObject());
                    if (want.has("quantity")) {
                        v.add("quantity", want.get("quantity"));
                    }
                    JsonObject err = lineError(s, num(v, "itemId"), num(v, "modelId"), num(v, "branchId"), num(v, "quantity"));
                    if (err != null) {
                        itemErrors.add(err);
                    }
                    lines.add(v);
                }
            }
        }
        if (lines.isEmpty()) {
            return error(400, "error.shopCart.empty");
        }
        if (itemErrors.size() > 0) {
            return checkoutError(itemErrors);
        }
        long usePoint = num(body, "usePoint");
        if (usePoint > s.pointBalance(num(user, "id"))) {
            return error(400, "error.point.notEnough");
        }
        String coupon = body.has("coupon") ? str(body, "coupon") : str(body, "couponCode");
        return ok(session(s, user, lines, coupon, usePoint, booking ? "BOOKING" : "PRODUCT"));
    }

    static MockResponse checkoutError(JsonArray itemErrors) {
        JsonObject params = new JsonObject();
        params.add("itemErrors", itemErrors);
        JsonObject o = new JsonObject();
        o.addProperty("message", "error.order.checkout");
        o.add("params", params);
        o.add("itemErrors", itemErrors);
        return GoSellBackend.json(400, o);
    }

    /** Opens a checkout session over the lines and returns it as CheckoutResponseModel. */
    static JsonObject session(Store s, JsonObject user, List<JsonObject> lines, String coupon, long usePoint, String type) {
        Pricing pr = new Pricing(s, user, lines, coupon, usePoint);
        JsonObject ses = new JsonObject();
        long id = s.nextId();
        ses.addProperty("id", id);
        ses.addProperty("userId", user == null ? 0 : num(user, "id"));
        ses.addProperty("type", type);
        ses.addProperty("status", "PENDING");
        ses.addProperty("expiresAt", Instant.now().plus(s.sessionMinutes, ChronoUnit.MINUTES).toString());
        ses.addProperty("coupon", pr.coupon == null ? null : coupon);
        ses.addProperty("usePoint", usePoint);
        ses.add("lines", ShopApi.toArray(pr.lines));
        // the id of the order each branch's lines will make
        JsonObject orderIds = new JsonObject();
        for (String branch : pr.branchTotals().keySet()) {
            orderIds.addProperty(branch, s.nextId());
        }
        ses.add("orderIds", orderIds);
        s.sessions.put(id, ses);
        JsonObject out = pr.toJson();
        out.addProperty("id", id);
        out.addProperty("totalUsePoint", usePoint);
        JsonObject buyer = new JsonObject();
        buyer.addProperty("userId", user == null ? 0 : num(user, "id"));
        buyer.addProperty("displayName", str(user, "displayName"));
        buyer.add("deliveryInfo", deliveryInfo(s, user));
        out.add("buyer", buyer);
        out.add("paymentOptions", s.data.getAsJsonObject("paymentSettings").get("paymentMethods"));
        JsonObject group = new JsonObject();
        group.addProperty("bcOrderGroupId", id);
        group.addProperty("earnPoint", pr.earnPoint);
        group.addProperty("usePoint", usePoint);
        JsonObject groupItem = new JsonObject();
        groupItem.addProperty("bcOrderId", id);
        groupItem.add("currency", s.config().get("currency"));
        JsonArray groupItems = new JsonArray();
        groupItems.add(groupItem);
        group.add("checkoutOrderGroupItems", groupItems);
        JsonArray groups = new JsonArray();
        groups.add(group);
        out.add("orderGroups", groups);
        return out;
    }

    /** The buyer's saved address as the app's DeliveryInfoModel (contact, codes and their names), or null. */
    private static JsonObject deliveryInfo(Store s, JsonObject user) {
        JsonObject a = user == null ? null : Store.obj(user, "address");
        if (a == null) {
            return null;
        }
        JsonObject d = a.deepCopy();
        d.remove("fullName");
        d.add("contactName", a.get("fullName"));
        JsonObject mobile = Store.obj(user, "mobile");
        d.addProperty("phoneCode", mobile == null ? null : str(mobile, "countryCode"));
        String[][] names = {{"cities", "locationCode", "cityName"}, {"districts", "districtCode", "districtName"}, {"wards", "wardCode", "wardName"}};
        for (String[] n : names) {
            JsonObject region = str(a, n[1]) == null ? null : s.find(n[0], "code", str(a, n[1]));
            d.addProperty(n[2], region == null ? null : str(region, "displayName"));
        }
        return d;
    }

    /** The reply for a session that can no longer change, or null. */
    static MockResponse closed(Store s, JsonObject ses, JsonObject user) {
        if (ses == null || num(ses, "userId") != num(user, "id")) {
            return error(404, "error.order.notFound");
        }
        if (!"PENDING".equals(str(ses, "status"))) {
            return error(400, "error.order.status.nextValueNotAllowed");
        }
        if (Instant.parse(str(ses, "expiresAt")).isBefore(Instant.now())) {
            ses.addProperty("status", "EXPIRED");
            return error(400, "error.order.expired");
        }
        return null;
    }

    private static int freeShipLeft(Store s, JsonObject user) {
        String today = Store.now().substring(0, 10);
        int used = 0;
        for (JsonElement e : s.orders) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "userId") == num(user, "id") && str(o, "createdDate").startsWith(today) && o.get("freeShipping").getAsBoolean()) {
                used++;
            }
        }
        return Math.max(0, s.data.get("freeShipPerDay").getAsInt() - used);
    }

    /** The store's delivery services for the session; a free-shipping coupon makes each fee 0 (originalFee stays). */
    private static JsonObject shipping(Store s, JsonObject ses, boolean free) {
        JsonArray options = new JsonArray();
        long chosen = num(ses, "deliveryServiceId");
        for (JsonElement e : s.list("shipping")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("originalFee", dbl(o, "fee"));
            if (free) {
                o.addProperty("fee", 0);
            }
            o.add("currency", s.config().get("currency"));
            o.addProperty("selected", chosen == 0 ? options.size() == 0 : num(o, "deliveryServiceId") == chosen);
            options.add(o);
        }
        JsonObject group = new JsonObject();
        group.add("deliveryOrders", options);
        return group;
    }

    /** ConfirmOrderCompletedResponseModel of a session: one order per branch (and the orders once made, order being the first). */
    static JsonObject confirmView(Store s, JsonObject ses, JsonObject order) {
        Pricing pr = new Pricing(s, s.user(num(ses, "userId")), lines(ses), str(ses, "coupon"), num(ses, "usePoint"));
        JsonArray orders = new JsonArray();
        double total = 0;
        for (java.util.Map.Entry<String, Double> branch : pr.branchTotals().entrySet()) {
            List<JsonObject> own = ofBranch(ShopApi.toArray(pr.lines), branch.getKey());
            double share = pr.subtotal > 0 ? new Pricing(s, null, own, null, 0).subtotal / pr.subtotal : 0;
            long id = orderId(s, ses, branch.getKey());
            JsonObject placed = order == null ? null : s.order(id);
            boolean free = placed == null ? pr.freeShipping : placed.get("freeShipping").getAsBoolean();
            total += placed == null ? 0 : dbl(placed, "totalPrice");
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.add("type", ses.get("type"));
            info.add("currency", s.config().get("currency"));
            info.add("branch", s.branch(Long.parseLong(branch.getKey())));
            info.addProperty("itemCount", own.size());
            JsonArray items = new JsonArray();
            for (JsonObject l : own) {
                JsonObject it = l.deepCopy();
                it.addProperty("bcOrderId", id);
                it.add("currency", s.config().get("currency"));
                items.add(it);
            }
            info.add("orderItems", items);
            info.add("deliveryInfo", ses.get("deliveryInfo"));
            JsonArray groups = new JsonArray();
            groups.add(shipping(s, delivery(ses, id), free));
            info.add("deliveryOrderGroups", groups);
            if (placed != null && !"BOOKING".equals(str(ses, "type"))) {
                // a placed order has the one delivery service it was confirmed with
                JsonArray chosen = new JsonArray();
                for (JsonElement e : groups.get(0).getAsJsonObject().getAsJsonArray("deliveryOrders")) {
                    if (e.getAsJsonObject().get("selected").getAsBoolean()) {
                        info.add("deliveryOrder", e);
                        chosen.add(e);
                    }
                }
                groups.get(0).getAsJsonObject().add("deliveryOrders", chosen);
            }
            info.add("gsOrderMemberships", discount(pr.membershipDiscount * share));
            info.add("gsOrderPoints", discount(pr.pointAmount * share));
            info.addProperty("freeShipping", free);
            info.add("gsOrderCoupons", ShopApi.toArray(ofBranch(pr.couponItems, branch.getKey())));
            info.addProperty("earnPoint", s.earnPoints(branch.getValue()));
            info.addProperty("usePoint", num(ses, "usePoint"));
            info.add("paymentMethod", ses.get("paymentMethod"));
            if ("BANK_TRANSFER".equals(str(ses, "paymentMethod"))) {
                info.add("orderBankInfo", s.data.get("bankAccount"));
            }
            orders.add(info);
        }
        JsonObject out = new JsonObject();
        out.add("orders", orders);
        out.addProperty("totalPrice", order == null ? pr.total : total);
        out.addProperty("totalVATAmount", pr.vat);
        out.add("paymentMethod", ses.get("paymentMethod"));
        out.addProperty("paid", order != null && order.get("paid").getAsBoolean());
        out.addProperty("totalFreeship", pr.freeShipping ? 1 : 0);
        if (order != null) {
            out.add("orderId", order.get("id"));
        }
        return out;
    }

    /** One order-wide discount entry {"promoAmount"}, or none. */
    private static JsonArray discount(double amount) {
        JsonArray out = new JsonArray();
        if (amount > 0) {
            JsonObject d = new JsonObject();
            d.addProperty("promoAmount", amount);
            out.add(d);
        }
        return out;
    }

    static List<JsonObject> lines(JsonObject ses) {
        List<JsonObject> out = new ArrayList<>();
        ses.getAsJsonArray("lines").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /**
     * Body: {"bcOrderGroupId", "deliverOrders":[{"deliveryServiceId","note","delete"}]} (product
     * orders) or the booking's contact {"contactName","email","phoneCode","phoneNumber","note"};
     * makes the order of the session.
     */
    private static MockResponse confirm(Store s, GoSellBackend.Req r, String method) {
        JsonObject body = r.obj();
        JsonObject ses = s.sessions.get(num(body, "bcOrderGroupId"));
        MockResponse closed = closed(s, ses, r.user);
        if (closed != null) {
            return closed;
        }
        if (body.has("deliveryServiceId")) {
            ses.add("deliveryServiceId", body.get("deliveryServiceId"));
        }
        if (body.has("deliverOrders")) {
            ses.add("deliverOrders", body.get("deliverOrders"));
            for (JsonElement e : body.getAsJsonArray("deliverOrders")) {
                JsonObject d = e.getAsJsonObject();
                if (!d.has("delete") || !d.get("delete").getAsBoolean()) {
                    ses.add("deliveryServiceId", d.get("deliveryServiceId"));
                    ses.add("note", d.get("note"));
                }
            }
        }
        if (body.has("contactName")) {
            JsonObject contact = new JsonObject();
            for (String k : new String[]{"contactName", "email", "phoneCode", "phoneNumber"}) {
                contact.add(k, body.get(k));
            }
            ses.add("deliveryInfo", contact);
            ses.add("note", body.get("note"));
        }
        ses.addProperty("paymentMethod", method);
        JsonObject order = makeOrder(s, r.user, ses, method);
        if (order == null) {
            JsonArray itemErrors = new JsonArray();
            for (JsonObject l : lines(ses)) {
                JsonObject err = lineError(s, num(l, "itemId"), num(l, "modelId"), num(l, "branchId"), num(l, "quantity"));
                if (err != null) {
                    itemErrors.add(err);
                }
            }
            return checkoutError(itemErrors);
        }
        orders(s, ses).forEach(o -> MemberApi.creditReferral(s, o, str(body, "partnerCode")));
        boolean online = !"COD".equals(method) && !"CASH".equals(method) && !"BANK_TRANSFER".equals(method) && !"DEBT".equals(method);
        if (online) {
            JsonObject out = new JsonObject();
            out.addProperty("url", s.baseUrl + "payment/" + method + "?group=" + num(ses, "id") + "&amount=" + (long) orders(s, ses).stream().mapToDouble(o -> dbl(o, "totalPrice")).sum() + "&windowType=0");
            return ok(out);
        }
        return ok(confirmView(s, ses, order));
    }

    /**
     * Turns a session into its orders, one per branch of its lines, each with its own delivery and
     * its share of the discounts and points: stock, cart, coupon and points change. Returns the
     * first order, or null when stock lacks.
     */
    static JsonObject makeOrder(Store s, JsonObject user, JsonObject ses, String method) {
        List<JsonObject> lines = lines(ses);
        for (JsonObject l : lines) {
            if (lineError(s, num(l, "itemId"), num(l, "modelId"), num(l, "branchId"), num(l, "quantity")) != null) {
                return null;
            }
        }
        long userId = num(user, "id");
        Pricing pr = new Pricing(s, user, lines, str(ses, "coupon"), num(ses, "usePoint"));
        JsonObject first = null;
        for (java.util.Map.Entry<String, Double> branch : pr.branchTotals().entrySet()) {
            List<JsonObject> own = ofBranch(ShopApi.toArray(pr.lines), branch.getKey());
            Pricing part = new Pricing(s, user, own, null, 0);
            double share = pr.subtotal > 0 ? part.subtotal / pr.subtotal : 0;
            long id = orderId(s, ses, branch.getKey());
            JsonObject d = delivery(ses, id);
            JsonObject chosen = null;
            for (JsonElement e : shipping(s, d, false).getAsJsonArray("deliveryOrders")) {
                if (e.getAsJsonObject().get("selected").getAsBoolean()) {
                    chosen = e.getAsJsonObject();
                }
            }
            boolean freeShip = pr.freeShipping || ("SERVICE".equals(str(lines.get(0), "itemType")));
            double fee = freeShip || chosen == null ? 0 : dbl(chosen, "fee");
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("userId", userId);
            o.addProperty("bcOrderGroupId", num(ses, "id"));
            o.add("type", ses.get("type"));
            o.addProperty("status", "TO_SHIP");
            o.addProperty("createdDate", Store.now());
            o.addProperty("statusUpdatedDate", Store.now());
            o.addProperty("paymentMethod", method);
            o.addProperty("paid", false);
            o.addProperty("paidAmount", 0);
            o.add("currency", s.config().get("currency"));
            o.add("storeBranch", s.branch(Long.parseLong(branch.getKey())));
            JsonArray items = new JsonArray();
            for (JsonObject l : own) {
                JsonObject it = l.deepCopy();
                it.addProperty("canReview", false);
                it.add("orderItemIMEIs", new JsonArray());
                items.add(it);
                Store.addStock(s.product(num(l, "itemId")), num(l, "modelId"), num(l, "branchId"), -num(l, "quantity"));
            }
            o.add("orderItems", items);
            JsonObject delivery = new JsonObject();
            delivery.addProperty("providerName", chosen == null ? null : str(chosen, "providerName"));
            delivery.addProperty("status", "REQUESTED");
            delivery.addProperty("fee", fee);
            delivery.addProperty("originalFee", chosen == null ? 0 : dbl(chosen, "fee"));
            delivery.add("deliveryInfo", ses.get("deliveryInfo"));
            o.add("deliveryOrder", delivery);
            o.addProperty("freeShipping", freeShip && chosen != null && !"SERVICE".equals(str(lines.get(0), "itemType")));
            List<JsonObject> coupons = ofBranch(pr.couponItems, branch.getKey());
            o.add("couponDiscountInfo", coupons.size() > 0 ? coupons.get(0) : null);
            o.addProperty("subtotal", part.subtotal);
            o.addProperty("discountAmount", (pr.couponDiscount + pr.membershipDiscount) * share);
            o.addProperty("totalTaxAmount", part.vat);
            long usePoint = Math.round(num(ses, "usePoint") * share);
            o.addProperty("usePoint", (double) usePoint);
            o.addProperty("totalPointAmount", pr.pointAmount * share);
            o.addProperty("earnPoint", s.earnPoints(branch.getValue()));
            o.addProperty("totalPrice", branch.getValue() + part.vat + fee);
            o.addProperty("debtAmount", 0);
            o.add("note", d.get("note"));
            Store.history(o, "actionHistory", "CREATED");
            o.add("paymentHistory", new JsonArray());
            s.orders.add(o);
            s.addPoints(userId, "REDEEM", usePoint, id, "ORDER");
            s.addPoints(userId, "EARN", s.earnPoints(branch.getValue()), id, "ORDER");
            first = first == null ? o : first;
        }
        // bought lines leave the cart
        JsonArray cart = "BOOKING".equals(str(ses, "type")) ? s.bookingCarts.computeIfAbsent(userId, k -> new JsonArray()) : s.cart(userId);
        for (JsonObject l : lines) {
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (num(cart.get(i).getAsJsonObject(), "id") == num(l, "id")) {
                    cart.remove(i);
                }
            }
        }
        if (pr.coupon != null && pr.coupon.get("couponLimitedUsage").getAsBoolean()) {
            pr.coupon.addProperty("couponRemain", num(pr.coupon, "couponRemain") - 1);
        }
        ses.addProperty("status", "CONFIRMED");
        ses.addProperty("orderId", num(first, "id"));
        return first;
    }

    /** Lines (or per-line discounts) of one branch. */
    static List<JsonObject> ofBranch(JsonArray lines, String branchId) {
        return ShopApi.filter(lines, l -> num(l, "branchId") == Long.parseLong(branchId));
    }

    /** The id of the order that a session's lines of a branch make (chosen when the session opens). */
    private static long orderId(Store s, JsonObject ses, String branchId) {
        JsonObject ids = Store.obj(ses, "orderIds");
        return ids != null && ids.has(branchId) ? num(ids, branchId) : s.nextId();
    }

    /** The delivery confirmed for an order of the session {deliveryServiceId, note}, else the session's own. */
    private static JsonObject delivery(JsonObject ses, long orderId) {
        for (JsonElement e : ses.has("deliverOrders") ? ses.getAsJsonArray("deliverOrders") : new JsonArray()) {
            JsonObject d = e.getAsJsonObject();
            if (num(d, "bcOrderId") == orderId && !(d.has("delete") && d.get("delete").getAsBoolean())) {
                return d;
            }
        }
        return ses;
    }

    /** The orders a session made, one per branch. */
    static List<JsonObject> orders(Store s, JsonObject ses) {
        return ShopApi.filter(s.orders, o -> num(o, "bcOrderGroupId") == num(ses, "id"));
    }

    static void cancelOrder(Store s, JsonObject o) {
        o.addProperty("status", "CANCELLED");
        o.addProperty("statusUpdatedDate", Store.now());
        Store.history(o, "actionHistory", "CANCELLED");
        for (JsonElement e : o.getAsJsonArray("orderItems")) {
            JsonObject l = e.getAsJsonObject();
            Store.addStock(s.product(num(l, "itemId")), num(l, "modelId"), num(l, "branchId"), num(l, "quantity"));
        }
        // points of the order go back: spent points return, earned points are taken away
        for (int i = s.points.size() - 1; i >= 0; i--) {
            if (num(s.points.get(i).getAsJsonObject(), "sourceId") == num(o, "id")) {
                s.points.remove(i);
            }
        }
    }

    /** The app's tab filter (ordered, waiting, shipping, shipped, cancelled) over the buyer's view of the orders; newest first. */
    private static JsonArray myOrders(Store s, JsonObject user, String status, boolean upcomingBookings) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : ShopApi.filter(s.orders, o -> num(o, "userId") == num(user, "id")
                && (upcomingBookings ? "BOOKING".equals(str(o, "type")) && !"CANCELLED".equals(str(o, "status")) : !"BOOKING".equals(str(o, "type"))))) {
            JsonObject v = upcomingBookings ? o : buyerView(s, o);
            if (matches(status, str(v, "status"), str(v.getAsJsonObject("deliveryOrder"), "status"))) {
                list.add(v);
            }
        }
        list.sort((a, c) -> Long.compare(num(c, "id"), num(a, "id")));
        return ShopApi.toArray(list);
    }

    /**
     * An order as its buyer's screens read it: the shop's TO_SHIP is ORDERED (to be confirmed); an
     * order waiting for pickup or shipped is IN_DELIVERY, its delivery status telling which. Items
     * of a delivered order can be reviewed once per order.
     */
    static JsonObject buyerView(Store s, JsonObject o) {
        JsonObject v = o.deepCopy();
        String status = str(o, "status");
        if ("TO_SHIP".equals(status)) {
            v.addProperty("status", "ORDERED");
        } else if ("WAITING_FOR_PICKUP".equals(status) || "SHIPPED".equals(status)) {
            v.addProperty("status", "IN_DELIVERY");
            v.getAsJsonObject("deliveryOrder").addProperty("status", "SHIPPED".equals(status) ? "PROCESSING" : "ACCEPTED");
        }
        boolean any = false;
        for (JsonElement e : v.getAsJsonArray("orderItems")) {
            JsonObject it = e.getAsJsonObject();
            boolean can = "DELIVERED".equals(status) && ShopApi.filter(s.list("reviews"),
                    rv -> num(rv, "orderId") == num(o, "id") && num(rv, "itemId") == num(it, "itemId")).isEmpty();
            it.addProperty("canReview", can);
            any |= can;
        }
        v.addProperty("canReview", any);
        return v;
    }

    private static boolean matches(String filter, String status, String delivery) {
        if (filter == null || filter.isEmpty() || filter.equals("all")) {
            return true;
        }
        boolean waiting = "REQUESTED".equals(delivery) || "ASSIGNING".equals(delivery) || "ACCEPTED".equals(delivery);
        switch (filter) {
            case "ordered":
                return "ORDERED".equals(status);
            case "waiting":
                return "IN_DELIVERY".equals(status) && waiting || "IN_CANCEL".equals(status);
            case "shipping":
                return "IN_DELIVERY".equals(status) && !waiting;
            case "shipped":
                return "DELIVERED".equals(status);
            case "cancelled":
                return "CANCELLED".equals(status) || "REJECTED".equals(status) || "RETURNED".equals(status);
            default:
                return filter.equalsIgnoreCase(status);
        }
    }

    // ---------------------------------------------------------------- buy links

    /** Body RequestCheckBuyLink {storeId, buyLink, langKey}; opens a session over the link's items. */
    private static MockResponse buyLink(Store s, GoSellBackend.Req r) {
        if (r.user == null) {
            return error(401, "error.http.401");
        }
        JsonObject link = s.find("buyLinks", "code", str(r.obj(), "buyLink"));
        if (link == null) {
            return error(404, "error.buyLink.notFound");
        }
        if (Instant.parse(str(link, "expiryDate")).isBefore(Instant.now())) {
            return error(400, "error.buyLink.expired");
        }
        List<JsonObject> lines = new ArrayList<>();
        JsonArray itemErrors = new JsonArray();
        for (JsonElement e : link.getAsJsonArray("items")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("id", s.nextId());
            JsonObject err = lineError(s, num(l, "itemId"), num(l, "modelId"), num(l, "branchId"), num(l, "quantity"));
            JsonObject p = s.product(num(l, "itemId"));
            if (err != null) {
                JsonObject ie = new JsonObject();
                JsonObject param = err.getAsJsonObject("params");
                ie.add("message", err.get("message"));
                ie.add("itemErrorParam", param);
                param.addProperty("name", p == null ? null : str(p, "name"));
                param.addProperty("modelName", p == null || Store.model(p, num(l, "modelId")) == null ? null : str(Store.model(p, num(l, "modelId")), "name"));
                param.addProperty("price", p == null ? 0 : Store.price(p, num(l, "modelId")));
                param.addProperty("imageUrl", p == null || !p.has("itemImage") ? null : str(p.getAsJsonObject("itemImage"), "urlPrefix") + "/" + str(p.getAsJsonObject("itemImage"), "imageId"));
                itemErrors.add(ie);
            } else {
                lines.add(s.lineView(l));
            }
        }
        if (itemErrors.size() > 0) {
            JsonObject params = new JsonObject();
            params.add("coupon", link.get("coupon"));
            params.add("itemErrors", itemErrors);
            return error(400, "error.order.checkout", params);
        }
        return ok(session(s, r.user, lines, str(link, "coupon"), 0, "PRODUCT"));
    }

    // ---------------------------------------------------------------- pricing

    /** Prices of a set of lines: wholesale unit prices, one coupon or membership discount, VAT and points. */
    static class Pricing {
        final List<JsonObject> lines = new ArrayList<>();
        final JsonArray couponItems = new JsonArray();
        JsonObject coupon;
        double subtotal, couponDiscount, membershipDiscount, vat, pointAmount, total, netShare;
        long earnPoint;
        boolean freeShipping;

        Pricing(Store s, JsonObject user, List<JsonObject> in, String couponCode, long usePoint) {
            for (JsonObject l : in) {
                JsonObject line = l.deepCopy();
                JsonObject p = s.product(num(l, "itemId"));
                double unit = l.has("price") ? dbl(l, "price") : Store.price(p, num(l, "modelId"));
                JsonObject w = s.wholesale(p, num(l, "modelId"), num(l, "quantity"), user);
                if (w != null) {
                    unit = Math.min(unit, dbl(w, "price"));
                    line.addProperty("wholesalePricingId", num(w, "id"));
                }
                line.addProperty("price", unit);
                subtotal += unit * num(l, "quantity");
                vat += unit * num(l, "quantity") * dbl(p, "vatRate") / 100;
                lines.add(line);
            }
            JsonObject c = couponCode == null || couponCode.isEmpty() ? null : s.find("coupons", "couponCode", couponCode);
            if (c != null && Store.couponLive(c) && subtotal >= dbl(c, "minPurchase") && subtotal > 0) {
                coupon = c;
                String type = str(c, "couponType");
                freeShipping = "FREE_SHIPPING".equals(type) && freeShipLeft(s, user) > 0;
                couponDiscount = "PERCENTAGE".equals(type) ? subtotal * dbl(c, "couponValue") / 100
                        : "FIXED_AMOUNT".equals(type) ? Math.min(dbl(c, "couponValue"), subtotal) : 0;
                for (JsonObject l : lines) {
                    JsonObject d = new JsonObject();
                    d.add("branchId", l.get("branchId"));
                    d.add("itemId", l.get("itemId"));
                    d.addProperty("modelId", num(l, "modelId"));
                    d.addProperty("promoAmount", couponDiscount * dbl(l, "price") * num(l, "quantity") / subtotal);
                    d.addProperty("couponCode", couponCode);
                    d.addProperty("couponType", type);
                    couponItems.add(d);
                }
            }
            JsonObject level = s.membership(user);
            if ((coupon == null || "FREE_SHIPPING".equals(str(coupon, "couponType"))) && level != null && level.get("enableBenefit").getAsBoolean()) {
                membershipDiscount = Math.min(subtotal * dbl(level, "discountPercent") / 100, dbl(level, "discountMaxAmount"));
            }
            pointAmount = usePoint * dbl(s.data.getAsJsonObject("loyaltySettings"), "exchangeAmount");
            double afterDiscount = subtotal - couponDiscount - membershipDiscount;
            pointAmount = Math.min(pointAmount, Math.max(0, afterDiscount));
            earnPoint = s.earnPoints(afterDiscount - pointAmount);
            netShare = subtotal > 0 ? (afterDiscount - pointAmount) / subtotal : 0;
            total = afterDiscount - pointAmount + vat;
        }

        /** Amount each branch earns points on, after discounts and spent points. */
        java.util.Map<String, Double> branchTotals() {
            java.util.Map<String, Double> out = new java.util.LinkedHashMap<>();
            for (JsonObject l : lines) {
                out.merge(String.valueOf(num(l, "branchId")), dbl(l, "price") * num(l, "quantity") * netShare, Double::sum);
            }
            return out;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("subTotal", subtotal);
            o.addProperty("totalDiscount", couponDiscount + membershipDiscount);
            o.addProperty("totalVATAmount", vat);
            o.addProperty("totalPointAmount", pointAmount);
            o.addProperty("totalPrice", total);
            o.add("items", ShopApi.toArray(lines));
            return o;
        }
    }
}
