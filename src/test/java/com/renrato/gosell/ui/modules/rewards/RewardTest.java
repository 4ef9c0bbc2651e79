/*
 * Checks the rewards screen, which shows active rewards on pager position 0 and past rewards on
 * position 1, and follows a reward's use now into the cart. Orders.signedInMain gives a signed-in
 * main screen, and Orders.open taps the Me tab's rewards row. The tab helper finds each page's
 * fragment by the pager tag, and the tests compare each tab's full text, including expiry and
 * quantity. The second test edits the backend's coupon before the screen loads, to show that a
 * used-up reward moves to the past tab and cannot be used.
 */
package com.renrato.gosell.ui.modules.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.CartListingActivity;
import com.renrato.gosell.ui.modules.tabs.me.order_history.Orders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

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
     * Looks up the page by the tag that a FragmentPagerAdapter gives its fragments,
     * "android:switcher:<pager id>:<position>". findFragmentByTag returns null until that page
     * exists, and the getView call would then throw.
     */
    private static View tab(Activity rewards, int position) {
        return ((FragmentActivity) rewards).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_reward_vp_rewards + ":" + position).getView();
    }

    @Test
    public void activeAndPastRewardsWithExpiryAndUseNowTakesTheCodeToTheCart() throws Exception {
        Activity main = Orders.signedInMain();
        // Puts 2 of item 1002 in the cart through the backend API before the screens open, so use
        // now has a cart to discount.
        Orders.call("orderservices2/api/shop-carts/add-to-cart", "{\"itemId\":1002,\"modelId\":0,\"quantity\":2}");
        Activity rewards = Orders.open(main, R.id.fragment_tab_account_user_profile_rl_rewards_container);
        // Waits until the past tab has loaded, then compares both tabs' text exactly, including
        // the trailing newline.
        assertTrue(AppRunner.waitFor(() -> AppRunner.text(tab(rewards, 1)).contains("Old 5% off")));
        assertEquals("10% off\nQuantity: 100\nValid till 23:59 31/12/2027\nUse now\n", AppRunner.text(tab(rewards, 0)));
        assertEquals("Old 5% off\nQuantity: 0\nValid till 00:00 01/01/2026\nExpired\n", AppRunner.text(tab(rewards, 1)));

        ((RecyclerView) tab(rewards, 0).findViewById(R.id.fragment_reward_rlv_rewards)).getChildAt(0).performClick();
        // The row click starts the detail screen. The test takes that intent within 5,000 ms and
        // starts it itself.
        Activity detail = AppRunner.start(AppRunner.nextStarted(5_000)).get();
        assertTrue(AppRunner.screenText(detail).contains("10% off\nSAVE10\nValid till 23:59 31/12/2027\nUse now"));
        detail.findViewById(R.id.useNowButton).performClick();
        Intent cart = AppRunner.nextStarted(5_000);
        assertEquals(CartListingActivity.class.getName(), cart.getComponent().getClassName());
        // the cart applies the code: 2 mugs of 80,000 less 10%
        Activity cartScreen = AppRunner.start(cart).get();
        // 2 × 80,000 = 160,000, and taking 16,000 off gives 144,000.
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(cartScreen).contains("Total\n144,000đ")));
        assertTrue(AppRunner.screenText(cartScreen).contains("Coupon\nSAVE10"));
    }

    @Test
    public void usedUpRewardIsPastAndCannotBeUsed() throws Exception {
        Activity main = Orders.signedInMain();
        // Sets the first stored coupon's remaining count to 0 before the rewards screen loads it.
        backend.getStore().list("coupons").get(0).getAsJsonObject().addProperty("couponRemain", 0);
        Activity rewards = Orders.open(main, R.id.fragment_tab_account_user_profile_rl_rewards_container);
        assertTrue(AppRunner.waitFor(() -> AppRunner.text(tab(rewards, 1)).contains("10% off")));
        // With its count at 0 the only reward is past, so the active tab shows its empty message.
        assertEquals("You have no active rewards\n", AppRunner.text(tab(rewards, 0)));

        ((RecyclerView) tab(rewards, 1).findViewById(R.id.fragment_reward_rlv_rewards)).getChildAt(0).performClick();
        Activity detail = AppRunner.start(AppRunner.nextStarted(5_000)).get();
        // A past reward's detail still shows its code, but its use now button is disabled.
        assertFalse(detail.findViewById(R.id.useNowButton).isEnabled());
        assertTrue(AppRunner.screenText(detail).contains("SAVE10"));
    }
}
