package com.renrato.gosell.ui.modules.tabs.cart.checkout;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;
import com.renrato.gosell.utils.AppUtils;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Steps the checkout tests share: reaching checkout as the signed-in sample user, and tapping through screens. */
public final class CheckoutSteps {

    /**
     * The shop id that the cart and order-history calls ask for.
     */
    public static final long SHOP = 501;

    private CheckoutSteps() {
    }

    /** Opens the app until the store is loaded and signs the sample user in; returns the intent that opens MainActivity. */
    public static Intent openStoreSignedIn() throws Exception {
        AppRunner.start(AppRunner.launcherIntent());
        Intent main = AppRunner.nextStarted(10_000);
        assertNotNull(main);
        AppRunner.signIn();
        return main;
    }

    /** Calls the backend as the signed-in user; returns the reply body. */
    public static String api(String method, String path, String json) throws Exception {
        // This goes straight to the local backend, bypassing the app's API client. It carries the
        // cached access token, so signIn must have run first.
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + AppRunner.PORT + path)
                .header("Authorization", "Bearer " + AppUtils.getGoSellUserCache().getAccessToken());
        // OkHttp rejects a body on GET and requires one on POST, so json must be null exactly for
        // methods without a body.
        request.method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    /** Puts a product line in the cart and checks the whole cart out with the coupon, as the cart screen does. */
    public static CheckoutResponseModel checkoutCart(long itemId, long modelId, int quantity, String coupon) throws Exception {
        // The branch is always 11. The add goes over raw HTTP and leaves the app's own cart state
        // untouched.
        api("POST", "/orderservices2/api/shop-carts/add-to-cart",
                "{\"itemId\":" + itemId + ",\"modelId\":" + modelId + ",\"branchId\":11,\"quantity\":" + quantity + "}");
        List<EditShoppingCartItemModel> lines = new ArrayList<>();
        // Every line already in the cart is checked out too, at its current quantity, not just the
        // one added above.
        for (ShoppingCartItem item : cart()) {
            EditShoppingCartItemModel line = new EditShoppingCartItemModel();
            line.setId(item.getId());
            line.setQuantity(item.getQuantity());
            lines.add(line);
        }
        EditShoppingCartItemsModel request = new EditShoppingCartItemsModel();
        request.setCartItems(lines);
        // A null coupon checks out without one.
        request.setCoupon(coupon);
        return GoSellApi.getGoSellService().checkoutWithCouponCode(request).blockingGet().body();
    }

    public static List<ShoppingCartItem> cart() {
        return GoSellApi.getGoSellService().getMyShopCart(SHOP, "en").blockingGet().body().getShopCartItems();
    }

    /** Taps the view after the one-click guard's second, and lets the screen settle. */
    public static void click(View view) {
        // Advances the main looper's clock by 1,100 ms, past the one-second guard left by the
        // previous tap. The idle() after it runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the nearest clickable view around the text the screen (or its open dialog) shows; fails when it does not show in time. */
    public static void tap(Activity activity, String text) {
        View[] found = new View[1];
        // Searches the activity first. The latest dialog is searched only if it is still showing.
        AppRunner.waitFor(() -> (found[0] = ShopScreens.find(activity.getWindow().getDecorView(), text)) != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (found[0] = ShopScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null));
        assertNotNull("no view shows " + text, found[0]);
        View view = found[0];
        // The text view itself is often not clickable, so this climbs to the nearest ancestor with
        // a listener. If none has one, it stops at the root and taps that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * The buyer on the provider's stand-in page: the Pay or Cancel link is followed (recorded by the
     * backend unless told not to), and the app's page then sees the return URL.
     */
    public static Activity payOnPage(Intent page, String link, boolean recorded) throws Exception {
        Activity pay = AppRunner.start(page).get();
        // The page HTML is fetched from the WebviewUrl extra to find the link.
        String html = new OkHttpClient().newCall(new Request.Builder().url(page.getStringExtra("WebviewUrl")).build()).execute().body().string();
        // The link text goes into the regex unescaped, so it must hold no regex metacharacters.
        Matcher href = Pattern.compile("href=\"([^\"]+)\">" + link + "<").matcher(html);
        assertTrue(href.find());
        String back = "http://127.0.0.1:" + AppRunner.PORT + href.group(1);
        // Following the link is what makes the backend record the payment; with recorded false the
        // backend has none.
        if (recorded) {
            new OkHttpClient().newCall(new Request.Builder().url(back).build()).execute().close();
        }
        WebView webView = pay.findViewById(R.id.activity_payment_webview_web_view);
        // The return URL is handed straight to the WebViewClient, as if the page had reached it,
        // and the payment screen must finish on it.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, back);
        assertTrue(pay.isFinishing());
        return pay;
    }

    /**
     * Returns false instead of failing when the text never shows, so callers wrap it in
     * assertTrue.
     */
    public static boolean shows(Activity activity, String text) {
        return AppRunner.waitFor(() -> AppRunner.screenText(activity).contains(text));
    }
}
