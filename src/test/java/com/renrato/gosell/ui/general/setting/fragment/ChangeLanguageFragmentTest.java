/*
 * Exercises the language setting on the Me tab end to end: picking a language, confirming it, and
 * seeing the app restart in that language. Each test starts its own backend, opens the main
 * screen, signs in and opens the language screen, which is held in the screen field for choose. A
 * successful change must save the code in the user cache and on the backend user, leave no pending
 * retry key, and relaunch through the splash screen into the main screen on the last tab. A change
 * made while the backend is down must be kept in shared preferences under the failure key so it
 * can be retried.
 */
package com.renrato.gosell.ui.general.setting.fragment;

import static com.renrato.gosell.ui.modules.profile.AccountRunner.next;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.openMain;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.general.setting.adapter.LanguageAdapter;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageFragmentTest {

    private GoSellBackend backend;
    /**
     * The language screen that choose reads its list from; it is reassigned each time the test
     * reopens the screen.
     */
    private GeneralFragmentContainerActivity screen;

    @Before
    public void start() throws Exception {
        backend = AppRunner.startBackend();
        MainActivity main = openMain();
        // The main screen is opened before sign-in here; the language row tapped next belongs to
        // its Me tab.
        AppRunner.signIn();
        tap(main, R.id.fragment_tab_account_user_profile_rl_language_container);
        screen = next(GeneralFragmentContainerActivity.class);
    }

    @After
    public void stop() throws Exception {
        backend.shutdown();
    }

    /** Taps the row of the language and confirms the change in the dialog that follows. */
    private void choose(String code) {
        RecyclerView list = screen.findViewById(R.id.fragment_profile_language_rv);
        LanguageAdapter adapter = (LanguageAdapter) list.getAdapter();
        // The row is found by language code in the adapter, and the child at the same index is
        // clicked, so the wanted row has to be laid out among the list's children.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (code.equals(adapter.getItemModel(i).getLangCode())) {
                list.getChildAt(i).performClick();
            }
        }
        // The looper runs 300 ms of posted work so that the confirmation dialog is showing before
        // its positive button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again runs the work posted by the confirmation before the caller checks the
        // cache, backend or next activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the language code kept for retry after a failed call, or null when no retry is
     * pending.
     */
    private static String pendingLanguage() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.Cache.MARKET_CACHE_FOLDER, Context.MODE_PRIVATE)
                .getString(ChangeLanguageFragment.CHANGE_LANGUAGE_FAIL_KEY, null);
    }

    @Test
    public void chosenLanguageIsSavedSentAndTheAppRestartsInIt() throws Exception {
        assertEquals("en", AppUtils.getUserChangedLang());
        choose("vi");
        assertEquals("vi", AppUtils.getGoSellUserCache().getLangKey());
        // User 9001 on the backend has to receive the new langKey; the call is asynchronous, so it
        // is polled.
        assertTrue(AppRunner.waitFor(() -> "vi".equals(backend.getStore().user(9001).get("langKey").getAsString())));
        // The call succeeded, so no language is left behind for retry.
        assertEquals(null, pendingLanguage());

        // After the change the app restarts at the splash screen, whose configuration already
        // carries the chosen locale.
        SplashScreenActivity splash = next(SplashScreenActivity.class);
        assertEquals("vi", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent mainIntent = AppRunner.nextStarted(10_000);
        MainActivity main = (MainActivity) AppRunner.start(mainIntent).get();
        // back on the Me tab, where the change was made
        assertEquals(main.getViewPager().getAdapter().getCount() - 1, main.getViewPager().getCurrentItem());
        assertEquals("vi", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // the tabs (here the cart tab's title) and the Me tab's rows read in Vietnamese
        ShopScreens.await(main, "Giỏ hàng");
        ShopScreens.await(main, "Ngôn ngữ");

        // and in English again once English is chosen
        tap(main, R.id.fragment_tab_account_user_profile_rl_language_container);
        screen = next(GeneralFragmentContainerActivity.class);
        choose("en");
        next(SplashScreenActivity.class);
        main = (MainActivity) AppRunner.start(AppRunner.nextStarted(10_000)).get();
        ShopScreens.await(main, "Cart");
        ShopScreens.await(main, "Language");
    }

    @Test
    public void aFailedCallKeepsTheLanguageForRetry() throws Exception {
        // With the backend down, the language update call fails.
        backend.shutdown();
        choose("vi");
        // The failure path stores "vi" under the retry key, and the locally chosen language is
        // still "vi".
        assertTrue(AppRunner.waitFor(() -> "vi".equals(pendingLanguage())));
        assertEquals("vi", AppUtils.getUserChangedLang());
        // The backend is restarted so that stop, run after the test, has a running backend to shut
        // down.
        backend = AppRunner.startBackend();
    }
}
