/*
 * Checks the loyalty points screen against the points the backend records for orders. The first
 * test places one order that spends points and one that is marked delivered. It then expects the
 * redeemed, available and pending totals and the two history lists to agree with those orders. The
 * second test grows the points history to 25 entries and checks that the earned list shows all of
 * them and that the empty redeemed list is replaced by its no-data view.
 */
package com.renrato.gosell.ui.modules.loyalty_points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.me.order_history.Orders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class LoyaltyPointTest {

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
     * Reads the current text of a TextView on the given screen.
     */
    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsMatchWhatCheckoutEarnedAndSpent() throws Exception {
        Activity main = Orders.signedInMain();
        // Orders.order returns the new order's id. Its last argument matches the 50 points the
        // screen reports as redeemed for this order.
        long spent = Orders.order(1001, 2001, 2, 50);
        JsonObject delivered = backend.getStore().order(Orders.order(1002, 0, 3, 0));
        // Only the delivered order's points count as available; the first order is not delivered,
        // so its points stay pending.
        delivered.addProperty("status", "DELIVERED");
        long pending = backend.getStore().order(spent).get("earnPoint").getAsLong();
        long earned = delivered.get("earnPoint").getAsLong();
        assertTrue(pending > 0 && earned > 0);

        Activity screen = Orders.open(main, R.id.rlLoyaltyPoints);
        assertTrue(AppRunner.waitFor(() -> shown(screen, R.id.tvRedeemedPoints).equals("50")));
        // Available is 200 seeded points, less 50 redeemed, plus the delivered order's points; for
        // example, with 30 earned the field reads 180.
        assertEquals(String.valueOf(200 - 50 + earned), shown(screen, R.id.tvAvailablePoints));
        assertEquals(String.valueOf(pending), shown(screen, R.id.tvPendingPoints));
        String earnedList = AppRunner.text(screen.findViewById(R.id.rlvEarningPoints));
        assertTrue(earnedList, earnedList.contains("+" + earned + "\nOrder #" + delivered.get("id"))
                && earnedList.contains("+" + pending + "\nOrder #" + spent) && earnedList.contains("+200"));
        // The redeemed list starts with the 50 points spent on the first order.
        assertTrue(AppRunner.text(screen.findViewById(R.id.rlvRedeemPoints)).startsWith("-50\nOrder #" + spent + "\n"));
    }

    @Test
    public void wholeEarnedHistoryShowsAndNothingRedeemedShowsTheEmptyState() throws Exception {
        Activity main = Orders.signedInMain();
        for (int i = 0; i < 24; i++) {
            // 24 copies of the first points entry plus the original make the 25 rows the list must
            // show.
            backend.getStore().points.add(backend.getStore().points.get(0).deepCopy());
        }
        Activity screen = Orders.open(main, R.id.rlLoyaltyPoints);
        RecyclerView earned = screen.findViewById(R.id.rlvEarningPoints);
        assertTrue(AppRunner.waitFor(() -> earned.getAdapter().getItemCount() == 25));
        // 25 rows of the 200-point entry add up to 5,000, shown with a thousands separator.
        assertEquals("5,000", shown(screen, R.id.tvAvailablePoints));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llRedeemPointNoDataContainer).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlvRedeemPoints).getVisibility());
    }
}
