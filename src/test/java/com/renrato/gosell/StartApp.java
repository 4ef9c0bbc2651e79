package com.renrato.gosell;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gosellbackend.GoSellBackend;

/**
 * The start command (README): launches the app from the launcher intent against the backend
 * replacement and prints what each screen shows. Not part of the test run (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GoSellBackend backend = AppRunner.startBackend();
        try {
            Intent intent = AppRunner.launcherIntent();
            // Stops once a screen starts nothing within ten seconds. A chain of screens that keeps
            // restarting would never end.
            while (intent != null) {
                // Screens are never paused or destroyed, so every one stays open until the process
                // ends.
                Activity activity = AppRunner.start(intent).get();
                // a screen that opens the next one is printed once it does; the last one settles first
                Intent next = AppRunner.nextStarted(10_000);
                System.out.println("==== " + activity.getClass().getSimpleName());
                System.out.print(AppRunner.screenText(activity));
                intent = next;
            }
        } finally {
            // In finally, so port 18080 is free for the next run even when a screen fails.
            backend.shutdown();
        }
    }
}
