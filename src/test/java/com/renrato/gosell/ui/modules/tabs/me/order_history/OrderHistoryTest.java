/*
 * Checks the order history list opened from the account tab. Orders are either created through the
 * backend's API or copied straight into its store. Each test signs in, sets up orders, opens the
 * list and reads its five status tabs. The tab and rows helpers find a tab's fragment by the tag
 * FragmentPagerAdapter gives it, android:switcher:<pager id>:<position>, so a tab can only be read
 * once its fragment exists. The tests cover newest-first order and opening the detail, which tab
 * each shop status lands in, and paging of older orders.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    /**
     * This is the text a tab shows when it has no orders. An empty tab's whole text is this string
     * plus a newline.
     */
    private static final String EMPTY = "You have no orders here yet";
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
     * Returns all visible text of one tab's fragment view as a single string, via AppRunner.text.
     */
    private static String tab(Activity list, int position) {
        return AppRunner.text(((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_order_history_list_vp_pages + ":" + position).getView());
    }

    /**
     * Returns the product list inside one tab's fragment; its adapter count is the number of
     * orders loaded into that tab.
     */
    private static RecyclerView rows(Activity list, int position) {
        return ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_order_history_list_vp_pages + ":" + position)
                .getView().findViewById(R.id.fragment_order_history_rlv_products_ordered);
    }

    /** A copy of a placed order under a new id, in a shop status, its first line bought n times. */
    private JsonObject copy(JsonObject order, long id, String status, int n) {
        // deepCopy leaves the source order untouched, so several copies can be made from one
        // placed order.
        JsonObject c = order.deepCopy();
        c.addProperty("id", id);
        c.addProperty("status", status);
        // Only the first line's quantity changes, which gives each copy its own "x n" label to
        // look for in the list.
        c.getAsJsonArray("orderItems").get(0).getAsJsonObject().addProperty("quantity", n);
        // The copy is appended straight to the store's order list and never goes through checkout.
        backend.getStore().orders.add(c);
        return c;
    }

    @Test
    public void meTabListsOrdersNewestFirstAndOpensTheirDetail() throws Exception {
        Activity main = Orders.signedInMain();
        // Two orders are placed: first the T-shirt (item 1001, model 2001, two pieces), then the
        // mug (item 1002, model 0), whose id is kept.
        Orders.order(1001, 2001, 2, 0);
        long mug = Orders.order(1002, 0, 1, 0);
        Activity list = Orders.open(main, R.id.fragment_tab_account_user_profile_rl_products_ordered_container);

        assertTrue(AppRunner.waitFor(() -> tab(list, 0).contains("Cotton T-shirt")));
        String ordered = tab(list, 0);
        // Newest first: the mug, ordered later, must come before the T-shirt in the first tab's
        // text. The message shows the whole text on failure.
        assertTrue(ordered, ordered.indexOf("Ceramic mug") < ordered.indexOf("Cotton T-shirt"));
        assertTrue(ordered, ordered.contains("To be confirmed"));
        // Tabs 1 to 4 must show only the empty text, because both new orders sit in the first tab,
        // To be confirmed.
        for (int i = 1; i < 5; i++) {
            assertEquals(EMPTY + "\n", tab(list, i));
        }

        // The first row is the newest order, so the detail's OrderInfo bundle must carry the mug's
        // id.
        rows(list, 0).getChildAt(0).performClick();
        Intent detail = AppRunner.nextStarted(5_000);
        assertEquals(OrderHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(mug), ((Bundle) detail.getParcelableExtra("OrderInfo")).getString("OrderId"));
    }

    @Test
    public void eachStatusTabHoldsTheOrdersTheBuyerSeesInIt() throws Exception {
        Activity main = Orders.signedInMain();
        // One real order with quantity 1 supplies the JSON shape. The copies get ids 1 to 5 and
        // quantities 2 to 6.
        JsonObject placed = backend.getStore().order(Orders.order(1001, 2001, 1, 0));
        copy(placed, 1, "WAITING_FOR_PICKUP", 2);
        copy(placed, 2, "SHIPPED", 3);
        copy(placed, 3, "DELIVERED", 4);
        copy(placed, 4, "REJECTED", 5);
        copy(placed, 5, "CANCELLED", 6);
        Activity list = Orders.open(main, R.id.fragment_tab_account_user_profile_rl_products_ordered_container);

        // Waiting for "x 6" in the last tab confirms the list has loaded all the way to the
        // cancelled tab.
        assertTrue(AppRunner.waitFor(() -> tab(list, 4).contains("x 6")));
        // Each tab i shows label i and quantity i+1. For example, SHIPPED shows in the Shipping
        // tab as "x 3", DELIVERED in the Shipped tab as "x 4", and both REJECTED and CANCELLED
        // land in the Cancelled tab.
        String[] labels = {"To be confirmed", "Waiting", "Shipping", "Shipped", "Cancelled"};
        String[] quantities = {"x 1", "x 2", "x 3", "x 4", "x 5\n"};
        for (int i = 0; i < 5; i++) {
            String shown = tab(list, i);
            assertTrue(shown, shown.contains(labels[i]) && shown.contains(quantities[i]) && !shown.contains(EMPTY));
            // Every tab holds one row except the last, which holds both the rejected and the
            // cancelled order.
            assertEquals(shown, i == 4 ? 2 : 1, rows(list, i).getAdapter().getItemCount());
        }
    }

    @Test
    public void olderOrdersLoadPageByPageAndAnItemWithoutImageStillShows() throws Exception {
        Activity main = Orders.signedInMain();
        JsonObject placed = backend.getStore().order(Orders.order(1001, 2001, 1, 0));
        // Removes the first stored order, the one just placed, so the list holds only the copies
        // made below.
        backend.getStore().orders.remove(0);
        for (int i = 1; i <= 24; i++) {
            // Copies 1 to 24 are TO_SHIP, and each one's quantity equals its id.
            copy(placed, i, "TO_SHIP", i);
        }
        // Order 25 is the newest and so heads the list. Its image is set to JSON null, and its row
        // must still render.
        copy(placed, 25, "TO_SHIP", 25).getAsJsonArray("orderItems").get(0).getAsJsonObject().add("image", JsonNull.INSTANCE);
        Activity list = Orders.open(main, R.id.fragment_tab_account_user_profile_rl_products_ordered_container);

        // a page holds 20 orders: the second page follows as the first one is shown
        RecyclerView rows = rows(list, 0);
        // With 20 orders per page, a count of 25 means the second page, of 5 orders, has arrived.
        assertTrue(AppRunner.waitFor(() -> rows.getAdapter().getItemCount() == 25));
        // The newest order, 25, heads the tab with its name, model, price and "x 25", even without
        // an image.
        assertTrue(tab(list, 0).startsWith("Cotton T-shirt\nRed|M\n180,000đ\nx 25\n"));
        // Scrolling to the last row lays out order 1, the oldest. The newline in "x 1\n" keeps the
        // check from matching "x 10" to "x 19".
        rows.scrollToPosition(24);
        assertTrue(AppRunner.waitFor(() -> tab(list, 0).contains("x 1\n")));
    }
}
