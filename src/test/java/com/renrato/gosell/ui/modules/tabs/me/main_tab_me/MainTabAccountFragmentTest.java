/*
 * Exercises the account tab of the main screen for a signed-in sample user against a local
 * backend. Setup opens the main screen, signs in, pages to the last tab and waits until the name,
 * the partner row and the loyalty points show. One test taps each entry and checks the screen or
 * intent it starts. Another logs out through the confirmation dialog and checks both the app's
 * cache and the backend's token store. The third checks that a logout command pushed by the
 * backend runs once and is not replayed after the next sign-in.
 */
package com.renrato.gosell.ui.modules.tabs.me.main_tab_me;

import static com.renrato.gosell.ui.modules.profile.AccountRunner.next;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.openMain;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.tap;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FcmRegistrationStandIn;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.fcm.command.BeecowCommand;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.barcode.MyBarcodeActivity;
import com.renrato.gosell.ui.modules.booking.service_history.service_history_list.ServiceBookingHistoryListActivity;
import com.renrato.gosell.ui.modules.loyalty_points.LoyaltyPointActivity;
import com.renrato.gosell.ui.modules.partner.PartnerRegistrationActivity;
import com.renrato.gosell.ui.modules.rewards.RewardActivity;
import com.renrato.gosell.ui.modules.tabs.me.about_shop.AboutShopActivity;
import com.renrato.gosell.ui.modules.tabs.me.change_currency.ChangeCurrencyActivity;
import com.renrato.gosell.ui.modules.tabs.me.membership_information.MembershipInformationActivity;
import com.renrato.gosell.ui.modules.tabs.me.order_history.OrderHistoryListActivity;
import com.renrato.gosell.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class MainTabAccountFragmentTest {

    private GoSellBackend backend;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        backend = AppRunner.startBackend();
        main = openMain();
        AppRunner.signIn();
        // The account tab is the view pager's last page, so its index is the adapter count minus
        // one.
        main.getViewPager().setCurrentItem(main.getViewPager().getAdapter().getCount() - 1);
        // Waits for the profile to load, using the sample user's values: name "Test Buyer", the
        // partner row visible, and 200 loyalty points.
        assertTrue(AppRunner.waitFor(() -> "Test Buyer".equals(text(main, R.id.fragment_tab_account_tv_user_name))
                && main.findViewById(R.id.fragment_tab_account_user_profile_rl_partner_container).getVisibility() == View.VISIBLE
                && text(main, R.id.tvLoyaltyPoints).contains("200")));
    }

    @After
    public void stop() throws Exception {
        backend.shutdown();
    }

    /**
     * Taps an entry and takes the next intent started within 5_000. It fails unless that intent
     * targets the expected activity. The activity itself is never created, so only the intent and
     * its extras can be checked.
     */
    private Intent opened(int entryId, Class<? extends Activity> screen) {
        tap(main, entryId);
        Intent intent = AppRunner.nextStarted(5_000);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void entriesOpenTheirScreensWithTheUsersData() throws Exception {
        // The membership level is read on the tab itself, before any screen opens.
        assertEquals("Silver", text(main, R.id.fragment_tab_account_tv_membership_level));
        tap(main, R.id.fragment_tab_account_profile_btn_edit_profile);
        Activity profile = next(GeneralFragmentContainerActivity.class);
        // The profile screen fills in after a request, so the e-mail is awaited first and the name
        // is then checked directly.
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(profile).contains("buyer@example.test")));
        assertTrue(AppRunner.screenText(profile).contains("Test Buyer"));

        tap(main, R.id.fragment_tab_account_user_profile_rl_membership_information_container);
        Activity membership = next(MembershipInformationActivity.class);
        assertTrue(AppRunner.screenText(membership).contains("Silver"));

        opened(R.id.rlLoyaltyPoints, LoyaltyPointActivity.class);
        opened(R.id.fragment_tab_account_user_profile_rl_rewards_container, RewardActivity.class);
        opened(R.id.fragment_tab_account_user_profile_rl_partner_container, PartnerRegistrationActivity.class);
        // Products ordered opens the order list with an OrderType extra whose string form is
        // PRODUCT.
        assertEquals("PRODUCT", String.valueOf(opened(R.id.fragment_tab_account_user_profile_rl_products_ordered_container,
                OrderHistoryListActivity.class).getSerializableExtra("OrderType")));
        opened(R.id.fragment_tab_account_user_profile_rl_my_booking_container, ServiceBookingHistoryListActivity.class);
        opened(R.id.fragment_tab_account_user_profile_ll_my_barcode_container, MyBarcodeActivity.class);
        opened(R.id.fragment_tab_account_user_profile_rl_about_container, AboutShopActivity.class);
        opened(R.id.fragment_tab_account_user_profile_rl_currency_container, ChangeCurrencyActivity.class);
        // Hotline starts no app screen. It fires an ACTION_DIAL intent whose data is a tel: URI
        // built from the store's contact number.
        tap(main, R.id.fragment_tab_account_user_profile_rl_hotline_container);
        Intent dial = AppRunner.nextStarted(5_000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + com.renrato.gosell.GoSellApplication.getInstance().getStoreInfo().getContactNumber(), dial.getDataString());
    }

    @Test
    public void logoutClearsTheUserAndEndsTheSessionOnTheBackend() throws Exception {
        // The token is read before logout because the authenticator returns null afterwards, and
        // the backend check below needs the old value.
        String token = TokenAuthenticator.getInstance().getAccessToken();
        FcmRegistrationStandIn.register();
        tap(main, R.id.rlLogout);
        // Logout asks for confirmation first; clicking the positive button of the latest dialog
        // confirms it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(() -> !AppUtils.getGoSellUserCache().isLogged()));
        // The backend's accessTokens map no longer holds the old token, so the session ended on
        // the server as well as in the app.
        assertFalse(backend.getStore().accessTokens.containsKey(token));
        assertEquals(null, TokenAuthenticator.getInstance().getAccessToken());
        // The tab falls back to its signed-out layout: the login block is shown and the logout row
        // is gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_tab_account_user_profile_ll_login_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlLogout).getVisibility());
    }

    /** A logout that the backend pushed runs once: logging in again is not undone by it. */
    @Test
    public void forcedLogoutIsNotReplayedAfterTheNextLogin() throws Exception {
        FcmRegistrationStandIn.register();
        // With these two cache entries set, opening About shop through the main screen is followed
        // by a logout, as the wait two lines below asserts.
        GoSellCacheHelper.getSocialCache().putBoolean("BEECOW_COMMAND", true);
        GoSellCacheHelper.getSocialCache().putString("commandType", BeecowCommand.BeecowCommandTypeEnum.COMMAND_TYPE_REQUEST_LOGOUT.name());
        main.handleRequestOpenAboutGoSell();
        next(AboutShopActivity.class);
        assertTrue(AppRunner.waitFor(() -> !AppUtils.getGoSellUserCache().isLogged()));

        // After signing in again, the same call still opens About shop.
        AppRunner.signIn();
        main.handleRequestOpenAboutGoSell();
        next(AboutShopActivity.class);
        // The waitFor with a 2_000 limit gives false when the condition never holds. Here that is
        // the expected outcome: the user stays signed in because the command was consumed on its
        // first run.
        assertFalse(AppRunner.waitFor(() -> !AppUtils.getGoSellUserCache().isLogged(), 2_000));
    }
}
