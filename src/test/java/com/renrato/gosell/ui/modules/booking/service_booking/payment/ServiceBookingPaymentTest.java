/*
 * Tests the service booking payment screen: contact details, the choice of payment method, and
 * where each method leads. openPayment builds the screen the way the service cart does. It adds
 * the haircut through the API, turns the cart lines into edit models, checks them out with the
 * coupon endpoint, and starts the payment activity with that response. The tests then complete the
 * booking by cash, by bank transfer after contact validation, or through the PayPal page, or hit
 * an expired session. Each outcome is checked on the screen that follows and in the orders the
 * backend recorded. One test reaches the same payment screen through the Products tab and the cart
 * tab's service page.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.payment;

import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.api;
import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.click;
import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.openStoreSignedIn;
import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.payOnPage;
import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.shows;
import static com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCheckoutRequestModel;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_complete.ServiceBookingCompleteActivity;
import com.renrato.gosell.ui.modules.booking.service_history.service_history_list.ServiceBookingHistoryListActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.paypal.CCTPaymentPayPalActivity;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;
import com.renrato.gosell.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ServiceBookingPaymentTest {

    private GoSellBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRunner.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /**
     * Looks up a string resource in the test application, so that labels and error messages are
     * matched in the current language.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Books the haircut and checks the service cart out, as the service cart screen does. */
    private static ActivityController<Activity> openPayment() throws Exception {
        openStoreSignedIn();
        // Adds one unit of item 1101 at branch 11 to the service cart through the API, with model
        // 0, so the checkout below has a line to book.
        api("POST", "/orderservices2/api/shop-carts-booking/add-to-cart", "{\"itemId\":1101,\"modelId\":0,\"branchId\":11,\"quantity\":1}");
        List<EditShoppingCartItemModel> lines = new ArrayList<>();
        // Each service cart line is reduced to its id and quantity, the fields copied into the
        // checkout request here.
        for (ShoppingCartItem item : GoSellApi.getGoSellService().getServiceShoppingCart(501, "en").blockingGet().body().getShopCartItems()) {
            EditShoppingCartItemModel line = new EditShoppingCartItemModel();
            line.setId(item.getId());
            line.setQuantity(item.getQuantity());
            lines.add(line);
        }
        ServiceBookingCheckoutRequestModel request = new ServiceBookingCheckoutRequestModel();
        request.setCartItems(lines);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceBookingPaymentActivity.class);
        // The action type and checkout response are the extras the payment screen is started with;
        // the response comes from the same checkout endpoint, called synchronously with
        // blockingGet.
        intent.putExtra(Constants.IntentKey.SERVICE_ACTION_TYPE, Constants.ServiceAction.ADD_TO_CART);
        intent.putExtra(Constants.IntentKey.SERVICE_CHECKOUT_RESPONSE, GoSellApi.getGoSellService().checkoutServiceBookingWithCoupon(request).blockingGet().body());
        ActivityController<Activity> payment = AppRunner.start(intent);
        // the buyer's main phone and email fill the contact
        assertTrue(shows(payment.get(), "0912345678"));
        assertTrue(shows(payment.get(), "buyer@example.test"));
        return payment;
    }

    /**
     * Presses Complete, expects the booking complete screen to be launched within 10 seconds, and
     * returns it started.
     */
    private static Activity complete(Activity payment) throws Exception {
        click(payment.findViewById(R.id.activity_service_booking_payment_btn_complete));
        Intent done = AppRunner.nextStarted(10_000);
        assertEquals(ServiceBookingCompleteActivity.class.getName(), done.getComponent().getClassName());
        return AppRunner.start(done).get();
    }

    /**
     * Each test creates at most one booking, so the first stored order is the one under test.
     */
    private JsonObject booking() {
        return backend.getStore().orders.get(0).getAsJsonObject();
    }

    /** A service added from its detail: the cart tab's service page lists it and its checkout opens the booking payment. */
    @Test
    public void serviceAddedFromItsDetailIsCheckedOutFromTheServicePage() throws Exception {
        ActivityController<MainActivity> home = AppRunner.start(openStoreSignedIn());
        MainActivity main = home.get();
        main.moveToTab(MainActivity.TAB_PRODUCT_INDEX);
        ShopScreens.tap(main, "Services");
        ShopScreens.tap(main, "Haircut");
        // Home is paused while the detail screen runs and resumed after it finishes, as when
        // returning from the detail screen, so its resume path runs before the cart tab is opened.
        home.pause();
        Activity detail = AppRunner.start(AppRunner.nextStarted(5_000)).get();
        ShopScreens.tap(detail, "Add to cart");
        // both branches offer it: the options sheet asks for one
        View options = ShopScreens.dialog((FragmentActivity) detail, "SELECT_OPTIONS");
        ShopScreens.tap(options, "Main branch");
        options.findViewById(R.id.select_item_options_btn_confirm).performClick();
        // A successful add is reported only by a toast, so the latest toast text is polled.
        assertTrue(AppRunner.waitFor(() -> text(R.string.add_to_cart_success).equals(ShadowToast.getTextOfLatestToast())));

        // back on the home screen, the cart tab's service page lists it
        detail.finish();
        home.resume();
        main.findViewById(R.id.bottom_navigation_tab_cart).performClick();
        // The service cart row is matched as its joined text: service name, branch and price.
        ShopScreens.await(main, "Haircut\nMain branch\n150,000đ");
        click(main.findViewById(R.id.fragment_service_booking_cart_btn_checkout));
        Intent payment = AppRunner.nextStarted(10_000);
        assertEquals(ServiceBookingPaymentActivity.class.getName(), payment.getComponent().getClassName());
        // the haircut's 150,000 less the buyer's 5% membership discount
        assertTrue(shows(AppRunner.start(payment).get(), "142,500đ"));
    }

    @Test
    public void cashBookingEndsOnTheCompleteScreen() throws Exception {
        Activity payment = openPayment().get();
        tap(payment, text(R.string.payment_method_label_cash));
        Activity completed = complete(payment);
        assertTrue(shows(completed, "Haircut"));
        assertTrue(shows(completed, "150,000"));
        // The backend order has to record the cash method and the buyer's name, filled in from the
        // account, as the contact.
        assertEquals("CASH", booking().get("paymentMethod").getAsString());
        assertEquals("Test Buyer", booking().getAsJsonObject("deliveryOrder").getAsJsonObject("deliveryInfo").get("contactName").getAsString());
    }

    /** Name and phone are required, nothing is sent without them; with a saved phone picked, a bank transfer shows the store account. */
    @Test
    public void bookingContactIsCheckedThenBankTransferShowsTheAccount() throws Exception {
        Activity payment = openPayment().get();
        ((EditText) payment.findViewById(R.id.activity_service_booking_payment_edt_full_name)).setText("");
        ((EditText) payment.findViewById(R.id.activity_service_booking_payment_edt_phone_number)).setText("912");
        tap(payment, text(R.string.payment_method_label_bank_transfer));
        click(payment.findViewById(R.id.activity_service_booking_payment_btn_complete));
        assertTrue(shows(payment, text(R.string.market_text_error_contact_name)));
        assertTrue(shows(payment, text(R.string.error_phone_num_of_digits)));
        // Validation failed, so no order reached the backend.
        assertTrue(backend.getStore().orders.size() == 0);

        ((EditText) payment.findViewById(R.id.activity_service_booking_payment_edt_full_name)).setText("Lan");
        // the phone picked from the buyer's saved numbers
        View phone = payment.findViewById(R.id.activity_service_booking_payment_edt_phone_number);
        // A touch-up on the phone field opens a popup listing the buyer's saved numbers.
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        RecyclerView saved = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's list is measured and laid out by hand so that its rows exist as children to
        // read and click.
        saved.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        saved.layout(0, 0, 400, saved.getMeasuredHeight());
        assertEquals("0912345678", ((TextView) saved.getChildAt(0).findViewById(R.id.tv_select_phone_or_email_detail)).getText().toString());
        // Clicking the saved number replaces the invalid "912" typed earlier, so the booking goes
        // through with 0912345678.
        click(saved.getChildAt(0));
        Activity completed = complete(payment);
        // The complete screen shows the store's bank account for the transfer.
        assertTrue(shows(completed, "0123456789"));
        assertEquals("BANK_TRANSFER", booking().get("paymentMethod").getAsString());
        assertEquals("0912345678", booking().getAsJsonObject("deliveryOrder").getAsJsonObject("deliveryInfo").get("phoneNumber").getAsString());
    }

    /** PayPal's page is paid; back on the payment screen the app checks the capture and finishes the booking. */
    @Test
    public void onlineBookingPaidOnThePayPalPageCompletes() throws Exception {
        ActivityController<Activity> payment = openPayment();
        tap(payment.get(), text(R.string.payment_method_label_paypal));
        click(payment.get().findViewById(R.id.activity_service_booking_payment_btn_complete));
        Intent page = AppRunner.nextStarted(10_000);
        assertEquals(CCTPaymentPayPalActivity.class.getName(), page.getComponent().getClassName());
        // payOnPage completes the PayPal page with its Pay action.
        payOnPage(page, "Pay", true);
        // Pausing and resuming the payment screen stands in for coming back from the PayPal page;
        // on resume it checks the capture and launches the complete screen.
        payment.pause().resume();
        Activity completed = AppRunner.start(AppRunner.nextStarted(10_000)).get();
        assertTrue(completed instanceof ServiceBookingCompleteActivity);
        assertTrue(shows(completed, text(R.string.payment_status_label_paid)));

        // My bookings lists it; its detail shows the PayPal charge in dollars (142,500 VND at 0.00004)
        Activity bookings = AppRunner.start(new Intent(completed, ServiceBookingHistoryListActivity.class)).get();
        ShopScreens.tap(bookings, "Haircut");
        Activity detail = AppRunner.start(AppRunner.nextStarted(5_000)).get();
        assertTrue(shows(detail, "$ 5.70"));
    }

    @Test
    public void anExpiredBookingSessionSaysSo() throws Exception {
        // A negative session length makes the checkout session already expired when Complete is
        // pressed.
        backend.getStore().sessionMinutes = -1;
        Activity payment = openPayment().get();
        tap(payment, text(R.string.payment_method_label_cash));
        click(payment.findViewById(R.id.activity_service_booking_payment_btn_complete));
        // The expiry is reported in an alert dialog, the payment screen stays open, and no order
        // is stored.
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(payment.isFinishing());
        assertTrue(backend.getStore().orders.size() == 0);
    }
}
