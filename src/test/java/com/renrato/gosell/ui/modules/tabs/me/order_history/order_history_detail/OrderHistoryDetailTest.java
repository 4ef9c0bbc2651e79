/*
 * Tests the order detail screen reached from the order history list, with the local backend's
 * store as the source of truth for status, points and reviews. The detail helper waits for a tab's
 * list to fill, clicks its first row and starts the resulting intent. It returns the controller so
 * a test can drive lifecycle steps. The cancel helper presses the cancel button and confirms in
 * the dialog fragment tagged confirmation_dialog. The tests cover a full detail with a successful
 * cancel, a cancel refused after the shop moved the order, and a delivered item with an IMEI list
 * and a one-time review.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.me.order_history.Orders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class OrderHistoryDetailTest {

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
     * Returns the root view of one status tab's fragment, found by its FragmentPagerAdapter tag.
     * This throws a NullPointerException if that tab's fragment has not been created.
     */
    private static View tab(Activity list, int tab) {
        return ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_order_history_list_vp_pages + ":" + tab).getView();
    }

    /** The detail screen of the newest order in a status tab of the order list. */
    static ActivityController<Activity> detail(Activity list, int tab) throws Exception {
        RecyclerView rows = tab(list, tab).findViewById(R.id.fragment_order_history_rlv_products_ordered);
        // Rows appear only after the list loads, so the click waits until at least one child
        // exists.
        assertTrue(AppRunner.waitFor(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).performClick();
        return AppRunner.start(AppRunner.nextStarted(5_000));
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Cancel order, then yes in the confirmation dialog. */
    private static void cancel(Activity detail) {
        click(detail, R.id.item_order_history_cancel_button_btn_cancel);
        // The dialog fragment is not there right after the click, so it is awaited by its tag
        // before its positive button is pressed.
        assertTrue(AppRunner.waitFor(() -> ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("confirmation_dialog") != null));
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("confirmation_dialog");
        dialog.getView().findViewById(R.id.dialog_confirmation_btn_positive).performClick();
    }

    @Test
    public void detailShowsItemsPaymentPointsAndHistoryAndCancelsTheOrder() throws Exception {
        Activity main = Orders.signedInMain();
        // Two T-shirts bought while spending 50 points. The subtotal is 2 × 180,000 = 360,000, the
        // points take off 50,000, and the 358,000 total shown is 48,000 above that difference.
        long id = Orders.order(1001, 2001, 2, 50);
        Activity list = Orders.open(main, R.id.fragment_tab_account_user_profile_rl_products_ordered_container);
        ActivityController<Activity> screen = detail(list, 0);
        Activity detail = screen.get();
        // Waiting for Cancel order means the order has loaded and can still be cancelled.
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(detail).contains("Cancel order")));
        String shown = AppRunner.screenText(detail);
        // The expected expiry date for earned points is today plus 365 days, in the screen's
        // dd/MM/yyyy form. The 365L keeps the product in long, because 365 × 86,400,000 =
        // 31,536,000,000 overflows an int.
        String expiry = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(System.currentTimeMillis() + 365L * 86_400_000));
        for (String part : new String[]{"To be confirmed", "You will receive 29 points (expire on " + expiry + ")", "Cotton T-shirt\nRed|M\n180,000đ\nx 2",
                "Order #" + id, "Subtotal\n360,000đ", "Used 50 points\n-50,000đ", "Cash on delivery", "Total\n358,000đ", "Order history\nCREATED"}) {
            // Each part is checked on its own, so a failure names the missing part together with
            // the whole screen text.
            assertTrue(part + " in " + shown, shown.contains(part));
        }

        cancel(detail);
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(detail).contains("CANCELLED")));
        // The cancel reached the backend, not just the screen.
        assertEquals("CANCELLED", backend.getStore().order(id).get("status").getAsString());
        assertFalse(AppRunner.screenText(detail).contains("Cancel order"));
        // The 50 spent points are returned, so the balance is back at 200, the figure the account
        // tab shows for this user.
        assertEquals(200, backend.getStore().pointBalance(9001));
        // leaving the screen refreshes the list: the order moved to the cancelled tab
        screen.pause().stop();
        assertTrue(AppRunner.waitFor(() -> AppRunner.text(tab(list, 4)).contains("Cotton T-shirt")));
        // The cancelled order is also gone from the To be confirmed tab.
        assertFalse(AppRunner.text(tab(list, 0)).contains("Cotton T-shirt"));
    }

    @Test
    public void cancelIsRefusedOnceTheShopHasMovedTheOrder() throws Exception {
        Activity main = Orders.signedInMain();
        // The mug order, which has no model id.
        long id = Orders.order(1002, 0, 1, 0);
        Activity detail = detail(Orders.open(main, R.id.fragment_tab_account_user_profile_rl_products_ordered_container), 0).get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(detail).contains("Cancel order")));
        // The status is changed in the store after the screen has loaded. The screen still offers
        // Cancel order, but the request that follows is refused.
        backend.getStore().order(id).addProperty("status", "WAITING_FOR_PICKUP");

        cancel(detail);
        // The refusal shows as a toast, and the backend keeps the shop's status.
        assertTrue(AppRunner.waitFor(() -> "This order can no longer be cancelled".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("WAITING_FOR_PICKUP", backend.getStore().order(id).get("status").getAsString());
    }

    @Test
    public void deliveredItemIsReviewedOnceAndShowsItsImeiList() throws Exception {
        Activity main = Orders.signedInMain();
        JsonObject order = backend.getStore().order(Orders.order(1001, 2001, 1, 0));
        // DELIVERED puts the order in tab 3, Shipped. The IMEI_SERIAL_NUMBER type plus one serial
        // gives the item an IMEI list to open.
        order.addProperty("status", "DELIVERED");
        JsonObject item = order.getAsJsonArray("orderItems").get(0).getAsJsonObject();
        item.addProperty("inventoryManageType", "IMEI_SERIAL_NUMBER");
        item.add("orderItemIMEIs", JsonParser.parseString("[{\"id\":1,\"orderItemId\":5,\"imeiSerial\":\"SN-4711\"}]"));
        Activity detail = detail(Orders.open(main, R.id.fragment_tab_account_user_profile_rl_products_ordered_container), 3).get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(detail).contains("Write a review")));
        // A delivered order offers a review but no cancel.
        assertFalse(AppRunner.screenText(detail).contains("Cancel order"));

        click(detail, R.id.tvSelectedImei);
        // Tapping the IMEI field starts a screen that lists the serial SN-4711.
        assertTrue(AppRunner.screenText(AppRunner.start(AppRunner.nextStarted(5_000)).get()).contains("SN-4711"));

        click(detail, R.id.item_order_history_prod_rl_write_review);
        Intent write = AppRunner.nextStarted(5_000);
        // The review intent is kept so that its result can be handed back to the detail screen
        // later.
        Activity review = AppRunner.start(write).get();
        ((RatingBar) review.findViewById(R.id.write_review_rating)).setRating(4);
        ((EditText) review.findViewById(R.id.write_review_edt_comment)).setText("Fits well");
        click(review, R.id.write_review_btn_submit);
        // Once the review screen finishes, the newest entry in the backend's reviews list is the
        // one it sent.
        assertTrue(AppRunner.waitFor(review::isFinishing));
        JsonObject sent = backend.getStore().list("reviews").get(backend.getStore().list("reviews").size() - 1).getAsJsonObject();
        assertEquals(4, sent.get("rate").getAsInt());
        assertEquals("Fits well", sent.get("description").getAsString());
        // The review is tied to this order's id.
        assertEquals(order.get("id"), sent.get("orderId"));
        // receiveResult passes RESULT_OK for the review intent back to the detail activity. After
        // that the Write a review entry must disappear.
        Shadows.shadowOf(detail).receiveResult(write, Activity.RESULT_OK, null);
        assertTrue(AppRunner.waitFor(() -> !AppRunner.screenText(detail).contains("Write a review")));
    }
}
