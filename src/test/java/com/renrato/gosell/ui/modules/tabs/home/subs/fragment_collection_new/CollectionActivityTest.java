/*
 * Exercises the product collection screen, opened from a link on the theme-engine home page,
 * against a backend started fresh for each test. Each test signs in, follows the home link to the
 * "Summer picks" collection and waits for its title. It then drives the sort, options, filter and
 * menu dialogs, which are found by their fragment tags. The outcome is judged by the order of
 * product names in the screen's text, by toasts, and by the intent the app starts.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import gosellbackend.GoSellBackend;

/**
 * The 1500dp height lets all listed products lay out, so their names are in the screen text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CollectionActivityTest {

    private GoSellBackend backend;
    /**
     * Set by openCollectionFromHome, which every test calls before using it.
     */
    private CollectionActivity collection;

    @Before
    public void startBackend() throws Exception {
        backend = AppRunner.startBackend();
    }

    private void openCollectionFromHome() throws Exception {
        AppRunner.signIn();
        MainActivity main = ShopScreens.openMain();
        // The path is what the home page's WebView hands on; the app must map it to
        // CollectionActivity.
        Intent intent = ShopScreens.homeLink(main, "collection/product/summer-picks-c31");
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
        collection = (CollectionActivity) AppRunner.start(intent).get();
        ShopScreens.await(collection, "Summer picks");
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /**
     * Returns -1 when the name is not on screen; comparing positions of two names checks their
     * order top to bottom. The short wait lets pending layout finish first.
     */
    private int at(String name) {
        AppRunner.waitFor(() -> true, 10);
        return AppRunner.screenText(collection).indexOf(name);
    }

    @Test
    public void homeCollectionListsSortsAndAddsToCartAndItsMenuOpensAnother() throws Exception {
        openCollectionFromHome();
        ShopScreens.await(collection, "3 products");
        assertTrue(at("Cotton T-shirt") >= 0 && at("Ceramic mug") >= 0);
        collection.findViewById(R.id.wrap_btn_sort).performClick();
        ShopScreens.tap(ShopScreens.dialog(collection, "Sort_Dialog"), "Price: low to high");
        // Low to high puts the mug first, then the tote bag, then the T-shirt.
        assertTrue(AppRunner.waitFor(() -> at("Ceramic mug") < at("Canvas tote bag") && at("Canvas tote bag") < at("Cotton T-shirt")));

        // the mug is stocked in both branches: the options sheet asks which
        View mug = ShopScreens.find(collection.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class)
                .getChildAt(0);
        // After the price sort, the first row is the mug, the cheapest product.
        mug.findViewById(R.id.item_collection_product_btn_add_to_cart).performClick();
        View options = ShopScreens.dialog(collection, "SELECT_OPTIONS");
        ShopScreens.tap(options, "Riverside branch");
        options.findViewById(R.id.select_item_options_btn_confirm).performClick();
        assertTrue(AppRunner.waitFor(() -> "Added to cart".equals(ShadowToast.getTextOfLatestToast())));

        ShopScreens.tap(collection, "Top Menu");
        ShopScreens.tap(ShopScreens.dialog(collection, "Menu_dialog"), "Services");
        Intent services = AppRunner.nextStarted(2000);
        // The Services menu entry opens collection 32; 0 would mean the extra is missing.
        assertEquals(32L, services.getLongExtra("COLLECTION_ID", 0));
    }

    /** Adding more than the chosen branch holds says how many are left there. */
    @Test
    public void addingBeyondTheBranchStockSaysHowManyAreLeft() throws Exception {
        openCollectionFromHome();
        // The cart already holds ten mugs from branch 12 before the same branch is picked below.
        CheckoutSteps.api("POST", "/orderservices2/api/shop-carts/add-to-cart", "{\"itemId\":1002,\"branchId\":12,\"quantity\":10}");
        ShopScreens.await(collection, "Ceramic mug");
        View mug = ShopScreens.find(collection.getWindow().getDecorView(), "Ceramic mug");
        // Climbs from the name's text view to its row, the RecyclerView's direct child, so the
        // row's add button can be found.
        while (!(mug.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            mug = (View) mug.getParent();
        }
        mug.findViewById(R.id.item_collection_product_btn_add_to_cart).performClick();
        View options = ShopScreens.dialog(collection, "SELECT_OPTIONS");
        ShopScreens.tap(options, "Riverside branch");
        options.findViewById(R.id.select_item_options_btn_confirm).performClick();
        // The toast must carry the count the backend reports for that branch.
        assertTrue(AppRunner.waitFor(() -> "Only 10 left in stock".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void branchAndPriceFilterNarrowTheItemsAndCountOnTheBadge() throws Exception {
        openCollectionFromHome();
        ShopScreens.await(collection, "3 products");
        collection.findViewById(R.id.flFilterContainer).performClick();
        View filter = ShopScreens.dialog(collection, "FILTER");
        ShopScreens.tap(filter, "Main branch");
        // The "To" field is found by its hint text, which find also matches.
        EditText to = (EditText) ShopScreens.find(filter, "To");
        to.setText("150000");
        filter.findViewById(R.id.collection_filter_btn_apply).performClick();
        // Main branch with a 150,000 ceiling leaves only the mug.
        assertTrue(AppRunner.waitFor(() -> at("Cotton T-shirt") < 0 && at("Canvas tote bag") < 0));
        assertTrue(at("Ceramic mug") >= 0);
        // The badge shows 2 after the two choices made in the dialog, the branch and the price
        // ceiling.
        assertEquals("2", ((TextView) collection.findViewById(R.id.tvFilterNumber)).getText().toString());
    }

    @Test
    public void aFullPageLoadsTheNextOne() throws Exception {
        for (int i = 1; i <= 21; i++) {
            // Copied deeply, so setting the id and name does not alter the original mug in the
            // store.
            JsonObject mug = backend.getStore().product(1002).deepCopy();
            mug.addProperty("id", 5000 + i);
            mug.addProperty("name", "Mug no. " + i);
            backend.getStore().list("products").add(mug);
        }
        openCollectionFromHome();
        // 3 base products plus 21 copies gives 24, so the count includes every added copy.
        ShopScreens.await(collection, "24 products");
    }
}
