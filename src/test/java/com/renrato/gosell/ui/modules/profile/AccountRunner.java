package com.renrato.gosell.ui.modules.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.messenger.widget.LimitEditTextView;

/**
 * Steps of the account tests: the app from its launcher to MainActivity, the screens that the app
 * opens next, typing into its fields and tapping its buttons.
 */
public final class AccountRunner {

    private AccountRunner() {
    }

    /** Launcher, splash, then MainActivity with the store loaded. */
    public static MainActivity openMain() throws Exception {
        // The launcher shows the splash first. The splash's next screen has up to 10 seconds to be
        // requested.
        AppRunner.start(AppRunner.launcherIntent());
        return (MainActivity) AppRunner.start(AppRunner.nextStarted(10_000)).get();
    }

    /** Starts the screen that the app asked for last, checking that it is the expected one. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        // This reads the last requested intent without starting it, so a wrong screen fails on the
        // class name before any activity is created.
        Intent intent = AppRunner.nextStarted(10_000);
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        // This fails when the screen is not the one named, and the message gives both class names.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(AppRunner.start(intent).get());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The field must be a LimitEditTextView; any other view fails the cast.
     */
    public static void type(Activity activity, int fieldId, String text) {
        ((LimitEditTextView) activity.findViewById(fieldId)).getEditText().setText(text);
        // The condition is already true, so this wait is bounded by 50 ms. Callers read error
        // texts right after typing and rely on the screen having reacted by then.
        AppRunner.waitFor(() -> true, 50);
    }

    public static void tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        AppRunner.waitFor(() -> true, 50);
    }

    /**
     * The view must be a TextView.
     */
    public static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }
}
