/*
 * Opens MainActivity through the launcher flow with the theme-engine home tab, then drives that
 * tab's WebView. It checks the page load and its headers, the link taps that the WebViewClient
 * routes, buy-now and add-to-cart through the options sheet, and pull-to-refresh. Before each
 * test, openHome finds the home fragment and its WebView. The tap helper passes a URL to
 * shouldOverrideUrlLoading, as a click inside the page would, and returns the activity that
 * follows. The notification tests also use openMain to walk from any intent to MainActivity.
 */
package com.renrato.gosell.theme_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.cart.ShoppingCartListingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class ThemeEngineHomeTest {

    /**
     * The root of the theme-engine pages on the backend's port; the link URLs below are built on
     * it.
     */
    private static final String BASE = "http://127.0.0.1:18080/theme-engine";

    private GoSellBackend backend;
    private MainActivity main;
    private MainTabHomeWithThemeEngineFragment home;
    private WebView webView;

    @Before
    public void openHome() throws Exception {
        backend = AppRunner.startBackend();
        main = openMain(AppRunner.launcherIntent()).get();
        // The home fragment is found by its type among MainActivity's fragments; if none matches,
        // home stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTabHomeWithThemeEngineFragment) home = (MainTabHomeWithThemeEngineFragment) f;
        }
        webView = home.getView().findViewById(R.id.web_view);
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /** The launcher's or a link's intent reaches MainActivity through the screens before it, which end as they finish. */
    public static ActivityController<MainActivity> openMain(Intent intent) throws Exception {
        // Each screen before MainActivity is started, its next intent is awaited for up to ten
        // seconds, and then it is destroyed, so only MainActivity stays alive; an intent that
        // leads nowhere in that time becomes null and the loop throws on it.
        while (!MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            ActivityController<?> screen = AppRunner.start(intent);
            intent = AppRunner.nextStarted(10_000);
            screen.pause().stop().destroy();
        }
        return AppRunner.start(intent);
    }

    private Intent tap(String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client must claim the URL by returning true instead of letting the WebView load it;
        // for in-app actions nothing starts, and tap returns null after one second.
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        return AppRunner.nextStarted(1_000);
    }

    @Test
    public void loadsThemePageWithHeadersAndBuysNowFromALink() {
        GoSellUser user = AppRunner.signIn();
        // Reloading after sign-in makes the page request carry the user's bearer token.
        home.refreshData();
        assertEquals(BASE + "/?currency=VND", shadowOf(webView).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        assertEquals("ANDROID", headers.get("Platform"));
        assertEquals("Bearer " + user.getAccessToken(), headers.get("Authorization"));
        assertNotNull(headers.get("StatusBarHeight"));

        // the mug is stocked in two branches: the options sheet asks, its confirm buys the default choice
        assertNull(tap(BASE + "/BuyNow/Product/11/1002/0"));
        assertTrue(AppRunner.waitFor(() -> home.getChildFragmentManager().findFragmentByTag("SELECT_OPTIONS") != null));
        Fragment sheet = home.getChildFragmentManager().findFragmentByTag("SELECT_OPTIONS");
        sheet.getView().findViewById(R.id.select_item_options_btn_confirm).performClick();
        Intent cart = AppRunner.nextStarted(10_000);
        assertEquals(ShoppingCartListingActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(1002L, cart.getLongExtra("BUY_NOW_ITEM_ID", 0));
        assertEquals(11L, cart.getLongExtra("BUY_NOW_BRANCH_ID", 0));
        // The backend cart gains item 1002 before the cart screen opens.
        assertTrue(backend.getStore().carts.toString().contains("\"itemId\":1002"));
    }

    @Test
    public void guestAddToCartAsksToLogIn() {
        // For a guest, confirming the sheet brings up the sheet tagged LOGIN instead, and the
        // backend cart stays empty.
        assertNull(tap(BASE + "/AddToCart/Product/11/1002/0"));
        assertTrue(AppRunner.waitFor(() -> home.getChildFragmentManager().findFragmentByTag("SELECT_OPTIONS") != null));
        home.getChildFragmentManager().findFragmentByTag("SELECT_OPTIONS").getView().findViewById(R.id.select_item_options_btn_confirm).performClick();
        assertTrue(AppRunner.waitFor(() -> home.getChildFragmentManager().findFragmentByTag("LOGIN") != null));
        assertTrue(backend.getStore().carts.isEmpty());
    }

    /** A link that carries a query string, as shared links do, opens the options sheet as the bare link does. */
    @Test
    public void addToCartLinkWithAQueryStringOpensTheOptionsSheet() {
        assertNull(tap(BASE + "/AddToCart/Product/11/1002/0?utm_source=share"));
        assertTrue(AppRunner.waitFor(() -> home.getChildFragmentManager().findFragmentByTag("SELECT_OPTIONS") != null));
    }

    @Test
    public void eachLinkKindOpensItsScreen() {
        // Each row holds a path, the simple class name it must open, then key=value pairs; values
        // are compared through String.valueOf of the extra, so the long 1001 matches "1001".
        String[][] links = {
                {"/product/cotton-t-shirt-p1001?varId=2002", "ItemDetailsActivity", "Detail_ItemId=1001", "Detail_VariationModeId=2002"},
                {"/service/haircut-p1101", "ItemDetailsActivity", "Detail_ItemId=1101"},
                {"/collection/product/summer-picks-c31", "CollectionActivity", "COLLECTION_ID=31"},
                {"/collection/service/services-c32", "CollectionActivity", "COLLECTION_ID=32"},
                {"/search?q=mug", "CombineSearchActivity", "Search_Keyword=mug"},
                {"/collection/product/latest-products", "LatestDiscountProductServiceActivity", "PRODUCT_SERVICE_VIEW_TYPE=LATEST_PRODUCTS"},
                {"/collection/product/discount-products", "LatestDiscountProductServiceActivity", "PRODUCT_SERVICE_VIEW_TYPE=DISCOUNT_PRODUCTS"},
                {"/collection/service/latest-services", "LatestDiscountProductServiceActivity", "PRODUCT_SERVICE_VIEW_TYPE=LATEST_SERVICES"},
        };
        for (String[] link : links) {
            Intent intent = tap(BASE + link[0]);
            assertTrue(link[0], intent.getComponent().getClassName().endsWith("." + link[1]));
            for (int i = 2; i < link.length; i++) {
                // Each row has a single equals sign, so this split gives the key first and then
                // the value.
                String[] extra = link[i].split("=");
                assertEquals(link[0], extra[1], String.valueOf(intent.getExtras().get(extra[0])));
            }
        }
        // storefront pages open in the browser in the chosen language; unknown links too
        assertEquals(BASE + "/en/page/about-us", tap(BASE + "/vi/page/about-us").getDataString());
        assertEquals(BASE + "/en/blog", tap(BASE + "/vi/blog").getDataString());
        assertEquals(BASE + "/flash-sale?date=2026-12-24", tap(BASE + "/flash-sale?date=2026-12-24").getDataString());
        assertEquals("https://example.test/x", tap("https://example.test/x").getDataString());
        // the bare product root moves to the product tab
        assertNull(tap(BASE + "/product"));
        assertTrue(AppRunner.waitFor(() -> main.getViewPager().getCurrentItem() == MainActivity.TAB_PRODUCT_INDEX));
    }

    @Test
    public void pullToRefreshReloadsStoreInfoAndLogo() {
        JsonObject info = backend.getStore().data.getAsJsonObject("storeInfo");
        info.addProperty("shopName", "Renamed Shop");
        // Clearing the loyalty setting first lets the last wait prove that the refresh loaded it
        // again.
        GoSellApplication.getInstance().setLoyaltyPointSetting(null);
        SwipeRefreshLayout refresh = home.getView().findViewById(R.id.srl_refresh);
        // The listener is read from SwipeRefreshLayout's private field and called, as a pull
        // gesture would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertTrue(AppRunner.waitFor(() -> "Renamed Shop".equals(GoSellApplication.getInstance().getGoSellShopName())));
        // The refresh should have stored the logo in the cache under the key SHOP_LOGO.
        AmazonImageModel logo = GoSellCacheHelper.getGoSellCache().getObjectFromSharePreferenceSync("SHOP_LOGO", AmazonImageModel.class);
        assertTrue(logo.getFullUrl().contains("logo"));
        assertTrue(AppRunner.waitFor(() -> GoSellApplication.getInstance().getLoyaltySetting() != null));
    }
}
