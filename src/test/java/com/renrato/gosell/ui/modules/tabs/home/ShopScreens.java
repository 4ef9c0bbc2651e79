package com.renrato.gosell.ui.modules.tabs.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.ui.MainActivity;

/** Test helpers for the shop's browse screens: the app's start, and taps on what a screen shows. */
public final class ShopScreens {

    /**
     * Static helpers only; never instantiated.
     */
    private ShopScreens() {
    }

    /** Launches the app as the launcher does and returns MainActivity once it has opened. */
    public static MainActivity openMain() throws Exception {
        AppRunner.start(AppRunner.launcherIntent());
        // The launcher screen hands on to MainActivity; that handed-on intent is started and
        // returned.
        return (MainActivity) AppRunner.start(AppRunner.nextStarted(10_000)).get();
    }

    /** Waits until the screen shows the text. */
    public static void await(Activity activity, String text) {
        assertTrue("screen lacks " + text + ":\n" + AppRunner.screenText(activity),
                AppRunner.waitFor(() -> AppRunner.screenText(activity).contains(text)));
    }

    /**
     * Follows a link of the theme-engine home page (a path under the backend's root) as the home
     * tab's WebView hands it on, and returns the screen the app asks to open.
     */
    public static Intent homeLink(MainActivity main, String path) {
        WebView webView = find(main.getWindow().getDecorView(), WebView.class);
        // The URL goes straight to the WebView's client, as a tap on the page would pass it,
        // without loading the page itself. It points at the local backend on AppRunner.PORT.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:" + AppRunner.PORT + "/" + path);
        return AppRunner.nextStarted(5000);
    }

    /** The window of the dialog fragment that the activity shows under the tag. */
    public static View dialog(FragmentActivity activity, String tag) {
        // Waits until the fragment is added before reading its dialog's window.
        AppRunner.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Taps the clickable view that shows the text, once it is shown. */
    public static void tap(Activity activity, String text) {
        await(activity, text);
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs from the matched view to its nearest clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives the click's queued work up to 100 ms to run.
        AppRunner.waitFor(() -> true, 100);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        // Depth-first in child order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view that shows the text, or whose hint it is. */
    public static View find(View view, String text) {
        // A hidden view hides its whole subtree, so text under GONE or INVISIBLE parents is never
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Text matches by substring, a hint only when equal to the whole string.
        if (view instanceof TextView && (((TextView) view).getText().toString().contains(text)
                || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
