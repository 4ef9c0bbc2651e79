/*
 * Drives the checkout screen end to end against a local backend, with one backend started before
 * each test and shut down after it. Each test signs the sample user in, fills the cart through
 * CheckoutSteps, opens ShoppingCartCheckoutActivity with the session that checkout returns, then
 * pages through with the Next/Confirm button. It then checks the screen the app starts and the
 * orders the backend has stored. The online-payment tests also open the provider page, follow its
 * Pay or Cancel link, and hand that page's result back to the checkout by hand.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.api;
import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.cart;
import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.checkoutCart;
import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.click;
import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.openStoreSignedIn;
import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.payOnPage;
import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.shows;
import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.momo.CCTPaymentMoMoActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.paypal.CCTPaymentPayPalActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpay.WebViewVnPayActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import gosellbackend.GoSellBackend;

/**
 * The 3000dp-tall screen lets the checkout's long pages lay out in full, so the text searches can
 * find rows far down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ShoppingCartCheckoutTest {

    /**
     * Replaced for each test, so every test starts with an empty order list and session map in the
     * backend's store.
     */
    private GoSellBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Runs before each test, so no test depends on carts or orders from another.
        backend = AppRunner.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    private static String text(int id) {
        // Reads the label from the app's own string resources, so assertions on shown text match
        // whatever the app's locale renders.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens checkout with the session the cart screen hands on. */
    private static Activity openCheckout(CheckoutResponseModel session) throws Exception {
        // Mirrors what the cart screen hands on: the checkout reads its whole session from this
        // one extra, with no other setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartCheckoutActivity.class);
        intent.putExtra(ShoppingCartCheckoutActivity.PARAMS_CHECKOUT_RESPONSE, session);
        return AppRunner.start(intent).get();
    }

    private static int page(Activity checkout) {
        // The pager's current index is the checkout step: 0 is contact and address, 1 is delivery.
        return ((ViewPager) checkout.findViewById(R.id.activity_shopping_cart_checkout_step_pager)).getCurrentItem();
    }

    private static void next(Activity checkout) {
        // The same button moves to the next step and, on the last step, confirms the order; click
        // waits out the 1100 ms guard first, so quick repeated calls are not swallowed.
        click(checkout.findViewById(R.id.activity_shopping_cart_checkout_btn_next_or_confirm));
    }

    @Test
    public void cashOnDeliveryPlacesTheOrderEmptiesTheCartAndListsIt() throws Exception {
        openStoreSignedIn();
        // Two shirts of item 1001, model 2001, with no coupon; the totals asserted below are for
        // this cart.
        Activity checkout = openCheckout(checkoutCart(1001, 2001, 2, null));
        // the buyer's saved address, with the names of its city, district and ward
        assertTrue(shows(checkout, "Ho Chi Minh City"));
        assertTrue(shows(checkout, "Ben Nghe"));
        // Cash on delivery is picked through its container row, not through its label text.
        click(checkout.findViewById(R.id.rlPaymentCODContainer));
        next(checkout);
        // the store's delivery services from the pickup branch; the cheapest is picked first
        assertTrue(shows(checkout, "Main branch"));
        assertTrue(shows(checkout, text(R.string.delivery_provider_label_self_delivery)));
        // 2 x 180,000 less 5% membership, plus 10% VAT and shipping
        assertTrue(shows(checkout, "408,000"));
        // Picking another provider redraws the total, so the next assertion checks that the new
        // fee is included.
        tap(checkout, "ghn");
        // 423,000 is 378,000 plus ghn's 45,000. The earlier 408,000 is 378,000 plus a 30,000 fee
        // for the first, cheapest service. Here 378,000 is 360,000 less 18,000 (5%) plus 36,000
        // (10% of the full 360,000).
        assertTrue(shows(checkout, "423,000"));
        next(checkout);
        assertTrue(shows(checkout, text(R.string.payment_method_label_cod)));
        next(checkout);

        Intent done = AppRunner.nextStarted(10_000);
        assertEquals(OrderCompletedActivity.class.getName(), done.getComponent().getClassName());
        Activity completed = AppRunner.start(done).get();
        assertTrue(shows(completed, "Cotton T-shirt"));
        assertTrue(shows(completed, "Express: 45,000"));
        assertTrue(shows(completed, "423,000"));
        // Placing the order must empty the server cart; this is read from the backend, not from
        // the screen.
        assertTrue(cart().isEmpty());
        // Only this test's order should be listed, so the history for shop 501 must hold exactly
        // one entry.
        List<OrderHistoryModel> orders = GoSellApi.getGoSellService().filterOrderList(501, "all", 0, 20).blockingGet().body();
        assertEquals(1, orders.size());
    }

    /** Lines from two branches make one order per branch, each shown under its own branch. */
    @Test
    public void linesFromTwoBranchesMakeAnOrderPerBranch() throws Exception {
        openStoreSignedIn();
        // The mug goes in from branch 12 before checkoutCart adds the shirt from branch 11, so the
        // session spans two branches.
        api("POST", "/orderservices2/api/shop-carts/add-to-cart", "{\"itemId\":1002,\"branchId\":12,\"quantity\":1}");
        Activity checkout = openCheckout(checkoutCart(1001, 2001, 1, null));
        tap(checkout, text(R.string.payment_method_label_cod));
        next(checkout);
        assertTrue(shows(checkout, "Riverside branch"));
        next(checkout);
        next(checkout);
        // The page steps here are the same three as with one branch, yet the completed screen must
        // list both branches.
        Activity completed = AppRunner.start(AppRunner.nextStarted(10_000)).get();
        assertTrue(shows(completed, "Main branch") && shows(completed, "Riverside branch"));
        // the order history's detail of the mug's order
        assertEquals(2, backend.getStore().orders.size());
        Intent mugOrder = new Intent(RuntimeEnvironment.getApplication(), OrderHistoryDetailActivity.class);
        // The order holding the mug is found by its first line's itemId. If no order matched, the
        // intent would carry no OrderId.
        for (com.google.gson.JsonElement order : backend.getStore().orders) {
            if (order.getAsJsonObject().getAsJsonArray("orderItems").get(0).getAsJsonObject().get("itemId").getAsLong() == 1002) {
                mugOrder.putExtra("OrderId", order.getAsJsonObject().get("id").getAsString());
            }
        }
        Activity detail = AppRunner.start(mugOrder).get();
        assertTrue(shows(detail, "Ceramic mug") && shows(detail, "Riverside branch"));
    }

    /** A free-shipping coupon zeroes every delivery service's fee and the order ships for nothing. */
    @Test
    public void freeShippingCouponShipsForNothing() throws Exception {
        openStoreSignedIn();
        // Same two shirts as the cash-on-delivery test, with the FREESHIP coupon applied at
        // checkout.
        Activity checkout = openCheckout(checkoutCart(1001, 2001, 2, "FREESHIP"));
        assertTrue(shows(checkout, "Ben Nghe"));
        tap(checkout, text(R.string.payment_method_label_cod));
        next(checkout);
        // The 45,000 fee still shows in the service list; the total below shows it is not charged.
        assertTrue(shows(checkout, "45,000"));
        tap(checkout, "ghn");
        // 2 x 180,000 less 5% membership, plus 10% VAT
        assertEquals("378,000đ", ((TextView) checkout.findViewById(R.id.activity_shopping_cart_checkout_tv_total)).getText().toString());
        next(checkout);
        next(checkout);
        assertTrue(AppRunner.start(AppRunner.nextStarted(10_000)).get() instanceof OrderCompletedActivity);
        JsonObject order = backend.getStore().orders.get(0).getAsJsonObject();
        // The coupon does not change the provider stored with the order: it stays the one tapped.
        assertEquals("ghn", order.getAsJsonObject("deliveryOrder").get("providerName").getAsString());
    }

    /** A buy link opens checkout straight away; bank transfer shows the store's account on the placed order. */
    @Test
    public void buyLinkCheckoutPaidByBankTransferShowsTheStoreAccount() throws Exception {
        Intent main = openStoreSignedIn();
        // The intent from openStoreSignedIn is started again with the buy-link code, and the next
        // screen started is taken to be the checkout.
        main.putExtra("BUY_LINK_QUICK_CHECKOUT", "BL100");
        AppRunner.start(main);
        Activity checkout = AppRunner.start(AppRunner.nextStarted(10_000)).get();
        tap(checkout, text(R.string.payment_method_label_bank_transfer));
        next(checkout);
        // the link's SAVE10 coupon on 2 shirts and a mug
        assertTrue(shows(checkout, "SAVE10"));
        next(checkout);
        assertTrue(shows(checkout, text(R.string.payment_method_label_bank_transfer)));
        next(checkout);
        Activity completed = AppRunner.start(AppRunner.nextStarted(10_000)).get();
        assertTrue(completed instanceof OrderCompletedActivity);
        assertTrue(shows(completed, "0123456789"));
        // The stored order's payment method, not only the screen, must reflect the choice.
        assertEquals("BANK_TRANSFER", backend.getStore().orders.get(0).getAsJsonObject().get("paymentMethod").getAsString());
    }

    /** Required contact and address fields show their messages; a new city asks for its district and ward again. */
    @Test
    public void missingContactOrAddressFieldsKeepTheBuyerOnTheFirstPage() throws Exception {
        openStoreSignedIn();
        // Model 0 is passed for the mug, which has no model to choose.
        Activity checkout = openCheckout(checkoutCart(1002, 0, 1, null));
        assertTrue(shows(checkout, "Ben Nghe"));
        ((EditText) checkout.findViewById(R.id.edtName)).setText("");
        // Changing the city from Ho Chi Minh City to Ha Noi drops the saved district and ward, so
        // the empty-field message is expected alongside the contact-name one.
        tap(checkout, "Ho Chi Minh City");
        tap(checkout, "Ha Noi");
        next(checkout);
        assertTrue(shows(checkout, text(R.string.market_text_error_contact_name)));
        assertTrue(shows(checkout, text(R.string.error_this_field_must_not_be_empty)));
        // Validation failure must leave the pager on the first step.
        assertEquals(0, page(checkout));

        ((EditText) checkout.findViewById(R.id.edtName)).setText("Lan");
        click(checkout.findViewById(R.id.edtDistrict));
        tap(checkout, "Hoan Kiem");
        click(checkout.findViewById(R.id.edtWard));
        tap(checkout, "Hang Bac");
        next(checkout);
        // Moving to step 1 is waited for, since it only happens once the address is accepted.
        assertTrue(AppRunner.waitFor(() -> page(checkout) == 1));
        assertTrue(shows(checkout, text(R.string.delivery_provider_label_self_delivery)));
        // Takes the first stored session. Only one checkout ran, so its deliveryInfo is what the
        // app sent for the edited address.
        JsonObject sent = backend.getStore().sessions.values().iterator().next().getAsJsonObject("deliveryInfo");
        assertEquals("Lan", sent.get("contactName").getAsString());
        assertEquals("VN-HN-01-01", sent.get("wardCode").getAsString());
    }

    @Test
    public void anExpiredCheckoutSessionSaysSoAndClosesTheCheckout() throws Exception {
        openStoreSignedIn();
        // Set before the cart is checked out, so the session created is already expired when Next
        // is pressed.
        backend.getStore().sessionMinutes = -1;
        Activity checkout = openCheckout(checkoutCart(1002, 0, 1, null));
        assertTrue(shows(checkout, "Ben Nghe"));
        next(checkout);
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog must close the whole checkout, not just the dialog.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(checkout.isFinishing());
    }

    /** Confirms the checkout paid with the method shown under the label; returns the provider page the app opens. */
    private static Intent confirmWith(Activity checkout, int methodLabel) {
        // Only valid for the two-shirt cart with no coupon: the 408,000 assertion expects its
        // default delivery total. Every caller here uses that cart.
        tap(checkout, text(methodLabel));
        next(checkout);
        assertTrue(shows(checkout, "408,000"));
        next(checkout);
        next(checkout);
        // The third Next confirms the order; with an online method the app starts the provider
        // page, not the completed screen.
        return AppRunner.nextStarted(10_000);
    }

    @Test
    public void cardPaymentOnTheVnPayPageCompletesThePaidOrder() throws Exception {
        openStoreSignedIn();
        Activity checkout = openCheckout(checkoutCart(1001, 2001, 2, null));
        Intent page = confirmWith(checkout, R.string.payment_method_label_visa);
        assertEquals(WebViewVnPayActivity.class.getName(), page.getComponent().getClassName());
        Activity pay = payOnPage(page, "Pay", true);
        // The payment page's result code and data are fed to the checkout as an activity result,
        // which is how the checkout learns the page closed.
        shadowOf(checkout).receiveResult(page, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Activity completed = AppRunner.start(AppRunner.nextStarted(10_000)).get();
        assertTrue(completed instanceof OrderCompletedActivity);
        assertTrue(shows(completed, text(R.string.payment_status_label_paid)));
        assertTrue(cart().isEmpty());
    }

    /** PayPal's page hands back its token; the app asks the capture status before it finishes the order. */
    @Test
    public void payPalPaymentIsCapturedThenCompleted() throws Exception {
        openStoreSignedIn();
        Activity checkout = openCheckout(checkoutCart(1001, 2001, 2, null));
        Intent page = confirmWith(checkout, R.string.payment_method_label_paypal);
        assertEquals(CCTPaymentPayPalActivity.class.getName(), page.getComponent().getClassName());
        payOnPage(page, "Pay", true);
        // A cancelled result with no data is passed in, yet the order completes as paid, so
        // completion rests on the payment the backend recorded.
        shadowOf(checkout).receiveResult(page, Activity.RESULT_CANCELED, null);
        Activity completed = AppRunner.start(AppRunner.nextStarted(10_000)).get();
        assertTrue(completed instanceof OrderCompletedActivity);
        assertTrue(shows(completed, text(R.string.payment_status_label_paid)));
    }

    /** Cancelled on the page: the checkout closes and gives its order up; a payment the provider did not record shows the failed screen. */
    @Test
    public void onlinePaymentsThatDoNotGoThroughEndTheCheckout() throws Exception {
        openStoreSignedIn();
        // Kept as its concrete type; only Activity members are used below.
        ShoppingCartCheckoutActivity checkout = (ShoppingCartCheckoutActivity) openCheckout(checkoutCart(1001, 2001, 2, null));
        Intent page = confirmWith(checkout, R.string.payment_method_label_visa);
        Activity pay = payOnPage(page, "Cancel", true);
        shadowOf(checkout).receiveResult(page, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(checkout.isFinishing());
        JsonObject order = backend.getStore().orders.get(0).getAsJsonObject();
        // The order object is read again on each poll, so the wait ends once its status changes to
        // CANCELLED.
        assertTrue(AppRunner.waitFor(() -> "CANCELLED".equals(order.get("status").getAsString())));

        // A fresh cart and session for the second case; the first checkout is already finishing.
        Activity second = openCheckout(checkoutCart(1001, 2001, 2, null));
        page = confirmWith(second, R.string.payment_method_label_momo);
        assertEquals(CCTPaymentMoMoActivity.class.getName(), page.getComponent().getClassName());
        // The Pay link is not followed on the backend, so no payment is recorded, and a cancelled
        // result must lead to the failed screen.
        payOnPage(page, "Pay", false);
        shadowOf(second).receiveResult(page, Activity.RESULT_CANCELED, null);
        Intent failed = AppRunner.nextStarted(10_000);
        assertEquals(OnlinePaymentFailedActivity.class.getName(), failed.getComponent().getClassName());
        // The failed screen lists the unpaid order's items.
        assertTrue(shows(AppRunner.start(failed).get(), "Cotton T-shirt"));
    }
}
