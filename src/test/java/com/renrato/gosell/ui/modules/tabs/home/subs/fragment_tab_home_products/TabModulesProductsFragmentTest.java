/*
 * Checks the native home tab that the app shows when the store has neither a theme-engine page nor
 * an app theme. The test edits the store's config before launch, then filters by menu item, opens
 * a collection from the menu and sorts by price. The result is judged from the order and presence
 * of names in the main screen's text.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gosellbackend.GoSellBackend;

/**
 * The tall screen keeps every product row laid out, so names can be found in the screen text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class TabModulesProductsFragmentTest {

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
    public void homeTabWithoutThemePageListsTheTopMenuAndEachItemsProducts() throws Exception {
        // a store with no theme-engine page and no custom theme gets the native home tab
        backend.getStore().data.getAsJsonObject("mobileConfig").addProperty("newThemeEngineUrl", "");
        // Both edits happen before openMain, since the app reads this config when it starts.
        backend.getStore().data.remove("appTheme");
        MainActivity main = ShopScreens.openMain();
        ShopScreens.await(main, "Haircut");
        ShopScreens.tap(main, "All");
        ShopScreens.tap(main, "Services");
        // Choosing Services must drop products such as the mug, while Haircut stays.
        assertTrue(AppRunner.waitFor(() -> !AppRunner.screenText(main).contains("Ceramic mug")));
        assertTrue(AppRunner.screenText(main).contains("Haircut"));

        main.findViewById(R.id.home_product_filter_bar_tv_menu).performClick();
        ShopScreens.tap(main, "Summer picks");
        ShopScreens.await(main, "Ceramic mug");
        main.findViewById(R.id.home_product_filter_bar_tv_price).performClick();
        assertTrue(AppRunner.waitFor(() -> {
            String screen = AppRunner.screenText(main);
            // One tap on the price bar sorts low to high: mug, then tote bag, then T-shirt.
            return screen.indexOf("Ceramic mug") < screen.indexOf("Canvas tote bag") && screen.indexOf("Canvas tote bag") < screen.indexOf("Cotton T-shirt");
        }));
        // The collection view shows only its own products, so the Services entry is gone.
        assertFalse(AppRunner.screenText(main).contains("Haircut"));
    }
}
