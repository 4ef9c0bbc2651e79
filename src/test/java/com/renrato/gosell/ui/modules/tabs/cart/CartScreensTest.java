/*
 * Tests the cart screens that a reward's use now and a product's buy now open, and the service
 * booking cart. signInWithSampleCart goes through the splash, signs in and adds two cart lines,
 * waiting for each add to complete. checkOut taps continue and returns the backend's session for
 * the checkout that opens, so the tests can check which lines and coupon actually reached the
 * backend. Expected totals are read from the screen and traced in the comments.
 */
package com.renrato.gosell.ui.modules.tabs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.cart_button.AddToCartTest;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.cart_button.ShoppingCartInteractorImp;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.CartListingActivity;
import com.renrato.gosell.ui.modules.tabs.cart.product.ProductShoppingCartTest;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gosellbackend.GoSellBackend;

/** The cart screens opened from a reward and from buy now, and the service booking cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CartScreensTest {

    private GoSellBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRunner.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /** Loads the store through the splash, signs in and puts 5 T-shirts Red|M and a mug in the cart. */
    private void signInWithSampleCart() {
        // launcherIntent declares ClassNotFoundException. This helper has no throws clause, so the
        // exception is rethrown as an AssertionError that fails the test.
        try {
            AppRunner.start(AppRunner.launcherIntent());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The intent the splash starts is only awaited and not started; this lets the store load
        // before signing in.
        AppRunner.nextStarted(10_000);
        AppRunner.signIn();
        // Each row supplies addToCart's four arguments in order, with the third, the quantity (5
        // for the T-shirt row), narrowed to int.
        for (long[] l : new long[][]{{1001, 2001, 5, 11}, {1002, -1, 1, 12}}) {
            // A one-element array lets the lambda set a flag that the wait can read, since locals
            // captured by lambdas must be effectively final.
            boolean[] done = new boolean[1];
            ShoppingCartInteractorImp.getInstance().addToCart(l[0], l[1], (int) l[2], l[3]).subscribe(i -> done[0] = true);
            // Each add finishes before the next starts, so the two requests never overlap.
            AppRunner.waitFor(() -> done[0]);
        }
    }

    /** Checks out the screen's cart and returns the checkout session the backend opened. */
    private JsonObject checkOut(Activity screen) {
        screen.findViewById(R.id.llContinue).performClick();
        Intent checkout = AppRunner.nextStarted(10_000);
        assertEquals(ShoppingCartCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        CheckoutResponseModel response = checkout.getParcelableExtra(ShoppingCartCheckoutActivity.PARAMS_CHECKOUT_RESPONSE);
        // The checkout intent carries the session id, which is used to read the backend's copy of
        // the session.
        return backend.getStore().sessions.get(response.getId());
    }

    @Test
    public void rewardCodeCartAppliesTheCouponAndGoesOnToCheckout() throws Exception {
        signInWithSampleCart();
        // as a reward's "use now" opens it
        Activity cart = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), CartListingActivity.class)
                .putExtra("From", 0).putExtra("RewardCode", "SAVE10")).get();
        // 830,000 less 10% plus VAT 75,000
        assertTrue(AppRunner.waitFor(() -> "822,000đ".equals(ProductShoppingCartTest.total(cart))));
        assertTrue(AppRunner.screenText(cart).contains("SAVE10"));

        JsonObject session = checkOut(cart);
        // The coupon passed in the intent reached the backend's session, and both sample lines
        // were checked out.
        assertEquals("SAVE10", session.get("coupon").getAsString());
        assertEquals(2, session.getAsJsonArray("lines").size());
    }

    @Test
    public void buyNowFromProductDetailChecksOutOnlyThatItem() throws Exception {
        signInWithSampleCart();
        Activity detail = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), ItemDetailsActivity.class)
                .putExtra("Detail_ItemId", 1002L)).get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(detail).contains("Ceramic mug")));
        detail.findViewById(R.id.item_details_btn_buy_now).performClick();
        // both branches hold the mug: the options sheet asks which, the main branch first
        ShopScreens.dialog((FragmentActivity) detail, "SELECT_OPTIONS").findViewById(R.id.select_item_options_btn_confirm).performClick();
        Intent buyNow = AppRunner.nextStarted(10_000);
        // Buy now opens ShoppingCartListingActivity, not the CartListingActivity the reward path
        // uses.
        assertEquals(ShoppingCartListingActivity.class.getName(), buyNow.getComponent().getClassName());

        Activity cart = AppRunner.start(buyNow).get();
        // a mug at the main branch, 80,000 less 5%; the other lines stay unchecked
        assertTrue(AppRunner.waitFor(() -> "76,000đ".equals(ProductShoppingCartTest.total(cart))));
        JsonObject session = checkOut(cart);
        JsonArray lines = session.getAsJsonArray("lines");
        // Only the mug goes to checkout, at branch 11, even though the cart also holds the
        // T-shirts.
        assertEquals(1, lines.size());
        assertEquals(1002, lines.get(0).getAsJsonObject().get("itemId").getAsLong());
        assertEquals(11, lines.get(0).getAsJsonObject().get("branchId").getAsLong());
    }

    @Test
    public void serviceBookingCartListsTheBookedServices() throws Exception {
        // One booked service line, quantity 2 at branch 11, is put in user 9001's booking cart
        // before the app starts.
        JsonObject booked = new JsonObject();
        booked.addProperty("id", 5001);
        booked.addProperty("itemId", 1101);
        booked.addProperty("modelId", 0);
        booked.addProperty("branchId", 11);
        booked.addProperty("quantity", 2);
        JsonArray bookings = new JsonArray();
        bookings.add(booked);
        backend.getStore().bookingCarts.put(9001L, bookings);

        AppRunner.start(AppRunner.launcherIntent());
        Intent next = AppRunner.nextStarted(10_000);
        // Signs in before MainActivity starts from the splash intent, so the cart tab opens for
        // the signed-in user.
        AppRunner.signIn();
        MainActivity main = AppRunner.<MainActivity>start(next).get();
        main.findViewById(R.id.bottom_navigation_tab_cart).performClick();
        // 2 × 150,000 = 300,000, shown as the booking total.
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(main).contains("Haircut\nMain branch\n150,000đ\nRemove\n-\n2\n+\nTotal: 300,000đ")));
        // The cart badge counts the booked quantity, 2.
        assertEquals(2, AddToCartTest.cartBadge(main));
    }
}
