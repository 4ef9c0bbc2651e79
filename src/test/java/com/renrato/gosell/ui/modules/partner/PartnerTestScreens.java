package com.renrato.gosell.ui.modules.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.ServiceGenerator;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.partner.create_order.model.CartItemVM;
import com.renrato.gosell.ui.modules.partner.create_order.model.CreatePartnerOrderRequest;
import com.renrato.gosell.ui.modules.partner.model.PartnerPaymentInfoModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerRegistrationModel;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;
import com.renrato.gosell.ui.modules.tabs.me.main_tab_me.MainTabAccountFragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import gosellbackend.GoSellBackend;
import okhttp3.OkHttpClient;

/** Test helpers for the partner screens: the Me tab's partner row, taps, typing and dialogs. */
public final class PartnerTestScreens {

    private PartnerTestScreens() {
    }

    /**
     * A fresh backend and the signed-in sample user. The app's event bus and HTTP client live as
     * long as the test JVM: the screens of earlier tests stay subscribed (and cancel every request
     * on the sign-in event) and their pooled connections stay open, so both start afresh, as in a
     * new process.
     */
    public static GoSellBackend startSignedIn() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field client = ServiceGenerator.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        if (client.get(null) != null) {
            ((OkHttpClient) client.get(null)).connectionPool().evictAll();
        }
        GoSellBackend backend = AppRunner.startBackend();
        AppRunner.signIn();
        return backend;
    }

    /** Launches the app, opens the Me tab and waits for the partner row that the store setting shows. */
    public static MainActivity openMeTab() throws Exception {
        AppRunner.start(AppRunner.launcherIntent());
        MainActivity main = (MainActivity) AppRunner.start(AppRunner.nextStarted(10_000)).get();
        main.moveToTab(MainActivity.TAB_ME_INDEX);
        View row = main.findViewById(R.id.fragment_tab_account_user_profile_rl_partner_container);
        assertTrue(AppRunner.waitFor(() -> row.getVisibility() == View.VISIBLE));
        return main;
    }

    /** Taps the Me tab's partner row, for a partner once the partner profile has loaded. */
    public static <T extends Activity> T openPartnerRow(Class<T> expected) throws Exception {
        GoSellApplication.getInstance().setPartnerProfile(null);
        MainActivity main = openMeTab();
        boolean partner = expected != PartnerRegistrationActivity.class;
        // the row reads this Me tab's own profile; an earlier screen's Me tab may load the application's first
        PartnerViewModel model = new ViewModelProvider(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainTabAccountFragment).findFirst().get()).get(PartnerViewModel.class);
        assertTrue(AppRunner.waitFor(() -> !partner || model.getLiveDataPartnerProfile().getValue() != null));
        click(main.findViewById(R.id.fragment_tab_account_user_profile_rl_partner_container));
        return next(expected);
    }

    /** Starts the next activity the app asked for, which must be of the given type. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent intent = AppRunner.nextStarted(5000);
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return (T) AppRunner.start(intent).get();
    }

    /** Taps the view; the clock first moves past the app's one-tap-a-second guard. */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        view.performClick();
        AppRunner.waitFor(() -> true);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits until the view tree shows the text; returns the text view that shows it. */
    public static View await(View root, String text) {
        View[] found = new View[1];
        assertTrue("no " + text, AppRunner.waitFor(() -> (found[0] = find(root, text)) != null));
        return found[0];
    }

    /** Taps the row of the open dialog fragment that shows the text. */
    public static void pick(FragmentActivity activity, String tag, String text) {
        AppRunner.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView(), text);
    }

    /** Taps the clickable view that shows the text, once it is shown. */
    public static void tap(View root, String text) {
        View view = await(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    public static View find(View view, String text) {
        return view == null ? null : ShopScreens.find(view, text);
    }

    /** Registers the sample user as a partner through the app's REST call and activates it in the backend. */
    public static JsonObject activePartner(GoSellBackend backend) {
        PartnerRegistrationModel model = new PartnerRegistrationModel();
        model.setName("Test Buyer");
        model.setPhoneNumber("0912345678");
        model.setCountryCode("VN");
        PartnerPaymentInfoModel payment = new PartnerPaymentInfoModel();
        payment.setCountryCode("VN");
        payment.setBankName("6");
        model.setPayment(payment);
        GoSellApi.getGoSellService().partnerRegistration(501, model).blockingGet();
        JsonObject p = partner(backend);
        p.addProperty("partnerStatus", "ACTIVATED");
        return p;
    }

    /** Places a partner order through the app's REST call: a quantity of an item (model 0: none) for a customer profile. */
    public static void placeOrder(JsonObject partner, long profileId, long itemId, long modelId, long quantity) {
        CreatePartnerOrderRequest request = new CreatePartnerOrderRequest();
        request.storeId = 501;
        request.partnerId = partner.get("id").getAsLong();
        request.profileId = profileId;
        request.branchId = 11;
        CartItemVM item = new CartItemVM();
        item.itemId = itemId;
        item.modelId = modelId == 0 ? null : modelId;
        item.quantity = quantity;
        item.branchId = 11;
        request.cartItemVMs = java.util.Collections.singletonList(item);
        assertTrue(GoSellApi.getGoSellService().createPartnerOrder(request).blockingGet().isSuccessful());
    }

    /** The backend's partner entry of the sample user, or null. */
    public static JsonObject partner(GoSellBackend backend) {
        return backend.getStore().partners.size() == 0 ? null : backend.getStore().partners.get(0).getAsJsonObject();
    }
}
