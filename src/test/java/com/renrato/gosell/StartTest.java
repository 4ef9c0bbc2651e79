package com.renrato.gosell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;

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
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = AppRunner.start(launch).get();

        Intent main = AppRunner.nextStarted(10_000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(AppRunner.screenText(splash).contains("Sample Shop"));
        assertEquals("Sample Shop", GoSellApplication.getInstance().getGoSellShopName());

        Activity mainActivity = AppRunner.start(main).get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(mainActivity).contains("Ceramic mug")));
        // the sign-in that the job tests start from
        assertTrue(AppRunner.signIn().isLogged());
    }
}
