/*
 * Launches the app from its launcher intent against a backend replacement that is started fresh
 * for each test and shut down after it, so a store change made in one test does not reach the
 * next. The first test checks the hand-off: the splash screen loads the store, then MainActivity
 * shows the store's products and the sample user can sign in. The second test removes the
 * theme-engine URL before MainActivity opens, which selects the custom-theme home, and then taps
 * that home's sections.
 */
package com.renrato.gosell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_new.CollectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private GoSellBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRunner.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    @Test
    public void launcherOpensSplashThenMainWithTheStoreData() throws Exception {
        Intent launch = AppRunner.launcherIntent();
        // The launcher intent must name the splash screen, because MainActivity expects the store
        // data that the splash loads.
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = AppRunner.start(launch).get();

        Intent main = AppRunner.nextStarted(10_000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The splash text is read only after the splash has asked for MainActivity, so the store
        // name has been loaded and shown by then.
        assertTrue(AppRunner.screenText(splash).contains("Sample Shop"));
        assertEquals("Sample Shop", GoSellApplication.getInstance().getGoSellShopName());

        Activity mainActivity = AppRunner.start(main).get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(mainActivity).contains("Ceramic mug")));
        // the sign-in that the other tests start from
        assertTrue(AppRunner.signIn().isLogged());
    }

    /** Without a theme-engine URL the home tab shows the store's custom theme: its banner and menu open their collections. */
    @Test
    public void customThemeHomeShowsItsSectionsAndOpensTheirLinks() throws Exception {
        // The key is removed in the backend's mobile config before MainActivity is opened, so the
        // home that is built sees no theme-engine URL.
        backend.getStore().data.getAsJsonObject("mobileConfig").remove("newThemeEngineUrl");
        MainActivity main = ShopScreens.openMain();
        ShopScreens.tap(main, "Summer sale");
        Intent banner = AppRunner.nextStarted(5000);
        assertEquals(CollectionActivity.class.getName(), banner.getComponent().getClassName());
        // A default of 0 would mean the extra is missing; the banner and the menu both lead to
        // collection 31.
        assertEquals(31, banner.getLongExtra("COLLECTION_ID", 0));
        ShopScreens.tap(main, "Summer picks");
        assertEquals(31, AppRunner.nextStarted(5000).getLongExtra("COLLECTION_ID", 0));
    }
}
