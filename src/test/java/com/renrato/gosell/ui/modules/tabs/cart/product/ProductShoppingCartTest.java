/*
 * Exercises the cart tab against a local backend. The cart interactor puts lines in the cart
 * before the main screen starts; the tab is then opened and its total, rows, coupons and points
 * are checked against the prices the backend computes. openCartTab, total and row are public for
 * use elsewhere; quantityOf reads the backend cart under key 9001. Coupons and points are chosen
 * through dialogs, and the last test follows a cart through checkout to show that both are kept
 * when checkout is left and cleared after an order is placed.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.cart_button.ShoppingCartInteractorImp;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import gosellbackend.GoSellBackend;

/**
 * The cart tab. Sample cart: 5 T-shirts Red|M at the main branch (wholesale 150,000, VAT 10%)
 * and a mug at the riverside branch (80,000): 830,000, Silver 5% off 41,500, VAT 75,000, total
 * 863,500 and 78 points to earn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ProductShoppingCartTest {

    private GoSellBackend backend;
    /**
     * Set by each test once the cart tab is open; openCouponDialog and pointsKeypad read it, so
     * they must run after it is set.
     */
    private MainActivity main;

    @Before
    public void startBackend() throws Exception {
        backend = AppRunner.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /** Signs in, puts the lines {item, model, quantity, branch} in the cart and opens the cart tab. */
    public static MainActivity openCartTab(long[]... lines) throws Exception {
        return cartTab(lines).get();
    }

    private static ActivityController<MainActivity> cartTab(long[]... lines) throws Exception {
        AppRunner.start(AppRunner.launcherIntent());
        // The main-screen intent is held until the cart is filled, so the cart tab's first load
        // sees every line.
        Intent next = AppRunner.nextStarted(10_000);
        AppRunner.signIn();
        for (long[] l : lines) {
            boolean[] done = new boolean[1];
            // Each line holds item, model, quantity and branch, with the quantity narrowed to int.
            // The loop waits for each add before sending the next, so lines reach the backend in
            // order.
            ShoppingCartInteractorImp.getInstance().addToCart(l[0], l[1], (int) l[2], l[3]).subscribe(i -> done[0] = true);
            AppRunner.waitFor(() -> done[0]);
        }
        ActivityController<MainActivity> main = AppRunner.start(next);
        main.get().findViewById(R.id.bottom_navigation_tab_cart).performClick();
        return main;
    }

    public static String total(Activity screen) {
        return ((TextView) screen.findViewById(R.id.fragment_product_shopping_cart_tv_total)).getText().toString();
    }

    /** The cart row of the named item. */
    public static View row(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.fragment_product_shopping_cart_rc_list);
        // Only rows the RecyclerView has laid out are searched, and the tall screen qualifier on
        // the class leaves room for the sample rows; an item that is not laid out fails with an
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.layout_shopping_cart_item_tv_item_name);
            // contentEquals compares the name with the CharSequence on screen without needing it
            // to be a String.
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in the cart list");
    }

    private long quantityOf(long itemId) {
        // Returns the quantity of the first line with that item id, or 0 when there is no cart or
        // no such line.
        for (JsonElement e : backend.getStore().carts.getOrDefault(9001L, new JsonArray())) {
            if (e.getAsJsonObject().get("itemId").getAsLong() == itemId) {
                return e.getAsJsonObject().get("quantity").getAsLong();
            }
        }
        return 0;
    }

    private void openSampleCart() throws Exception {
        // Five T-shirts of model 2001 at branch 11, and one mug with model -1 at branch 12.
        main = openCartTab(new long[]{1001, 2001, 5, 11}, new long[]{1002, -1, 1, 12});
        // Waiting for the known total makes sure the backend prices have arrived before a test
        // reads the screen.
        assertTrue(AppRunner.waitFor(() -> "863,500đ".equals(total(main))));
    }

    @Test
    public void cartTabListsTheLinesByBranchWithTheBackendsPrices() throws Exception {
        openSampleCart();
        String screen = AppRunner.screenText(main);
        // Rows are grouped under their branch header, and each line is followed by its discount
        // label.
        assertTrue(screen, screen.contains("Main branch\nCotton T-shirt\nRed | M\n150,000đ\nMembership discount"));
        assertTrue(screen, screen.contains("Riverside branch\nCeramic mug\n80,000đ\nMembership discount"));
        assertTrue(screen, screen.contains("You will earn 78 points"));
        // Points also show per branch, and 71 plus 7 make the 78 shown above.
        assertTrue(screen, screen.contains("You will receive 71 points") && screen.contains("You will receive 7 points"));
    }

    @Test
    public void quantityChangeAndRemovalReachTheBackendAndTheTotal() throws Exception {
        openSampleCart();
        // Plus raises the mug to 2; the backend cart is polled before the total is checked.
        row(main, "Ceramic mug").findViewById(R.id.layout_shopping_cart_item_btn_plus).performClick();
        assertTrue(AppRunner.waitFor(() -> quantityOf(1002) == 2));
        // 910,000 less 5% plus VAT
        assertTrue(AppRunner.waitFor(() -> "939,500đ".equals(total(main))));

        // Deleting asks for confirmation in an AlertDialog, and its positive button removes the
        // line.
        row(main, "Cotton T-shirt").findViewById(R.id.layout_shopping_cart_item_btn_delete_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(() -> quantityOf(1001) == 0));
        // With only two mugs left, 160,000 less 5% (8,000) gives 152,000, and no VAT is added.
        assertTrue(AppRunner.waitFor(() -> "152,000đ".equals(total(main))));
        // The branch header goes away once its last line is removed.
        assertFalse(AppRunner.screenText(main).contains("Main branch"));
    }

    @Test
    public void refusedQuantitiesShowTheBackendsReasonOnTheirRows() throws Exception {
        openSampleCart();
        // only 5 T-shirts Red|M are left at the main branch
        backend.getStore().product(1001).getAsJsonArray("lstVariations").get(0).getAsJsonObject()
                .getAsJsonObject("stock").addProperty("11", 5);
        // Plus asks for 6 against the stock of 5 set at branch 11 on the first variation above.
        row(main, "Cotton T-shirt").findViewById(R.id.layout_shopping_cart_item_btn_plus).performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(main).contains("Cotton T-shirt\nRed | M\n150,000đ\nNot enough stock")));

        ((EditText) row(main, "Ceramic mug").findViewById(R.id.layout_shopping_cart_item_edt_quantity)).setText("1000");
        // Typing 1000 in the mug's quantity field is refused with the backend's limit of 999.
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(main).contains("You can buy at most 999 of this product")));
        // the refused lines are unchecked and stay as they were on the backend
        assertTrue(AppRunner.waitFor(() -> "0đ".equals(total(main))));
        // Both refusals leave the backend quantities as they were.
        assertEquals(5, quantityOf(1001));
        assertEquals(1, quantityOf(1002));
    }

    private AlertDialog openCouponDialog() {
        // Moving the clock 2 seconds ahead keeps this tap from being swallowed by the app's guard
        // against repeated taps.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.llCouponContainer).performClick();
        // The coupon picker is the latest dialog shown; it lists the store's coupons and holds a
        // field for a typed code.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText findEditText(View view) {
        // Searches the view tree depth-first and returns the first EditText, or null when there is
        // none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aValidCouponReplacesTheMembershipDiscountAndAnInvalidOneIsRefused() throws Exception {
        openSampleCart();
        AlertDialog dialog = openCouponDialog();
        // the store's coupons are offered; SAVE10 is the first
        assertEquals("SAVE10 - 10% off", dialog.getListView().getAdapter().getItem(0).toString());
        // Clicking the first list entry applies SAVE10.
        dialog.getListView().performItemClick(null, 0, 0);
        // 830,000 less 83,000 plus VAT 75,000
        assertTrue(AppRunner.waitFor(() -> "822,000đ".equals(total(main))));
        String screen = AppRunner.screenText(main);
        // The coupon replaces the membership discount on the rows rather than adding to it.
        assertTrue(screen, screen.contains("150,000đ\nSAVE10") && !screen.contains("Membership discount"));

        dialog = openCouponDialog();
        // A typed code is sent for checking when the positive button is pressed.
        findEditText(dialog.getWindow().getDecorView()).setText("NOPE");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(() -> "This coupon code is invalid".equals(ShadowToast.getTextOfLatestToast())));
        // The refused code brings back the membership discount and the first total.
        assertTrue(AppRunner.waitFor(() -> "863,500đ".equals(total(main))));
        assertTrue(AppRunner.screenText(main).contains("Membership discount"));
    }

    @Test
    public void pointsDialogKeepsWithinTheAvailablePointsAndTheTotalDrops() throws Exception {
        openSampleCart();
        View keypad = pointsKeypad();
        // Three, zero, zero: the third key would make 300.
        for (int key : new int[]{R.id.tvThree, R.id.tvZero, R.id.tvZero}) {
            keypad.findViewById(key).performClick();
            // Lets the main looper run after each key, so the keypad handles one key before the
            // next.
            AppRunner.waitFor(() -> true);
        }
        // 300 is more than the 200 points the buyer has
        assertEquals("You can use at most 200 points", ShadowToast.getTextOfLatestToast());
        // The refused key is dropped, so the field keeps 30.
        assertEquals("30", ((TextView) keypad.findViewById(R.id.tvUsePoint)).getText().toString());
        keypad.findViewById(R.id.tvConfirm).performClick();

        // 30 points are worth 30,000; 75 points are earned on what is left
        assertTrue(AppRunner.waitFor(() -> "833,500đ".equals(total(main))));
        assertTrue(AppRunner.screenText(main).contains("You will earn 75 points"));
    }

    /** Opens the points dialog of the cart tab and returns its keypad. */
    private View pointsKeypad() {
        main.findViewById(R.id.llRedeemPointContainer).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        // The points dialog sits in nested fragment managers: the main screen's third fragment,
        // then that fragment's first child, then that child's manager, under the tag
        // AddUsePointDialog. The wait also requires its view, because the keypad is read from it.
        assertTrue(AppRunner.waitFor(() -> (dialog[0] = (DialogFragment) main.getSupportFragmentManager().getFragments().get(2)
                .getChildFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("AddUsePointDialog")) != null
                && dialog[0].getView() != null));
        return dialog[0].requireView();
    }

    /** Four mugs, FLAT50K and 50 points: 304,000, 270,000, then 220,000. */
    @Test
    public void theCartKeepsItsPointsAndCouponUntilAnOrderIsPlaced() throws Exception {
        // Keeps the controller so the tab can be paused and restarted around checkout.
        ActivityController<MainActivity> tab = cartTab(new long[]{1002, -1, 4, 12});
        main = tab.get();
        // 4 × 80,000 = 320,000, less 5% (16,000), gives 304,000.
        assertTrue(AppRunner.waitFor(() -> "304,000đ".equals(total(main))));
        AlertDialog dialog = openCouponDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("FLAT50K");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // FLAT50K takes the place of the membership discount: 320,000 less 50,000 gives 270,000.
        assertTrue(AppRunner.waitFor(() -> "270,000đ".equals(total(main))));
        View keypad = pointsKeypad();
        // Five, zero, then confirm, which uses 50 points.
        for (int key : new int[]{R.id.tvFive, R.id.tvZero, R.id.tvConfirm}) {
            keypad.findViewById(key).performClick();
            AppRunner.waitFor(() -> true);
        }
        // 50 points take 50,000 off, which gives 220,000.
        assertTrue(AppRunner.waitFor(() -> "220,000đ".equals(total(main))));

        // the buyer backs out of checkout: the cart keeps both
        main.findViewById(R.id.llContinue).performClick();
        // Only the request for checkout is checked; checkout is never started, which acts as
        // backing out.
        assertEquals(ShoppingCartCheckoutActivity.class.getName(), AppRunner.nextStarted(10_000).getComponent().getClassName());
        // Taking the controller through pause, stop, restart, start and resume makes the tab
        // reload, as on a return from another screen.
        tab.pause().stop().restart().start().resume();
        assertTrue(AppRunner.waitFor(() -> "220,000đ".equals(total(main))));
        assertTrue(AppRunner.screenText(main).contains("Use 50 points") && AppRunner.screenText(main).contains("FLAT50K"));

        // then orders, cash on delivery, and puts four mugs in the cart again
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The clock was moved forward just above, so this second tap on continue is not ignored.
        main.findViewById(R.id.llContinue).performClick();
        Intent checkoutIntent = AppRunner.nextStarted(10_000);
        // The cart tab is paused and stopped before checkout starts, as it would be when covered
        // by it.
        tab.pause().stop();
        Activity checkout = AppRunner.start(checkoutIntent).get();
        TextView next = checkout.findViewById(R.id.activity_shopping_cart_checkout_btn_next_or_confirm);
        assertTrue(CheckoutSteps.shows(checkout, "Ben Nghe"));
        // Cash on delivery is chosen first, then the same button steps past the address and
        // shipping pages to confirm.
        CheckoutSteps.click(checkout.findViewById(R.id.rlPaymentCODContainer));
        CheckoutSteps.click(next);
        assertTrue(CheckoutSteps.shows(checkout, "Self delivery"));
        CheckoutSteps.click(next);
        // The last step shows the confirm label, and tapping it places the order and asks for the
        // completed screen.
        assertTrue(AppRunner.waitFor(() -> checkout.getString(R.string.market_text_confirm).contentEquals(next.getText())));
        CheckoutSteps.click(next);
        Intent done = AppRunner.nextStarted(10_000);
        assertEquals(OrderCompletedActivity.class.getName(), done.getComponent().getClassName());
        AppRunner.start(done);
        boolean[] added = new boolean[1];
        // Four mugs go back into the cart through the interactor while the tab is stopped.
        ShoppingCartInteractorImp.getInstance().addToCart(1002, -1, 4, 12).subscribe(i -> added[0] = true);
        assertTrue(AppRunner.waitFor(() -> added[0]));
        // Restarting the tab reloads it, and the total is back to the plain 304,000.
        tab.restart().start().resume();
        assertTrue(AppRunner.waitFor(() -> "304,000đ".equals(total(main))));
        assertFalse(AppRunner.screenText(main).contains("Use 50 points") || AppRunner.screenText(main).contains("FLAT50K"));
    }
}
