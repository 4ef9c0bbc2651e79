/*
 * Drives the item detail screen from the product tab through Robolectric against a test backend,
 * checking what the screen shows and what it writes to the cart. The first test opens a product
 * from the Products tab, switches models, adds the product to the cart through the options sheet,
 * and then uses Buy now, which must start the cart listing with the chosen item and model. The
 * second test starts as a guest. It goes through the login prompt, signs in, and checks that the
 * same branch-picking sheet appears. Each test runs against its own backend, started before it and
 * shut down after it.
 */
package com.renrato.gosell.ui.general.item_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.tabs.cart.ShoppingCartListingActivity;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;
import com.renrato.gosell.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailsActivityTest {

    /**
     * The backend for the current test, set in startBackend and shut down in stopBackend; the
     * assertions read its store to see what the app sent.
     */
    private GoSellBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRunner.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    @Test
    public void productTabOpensDetailThatAddsToCartAndBuysNow() throws Exception {
        AppRunner.signIn();
        MainActivity main = ShopScreens.openMain();
        main.moveToTab(MainActivity.TAB_PRODUCT_INDEX);
        ShopScreens.tap(main, "Cotton T-shirt");
        // nextStarted waits up to 5000 ms for the next activity the app launches. The detail
        // screen is then started from that same intent, so it gets the extras the product list put
        // into it.
        Intent intent = AppRunner.nextStarted(5000);
        assertEquals(ItemDetailsActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = AppRunner.start(intent).get();
        // first model chosen: its price under the struck-out unit price, and its wholesale tier
        for (String shown : new String[]{"From 5 items: 150,000đ", "Cotton T-shirt", "180,000đ", "200,000đ", "Red|M", "Blue|L", "Lan ★5", "Minh ★4", "Ceramic mug"}) {
            ShopScreens.await(detail, shown);
        }
        // Picking the second model changes the price line to that model's 190,000đ. The wholesale
        // "From 5 items" line goes away because it belonged to the first model.
        ShopScreens.tap(detail, "Blue|L");
        ShopScreens.await(detail, "190,000đ");
        assertFalse(AppRunner.screenText(detail).contains("From 5 items"));

        // the default branch holds none of this model, another does: the options sheet starts on the
        // model chosen here and offers the branches by name
        ShopScreens.tap(detail, "Add to cart");
        View options = ShopScreens.dialog((FragmentActivity) detail, "SELECT_OPTIONS");
        assertTrue(AppRunner.text(options).contains("190,000đ"));
        ShopScreens.tap(options, "Riverside branch");
        assertTrue(AppRunner.text(options).contains("In stock: 3"));
        // Confirming adds the line to the cart; the update is asynchronous, so the badge is polled
        // rather than read once.
        options.findViewById(R.id.select_item_options_btn_confirm).performClick();
        TextView counter = detail.findViewById(R.id.layout_shopping_cart_button_tv_item_counter);
        assertTrue(AppRunner.waitFor(() -> "1".equals(counter.getText().toString()) && counter.isShown()));
        // The store's carts are matched as serialized text, so the regex requires modelId 2002 to
        // come before branchId 12 in the stored cart line.
        assertTrue(backend.getStore().carts.toString().matches(".*\"modelId\":2002,.*\"branchId\":12.*"));

        ShopScreens.tap(detail, "Buy now");
        options = ShopScreens.dialog((FragmentActivity) detail, "SELECT_OPTIONS");
        ShopScreens.tap(options, "Riverside branch");
        options.findViewById(R.id.select_item_options_btn_confirm).performClick();
        Intent cart = AppRunner.nextStarted(5000);
        assertEquals(ShoppingCartListingActivity.class.getName(), cart.getComponent().getClassName());
        // getLongExtra falls back to 0 when an extra is absent, so a missing item or model id
        // fails these checks rather than passing by default.
        assertEquals(1001L, cart.getLongExtra(ShoppingCartListingActivity.BUY_NOW_ITEM_ID, 0));
        assertEquals(2002L, cart.getLongExtra(ShoppingCartListingActivity.BUY_NOW_VARIATION_MODEL_ID, 0));
    }

    /** A guest asked to log in by Add to cart picks the branch once logged in, as a shopper who was logged in does. */
    @Test
    public void aGuestWhoLogsInFromAddToCartStillPicksTheBranch() throws Exception {
        MainActivity main = ShopScreens.openMain();
        Activity detail = AppRunner.start(new Intent(main, ItemDetailsActivity.class).putExtra(Constants.IntentKey.Detail_ItemId, 1001L)).get();
        ShopScreens.tap(detail, "Add to cart");
        // The login dialog's button starts the login screen for a result; the test records that
        // request so it can answer it below.
        ShopScreens.dialog((FragmentActivity) detail, "LOGIN").findViewById(R.id.dialog_ask_login_btn_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        // Signing in before the result is delivered makes RESULT_OK arrive as it would after a
        // real login; the detail screen then has to reopen the options sheet.
        AppRunner.signIn();
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        View options = ShopScreens.dialog((FragmentActivity) detail, "SELECT_OPTIONS");
        assertTrue(AppRunner.text(options).contains("Riverside branch"));
        // The sheet is only shown, not confirmed, so the store's cart must still be empty.
        assertTrue(backend.getStore().carts.isEmpty());
    }
}
