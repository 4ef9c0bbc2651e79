/*
 * Tests storefront links opened as the system would open them. openLink builds an https VIEW
 * intent for this app's package and checks that the package manager routes it to DeeplinkActivity.
 * It then opens the main flow with that intent and returns the next activity MainActivity starts.
 * The tests check where each link leads and what it carries: a product link with a partner ref
 * code, an order later credited to that partner, and quick-checkout buy links that succeed, have
 * expired, or are partly out of stock.
 */
package com.renrato.gosell.ui.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.PartnerRefCodeModel;
import com.renrato.gosell.theme_engine.ThemeEngineHomeTest;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.partner.PartnerInfoActivity;
import com.renrato.gosell.ui.modules.partner.PartnerTestScreens;
import com.renrato.gosell.ui.modules.tabs.cart.buy_link.BuyLinkActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutSteps;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkTest {

    private GoSellBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRunner.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /** Opens a storefront link as the system would, through the splash, and returns the screen MainActivity opens for it. */
    private Intent openLink(String path) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost" + path));
        // Restricting the intent to this package means resolveActivity only considers this app's
        // activities.
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when nothing matches, so a link path the app does not
        // declare fails here with an exception.
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(DeeplinkActivity.class.getName(), target);
        // setClassName makes the intent explicit for DeeplinkActivity before the main flow is
        // opened with it.
        ThemeEngineHomeTest.openMain(view.setClassName(view.getPackage(), target));
        // Waits up to 10,000 ms for the activity the link leads to.
        return AppRunner.nextStarted(10_000);
    }

    @Test
    public void partnerLinkKeepsRefCodeAndOpensItsProduct() throws Exception {
        // The ref parameter appears three times, two of them empty; the cached code is the
        // non-empty PARTNER7. The slug ends in p1001, and the detail screen receives item id 1001.
        Intent detail = openLink("/product/cotton-t-shirt-p1001?ref=&ref=PARTNER7&ref=");
        assertEquals(ItemDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001L, detail.getLongExtra("Detail_ItemId", 0));
        // The ref code is cached under PARTNER_REF_CODE, where a later order can pick it up.
        PartnerRefCodeModel ref = GoSellCacheHelper.getGoSellCache().getObjectFromSharePreferenceSync("PARTNER_REF_CODE", PartnerRefCodeModel.class);
        assertEquals("PARTNER7", ref.refCode);
    }

    /** A buyer who opened a partner's promotion link checks out; the partner's dashboard counts the order and its commission. */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void anOrderAfterAPartnersLinkIsCreditedToThePartner() throws Exception {
        AppRunner.signIn();
        JsonObject partner = PartnerTestScreens.activePartner(backend);
        // Uses the active partner's own code as the ref, so the checkout below can be credited to
        // that partner.
        openLink("/product/cotton-t-shirt-p1001?ref=" + partner.get("partnerCode").getAsString());

        // Starts checkout directly with a session built by CheckoutSteps instead of going through
        // the cart.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartCheckoutActivity.class)
                .putExtra(ShoppingCartCheckoutActivity.PARAMS_CHECKOUT_RESPONSE, CheckoutSteps.checkoutCart(1001, 2001, 2, null));
        Activity checkout = AppRunner.start(intent).get();
        assertTrue(CheckoutSteps.shows(checkout, "Ben Nghe"));
        // Selects cash on delivery before moving past the address step, which shows Ben Nghe.
        CheckoutSteps.click(checkout.findViewById(R.id.rlPaymentCODContainer));
        CheckoutSteps.click(checkout.findViewById(R.id.activity_shopping_cart_checkout_btn_next_or_confirm));
        assertTrue(CheckoutSteps.shows(checkout, "Main branch"));
        CheckoutSteps.click(checkout.findViewById(R.id.activity_shopping_cart_checkout_btn_next_or_confirm));
        // The last step shows the chosen payment label, and the next click confirms the order.
        assertTrue(CheckoutSteps.shows(checkout, checkout.getString(R.string.payment_method_label_cod)));
        CheckoutSteps.click(checkout.findViewById(R.id.activity_shopping_cart_checkout_btn_next_or_confirm));
        assertEquals(OrderCompletedActivity.class.getName(), AppRunner.nextStarted(10_000).getComponent().getClassName());

        // two shirts at 180,000: 10% commission
        PartnerInfoActivity info = PartnerTestScreens.openPartnerRow(PartnerInfoActivity.class);
        TextView orders = info.findViewById(R.id.tvPartnerTotalOrders);
        assertTrue(AppRunner.waitFor(() -> "1".equals(orders.getText().toString())));
        // 2 × 180,000 = 360,000, and 10% of that is 36,000.
        assertEquals("36,000đ", ((TextView) info.findViewById(R.id.tvPartnerTotalCommission)).getText().toString());
    }

    @Test
    public void validBuyLinkOpensCheckoutWithItsCart() throws Exception {
        AppRunner.signIn();
        // BL100 is a valid buy link: it leads straight to checkout with a session the backend
        // created.
        Intent checkout = openLink("/checkout/quick/BL100");
        assertEquals(ShoppingCartCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        CheckoutResponseModel response = checkout.getParcelableExtra("PARAMS_CHECKOUT_RESPONSE");
        assertEquals(1, backend.getStore().sessions.size());
        // The backend holds exactly one session, and its id is the one the checkout screen
        // received.
        assertEquals(backend.getStore().sessions.keySet().iterator().next().longValue(), response.getId());
        assertTrue(response.getSubTotal() > 0);
    }

    @Test
    public void expiredOrOutOfStockBuyLinkShowsTheBackendErrors() throws Exception {
        AppRunner.signIn();
        Intent expired = openLink("/checkout/quick/BL200");
        // An expired link goes to BuyLinkActivity, with the backend's error key in the intent
        // extra.
        assertEquals(BuyLinkActivity.class.getName(), expired.getComponent().getClassName());
        assertTrue(expired.getStringExtra("BUY_LINK_QUICK_CHECKOUT_ERROR").contains("error.buyLink.expired"));

        Intent stock = openLink("/checkout/quick/BL300");
        Activity screen = AppRunner.start(stock).get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(screen).contains("Canvas tote bag")));
        String text = AppRunner.screenText(screen);
        // The screen text is passed as the failure message so a mismatch shows what was displayed.
        assertTrue(text, text.contains("Canvas tote bag"));
        // Of the out-of-stock link's items, only the tote bag is listed; the mug is left out.
        assertTrue(text, !text.contains("Ceramic mug"));
    }
}
