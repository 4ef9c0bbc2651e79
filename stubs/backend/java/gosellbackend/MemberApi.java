/*
 * Loyalty, reward, membership and drop-ship partner endpoints of the replacement store backend
 * for local runs and tests (not the app's code). A new partner starts PENDING; tests approve it by
 * setting "partnerStatus" to ACTIVATED on the Store's partners entry.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

final class MemberApi {

    private MemberApi() {
    }

    static void register(GoSellBackend b, Store s) {
        // loyalty points
        b.auth("GET", "/orderservices2/api/loyalty-earning-points/all-point-types/summary", r -> {
            // as the app reads them: EARN is what can be spent now, PENDING what orders not yet
            // delivered will give, SPEND what was spent
            long balance = s.pointBalance(num(r.user, "id"));
            JsonArray out = new JsonArray();
            out.add(value("EARN", balance));
            out.add(value("PENDING", total(s, r.user, "EARN") - balance - total(s, r.user, "REDEEM")));
            out.add(value("SPEND", total(s, r.user, "REDEEM")));
            return ok(out);
        });
        b.auth("GET", "/orderservices2/api/loyalty-earning-points/all-point-types/earn", r -> ok(value("EARN", s.pointBalance(num(r.user, "id")))));
        b.auth("GET", "/orderservices2/api/loyalty-earning-points/earning-point-details/list", r -> ok(ledger(s, r, "EARN")));
        b.auth("GET", "/orderservices2/api/loyalty-spending-points/spending-point-details/list", r -> ok(ledger(s, r, "REDEEM")));
        b.auth("GET", "/orderservices2/api/loyalty-earning-points/sources/{sourceId}/type/{type}", r -> {
            for (JsonElement e : s.points) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "userId") == num(r.user, "id") && "EARN".equals(str(p, "type"))
                        && r.path("sourceId").equals(str(p, "sourceId")) && r.path("type").equals(str(p, "event"))) {
                    JsonObject out = new JsonObject();
                    out.add("value", p.get("value"));
                    out.addProperty("expiredDay", java.time.Instant.parse(str(p, "createdDate"))
                            .plus(num(s.data.getAsJsonObject("loyaltySettings"), "expiredDay"), java.time.temporal.ChronoUnit.DAYS).toString());
                    return ok(out);
                }
            }
            return error(404, "error.point.notFound");
        });

        // rewards and memberships
        b.auth("GET", "/orderservices2/api/gs-discount/rewards/store/{storeId}/user/{userId}", r -> {
            JsonArray active = new JsonArray();
            JsonArray past = new JsonArray();
            for (JsonElement e : s.list("rewards")) {
                JsonObject reward = e.getAsJsonObject();
                JsonObject c = s.find("coupons", "couponCode", str(reward, "couponCode"));
                if (num(reward, "userId") != num(r.user, "id") || c == null) {
                    continue;
                }
                JsonObject o = c.deepCopy();
                o.addProperty("rewardsDescription", "<p>" + str(c, "title") + "</p>");
                (Store.couponLive(c) ? active : past).add(o);
            }
            JsonObject out = new JsonObject();
            out.add("activeRewards", active);
            out.add("pastRewards", past);
            return ok(out);
        });
        b.open("GET", "/beehiveservices/api/memberships",
                r -> ok(ShopApi.page(s.list("memberships"), r.queryInt("page", 0), r.queryInt("size", 20))));
        b.auth("GET", "/beehiveservices/api/memberships/level", r -> {
            JsonObject m = s.membership(r.user);
            return m == null ? error(404, "error.membership.notFound") : ok(m);
        });

        // partner program
        b.open("GET", "/affiliateservice/api/partner-settings/{storeId}", r -> ok(s.data.get("partnerSettings")));
        b.open("GET", "/affiliateservice/api/settings/store/{storeId}", r -> ok(s.data.get("partnerSettings")));
        b.open("GET", "/affiliateservice/api/partners/package/DROP_SHIP/{storeId}", r -> {
            JsonObject out = new JsonObject();
            out.add("hasPackagePlan", s.data.getAsJsonObject("partnerSettings").get("hasPackagePlan"));
            return ok(out);
        });
        b.auth("POST", "/affiliateservice/api/partners/store/{storeId}", r -> {
            if (partnerOf(s, r.user) != null) {
                return error(400, "error.partner.exists");
            }
            JsonObject p = r.obj();
            long id = s.nextId();
            p.addProperty("id", id);
            p.addProperty("userId", num(r.user, "id"));
            p.addProperty("partnerCode", "P" + id);
            p.addProperty("partnerType", "DROP_SHIP");
            p.addProperty("partnerStatus", s.data.getAsJsonObject("partnerSettings").get("autoApprove").getAsBoolean() ? "ACTIVATED" : "PENDING");
            JsonArray commissions = new JsonArray();
            JsonObject c = new JsonObject();
            c.addProperty("name", "Default");
            c.addProperty("type", "ALL_PRODUCTS");
            c.addProperty("rate", dbl(s.data.getAsJsonObject("partnerSettings"), "commissionRate"));
            commissions.add(c);
            p.add("commissions", commissions);
            s.partners.add(p);
            return text(str(p, "partnerCode"));
        });
        b.auth("GET", "/affiliateservice/api/partners/store/{storeId}/user/{userId}/type/DROP_SHIP", r -> {
            JsonObject p = partnerOf(s, r.user);
            return p == null ? error(404, "error.partner.notFound") : ok(p);
        });
        b.auth("PUT", "/affiliateservice/api/partners/store-partner/{partnerId}", r -> {
            JsonObject p = partnerOf(s, r.user);
            if (p == null || num(p, "id") != r.pathLong("partnerId")) {
                return error(404, "error.partner.notFound");
            }
            JsonObject body = r.obj();
            for (String k : body.keySet()) {
                if (!k.equals("id") && !k.equals("partnerCode") && !k.equals("partnerStatus") && !k.equals("commissions")) {
                    p.add(k, body.get(k));
                }
            }
            return text("OK");
        });
        b.auth("GET", "/affiliateservice/api/orders/store/{storeId}/dropship", r -> {
            JsonObject p = activePartner(s, r.user);
            if (p == null) {
                return error(403, "error.partner.notActivated");
            }
            List<JsonObject> list = ShopApi.filter(s.orders, o -> str(p, "partnerCode").equals(str(o, "partnerCode"))
                    && (r.query("gosellOrderStatus.equals") == null || r.query("gosellOrderStatus.equals").equals(str(o, "status")))
                    && (r.query("approveStatus.equals") == null || r.query("approveStatus.equals").equals(approval(o)))
                    && (r.query("createdDate.greaterThanOrEqual") == null || str(o, "createdDate").compareTo(r.query("createdDate.greaterThanOrEqual")) >= 0)
                    && (r.query("createdDate.lessThanOrEqual") == null || str(o, "createdDate").compareTo(r.query("createdDate.lessThanOrEqual")) <= 0));
            list.sort((a, c) -> Long.compare(num(c, "id"), num(a, "id")));
            JsonObject out = new JsonObject();
            double revenue = 0, commission = 0, approved = 0;
            JsonArray orders = new JsonArray();
            for (JsonObject o : list) {
                revenue += dbl(o, "totalPrice");
                commission += dbl(o, "commission");
                approved += "APPROVED".equals(approval(o)) ? dbl(o, "commission") : 0;
                // PartnerOrderModel's names for the order id and commission
                JsonObject row = o.deepCopy();
                row.add("bcOrderId", o.get("id"));
                row.add("commissionAmount", o.get("commission"));
                row.addProperty("approveStatus", approval(o));
                orders.add(row);
            }
            out.addProperty("totalOrder", list.size());
            out.addProperty("totalRevenue", revenue);
            out.addProperty("totalCommission", commission);
            out.addProperty("approvedCommission", approved);
            out.addProperty("paidAmount", 0);
            out.add("orders", ShopApi.page(orders, r.queryInt("page", 0), r.queryInt("size", 20)));
            return ok(out);
        });
        b.auth("GET", "/orderservices2/api/partner/dropship/order-details/ids/{orderId}", r -> {
            JsonObject p = activePartner(s, r.user);
            JsonObject o = s.order(r.pathLong("orderId"));
            if (p == null || o == null || !str(p, "partnerCode").equals(str(o, "partnerCode"))) {
                return error(404, "error.order.notFound");
            }
            return ok(partnerOrderDetail(s, o));
        });
        b.auth("GET", "/affiliateservice/api/commissions/store/{storeId}/dropship-partner/{partnerId}/item/{itemId}", r -> {
            JsonObject item = s.product(Long.parseLong(r.path("itemId")));
            if (item == null) {
                return error(404, "error.item.notFound");
            }
            JsonObject c = new JsonObject();
            c.addProperty("rate", dbl(s.data.getAsJsonObject("partnerSettings"), "commissionRate"));
            JsonArray items = new JsonArray();
            for (JsonElement m : item.getAsJsonArray("lstVariations")) {
                JsonObject ci = new JsonObject();
                ci.add("modelId", m.getAsJsonObject().get("id"));
                items.add(ci);
            }
            c.add("items", items);
            JsonArray out = new JsonArray();
            out.add(c);
            return ok(out);
        });
        b.auth("GET", "/affiliateservice/api/statistic/dropship/order-payout/store/{storeId}/partner/{partnerId}/export/{fileType}", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("fileUrl", okhttp3.HttpUrl.parse(s.baseUrl + "reports/partner-" + r.path("partnerId") + "." + r.path("fileType").toLowerCase())
                    .newBuilder().addQueryParameter("fromDate", r.query("fromDate")).addQueryParameter("toDate", r.query("toDate")).toString());
            return ok(out);
        });
        b.auth("GET", "/reports/{name}", r -> {
            JsonObject p = activePartner(s, r.user);
            StringBuilder csv = new StringBuilder("orderId,status,totalPrice,commission\n");
            // the orders of the export's date range, compared as the orders list compares them
            for (JsonObject o : ShopApi.filter(s.orders, o -> p != null && str(p, "partnerCode").equals(str(o, "partnerCode"))
                    && (r.query("fromDate") == null || str(o, "createdDate").compareTo(r.query("fromDate")) >= 0)
                    && (r.query("toDate") == null || str(o, "createdDate").compareTo(r.query("toDate")) <= 0))) {
                csv.append(num(o, "id")).append(',').append(str(o, "status")).append(',').append(dbl(o, "totalPrice")).append(',').append(dbl(o, "commission")).append('\n');
            }
            return text(csv);
        });
        b.auth("POST", "/orderservices2/api/bc-orders/instore/check-membership", r -> {
            JsonObject body = r.obj();
            JsonObject buyer = str(body, "userId") != null && str(body, "userId").matches("\\d+") ? s.user(Long.parseLong(str(body, "userId"))) : null;
            return ok(CartApi.membershipReply(s, buyer, new CartApi.Pricing(s, buyer, orderLines(body), null, 0).membershipDiscount));
        });
        b.auth("POST", "/orderservices2/api/bc-orders/instore/check-vat", r -> {
            // VAT of the prices the app sends: a wholesale price only where the app applied it
            double vat = 0;
            for (JsonElement e : r.obj().getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                vat += dbl(i, "price") * num(i, "quantity") * dbl(s.product(num(i, "itemId")), "vatRate") / 100;
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalVATAmount", vat);
            return ok(out);
        });
        b.auth("POST", "/orderservices2/api/bc-orders/checkout/gosell/partner-dropship", r -> createPartnerOrder(s, r));
    }

    private static JsonObject value(String event, long v) {
        JsonObject o = new JsonObject();
        o.addProperty("event", event);
        o.addProperty("value", v);
        return o;
    }

    private static long total(Store s, JsonObject user, String type) {
        long sum = 0;
        for (JsonElement e : s.points) {
            JsonObject p = e.getAsJsonObject();
            sum += num(p, "userId") == num(user, "id") && type.equals(str(p, "type")) ? num(p, "value") : 0;
        }
        return sum;
    }

    private static JsonArray ledger(Store s, GoSellBackend.Req r, String type) {
        List<JsonObject> list = ShopApi.filter(s.points, p -> num(p, "userId") == num(r.user, "id") && type.equals(str(p, "type")));
        list.sort((a, c) -> str(c, "createdDate").compareTo(str(a, "createdDate")));
        // the app asks without page and size for the whole history
        return r.query("page") == null ? ShopApi.toArray(list) : ShopApi.page(ShopApi.toArray(list), r.queryInt("page", 0), r.queryInt("size", 20));
    }

    private static JsonObject partnerOf(Store s, JsonObject user) {
        for (JsonElement e : s.partners) {
            if (num(e.getAsJsonObject(), "userId") == num(user, "id")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject activePartner(Store s, JsonObject user) {
        JsonObject p = partnerOf(s, user);
        return p != null && "ACTIVATED".equals(str(p, "partnerStatus")) ? p : null;
    }

    /** CartItemRequestModel / CartItemVM lists as priced lines (variationId or modelId). */
    private static List<JsonObject> orderLines(JsonObject body) {
        JsonArray items = body.has("items") ? body.getAsJsonArray("items") : body.getAsJsonArray("cartItemVMs");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            JsonObject l = new JsonObject();
            l.addProperty("id", 0);
            l.add("itemId", i.get("itemId"));
            l.addProperty("modelId", i.has("variationId") ? num(i, "variationId") : num(i, "modelId"));
            l.addProperty("branchId", num(i, "branchId") == 0 ? num(body, "branchId") : num(i, "branchId"));
            l.add("quantity", i.get("quantity"));
            out.add(l);
        }
        return out;
    }

    private static MockResponse createPartnerOrder(Store s, GoSellBackend.Req r) {
        JsonObject p = activePartner(s, r.user);
        if (p == null) {
            return error(403, "error.partner.notActivated");
        }
        JsonObject body = r.obj();
        List<JsonObject> lines = new ArrayList<>();
        JsonArray itemErrors = new JsonArray();
        for (JsonObject l : orderLines(body)) {
            JsonObject err = CartApi.lineError(s, num(l, "itemId"), num(l, "modelId"), num(l, "branchId"), num(l, "quantity"));
            if (err != null) {
                JsonObject ie = err.deepCopy();
                ie.add("branchId", l.get("branchId"));
                ie.add("itemId", l.get("itemId"));
                ie.add("modelId", l.get("modelId"));
                itemErrors.add(ie);
            } else {
                lines.add(s.lineView(l));
            }
        }
        if (lines.isEmpty() && itemErrors.size() == 0) {
            return error(400, "error.shopCart.empty");
        }
        if (itemErrors.size() > 0) {
            return CartApi.checkoutError(itemErrors);
        }
        JsonObject ses = new JsonObject();
        ses.addProperty("id", s.nextId());
        ses.addProperty("type", "PRODUCT");
        ses.add("lines", ShopApi.toArray(lines));
        ses.add("deliveryInfo", body.get("deliveryInfo"));
        ses.addProperty("usePoint", 0);
        // priced for the customer the partner buys for (membership), not for the partner
        JsonObject buyer = str(body, "buyForUserId") != null && str(body, "buyForUserId").matches("\\d+") ? s.user(Long.parseLong(str(body, "buyForUserId"))) : null;
        JsonObject order = CartApi.makeOrder(s, buyer, ses, "COD");
        order.add("partnerCode", p.get("partnerCode"));
        order.add("customerProfileId", body.get("profileId"));
        order.add("note", body.get("note"));
        // the order's total is the one the partner's create-order screen shows: no delivery fee
        JsonObject delivery = order.getAsJsonObject("deliveryOrder");
        order.addProperty("totalPrice", dbl(order, "totalPrice") - dbl(delivery, "fee"));
        delivery.addProperty("fee", 0);
        order.addProperty("commission", dbl(order, "subtotal") * dbl(s.data.getAsJsonObject("partnerSettings"), "commissionRate") / 100);
        // the partner buys for a customer: the partner earns a commission, not loyalty points
        for (int i = s.points.size() - 1; i >= 0; i--) {
            if (num(s.points.get(i).getAsJsonObject(), "sourceId") == num(order, "id")) {
                s.points.remove(i);
            }
        }
        order.addProperty("earnPoint", 0);
        return text(num(order, "id"));
    }

    /** A buyer's order placed after a partner's promotion link (?ref=) is that partner's, with its commission. */
    static void creditReferral(Store s, JsonObject order, String partnerCode) {
        for (JsonElement e : s.partners) {
            if (str(e.getAsJsonObject(), "partnerCode").equals(partnerCode)) {
                order.addProperty("partnerCode", partnerCode);
                order.addProperty("commission", dbl(order, "subtotal") * dbl(s.data.getAsJsonObject("partnerSettings"), "commissionRate") / 100);
            }
        }
    }

    /** Drop-ship approval of an order: approved once delivered, rejected when cancelled or returned. */
    private static String approval(JsonObject o) {
        String status = str(o, "status");
        return "DELIVERED".equals(status) ? "APPROVED" : "CANCELLED".equals(status) || "RETURNED".equals(status) ? "REJECTED" : "PENDING";
    }

    private static JsonObject partnerOrderDetail(Store s, JsonObject o) {
        JsonObject d = new JsonObject();
        JsonObject info = new JsonObject();
        info.add("orderId", o.get("id"));
        info.add("status", o.get("status"));
        info.add("createdDate", o.get("createdDate"));
        info.add("paymentMethod", o.get("paymentMethod"));
        info.add("note", o.get("note"));
        info.add("subTotal", o.get("subtotal"));
        info.add("totalPrice", o.get("totalPrice"));
        info.add("totalTaxAmount", o.get("totalTaxAmount"));
        info.add("totalDiscount", o.get("discountAmount"));
        info.add("shippingFee", o.getAsJsonObject("deliveryOrder").get("fee"));
        info.add("usePoint", o.get("usePoint"));
        info.add("pointAmount", o.get("totalPointAmount"));
        d.add("orderInfo", info);
        d.add("storeBranch", o.get("storeBranch"));
        d.add("shippingInfo", o.getAsJsonObject("deliveryOrder").get("deliveryInfo"));
        JsonObject profile = s.find("customers", "id", str(o, "customerProfileId"));
        JsonObject customer = new JsonObject();
        customer.add("id", o.get("customerProfileId"));
        customer.addProperty("name", str(profile, "fullName"));
        customer.addProperty("phone", str(profile, "phone"));
        customer.addProperty("email", str(profile, "email"));
        d.add("customerInfo", customer);
        d.add("items", o.get("orderItems"));
        d.add("commission", o.get("commission"));
        return d;
    }
}
