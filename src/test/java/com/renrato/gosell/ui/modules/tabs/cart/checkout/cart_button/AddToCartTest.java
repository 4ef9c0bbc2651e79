/*
 * Adds items to the cart from the product detail screen, a collection list and an add link that
 * the home web view intercepts, then checks the backend cart, the counters and the backend's
 * refusals. Each UI add goes through the options sheet tagged SELECT_OPTIONS, whose confirm button
 * sends the request; the test then polls the backend store, which keeps the cart under key 9001.
 * openMain runs the splash, takes the main-screen intent it asks for and, when told to, signs in
 * before starting it, so the main screen sees the session on its first load. Two tests call the
 * cart interactor directly to inspect the errors the backend returns.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.cart_button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonArray;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.AddToCartError;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_new.CollectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import gosellbackend.GoSellBackend;
import q.rorbin.badgeview.QBadgeView;

/** Add to cart from product detail, a collection and the theme-engine home; the cart badge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AddToCartTest {

    private GoSellBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRunner.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /** Splash, then the main screen it opens; signs in first when asked. */
    static ActivityController<MainActivity> openMain(boolean signIn) throws Exception {
        AppRunner.start(AppRunner.launcherIntent());
        // Waits up to 10 s for the splash to ask for the main screen and holds that intent while
        // signing in.
        Intent main = AppRunner.nextStarted(10_000);
        if (signIn) {
            AppRunner.signIn();
        }
        return AppRunner.start(main);
    }

    /** The count on the main screen's cart tab. */
    public static int cartBadge(MainActivity main) {
        try {
            // The badge view sits in a private field and is read by reflection; a missing field
            // fails the test with an AssertionError instead of a checked exception.
            Field f = MainActivity.class.getDeclaredField("mShoppingCartBadgeView");
            f.setAccessible(true);
            return ((QBadgeView) f.get(main)).getBadgeNumber();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private JsonArray cart() {
        // Falls back to an empty array before the first add, so size checks read 0 instead of
        // failing on null.
        return backend.getStore().carts.getOrDefault(9001L, new JsonArray());
    }

    private static Fragment optionsSheet(FragmentManager fm) {
        // The sheet is added asynchronously, so this waits for it and then looks it up again; it
        // returns null if the sheet never appeared.
        AppRunner.waitFor(() -> fm.findFragmentByTag("SELECT_OPTIONS") != null);
        return fm.findFragmentByTag("SELECT_OPTIONS");
    }

    @Test
    public void productDetailAddGrowsTheCartAndBothBadges() throws Exception {
        ActivityController<MainActivity> main = openMain(true);
        ItemDetailsActivity detail = AppRunner.<ItemDetailsActivity>start(new Intent(RuntimeEnvironment.getApplication(), ItemDetailsActivity.class)
                .putExtra("Detail_ItemId", 1002L)).get();
        // The detail loads from the backend, and the add button is tapped only after the item name
        // shows.
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(detail).contains("Ceramic mug")));

        detail.findViewById(R.id.item_details_btn_add_to_cart).performClick();
        // both branches hold the mug: the options sheet asks which
        optionsSheet(detail.getSupportFragmentManager()).requireView().findViewById(R.id.select_item_options_btn_confirm).performClick();
        // Polling the backend store checks that the request arrived, not just that the UI changed.
        assertTrue(AppRunner.waitFor(() -> cart().size() == 1));
        assertEquals(1002, cart().get(0).getAsJsonObject().get("itemId").getAsLong());
        TextView counter = detail.findViewById(R.id.layout_shopping_cart_button_tv_item_counter);
        assertTrue(AppRunner.waitFor(() -> "1".equals(counter.getText().toString())));

        // Pausing and resuming the main screen gives its tab badge a chance to reload the count
        // after an add made on another screen.
        main.pause().resume();
        assertTrue(AppRunner.waitFor(() -> cartBadge(main.get()) == 1));
    }

    @Test
    public void collectionAddChoosesTheBranchInTheOptionsSheet() throws Exception {
        openMain(true);
        CollectionActivity collection = AppRunner.<CollectionActivity>start(new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class)
                .putExtra("COLLECTION_ID", 31L)).get();
        // The collection's product rows load asynchronously, and the add button exists only once a
        // row is bound.
        assertTrue(AppRunner.waitFor(() -> collection.findViewById(R.id.item_collection_product_btn_add_to_cart) != null));
        // the first item of the collection is held by both branches
        collection.findViewById(R.id.item_collection_product_btn_add_to_cart).performClick();
        Fragment sheet = optionsSheet(collection.getSupportFragmentManager());
        assertNotNull(sheet);
        sheet.requireView().findViewById(R.id.select_item_options_btn_confirm).performClick();

        assertTrue(AppRunner.waitFor(() -> cart().size() == 1));
        // Confirming the sheet without changing it keeps branch 11, and that branch reaches the
        // backend.
        assertEquals(11, cart().get(0).getAsJsonObject().get("branchId").getAsLong());
        assertTrue(AppRunner.waitFor(() -> "Added to cart".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void themeEngineAddLinkAddsTheItemAndUpdatesTheTabBadge() throws Exception {
        ActivityController<MainActivity> main = openMain(true);
        WebView web = main.get().findViewById(R.id.web_view);
        String base = backend.getStore().data.getAsJsonObject("storeInfo").get("fullGoSellShopUrl").getAsString();
        // Calls the web view client directly, as if the page had navigated to the add link; the
        // path carries 11, 1001 and 2001, and the resulting cart line has model 2001.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "AddToCart/Product/11/1001/2001");
        // On the home page the options sheet lives in the child fragment manager of the main
        // screen's first fragment, not in the activity's own manager.
        Fragment sheet = optionsSheet(main.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager());
        sheet.requireView().findViewById(R.id.select_item_options_btn_confirm).performClick();

        assertTrue(AppRunner.waitFor(() -> cart().size() == 1));
        assertEquals(2001, cart().get(0).getAsJsonObject().get("modelId").getAsLong());
        assertTrue(AppRunner.waitFor(() -> cartBadge(main.get()) == 1));
        // the cart tab, built before the add, lists it
        main.get().findViewById(R.id.bottom_navigation_tab_cart).performClick();
        // Screen text joins the name, model and price with newlines, so this checks the whole line
        // as the cart tab lays it out.
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(main.get()).contains("Cotton T-shirt\nRed | M\n180,000đ")));
    }

    @Test
    public void guestIsAskedToLogInAndTheBackendRefusesGuestAdds() throws Exception {
        // Started without signing in, so confirming the sheet leads to the LOGIN fragment instead
        // of an add.
        ActivityController<MainActivity> main = openMain(false);
        WebView web = main.get().findViewById(R.id.web_view);
        String base = backend.getStore().data.getAsJsonObject("storeInfo").get("fullGoSellShopUrl").getAsString();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "AddToCart/Product/11/1001/2001");
        FragmentManager fm = main.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        optionsSheet(fm).requireView().findViewById(R.id.select_item_options_btn_confirm).performClick();
        assertTrue(AppRunner.waitFor(() -> fm.findFragmentByTag("LOGIN") != null));
        // No cart exists at all, not even an empty one.
        assertTrue(backend.getStore().carts.isEmpty());

        // the store does not let guests check out, so the backend refuses a guest's add
        Throwable[] failure = new Throwable[1];
        // Arguments are item, model, quantity and branch; only the error callback is recorded, so
        // its REST code can be read.
        ShoppingCartInteractorImp.getInstance().addToCart(1002, -1, 1, 11).subscribe(i -> { }, e -> failure[0] = e);
        assertTrue(AppRunner.waitFor(() -> failure[0] != null));
        // The failure arrives as an AddToCartError that wraps the backend's REST error, here with
        // code 403.
        assertEquals(403, ((AddToCartError) failure[0]).getRestError().getCode());
    }

    @Test
    public void backendRefusalsReachTheCallerWithTheirLimits() throws Exception {
        openMain(true);
        Throwable[] failure = new Throwable[1];
        // A quantity of 1000 is over the backend's limit: the error carries type
        // ERROR_LIMIT_QUANTIY, a maximum of 999, and a message that names it.
        ShoppingCartInteractorImp.getInstance().addToCart(1002, -1, 1000, 11).subscribe(i -> { }, e -> failure[0] = e);
        assertTrue(AppRunner.waitFor(() -> failure[0] != null));
        AddToCartError tooMany = (AddToCartError) failure[0];
        assertEquals(ShoppingCartInteractorImp.ERROR_LIMIT_QUANTIY, tooMany.getType());
        assertEquals(999, (long) tooMany.getMaxQuantity());
        assertTrue(tooMany.getRestError().getMessage(), tooMany.getRestError().getMessage().contains("999"));

        // Blue|L is sold out at the main branch
        failure[0] = null;
        ShoppingCartInteractorImp.getInstance().addToCart(1001, 2002, 1, 11).subscribe(i -> { }, e -> failure[0] = e);
        assertTrue(AppRunner.waitFor(() -> failure[0] != null));
        AddToCartError soldOut = (AddToCartError) failure[0];
        assertEquals(ShoppingCartInteractorImp.ERROR_OUT_OF_STOCK, soldOut.getType());
        // The remaining quantity reported is 0, and neither refused request left a line in the
        // cart.
        assertEquals(0, soldOut.getRemainingQuantity(), 0);
        assertTrue(cart().size() == 0);
    }
}
