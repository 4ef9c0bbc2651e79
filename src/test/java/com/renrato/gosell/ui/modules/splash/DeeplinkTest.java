package com.renrato.gosell.ui.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.shared.model.PartnerRefCodeModel;
import com.renrato.gosell.theme_engine.ThemeEngineHomeTest;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.tabs.cart.buy_link.BuyLinkActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(DeeplinkActivity.class.getName(), target);
        ThemeEngineHomeTest.openMain(view.setClassName(view.getPackage(), target));
        return AppRunner.nextStarted(10_000);
    }

    @Test
    public void partnerLinkKeepsRefCodeAndOpensItsProduct() throws Exception {
        Intent detail = openLink("/product/cotton-t-shirt-p1001?ref=&ref=PARTNER7&ref=");
        assertEquals(ItemDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001L, detail.getLongExtra("Detail_ItemId", 0));
        PartnerRefCodeModel ref = GoSellCacheHelper.getGoSellCache().getObjectFromSharePreferenceSync("PARTNER_REF_CODE", PartnerRefCodeModel.class);
        assertEquals("PARTNER7", ref.refCode);
    }

    @Test
    public void validBuyLinkOpensCheckoutWithItsCart() throws Exception {
        AppRunner.signIn();
        Intent checkout = openLink("/checkout/quick/BL100");
        assertEquals(ShoppingCartCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        CheckoutResponseModel response = checkout.getParcelableExtra("PARAMS_CHECKOUT_RESPONSE");
        assertEquals(1, backend.getStore().sessions.size());
        assertEquals(backend.getStore().sessions.keySet().iterator().next().longValue(), response.getId());
        assertTrue(response.getSubTotal() > 0);
    }

    @Test
    public void expiredOrOutOfStockBuyLinkShowsTheBackendErrors() throws Exception {
        AppRunner.signIn();
        Intent expired = openLink("/checkout/quick/BL200");
        assertEquals(BuyLinkActivity.class.getName(), expired.getComponent().getClassName());
        assertTrue(expired.getStringExtra("BUY_LINK_QUICK_CHECKOUT_ERROR").contains("error.buyLink.expired"));

        Intent stock = openLink("/checkout/quick/BL300");
        Activity screen = AppRunner.start(stock).get();
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(screen).contains("Canvas tote bag")));
        String text = AppRunner.screenText(screen);
        assertTrue(text, text.contains("Canvas tote bag"));
        assertTrue(text, !text.contains("Ceramic mug"));
    }
}
