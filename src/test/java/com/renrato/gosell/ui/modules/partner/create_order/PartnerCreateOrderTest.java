/*
 * Drives the partner create-order screen against a local backend, with the sample user signed in
 * and already an active partner. Each test enters through the partner dashboard, fills the order
 * through the shop screens or straight into the PartnerOrderManagement singleton, sets the
 * customer through a simulated barcode scan, and then checks either the on-screen summary or the
 * order the backend stored. The singleton is reset between tests and partway through them, so the
 * app has to rebuild the partner order from what it persisted. These tests depend on the backend's
 * sample data: store 501, branch 11, customers 7001 and 7002, the shirt and the mug product 1002.
 */
package com.renrato.gosell.ui.modules.partner.create_order;

import static com.renrato.gosell.ui.modules.partner.PartnerTestScreens.await;
import static com.renrato.gosell.ui.modules.partner.PartnerTestScreens.click;
import static com.renrato.gosell.ui.modules.partner.PartnerTestScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.theme_engine.MainTabHomeWithThemeEngineFragment;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.partner.PartnerInfoActivity;
import com.renrato.gosell.ui.modules.partner.PartnerOrderManagement;
import com.renrato.gosell.ui.modules.partner.PartnerTestScreens;
import com.renrato.gosell.ui.modules.partner.create_order.model.ProductData;
import com.renrato.gosell.ui.modules.scanner.BarCodeScannerActivity;
import com.renrato.gosell.ui.modules.scanner.BarCodeScannerFragment;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_new.CollectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import gosellbackend.GoSellBackend;

// a screen tall enough for the create-order list between its header and summary
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner.class)
public class PartnerCreateOrderTest {

    private GoSellBackend backend;
    private JsonObject partner;

    @Before
    public void startBackend() throws Exception {
        backend = PartnerTestScreens.startSignedIn();
        partner = PartnerTestScreens.activePartner(backend);
        // A PartnerOrderManagement left by an earlier test in the same JVM would otherwise leak
        // its cart and partner mode into this test.
        forgetPartnerOrderInMemory();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
        // Resetting here as well means a test that fails partway never hands its in-memory partner
        // order to the next test.
        forgetPartnerOrderInMemory();
    }

    /** What a new process starts with: the partner order only as the app stored it. */
    private static void forgetPartnerOrderInMemory() throws Exception {
        // Clearing the static field makes the next getInstance build a fresh manager, which has
        // only the app's persisted state to go on.
        Field instance = PartnerOrderManagement.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static String summary(Activity screen) {
        // Joining subtotal, VAT, discount and total into one line lets a test compare the whole
        // summary against a single expected string.
        return ((TextView) screen.findViewById(R.id.tvSubtotal)).getText() + " " + ((TextView) screen.findViewById(R.id.tvVat)).getText()
                + " " + ((TextView) screen.findViewById(R.id.tvDiscount)).getText() + " " + ((TextView) screen.findViewById(R.id.tvTotal)).getText();
    }

    private static void awaitSummary(Activity screen, String expected) {
        // The assertion fails if the summary never becomes the expected string within
        // AppRunner.waitFor's limit, because prices are filled in asynchronously after the backend
        // answers.
        assertTrue(summary(screen), AppRunner.waitFor(() -> summary(screen).equals(expected)));
    }

    /** The customer the scanner returns for a barcode: the backend's answer, as the scanner hands it back. */
    private static void scanCustomer(Activity screen, String barcode) throws Exception {
        click(screen.findViewById(R.id.btnScanCustomer));
        // Expects the scanner to be requested within two seconds. The scanner itself is never
        // started; only its intent is used to route the result.
        Intent scan = AppRunner.nextStarted(2000);
        assertEquals(BarCodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The extra holds the body of the real barcode lookup for store 501, so the screen
        // receives exactly what the scanner would have passed back for that barcode.
        Intent result = new Intent().putExtra(BarCodeScannerFragment.CUSTOMER_DATA,
                GoSellApi.getGoSellService().searchCustomerProfileByBarCode(501, barcode).blockingGet().body());
        // Delivers the result as if the scanner had finished with RESULT_OK, which runs the
        // screen's customer-selection path.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, result);
    }

    @Test
    public void partnerOrdersProductsForACustomerAndTheBackendCreatesIt() throws Exception {
        PartnerCreateOrderActivity first = openCreateOrder();
        // Opening the create-order screen from the dashboard is what switches partner-order mode
        // on.
        assertTrue(PartnerOrderManagement.getInstance().isEnablePartnerOrder());
        assertTrue(AppRunner.screenText(first).contains("Main branch"));

        // products are added from the shop in partner-order mode
        click(first.findViewById(R.id.btnAddProduct));
        MainActivity main = next(MainActivity.class);
        main.moveToTab(MainActivity.TAB_PRODUCT_INDEX);
        PartnerTestScreens.tap(main.getWindow().getDecorView(), "Cotton T-shirt");
        ItemDetailsActivity item = next(ItemDetailsActivity.class);
        await(item.getWindow().getDecorView(), "Red|M");
        // The quantity starts at one, so four taps give five shirts. Five is enough to reach the
        // wholesale price once a member is chosen.
        for (int i = 0; i < 4; i++) {
            click(item.findViewById(R.id.item_details_btn_plus));
        }
        click(item.findViewById(R.id.item_details_btn_buy_now));
        // In partner mode, buy now puts the item into the partner order's cart rather than the
        // normal cart, as a single product line.
        assertEquals(1, PartnerOrderManagement.getInstance().getShoppingCartData().getListProduct().size());
        PartnerCreateOrderActivity order = next(PartnerCreateOrderActivity.class);
        await(order.getWindow().getDecorView(), "Cotton T-shirt");
        // no customer yet: list price, VAT only
        awaitSummary(order, "Subtotal: 900,000đ VAT: 90,000đ Discount: -0đ Total: 990,000đ");

        // a customer who is a Silver member: wholesale price from five shirts, 5% membership discount
        scanCustomer(order, "CUS7001");
        // At wholesale, 5 × 150,000 = 750,000, with 75,000 VAT. The 5% Silver discount is 37,500,
        // so 750,000 + 75,000 − 37,500 = 787,500.
        awaitSummary(order, "Subtotal: 750,000đ VAT: 75,000đ Discount: -37,500đ Total: 787,500đ");

        // after a restart the cart tab opens the stored partner order
        forgetPartnerOrderInMemory();
        main.moveToTab(MainActivity.TAB_CART_INDEX);
        PartnerCreateOrderActivity restored = next(PartnerCreateOrderActivity.class);
        await(restored.getWindow().getDecorView(), "Test Buyer");
        await(restored.getWindow().getDecorView(), "1 Le Loi, Ben Nghe");
        awaitSummary(restored, "Subtotal: 750,000đ VAT: 75,000đ Discount: -37,500đ Total: 787,500đ");

        ((TextView) restored.findViewById(R.id.etNote)).setText("Leave at the door");
        click(restored.findViewById(R.id.btnCreateOrder));
        // Waits for the screen to close, which happens once the backend has accepted the order.
        assertTrue(AppRunner.waitFor(restored::isFinishing));
        // Only one order exists at this point, so it is at index 0.
        JsonObject created = backend.getStore().orders.get(0).getAsJsonObject();
        assertEquals(partner.get("partnerCode").getAsString(), created.get("partnerCode").getAsString());
        assertEquals(7001, created.get("customerProfileId").getAsLong());
        assertEquals(750_000, created.get("subtotal").getAsDouble(), 0);
        assertEquals(37_500, created.get("discountAmount").getAsDouble(), 0);
        assertEquals("Leave at the door", created.get("note").getAsString());
        // A successful creation ends partner-order mode.
        assertFalse(PartnerOrderManagement.getInstance().isEnablePartnerOrder());
    }

    @Test
    public void aShortStockKeepsTheOrderOpenAndLeavingPartnerModeClearsIt() throws Exception {
        PartnerCreateOrderActivity order = openCreateOrder();
        await(order.getWindow().getDecorView(), "No products yet");
        // Adds three mugs straight to the singleton the screen reads, without going through the
        // shop.
        PartnerOrderManagement.getInstance().addItemToShoppingCart(mugs(3));

        // a guest customer: no wholesale from three mugs, no membership, no VAT on mugs
        scanCustomer(order, "CUS7002");
        await(order.getWindow().getDecorView(), "5 Hang Bac, Hang Bac");
        // Three mugs at 80,000 give 240,000. This guest gets no wholesale price and no membership
        // discount, and mugs carry no VAT.
        awaitSummary(order, "Subtotal: 240,000đ VAT: 0đ Discount: -0đ Total: 240,000đ");

        // Stock for product 1002 at branch 11 drops to two, below the three ordered, so the
        // backend refuses the order.
        backend.getStore().find("products", "id", 1002).getAsJsonObject("stock").addProperty("11", 2);
        click(order.findViewById(R.id.btnCreateOrder));
        await(order.getWindow().getDecorView(), "Not enough stock");
        // A refused order keeps the screen open and the backend stores nothing.
        assertFalse(order.isFinishing());
        assertEquals(0, backend.getStore().orders.size());

        click(order.findViewById(R.id.btnExitPartnerOrder));
        // Exiting partner mode finishes the screen right away, with no backend call to wait for.
        assertTrue(order.isFinishing());
        // Forgetting the in-memory state and reading it again shows that the stored partner order
        // was cleared too, not just the singleton.
        forgetPartnerOrderInMemory();
        assertFalse(PartnerOrderManagement.getInstance().isEnablePartnerOrder());
    }

    /** Mugs as the shop's screens add them in partner-order mode. */
    private static ProductData mugs(int quantity) {
        // The ids, model 0, branch 11 and price mirror how the shop screens add the mug, so the
        // backend and the summary treat it like a mug added from the shop.
        ProductData mug = new ProductData();
        mug.setId("1002");
        mug.setItemId("1002");
        mug.setModelId(0);
        mug.setItemName("Ceramic mug");
        mug.setPrice(80_000);
        mug.setBuyingQuantity(quantity);
        mug.setBranchId(11);
        mug.setItemStock(50);
        return mug;
    }

    /** The customer's delivery address is shown, must be complete, and goes with the order, whose total is the screen's. */
    @Test
    public void theOrderGoesToTheCustomersAddressAtTheScreensTotal() throws Exception {
        PartnerCreateOrderActivity order = openCreateOrder();
        await(order.getWindow().getDecorView(), "No products yet");
        // Two mugs at 80,000 make the cart for both customers below.
        PartnerOrderManagement.getInstance().addItemToShoppingCart(mugs(2));

        // an address without its street is refused
        backend.getStore().find("customers", "id", 7002).getAsJsonObject("customerAddress").remove("address");
        scanCustomer(order, "CUS7002");
        await(order.getWindow().getDecorView(), "Hang Bac, Hoan Kiem, Ha Noi");
        click(order.findViewById(R.id.btnCreateOrder));
        // An incomplete address is rejected on the device with a toast, before any request is
        // sent, so the backend still has no orders.
        assertEquals(order.getString(R.string.error_partner_create_order_customer_address), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.getStore().orders.size());

        // Scanning again replaces the customer on the same screen.
        scanCustomer(order, "CUS7001");
        await(order.getWindow().getDecorView(), "1 Le Loi, Ben Nghe, District 1, Ho Chi Minh City, Vietnam");
        // 2 × 80,000 = 160,000, no VAT on mugs, 5% membership gives 8,000 off, so the total is
        // 152,000.
        awaitSummary(order, "Subtotal: 160,000đ VAT: 0đ Discount: -8,000đ Total: 152,000đ");
        click(order.findViewById(R.id.btnCreateOrder));
        assertTrue(AppRunner.waitFor(order::isFinishing));
        JsonObject created = backend.getStore().orders.get(0).getAsJsonObject();
        // The street of the delivery address is sent on its own, not as the full line shown on
        // screen.
        assertEquals("1 Le Loi", created.getAsJsonObject("deliveryOrder").getAsJsonObject("deliveryInfo").get("address").getAsString());
        // The stored total must equal the total on screen.
        assertEquals(152_000, created.get("totalPrice").getAsDouble(), 0);
    }

    /** The partner dashboard's "create order" button opens the order screen. */
    private static PartnerCreateOrderActivity openCreateOrder() throws Exception {
        PartnerInfoActivity info = PartnerTestScreens.openPartnerRow(PartnerInfoActivity.class);
        click(info.findViewById(R.id.tv_create_order));
        return next(PartnerCreateOrderActivity.class);
    }

    private static int partnerQuantity() {
        // Adds up buying quantities across all product lines, so two lines of one unit count as
        // two; an empty cart gives zero.
        int quantity = 0;
        for (ProductData product : PartnerOrderManagement.getInstance().getShoppingCartData().getListProduct()) {
            quantity += product.getBuyingQuantity();
        }
        return quantity;
    }

    /** In partner-order mode the theme-engine home and a collection add to the partner order, from its branch only. */
    @Test
    public void homeAndCollectionsFillThePartnerOrderFromItsBranch() throws Exception {
        PartnerCreateOrderActivity order = openCreateOrder();
        scanCustomer(order, "CUS7001");
        await(order.getWindow().getDecorView(), "Test Buyer");
        click(order.findViewById(R.id.btnAddProduct));
        MainActivity main = next(MainActivity.class);

        // the home page is loaded for the order's customer; its add-to-cart link fills the partner order
        MainTabHomeWithThemeEngineFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTabHomeWithThemeEngineFragment) home = (MainTabHomeWithThemeEngineFragment) f;
        }
        WebView webView = home.getView().findViewById(R.id.web_view);
        // The home page URL must carry the order customer's partner_user query before the link is
        // simulated, which shows the page loaded for that customer.
        assertTrue(AppRunner.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).endsWith("?currency=VND&partner_user=9001")));
        // Calling the web view client directly stands in for the page following its add-to-cart
        // link. The link's path uses the same branch, item and model as mugs().
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:18080/theme-engine/AddToCart/Product/11/1002/0");
        FragmentManager homeFragments = home.getChildFragmentManager();
        // The link opens an options dialog inside the home fragment's child manager, so it is
        // looked up there and not in the activity.
        assertTrue(AppRunner.waitFor(() -> homeFragments.findFragmentByTag("SELECT_OPTIONS") != null));
        click(homeFragments.findFragmentByTag("SELECT_OPTIONS").getView().findViewById(R.id.select_item_options_btn_confirm));
        assertTrue(AppRunner.waitFor(() -> partnerQuantity() == 1));
        // Partner mode must keep the mug out of the user's normal cart in the backend.
        assertFalse(backend.getStore().carts.toString().contains("\"itemId\":1002"));

        // a collection refuses the mug from another branch than the order's, then adds it from the order's
        Activity collection = AppRunner.start(new Intent(main, CollectionActivity.class).putExtra("COLLECTION_ID", 31L)).get();
        await(collection.getWindow().getDecorView(), "Ceramic mug");
        View mug = PartnerTestScreens.find(collection.getWindow().getDecorView(), "Ceramic mug");
        // Climbs from the text view that shows the name up to the list row that holds the row's
        // add-to-cart button.
        while (mug.findViewById(R.id.item_collection_product_btn_add_to_cart) == null) {
            mug = (View) mug.getParent();
        }
        click(mug.findViewById(R.id.item_collection_product_btn_add_to_cart));
        View options = ShopScreens.dialog((FragmentActivity) collection, "SELECT_OPTIONS");
        // Choosing a branch other than the order's must be refused with a toast naming the order's
        // branch, and the partner order stays at one unit.
        ShopScreens.tap(options, "Riverside branch");
        click(options.findViewById(R.id.select_item_options_btn_confirm));
        assertTrue(AppRunner.waitFor(() -> collection.getString(R.string.error_partner_create_order_wrong_branch, "Main branch")
                .equals(ShadowToast.getTextOfLatestToast())));
        // Opening the dialog again and confirming without picking a branch adds the mug from the
        // order's own branch, bringing the total to two units.
        click(mug.findViewById(R.id.item_collection_product_btn_add_to_cart));
        click(ShopScreens.dialog((FragmentActivity) collection, "SELECT_OPTIONS").findViewById(R.id.select_item_options_btn_confirm));
        assertTrue(AppRunner.waitFor(() -> partnerQuantity() == 2));
        assertFalse(backend.getStore().carts.toString().contains("\"itemId\":1002"));
    }
}
