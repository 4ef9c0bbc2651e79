package com.renrato.gosell.ui.modules.tabs.me.order_history;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.utils.AppUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Test helpers for the order, loyalty and reward screens: the signed-in start and orders made through the backend's API. */
public final class Orders {

    private Orders() {
    }

    /** The launcher's way to the main screen, signed in as the sample user. */
    public static Activity signedInMain() throws Exception {
        // The launcher's next started intent is the main screen. It is started only after sign-in
        // so it opens signed in.
        AppRunner.start(AppRunner.launcherIntent());
        Intent main = AppRunner.nextStarted(10_000);
        AppRunner.signIn();
        return AppRunner.start(main).get();
    }

    /** Clicks a row of the main screen's tabs and starts the screen it opens. */
    public static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        return AppRunner.start(AppRunner.nextStarted(5_000)).get();
    }

    /** A cash order of the signed-in user: cart, checkout (spending points), confirm; returns the order id. */
    public static long order(long itemId, long modelId, int quantity, long usePoint) throws Exception {
        call("orderservices2/api/shop-carts/add-to-cart", "{\"itemId\":" + itemId + ",\"modelId\":" + modelId + ",\"quantity\":" + quantity + "}");
        // Checkout replies with an order group whose id is what confirm-cash takes.
        String session = call("orderservices2/api/bc-orders/checkout/gosell/coupon", "{\"usePoint\":" + usePoint + "}");
        long group = JsonParser.parseString(session).getAsJsonObject().get("id").getAsLong();
        String done = call("orderservices2/api/bc-orders/confirm-cash", "{\"bcOrderGroupId\":" + group + "}");
        return JsonParser.parseString(done).getAsJsonObject().get("orderId").getAsLong();
    }

    /** A POST to the backend as the signed-in user; returns the reply body. */
    public static String call(String path, String json) throws Exception {
        // The bearer token comes from the user cache, so the user must be signed in first.
        Request request = new Request.Builder().url("http://127.0.0.1:" + AppRunner.PORT + "/" + path)
                .header("Authorization", "Bearer " + AppUtils.getGoSellUserCache().getAccessToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // try-with-resources closes the response. The body is read before the assert so a non-2xx
        // reply fails with path, code and body.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            assertTrue(path + " " + response.code() + " " + body, response.isSuccessful());
            return body;
        }
    }
}
