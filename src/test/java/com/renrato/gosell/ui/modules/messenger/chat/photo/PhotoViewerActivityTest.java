/*
 * Tests the photo viewer that opens from a product's images on the item detail screen.
 * openDetailImage starts the detail screen for item 1001, waits for the product name, then for the
 * pager's first image view (tag 0) and for it to get a drawable. One test points every image URL
 * at a missing path, so the image shows only its placeholder and a tap opens nothing. The other
 * test opens the viewer and pages from the first image to the second.
 */
package com.renrato.gosell.ui.modules.messenger.chat.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerActivityTest {

    private GoSellBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRunner.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /** The detail screen as the product lists open it, once its first image has shown. */
    private ImageView openDetailImage() throws Exception {
        ShopScreens.openMain();
        // The detail screen is started with the item id extra, as the product lists pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailsActivity.class).putExtra("Detail_ItemId", 1001L);
        Activity detail = AppRunner.start(intent).get();
        ShopScreens.await(detail, "Cotton T-shirt");
        ViewPager pager = detail.findViewById(R.id.item_details_pager);
        // The pager's page for position 0 is found by its tag; the test waits for it before
        // reading it.
        AppRunner.waitFor(() -> pager.findViewWithTag(0) != null);
        ImageView image = pager.findViewWithTag(0);
        // Up to 5000 ms is allowed for the image load to finish, or to fail, before the drawable
        // is read.
        AppRunner.waitFor(() -> image.getDrawable() != null, 5000);
        return image;
    }

    @Test
    public void imageThatFailedToLoadShowsThePlaceholderWhoseTapOpensNoViewer() throws Exception {
        for (JsonElement e : backend.getStore().product(1001).getAsJsonArray("lstImages")) {
            // Pointing each image's URL prefix at a path the backend lacks makes every image load
            // fail.
            e.getAsJsonObject().addProperty("urlPrefix", backend.baseUrl() + "missing");
        }
        ImageView image = openDetailImage();
        // the failed load leaves the placeholder, so a tap has a drawable to look at
        assertNotNull(image.getDrawable());
        image.performClick();
        // No activity was started, so a tap on the placeholder does not open the viewer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void productImageOpensViewerThatPagesThroughTheImages() throws Exception {
        ImageView image = openDetailImage();
        image.performClick();
        Intent intent = AppRunner.nextStarted(2000);
        assertEquals(PhotoViewerActivity.class.getName(), intent.getComponent().getClassName());
        PhotoViewerActivity viewer = (PhotoViewerActivity) AppRunner.start(intent).get();
        // The counter reads position over total, so it shows 1/2 for the first of the two images
        // and 2/2 after paging.
        ShopScreens.await(viewer, "1/2");
        ((ViewPager) viewer.findViewById(R.id.activity_photo_viewer_viewpager)).setCurrentItem(1);
        ShopScreens.await(viewer, "2/2");
    }
}
