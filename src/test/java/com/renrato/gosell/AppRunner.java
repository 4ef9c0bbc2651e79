package com.renrato.gosell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.profile.account.login.LoginFlow;
import com.renrato.gosell.ui.modules.profile.account.login.email.LoginEmailInteractorImp;
import com.renrato.gosell.ui.modules.profile.account.login.phone.LoginPhoneInteractor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method.PagePaymentMethodFragment;

import com.renrato.gosell.rest.ServiceGenerator;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import gosellbackend.GoSellBackend;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Runs the app under Robolectric as Android would: the backend replacement listens where the app's
 * base-URL setting points, activities start from the intents the app sends, and the main looper
 * runs while background calls finish.
 */
public final class AppRunner {

    /**
     * Must equal the port in the app's base-URL setting. RestCallsTest and ThemeEngineHomeTest's
     * BASE repeat 18080 as a literal.
     */
    public static final int PORT = 18080;
    // kept here so that the quieter level stays set
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private AppRunner() {
    }

    /**
     * Starts the backend for one test. Each test is a new process on Android, so the singletons
     * that a previous test's app left behind (EventBus subscribers, activity contexts, the user's
     * tokens, caches) are dropped first.
     */
    public static GoSellBackend startBackend() throws Exception {
        // Runs before the server starts, so replies meant for a previous test's calls never reach
        // this backend.
        freshProcess();
        SERVER_LOG.setLevel(Level.WARNING);
        GoSellBackend backend = new GoSellBackend();
        backend.start(PORT);
        return backend;
    }

    /**
     * Logs the sample user in through the app's email login, as the login screen does, and
     * returns the user that the app cached.
     */
    public static GoSellUser signIn() {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        GoSellUser[] result = new GoSellUser[1];
        new LoginEmailInteractorImp().loginByEmail("buyer@example.test", "Secret123", new LoginPhoneInteractor.LoginListener() {
            @Override
            public void onLoginSuccess(GoSellUser user) {
                LoginFlow.onLoggedIn(user, 0, "test");
                result[0] = user;
            }

            @Override
            public void onLoginError(RestError error) {
                // Without this throw, a refused login would only show as waitFor running out and
                // signIn returning null.
                throw new AssertionError("login failed: " + error.getCode() + " " + error.getMessage());
            }
        });
        // The result is not checked. On timeout signIn returns null, and the caller fails on that
        // instead.
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private static void freshProcess() throws Exception {
        // calls still running for a previous test would land in this one's app
        ServiceGenerator.cancelAllRequests();
        // Restarting the RxJava schedulers drops the worker threads a previous test's
        // subscriptions were still using.
        Schedulers.shutdown();
        Schedulers.start();
        // Fixed so formatted text and numbers do not depend on the host machine's locale.
        Locale.setDefault(Locale.US);
        // EventBus.getDefault() builds a new bus when this field is null, so no old subscriber
        // survives.
        clear(EventBus.class, "defaultInstance");
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName("com.renrato.gosell." + name);
            // ShoppingCartInteractorImp keeps its singleton in INSTANCE and the others in
            // instance. A class added to SINGLETONS needs one of these static fields, or
            // getDeclaredField throws NoSuchFieldException.
            clear(type, type.getSimpleName().equals("ShoppingCartInteractorImp") ? "INSTANCE" : "instance");
        }
        // A static field that would otherwise carry the previous test's delivery details into this
        // test's checkout.
        clear(PagePaymentMethodFragment.class, "deliveryInfo");
    }

    /**
     * Class names relative to com.renrato.gosell.
     */
    private static final String[] SINGLETONS = {
            "firebase.UserControllerImp", "firebase.RoomControllerImp", "rest.authenticator.TokenAuthenticator",
            "theme_engine.GoSellUrlRedirectCenter", "ui.modules.tabs.cart.checkout.cart_button.ShoppingCartInteractorImp",
            "ui.modules.partner.PartnerOrderManagement", "ui.modules.live.firebase.LiveRoomController",
            "ui.modules.messenger.data.repository.RoomRepository", "ui.general.cache.SPCache",
            "ui.general.fragment.LoadingFragment", "theme.ThemeCenter", "theme.GoSellActionRedirectCenter",
            "fb_retargeting.FacebookRetargeting", "db.BeeCowDbHelper", "utils.AppEventHelper", "utils.FontHelper"};

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // The null receiver works only for static fields.
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10_000);
    }

    public static boolean waitFor(BooleanSupplier condition, long millis) {
        // The deadline is wall-clock time, so time spent inside idle() counts too.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Runs whatever background work has posted to the main thread, including network
            // replies delivered there.
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each idle, so a condition that already holds returns after a single
            // pass.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // Gives background threads time to finish between passes without busy-spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // an interrupt meant for the app's own work on this thread; keep waiting
            }
        }
        // On timeout; callers that ignore this read whatever value was there before.
        return false;
    }

    /** Starts the activity that an intent names, the way the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. An intent with only an action makes
        // getComponent() return null.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() creates, starts, resumes and shows the activity, as a launch would.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The intent the launcher sends to open the app. */
    public static Intent launcherIntent() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** The next activity that the app asks to start within the time, or null. */
    public static Intent nextStarted(long millis) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the assignment inside the
        // condition is the only place it is kept. Each call consumes one started activity.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** The texts that the screen shows, one line each, in layout order. */
    public static String screenText(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The texts shown under a view, one line each, in layout order. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts add no line, and kept texts are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
